/*
 * Drives a hazard investigation form: once the form loads, it binds three signature widgets and
 * three review widgets to form elements and routes each signature capture through
 * startActivityForResult, using its own request code, back into onActivityResult. setData fills
 * these widgets from a value map and caches aqyhcp and zyjsysfwzdyh, which setQzStatus later
 * compares, so setData should run before setQzStatus. UserConstant role flags decide which
 * signature may be signed or deleted, and a status string decides which widget pairs are visible.
 * mOnlineFiles gathers ids of files already loaded through the setters. generateFormRecord
 * subtracts every id still referenced and sends the rest as deletePhotoId1.
 */
package com.ixderio.agmobile.house.danger.view.investigate;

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
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.signature.ReviewInfoWidget;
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
 * Registers itself in onFormLoaded to receive widget value changes; only changes to the zgjy
 * element are acted on.
 */
public class InvestigateFormFragment extends DangerBaseFormFragment implements WidgetListener {

    /**
     * Bound to the form elements zyjsyQzFile, pcyQzFile and xzglyQzFile in onFormLoaded; most
     * methods below dereference them without a check, so calling them earlier throws
     * NullPointerException.
     */
    private SignatureWidget signatureWidget1;
    private SignatureWidget signatureWidget2;
    private SignatureWidget signatureWidget3;

    //评估和隐患初判签名
    private ReviewInfoWidget reviewInfoWidget_zj;
    //复核意见签名 排查员
    private ReviewInfoWidget reviewInfoWidget_pcy;
    //审核和最终认定设置
    private ReviewInfoWidget reviewInfoWidget_xzgly;

    /**
     * Ids of files known to exist already, added without duplicates by the setters below;
     * generateFormRecord treats ids no longer referenced as deletions, then restores this list to
     * its full content.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();
    /**
     * Overwritten with mFormState in onFormLoaded; 3 is only the value held before that.
     */
    private int _formState = 3;
    /**
     * Each code is used both by a signature button's startActivityForResult and by
     * onActivityResult to pick the widget that receives the result, so the three must stay
     * distinct.
     */
    public static final int ZJ_REQUST_CODE = 2101;
    public static final int PCY_REQUEST_CODE = 2102;
    public static final int XZGLY_REQUEST_CODE = 2103;
    /**
     * Raw values cached by setData; until it supplies those keys, the "0" comparisons in
     * setQzStatus are false.
     */
    private String aqyhcp = "";
    private String zyjsysfwzdyh = "";
    /**
     * Read from the EXTRA_TASK_STATUS argument, -1 when absent; a value of 2 makes setQzStatus
     * hide every delete button.
     */
    private int pcStatus = -1;
    private NewAGButton checkSignBtn;

