/*
 * Handles the two buttons of the reject dialog for DangerFormActivity. Confirm reads the typed
 * reason and shows a progress dialog. It then sends the activity's yhfwbh value and the reason
 * through dealSjk and handles the reply on the main thread. On success it closes the dialog and
 * finishes the activity; cancel only closes the dialog.
 */
package com.ixderio.agmobile.house.danger.view;

import android.view.View;
import android.widget.EditText;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.util.RejectDialog;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.hjq.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

class RejectDialogClickListener implements RejectDialog.OnClickListener {

    /**
     * The host activity supplies the repository, the yhfwbh value, the dialog and the disposable
     * container this listener uses.
     */
    final DangerFormActivity activity;

    RejectDialogClickListener(DangerFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View view) {
        EditText editText = (EditText) view.findViewById(R.id.et_reason);
        String reason = editText.getText().toString();
        ProgressDialogUtil.showProgressDialog(activity, false);
        HashMap<String, String> body = new HashMap<>();
        body.put("yhfwbhList", activity.mYhfwbh);
        body.put("operateDesc", reason);
        Disposable subscribe = activity.mDangerRepository.dealSjk(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        dealSjkApiResult -> {
                            // The progress dialog is closed before any result handling, on both
                            // success and error.
                            if (ProgressDialogUtil.isShowing()) {
                                ProgressDialogUtil.dismissProgressDialog();
                            }
                            if (dealSjkApiResult != null && dealSjkApiResult.isSuccess()) {
                                ToastUtils.show("操作成功");
                                if (activity.rejectDialog != null) {
                                    activity.rejectDialog.dismiss();
                                }
                                activity.finish();
                            } else {
                                // A null or unsuccessful result keeps the dialog open for another
                                // try; a message is shown only for a non-null result.
                                if (dealSjkApiResult != null) {
                                    ToastUtils.show(dealSjkApiResult.getMessage());
                                }
                            }
                        },
                        throwable -> {
                            // Errors close the progress dialog and show a failure message.
                            if (ProgressDialogUtil.isShowing()) {
                                ProgressDialogUtil.dismissProgressDialog();
                            }
                            ToastUtils.show("操作失败");
                        }
                );
        // The subscription is kept in the activity's composite disposable rather than held by this
        // listener.
        activity.compositeDisposable.add(subscribe);
    }

    @Override
    public void onCancle(View view) {
        activity.rejectDialog.dismiss();
    }
}
