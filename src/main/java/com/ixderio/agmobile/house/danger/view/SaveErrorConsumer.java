/*
 * Rx error handler for a save request. It shows a failure toast, then waits three seconds on a new
 * background thread and finishes the activity. The sleep runs off the main thread so the toast
 * stays visible without blocking the UI.
 */
package com.ixderio.agmobile.house.danger.view;

import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.HouseApplication;

import io.reactivex.functions.Consumer;

class SaveErrorConsumer implements Consumer<Throwable> {

    final DangerProblemFormActivity activity;

    SaveErrorConsumer(DangerProblemFormActivity dangerProblemFormActivity) {
        this.activity = dangerProblemFormActivity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {

        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(),"存疑说句说明提交失败3秒后将退出界面，请稍后重试");
        new Thread(() -> {
            try {
                Thread.sleep(3000);
                // finish has to run on the UI thread, so the worker thread posts it through
                // runOnUiThread.
                activity.runOnUiThread(
                        () -> activity.finish());

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();


    }
}
