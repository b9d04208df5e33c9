/*
 * Runs the rectification-measures form for the fixed form code set in initArguments and keeps its
 * widgets consistent with the data. newInstance stores the request code in the arguments;
 * initArguments sets the form code and an empty record, and onFormLoaded registers this fragment
 * as widget listener and sets the wfjscc popup tip. setData formats zztxsj, fills the widgets,
 * then shows the qt* widgets and disables choices already saved, while onValueChange keeps
 * visibility, the zzcsfile required flag and the 1/2 exclusion in wfjscc up to date as values
 * change. setZzcsPhoto records server photo ids, which generateFormRecord later compares with the
 * record's files to report deletions.
 */
package com.ixderio.agmobile.house.danger.view.problem;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment2;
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
import java.util.List;
import java.util.Map;

/**
 * 整改措施表单
 */

public class DangerProblemFormFragmentZzcs extends DangerBaseFormFragment2 implements WidgetListener {

    /**
     * Ids of server photos passed to setZzcsPhoto, without duplicates; this class only adds to it,
     * so generateFormRecord works on a copy.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();

    /**
     * Used only to look up the value of the item labelled "其他" under a dictionary parent type.
     */
    private AgDictRepository dictRepository = new AgDictRepository();

    /**
     * Writes the request code into the caller's own extras bundle and uses that same bundle as the
     * arguments, so extras must not be null.
     */
    public static DangerProblemFormFragmentZzcs newInstance(int requestCode, Bundle extras) {
        DangerProblemFormFragmentZzcs fragment = new DangerProblemFormFragmentZzcs();
        extras.putInt(EXTRA_FORM_STATE, requestCode);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Set after super.initArguments, so this form code and a fresh record carrying it are what
        // remain in place afterwards.
        mFormCode = "HN_FORM_DANGER_HOUSE_ZZQK";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Registered before super.onFormLoaded, so any value change fired during the super call
        // already reaches onValueChange.
        mFormPresenter.addWidgetListener(this);
        super.onFormLoaded();
        // A missing wfjscc widget or a view of another type throws here; the exception is caught
        // and only a toast is shown.
        try {
            //动态修改多选下拉框的提示信息
            NewAGMultiCheck widget = (NewAGMultiCheck) mFormPresenter.getWidget("wfjscc").getView();
            NewAgCheckPopup popuWindow = (NewAgCheckPopup) widget.getPopuWindow();
            popuWindow.setTipText("不可同时选择“全部拆除”和“部分拆除”");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("表单初始化失败，请重试");
        }
    }

