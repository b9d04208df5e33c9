/*
 * Hosts the hidden-danger form with the fixed code HN_FORM_INVESTIGATE_FROM6 and adds three
 * signature widgets and three review-info widgets to it. initArguments reads the record numbers
 * and form state. onFormLoaded then looks up the widgets by element code and wires their
 * listeners, and it must run before setData, setQzStatus, getFiles or any getter, because the
 * widget fields are null until then. setData routes loaded values to the matching widgets, and the
 * set…QZPic methods record the ids of signature files already online. generateFormRecord subtracts
 * the ids still in use and reports the rest as deletePhotoId1. Signing goes through
 * SignatureActivity, and onActivityResult routes each result back to the widget by request code.
 */
package com.ixderio.agmobile.house.danger.view.hiddendanger;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 隐患表单
 *
 */
public class HiddenDangerFormFragment extends DangerBaseFormFragment implements WidgetListener {

    public static final int CQR_REQUST_CODE = 8001;
    public static final int PCY1_REQUEST_CODE = 8002;
    public static final int PCY2_REQUEST_CODE = 8003;
    public static final int CGB_REQUEST_CODE = 8004;
    public static final int ZJ_REQUEST_CODE = 8005;

    /**
     * Request code of the first signature widget. The same value is used to launch
     * SignatureActivity from that widget, and onActivityResult matches on it to hand the result
     * back.
     */
    public static final int ZJ_REQUST_CODE = 20001;

    /**
     * Request code shared by the second signature widget, its SignatureActivity launch and the
     * matching case in onActivityResult.
     */
    public static final int PCY_REQUEST_CODE = 20002;

    /**
     * Request code shared by the third signature widget, its SignatureActivity launch and the
     * matching case in onActivityResult.
     */
    public static final int XZGLY_REQUEST_CODE = 20003;

    /**
     * Bound to element zyjsyQzFile in onFormLoaded. signatureWidget2 and signatureWidget3 are
     * bound to pcyQzFile and xzglyQzFile in the same way.
     */
    private SignatureWidget signatureWidget1;
    private SignatureWidget signatureWidget2;
    private SignatureWidget signatureWidget3;

    /**
     * Review widgets for elements zjYj, pcyYj and xzglyYj. Their titles and visible parts are set
     * in onFormLoaded, and setData fills them from keys with the matching prefix.
     */
    private ReviewInfoWidget reviewInfoWidget_zj;
    private ReviewInfoWidget reviewInfoWidget_pcy;
    private ReviewInfoWidget reviewInfoWidget_xzgly;

    /**
     * Button for element checkBtn, which opens CounterCheckSignaActivity.
     */
    private NewAGButton checkSignBtn;

    /**
     * Ids of signature files set through the set…QZPic methods, each id kept once.
     * generateFormRecord works on a copy of this list, so saving never shrinks it.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();

    //表单状态
    private int _formState = 3;

    /**
     * Holds the last non-null aqyhcp value passed to setData as text, and stays empty until then.
     */
    private String aqyhcp = "";

    /**
     * Holds the last non-null zyjsysfwzdyh value from setData, which is also pushed into
     * reviewInfoWidget_zj as its judge value.
     */
    private String zyjsysfwzdyh = "";

