/*
 * Error handler for a delete request from the main map: it prints the stack trace and shows a
 * delete-failed toast on the activity.
 */
package com.ixderio.agmobile.house.webmap.view;

import com.ixderio.agmobile.common.lib.toast.ToastUtil;

import io.reactivex.functions.Consumer;

class DeleteErrorConsumer implements Consumer<Throwable> {
    final MainMapWebMapActivity activity;

    DeleteErrorConsumer(MainMapWebMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        e.printStackTrace();
        ToastUtil.shortToast(activity, "删除失败");
    }
}
