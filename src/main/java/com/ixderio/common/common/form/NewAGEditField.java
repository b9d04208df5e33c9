/*
 * Extends the base edit field with a help icon that opens a popup, a required marker read from
 * XML, a character counter and a fixed title size. The constructor wires the icon and the marker,
 * showHelpInfo prepares the popup the icon shows, and setMaxLimit installs a length filter and
 * registers the field itself as the text watcher whose onTextChanged refreshes the counter.
 */
package com.ixderio.common.common.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixderio.agmobile.common.view.combineview.AGEditField;
import com.ixderio.common.R;
import com.ixderio.common.common.view.HelpInfoPopUp;

public class NewAGEditField extends AGEditField {

    private HelpInfoPopUp helpInfoPopUp;
    private Context mContext;
    private View helpInfoImageView;

    public NewAGEditField(Context context) {
        this(context,null);
    }

    public NewAGEditField(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The icon must exist in the layout the superclass constructor inflates; if findViewById
        // returns null, the next line throws.
        helpInfoImageView = findViewById(R.id.ll_helpInfo);
        helpInfoImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built here only if showHelpInfo has not built one first; a later showHelpInfo
                // call replaces it.
                if (helpInfoPopUp == null)
                    helpInfoPopUp = new HelpInfoPopUp(context, false);
                helpInfoPopUp.show(v);
            }
        });
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewAGEditField);
        // Defaults to false, which also covers the one-argument constructor that passes null
        // attributes.
        boolean isRequire = typedArray.getBoolean(R.styleable.NewAGEditField_isRequire, false);
        typedArray.recycle();
        showRequireTag(isRequire);
    }

    /**
     * 设置最大值
     *
     * @param maxChars
     */
    @Override
    public void setMaxLimit(int maxChars) {
        this.maxLimit = maxChars;
        if (maxLimit > 0) {
            tv_size.setVisibility(View.VISIBLE);
        }
        tv_size.setText("0" + "/" + maxChars);
        // For setMaxLimit(50) the counter shows 0/50 and input stops at 50 characters; zero or
        // less clears every filter and leaves the counter's visibility as it was.
        et_right.setFilters(maxChars > 0 ? new InputFilter[]{new InputFilter.LengthFilter(maxChars)} : new InputFilter[0]);
        //就一个input监听
        et_right.removeTextChangedListener(this);
        et_right.addTextChangedListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            String txt = s.toString();
            if (TextUtils.isEmpty(txt)) {
                tv_size.setText("0/" + maxLimit);
            } else {
                // With maxLimit 50 and 12 characters typed this shows 12/50.
                tv_size.setText(s.length() + "/" + maxLimit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示帮助信息提示
     *
     * @param helpInfo
     */
    public void showHelpInfo(boolean visiable, String helpInfo,boolean isHalp) {
        if (visiable) {
            helpInfoImageView.setVisibility(VISIBLE);
        }else {
            helpInfoImageView.setVisibility(GONE);
        }
        helpInfoPopUp = new HelpInfoPopUp(mContext, isHalp);
        helpInfoPopUp.setHelpInfoMessage(helpInfo);
    }

    /**
     * 设置标题大小，固定为16
     */
    @Override
    public void setTitleTextSize(int textSize) {
        // The argument is ignored, so every caller gets size 16.
        super.setTitleTextSize(16);

    }
    /**
     * 当前组件是否是必填
     */
    public boolean isRequired() {
        // A tag that is GONE or INVISIBLE counts as not required.
        if (tv_requiredTag != null && tv_requiredTag.getVisibility() == View.VISIBLE) {
        //必填;
            return true;
        }
        return false;
    }

}
