/*
 * Drives one step of a multi-part danger-house problem form: it loads a fixed form code, binds
 * five signature widgets and two review-info widgets once the form is built, and fills them from a
 * key/value map in setData. setRecordData then adds one section per "returned for revision" round,
 * with messages and extra signature widgets, two of which can become signatureWidget6 and
 * signatureWidget7. Signature and image ids that come from outside are collected in mOnlineFiles.
 * generateFormRecord checks that list against the files still shown and sends any leftover ids as
 * deletePhotoId1. setData, the set...QZPic methods and setRecordData all use widgets looked up in
 * onFormLoaded, so they must be called after it; the widgets built by setRecordData may never
 * exist, and getFiles, the two file getters and onActivityResult check them for null.
 */
package com.ixderio.agmobile.house.danger.view.problem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.busi.bpm.form.util.ElementBuilder;
import com.ixderio.agmobile.busi.bpm.form.util.WidgetBuilder;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.danger.bean.DangerProblemInfo;
import com.ixderio.agmobile.house.danger.view.DangerBaseFormFragment2;
import com.ixderio.agmobile.house.danger.view.DangerProblemFormActivity;
import com.ixderio.agmobile.house.danger.view.countercheck.CounterCheckSignaActivity;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.DateFormatUtil;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.view.NewAGButton;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.view.signature.ReviewInfoMoreWidget;
import com.ixderio.common.common.view.signature.ReviewInfoWidget;
import com.ixderio.common.common.view.signature.SignatureActivity;
import com.ixderio.common.common.view.signature.SignatureWidget;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.AgDictRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with the presenter in onFormLoaded, so onValueChange receives changes from
 * every form widget, not just zgjy.
 */
public class DangerProblemFormFragment6 extends DangerBaseFormFragment2 implements WidgetListener {
    /**
     * The first five codes are handed to the fixed signature widgets through setRequestCode. Only
     * WTQD_PC and WTQD_CGB are matched in this class's onActivityResult, which forwards them to
     * the dynamically built widgets.
     */
    public static final int CQR_REQUST_CODE = 10001;
    public static final int PCY1_REQUEST_CODE = 10002;
    public static final int PCY2_REQUEST_CODE = 10003;
    public static final int CGB_REQUEST_CODE = 10004;
    public static final int ZJ_REQUEST_CODE = 10005;
    public static final int WTQD_PC = 10006;
    public static final int WTQD_CGB = 10007;

    /**
     * signatureWidget1 to 5 are bound in onFormLoaded and never null after it. signatureWidget6
     * and 7 are assigned only by createBackWidget, and only for the latest round under certain
     * types and permissions, so they can stay null.
     */
    private SignatureWidget signatureWidget1, signatureWidget2, signatureWidget3, signatureWidget4, signatureWidget5, signatureWidget6, signatureWidget7;
    private ReviewInfoWidget reviewInfoWidget_zj, reviewInfoWidget_cgb;
    private NewAGButton checkSignBtn;

    /**
     * Read from the EXTRA_WTQD_BACKROLE argument. createBackWidget checks whether
     * UserConstant.userRoleGather contains it to decide whether the audit signature is editable.
     */
    private String backRole;
    public String getBackRole() {
        return backRole;
    }

    public void setBackRole(String backRole) {
        this.backRole = backRole;
    }

