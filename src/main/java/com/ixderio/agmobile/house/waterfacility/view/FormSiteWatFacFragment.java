/*
 * Drives the on-site survey form for a water facility. When arguments are read it fixes the form
 * code and creates an empty FormRecord, and once the form has loaded it registers itself as widget
 * listener. Widgets are filled from a key-value map in setData and from file beans in setPic, both
 * looking widgets up through mFormPresenter by element code. Photo ids received in setPic are kept
 * so that generateFormRecord can list, under deletePhotoId, those the user has since removed.
 * onValueChange keeps dependent widgets in step: an "other" text field tied to jgxs, an exclusive
 * 无明显异常 choice in dzzhyh, and the visibility of dzckqDt.
 */
package com.ixderio.agmobile.house.waterfacility.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.NewAGHelpInfoCheck;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 现场踏勘表
 */
public class FormSiteWatFacFragment extends WatFacBaseFragment implements WidgetListener {

    /**
     * Ids of the photos passed to setPic. While this is null, generateFormRecord reports no
     * deletions.
     */
    private ArrayList<String> mOnlinePhotos;
    private boolean isOfflineSubmit;
    /**
     * Working list rebuilt by each generateFormRecord call. It starts as a copy of mOnlinePhotos
     * and ends holding only the ids no longer present in the record's files, and getAllPhotoIds
     * hands out this same list.
     */
    ArrayList<String> currentPhotos = new ArrayList<>();

    /**
     * The bundle must be non-null, because the form state is written into it under
     * EXTRA_FORM_STATE and the same bundle becomes the fragment arguments.
     */
    public static FormSiteWatFacFragment newInstance(int formState, Bundle bundle) {
        FormSiteWatFacFragment fragment = new FormSiteWatFacFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The flag is copied once here, so later changes in OfflineSubmitManager are not seen by
        // this fragment.
        isOfflineSubmit= OfflineSubmitManager.getInstance().isOfflineSubmit();
        // The form code does not depend on the arguments, and a fresh FormRecord carrying it
        // replaces whatever mRecord held.
        mFormCode = "FORM_WATFAC_INFO2";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Because this fragment registers as widget listener only after super.onFormLoaded,
        // onValueChange receives no changes made before this point. The host is then told the form
        // is ready, but only when it is a WatFacTableActivity.
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if(activity instanceof WatFacTableActivity){
            ((WatFacTableActivity) activity).formReadly();
        }

    }

    /**
     * Each call replaces mOnlinePhotos with the ids of fileList, so only the latest batch counts
     * for deletion tracking. The beans themselves are handed to the fileList picker widget.
     */
    @Override
    public void setPic(ArrayList<FileBean> fileList){
        //照片控件的赋值
        mOnlinePhotos = new ArrayList<>();
        for (FileBean fileBean : fileList) {
            mOnlinePhotos.add(fileBean.getId());
        }
        NewAGImagePicker imagePicker = (NewAGImagePicker) mFormPresenter.getWidget("fileList").getView();
        imagePicker.addImages(fileList);

    }


    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        Map<String,String> mapAll = formRecord.getValues();
        Map<String, List<FileBean>> files = formRecord.getFiles();//照片

        //把在线拿到的照片id集合与当前formRecord中files的照片id进行对比，
        //files中没有保留的id拼接到deleteId中，最后把deleteId加到mapAll中。
        String deleteId = "";
        // Worked example: online ids are [a, b, c] and the record's files keep a and c. Removing a
        // and c from the copy leaves [b], so deleteId becomes "b". If only a were kept, the result
        // would be "b,c".
        currentPhotos.clear();
        if (mOnlinePhotos != null) {
            currentPhotos.addAll(mOnlinePhotos);
        }

