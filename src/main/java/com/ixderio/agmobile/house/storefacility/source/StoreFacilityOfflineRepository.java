/*
 * Implements the store facility repository contract without doing any work. Each of the three
 * methods returns null instead of an Observable, so no request is built and a caller holding this
 * implementation gets nothing to subscribe to; callers must check for null before chaining.
 */
package com.ixderio.agmobile.house.storefacility.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreFacilityOfflineRepository implements IStoreFacilityRepository {
    @Override
    public Observable<ApiResult<String>> submitStoreFacility(HashMap<String, String> data, Map<String, List<? extends FileBean>> mFormWidgetData, boolean isCompleted, int submitType) {
        return null;
    }

    @Override
    public Observable<ApiResult<StoreFacilityInfoBean>> getStoreFacilityInfoDetail(String featruteId, String sjly) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteStore(String bh, String wsclcscyy, String qtscyy) {
        return null;
    }
}
