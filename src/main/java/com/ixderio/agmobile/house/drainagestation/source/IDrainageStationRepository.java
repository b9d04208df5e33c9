/*
 * Declares the four drainage-station operations, each returning an Observable of ApiResult.
 * DrainageStationRepository carries them out over HTTP, while DrainageStationOfflineRepository
 * returns null from each.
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

public interface IDrainageStationRepository {

    Observable<ApiResult<DrainageStationInfoBean>> getDrainageStationInfoDetail(String bh, String drainageStationBh);

    /**
     * In the network implementation, isEdit becomes the status form field, isReportProblem becomes
     * tjfs, and params is changed in place.
     */
    Observable<ApiResult<String>> submitDrainageStation(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileBeanMap, boolean isEdit, int isReportProblem);


    Observable<ApiResult<RoadInfoDetail>> getDrainageStationInfo(String bh);

    Observable<ApiResult<String>> deleteDrainageStation(String bh,
                                                          String trqmzcsyy,
                                                          String qtscyy);



}
