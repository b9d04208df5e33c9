/*
 * Shows and collects the province-level counter-check form: it binds the form code and record
 * numbers from the arguments, then looks up a signature widget, a review widget and a photo picker
 * once the form has loaded. Review results arrive through setSjkpData or setHistorySjkpData and go
 * into the review widget and the signature line. setPhotoFiles and setDdyQZPic note the IDs of
 * files already on the server in mOnlineFiles. generateFormRecord later compares those IDs with
 * the files still in the record and sends the leftover ones as "deleteId". Widget fields are null
 * until onFormLoaded runs, so most setters must be called after it.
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
import com.ixderio.agmobile.house.danger.bean.HistorySjkpDatasBean;
import com.ixderio.agmobile.house.danger.bean.SjkpDetailBean;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.view.NewAGImagePicker;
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
import java.util.Set;

public class ProvinceInfoFragment extends DangerBaseFormFragment implements WidgetListener {

    /**
     * Used both as the signature widget's request code and as the code checked in
     * onActivityResult, so the captured signature is routed back to signatureWidget1.
     */
    public static final int DDY_REQUST_CODE = 6401;
    /**
     * Holds 3 until onFormLoaded copies mFormState into it.
     */
    private int _formState = 3;
    private NewAGImagePicker dckpPhotoFileWidget;
    private SignatureWidget signatureWidget1;
    private ReviewInfoWidget2 reviewInfoWidget_ddyYj;

    // 已提交的文件集合
    private ArrayList<String> mOnlineFiles = new ArrayList<>();
    /**
     * Stays -1 until initArguments runs; Bundle.getInt then yields 0 if the caller did not supply
     * "EXTRA_COUNTERCHECK_TYPE".
     */
    int checkType = -1;
    /**
     * Rebuilt on every generateFormRecord call; getDeletePhotoId returns the value from the most
     * recent call.
     */
    String deletePhotoId="";
    /**
     * The caller's bundle is changed and becomes the arguments, so it must already hold "bh",
     * "EXTRA_ONLYEDIT_BH" and "EXTRA_COUNTERCHECK_TYPE" for initArguments to read.
     */
    public static ProvinceInfoFragment newInstance(int formState, Bundle bundle) {
        ProvinceInfoFragment fragment = new ProvinceInfoFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "HN_FORM_COUNTER_CHECK_PROVINCE";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        checkType = getArguments().getInt("EXTRA_COUNTERCHECK_TYPE");
        mRecord = new FormRecord();
        // The record starts empty apart from the form code.
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // The widget lookups below are cast and used without null checks, so the form definition
        // must contain "ddyQzFile", "ddyYj" and "dckpphotos". The base onFormLoaded runs last,
        // after these fields are set.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;

        signatureWidget1 = (SignatureWidget) mFormPresenter.getWidget("ddyQzFile").getView();
        signatureWidget1.setRequestCode(DDY_REQUST_CODE);
        signatureWidget1.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SignatureActivity.class);
                // Started from the fragment, not from the activity, so the result comes back to
                // this fragment's onActivityResult.
                startActivityForResult(intent, DDY_REQUST_CODE);
            }
        });
        // The widget is hidden, but setSjkpData still writes the reviewer's time and name into it.
        signatureWidget1.setVisibility(View.GONE);
        reviewInfoWidget_ddyYj = (ReviewInfoWidget2) mFormPresenter.getWidget("ddyYj").getView();
        reviewInfoWidget_ddyYj.setTagTv("督察考评信息");
        reviewInfoWidget_ddyYj.setJudgeVisiable(false);
        reviewInfoWidget_ddyYj.setTitleVisiable(true);
        dckpPhotoFileWidget = (NewAGImagePicker) mFormPresenter.getWidget("dckpphotos").getView();
        setQzStatus();
        super.onFormLoaded();
    }

    /**
     * 设置数据看评数据
     *
     * @param dataBean
     */
    public void setSjkpData(SjkpDetailBean.SjkpDataBean dataBean) {
        // The reviewer block shows when at least one of kpy and kpsj is non-null. For example, kpy
        // "A" with kpsj null shows name "A" with an empty time. A null bean hides the block.
        if (dataBean != null) {
            reviewInfoWidget_ddyYj.setDckpReviewOption(dataBean.getDckpyj());
            reviewInfoWidget_ddyYj.setDckpStatus(dataBean.getDckpjl());
            signatureWidget1.setTime(StringUtil.getNotNullString(dataBean.getKpsj(), ""));
            signatureWidget1.setDcy("督导员：" + StringUtil.getNotNullString(dataBean.getKpy(), ""));
            if (dataBean.getKpy() == null && dataBean.getKpsj() == null) {
                reviewInfoWidget_ddyYj.setFcyInfoVisiable(false);
            } else {
                reviewInfoWidget_ddyYj.setFcyName(2, StringUtil.getNotNullString(dataBean.getKpy(), ""));
                reviewInfoWidget_ddyYj.setFcTime(2, StringUtil.getNotNullString(dataBean.getKpsj(), ""));
                reviewInfoWidget_ddyYj.setFcyInfoVisiable(true);
            }
        } else {
            reviewInfoWidget_ddyYj.setFcyInfoVisiable(false);
        }
    }

    /**
     * 设置看评数据
     *
     * @param dataBean
     */
    public void setHistorySjkpData(HistorySjkpDatasBean.SjkpDataBean dataBean) {
        // The same steps as setSjkpData, applied to the history bean type.
        if (dataBean != null) {
            reviewInfoWidget_ddyYj.setDckpReviewOption(dataBean.getDckpyj());
            reviewInfoWidget_ddyYj.setDckpStatus(dataBean.getDckpjl());
            signatureWidget1.setTime(StringUtil.getNotNullString(dataBean.getKpsj(), ""));
            signatureWidget1.setDcy("督导员：" + StringUtil.getNotNullString(dataBean.getKpy(), ""));
            if (dataBean.getKpy() == null && dataBean.getKpsj() == null) {
                reviewInfoWidget_ddyYj.setFcyInfoVisiable(false);
            } else {
                reviewInfoWidget_ddyYj.setFcyName(2, StringUtil.getNotNullString(dataBean.getKpy(), ""));
                reviewInfoWidget_ddyYj.setFcTime(2, StringUtil.getNotNullString(dataBean.getKpsj(), ""));
                reviewInfoWidget_ddyYj.setFcyInfoVisiable(true);
            }
        } else {
            reviewInfoWidget_ddyYj.setFcyInfoVisiable(false);
        }
    }

    /**
     * 设置签字权限
     */
    public void setQzStatus() {
        // When isSuperVersion is true, the widget keeps whatever signing state it already has.
        if (!UserConstant.isSuperVersion) {
            signatureWidget1.canSign(false);
            signatureWidget1.setDeleteVisiable(false);
        }
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> values = formRecord.getValues();
        // Cleared first so that a call which finds nothing to delete does not leave the IDs from
        // an earlier call.
        deletePhotoId = "";
        // Work on a copy so the submitted IDs stay intact for later calls.
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);

        Map<String, List<? extends FileBean>> files = formRecord.getFiles();

        /*
         * 从已提交的文件中移除前面步骤已存在的文件ID
         * */
        // 先移除签字
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            // The current signature's ID is still in use, so it is not a file to delete.
            if (signatureWidget1.getValue() != null) {
                for (int i = 0; i < mOnlineFiles.size(); i++) {
                    if (TextUtils.equals(mOnlineFiles.get(i), signatureWidget1.getValue().getId()))
                        mOnlineFiles.remove(i);
                }
            }
        }
