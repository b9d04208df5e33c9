/*
 * Drives the second hidden-danger survey page (form code HN_FORM_DANGER_HOUSE2), where the
 * administrative permit section depends on three values sent from another page over EventBus. A
 * TdxzEvent stores tdxz, sfzfwn and gytd_gync. getDictCode turns them into the dictionary behind
 * the xzqksx multi-check, and setData and onValueChange check the same fields, so the event must
 * arrive before the permit list can be filled. Each checked permit item gets its own image picker
 * with id xzxkzzpFile_ plus the item value, added on load, on a user change or by setXzxkzPic.
 * mOnlineFiles collects the server file ids shown in those pickers, and generateFormRecord reports
 * the ones no longer present as deletePhotoId2.
 */
package com.ixderio.agmobile.house.danger.view.problem;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.danger.bean.TdxzEvent;
import com.ixderio.agmobile.house.danger.bean.XzxksxEvent;
import com.ixderio.agmobile.house.danger.util.DangerDynamicPicUtil;
import com.ixderio.agmobile.house.danger.util.FileUtil2;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment2;
import com.ixderio.agmobile.house.danger.view.DangerProblemFormActivity;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 隐患排查表单填报
 *
 */

public class DangerProblemFormFragment2 extends DangerBaseFormFragment2 implements WidgetListener {

    /**
     * Copied from mFormState once the form has loaded; it is 3 until then.
     */
    private int _formState = 3;


    /**
     * These three fields start empty and are filled by TdxzEvent; setData also reads tdxz and
     * sfzfwn from loaded data. All three must be non-empty before the xzqksx list is filled, and
     * getDictCode picks its dictionary from them.
     */
    private String tdxz = "";

    private String sfzfwn = "";

    private String gytd_gync = "";

