/*
 * Declares the data operations for a sewage station record: reading it by bh in two result shapes,
 * saving form values with photo and attachment files, and deleting it with reasons. Each call
 * returns an RxJava Observable of an ApiResult, so callers learn the outcome by subscribing.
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

public interface ISewageStationRepository {

    Observable<ApiResult<SewageStationInfoBean>> getSewageStationInfoDetail(String bh, String taskId);

    Observable<ApiResult<String>> submitSewageStation(HashMap<String, String> values, Map<String, List<? extends FileBean>> fileMap, boolean isSubmit,int tjfs);

    Observable<ApiResult<RoadInfoDetail>> getSewageInfo(String bh);

    //删除无属性实体
    Observable<ApiResult<String>> deleteSewage(String bh, String name, String reason);

}
