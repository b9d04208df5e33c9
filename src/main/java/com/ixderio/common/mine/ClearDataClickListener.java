/*
 * Handles a dialog button press by deleting local task data off the main thread. It shows a
 * progress dialog, runs SettingsActivity.clearTaskData on the io scheduler, then switches back to
 * the main thread. There it dismisses every progress dialog and shows a toast for success or
 * failure. The dialog and the pressed button index are not read.
 */
package com.ixderio.common.mine;

import android.content.DialogInterface;

import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

class ClearDataClickListener implements DialogInterface.OnClickListener {

        final SettingsActivity activity;

        ClearDataClickListener(SettingsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog goes up before the background work is scheduled. Both the success
            // consumer and the error consumer close it, so it is dismissed whichever way the work
            // ends.
            ProgressDialogUtil.showProgressDialog(activity, false);
            // RxJava 2 treats a null return from fromCallable as an error. Returning true gives
            // the stream one item, so the success consumer runs exactly once after the data is
            // cleared.
            Observable.fromCallable(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    SettingsActivity.clearTaskData();
                    return true;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // dismissAll closes whatever the utility has open rather than one
                            // specific dialog, which covers the dialog opened above.
                            ProgressDialogUtil.dismissAll();
                            ToastUtil.shortToast(activity, "已删除本地任务数据");
                        }
                    }, new Consumer<Throwable>() {
                        // Any exception thrown by clearTaskData arrives here on the main thread
                        // instead of going unhandled, and the user gets the failure toast.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ProgressDialogUtil.dismissAll();
                            ToastUtil.shortToast(activity, "删除本地任务数据失败");
                        }
                    });
        }
    }
