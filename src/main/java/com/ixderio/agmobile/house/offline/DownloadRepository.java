/*
 * Builds the download list from every DownloadStateBean saved locally, copying the name, state and
 * counts into one DownloadBean each. Reading and copying run on the io scheduler and the result is
 * delivered on the Android main thread. The call always reports success, and an exception thrown
 * while reading reaches the subscriber's onError instead.
 */
package com.ixderio.agmobile.house.offline;

import android.content.Context;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.common.offline.model.DownloadStateBean;
import com.ixderio.common.offline.model.DownloadStateDao;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线下载记录，读自本地保存的底图下载状态
 */
public class DownloadRepository implements IDownloadRepository {

    public DownloadRepository(Context context) {
    }

    @Override
    public Observable<ApiResult<List<DownloadBean>>> getDownloadList() {
        // fromCallable postpones the database read until someone subscribes, and it runs again for
        // each new subscriber.
        return Observable.fromCallable(() -> {
            List<DownloadBean> list = new ArrayList<>();
            List<DownloadStateBean> states = new DownloadStateDao().queryAll(DownloadStateBean.class);
            // A null query result gives an empty list that is still marked successful, so the
            // screen shows no rows rather than an error.
            if (states != null) {
                for (DownloadStateBean state : states) {
                    DownloadBean bean = new DownloadBean();
                    bean.setTaskName(state.getTaskName());
                    bean.setDownloadState(state.getDownloadState());
                    bean.setDownloadCount(state.getDownloadCount());
                    bean.setTotalCount(state.getTotalCount());
                    list.add(bean);
                }
            }
            ApiResult<List<DownloadBean>> result = new ApiResult<>();
            // Success is set unconditionally because the data comes from local storage rather than
            // a server reply.
            result.setSuccess(true);
            result.setData(list);
            return result;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
