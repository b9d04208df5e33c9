package com.ixderio.agmobile.house.danger.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.signature.ReviewInfoWidget;
import com.ixderio.common.common.view.signature.SignatureActivity;
import com.ixderio.common.common.view.signature.SignatureWidget;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements WidgetListener so that onFormLoaded can register the fragment with the presenter and
 * receive onValueChange for widget edits.
 */
public class DangerFormFragment6 extends DangerBaseFormFragment implements WidgetListener{
    /**
     * These request codes go both to each widget's setRequestCode and to startActivityForResult,
     * so that onActivityResult can route a returned signature to the widget that asked for it;
     * they must stay distinct from each other.
     */
    public static final int CQR_REQUST_CODE = 8001;
    public static final int PCY1_REQUEST_CODE = 8002;
    public static final int PCY2_REQUEST_CODE = 8003;
    public static final int CGB_REQUEST_CODE = 8004;
    public static final int ZJ_REQUEST_CODE = 8005;
    /**
     * Ids of server-side files seen for this record, added without duplicates by setCjbzp and the
     * set*QZPic methods; generateFormRecord works on a copy, so saving never shrinks this list.
     */
    private ArrayList<String> mOnlineFiles;
    private SignatureWidget signatureWidget1;
    private SignatureWidget signatureWidget2;
    private SignatureWidget signatureWidget3;
    private SignatureWidget signatureWidget4;
    private SignatureWidget signatureWidget5;
    private ReviewInfoWidget reviewInfoWidget_zj;
    private ReviewInfoWidget reviewInfoWidget_cgb;
    /**
     * Starts at 3 and is replaced by mFormState once the form has loaded.
     */
    private int _formState;
    /**
     * Status last passed to setQzStatus and read by isOneGuy; this is a separate field from the
     * static DangerFormActivity.qzStatus that the drPcrQzFile click handler reads.
     */
    String qzStatus;


    public DangerFormFragment6() {
        mOnlineFiles = new ArrayList<>();
        _formState = 3;
    }

    /**
     * Writes formState under EXTRA_FORM_STATE into the caller's bundle, which is modified in place
     * and becomes the fragment's arguments; bundle must not be null. initArguments later reads
     * "bh" and "EXTRA_ONLYEDIT_BH" from the same bundle.
     */
    public static DangerFormFragment6 newInstance(int formState, Bundle bundle) {
        DangerFormFragment6 fragment = new DangerFormFragment6();
        bundle.putInt(EXTRA_FORM_STATE,formState);
        fragment.setArguments(bundle);
        return fragment;
    }

