/*
 * Non-cancelable dialog fragment that collects a problem result and passes it to
 * IProblemResultListent.onSure. In danger mode (the default) it takes a required explanation from
 * afReason; otherwise it takes a single result from asResult, plus a reason when that result is
 * "0". The setters for title, item map, enable, danger mode and judge visibility only store
 * fields, so they must be called before the view is created. The methods that touch widgets
 * (setJudgeValue, setJudgeEnable, setJudgeTitle, setAfSuggestTitle, setResultTitle,
 * getZdyhlxValue) need onCreateView to have run. showDialog needs setFragmentManager first.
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

/**
 * 问题处理的自定义对话框
 *
 */

public class DangerProblemDialog extends DialogFragment {

    private android.widget.TextView tvTitle;

    private TextView tvMsg;
    private LinearLayout llResult;//上报的结果
    private LinearLayout judge_ll;//是否重点安全隐患ll
    private TextView judge_title_tv;
    private LinearLayout llBtns;
    private LinearLayout zdyhlx_ll;

    private ImageView ivMarkCloseLegend;
    private NewAGMultiSpinner asResult;
    private TextView tvCancel,tvSure;
    private UnBlackAGEditField afSuggest;
    private UnBlackAGEditField afReason;
    protected FragmentManager manager;
    private LinkedHashMap<String, Object> mObjectType;
    protected ProgressLinearLayout loading;//加载中

    //整改类型
    private CheckBox cb1,cb2,cb3;

    private RadioGroup radiogroud;
    private RadioButton yes_rb,no_rb;

    IProblemResultListent mListent;

    /**
     * mValue holds the comma-joined keys chosen in asResult, "" when nothing is chosen. sfzdaqyh
     * is "1" or "0" from the radio group. getZdyhlxValue rebuilds zdyhlx from the checkboxes on
     * each call.
     */
    private String mTitle,mValue,sfzdaqyh="",zdyhlx = "";

    /**
     * When false, onCreateView hides the spinner, the sure button and the button row, so the
     * dialog only displays values.
     */
    private boolean mEnable = true;
    /**
     * Read in onCreateView and again on each sure click: true shows only afReason, false shows the
     * result spinner and the suggestion field.
     */
    private boolean isDanger = true;
    /**
     * Applied to judge_ll only in onViewCreated, so it must be set before the dialog is shown.
     */
    boolean isJudgeVisiable;//是否显示选择重点安全隐患ll

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * If this is left null, onCreateView fills the spinner from
     * LocalDictConfig.getProblemTaskResultType().
     */
    public DangerProblemDialog setObjecType(LinkedHashMap<String, Object> objectType) {
        mObjectType = objectType;
        return this;
    }

    public DangerProblemDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public DangerProblemDialog setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    public void setProblemResultListent(IProblemResultListent listen) {
        this.mListent = listen;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Consuming the back key, together with the two calls above, leaves the close icon and the
        // cancel text as the only dismiss paths in this class.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });


        View view = inflater.inflate(R.layout.danger_problem_dialog, container);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg1);
        llResult = (LinearLayout) view.findViewById(R.id.ll_result);
        llBtns = (LinearLayout) view.findViewById(R.id.ll_btns);
        ivMarkCloseLegend = (ImageView) view.findViewById(R.id.iv_mark_closeLegend);
        asResult = (NewAGMultiSpinner) view.findViewById(R.id.as_result);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        afSuggest = (UnBlackAGEditField) view.findViewById(R.id.af_suggest);
        afSuggest.setTitleTextColor(R.color.agmobile_text_body);
        afSuggest.setTitleTextSize(16);
        // Both text fields cap input at 200 characters.
        afSuggest.setMaxLimit(200);

