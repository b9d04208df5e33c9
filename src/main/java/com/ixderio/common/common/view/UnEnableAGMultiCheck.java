/*
 * Extends AGMultiCheck with a tag text view and suppresses the hint and arrow. Its initView
 * inflates one of three layouts chosen by mode, binds the tag view, then lets the base initView
 * finish. setTvTag and setTvTagColor drive the tag, and getPopuWindow exposes the base popup.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.combineview.AGCheckPopup;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

/**
 * 不可以被编辑的checkBox
 */
public class UnEnableAGMultiCheck extends AGMultiCheck {

    protected TextView tvTagText;

    public UnEnableAGMultiCheck(Context context) {
        super(context);
    }

    public UnEnableAGMultiCheck(Context context, boolean isFilterMode) {
        super(context, isFilterMode);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int layout) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AGMultiCheck);
            mName = typedArray.getString(R.styleable.AGMultiCheck_checkboxTextViewName);
            typedArray.recycle();
        }
        // Filter mode takes precedence: filter mode gives the filter layout whatever mIsSingleLine
        // holds; otherwise single-line gives the line layout, and the default is the standard
        // layout.
        final int content = mIsFilterMode ? R.layout.view_multicheckbox_filter : mIsSingleLine ? R.layout.view_multicheckbox_line : R.layout.view_multicheckbox;
        View rootView = SkinManager.getInstance().inflate(context, content, this);
        tvTagText = rootView.findViewById(R.id.tv_tip_tag);
        // The tag view is bound before the base setup runs, and the base receives the original
        // layout argument, which this override does not use.
        super.initView(context, attrs, defStyleAttr, defStyleRes, layout);
    }

    /**
     * 设置tag标识
     */
    public void setTvTag(String tipContent, final boolean isShowTagText) {
        // Visibility and text are set separately, so a hidden tag still receives the text.
        tvTagText.setVisibility(isShowTagText ? VISIBLE : GONE);
        tvTagText.setText(tipContent);
    }

    public void setTvTagColor(int color){
        tvTagText.setTextColor(color);
    }

    @Override
    public void setEnable(boolean isEnable) {
        super.setEnable(isEnable);
    }

    public AGCheckPopup getPopuWindow(){
        return this.mPopup;
    }

    @Override
    public void showHint(boolean isShowHint) {
        // When the arrow exists, the hint is cleared and the arrow hidden whatever isShowHint is;
        // without an arrow nothing changes.
        if(iv_arrow != null) {
            setHint("");
            iv_arrow.setVisibility(GONE);
        }
    }

}
