/*
 * A divider carries a name label, an error line and a help icon that opens a HelpInfoPopUp.
 * initView reads the name attributes, inflates the skinned layout, binds the views and wires the
 * help tap. showHelpInfo toggles the icon and prepares the popup with its message, and
 * setErrorText shows or hides the error line according to whether the message is empty.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGDivider;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

/**
 * 带帮助信息的Divider
 */
public class TipDivider extends AGDivider {

    /**
     * Created on the first help tap with the bottom-sheet flag true, or replaced on each
     * showHelpInfo call.
     */
    private HelpInfoPopUp helpInfoPopUp;
    /**
     * Kept so the help click listener can build a popup after initialisation.
     */
    private Context mContext;

    protected TextView tv_error;
    protected RelativeLayout rl_help;
    protected View view_paddingLeft;

    public TipDivider(Context context) {
        this(context, null);
    }

    /**
     * The name is applied after the two-argument constructor has finished building the views.
     */
    public TipDivider(Context context, String textViewName, boolean showName) {
        this(context, null);
        this.showName(textViewName, showName);
    }

    public TipDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        mContext = context;
        // When attrs are given, the name and showName come from the AGDivider styleable; without
        // attrs the inherited values stay.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AGDivider);
            mName = a.getString(R.styleable.AGDivider_dividerName);
            showName = a.getBoolean(R.styleable.AGDivider_showName, false);
            a.recycle();
        }
        View divider = SkinManager.getInstance().inflate(context, defStyleAttr, this);
        tv_name = (TextView) divider.findViewById(R.id.tv_name);
        view_divider = divider.findViewById(R.id.view_divider);
        tv_error = (TextView) divider.findViewById(R.id.tv_error);
        rl_help = (RelativeLayout) divider.findViewById(R.id.rl_help);
        view_paddingLeft = divider.findViewById(R.id.view_paddingLeft);
        rl_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If showHelpInfo was never called, the popup is built here as a bottom sheet and
                // no message is set on it.
                if (helpInfoPopUp == null) {
                    helpInfoPopUp = new HelpInfoPopUp(mContext, true);
                }
                helpInfoPopUp.show(v);
            }
        });
        // Runs after tv_name is bound so the name can be shown.
        showName(mName, showName);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.view_tip_divider;
    }

    @Override
    public void showErrorText(boolean show) {
    }

    @Override
    public void setErrorText(String message) {
        super.setErrorText(message);
        // An empty message hides the error line and any other message shows it; for example
        // "Required" shows it, while "" hides it and clears the text.
        if (StringUtil.isNotEmpty(message)) {
            tv_error.setVisibility(VISIBLE);
        } else {
            tv_error.setVisibility(GONE);
        }
        tv_error.setText(message);
    }

    public void showHelpInfo(boolean show, String message, boolean isBottomSheet) {
        rl_help.setVisibility(show ? View.VISIBLE : View.GONE);
        // The left padding view is shown only while the help icon is hidden, so exactly one of the
        // two is visible.
        view_paddingLeft.setVisibility(show ? View.GONE : View.VISIBLE);
        // Each call builds a new popup, so the message and bottom-sheet setting of the latest call
        // win over earlier ones.
        helpInfoPopUp = new HelpInfoPopUp(mContext, isBottomSheet);
        helpInfoPopUp.setHelpInfoMessage(message);
    }
}
