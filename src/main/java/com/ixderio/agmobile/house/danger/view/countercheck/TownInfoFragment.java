/*
 * Shows the town-level counter-check form with three read-only signature lines and three review
 * panels, for technician, inspector and town administrator. After onFormLoaded looks up and labels
 * these widgets, setData walks the server's value map, sends certain keys to the signatures and
 * review panels, and writes the values into the form widgets with matching keys. It then locks
 * every signature and hides the administrator's signature and panel. getFiles gathers whichever
 * signatures are set, and the public getters and setters reach the review panels' judgement and
 * type values. The widget fields are assigned in onFormLoaded and used unchecked in setData,
 * getFiles and the getters, so the form must load before these are called.
 */
package com.ixderio.agmobile.house.danger.view.countercheck;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.common.common.view.signature.ReviewInfoWidget;
import com.ixderio.common.common.view.signature.SignatureWidget;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TownInfoFragment extends DangerBaseFormFragment implements WidgetListener {

    /**
     * Holds 3 until onFormLoaded copies mFormState into it.
     */
    private int _formState = 3;
    private SignatureWidget signatureWidget1;
    private SignatureWidget signatureWidget2;
    private SignatureWidget signatureWidget3;
    private ReviewInfoWidget reviewInfoWidget_zj;
    private ReviewInfoWidget reviewInfoWidget_pcy;
    private ReviewInfoWidget reviewInfoWidget_xzgly;
    /**
     * Filled from the "aqyhcp" key in setData and left as "" if that key is absent.
     */
    private String aqyhcp = "";
    /**
     * Filled from the "zyjsysfwzdyh" key in setData; the same value is also sent to the technician
     * review panel.
     */
    private String  zyjsysfwzdyh = "";
    /**
     * The caller's bundle is changed and becomes the arguments, so it should already hold "bh" and
     * "EXTRA_ONLYEDIT_BH".
     */
    public static TownInfoFragment newInstance(int formState, Bundle bundle) {
        TownInfoFragment fragment = new TownInfoFragment();
        bundle.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The record starts empty apart from this form code.
        mFormCode = "HN_FORM_COUNTER_CHECK_TOWN";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Every lookup below is cast without a null check, so the form definition must contain all
        // six field keys. The base onFormLoaded runs last, after the fields are set.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;

        signatureWidget1 = (SignatureWidget) mFormPresenter.getWidget("zyjsyQzFile").getView();
        signatureWidget2 = (SignatureWidget) mFormPresenter.getWidget("pcyQzFile").getView();
        signatureWidget3 = (SignatureWidget) mFormPresenter.getWidget("xzglyQzFile").getView();
        reviewInfoWidget_zj = (ReviewInfoWidget) mFormPresenter.getWidget("zjYj").getView();
        // The technician panel shows both the assessment status and the preliminary hazard
        // judgement.
        reviewInfoWidget_zj.setReviewStatusTitle("评估和隐患初判结论：");
        reviewInfoWidget_zj.setReviewOptionTitle("隐患初判：");
        reviewInfoWidget_zj.setTagTv("专业技术员检核信息");
        reviewInfoWidget_zj.setTitleVisiable(true);
        reviewInfoWidget_pcy = (ReviewInfoWidget) mFormPresenter.getWidget("pcyYj").getView();
        // The inspector panel shows only its conclusion; the judgement part is hidden.
        reviewInfoWidget_pcy.setReviewStatusTitle("排查结论：");
        reviewInfoWidget_pcy.setJudgeVisiable(false);
        reviewInfoWidget_pcy.setTagTv("排查员检核信息");
        reviewInfoWidget_pcy.setTitleVisiable(true);
        reviewInfoWidget_xzgly = (ReviewInfoWidget) mFormPresenter.getWidget("xzglyYj").getView();
        // The administrator panel shows the judgement but not the review opinion; setQzStatus
        // hides the whole panel later anyway.
        reviewInfoWidget_xzgly.setReviewStatusTitle("重大隐患检核结论：");
        reviewInfoWidget_xzgly.setTagTv("乡镇管理员检核信息");
        reviewInfoWidget_xzgly.setJudgeVisiable(true);
        reviewInfoWidget_xzgly.setReviewOptionVisiable(false);
        super.onFormLoaded();
    }
    @Override
    public void setData(Map<String, Object> data) {
        // Each entry goes through at most one branch of the chain below, and then, unless the
        // branch used continue, it is copied into the form widget with the same key.
        for (Map.Entry<String, Object> entry : data.entrySet()) {

            if (TextUtils.equals("zgjy", entry.getKey()) && entry.getValue() != null) {
                // A "zgjy" value whose text contains "99" makes the "qtzgjy" widget visible; the
                // check is on the string, so "99" anywhere in it matches.
                if (entry.getValue().toString().contains("99"))
                    saveWidgetVisible("qtzgjy", true);
            }
            else if (TextUtils.equals("aqyhcp", entry.getKey()) && entry.getValue() != null) {
                aqyhcp = entry.getValue().toString();
            } else if (TextUtils.equals("zyjsySpsj", entry.getKey()) && entry.getValue() != null) {
                String zyjsySpsj = StringUtil.getNotNullString(entry.getValue(), "");
                String _zyjsySpsj = "";
                try {
                    // The value is parsed as a long timestamp. If parsing fails, for example for
                    // "abc", the exception is swallowed and the signature time is set to "".
                    _zyjsySpsj = TimeUtil.parseTimeStamp(Long.parseLong(zyjsySpsj));
                } catch (Exception e) {
                }
                signatureWidget1.setTime(_zyjsySpsj);
            } else if (TextUtils.equals("zyjsy", entry.getKey()) && entry.getValue() != null) {
                // The continue skips the copy into a same-named form widget, so "zyjsy" shows only
                // on the signature line.
                signatureWidget1.setDcy("专业技术员：" + entry.getValue().toString());
                // 该字段不回填到表单控件
                continue;
            } else if (TextUtils.equals("pcy", entry.getKey()) && entry.getValue() != null) {

                // The inspector's name goes on the signature line and, unlike "zyjsy", is also
                // copied into a "pcy" form widget if one exists.
                signatureWidget2.setDcy("排查员："+StringUtil.getNotNullString(entry.getValue(), ""));
            } else if (TextUtils.equals("pcySpsj", entry.getKey()) && entry.getValue() != null) {
                String pcySpsj = StringUtil.getNotNullString(entry.getValue(), "");
                String _pcySpsj = "";
                try {
                    // Same parsing as the technician time: a value that is not a number leaves the
                    // time empty.
                    _pcySpsj = TimeUtil.parseTimeStamp(Long.parseLong(pcySpsj));
                } catch (Exception e) {
                }
                signatureWidget2.setTime(_pcySpsj);
            } else if (TextUtils.equals("xzgly", entry.getKey()) && entry.getValue() != null) {

                signatureWidget3.setDcy("管理员："+StringUtil.getNotNullString(entry.getValue(), ""));
            }  else if (TextUtils.equals("xzglySpsj", entry.getKey()) && entry.getValue() != null) {
                String xzglySpsj = StringUtil.getNotNullString(entry.getValue(), "");
                String _xzglySpsj = "";
                try {
                    // Same parsing as the technician time: a value that is not a number leaves the
                    // time empty.
                    _xzglySpsj = TimeUtil.parseTimeStamp(Long.parseLong(xzglySpsj));
                } catch (Exception e) {
                }
                signatureWidget3.setTime(_xzglySpsj);
            } else if (TextUtils.equals("zyjsysfwzdyh", entry.getKey()) && entry.getValue() != null) {
                // The field is kept for later use and the judgement is shown on the technician
                // panel.
                zyjsysfwzdyh = entry.getValue().toString();
                reviewInfoWidget_zj.setJudgeValue(zyjsysfwzdyh);
                reviewInfoWidget_zj.setJudgeValue(entry.getValue().toString());
            } else if (TextUtils.equals("zyjsyzdyhlx", entry.getKey()) && entry.getValue() != null) {
                reviewInfoWidget_zj.setZdyhlxValue(entry.getValue().toString());
            } else if (TextUtils.equals("zyjsybtgyy", entry.getKey()) && entry.getValue() != null) {
                reviewInfoWidget_zj.setZyjsryReviewOption(entry.getValue().toString());
            } else if (TextUtils.equals("zyjsyStatus", entry.getKey()) && entry.getValue() != null) {
                reviewInfoWidget_zj.setZyjsyStatus(entry.getValue().toString());
            } else if(TextUtils.equals("pcybtgyy", entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_pcy.setPcyReviewOption(entry.getValue().toString());
            } else if (TextUtils.equals("pcyStatus", entry.getKey()) && entry.getValue() != null) {
                reviewInfoWidget_pcy.setPcyStatus(entry.getValue().toString());
            } else if(TextUtils.equals("xzglysfwzdyh", entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_xzgly.setJudgeValue(entry.getValue().toString());
            } else if (TextUtils.equals("xzglyzdyhlx", entry.getKey()) && entry.getValue() != null) {
                reviewInfoWidget_xzgly.setZdyhlxValue(entry.getValue().toString());
            } else if(TextUtils.equals("xzglyStatus", entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_xzgly.setXzglyStatus(entry.getValue().toString());
            }

            // Keys with no matching form widget are skipped here. Null values never reach a
            // widget; other values are passed as their string form.
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget(entry.getKey());
            if (baseFormWidget != null) {
                if (entry.getValue() != null)
                    baseFormWidget.setValue(String.valueOf(entry.getValue()));
            }
        }
        // Marked only after every entry has been applied, and the signatures are locked after
        // that.
        initFormData = true;
        setQzStatus();
    }

    /**
     * Every signature is made read-only with its delete control hidden, and the administrator's
     * signature and review panel are hidden whatever data was loaded.
     */
    public void setQzStatus() {
        signatureWidget1.canSign(false);
        signatureWidget1.setDeleteVisiable(false);
        signatureWidget2.setDeleteVisiable(false);
        signatureWidget2.canSign(false);
        signatureWidget3.setDeleteVisiable(false);
        signatureWidget3.canSign(false);
        signatureWidget3.setVisibility(View.GONE);
        reviewInfoWidget_xzgly.setVisibility(View.GONE);
    }

    /**
     * A null file leaves the current signature unchanged, so this cannot clear a signature.
     */
    public void setZyjsyQzPic(FileBean fileBean) {
        if (signatureWidget1 != null && fileBean != null) {
            signatureWidget1.setValue(fileBean);
        }
    }

    public void setPcyQZPic(FileBean fileBean) {
        if (fileBean != null && signatureWidget2 != null)
            signatureWidget2.setValue(fileBean);
    }

    public void setXzglyQZPic(FileBean fileBean) {
        if (fileBean != null && signatureWidget3 != null)
            signatureWidget3.setValue(fileBean);
    }

    /**
     * Builds a new map on each call: each signature that is set goes into its own one-element list
     * under its widget key, and unset ones are left out. An empty map means no signatures.
     */
    @Override
    public HashMap<String, List<? extends FileBean>> getFiles() {
        List<FileBean> list_zyjsy_Qz = new ArrayList<>();
        HashMap<String, List<? extends FileBean>> map = new HashMap<>();
        if (signatureWidget1.getValue() != null) {
            list_zyjsy_Qz.add(signatureWidget1.getValue());
            map.put("zyjsyQzFile", list_zyjsy_Qz);
        }
        List<FileBean> listpcy_Qz = new ArrayList<>();
        if (signatureWidget2.getValue() != null) {
            listpcy_Qz.add(signatureWidget2.getValue());
            map.put("pcyQzFile", listpcy_Qz);
        }
        List<FileBean> listxzgly_Qz = new ArrayList<>();
        if (signatureWidget3.getValue() != null) {
            listxzgly_Qz.add(signatureWidget3.getValue());
            map.put("xzglyQzFile", listxzgly_Qz);
        }

        return map;
    }

    /**
     * Returns null if no technician signature has been set.
     */
    public FileBean getZyjsryFile() {
        return signatureWidget1.getValue();
    }

    public FileBean getPcyFile() {
        return signatureWidget2.getValue();
    }

    public FileBean getXzglyFile(){ return signatureWidget3.getValue();}

    /**
     * Reads the judgement from the technician panel, which setData or setZyjsJudgeValue may have
     * set.
     */
    public String getZyjsJudgeValue() {
        return reviewInfoWidget_zj.getJudgeValue();
    }

    public void setZyjsJudgeValue(String judgeValue) {
        reviewInfoWidget_zj.setJudgeValue(judgeValue);
    }

    /**
     * Goes through setZdyhlx, unlike setData, which uses setZdyhlxValue for the "zyjsyzdyhlx" key.
     */
    public void setZyjsryZdyhlxValue(String value){
        reviewInfoWidget_zj.setZdyhlx(value);
    }

    public String getZyjsryZdyhlxValue() {
        return reviewInfoWidget_zj.getZdyhlx();
    }

    /**
     * This writes to the administrator panel even though setQzStatus hides it.
     */
    public void setXzglyJudgeValue(String judgeValue){
        reviewInfoWidget_xzgly.setJudgeValue(judgeValue);
    }

    public void setXzglyZdyhlxValue(String value){
        reviewInfoWidget_xzgly.setZdyhlx(value);
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object oldValue, boolean isUserChange) {

    }
}
