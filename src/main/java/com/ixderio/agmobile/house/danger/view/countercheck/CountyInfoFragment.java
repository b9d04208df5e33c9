/*
 * Drives a county-level re-check form: once the presenter loads it, the fragment binds three
 * signature widgets, a photo picker and three review widgets, then sets signing rights and hides
 * sections by the UserConstant role flags and the check type (0 or 1) from its arguments. The host
 * fills it through setXsfcData, setPhotoFiles and the set...QZPic methods, which record existing
 * file ids in mOnlineFiles. Signatures come from SignatureActivity and are routed back by request
 * code. On save, getFiles supplies the files, and generateFormRecord sends the ids of dropped
 * files as deleteId.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 县级复查表单
 */
public class CountyInfoFragment extends DangerBaseFormFragment implements WidgetListener {

    /**
     * Holds the signature for the check type 0 section; bound to form widget "zlfcyQzFile" in
     * onFormLoaded and null before that.
     */
    private SignatureWidget signatureWidget1;
    /**
     * Holds the technical expert's signature; bound to widget "zyjsyQzFile". Only users with
     * isDangerExperts can sign it.
     */
    private SignatureWidget signatureWidget2;
    /**
     * Holds the checker's signature for the check type 1 section; bound to widget "rhfcyQzFile".
     */
    private SignatureWidget signatureWidget3;
    /**
     * Photo picker bound to widget "photoFile"; getFiles reads it without a null check, so it
     * needs onFormLoaded to have run.
     */
    private NewAGImagePicker rhPhotoFileWidget;
    private ReviewInfoWidget2 reviewInfoWidget_fcyYj;//复查员意见

    private ReviewInfoWidget reviewInfoWidget_rhfcyYj;//复查意见

    private ReviewInfoWidget reviewInfoWidget_zyjsyYj;//专业技术人员意见

    //已经存在的照片
    private ArrayList<String> mOnlineFiles = new ArrayList<>();

    /**
     * Each request code belongs to one signature widget; onActivityResult relies on the three
     * values being distinct to send a signature back to the right widget.
     */
    public static final int ZLFCY_REQUST_CODE = 6001;
    public static final int RHZYJSY_REQUEST_CODE = 6002;
    public static final int RHFCY_REQUEST_CODE = 6003;
    //0：住户复查，1：日常复查
    int checkType = -1;

    /**
     * 表单状态
     */
    private int _formState = 3;

    /**
     * 需要删除已有的图片Id
     */
    String deletePhotoId = "";

