/*
 * Runs a remediation form for a dangerous house that centres on three option widgets (glcs, gccs,
 * wfjscc), their free-text companions (qtglcs, qtgccs, qtwfjscc) and a photo widget, zzcsfile.
 * setData reformats a timestamp, shows or hides dependent widgets and locks options already chosen
 * in the loaded data. onValueChange then keeps zzcsfile's required flag and the companion fields
 * in step with later edits, and keeps the two demolition options in wfjscc from being chosen
 * together. validate adds content checks on the visible companion fields, and generateFormRecord
 * reports previously uploaded files that are no longer attached. mOnlineFiles links the two file
 * paths: setZzcsPhoto fills it and generateFormRecord reads it. Both paths, like every method that
 * uses mFormPresenter, need the form to be loaded first.
 */
package com.ixderio.agmobile.house.danger.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.view.NewAgCheckPopup;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.AgDictRepository;
import com.hjq.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DangerFormFragmentZzcs extends DangerBaseFormFragment implements WidgetListener {

    /**
     * Server ids of photos passed to setZzcsPhoto, kept without duplicates. In this class it only
     * grows, and generateFormRecord works on a copy of it.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();
    private AgDictRepository dictRepository = new AgDictRepository();

    /**
     * The form state is written into the caller's Bundle, which then becomes the fragment's
     * arguments, so extras must not be null and is changed by this call.
     */
    public static DangerFormFragmentZzcs newInstance(int formState, Bundle extras) {
        DangerFormFragmentZzcs fragment = new DangerFormFragmentZzcs();
        extras.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Fixes the form code and starts from an empty record carrying that code before any data
        // is set.
        mFormCode = "HN_FORM_DANGER_HOUSE_ZZQK";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // The listener is registered before the base class handles the load, so value changes
        // fired from that point on reach onValueChange.
        mFormPresenter.addWidgetListener(this);
        super.onFormLoaded();

        // A missing widget or a view of another type throws here. The exception is caught, and the
        // form stays usable without the tip text, after a toast asks the user to retry.
        try {
            //wfjscc 添加 mTipText ,在弹出框上显示
            NewAGMultiCheck mWjfsccView = (NewAGMultiCheck) mFormPresenter.getWidget("wfjscc").getView();
            NewAgCheckPopup newAgCheckPopup = (NewAgCheckPopup) (mWjfsccView.getPopuWindow());
            newAgCheckPopup.setTipText("不可同时选择“全部拆除”和“部分拆除”");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("表单初始化失败，请重试");
        }
    }

    @Override
    public void setData(Map<String, Object> localData) {

        //zztxsj 由时间戳转为日期字符串
        if (localData.containsKey("zztxsj") && localData.get("zztxsj") != null) {
            // zztxsj arrives as a string of epoch milliseconds and is turned into the displayed
            // date before the base class fills the widgets. For example, "0" gives "1970-01-01
            // 00:00:00" in a UTC default time zone. A non-numeric or non-String value throws, is
            // caught, and is passed on unchanged.
            try {
                String zztxsjStr = (String) localData.get("zztxsj");
                SimpleDateFormat mFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                final long now = Long.parseLong(zztxsjStr);
                String zztxsjDate = mFormat2.format(new Date(now));
                localData.put("zztxsj", zztxsjDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.setData(localData);

        // Runs after super.setData so the companion widgets exist with their values. glcs and
        // wfjscc are matched with contains, so "1,99" shows the companion, while gccs must equal
        // "99" exactly.
        String glcs = (String) localData.get("glcs");
        if (glcs != null && glcs.contains("99")) {
            saveWidgetVisible("qtglcs", true);
        }
        String gccs = (String) localData.get("gccs");
        if (gccs != null && gccs.equals("99")) {
            saveWidgetVisible("qtgccs", true);
        }
        String wfjscc = (String) localData.get("wfjscc");
        if (wfjscc != null && wfjscc.contains("99")) {
            saveWidgetVisible("qtwfjscc", true);
        }
        //是否转至 ,是 则转至责任人信息、转至时间 显示
        mFormPresenter.getWidget("zztxr").setVisible(localData.get("sfzz") == null ? false : "1".equals(localData.get("sfzz").toString()));
        mFormPresenter.getWidget("zztxrDh").setVisible(localData.get("sfzz") == null ? false : "1".equals(localData.get("sfzz").toString()));
        mFormPresenter.getWidget("zztxrOrg").setVisible(localData.get("sfzz") == null ? false : "1".equals(localData.get("sfzz").toString()));
        mFormPresenter.getWidget("zztxsj").setVisible(localData.get("sfzz") != null ? "1".equals(localData.get("sfzz").toString()) : false);

       // Collects the selected glcs values, minus the dictionary's 其他 value, so they are locked
       // while 其他 stays editable. For example, "1,3,7" where 其他 is "7" gives [1, 3]. remove drops
       // only the first match.
       List<String> enableList = new ArrayList<>();
       if (localData.get("glcs")!=null){
           enableList.addAll(Arrays.asList(localData.get("glcs").toString().split(",")));
       }

        // With no 其他 item in the dictionary this is null, and every selected value stays in the
        // list.
        String qtGlcsCode = getQtCodeByDictParentTypeCode("yhpc_glcs");
        if (!TextUtils.isEmpty(qtGlcsCode) && enableList.contains(qtGlcsCode)) {
            enableList.remove(qtGlcsCode);
        }

        //glcs 禁用已选的选项（“其他”除外）
        NewAGMultiCheck mGlcsView = (NewAGMultiCheck) mFormPresenter.getWidget("glcs").getView();
        mGlcsView.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
        mGlcsView.setDisableItemListByValue(enableList);

        //gccs 所选不是“其他”时，禁用选项
        if (localData.get("gccs")!=null){
            NewAGMultiCheck mGccsView = (NewAGMultiCheck) mFormPresenter.getWidget("gccs").getView();
            String qtValue = getQtCodeByDictParentTypeCode("yhpc_gccs");
            if (!localData.get("gccs").toString().equals(qtValue)){
                mGccsView.setIconTo(NewAGMultiCheck.ICON_CANNOT_MODIFY);
                mGccsView.disableItemList();
            }
        }

        // Same locking as glcs: the selected wfjscc values minus 其他 are disabled.
        List<String> enableList1 = new ArrayList<>();
        if (localData.get("wfjscc")!=null){
            enableList1.addAll(Arrays.asList(localData.get("wfjscc").toString().split(",")));
        }

        String wfjsccCode = getQtCodeByDictParentTypeCode("yhpc_wfjscc");
        if (!TextUtils.isEmpty(wfjsccCode) && enableList1.contains(wfjsccCode)) {
            enableList1.remove(wfjsccCode);
        }

        //wfjscc 禁用已选的选项（“其他”除外）
        NewAGMultiCheck mWjfsccView = (NewAGMultiCheck) mFormPresenter.getWidget("wfjscc").getView();
        mWjfsccView.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
        mWjfsccView.setDisableItemListByValue(enableList1);

    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean isUser) {

        // Reads the widget value as a comma-separated String. Each case below assumes it is
        // non-null.
        String widgetId = widget.getElement().getElementCode();
        String data = (String) widget.getValue();
        switch (widgetId) {
            case "gccs"://下发整改通知和危险房屋整改复查验收情况—>用户改变值时，附件必填
                // A user edit always makes the photo required. A programmatic change recomputes
                // the flag from all three widgets instead.
                if (isUser) {
                    setAndSaveWidgetRequired("zzcsfile", true);
                } else {
                    setZZcsFileRequired();
                }
                saveWidgetVisible("qtgccs", data.equals("99"));
                break;
            case "wfjscc"://拆除:包括拆除危险房屋和拆除违法搭建等
                if (isUser) {
                    setAndSaveWidgetRequired("zzcsfile", true);
                } else {
                    setZZcsFileRequired();
                }
                saveWidgetVisible("qtwfjscc", data.contains("99"));

                // newValue is treated as the DictItem of the option just toggled, and its value
                // drives the exclusion below.
                String optionValue = ((DictItem) newValue).getValue();

                List<String> enableList = new ArrayList<>();
                if (widget.getValue()!=null){
                    enableList.addAll(Arrays.asList(widget.getValue().toString().split(",")));
                }
                // Picking "1" while "2" is already selected undoes the pick: "2,1" becomes [2] and
                // is written back as "2". Picking "1" alone instead disables the "部分拆除" item, and
                // "2" mirrors this with "全部拆除".
                if (isUser) {

                    if (optionValue.equals("1")) {
                        if (enableList.contains("2")) {
                            enableList.remove("1");
                            widget.setValue(getValuesByList(enableList));
                        } else {
                            List<String> list = new ArrayList<>();
                            list.add("部分拆除");
                            ((NewAGMultiCheck) mFormPresenter.getWidget("wfjscc").getView()).setUnEnableItemList(list);
                        }
                    } else if (optionValue.equals("2")) {
                        if (enableList.contains("1")) {
                            enableList.remove("2");
                            widget.setValue(getValuesByList(enableList));
                        } else {
                            List<String> list = new ArrayList<>();
                            list.add("全部拆除");
                            ((NewAGMultiCheck) mFormPresenter.getWidget("wfjscc").getView()).setUnEnableItemList(list);
                        }
                    }

                } else {
                    // On programmatic changes an option standing alone, such as data "1,3" with
                    // option "1", gets an empty list passed for the un-enabled items.
                    if ((optionValue.equals("1") && !data.contains("2")) || (optionValue.equals("2") && !data.contains("1"))) {
                        ArrayList<String> list = new ArrayList<>();
                        ((NewAGMultiCheck) mFormPresenter.getWidget("wfjscc").getView()).setUnEnableItemList(list);
                    }
                }

                break;
            case "glcs"://其他结算管理--管理措施
                if (isUser) {
                    setAndSaveWidgetRequired("zzcsfile", true);
                } else {
                    setZZcsFileRequired();
                }
                saveWidgetVisible("qtglcs", data.contains("99"));

                break;
            default:
                break;
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        // The base class builds the record. This override only adds the deleteId entry to its
        // values.
        FormRecord mFormRecord = super.generateFormRecord();
        String deleteId = "";
        Map<String, String> values = mFormRecord.getValues();
        Map<String, List<FileBean>> filesMap = mFormRecord.getFiles();
        // Any online file id still found in a file list of the record is dropped from
        // mOnlineFiles, and the ids left over are sent as "deleteId". For example, online ids a,
        // b, c with only b still attached give "a,c". A copy of the list is changed, so every
        // call starts from the full list.
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);
        Iterator<Map.Entry<String, List<FileBean>>> iterator = filesMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<FileBean>> entry = iterator.next();
            for (FileBean item : entry.getValue()) {
                if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        if (TextUtils.equals(mOnlineFiles.get(i), item.getId())) {
                            mOnlineFiles.remove(i);
                        }
                    }
                }

            }
        }

        // Joins the remaining ids with commas and no trailing separator, so [a, c] becomes "a,c".
        if (mOnlineFiles.size() > 0) {
            StringBuilder mStringBuilder = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                mStringBuilder.append(mOnlineFiles.get(i));
                if (i != (mOnlineFiles.size() - 1)) {
                    mStringBuilder.append(",");
                }
            }
            deleteId = mStringBuilder.toString();
        }
        // When every online file is still attached, no deleteId key is added at all.
        if (!TextUtils.isEmpty(deleteId)) {
            values.put("deleteId", deleteId);
        }
        return mFormRecord;
    }

    @Override
    public boolean validate(boolean showError) {

        if (TextUtils.isEmpty((String) mFormPresenter.getWidget("glcs").getValue())
                && TextUtils.isEmpty((String) mFormPresenter.getWidget("gccs").getValue())) {
            TextUtils.isEmpty((String) mFormPresenter.getWidget("wfjscc").getValue());
        }

        // 其他结算管理--管理措施 的“其他”文本框
        BaseFormWidget otherSqglcsValue = mFormPresenter.getWidget("qtglcs");
        // 下发整改通知和危险房屋整改复查验收情况 的“其他”文本框
        BaseFormWidget otherSqgccsValue = mFormPresenter.getWidget("qtgccs");
        // 拆除模块 的“其他”文本框
        BaseFormWidget otherSqqtwfjsccValue = mFormPresenter.getWidget("qtwfjscc");

        // Each companion widget must be present with a non-null value, because toString is called
        // on it before any visibility check.
        String qtglcsStr = otherSqglcsValue.getValue().toString();
        String qtgccsStr = otherSqgccsValue.getValue().toString();
        String qtwfjsccStr = otherSqqtwfjsccValue.getValue().toString();

        // The content checks run only when the base validation passes, so its errors take
        // precedence.
        boolean result = super.validate(showError);

        if (result) {

            // 可见的“其他”文本框所填内容包含 无、宣传警示、房屋安全鉴定、勒令整改、下发整改通知书、历史建筑、补办手续 时不符合整治范畴
            String msg = "";

            // Only visible companion fields are checked. Each failure appends its own message on a
            // new line, so two failing fields give a two-line toast.
            if (isContainsErrorDescribtino(qtglcsStr) && otherSqglcsValue.isVisible()) {
                msg += "其他管理措施所填内容不符合整治范畴";
                result = false;
            }

            if (isContainsErrorDescribtino(qtgccsStr) && otherSqgccsValue.isVisible()) {
                msg += (msg.isEmpty() ? "" : "\n") + "其他工程措施所填内容不符合整治范畴";
                result = false;
            }

            if (isContainsErrorDescribtino(qtwfjsccStr) && otherSqqtwfjsccValue.isVisible()) {
                msg += (msg.isEmpty() ? "" : "\n") + "其他违法建设查处所填内容不符合整治范畴";
                result = false;
            }

            if (!result) {
                ToastUtils.show(msg);
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 设置整治情况照片
     */
    public void setZzcsPhoto(ArrayList<FileBean> onlineFiles) {
        // onlineFiles must not be null. Ids already recorded are skipped, while every passed image
        // is still handed to the picker.
        for (FileBean item : onlineFiles) {
            if (!mOnlineFiles.contains(item.getId())) {
                mOnlineFiles.add(item.getId());
            }
        }
        // When the photo widget is absent, the ids are still recorded and the images are not
        // shown.
        BaseFormWidget widget = mFormPresenter.getWidget("zzcsfile");
        if (widget != null) {
            ((NewAGImagePicker) widget.getView()).addImages(onlineFiles);
        }
    }

    /**
     * 获取数据字典item的其他选项的值
     *
     * @param dictParentTypeCode 父类code
     * @return 其他的value
     */
    private String getQtCodeByDictParentTypeCode(String dictParentTypeCode) {
        // Returns the value of the first item labelled 其他. It returns null when the lookup gives
        // null or no item has that label.
        List<DictItem> dictGlcsList = dictRepository.getDictItemByParentTypeCode(dictParentTypeCode);

        if (dictGlcsList == null) return null;
        for (DictItem item : dictGlcsList) {
            if ("其他".equals(item.getLabel())) {
                return item.getValue();
            }
        }
        return null;
    }

    @Override
    public void reEdit(boolean isUnfinish) {
        super.reEdit(isUnfinish);
        // Returns before touching widgets when the presenter is not yet created.
        if (mFormPresenter == null) return;
        setZZcsFileRequired();
    }

    public void setZZcsFileRequired() {
        // The photo becomes required as soon as any of the three widgets has a value, and optional
        // when all are empty. Each widget's value must be non-null for toString.
        if (!TextUtils.isEmpty(mFormPresenter.getWidget("gccs").getValue().toString())
                || !TextUtils.isEmpty(mFormPresenter.getWidget("wfjscc").getValue().toString())
                || !TextUtils.isEmpty(mFormPresenter.getWidget("glcs").getValue().toString())) {
            setAndSaveWidgetRequired("zzcsfile", true);
        } else {
            setAndSaveWidgetRequired("zzcsfile", false);
        }
    }

    /**
     * Joins with commas and trims the last one, so [2, 3] gives "2,3,", then "2,3". A null or
     * empty list gives null.
     */
    private String getValuesByList(List<String> values) {
        if (values==null){
            return null;
        }
        StringBuffer valueStr= new StringBuffer();
        for (String value:values){
            valueStr.append(value).append(",");
        }
        if (valueStr.length()==0){
            return null;
        }
        return valueStr.substring(0,valueStr.length()-1);
    }

    /**
     * 判断所填内容是否 不符合整治范畴
     */
    private boolean isContainsErrorDescribtino(String content) {
       // A plain substring test, so any text containing one of these phrases fails. "无" alone
       // matches anywhere in the text, for example in "无人居住".
       return content.contains("无") || content.contains("宣传警示") || content.contains("房屋安全鉴定") || content.contains("勒令整改")
               || content.contains("下发整改通知书") || content.contains("历史建筑") || content.contains("补办手续");
    }

}
