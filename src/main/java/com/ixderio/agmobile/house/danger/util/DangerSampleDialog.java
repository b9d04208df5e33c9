/*
 * A dialog fragment that collects an inspection result: a conclusion picked in a single-select
 * spinner, an optional yes/no major-hazard judgement with hazard-type check boxes, and a free-text
 * opinion. On confirm, the click handler checks these in a fixed order and hands the four values
 * to ISampleResultListent.onSure. The chained setters and the visibility flags are read in
 * onCreateView and onViewCreated, so they take effect only when set before showDialog. The setters
 * that touch views, such as setJudgeValue, setJudgeEnable and setResultTitle, need the view to
 * exist already. The fields sfzdaqyh and zdyhlx are shared by the radio listener, getZdyhlxValue
 * and the confirm handler.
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

public class DangerSampleDialog extends DialogFragment {

    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvCancel;
    private TextView tvSure;
    private NewAGMultiSpinner asResult;
    private UnBlackAGEditField afSuggest;

    private CheckBox cb1, cb2, cb3, cb4, cb5;
    private LinearLayout zdyhlx_ll;
    private LinearLayout judge_ll;
    private TextView judge_title_tv;
    private RadioGroup radiogroud;
    private RadioButton yes_rb, no_rb;

    private LinearLayout llResult;
    private LinearLayout llBtns;
    private ImageView ivMarkCloseLegend;
    private String mTitle;
    /**
     * Items for the conclusion spinner. When still null at view creation, they are loaded from
     * LocalDictConfig.
     */
    private LinkedHashMap<String, Object> mObjectType;
    private LinkedHashMap<String, Object> mZdyhlxType;
    /**
     * Comma-joined codes of the selected conclusions. An empty string means nothing is selected,
     * and the confirm handler then rejects the submission.
     */
    private String mValue;
    /**
     * sfzdaqyh holds "1" for yes, "0" for no, or "" when no choice has been made; zdyhlx holds the
     * comma-joined hazard-type codes.
     */
    private String sfzdaqyh = "", zdyhlx = "";

    /**
     * When false, onCreateView builds a read-only view with no confirm handler.
     */
    private boolean mEnable = true;

    /**
     * In enabled mode it must be set before confirm is pressed, because onSure is called on it
     * without a null check.
     */
    ISampleResultListent mListent;


    /**
     * Returns this so calls can be chained; the map is only read when the view is created.
     */
    public DangerSampleDialog setObjecType(LinkedHashMap<String, Object> objecType) {
        this.mObjectType = objecType;
        return this;
    }

    public DangerSampleDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public DangerSampleDialog setEnable(boolean enable) {
        this.mEnable = enable;
        return this;
    }

    /**
     * 设置结果监听器
     *
     * @param listent 结果监听器
     */
    public void setSampleResultListent(ISampleResultListent listent) {
        this.mListent = listent;
    }

    public void setFragmentManager(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Used by showDialog both to look up the "dialog3" tag and to show the fragment.
     */
    protected FragmentManager manager;
    protected ProgressLinearLayout loading;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog is made non-cancelable and the back key is swallowed, so in this code only
        // the close icon and the cancel button dismiss it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 拦截返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        View view = inflater.inflate(R.layout.danger_sample_dialog, container);

        tvTitle = view.findViewById(R.id.tv_title);
        tvMsg = view.findViewById(R.id.tv_msg1);
        llResult = view.findViewById(R.id.ll_result);
        llBtns = view.findViewById(R.id.ll_btns);
        ivMarkCloseLegend = view.findViewById(R.id.iv_mark_closeLegend);
        asResult = view.findViewById(R.id.as_result);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSure = view.findViewById(R.id.tv_sure);
        afSuggest = view.findViewById(R.id.af_suggest);
        // The opinion field starts with the supplementary-opinion title and a 200-character limit;
        // the spinner listener may retitle it later.
        afSuggest.setTitle("补充意见");
        afSuggest.setTitleTextColor(R.color.agmobile_text_body);
        afSuggest.setTitleTextSize(16);
        afSuggest.setMaxLimit(200);

        cb1 = view.findViewById(R.id.cb1);
        cb2 = view.findViewById(R.id.cb2);
        cb3 = view.findViewById(R.id.cb3);
        cb4 = view.findViewById(R.id.cb4);
        cb5 = view.findViewById(R.id.cb5);

        zdyhlx_ll = (LinearLayout) view.findViewById(R.id.ll_zdyhlx);

        judge_ll = (LinearLayout) view.findViewById(R.id.judge_ll);
        judge_title_tv = (TextView) view.findViewById(R.id.judge_title_tv);
        radiogroud = (RadioGroup) view.findViewById(R.id.radiogroud);
        yes_rb = (RadioButton) view.findViewById(R.id.yes_rb);
        no_rb = (RadioButton) view.findViewById(R.id.no_rb);
        // Choosing yes stores "1" and shows the hazard-type row. Choosing no stores "0", clears
        // zdyhlx and hides the row, but leaves the check boxes ticked.
        radiogroud.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.yes_rb) {
                    sfzdaqyh = "1";
                    zdyhlx_ll.setVisibility(View.VISIBLE);

                } else if (checkedId == R.id.no_rb) {
                    sfzdaqyh = "0";
                    zdyhlx = "";
                    zdyhlx_ll.setVisibility(View.GONE);
                }
            }
        });

        if (StringUtil.isNotNull(mTitle)) {
            tvTitle.setText(mTitle);
        }
        ivMarkCloseLegend.setOnClickListener(v -> dismiss());
        tvCancel.setOnClickListener(v -> dismiss());
        if (mObjectType == null) {
            mObjectType = LocalDictConfig.getSampleTaskResultType();
        }

        if (mZdyhlxType == null) {
            mZdyhlxType = LocalDictConfig.getSampleTaskZdyhlxType();
        }

        // Multi-select is allowed with a limit of one, so selectedValues holds zero or one
        // entries; the join loop still handles more.
        asResult.setItemsMap(mObjectType);
        asResult.setAllowCancelCheck(true);
        asResult.setAllowSelectCount(1);


        if (mEnable) {
            asResult.setOnItemClickListener(new AMMultiSpinner.OnItemClickListener() {
                @Override
                public void onItemClick(int position, List<Object> selectedValues, Object clickValue, boolean isChecked) {
                    // Clearing the selection resets mValue to "", which makes confirm show the
                    // choose-a-conclusion toast.
                    if (selectedValues == null || selectedValues.size() == 0) {
                        mValue = "";
                        afSuggest.showRequireTag(true);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < selectedValues.size(); i++) {
                            if (i != 0) {
                                sb.append(",");
                            }
                            sb.append(selectedValues.get(i));
                        }
                        mValue = sb.toString();
                        // A lone code "5" gives the field the supplementary-opinion title, and any
                        // other selection, for example "3", gives it the return-reason title; in
                        // both cases the field is marked required.
                        if (mValue.length() == 1 && mValue.equals("5")) {
                            afSuggest.showRequireTag(true);
                            afSuggest.setTitle("补充意见");
                        } else {
                            afSuggest.showRequireTag(true);
                            afSuggest.setTitle("退回原因");
                        }
                    }
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler goes on only when UiUtil.isFastDoubleClick(2000) returns true.
                    if (!UiUtil.isFastDoubleClick(2000))
                        return;
                    // Reads the check boxes first, so the hazard-type check below sees their
                    // current state rather than an older stored value.
                    zdyhlx = getZdyhlxValue();
                    if (mValue == null || mValue.equals("")) {
                        ToastUtils.show("请选择检核结论");
                        return;
                    }
                    // The order of checks is conclusion, then the major-hazard choice (only when
                    // that row is visible), then hazard types (only when "1"), then a non-blank
                    // opinion (only when that field is shown).
                    if (isJudgeVisiable && StringUtil.isEmpty(sfzdaqyh)) {
                        ToastUtils.show("请选择‘是否为重大安全隐患’");
                        return;
                    } else if (sfzdaqyh.equals("1") && zdyhlx.equals("")) {
                        ToastUtils.show("请选择‘隐患类型’");
                        return;
                    }
                    // Any judgement other than "1" sends empty hazard types, even when boxes are
                    // still ticked.
                    if (!sfzdaqyh.equals("1")) {
                        zdyhlx = "";
                    }
                    // A whitespace-only opinion counts as blank, but only while isAfSuggest is
                    // true.
                    if (mValue == null || isAfSuggest && (afSuggest.getValue() == null
                            || 0 == afSuggest.getValue().trim().length())) {
                        ToastUtils.show("请填写检核意见！");
                    } else {
                        // The opinion is passed as entered, not trimmed.
                        mListent.onSure(mValue, afSuggest.getValue(), sfzdaqyh, zdyhlx);
                    }
                }
            });
        } else {
            // Read-only mode attaches no spinner or confirm listeners, and hides the spinner, the
            // button bar and the hazard-type row.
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
     * 检核结论的监听器
     */
    public interface ISampleResultListent {

        /**
         * sampleResult is the joined conclusion codes, resultMsg the opinion text, sfzdaqyh "1",
         * "0" or "", and zdyfx the joined hazard-type codes, which are empty unless sfzdaqyh is
         * "1".
         */
        void onSure(String sampleResult, String resultMsg, String sfzdaqyh, String zdyfx);
    }

    /**
     * Needs the view to exist, since it touches the radio buttons. Checking a button also fires
     * the group listener, which sets the same value and toggles the hazard-type row. Values other
     * than "1" and "0" are only stored, and a null argument throws NullPointerException in the
     * switch.
     */
    public void setJudgeValue(String sfzdaqyh) {
        this.sfzdaqyh = sfzdaqyh;
        switch (sfzdaqyh) {
            case "1":
                yes_rb.setChecked(true);
                break;
            case "0":
                no_rb.setChecked(true);
                break;
        }
    }

    public String getJudgeValue() {
        return sfzdaqyh;
    }

    /**
     * Read in onViewCreated for the row's visibility and again on confirm to decide whether a
     * judgement is required.
     */
    boolean isJudgeVisiable = true;

    public void setJudgeVisiable(boolean isJudgeVisiable) {
        this.isJudgeVisiable = isJudgeVisiable;
    }

    boolean isAfSuggest = true;

    public void setAfSuggestVisiable(boolean isAfSuggest) {
        this.isAfSuggest = isAfSuggest;
    }

    /**
     * Changes the clickability of the group and of both buttons together; the view must already
     * exist.
     */
    public void setJudgeEnable(boolean isJudgeEnable) {
        if (isJudgeEnable == true) {
            radiogroud.setClickable(true);
            yes_rb.setClickable(true);
            no_rb.setClickable(true);
        } else {
            radiogroud.setClickable(false);
            yes_rb.setClickable(false);
            no_rb.setClickable(false);
        }
    }

    public void setJudgeTitle(String title) {
        judge_title_tv.setText(title);
    }

    public void setAfSuggestTitle(String title) {
        // Concatenating with "" turns a null title into the text "null" rather than throwing.
        afSuggest.setTitle(title + "");
    }

    //返回已选择隐患类型（checkbox）
    public String getZdyhlxValue() {
        // Each checked box appends its code followed by a comma, in box order, and the trailing
        // comma is then dropped. For example, cb1 and cb3 give "1,3". With no box checked the
        // result is empty.
        zdyhlx = "";
        if (cb1.isChecked()) {
            zdyhlx += "1,";
        }
        if (cb2.isChecked()) {
            zdyhlx += "2,";
        }
        if (cb3.isChecked()) {
            zdyhlx += "3,";
        }
        if (cb4.isChecked()) {
            zdyhlx += "4,";
        }
        if (cb5.isChecked()) {
            zdyhlx += "5,";
        }
        if (zdyhlx.endsWith(",")) {
            zdyhlx = zdyhlx.substring(0, zdyhlx.length() - 1);
        }
        // The result is also left in the zdyhlx field, overwriting whatever the radio listener
        // stored.
        return zdyhlx;
    }

    public void setResultTitle(String title) {
        // Sets the message line above the result area; the view must already exist.
        tvMsg.setText(title + "");
    }

    /**
     * 显示 Dialog。
     */
    public void showDialog() {

        // Requires setFragmentManager first. Shows under the tag "dialog3", with the previous
        // conclusion and judgement cleared, only when this fragment is not added and no fragment
        // holds that tag; otherwise it re-shows its own dialog, if any.
        if (!this.isAdded() && manager.findFragmentByTag("dialog3") == null) {
            mValue = "";
            sfzdaqyh = "";
            this.show(manager, "dialog3");
        } else if (getDialog() != null) {
            getDialog().show();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the flags once, after onCreateView. Changing them later does not change the
        // visibility, though confirm still reads them.
        if (this.isJudgeVisiable == true) {
            judge_ll.setVisibility(View.VISIBLE);
        } else {
            judge_ll.setVisibility(View.GONE);
        }

        if (this.isAfSuggest == true) {
            afSuggest.setVisibility(View.VISIBLE);
        } else {
            afSuggest.setVisibility(View.GONE);
        }
    }
}
