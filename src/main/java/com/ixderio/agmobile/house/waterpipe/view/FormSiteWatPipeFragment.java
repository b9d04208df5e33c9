/*
 * Runs an inspection form for a water pipe, using form code FORM_WATPIPE_INFO2 on top of
 * WatPipeBaseFragment, and registers itself as the form's widget listener once the form loads.
 * setData fills widgets from a loaded map and then works out which dependent fields are visible.
 * onValueChange keeps those dependencies in step: a free-text field follows the "其他" choice, a
 * detail field follows a user's "无法查明", and "无明显异常" excludes every other choice in two
 * multi-checks. setPic stores the ids of online photos, and generateFormRecord compares them with
 * the record's files so that getAllPhotoIds yields the ids the user removed. In offline mode the
 * photo picker refuses to delete images that have no local file.
 */
package com.ixderio.agmobile.house.waterpipe.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.NewAGHelpInfoCheck;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 险情排查
 */
public class FormSiteWatPipeFragment extends WatPipeBaseFragment implements WidgetListener {
    /**
     * Holds the ids of online photos that are no longer in the record. Each generateFormRecord
     * call refills it when online photos exist, and getAllPhotoIds returns it as is.
     */
    ArrayList<String> currentPhotos = new ArrayList<>();
    /**
     * Ids of the photos passed to setPic. While this is null or empty, generateFormRecord leaves
     * currentPhotos untouched.
     */
    private ArrayList<String> mOnlinePhotos;
    public FormSiteWatPipeFragment() {
    }


    /**
     * args must be non-null, because the form state is written into it before it becomes the
     * fragment's arguments.
     */
    public static FormSiteWatPipeFragment newInstance(int formState,Bundle args) {
        FormSiteWatPipeFragment fragment = new FormSiteWatPipeFragment();
        args.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Read once in initArguments. Together with HouseUrlManager.OFFLINE it decides whether the
     * photo picker guards deletions.
     */
    private boolean isOfflineSubmit;
    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_WATPIPE_INFO2";
        // Each initArguments call starts from a new empty record tagged with this form code.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registering after the form is built sends every later widget change to onValueChange.
        mFormPresenter.addWidgetListener(this);

        FragmentActivity activity = getActivity();
        // Only the pipe table activity is told that the form is ready; any other host gets no
        // notice.
        if (activity instanceof WatPipeTableActivity) {
            ((WatPipeTableActivity) activity).formReadly();
        }

        if(HouseUrlManager.OFFLINE || isOfflineSubmit){
            final NewAGImagePicker photosfile = (NewAGImagePicker) mFormPresenter.getWidget("photosfile").getView();
            photosfile.setOnImagePickerRemoveListener(new AGImagePicker.OnImagePickerRemoveListener() {
                @Override
                public void onDeleteButtonClick(View view, int position, String path, ArrayList<String> allPhotosUrl) {
                    // A path with no file on disk is treated as a placeholder and kept. Only
                    // images backed by an existing local file can be removed.
                    File file = new File(path);
                    if (!file.exists()){
                        ToastUtils.show("不可删除占位图");
                    }else {
                        photosfile.removeImage(position);
                    }
                }
            });
        }

    }

    @Override
    public void setPic(ArrayList<FileBean> mFileInfoList) {
        // A new list is made on each call, so a second setPic replaces the earlier ids instead of
        // adding to them.
        mOnlinePhotos = new ArrayList<>();
        for (FileBean fileBean : mFileInfoList) {
            mOnlinePhotos.add(fileBean.getId());
        }
        ((NewAGImagePicker) mFormPresenter.getWidget("photosfile").getView()).addImages(mFileInfoList);

    }


    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> values = formRecord.getValues();
        Map<String, List<FileBean>> files = formRecord.getFiles();
        //只保留已经被删除的在线照片的id
        if (mOnlinePhotos != null && mOnlinePhotos.size()>0){
            // Starts from a copy of all online ids and drops each id still found among the
            // record's files in any key. For example, online a, b, c with only b still attached
            // leaves a and c.
            currentPhotos.clear();
            currentPhotos.addAll(mOnlinePhotos);
            if (currentPhotos != null && currentPhotos.size()>0){
                for (Map.Entry<String,List<FileBean>> entry : files.entrySet())
                {
                    List<FileBean> value = entry.getValue();
                    for (FileBean f : value) {
                        for (int i = 0; i < currentPhotos.size(); ++i) {
                            if (TextUtils.equals(currentPhotos.get(i),f.getId())){
                                currentPhotos.remove(i);
                            }
                        }

                    }
                }
            }
        }

