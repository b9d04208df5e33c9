/*
 * Drives a village-level counter-check form fragment. initArguments fixes the form code and a
 * fresh record, and onFormLoaded then binds five signature widgets and two review widgets from the
 * presenter by field key and locks signing. setData routes each loaded value either to a signature
 * widget's label, time or phone or to a review widget, and otherwise to the presenter widget with
 * the same key. getFiles and generateFormRecord read those widgets back when saving. Every widget
 * field is assigned only in onFormLoaded, so setData, getFiles and the accessors need the form
 * loaded first.
 */
package com.ixderio.agmobile.house.danger.view.countercheck;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment;
import com.ixderio.agmobile.house.danger.view.DangerFormActivity;
import com.ixderio.common.common.view.signature.ReviewInfoWidget;
import com.ixderio.common.common.view.signature.SignatureWidget;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VillageInfoFragment extends DangerBaseFormFragment implements
        WidgetListener
{
    /**
     * The five widgets are bound in onFormLoaded to the keys cqrQzFile, pcrQzFile, drPcrQzFile,
     * cgbQzFile and zjQzFile, in that order, and the same order is used by setData, getFiles and
     * the get/set accessors.
     */
    private SignatureWidget signatureWidget1;
    private SignatureWidget signatureWidget2;
    private SignatureWidget signatureWidget3;
    private SignatureWidget signatureWidget4;
    private SignatureWidget signatureWidget5;

    /**
     * Bound to the "zjYj" and "cgbYj" review widgets; setData writes their option text, judgment
     * and status, and generateFormRecord reads the zj widget's judgment back.
     */
    private ReviewInfoWidget reviewInfoWidget_zj;
    private ReviewInfoWidget reviewInfoWidget_cgb;

    /**
     * Holds 3 until onFormLoaded copies mFormState into it.
     */
    private int _formState = 3;

    public VillageInfoFragment() {
    }

    /**
     * The form state is written into the caller's bundle itself, which then becomes the fragment's
     * arguments, so the bundle must not be null.
     */
    public static VillageInfoFragment newInstance(int formStatus,Bundle bundle) {
        VillageInfoFragment fragment = new VillageInfoFragment();
        bundle.putInt(EXTRA_FORM_STATE, formStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // Assigned after the super call, so this code wins over anything the base class set.
        mFormCode = "HN_FORM_COUNTER_CHECK_VILLAGE";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");

        // A new record carrying only the form code; it is not filled from the arguments read
        // above.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        // Registers this fragment for widget value callbacks, which arrive in onValueChange.
        mFormPresenter.addWidgetListener(this);

        // 获取表单状态
        _formState = mFormState;

        // Each cast assumes the form definition holds a SignatureWidget view under that key.
        signatureWidget1 = (SignatureWidget) mFormPresenter.getWidget("cqrQzFile").getView();
        signatureWidget2 = (SignatureWidget) mFormPresenter.getWidget("pcrQzFile").getView();
        signatureWidget3 = (SignatureWidget) mFormPresenter.getWidget("drPcrQzFile").getView();
        signatureWidget4 = (SignatureWidget) mFormPresenter.getWidget("cgbQzFile").getView();
        signatureWidget5 = (SignatureWidget) mFormPresenter.getWidget("zjQzFile").getView();

        reviewInfoWidget_zj = (ReviewInfoWidget) mFormPresenter.getWidget("zjYj")
                .getView();
        // Both review widgets get a visible title; the cgb one also has its judgment row hidden
        // and its status title replaced.
        reviewInfoWidget_zj.setTagTv("专业技术员检核信息");
        reviewInfoWidget_zj.setTitleVisiable(true);
        reviewInfoWidget_cgb = (ReviewInfoWidget) mFormPresenter.getWidget("cgbYj")
                .getView();
        reviewInfoWidget_cgb.setReviewStatusTitle("复核结论：");
        reviewInfoWidget_cgb.setJudgeVisiable(false);
        reviewInfoWidget_cgb.setTagTv("村（社区）主要负责人检核信息");
        reviewInfoWidget_cgb.setTitleVisiable(true);

        // All widget fields are assigned before the super call, so any use of them reached from
        // that call sees them bound.
        setQzStatus();
        super.onFormLoaded();
    }

    /**
     * Callbacks from the listener registered in onFormLoaded land here and change nothing.
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean isUserInput) {

    }

    /**
     * Applies loaded values entry by entry: special keys update labels, times or review widgets,
     * and then, for every key except "pcr", any presenter widget with that key gets the value as a
     * string. Entries with a null value only reach the pcrName check.
     */
    @Override
    public void setData(Map<String, Object> values) {
        String pcrName = "";
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            // This is a substring test, so a value such as "1,99" shows the "qtzgjy" widget, while
            // one without "99" leaves its visibility unchanged.
            if (TextUtils.equals("zgjy", entry.getKey()) && entry.getValue() != null) {
                if(entry.getValue().toString().contains("99")){
                    saveWidgetVisible("qtzgjy", true);
                }
            }else {
                if (TextUtils.equals("pcsj", entry.getKey()) && entry.getValue() != null) {
                    String inputTime = StringUtil.getNotNullString(entry.getValue(), "");
                    String time = inputTime;
                    // If the value is not a number, the exception is swallowed and the raw text is
                    // shown, so "abc" stays "abc"; only widgets 1 and 2 get this time.
                    try {
                        time = TimeUtil.parseTimeStamp(Long.parseLong(inputTime));
                    } catch (Exception e) {

                    }
                    signatureWidget1.setTime(time);
                    signatureWidget2.setTime(time);
                } else if (TextUtils.equals("pcr", entry.getKey()) && entry.getValue() != null) {
                    // The name is held, the label is written here, and the loop continues, so the
                    // generic setValue below is skipped for "pcr". The check further down also
                    // writes the label on the passes after this one.
                    pcrName = entry.getValue().toString();
                    signatureWidget2.setDcy("调查人：" + pcrName);
                    continue;
                } else if (TextUtils.equals("drPcsj", entry.getKey()) && entry.getValue() != null) {
                    // Unlike "pcsj", these three times are shown as raw text without timestamp
                    // parsing.
                    signatureWidget3.setTime(StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("cgbSpsj", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget4.setTime(StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("zjSpsj", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget5.setTime(StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("pcr", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget2.setDcy("调查人：" + StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("pcrId", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget2.setPcyid(StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("drPcr", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget3.setDcy("调查人：" + StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("drPcrId", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget3.setPcyid(StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("cgb", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget4.setDcy("检核人：" + StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("zj", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget5.setDcy("专业技术人员：" + StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("pcrdh", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget2.setPhone("电话：" + StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("drPcDh", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget3.setPhone("电话：" + StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("cgbDh", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget4.setPhone("电话：" + StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("zjDh", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget5.setPhone("电话：" + StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("pcrjg", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget2.setUnit("单位：" + StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("drPcOrg", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget3.setUnit("单位：" + StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("cgbOrg", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget4.setUnit("单位：" + StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("zjOrg", entry.getKey()) && entry.getValue() != null) {
                    signatureWidget5.setUnit("单位：" + StringUtil.getNotNullString(entry.getValue(), ""));
                } else if (TextUtils.equals("cgbYj", entry.getKey()) && entry.getValue() != null) {
                    // The option text is also kept in a static field of DangerFormActivity, so it
                    // outlives this fragment and is overwritten by the next load that has "cgbYj".
                    DangerFormActivity.cgbYj = entry.getValue().toString();
                    String cgbYjText = DangerFormActivity.cgbYj;
                    reviewInfoWidget_cgb.setReviewOption(cgbYjText);

                } else if (TextUtils.equals("sfzdaqyh", entry.getKey()) && entry.getValue() != null) {
                    reviewInfoWidget_zj.setJudgeValue(entry.getValue().toString());
                } else if (TextUtils.equals("zdyhlx", entry.getKey()) && entry.getValue() != null) {
                    reviewInfoWidget_zj.setZdyhlxValue(entry.getValue().toString());
                } else if (TextUtils.equals("qzStatus", entry.getKey()) && entry.getValue() != null) {
                    // Maps the stage code onto both review widgets: 4 or 5 go to zj only, 6 or 7
                    // set zj to 5 and pass the code to cgb, and above 7 (e.g. 9) sets zj 5 and cgb
                    // 7; values below 4 set nothing. Integer.valueOf throws NumberFormatException
                    // on non-numeric text.
                    int status = Integer.valueOf(entry.getValue().toString());
                    if (status == 4 || status == 5) {
                        reviewInfoWidget_zj.setReviewStatus(status);
                    } else if (status == 6 || status == 7) {
                        reviewInfoWidget_zj.setReviewStatus(5);
                        reviewInfoWidget_cgb.setReviewStatus(status);
                    } else if (status > 7) {
                        reviewInfoWidget_zj.setReviewStatus(5);
                        reviewInfoWidget_cgb.setReviewStatus(7);
                    }
                } else if (TextUtils.equals("zjYj", entry.getKey()) && entry.getValue() != null) {
                    String zjYj = entry.getValue().toString();
                    reviewInfoWidget_zj.setReviewOption(zjYj);

                }
            }
            // Runs on every entry once pcrName is set. The label for signatureWidget2 is also
            // written in the "pcr" branch above, whatever the map order.
            if (StringUtil.isNotNull(pcrName)) {
                signatureWidget2.setDcy("调查人：" + pcrName);
            }
            // Keys with no matching widget are skipped; the value is stored through
            // String.valueOf, so numbers arrive as text.
            BaseFormWidget baseFormWidget = mFormPresenter.getWidget(entry.getKey());
            if (baseFormWidget != null && entry.getValue() != null) {
                baseFormWidget.setValue(String.valueOf(entry.getValue()));
                Log.i("lys", entry.getKey() + "---------->" + entry.getValue());
            }
        }
        // Set only after every entry has been applied.
        initFormData = true;
    }
    //设置签章状态
    public void setQzStatus() {
        // Every signature widget is made read-only with its delete control hidden, whatever the
        // form state; it relies on the fields bound in onFormLoaded.
        signatureWidget1.canSign(false);
        signatureWidget1.setDeleteVisiable(false);

        signatureWidget2.canSign(false);
        signatureWidget2.setDeleteVisiable(false);

        signatureWidget3.canSign(false);
        signatureWidget3.setDeleteVisiable(false);

        signatureWidget4.canSign(false);
        signatureWidget4.setDeleteVisiable(false);

        signatureWidget5.canSign(false);
        signatureWidget5.setDeleteVisiable(false);
    }

    /**
     * Each of these setters does nothing when the file is null or the widgets are not bound yet.
     */
    public void setCqrQZPic(FileBean file) {
        if (file != null && signatureWidget1 != null) {
            signatureWidget1.setValue(file);
        }
    }

    public void setPcrQZPic(FileBean file) {
        if (file != null && signatureWidget2 != null) {
            signatureWidget2.setValue(file);
        }
    }

    public void setDrPcrQZPic(FileBean file) {
        if (file != null && signatureWidget3 != null) {
            signatureWidget3.setValue(file);
        }
    }

    public void setCgbQZPic(FileBean file) {
        if (file != null && signatureWidget4 != null) {
            signatureWidget4.setValue(file);
        }
    }

    public void setZjQZPic(FileBean file) {
        if (file != null && signatureWidget5 != null) {
            signatureWidget5.setValue(file);
        }
    }

    /**
     * Builds a map from field key to a one-element list for each signature that holds a file;
     * unsigned widgets add no key, so with only widget 2 signed the result is {"pcrQzFile":
     * [file]} and with none it is empty.
     */
    @Override
    public HashMap<String, List<? extends FileBean>> getFiles() {

        List<FileBean> cqrFiles = new ArrayList<>();

        HashMap<String, List<? extends FileBean>> files = new HashMap<>();
        FileBean file;
        file = signatureWidget1.getValue();
        if (file != null) {
            cqrFiles.add(file);
            files.put("cqrQzFile", cqrFiles);
        }

        List<FileBean> PcrFiles = new ArrayList<>();
        file = signatureWidget2.getValue();
        if (file != null) {
            PcrFiles.add(file);
            files.put("pcrQzFile", PcrFiles);
        }

        List<FileBean> drpcrFiles = new ArrayList<>();
        file = signatureWidget3.getValue();
        if (file != null) {
            drpcrFiles.add(file);
            files.put("drPcrQzFile", drpcrFiles);
        }

        List<FileBean> cgbFiles = new ArrayList<>();
        file = signatureWidget4.getValue();
        if (file != null) {
            cgbFiles.add(file);
            files.put("cgbQzFile", cgbFiles);
        }

        List<FileBean> zjFiles = new ArrayList<>();
        file = signatureWidget5.getValue();
        if (file != null) {
            zjFiles.add(file);
            files.put("zjQzFile", zjFiles);
        }

        return files;
    }

    @Override
    public FormRecord generateFormRecord() {
        // Starts from the base class record and adds the zj widget's judgment values into its
        // value map.
        FormRecord formRecord = super.generateFormRecord();
        Map<String, Object> values = formRecord.getValues();

        formRecord.getFiles();

        if (!TextUtils.isEmpty("")) {
            values.put("deletePhotoId1", "");
        }
        // Concatenating with "" turns a null judgment into the text "null" rather than a missing
        // value.
        values.put("sfzdaqyh", "" + reviewInfoWidget_zj.getJudgeValue());
        values.put("zdyhlx", "" + reviewInfoWidget_zj.getZdyhlx());
        return formRecord;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Each accessor reads a widget bound in onFormLoaded and returns whatever file that widget
     * holds, which may be null.
     */
    public FileBean getCqrFile(){
        return signatureWidget1.getValue();
    }
    public FileBean getPcrFile(){
        return signatureWidget2.getValue();
    }
    public FileBean getDrpcrFile(){
        return signatureWidget3.getValue();
    }
    public FileBean getCgbFile(){
        return signatureWidget4.getValue();
    }
    public FileBean getZjFile(){
        return signatureWidget5.getValue();
    }
    /**
     * These read and write the zj review widget's judgment and type values directly, outside
     * setData.
     */
    public String getZjJudgeValue(){
        return reviewInfoWidget_zj.getJudgeValue();
    }
    public void setZjJudgeValue(String sfaqyh){  reviewInfoWidget_zj.setJudgeValue(sfaqyh);}
    public void setZdyhlxValue(String zdyhlx){  reviewInfoWidget_zj.setZdyhlx(zdyhlx);}
    public String getZdyhlxValue(){
        return reviewInfoWidget_zj.getZdyhlx();
    }
}
