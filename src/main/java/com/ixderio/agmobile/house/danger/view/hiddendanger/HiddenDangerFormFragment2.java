/*
 * Drives the second page of a danger-house form with code "HN_FORM_DANGER_HOUSE2". It lets the
 * user pick administrative permit items and attach a photo picker to each one. Three land values
 * (tdxz, sfzfwn, gytd_gync) pick which dictionary feeds the permit options: setData fills the
 * first two, and a TdxzEvent fills all three and resets the page. onValueChange toggles visibility
 * and adds or removes pickers with ids "xzxkzzpFile_" plus an item value, then posts XzxksxEvent.
 * setXzxkzPic records the server file IDs it loads, so generateFormRecord can report the ones the
 * user removed. The fragment registers on EventBus in initArguments and unregisters in
 * onDestroyView.
 */
package com.ixderio.agmobile.house.danger.view.hiddendanger;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HiddenDangerFormFragment2 extends DangerBaseFormFragment implements WidgetListener {

    private int _formState = 3;

    /**
     * Land values read by getDictCode, which calls equals on them, so they start as "" rather than
     * null.
     */
    private String tdxz = "";
    private String sfzfwn = "";
    private String gytd_gync = "";

    /**
     * IDs of server files loaded through setXzxkzPic, kept without duplicates; generateFormRecord
     * compares them with the files still in the record.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();

    /**
     * Writes formState into the caller's bundle, so the bundle must be non-null; initArguments
     * later reads "bh" and "EXTRA_ONLYEDIT_BH" from the same bundle.
     */
    public static HiddenDangerFormFragment2 newInstance(int formState, Bundle bundle) {
        HiddenDangerFormFragment2 fragment = new HiddenDangerFormFragment2();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // EventBus rejects registering the same subscriber twice, so the check lets initArguments
        // run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mFormCode = "HN_FORM_DANGER_HOUSE2";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        // Each load starts a fresh record tagged with the form code; generateFormRecord in the
        // base class builds on this.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Registering here routes every widget change to onValueChange.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        super.onFormLoaded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TdxzEvent event) {
        // 当基础信息的土地性质改变的时候删除所有的照片控件，并清空其余控件的值
        List<String> widgetIDs = mFormPresenter.getAllWidgetId();
        // Picker widgets are removed outright because they are recreated per selected permit item;
        // every other widget is only emptied, and getWidget is assumed to return non-null for each
        // listed id.
        for (String id : widgetIDs) {
            if (id.startsWith("xzxkzzpFile_")) {
                mFormPresenter.removeElements(id);
            } else {
                BaseFormWidget widget = mFormPresenter.getWidget(id);
                widget.setValue("");
            }
            // 除两个单选控件外，隐藏所有的控件
            if (!"sfhdxzqksx".equals(id) && !"sfwfjs".equals(id)) {
                saveWidgetVisible(id, false);
            }

        }

        // The new land values are stored after the reset, so the next getDictCode call picks the
        // dictionary for the new land type.
        tdxz = event.tdxz;
        sfzfwn = event.sfzfwn;
        gytd_gync = event.gytd_gync;

    }

    /**
     * 设置表单数据
     * 土地信息齐全时，按其初始化行政许可事项控件的字典数据
     */
    @Override
    public void setData(Map<String, Object> data) {
        // The "sfzghfw" key feeds sfzfwn; a missing or null entry becomes "" so later equals calls
        // don't fail.
        tdxz = data.get("tdxz") == null ? "" : (String) data.get("tdxz");
        sfzfwn = data.get("sfzghfw") == null ? "" : (String) data.get("sfzghfw");
        // gytd_gync is set only by a TdxzEvent, so the options are initialised here only once such
        // an event has arrived.
        if (!TextUtils.isEmpty(tdxz) && !TextUtils.isEmpty(sfzfwn) && !TextUtils.isEmpty(gytd_gync)) {
            List items = mFormPresenter.getDictItemsOrTreeItems(getDictCode());
            NewAGMultiCheck widget = (NewAGMultiCheck) mFormPresenter.getWidget("xzqksx").getView();
            widget.initData(items);
        }
        // Each entry first gets its special visibility or picker handling, and then its value is
        // copied into the widget of the same id.
        Iterator entries = data.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            if (TextUtils.equals("xzqksx", (String) entry.getKey()) && entry.getValue() != null) {
                String value = entry.getValue().toString();
                // The check is a substring test on the comma-joined value, so "2,8" shows "bdcdjh"
                // and "2,3" hides it.
                saveWidgetVisible("bdcdjh", value.contains("8"));
                // Pickers are built only when the same data has sfhdxzqksx "1"; for "2,8" this
                // adds "xzxkzzpFile_2" and "xzxkzzpFile_8", each titled with its dictionary label,
                // and it skips values that have no label.
                if ("1".equals(data.get("sfhdxzqksx"))) {
                    String[] values = value.split(",");
                    for (String value2 : values) {
                        String label = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, getDictCode(), value2);
                        if (!TextUtils.isEmpty(label)) {
                            DangerDynamicPicUtil.addImagePickerAfterCheck("行政许可手续-" + label, "xzxkzzpFile_" + value2, "bdcdjh", false, mFormPresenter);
                        }
                    }
                }
            } else if (TextUtils.equals("sfwfjs", (String) entry.getKey()) && entry.getValue() != null && entry.getValue().toString().equals("1")) {
                saveWidgetVisible("wfjsqk", true);
            }
            // Entries with no matching widget or with a null value are skipped; any other value is
            // set as its String.valueOf text.
            BaseFormWidget widget = mFormPresenter.getWidget((String) entry.getKey());
            if (widget != null && entry.getValue() != null)
                widget.setValue(String.valueOf(entry.getValue()));
        }
        initFormData = true;
    }

    @Override
    public FormRecord generateFormRecord() {
        // Server file IDs still present in the record are struck from mOnlineFiles. The rest were
        // removed by the user and are sent comma-joined under "deletePhotoId2", so ["a","c"]
        // becomes "a,c". A copy of the list is changed, so a later call starts from the full
        // list.
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> values = formRecord.getValues();
        String onlineFiles = "";
        // Works on a copy, so this.mOnlineFiles keeps every loaded ID for later calls.
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);
        Map<String, List<FileBean>> files = formRecord.getFiles();
        // 从线上附件列表中去掉仍然保留的附件
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            Iterator<Map.Entry<String, List<FileBean>>> entries = files.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, List<FileBean>> entry = entries.next();
                List<FileBean> widFiles = entry.getValue();
                for (FileBean bean : widFiles) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        String id = mOnlineFiles.get(i);
                        if (TextUtils.equals(id, bean.getId())) {
                            mOnlineFiles.remove(i);
                        }
                    }
                }
            }
        }
        // 本来有，后来删除的
        if (mOnlineFiles.size() > 0) {
            StringBuilder photoIdTemp = new StringBuilder();
            for (int j = 0; j < mOnlineFiles.size(); j++) {
                photoIdTemp.append(mOnlineFiles.get(j));
                if (j != mOnlineFiles.size() - 1) {
                    photoIdTemp.append(",");
                }
            }
            onlineFiles = photoIdTemp.toString();
        }
        // The key is added only when at least one server file is gone; otherwise the record has no
        // "deletePhotoId2".
        if (!TextUtils.isEmpty(onlineFiles)) {
            values.put("deletePhotoId2", onlineFiles);
        }

        return formRecord;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initArguments, so a destroyed view stops receiving
        // TdxzEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object viewValue, @Nullable Object returnValue, boolean isUserInput) {
        // Dispatches on the changed widget's element code; most branches act only on user input,
        // but the xzqksx branch also runs for changes set by code.
        String elementCode = widget.getElement().getElementCode();
        if ("sfhdxzqksx".equals(elementCode) && isUserInput) {
            // 当前控件为“sfhdxzqksx”控件，并且来源于用户输入
            if (widget.getValue().equals("0")) {
                // 选择“否”时，移除已创建的图片选择控件
                Object value = mFormPresenter.getWidget("xzqksx").getValue();
                String[] xzqksx;
                // With no permit items selected, the array is empty and no pickers are removed.
                if (value == null) {
                    xzqksx = new String[0];
                } else {
                    xzqksx = value.toString().split(",");
                }
                for (String s : xzqksx) {
                    mFormPresenter.removeElements("xzxkzzpFile_" + s);
                }
                saveWidgetVisible("bdcdjh", false);
                EventBus.getDefault().post(new XzxksxEvent(false));
            }
            // returnValue must be a DictItem here; the permit list is shown only for the choice
            // "1".
            saveWidgetVisible("xzqksx", ((DictItem) returnValue).getValue().equals("1"));

            // 行政许可事项需要根据土地信息展示数据
            if (!TextUtils.isEmpty(tdxz) && !TextUtils.isEmpty(sfzfwn) && !TextUtils.isEmpty(gytd_gync)) {
                mFormPresenter.getWidget("xzqksx").initData(mFormPresenter.getDictItemsOrTreeItems(getDictCode()));
            } else {
                // 土地信息未填写时清空选择并返回第一页
                mFormPresenter.getWidget("sfhdxzqksx").setValue("");
                saveWidgetVisible("xzqksx", false);
                ((HiddenDangerFormActivity) getActivity()).getViewPager().setCurrentItem(0);
            }
        } else if ("xzqksx".equals(elementCode)) {
            // 选中值含“8”时显示“不动产登记号”
            saveWidgetVisible("bdcdjh", ((String) widget.getValue()).contains("8"));

            // 添加或删除图片控件
            if (mFormPresenter.getWidget("sfhdxzqksx").getValue().equals("1")) {
                // 根据isUserInput区别是否添加或者删除控件
                DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("行政许可手续-" + viewValue.toString(), "xzxkzzpFile_" + ((DictItem) returnValue).getValue(), "bdcdjh", false, mFormPresenter, isUserInput);
            }
            // User picks post the current selection. A null selection becomes the text "null"
            // through String.valueOf, while changes made by code post XzxksxEvent(false).
            if (isUserInput) {
                // 如果是用户选择的，就发送当前选中的值
                Object value = mFormPresenter.getWidget("xzqksx").getValue();
                String xzxkVaue = value == null ? null : value.toString();
                EventBus.getDefault().post(new XzxksxEvent(true, String.valueOf(xzxkVaue)));
            } else {
                EventBus.getDefault().post(new XzxksxEvent(false));
            }

        } else if ("sfwfjs".equals(elementCode) && isUserInput) {
            // Value "1" shows both wfjsqk and wfspqk, and any other value hides both; setData
            // shows only wfjsqk.
            DictItem dictItem = (DictItem) returnValue;
            saveWidgetVisible("wfjsqk", dictItem.getValue().equals("1"));
            saveWidgetVisible("wfspqk", dictItem.getValue().equals("1"));
        } else if (("wfjsqk".equals(elementCode) || "wfspqk".equals(elementCode)) && isUserInput) {
            // 如果填写就去掉复选框下面的警告
            ((NewAGMultiCheck) mFormPresenter.getWidget("wfjsqk").getView()).showErrorText(false);
            ((NewAGMultiCheck) mFormPresenter.getWidget("wfspqk").getView()).showErrorText(false);
        }
    }

    /**
     * Keys are permit item values and lists are server files. IDs are recorded before the label
     * check, so files under keys missing from the dictionary still count as online files. For key
     * "3", a picker "xzxkzzpFile_3" is created and the files are added to it.
     */
    public void setXzxkzPic(Map<String, ArrayList<FileBean>> map) {
        Iterator<Map.Entry<String, ArrayList<FileBean>>> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, ArrayList<FileBean>> entry = entries.next();
            String key = entry.getKey();
            ArrayList<FileBean> value = entry.getValue();
            for (FileBean file : value) {
                if (!mOnlineFiles.contains(file.getId())) {
                    mOnlineFiles.add(file.getId());
                }
            }
            // 字典中没有对应项则跳过
            String label = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, getDictCode(), key);
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            DangerDynamicPicUtil.addImagePickerAfterCheck("行政许可手续-" + label, "xzxkzzpFile_" + key, "bdcdjh", false, mFormPresenter);
            // 获取图片控件
            BaseFormWidget widget = mFormPresenter.getWidget("xzxkzzpFile_" + entry.getKey());
            // No widget is found when the picker could not be created, and then the images are
            // dropped.
            if (widget != null) {
                ((NewAGImagePicker) widget.getView()).addImages(entry.getValue());
            }
        }
    }

    /**
     * Maps the land values to a dictionary code. For example, tdxz "1" with sfzfwn "0" and
     * gytd_gync "1" gives "yhpc_xzqksx3", and other tdxz "1" cases give "yhpc_xzqksx1". When tdxz
     * is not "1", sfzfwn "1" gives "yhpc_xzqksx2" and every other case gives "yhpc_xzqksx3".
     */
    private String getDictCode() {
        // 根据土地信息选择三种不同的字典
        if (tdxz.equals("1")) {
            if (sfzfwn.equals("0") && gytd_gync.equals("1")) {
                return "yhpc_xzqksx3";
            }
            return "yhpc_xzqksx1";
        } else {
            if (sfzfwn.equals("1")) {
                return "yhpc_xzqksx2";
            }
            return "yhpc_xzqksx3";
        }
    }

}
