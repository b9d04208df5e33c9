/*
 * A multi or single choice form field that adds a help icon which opens a HelpInfoPopUp. Only the
 * singleLine constructor finds the icon and attaches its click handler; showHelpInfo then sets the
 * icon's visibility and replaces the popup with one carrying the message. The onClick override
 * keeps read-only fields closed, and otherwise opens the parent's option popup and hides the soft
 * keyboard.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.common.R;

/**
 * 带提示的单选多选界面
 */
public class NewAGHelpInfoCheck extends AGMultiCheck {
    private Context mContext;
    private HelpInfoPopUp helpInfoPopUp;
    private View helpInfoImageView;


    /**
     * This constructor does not set helpInfoImageView, so showHelpInfo needs the singleLine
     * constructor.
     */
    public NewAGHelpInfoCheck(Context context) {
        super(context);
        this.mContext = context;
    }

    public NewAGHelpInfoCheck(Context context, boolean singleLine) {
        super(context, singleLine);
        this.mContext = context;
        helpInfoImageView = findViewById(R.id.ll_helpInfo);
        helpInfoImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created lazily with isAlwaysShow false and no message when the icon is tapped
                // before showHelpInfo was called.
                if (helpInfoPopUp == null) {
                    helpInfoPopUp = new HelpInfoPopUp(mContext, false);
                }
                helpInfoPopUp.show(v);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Clicks are handled only in single-line mode; read-only fields return before any popup or
        // keyboard change.
        if (mIsSingleLine) {
            if (isReadOnly) {
                return;
            }
            // A click coming from the help icon must not also open the options popup.
            if (v.getId() != R.id.ll_helpInfo) {
                mPopup.show(v);
            }

            try {
                // The keyboard is hidden after showing the popup so the options are not covered;
                // any failure is printed and ignored.
                if (this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) == null) {
                    return;
                }

                InputMethodManager mInputManager = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }

    public void showHelpInfo(boolean showHelpInfo, String helpInfoMessage, boolean isAlwaysShow) {
        helpInfoImageView.setVisibility(showHelpInfo ? View.VISIBLE : View.GONE);
        // Each call builds a new popup, discarding any earlier or lazily created one along with
        // its settings.
        helpInfoPopUp = new HelpInfoPopUp(mContext, isAlwaysShow);
        helpInfoPopUp.setHelpInfoMessage(helpInfoMessage);
    }
}
