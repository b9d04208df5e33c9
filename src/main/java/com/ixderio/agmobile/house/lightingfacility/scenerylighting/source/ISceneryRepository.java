/*
 * Declares the data source contract for scenery records: fetch one record's details by bh, submit
 * a record as form fields plus grouped files, and delete one by bh. Each result is returned as an
 * RxJava Observable that emits an ApiResult.
 */
package com.ixderio.agmobile.house.lightingfacility.scenerylighting.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ISceneryRepository {
    Observable<ApiResult<String>> deleteScenery(String bh, int isAdd);

    Observable<ApiResult<SceneryInfoBean>> getSceneryInfoDetail(String bh, String type);

    Observable<ApiResult<String>> submitScenery(HashMap<String, String> params, Map<String, List<? extends FileBean>> files, boolean isAccept, int submitWay);
}
