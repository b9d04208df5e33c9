/*
 * Implements the scenery data contract with no behaviour: every method returns null instead of an
 * Observable, whatever arguments it is given. A caller holding this implementation must therefore
 * check for null before subscribing or chaining operators on the result.
 */
package com.ixderio.agmobile.house.lightingfacility.scenerylighting.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneryOfflineRepository implements ISceneryRepository {
    @Override
    public Observable<ApiResult<String>> deleteScenery(String bh, int isAdd) {
        return null;
    }

    @Override
    public Observable<ApiResult<SceneryInfoBean>> getSceneryInfoDetail(String bh, String type) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitScenery(HashMap<String, String> params, Map<String, List<? extends FileBean>> files, boolean isAccept, int submitWay) {
        return null;
    }
}