//        移除其他文件
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            // An ID found in any file list of the record is still in use and is removed from the
            // candidates.
            Set<? extends Map.Entry<String, List<? extends FileBean>>> entries = files.entrySet();
            for (Iterator<? extends Map.Entry<String, List<? extends FileBean>>> tor = entries.iterator(); tor.hasNext(); ) {
                Map.Entry<String, List<? extends FileBean>> entry = tor.next();
                List<FileBean> fileBeans = (List<FileBean>) entry.getValue();
                for (FileBean fileBean : fileBeans) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId()))
                            mOnlineFiles.remove(i);
                    }
                }
            }
        }

        // The remaining IDs are joined with commas. For example, online [a,b,c], signature a,
        // record files holding b: only c remains, so "deleteId" is "c". With b and c both left
        // over it would be "b,c".
        if (mOnlineFiles.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                builder.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) {
                    builder.append(",");
                }
            }
            deletePhotoId = builder.toString();
        }
        /*
         * 添加需要删除的文件id
         * */
        if (!TextUtils.isEmpty(deletePhotoId))
            values.put("deleteId", deletePhotoId);
        return formRecord;
    }

    /**
     * Builds a new map on each call. Picker images go under "dckpzpFile" whenever the picker
     * returns a list, and the signature goes under "kpyQzFile" only in the super version and only
     * when one is set.
     */
    @Override
    public HashMap<String, List<? extends FileBean>> getFiles() {
        List<FileBean> list_dckpzp = new ArrayList<>();
        HashMap<String, List<? extends FileBean>> map = new HashMap<>();
        if (dckpPhotoFileWidget.getValue() != null) {
            ArrayList<FileBean> files = dckpPhotoFileWidget.getValue();
            if (files != null) {
                map.put("dckpzpFile", files);
            }
        }
        if (UserConstant.isSuperVersion) {
            List<FileBean> list_kpy_qz = new ArrayList<>();
            if (signatureWidget1.getValue() != null) {
                list_kpy_qz.add(signatureWidget1.getValue());
                map.put("kpyQzFile", list_kpy_qz);
            }
        }

        return map;
    }

    /**
     * 区分已提交和未提交的文件，便于删除
     *
     * @param files
     */
    public void setPhotoFiles(ArrayList<FileBean> files) {
        // Each server-side file ID is recorded once. If the picker is not loaded yet, the IDs are
        // still recorded but the images are not shown.
        for (FileBean fileBean : files) {
            if (!mOnlineFiles.contains(fileBean.getId()))
                mOnlineFiles.add(fileBean.getId());
        }

        if (dckpPhotoFileWidget != null)
            dckpPhotoFileWidget.addImages(files);
    }

    /**
     * Returns null before onFormLoaded has assigned the picker.
     */
    public ArrayList<FileBean> getPhotoFiles() {
        if (dckpPhotoFileWidget != null) {
            return dckpPhotoFileWidget.getValue();
        }
        return null;
    }

    public String getDeletePhotoId() {
        return deletePhotoId;
    }

    /**
     * Recording the ID means that if this signature is later replaced, the old ID ends up in
     * "deleteId". The widget is used without a null check, so the form must be loaded first.
     */
    public void setDdyQZPic(FileBean fileBean) {
        if (!mOnlineFiles.contains(fileBean.getId()))
            mOnlineFiles.add(fileBean.getId());
        signatureWidget1.setValue(fileBean);
    }

    public FileBean getDdyQzFile() {
        return signatureWidget1.getValue();
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object oldValue, boolean isUserChange) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data and match DDY_REQUST_CODE are passed on to the
        // signature widget.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == DDY_REQUST_CODE) {
                if (signatureWidget1 != null)
                    signatureWidget1.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * The incoming map is not used here; review values arrive through setSjkpData and
     * setHistorySjkpData.
     */
    @Override
    public void setData(Map<String, Object> data) {

    }
}
