/*
 * Shows a non-cancelable dialog that collects a sampling-check result and passes it to
 * ISampleResultListent.onSure. The result has four parts: a single choice from a dictionary-backed
 * spinner, a hazard judgement from a three-option radio group, checkbox-selected major-hazard
 * types (only when the third option is chosen), and a required text opinion. Callers chain the
 * setters, call setFragmentManager, then call showDialog. onCreateView binds the views and
 * listeners, then onViewCreated applies the visibility flags. The listeners write the shared
 * fields mValue, sfzdaqyh and zdyhlx, and the confirm button validates and reads those fields.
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
 * 抽样任务结果提交弹出框
 */

public class DangerZyjsySampleDialog extends DialogFragment {

    // 确定提交回调
    ISampleResultListent mListent;
    /**
     * Single-choice result spinner; its selected keys are joined into mValue by the item-click
     * listener.
     */
    private NewAGMultiSpinner asResult;
    /**
     * Items for the result spinner; if still null when the view is built, the local dictionary's
     * sample-result list is used instead.
     */
    private LinkedHashMap<String, Object> mObjectType;

    private String mTitle;
    /**
     * Comma-joined keys of the selected result. showDialog resets it to "", and deselecting the
     * only item also resets it to "". The confirm button refuses to submit while it is empty.
     */
    private String mValue;
    private UnBlackAGEditField afSuggest;

    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvCancel;
    private TextView tvSure;
    private LinearLayout llResult;
    private LinearLayout llBtns;
    private ImageView ivMarkCloseLegend;
    private CheckBox cb1;
    private CheckBox cb2;
    private CheckBox cb3;
    private CheckBox cb4;
    private CheckBox cb5;
    /**
     * Judgement code "0", "1" or "2" from rb0/rb1/rb2; "" means nothing is chosen. It is also
     * cleared to "" when the result "5" is selected.
     */
    private String sfzdaqyh = "";
    /**
     * Comma-joined numbers of the checked hazard-type boxes, recomputed on every confirm. It is
     * forced back to "" unless sfzdaqyh is "2".
     */
    private String zdyhlx = "";
    private LinearLayout zdyhlx_ll;
    private LinearLayout judge_ll;
    private TextView judge_title_tv;
    private RadioGroup radiogroud;
    private RadioButton rb0;
    private RadioButton rb1;
    private RadioButton rb2;
    private LinkedHashMap<String, Object> mZdyhlxType;
    /**
     * Read only once, in onCreateView, so it must be set before the dialog is first shown; false
     * gives a read-only dialog with no confirm path.
     */
    private boolean mEnable = true;
    protected FragmentManager manager;
    protected ProgressLinearLayout loading;
    /**
     * Controls both the judge section's initial visibility in onViewCreated and whether a missing
     * judgement blocks submission.
     */
    boolean isJudgeVisiable = true;
    boolean isAfSuggest = true;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public DangerZyjsySampleDialog setObjecType(LinkedHashMap<String, Object> map) {
        mObjectType = map;
        return this;
    }

    public DangerZyjsySampleDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public DangerZyjsySampleDialog setEnable(boolean isEnable) {
        mEnable = isEnable;
        return this;
    }

    public void setSampleResultListent(ISampleResultListent listent) {
        mListent = listent;
    }

