/*
 * Declares the one call the download list needs; DownloadRepository answers it from locally saved
 * download states.
 */
package com.ixderio.agmobile.house.offline;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;

import io.reactivex.Observable;

import java.util.List;

public interface IDownloadRepository {

    /**
     * 全部离线下载记录，一次返回
     */
    Observable<ApiResult<List<DownloadBean>>> getDownloadList();
}
