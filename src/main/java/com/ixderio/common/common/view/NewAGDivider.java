/*
 * A section divider for forms, shown either as a plain line or as a title text, with an optional
 * delete icon that reports the divider's elementCode to a listener. Setup runs through initView
 * from the main constructor: XML attributes are read first, then the skinned layout is inflated
 * and the name or line is shown. The name-taking constructors apply their arguments afterwards. A
 * non-default errorColor hides the delete icon and overrides the title color. Most ICombineView
 * value and validation methods do nothing.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

public class NewAGDivider extends LinearLayout implements ICombineView<String> {
    protected TextView tv_name;
    protected View view_divider;
    protected View view_delete;
    protected boolean showName;
    protected String mName;
    /**
     * -1 means no error color was given; as an int, -1 is also opaque white, so that color cannot
     * be used as errorColor.
     */
    protected int errorColor = -1;

    protected String elementCode;

    private NewAGDividerDeleteLisener mDeleteListener;

    /**
     * Every constructor funnels here; getViewLayout is called before subclass fields are
     * initialised, so an override must not rely on them.
     */
    public NewAGDivider(Context context, AttributeSet attrs, int errorColor) {
        super(context, attrs);
        initView(context, attrs, getViewLayout(), errorColor);
    }


    public NewAGDivider(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewAGDivider(Context context) {
        this(context, null, -1);
    }

    /**
     * showName runs after initView and so overrides whatever XML attributes set; elementCode is
     * assigned last, which still works because the delete listener reads it only when clicked.
     */
    public NewAGDivider(Context context, String elementCode, String name, boolean showName) {
        this(context, null, -1);
        showName(name, showName);
        this.elementCode = elementCode;
    }

    public NewAGDivider(Context context, String elementCode, String name, boolean showName, int errorColor) {
        this(context, null, errorColor);
        showName(name, showName);
        this.elementCode = elementCode;
    }

    protected void initView(Context context, AttributeSet attrs, int viewLayout, int errorColor) {
        // Without attrs, mName stays null and showName stays false, so the plain divider line is
        // shown.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AGDivider);
            mName = typedArray.getString(R.styleable.AGDivider_dividerName);
            showName = typedArray.getBoolean(R.styleable.AGDivider_showName, false);
            typedArray.recycle();
        }
        // The layout is inflated through SkinManager into this view, so the finds below search
        // this view's children.
        View view = SkinManager.getInstance().inflate(context, viewLayout, this);
        tv_name = view.findViewById(R.id.tv_name);
        view_divider = view.findViewById(R.id.view_divider);
        showName(mName, showName);
        // The layout must contain im_delete; the click handler reads mDeleteListener and
        // elementCode at click time, so both may be set later.
        view_delete = findViewById(R.id.im_delete);
        view_delete.setOnClickListener(v -> {
            if (mDeleteListener != null) {
                mDeleteListener.delete(elementCode);
            }
        });
        // An error-colored divider never shows the delete icon by default, though showDelete can
        // bring it back.
        if (errorColor != -1) {
            view_delete.setVisibility(GONE);
            this.errorColor = errorColor;
        }
    }

    protected int getViewLayout() {
        return R.layout.common_view_new_divider;
    }

    /**
     * Shows exactly one of the two views: the title when showName is true (even with a null name),
     * otherwise the line.
     */
    protected void showName(String name, boolean showName) {
        if (showName) {
            tv_name.setVisibility(VISIBLE);
            view_divider.setVisibility(GONE);
            tv_name.setText(name);
        } else {
            tv_name.setVisibility(GONE);
            view_divider.setVisibility(VISIBLE);
        }
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setMaxLimit(int maxLimit) {

    }

    @Override
    public void setTextViewName(String name) {
        tv_name.setText(name);
        if (name == null) {
            tv_name.setVisibility(GONE);
            view_divider.setVisibility(VISIBLE);
        } else {
            tv_name.setVisibility(VISIBLE);
            view_divider.setVisibility(GONE);
        }
    }

    @Override
    public void setTitleTextColor(int resColor) {
        // resColor is a color resource id, not a color value; it is ignored whenever an errorColor
        // was given.
        if (errorColor != -1) {
            tv_name.setTextColor(errorColor);
        } else {
            tv_name.setTextColor(ResourcesCompat.getColor(getResources(), resColor, null));
        }

    }

    @Override
    public void setTitleTextSize(int size) {
        // The size is taken as scaled pixels, so it follows the user's font-size setting.
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setHint(String hint) {

    }

    @Override
    public void showHint(boolean show) {

    }

    @Override
    public void setReadOnly(boolean readonly) {

    }

    @Override
    public void setEnable(boolean enable) {
    }

    @Override
    public void setValue(String value) {

    }

    @Override
    public String getValue() {
        return null;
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
    public void showRequireTag(boolean required) {

    }

    @Override
    public void setErrorText(final String errorText) {

    }

    @Override
    public void showErrorText(boolean show) {

    }

    @Override
    public void helpValidate(final IHelpValidate validate) {
    }

    public void setDeleteListener(NewAGDividerDeleteLisener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

    public void setElementCode(String elementCode) {
        this.elementCode = elementCode;
    }

    /**
     * These only toggle visibility; the listener set by setDeleteListener stays in place either
     * way.
     */
    public void hideDelete() {
        view_delete.setVisibility(GONE);
    }

    public void showDelete() {
        view_delete.setVisibility(VISIBLE);
    }

    public interface NewAGDividerDeleteLisener {
        void delete(String elementCode);
    }
}
