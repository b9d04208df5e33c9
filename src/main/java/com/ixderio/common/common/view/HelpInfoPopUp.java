/*
 * Wraps EasyPopup to show help text in one of two styles chosen at construction. A long message
 * uses the dialog layout with a dimmed background and a close icon, and is shown centred. A short
 * one uses the popup layout without dimming and is anchored to the given view. In both styles the
 * text view scrolls. The setters only change text, except that setTitleAndHelpInfo also makes the
 * title visible.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.popup.EasyPopup;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

public class HelpInfoPopUp {

    private EasyPopup mPopup;
    private Context mContext;
    private TextView helpDetailInfo;
    private ImageView closeBtn;
    private TextView mTitle;
    private boolean isLongMessage;

    public HelpInfoPopUp(Context context, boolean isLongMessage) {
        this.mContext = context;
        this.isLongMessage = isLongMessage;
        View contentView;

        // isLongMessage is fixed here and decides placement again in show, so layout and placement
        // always match.
        if (isLongMessage) {
            contentView = SkinManager.getInstance().inflate(mContext, R.layout.view_helpinfo_dialog, null);
            mPopup = new EasyPopup(context)
                    .setContentView(contentView)
                    .setWidth(0)
                    .setHeight(0)
                    .setFocusAndOutsideEnable(true)
                    .setBackgroundDimEnable(true)
                    .setDimValue(0.4f)
                    .setAnimationStyle(R.style.Base_Theme_AppCompat_Light_Dialog_MinWidth)
                    .createPopup();
            helpDetailInfo = contentView.findViewById(R.id.helpDetailInfo);
            helpDetailInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
            closeBtn = contentView.findViewById(R.id.iv_mark_closeLegend);
            // Only the long layout gets a close icon wired here.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopup.dismiss();
                }
            });

        } else {
            contentView = SkinManager.getInstance().inflate(mContext, R.layout.view_helpinfo_popup, null);
            mPopup = new EasyPopup(context)
                    .setContentView(contentView)
                    .setWidth(0)
                    .setHeight(0)
                    .setFocusAndOutsideEnable(true)
                    .setAnimationStyle(R.style.Base_Theme_AppCompat_Light_Dialog_MinWidth)
                    .createPopup();
            helpDetailInfo = contentView.findViewById(R.id.helpDetailInfo);
            helpDetailInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        // Both layouts must contain helpTitle and helpDetailInfo, since both branches look them
        // up.
        mTitle = contentView.findViewById(R.id.helpTitle);

    }

    public void show(View view) {

        // Only the anchored short popup differs by device class, through its fourth argument;
        // centred long messages are placed the same way on both.
        if(isTabletDevice(mContext)){
            if (isLongMessage) {
                mPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
            } else {
                mPopup.showAtAnchorView(view, 1, 1, 351, 20);
            }
        }else {
            if (isLongMessage) {
                mPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
            } else {
                mPopup.showAtAnchorView(view, 1, 1, 460, 20);
            }
        }

    }

    public void dismiss() {
        mPopup.dismiss();
    }

    public void setTitleAndHelpInfo(String title, String message) {
        mTitle.setText(title);
        // The title is made visible here, so once set it stays shown after later
        // setHelpInfoMessage calls.
        mTitle.setVisibility(View.VISIBLE);

        helpDetailInfo.setText(message);
    }

    public void setHelpInfoMessage(String message) {
        helpDetailInfo.setText(message);
    }

    private boolean isTabletDevice(Context activityContext) {
        // Counts LARGE and XLARGE screens as tablets: the size bits are masked out and compared,
        // so a NORMAL screen fails and an XLARGE one passes.
        return (activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
