/*
 * Fragment for the HN_FORM_COUNTER_CHECK_CIYI form, built around three signature widgets, a photo
 * picker and three review widgets. Which of these are shown or can be signed depends on checkType
 * and the role flags in UserConstant. initArguments creates the record, and onFormLoaded then
 * looks up and configures the widgets. setQzStatus, setSjchData and getFiles use the widget fields
 * without null checks, so they need onFormLoaded to have run first. Server-side files are recorded
 * by setPhotoFiles and the setXxxQZPic methods, and generateFormRecord puts the ids no longer on
 * the form into deleteId. New signatures come back from SignatureActivity through
 * onActivityResult.
 */
package com.ixderio.agmobile.house.danger.view.countercheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.danger.bean.DangerInfoBean;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.signature.ReviewInfoWidget;
import com.ixderio.common.common.view.signature.ReviewInfoWidget2;
import com.ixderio.common.common.view.signature.SignatureActivity;
import com.ixderio.common.common.view.signature.SignatureWidget;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as a WidgetListener in onFormLoaded, but onValueChange here does nothing, so
 * value changes trigger no extra work in this form.
 */
public class CityInfoFragment extends DangerBaseFormFragment implements WidgetListener{
    /**
     * Each code is given both to startActivityForResult and to the matching SignatureWidget, so
     * onActivityResult can route a returned signature to the widget that asked for it. The three
     * values must stay distinct.
     */
    public static final int ZLFCY_REQUST_CODE = 6101;
    public static final int RHZYJSY_REQUEST_CODE = 6102;
    public static final int RHFCY_REQUEST_CODE = 6103;
    /**
     * Picker bound to the photoFile element in onFormLoaded; getFiles reads it under the
     * photoSjchFile key.
     */
    private NewAGImagePicker rhPhotoFileWidget;
    /**
     * Bound in onFormLoaded to zlfcyQzFile, zyjsyQzFile and rhfcyQzFile respectively, and null
     * before that.
     */
    private SignatureWidget signatureWidget1;
    private SignatureWidget signatureWidget2;
    private SignatureWidget signatureWidget3;
    /**
     * Ids of server-side photos and signatures, added through setPhotoFiles and the setXxxQZPic
     * methods without duplicates. generateFormRecord works on a copy, so the list is kept across
     * saves.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();

    /**
     * Bound to zlfcyYj, rhfcyYj and zjYj in onFormLoaded and filled by setSjchData.
     */
    private ReviewInfoWidget2 reviewInfoWidget_fcyYj;
    private ReviewInfoWidget reviewInfoWidget_rhfcyYj;
    private ReviewInfoWidget reviewInfoWidget_zyjsyYj;

    /**
     * Only 0 and 1 are handled specially; any other value skips the checkType branches in
     * setQzStatus, setCheckTypeVisiable and getFiles.
     */
    int checkType = -1;

