/*
 * Handles the result of a delete request from the main map. On success it shows a toast, removes
 * bh from MyUploadLayerRefreshManager, posts a road-list refresh event and sets activity result 1.
 * A null or failed result only shows the failure toast.
 */
package com.ixderio.agmobile.house.webmap.view;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.uploadfacility.util.MyUploadLayerRefreshManager;
import com.ixderio.common.common.model.ObjectType;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

class DeleteResultConsumer implements Consumer<ApiResult<String>> {
    final MainMapWebMapActivity activity;
    final String bh;

    DeleteResultConsumer(MainMapWebMapActivity activity, String bh) {
        this.activity = activity;
        this.bh = bh;
    }

    @Override
    public void accept(ApiResult<String> result) throws Exception {
        if (result != null && result.isSuccess()) {
            ToastUtil.shortToast(activity, "删除成功");
            MyUploadLayerRefreshManager.getInstance().removeUploadBh(bh, 2);

            EventBus.getDefault().post(new RefreshListEven(ObjectType.ROAD));
            activity.setResult(1);

        } else {
            ToastUtil.shortToast(activity, "删除失败");
        }
    }
}
