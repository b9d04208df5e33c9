/*
 * Dialog fragment that shows a fixed tip layout. The back key is consumed and outside touches are
 * ignored, so it closes only when danger_tip_close is tapped. setFragmentManager must be called
 * before showDialog.
 */
package com.ixderio.agmobile.house.danger.util;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixderio.agmobile.house.R;

/**
 * 隐患问题提示对话框
 *
 */

public class DangerProblemTipDialog extends DialogFragment {


    protected FragmentManager manager;
    protected TextView mClose;


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for the back key swallows it; any other key goes on to default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        View view = inflater.inflate(R.layout.danger_problem_tips_dialog, container);
        mClose = (TextView) view.findViewById(R.id.danger_tip_close);

        // Tapping the close view is the only dismiss path in this class.
        mClose.setOnClickListener(v ->  {
            dismiss();
        });


        return view;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.fontScale != 1 )//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Each call goes straight to show without checking whether this fragment is already added.
     */
    public void showDialog() {
        show(manager,"");
    }


    public void setFragmentManager(FragmentManager manager) {
        this.manager = manager;
    }

}