    /**
     * Writes formState into the caller's bundle itself and then uses that bundle as the fragment
     * arguments, so the bundle must not be null and the caller sees the added key.
     */
    public static HiddenDangerFormFragment newInstance(int formState, Bundle bundle){
        HiddenDangerFormFragment fragment = new HiddenDangerFormFragment();
        bundle.putInt(DangerBaseFormFragment.EXTRA_FORM_STATE,formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads "bh" and "EXTRA_ONLYEDIT_BH" from the arguments and starts a fresh FormRecord carrying
     * the fixed form code.
     */
    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "HN_FORM_INVESTIGATE_FROM6";
        mBh= getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
        // The state defaults to 3 when the key is absent, and 3 is the state in which setQzStatus
        // locks all signatures.
        mFormState = getArguments().getInt(EXTRA_FORM_STATE,3);
    }

    /**
     * Fetches each widget from mFormPresenter by element code and casts its view, so each element
     * must exist in the loaded form with the expected view type. super.onFormLoaded is called
     * last, so these widgets and listeners are configured before the base handling runs.
     */
    @Override
    protected void onFormLoaded() {
        // Registers this fragment so that changes to zgjy reach onValueChange.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        signatureWidget1 = (SignatureWidget) mFormPresenter.getWidget("zyjsyQzFile").getView();
        // The request code given to the widget and the one used by the click listener below are
        // the same value, so the result forwarded in onActivityResult lands on this widget.
        signatureWidget1.setRequestCode(ZJ_REQUST_CODE);
        signatureWidget1.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SignatureActivity.class);
                startActivityForResult(intent,ZJ_REQUST_CODE);
            }
        });
        signatureWidget2 = (SignatureWidget) mFormPresenter.getWidget("pcyQzFile").getView();
        signatureWidget2.setRequestCode(PCY_REQUEST_CODE);
        signatureWidget2.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SignatureActivity.class);
                startActivityForResult(intent,PCY_REQUEST_CODE);
            }
        });

        signatureWidget3 = (SignatureWidget) mFormPresenter.getWidget("xzglyQzFile").getView();
        signatureWidget3.setRequestCode(XZGLY_REQUEST_CODE);
        signatureWidget3.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SignatureActivity.class);
                startActivityForResult(intent,XZGLY_REQUEST_CODE);
            }
        });


        reviewInfoWidget_zj = (ReviewInfoWidget) mFormPresenter.getWidget("zjYj").getView();
        reviewInfoWidget_zj.setReviewStatusTitle("评估和隐患初判结论：");
        reviewInfoWidget_zj.setReviewOptionTitle("隐患初判：");
        reviewInfoWidget_zj.setTagTv("专业技术员检核信息");

        reviewInfoWidget_pcy = (ReviewInfoWidget) mFormPresenter.getWidget("pcyYj").getView();
        reviewInfoWidget_pcy.setReviewStatusTitle("排查结论：");
        // Hides the judge part on the second review widget, while the third one below shows it and
        // hides the review option instead.
        reviewInfoWidget_pcy.setJudgeVisiable(false);
        reviewInfoWidget_pcy.setTagTv("排查员检核信息");

        reviewInfoWidget_xzgly = (ReviewInfoWidget) mFormPresenter.getWidget("xzglyYj").getView();
        reviewInfoWidget_xzgly.setReviewStatusTitle("重大隐患检核结论：");
        reviewInfoWidget_xzgly.setTagTv("乡镇管理员检核信息");
        reviewInfoWidget_xzgly.setJudgeVisiable(true);
        reviewInfoWidget_xzgly.setReviewOptionVisiable(false);

        checkSignBtn = (NewAGButton) mFormPresenter.getWidget("checkBtn").getView();
        checkSignBtn.setEnable(true);
        // Casts the host activity to HiddenDangerFormActivity, so this fragment must be hosted by
        // that activity or the click throws ClassCastException.
        checkSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CounterCheckSignaActivity.class);
                // Each bean is added only when the activity holds one, while FROM_SJK is always
                // set to true.
                if(((HiddenDangerFormActivity)getActivity()).getmDangerInfoBean() != null){
                    intent.putExtra("DangerDetailBean",((HiddenDangerFormActivity)getActivity()).getmDangerInfoBean());
                }

                if(((HiddenDangerFormActivity)getActivity()).getmSjkpDetailBean() != null){
                    intent.putExtra("SjkpDetailBean",((HiddenDangerFormActivity)getActivity()).getmSjkpDetailBean());

                }

                intent.putExtra("FROM_SJK",true);
                startActivity(intent);
            }
        });

        super.onFormLoaded();
    }

    /**
     * For each entry, a few keys also update fields, the signature widgets or the review widgets.
     * Afterwards, any entry whose key names a form widget and whose value is non-null is written
     * to that widget with String.valueOf. For example, zgjy = "01,99" reveals qtzgjy and then sets
     * the zgjy widget to "01,99". initFormData is set only after every entry has been handled.
     */
    @Override
    public void setData(Map<String, Object> data) {
        for(Map.Entry<String,Object> entry : data.entrySet()){
            if(TextUtils.equals("zgjy",entry.getKey()) && entry.getValue() != null){
                // The match is by substring, so any value containing the characters 99 reveals
                // qtzgjy. setData only ever shows the field and never hides it.
                if(entry.getValue().toString().contains("99"))
                    saveWidgetVisible("qtzgjy",true);
            }else if(TextUtils.equals("aqyhcp",entry.getKey()) && entry.getValue() != null){
                aqyhcp = entry.getValue().toString();
            }else if(TextUtils.equals("zyjsySpsj",entry.getKey()) && entry.getValue() != null){
                // The value is parsed as a long timestamp. A non-numeric value such as "abc"
                // throws, the exception is swallowed and dateStr stays empty, so the widget shows
                // a blank time. The same pattern is used for pcySpsj and xzglySpsj below.
                String timeStr = StringUtil.getNotNullString(entry.getValue(),"");
                String dateStr = "";
                try {
                    dateStr = TimeUtil.parseTimeStamp(Long.parseLong(timeStr));
                }catch (Exception e){
                }
                signatureWidget1.setTime(dateStr);
            }else if(TextUtils.equals("zyjsy",entry.getKey()) && entry.getValue() != null){
                // The continue below also skips the generic widget fill at the end of this loop,
                // so zyjsy never reaches a form widget by key.
                signatureWidget1.setDcy("专业技术员：" + entry.getValue().toString());
                // 专业技术员姓名不回填到表单控件
                continue;
            }else if(TextUtils.equals("pcy",entry.getKey()) && entry.getValue() != null){
                signatureWidget2.setDcy("排查员：" + StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("pcySpsj",entry.getKey()) && entry.getValue() != null){
                String timeStr = StringUtil.getNotNullString(entry.getValue(),"");
                String dateStr = "";
                try {
                    dateStr = TimeUtil.parseTimeStamp(Long.parseLong(timeStr));
                }catch (Exception e){
                }
                signatureWidget2.setTime(dateStr);
            }else if(TextUtils.equals("xzgly",entry.getKey()) && entry.getValue() != null){
                signatureWidget3.setDcy("管理员：：" + StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("xzglySpsj",entry.getKey()) && entry.getValue() != null){
                String timeStr = StringUtil.getNotNullString(entry.getValue(),"");
                String dateStr = "";
                try {
                    dateStr = TimeUtil.parseTimeStamp(Long.parseLong(timeStr));
                }catch (Exception e){
                }
                signatureWidget3.setTime(dateStr);
            }else if(TextUtils.equals("zyjsysfwzdyh",entry.getKey()) && entry.getValue() != null){
                zyjsysfwzdyh = entry.getValue().toString();
                reviewInfoWidget_zj.setJudgeValue(zyjsysfwzdyh);

                reviewInfoWidget_zj.setJudgeValue(entry.getValue().toString());
            }else if(TextUtils.equals("zyjsyzdyhlx",entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_zj.setZdyhlxValue(entry.getValue().toString());
            }else if(TextUtils.equals("zyjsybtgyy",entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_zj.setZyjsryReviewOption(entry.getValue().toString());
            }else if(TextUtils.equals("zyjsyStatus",entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_zj.setZyjsyStatus(entry.getValue().toString());
            }else if(TextUtils.equals("pcybtgyy",entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_pcy.setPcyReviewOption(entry.getValue().toString());

            }else if(TextUtils.equals("pcyStatus",entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_pcy.setPcyStatus(entry.getValue().toString());

            }else if(TextUtils.equals("xzglysfwzdyh",entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_xzgly.setJudgeValue(entry.getValue().toString());
            }else if(TextUtils.equals("xzglyzdyhlx",entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_xzgly.setZdyhlxValue(entry.getValue().toString());
            }else if(TextUtils.equals("xzglyStatus",entry.getKey()) && entry.getValue() != null){
                reviewInfoWidget_xzgly.setXzglyStatus(entry.getValue().toString());
            }
            // Runs for every key except zyjsy, including the keys already handled above, so those
            // values also reach any form widget of the same code.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if(widget != null && entry.getValue() != null){
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }
        initFormData = true;
    }

    /**
     * In form state 3, disables signing and hides the delete control on all three signature
     * widgets. In any other state the widgets are left unchanged.
     */
    public void setQzStatus(String type){
        if(mFormState == 3){
            signatureWidget1.canSign(false);
            signatureWidget1.setDeleteVisiable(false);

            signatureWidget2.setDeleteVisiable(false);
            signatureWidget2.canSign(false);

            signatureWidget3.canSign(false);
            signatureWidget3.setDeleteVisiable(false);
        }
    }



    /**
     * Records the file id in mOnlineFiles only when no equal id is already there, so repeated
     * calls with one id keep a single entry. The file is then shown in the first signature widget.
     */
    public void setZyjsyQzPic(FileBean fileBean){
        boolean isNew = true;
        for(String id : mOnlineFiles){
            if(StringUtil.isTwoStringEqual(id,fileBean.getId())){
                isNew = false;
            }

        }
        if(isNew){
            mOnlineFiles.add(fileBean.getId());
        }
        signatureWidget1.setValue(fileBean);
    }
    /**
     * Same id bookkeeping as setZyjsyQzPic, but the file is shown in the second signature widget.
     */
    public void setPcyQZPic(FileBean fileBean){
        boolean isNew = true;
        for(String id : mOnlineFiles){
            if(StringUtil.isTwoStringEqual(id,fileBean.getId())){
                isNew = false;
            }

        }
        if(isNew){
            mOnlineFiles.add(fileBean.getId());
        }
        signatureWidget2.setValue(fileBean);
    }
    /**
     * Same id bookkeeping as setZyjsyQzPic, but the file is shown in the third signature widget.
     */
    public void setXzglyQZPic(FileBean fileBean){
        boolean isNew = true;
        for(String id : mOnlineFiles){
            if(StringUtil.isTwoStringEqual(id,fileBean.getId())){
                isNew = false;
            }

        }
        if(isNew){
            mOnlineFiles.add(fileBean.getId());
        }
        signatureWidget3.setValue(fileBean);
    }

    /**
     * Maps each signature element code to a one-item list holding that widget's file, adding only
     * the widgets that hold a value. The map is empty when nothing is signed.
     */
    @Override
    public HashMap<String, List<? extends FileBean>> getFiles() {
        List<FileBean> filesZJ = new ArrayList<>();
        HashMap<String, List<? extends FileBean>> fileBeanMap = new HashMap<String, List<? extends FileBean>>();
        if(signatureWidget1.getValue() != null){
            filesZJ.add(signatureWidget1.getValue());
            fileBeanMap.put("zyjsyQzFile",filesZJ);
        }

        List<FileBean> filesPCY = new ArrayList<>();
        if(signatureWidget2.getValue() != null){
            filesPCY.add(signatureWidget2.getValue());
            fileBeanMap.put("pcyQzFile",filesPCY);
        }

        List<FileBean> filesXZGLY = new ArrayList<>();
        if(signatureWidget3.getValue() != null){
            filesXZGLY.add(signatureWidget3.getValue());
            fileBeanMap.put("xzglyQzFile",filesXZGLY);
        }

        return fileBeanMap;
    }

    /**
     * Starts from the base record. Any online id still present among the record's files, or still
     * held by a signature widget, is removed from a copy of mOnlineFiles. The ids left over are
     * joined with commas into deletePhotoId1. For example, with online ids [a, b, c], a in the
     * record files and widget2 holding b, deletePhotoId1 becomes "c".
     */
    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        Map<String,Object> values = formRecord.getValues();
        String deletePhotoId = "";
        // The local copy shadows the field, so each call starts again from the full list of online
        // ids.
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);
        Map<String,List<FileBean>> files = formRecord.getFiles();
        if(mOnlineFiles != null && mOnlineFiles.size() > 0){
            for(Map.Entry<String,List<FileBean>> entry: files.entrySet()){

                List<FileBean> fileList = entry.getValue();

                for(FileBean fileBean : fileList){
                    for(int i = 0; i < mOnlineFiles.size(); i++){
                        if(TextUtils.equals(mOnlineFiles.get(i),fileBean.getId())){
                            mOnlineFiles.remove(i);
                        }
                    }
                }
            }
        }
        //移除仍在使用的签名图片，剩下的为需删除的线上图片
        if(mOnlineFiles != null && mOnlineFiles.size() > 0 && signatureWidget1.getValue() != null){
            for(int i = 0; i < mOnlineFiles.size(); i++){
                if(TextUtils.equals(mOnlineFiles.get(i),signatureWidget1.getValue().getId())){
                    mOnlineFiles.remove(i);
                }
            }
        }

        if(mOnlineFiles != null && mOnlineFiles.size() > 0 && signatureWidget2.getValue() != null){
            for(int i = 0; i < mOnlineFiles.size(); i++){
                if(TextUtils.equals(mOnlineFiles.get(i),signatureWidget2.getValue().getId())){
                    mOnlineFiles.remove(i);
                }
            }
        }

        if(mOnlineFiles != null && mOnlineFiles.size() > 0 && signatureWidget3.getValue() != null){
            for(int i = 0; i < mOnlineFiles.size(); i++){
                if(TextUtils.equals(mOnlineFiles.get(i),signatureWidget3.getValue().getId())){
                    mOnlineFiles.remove(i);
                }
            }
        }

        // Appends a comma after every id except the last, so [c, d] becomes "c,d".
        if(mOnlineFiles.size() > 0){
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < mOnlineFiles.size(); i++){
                builder.append(mOnlineFiles.get(i));
                if( i != mOnlineFiles.size()-1)
                    builder.append(",");
            }
            deletePhotoId = builder.toString();
        }
        // When nothing is left, deletePhotoId1 is not put at all.
        if(!TextUtils.isEmpty(deletePhotoId)){
            values.put("deletePhotoId1",deletePhotoId);
        }

        // Adds the first review widget's judge and type only for users flagged as danger experts.
        // The "" + concatenation turns a null from the widget into the text "null".
        if(UserConstant.isDangerExperts){
            values.put("zyjsysfwzdyh",""+reviewInfoWidget_zj.getJudgeValue());
            values.put("zyjsyzdyhlx",""+reviewInfoWidget_zj.getZdyhlx());
        }

        // Adds the third review widget's judge and type when either the danger-admin flag or the
        // administrativer flag is set.
        if(UserConstant.isDangerAdmin || UserConstant.isAdministrativer){
            values.put("xzglysfwzdyh",""+reviewInfoWidget_xzgly.getJudgeValue());
            values.put("xzglyzdyhlx",""+reviewInfoWidget_xzgly.getZdyhlx());
        }
        return formRecord;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reacts only to the zgjy element, showing qtzgjy when the value contains 99 and hiding it
     * otherwise, so unlike setData it can also hide the field. The value is cast to String.
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean isUserAction) {
        if("zgjy".equals(widget.getElement().getElementCode())){
            if(((String)widget.getValue()).contains("99")){
                saveWidgetVisible("qtzgjy",true);
            }else{
                saveWidgetVisible("qtzgjy",false);
            }
        }
    }

    /**
     * Only RESULT_OK results are forwarded, each to the signature widget whose request code
     * matches. Cancelled results and other codes go only to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case ZJ_REQUST_CODE:
                    signatureWidget1.onActivityResult(requestCode,resultCode,data);
                    break;
                case PCY_REQUEST_CODE:
                    signatureWidget2.onActivityResult(requestCode,resultCode,data);
                    break;
                case XZGLY_REQUEST_CODE:
                    signatureWidget3.onActivityResult(requestCode,resultCode,data);
                    break;
            }
        }
    }

    /**
     * Returns the first signature widget's current file, which may be null when nothing is signed,
     * as getFiles allows.
     */
    public FileBean getZyjsryFile() {
        return signatureWidget1.getValue();
    }

    /**
     * Second signature widget's current file, or null when unsigned.
     */
    public FileBean getPcyFile() {return signatureWidget2.getValue();   }

    /**
     * Third signature widget's current file, or null when unsigned.
     */
    public FileBean getXzglyFile() {return signatureWidget3.getValue();  }

    /**
     * Reads the judge value currently held by the first review widget.
     */
    public String getZyjsJudgeValue() {
        return reviewInfoWidget_zj.getJudgeValue();
    }

    public void setZyjsJudgeValue(String judgeValue) {
        reviewInfoWidget_zj.setJudgeValue(judgeValue);
    }

    /**
     * Goes through setZdyhlx, whereas setData fills the same widget through setZdyhlxValue.
     */
    public void setZyjsryZdyhlxValue(String zdyhlx) {
        reviewInfoWidget_zj.setZdyhlx(zdyhlx);
    }

    public String getZyjsryZdyhlxValue() {
        return reviewInfoWidget_zj.getZdyhlx();
    }

    /**
     * Sets the judge value on the third review widget, the same call setData makes for
     * xzglysfwzdyh.
     */
    public void setXzglyJudgeValue(String judgeValue) {
        reviewInfoWidget_xzgly.setJudgeValue(judgeValue);
    }

    /**
     * Sets the type through setZdyhlx on the third review widget, while setData uses
     * setZdyhlxValue for xzglyzdyhlx.
     */
    public void setXzglyZdyhlxValue(String zdyhlx) {
        reviewInfoWidget_xzgly.setZdyhlx(zdyhlx);
    }

}
