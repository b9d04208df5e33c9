/*
 * Runs the form with code FORM_BRIDGE_INFO3. initArguments prepares the record and reads the
 * offline-submit flag. onFormLoaded attaches the widget listener and, in offline mode, a delete
 * guard on the photosfile picker. setPic shows the initial photos and records their ids in
 * mOnlinePhotos. generateFormRecord compares those ids with the files being submitted and reports
 * the missing ones as deletePhotoId, and onValueChange keeps "无" exclusive in the cztqqbldz
 * multi-select.
 */
package com.ixderio.agmobile.house.bridge.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.common.common.form.NewAGEditField;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FormOtherBridgeFragment extends BridgeBaseFragment implements WidgetListener{

    /**
     * Stores the state in the caller's bundle under EXTRA_FORM_STATE and uses that bundle as the
     * arguments, so the bundle must be non-null and is modified.
     */
    public static FormOtherBridgeFragment newInstance(int state, Bundle bundle) {
        FormOtherBridgeFragment fragment = new FormOtherBridgeFragment();
        bundle.putInt(EXTRA_FORM_STATE, state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments(){
        super.initArguments();
        // onFormLoaded reads this flag, together with HouseUrlManager.OFFLINE, to decide whether
        // to install the photo delete guard.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();// 判断是否是离线提交
        mFormCode = "FORM_BRIDGE_INFO3";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded(){
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        FragmentActivity parentAtivity = getActivity();
        if (parentAtivity instanceof BridgeTableActivity) {
            ((BridgeTableActivity) parentAtivity).formReadly();
        }
        if (HouseUrlManager.OFFLINE || isOfflineSubmit) {//离线提交时添加删除时对离线占位图的判断
            final NewAGImagePicker photosfileWidgetView = (NewAGImagePicker) mFormPresenter.getWidget("photosfile").getView();
            photosfileWidgetView.setOnImagePickerRemoveListener(new AGImagePicker.OnImagePickerRemoveListener() {
                @Override
                public void onDeleteButtonClick(View camera, int position, String imagePath, ArrayList<String> paths) {
                    // A path that is not an existing file is treated as a placeholder: pressing
                    // delete on it only shows a toast, while a real file is removed at its
                    // position.
                    if(!(new File(imagePath).exists())){
                        ToastUtils.show("不可删除占位图");
                    }else{
                        photosfileWidgetView.removeImage(position);
                    }
                }
            });
        }

    }

    /**
     * 给单项控制指标控件添加帮助说明
     */
    private void formWidgetHelpInfo() {
        // Attaches the help text only when the qldxkzzb widget exists; the cast expects a
        // NewAGEditField view.
        BaseFormWidget jcsjWidget = mFormPresenter.getWidget("qldxkzzb");
        if(jcsjWidget!=null){
            ((NewAGEditField) jcsjWidget.getView()).showHelpInfo(true,"通过现场调查检测，明确桥梁是否存在《城市桥梁养护技术标准》(CJJ 99-2017)、《公路桥梁技术状况评定标准》（JTG/T H21-2011）中规定的桥梁单项控制指标。", false);
        }
    }
    /**
     * Replaces mOnlinePhotos with the ids of files, so a second call forgets the earlier ids. The
     * same files are then added to the photosfile picker, and files must be non-null.
     */
    public void setPic(ArrayList<FileBean> files) {
        mOnlinePhotos = new ArrayList<>();
        for (FileBean bean : files){
            mOnlinePhotos.add(bean.getId());//把初始状态图片id 存在集合mOnlinePhotos中
        }
        NewAGImagePicker photosfileWidgetView = (NewAGImagePicker) mFormPresenter.getWidget("photosfile").getView();
        photosfileWidgetView.addImages(files);
    }

    /**
     * Stays null until setPic runs; while it is null or empty, generateFormRecord adds no
     * deletePhotoId.
     */
    private ArrayList<String> mOnlinePhotos;//在线模式时，存初始照片Id
    private boolean isOfflineSubmit;
    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        Map<String, List<FileBean>> files = record.getFiles();

        /**
         * 对删除的初始图片进行处理，当提交数据时，把删除的初始状态图片id传递到后台
         * 在线模式时，比较上传图片和原始图片
         * 文件在原始图片集合mOnlinePhotos中，则将其移出集合mOnlinePhotos
         * 如果提交记录中没有原始图片的id，说明在上传时删除了，
         * 把删除的原始图片id传到后台
         */
        String imageValue = "";
        if (mOnlinePhotos != null && mOnlinePhotos.size() > 0) {
            // A copy, so ids kept by this call stay tracked for a later call.
            ArrayList<String> mOnlinePhotos = new ArrayList<>(this.mOnlinePhotos);
            // Ids from every file list in the record are compared. For example, mOnlinePhotos [a,
            // b, c] with submitted files holding only b leaves the copy as [a, c], which gives
            // deletePhotoId "a,c".
            for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
                for (FileBean image : entry.getValue()) {
                    for (int i = 0; i < mOnlinePhotos.size(); i++) {
                        if (TextUtils.equals(mOnlinePhotos.get(i), image.getId())) {
                            // Matched ids are removed from the copy, which then holds only the
                            // unmatched ids.
                            mOnlinePhotos.remove(i);
                        }
                    }
                }
            }
            //获取被删除的原始id
            if (mOnlinePhotos.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < mOnlinePhotos.size(); i++) {
                    sb.append(mOnlinePhotos.get(i));
                    if (i != mOnlinePhotos.size() - 1) {
                        sb.append(",");
                    }
                }
                imageValue = sb.toString();
            }
        }
        // When every initial photo is still being submitted, imageValue stays "" and no
        // deletePhotoId key is added.
        if (!TextUtils.isEmpty(imageValue)) {
            values.put("deletePhotoId", imageValue);
        }
        return record;
    }

    @Override
    public void setData(Map<String, Object> vals) {
        // Sets each widget named by a key to the String.valueOf text of its non-null value; keys
        // with no widget are skipped and no value is converted.
        for (Map.Entry<String, Object> entry : vals.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget customerWidget, Object newValue, @Nullable Object oldValue, boolean userInput) {
        // 多选框选中“无”时只保留该项；已选“无”时再选其他项则清除“无”。
        if (customerWidget.getElement().getElementCode().equals("cztqqbldz")) {
            NewAGMultiCheck widgetView = (NewAGMultiCheck) mFormPresenter.getWidget("cztqqbldz").getView();
            // newValue must be non-null because its toString is compared. For example, {A} plus
            // "无" becomes {无} and the popup closes, while {无} plus A becomes {A}.
            if (widgetView != null && newValue.toString().equals("无")) {
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add("无");
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
                widgetView.getPopuWindow().dismiss();
            } else if (widgetView != null && widgetView.getPopuWindow().getSelectedItems().contains("无")) {
                widgetView.getPopuWindow().clearSelection();
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add(newValue.toString());
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request codes are handled here; results go to the base class only.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Unlike the construction form, nothing is registered with EventBus, so only the base
        // class cleanup runs.
        super.onDestroyView();
    }


}
