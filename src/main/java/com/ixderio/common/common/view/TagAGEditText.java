/*
 * Extends AGEditText with its own skinned layout that adds a second action button, a left tip tag,
 * a right tag and a help icon with a popup. initView binds the inherited fields and the new views,
 * applies the name, hint, max length and required mark from the AGEditText attributes, and calls
 * mIHelpValidate.validate after every text change. The two action buttons follow the same rule: an
 * icon id of 0 or empty text hides the button. Focus listeners are routed to the inner EditText,
 * and the "textPassword" input type adds an asterisk mask.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.combineview.AGEditText;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;
import com.ixderio.common.common.util.AsteriskPasswordTransformationMethod;

public class TagAGEditText extends AGEditText {
    /**
     * The second action button and its icon and label, mirroring the inherited btn_more, iv_more
     * and tv_more.
     */
    protected View btn_more1;
    protected ImageView iv_more1;
    protected TextView tv_more1;
    private TextView tvTagText;
    /**
     * Created on the first help click, or replaced on every showHelpInfo call.
     */
    private HelpInfoPopUp helpInfoPopUp;
    private View helpInfoImageView;
    /**
     * Assigned only after super returns; the help click handler reads it later, at click time.
     */
    private Context mContext;
    private TextView tvRightTag; // 右边的标签

    public TagAGEditText(Context context) {
        super(context);
        this.mContext = context;
    }

    public TagAGEditText(Context context, boolean hasValidate) {
        super(context, hasValidate);
        this.mContext = context;
        // Runs validation once at construction, but only if a validator is already set at this
        // point.
        if (mIHelpValidate != null) {
            mIHelpValidate.validate();
        }
    }

    public TagAGEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The layout is attached to this view, so the ids below are found among this view's
        // children.
        View containerView = SkinManager.getInstance().inflate(context, R.layout.view_edit_text, this);

        ll_bg = (LinearLayout) containerView.findViewById(R.id.ll_bg);
        tv_left = (TextView) containerView.findViewById(R.id.tv_name);
        tv_requiredTag = containerView.findViewById(R.id.tv_requiredTag);
        et_right = (EditText) containerView.findViewById(R.id.et_content);
        tv_error = (TextView) containerView.findViewById(R.id.tv_error);
        btn_more = containerView.findViewById(R.id.btn_more);
        iv_more = (ImageView) containerView.findViewById(R.id.iv_more);
        tv_more = (TextView) containerView.findViewById(R.id.tv_more);
        btn_more1 = containerView.findViewById(R.id.btn_more1);
        iv_more1 = (ImageView) containerView.findViewById(R.id.iv_more1);
        tv_more1 = (TextView) containerView.findViewById(R.id.tv_more1);
        helpInfoImageView = findViewById(R.id.ll_helpInfo);
        helpInfoImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a prior showHelpInfo call, the popup is created with the focus flag
                // false and no message set.
                if (helpInfoPopUp == null) {
                    helpInfoPopUp = new HelpInfoPopUp(mContext,false);
                }
                helpInfoPopUp.show(v);
            }
        });

        setListener();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AGEditText);
        String editTextName = a.getString(R.styleable.AGEditText_textViewName);
        String editTextHint = a.getString(R.styleable.AGEditText_editTextHint);
        // Defaults to 50 characters when the attribute is absent; -1 means no limit is applied.
        int editTextMaxNum = a.getInt(R.styleable.AGEditText_editTextMaxLength, 50);
        boolean isRequire = a.getBoolean(R.styleable.AGEditText_isRequire, false);
        showRequireTag(isRequire);
        tv_left.setText(editTextName);
        et_right.setHint(editTextHint);
        if (editTextMaxNum!=-1){
            setMaxLimit(editTextMaxNum);
        }
        tvTagText = (TextView)containerView.findViewById(R.id.tv_tip_tag);
        // setTvTag, getTvTag, setTvTagColor and setRightTag depend on these two views, which are
        // bound here.
        tvRightTag = (TextView)containerView.findViewById(R.id.tv_right_tag);
        a.recycle();

        /**
         * 根据输入框内容判断是否符合要求
         */
        et_right.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Revalidates after every edit, so any error display follows the text as the user
                // types.
                if (mIHelpValidate != null) {
                    mIHelpValidate.validate();
                }
            }
        });
    }

    /**
     * 设置Tag标签
     * @param isVisiable
     */
    public void setTvTag(String tvTag,boolean isVisiable){
        // Visibility and text are set separately, so a hidden tag still keeps its text.
        tvTagText.setVisibility(isVisiable?View.VISIBLE:View.GONE);
        tvTagText.setText(tvTag);
    }

    /**
     * 获取Tag标签
     * @return
     */
    public String getTvTag(){
        // Returns the stored text even while the tag is hidden.
        return tvTagText.getText().toString();
    }

    /**
     * 设置右边Tag标签
     * @param isVisiable
     */
    public void setRightTag(String tag, boolean isVisiable){
        tvRightTag.setVisibility(isVisiable?View.VISIBLE:View.GONE);
        tvRightTag.setText(tag);
    }


    public void setTvTagColor(int Color){
        // Expects a color int value, not a color resource id.
        tvTagText.setTextColor(Color);
    }

    /**
     * 展示帮助内容框
     * @param isSupport 是否支持展示帮助框
     * @param info 帮助内容
     * @param isLightForWindow 弹出框是否获得焦点
     */
    public void showHelpInfo(boolean isSupport,String info, boolean isLightForWindow){
        // Always builds a new popup with the given focus flag and message, replacing any earlier
        // one, even when isSupport is false and the icon is hidden.
        helpInfoImageView.setVisibility(isSupport?View.VISIBLE:View.GONE);
        helpInfoPopUp = new HelpInfoPopUp(mContext,isLightForWindow);
        helpInfoPopUp.setHelpInfoMessage(info);
    }

    @Override
    public void showRequireTag(boolean show) {
        super.showRequireTag(show);
    }

    public String getTitleName() {
        return tv_left.getText().toString();
    }

    /**
     * 设置右边按钮1图标
     *
     * @param iconResId 设置按钮图标，0表示不显示该按钮
     */
    @Override
    public void setMoreButtonIcon(@DrawableRes int iconResId) {
        // The icon and the text share btn_more's visibility, so the last call wins. Example: after
        // setMoreButtonText("OK"), a call to setMoreButtonIcon(0) hides the whole button, label
        // included.
        if (iconResId == 0) {
            btn_more.setVisibility(View.GONE);
            iv_more.setVisibility(View.GONE);
        } else {
            btn_more.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.VISIBLE);
            iv_more.setImageResource(iconResId);
        }
    }

    /**
     * 设置右边按钮1背景
     *
     * @param backgroundId 设置按钮背景，0表示去除背景
     */
    public void setMoreButtonBackground(@DrawableRes int backgroundId) {
        if (backgroundId == 0) {
            btn_more.setBackground(null);
        } else {
            btn_more.setBackgroundResource(backgroundId);
        }
    }

    @Override
    public void setMoreButtonText(@Nullable CharSequence text) {
        // Null or empty text hides both the button and its label.
        if(text == null || text.length() == 0) {
            btn_more.setVisibility(View.GONE);
            tv_more.setVisibility(View.GONE);
        } else {
            btn_more.setVisibility(View.VISIBLE);
            tv_more.setVisibility(View.VISIBLE);
            tv_more.setText(text);
        }
    }

    /**
     * 设置右边按钮2图标
     *
     * @param iconResId 设置按钮图标，0表示不显示该按钮
     */
    public void setMoreButton1Icon(@DrawableRes int iconResId) {
        // Same rules as setMoreButtonIcon, applied to the second button, which likewise shares its
        // visibility with setMoreButton1Text.
        if (iconResId == 0) {
            btn_more1.setVisibility(View.GONE);
            iv_more1.setVisibility(View.GONE);
        } else {
            btn_more1.setVisibility(View.VISIBLE);
            iv_more1.setVisibility(View.VISIBLE);
            iv_more1.setImageResource(iconResId);
        }
    }

    /**
     * 设置右边按钮2背景
     *
     * @param backgroundId 设置按钮背景，0表示去除背景
     */
    public void setMoreButton1Background(@DrawableRes int backgroundId) {
        if (backgroundId == 0) {
            btn_more1.setBackground(null);
        } else {
            btn_more1.setBackgroundResource(backgroundId);
        }
    }

    public void setMoreButton1Text(@Nullable CharSequence text) {
        if(text == null || text.length() == 0) {
            btn_more1.setVisibility(View.GONE);
            tv_more1.setVisibility(View.GONE);
        } else {
            btn_more1.setVisibility(View.VISIBLE);
            tv_more1.setVisibility(View.VISIBLE);
            tv_more1.setText(text);
        }
    }

    public View getMoreButton1() {
        return btn_more1;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // The listener goes to the inner EditText, not to this compound view, so it sees the real
        // input focus.
        et_right.setOnFocusChangeListener(listener);
    }

    public boolean isRequired() {
        // Whether a field is required is read back from the visibility of the required mark, which
        // showRequireTag sets.
        return tv_requiredTag != null && tv_requiredTag.getVisibility() == VISIBLE;
    }

    @Override
    public void setInputType(String myInputType) {
        super.setInputType(myInputType);
        // The argument must not be null. The mask is set after super's handling, so it replaces
        // whatever transformation that handling left on the EditText.
        if (myInputType.equals("textPassword")) {
            et_right.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        }
    }
}
