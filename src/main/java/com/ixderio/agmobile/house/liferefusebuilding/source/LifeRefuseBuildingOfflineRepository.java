/*
 * Implements the refuse-building repository contract with methods that ignore their arguments and
 * return null instead of an Observable. A caller must therefore null-check the result before
 * subscribing to it or chaining operators on it.
 */
package com.ixderio.agmobile.house.liferefusebuilding.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeRefuseBuildingOfflineRepository implements ILifeRefuseBuildingRepository {

    @Override
    public Observable<ApiResult<LifeRefuseBuildingInfoBean>> getLifeRefuseBuildingInfoDetail(String mBh, String mOriBh) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitSaniBuilding(HashMap<String, String> params, Map<String, List<? extends FileBean>> files, boolean isFinal, int submitType) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteSaniBuilding(String mBh, String wsclcscyy, String qtscyy) {
        return null;
    }
}
