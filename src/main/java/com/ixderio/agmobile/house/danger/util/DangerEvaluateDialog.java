/*
 * Shows a non-cancellable dialog that collects an inspection conclusion from a single-select
 * spinner, a three-way radio choice stored as "0", "1" or "2", a set of five checkboxes shown only
 * for "2", and an opinion text of up to 200 characters. Callers configure it through setters and
 * then call showDialog; onCreateView wires the widgets, and onViewCreated shows or hides the radio
 * section and the opinion field according to the flags. Confirm checks the fields in a fixed order
 * and calls mListent.onSure with the result, opinion, radio value and checkbox list. Confirm does
 * not dismiss the dialog; only the close icon and the cancel button do.
 */
package com.ixderio.agmobile.house.danger.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.loadinglayout.ProgressLinearLayout;
import com.ixderio.agmobile.common.view.multispinner.AMMultiSpinner;
import com.ixderio.agmobile.house.R;
import com.ixderio.common.common.view.NewAGMultiSpinner;
import com.ixderio.common.common.view.UnBlackAGEditField;
import com.ixderio.common.dict.LocalDictConfig;
import com.hjq.toast.ToastUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class DangerEvaluateDialog extends DialogFragment {
    private TextView tvTitle,tvMsg;
    private LinearLayout llResult, llBtns;
    private NewAGMultiSpinner asResult;
    private TextView tvCancel, tvSure;
    private LinkedHashMap<String, Object> mObjectType;
    /**
     * mObjectType and mZdyhlxType fall back to LocalDictConfig maps in onCreateView when they were
     * not set.
     */
    private LinkedHashMap<String, Object> mZdyhlxType;
    private RadioGroup radiogroud;
    private RadioButton rb0,rb1,rb2;
    private ImageView ivMarkCloseLegend;
    private String mTitle;
    private String mValue;
    /**
     * Radio choice: "" until a button is checked, and reset to "" by showDialog. Because it starts
     * as "" and not null, the equals calls on confirm can run.
     */
    private String sfzdaqyh="";
    private CheckBox cb1,cb2,cb3,cb4,cb5;
    private String zdyhlx="";
    private boolean mEnable = true;
    /**
     * The listener type is the one declared in DangerZyjsySampleDialog, not the nested interface
     * below; confirm calls its four-argument onSure.
     */
    DangerZyjsySampleDialog.ISampleResultListent mListent;//样本点核查结论
    protected ProgressLinearLayout loading;
    protected FragmentManager manager;
    private UnBlackAGEditField afSuggest;
    private LinearLayout judge_ll;
    private LinearLayout zdyhlx_ll;
    private TextView judge_title_tv;
    /**
     * Each flag controls both the visibility of its section in onViewCreated and whether confirm
     * requires that input, so set it before the dialog is shown.
     */
    boolean isJudgeVisiable=true;
    boolean isAfSuggest=true;
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Supplies the items for the result spinner; if this is left null, a LocalDictConfig default
     * is used.
     */
    public DangerEvaluateDialog setObjecType(LinkedHashMap<String, Object> map) {
        mObjectType=map;
        return this;
    }

    public DangerEvaluateDialog setTitle(String title){

        mTitle=title;
        return this;
    }

    public DangerEvaluateDialog setEnable(boolean b){
        mEnable=b;
        return this;
    }

    public void setSampleResultListent(DangerZyjsySampleDialog.ISampleResultListent listent){
        mListent=listent;
    }

    public void setFragmentManager(FragmentManager fm){

        manager=fm;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //失去焦点不允许关闭
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        View view=inflater.inflate(R.layout.danger_check_dialog, container);
        tvTitle=view.findViewById(R.id.tv_title);
        tvMsg=view.findViewById(R.id.tv_msg1);
        llResult=view.findViewById(R.id.ll_result);
        llBtns=view.findViewById(R.id.ll_btns);
        ivMarkCloseLegend = view.findViewById(R.id.iv_mark_closeLegend);
        asResult=view.findViewById(R.id.as_result);
        tvCancel=view.findViewById(R.id.tv_cancel);
        tvSure=view.findViewById(R.id.tv_sure);
        afSuggest=view.findViewById(R.id.af_suggest);
        // Sets the opinion field's title, colour and size, and limits it to 200 characters.
        afSuggest.setTitle("核查意见");
        afSuggest.setTitleTextColor(R.color.agmobile_text_body);
        afSuggest.setTitleTextSize(16);
        afSuggest.setMaxLimit(200);

        cb1=view.findViewById(R.id.cb1);
        cb2=view.findViewById(R.id.cb2);
        cb3=view.findViewById(R.id.cb3);
        cb4=view.findViewById(R.id.cb4);
        cb5=view.findViewById(R.id.cb5);
        zdyhlx_ll=view.findViewById(R.id.ll_zdyhlx);


        judge_ll= view.findViewById(R.id.judge_ll);
        judge_title_tv= view.findViewById(R.id.judge_title_tv);
        radiogroud= view.findViewById(R.id.radiogroud);
        rb0= view.findViewById(R.id.rb0);
        rb1= view.findViewById(R.id.rb1);
        rb2= view.findViewById(R.id.rb2);

        // rb0 and rb1 clear the checkbox list and hide it. rb2 shows it without clearing, because
        // confirm rereads the checkboxes anyway.
        radiogroud.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb0){
                    sfzdaqyh="0";
                    zdyhlx="";
                    zdyhlx_ll.setVisibility(View.GONE);
                }else if(checkedId==R.id.rb1){
                    sfzdaqyh="1";
                    zdyhlx="";
                    zdyhlx_ll.setVisibility(View.GONE);
                }else if(checkedId==R.id.rb2){
                    sfzdaqyh="2";
                    zdyhlx_ll.setVisibility(View.VISIBLE);
                }
            }
        });




        if(StringUtil.isNotNull(mTitle)){
            tvTitle.setText(mTitle);
        }

        ivMarkCloseLegend.setOnClickListener(v -> {
            dismiss();
        });

        tvCancel.setOnClickListener(v->{
            dismiss();
        });

        if(mObjectType==null){
            mObjectType=LocalDictConfig.getSampleTaskResultType2();
        }
        if(mZdyhlxType==null){
            mZdyhlxType=LocalDictConfig.getSampleTaskZdyhlxType();
        }
        asResult.setItemsMap(mObjectType);

        // Allowing uncheck and a selection count of one means mSelectedItems holds zero or one
        // value.
        asResult.setAllowCancelCheck(true);
        asResult.setAllowSelectCount(1);

        if(mEnable){
            asResult.setOnItemClickListener(new AMMultiSpinner.OnItemClickListener() {
                @Override
                public void onItemClick(int position, List<Object> mSelectedItems, Object selectedValue, boolean selected) {
                    // Clearing the selection empties mValue, so confirm asks for a conclusion
                    // again.
                    if(mSelectedItems==null||mSelectedItems.size()==0){
                        mValue="";
                        afSuggest.showRequireTag(false);
                    }else{

                        // Joins the selected values with commas; with one selection the result is
                        // just that value, for example "5".
                        StringBuilder builder=new StringBuilder();
                        for(int i=0;i<mSelectedItems.size();i++){

                            if(i!=0){
                                builder.append(",");
                            }
                            builder.append(mSelectedItems.get(i));

                        }
                        mValue=builder.toString();
                        // Only the required marker changes here: "5" hides it, and any other value
                        // shows it. The confirm check below still requires opinion text whenever
                        // isAfSuggest is true.
                        if(mValue.length()==1&&mValue.equals("5")){
                            afSuggest.showRequireTag(false);
                            afSuggest.setTitle("检核意见：");
                        }else{
                            afSuggest.showRequireTag(true);
                            afSuggest.setTitle("检核意见：");
                        }

                    }
                }
            });

            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rereads the checkbox list at confirm time, so the current checkbox state is
                    // what gets sent.
                    zdyhlx = getZdyhlxValue();
                    // Checks run in order: conclusion, then the radio choice (only when the judge
                    // section is enabled), then at least one checkbox when the choice is "2", then
                    // opinion text. Example: choice "2" with cb2 and cb4 checked gives zdyhlx
                    // "2,4".
                    if(mValue==null||mValue.equals("")){
                        ToastUtils.show("请选择检核结论");
                        return;
                    }else if(isJudgeVisiable&&(StringUtil.isEmpty(sfzdaqyh))){
                        ToastUtils.show("请选择‘安全隐患初判’");
                        return;
                    }else if(sfzdaqyh.equals("2")&&zdyhlx.equals("")){
                        ToastUtils.show("请选择‘重大安全隐患类型’");
                        return;
                    }else{
                        // Boxes left checked under a choice other than "2" are dropped, so zdyhlx
                        // is sent only for choice "2".
                        if(!sfzdaqyh.equals("2")){
                            zdyhlx="";
                        }
                        if(isAfSuggest&&(afSuggest.getValue()==null||afSuggest.getValue().equals(""))){
                            ToastUtils.show("请填写检核意见！");
                            return;
                        }
                        // The listener is called while the dialog stays open; closing it is left
                        // to the caller.
                        mListent.onSure(mValue,afSuggest.getValue(),sfzdaqyh,zdyhlx);
                    }
                }
            });
        }else{
            // Read-only mode: the opinion field is disabled and the spinner, checkbox list and
            // buttons are hidden, so onSure cannot be reached.
            afSuggest.setEnable(false);
            zdyhlx_ll.setVisibility(View.GONE);
            llResult.setEnabled(false);
            llBtns.setVisibility(View.GONE);
            asResult.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Returns the last radio choice, or "" if none has been made since showDialog.
     */
    public String getJudgeValue(){
        return sfzdaqyh;
    }

    public void setJudgeVisiable(boolean b){
        isJudgeVisiable=b;

    }

    public void setAfSuggestVisiable(boolean b){
        isAfSuggest=b;
    }

    /**
     * These setters write straight to views that exist only after onCreateView, so call them once
     * the dialog has been created.
     */
    public void setJudgeTitle(String title){
        judge_title_tv.setText(title);
    }
    public void setAfSuggestTitle(String title){
        afSuggest.setTitle(title+"");
    }

    /**
     * Builds the list in checkbox order and drops the trailing comma, for example cb1, cb3 and cb5
     * give "1,3,5", and none gives "". The zdyhlx field is overwritten as a side effect.
     */
    public String getZdyhlxValue(){
        zdyhlx="";
        if(cb1.isChecked()){
            zdyhlx=zdyhlx+"1"+",";
        }

        if(cb2.isChecked()){
            zdyhlx=zdyhlx+"2"+",";
        }
        if(cb3.isChecked()){
            zdyhlx=zdyhlx+"3"+",";
        }
        if(cb4.isChecked()){
            zdyhlx=zdyhlx+"4"+",";
        }
        if(cb5.isChecked()){
            zdyhlx=zdyhlx+"5"+",";
        }
        if(zdyhlx.endsWith(",")){
            zdyhlx=zdyhlx.substring(0,zdyhlx.length()-1);
        }
        return zdyhlx;
    }

    /**
     * Writes to tvMsg directly, so the view must already exist.
     */
    public void setResultTitle(String text){
        tvMsg.setText(text+"");
    }

    /**
     * Clears the conclusion and radio value so a reused instance starts with both empty; the
     * fragment manager from setFragmentManager is required.
     */
    public void showDialog(){
        mValue="";
        sfzdaqyh="";
        show(manager,"");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so flags set before show decide which sections are visible
        // here.
        if(isJudgeVisiable){
            judge_ll.setVisibility(View.VISIBLE);
        }else{
            judge_ll.setVisibility(View.GONE);
        }

        if(isAfSuggest){
            afSuggest.setVisibility(View.VISIBLE);
        }else{
            afSuggest.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Nested callback with the same four values; the mListent field uses DangerZyjsySampleDialog's
     * interface instead.
     */
    public interface ISampleResultListent {
        void onSure(String result, String suggest, String sfzdaqyh,String zdyhlx);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }
}
