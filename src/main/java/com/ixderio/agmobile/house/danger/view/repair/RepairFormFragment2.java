/*
 * Drives an editable inspection form whose "xzqksx" multi-check takes its options from one of
 * three dictionaries, chosen by the land values tdxz, sfzfwn and gytd_gync. initArguments
 * registers the fragment with EventBus and starts an empty record, and onFormLoaded makes it the
 * widget listener. setData fills the widgets and adds one image picker per checked xzqksx value,
 * while onValueChange shows or hides dependent widgets and posts XzxksxEvent. A TdxzEvent clears
 * the form and replaces the land values. setXzxkzPic records the ids of server photos, and
 * generateFormRecord sends those no longer in the form as deletePhotoId2.
 */
package com.ixderio.agmobile.house.danger.view.repair;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.house.danger.bean.TdxzEvent;
import com.ixderio.agmobile.house.danger.bean.XzxksxEvent;
import com.ixderio.agmobile.house.danger.util.DangerDynamicPicUtil;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :隐患排查 表单
 *
 */
public class RepairFormFragment2 extends DangerBaseFormFragment implements WidgetListener {

    /**
     * Starts at 3 and is overwritten with the inherited mFormState once the form has loaded.
     */
    private int _formState = 3;//表单状态

    /**
     * The form state is put into the caller's own Bundle, which then becomes the fragment's
     * arguments, so that bundle must also carry "bh" and "EXTRA_ONLYEDIT_BH" for initArguments.
     */
    public static RepairFormFragment2 newInstance(int formState, Bundle bundle) {
        RepairFormFragment2 fragment = new RepairFormFragment2();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // EventBus throws if the same subscriber registers twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mFormCode = "HN_FORM_DANGER_HOUSE2";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Registering here routes every widget change of this form into onValueChange.
        mFormPresenter.addWidgetListener(this);
        _formState = super.mFormState;
        super.onFormLoaded();
    }

    //土地性质和权属类型的值
    private String tdxz = "";
    /**
     * All three start empty and feed getDictCode; in this class gytd_gync is set only from a
     * TdxzEvent, while tdxz and sfzfwn are also read in setData.
     */
    private String sfzfwn = "";
    private String gytd_gync = "";


