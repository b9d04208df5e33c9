/*
 * A text-interval form field with a help icon; tapping the icon shows a HelpInfoPopUp, which
 * showHelpInfo fills with a message and marks as always shown or not.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.view.View;

import com.ixderio.agmobile.common.view.combineview.AGTextInterval;
import com.ixderio.common.R;

public class NewAGHelpInfoTextInterval extends AGTextInterval {
    private Context mContext;
    private HelpInfoPopUp helpInfoPopUp;

    private View helpInfoImageView;

    /**
     * The parent's layout must contain ll_helpInfo, or the listener setup fails.
     */
    public NewAGHelpInfoTextInterval(Context context, boolean singleLine) {
        super(context, singleLine);
        this.mContext = context;
        helpInfoImageView = findViewById(R.id.ll_helpInfo);
        helpInfoImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to a popup with no message and isAlwaysShow false if the icon is
                // tapped before showHelpInfo.
                if (helpInfoPopUp == null) {
                    helpInfoPopUp = new HelpInfoPopUp(mContext, false);
                }
                helpInfoPopUp.show(v);
            }
        });
    }

    public void showHelpInfo(boolean showHelpInfo, String helpInfoMessage, boolean isAlwaysShow) {
        // Each call replaces the popup, so the latest message and isAlwaysShow setting win.
        helpInfoImageView.setVisibility(showHelpInfo ? View.VISIBLE : View.GONE);
        helpInfoPopUp = new HelpInfoPopUp(mContext, isAlwaysShow);
        helpInfoPopUp.setHelpInfoMessage(helpInfoMessage);
    }
}
