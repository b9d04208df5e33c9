/*
 * Provides a second implementation of the repository contract in which all four methods return
 * null instead of an Observable, and no request is built or sent.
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

/**
 * A caller given this implementation receives null from each call and must check for it before
 * chaining operators or subscribing.
 */
public class LifeRefuseOfflineRepository implements ILifeRefuseRepository {
    @Override
    public Observable<ApiResult<RoadInfoDetail>> getLifeRefuseInfo(String bh) {
        return null;
    }

    @Override
    public Observable<ApiResult<LifeRefuseInfoBean>> getLifeRefuseInfoDetail(String bh, String imgUrl) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteSaniBuilded(String bh, String scyy, String qtscyy) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitSaniBuilded(HashMap<String, String> params, Map<String, List<? extends FileBean>> listMap, boolean isFinished, int tjfs) {
        return null;
    }
}