        if (currentPhotos != null && currentPhotos.size() > 0) {
            // Every file list in the record is scanned, whatever its key, so a kept photo under
            // any entry counts as retained.
            Iterator<Map.Entry<String, List<FileBean>>> it = files.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<FileBean>> entry = it.next();
                List<FileBean> fileBeanList = entry.getValue();
                for (FileBean fileBean : fileBeanList) {
                    for (int i = 0; i < currentPhotos.size(); i++) {
                        if (TextUtils.equals(currentPhotos.get(i), fileBean.getId())) {
                            currentPhotos.remove(i);
                        }
                    }
                }
            }

            // Joins the remaining ids with commas and no trailing separator.
            StringBuilder builder = new StringBuilder();
            if (currentPhotos.size() > 0) {
                for (int i = 0; i < currentPhotos.size(); i++) {
                    builder.append(currentPhotos.get(i));
                    if (i != currentPhotos.size() - 1) {
                        builder.append(",");
                    }
                }
                deleteId = builder.toString();
            }

        }
        // deletePhotoId is put only when something was removed, so an unchanged photo set leaves
        // the key out of the values.
        if(!TextUtils.isEmpty(deleteId)){
            mapAll.put("deletePhotoId",  deleteId);
        }
        MapUtil.removeMapEmptyValue(mapAll);

        return formRecord;
    }


    /**
     * Returns the live currentPhotos list, not a copy. It is empty before the first
     * generateFormRecord call, and afterwards it holds the ids that call found removed.
     */
    public List<String> getAllPhotoIds() {
        return currentPhotos;
    }



    /**
     * 设置二维表数据到对应控件上
     */
    @Override
    public void setData(Map<String, Object> data) {

        // Keys with no matching widget and null values are skipped. Every other value is written
        // as its String.valueOf text.
        Iterator<Map.Entry<String, Object>> iterators = data.entrySet().iterator();
        Map.Entry<String, Object> entry;
        while (iterators.hasNext()) {
            entry = iterators.next();
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null) {
                if(entry.getValue() ==null){
                    continue;
                }
                // The fileList entry is not written as a value, since photos arrive through
                // setPic. This fragment is only attached as the picker's remove listener.
                if(entry.getKey().equals("fileList")){//回显单独处理

                    if (widget.getView() instanceof NewAGImagePicker)
                    {
                        ((NewAGImagePicker)widget.getView()).setOnImagePickerRemoveListener(this);
                    }

                }else{
                    widget.setValue(String.valueOf(entry.getValue()));
                }

            }
        }
        // Runs after every entry has been applied, so dzckqDt visibility follows dzckq's final
        // value whatever order the map yielded its entries in.
        NewAGHelpInfoCheck dzckqWidget =  (NewAGHelpInfoCheck)mFormPresenter.getWidget("dzckq").getView();
        if(dzckqWidget.getValue().contains("99999")){
            saveWidgetVisible("dzckqDt",true);
        }else{
            saveWidgetVisible("dzckqDt",false);
        }

    }


    /**
     * Dispatches on the changed widget's element code. Changes from any other widget cause nothing
     * beyond the dzzhyh widget lookup at the top.
     */
    @Override
    public void onValueChange(BaseFormWidget view, Object value, @Nullable Object oldValue, boolean loadData) {
        String elementCode=view.getElement().getElementCode();
        NewAGMultiCheck dzzhyhWidget= (NewAGMultiCheck) mFormPresenter.getWidget("dzzhyh").getView();

        if("jgxs".equals(elementCode)){
            //“其他”联动项
            String jgxs = value.toString();
            // Any choice other than 其他 also clears qtjgxs, so the hidden field keeps no earlier
            // text.
            if ("其他".equals(jgxs)) {
                saveWidgetVisible("qtjgxs",true);
            } else {
                saveWidgetVisible("qtjgxs",false);
                mFormPresenter.getWidget("qtjgxs").setValue("");//把其他值清空
            }
        }else if("dzzhyh".equals(elementCode)){
            // Together these branches keep 无明显异常 mutually exclusive with every other option. For
            // example, with 无明显异常 selected, picking a hazard leaves only that hazard. Picking
            // further hazards when 无明显异常 is absent leaves the selection untouched.
            List<String> list=dzzhyhWidget.getPopuWindow().getSelectedItems();
            if(value.toString().equals("无明显异常")){//如果选择无明显异常，其他的选择都清掉，无明显异常置为选中
                dzzhyhWidget.getPopuWindow().clearSelection();
                ArrayList<String> listnew=new ArrayList<>();
                listnew.add("无明显异常");
                dzzhyhWidget.getPopuWindow().setSelectedItems(listnew);
                dzzhyhWidget.getPopuWindow().dismiss();
            }else if(list.contains("无明显异常")){//如果选择有明显异常，且上次选择中含有无明显异常，就置为有明显异常为选中
                dzzhyhWidget.getPopuWindow().clearSelection();
                ArrayList<String> listnew=new ArrayList<>();
                listnew.add(value.toString());
                dzzhyhWidget.getPopuWindow().setSelectedItems(listnew);
            }
        }else if("dzckq".equals(elementCode)){
            // dzckqDt is shown only when the value is 无法查明 and loadData is true. Any other
            // combination hides it.
            if(value.toString().equals("无法查明")&&loadData){
                saveWidgetVisible("dzckqDt",true);
            }else {
                saveWidgetVisible("dzckqDt",false);
            }

        }

    }


    /**
     * Attaches help text to six widgets by element code, and any widget missing from the form is
     * skipped. The jgxs, sfmxsj and dzckq views are cast to NewAGHelpInfoCheck, and the others to
     * NewAGMultiCheck.
     */
    private void formWidgetHelpInfo() {
        BaseFormWidget widget = mFormPresenter.getWidget("jgxs");
        if (widget != null) {
            NewAGHelpInfoCheck widgetView = (NewAGHelpInfoCheck) widget.getView();
            widgetView.showHelpInfo(true, "机修间、加药间等无地下室的生产用房勾选地上式，泵房及半埋于地下的水池勾选半地下式，全埋于地下的水池勾选地下式（单选)", false);
        }

        widget = mFormPresenter.getWidget("wgjc");
        if (widget != null) {
            NewAGMultiCheck widgetView = (NewAGMultiCheck) widget.getView();
            widgetView.showHelpInfo(true, "检查建（构）物外露部分是否存在钢筋外露、明显裂缝或其他不良的情况，若无以上情况可选“无明显异常”（可多选）", false);
        }

        widget = mFormPresenter.getWidget("sfmxsj");
        if (widget != null) {
            NewAGHelpInfoCheck widgetView = (NewAGHelpInfoCheck) widget.getView();
            widgetView.showHelpInfo(true, "检查建（构）筑物周围是否出现肉眼可见的建筑物沉降、倾斜等情况", false);
        }

        widget = mFormPresenter.getWidget("gjgcf");
        if (widget != null) {
            NewAGMultiCheck widgetView = (NewAGMultiCheck) widget.getView();
            widgetView.showHelpInfo(true, "若发现钢结构厂房构件出现扭曲及变形，主刚架及螺栓出现明显锈蚀状况，勾选对应选项。若无以上情况，可选“无明显异常”（可多选）", false);
        }

        widget = mFormPresenter.getWidget("dzzhyh");
        if (widget != null) {
            NewAGMultiCheck widgetView = (NewAGMultiCheck) widget.getView();
            widgetView.showHelpInfo(true, "靠近山坡的厂区存在山体滑坡、崩落隐患；靠近河道、低洼地带修建的厂区存在洪水冲刷隐患；修建于边坡上的厂区存在边坡垮塌的隐患；若无以上隐患，可选“无明显异常”（可多选）", false);
        }

        widget = mFormPresenter.getWidget("dzckq");
        if (widget != null) {
            NewAGHelpInfoCheck widgetView = (NewAGHelpInfoCheck) widget.getView();
            widgetView.showHelpInfo(true, "调查周边是否存在煤矿、铁矿、油井等可能导致地质采空区的安全隐患", false);
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
