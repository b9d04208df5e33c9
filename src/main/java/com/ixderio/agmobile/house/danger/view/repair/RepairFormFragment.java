/*
 * Drives a hazard-rectification form in which three sign-off stages each pair a signature widget
 * with a review-info widget, looked up by element code once the form loads. setData pushes saved
 * values into those widgets and remembers two flags. setQzStatus then decides, from the role flags
 * in UserConstant and a status string, which stage may sign and which stages are shown.
 * setZyjsyQzPic and its two sibling methods record the ids of signatures loaded into the widgets.
 * On save, getFiles hands over the current signatures, and generateFormRecord compares them with
 * the recorded ids to list removed ones in deletePhotoId1. Signing goes through SignatureActivity,
 * whose result is routed back to the right widget by request code.
 */
package com.ixderio.agmobile.house.danger.view.repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.view.signature.ReviewInfoWidget;
import com.ixderio.common.common.view.signature.SignatureActivity;
import com.ixderio.common.common.view.signature.SignatureWidget;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as a WidgetListener in onFormLoaded, so onValueChange receives edits made to
 * any widget of the form.
 */
public class RepairFormFragment extends DangerBaseFormFragment implements WidgetListener {
    /**
     * Each request code belongs to one signature widget and is used both to launch
     * SignatureActivity and to route its result in onActivityResult, so the three values must stay
     * distinct.
     */
    public final static int ZJ_REQUST_CODE = 20001;
    public final static int PCY_REQUEST_CODE = 20002;
    public final static int XZGLY_REQUEST_CODE = 20003;

    /**
     * Signature widgets for the technician (1), investigator (2) and township administrator (3)
     * stages; they are assigned in onFormLoaded, so setData, setQzStatus and the other methods
     * that use them must not run before the form has loaded.
     */
    private SignatureWidget signatureWidget1;
    private SignatureWidget signatureWidget2;
    private SignatureWidget signatureWidget3;
    /**
     * Review-info widgets for the same three stages in the same order; they are also assigned in
     * onFormLoaded.
     */
    private ReviewInfoWidget reviewInfoWidget_zj;
    private ReviewInfoWidget reviewInfoWidget_pcy;
    private ReviewInfoWidget reviewInfoWidget_xzgly;

