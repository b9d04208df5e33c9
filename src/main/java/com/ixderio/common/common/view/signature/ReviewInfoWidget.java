/*
 * Shows a review result as a vertical compound view with a title, a status line, an opinion line,
 * a judgement row with a detail row beneath it, and a tag row. The constructor inflates the layout
 * through SkinManager and caches each child view, so every setter afterwards writes straight to
 * those cached views. Many status setters share reviewStatus_tv and several option setters share
 * reviewOption_tv, each with its own label prefix, so whichever runs last decides the text.
 * Alongside the views the widget keeps the raw codes it was given so callers can read them back
 * through the getters. Of the ICombineView methods, only setTitle, setTextViewName and getView do
 * anything; the rest are empty or return null.
 */
package com.ixderio.common.common.view.signature;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

/**
 * 检核控件
 */

public class ReviewInfoWidget extends LinearLayout implements ICombineView<String> {
    /**
     * Context captured by initDefaultValue before the layout is inflated.
     */
    private Context mContext;

    private TextView title_tv;

    private TextView reviewStatus_tv;
    private TextView reviewOption_tv;
    private LinearLayout judge_ll;
    private TextView judge_title_tv;
    private TextView judge_value_tv;
    private LinearLayout zdyhlx_ll;
    private TextView zdyhlx_title_tv;
    private TextView zdyhlx_value_tv;
    private TextView tag_tv;
    private LinearLayout tag_ll;

    //检核状态
    private String reviewStatus = "";
    /**
     * Last opinion passed to an option setter, stored without its label prefix.
     */
    public String reviewOption = "";
    /**
     * Raw code from setJudgeValue; stays empty until a non-null value arrives.
     */
    private String sfzdaqyh = "";
    /**
     * Raw code string stored by setZdyhlx and by both setZdyhlxValue variants.
     */
    private String zdyhlx = "";
    /**
     * Raw code from setAqyhcpValue, kept separately from sfzdaqyh.
     */
    String aqyhcp = "";


    public ReviewInfoWidget(Context context) {
        this(context, null);
    }