        // Empty entries are stripped from the values only after the photo pass, just before the
        // record is returned.
        MapUtil.removeMapEmptyValue(values);
        return formRecord;
    }

    /**
     * Returns the field itself, not a copy, so it holds whatever the last generateFormRecord left
     * in it.
     */
    public List<String> getAllPhotoIds() {
        return currentPhotos;
    }

    /**
     * 设置部件的值和显示隐藏状态
     *
     * @param data
     */
    @Override
    public void setData(Map<String, Object> data) {
        // Some branches of the wgjc change handler blank qtwgjc. Its value is therefore set aside
        // and written only after every other widget is filled.
        String qtwgjc = "";
        // dzckqDt is held back the same way, since the dzckq handler clears it on changes made by code.
        String dzckqDt = "";
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (TextUtils.equals("dzckqDt", entry.getKey()) && entry.getValue() != null) {
                dzckqDt = entry.getValue().toString();
                continue;
            }
            //给其他说明设置值
            if (TextUtils.equals("qtwgjc", entry.getKey()) && entry.getValue() != null) {
                qtwgjc = entry.getValue().toString();
                continue;
            }

            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            // Keys with no matching widget, and null values, are skipped. Any other value is
            // written as its string form.
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }

        //给其他说明设置值
        if (StringUtil.isNotNull(qtwgjc)) {
            BaseFormWidget widget = mFormPresenter.getWidget("qtwgjc");
            if (widget != null) {
                widget.setValue(qtwgjc);
            }
        }

        if (StringUtil.isNotNull(dzckqDt)) {
            BaseFormWidget widget = mFormPresenter.getWidget("dzckqDt");
            if (widget != null) {
                widget.setValue(dzckqDt);
            }
        }


        //管线外露部分明显异常
        if (((NewAGMultiCheck) mFormPresenter.getWidget("wgjc").getView()).getPopuWindow().getSelectedItems().contains("其他")) {
            // Visibility is recomputed from the restored selection: qtwgjc is shown only when the
            // wgjc selection includes 其他.
            saveWidgetVisible("qtwgjc", true);
        } else {
            saveWidgetVisible("qtwgjc", false);
        }

        //地质采空区
        if (((NewAGHelpInfoCheck) mFormPresenter.getWidget("dzckq").getView()).getValue().contains("99999")) {
            // dzckqDt is shown again here when the dzckq value contains 99999, even though the
            // change handler hid it while the map was being loaded.
            saveWidgetVisible("dzckqDt", true);
        } else {
            saveWidgetVisible("dzckqDt", false);
        }

        //敷设方式

        NewAGMultiCheck fsfs = (NewAGMultiCheck) mFormPresenter.getWidget("fsfs").getView();
        // On load, the red tag depends on the fsfs value being exactly 2. onValueChange instead
        // looks for 明装 in the new value.
        if (fsfs != null) {
            fsfs.setRedtagText(StringUtil.isTwoStringEqual(String.valueOf(fsfs.getValue()), "2") ? "当敷设方式为明装时,应拍摄管线照片" : "");
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object newValue, @Nullable Object oldValue, boolean byUser) {
        // Both multi-check views are fetched on every change, so the form must contain wgjc and
        // dzzhyh widgets whichever widget fired.
        String widgetEleCode = widget.getElement().getElementCode();

        //管线外露部分明显异常 处理
        final NewAGMultiCheck wgjc = (NewAGMultiCheck) mFormPresenter.getWidget("wgjc").getView();
        //地质灾害隐患 处理
        final NewAGMultiCheck dzzhyh = (NewAGMultiCheck) mFormPresenter.getWidget("dzzhyh").getView();
        if ("wgjc".equals(widgetEleCode)) {
            //管线外露部分明显异常
            final List<String> selectedItems = wgjc.getPopuWindow().getSelectedItems();
            // qtwgjc stays visible only while 其他 is selected. Hiding it also blanks its value, so
            // no stale text is submitted.
            if (!selectedItems.contains("其他")) {
                saveWidgetVisible("qtwgjc", false);
                mFormPresenter.getWidget("qtwgjc").setValue("");
            } else {
                saveWidgetVisible("qtwgjc", true);
            }


            // newValue is treated as the item just clicked. Choosing 无明显异常 makes it the only
            // selection and closes the popup. Choosing another item while 无明显异常 is selected
            // replaces the selection with that item, e.g. [无明显异常] then 明显锈蚀 gives [明显锈蚀].
            if (newValue.toString().equals("无明显异常")) {
                //主要解决点击无明显异常之后，立马将已选中的项取消选中状态
                wgjc.getPopuWindow().clearSelection();
                ArrayList<String> newSelection = new ArrayList<>();
                newSelection.add("无明显异常");
                wgjc.getPopuWindow().setSelectedItems(newSelection);
                saveWidgetVisible("qtwgjc", false);
                mFormPresenter.getWidget("qtwgjc").setValue("");
                wgjc.getPopuWindow().dismiss();

            } else if (selectedItems.contains("无明显异常")) {
                wgjc.getPopuWindow().clearSelection();
                ArrayList<String> newSelection = new ArrayList<>();
                newSelection.add(newValue.toString());
                wgjc.getPopuWindow().setSelectedItems(newSelection);
            }
        }
        // The same exclusive rule for 无明显异常 applies to dzzhyh, which has no dependent text field.
        if ("dzzhyh".equals(widgetEleCode)) {
            //地质灾害隐患
            final List<String> items = dzzhyh.getPopuWindow().getSelectedItems();
            if (newValue.toString().equals("无明显异常")) {
                dzzhyh.getPopuWindow().clearSelection();
                ArrayList<String> newSelection = new ArrayList<>();
                newSelection.add("无明显异常");
                dzzhyh.getPopuWindow().setSelectedItems(newSelection);
                dzzhyh.getPopuWindow().dismiss();
            } else if (items.contains("无明显异常")) {
                dzzhyh.getPopuWindow().clearSelection();
                ArrayList<String> newSelection = new ArrayList<>();
                newSelection.add(newValue.toString());
                dzzhyh.getPopuWindow().setSelectedItems(newSelection);
            }

        } else if (widgetEleCode.equals("fsfs")) {
            // This branch is reached only when the changed widget is not dzzhyh.
            NewAGMultiCheck fsfs = (NewAGMultiCheck) widget.getView();
            String value = newValue.toString();
            // The red tag appears when the new value contains 明装 and the widget's stored value is
            // non-empty. For example, 直埋、明装 shows it and 直埋 clears it.
            if (!value.contains("明装")) {
                fsfs.setRedtagText("");
            } else {
                String fs = String.valueOf(widget.getValue());
                boolean isNullStr = StringUtil.isEmpty(fs);
                fsfs.setRedtagText(isNullStr ? "" : "当敷设方式为明装时,应拍摄管线照片");
            }
            // wgjc is shown for any non-empty value other than exactly 直埋, so 直埋、明装 keeps it
            // visible. Otherwise it is hidden and cleared, which also blanks its answers.
            if (!value.equals("直埋") && !StringUtil.isNull(value)) {
                mFormPresenter.getWidget("wgjc").setVisible(true);
            }else {
                mFormPresenter.getWidget("wgjc").setVisible(false);
                mFormPresenter.setWidgetValue("wgjc", "");
            }

        }

        if ("dzckq".equals(widgetEleCode)) {
            // Only a user's choice of 无法查明 reveals dzckqDt. Any change made by code, such as
            // during setData, hides and empties it.
            if (newValue.toString().equals("无法查明") && byUser) {
                saveWidgetVisible("dzckqDt", true);
            } else {
                saveWidgetVisible("dzckqDt", false);
                mFormPresenter.setWidgetValue("dzckqDt", "");
            }
        }


    }

    /**
     * 险情点核查帮助信息
     */
    private void formWidgetHelpInfo() {

        // Attaches fixed help texts to fsfs, wgjc, dzzhyh and dzckq. Each widget is skipped when
        // the form lacks it, and the texts explain when to pick each option.
        BaseFormWidget fsfs = mFormPresenter.getWidget("fsfs");
        if (fsfs != null) {
            NewAGHelpInfoCheck agHelpInfoCheck = (NewAGHelpInfoCheck) fsfs.getView();
            agHelpInfoCheck.showHelpInfo(true, "敷设方式分为直埋和明装，直接埋于地下的管线属于直埋管线，"
                    + "架空管线和地下管廊中的管线均属于明装管线，若一条管线中既有直埋段又有明装段，则选择第三项“直埋、明装”", false);
        }


        BaseFormWidget wgjc = mFormPresenter.getWidget("wgjc");
        if (wgjc != null) {
            NewAGMultiCheck agHelpInfoCheck = (NewAGMultiCheck) wgjc.getView();
            agHelpInfoCheck.showHelpInfo(true, "检查明装管线外露部分是否存在明显变形、明显锈蚀、支架破损、管道破坏和其他" +
                    "不良的情况，若无以上情况可选“无明显异常”（可多选）", false);
        }

        BaseFormWidget dzzhyh = mFormPresenter.getWidget("dzzhyh");
        if (dzzhyh != null) {
            NewAGMultiCheck agHelpInfoCheck = (NewAGMultiCheck) dzzhyh.getView();
            agHelpInfoCheck.showHelpInfo(true, "靠近山坡敷设的管线存在山体滑坡、崩落隐患；" +
                    "靠近河道敷设的管线存在洪水冲刷隐患；敷设于边坡上的管线存在边坡垮塌的隐患；" +
                    "若无以上隐患，可选“无明显异常”（可多选）", false);
        }

        BaseFormWidget dzckq = mFormPresenter.getWidget("dzckq");
        if (dzckq != null) {
            NewAGHelpInfoCheck agHelpInfoCheck = (NewAGHelpInfoCheck) dzckq.getView();
            agHelpInfoCheck.showHelpInfo(true, "调查管道沿线是否存在煤矿、铁矿、油井等可能导致地质采空区的" +
                    "安全隐患", false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing beyond the base class handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroyView() {
        // Adds nothing beyond the base class teardown.
        super.onDestroyView();
    }
}
