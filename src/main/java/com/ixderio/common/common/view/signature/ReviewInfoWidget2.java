/*
 * Shows review information as labelled Chinese text lines in a LinearLayout compound view: a
 * title, a conclusion line, an opinion line, a judgement row with an optional hazard-type row, a
 * tag row and a reviewer name and time block. The constructors run initDefaultValue, initView and
 * then initCustomValue, so every setter depends on initView having found the child views.
 * Subclasses can swap the layout through getViewLayout or use the two init hooks. Several setters
 * also keep the raw codes they were given in string fields, which the getters return. Most
 * ICombineView methods are left empty or return null.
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
import com.ixderio.common.common.util.DateFormatUtil;

/**
 * 用于显示判断信息、检核意见和检核结论
 */

public class ReviewInfoWidget2 extends LinearLayout implements ICombineView<String> {
    /**
     * Child views are filled in by initView. They stay null when the inflated layout lacks the
     * matching id.
     */
    private TextView title_tv, reviewStatus_tv, reviewOption_tv, judge_title_tv, judge_value_tv, zdyhlx_title_tv, zdyhlx_value_tv, tag_tv;
    private LinearLayout judge_ll, zdyhlx_ll, tag_ll, fcyInfo_ll;
    private Context mContext;
    /**
     * These hold the raw codes passed to the setters. They start as "" so the getters return an
     * empty string, not null, before any setter runs.
     */
    private String reviewStatus = "";
    public String reviewOption = "";
    private String sfzdaqyh = "";
    private String zdyhlx = "";
    String aqyhcp = "";
    private TextView fcy_name_tv, fc_time_tv;

    @Override
    public void setErrorText(String errorText) {

    }

    @Override
    public void setValue(String value) {

    }

    @Override
    public String getValue() {
        // The widget keeps no single value of its own. Callers read the status, option, judge and
        // hazard-type codes through their own getters.
        return null;
    }

    @Override
    public void setTextViewName(String name) {
        // A null name leaves the current title text in place.
        if (name != null) {
            title_tv.setText(name);
        }
    }

    @Override
    public void setHint(String hint) {
        if (StringUtil.isNull(hint)) return;
    }

    @Override
    public void showErrorText(boolean show) {

    }

    @Override
    public void setEnable(boolean enable) {

    }

    @Override
    public String getValidateName() {
        return null;
    }

    @Override
    public String getValidateUnit() {
        return null;
    }

    @Override
    public void showRequireTag(boolean show) {

    }


    @Override
    public void helpValidate(IHelpValidate helpListener) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTitle(String title) {
        if (title != null) {
            title_tv.setText(title);
        }
    }

    @Override
    public void setTitleTextSize(int size) {

    }

    @Override
    public void setTitleTextColor(int color) {

    }

    @Override
    public void setHintTextSize(int size) {

    }

    @Override
    public void setHintTextColor(int color) {

    }

    @Override
    public void setTagField(String field) {

    }

    public ReviewInfoWidget2(Context context) {
        this(context, null);
    }