    /**
     * Ids of files already attached on the server side. The set...QZPic methods and setCjbzp add
     * to it and skip duplicates. generateFormRecord works on a copy and restores this list
     * afterwards, so repeated calls start from the same ids.
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();
    /**
     * Starts at 3 and is overwritten with mFormState in onFormLoaded. setRecordData takes a
     * parameter with the same name that shadows this field, so the field plays no part in building
     * the return sections.
     */
    private int _formState = 3;
    public void setQzStatus(String type){

    }
    /**
     * Writes formState into the caller's bundle under EXTRA_FORM_STATE before attaching it, so
     * args must not be null and the caller's bundle is changed. initArguments later reads the
     * other keys from this same bundle.
     */
    public static DangerProblemFormFragment6 newInstance(int formState, Bundle args) {
        DangerProblemFormFragment6 instance = new DangerProblemFormFragment6();
        args.putInt(EXTRA_FORM_STATE, formState);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "HN_FORM_PROBLEM_DANGER_HOUSE6";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mYhpcId=getArguments().getString("EXTRA_YHPCID");
        wzqdzt=getArguments().getString("EXTRA_WTQDZT");
        backRole = getArguments().getString("EXTRA_WTQD_BACKROLE");
        // A fresh record is created on every call and stamped with the same form code set just
        // above, so the two never disagree.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;

        // Each fixed signature widget gets its own request code so that a signature result can be
        // told apart by code, and its delete control is hidden.
        signatureWidget1 = (SignatureWidget) mFormPresenter.getWidget("cqrQzFile").getView();
        signatureWidget1.setDeleteVisiable(false);
        signatureWidget1.setRequestCode(CQR_REQUST_CODE);
        signatureWidget2 = (SignatureWidget) mFormPresenter.getWidget("pcrQzFile").getView();
        signatureWidget2.setRequestCode(PCY1_REQUEST_CODE);
        signatureWidget2.setDeleteVisiable(false);
        signatureWidget3 = (SignatureWidget) mFormPresenter.getWidget("drPcrQzFile").getView();
        signatureWidget3.setRequestCode(PCY2_REQUEST_CODE);
        signatureWidget3.setDeleteVisiable(false);
        signatureWidget4 = (SignatureWidget) mFormPresenter.getWidget("cgbQzFile").getView();
        signatureWidget4.setRequestCode(CGB_REQUEST_CODE);
        signatureWidget4.setDeleteVisiable(false);
        signatureWidget5 = (SignatureWidget) mFormPresenter.getWidget("zjQzFile").getView();
        signatureWidget5.setRequestCode(ZJ_REQUEST_CODE);
        signatureWidget5.setDeleteVisiable(false);
        // The zj review widget keeps the default judge row. The cgb widget renames its status
        // title and hides the judge row, matching how setData feeds it only a review option and a
        // status.
        reviewInfoWidget_zj = (ReviewInfoWidget) mFormPresenter.getWidget("zjYj").getView();
        reviewInfoWidget_zj.setTagTv("专业技术员检核信息");
        reviewInfoWidget_cgb = (ReviewInfoWidget) mFormPresenter.getWidget("cgbYj").getView();
        reviewInfoWidget_cgb.setReviewStatusTitle("复核结论：");
        reviewInfoWidget_cgb.setJudgeVisiable(false);
        reviewInfoWidget_cgb.setTagTv("村（社区）主要负责人检核信息");

        checkSignBtn = (NewAGButton) mFormPresenter.getWidget("checkBtn").getView();
        checkSignBtn.setEnable(true);
        // Casts the host to DangerProblemFormActivity, so the fragment must be hosted there or the
        // click throws ClassCastException. Each detail bean is attached only when the host has it,
        // and FROM_SJK is always sent as true.
        checkSignBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CounterCheckSignaActivity.class);
                if (((DangerProblemFormActivity) getActivity()).getmDangerInfoBean() != null) {
                    intent.putExtra("DangerDetailBean", ((DangerProblemFormActivity) getActivity()).getmDangerInfoBean());
                }
                if (((DangerProblemFormActivity) getActivity()).getmSjkpDetailBean() != null) {
                    intent.putExtra("SjkpDetailBean", ((DangerProblemFormActivity) getActivity()).getmSjkpDetailBean());
                }
                intent.putExtra("FROM_SJK",true);
                startActivity(intent);
            }
        });
        // The base hook runs only after the listener is added and every fixed widget is bound, so
        // any base logic that calls back into this class finds the fields set.
        super.onFormLoaded();
    }

    @Override
    public void setData(Map<String, Object> data) {
        for (Map.Entry<String, Object> item : data.entrySet()) {
            Log.e("Lys",item.getKey()+"--->"+item.getValue());
            if (TextUtils.equals("zgjy", item.getKey()) && item.getValue() != null) {//整改建议
                String qtzgjyTypeCode = item.getValue().toString();
                // contains() is a substring test, so any value holding "99" shows the qtzgjy
                // field. For example, "01,99" shows it. Hiding it again is left to onValueChange.
                if (qtzgjyTypeCode.contains("99")){
                    saveWidgetVisible("qtzgjy",true);
                }
            } else if (TextUtils.equals("pcsj", item.getKey()) && item.getValue() != null) {//排查时间
                // pcsj is parsed as a long timestamp and formatted by TimeUtil. A value that isn't
                // a number is swallowed by the empty catch, and both cqr and pcr widgets then get
                // an empty time.
                String timeStr = StringUtil.getNotNullString(item.getValue(), "");
                String time="";
                try {
                    time= TimeUtil.parseTimeStamp(Long.parseLong(timeStr));
                }catch (Exception e){
                }
                signatureWidget1.setTime(time);//cqrQzTime
                signatureWidget2.setTime(time);//pcrQzTime
            } else if (TextUtils.equals("pcr", item.getKey()) && item.getValue() != null) {//普查人名字
                signatureWidget2.setDcy("调查人："+StringUtil.getNotNullString(item.getValue(), ""));
                continue;
            } else if (TextUtils.equals("drPcsj", item.getKey()) && item.getValue() != null) {
                String timeStr = StringUtil.getNotNullString(item.getValue(), "");
                signatureWidget3.setTime(timeStr);
            } else if (TextUtils.equals("cgbSpsj", item.getKey()) && item.getValue() != null) {
                String timeStr = StringUtil.getNotNullString(item.getValue(), "");
                signatureWidget4.setTime(timeStr);
            } else if (TextUtils.equals("zjSpsj", item.getKey()) && item.getValue() != null) {
                String timeStr = StringUtil.getNotNullString(item.getValue(), "");
                signatureWidget5.setTime(timeStr);
            } else if (TextUtils.equals("pcr", item.getKey()) && item.getValue() != null) {
                signatureWidget2.setDcy("调查人："+StringUtil.getNotNullString(item.getValue(), ""));
            } else if (TextUtils.equals("pcrId", item.getKey()) && item.getValue() != null) {
                signatureWidget2.setPcyid(StringUtil.getNotNullString(item.getValue(), ""));
            } else if (TextUtils.equals("drPcr", item.getKey()) && item.getValue() != null) {
                signatureWidget3.setDcy("调查人："+StringUtil.getNotNullString(item.getValue(), ""));
            } else if (TextUtils.equals("drPcrId", item.getKey()) && item.getValue() != null) {
                signatureWidget3.setPcyid(StringUtil.getNotNullString(item.getValue(), ""));
            } else if (TextUtils.equals("cgb", item.getKey()) && item.getValue() != null) {
                signatureWidget4.setDcy("检核人："+StringUtil.getNotNullString(item.getValue(), ""));
            } else if (TextUtils.equals("zj", item.getKey()) && item.getValue() != null) {
                signatureWidget5.setDcy("专业技术人员："+StringUtil.getNotNullString(item.getValue(), ""));
            } else if (TextUtils.equals("pcrdh", item.getKey()) && item.getValue() != null) {
                signatureWidget2.setPhone("电话："+StringUtil.getNotNullString(item.getValue(), ""));
            } else if (TextUtils.equals("drPcDh", item.getKey()) && item.getValue() != null) {
                signatureWidget3.setPhone("电话："+StringUtil.getNotNullString(item.getValue(), ""));
            } else if (TextUtils.equals("cgbDh", item.getKey()) && item.getValue() != null) {
                signatureWidget4.setPhone("电话："+StringUtil.getNotNullString(item.getValue(), ""));
            } else if (TextUtils.equals("zjDh", item.getKey()) && item.getValue() != null) {
                signatureWidget5.setPhone("电话："+StringUtil.getNotNullString(item.getValue(), ""));
            } else if (TextUtils.equals("pcrjg", item.getKey()) && item.getValue() != null) {
                signatureWidget2.setUnit("单位："+StringUtil.getNotNullString(item.getValue(), ""));
            } else if (TextUtils.equals("drPcOrg", item.getKey()) && item.getValue() != null) {
                signatureWidget3.setUnit("单位："+StringUtil.getNotNullString(item.getValue(), ""));
            } else if (TextUtils.equals("cgbOrg", item.getKey()) && item.getValue() != null) {
                signatureWidget4.setUnit("单位："+StringUtil.getNotNullString(item.getValue(), ""));
            } else if (TextUtils.equals("zjOrg", item.getKey()) && item.getValue() != null) {
                signatureWidget5.setUnit("单位："+StringUtil.getNotNullString(item.getValue(), ""));
            }else if (TextUtils.equals("cgbYj", item.getKey()) && item.getValue() != null) {//复核结论
                // Stores the value in a static field on DangerProblemFormActivity, so it is shared
                // by every instance of that activity and outlives this fragment.
                DangerProblemFormActivity.cgbYj = item.getValue().toString();
                String yj = DangerProblemFormActivity.cgbYj;
                reviewInfoWidget_cgb.setReviewOption(yj);
            } else if (TextUtils.equals("sfzdaqyh", item.getKey()) && item.getValue() != null) {//是否为重点安全隐患
                reviewInfoWidget_zj.setJudgeValue(item.getValue().toString());
            } else if (TextUtils.equals("zdyhlx", item.getKey()) && item.getValue() != null) {
                reviewInfoWidget_zj.setZdyhlxValue(item.getValue().toString());
            }else if (TextUtils.equals("qzStatus", item.getKey()) && item.getValue() != null) {

                // Integer.valueOf throws NumberFormatException on a non-numeric value, and nothing
                // here catches it, so setData stops partway. Statuses 4 and 5 go to the zj widget.
                // Statuses 6 and 7 pin zj at 5 and pass the status to cgb. Anything above 7 pins
                // zj at 5 and cgb at 7, and values below 4 change nothing. For example, 9 gives zj
                // 5 and cgb 7.
                int status = Integer.valueOf(item.getValue().toString());
                switch (status){
                    case 4:
                    case 5:
                        reviewInfoWidget_zj.setReviewStatus(status);
                        break;
                    case 6:
                    case 7:
                        reviewInfoWidget_zj.setReviewStatus(5);
                        reviewInfoWidget_cgb.setReviewStatus(status);
                        break;
                    default:
                        if (status > 7) {
                            reviewInfoWidget_zj.setReviewStatus(5);
                            reviewInfoWidget_cgb.setReviewStatus(7);
                        }
                }
            } else if (TextUtils.equals("zjYj", item.getKey()) && item.getValue() != null) {
                String yj = item.getValue().toString();
                reviewInfoWidget_zj.setReviewOption(yj);
            }

            // Runs for every key except "pcr", including those handled above. Keys with no
            // matching widget, or with null values, are skipped.
            BaseFormWidget widget = mFormPresenter.getWidget(item.getKey());

            if (widget != null && item.getValue() != null) {
                widget.setValue(String.valueOf(item.getValue()));
                Log.i("lys", item.getKey() + "---------->" + item.getValue());
            }

        }

        // The flag is set only after the whole map has been applied, so code that checks it sees a
        // fully loaded form.
        initFormData = true;//初始化表单数据完毕
        // Looks up the dictionary values labelled "保留" and "其他" under yhpc_zgjy. If zgjy differs
        // from the "保留" value, the whole check list is disabled; a failed lookup returns null and
        // also counts as different. Only when zgjy equals that value and the "其他" lookup yields a
        // non-empty code is item "99" alone disabled.
        if (data.get("zgjy") != null) {
            NewAGMultiCheck widget = (NewAGMultiCheck) mFormPresenter.getWidget("zgjy").getView();
            String bl = getTargetCodeByDictParentTypeCode("yhpc_zgjy", "保留");
            if (!data.get("zgjy").toString().equals(bl)) {
                widget.setIconTo(NewAGMultiCheck.ICON_CANNOT_MODIFY);
                widget.disableItemList();
            } else if (!TextUtils.isEmpty(getTargetCodeByDictParentTypeCode("yhpc_zgjy", "其他"))) {
                widget.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);//禁止编辑
                widget.setDisableItemListByValue(Arrays.asList(new String[]{"99"}));//禁止编辑
            }
        }
    }
    /**
     * imgBean must be non-null. Its id is appended to mOnlineFiles only if no entry already
     * matches under StringUtil.isTwoStringEqual, so feeding the same file twice records it once.
     * The widget is updated either way.
     */
    public void setCqrQZPic(FileBean imgBean) {
        boolean shouldAddFile = true;
        for (String s : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(s, imgBean.getId())) {
                shouldAddFile = false;
                break;
            }
        }
        if (shouldAddFile) {
            mOnlineFiles.add(imgBean.getId());
        }
        signatureWidget1.setValue(imgBean);
    }

    /**
     * Same id bookkeeping as setCqrQZPic, applied to signatureWidget2.
     */
    public void setPcrQZPic(FileBean imgBean) {
        boolean shouldAddFile = true;
        for (String s : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(s, imgBean.getId())) {
                shouldAddFile = false;
                break;
            }
        }
        if (shouldAddFile) {
            mOnlineFiles.add(imgBean.getId());
        }
        signatureWidget2.setValue(imgBean);
    }

    /**
     * Same id bookkeeping as setCqrQZPic, applied to signatureWidget3.
     */
    public void setDrPcrQZPic(FileBean imgBean) {
        boolean shouldAddFile = true;
        for (String s : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(s, imgBean.getId())) {
                shouldAddFile = false;
                break;
            }
        }
        if (shouldAddFile) {
            mOnlineFiles.add(imgBean.getId());
        }
        signatureWidget3.setValue(imgBean);
    }

    /**
     * Same id bookkeeping as setCqrQZPic, applied to signatureWidget4.
     */
    public void setCgbQZPic(FileBean imgBean) {
        boolean shouldAddFile = true;
        for (String s : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(s, imgBean.getId())) {
                shouldAddFile = false;
                break;
            }
        }
        if (shouldAddFile) {
            mOnlineFiles.add(imgBean.getId());
        }
        signatureWidget4.setValue(imgBean);
    }

    /**
     * Same id bookkeeping as setCqrQZPic, applied to signatureWidget5.
     */
    public void setZjQZPic(FileBean imgBean) {
        boolean shouldAddFile = true;
        for (String s : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(s, imgBean.getId())) {
                shouldAddFile = false;
                break;
            }
        }
        if (shouldAddFile) {
            mOnlineFiles.add(imgBean.getId());
        }
        signatureWidget5.setValue(imgBean);
    }

    @Override
    public HashMap<String, List<? extends FileBean>> getFiles() {
        List<FileBean> filelist = new ArrayList<>();
        HashMap<String, List<? extends FileBean>> files = new HashMap<>();
        //普查员签名附件
        List<FileBean> pcrlist = new ArrayList<>();
        if (null != signatureWidget6 && signatureWidget6.getValue() != null) {
            pcrlist.add(signatureWidget6.getValue());
            files.put("qzFile1", pcrlist);
        }

        //审核人员签名附件
        List<FileBean> cgblist = new ArrayList<>();
        if (null != signatureWidget7 && signatureWidget7.getValue() != null) {
            cgblist.add(signatureWidget7.getValue());
            files.put("qzFile2", cgblist);
        }

        return files;
    }


    @Override
    public FormRecord generateFormRecord() {
        // The member list is swapped for a copy before pruning and restored at the end, so pruning
        // never shrinks the ids kept across calls. For example, with ids [a, b, c] and widget1
        // showing a, the copy becomes [b, c], while the member still holds all three afterwards.
        FormRecord formRecord = super.generateFormRecord();
        ArrayList<String> onlineFiles = mOnlineFiles;
        mOnlineFiles = new ArrayList<>(onlineFiles);
        Map<String, String> stringValues = formRecord.getValues();
        Map<String, List<? extends FileBean>> files = formRecord.getFiles();

        // mOnlineFiles holds ids of files already on the server. Ids still shown by the five
        // signature widgets, or still present in the record's files, are dropped. Whatever remains
        // is sent as deletePhotoId1. An empty widget matches no id.
        Iterator<String> it = mOnlineFiles.iterator();
        while (it.hasNext()) {
            String onlineFileId = it.next();
            if (TextUtils.equals(onlineFileId, signatureFileId(signatureWidget1)) ||
                    TextUtils.equals(onlineFileId, signatureFileId(signatureWidget2)) ||
                    TextUtils.equals(onlineFileId, signatureFileId(signatureWidget3)) ||
                    TextUtils.equals(onlineFileId, signatureFileId(signatureWidget4)) ||
                    TextUtils.equals(onlineFileId, signatureFileId(signatureWidget5))) {
                it.remove();
            }
        }
        // The second pass scans every file list in the record, so an id that travels as an
        // attached file is not also sent for deletion.
        if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
            for (Map.Entry<String, List<? extends FileBean>> item : files.entrySet()) {
                for (FileBean itemFile : item.getValue()) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        if (TextUtils.equals(mOnlineFiles.get(i), itemFile.getId())) {
                            mOnlineFiles.remove(i);
                        }
                    }
                }
            }
        }
        String deleteBuildingReviews = "";

        if (mOnlineFiles != null) {
            mOnlineFiles.size();
        }
        if (mOnlineFiles != null) {
            mOnlineFiles.size();
        }


        // Joins the leftover ids with commas and no trailing separator. For example, [b, c] gives
        // "b,c". With nothing left, deletePhotoId1 is not put into the values at all.
        if (mOnlineFiles.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                stringBuilder.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            deleteBuildingReviews = stringBuilder.toString();
        }

        if (!TextUtils.isEmpty(deleteBuildingReviews)) {
            stringValues.put("deletePhotoId1", deleteBuildingReviews);
        }
        mOnlineFiles = onlineFiles;
        return formRecord;
    }

    /**
     * Returns null when the widget holds no file. TextUtils.equals matches two nulls, so an empty
     * widget would only match a null id.
     */
    private static String signatureFileId(SignatureWidget widget) {
        FileBean file = widget.getValue();
        return file == null ? null : file.getId();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object oldData, @Nullable @androidx.annotation.Nullable Object itemString, boolean formInit) {
        // itemString must be a DictItem. The extra suggestion field is shown only while the
        // widget's value contains "99", and hidden otherwise.
        if ("zgjy".equals(widget.getElement().getElementCode())) {//整改建议控件值变化，控制其它整改建议的显示
            String code = (String) widget.getValue();
            // The cast and getValue() run before the visibility check, so a null itemString or one
            // that isn't a DictItem throws even when the widget's value would decide visibility.
            String qt = ((DictItem) itemString).getValue();
            if (code != null && code.contains("99")) {
                saveWidgetVisible("qtzgjy",true);
            } else {
                saveWidgetVisible("qtzgjy",false);
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case WTQD_PC:
                    if (signatureWidget6 != null) {
                        signatureWidget6.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case WTQD_CGB:
                    if (signatureWidget7 != null) {
                        signatureWidget7.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    /**
     * Returns null when setRecordData never built the WTQD_PC signature widget, as well as when it
     * holds no signature.
     */
    public FileBean getPcrFile() {
        if (signatureWidget6 == null)
            return null;
        return signatureWidget6.getValue();
    }

    /**
     * Returns null when no editable audit signature widget was built for the latest round.
     */
    public FileBean getCgbFile() {
        if (signatureWidget7 == null)
            return null;
        return signatureWidget7.getValue();
    }

    /**
     * Returns early when there is no mYhpcId or no records. Each map key is a round number, and
     * the map size is passed as rdTimes, so the round whose key equals the size is treated as the
     * latest. For example, keys "1" and "2" give rdTimes 2, and round 2 gets the signature
     * widgets.
     */
    public void setRecordData(Map<String, List<DangerProblemInfo>> recordList, int _formState) {
        if (mYhpcId == null)
            return;
        if (recordList == null || recordList.isEmpty())
            return;
        for (Map.Entry<String, List<DangerProblemInfo>> entry : recordList.entrySet()) {
            createRecordWidget(entry.getKey(), entry.getValue(), _formState, recordList.size());
        }
    }

    private void createRecordWidget(String key, List<DangerProblemInfo> list, int type, int rdTimes) {
        // The key must be a decimal integer, or Integer.valueOf throws NumberFormatException.
        int index = Integer.valueOf(key);
        createBackWidget(index, list, type, rdTimes);
    }

    /**
     * An empty list adds nothing, not even the title. Otherwise the method adds a title element,
     * scans the records for signature files, and then for each record decides on a message section
     * and, for the last record, the signature widgets.
     */
    private void createBackWidget(int index, List<DangerProblemInfo> recordInfo, int type, int rdTimes) {
        if (recordInfo != null) {
            if (recordInfo.isEmpty())
                return;
        }

        Element title_backInfo = new ElementBuilder("recrod_back" + index)
                .widget(new WidgetBuilder("textbox")
                        .title("").isRequired(false).defaultValue("表单退回修改第(" + index + ")次").isEnable(false).build())
                .build();
        mFormPresenter.addElements(title_backInfo);//增加标题
        List<FileBean> fileBeans = new ArrayList<>();
        List<FileBean> fileBeans2 = new ArrayList<>();
        // Records with operateType null or "1" are skipped. Types "2" and "3" replace fileBeans2
        // with their files, clearing it even when they have none. Any other type replaces
        // fileBeans only when it has files. So each list ends up holding the files of the last
        // record that set it. For example, types 2, 4, 3 leave fileBeans2 from the third record
        // and fileBeans from the second.
        for (DangerProblemInfo info : recordInfo) {
            List<FileListBean> qmFileList = info.getQmFileList();
            if (info.getOperateType() != null && !"1".equals(info.getOperateType())) {
                if ("2".equals(info.getOperateType()) || "3".equals(info.getOperateType())) {
                    fileBeans2.clear();
                    if (qmFileList != null && !qmFileList.isEmpty())
                        for (FileListBean fileListBean : qmFileList) {
                            FileBean fileBean = new FileBean();
                            fileBean.setId(fileListBean.getFileId());
                            fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                            fileBeans2.add(fileBean);
                        }
                } else {
                    if (qmFileList != null && !qmFileList.isEmpty()) {
                        fileBeans.clear();
                        for (FileListBean fileListBean : qmFileList) {
                            FileBean fileBean = new FileBean();
                            fileBean.setId(fileListBean.getFileId());
                            fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                            fileBeans.add(fileBean);
                        }
                    }
                }
            }
        }
        for (int x = 0; x < recordInfo.size(); x++) {
            DangerProblemInfo info = recordInfo.get(x);
            int status = -1;
            String operateType = info.getOperateType();
            // Switching on a String throws NullPointerException when operateType is null. "1" maps
            // to 0, "2" to 1, "3" to 2, and "4" to "7" to 3. Any other type keeps -1, which
            // matches no case below, so that record gets no message.
            switch (operateType) {
                case "1":
                    status = 0;
                    break;
                case "2"://修改
                    status = 1;
                    break;
                case "3":
                    status = 2;
                    break;
                case "4":
                case "5":
                case "6":
                case "7":
                    status = 3;
                    break;
            }

            String backMessage = null;
            // Status 0 shows "退回信息" for lists of up to two records. A list of three also shows it,
            // except when type is 0 in the latest round. Longer lists show nothing. Status 1 needs
            // at least two records and excludes type 0 in the latest round. It then shows "修改说明"
            // only for the last record, or the second-to-last when there are more than two. For
            // example, with four records, positions 2 and 3 qualify.
            switch (status) {
                case 0:
                    if (recordInfo.size() <= 2) {
                        backMessage = "退回信息";
                        break;
                    }
                    if (recordInfo.size() <= 3) {
                        if (type == 0 && index >= rdTimes)
                            break;
                        backMessage = "退回信息";
                        break;
                    }
                    break;
                case 1://修改
                    if (recordInfo.size() < 2)
                        break;
                    if (type == 0 && index >= rdTimes)
                        break;
                    if ((recordInfo.size() > 2 && x == recordInfo.size() - 2) || x == recordInfo.size() - 1) {//修改记录只显示最后一条或倒数第二条
                        backMessage = "修改说明";
                    }
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // Needs at least three records. With an odd count, the record three from the
                    // end is chosen; if that record has operateStatus "0" and type is 0, the last
                    // record is checked instead. With an even count, the second-to-last record is
                    // chosen. For example, with five records, position 2 gets the message unless
                    // it has status "0" with type 0, in which case position 4 is checked.
                    if (recordInfo.size() >= 3) {
                        if (recordInfo.size() % 2 == 1) {
                            if ("0".equals(recordInfo.get(x).getOperateStatus()) && type == 0) {
                                if (x == recordInfo.size() - 1)
                                    backMessage = "退回信息";
                            } else {
                                if (x == recordInfo.size() - 3)
                                    backMessage = "退回信息";
                            }
                        } else {
                            if (x == recordInfo.size() - 2)
                                backMessage = "退回信息";
                        }
                    }
                    break;

            }

            if (!TextUtils.isEmpty(backMessage)) {
                // The element code joins the round index and record position, so each round and
                // record gets a distinct widget. The widget is fetched back by the same code to
                // fill its rows.
                Element element = new ElementBuilder("repair_pc" + index + "_" + x)
                        .widget(new WidgetBuilder("CHECKINFO_WIDGET_MORE")
                                .title(backMessage).isEnable(false).isRequired(false).build())
                        .build();
                mFormPresenter.addElements(element);//增加退回信息
                ReviewInfoMoreWidget reviewInfoMoreWidget = (ReviewInfoMoreWidget) mFormPresenter.getWidget("repair_pc" + index + "_" + x).getView();
                if (reviewInfoMoreWidget != null) {
                    String wtqdStr = "乡镇退回";
                    String wtqd = recordInfo.get(x).getWtqd();
                    // wtqd values "1" to "4" pick the source label. Any other value keeps the
                    // "乡镇退回" default, and a null value throws because the switch is on a String.
                    switch (wtqd) {
                        case "1":
                            wtqdStr = "乡镇退回";
                            break;
                        case "2":
                            wtqdStr = "县级退回";
                            break;
                        case "3":
                            wtqdStr = "市级退回";
                            break;
                        case "4":
                            wtqdStr = "省级退回";
                            break;
                    }
                    String operateTime = null;
                    // The time is formatted only when present. It must parse as a long, or
                    // Long.valueOf throws.
                    if (!TextUtils.isEmpty(recordInfo.get(x).getOperateTime()))
                        operateTime = DateFormatUtil.getFormatYMDHMS(Long.valueOf(recordInfo.get(x).getOperateTime()));

                    // A record of type "1", or one with operateStatus "0", is shown as a return
                    // with five rows; the time row is added only when a time exists. Any other
                    // record is shown as a modification with four rows and no source row.
                    if ("1".equals(recordInfo.get(x).getOperateType()) || "0".equals(recordInfo.get(x).getOperateStatus())) {
                        reviewInfoMoreWidget.setMessage("退回原因：", recordInfo.get(x).getOperateDesc(), 1);
                        reviewInfoMoreWidget.setMessage("退回人：", recordInfo.get(x).getUserName(), 2);
                        reviewInfoMoreWidget.setMessage("退回来源：", wtqdStr, 3);
                        reviewInfoMoreWidget.setMessage("退回角色：", recordInfo.get(x).getRoleName(), 4);
                        if (!TextUtils.isEmpty(recordInfo.get(x).getOperateTime()))
                            reviewInfoMoreWidget.setMessage("退回时间：", operateTime, 5);
                    } else {
                        reviewInfoMoreWidget.setMessage("修改说明：", recordInfo.get(x).getOperateDesc(), 1);
                        reviewInfoMoreWidget.setMessage("修改人：", recordInfo.get(x).getUserName(), 2);
                        reviewInfoMoreWidget.setMessage("修改角色：", recordInfo.get(x).getRoleName(), 3);
                        if (!TextUtils.isEmpty(recordInfo.get(x).getOperateTime()))
                            reviewInfoMoreWidget.setMessage("修改时间：", operateTime, 4);
                    }
                }
            }
            // The latest round gets signature widgets on its last record. Earlier rounds take the
            // else branch, which only replays the stored signatures as read-only widgets.
            if (index == rdTimes) {
                // With type 0, one "普查员" widget is added on the last record and enabled by
                // UserConstant.isDanger. It becomes signatureWidget6, and its signing click starts
                // SignatureActivity with WTQD_PC, which onActivityResult forwards back to it.
                if (type == 0) {
                    if (x == recordInfo.size() - 1) {
                        Element element = new ElementBuilder("qm_pc" + index + "_" + x)
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("普查员").isEnable(UserConstant.isDanger).isRequired(false).build())
                                .build();
                        mFormPresenter.addElements(element);//增加普查员签名
                        signatureWidget6 = (SignatureWidget) mFormPresenter.getWidget("qm_pc" + index + "_" + x).getView();
                        signatureWidget6.setRequestCode(WTQD_PC);
                        if (signatureWidget6.isEnabled()) {
                            signatureWidget6.setToSignOnClickListener1(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), SignatureActivity.class);
                                    startActivityForResult(intent, WTQD_PC);
                                }
                            });
                        }
                    }
                } else {
                    // Editing needs both an orgRank tied to the type and backRole being in
                    // userRoleGather. Type 6 needs "1", 5 needs "2", 4 needs "3", 3 needs "4" and
                    // 1 needs "5"; any other type stays read-only. For example, type 5 with
                    // orgRank "2" and a matching role is editable.
                    boolean isEdit = false;
                    if (type == 6) {
                        if (UserConstant.orgRank.equals("1") && UserConstant.userRoleGather.contains(backRole))
                            isEdit = true;
                        else
                            isEdit = false;
                    }
                    else if(type == 5){
                        if(UserConstant.orgRank.equals("2") && UserConstant.userRoleGather.contains(backRole))
                            isEdit = true;
                        else
                            isEdit = false;
                    }
                    else if(type == 4){
                        if(UserConstant.orgRank.equals("3") && UserConstant.userRoleGather.contains(backRole))
                            isEdit = true;
                        else
                            isEdit = false;
                    }
                    else if(type == 3){
                        if(UserConstant.orgRank.equals("4") && UserConstant.userRoleGather.contains(backRole))
                            isEdit = true;
                        else
                            isEdit = false;
                    }
                    else if(type == 1){
                        if(UserConstant.orgRank.equals("5") && UserConstant.userRoleGather.contains(backRole))
                            isEdit = true;
                        else
                            isEdit = false;
                    }

                    // Adds a read-only "普查员" widget and an audit widget whose enabled state
                    // follows isEdit, on the last record only.
                    if (x == recordInfo.size() - 1) {//最后一次退回审核签名
                        Element element = new ElementBuilder("qm_pc" + index + "_" + x)
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("普查员").isEnable(false).isRequired(false).build())
                                .build();
                        Element element2 = new ElementBuilder("qm_cgb" + index + "_" + x)
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("审核人员签名").isEnable(isEdit).isRequired(false).build())
                                .build();
                        mFormPresenter.addElements(element, element2);
                        // When editable, the "普查员" widget shows the first file of fileBeans2 if
                        // there is one. The audit widget becomes signatureWidget7, so its result
                        // goes to getFiles and getCgbFile. Its click listener is set only if the
                        // widget reports itself enabled.
                        if (isEdit) {
                            if (!fileBeans2.isEmpty()) {
                                SignatureWidget signatureWidget = (SignatureWidget) mFormPresenter.getWidget("qm_pc" + index + "_" + x).getView();
                                signatureWidget.setDeleteVisiable(false);
                                signatureWidget.setValue(fileBeans2.get(0));
                            }
                            signatureWidget7 = (SignatureWidget) mFormPresenter.getWidget("qm_cgb" + index + "_" + x).getView();
                            if (signatureWidget7.isEnabled()){
                                signatureWidget7.setRequestCode(WTQD_CGB);
                                signatureWidget7.setToSignOnClickListener1(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), SignatureActivity.class);
                                        startActivityForResult(intent, WTQD_CGB);
                                    }
                                });
                            }
                        } else {
                            // In the read-only case, the stored audit signature is shown only when
                            // the type is above a threshold set by the record's wtqd. "1" needs
                            // type > 3, "2" needs > 4, "3" needs > 5 and "4" needs > 6; any other
                            // wtqd hides it. For example, wtqd "2" with type 5 shows the first
                            // file of fileBeans.
                            SignatureWidget signatureWidget = (SignatureWidget) mFormPresenter.getWidget("qm_pc" + index + "_" + x).getView();
                            signatureWidget.setDeleteVisiable(false);
                            if (!fileBeans2.isEmpty())
                                signatureWidget.setValue(fileBeans2.get(0));
                            SignatureWidget signatureWidget1 = (SignatureWidget) mFormPresenter.getWidget("qm_cgb" + index + "_" + x).getView();
                            signatureWidget1.setDeleteVisiable(false);
                            boolean canShow = false;
                            switch (recordInfo.get(x).getWtqd()){
                                case "1":
                                    canShow = type > 3 ? true:false;
                                    break;
                                case "2":
                                    canShow = type > 4 ? true:false;
                                    break;
                                case "3":
                                    canShow = type > 5 ? true:false;
                                    break;
                                case "4":
                                    canShow = type > 6 ? true:false;
                                    break;
                            }
                            if (!fileBeans.isEmpty() && canShow)
                                signatureWidget1.setValue(fileBeans.get(0));
                        }
                    }
                }
            } else {
                // Earlier rounds use their own type-to-orgRank table: 6 needs "1", 5 needs "2", 4
                // needs "3", 2 needs "2" and 1 needs "1". When fileBeans is empty, the return
                // below ends the whole method, not just this record, so nothing more is added for
                // the round.
                boolean isEdit = false;
                if (type == 6) {
                    isEdit = UserConstant.orgRank.equals("1") && UserConstant.userRoleGather.contains(backRole);
                }
                else if(type == 5){
                    isEdit = UserConstant.orgRank.equals("2") && UserConstant.userRoleGather.contains(backRole);
                }
                else if(type == 4){
                    isEdit = UserConstant.orgRank.equals("3") && UserConstant.userRoleGather.contains(backRole);
                }
                else if(type == 2){
                    isEdit = UserConstant.orgRank.equals("2") && UserConstant.userRoleGather.contains(backRole);
                }
                else if(type == 1){
                    isEdit = UserConstant.orgRank.equals("1") && UserConstant.userRoleGather.contains(backRole);
                }
                // 没有审核签名时不再生成后续的签名控件
                if (fileBeans.isEmpty())
                    return;
                if (x == recordInfo.size() - 1) {
                    // Without fileBeans2, only a read-only "普查员" widget is added, and it shows the
                    // first audit file. Otherwise both widgets are added: the "普查员" widget gets
                    // the first file of fileBeans2 and the audit widget gets the first file of
                    // fileBeans. The audit widget is kept in a local variable, not a field, so
                    // getFiles never returns it.
                    if (fileBeans2.isEmpty()) {
                        Element element = new ElementBuilder("qm_pc" + index + "_" + x)
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("普查员").isEnable(false).isRequired(false).build())
                                .build();
                        mFormPresenter.addElements(element);
                        SignatureWidget signatureWidget = (SignatureWidget) mFormPresenter.getWidget("qm_pc" + index + "_" + x).getView();
                        signatureWidget.setDeleteVisiable(false);
                        signatureWidget.setValue(fileBeans.get(0));
                    } else {
                        Element element = new ElementBuilder("qm_pc" + index + "_" + x)
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("普查员").isEnable(false).isRequired(false).build())
                                .build();
                        Element element2 = new ElementBuilder("qm_cgb" + index + "_" + x)
                                .widget(new WidgetBuilder("SIGNATURE_WIDGET")
                                        .title("审核人员签名").isEnable(isEdit).isRequired(false).build())
                                .build();
                        mFormPresenter.addElements(element, element2);
                        SignatureWidget signatureWidget = (SignatureWidget) mFormPresenter.getWidget("qm_pc" + index + "_" + x).getView();
                        signatureWidget.setDeleteVisiable(false);
                        if (!fileBeans2.isEmpty())
                            signatureWidget.setValue(fileBeans2.get(0));
                        SignatureWidget signatureWidget1 = (SignatureWidget) mFormPresenter.getWidget("qm_cgb" + index + "_" + x).getView();
                        signatureWidget1.setDeleteVisiable(false);
                        if (!fileBeans.isEmpty())
                            signatureWidget1.setValue(fileBeans.get(0));
                    }
                }
            }
        }
    }

    /**
     * Ids are recorded in mOnlineFiles even when the zjfcjbzpFile widget is absent and the images
     * are not shown. A list.contains check prevents duplicates.
     */
    public void setCjbzp(ArrayList<FileBean> select) {
        for (FileBean item : select) {
            if (!mOnlineFiles.contains(item.getId())){
                mOnlineFiles.add(item.getId());
            }
        }
        BaseFormWidget tfzWidget = mFormPresenter.getWidget("zjfcjbzpFile");
        if (tfzWidget != null) {
            NewAGImagePicker view = (NewAGImagePicker) tfzWidget.getView();
            view.addImages(select);
        }
    }


    /**
     * One repository instance is created per fragment and used only by the dictionary lookup
     * below.
     */
    private AgDictRepository adp = new AgDictRepository();
    /**
     * Returns the value of the first item under typeCode whose label equals label exactly, or null
     * when the list is null or nothing matches. label must be non-null, since equals is called on
     * it.
     */
    private String getTargetCodeByDictParentTypeCode(String typeCode, String label) {
        List<DictItem> list = adp.getDictItemByParentTypeCode(typeCode);

        if (list == null) {
            return null;
        }
        for (DictItem item : list) {
            if (label.equals(item.getLabel())) {
                return item.getValue();
            }
        }
        return null;
    }
}