    /**
     * Ids of signature files passed to the set*Pic methods, each added at most once;
     * generateFormRecord compares a copy of this list with the current signatures to find which
     * were removed.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();
    //表单状态
    private int _formState = 3;

    //是否安全隐患排查
    private String aqyhcp = "";
    //是否重大隐患
    private String zyjsysfwzdyh = "";

    /**
     * Writes formState into the caller's args under EXTRA_FORM_STATE, so args must not be null and
     * is changed in place before it becomes the fragment's arguments.
     */
    public static RepairFormFragment newInstance(int formState, Bundle args) {

        RepairFormFragment fragment = new RepairFormFragment();
        args.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Fixed form code for this fragment; the fresh FormRecord created below is tagged with the
        // same code.
        mFormCode = "HN_FORM_INVESTIGATE_FROM6";
        // Both numbers come from the arguments bundle, and a missing key yields null.
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Registering here makes onValueChange fire on widget edits, which is what toggles the
        // qtzgjy field.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;

        //专家组签字picture
        signatureWidget1 = (SignatureWidget) mFormPresenter.getWidget("zyjsyQzFile").getView();
        // The widget receives the same code that its click handler launches with, so the result
        // routed in onActivityResult reaches this widget.
        signatureWidget1.setRequestCode(ZJ_REQUST_CODE);
        signatureWidget1.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the fragment rather than the activity, so the result is delivered
                // to this fragment's onActivityResult.
                startActivityForResult(new Intent(getActivity(), SignatureActivity.class), ZJ_REQUST_CODE);
            }
        });

        //排查员签字picture
        signatureWidget2 = (SignatureWidget) mFormPresenter.getWidget("pcyQzFile").getView();
        signatureWidget2.setRequestCode(PCY_REQUEST_CODE);
        signatureWidget2.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SignatureActivity.class), PCY_REQUEST_CODE);
            }
        });

        //乡镇管理员签字picture
        signatureWidget3 = (SignatureWidget) mFormPresenter.getWidget("xzglyQzFile").getView();
        signatureWidget3.setRequestCode(XZGLY_REQUEST_CODE);
        signatureWidget3.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SignatureActivity.class), XZGLY_REQUEST_CODE);
            }
        });

        //专家组审批
        reviewInfoWidget_zj = (ReviewInfoWidget) mFormPresenter.getWidget("zjYj").getView();
        reviewInfoWidget_zj.setReviewStatusTitle("评估和隐患初判结论：");
        reviewInfoWidget_zj.setReviewOptionTitle("隐患初判：");
        reviewInfoWidget_zj.setTagTv("专业技术员检核信息");

        //排查员审批
        reviewInfoWidget_pcy = (ReviewInfoWidget) mFormPresenter.getWidget("pcyYj").getView();
        reviewInfoWidget_pcy.setReviewStatusTitle("排查结论：");
        // The investigator block hides its judge control, so no major-hazard choice is offered at
        // this stage.
        reviewInfoWidget_pcy.setJudgeVisiable(false);
        reviewInfoWidget_pcy.setTagTv("排查员检核信息");

        //乡镇管理员审批
        reviewInfoWidget_xzgly = (ReviewInfoWidget) mFormPresenter.getWidget("xzglyYj").getView();
        reviewInfoWidget_xzgly.setReviewStatusTitle("重大隐患检核结论：");
        reviewInfoWidget_xzgly.setTagTv("乡镇管理员检核信息");
        // The administrator block shows the judge control but hides the opinion input.
        reviewInfoWidget_xzgly.setJudgeVisiable(true);
        reviewInfoWidget_xzgly.setReviewOptionVisiable(false);

        super.onFormLoaded();
    }

    /**
     * 绑定数据
     *
     * @param values 值
     */
    @Override
    public void setData(Map<String, Object> values) {
        // Each entry is first handled by its key-specific branch, if there is one. Unless that
        // branch reaches continue, the entry is then also bound to the widget whose element code
        // equals the key. Null values are skipped in both steps.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (TextUtils.equals("zgjy", entry.getKey())) {
                if (entry.getValue() != null) {
                    // Any value containing 99, such as 1,99, shows the qtzgjy field. This path
                    // never hides it again; only onValueChange does.
                    if (entry.getValue().toString().contains("99")) {//其他情况
                        saveWidgetVisible("qtzgjy", true);
                    }
                }
            } else if (TextUtils.equals("aqyhcp", entry.getKey())) {
                if (entry.getValue() != null) {
                    // Kept for setQzStatus, which reads it for statuses 10 and 11, so setData
                    // should run before that call.
                    aqyhcp = entry.getValue().toString();
                }
            } else if (TextUtils.equals("zyjsySpsj", entry.getKey())) {
                if (entry.getValue() != null) {
                    String string = StringUtil.getNotNullString(entry.getValue(), "");
                    String time = "";
                    try {
                        // A value that is not a plain number, such as an empty string, makes
                        // parseLong throw; the catch leaves time empty, so the widget shows no
                        // time.
                        time = TimeUtil.parseTimeStamp(Long.parseLong(string));
                    } catch (Exception e) {
                    }
                    signatureWidget1.setTime(time);
                }
            } else if (TextUtils.equals("zyjsy", entry.getKey())) {
                if (entry.getValue() != null) {
                    // The name is shown only as a label on the signature widget, and the continue
                    // below keeps it from also being bound to a widget with the same code.
                    signatureWidget1.setDcy("专业技术员：" + entry.getValue().toString());
                    //不绑定到同名组件
                    continue;
                }
            } else if (TextUtils.equals("pcy", entry.getKey())) {
                if (entry.getValue() != null) {
                    signatureWidget2.setDcy("排查员：" + StringUtil.getNotNullString(entry.getValue(), ""));
                }
            } else if (TextUtils.equals("pcySpsj", entry.getKey())) {//用来显示时间的，不用保存
                if (entry.getValue() != null) {
                    String string = StringUtil.getNotNullString(entry.getValue(), "");
                    String time = "";
                    try {
                        time = TimeUtil.parseTimeStamp(Long.parseLong(string));
                    } catch (Exception e) {
                    }
                    signatureWidget2.setTime(time);
                }
            } else if (TextUtils.equals("xzgly", entry.getKey())) {
                if (entry.getValue() != null) {
                    signatureWidget3.setDcy("管理员：：" + StringUtil.getNotNullString(entry.getValue(), ""));
                }
            } else if (TextUtils.equals("xzglySpsj", entry.getKey())) {//用来显示时间的，不用保存
                if (entry.getValue() != null) {
                    String string = StringUtil.getNotNullString(entry.getValue(), "");
                    String time = "";
                    try {
                        time = TimeUtil.parseTimeStamp(Long.parseLong(string));
                    } catch (Exception e) {
                    }
                    signatureWidget3.setTime(time);
                }

                // 审核信息恢复
            } else if (TextUtils.equals("zyjsysfwzdyh", entry.getKey())) {
                if (entry.getValue() != null) {
                    // Stored for setQzStatus and also shown in the technician block's judge
                    // control.
                    zyjsysfwzdyh = entry.getValue().toString();
                    reviewInfoWidget_zj.setJudgeValue(zyjsysfwzdyh);
                    reviewInfoWidget_zj.setJudgeValue(entry.getValue().toString());
                }


            } else if (TextUtils.equals("zyjsyzdyhlx", entry.getKey())) {
                if (entry.getValue() != null) {
                    reviewInfoWidget_zj.setZdyhlxValue(entry.getValue().toString());
                }

                //专业技术员不通过原因
            } else if (TextUtils.equals("zyjsybtgyy", entry.getKey())) {
                if (entry.getValue() != null) {
                    reviewInfoWidget_zj.setZyjsryReviewOption(entry.getValue().toString());
                }

            } else if (TextUtils.equals("zyjsyStatus", entry.getKey())) {
                if (entry.getValue() != null) {
                    reviewInfoWidget_zj.setZyjsyStatus(entry.getValue().toString());
                }


                //排查员不通过原因
            } else if (TextUtils.equals("pcybtgyy", entry.getKey())) {
                if (entry.getValue() != null) {
                    reviewInfoWidget_pcy.setPcyReviewOption(entry.getValue().toString());
                }
            } else if (TextUtils.equals("pcyStatus", entry.getKey())) {
                if (entry.getValue() != null) {
                    reviewInfoWidget_pcy.setPcyStatus(entry.getValue().toString());
                }

                //乡镇管理员
            } else if (TextUtils.equals("xzglysfwzdyh", entry.getKey())) {
                if (entry.getValue() != null) {
                    reviewInfoWidget_xzgly.setJudgeValue(entry.getValue().toString());
                }

            } else if (TextUtils.equals("xzglyzdyhlx", entry.getKey())) {
                if (entry.getValue() != null) {
                    reviewInfoWidget_xzgly.setZdyhlxValue(entry.getValue().toString());
                }
            } else if (TextUtils.equals("xzglyStatus", entry.getKey())) {
                if (entry.getValue() != null) {
                    reviewInfoWidget_xzgly.setXzglyStatus(entry.getValue().toString());
                }
            }
            //其他属性绑定
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            // Keys with no widget of that element code get null from getWidget and are skipped;
            // all other values are passed as their String.valueOf text.
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }
        // Marks the initial bind as done once every entry has been applied.
        initFormData = true;
    }


    /**
     * 根据不同状态，显示不同检核/签名项
     */
    public void setQzStatus(String status) {
        // Signing rights by role: each stage can sign and delete only for its own role, and only
        // in the listed statuses or when status is null. The expert check stands alone, so a user
        // flagged as expert and also as investigator or admin ends up with widget1 locked by the
        // later block.
        if (UserConstant.isDangerExperts) {//专家组
            // Example: an expert with status 8 may sign widget1, but with status 10 or an empty
            // string may not, since only null counts as the open case here.
            if (status == null || status.equals("7") || status.equals("8") || status.equals("9")) {
                signatureWidget1.canSign(true);
                signatureWidget1.setDeleteVisiable(true);
            } else {
                signatureWidget1.canSign(false);
                signatureWidget1.setDeleteVisiable(false);
            }
            signatureWidget2.setDeleteVisiable(false);
            signatureWidget2.canSign(false);
            signatureWidget3.setDeleteVisiable(false);
            signatureWidget3.canSign(false);
        }
        if (UserConstant.isInvestigater) {//排查组
            signatureWidget1.canSign(false);
            signatureWidget1.setDeleteVisiable(false);
            // Investigators may sign in statuses 8 to 11, or when the status is null.
            if (status == null || status.equals("8") || status.equals("9") || status.equals("10") || status.equals("11")) {
                signatureWidget2.setDeleteVisiable(true);
                signatureWidget2.canSign(true);
            } else {
                signatureWidget2.setDeleteVisiable(false);
                signatureWidget2.canSign(false);
            }
            signatureWidget3.setDeleteVisiable(false);
            signatureWidget3.canSign(false);
        } else if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {//管理员
            signatureWidget1.canSign(false);
            signatureWidget1.setDeleteVisiable(false);
            signatureWidget2.setDeleteVisiable(false);
            signatureWidget2.canSign(false);
            // Administrators may sign in statuses 12 and 13, or when the status is null.
            if (status == null || status.equals("12") || status.equals("13")) {
                signatureWidget3.canSign(true);
                signatureWidget3.setDeleteVisiable(true);
            } else {
                signatureWidget3.canSign(false);
                signatureWidget3.setDeleteVisiable(false);
            }
        }

        // Visibility part: null, an empty string and the text null all count as the first stage.
        // The early return keeps the status.equals calls below from running on a null status.
        if (status == null || status.equals("") || status.equals("null")) {//初始状态
            signatureWidget1.setVisibility(View.VISIBLE);
            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            // Only investigators see the investigator block at this stage.
            if (UserConstant.isInvestigater && !"7".equals(status)) {//排查组成员可见
                signatureWidget2.setVisibility(View.VISIBLE);
                reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
            } else {
                signatureWidget2.setVisibility(View.GONE);
                reviewInfoWidget_pcy.setVisibility(View.GONE);
            }
            signatureWidget3.setVisibility(View.GONE);
            reviewInfoWidget_xzgly.setVisibility(View.GONE);
            return;
        }

        // Statuses 7 and 8 show the technician block; the investigator block appears only to
        // investigators and only in status 8.
        if (status.equals("7") || status.equals("8")) {//初始状态
            signatureWidget1.setVisibility(View.VISIBLE);
            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            if (UserConstant.isInvestigater && !status.equals("7")) {//排查组成员可见
                signatureWidget2.setVisibility(View.VISIBLE);
                reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
            } else {
                signatureWidget2.setVisibility(View.GONE);
                reviewInfoWidget_pcy.setVisibility(View.GONE);
            }
            signatureWidget3.setVisibility(View.GONE);
            reviewInfoWidget_xzgly.setVisibility(View.GONE);

        } else if (status.equals("9")) {
            // Status 9 shows the same blocks as status 8.
            signatureWidget1.setVisibility(View.VISIBLE);
            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            if (UserConstant.isInvestigater) {//排查组成员可见
                signatureWidget2.setVisibility(View.VISIBLE);
                reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
            } else {
                signatureWidget2.setVisibility(View.GONE);
                reviewInfoWidget_pcy.setVisibility(View.GONE);
            }
            signatureWidget3.setVisibility(View.GONE);
            reviewInfoWidget_xzgly.setVisibility(View.GONE);
        } else if (status.equals("10")) {
            // Statuses 10 and 11 show the first two stages to everyone. The administrator stage is
            // hidden only when aqyhcp and zyjsysfwzdyh, as bound by setData, are both exactly 0.
            // Example: 0 and 1 show it, and if setData never supplied them they stay empty and it
            // is shown as well.
            signatureWidget1.setVisibility(View.VISIBLE);
            signatureWidget2.setVisibility(View.VISIBLE);
            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
            if (aqyhcp.equals("0") && zyjsysfwzdyh.equals("0")) {
                signatureWidget3.setVisibility(View.GONE);
                reviewInfoWidget_xzgly.setVisibility(View.GONE);

            } else {
                signatureWidget3.setVisibility(View.VISIBLE);
                reviewInfoWidget_xzgly.setVisibility(View.VISIBLE);
            }


        } else if (status.equals("11")) {//可结束
            signatureWidget1.setVisibility(View.VISIBLE);
            signatureWidget2.setVisibility(View.VISIBLE);
            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
            if (aqyhcp.equals("0") && zyjsysfwzdyh.equals("0")) {
                signatureWidget3.setVisibility(View.GONE);
                reviewInfoWidget_xzgly.setVisibility(View.GONE);

            } else {
                signatureWidget3.setVisibility(View.VISIBLE);
                reviewInfoWidget_xzgly.setVisibility(View.VISIBLE);
            }


        } else if (status.equals("12")) {
            // Status 12 shows the administrator stage only to administrators.
            signatureWidget1.setVisibility(View.VISIBLE);
            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            signatureWidget2.setVisibility(View.VISIBLE);
            reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
            if (UserConstant.isAdministrativer || UserConstant.isDangerAdmin) {
                signatureWidget3.setVisibility(View.VISIBLE);
                reviewInfoWidget_xzgly.setVisibility(View.VISIBLE);
            } else {
                signatureWidget3.setVisibility(View.GONE);
                reviewInfoWidget_xzgly.setVisibility(View.GONE);
            }
        } else if (status.equals("13")) {
            // Statuses 13 and 14 show every block; any status not listed leaves visibility as it
            // was.
            signatureWidget1.setVisibility(View.VISIBLE);
            signatureWidget2.setVisibility(View.VISIBLE);
            signatureWidget3.setVisibility(View.VISIBLE);

            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
            reviewInfoWidget_xzgly.setVisibility(View.VISIBLE);
        } else if (status.equals("14")) {//整改流程结束
            signatureWidget1.setVisibility(View.VISIBLE);
            signatureWidget2.setVisibility(View.VISIBLE);
            signatureWidget3.setVisibility(View.VISIBLE);

            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
            reviewInfoWidget_xzgly.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化专家组签名
     */
    public void setZyjsyQzPic(FileBean value) {
        // Each distinct id is recorded only once, so mOnlineFiles holds no duplicates; value must
        // not be null, because its id is read first.
        boolean isNew = true;
        for (String item : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(item, value.getId())) {
                isNew = false;
                break;
            }
        }
        if (isNew) {
            mOnlineFiles.add(value.getId());
        }
        // The widget then holds this file, which getFiles and generateFormRecord read later.
        signatureWidget1.setValue(value);
    }

    /**
     * 初始化排查员签名
     */
    public void setPcyQZPic(FileBean value) {
        // Same tracking as setZyjsyQzPic, for the investigator widget.
        boolean isNew = true;
        for (String item : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(item, value.getId())) {
                isNew = false;
                break;
            }
        }
        if (isNew) {
            mOnlineFiles.add(value.getId());
        }
        signatureWidget2.setValue(value);
    }

    /**
     * 初始化乡镇管理员签名
     */
    public void setXzglyQZPic(FileBean value) {
        // Same tracking as setZyjsyQzPic, for the administrator widget.
        boolean isNew = true;
        for (String item : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(item, value.getId())) {
                isNew = false;
                break;
            }
        }
        if (isNew) {
            mOnlineFiles.add(value.getId());
        }
        signatureWidget3.setValue(value);
    }

    /**
     * 获取文件
     *
     * @return 文件
     */
    @Override
    public HashMap<String, List<? extends FileBean>> getFiles() {
        // Keys match the signature element codes. A stage without a signature is left out of the
        // map instead of being mapped to an empty list, and each list holds at most one file.
        HashMap<String, List<? extends FileBean>> fileMap = new HashMap<>();


        List<FileBean> files1 = new ArrayList<>();
        if (signatureWidget1.getValue() != null) {
            files1.add(signatureWidget1.getValue());
            fileMap.put("zyjsyQzFile", files1);
        }
        List<FileBean> files2 = new ArrayList<>();
        if (signatureWidget2.getValue() != null) {
            files2.add(signatureWidget2.getValue());
            fileMap.put("pcyQzFile", files2);
        }
        List<FileBean> files3 = new ArrayList<>();
        if (signatureWidget3.getValue() != null) {
            files3.add(signatureWidget3.getValue());
            fileMap.put("xzglyQzFile", files3);
        }
        return fileMap;
    }

    /**
     * 生成表单记录
     *
     * @return 表单记录
     */
    @Override
    public FormRecord generateFormRecord() {
        // Starts from the base record, then adds the ids of deleted signatures and the review
        // values to its values map.
        FormRecord record = super.generateFormRecord();
        Map<String, Object> values = record.getValues();
        String deleteFileId = "";
        Map<String, List<FileBean>> fileMap = record.getFiles();
        // A copy, so ids kept by this call stay tracked for a later call.
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);
        //处理可能用到的deleteFileId
        //通过两个数组遍历去除正确的id
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            // Example: tracked ids are a, b and c; the record's files hold a, widget3 holds c, and
            // widget2 holds a new file d. After both passes only b remains, and deletePhotoId1
            // becomes b.
            for (Map.Entry<String, List<FileBean>> listItem : fileMap.entrySet()) {
                List<FileBean> list = listItem.getValue();
                for (FileBean file : list) {
                    // Ids still present in the record's files are dropped from the copy here,
                    // so whatever stays is a signature that was loaded and is no longer attached.
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        if (TextUtils.equals(mOnlineFiles.get(i), file.getId())) {
                            // Ids are unique, so removing at i and moving on cannot skip a second
                            // match of the same id.
                            mOnlineFiles.remove(i);
                        }
                    }
                }
            }
        }
        // This second pass drops ids still held by the three widgets, which covers signatures that
        // are not in the record's files.
        if (mOnlineFiles != null && mOnlineFiles.size() > 0 && signatureWidget1.getValue() != null) {
            for (int j = 0; j < mOnlineFiles.size(); j++) {
                if (TextUtils.equals(mOnlineFiles.get(j), signatureWidget1.getValue().getId())) {
                    mOnlineFiles.remove(j);
                }
            }
        }
        if (mOnlineFiles != null && mOnlineFiles.size() > 0 && signatureWidget2.getValue() != null) {
            for (int j = 0; j < mOnlineFiles.size(); j++) {
                if (TextUtils.equals(mOnlineFiles.get(j), signatureWidget2.getValue().getId())) {
                    mOnlineFiles.remove(j);
                }
            }
        }
        if (mOnlineFiles != null && mOnlineFiles.size() > 0 && signatureWidget3.getValue() != null) {
            for (int j = 0; j < mOnlineFiles.size(); j++) {
                if (TextUtils.equals(mOnlineFiles.get(j), signatureWidget3.getValue().getId())) {
                    mOnlineFiles.remove(j);
                }
            }
        }
        //最终删除的id
        if (mOnlineFiles.size() > 0) {
            // Joins the remaining ids with commas and no trailing comma; for example, b and c give
            // b,c.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                builder.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) {
                    builder.append(",");
                }
            }
            deleteFileId = builder.toString();
        }
        // When nothing was removed, deletePhotoId1 is not put at all.
        if (!TextUtils.isEmpty(deleteFileId)) {
            values.put("deletePhotoId1", deleteFileId);
        }

        //专家组：从检核组件取值保存
        if (UserConstant.isDangerExperts) {
            // Prefixing an empty string turns a null judge value into the text null instead of
            // storing a null entry.
            values.put("zyjsysfwzdyh", "" + reviewInfoWidget_zj.getJudgeValue());
            values.put("zyjsyzdyhlx", "" + reviewInfoWidget_zj.getZdyhlx());
        }
        //乡镇管理员
        if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            // A user who is both expert and administrator writes both pairs of values.
            values.put("xzglysfwzdyh", "" + reviewInfoWidget_xzgly.getJudgeValue());
            values.put("xzglyzdyhlx", "" + reviewInfoWidget_xzgly.getZdyhlx());
        }

        return record;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean checkable) {

        //zgjy选中99时显示qtzgjy
        if ("zgjy".equals(widget.getElement().getElementCode())) {
            // The cast requires the value of zgjy to be a String. Unlike setData, this also hides
            // qtzgjy once 99 is no longer selected.
            if (((String) widget.getValue()).contains("99")) {//其他情况
                saveWidgetVisible("qtzgjy", true);
            } else {
                saveWidgetVisible("qtzgjy", false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base handler runs first for every result, including request codes this fragment does
        // not own.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed signing is ignored; only RESULT_OK results are forwarded, to the
        // widget whose request code matches.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ZJ_REQUST_CODE:
                    signatureWidget1.onActivityResult(requestCode, resultCode, data);
                    break;
                case PCY_REQUEST_CODE:
                    signatureWidget2.onActivityResult(requestCode, resultCode, data);
                    break;
                case XZGLY_REQUEST_CODE:
                    signatureWidget3.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }

    }

    /**
     * Current signature file of each stage, or null when a stage has none; getFiles and
     * generateFormRecord read the same values.
     */
    public FileBean getZyjsryFile() {
        return signatureWidget1.getValue();
    }
    public FileBean getPcyFile() {
        return signatureWidget2.getValue();
    }
    public FileBean getXzglyFile() {
        return signatureWidget3.getValue();
    }

    /**
     * 专家组
     */
    public String getZyjsJudgeValue() {
        // Reads and writes the technician block's judge value directly, without going through
        // setData, so the zyjsysfwzdyh field used by setQzStatus is not updated.
        return reviewInfoWidget_zj.getJudgeValue();
    }

    public void setZyjsJudgeValue(String value) {
        reviewInfoWidget_zj.setJudgeValue(value);
    }

    public void setZyjsryZdyhlxValue(String value) {
        // Uses setZdyhlx, whereas setData calls setZdyhlxValue on the same widget.
        reviewInfoWidget_zj.setZdyhlx(value);
    }

    public String getZyjsryZdyhlxValue() {
        return reviewInfoWidget_zj.getZdyhlx();
    }

    /**
     * 乡镇管理员
     */

    public void setXzglyJudgeValue(String value) {
        // Direct access to the administrator block; generateFormRecord reads these values back for
        // administrator roles.
        reviewInfoWidget_xzgly.setJudgeValue(value);
    }

    public void setXzglyZdyhlxValue(String value) {
        reviewInfoWidget_xzgly.setZdyhlx(value);
    }
}