    /**
     * Writes formState into the caller's own bundle before attaching it as arguments, so params
     * must not be null and the caller sees the added key.
     */
    public static CountyInfoFragment newInstance(
            int formState,
            Bundle params) {

        CountyInfoFragment fragment = new CountyInfoFragment();
        params.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * Reads the record keys and the check type from the arguments and starts an empty FormRecord
     * tagged with the fixed form code.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "HN_FORM_COUNTER_CHECK_COUNTY";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        // Bundle.getInt returns 0 when the key is absent, so a missing check type is treated as
        // type 0, not as the field's initial -1.
        checkType = getArguments().getInt("EXTRA_COUNTERCHECK_TYPE");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Registers this fragment for widget value changes before the widgets are bound below.
        mFormPresenter.addWidgetListener(this);
        // Keeps a copy of the form state as it stands at load time.
        _formState = mFormState;

        //=============注册事件===========
        BaseFormWidget zlfc_widget = mFormPresenter.getWidget("zlfcyQzFile");
        // Each signature widget gets its own request code and a click handler that opens
        // SignatureActivity with that code, so the returned signature can be matched to the
        // widget.
        signatureWidget1 = (SignatureWidget) zlfc_widget.getView();
        signatureWidget1.setRequestCode(ZLFCY_REQUST_CODE);
        signatureWidget1.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SignatureActivity.class);
                startActivityForResult(intent, ZLFCY_REQUST_CODE);
            }
        });
        BaseFormWidget zyjsy_widget = mFormPresenter.getWidget("zyjsyQzFile");
        signatureWidget2 = (SignatureWidget) zyjsy_widget.getView();
        signatureWidget2.setRequestCode(RHZYJSY_REQUEST_CODE);
        signatureWidget2.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SignatureActivity.class);
                startActivityForResult(intent, RHZYJSY_REQUEST_CODE);
            }
        });
        BaseFormWidget rhfcy_widget = mFormPresenter.getWidget("rhfcyQzFile");
        signatureWidget3 = (SignatureWidget) rhfcy_widget.getView();
        signatureWidget3.setRequestCode(RHFCY_REQUEST_CODE);
        signatureWidget3.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SignatureActivity.class);
                startActivityForResult(intent, RHFCY_REQUEST_CODE);
            }
        });

        BaseFormWidget rhPhotoWidget = mFormPresenter.getWidget("photoFile");
        rhPhotoFileWidget = (NewAGImagePicker) rhPhotoWidget.getView();

        // The three review widgets are set to show their title and hide the judgement row.
        // setXsfcData later turns the judgement row on for the expert's widget only.
        BaseFormWidget reviewInfoWidget1 = mFormPresenter.getWidget("zlfcyYj");
        reviewInfoWidget_fcyYj = (ReviewInfoWidget2) reviewInfoWidget1.getView();
        reviewInfoWidget_fcyYj.setTagTvVisiable(false);
        reviewInfoWidget_fcyYj.setJudgeVisiable(false);
        reviewInfoWidget_fcyYj.setTitleVisiable(true);

        BaseFormWidget reviewInfoWidget2 = mFormPresenter.getWidget("rhfcyYj");
        reviewInfoWidget_rhfcyYj = (ReviewInfoWidget) reviewInfoWidget2.getView();
        reviewInfoWidget_rhfcyYj.setTagTv("复查员检核信息");
        reviewInfoWidget_rhfcyYj.setJudgeVisiable(false);
        reviewInfoWidget_rhfcyYj.setTitleVisiable(true);

        BaseFormWidget reviewInfoWidget3 = mFormPresenter.getWidget("zjYj");
        reviewInfoWidget_zyjsyYj = (ReviewInfoWidget) reviewInfoWidget3.getView();
        reviewInfoWidget_zyjsyYj.setReviewStatusTitle("检核结论：");
        reviewInfoWidget_zyjsyYj.setJudgeVisiable(false);
        reviewInfoWidget_zyjsyYj.setTitleVisiable(true);

        // Both calls dereference the signature widgets, so they must run after the assignments
        // above.
        setQzStatus();
        setCheckTypeVisiable(checkType);

        // The base class handling runs only after every widget here is bound and configured.
        super.onFormLoaded();
    }

    @Override
    public void setData(Map<String, Object> data) {
        // The loop has no body, so setData only marks the form data as initialised.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
        }
        initFormData = true;
    }

    /**
     * Chooses which signature each role may sign. A checker with type 0 signs widget 1, a checker
     * with type 1 signs widget 3, an expert signs only widget 2, and any other user signs none.
     * The delete button follows the signing right in every branch.
     */
    public void setQzStatus() {
        if (UserConstant.isCounterchecker) {
            //复查员
            if (checkType == 0) {
                //住户自检
                signatureWidget1.canSign(true);
                signatureWidget1.setDeleteVisiable(true);

                signatureWidget3.canSign(false);
                signatureWidget3.setDeleteVisiable(false);
            }
            // Widget 2 is locked for checkers whatever the check type. With a type other than 0 or
            // 1, widgets 1 and 3 keep their earlier state.
            signatureWidget2.canSign(false);
            signatureWidget2.setDeleteVisiable(false);
            if (checkType == 1) {
                //日常复查

                signatureWidget1.canSign(false);
                signatureWidget1.setDeleteVisiable(false);

                signatureWidget3.canSign(true);
                signatureWidget3.setDeleteVisiable(true);
            }
        } else if (UserConstant.isDangerExperts) {
            //专业技术人员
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
     * Hides the section that does not apply, only for county-rank users (orgRank "3") who are
     * checkers or experts. Type 0 hides the type 1 section, its photos, the expert and checker
     * opinions and signatures 2 and 3. Type 1 hides the type 0 section, its opinion and signature
     * 1.
     */
    private void setCheckTypeVisiable(int type) {
        if (UserConstant.orgRank.equals("3")) {//县级
            if (UserConstant.isCounterchecker || UserConstant.isDangerExperts) {
                if (type == 0) {
                    mFormPresenter.getWidget("rhfc").setVisible(false);
                    mFormPresenter.getWidget("photoFile").setVisible(false);
                    mFormPresenter.getWidget("zjYj").setVisible(false);
                    mFormPresenter.getWidget("rhfcyYj").setVisible(false);
                    signatureWidget2.setVisibility(View.GONE);
                    signatureWidget3.setVisibility(View.GONE);
                } else if (type == 1) {
                    mFormPresenter.getWidget("zlfc").setVisible(false);
                    mFormPresenter.getWidget("zlfcyYj").setVisible(false);
                    mFormPresenter.getWidget("zlfcyQzFile").setVisible(false);
                    signatureWidget1.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Copies saved re-check data into the review and signature widgets. A null argument leaves
     * everything unchanged.
     */
    public void setXsfcData(DangerInfoBean.XsfcDataBean xsfcData) {
        if (xsfcData != null) {
            if (reviewInfoWidget_fcyYj != null) {
                reviewInfoWidget_fcyYj.setReviewOption(xsfcData.getZlfcfuyYj());
                reviewInfoWidget_fcyYj.setZlFcStatus(xsfcData.getZlfcfuyStatus());
            }
            reviewInfoWidget_zyjsyYj.setRhFcReviewOption(xsfcData.getRhfcjsyYj());
            reviewInfoWidget_zyjsyYj.setZyjsyStatus(xsfcData.getRhfcjsyStatus());
            // Concatenating with "" turns the getter results into strings for the widget.
            reviewInfoWidget_zyjsyYj.setZdyhlxValue2("" + xsfcData.getRhfcjsyZdaqyhlx());
            reviewInfoWidget_zyjsyYj.setAqyhcpValue("" + xsfcData.getRhfcjsyCp());

            reviewInfoWidget_zyjsyYj.setJudgeVisiable(true);
            reviewInfoWidget_zyjsyYj.setJudgeTitle("安全隐患判断：");

            reviewInfoWidget_rhfcyYj.setRhFcReviewOption(xsfcData.getRhfcfcyYj());
            reviewInfoWidget_rhfcyYj.setRhfcStatus(xsfcData.getRhfcfcyStatus());

            signatureWidget1.setTime(StringUtil.getNotNullString(xsfcData.getZlfcfuyTime(), ""));
            signatureWidget1.setDcy("复查员：" + StringUtil.getNotNullString(xsfcData.getZlfcfuy(), ""));
            // The name-and-time row for the first checker is hidden only when both name and time
            // are null. If either is present, the missing one is shown as an empty string.
            if (xsfcData.getZlfcfuy() == null && xsfcData.getZlfcfuyTime() == null) {
                reviewInfoWidget_fcyYj.setFcyInfoVisiable(false);
            } else {
                reviewInfoWidget_fcyYj.setFcyName(0, StringUtil.getNotNullString(xsfcData.getZlfcfuy(), ""));
                reviewInfoWidget_fcyYj.setFcTime(0, StringUtil.getNotNullString(xsfcData.getZlfcfuyTime(), ""));
                reviewInfoWidget_fcyYj.setFcyInfoVisiable(true);
            }

            signatureWidget2.setTime(StringUtil.getNotNullString(xsfcData.getRhfcjsyTime(), ""));
            signatureWidget2.setDcy("专业技术员：" + StringUtil.getNotNullString(xsfcData.getRhfcjsy(), ""));
            signatureWidget3.setTime(StringUtil.getNotNullString(xsfcData.getRhfcfcyTime(), ""));
            signatureWidget3.setDcy("复查员：" + StringUtil.getNotNullString(xsfcData.getRhfcfcy(), ""));

            // Applies only to type 1. rhfcStatus "0" hides the checker's signature and opinion,
            // and any other value, null included, shows them again, overriding what
            // setCheckTypeVisiable hid.
            if (checkType == 1) {
                //状态为0时不显示复查员签字区及检核信息
                if (xsfcData.getRhfcStatus() != null && xsfcData.getRhfcStatus().equals("0")) {
                    signatureWidget3.setVisibility(View.GONE);
                    mFormPresenter.getWidget("rhfcyYj").setVisible(false);
                } else {
                    signatureWidget3.setVisibility(View.VISIBLE);
                    mFormPresenter.getWidget("rhfcyYj").setVisible(true);
                }
            }
        }
    }

    /**
     * 获取复查附件
     */
    @Override
    public HashMap<String, List<? extends FileBean>> getFiles() {
        List<FileBean> tempFileBeans = new ArrayList<>();

        HashMap<String, List<? extends FileBean>> fileMap = new HashMap<>();
        if (rhPhotoFileWidget.getValue() != null) {
            ArrayList<FileBean> photoFiles = rhPhotoFileWidget.getValue();
            if (photoFiles != null) {
                fileMap.put("photoXsfcFile", photoFiles);
            }
        }
        // Each role and check-type pair uploads only the signature it may sign. If both role flags
        // are set with type 1, the checker's signature put last replaces the expert's under the
        // same key.
        if (checkType == 0 && UserConstant.isCounterchecker) {
            List<FileBean> list = new ArrayList<>();
            if (signatureWidget1.getValue() != null) {
                list.add(signatureWidget1.getValue());
                fileMap.put("qmXsfcFile", list);
            }
        }
        if (checkType == 1 && UserConstant.isDangerExperts) {
            List<FileBean> list = new ArrayList<>();
            if (signatureWidget2.getValue() != null) {
                list.add(signatureWidget2.getValue());
                fileMap.put("qmXsfcFile", list);
            }
        }
        if (checkType == 1 && UserConstant.isCounterchecker) {
            List<FileBean> list = new ArrayList<>();
            if (signatureWidget3.getValue() != null) {
                list.add(signatureWidget3.getValue());
                fileMap.put("qmXsfcFile", list);
            }
        }
        return fileMap;
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> valueMap = formRecord.getValues();
        // Cleared on every save so an earlier result cannot carry over when nothing was removed.
        deletePhotoId = "";//每次保存时重置一次
        //在副本上判断，已有图片列表保留给下次保存使用
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);
        //已选择照片，如已有照片被删除
        Map<String, List<? extends FileBean>> selectedPhotosMap = formRecord.getFiles();
        //复查员签字待上传判断
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            if (signatureWidget1.getValue() != null) {
                for (int i = 0; i < mOnlineFiles.size(); i++) {
                    if (TextUtils.equals(mOnlineFiles.get(i), signatureWidget1.getValue().getId())) {
                        mOnlineFiles.remove(i);
                    }
                }
            }
        }
        //专业技术人员待签字上传判断
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            if (signatureWidget2.getValue() != null) {
                for (int i = 0; i < mOnlineFiles.size(); i++) {
                    if (TextUtils.equals(mOnlineFiles.get(i), signatureWidget2.getValue().getId())) {
                        mOnlineFiles.remove(i);
                    }
                }
            }
        }

        //复查员签字待上传判断
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            if (signatureWidget3.getValue() != null) {
                for (int i = 0; i < mOnlineFiles.size(); i++) {
                    if (TextUtils.equals(mOnlineFiles.get(i), signatureWidget3.getValue().getId())) {
                        mOnlineFiles.remove(i);
                    }
                }
            }
        }

        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            // Each value in the record's file map is cast to List<FileBean> and compared by id.
            Iterator selectPhotors = selectedPhotosMap.entrySet().iterator();
            while (selectPhotors.hasNext()) {
                Map.Entry entry = (Map.Entry) selectPhotors.next();
                List<FileBean> selectPhotos = (List<FileBean>) entry.getValue();
                for (FileBean fileBean : selectPhotos) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                            mOnlineFiles.remove(i);
                        }
                    }
                }
            }
        }

        //mOnlineFiles不为空则表示remove剩下的为需要删除的
        if (mOnlineFiles.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                sb.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) {
                    sb.append(",");
                }
            }
            deletePhotoId = sb.toString();
        }
        // The deleteId key is added only when at least one id remains; otherwise the value map is
        // left without it.
        if (!TextUtils.isEmpty(deletePhotoId)) {
            valueMap.put("deleteId", deletePhotoId);
        }
        return formRecord;
    }

    /**
     * Returns the result of the last generateFormRecord call, or an empty string before any save.
     */
    public String getDeletePhotoId() {
        return deletePhotoId;
    }

    /**
     * Records each photo id once so a later save can tell which loaded photos were removed. Ids
     * are recorded even when the picker widget is not found, in which case no images are shown.
     */
    public void setPhotoFiles(ArrayList<FileBean> photoFileBeans) {
        //添加到已有图片列表里,删除时判断使用
        for (FileBean photo : photoFileBeans) {
            if (!mOnlineFiles.contains(photo.getId())) {
                mOnlineFiles.add(photo.getId());
            }
        }

        BaseFormWidget photofWidget = mFormPresenter.getWidget("photoFile");
        if (photofWidget != null) {
            NewAGImagePicker rhPhotoWidget = (NewAGImagePicker) photofWidget.getView();
            rhPhotoWidget.addImages(photoFileBeans);
        }
    }

    /**
     * Returns null when the form has no "photoFile" widget.
     */
    public ArrayList<FileBean> getPhotoFiles() {
        BaseFormWidget photofWidget = mFormPresenter.getWidget("photoFile");
        if (photofWidget != null) {
            NewAGImagePicker rhPhotoWidget = (NewAGImagePicker) photofWidget.getView();
            return rhPhotoWidget.getValue();
        }
        return null;
    }

    /**
     * Records the signature id for deletion tracking even before the widget is bound, but shows
     * the file only once onFormLoaded has set signatureWidget1. The two methods below follow the
     * same pattern for widgets 2 and 3.
     */
    public void setZlFcyQZPic(FileBean zlFcyQZPic) {
        //添加到已有图片列表里，删除时判断使用
        if (zlFcyQZPic != null && !mOnlineFiles.contains(zlFcyQZPic.getId())) {
            mOnlineFiles.add(zlFcyQZPic.getId());
        }
        if (signatureWidget1 != null && zlFcyQZPic != null) {
            signatureWidget1.setValue(zlFcyQZPic);
        }
    }

    public void setRhZyjsyQZPic(FileBean rhZyjsyQZPic) {
        //添加到已有图片列表里，删除时判断使用
        if (rhZyjsyQZPic != null && !mOnlineFiles.contains(rhZyjsyQZPic.getId())) {
            mOnlineFiles.add(rhZyjsyQZPic.getId());
        }
        if (signatureWidget2 != null && rhZyjsyQZPic != null) {
            signatureWidget2.setValue(rhZyjsyQZPic);
        }
    }

    public void setRhFcyQZPic(FileBean rhFcyQZPic) {
        //添加到已有图片列表里，删除时判断使用
        if (rhFcyQZPic != null && !mOnlineFiles.contains(rhFcyQZPic.getId())) {
            mOnlineFiles.add(rhFcyQZPic.getId());
        }
        if (signatureWidget3 != null && rhFcyQZPic != null) {
            signatureWidget3.setValue(rhFcyQZPic);
        }
    }

    /**
     * These getters read the widgets directly, so they need onFormLoaded to have run.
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

    /**
     * Required by WidgetListener, which onFormLoaded registers; value changes are not acted on
     * here.
     */
    @Override
    public void onValueChange(BaseFormWidget formWidget, Object o, @Nullable Object o1, boolean b) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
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
}
