/*
 * Drives a repair-investigation form with three signature widgets and three review-info widgets,
 * one pair each for a technician role, an investigator role and an administrator role. Once the
 * base class has loaded the form, onFormLoaded binds these widgets by element code and gives each
 * signature widget its own request code for SignatureActivity; onActivityResult then hands each
 * result back to the widget that started it. setData fills widgets and signature captions from a
 * value map and caches aqyhcp and zyjsysfwzdyh, which setQzStatus later reads to decide what each
 * role may sign and see. mOnlineFiles gathers signature file ids, and generateFormRecord sends the
 * ones no longer in use as deletePhotoId1.
 */
package com.ixderio.agmobile.house.danger.view.newRepair;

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
import com.ixderio.agmobile.house.danger.view.countercheck.CounterCheckSignaActivity;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.view.NewAGButton;
import com.ixderio.common.common.view.signature.ReviewInfoWidget;
import com.ixderio.common.common.view.signature.SignatureActivity;
import com.ixderio.common.common.view.signature.SignatureWidget;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements WidgetListener so that onValueChange can show or hide qtzgjy as zgjy changes; the
 * listener is registered in onFormLoaded.
 */
public class NewRepairFormFragment extends DangerBaseFormFragment implements WidgetListener {

    /**
     * Holds ids of signature files passed to the set...Pic methods, with no duplicates.
     * generateFormRecord removes every id still in use from this list, so each record generation
     * changes it.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();

    /**
     * These codes tell the three SignatureActivity launches apart, and onActivityResult switches
     * on them, so they must stay distinct.
     */
    public static final int ZJ_REQUST_CODE = 20001;//专家
    public static final int PCY_REQUEST_CODE = 20002;//排查员
    public static final int XZGLY_REQUEST_CODE = 20003;//行政管理员

    /**
     * Bound to the elements zyjsyQzFile, pcyQzFile and xzglyQzFile in onFormLoaded; until then
     * they are null, so every method here that touches them must run after the form has loaded.
     */
    private SignatureWidget signatureWidget1;
    private SignatureWidget signatureWidget2;
    private SignatureWidget signatureWidget3;

    /**
     * Bound in onFormLoaded to the elements zjYj, pcyYj and xzglyYj.
     */
    private ReviewInfoWidget reviewInfoWidget_zj;//专家评估以及初判意见
    private ReviewInfoWidget reviewInfoWidget_pcy;//排查员复查意见
    private ReviewInfoWidget reviewInfoWidget_xzgly;//行政管理员意见

    /**
     * The form state is written into the caller's Bundle under EXTRA_FORM_STATE, so the caller's
     * args object is changed and must not be null.
     */
    public static NewRepairFormFragment newInstance(int formState, Bundle args) {
        NewRepairFormFragment f = new NewRepairFormFragment();
        args.putInt(EXTRA_FORM_STATE, formState);
        f.setArguments(args);
        return f;
    }

