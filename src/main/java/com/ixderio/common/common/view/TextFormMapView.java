/*
 * A form field pairs a text input with map selection: the edit text holds the value, and its more
 * button, plus a separate select button that starts hidden, calls jumpToMap. jumpToMap passes the
 * stored action string to an IFormMapClick set from outside, so taps do nothing until
 * setFormMapClick is called. Most ICombineView calls go to the edit text, while title, required
 * tag and error text also update this view's own TextViews.
 */
package com.ixderio.common.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.location.IRequestAddress;
import com.ixderio.agmobile.common.lib.ui.ClickUtil;
import com.ixderio.agmobile.common.view.combineview.AGEditText;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.common.R;

/**
 * 文本输入框+地图定位按钮
 */
public class TextFormMapView extends LinearLayout implements ICombineView<String> {
    protected String mTitle, mHint;
    protected ICombineView.IHelpValidate mIHelpValidate;
    /**
     * tv_cover_hint and view_cover_hint are not assigned by this class; setHint and showHint check
     * them for null and skip them while unset.
     */
    protected TextView tv_title, tv_require_tag, tv_error, tv_select_location, tv_cover_hint;
    protected View view_cover_hint, btn_select_location;
    protected AGEditText et_location;
    /**
     * Handed to the click handler on every map jump until setJumpMapAction replaces it.
     */
    protected String action = "com.ixderio.agmobile.busi.bpm.widget.view.map.arcgis.FacilitySelectWidgetActivity";
    private IFormMapClick mMapClick;
    /**
     * Makes showHint forward to the edit text only on its first call.
     */
    protected boolean showedHint;
    protected boolean isShow = false;

    public void setFormMapClick(IFormMapClick click) {
        mMapClick = click;
    }

    public TextFormMapView(Context context) {
        this(context, null);
    }

    /**
     * initView must run before initManager, because initManager attaches a listener to
     * btn_select_location, which initView looks up.
     */
    public TextFormMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initManager();
    }


    private void initView() {
        // With this view as root, the layout's children are attached to this LinearLayout and the
        // returned rootView is this view itself.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_widget_map_form, this);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_require_tag = (TextView) rootView.findViewById(R.id.tv_required_tag);
        tv_error = (TextView) rootView.findViewById(R.id.tv_error);
        tv_select_location = (TextView) rootView.findViewById(R.id.tv_select_location);
        btn_select_location = rootView.findViewById(R.id.btn_select_location);
        et_location = (AGEditText) rootView.findViewById(R.id.et_location);
        et_location.setMoreButtonIcon(R.drawable.widget_map_ic_select_location);
        et_location.getMoreButton().setVisibility(View.VISIBLE);
        // Caps the edit text through its own setMaxLimit; this view's setMaxLimit override is
        // empty, so the cap stays at 200 through this class.
        et_location.setMaxLimit(200);
        //设置进入地图
        ClickUtil.bind(et_location.getMoreButton(), v -> {
            jumpToMap();
        });
        // The standalone button and the title start hidden, so by default only the edit text's
        // more button opens the map, and setTextViewName changes the title text without showing
        // it.
        btn_select_location.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);
        et_location.setVisibility(View.VISIBLE);
        et_location.getMoreButton().setVisibility(View.VISIBLE);
    }

    protected void initManager() {
        //设置进入地图
         btn_select_location.setOnClickListener(v -> {
            jumpToMap();
        });

    }

    @Override
    public void setErrorText(String message) {
        tv_error.setText(message);
    }

    @Override
    public void setMaxLimit(int max) {
    }

    @Override
    public void setJumpMapAction(String action) {
        this.action = action;
    }

    /**
     * With no click handler set, the tap is ignored; otherwise the handler gets the current
     * action.
     */
    public void jumpToMap() {
        if (mMapClick != null) {
            mMapClick.click(action);
        }
    }

    @Override
    public void setTextViewName(String textViewName) {
        // The title is kept in mTitle and also passed to the edit text.
        tv_title.setText(mTitle = textViewName);
        et_location.setTextViewName(mTitle);
    }

    @Override
    public void setTitleTextColor(int color) {
        // The argument is a color resource id, resolved here with no theme.
        tv_title.setTextColor(ResourcesCompat.getColor(getResources(), color, null));
    }

    @Override
    public void setTitleTextSize(int size) {
        // The size is taken as scaled pixels (sp).
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setHint(String hint) {
        // The hint is copied to the edit text, the cover hint when present, and the
        // select-location label.
        et_location.setHint(mHint = hint);
        if (tv_cover_hint != null)
            tv_cover_hint.setText(hint);
        tv_select_location.setText(mHint);
    }

    @Override
    public void setHintTextColor(int color) {
        et_location.setHintTextColor(color);
    }

    @Override
    public void setHintTextSize(int size) {
        et_location.setHintTextSize(size);
    }

    @Override
    public void showHint(boolean show) {
        // Only the first request reaches the edit text: showHint(true) followed by showHint(false)
        // leaves the edit text with the first setting, while the cover view, when set, follows
        // every call.
        if (!showedHint) {
            et_location.showHint(show);
            showedHint = true;
        }
        if (view_cover_hint == null)
            return;
        if (show)
            view_cover_hint.setVisibility(View.VISIBLE);
        else
            view_cover_hint.setVisibility(View.GONE);
    }

    @Override
    public void showRequireTag(boolean show) {
        // The required tag is toggled both on this view and inside the edit text.
        tv_require_tag.setVisibility(show ? View.VISIBLE : View.GONE);
        et_location.showRequireTag(show);
    }

    @Override
    public void showErrorText(boolean show) {
        if (show)
            tv_error.setVisibility(View.VISIBLE);
        else
            tv_error.setVisibility(View.GONE);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setEnable(boolean enable) {
        et_location.setEnable(enable);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // Read-only is expressed as disabled, so setReadOnly(true) equals setEnable(false).
        setEnable(!readOnly);
    }

    @Override
    public String getValue() {
        // The value lives entirely in the edit text; this view keeps no copy.
        return et_location.getValue();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setValue(String s) {
        et_location.setValue(s);
    }

    @Override
    public void helpValidate(IHelpValidate iHelpValidate) {
        this. mIHelpValidate = iHelpValidate;
    }

    @Override
    public String getValidateName() {
        // No validation name or unit is supplied; both getters return null.
        return null;
    }

    @Override
    public String getValidateUnit() {
        return null;
    }

    @Override
    public View getView() {
        return this;
    }

    public void setRequestAddress(IRequestAddress requestAddress) {
    }

    /**
     * The callback gets the action string, and its implementer decides how the map screen is
     * opened.
     */
    public interface IFormMapClick {
        void click(String action);
    }
}