    /**
     * 在线上的和本地的文件比较  删除服务器上的文件
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();

    /**
     * Writes the form state into the given Bundle itself and uses that same Bundle as the
     * arguments, so extra must not be null and the caller's Bundle is changed.
     */
    public static DangerProblemFormFragment2 newInstance(int formState, Bundle extra) {
        Bundle args = extra;
        DangerProblemFormFragment2 fragment = new DangerProblemFormFragment2();
        args.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Registered here and unregistered in onDestroyView. The isRegistered check matters
        // because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(DangerProblemFormFragment2.this)) {
            EventBus.getDefault().register(DangerProblemFormFragment2.this);
        }
        // The form code is fixed, mRecord starts empty with only that code set, and mBh and mFWBh
        // come from the bh and EXTRA_ONLYEDIT_BH argument keys.
        mFormCode = "HN_FORM_DANGER_HOUSE2";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // The listener is added before the base class finishes loading, so any value change made
        // during that load also reaches onValueChange.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        super.onFormLoaded();
    }


    /**
     * Runs on the main thread because it edits widgets. Every dynamic permit picker is dropped
     * first, because a new combination of the three values can map to another dictionary whose
     * values no longer match the old pickers. The list is then refilled, enabled and its error
     * hidden only when all three values are present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TdxzEvent event) {
        List<String> allWidgetId = mFormPresenter.getAllWidgetId();
        for (String id : allWidgetId) {
            if (id.startsWith("xzxkzzpFile_")) {
                mFormPresenter.removeElements(id);
            }
        }
        tdxz = event.tdxz;
        sfzfwn = event.sfzfwn;
        gytd_gync = event.gytd_gync;
        if (!TextUtils.isEmpty(tdxz) && !TextUtils.isEmpty(sfzfwn) && !TextUtils.isEmpty(gytd_gync)) {
            List listItem = mFormPresenter.getDictItemsOrTreeItems(getDictCode());
            NewAGMultiCheck newAGDictMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("xzqksx").getView();
            newAGDictMultiCheck.initData(listItem);
            newAGDictMultiCheck.setEnabled(true);
            newAGDictMultiCheck.setErrorText("不能为空");
            newAGDictMultiCheck.showErrorText(false);

        }
    }

    @Override
    public void setData(Map<String, Object> data) {
        // Only tdxz and sfzfwn come from the record, with sfzfwn read from key sfzghfw. gytd_gync
        // keeps whatever the last TdxzEvent set, and while it is still empty the permit list is
        // not refilled here.
        tdxz = (String) data.get("tdxz");
        sfzfwn = (String) data.get("sfzghfw");

        if (!TextUtils.isEmpty(tdxz) && !TextUtils.isEmpty(sfzfwn) && !TextUtils.isEmpty(gytd_gync)) {
            //更新行政许可手续的字典
            List listXzqksx = mFormPresenter.getDictItemsOrTreeItems(getDictCode());
            NewAGMultiCheck newAGDictMultiCheckXzqksx = (NewAGMultiCheck) mFormPresenter.getWidget("xzqksx").getView();
            newAGDictMultiCheckXzqksx.initData(listXzqksx);
        }

        for (Map.Entry<String, Object> entry : data.entrySet()) {
            //判断行政许可手续后面是否有文件添加
            if (TextUtils.equals("xzqksx", entry.getKey()) && entry.getValue() != null) {
                String dictValue = entry.getValue().toString();//如 0,1,3
                //选中值包含8时显示bdcdjh
                saveWidgetVisible("bdcdjh", dictValue.contains("8"));

                // Pickers are rebuilt only when the record says permits were issued (sfhdxzqksx is
                // 1). For xzqksx 0,1,3 that gives pickers xzxkzzpFile_0, _1 and _3, each skipped
                // if the current dictionary has no label for that value.
                if ("1".equals(data.get("sfhdxzqksx"))) {
                    String[] values = dictValue.split(",");
                    for (String s : values) {
                        String itemLabel = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, getDictCode(), s);
                        if (!TextUtils.isEmpty(itemLabel)) {
                            DangerDynamicPicUtil.addImagePickerAfterCheck("行政许可手续-" + itemLabel, "xzxkzzpFile_" + s, "bdcdjh", false, mFormPresenter);

                        }
                    }
                }
            }
            // Keys without a matching widget, or with null values, are skipped here, but the
            // permit branch above has already run for them.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget == null || entry.getValue() == null) {
                continue;
            }
            // sfwfjs is shown as 1 whenever sfwfsp is 1, whatever sfwfjs itself holds.
            if (TextUtils.equals("sfwfjs", entry.getKey()) && entry.getValue() != null) {
                if (data.get("sfwfsp") != null && "1".equals(data.get("sfwfsp"))) {
                    widget.setValue("1");
                } else {
                    widget.setValue(String.valueOf(entry.getValue()));
                }
            } else {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }

        initFormData = true;//设置数据时不需要再进行重新加载图片的数据

        // These getWidget results are cast without a null check, so the form must contain
        // sfhdxzqksx and sfwfjs widgets.
        NewAGMultiCheck newAGMultiCheckSfhdxzqksx = (NewAGMultiCheck) mFormPresenter.getWidget("sfhdxzqksx").getView();
        newAGMultiCheckSfhdxzqksx.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);//设置详情中选项前面的图标

        // A stored 0 disables only the item with value 0, and any other non-null answer disables
        // every item. With no stored answer, the items stay as they are.
        if ("0".equals(data.get("sfhdxzqksx"))) {
            newAGMultiCheckSfhdxzqksx.setDisableItemListByValue(Arrays.asList("0"));
        } else if (data.get("sfhdxzqksx") != null) {
            newAGMultiCheckSfhdxzqksx.disableItemList();
        }

        NewAGMultiCheck newAGMultiCheckSfwfjs = (NewAGMultiCheck) mFormPresenter.getWidget("sfwfjs").getView();
        newAGMultiCheckSfwfjs.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);//设置详情中选项前面的图标

        if ("0".equals(data.get("sfwfjs"))) {
            newAGMultiCheckSfwfjs.setDisableItemListByValue(Arrays.asList("0"));
        } else if (data.get("sfwfjs") != null) {
            newAGMultiCheckSfwfjs.disableItemList();
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        // mOnlineFiles is swapped for a copy so ids can be struck off without losing the full
        // list. The original is put back at the end, so calling this again starts from every known
        // server id.
        FormRecord record = super.generateFormRecord();
        ArrayList<String> onlineFiles = mOnlineFiles;
        mOnlineFiles = new ArrayList<>(onlineFiles);
        //这里做一个删除在线文件的处理
        String deleteIds = "";
        Map<String, String> value = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();
        // Any server id still present among the record's files is removed from the copy. The ids
        // left over belong to server files the user removed from the form.
        for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
            for (FileBean fileBean : entry.getValue()) {
                if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                            mOnlineFiles.remove(i);
                        }
                    }
                }
                // Permit photos lose every underscore in their name, then get the part that
                // FileUtil2.getUndeLineString takes from the widget key inserted before the
                // extension. If that part is 3 and the suffix is jpg, a_b.jpg becomes ab_3.jpg.
                if (!TextUtils.isEmpty(FileUtil2.getUndeLineString(entry.getKey())) && entry.getKey().contains("xzxkzzpFile") && !TextUtils.isEmpty(fileBean.getName())) {
                    String nameOld = fileBean.getName();
                    nameOld = nameOld.replace("_", "");
                    String endName = "." + FileUtil2.getFileSuffix(nameOld);
                    String newName = nameOld.replace(endName, "_" + FileUtil2.getUndeLineString(entry.getKey()) + endName);
                    fileBean.setName(newName);
                }
            }
        }

        // The remaining ids are joined with commas, so a, b and c give a,b,c. deletePhotoId2 is
        // written only when at least one id remains.
        if (mOnlineFiles.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i=0;i<mOnlineFiles.size();i++) {
                String file = mOnlineFiles.get(i);
                stringBuilder.append(file);
                if(i != mOnlineFiles.size() -1){
                    stringBuilder.append(",");
                }
            }
            deleteIds = stringBuilder.toString();
        }
        if (!TextUtils.isEmpty(deleteIds)) {
            value.put("deletePhotoId2", deleteIds);
        }

        mOnlineFiles = onlineFiles;
        return record;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(DangerProblemFormFragment2.this)) {
            EventBus.getDefault().unregister(DangerProblemFormFragment2.this);
        }
    }

    @Override
    public void onValueChange(BaseFormWidget w, Object oldValue, @Nullable Object o, boolean byUser) {
        // Branches on the element code of the changed widget. byUser separates a user's pick from
        // a change made by code, and o is cast to DictItem wherever the chosen item is read.
        String elementCode = w.getElement().getElementCode();
        if ("sfhdxzqksx".equals(elementCode)) {
            if (byUser) {

                if (w.getValue().equals("0")) {//如果选择的是“否”，则删除动态添加的图片控件
                    // Each checked permit value names a picker to remove, so 0,1,3 removes
                    // xzxkzzpFile_0, _1 and _3, and an empty xzqksx removes none. The same
                    // XzxksxEvent(false) is posted as for code-made permit changes.
                    Object xzqksxWidgetValue = mFormPresenter.getWidget("xzqksx").getValue();
                    String[] xzks = xzqksxWidgetValue == null ? new String[]{} : xzqksxWidgetValue.toString().split(",");
                    for (String strXzks : xzks) {
                        //删除行政许可手续动态显示出来的多媒体组件
                        String widgetId = "xzxkzzpFile_" + strXzks;
                        mFormPresenter.removeElements(widgetId);
                    }
                    saveWidgetVisible("bdcdjh", false);
                    EventBus.getDefault().post(new XzxksxEvent(false));
                }

                //选择“是”时显示行政许可手续多选控件
                DictItem dictItem = (DictItem) o;
                saveWidgetVisible("xzqksx", dictItem.getValue().equals("1"));

                // Without all three values from the other page, the permit list is disabled with
                // an error, the host activity, cast to DangerProblemFormActivity, is switched to
                // page 0 and a toast is shown.
                if (!TextUtils.isEmpty(tdxz) && !TextUtils.isEmpty(sfzfwn) && !TextUtils.isEmpty(gytd_gync)) {
                    // An xzqksx that already has a value keeps its items, and only an empty one is
                    // refilled from the current dictionary.
                    if (mFormPresenter.getWidget("xzqksx").getValue() == null) {
                        List listItem = mFormPresenter.getDictItemsOrTreeItems(getDictCode());
                        mFormPresenter.getWidget("xzqksx").initData(listItem);
                    }
                } else {
                    NewAGMultiCheck newAGDictMultiCheck = (NewAGMultiCheck)  mFormPresenter.getWidget("xzqksx").getView();
                    newAGDictMultiCheck.setEnabled(false);
                    newAGDictMultiCheck.setErrorText("请先选择所在规划范围、土地性质和用地类型");
                    newAGDictMultiCheck.showErrorText(true);
                    ((DangerProblemFormActivity) getActivity()).getViewPager().setCurrentItem(0);
                    ToastUtil.longToast(getContext(), "请先选择所在规划范围、土地性质和用地类型");
                    return;
                }
            } else {
                // For a change not made by the user, the stored answer in mDangerInfoDetail is
                // written back when it has one.
                if (mDangerInfoDetail.getSfhdxzqksx() != null)
                    w.setValue(mDangerInfoDetail.getSfhdxzqksx());
            }
        } else if ("xzqksx".equals(elementCode)) {
            // Toggling item 8 shows bdcdjh when the user did it and hides it when code did.
            if (o instanceof DictItem) {
                DictItem dictItem = (DictItem) o;
                if ("8".equals(dictItem.getValue())) {
                    saveWidgetVisible("bdcdjh", byUser);
                }
            }
            //如果核发状态为是 则使用动态控件
            if (mFormPresenter.getWidget("sfhdxzqksx").getValue().equals("1")) {
                // When permits are marked issued, the picker for the toggled item is added or
                // removed. It is titled from oldValue, keyed by the item's value, and byUser is
                // passed on to DangerDynamicPicUtil.
                DictItem dictItem = (DictItem) o;
                DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("行政许可手续-" + oldValue.toString(), "xzxkzzpFile_" + dictItem.getValue(), "bdcdjh", false, mFormPresenter, byUser);
            }

            //通知行政许可手续的值变化
            if (!byUser) {
                // Code-made changes post XzxksxEvent(false). User changes post true with the whole
                // current selection, which becomes the text null when xzqksx is empty.
                EventBus.getDefault().post(new XzxksxEvent(false));
            } else {
                Object obj = mFormPresenter.getWidget("xzqksx").getValue();
                String xzxksx = (obj == null) ? null : obj.toString();
                EventBus.getDefault().post(new XzxksxEvent(true, String.valueOf(xzxksx)));
            }
        } else if ("sfwfjs".equals(elementCode)) {//是否违法建设
            // wfjsqk and wfspqk are shown together only when the user picks 1. Code-made changes
            // restore the stored answer instead.
            if (byUser) {

                DictItem dictItem = (DictItem) o;
                saveWidgetVisible("wfjsqk", dictItem.getValue().equals("1"));
                saveWidgetVisible("wfspqk", dictItem.getValue().equals("1"));
            }else{
                if (mDangerInfoDetail.getSfwfjs() != null) {
                    w.setValue(mDangerInfoDetail.getSfwfjs());
                }
            }
        } else if ("wfjsqk".equals(elementCode) || "wfspqk".equals(elementCode)) {// 选择后隐藏错误提示
            if (byUser) {

                // A user pick in either list clears the error text on both.
                NewAGMultiCheck newAGDictMultiCheckWfjsqk = (NewAGMultiCheck) mFormPresenter.getWidget("wfjsqk").getView();
                NewAGMultiCheck newAGDictMultiCheckWfspqk = (NewAGMultiCheck) mFormPresenter.getWidget("wfspqk").getView();
                newAGDictMultiCheckWfjsqk.showErrorText(false);
                newAGDictMultiCheckWfspqk.showErrorText(false);
            }
        }

    }

    //隐患预览显示图片动作设置特定的文件控件的值
    public void setXzxkzPic(Map<String, ArrayList<FileBean>> map) {
        // Each key is a permit dictionary value and each value is its server files. Every file id
        // is recorded once in mOnlineFiles for generateFormRecord, even when the key has no label
        // and no picker is made. The picker must be added before getWidget can find it.
        for (Map.Entry<String, ArrayList<FileBean>> entry : map.entrySet()) {
            for (FileBean fileBean : entry.getValue()) {
                if (!mOnlineFiles.contains(fileBean.getId())) {
                    mOnlineFiles.add(fileBean.getId());
                }
            }
            String dictVal = entry.getKey();
            String itemLabel = DangerDynamicPicUtil.getLabelByValue(mFormPresenter, getDictCode(), dictVal);
            if (!TextUtils.isEmpty(itemLabel)) {
                DangerDynamicPicUtil.addImagePickerAfterCheck("行政许可手续-" + itemLabel, "xzxkzzpFile_" + dictVal, "bdcdjh", false, mFormPresenter);
                BaseFormWidget widget = mFormPresenter.getWidget("xzxkzzpFile_" + entry.getKey());
                if (widget != null) {
                    ((NewAGImagePicker) widget.getView()).addImages(entry.getValue());
                }
            }
        }

    }


    /**
     * tdxz 1 with sfzfwn 0 and gytd_gync 1 gives yhpc_xzqksx3, and tdxz 1 with anything else gives
     * yhpc_xzqksx1. Otherwise sfzfwn 1 gives yhpc_xzqksx2, and every remaining case, empty values
     * included, gives yhpc_xzqksx3.
     */
    private String getDictCode() {
        if (tdxz != null && tdxz.equals("1")) {
            if (sfzfwn != null && sfzfwn.equals("0") && gytd_gync.equals("1")) {
                return "yhpc_xzqksx3";
            } else {
                return "yhpc_xzqksx1";
            }
        } else {
            if (sfzfwn != null && sfzfwn.equals("1")) {
                return "yhpc_xzqksx2";
            }
        }
        return "yhpc_xzqksx3";
    }

    @Override
    public boolean validate(boolean showErrorText, boolean scroll2FirstErrorView, boolean showErrorToast) {
        return super.validate(showErrorText, scroll2FirstErrorView, showErrorToast);
    }
}