    public ReviewInfoWidget2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: mContext is set before inflation, and the views exist before
     * initCustomValue runs, so an override of that hook can read attrs and apply them to the
     * views.
     */
    public ReviewInfoWidget2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultValue(context);
        initView(context, getViewLayout());
        initCustomValue(context, attrs);
    }

    protected void initCustomValue(Context content, AttributeSet attrs) {

    }

    protected void initDefaultValue(Context context) {
        mContext = context;
    }

    /**
     * An override must return a layout that has every id looked up in initView. findViewById
     * returns null for a missing id, and the later setters would then fail on that field.
     */
    protected int getViewLayout() {
        return R.layout.view_checkinfo_widget2;
    }

    protected void initView(Context context, int viewLayout) {

        // Every child lookup goes through the view returned by the skin-aware inflate call.
        View view = SkinManager.getInstance().inflate(context, viewLayout, this);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        reviewStatus_tv = (TextView) view.findViewById(R.id.reviewStatus_tv);
        reviewOption_tv = (TextView) view.findViewById(R.id.reviewOption_tv);

        judge_ll = (LinearLayout) view.findViewById(R.id.judge_ll);
        judge_title_tv = (TextView) view.findViewById(R.id.judge_title_tv);
        judge_value_tv = (TextView) view.findViewById(R.id.judge_value_tv);

        zdyhlx_ll = (LinearLayout) view.findViewById(R.id.zdyhlx_ll);
        zdyhlx_title_tv = (TextView) view.findViewById(R.id.zdyhlx_title_tv);
        zdyhlx_value_tv = (TextView) view.findViewById(R.id.zdyhlx_value_tv);

        tag_tv = (TextView) view.findViewById(R.id.tag_tv);

        tag_ll = (LinearLayout)view.findViewById(R.id.tag_ll);
        fcyInfo_ll = (LinearLayout)view.findViewById(R.id.fcyInfo_ll);
        fcy_name_tv = (TextView)view.findViewById(R.id.fcy_name_tv);
        fc_time_tv = (TextView)view.findViewById(R.id.fc_time_tv);
    }


    /**
     * GONE also frees the block's layout space, unlike INVISIBLE.
     */
    public void setFcyInfoVisiable(boolean visible){
        if(visible){
            fcyInfo_ll.setVisibility(VISIBLE);
        }else{
            fcyInfo_ll.setVisibility(GONE);
        }
    }

    /**
     * The type code picks the label prefix: 0, 1 or 2. Any other type leaves the name text
     * unchanged.
     */
    public void setFcyName(int type,String fcyName){
        if(type ==  0){ //复查员
            fcy_name_tv.setText("复查员："+fcyName);
        }else if(type == 1){ //抽核员
            fcy_name_tv.setText("抽核员："+fcyName);
        }else if( type == 2){ //督导员
            fcy_name_tv.setText("督导员："+fcyName);
        }
    }

    /**
     * A null or empty time leaves the time text untouched. As with setFcyName, only types 0 to 2
     * write a label.
     */
    public void setFcTime(int type,String fcTime){
        if(StringUtil.isNotEmpty(fcTime)){
            // A value of 13 digits is read as a millisecond timestamp and shown as
            // year-month-day. Other strings are shown unchanged.
            if(fcTime.matches("\\d{13}")){  //为时间戳
                fcTime = DateFormatUtil.getFormatYMD(Long.valueOf(fcTime));
            }
            if(type == 0){ //复查员
                fc_time_tv.setText("复查时间："+fcTime);
            }else if(type == 1){  //抽核员
                fc_time_tv.setText("核查时间："+fcTime);
            }else if( type == 2){  //督导员
                fc_time_tv.setText("考评时间："+fcTime);
            }
        }
    }

    public void setTagTv(String tagValue) {
        // Appending "" turns a null tag into the literal text "null" rather than throwing.
        tag_tv.setText(tagValue + "");
    }

    public void setTagTvVisiable(boolean visiable) {
        if (visiable) {
            tag_ll.setVisibility(VISIBLE);
        } else {
            tag_ll.setVisibility(GONE);
        }
    }

    public void setZdyhlx(String zdyhlx) {
        this.zdyhlx = zdyhlx;
    }

    /**
     * Each digit is tested on its own, so "1,3" or "13" appends two labels. append adds to the
     * existing text, so calling this again accumulates labels. A null argument throws
     * NullPointerException at contains.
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
     * Uses the same digit test as setZdyhlxValue, but the digits map to a different label table:
     * here "1" is legality and "5" is geological hazard. Callers must pick the variant that
     * matches the code set of their data.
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

    public String getSfzdaqyhValue() {
        return sfzdaqyh;
    }

    /**
     * "1" shows yes and reveals the hazard-type row, and "0" shows no and hides it. Any other
     * non-null code is stored but leaves the view unchanged. null is ignored entirely.
     */
    public void setJudgeValue(String sfzdaqyh) {
        if (sfzdaqyh != null) {
            this.sfzdaqyh = sfzdaqyh;
            switch (sfzdaqyh) {
                case "1":
                    judge_value_tv.setText("是");
                    zdyhlx_ll.setVisibility(VISIBLE);
                    break;
                case "0":
                    judge_value_tv.setText("否");
                    zdyhlx_ll.setVisibility(GONE);
                    break;
            }
        }
    }

    /**
     * This writes the same judge_value_tv and zdyhlx_ll as setJudgeValue, so whichever setter runs
     * last decides the display. Only code "2" (major hazard) reveals the hazard-type row. It
     * stores into aqyhcp, not sfzdaqyh.
     */
    public void setAqyhcpValue(String aqyhcp) {
        if (aqyhcp != null) {
            this.aqyhcp = aqyhcp;
            switch (aqyhcp) {
                case "0":
                    judge_value_tv.setText("暂无安全隐患");
                    zdyhlx_ll.setVisibility(GONE);
                    break;
                case "1":
                    judge_value_tv.setText("一般安全隐患");
                    zdyhlx_ll.setVisibility(GONE);
                    break;
                case "2":
                    judge_value_tv.setText("重大安全隐患");
                    zdyhlx_ll.setVisibility(VISIBLE);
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
            judge_ll.setVisibility(VISIBLE);
        } else {
            judge_ll.setVisibility(GONE);
        }
    }

    public void setJudgeTitle(String title) {
        judge_title_tv.setText(title);
    }

    /**
     * The int is stored as text, e.g. 7 becomes "7". The first if pair covers 0 and 1, and the
     * second chain covers 4 to 14. No code is in both, so at most one branch writes. Example: 10
     * writes the "return to village (community) for revision" conclusion. Codes 2, 3 and anything
     * above 14 keep the previous text.
     */
    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus + "";
        if (reviewStatus == 0) {
            this.reviewStatus_tv.setText("检核结论：不通过");
        } else if (reviewStatus == 1) {
            this.reviewStatus_tv.setText("检核结论：通过");
        }
        if (reviewStatus == 5) {
            this.reviewStatus_tv.setText("检核结论：通过");
        } else if (reviewStatus == 4) {
            this.reviewStatus_tv.setText("检核结论：不通过");
        } else if (reviewStatus == 6) {
            this.reviewStatus_tv.setText("复核结论：不通过");
        } else if (reviewStatus == 7) {
            this.reviewStatus_tv.setText("复核结论：通过");
        } else if (reviewStatus == 8) {
            this.reviewStatus_tv.setText("检核结论：不通过");
        } else if (reviewStatus == 9) {
            this.reviewStatus_tv.setText("检核结论：不通过");
        } else if (reviewStatus == 10) {
            this.reviewStatus_tv.setText("检核结论：退回村（社区）修改");
        } else if (reviewStatus == 11) {
            this.reviewStatus_tv.setText("检核结论：退回村（社区）修改");
        } else if (reviewStatus == 12) {
            this.reviewStatus_tv.setText("检核结论：通过");
        }else if(reviewStatus == 13){
            this.reviewStatus_tv.setText("检核结论：不通过");
        }else if (reviewStatus == 14){
            this.reviewStatus_tv.setText("检核结论：通过");
        }
    }

    /**
     * 单独判断 隐患初判审核结论
     *
     * @param zyjshjg "0" 不同意，"1" 同意
     */
    public void setZyjsyStatus(String zyjshjg) {
        // This and the other string-status setters below overwrite reviewStatus_tv but never
        // update the reviewStatus field. getReviewStatus therefore still returns the last code
        // given to setReviewStatus.
        if (zyjshjg != null) {
            if (zyjshjg.equals("0")) {
                reviewStatus_tv.setText("隐患初判审核：不同意");
            } else if (zyjshjg.equals("1")) {
                reviewStatus_tv.setText("隐患初判审核：同意");
            }
        }
    }

    public void setZlFcStatus(String reviewStatus) {
        if (reviewStatus != null) {
            if (reviewStatus.equals("0")) {
                reviewStatus_tv.setText("资料复查结论：退回");
            } else if (reviewStatus.equals("1")) {
                reviewStatus_tv.setText("资料复查结论：通过");
            }
        }
    }

    public void setRhfcStatus(String reviewStatus) {
        if (reviewStatus != null) {
            if (reviewStatus.equals("0")) {
                reviewStatus_tv.setText("入户复查结论：退回");
            } else if (reviewStatus.equals("1")) {
                reviewStatus_tv.setText("入户复查结论：通过");
            }
        }
    }

    public void setDckpStatus(String reviewStatus) {
        if (reviewStatus != null) {
            if (reviewStatus.equals("0")) {
                reviewStatus_tv.setText("督查考评结论：退回");
            } else if (reviewStatus.equals("1")) {
                reviewStatus_tv.setText("督查考评结论：通过");
            }
        }
    }

    public void setPcyStatus(String reviewStatus) {
        // There is no null check here, so null throws NullPointerException. Codes other than "0"
        // and "1" leave the text as it was.
        if (reviewStatus.equals("0")) {
            reviewStatus_tv.setText("排查结论：退回村（社区）修改");
        } else if (reviewStatus.equals("1")) {
            reviewStatus_tv.setText("排查结论：通过");
        }
    }

    public void setXzglyStatus(String reviewStatus) {
        if (reviewStatus.equals("0")) {
            reviewStatus_tv.setText("审核结论：不通过");
        } else if (reviewStatus.equals("1")) {
            reviewStatus_tv.setText("审核结论：通过");
        }
    }

    public String getReviewStatus() {
        return reviewStatus;

    }

    public String getReviewOption() {
        return reviewOption;
    }

    public void setReviewOption(String reviewOption) {
        // A null opinion is ignored. Otherwise both the stored option and the displayed line
        // change, with a label prefix.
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

    public void setZyjsryReviewOption(String reviewOption) {
        // There is no null check: null is stored and shown as the text "null" after the label.
        this.reviewOption = reviewOption;
        reviewOption_tv.setText("排查意见：" + reviewOption);
    }

    public void setPcyReviewOption(String reviewOption) {
        this.reviewOption = reviewOption;
        reviewOption_tv.setText("排查意见：" + reviewOption);
    }

    public void setReviewStatusTitle(String title) {
        // Replaces the entire conclusion line, with no label prefix added, overwriting any text a
        // status setter wrote.
        reviewStatus_tv.setText(title);
    }

    public void setReviewStatusVisiable(boolean visiable) {
        if (visiable) {
            reviewStatus_tv.setVisibility(VISIBLE);
        } else {
            reviewStatus_tv.setVisibility(GONE);
        }
    }

    public void setReviewOptionTitle(String title) {
        this.reviewOption = reviewOption;
        // Replaces the whole opinion line with the given text, with no label prefix.
        reviewOption_tv.setText(title);
    }

    public void setReviewOptionVisiable(boolean visiable) {
        if (visiable) {
            reviewOption_tv.setVisibility(VISIBLE);
        } else {
            reviewOption_tv.setVisibility(GONE);
        }
    }

    public void setTitleVisiable(boolean visiable) {
        if (visiable) {
            title_tv.setVisibility(VISIBLE);
        } else {
            title_tv.setVisibility(GONE);
        }
    }
}