    public ReviewInfoWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initDefaultValue runs before inflation, initView caches the children, and
     * only then does initCustomValue get the attributes. Subclasses may override any of these
     * hooks.
     */
    public ReviewInfoWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultValue(context);
        initView(context, getViewLayout());
        initCustomValue(context, attrs);
    }

    /**
     * Empty hook for subclasses that read XML attributes after the views exist.
     */
    protected void initCustomValue(Context context, AttributeSet attrs) {

    }

    protected void initDefaultValue(Context context) {
        mContext = context;
    }

    /**
     * A subclass returning another layout must still supply every id that initView looks up.
     * Otherwise findViewById returns null and the matching setter fails.
     */
    protected int getViewLayout() {
        return R.layout.view_checkinfo_widget;
    }

    protected void initView(Context context, int layoutId) {
        // SkinManager receives this widget as parent, and the children are then found on the
        // returned view and cached for the setters.
        View view = SkinManager.getInstance().inflate(context,layoutId, this);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        reviewStatus_tv = view.findViewById(R.id.reviewStatus_tv);
        reviewOption_tv = view.findViewById(R.id.reviewOption_tv);
        judge_ll = view.findViewById(R.id.judge_ll);
        judge_title_tv = view.findViewById(R.id.judge_title_tv);
        judge_value_tv = view.findViewById(R.id.judge_value_tv);
        zdyhlx_ll = view.findViewById(R.id.zdyhlx_ll);
        zdyhlx_title_tv = view.findViewById(R.id.zdyhlx_title_tv);
        zdyhlx_value_tv = view.findViewById(R.id.zdyhlx_value_tv);
        tag_tv = view.findViewById(R.id.tag_tv);
        tag_ll = view.findViewById(R.id.tag_ll);
    }

    public void setTagTv(String msg) {
        // String concatenation turns a null message into the text "null".
        tag_tv.setText("" + msg);
    }

    /**
     * GONE removes the whole tag row from layout rather than just hiding it.
     */
    public void setTagTvVisiable(boolean canVisiable) {
        if (canVisiable) {
            tag_ll.setVisibility(VISIBLE);
        } else {
            tag_ll.setVisibility(GONE);
        }
    }

    /**
     * Stores the code only; unlike setZdyhlxValue it changes nothing on screen.
     */
    public void setZdyhlx(String zdyhlx) {
        this.zdyhlx = zdyhlx;
    }

    /**
     * Each digit 1 to 5 found anywhere in the string appends one label with a trailing space,
     * always in digit order. For example, "3,1" appends the digit-1 label and then the digit-3
     * label. Text is appended, not replaced, so a second call adds to the labels already shown.
     */
    public void setZdyhlxValue(String zdyhlx) {
        this.zdyhlx = zdyhlx;
        if (zdyhlx.contains("1")) {
            zdyhlx_value_tv.append("结构安全性隐患 ");
        }

        if (zdyhlx.contains("2")) {
            zdyhlx_value_tv.append("消防安全性隐患 ");
        }
        if (zdyhlx.contains("3")) {
            zdyhlx_value_tv.append("地质安全隐患 ");
        }
        if (zdyhlx.contains("4")) {
            zdyhlx_value_tv.append("经营安全隐患 ");
        }
        if (zdyhlx.contains("5")) {
            zdyhlx_value_tv.append("建设合法合规 ");
        }
    }

    /**
     * Works like setZdyhlxValue, but the digits map to a different label set. For example, "1"
     * gives 建设合法合规 here and 结构安全性隐患 there, so callers must choose the variant that matches their
     * code scheme.
     */
    public void setZdyhlxValue2(String zdyhlx) {
        this.zdyhlx = zdyhlx;
        if (zdyhlx.contains("1")) {
            zdyhlx_value_tv.append("建设合法合规 ");
        }

        if (zdyhlx.contains("2")) {
            zdyhlx_value_tv.append("结构安全隐患 ");
        }
        if (zdyhlx.contains("3")) {
            zdyhlx_value_tv.append("消防安全隐患 ");
        }
        if (zdyhlx.contains("4")) {
            zdyhlx_value_tv.append("经营安全隐患 ");
        }
        if (zdyhlx.contains("5")) {
            zdyhlx_value_tv.append("地质灾害隐患 ");
        }
    }

    public String getZdyhlx() {
        return zdyhlx;
    }

    /**
     * Returns the same field as getJudgeValue.
     */
    public String getSfzdaqyhValue() {
        return sfzdaqyh;
    }

    /**
     * "1" shows 是 and reveals the detail row, while "0" shows 否 and hides it. Other non-null codes
     * are stored but leave the display as it was, and null changes nothing.
     */
    public void setJudgeValue(String str) {
        if (str != null) {
            sfzdaqyh = str;
            switch (str) {
                case "1":
                    judge_value_tv.setText("是");
                    zdyhlx_ll.setVisibility(View.VISIBLE);
                    break;
                case "0":
                    judge_value_tv.setText("否");
                    zdyhlx_ll.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes to the same judge_value_tv and zdyhlx_ll as setJudgeValue, so the later call decides
     * the text and visibility. Of the three codes, only "2" reveals the detail row.
     */
    public void setAqyhcpValue(String str) {
        if (str != null) {
            aqyhcp = str;
            switch (str) {
                case "0":
                    judge_value_tv.setText("暂无安全隐患");
                    zdyhlx_ll.setVisibility(View.GONE);
                    break;
                case "1":
                    judge_value_tv.setText("一般安全隐患");
                    zdyhlx_ll.setVisibility(View.GONE);
                    break;
                case "2":
                    judge_value_tv.setText("重大安全隐患");
                    zdyhlx_ll.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    public String getAqyhcp() {
        return aqyhcp;
    }

    public String getJudgeValue() {
        return sfzdaqyh;
    }

    public void setJudgeVisiable(boolean visiable) {
        if (visiable) {
            judge_ll.setVisibility(View.VISIBLE);
        } else {
            judge_ll.setVisibility(View.GONE);
        }
    }

    public void setJudgeTitle(String msg) {
        judge_title_tv.setText(msg);
    }

    /**
     * The code is always stored as a string, but the text changes only for the listed values. The
     * first chain handles 0 and 1 and the second handles 4 to 14; their values never overlap, so
     * at most one setText runs. For example, 7 shows 复核结论：通过, while 2 or 3 leave the previous text
     * unchanged.
     */
    public void setReviewStatus(int status) {
        reviewStatus = "" + status;
        if (status == 0) {
            reviewStatus_tv.setText("检核结论：不通过");
        } else if (status == 1) {
            reviewStatus_tv.setText("检核结论：通过");
        }

        if (status == 5) {
            reviewStatus_tv.setText("检核结论：通过");
        } else if (status == 4) {
            reviewStatus_tv.setText("检核结论：不通过");
        } else if (status == 6) {
            reviewStatus_tv.setText("复核结论：不通过");
        } else if (status == 7) {
            reviewStatus_tv.setText("复核结论：通过");
        } else if (status == 8) {
            reviewStatus_tv.setText("检核结论：不通过");
        } else if (status == 9) {
            reviewStatus_tv.setText("检核结论：不通过");
        } else if (status == 10) {
            reviewStatus_tv.setText("检核结论：退回村（社区）修改");
        } else if (status == 11) {
            reviewStatus_tv.setText("检核结论：退回村（社区）修改");
        } else if (status == 12) {
            reviewStatus_tv.setText("检核结论：通过");
        } else if (status == 13) {
            reviewStatus_tv.setText("检核结论：不通过");
        } else if (status == 14) {
            reviewStatus_tv.setText("检核结论：通过");
        }

    }

    /**
     * This and the other string status setters rewrite reviewStatus_tv without updating
     * reviewStatus, so getReviewStatus still returns the last int passed to setReviewStatus. Null
     * and codes other than "0" and "1" leave the text unchanged.
     */
    public void setZyjsyStatus(String status) {
        if (status != null) {
            if (status.equals("0")) {
                reviewStatus_tv.setText("隐患初判审核：不同意");
            } else if (status.equals("1")) {
                reviewStatus_tv.setText("隐患初判审核：同意");
            }
        }
    }

    public void setZlFcStatus(String status) {
        if (status != null) {
            if (status.equals("0")) {
                reviewStatus_tv.setText("资料复查结论：退回");
            } else if (status.equals("1")) {
                reviewStatus_tv.setText("资料复查结论：通过");
            }
        }
    }

    public void setRhfcStatus(String status) {
        if (status != null) {
            if (status.equals("0")) {
                reviewStatus_tv.setText("入户复查结论：退回");
            } else if (status.equals("1")) {
                reviewStatus_tv.setText("入户复查结论：通过");
            }
        }
    }

    public void setDckpStatus(String status) {
        if (status != null) {
            if (status.equals("0")) {
                reviewStatus_tv.setText("督查考评结论：退回");
            } else if (status.equals("1")) {
                reviewStatus_tv.setText("督查考评结论：通过");
            }
        }
    }

    /**
     * Here status is dereferenced directly, so it must be non-null.
     */
    public void setPcyStatus(String status) {
        if (status.equals("0")) {
            reviewStatus_tv.setText("排查结论：退回村（社区）修改");
        } else if (status.equals("1")) {
            reviewStatus_tv.setText("排查结论：通过");
        }
    }

    /**
     * Like setPcyStatus, this needs a non-null status.
     */
    public void setXzglyStatus(String status) {
        if (status.equals("0")) {
            reviewStatus_tv.setText("审核结论：不通过");
        } else if (status.equals("1")) {
            reviewStatus_tv.setText("审核结论：通过");
        }
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public String getReviewOption() {
        return reviewOption;
    }

    /**
     * Null is ignored and the previous opinion kept; otherwise the raw text is stored and shown
     * after the 检核意见 prefix.
     */
    public void setReviewOption(String reviewOption) {
        if (reviewOption != null) {
            this.reviewOption = reviewOption;
            reviewOption_tv.setText("检核意见：" + reviewOption);
        }
    }

    public void setRhFcReviewOption(String reviewOption) {
        if (reviewOption != null) {
            this.reviewOption = reviewOption;
            reviewOption_tv.setText("入户复查意见：" + reviewOption);
        }
    }

    public void setDckpReviewOption(String reviewOption) {
        if (reviewOption != null) {
            this.reviewOption = reviewOption;
            reviewOption_tv.setText("督查考评意见：" + reviewOption);
        }
    }

    /**
     * With no null check, a null opinion is stored and shown as "null" after the prefix.
     */
    public void setZyjsryReviewOption(String reviewOption) {
        this.reviewOption = reviewOption;
        reviewOption_tv.setText("排查意见：" + reviewOption);
    }

    public void setPcyReviewOption(String reviewOption) {
        this.reviewOption = reviewOption;
        reviewOption_tv.setText("排查意见：" + reviewOption);
    }

    /**
     * Replaces whatever status text is shown with the title verbatim and leaves reviewStatus
     * untouched.
     */
    public void setReviewStatusTitle(String title) {
        reviewStatus_tv.setText(title);
    }

    public void setReviewStatusVisiable(boolean visiable) {
        if (visiable) {
            reviewStatus_tv.setVisibility(View.VISIBLE);
        } else {
            reviewStatus_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the title verbatim; the stored reviewOption keeps its current value.
     */
    public void setReviewOptionTitle(String title) {
        this.reviewOption = reviewOption;
        reviewOption_tv.setText(title);
    }

    public void setReviewOptionVisiable(boolean visiable) {
        if (visiable) {
            reviewOption_tv.setVisibility(View.VISIBLE);
        } else {
            reviewOption_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        // A null title keeps the current text, the same as setTextViewName.
        if (title != null) {
            title_tv.setText(title);
        }

    }


    @Override
    public void setHintTextColor(int color) {

    }

    @Override
    public void setHint(String hint) {
        if (StringUtil.isNull(hint)) {
            return;
        }
    }

    @Override
    public void setHintTextSize(int size) {

    }

    @Override
    public void setTitleTextColor(int color) {

    }

    @Override
    public void setTitleTextSize(int size) {

    }

    @Override
    public void setEnable(boolean isEnabled) {

    }

    @Override
    public void helpValidate(ICombineView.IHelpValidate helpValidate) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public String getValidateUnit() {
        return null;
    }

    @Override
    public String getValidateName() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }

    @Override
    public void setValue(String value) {

    }

    @Override
    public void showErrorText(boolean show) {

    }

    @Override
    public void showRequireTag(boolean show) {

    }

    @Override
    public void setTextViewName(String name) {
        if (name != null) {
            title_tv.setText(name);
        }
    }

    @Override
    public void setErrorText(String errorText) {

    }

    @Override
    public void setTagField(String tagField) {

    }

    /**
     * GONE also frees the title's space, so the status line moves up.
     */
    public void setTitleVisiable(boolean visiable) {
        if (visiable) {
            title_tv.setVisibility(View.VISIBLE);
        } else {
            title_tv.setVisibility(View.GONE);
        }
    }


}
