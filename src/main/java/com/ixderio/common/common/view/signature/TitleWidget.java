/*
 * Displays a single title line within the same combined-view framework as the signature widget. It
 * carries no value: getValue returns null, setValue ignores its input, and the validation and
 * styling hooks do nothing. The constructor chain runs initDefaultValue, then initView with the
 * layout from getViewLayout, then initCustomValue, and initView binds the one TextView that all
 * the text setters write to.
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

public class TitleWidget extends LinearLayout implements ICombineView<String> {
    private TextView title_tv;
    private Context mContext;


    public TitleWidget(Context context) {
        this(context, null);
    }

    public TitleWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultValue(context);
        initView(context, getViewLayout());
        initCustomValue(context, attrs);
    }

    protected void initDefaultValue(Context context) {
        this.mContext = context;
    }

    protected int getViewLayout() {
        return  R.layout.view_title_widget;
    }
    protected void initView(Context context, int viewLayout) {
        View view =  SkinManager.getInstance().inflate(context, viewLayout,this);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
    }
    protected void initCustomValue(Context context, @Nullable AttributeSet attrs) {

    }

    @Override
    public void setErrorText(String errorText) {
        //没有错误文本
    }

    @Override
    public void showErrorText(boolean isShow) {
        //没有错误文本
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
    public void setEnable(boolean isEnable) {

    }


    @Override
    public void showRequireTag(boolean isShow) {

    }

    public void setTitle(String str){
        // Concatenating with "" turns a null argument into the text "null", whereas
        // setTextViewName passes null straight to setText.
        title_tv.setText(""+str);
    }

    @Override
    public void setTagField(String tag) {

    }




    @Override
    public void helpValidate(ICombineView.IHelpValidate listener) {

    }


    @Override
    public void setTextViewName(String name) {
        title_tv.setText(name);

    }

    @Override
    public void setTitleTextSize(int size) {

    }

    @Override
    public void setTitleTextColor(int color) {

    }

    @Override
    public void setHint(String hint) {
        // Only checks the hint for null; no hint text is shown either way.
        if (StringUtil.isNull(hint)){
            return;
        }
    }

    @Override
    public void setHintTextSize(int sp) {

    }

    @Override
    public void setHintTextColor(int color) {

    }

    public void setTagTv(String str) {
        title_tv.setText(""+str);
    }

    public void setTitle_tv(TextView title_tv) {
        // Replaces only the field, so later setTitle, setTagTv and setTextViewName calls write to
        // the given TextView, while the inflated one stays in the layout unchanged.
        this.title_tv = title_tv;
    }

    @Override
    public String getValue() {
        return null;
    }

    @Override
    public void setValue(String value) {

    }

    @Override
    public View getView() {
        return this;
    }


}
