/*
 * Shows a plain dialog with a reason field and confirm and cancel buttons, and forwards each tap
 * to a listener. The constructor builds the view right away. Confirm taps are throttled, while
 * cancel taps pass through immediately. Either listener style can be installed: the Listener
 * overload wraps an OnClickListener that reads et_reason and dismisses the dialog on cancel.
 */
package com.ixderio.agmobile.house.danger.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.ixderio.agmobile.house.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class RejectDialog extends Dialog {
    /**
     * Assigned before initView runs, because initView inflates the layout with it.
     */
    Context mContext;

    public RejectDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }
    /**
     * While this is null, taps on either button are ignored. It is read at tap time, so it can be
     * set after construction.
     */
    public OnClickListener listener = null;
    @SuppressLint("CheckResult")
    private void initView() {
        if (getWindow() != null) {
            // ColorDrawable(0) is fully transparent, so the layout's own background shows instead
            // of the default window frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        View view = View.inflate(mContext, R.layout.dialog_reject, null);
        setContentView(view);
        // throttleFirst passes the first tap and drops any others within 1900 ms. For example,
        // taps at 0 ms and 1000 ms give one onConfirm call, and a tap at 2000 ms gives another.
        RxView.clicks(view.findViewById(R.id.tv_confirm)).throttleFirst(1900, TimeUnit.MILLISECONDS).subscribe(o->{
            if (listener != null)
                listener.onConfirm(view);
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v->{
            if (listener!=null)
                listener.onCancle(v);
        });
    }
    public interface OnClickListener {
        void onConfirm(View v);

        void onCancle(View v);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the reason typed into et_reason when confirm is tapped.
     */
    public interface Listener {
        void onOK(String reason);
    }

    /**
     * Confirm hands the typed reason to the listener; cancel closes the dialog, since this
     * listener has no cancel of its own.
     */
    public void setListener(Listener listener) {
        setListener(new OnClickListener() {
            @Override
            public void onConfirm(View v) {
                // The view given to onConfirm is the dialog's root view, which is why et_reason
                // can be found from it. The dialog stays open after onOK.
                listener.onOK(((EditText) v.findViewById(R.id.et_reason)).getText().toString());
            }

            @Override
            public void onCancle(View v) {
                dismiss();
            }
        });
    }
}
