/*
 * Implements IDefenceRepository as a stub. Every method, including the extra deleteSewage(HashMap)
 * overload, returns null rather than an Observable, so a caller that subscribes to any result
 * without a null check throws NullPointerException.
 */
package com.ixderio.agmobile.house.defencetunnel.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefenceOfflineRepository implements IDefenceRepository {
    @Override
    public Observable<ApiResult<DefenceInfoBean>> getDefenceInfoDetail(String bh, String id) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitDefence(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileBeanMap, boolean upload, int submitType) {
        return null;
    }

    /**
     * This overload is not part of IDefenceRepository and can only be reached through a
     * DefenceOfflineRepository reference.
     */
    public Observable<ApiResult<String>> deleteSewage(HashMap<String, String> params){
        return null;
    }

    @Override
    public Observable<ApiResult<RoadInfoDetail>> getSewageInfo(String coor){
        return null;
    }
    @Override
    public Observable<ApiResult<String>> deleteSewage(String changeTableId, String deleteReason, String reason){
        return null;
    }
}