    @Override
    public void setData(Map<String, Object> map) {
        // zztxsj arrives as epoch milliseconds in a String and is replaced by local date-time
        // text, e.g. "0" becomes "1970-01-01 00:00:00" in UTC; a non-numeric value is logged and
        // passed on unchanged.
        if (map.containsKey("zztxsj") && map.get("zztxsj") != null) {
            try {
                String zztxsj = (String) map.get("zztxsj");
                map.put("zztxsj", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(zztxsj))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Widgets are filled before the visibility and disabling steps below, which act on the
        // loaded values.
        super.setData(map);

        //设置备选项为其他的控件初始值可见
        String glcs = (String) map.get("glcs");
        // glcs and wfjscc hold comma-separated lists and are tested with a substring check, while
        // gccs must equal "99" exactly, so it holds a single value.
        if (glcs != null && glcs.contains("99")) {
            saveWidgetVisible("qtglcs", true);
        }

        String gccs = (String) map.get("gccs");
        if (gccs != null && gccs.equals("99")) {
            saveWidgetVisible("qtgccs", true);
        }

        String wfjscc = (String) map.get("wfjscc");
        if (wfjscc != null && wfjscc.contains("99")) {
            saveWidgetVisible("qtwfjscc", true);
        }

        //根据sfzz是否为1，设置是否可见
        mFormPresenter.getWidget("zztxr").setVisible(map.get("sfzz") != null && "1".equals(map.get("sfzz").toString()));
        mFormPresenter.getWidget("zztxrDh").setVisible(map.get("sfzz") != null && "1".equals(map.get("sfzz").toString()));
        mFormPresenter.getWidget("zztxrOrg").setVisible(map.get("sfzz") != null && "1".equals(map.get("sfzz").toString()));
        mFormPresenter.getWidget("zztxsj").setVisible(map.get("sfzz") != null && "1".equals(map.get("sfzz").toString()));

        //除备选项“其他”外，已选的项变成不可点击
        List<String> glcslist = new ArrayList();
        if (map.get("glcs") != null)
            glcslist.addAll(Arrays.asList(map.get("glcs").toString().split(",")));
        String qtCode = getQtCodeByDictParentTypeCode("yhpc_glcs");
        if (!TextUtils.isEmpty(qtCode)) {
            if (glcslist.contains(qtCode))
                glcslist.remove(qtCode);
        }
        NewAGMultiCheck glcsNM = (NewAGMultiCheck) mFormPresenter.getWidget("glcs").getView();
        glcsNM.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
        glcsNM.setDisableItemListByValue(glcslist);

        // Unless the saved gccs value is exactly the "其他" value, every gccs item is disabled; when
        // no "其他" item exists, qqcode is null and any non-null value locks the widget.
        if (map.get("gccs") != null) {
            NewAGMultiCheck gccsNM = (NewAGMultiCheck) mFormPresenter.getWidget("gccs").getView();
            String qqcode = getQtCodeByDictParentTypeCode("yhpc_gccs");
            if (!map.get("gccs").toString().equals(qqcode)) {
                gccsNM.setIconTo(NewAGMultiCheck.ICON_CANNOT_MODIFY);
                gccsNM.disableItemList();
            }
        }

        // Same rule as for glcs: saved wfjscc items other than "其他" are locked.
        List<String> wfjsccList = new ArrayList();
        if (map.get("wfjscc") != null)
            wfjsccList.addAll(Arrays.asList(map.get("wfjscc").toString().split(",")));
        String wfjsccQtCode = getQtCodeByDictParentTypeCode("yhpc_wfjscc");
        if (!TextUtils.isEmpty(wfjsccQtCode)) {
            if (wfjsccList.contains(wfjsccQtCode))
                wfjsccList.remove(wfjsccQtCode);
        }
        NewAGMultiCheck wfjsccNM = (NewAGMultiCheck) mFormPresenter.getWidget("wfjscc").getView();
        wfjsccNM.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
        wfjsccNM.setDisableItemListByValue(wfjsccList);

    }

    @Override
    public void onValueChange(BaseFormWidget formWidget, Object oldValue, @Nullable Object newItemValue, boolean byUser) {
        String elementCode = formWidget.getElement().getElementCode(); //控件code
        String value = (String) formWidget.getValue(); //当前控件值
        switch (elementCode) {
            // A user change always makes zzcsfile required, while a programmatic one recomputes
            // the flag from all three lists.
            case "glcs":
                if (byUser) { //如果是用户点击的事件，则文件控件必填
                    setAndSaveWidgetRequired("zzcsfile", true);
                } else {
                    setZZcsFileRequired();
                }
                //自动设置其他显示或隐藏
                saveWidgetVisible("qtglcs", value.contains("99"));
                break;
            case "gccs":
                if (byUser) { //如果是用户点击的事件，则文件控件必填
                    setAndSaveWidgetRequired("zzcsfile", true);
                } else {
                    setZZcsFileRequired();
                }
                //自动设置其他显示或隐藏
                saveWidgetVisible("qtgccs", value.equals("99"));
                break;
            case "wfjscc":
                if (byUser) { //如果是用户点击的事件，则文件控件必填
                    setAndSaveWidgetRequired("zzcsfile", true);
                } else {
                    setZZcsFileRequired();
                }
                //自动设置其他显示或隐藏
                saveWidgetVisible("qtwfjscc", value.contains("99"));

                // newItemValue is taken to be the DictItem just toggled; its value drives the
                // exclusion rule below.
                String c = ((DictItem) newItemValue).getValue(); //被选中项的值
                List<String> list = new ArrayList();
                if (formWidget.getValue() != null)
                    list.addAll(Arrays.asList(formWidget.getValue().toString().split(",")));
                //勾选全部拆除/部分拆除，部分不可选/全部可选
                if (byUser) {
                    if (c.equals("1")) { //全部拆除
                        if (list.contains("2")) { //部分拆除
                            list.remove("1");
                            formWidget.setValue(getValuesByList(list));
                        } else {
                            List<String> unEnableItemList = new ArrayList<>();
                            unEnableItemList.add("部分拆除");
                            NewAGMultiCheck wfjsccNM = (NewAGMultiCheck) mFormPresenter.getWidget("wfjscc").getView();
                            wfjsccNM.setUnEnableItemList(unEnableItemList);
                        }
                    } else if (c.equals("2")) {//部分拆除
                        if (list.contains("1")) { //全部拆除
                            list.remove("2");
                            formWidget.setValue(getValuesByList(list));
                        } else {
                            List<String> unEnableItemList = new ArrayList<>();
                            unEnableItemList.add("全部拆除");
                            NewAGMultiCheck wfjsccNM = (NewAGMultiCheck) mFormPresenter.getWidget("wfjscc").getView();
                            wfjsccNM.setUnEnableItemList(unEnableItemList);
                        }
                    }
                } else {
                    // && binds tighter than ||, so this fires when the toggled item is "1" without
                    // "2" or "2" without "1"; an empty list then clears the disabled items.
                    if (c.equals("1") && !value.contains("2") || c.equals("2") && !value.contains("1")) {
                        List<String> unEnableItemList = new ArrayList<>();
                        NewAGMultiCheck wfjsccNM = (NewAGMultiCheck) mFormPresenter.getWidget("wfjscc").getView();
                        wfjsccNM.setUnEnableItemList(unEnableItemList);
                    }
                }
                break;
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        String deleteId = "";
        Map<String, String> values = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();
        // mOnlineFiles holds the ids of server photos added through setZzcsPhoto. Any id still in
        // the record's files is taken out of a copy, so the ids that remain are the ones the
        // user deleted, and the field keeps every id for a later call.
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);
        // Because setZzcsPhoto stores each id once, each file id matches at most one entry of the
        // copy; e.g. online ids [a,b,c] with files a and c leave [b].
        for (Map.Entry<String, List<FileBean>> fileObj : files.entrySet()) {
            List<FileBean> fileList = fileObj.getValue();
            for (FileBean file : fileList) {
                if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        if (TextUtils.equals(mOnlineFiles.get(i), file.getId())) {
                            mOnlineFiles.remove(i);
                        }
                    }
                }
            }
        }
        // Remaining ids are joined with commas, e.g. [b,d] gives "b,d".
        if (mOnlineFiles.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                builder.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) {
                    builder.append(",");
                }
            }
            deleteId = builder.toString();
        }

        // deleteId is added only when at least one server photo is gone, so an unchanged set sends
        // no key.
        if (!TextUtils.isEmpty(deleteId)) {
            values.put("deleteId", deleteId);
        }
        // zzcsPhoto comes from mDangerInfoDetail, replacing any form value under that key, and is
        // skipped when no detail is loaded.
        if (mDangerInfoDetail != null)
            values.put("zzcsPhoto", mDangerInfoDetail.getZzcsPhoto());
        return record;
    }

    @Override
    public boolean validate(boolean showTip) {
        boolean b1 = TextUtils.isEmpty((String) mFormPresenter.getWidget("glcs").getValue());
        if (b1) {
            boolean b2 = TextUtils.isEmpty((String) mFormPresenter.getWidget("gccs").getValue());
            if (b2) {
                TextUtils.isEmpty((String) mFormPresenter.getWidget("wfjscc").getValue());
            }
        }
        return super.validate(showTip);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Ids are recorded even when the zzcsfile widget is absent; the presenter must already exist,
     * as getWidget is called on it unguarded.
     */
    public void setZzcsPhoto(ArrayList<FileBean> zzcsPhotoList) {
        for (FileBean bean : zzcsPhotoList) {
            if (!mOnlineFiles.contains(bean.getId()))
                mOnlineFiles.add(bean.getId());
        }

        BaseFormWidget zzcsfileWidget = mFormPresenter.getWidget("zzcsfile");
        if (zzcsfileWidget != null) {
            ((NewAGImagePicker) zzcsfileWidget.getView()).addImages(zzcsPhotoList);
        }
    }

    /**
     * Returns the value of the first item labelled "其他", or null when the dictionary gives no list
     * or has no such item; glcs and wfjscc callers skip the null, gccs compares against it.
     */
    private String getQtCodeByDictParentTypeCode(String parentTypeCode) {
        List<DictItem> dictItem = dictRepository.getDictItemByParentTypeCode(parentTypeCode);
        if (dictItem == null) {
            return null;
        }
        for (DictItem item : dictItem) {
            if ("其他".equals(item.getLabel()))
                return item.getValue();
        }
        return null;
    }

    @Override
    public void reEdit(boolean reportToTopic) {
        super.reEdit(reportToTopic);

        // With no presenter the form widgets do not exist yet, so the required flag is not
        // recomputed.
        if (mFormPresenter == null)
            return;

        setZZcsFileRequired();
    }


    /**
     * zzcsfile is required when any of the three measure lists has text, e.g. all three "" makes
     * it optional; each widget value must be non-null for toString.
     */
    public void setZZcsFileRequired() {
        if (!TextUtils.isEmpty(mFormPresenter.getWidget("gccs").getValue().toString())
                || !TextUtils.isEmpty(mFormPresenter.getWidget("wfjscc").getValue().toString())
                || !TextUtils.isEmpty(mFormPresenter.getWidget("glcs").getValue().toString())) {
            setAndSaveWidgetRequired("zzcsfile", true);
        } else {
            setAndSaveWidgetRequired("zzcsfile", false);
        }
    }


    /**
     * Joins with commas and drops the trailing one, e.g. ["1","3"] gives "1,3"; an empty list
     * gives null rather than "".
     */
    private String getValuesByList(List<String> list) {
        if (list == null) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        for (String tmp : list) {
            result.append(tmp);
            result.append(",");
        }
        if (result.length() == 0) {
            return null;
        }
        return result.substring(0, result.length() - 1);
    }
}