    public void setFragmentManager(FragmentManager manager) {
        this.manager = manager;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Together with the key listener below, this leaves the close icon and the cancel button
        // as the only ways to dismiss the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes the back key, so it neither cancels nor closes the
                // dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        View view = inflater.inflate(R.layout.danger_check_dialog, container);
        tvTitle = view.findViewById(R.id.tv_title);
        tvMsg = view.findViewById(R.id.tv_msg1);

        llResult = view.findViewById(R.id.ll_result);
        llBtns = view.findViewById(R.id.ll_btns);
        ivMarkCloseLegend = view.findViewById(R.id.iv_mark_closeLegend);
        asResult = view.findViewById(R.id.as_result);

        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSure = view.findViewById(R.id.tv_sure);
        afSuggest = view.findViewById(R.id.af_suggest);
        afSuggest.setTitle("核查意见");
        afSuggest.setTitleTextColor(R.color.agmobile_text_body);
        afSuggest.setTitleTextSize(16);
        afSuggest.setMaxLimit(200);
        //初始化checkbox
        cb1 = view.findViewById(R.id.cb1);
        cb2 = view.findViewById(R.id.cb2);
        cb3 = view.findViewById(R.id.cb3);
        cb4 = view.findViewById(R.id.cb4);
        cb5 = view.findViewById(R.id.cb5);
        zdyhlx_ll = view.findViewById(R.id.ll_zdyhlx);
        judge_ll = view.findViewById(R.id.judge_ll);
        judge_title_tv = view.findViewById(R.id.judge_title_tv);
        radiogroud = view.findViewById(R.id.radiogroud);
        rb0 = view.findViewById(R.id.rb0);
        rb1 = view.findViewById(R.id.rb1);
        rb2 = view.findViewById(R.id.rb2);
        // rb0 and rb1 wipe zdyhlx and hide the checkbox panel, but they leave the boxes ticked. If
        // rb2 is chosen again, those old ticks count again. clearCheck() fires this listener with
        // an id that matches no branch, so sfzdaqyh is left unchanged in that case.
        radiogroud.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if (i == R.id.rb0) {
                    sfzdaqyh = "0";
                    zdyhlx = "";
                    zdyhlx_ll.setVisibility(View.GONE);
                } else if (i == R.id.rb1) {
                    sfzdaqyh = "1";
                    zdyhlx = "";
                    zdyhlx_ll.setVisibility(View.GONE);
                } else if (i == R.id.rb2) {
                    sfzdaqyh = "2";
                    zdyhlx_ll.setVisibility(View.VISIBLE);
                }
            }
        });

        if (StringUtil.isNotNull(mTitle)) {
            tvTitle.setText(mTitle);
        }


        ivMarkCloseLegend.setOnClickListener(v -> this.dismiss());

        tvCancel.setOnClickListener(v -> this.dismiss());
        if (mObjectType == null) {
            mObjectType = LocalDictConfig.getSampleTaskResultType2();
        }
        if (mZdyhlxType == null) {
            mZdyhlxType = LocalDictConfig.getSampleTaskZdyhlxType();
        }
        asResult.setItemsMap(mObjectType);
        asResult.setAllowCancelCheck(true);
        // Only one item may be selected, and it may be unticked again. Unticking delivers an empty
        // list, which sets mValue back to "".
        asResult.setAllowSelectCount(1);
        if (mEnable) {
            asResult.setOnItemClickListener(new AMMultiSpinner.OnItemClickListener() {
                @Override
                public void onItemClick(int position, List<Object> selected, Object item, boolean selectedOriginal) {
                    if (selected == null || selected.size() == 0) {
                        mValue = "";
                        afSuggest.showRequireTag(true);
                    } else {
                        StringBuilder sb = new StringBuilder();
                        // Joins the selected keys with commas; for example, ["3"] gives "3", and
                        // ["3","4"] would give "3,4".
                        for (int i = 0; i < selected.size(); i++) {
                            if (i != 0) {
                                sb.append(",");
                            }
                            sb.append(selected.get(i));
                        }
                        mValue = sb.toString();
                        // Result "5" needs no hazard judgement: the radio group is cleared, both
                        // judge panels are hidden and both codes are blanked. Any other result
                        // shows the judge section again.
                        if (mValue.length() == 1 && mValue.equals("5")) {
                            afSuggest.showRequireTag(true);
                            afSuggest.setTitle("检核意见：");
                            radiogroud.clearCheck();
                            judge_ll.setVisibility(View.GONE);
                            zdyhlx_ll.setVisibility(View.GONE);
                            sfzdaqyh = "";
                            zdyhlx = "";
                        } else {
                            afSuggest.showRequireTag(true);
                            afSuggest.setTitle("检核意见：");
                            judge_ll.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Continues only when UiUtil.isFastDoubleClick(2000) returns true; otherwise
                    // the click is ignored.
                    if (!UiUtil.isFastDoubleClick(2000)) {
                        return;
                    }
                    // Rebuilds the hazard types from the current checkbox states before any
                    // validation reads them.
                    zdyhlx = getZdyhlxValue();
                    if (mValue == null || mValue.equals("")) {
                        ToastUtils.show("请选择检核结论");
                        return;
                    }

                    // A missing judgement blocks submission only when the judge section is both
                    // enabled by flag and currently visible; when result "5" hides it, this check
                    // passes.
                    if (isJudgeVisiable && StringUtil.isEmpty(sfzdaqyh) && judge_ll.getVisibility() == View.VISIBLE) {
                        ToastUtils.show("请选择‘安全隐患初判’");
                        return;
                    }
                    // For example, judgement "2" with no box ticked stops here with a prompt to
                    // pick a major-hazard type.
                    if (sfzdaqyh.equals("2") && zdyhlx.equals("") && judge_ll.getVisibility() == View.VISIBLE) {
                        ToastUtils.show("请选择‘重大安全隐患类型’");
                        return;
                    }

                    // Discards box ticks left over from an earlier "2" choice. For example, cb1
                    // ticked while rb1 is selected still sends "".
                    if (!sfzdaqyh.equals("2")) {
                        zdyhlx = "";
                    }
                    // The opinion is required even when setAfSuggestVisiable(false) has hidden the
                    // field.
                    if (afSuggest.getValue() == null || afSuggest.getValue().equals("")) {
                        ToastUtils.show("请填写检核意见！");
                        return;
                    }
                    // mListent must have been set before this point. The dialog is not dismissed
                    // here, so closing it after a successful submit is left to the listener.
                    mListent.onSure(mValue, afSuggest.getValue(), sfzdaqyh, zdyhlx);
                }
            });
        } else {
            // Read-only mode: the opinion field is disabled, and the spinner, button row and
            // confirm button are hidden, so only the close controls remain.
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
     * Returns the current judgement code; "" means none is chosen.
     */
    public String getJudgeValue() {
        return sfzdaqyh;
    }

    public void setJudgeVisiable(boolean isJudgeVisiable) {
        this.isJudgeVisiable = isJudgeVisiable;
    }

    public void setAfSuggestVisiable(boolean isAfSuggestVisiable) {
        this.isAfSuggest = isAfSuggestVisiable;
    }

    /**
     * Uses the view bound in onCreateView, so it must be called after the dialog's view exists.
     * The same applies to setAfSuggestTitle and setResultTitle.
     */
    public void setJudgeTitle(String title) {
        judge_title_tv.setText(title);
    }

    public void setAfSuggestTitle(String title) {
        afSuggest.setTitle("" + title);
    }

    /**
     * Concatenates the numbers of the ticked boxes in order from cb1 to cb5, then drops the
     * trailing comma. For example, cb1 and cb3 give "1,3," and then "1,3"; no ticks give "". The
     * result is also stored in zdyhlx.
     */
    public String getZdyhlxValue() {
        zdyhlx = "";
        if (cb1.isChecked() == true) {
            zdyhlx += "1,";
        }
        if (cb2.isChecked() == true) {
            zdyhlx += "2,";
        }
        if (cb3.isChecked() == true) {
            zdyhlx += "3,";
        }
        if (cb4.isChecked() == true) {
            zdyhlx += "4,";
        }
        if (cb5.isChecked() == true) {
            zdyhlx += "5,";
        }
        if (zdyhlx.endsWith(",")) {
            zdyhlx = zdyhlx.substring(0, zdyhlx.length() - 1);
        }
        return zdyhlx;
    }

    public void setResultTitle(String title) {
        tvMsg.setText("" + title);
    }

    /**
     * Requires setFragmentManager first. The fragment is shown under a fixed tag only when it is
     * not yet added and the manager holds no fragment with that tag. Otherwise the existing dialog
     * window is re-shown. mValue is cleared in both cases.
     */
    public void showDialog() {
        mValue = "";
        if (!isAdded() && manager.findFragmentByTag("zyjsy_dialog1") == null) {
            show(manager, "zyjsy_dialog1");
        } else if (getDialog() != null) {
            getDialog().show();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isJudgeVisiable) {
            judge_ll.setVisibility(View.VISIBLE);
        } else {
            judge_ll.setVisibility(View.GONE);
        }
        if (isAfSuggest) {
            afSuggest.setVisibility(View.VISIBLE);
        } else {
            afSuggest.setVisibility(View.GONE);
        }
    }

    /**
     * onSure receives the joined result keys, the opinion text, the judgement code and the
     * comma-joined hazard types, in that order.
     */
    public interface ISampleResultListent {
        void onSure(String sampleResult, String suggestion, String judgeResult, String zdyhlx);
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
}