        afReason = (UnBlackAGEditField) view.findViewById(R.id.af_reason);
        afReason.setTitleTextColor(R.color.agmobile_text_body);
        afReason.setTitleTextSize(16);
        afReason.setMaxLimit(200);
        //整改类型
        cb1 = (CheckBox) view.findViewById(R.id.cb1);
        cb2 = (CheckBox) view.findViewById(R.id.cb2);
        cb3 = (CheckBox) view.findViewById(R.id.cb3);
        zdyhlx_ll = (LinearLayout) view.findViewById(R.id.ll_zdyhlx);
        judge_ll = (LinearLayout) view.findViewById(R.id.judge_ll);
        judge_title_tv = (TextView) view.findViewById(R.id.judge_title_tv);
        radiogroud = (RadioGroup) view.findViewById(R.id.radiogroud);
        yes_rb = (RadioButton) view.findViewById(R.id.yes_rb);
        no_rb = (RadioButton) view.findViewById(R.id.no_rb);

        // Choosing "no" unchecks all three type checkboxes and hides their group, so a later
        // getZdyhlxValue returns "". Choosing "yes" only reveals the group.
        radiogroud.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.yes_rb){
                    sfzdaqyh = "1";
                    zdyhlx_ll.setVisibility(View.VISIBLE);
                }else if (i == R.id.no_rb){
                    sfzdaqyh = "0";
                    zdyhlx = "";
                    cb1.setChecked(false);
                    cb2.setChecked(false);
                    cb3.setChecked(false);
                    zdyhlx_ll.setVisibility(View.GONE);
                }
            }
        });

        // If the title is null or empty, the text from the layout stays.
        if (StringUtil.isNotNull(mTitle)) {
            tvTitle.setText(mTitle);
        }
        ivMarkCloseLegend.setOnClickListener(v -> {
            dismiss();
        });
        tvCancel.setOnClickListener(v ->  {
            dismiss();
        });
        if (mObjectType == null) {
            mObjectType = LocalDictConfig.getProblemTaskResultType();
        }
        asResult.setItemsMap(mObjectType);
        // One item at most, and unchecking is allowed, so the callback below can receive an empty
        // selection.
        asResult.setAllowCancelCheck(true);
        asResult.setAllowSelectCount(1);
        if (mEnable) {
            asResult.setOnItemClickListener(new AMMultiSpinner.OnItemClickListener() {
                @Override
                public void onItemClick(int position, List<Object> selected, Object item, boolean isChecked) {
                    // An empty selection clears mValue, so the sure click then stops at the
                    // "select pass or not" toast.
                    if (selected == null || selected.size() == 0) {
                        mValue = "";
                        afSuggest.showRequireTag(false);
                        return;
                    }
                    // Joins keys with commas. Because at most one item is selectable, ["0"] gives
                    // "0".
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < selected.size(); i++) {
                        if (i != 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(selected.get(i));
                    }

                    mValue = stringBuilder.toString();
                    // Only the exact key "0" shows the suggestion field, titled 退回原因. Any other
                    // key hides it, which also removes the requirement for reason text on sure.
                    if (mValue.length() == 1 && mValue.equals("0")) {
                        afSuggest.setVisibility(View.VISIBLE);
                        afSuggest.showRequireTag(false);
                        afSuggest.setTitle("退回原因");
                    } else {
                        afSuggest.setVisibility(View.GONE);
                    }
                }
            });

            // The sure handler is attached only in enabled mode. It does not dismiss the dialog,
            // and setProblemResultListent must have been called before it is clicked.
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDanger){
                        if (StringUtil.isEmpty(afReason.getValue())) {
                            ToastUtils.show("请输入修改说明");
                            return;
                        }
                        // Danger mode reports only the explanation, in the third argument.
                        mListent.onSure(null, null,afReason.getValue());
                    }else {
                        if (mValue == null || mValue.equals("")) {
                            ToastUtils.show("请选择是否通过");
                            return;

                        }
                        // The reason is required only while the suggestion field is visible, that
                        // is after key "0" was picked.
                        if (afSuggest.getVisibility() == View.VISIBLE && StringUtil.isEmpty(afSuggest.getValue())) {
                            ToastUtils.show("输入退回原因");
                            return;
                        }
                        // The suggestion text is passed even when the field is hidden; the third
                        // argument is null.
                        mListent.onSure(mValue, afSuggest.getValue(),null);
                    }
                }
            });
        } else {
            // Read-only mode: the field is disabled and the spinner and buttons are hidden, but
            // the close icon and the fields still show.
            afSuggest.setEnable(false);
            zdyhlx_ll.setVisibility(View.GONE);
            llResult.setEnabled(false);
            llBtns.setVisibility(View.GONE);
            asResult.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
        }
        // This runs after the branch above, so in non-danger mode the suggestion field starts
        // visible until a spinner pick other than "0" hides it.
        if (isDanger){
            llResult.setVisibility(View.GONE);
            afSuggest.setVisibility(View.GONE);
            afReason.setVisibility(View.VISIBLE);
        }else {
            llResult.setVisibility(View.VISIBLE);
            afSuggest.setVisibility(View.VISIBLE);
            afReason.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Checking a radio button fires the group listener, which sets sfzdaqyh again and shows or
     * hides the type group. A value other than "1" or "0" is stored but leaves the radios
     * unchanged.
     */
    public void setJudgeValue(String data){
        sfzdaqyh = data;
        switch (data){
            case "1":
                yes_rb.setChecked(true);
                break;
            case "0":
                no_rb.setChecked(true);
                break;
        }
    }

    public String getJudgeValue(){
        return sfzdaqyh;
    }

    /**
     * 设置是否显示选择重点安全隐患ll
     * @param b
     */
    public void setJudgeVisiable(boolean b){
        this.isJudgeVisiable = b;
    }

    /**
     * Toggles clickability of the group and both buttons; the views must already exist.
     */
    public void setJudgeEnable(boolean b){
        if (!b){
            radiogroud.setClickable(false);
            yes_rb.setClickable(false);
            no_rb.setClickable(false);
        }else {
            radiogroud.setClickable(true);
            yes_rb.setClickable(true);
            no_rb.setClickable(true);
        }
    }

    /**
     * 设置重点安全隐患标题
     * @param tag
     */
    public void setJudgeTitle(String tag){
        judge_title_tv.setText(tag);
    }

    /**
     * 设置意见输入框标题
     * @param tag
     */
    public void setAfSuggestTitle(String tag){
        afSuggest.setTitle(tag + "");
    }

    /**
     * Builds the key list from the checkboxes in order: cb1 and cb3 checked gives "1,3," trimmed
     * to "1,3", and none checked gives "".
     */
    public String getZdyhlxValue(){
        zdyhlx = "";
        if (cb1.isChecked()){
            zdyhlx += "1,";
        }
        if (cb2.isChecked()){
            zdyhlx += "2,";
        }
        if (cb3.isChecked()){
            zdyhlx += "3,";
        }
        if (zdyhlx.endsWith(",")){
            zdyhlx = zdyhlx.substring(0,zdyhlx.length()-1);
        }
        return zdyhlx;
    }

    public void setResultTitle(String tag) {
        tvMsg.setText(tag + "");
    }

    /**
     * value is the joined spinner keys, sugget is the suggestion text, and afSuggest carries the
     * afReason text. Unused arguments are null for the current mode.
     */
    public interface IProblemResultListent {
        void onSure(String value, String sugget, String afSuggest);
    }

    /**
     * Shows under tag "problem_dialog1" only when this fragment is not added and no fragment holds
     * that tag. Otherwise an existing dialog is shown again, and if there is none nothing happens.
     */
    public void showDialog() {
        if(!isAdded()&&manager.findFragmentByTag("problem_dialog1")==null){
            show(manager, "problem_dialog1");
        }else if (getDialog() != null){
            getDialog().show();
        }
    }


    public void setFragmentManager(FragmentManager manager) {
        this.manager = manager;
    }


    public void setDanger(boolean isDanger){
        this.isDanger = isDanger;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is read after the view exists, so changing it while the dialog is open has no
        // effect until the view is created again.
        if (isJudgeVisiable){
            judge_ll.setVisibility(View.VISIBLE);
        }else {
            judge_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.fontScale != 1 )//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

}