    /**
     * Writes formState into the caller's own Bundle and attaches that same Bundle, so args must be
     * non-null.
     */
    public static InvestigateFormFragment newInstance(int formState, Bundle args) {
        InvestigateFormFragment fragment = new InvestigateFormFragment();
        args.putInt(EXTRA_FORM_STATE,formState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // The assignments below run after super, so whatever the base call stored in these fields
        // is replaced.
        super.initArguments();
        mFormCode = "HN_FORM_INVESTIGATE_FROM6";
        // Bundle.getString gives null for a missing key, so mBh and mFWBh may be null.
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        pcStatus = getArguments().getInt("EXTRA_TASK_STATUS",-1);
        // A fresh record tagged with this form code.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Registered before anything else so onValueChange sees zgjy changes.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        // The view is cast directly: a form without zyjsyQzFile throws NullPointerException, and a
        // view of another type throws ClassCastException; the same holds for every getWidget cast
        // below.
        signatureWidget1 = (SignatureWidget) mFormPresenter.getWidget("zyjsyQzFile").getView();
        // The widget keeps the same request code its click handler uses, matching the case in
        // onActivityResult.
        signatureWidget1.setRequestCode(ZJ_REQUST_CODE);
        signatureWidget1.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //前往签名界面
                //当前 requestCode 为 ZJ_REQUST_CODE
                Intent intent = new Intent(getActivity(), SignatureActivity.class);
                startActivityForResult(intent, ZJ_REQUST_CODE);
            }
        });
        // Starts hidden; setQzStatus later sets visibility from the status value and the user's
        // role.
        signatureWidget1.setVisibility(View.GONE);
        signatureWidget2 = (SignatureWidget) mFormPresenter.getWidget("pcyQzFile").getView();
        signatureWidget2.setRequestCode(PCY_REQUEST_CODE);
        signatureWidget2.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //前往签名界面
                //当前 requestCode 为 PCY_REQUEST_CODE
                Intent intent = new Intent(getActivity(), SignatureActivity.class);
                startActivityForResult(intent, PCY_REQUEST_CODE);
            }
        });
        signatureWidget2.setVisibility(View.GONE);
        signatureWidget3 = (SignatureWidget) mFormPresenter.getWidget("xzglyQzFile").getView();
        signatureWidget3.setRequestCode(XZGLY_REQUEST_CODE);
        signatureWidget3.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //前往签名界面
                //当前 requestCode 为 XZGLY_REQUEST_CODE
                Intent intent = new Intent(getActivity(), SignatureActivity.class);
                startActivityForResult(intent, XZGLY_REQUEST_CODE);
            }
        });
        signatureWidget3.setVisibility(View.GONE);

        // The three review widgets get their headings here; the first keeps its judge and option
        // rows, the second hides its judge row, and the third shows the judge row but hides the
        // option row.
        reviewInfoWidget_zj = (ReviewInfoWidget) mFormPresenter.getWidget("zjYj").getView();
        reviewInfoWidget_zj.setReviewStatusTitle("评估和隐患初判结论：");
        reviewInfoWidget_zj.setReviewOptionTitle("隐患初判：");
        reviewInfoWidget_zj.setTagTv("专业技术员检核信息");
        reviewInfoWidget_zj.setTitleVisiable(true);

        //复核意见签名
        reviewInfoWidget_pcy = (ReviewInfoWidget) mFormPresenter.getWidget("pcyYj").getView();
        reviewInfoWidget_pcy.setReviewStatusTitle("排查结论：");
        reviewInfoWidget_pcy.setJudgeVisiable(false);
        reviewInfoWidget_pcy.setTagTv("排查员检核信息");
        reviewInfoWidget_pcy.setTitleVisiable(true);
        reviewInfoWidget_xzgly = (ReviewInfoWidget) mFormPresenter.getWidget("xzglyYj").getView();
        reviewInfoWidget_xzgly.setReviewStatusTitle("重大隐患检核结论：");
        reviewInfoWidget_xzgly.setTagTv("乡镇管理员检核信息");
        reviewInfoWidget_xzgly.setJudgeVisiable(true);
        reviewInfoWidget_xzgly.setReviewOptionVisiable(false);
        reviewInfoWidget_xzgly.setTitleVisiable(true);

        // The casts inside the click handler assume the host activity is InvestigateFormActivity,
        // otherwise they throw ClassCastException.
        checkSignBtn = (NewAGButton) mFormPresenter.getWidget("checkBtn").getView();
        checkSignBtn.setEnable(true);
        checkSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CounterCheckSignaActivity.class);
                // Each bean is attached only when non-null, so the started activity may receive
                // either, both or neither; FROM_SJK is set to true on every click.
                if(((InvestigateFormActivity)getActivity()).getmDangerInfoBean() != null){
                    intent.putExtra("DangerDetailBean",((InvestigateFormActivity)getActivity()).getmDangerInfoBean());
                }
                if( ((InvestigateFormActivity)getActivity()).getmSjkpDetailBean() != null){
                    intent.putExtra("SjkpDetailBean",((InvestigateFormActivity)getActivity()).getmSjkpDetailBean());
                }
                intent.putExtra("FROM_SJK",true);
                startActivity(intent);
            }
        });

        // Called last, once every widget field above is assigned.
        super.onFormLoaded();
    }

    @Override
    public void setData(Map<String, Object> values) {
        // Each entry passes through one if-else chain, so at most one special branch runs, and
        // then, whatever matched, it is copied into the widget of the same name; only zyjsy skips
        // that copy through its continue.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (TextUtils.equals("zgjy", entry.getKey()) && entry.getValue() != null) {
                // A value containing the substring 99 shows qtzgjy; this method never hides it,
                // unlike onValueChange.
                if (entry.getValue().toString().contains("99")) {
                    saveWidgetVisible("qtzgjy", true);
                }
            }else if(TextUtils.equals("aqyhcp", entry.getKey()) && entry.getValue() != null){
                // Cached for the visibility checks in setQzStatus.
                aqyhcp = entry.getValue().toString();
            }
            else if (TextUtils.equals("zyjsySpsj", entry.getKey()) && entry.getValue() != null) {
                // The timestamp is read as text and parsed to long; a non-numeric value such as
                // "abc" throws NumberFormatException, which is caught, so setTime receives an
                // empty string.
                String longTimeStamp = StringUtil.getNotNullString(entry.getValue(), "");
                String stringTime = "";
                try {
                    stringTime = TimeUtil.parseTimeStamp(Long.parseLong(longTimeStamp));
                } catch (Exception e) {

                }
                signatureWidget1.setTime(stringTime);
            } else if (TextUtils.equals("zyjsy", entry.getKey()) && entry.getValue() != null) {
                // The continue skips the generic setValue at the end of the loop, so no widget
                // named zyjsy is filled from here.
                signatureWidget1.setDcy("专业技术员：" + entry.getValue().toString());
                continue;
            } else if (TextUtils.equals("pcy", entry.getKey()) && entry.getValue() != null) {
                signatureWidget2.setDcy("排查员：" + StringUtil.getNotNullString(entry.getValue(), ""));
            } else if (TextUtils.equals("pcySpsj", entry.getKey()) && entry.getValue() != null) {
                String longTimeStamp = StringUtil.getNotNullString(entry.getValue(), "");
                String stringTime = "";
                try {
                    stringTime = TimeUtil.parseTimeStamp(Long.parseLong(longTimeStamp));
                } catch (Exception e) {

                }
                signatureWidget2.setTime(stringTime);
            } else if (TextUtils.equals("xzgly", entry.getKey()) && entry.getValue() != null) {
                signatureWidget3.setDcy("管理员：：" + StringUtil.getNotNullString(entry.getValue(), ""));
            } else if (TextUtils.equals("xzglySpsj", entry.getKey()) && entry.getValue() != null) {
                String longTimeStamp = StringUtil.getNotNullString(entry.getValue(), "");
                String stringTime = "";
                try {
                    stringTime = TimeUtil.parseTimeStamp(Long.parseLong(longTimeStamp));
                } catch (Exception e) {

                }
                signatureWidget3.setTime(stringTime);
            }else if(TextUtils.equals("zyjsysfwzdyh", entry.getKey()) && entry.getValue() != null){
                // Cached for the "0" check in setQzStatus and also shown as the first review
                // widget's judge value.
                zyjsysfwzdyh = entry.getValue().toString();
                reviewInfoWidget_zj.setJudgeValue(zyjsysfwzdyh);
                reviewInfoWidget_zj.setJudgeValue(entry.getValue().toString());
            }
            else if (TextUtils.equals("zyjsyzdyhlx",entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_zj.setZdyhlxValue(entry.getValue().toString());
            }else if(TextUtils.equals("zyjsybtgyy",entry.getKey())&&entry.getValue() != null){
                reviewInfoWidget_zj.setZyjsryReviewOption(entry.getValue().toString());
            }else if(TextUtils.equals("zyjsyStatus",entry.getKey())&&entry.getValue() != null){
                reviewInfoWidget_zj.setZyjsyStatus(entry.getValue().toString());
            }else if (TextUtils.equals("pcybtgyy",entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_pcy.setPcyReviewOption(entry.getValue().toString());
            }else if (TextUtils.equals("pcyStatus",entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_pcy.setPcyStatus(entry.getValue().toString());
            }
            else if (TextUtils.equals("xzglysfwzdyh",entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_xzgly.setJudgeValue(entry.getValue().toString());
            }else if (TextUtils.equals("xzglyzdyhlx",entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_xzgly.setZdyhlxValue(entry.getValue().toString());
            }else if (TextUtils.equals("xzglyStatus",entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_xzgly.setXzglyStatus(entry.getValue().toString());
            }
            // Generic copy: a widget with the same element code receives String.valueOf of the
            // value; null values are skipped, so they never clear a widget.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }
        // Set once the whole map has been applied.
        initFormData = true;
    }

    /**
     * Sets signing rights by role first, then visibility by qtyj. Role flags are tested in order,
     * so a user flagged as both isDangerExperts and isInvestigater gets only the expert rules.
     */
    public void setQzStatus(String qtyj) {
        if (UserConstant.isDangerExperts) {
            // Experts may sign and delete only the first signature, and only when qtyj is 7, 8 or
            // 9; null or any other value makes it read-only.
            if (qtyj != null && (qtyj.equals("7") || qtyj.equals("8") || qtyj.equals("9"))) {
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
        } else if (UserConstant.isInvestigater) {
            signatureWidget1.canSign(false);
            signatureWidget1.setDeleteVisiable(false);
            signatureWidget2.setDeleteVisiable(true);
            signatureWidget2.canSign(true);
            signatureWidget3.setDeleteVisiable(false);
            signatureWidget3.canSign(false);

        } else if(UserConstant.isDangerAdmin || UserConstant.isAdministrativer){
            signatureWidget1.canSign(false);
            signatureWidget1.setDeleteVisiable(false);
            signatureWidget2.setDeleteVisiable(false);
            signatureWidget2.canSign(false);
            signatureWidget3.canSign(true);
            signatureWidget3.setDeleteVisiable(true);
        }
        else {
            signatureWidget1.canSign(false);
            signatureWidget1.setDeleteVisiable(false);
            signatureWidget2.setDeleteVisiable(false);
            signatureWidget2.canSign(false);
            signatureWidget3.canSign(false);
            signatureWidget3.setDeleteVisiable(false);
        }
        // Null, the empty string and the literal text "null" all go to the final else; any other
        // value outside 7 to 14 matches no branch here and leaves visibility as it was.
        if(qtyj != null && !qtyj.equals("") && !qtyj.equals("null")){
            if(qtyj.equals("7") || qtyj.equals("8")){
                signatureWidget1.setVisibility(View.VISIBLE);
                reviewInfoWidget_zj.setVisibility(View.VISIBLE);
                // Inside this branch qtyj is 7 or 8, so the second pair appears only for an
                // investigator with 8; an investigator with 7 sees it hidden.
                if(UserConstant.isInvestigater && qtyj != null && !qtyj.equals("7")){
                    //排查员
                    signatureWidget2.setVisibility(View.VISIBLE);
                    reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
                }else{
                    signatureWidget2.setVisibility(View.GONE);
                    reviewInfoWidget_pcy.setVisibility(View.GONE);
                }
                signatureWidget3.setVisibility(View.GONE);
                reviewInfoWidget_xzgly.setVisibility(View.GONE);
            }else if(qtyj.equals("9")){
                // For 9 an investigator sees the second pair with no further condition.
                signatureWidget1.setVisibility(View.VISIBLE);
                reviewInfoWidget_zj.setVisibility(View.VISIBLE);
                if(UserConstant.isInvestigater){
                    //排查员
                    signatureWidget2.setVisibility(View.VISIBLE);
                    reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
                }else{
                    signatureWidget2.setVisibility(View.GONE);
                    reviewInfoWidget_pcy.setVisibility(View.GONE);
                }
                signatureWidget3.setVisibility(View.GONE);
                reviewInfoWidget_xzgly.setVisibility(View.GONE);
            }else if(qtyj.equals("10")){
                signatureWidget1.setVisibility(View.VISIBLE);
                signatureWidget2.setVisibility(View.VISIBLE);
                reviewInfoWidget_zj.setVisibility(View.VISIBLE);
                reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
                if(aqyhcp.equals("0") && zyjsysfwzdyh.equals("0")){
                    signatureWidget3.setVisibility(View.GONE);
                    reviewInfoWidget_xzgly.setVisibility(View.GONE);
                }else{
                    signatureWidget3.setVisibility(View.GONE);
                    reviewInfoWidget_xzgly.setVisibility(View.GONE);
                }
            }else if(qtyj.equals("11")){
                // For 11 the first two pairs are shown, and the third pair is shown unless both
                // aqyhcp and zyjsysfwzdyh were cached as exactly "0" by setData.
                signatureWidget1.setVisibility(View.VISIBLE);
                signatureWidget2.setVisibility(View.VISIBLE);
                reviewInfoWidget_zj.setVisibility(View.VISIBLE);
                reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
                if(aqyhcp.equals("0") && zyjsysfwzdyh.equals("0")){
                    signatureWidget3.setVisibility(View.GONE);
                    reviewInfoWidget_xzgly.setVisibility(View.GONE);
                }else{
                    signatureWidget3.setVisibility(View.VISIBLE);
                    reviewInfoWidget_xzgly.setVisibility(View.VISIBLE);
                }
            }else if(qtyj.equals("12")){
                // For 12 the third pair depends only on holding an admin role.
                signatureWidget1.setVisibility(View.VISIBLE);
                reviewInfoWidget_zj.setVisibility(View.VISIBLE);
                signatureWidget2.setVisibility(View.VISIBLE);
                reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
                if(UserConstant.isAdministrativer || UserConstant.isDangerAdmin){
                    signatureWidget3.setVisibility(View.VISIBLE);
                    reviewInfoWidget_xzgly.setVisibility(View.VISIBLE);
                }else{
                    signatureWidget3.setVisibility(View.GONE);
                    reviewInfoWidget_xzgly.setVisibility(View.GONE);
                }
            }else if(qtyj.equals("13")){
                // 13 and 14 show all six widgets.
                signatureWidget1.setVisibility(View.VISIBLE);
                signatureWidget2.setVisibility(View.VISIBLE);
                signatureWidget3.setVisibility(View.VISIBLE);
                reviewInfoWidget_zj.setVisibility(View.VISIBLE);
                reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
                reviewInfoWidget_xzgly.setVisibility(View.VISIBLE);
            }else if(qtyj.equals("14")){
                signatureWidget1.setVisibility(View.VISIBLE);
                signatureWidget2.setVisibility(View.VISIBLE);
                signatureWidget3.setVisibility(View.VISIBLE);
                reviewInfoWidget_zj.setVisibility(View.VISIBLE);
                reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
                reviewInfoWidget_xzgly.setVisibility(View.VISIBLE);
            }
        }else{
            signatureWidget1.setVisibility(View.VISIBLE);
            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            // Here qtyj is null, empty or "null"; a null value fails the null check, so even an
            // investigator gets the second pair hidden, while empty or "null" shows it to
            // investigators.
            if(UserConstant.isInvestigater && qtyj != null && !qtyj.equals("7")){
                //排查员
                signatureWidget2.setVisibility(View.VISIBLE);
                reviewInfoWidget_pcy.setVisibility(View.VISIBLE);
            }else{
                signatureWidget2.setVisibility(View.GONE);
                reviewInfoWidget_pcy.setVisibility(View.GONE);
            }
            signatureWidget3.setVisibility(View.GONE);
            reviewInfoWidget_xzgly.setVisibility(View.GONE);
        }
        signatureWidget3.setVisibility(View.GONE);
        reviewInfoWidget_xzgly.setVisibility(View.GONE);
        // Applied after the role rules, so status 2 removes the delete buttons even from a role
        // that was allowed to sign.
        if(pcStatus == 2){
            signatureWidget1.setDeleteVisiable(false);
            signatureWidget2.setDeleteVisiable(false);
            signatureWidget3.setDeleteVisiable(false);
        }
    }

    /**
     * Records the id once, compared with isTwoStringEqual, then shows the file in the first
     * signature widget; fileBean must be non-null.
     */
    public void setZyjsyQzPic(FileBean fileBean) {
        boolean needAdd = true;
        for (String id : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(id, fileBean.getId())) {
                needAdd = false;
                break;
            }
        }
        if (needAdd) {
            mOnlineFiles.add(fileBean.getId());
        }
        signatureWidget1.setValue(fileBean);

    }

    /**
     * Same dedupe as above, but the file goes to the second signature widget.
     */
    public void setPcyQZPic(FileBean fileBean) {
        boolean needAdd = true;
        for (String id : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(id, fileBean.getId())) {
                needAdd = false;
                break;
            }
        }
        if (needAdd) {
            mOnlineFiles.add(fileBean.getId());
        }
        signatureWidget2.setValue(fileBean);

    }

    /**
     * Same dedupe again, targeting the third signature widget.
     */
    public void setXzglyQZPic(FileBean fileBean) {
        boolean needAdd = true;
        for (String id : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(id, fileBean.getId())) {
                needAdd = false;
                break;
            }
        }
        if (needAdd) {
            mOnlineFiles.add(fileBean.getId());
        }
        signatureWidget3.setValue(fileBean);

    }

    /**
     * Deduplicates with List.contains rather than isTwoStringEqual; ids are tracked before the
     * picker lookup, so they are recorded even if the form has no zjfcjbzpFile.
     */
    public void setCjbzp(ArrayList<FileBean> files) {
        for (FileBean fileBean : files) {
            if (!mOnlineFiles.contains(fileBean.getId())) {
                mOnlineFiles.add(fileBean.getId());
            }
        }
        BaseFormWidget featureImagePicker = mFormPresenter.getWidget("zjfcjbzpFile");
        if (featureImagePicker != null) {
            // The cast assumes the zjfcjbzpFile view is a NewAGImagePicker.
            NewAGImagePicker picker = (NewAGImagePicker) featureImagePicker.getView();
            picker.addImages(files);
        }
    }


    /**
     * Builds a one-item list for each signature that holds a file, keyed by its element code; an
     * unsigned widget adds no key at all rather than an empty list. Example: only the second
     * signed gives {pcyQzFile=[file]}.
     */
    @Override
    public HashMap<String, List<? extends FileBean>> getFiles() {
        List<FileBean> list = new ArrayList<>();
        HashMap<String, List<? extends FileBean>> filesMap = new HashMap<>();
        if (signatureWidget1.getValue() != null) {
            //多媒体文件签名信息是否存在
            list.add(signatureWidget1.getValue());
            filesMap.put("zyjsyQzFile", list);
        }

        List<FileBean> list1 = new ArrayList<>();
        if (signatureWidget2.getValue() != null) {
            list1.add(signatureWidget2.getValue());
            filesMap.put("pcyQzFile", list1);
        }

        List<FileBean> list2 = new ArrayList<>();
        if (signatureWidget3.getValue() != null) {
            list2.add(signatureWidget3.getValue());
            filesMap.put("xzglyQzFile", list2);
        }
        return filesMap;
    }


    @Override
    public FormRecord generateFormRecord() {
        // Starts from the base record and adds deletion ids and role-specific review values to its
        // value map.
        FormRecord record = super.generateFormRecord();
        Map<String, Object> values = record.getValues();
        Map<String, List<? extends FileBean>> files = record.getFiles();
        String deletePhotoIds = "";
        // Copy taken before the removals below and restored at the end, so repeated calls start
        // from the same tracked set.
        ArrayList<String> allOnlineFiles = new ArrayList<>(mOnlineFiles);
        // Removes each tracked id that is still referenced by a file in the record; files must be
        // non-null whenever mOnlineFiles is non-empty.
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            //已在表单文件中的不删除
            for (Map.Entry<String, List<? extends FileBean>> entry : files.entrySet()) {
                List<? extends FileBean> v = entry.getValue();
                for (FileBean entry1 : v) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        if (TextUtils.equals(mOnlineFiles.get(i), entry1.getId())) {
                            mOnlineFiles.remove(i);
                        }
                    }
                }
            }
        }

        // The signature widgets are checked separately as well, so a signature still held by a
        // widget is not listed for deletion.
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


        // Joins what remains with commas and no trailing separator; remaining ids a and b give
        // "a,b".
        if (mOnlineFiles.size() > 0) {
            StringBuilder deleteFileIdsBuilder = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                deleteFileIdsBuilder.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) {
                    deleteFileIdsBuilder.append(",");
                }
            }
            deletePhotoIds = deleteFileIdsBuilder.toString();
        }
        // Restores the full tracked list saved above.
        mOnlineFiles = allOnlineFiles;
        // The key is written only when at least one id is left to delete.
        if (!TextUtils.isEmpty(deletePhotoIds)) {
            values.put("deletePhotoId1", deletePhotoIds);
        }

        // Overwrites these keys with the first review widget's current choices; the ""+
        // concatenation turns a null result into the text "null".
        if (UserConstant.isDangerExperts){
            values.put("zyjsysfwzdyh",""+reviewInfoWidget_zj.getJudgeValue());
            values.put("zyjsyzdyhlx",""+reviewInfoWidget_zj.getZdyhlx());
        }

        // Either admin flag writes the third review widget's values under the xzgly keys the same
        // way.
        if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer){
            values.put("xzglysfwzdyh",""+reviewInfoWidget_xzgly.getJudgeValue());
            values.put("xzglyzdyhlx",""+reviewInfoWidget_xzgly.getZdyhlx());
        }

        return record;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reacts only to zgjy and, unlike setData, also hides qtzgjy when 99 is absent; the cast needs
     * a String value, and a null value throws NullPointerException.
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean userAction) {
        if ("zgjy".equals(widget.getElement().getElementCode())) {
            if(((String) widget.getValue()).contains("99")){
                saveWidgetVisible("qtzgjy", true);
            }else {
                saveWidgetVisible("qtzgjy", false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored, so each widget keeps its
        // previous signature.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Routes the result to the widget that made the request; the null checks cover a
            // result that arrives before onFormLoaded has assigned the widgets.
            switch (requestCode) {
                case ZJ_REQUST_CODE:
                    if (signatureWidget1 != null) {
                        signatureWidget1.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case PCY_REQUEST_CODE:
                    if (signatureWidget2 != null) {
                        signatureWidget2.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case XZGLY_REQUEST_CODE:
                    if (signatureWidget3 != null) {
                        signatureWidget3.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                // Codes not issued by this fragment are ignored.
                default:
                    break;
            }

        }
    }

    public FileBean getZyjsryFile() {
        // Returns null while the widget holds no signature; the same holds for the two getters
        // below.
        return signatureWidget1.getValue();
    }

    public FileBean getPcyFile() {
        return signatureWidget2.getValue();
    }

    public FileBean getXzglyFile() {
        return signatureWidget3.getValue();
    }

    //获取隐患初判判断隐患的值
    public String getZyjsJudgeValue(){
        // Reads the review widget directly, so it reflects the current choice rather than the
        // value setData cached.
        return reviewInfoWidget_zj.getJudgeValue();
    }

    public void setZyjsJudgeValue(String s){
        // Does not update the cached zyjsysfwzdyh, so setQzStatus keeps using the value setData
        // stored.
        reviewInfoWidget_zj.setJudgeValue(s);
    }

    public void setZyjsryZdyhlxValue(String s){
        // Uses setZdyhlx, whereas setData fills the same widget through setZdyhlxValue.
        reviewInfoWidget_zj.setZdyhlx(s);
    }

    public String getZyjsryZdyhlxValue(){
        return reviewInfoWidget_zj.getZdyhlx();
    }

    public void setXzglyJudgeValue(String s){
        // Changes only the widget; generateFormRecord reads it back only when an admin flag is
        // set.
        reviewInfoWidget_xzgly.setJudgeValue(s);
    }

    public void setXzglyZdyhlxValue(String s){
        // Uses setZdyhlx, whereas setData fills this widget through setZdyhlxValue.
        reviewInfoWidget_xzgly.setZdyhlx(s);
    }

}