    /**
     * 当土地性质/权属类型变化 会通知 要重新初始化下所有控件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TdxzEvent event) {
        // Every widget is reset: dynamic picture widgets (ids starting "xzxkzzpFile_") are
        // removed, all others get an empty value, and all except sfhdxzqksx and sfwfjs are hidden.
        // Only afterwards are the new land values stored, so later dictionary lookups use them.
        for (String name : mFormPresenter.getAllWidgetId()) {
            if (name.startsWith("xzxkzzpFile_")) {
                mFormPresenter.removeElements(name);
            } else {
                mFormPresenter.getWidget(name).setValue("");
            }
            if (!"sfhdxzqksx".equals(name) && !"sfwfjs".equals(name))
                saveWidgetVisible(name, false);
        }
        tdxz = event.tdxz;
        sfzfwn = event.sfzfwn;
        gytd_gync = event.gytd_gync;
    }

    /**
     * Server-side photo ids added by setXzxkzPic without duplicates; generateFormRecord compares
     * the form's current files against this list.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();
    @Override
    public void setData(Map<String, Object> viewData) {

        tdxz = (String) viewData.get("tdxz");
        // The sfzfwn value is read from the key "sfzghfw".
        sfzfwn = (String) viewData.get("sfzghfw");
        // Options are reloaded only when all three land values are non-empty, because getDictCode
        // compares each of them.
        if (!TextUtils.isEmpty(tdxz) && !TextUtils.isEmpty(sfzfwn) && !TextUtils.isEmpty(gytd_gync)) {
            List<DictItem> dict = mFormPresenter.getDictItemsOrTreeItems(getDictCode());
            ((NewAGMultiCheck) mFormPresenter.getWidget("xzqksx").getView()).initData(dict);
        }
        for (Map.Entry<String, Object> temp : viewData.entrySet()) {
            if (TextUtils.equals("xzqksx", temp.getKey()) && temp.getValue() != null) {
                String qksx = temp.getValue().toString();
                // bdcdjh is shown when the comma-separated selection contains "8", e.g. "2,8"
                // shows it and "2,3" hides it.
                saveWidgetVisible("bdcdjh",qksx.contains("8"));
                String[] qksxArr = qksx.split(",");
                for (String s : qksxArr) {
                    // Each checked value gets a picker titled with its label, with id
                    // "xzxkzzpFile_" plus the value, placed relative to bdcdjh; values with no
                    // label in the current dictionary get none.
                    String dictName = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, getDictCode(), s);
                    if (!TextUtils.isEmpty(dictName))
                        DangerDynamicPicUtil.addImagePickerAfterCheck("行政许可手续-" + dictName,
                                "xzxkzzpFile_" + s, "bdcdjh", false, mFormPresenter);
                }
            }else if(TextUtils.equals("sfwfjs", temp.getKey()) && temp.getValue()!=null && temp.getValue().toString().equals("1")){
                // Only ever shows wfjsqk and wfspqk here; they are never hidden.
                saveWidgetVisible("wfjsqk", true);
                saveWidgetVisible("wfspqk", true);
            }
            // Every key that names a widget gets its value as a string; null values and keys
            // without a widget are skipped.
            BaseFormWidget widget = mFormPresenter.getWidget(temp.getKey());
            if (widget != null && temp.getValue() != null) {
                widget.setValue(String.valueOf(temp.getValue()));

            }
        }
        initFormData=true;
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        String deletePhotoIds = "";
        Map<String, String> textFields = record.getValues();
        Map<String, List<FileBean>> fileFields = record.getFiles();
        // A copy, so ids kept by this call stay tracked for a later call.
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);
        //因为这里获取到的都是旧图片的Id,要取差集
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            // Each file id still present in any file field is struck from the copy, so what
            // remains was removed by the user. Example: online ids a, b, c and the form holds a
            // and c, leaving b.
            for (Map.Entry<String, List<FileBean>> entry : fileFields.entrySet()) {
                List<FileBean> s = entry.getValue();
                for (FileBean bean : s) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        if (TextUtils.equals(mOnlineFiles.get(i), bean.getId())) {
                            mOnlineFiles.remove(i);
                        }
                    }
                }
            }
        }
        // Remaining ids are joined with commas, e.g. b and d give "b,d".
        if (mOnlineFiles.size() > 0) {
            StringBuilder photoIds = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                photoIds.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1)
                    photoIds.append(",");
            }
            deletePhotoIds = photoIds.toString();
        }
        // The key is only added when at least one photo was removed.
        if (!TextUtils.isEmpty(deletePhotoIds))
            textFields.put("deletePhotoId2", deletePhotoIds);
        return record;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initArguments so events stop reaching a fragment whose
        // view is gone.
        super.onDestroyView();
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object data, boolean dataChange) {

        // Dispatch is by element code; in addition, a user change to wfjsqk or wfspqk clears the
        // error text on both of those multi-checks.
        String elementCode = widget.getElement().getElementCode();
        if ("sfhdxzqksx".equals(elementCode)) {
            if(dataChange){
                // Answering "0" removes the picker of every checked xzqksx value, hides bdcdjh and
                // posts XzxksxEvent(false).
                if (widget.getValue().equals("0")) {
                    Object obj = mFormPresenter.getWidget("xzqksx").getValue();
                    String[] array = obj == null ? new String[]{} : obj.toString().split(",");
                    for (String s : array) {
                        mFormPresenter.removeElements("xzxkzzpFile_" + s);
                    }
                    saveWidgetVisible("bdcdjh",false);
                    EventBus.getDefault().post(new XzxksxEvent(false));
                }
                // xzqksx is visible only when the chosen item's value is "1".
                saveWidgetVisible("xzqksx", ((DictItem) data).getValue().equals("1"));
                // Without all three land values the answer is reset, xzqksx hidden, and
                // RepairFormActivity's pager sent back to page 0.
                if (!TextUtils.isEmpty(tdxz) && !TextUtils.isEmpty(sfzfwn) && !TextUtils.isEmpty(gytd_gync)) {
                    mFormPresenter.getWidget("xzqksx").initData(mFormPresenter.getDictItemsOrTreeItems(getDictCode()));
                } else {
                    mFormPresenter.getWidget("sfhdxzqksx").setValue("");
                    saveWidgetVisible("xzqksx", false);
                    ((RepairFormActivity) getActivity()).getViewPager().setCurrentItem(0);
                }
            }
        }
        else if ("xzqksx".equals(elementCode)) {
            // A toggled item adds or removes its picker. A user change posts the whole
            // comma-joined selection; any other change posts XzxksxEvent(false).
            saveWidgetVisible("bdcdjh", ((String) widget.getValue()).contains("8"));
            DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("行政许可手续-" + value.toString(), "xzxkzzpFile_" + ((DictItem) data).getValue(), "bdcdjh", false, mFormPresenter, dataChange);
            if (dataChange) {
                Object obj = mFormPresenter.getWidget("xzqksx").getValue();
                EventBus.getDefault().post(new XzxksxEvent(true, String.valueOf(obj == null ? null : obj.toString())));
            } else {
                EventBus.getDefault().post(new XzxksxEvent(false));
            }
        }else if("sfwfjs".equals(elementCode)&&dataChange){
            // wfjsqk and wfspqk are both shown only when the chosen value is "1".
            DictItem item=(DictItem) data;
            saveWidgetVisible("wfjsqk", item.getValue().equals("1"));
            saveWidgetVisible("wfspqk", item.getValue().equals("1"));
        }else if(("wfjsqk".equals(elementCode)||"wfspqk".equals(elementCode))&&dataChange){
            ((NewAGMultiCheck) mFormPresenter.getWidget("wfjsqk").getView()).showErrorText(false);
            ((NewAGMultiCheck) mFormPresenter.getWidget("wfspqk").getView()).showErrorText(false);
        }
    }

    public void setXzxkzPic(Map<String, ArrayList<FileBean>> fileBeanList) {

        // Map keys are xzqksx values; ids are recorded before the label check, so entries with no
        // label are still tracked for deletion but get no picker.
        for (Map.Entry<String, ArrayList<FileBean>> entry : fileBeanList.entrySet()) {
            for(FileBean s:entry.getValue()){
                if(!mOnlineFiles.contains(s.getId()))
                    mOnlineFiles.add(s.getId());
            }
            String dictName = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, getDictCode(), entry.getKey());
            if (TextUtils.isEmpty(dictName))
                continue;
            DangerDynamicPicUtil.addImagePickerAfterCheck("行政许可手续-" + dictName,
                    "xzxkzzpFile_" + entry.getKey(), "bdcdjh", false, mFormPresenter);
            BaseFormWidget widget = mFormPresenter.getWidget("xzxkzzpFile_" + entry.getKey());
            if (widget != null) {
                NewAGImagePicker temp = ((NewAGImagePicker) widget.getView());
                temp.addImages(entry.getValue());
            }
        }
    }


    /**
     * With tdxz "1": "yhpc_xzqksx3" when sfzfwn is "0" and gytd_gync is "1", otherwise
     * "yhpc_xzqksx1"; with any other tdxz: "yhpc_xzqksx2" when sfzfwn is "1", otherwise
     * "yhpc_xzqksx3". Example: tdxz "2", sfzfwn "0" gives "yhpc_xzqksx3". All three fields must be
     * non-null.
     */
    private String getDictCode() {
        String dictCode;
        if (tdxz.equals("1")) {
            if (sfzfwn.equals("0") && gytd_gync.equals("1")) {
                dictCode = "yhpc_xzqksx3";
            } else {
                dictCode = "yhpc_xzqksx1";
            }
        } else {
            if (sfzfwn.equals("1"))
                dictCode = "yhpc_xzqksx2";
            else
                dictCode = "yhpc_xzqksx3";
        }
        return dictCode;
    }


}
