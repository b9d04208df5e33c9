/*
 * Implements IGasStationRepository without any network or storage work. Each of its four methods
 * ignores its arguments and returns null in place of an Observable, so nothing is emitted through
 * this class.
 */
package com.ixderio.agmobile.house.gas.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.gas.model.GasStationInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so instances carry no state between calls.
 */
public class GasStationOfflineRepository implements IGasStationRepository {


    @Override
    public Observable<ApiResult<GasStationInfoBean>> getGasStationInfoDetail(String bh, String stationOid) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitGasStation(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileBeanMaps, boolean isFinal, int type) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteGasStation(String oid, String trqmzcsyy, String qtscyy) {
        return null;
    }

    @Override
    public Observable<ApiResult<RoadInfoDetail>> getGasInfo(String oid) {
        return null;
    }


}