    /**
     * super runs first, then this form's fixed code and the "bh" and "EXTRA_ONLYEDIT_BH" arguments
     * are read; getArguments() must be non-null, which newInstance ensures. A new FormRecord
     * carries only the form code.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "HN_FORM_INVESTIGATE_FROM6";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Registering here lets onValueChange react when the user edits zgjy.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        // The cast assumes element zyjsyQzFile is a SignatureWidget; any other view type throws
        // ClassCastException.
        signatureWidget1 = (SignatureWidget) mFormPresenter.getWidget("zyjsyQzFile").getView();
        // The widget stores the same request code that its click handler passes to
        // startActivityForResult, so the result comes back to this widget through
        // onActivityResult.
        signatureWidget1.setRequestCode(ZJ_REQUST_CODE);
        signatureWidget1.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signatureIntent = new Intent(getActivity(), SignatureActivity.class);
                startActivityForResult(signatureIntent, ZJ_REQUST_CODE);
            }
        });
        signatureWidget2 = (SignatureWidget) mFormPresenter.getWidget("pcyQzFile").getView();
        signatureWidget2.setRequestCode(PCY_REQUEST_CODE);
        signatureWidget2.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signatureIntent = new Intent(getActivity(), SignatureActivity.class);
                startActivityForResult(signatureIntent, PCY_REQUEST_CODE);
            }
        });
        signatureWidget3 = (SignatureWidget) mFormPresenter.getWidget("xzglyQzFile").getView();
        signatureWidget3.setRequestCode(XZGLY_REQUEST_CODE);
        signatureWidget3.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signatureIntent = new Intent(getActivity(), SignatureActivity.class);
                startActivityForResult(signatureIntent, XZGLY_REQUEST_CODE);
            }
        });
        // Labels and switches differ per role: the investigator widget hides its judge control,
        // and the administrator widget shows the judge control but hides the review option.
        reviewInfoWidget_zj = (ReviewInfoWidget) mFormPresenter.getWidget("zjYj").getView();
        reviewInfoWidget_zj.setReviewStatusTitle("评估和隐患初判结论：");
        reviewInfoWidget_zj.setReviewOptionTitle("隐患初判：");
        reviewInfoWidget_zj.setTagTv("专业技术员检核信息");
        reviewInfoWidget_pcy = (ReviewInfoWidget) mFormPresenter.getWidget("pcyYj").getView();
        reviewInfoWidget_pcy.setReviewStatusTitle("排查结论：");
        reviewInfoWidget_pcy.setJudgeVisiable(false);
        reviewInfoWidget_pcy.setTagTv("排查员检核信息");
        reviewInfoWidget_xzgly = (ReviewInfoWidget) mFormPresenter.getWidget("xzglyYj").getView();
        reviewInfoWidget_xzgly.setReviewStatusTitle("重大隐患检核结论：");
        reviewInfoWidget_xzgly.setTagTv("乡镇管理员检核信息");
        reviewInfoWidget_xzgly.setJudgeVisiable(true);
        reviewInfoWidget_xzgly.setReviewOptionVisiable(false);

        // The check button is always enabled here and opens CounterCheckSignaActivity.
        checkSignBtn = (NewAGButton) mFormPresenter.getWidget("checkBtn").getView();
        checkSignBtn.setEnable(true);

        checkSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CounterCheckSignaActivity.class);
                // Casting getActivity() assumes the host is NewRepairFormActivity. Each bean is
                // attached only when it is non-null, so the opened activity may receive neither
                // extra.
                if (((NewRepairFormActivity)getActivity()).getmDangerInfoBean()!=null) {
                    intent.putExtra("DangerDetailBean", ((NewRepairFormActivity) getActivity()).getmDangerInfoBean());
                }
                if (((NewRepairFormActivity)getActivity()).getmSjkpDetailBean()!=null) {
                    intent.putExtra("SjkpDetailBean", ((NewRepairFormActivity)getActivity()).getmSjkpDetailBean());
                }
                intent.putExtra("FROM_SJK",true);
                startActivity(intent);
            }
        });

        // The base hook runs only after every widget field above is assigned.
        super.onFormLoaded();
    }

    @Override
    public void setData(Map<String, Object> values) {
        // For each entry, the if-chain first handles keys that need extra work. After that, any
        // non-null value is also written as a string into the widget with the same element code,
        // if one exists. zyjsy is the only key that skips this step. Example: {"pcy":"A"} sets the
        // signatureWidget2 caption to "排查员：A" and, if a pcy widget exists, sets its value to "A".
        Set<Map.Entry<String, Object>> set = values.entrySet();
        for (Map.Entry<String, Object> objectEntry : set) {

            if (TextUtils.equals("zgjy", objectEntry.getKey()) && objectEntry.getValue() != null) {
                // Any value that contains the substring "99" shows qtzgjy. Loading never hides it;
                // only onValueChange does that.
                if (objectEntry.getValue().toString().contains("99")) {
                    saveWidgetVisible("qtzgjy", true);
                }
            } else if (TextUtils.equals("aqyhcp", objectEntry.getKey()) && objectEntry.getValue() != null) {
                // Cached for setQzStatus, which compares it with "0" for statuses 10 and 11.
                aqyhcp = objectEntry.getValue().toString();
            } else if (TextUtils.equals("zyjsySpsj", objectEntry.getKey()) && objectEntry.getValue() != null) {
                // A value that does not parse as a long makes parseLong throw. The exception is
                // swallowed, so the widget gets an empty time: "abc" becomes "".
                String timeStamp = StringUtil.getNotNullString(objectEntry.getValue(), "");
                String timer = "";
                try {
                    timer = TimeUtil.parseTimeStamp(Long.parseLong(timeStamp));
                } catch (Exception e) {

                }
                signatureWidget1.setTime(timer);
            } else if (TextUtils.equals("zyjsy", objectEntry.getKey()) && objectEntry.getValue() != null) {
                signatureWidget1.setDcy("专业技术员：" + objectEntry.getValue().toString());
                // 该字段不回填到表单控件
                continue;
            } else if (TextUtils.equals("pcy", objectEntry.getKey()) && objectEntry.getValue() != null) {
                signatureWidget2.setDcy("排查员：" + StringUtil.getNotNullString(objectEntry.getValue(), ""));
            } else if (TextUtils.equals("pcySpsj", objectEntry.getKey()) && objectEntry.getValue() != null) {
                // Same timestamp handling as for zyjsySpsj, applied to the investigator signature.
                String timeStamp = StringUtil.getNotNullString(objectEntry.getValue(), "");
                String timer = "";
                try {
                    timer = TimeUtil.parseTimeStamp(Long.parseLong(timeStamp));
                } catch (Exception e) {

                }
                signatureWidget2.setTime(timer);
            } else if (TextUtils.equals("xzgly", objectEntry.getKey()) && objectEntry.getValue() != null) {
                signatureWidget3.setDcy("管理员：：" + StringUtil.getNotNullString(objectEntry.getValue(), ""));
            } else if (TextUtils.equals("xzglySpsj", objectEntry.getKey()) && objectEntry.getValue() != null) {
                // Same timestamp handling, applied to the administrator signature.
                String timeStamp = StringUtil.getNotNullString(objectEntry.getValue(), "");
                String timer = "";
                try {
                    timer = TimeUtil.parseTimeStamp(Long.parseLong(timeStamp));
                } catch (Exception e) {

                }
                signatureWidget3.setTime(timer);

            } else if (TextUtils.equals("zyjsysfwzdyh", objectEntry.getKey()) && objectEntry.getValue() != null) {
                // Cached for the status 10 and 11 checks in setQzStatus, besides being shown in
                // the technician review widget.
                zyjsysfwzdyh = objectEntry.getValue().toString();
                reviewInfoWidget_zj.setJudgeValue(zyjsysfwzdyh);
                reviewInfoWidget_zj.setJudgeValue(objectEntry.getValue().toString());
            } else if (TextUtils.equals("zyjsyzdyhlx", objectEntry.getKey()) && objectEntry.getValue() != null) {
                reviewInfoWidget_zj.setZdyhlxValue(objectEntry.getValue().toString());
            } else if (TextUtils.equals("zyjsybtgyy", objectEntry.getKey()) && objectEntry.getValue() != null) {
                reviewInfoWidget_zj.setZyjsryReviewOption(objectEntry.getValue().toString());
            } else if (TextUtils.equals("zyjsyStatus", objectEntry.getKey()) && objectEntry.getValue() != null) {
                reviewInfoWidget_zj.setZyjsyStatus(objectEntry.getValue().toString());
            } else if (TextUtils.equals("pcybtgyy", objectEntry.getKey()) && objectEntry.getValue() != null) {
                reviewInfoWidget_pcy.setPcyReviewOption(objectEntry.getValue().toString());
            } else if (TextUtils.equals("pcyStatus", objectEntry.getKey()) && objectEntry.getValue() != null) {
                reviewInfoWidget_pcy.setPcyStatus(objectEntry.getValue().toString());
            } else if (TextUtils.equals("xzglysfwzdyh", objectEntry.getKey()) && objectEntry.getValue() != null) {
                reviewInfoWidget_xzgly.setJudgeValue(objectEntry.getValue().toString());
            } else if (TextUtils.equals("xzglyzdyhlx", objectEntry.getKey()) && objectEntry.getValue() != null) {
                reviewInfoWidget_xzgly.setZdyhlxValue(objectEntry.getValue().toString());
            } else if (TextUtils.equals("xzglyStatus", objectEntry.getKey()) && objectEntry.getValue() != null) {
                reviewInfoWidget_xzgly.setXzglyStatus(objectEntry.getValue().toString());
            }
            // Generic fill: keys that match a widget get its value here even when a branch above
            // has already handled them.
            BaseFormWidget widget = mFormPresenter.getWidget(objectEntry.getKey());
            if (widget != null) {
                if (objectEntry.getValue() != null) {
                    widget.setValue(String.valueOf(objectEntry.getValue()));
                }
            }
        }
        // Marks that the loaded values have been applied.
        initFormData = true;
    }

    public void setQzStatus(String status) {
        // This part sets who may sign or clear each signature. Experts may do so for widget1 only
        // when status is null, 7, 8 or 9. Investigators may for widget2 only at null or 8 to 11.
        // Administrators may for widget3 only at null, 12 or 13. The other widgets are locked for
        // that role. The expert check is a separate if, so a user flagged as both expert and
        // investigator ends up with the investigator settings for widget1.
        if (UserConstant.isDangerExperts) {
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
        if (UserConstant.isInvestigater) {
            signatureWidget1.canSign(false);
            signatureWidget1.setDeleteVisiable(false);
            if (status == null || status.equals("8") || status.equals("9") ||
                    status.equals("10")|| status.equals("11")) {
                signatureWidget2.setDeleteVisiable(true);
                signatureWidget2.canSign(true);
            } else {
                signatureWidget2.setDeleteVisiable(false);
                signatureWidget2.canSign(false);
            }
            signatureWidget3.setDeleteVisiable(false);
            signatureWidget3.canSign(false);
        } else if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            signatureWidget1.canSign(false);
            signatureWidget1.setDeleteVisiable(false);
            signatureWidget2.setDeleteVisiable(false);
            signatureWidget2.canSign(false);
            if (status == null || status.equals("12") || status.equals("13")) {
                signatureWidget3.canSign(true);
                signatureWidget3.setDeleteVisiable(true);
            } else {
                signatureWidget3.canSign(false);
                signatureWidget3.setDeleteVisiable(false);
            }

        }
        // Visibility by status: null, "", "null", 7 and 8 share the first branch, and the null
        // check comes first so equals is never called on null. A status none of the branches
        // match, for example "15", leaves visibility as it was. Example: at status "8" an
        // investigator sees widgets 1 and 2, while an expert sees only widget 1.
        if (status == null || status.equals("") || status.equals("null")||status.equals("7")||status.equals("8")) {
            signatureWidget1.setVisibility(View.VISIBLE);
            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            // Unlike status 8, at status 7 the investigator pair stays hidden even for
            // investigators.
            if (UserConstant.isInvestigater&&!"7".equals(status)) {
                signatureWidget2.setVisibility(View.VISIBLE);
                reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
            } else {
                signatureWidget2.setVisibility(View.GONE);
                reviewInfoWidget_pcy.setVisibility(View.GONE);
            }
            signatureWidget3.setVisibility(View.GONE);
            reviewInfoWidget_xzgly.setVisibility(View.GONE);
        } else if (status.equals("9")) {
            signatureWidget1.setVisibility(View.VISIBLE);
            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            if (UserConstant.isInvestigater) {
                signatureWidget2.setVisibility(View.VISIBLE);
                reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
            } else {
                signatureWidget2.setVisibility(View.GONE);
                reviewInfoWidget_pcy.setVisibility(View.GONE);
            }
            signatureWidget3.setVisibility(View.GONE);
            reviewInfoWidget_xzgly.setVisibility(View.GONE);
        } else if (status.equals("10")) {
            signatureWidget1.setVisibility(View.VISIBLE);
            signatureWidget2.setVisibility(View.VISIBLE);
            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
            // Both values come from setData and default to "". Only when both are exactly "0" does
            // the administrator pair hide; "0" and "1" shows it, and so does missing data.
            if (aqyhcp.equals("0") && zyjsysfwzdyh.equals("0")) {
                signatureWidget3.setVisibility(View.GONE);
                reviewInfoWidget_xzgly.setVisibility(View.GONE);
            } else {
                signatureWidget3.setVisibility(View.VISIBLE);
                reviewInfoWidget_xzgly.setVisibility(View.VISIBLE);
            }
        } else if (status.equals("11")) {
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
            signatureWidget1.setVisibility(View.VISIBLE);
            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            signatureWidget2.setVisibility(View.VISIBLE);
            reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
            // At status 12 only administrator roles get the administrator pair shown by this
            // branch.
            if (UserConstant.isAdministrativer || UserConstant.isDangerAdmin) {
                signatureWidget3.setVisibility(View.VISIBLE);
                reviewInfoWidget_xzgly.setVisibility(View.VISIBLE);
            } else {
                signatureWidget3.setVisibility(View.GONE);
                reviewInfoWidget_xzgly.setVisibility(View.GONE);
            }
        } else if (status.equals("13")) {
            signatureWidget1.setVisibility(View.VISIBLE);
            signatureWidget2.setVisibility(View.VISIBLE);
            signatureWidget3.setVisibility(View.VISIBLE);
            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
            reviewInfoWidget_xzgly.setVisibility(View.VISIBLE);
        } else if (status.equals("14")) {
            signatureWidget1.setVisibility(View.VISIBLE);
            signatureWidget2.setVisibility(View.VISIBLE);
            signatureWidget3.setVisibility(View.VISIBLE);
            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
            reviewInfoWidget_xzgly.setVisibility(View.VISIBLE);
        }
        signatureWidget3.setVisibility(View.GONE);
        reviewInfoWidget_xzgly.setVisibility(View.GONE);

    }

    /**
     * The id is added only if no equal id is already listed, and then the file is shown in
     * widget1. filePath must be non-null because getId is called on it.
     */
    public void setZyjsyQzPic(FileBean filePath) {
        //判断已签名中是否存在这个图片，如果不存在则添加到列表
        boolean go = true;
        for (String name : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(name, filePath.getId())) {
                go = false;
                break;
            }
        }
        if (go) {
            mOnlineFiles.add(filePath.getId());
        }
        signatureWidget1.setValue(filePath);
    }

    /**
     * Same duplicate-free bookkeeping as setZyjsyQzPic, for the investigator widget.
     */
    public void setPcyQZPic(FileBean filePath) {
        //判断已签名中是否存在这个图片，如果不存在则添加到列表
        boolean go = true;
        for (String name : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(name, filePath.getId())) {
                go = false;
                break;
            }
        }
        if (go) {
            mOnlineFiles.add(filePath.getId());
        }
        signatureWidget2.setValue(filePath);
    }

    /**
     * Same duplicate-free bookkeeping, for the administrator widget.
     */
    public void setXzglyQZPic(FileBean filePath) {
        boolean go = true;
        for (String name : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(name, filePath.getId())) {
                go = false;
                break;
            }
        }
        if (go) {
            mOnlineFiles.add(filePath.getId());
        }
        signatureWidget3.setValue(filePath);
    }

    //zyjsyQzFile 专业技术员
    //pcyQzFile 排查员
    //xzglyQzFile 行政管理员
    @Override
    public HashMap<String, List<? extends FileBean>> getFiles() {

        // Each signature widget that holds a file adds its element code mapped to a one-element
        // list; a widget with no file adds no key, so a form with no signatures returns an empty
        // map.
        List<FileBean> fileBeanList = new ArrayList<>();
        HashMap<String, List<? extends FileBean>> fileMaps = new HashMap<>();
        if (signatureWidget1.getValue() != null) {
            fileBeanList.add(signatureWidget1.getValue());
            fileMaps.put("zyjsyQzFile", fileBeanList);
        }

        List<FileBean> fileBeanList2 = new ArrayList<>();
        if (signatureWidget2.getValue() != null) {
            fileBeanList2.add(signatureWidget2.getValue());
            fileMaps.put("pcyQzFile", fileBeanList2);
        }

        List<FileBean> fileBeanList3 = new ArrayList<>();
        if (signatureWidget3.getValue() != null) {
            fileBeanList3.add(signatureWidget3.getValue());
            fileMaps.put("xzglyQzFile", fileBeanList3);
        }

        return fileMaps;
    }

    @Override
    public FormRecord generateFormRecord() {
        // Starts from the base record, then prunes mOnlineFiles of every id still referenced by
        // the record's files or by a signature widget. The ids left over are sent for deletion.
        // Example: with mOnlineFiles [a, b] and widget1 holding b, the result is deletePhotoId1 =
        // "a".
        FormRecord record = super.generateFormRecord();
        Map<String, Object> values = record.getValues();
        Map<String, List<? extends FileBean>> records = record.getFiles();

        String deleteIds = "";

        // First pass: drops ids that appear among the files the base record already carries.
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            for (Map.Entry<String, List<? extends FileBean>> entry : records.entrySet()) {
                for (FileBean fileBean : entry.getValue()) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                            mOnlineFiles.remove(i);
                        }
                    }
                }
            }
        }
        // Then drops ids still held by each signature widget, one widget at a time.
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            if (signatureWidget1.getValue() != null) {
                for (int i = 0; i < mOnlineFiles.size(); i++) {
                    if (TextUtils.equals(mOnlineFiles.get(i), signatureWidget1.getValue().getId())) {
                        mOnlineFiles.remove(i);
                    }
                }
            }
        }
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            if (signatureWidget2.getValue() != null) {
                for (int i = 0; i < mOnlineFiles.size(); i++) {
                    if (TextUtils.equals(mOnlineFiles.get(i), signatureWidget2.getValue().getId())) {
                        mOnlineFiles.remove(i);
                    }
                }
            }
        }
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            if (signatureWidget3.getValue() != null) {
                for (int i = 0; i < mOnlineFiles.size(); i++) {
                    if (TextUtils.equals(mOnlineFiles.get(i), signatureWidget3.getValue().getId())) {
                        mOnlineFiles.remove(i);
                    }
                }
            }
        }
        // Joins the remaining ids with commas and no trailing separator, so ["a","c"] gives "a,c".
        // The key is added only when at least one id remains.
        if (mOnlineFiles.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                builder.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) {
                    builder.append(",");
                }
            }
            deleteIds = builder.toString();
        }
        if (!TextUtils.isEmpty(deleteIds)) {
            values.put("deletePhotoId1", deleteIds);
        }

        // Only the role that owns a review widget writes its judge and type values, so other
        // roles' records never overwrite them. String concatenation stores both as strings.
        if (UserConstant.isDangerExperts) {
            values.put("zyjsysfwzdyh", "" + reviewInfoWidget_zj.getJudgeValue());
            values.put("zyjsyzdyhlx", "" + reviewInfoWidget_zj.getZdyhlx());
        }
        if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            values.put("xzglysfwzdyh", "" + reviewInfoWidget_xzgly.getJudgeValue());
            values.put("xzglyzdyhlx", "" + reviewInfoWidget_xzgly.getZdyhlx());
        }
        return record;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Filled by setData and read by the status 10 and 11 branches of setQzStatus; they start empty
     * so those comparisons never meet null.
     */
    private String aqyhcp = "";
    private String zyjsysfwzdyh = "";
    private int _formState = 3;
    private NewAGButton checkSignBtn;

    @Override
    public void onValueChange(BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean fromUser) {
        // The value is cast to String, and containing "99" toggles qtzgjy. This makes the field
        // follow user edits in both directions.
        if ("zgjy".equals(widget.getElement().getElementCode())) {
            if (((String) widget.getValue()).contains("99")) {
                saveWidgetVisible("qtzgjy", true);
            } else {
                saveWidgetVisible("qtzgjy", false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are forwarded, so a cancelled signing leaves the widget
        // unchanged; other request codes are left to the superclass call above.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ZJ_REQUST_CODE:
                    signatureWidget1.onActivityResult(requestCode,resultCode,data);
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
     * These getters return the file each signature widget currently holds; getFiles shows this can
     * be null when nothing is signed.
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
     * These delegate straight to the review widgets; setZyjsJudgeValue does not update the cached
     * zyjsysfwzdyh that setQzStatus reads.
     */
    public String getZyjsJudgeValue() {
        return reviewInfoWidget_zj.getJudgeValue();
    }

    public void setZyjsJudgeValue(String zyjsJudgeValue) {
        reviewInfoWidget_zj.setJudgeValue(zyjsJudgeValue);
    }

    public void setZyjsryZdyhlxValue(String zdyhlx) {
        reviewInfoWidget_zj.setZdyhlx(zdyhlx);
    }

    public String getZyjsryZdyhlxValue() {
       return reviewInfoWidget_zj.getZdyhlx();
    }

    /**
     * Sets the administrator review widget directly, without passing through setData's generic
     * fill.
     */
    public void setXzglyJudgeValue(String judgeValue) {
        reviewInfoWidget_xzgly.setJudgeValue(judgeValue);
    }

    public void setXzglyZdyhlxValue(String zdyhlx) {
        reviewInfoWidget_xzgly.setZdyhlx(zdyhlx);
    }

}
