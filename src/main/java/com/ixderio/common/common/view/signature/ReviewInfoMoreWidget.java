/*
 * A LinearLayout that inflates a fixed layout into itself and fills label and value rows, meeting
 * ICombineView mostly through no-op or null-returning methods. Constructors run getViewLayout,
 * initView and initCustomValue in that order, and setMessage looks up numbered rows by resource
 * name at run time.
 */
package com.ixderio.common.common.view.signature;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

public class ReviewInfoMoreWidget extends LinearLayout implements ICombineView<String> {

    private TextView title_tv;

    public ReviewInfoMoreWidget(Context context) {
        this(context, null);
    }

    public ReviewInfoMoreWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The hooks called here may be overridden, but they run during this constructor, before a
     * subclass's own field initializers.
     */
    public ReviewInfoMoreWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layoutId = this.getViewLayout();
        this.initView(context, layoutId);
        this.initCustomValue(context, attrs);
    }

    protected int getViewLayout() {
        return R.layout.view_checkinfo_widget_more;
    }

    protected void initView(Context context, int layoutId) {
        View view = SkinManager.getInstance().inflate(context, layoutId, this);
        this.title_tv = ((TextView) view.findViewById(R.id.title_tv));
    }

    protected void initCustomValue(Context context, AttributeSet attributeSet) {
    }


    /**
     * Null leaves the current title unchanged, while an empty string clears it. setTextViewName
     * behaves the same way.
     */
    public void setTitle(String text) {
        if (text != null) {
            this.title_tv.setText(text);
        }
    }

    public void showRequireTag(boolean isShow) {
    }

    public void setEnable(boolean isEnable) {
    }

    public void setTitleTextColor(int color) {
    }

    public void setHintTextColor(int color) {
    }

    public void setTitleTextSize(int size) {
    }

    public void setHintTextSize(int size) {
    }

    public void setTextViewName(String text) {
        if (text != null) {
            this.title_tv.setText(text);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden title frees its space in the layout.
     */
    public void setTitleVisiable(boolean isShow) {
        if (isShow) {
            title_tv.setVisibility(VISIBLE);
        } else {
            title_tv.setVisibility(GONE);
        }
    }

    public void setHint(String text) {
        if (StringUtil.isNull(text)) {

        }

    }

    /**
     * The widget serves as its own view.
     */
    public View getView() {
        return this;
    }

    public void setValue(String value) {

    }

    /**
     * Always null, and setValue stores nothing, so this widget carries no form value.
     */
    public String getValue() {
        return null;
    }

    public void setErrorText(String errorText) {

    }

    public void showErrorText(boolean isShow) {

    }

    /**
     * Position 0 and an empty title or value are ignored. Otherwise ids are built by name, e.g.
     * position 3 looks for value_ll3, title_tv3 and value_tv3. getIdentifier returns 0 for a
     * missing name, so a row is filled and shown only when all three exist. Rows are never hidden
     * here, so a shown row stays visible.
     */
    public void setMessage(String title, String value, int position) {
        if (position == 0 || TextUtils.isEmpty(title) || TextUtils.isEmpty(value)) {
            return;
        }
        String value_ll = "value_ll" + position;
        // This local string shadows the title_tv field within the method.
        String title_tv = "title_tv" + position;
        String value_tv = "value_tv" + position;
        int value_llId = getContext().getResources().getIdentifier(value_ll, "id", getContext().getPackageName());
        int title_tvId = getContext().getResources().getIdentifier(title_tv, "id", getContext().getPackageName());
        int value_tvId = getContext().getResources().getIdentifier(value_tv, "id", getContext().getPackageName());
        if (value_llId != 0 && title_tvId != 0 && value_tvId != 0) {
            findViewById(value_llId).setVisibility(VISIBLE);
            TextView titleTv = ((TextView) findViewById(title_tvId));
            TextView valueTv = ((TextView) findViewById(value_tvId));
            titleTv.setText(title);
            valueTv.setText(value);
        }
    }

    @Override
    public void setTagField(String tagField) {

    }

    public void helpValidate(ICombineView.IHelpValidate helpValidate) {
    }

    public String getValidateName() {
        return null;
    }


    public String getValidateUnit() {
        return null;
    }
}