    /**
     * The form state is written into the caller's own extras Bundle, which then becomes the
     * arguments, so extras must not be null.
     */
    public static CityInfoFragment newInstance(int formState, Bundle extras) {
        CityInfoFragment fragment = new CityInfoFragment();
        extras.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Set after super.initArguments(), so it replaces any form code the base class set, and is
        // then copied into the new FormRecord.
        mFormCode = "HN_FORM_COUNTER_CHECK_CIYI";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        // Bundle.getInt returns 0 when the key is absent, so a missing argument gives checkType 0,
        // not the field's initial -1.
        checkType = getArguments().getInt("EXTRA_COUNTERCHECK_TYPE");
        // 初始化form
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    private int _formState = 3;

    @Override
    protected void onFormLoaded() {
        // Registers this fragment so the presenter calls onValueChange for this form's widgets.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        // The cast assumes zlfcyQzFile renders as a SignatureWidget; any other view type throws
        // ClassCastException here.
        signatureWidget1 = (SignatureWidget) mFormPresenter.getWidget("zlfcyQzFile").getView();
        signatureWidget1.setRequestCode(ZLFCY_REQUST_CODE);
        signatureWidget1.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the fragment, not the activity, so the result comes back to this
                // fragment's onActivityResult with ZLFCY_REQUST_CODE.
                startActivityForResult(new Intent(getActivity(), SignatureActivity.class), ZLFCY_REQUST_CODE);
            }
        });
        //专业技术员
        signatureWidget2 = (SignatureWidget) mFormPresenter.getWidget("zyjsyQzFile").getView();
        signatureWidget2.setRequestCode(RHZYJSY_REQUEST_CODE);
        signatureWidget2.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SignatureActivity.class), RHZYJSY_REQUEST_CODE);
            }
        });
        //抽核员
        signatureWidget3 = (SignatureWidget) mFormPresenter.getWidget("rhfcyQzFile").getView();
        signatureWidget3.setRequestCode(RHFCY_REQUEST_CODE);
        signatureWidget3.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SignatureActivity.class), RHFCY_REQUEST_CODE);
            }
        });
        rhPhotoFileWidget = (NewAGImagePicker) mFormPresenter.getWidget("photoFile").getView();

        // zlfcyYj uses ReviewInfoWidget2, while the other two review elements use ReviewInfoWidget
        // and are configured through its setters.
        reviewInfoWidget_fcyYj = (ReviewInfoWidget2) mFormPresenter.getWidget("zlfcyYj").getView();
        reviewInfoWidget_fcyYj.setTagTvVisiable(false);
        reviewInfoWidget_fcyYj.setJudgeVisiable(false);
        reviewInfoWidget_fcyYj.setTitleVisiable(true);

        reviewInfoWidget_rhfcyYj = (ReviewInfoWidget) mFormPresenter.getWidget("rhfcyYj").getView();
        reviewInfoWidget_rhfcyYj.setTagTv("抽核员检核信息");
        reviewInfoWidget_rhfcyYj.setJudgeVisiable(false);
        reviewInfoWidget_rhfcyYj.setTitleVisiable(true);


        reviewInfoWidget_zyjsyYj = (ReviewInfoWidget) mFormPresenter.getWidget("zjYj").getView();

        reviewInfoWidget_zyjsyYj.setReviewStatusTitle("检核结论：");
        reviewInfoWidget_zyjsyYj.setJudgeVisiable(false);
        reviewInfoWidget_zyjsyYj.setTitleVisiable(true);

        // Both calls use the widget fields assigned above, so they must stay after the lookups.
        setQzStatus();
        setCheckTypeVisiable(checkType);

        super.onFormLoaded();
    }


    /**
     * Only marks initFormData; the entries in data are not written to widgets by this method.
     */
    @Override
    public void setData(Map<String, Object> data) {
        for (Map.Entry<String, Object> item : data.entrySet()) {
        }

        initFormData=true;
    }

    /**
     * 设置签名状态
     */
    public void setQzStatus() {
        // isSpotChecker is tested first, so a user with both flags is handled as a spot checker.
        // Spot checker with checkType 0: widget1 on, widgets 2 and 3 off. With checkType 1:
        // widget3 on, widgets 1 and 2 off. With any other checkType only widget2 is switched off,
        // and widgets 1 and 3 keep their earlier state.
        if (UserConstant.isSpotChecker) {
            if (checkType == 0) {
                signatureWidget1.canSign(true);
                signatureWidget1.setDeleteVisiable(true);
                signatureWidget3.canSign(false);
                signatureWidget3.setDeleteVisiable(false);
            }
            signatureWidget2.canSign(false);
            signatureWidget2.setDeleteVisiable(false);
            if (checkType == 1) {
                signatureWidget1.canSign(false);
                signatureWidget1.setDeleteVisiable(false);

                signatureWidget3.canSign(true);
                signatureWidget3.setDeleteVisiable(true);
            }
        } else if (UserConstant.isDangerExperts) {
            signatureWidget1.canSign(false);
            signatureWidget1.setDeleteVisiable(false);

            signatureWidget2.canSign(true);
            signatureWidget2.setDeleteVisiable(true);

            signatureWidget3.canSign(false);
            signatureWidget3.setDeleteVisiable(false);
        } else {
            signatureWidget1.canSign(false);
            signatureWidget1.setDeleteVisiable(false);

            signatureWidget2.canSign(false);
            signatureWidget2.setDeleteVisiable(false);

            signatureWidget3.canSign(false);
            signatureWidget3.setDeleteVisiable(false);
        }
    }

    /**
     * 按抽核类型隐藏不相关的控件
     */
    private void setCheckTypeVisiable(int checkType) {
        // Hiding happens only when orgRank is "2" and the user is a spot checker or an expert;
        // otherwise the layout stays as the form defines it.
        if(UserConstant.orgRank.equals("2")) {
            if ((UserConstant.isSpotChecker || UserConstant.isDangerExperts)) {
                // checkType 0 hides the rhfc, photoFile, zjYj and rhfcyYj elements, and hides
                // signature widgets 2 and 3 at view level. checkType 1 hides the zlfc elements and
                // widget1.
                if (checkType == 0) {
                    mFormPresenter.getWidget("rhfc").setVisible(false);
                    mFormPresenter.getWidget("photoFile").setVisible(false);
                    mFormPresenter.getWidget("zjYj").setVisible(false);
                    mFormPresenter.getWidget("rhfcyYj").setVisible(false);
                    signatureWidget2.setVisibility(View.GONE);
                    signatureWidget3.setVisibility(View.GONE);
                } else if (checkType==1){
                    mFormPresenter.getWidget("zlfc").setVisible(false);
                    mFormPresenter.getWidget("zlfcyYj").setVisible(false);
                    mFormPresenter.getWidget("zlfcyQzFile").setVisible(false);
                    signatureWidget1.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills the three review widgets and the signature captions from one bean. It needs
     * onFormLoaded to have bound the widgets.
     */
    public void setSjchData(DangerInfoBean.SjchDataBean sjchDataBean) {
        reviewInfoWidget_fcyYj.setReviewOption(sjchDataBean.getZlfcfuyYj());
        reviewInfoWidget_fcyYj.setZlFcStatus(sjchDataBean.getZlfcfuyStatus());

        reviewInfoWidget_zyjsyYj.setRhFcReviewOption(sjchDataBean.getRhfcjsyYj());
        reviewInfoWidget_zyjsyYj.setZyjsyStatus(sjchDataBean.getRhfcjsyStatus());
        // Concatenating with "" turns the values into text; a null value becomes the string
        // "null", not an empty string.
        reviewInfoWidget_zyjsyYj.setZdyhlxValue2(sjchDataBean.getRhfcjsyZdaqyhlx()+"");
        reviewInfoWidget_zyjsyYj.setAqyhcpValue(sjchDataBean.getRhfcjsyCp()+"");
        reviewInfoWidget_zyjsyYj.setJudgeVisiable(true);
        reviewInfoWidget_zyjsyYj.setJudgeTitle("安全隐患判断：");

        reviewInfoWidget_rhfcyYj.setRhFcReviewOption(sjchDataBean.getRhfcfcyYj());
        reviewInfoWidget_rhfcyYj.setRhfcStatus(sjchDataBean.getRhfcfcyStatus());

        signatureWidget1.setTime(StringUtil.getNotNullString(sjchDataBean.getZlfcfuyTime(),""));
        signatureWidget1.setDcy("抽核员："+StringUtil.getNotNullString(sjchDataBean.getZlfcfuy(),""));
        // The reviewer name and time block is shown when either the name or the time is non-null.
        if(sjchDataBean.getZlfcfuy() == null && sjchDataBean.getZlfcfuyTime() == null){
            reviewInfoWidget_fcyYj.setFcyInfoVisiable(false);
        }else{
            reviewInfoWidget_fcyYj.setFcyName(1,StringUtil.getNotNullString(sjchDataBean.getZlfcfuy(),""));
            reviewInfoWidget_fcyYj.setFcTime(1,StringUtil.getNotNullString(sjchDataBean.getZlfcfuyTime(),""));
            reviewInfoWidget_fcyYj.setFcyInfoVisiable(true);
        }

        signatureWidget2.setTime(StringUtil.getNotNullString(sjchDataBean.getRhfcjsyTime(),""));
        signatureWidget2.setDcy("专业技术员："+StringUtil.getNotNullString(sjchDataBean.getRhfcjsy(),""));
        signatureWidget3.setTime(StringUtil.getNotNullString(sjchDataBean.getRhfcfcyTime(),""));
        signatureWidget3.setDcy("抽核员："+StringUtil.getNotNullString(sjchDataBean.getRhfcfcy(),""));
        // For checkType 1 this overrides setCheckTypeVisiable regardless of orgRank: rhfcStatus
        // "0" hides signature widget3 and rhfcyYj, and any other value, including null, shows
        // them.
        if(checkType == 1){//rhfcStatus 为 "0" 时隐藏抽核员签名框和意见，否则显示
            if(sjchDataBean.getRhfcStatus() != null && sjchDataBean.getRhfcStatus().equals("0")){
                signatureWidget3.setVisibility(View.GONE);
                mFormPresenter.getWidget("rhfcyYj").setVisible(false);
            }else{
                signatureWidget3.setVisibility(View.VISIBLE);
                mFormPresenter.getWidget("rhfcyYj").setVisible(true);
            }
        }
    }

    //获取所有文件(照片文件和签名文件)
    @Override
    public HashMap<String, List<? extends FileBean>> getFiles() {
        //图片文件
        ArrayList<FileBean> images = new ArrayList<>();
        // Result keys: photoSjchFile holds the picker's images; qmSjchFile holds at most one
        // signature, chosen by checkType and role.
        HashMap<String,List<? extends FileBean>> MAPfiles = new HashMap<>();

        if(rhPhotoFileWidget.getValue()!=null){
            images = rhPhotoFileWidget.getValue();
            if (images != null) {
                MAPfiles.put("photoSjchFile", images);
            }
        }


        // With checkType 0 only a spot checker contributes a signature; an expert with checkType 0
        // adds none.
        if (checkType == 0&&UserConstant.isSpotChecker) {
            List<FileBean> files = new ArrayList<>();
            if(signatureWidget1.getValue()!=null){
                files.add(signatureWidget1.getValue());
                MAPfiles.put("qmSjchFile", files);
            }
        }

        if (checkType == 1&&UserConstant.isDangerExperts) {
            List<FileBean> files = new ArrayList<>();
            if(signatureWidget2.getValue()!=null){
                files.add(signatureWidget2.getValue());
                MAPfiles.put("qmSjchFile", files);
            }
        }

        // Runs after the expert block, so a user flagged as both spot checker and expert with
        // checkType 1 ends up with widget3's signature under qmSjchFile, replacing widget2's.
        if (checkType == 1&&UserConstant.isSpotChecker) {
            List<FileBean> files = new ArrayList<>();
            if(signatureWidget3.getValue()!=null){
                files.add(signatureWidget3.getValue());
                MAPfiles.put("qmSjchFile", files);
            }
        }

        return MAPfiles;
    }

    /**
     * Reset and rebuilt on each generateFormRecord call and read by getDeletePhotoId; an empty
     * string means there is nothing to delete.
     */
    String deletePhotoId = "";

    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();

        Map<String, String> values = formRecord.getValues();
        deletePhotoId = "";
        // The local copy shadows the field, so each mOnlineFiles below refers to the copy.
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);
        Map<String, List<? extends FileBean>> files = formRecord.getFiles();
        // First drops the ids of server signatures still held by the three signature widgets.
        if(mOnlineFiles != null && mOnlineFiles.size() > 0 ){
            if (signatureWidget1.getValue() != null){
                for (int i = 0; i < mOnlineFiles.size(); i++){
                    if(TextUtils.equals(mOnlineFiles.get(i), signatureWidget1.getValue().getId())){
                        mOnlineFiles.remove(i);
                    }
                }
            }
        }
        if(mOnlineFiles != null && mOnlineFiles.size() > 0 ){
            if (signatureWidget2.getValue() != null){
                for (int i = 0; i < mOnlineFiles.size(); i++){
                    if(TextUtils.equals(mOnlineFiles.get(i), signatureWidget2.getValue().getId())){
                        mOnlineFiles.remove(i);
                    }
                }
            }
        }
        if(mOnlineFiles != null && mOnlineFiles.size() > 0 ){
            if (signatureWidget3.getValue() != null){
                for (int i = 0; i < mOnlineFiles.size(); i++){
                    if(TextUtils.equals(mOnlineFiles.get(i), signatureWidget3.getValue().getId())){
                        mOnlineFiles.remove(i);
                    }
                }
            }
        }
        // Then drops any id that appears among the files the base record collected.
        if(mOnlineFiles != null && mOnlineFiles.size() > 0 ){
            for (Map.Entry<String, List<? extends FileBean>> entry : files.entrySet()) {
                List<? extends FileBean> fileIsAdded = entry.getValue();
                for (FileBean file : fileIsAdded) {
                    for (int i = 0; i < mOnlineFiles.size(); i++){
                        if(TextUtils.equals(mOnlineFiles.get(i), file.getId())){
                            mOnlineFiles.remove(i);
                        }
                    }
                }
            }
        }
        // Example: online ids [a, b, c], widget1 holds a, and the record files include c. That
        // leaves [b], giving deleteId "b"; leftovers [b, d] would give "b,d".
        if(mOnlineFiles.size() > 0){
            StringBuilder deletePhotoBuffer = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                deletePhotoBuffer.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) {
                    deletePhotoBuffer.append(",");
                }
            }
            deletePhotoId = deletePhotoBuffer.toString();
        }
        // deleteId is put only when something remains, so a save with no removed files adds no
        // deleteId entry.
        if(!TextUtils.isEmpty(deletePhotoId)){
            values.put("deleteId", deletePhotoId);
        }
      
        return formRecord;
    }

    /**
     * Returns the value from the most recent generateFormRecord call, or "" before the first call.
     */
    public String getDeletePhotoId(){
        return deletePhotoId;
    }
    
    @Override
    public void onValueChange(BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean isInitiative) {

    }

    //设置照片
    public void setPhotoFiles(ArrayList<FileBean> photoFiles) {
        // photoFiles must be non-null. The ids are recorded even when the photoFile widget is
        // missing, in which case the images are not shown.
        for (FileBean bean : photoFiles) {
            if(!mOnlineFiles.contains(bean.getId())){
                mOnlineFiles.add(bean.getId());
            }
        }
        BaseFormWidget widget = mFormPresenter.getWidget("photoFile");
        if (widget != null) {
            NewAGImagePicker photoFileWidget=(NewAGImagePicker) widget.getView();
            photoFileWidget.addImages(photoFiles);
        }
    }

    //获取照片
    public ArrayList<FileBean> getPhotoFiles() {
        // Returns null when the form has no photoFile widget.
        BaseFormWidget widget = mFormPresenter.getWidget("photoFile");
        if (widget != null) {
            NewAGImagePicker photoFileWidget=(NewAGImagePicker) widget.getView();
            return photoFileWidget.getValue();
        }
        return null;
    }

    /**
     * 设置抽核员签名
     */
    public void setZlFcyQZPic(FileBean signatureInfo) {
        // A null signatureInfo is ignored. The id is recorded even when widget1 is not yet bound,
        // but then the signature is not displayed.
        if(signatureInfo != null && !mOnlineFiles.contains(signatureInfo.getId())){
            mOnlineFiles.add(signatureInfo.getId());
        }
        if (signatureWidget1 != null && signatureInfo != null) {
            signatureWidget1.setValue(signatureInfo);
        }
    }

    /**
     * 设置专业技术员签名
     */
    public void setRhZyjsyQZPic(FileBean signatureInfo) {
        if(signatureInfo != null && !mOnlineFiles.contains(signatureInfo.getId())){
            mOnlineFiles.add(signatureInfo.getId());
        }
        if (signatureWidget2 != null && signatureInfo != null) {
            signatureWidget2.setValue(signatureInfo);
        }
    }

    /**
     * 设置抽核员签名
     */
    public void setRhFcyQZPic(FileBean signatureInfo) {
        if(signatureInfo != null && !mOnlineFiles.contains(signatureInfo.getId())){
            mOnlineFiles.add(signatureInfo.getId());
        }
        if (signatureWidget3 != null && signatureInfo != null) {
            signatureWidget3.setValue(signatureInfo);
        }
    }

    /**
     * Returns whatever the widget holds now: a server signature from setZlFcyQZPic or one returned
     * by SignatureActivity.
     */
    public FileBean getZlFcyQzFile() {
        return signatureWidget1.getValue();
    }

    public FileBean getRhZyjsyQzFile() {
        return signatureWidget2.getValue();
    }

    public FileBean getRhFcyQzFile() {
        return signatureWidget3.getValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data are forwarded; a cancelled signing leaves the widget
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case ZLFCY_REQUST_CODE:
                    if (signatureWidget1 != null) {
                        signatureWidget1.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case RHZYJSY_REQUEST_CODE:
                    if (signatureWidget2 != null) {
                        signatureWidget2.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case RHFCY_REQUEST_CODE:
                    if (signatureWidget3 != null) {
                        signatureWidget3.onActivityResult(requestCode, resultCode, data);
                    }
                    break;

            }
        }
    }
}
