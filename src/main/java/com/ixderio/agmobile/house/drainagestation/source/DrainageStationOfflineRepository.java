/*
 * Implements IDrainageStationRepository with all four methods returning null in place of an
 * Observable. They ignore their arguments and do no network or disk work.
 */
package com.ixderio.agmobile.house.drainagestation.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.drainagestation.model.DrainageStationInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrainageStationOfflineRepository implements IDrainageStationRepository {
    @Override
    public Observable<ApiResult<DrainageStationInfoBean>> getDrainageStationInfoDetail(String bh, String stationBh) {
        return null;
    }

    /**
     * This reads and changes neither params nor fileBeanMap, whereas the network submit writes
     * dcrId, status and taskId into params.
     */
    @Override
    public Observable<ApiResult<String>> submitDrainageStation(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileBeanMap, boolean isEdit, int isReportProblem) {
        return null;
    }

    @Override
    public Observable<ApiResult<RoadInfoDetail>> getDrainageStationInfo(String bh) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteDrainageStation(String bh, String trqmzcsyy, String qtscyy) {
        return null;
    }
}