    //初始化参数
    protected void initArguments() {
        // The base arguments are handled first; mFormCode, mBh and mFWBh are then set from this
        // page's code and arguments, and mRecord starts as an empty record that carries only the
        // form code.
        super.initArguments();
        mFormCode = "HN_FORM_DANGER_HOUSE6";
        mBh = getArguments().getString("bh");
        mFWBh = getArguments().getString("EXTRA_ONLYEDIT_BH");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    //表单加载完毕后的回调
    @Override
    protected void onFormLoaded() {
        // Registering here lets onValueChange toggle qtzgjy whenever zgjy changes.
        mFormPresenter.addWidgetListener(this);
        _formState = mFormState;
        // Each lookup is cast straight to SignatureWidget without a null check, so the form
        // definition must contain this element code with a signature view, or onFormLoaded throws.
        BaseFormWidget widget = mFormPresenter.getWidget("cqrQzFile");
        signatureWidget1 = (SignatureWidget) widget.getView();
        signatureWidget1.setRequestCode(CQR_REQUST_CODE);
        // Does nothing unless isReEdit is true and mFormState is not 3; after that,
        // SignatureActivity opens only if the host activity's validate(true, true, false) passes,
        // and otherwise a toast asks the user to complete the form first.
        signatureWidget1.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isReEdit || mFormState == 3) {
                    return;
                }
                // Casts the host to DangerFormActivity, so these handlers only work when the
                // fragment sits inside that activity.
                if (((DangerFormActivity) getActivity()).validate(true, true, false)) {
                    startActivityForResult(new Intent(getActivity(), SignatureActivity.class), CQR_REQUST_CODE);
                } else {
                    Toast.makeText(getContext(),"请先完善表单",Toast.LENGTH_SHORT).show();
                }
            }
        });

        BaseFormWidget widget7 = mFormPresenter.getWidget("pcrQzFile");
        signatureWidget2 = (SignatureWidget) widget7.getView();
        signatureWidget2.setRequestCode(PCY1_REQUEST_CODE);

        signatureWidget2.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isReEdit || mFormState == 3) {
                    return;
                }
                // When isNoNeedToInvestigate is true the cqr signature is not required; otherwise
                // a missing value or an empty path on the cqr widget blocks signing with a toast
                // before form validation is even tried.
                boolean hasCheckName = ((DangerFormActivity) getActivity()).isNoNeedToInvestigate();
                if(!hasCheckName&& (signatureWidget1.getValue()==null||StringUtil.isEmpty(signatureWidget1.getValue().getPath()))){
                    ToastUtils.show("请产权人确认签名！");
                }else {
                    if (((DangerFormActivity) getActivity()).validate(true, true, false)) {
                        startActivityForResult(new Intent(getActivity(), SignatureActivity.class), PCY1_REQUEST_CODE);
                    } else {
                        Toast.makeText(getContext(),"请先完善表单",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        BaseFormWidget widget8 = mFormPresenter.getWidget("drPcrQzFile");
        signatureWidget3 = (SignatureWidget) widget8.getView();
        signatureWidget3.setRequestCode(PCY2_REQUEST_CODE);
        signatureWidget3.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the first two handlers, this one ignores isReEdit and mFormState and
                // validates first. When the static DangerFormActivity.qzStatus is "2", the
                // logged-in user must differ from the pcr signer id that setData stored from
                // pcrId, and the pcr signature must exist, before SignatureActivity opens.
                if (((DangerFormActivity) getActivity()).validate(true, true, false)) {
                    //复核二
                    if(DangerFormActivity.qzStatus!=null&&DangerFormActivity.qzStatus.equals("2")){
                        if(LoginManager.getInstance().getCurrentUser().getUserId().equals(signatureWidget2.getPcyid())){
                            ToastUtils.show("填报员1和填报员2不能为同一用户！");
                        }else {
                            if(signatureWidget2.getValue()==null||StringUtil.isEmpty(signatureWidget2.getValue().getPath())){
                                ToastUtils.show("请填报员1确认签名！");
                            }else {
                                startActivityForResult(new Intent(getActivity(), SignatureActivity.class), PCY2_REQUEST_CODE);
                            }

                        }

                    }else {//复核一
                        // For any status other than "2", this branch only reports which earlier
                        // signature is missing, cqr before pcr; it never opens the signing screen.
                        if(signatureWidget1.getValue()==null||StringUtil.isEmpty(signatureWidget1.getValue().getPath())){
                            ToastUtils.show("请产权人确认签名！");
                        }else if(signatureWidget2.getValue()==null||StringUtil.isEmpty(signatureWidget2.getValue().getPath())){
                            ToastUtils.show("请填报员1确认签名！");
                        }
                    }

                } else {
                    Toast.makeText(getContext(),"请先完善表单",Toast.LENGTH_SHORT).show();
                }

            }
        });

        BaseFormWidget widget9 = mFormPresenter.getWidget("cgbQzFile");
        signatureWidget4 = (SignatureWidget) widget9.getView();
        signatureWidget4.setRequestCode(CGB_REQUEST_CODE);
        // The cgb and zj handlers add no validation or status checks of their own; setQzStatus and
        // the other state methods toggle canSign and delete visibility on these widgets.
        signatureWidget4.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SignatureActivity.class), CGB_REQUEST_CODE);
            }
        });

        BaseFormWidget widget10 = mFormPresenter.getWidget("zjQzFile");
        signatureWidget5 = (SignatureWidget) widget10.getView();
        signatureWidget5.setRequestCode(ZJ_REQUEST_CODE);
        signatureWidget5.setToSignOnClickListener1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SignatureActivity.class), ZJ_REQUEST_CODE);
            }
        });

        // The review widgets are also fetched without null checks. Their labels are set once here;
        // the cgb one hides its judge field and gets its own status title.
        reviewInfoWidget_zj = (ReviewInfoWidget) mFormPresenter.getWidget("zjYj").getView();
        reviewInfoWidget_zj.setTagTv("专业技术员检核信息");
        reviewInfoWidget_zj.setTitleVisiable(true);
        reviewInfoWidget_cgb = (ReviewInfoWidget) mFormPresenter.getWidget("cgbYj").getView();
        reviewInfoWidget_cgb.setReviewStatusTitle("复核结论：");
        reviewInfoWidget_cgb.setJudgeVisiable(false);
        reviewInfoWidget_cgb.setTagTv("村（社区）主要负责人检核信息");
        reviewInfoWidget_cgb.setTitleVisiable(true);
        // Called only after all seven widget fields are assigned.
        super.onFormLoaded();
    }

    @Override
    public void setData(Map<String, Object> data) {
        // Holds the pcr value once it has been seen. Because it is re-applied after every later
        // entry, the pcr widget's "调查人：" label ends up with this value whatever order the keys
        // come in.
        String dw = "";
        for(Map.Entry<String,Object> entry : data.entrySet()){
            //根据表单里面的value内容变动影响其他表单的可见性
            if(TextUtils.equals("zgjy",entry.getKey())&&entry.getValue()!=null){
                // Uses contains rather than equals, so a multi-value string such as "01,99" also
                // shows qtzgjy; this method only ever shows that field and never hides it.
                if(entry.getValue().toString().contains("99")){
                    saveWidgetVisible("qtzgjy",true);
                }
            }else if(TextUtils.equals("pcsj",entry.getKey())&&entry.getValue()!=null){
                // pcsj must be numeric text. Any parse or format failure is swallowed and leaves
                // the time empty, and the cqr and pcr widgets always get the same value.
                String time = StringUtil.getNotNullString(entry.getValue(),"");
                String pcsj = "";
                try{
                     pcsj = TimeUtil.parseTimeStamp(Long.parseLong(time));
                }catch (Exception e){

                }
                signatureWidget1.setTime(pcsj);
                signatureWidget2.setTime(pcsj);
            }else if(TextUtils.equals("pcr", entry.getKey()) && entry.getValue() != null){
                dw = entry.getValue().toString();
                // continue skips both the label line and the generic setValue below, so the pcr
                // entry is never written to a form widget; its label is applied while the entries
                // that follow it are processed, so it is not applied if pcr comes last.
                continue;
            }else if(TextUtils.equals("drPcsj", entry.getKey()) && entry.getValue() != null){
                // Unlike pcsj, the drPcr, cgb and zj times are passed through as text without
                // parsing.
                signatureWidget3.setTime(StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("cgbSpsj", entry.getKey()) && entry.getValue() != null){
                signatureWidget4.setTime(StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("zjSpsj", entry.getKey()) && entry.getValue() != null){
                signatureWidget5.setTime(StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("pcr", entry.getKey()) && entry.getValue() != null){
                signatureWidget2.setDcy("调查人：" + StringUtil.getNotNullString(entry.getValue(),""));

            }else if(TextUtils.equals("pcrId", entry.getKey()) && entry.getValue() != null){
                // The id stored here is what the drPcrQzFile click handler and isOneGuy compare
                // with the logged-in user's id.
                signatureWidget2.setPcyid(StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("drPcr", entry.getKey()) && entry.getValue() != null){
                signatureWidget3.setDcy("调查人：" + StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("drPcrId", entry.getKey()) && entry.getValue() != null){
                signatureWidget3.setPcyid(StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("cgb", entry.getKey()) && entry.getValue() != null){
                signatureWidget4.setDcy("检核人：" + StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("zj", entry.getKey()) && entry.getValue() != null){
                signatureWidget5.setDcy("专业技术人员：" + StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("pcrdh", entry.getKey()) && entry.getValue() != null){
                signatureWidget2.setPhone("电话：" + StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("drPcDh", entry.getKey()) && entry.getValue() != null){
                signatureWidget3.setPhone("电话：" + StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("cgbDh", entry.getKey()) && entry.getValue() != null){
                signatureWidget4.setPhone("电话：" + StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("zjDh", entry.getKey()) && entry.getValue() != null){
                signatureWidget5.setPhone("电话：" + StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("pcrjg", entry.getKey()) && entry.getValue() != null){
                signatureWidget2.setUnit("单位：" + StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("drPcOrg", entry.getKey()) && entry.getValue() != null){
                signatureWidget3.setUnit("单位：" + StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("cgbOrg", entry.getKey()) && entry.getValue() != null){
                signatureWidget4.setUnit("单位：" + StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("zjOrg", entry.getKey()) && entry.getValue() != null){
                signatureWidget5.setUnit("单位：" + StringUtil.getNotNullString(entry.getValue(),""));
            }else if(TextUtils.equals("cgbYj",entry.getKey())&&entry.getValue()!=null){
                // Also written to the static DangerFormActivity.cgbYj, so the value outlives this
                // fragment and can be reached through the activity class.
                DangerFormActivity.cgbYj = entry.getValue().toString();
                String cgbYj = DangerFormActivity.cgbYj;
                reviewInfoWidget_cgb.setReviewOption(cgbYj);
            }else if(TextUtils.equals("sfzdaqyh",entry.getKey())&&entry.getValue()!=null){
                String sfzdaqyhV = entry.getValue().toString();
                // sfzdaqyh and zdyhlx round-trip: generateFormRecord writes the zj review widget's
                // judge and zdyhlx values back under these same keys.
                reviewInfoWidget_zj.setJudgeValue(sfzdaqyhV);
            }else if(TextUtils.equals("zdyhlx",entry.getKey())&&entry.getValue()!=null){
                String zdyhlxV = entry.getValue().toString();
                reviewInfoWidget_zj.setZdyhlxValue(zdyhlxV);
            }else if(TextUtils.equals("qzStatus",entry.getKey())&&entry.getValue()!=null&&!TextUtils.isEmpty(entry.getValue().toString())){
                // An empty value is skipped here. Any other value must be numeric, because
                // Integer.valueOf throws otherwise. Statuses 4
                // and 5 go to the zj widget unchanged. Statuses 6 and 7 mark zj as 5 and pass the
                // value to cgb. Anything above 7 is capped at zj 5 and cgb 7, so 9 gives zj 5 and
                // cgb 7. Values below 4 change neither widget.
                int qzSttatusV = Integer.valueOf(entry.getValue().toString());
                if(qzSttatusV==4||qzSttatusV==5){
                    reviewInfoWidget_zj.setReviewStatus(qzSttatusV);
                }else if(qzSttatusV==6||qzSttatusV==7){
                    reviewInfoWidget_zj.setReviewStatus(5);
                    reviewInfoWidget_cgb.setReviewStatus(qzSttatusV);
                }else if(qzSttatusV>7){
                    reviewInfoWidget_zj.setReviewStatus(5);
                    reviewInfoWidget_cgb.setReviewStatus(7);
                }
            }else if(TextUtils.equals("zjYj",entry.getKey())&&entry.getValue()!=null){
                // The zj review option comes only from zjYj; unlike cgbYj, it is not copied to any
                // static field.
                String zjYj = entry.getValue().toString();
                reviewInfoWidget_zj.setReviewOption(zjYj);
            }
            //如果是调查人
            if(StringUtil.isNotNull(dw)){
                signatureWidget2.setDcy("调查人：" + dw);
            }
            //设置值
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if(widget==null) continue;
            if(entry.getValue()==null) continue;
            // String.valueOf turns non-string values into text, so a Long 5 reaches its widget as
            // "5".
            widget.setValue(String.valueOf(entry.getValue()));
            Log.i("lys",entry.getKey()+"----------"+"->"+entry.getValue());
        }

        // Set only after the whole map has been applied.
        initFormData = true;
    }

    /**
     * True only when this fragment's qzStatus is "2" and the logged-in user id equals the pcr
     * signer id from setData; a null user id or any other status gives false. Appending "" turns a
     * null pcr id into "null", so the equals call itself cannot fail on it.
     */
    public boolean isOneGuy(){
        if(qzStatus!=null&&qzStatus.equals("2")){
            if(LoginManager.getInstance().getCurrentUser().getUserId()!=null){
                return LoginManager.getInstance().getCurrentUser().getUserId().equals(signatureWidget2.getPcyid()+"");
            }else {
                return false;
            }
        }else {
            return false;
        }

    }

    /**
     * Runs two separate passes. The first sets sign and delete permissions from the UserConstant
     * role flags in a fixed priority: isDangerExperts, isDangerQC, isDanger, then isDangerAdmin or
     * isAdministrativer. The second sets visibility from the status alone, except for "3" and "5",
     * which also check roles. Every widget field is dereferenced, so onFormLoaded must have run
     * first.
     */
    public void setQzStatus(String qzStatus) {
        this.qzStatus = qzStatus;
        // Only the first role flag that matches applies, so a user with several flags gets the
        // earliest branch. Here the zj widget is the only one left signable and deletable.
        if(UserConstant.isDangerExperts){//专业技术人员

            signatureWidget1.canSign(false);
            signatureWidget1.setDeleteVisiable(false);
            signatureWidget2.setDeleteVisiable(false);
            signatureWidget2.canSign(false);
            signatureWidget3.canSign(false);
            signatureWidget3.setDeleteVisiable(false);
            signatureWidget4.canSign(false);
            signatureWidget4.setDeleteVisiable(false);
            signatureWidget5.canSign(true);
            signatureWidget5.setDeleteVisiable(true);

        }else if(UserConstant.isDangerQC){//质检员
            Log.i("lys","isDangerQC--------->"+UserConstant.isDangerQC);
            signatureWidget1.canSign(false);
            signatureWidget1.setDeleteVisiable(false);
            signatureWidget2.setDeleteVisiable(false);
            signatureWidget2.canSign(false);
            signatureWidget3.canSign(false);
            signatureWidget3.setDeleteVisiable(false);
            signatureWidget4.canSign(true);
            signatureWidget4.setDeleteVisiable(true);
            signatureWidget5.canSign(false);
            signatureWidget5.setDeleteVisiable(false);
        }else if(UserConstant.isDanger){//普通用户
            Log.i("lys","isDanger--------->"+UserConstant.isDanger);
            // For isDanger, a null status locks all five widgets; "", "null" or "1" clear the cqr,
            // pcr and drPcr signatures and lock drPcr, cgb and zj, but leave the existing cqr and
            // pcr permissions unchanged.
            if(qzStatus==null){//空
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

            }else if(qzStatus.equals("")||qzStatus.equals("null")||qzStatus.equals("1")){
                signatureWidget1.clear();
                signatureWidget2.clear();
                signatureWidget3.clear();
                signatureWidget3.canSign(false);
                signatureWidget3.setDeleteVisiable(false);
                signatureWidget4.canSign(false);
                signatureWidget4.setDeleteVisiable(false);
                signatureWidget5.canSign(false);
                signatureWidget5.setDeleteVisiable(false);
            }else if(qzStatus.equals("2")){
                signatureWidget1.canSign(false);
                signatureWidget1.setDeleteVisiable(false);
                signatureWidget2.canSign(false);
                signatureWidget2.setDeleteVisiable(false);
                signatureWidget4.canSign(false);
                signatureWidget4.setDeleteVisiable(false);
                signatureWidget5.canSign(false);
                signatureWidget5.setDeleteVisiable(false);
            }else if(qzStatus.equals("3")){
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
            }else if(qzStatus.equals("4")){
                signatureWidget1.canSign(true);
                signatureWidget1.setDeleteVisiable(true);
                signatureWidget1.clear();
                signatureWidget2.canSign(true);
                signatureWidget2.setDeleteVisiable(true);
                signatureWidget2.clear();
                signatureWidget3.canSign(false);
                signatureWidget3.setDeleteVisiable(false);
                signatureWidget3.clear();
                signatureWidget4.canSign(false);
                signatureWidget4.setDeleteVisiable(false);
                signatureWidget5.canSign(false);
                signatureWidget5.setDeleteVisiable(false);
            }else if(qzStatus.equals("5")){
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
            }else if(qzStatus.equals("6")){
                signatureWidget1.canSign(true);
                signatureWidget1.setDeleteVisiable(true);
                signatureWidget1.clear();
                signatureWidget2.canSign(true);
                signatureWidget2.setDeleteVisiable(true);
                signatureWidget2.clear();
                signatureWidget3.canSign(false);
                signatureWidget3.setDeleteVisiable(false);
                signatureWidget3.clear();
                signatureWidget4.canSign(false);
                signatureWidget4.setDeleteVisiable(false);
                signatureWidget5.canSign(false);
                signatureWidget5.setDeleteVisiable(false);
            }
            else{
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
        }else if(UserConstant.isDangerAdmin||UserConstant.isAdministrativer){//管理部门或者街道用户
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

        //隐藏组件
        if(qzStatus==null){//空
            signatureWidget1.setVisibility(View.VISIBLE);
            signatureWidget2.setVisibility(View.VISIBLE);
            signatureWidget3.setVisibility(View.VISIBLE);
            signatureWidget4.setVisibility(View.VISIBLE);
            signatureWidget5.setVisibility(View.VISIBLE);
            reviewInfoWidget_zj.setVisibility(View.VISIBLE);
            reviewInfoWidget_cgb.setVisibility(View.VISIBLE);
        }else if(qzStatus.equals("")||qzStatus.equals("null")||qzStatus.equals("1")){
            signatureWidget1.setVisibility(View.VISIBLE);
            signatureWidget2.setVisibility(View.VISIBLE);
            signatureWidget3.setVisibility(View.GONE);
            signatureWidget4.setVisibility(View.GONE);
            signatureWidget5.setVisibility(View.GONE);
            reviewInfoWidget_zj.setVisibility(View.GONE);
            reviewInfoWidget_cgb.setVisibility(View.GONE);
        }else{
            // Status "2" adds the drPcr signature to cqr and pcr and hides the cgb and zj widgets
            // and both review widgets.
            if(qzStatus.equals("2")){
                signatureWidget1.setVisibility(View.VISIBLE);
                signatureWidget2.setVisibility(View.VISIBLE);
                signatureWidget3.setVisibility(View.VISIBLE);
                signatureWidget4.setVisibility(View.GONE);
                signatureWidget5.setVisibility(View.GONE);
                reviewInfoWidget_zj.setVisibility(View.GONE);
                reviewInfoWidget_cgb.setVisibility(View.GONE);
            }else if(qzStatus.equals("3")){
                signatureWidget1.setVisibility(View.VISIBLE);
                signatureWidget2.setVisibility(View.VISIBLE);
                signatureWidget3.setVisibility(View.VISIBLE);
                // In status "3", the zj signature and review are shown to isDangerExperts and
                // hidden for isDanger; other roles keep whatever visibility these widgets already
                // had.
                if(UserConstant.isDangerExperts){
                    reviewInfoWidget_zj.setVisibility(View.VISIBLE);
                    signatureWidget5.setVisibility(View.VISIBLE);
                }else if(UserConstant.isDanger) {
                    reviewInfoWidget_zj.setVisibility(View.GONE);
                    signatureWidget5.setVisibility(View.GONE);
                }

                signatureWidget4.setVisibility(View.GONE);
                reviewInfoWidget_cgb.setVisibility(View.GONE);
            }else if(qzStatus.equals("4")){
                signatureWidget1.setVisibility(View.VISIBLE);
                signatureWidget2.setVisibility(View.VISIBLE);
                signatureWidget3.setVisibility(View.VISIBLE);
                reviewInfoWidget_zj.setVisibility(View.VISIBLE);
                signatureWidget5.setVisibility(View.VISIBLE);
                signatureWidget4.setVisibility(View.GONE);
                reviewInfoWidget_cgb.setVisibility(View.GONE);
            }else if(qzStatus.equals("5")){
                signatureWidget1.setVisibility(View.VISIBLE);
                signatureWidget2.setVisibility(View.VISIBLE);
                signatureWidget3.setVisibility(View.VISIBLE);
                signatureWidget5.setVisibility(View.VISIBLE);
                reviewInfoWidget_zj.setVisibility(View.VISIBLE);
                // In status "5", the cgb signature and review are shown only to isDangerQC and
                // hidden for isDangerExperts or isDanger; other roles keep the previous
                // visibility.
                if(UserConstant.isDangerQC){
                    signatureWidget4.setVisibility(View.VISIBLE);
                    reviewInfoWidget_cgb.setVisibility(View.VISIBLE);
                }else if(UserConstant.isDangerExperts||UserConstant.isDanger){
                    signatureWidget4.setVisibility(View.GONE);
                    reviewInfoWidget_cgb.setVisibility(View.GONE);
                }

            }else if(qzStatus.equals("6")){
                // Statuses "6", "7" and any other value all show every widget; they differ only in
                // the permission pass above.
                signatureWidget1.setVisibility(View.VISIBLE);
                signatureWidget2.setVisibility(View.VISIBLE);
                signatureWidget3.setVisibility(View.VISIBLE);
                signatureWidget4.setVisibility(View.VISIBLE);
                signatureWidget5.setVisibility(View.VISIBLE);
                reviewInfoWidget_zj.setVisibility(View.VISIBLE);
                reviewInfoWidget_cgb.setVisibility(View.VISIBLE);
            }
            else if(qzStatus.equals("7")){
                signatureWidget1.setVisibility(View.VISIBLE);
                signatureWidget2.setVisibility(View.VISIBLE);
                signatureWidget3.setVisibility(View.VISIBLE);
                signatureWidget4.setVisibility(View.VISIBLE);
                signatureWidget5.setVisibility(View.VISIBLE);
                reviewInfoWidget_zj.setVisibility(View.VISIBLE);
                reviewInfoWidget_cgb.setVisibility(View.VISIBLE);
            }
            else {
                signatureWidget1.setVisibility(View.VISIBLE);
                signatureWidget2.setVisibility(View.VISIBLE);
                signatureWidget3.setVisibility(View. VISIBLE);
                signatureWidget4.setVisibility(View.VISIBLE);
                signatureWidget5.setVisibility(View.VISIBLE);
                reviewInfoWidget_zj.setVisibility(View.VISIBLE);
                reviewInfoWidget_cgb.setVisibility(View.VISIBLE);
            }
        }

    }

    //填报员回退
    public void setChecker1ReEditQzStatus(){
        // Reopens cqr and pcr for signing and deleting without clearing their current signatures,
        // hides drPcr and locks drPcr, cgb and zj. Visibility of the other widgets is untouched,
        // so it stays as setQzStatus left it.
        signatureWidget1.canSign(true);
        signatureWidget1.setDeleteVisiable(true);
        signatureWidget2.setDeleteVisiable(true);
        signatureWidget2.canSign(true);
        signatureWidget3.setVisibility(View.GONE);
        signatureWidget3.canSign(false);
        signatureWidget3.setDeleteVisiable(false);
        signatureWidget4.canSign(false);
        signatureWidget4.setDeleteVisiable(false);
        signatureWidget5.canSign(false);
        signatureWidget5.setDeleteVisiable(false);
    }

    /**
     * Same as setChecker1ReEditQzStatus, except that the cqr and pcr signatures are also cleared,
     * so both must be signed again.
     */
    public void setChecker2ReEditQzStatus(){
        signatureWidget1.canSign(true);
        signatureWidget1.setDeleteVisiable(true);
        signatureWidget1.clear();
        signatureWidget2.setDeleteVisiable(true);
        signatureWidget2.canSign(true);
        signatureWidget2.clear();
        signatureWidget3.setVisibility(View.GONE);
        signatureWidget3.canSign(false);
        signatureWidget3.setDeleteVisiable(false);
        signatureWidget4.canSign(false);
        signatureWidget4.setDeleteVisiable(false);
        signatureWidget5.canSign(false);
        signatureWidget5.setDeleteVisiable(false);

    }

    /**
     * Records each uploaded file id once in mOnlineFiles so that generateFormRecord can later tell
     * which server files were dropped. The ids are recorded even when the zjfcjbzpFile picker is
     * missing, in which case no images are shown.
     */
    public void setCjbzp(ArrayList<FileBean> onlineUploadedJbz) {
        for(FileBean item : onlineUploadedJbz){
            if(!mOnlineFiles.contains(item.getId())) mOnlineFiles.add(item.getId());
        }
        BaseFormWidget widget = mFormPresenter.getWidget("zjfcjbzpFile");
        if (widget != null)
            ((NewAGImagePicker) widget.getView()).addImages(onlineUploadedJbz);
    }
    //专业技术员回退
    public void setChecker3ReEditQzStatus(){
        // Like setChecker2ReEditQzStatus, but also clears the drPcr signature, so all three of the
        // first signatures must be redone.
        signatureWidget1.canSign(true);
        signatureWidget1.setDeleteVisiable(true);
        signatureWidget1.clear();
        signatureWidget2.setDeleteVisiable(true);
        signatureWidget2.canSign(true);
        signatureWidget2.clear();
        signatureWidget3.setVisibility(View.GONE);
        signatureWidget3.canSign(false);
        signatureWidget3.setDeleteVisiable(false);
        signatureWidget3.clear();
        signatureWidget4.canSign(false);
        signatureWidget4.setDeleteVisiable(false);
        signatureWidget5.canSign(false);
        signatureWidget5.setDeleteVisiable(false);

    }

    /**
     * Adds the signature file's id to mOnlineFiles unless an equal id is already there, then shows
     * the file in the cqr widget. The other four set*QZPic methods repeat this pattern for their
     * own widgets.
     */
    public void setCqrQZPic(FileBean fileBean) {
        boolean isShow = true;
        for (String bs : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(bs, fileBean.getId())) {
                isShow = false;
                break;
            }
        }

        // Keeping the id lets generateFormRecord mark this server file for deletion if the
        // signature is later replaced or cleared.
        if (isShow) mOnlineFiles.add(fileBean.getId());

        signatureWidget1.setValue(fileBean);
    }


    public void setPcrQZPic(FileBean fileBean) {
        boolean isShow = true;
        for (String bs : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(bs, fileBean.getId())) {
                isShow = false;
                break;
            }
        }

        if (isShow) mOnlineFiles.add(fileBean.getId());

        signatureWidget2.setValue(fileBean);
    }

    public void setDrPcrQZPic(FileBean fileBean) {
        boolean isShow = true;
        for (String bs : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(bs, fileBean.getId())) {
                isShow = false;
                break;
            }
        }

        if (isShow) mOnlineFiles.add(fileBean.getId());

        signatureWidget3.setValue(fileBean);
    }

    public void setCgbQZPic(FileBean fileBean) {
        boolean isShow = true;
        for (String bs : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(bs, fileBean.getId())) {
                isShow = false;
                break;
            }
        }

        if (isShow) mOnlineFiles.add(fileBean.getId());

        signatureWidget4.setValue(fileBean);
    }

    public void setZjQZPic(FileBean fileBean) {
        boolean isShow = true;
        for (String bs : mOnlineFiles) {
            if (StringUtil.isTwoStringEqual(bs, fileBean.getId())) {
                isShow = false;
                break;
            }
        }

        if (isShow) mOnlineFiles.add(fileBean.getId());

        signatureWidget5.setValue(fileBean);
    }
    @Override
    public HashMap<String, List<? extends FileBean>> getFiles() {
        List<FileBean> list = new ArrayList<>();
        HashMap<String, List<? extends FileBean>> map = new HashMap<>();
        if(signatureWidget1.getValue()!=null) {
            list.add(signatureWidget1.getValue());
            map.put("cqrQzFile", list);
        }

        List<FileBean> list2 = new ArrayList<>();
        if(signatureWidget2.getValue()!=null) {
            list2.add(signatureWidget2.getValue());
            map.put("pcrQzFile", list2);
        }

        List<FileBean> list3 = new ArrayList<>();
        if(signatureWidget3.getValue()!=null) {
            list3.add(signatureWidget3.getValue());
            map.put("drPcrQzFile", list3);
        }

        List<FileBean> list4 = new ArrayList<>();
        if(signatureWidget4.getValue()!=null) {
            list4.add(signatureWidget4.getValue());
            map.put("cgbQzFile", list4);
        }

        List<FileBean> list5 = new ArrayList<>();
        if(signatureWidget5.getValue()!=null) {
            list5.add(signatureWidget5.getValue());
            map.put("zjQzFile", list5);
        }

        return map;
    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();

        Map<String, Object> values = record.getValues();
        Map<String, List<? extends FileBean>> files = record.getFiles();
        // This local copy shadows the field, so repeated saves start each time from the full list
        // of known ids.
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);

        if(mOnlineFiles!=null&&mOnlineFiles.size()>0){
            // First removes every id that a file in the record still references.
            for (Map.Entry<String, List<? extends FileBean>> entry : files.entrySet()) {
                List<? extends FileBean> fileBeans = entry.getValue();
                for (FileBean item : fileBeans) {
                    for (int i = 0; i < mOnlineFiles.size(); i++) {
                        if (TextUtils.equals(mOnlineFiles.get(i), item.getId())) mOnlineFiles.remove(i);
                    }
                }
            }
        }

        //当前签名文件不计入待删除文件
        if(mOnlineFiles!=null&&mOnlineFiles.size()>0) {
            // Each signature widget's current file id is then removed from the copy in turn.
            if (signatureWidget1.getValue() != null) {
                for (int j = 0; j < mOnlineFiles.size(); j++) {
                    if (TextUtils.equals(mOnlineFiles.get(j), signatureWidget1.getValue().getId()))
                        mOnlineFiles.remove(j);
                }
            }
        }
        if(mOnlineFiles!=null&&mOnlineFiles.size()>0) {
            if (signatureWidget2.getValue() != null) {
                for (int j = 0; j < mOnlineFiles.size(); j++) {
                    if (TextUtils.equals(mOnlineFiles.get(j), signatureWidget2.getValue().getId()))
                        mOnlineFiles.remove(j);
                }
            }
        }
        if(mOnlineFiles!=null&&mOnlineFiles.size()>0) {
            if (signatureWidget3.getValue() != null) {
                for (int j = 0; j < mOnlineFiles.size(); j++) {
                    if (TextUtils.equals(mOnlineFiles.get(j), signatureWidget3.getValue().getId()))
                        mOnlineFiles.remove(j);
                }
            }
        }
        if(mOnlineFiles!=null&&mOnlineFiles.size()>0) {
            if (signatureWidget4.getValue() != null) {
                for (int j = 0; j < mOnlineFiles.size(); j++) {
                    if (TextUtils.equals(mOnlineFiles.get(j), signatureWidget4.getValue().getId()))
                        mOnlineFiles.remove(j);
                }
            }
        }
        if(mOnlineFiles!=null&&mOnlineFiles.size()>0) {
            if (signatureWidget5.getValue() != null) {
                for (int j = 0; j < mOnlineFiles.size(); j++) {
                    if (TextUtils.equals(mOnlineFiles.get(j), signatureWidget5.getValue().getId()))
                        mOnlineFiles.remove(j);
                }
            }
        }

        // Remaining ids are joined with commas and no trailing comma, so [c, d] gives "c,d"; the
        // key is added only when at least one id remains.
        String deletePhotoIds = "";
        if (mOnlineFiles.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mOnlineFiles.size(); i++) {
                builder.append(mOnlineFiles.get(i));
                if (i != mOnlineFiles.size() - 1) builder.append(",");
            }
            deletePhotoIds = builder.toString();
        }
        if (!TextUtils.isEmpty(deletePhotoIds))
            values.put("deletePhotoId1", deletePhotoIds);
        // Always overwrites these two values with the zj review widget's state; prefixing "" turns
        // a null into the text "null".
        values.put("sfzdaqyh",""+reviewInfoWidget_zj.getJudgeValue());
        values.put("zdyhlx",""+reviewInfoWidget_zj.getZdyhlx());
        return record;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object o, @Nullable Object item, boolean isNotify) {
        // Reacts only to the zgjy element. qtzgjy is shown when the chosen dictionary item's value
        // is exactly "99" and hidden otherwise, unlike setData, which matches "99" anywhere in the
        // text and only shows the field. item must be a non-null DictItem here.
        if("zgjy".equals(widget.getElement().getElementCode())){
            String value = (String) widget.getValue();
            boolean visiable = ((DictItem)item).getValue().equals("99");
            saveWidgetVisible("qtzgjy",visiable);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and null data are ignored before any widget is touched.
        if(resultCode!=Activity.RESULT_OK||data==null) return;

        // The request code picks the widget that started the signing; the null checks cover
        // results that arrive before onFormLoaded has assigned the widgets, and unknown codes do
        // nothing.
        switch (requestCode){
            case CQR_REQUST_CODE:
                if (signatureWidget1 != null)
                    signatureWidget1.onActivityResult(requestCode, resultCode, data);
                break;
            case PCY1_REQUEST_CODE:
                if (signatureWidget2 != null)
                    signatureWidget2.onActivityResult(requestCode, resultCode, data);
                break;
            case PCY2_REQUEST_CODE:
                if (signatureWidget3 != null)
                    signatureWidget3.onActivityResult(requestCode, resultCode, data);
                break;
            case CGB_REQUEST_CODE:
                if (signatureWidget4 != null)
                    signatureWidget4.onActivityResult(requestCode, resultCode, data);
                break;
            case ZJ_REQUEST_CODE:
                if(signatureWidget5 != null){
                    signatureWidget5.onActivityResult(requestCode, resultCode,data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each getter returns its widget's current signature file as SignatureWidget.getValue reports
     * it; all of them need onFormLoaded to have run.
     */
    public FileBean getCqrFile() {
        return signatureWidget1.getValue();
    }

    public FileBean getPcrFile() {
        return signatureWidget2.getValue();
    }
    public FileBean getDrpcrFile(){
        return signatureWidget3.getValue();
    }
    public FileBean getCgbFile() {
        return signatureWidget4.getValue();
    }

    //检核员保存值
    public FileBean getZjFile() {
        return signatureWidget5.getValue();
    }

    //检核员保存意见值
    public String getZjJudgeValue(){
        // Reads the same judge value that generateFormRecord stores under sfzdaqyh.
        return reviewInfoWidget_zj.getJudgeValue();
    }
    //检核意见值回显
    public void setZjJudgeValue(String value){
        // Sets the judge value directly, the same as setData does for the sfzdaqyh key.
        reviewInfoWidget_zj.setJudgeValue(value);
    }

    //隐患类型值回显
    public void setZdyhlxValue(String value){
        // This setter goes through the widget's setZdyhlx, whereas setData uses its setZdyhlxValue
        // for the zdyhlx key.
        reviewInfoWidget_zj.setZdyhlx(value);
    }


    public String getZdyhlxValue(){
        // Reads the same value that generateFormRecord stores under zdyhlx.
        return reviewInfoWidget_zj.getZdyhlx();
    }

    /**
     * Locks signing and deleting on all five widgets, without changing visibility or clearing any
     * signature.
     */
    public void disableAllSign(){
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

}
