/*
 * Satisfies the sewage station repository contract with methods that each return null instead of
 * an Observable, so no request is made and nothing is stored. A caller must check for null before
 * subscribing, because chaining an operator on the returned value throws a NullPointerException.
 */
package com.ixderio.agmobile.house.sewagestation.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.sewagestation.model.SewageStationInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SewageStationOfflineRepository implements ISewageStationRepository {
    @Override
    public Observable<ApiResult<SewageStationInfoBean>> getSewageStationInfoDetail(String bh, String taskId) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitSewageStation(HashMap<String, String> values, Map<String, List<? extends FileBean>> fileMap, boolean isSubmit,int tjfs) {
        return null;
    }

    @Override
    public Observable<ApiResult<RoadInfoDetail>> getSewageInfo(String bh) {
        return null;
    }

    /**
     * An extra overload taking a value map; it is not part of the interface and also returns null.
     */
    public Observable<ApiResult<String>> deleteSewage(HashMap<String, String> values) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteSewage(String bh, String name, String reason) {
        return null;
    }
}
