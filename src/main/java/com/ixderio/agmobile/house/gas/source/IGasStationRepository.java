/*
 * Declares the four reactive operations the gas station code relies on: fetching a station as
 * GasStationInfoBean or RoadInfoDetail, submitting form fields with files, and deleting a record.
 * Each returns an Observable of ApiResult, so callers read success and message the same way.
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

public interface IGasStationRepository {
    Observable<ApiResult<GasStationInfoBean>> getGasStationInfoDetail(String oid,String stationOid);
    Observable<ApiResult<String>> submitGasStation(HashMap<String, String> paramsMap, Map<String, List<? extends FileBean>> fileBeanMaps, boolean isFinish, int type);
    Observable<ApiResult<String>> deleteGasStation(String oid,String trqmzcsyy,String qtscyy);
    Observable<ApiResult<RoadInfoDetail>>getGasInfo(String oid);

}
