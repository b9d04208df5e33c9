/*
 * Implements ISaniFillRepository with methods that each return null rather than an Observable,
 * whatever their arguments. A caller holding this implementation receives nothing it can subscribe
 * to and must check for null before use.
 */
package com.ixderio.agmobile.house.sanitarylandfill.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaniFillOfflineRepository implements ISaniFillRepository {
    @Override
    public Observable<ApiResult<SaniFillInfoBean>> getSaniFillInfoDetail(String bh, String taskId) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitSaniFilling(HashMap<String, String> requestParams, Map<String, List<? extends FileBean>> requestFileParams, boolean isActualInfoData, int submitType) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteSaniFilling(String bh, String deleteReason,String otherDeleteReason) {
        return null;
    }
}
