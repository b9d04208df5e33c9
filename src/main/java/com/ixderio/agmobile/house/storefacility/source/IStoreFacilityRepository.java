/*
 * Declares the contract for loading, saving and deleting a store facility record, each returning
 * an RxJava Observable of ApiResult. StoreFacilityRepository implements it over HTTP, and
 * StoreFacilityOfflineRepository implements it with null returns.
 */
package com.ixderio.agmobile.house.storefacility.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IStoreFacilityRepository {
    Observable<ApiResult<String>> submitStoreFacility(HashMap<String, String> data, Map<String, List<? extends FileBean>> mFormWidgetData, boolean isCompleted, int submitType);

    Observable<ApiResult<StoreFacilityInfoBean>> getStoreFacilityInfoDetail(String featruteId, String sjly);

    Observable<ApiResult<String>> deleteStore(String bh, String wsclcscyy, String qtscyy);
}
