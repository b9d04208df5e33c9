/*
 * Drives the second page of a repair form, whose approval-item checklist and per-item photo
 * pickers depend on three selections held in tdxz, sfzfwn and gytd_gync. A TdxzEvent from
 * elsewhere resets this page and stores those selections; getDictCode maps them to the dictionary
 * code that feeds the xzqksx checklist. setData and onValueChange show or hide widgets and add or
 * remove "xzxkzzpFile_" picker widgets, and post XzxksxEvent as choices change. setXzxkzPic
 * records the ids of loaded photos so generateFormRecord can report the ones removed. The fragment
 * is registered on the default EventBus from initArguments until onDestroyView.
 */
package com.ixderio.agmobile.house.danger.view.newRepair;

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

public class NewRepairFormFragment2 extends DangerBaseFormFragment implements WidgetListener {

    private int _formState = 3;
    /**
     * The three selections read by getDictCode; the checklist is filled only when all three are
     * non-empty.
     */
    private String tdxz = "";
    private String sfzfwn = "";
    private String gytd_gync = "";
    private ArrayList<String> mOnlineFiles = new ArrayList<>();//已上传的文件Id



    /**
     * Writes the state into the caller's bundle and uses that same bundle as the arguments, so the
     * bundle must not be null.
     */
    public static NewRepairFormFragment2 newInstance(int state, Bundle bundle) {
        NewRepairFormFragment2 fragment = new NewRepairFormFragment2();
        bundle.putInt(EXTRA_FORM_STATE, state);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initArguments() {
        super.initArguments();
        // The guard prevents a second register call when initArguments runs again on an already
        // registered instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mFormCode = "HN_FORM_DANGER_HOUSE2";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Adds this fragment as the widget listener before super.onFormLoaded(), so changes raised
        // while the parent fills the form reach onValueChange.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        super.onFormLoaded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TdxzEvent event) {
        for (String widgetId : mFormPresenter.getAllWidgetId()) {
            if (!widgetId.startsWith("xzxkzzpFile_")) {
                mFormPresenter.getWidget(widgetId).setValue("");
            }else {
                mFormPresenter.removeElements(widgetId);
            }
            if(!"sfhdxzqksx".equals(widgetId)&&!"sfwfjs".equals(widgetId))
                saveWidgetVisible(widgetId, false);
        }
        tdxz = event.tdxz;
        sfzfwn = event.sfzfwn;
        gytd_gync = event.gytd_gync;
    }

    @Override
    public void setData(Map<String, Object> values) {
        // Only tdxz and sfzfwn come from the record, the latter under the key "sfzghfw"; gytd_gync
        // keeps whatever the last TdxzEvent set.
        tdxz = (String) values.get("tdxz");
        sfzfwn = (String) values.get("sfzghfw");
        //设置审批事项
        if (!TextUtils.isEmpty(tdxz) && !TextUtils.isEmpty(sfzfwn) && !TextUtils.isEmpty(gytd_gync)) {
            List items = mFormPresenter.getDictItemsOrTreeItems(getDictCode());
            ((NewAGMultiCheck) (mFormPresenter.getWidget("xzqksx").getView())).initData(items);
        }

        //设置审批事项图片控件
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (TextUtils.equals("xzqksx", entry.getKey())&&entry.getValue()!=null) {
                String xzqksx=entry.getValue().toString();
                // bdcdjh is shown when the comma-joined value contains the character "8", e.g.
                // "2,8".
                saveWidgetVisible("bdcdjh",xzqksx.contains("8"));
                //图片控件显示与隐藏
                if("1".equals(values.get("sfhdxzqksx"))){
                    // Each checked value gets its own picker after bdcdjh, so "2,8" creates
                    // xzxkzzpFile_2 and xzxkzzpFile_8, provided the dictionary has a label for it.
                    for(String checkValue:xzqksx.split(",")){
                        String label = DangerDynamicPicUtil.getLabelByValue(mFormPresenter,getDictCode(), checkValue);
                        if (!TextUtils.isEmpty(label)) {
                            DangerDynamicPicUtil.addImagePickerAfterCheck("行政许可手续-" + label, "xzxkzzpFile_" + checkValue, "bdcdjh", false, mFormPresenter);
                        }
                    }
                }
            }else if (TextUtils.equals("sfwfjs", entry.getKey())) {
                if(entry.getValue()!=null&&entry.getValue().toString().equals("1")){
                    saveWidgetVisible("wfjsqk", true);
                }
            }

            // Runs for every entry, including xzqksx and sfwfjs, so the checklist and answers are
            // filled after the visibility steps above; keys without a widget and null values are
            // skipped.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }
        initFormData = true;
    }


    @Override
    public FormRecord generateFormRecord() {
        // deletePhotoId2 is added only when at least one tracked id is missing from the record.
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<FileBean>> listMap = record.getFiles();
        String deleteId = "";
        // A copy, so ids kept by this call stay tracked for a later call.
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);
        // mOnlineFiles holds the ids loaded from the server. Any id still present in the record's
        // files is dropped from the copy, so what remains are photos the user removed. For
        // example, online [a,b,c] with a and c still attached gives deletePhotoId2 = "b".
        if(mOnlineFiles != null && mOnlineFiles.size() > 0){//筛选出已经删除的文件Id
            for(Map.Entry<String, List<FileBean>> entry: listMap.entrySet() ){
                List<FileBean> fileList = entry.getValue();
                for(FileBean fileBean: fileList){
                    for(int i=0; i<mOnlineFiles.size(); i++){
                        if(TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())){
                            mOnlineFiles.remove(i);
                        }
                    }
                }
            }
        }
        if(mOnlineFiles.size() > 0){
            StringBuilder sb = new StringBuilder();
            for(int i=0; i<mOnlineFiles.size(); i++){
                sb.append(mOnlineFiles.get(i));
                if(i != (mOnlineFiles.size() - 1)){
                    sb.append(",");
                }
            }
            deleteId = sb.toString();
        }
        if(!TextUtils.isEmpty(deleteId)) {
            values.put("deletePhotoId2", deleteId);
        }
        return record;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object value2, boolean isClick) {
        String elementCode = widget.getElement().getElementCode();
        if ("sfhdxzqksx".equals(elementCode)&&isClick) {
            // Answering "0" discards the photo pickers for every checked item, hides bdcdjh and
            // posts an XzxksxEvent(false).
            if(widget.getValue().equals("0")){
                Object xzqksx = mFormPresenter.getWidget("xzqksx").getValue();
                String[] checkedValues = xzqksx==null?new String[0]:xzqksx.toString().split(",");
                for (String checkedValue : checkedValues) {
                    mFormPresenter.removeElements("xzxkzzpFile_" + checkedValue);
                }
                saveWidgetVisible("bdcdjh", false);
                EventBus.getDefault().post(new XzxksxEvent(false));
                
            }
            // The checklist is visible only when the picked option has value "1".
            saveWidgetVisible("xzqksx", ((DictItem) value2).getValue().equals("1"));
            if (!TextUtils.isEmpty(tdxz) && !TextUtils.isEmpty(sfzfwn) && !TextUtils.isEmpty(gytd_gync)) {
                List items = mFormPresenter.getDictItemsOrTreeItems(getDictCode());
                mFormPresenter.getWidget("xzqksx").initData(items);
            } else {
                mFormPresenter.getWidget("sfhdxzqksx").setValue("");
                saveWidgetVisible("xzqksx", false);
                ((NewRepairFormActivity)getActivity()).getViewPager().setCurrentItem(0);
            }
            
        } else if ("xzqksx".equals(elementCode)) {
            saveWidgetVisible("bdcdjh", ((String) widget.getValue()).contains("8"));
            //图片控件显示与隐藏
            if(mFormPresenter.getWidget("sfhdxzqksx").getValue().equals("1")){
                // isClick selects between adding and removing the picker for the single item just
                // toggled; value carries its label and value2 its dictionary value.
                DangerDynamicPicUtil.addOrRemoveImagePickerAfterCheck("行政许可手续-" + value.toString(), "xzxkzzpFile_" + ((DictItem) value2).getValue(), "bdcdjh", false, mFormPresenter, isClick);
            }
            // A click posts the full current selection, e.g. "2,8"; a null value is sent as the
            // string "null".
            if(isClick){
                Object xzqksx = mFormPresenter.getWidget("xzqksx").getValue();
                String xzqksxValue = xzqksx == null ? null : xzqksx.toString();
                EventBus.getDefault().post(new XzxksxEvent(true,String.valueOf(xzqksxValue)));
            }else {
                EventBus.getDefault().post(new XzxksxEvent(false));
            }
        }else if("sfwfjs".equals(elementCode)&&isClick){
            // Both follow-up widgets share one visibility, driven by the "1" answer.
            saveWidgetVisible("wfjsqk", ((DictItem) value2).getValue().equals("1"));
            saveWidgetVisible("wfspqk", ((DictItem) value2).getValue().equals("1"));
        }else if("wfjsqk".equals(elementCode)||"wfspqk".equals(elementCode)){
            if(isClick){
                ((NewAGMultiCheck)(mFormPresenter.getWidget("wfjsqk").getView())).showErrorText(false);
                ((NewAGMultiCheck)(mFormPresenter.getWidget("wfspqk").getView())).showErrorText(false);
            }
        }
    }

    /**
     * Keys are checklist values and lists hold files already on the server. Each id is added to
     * mOnlineFiles once, so generateFormRecord can later find which were removed.
     */
    public void setXzxkzPic(Map<String, ArrayList<FileBean>> fielBeanMap) {
        for (Map.Entry<String, ArrayList<FileBean>> entry : fielBeanMap.entrySet()) {
            ArrayList<FileBean> fileBeanList=entry.getValue();
            for (FileBean fileBean:fileBeanList){
                if(!mOnlineFiles.contains(fileBean.getId())) mOnlineFiles.add(fileBean.getId());
            }
            String code=entry.getKey();
            String label = DangerDynamicPicUtil.getLabelByValue(mFormPresenter,getDictCode(), code);
            if (!TextUtils.isEmpty(label)) {
                // The picker is created before it is looked up; when a key has no dictionary
                // label, neither picker nor images are added, though its ids are still tracked.
                DangerDynamicPicUtil.addImagePickerAfterCheck("行政许可手续-" + label, "xzxkzzpFile_" + code, "bdcdjh", false, mFormPresenter);
                BaseFormWidget wiget = mFormPresenter.getWidget("xzxkzzpFile_" + entry.getKey());
                if (wiget != null) {
                    ((NewAGImagePicker) (wiget.getView())).addImages(entry.getValue());
                }
            }
        }
    }

    /**
     * Assumes tdxz and sfzfwn are non-null, and gytd_gync too when tdxz is "1" and sfzfwn is "0".
     * Example: tdxz "1", sfzfwn "0", gytd_gync "1" gives "yhpc_xzqksx3"; tdxz "2", sfzfwn "1"
     * gives "yhpc_xzqksx2".
     */
    private String getDictCode() {
        if (tdxz.equals("1")) {
            if (sfzfwn.equals("0") && gytd_gync.equals("1")) {
                return "yhpc_xzqksx3";
            } else {
                return "yhpc_xzqksx1";
            }
        } else {
            if (sfzfwn.equals("1")) {
                return "yhpc_xzqksx2";
            } else {
                return "yhpc_xzqksx3";
            }
        }
    }
}
