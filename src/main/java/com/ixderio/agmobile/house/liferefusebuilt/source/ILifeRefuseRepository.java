/*
 * Declares the data operations for these records, each returning an RxJava Observable of
 * ApiResult: two lookups by bh, a delete that carries reason fields, and a multipart submit of
 * form fields plus lists of files.
 */
package com.ixderio.agmobile.house.liferefusebuilt.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ILifeRefuseRepository {
    Observable<ApiResult<RoadInfoDetail>> getLifeRefuseInfo(String bh);

    Observable<ApiResult<LifeRefuseInfoBean>> getLifeRefuseInfoDetail(String bh, String imgUrl);

    Observable<ApiResult<String>> deleteSaniBuilded(String bh, String scyy, String qtscyy);

    Observable<ApiResult<String>> submitSaniBuilded(HashMap<String, String> params, Map<String, List<? extends FileBean>> listMap, boolean isFinished, int tjfs);
}
