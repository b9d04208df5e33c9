/*
 * Declares offline-record access: listing records by task id, deleting one by type and bh, and
 * fetching an MBTiles package from a URL.
 */
package com.ixderio.agmobile.house.uploadfacility.source;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.common.offline.model.SubmitBean;
import com.zhouyou.http.callback.DownloadProgressCallBack;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Locally saved (not yet uploaded) records of the current user.
 */
public interface IOfflineRepository {

    Observable<ApiResult<List<SubmitBean>>> getListBeans(String taskId);

    /**
     * Returns a Disposable rather than an Observable, so the work is already subscribed when the
     * method returns; progress and the result arrive through callBack.
     */
    Disposable getMBTiles(String downloadUrl, DownloadProgressCallBack<String> callBack);

    Observable<ApiResult<String>> deleteBean(String type, String bh);
}
