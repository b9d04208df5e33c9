/*
 * Implements IUroadRepository with every method returning null rather than an Observable. A caller
 * holding this implementation must check for null before chaining or subscribing, or it gets a
 * NullPointerException.
 */
package com.ixderio.agmobile.house.uroadtunnel.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.uroadtunnel.model.UroadInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UroadOfflineRepository implements IUroadRepository {
    @Override
    public Observable<ApiResult<UroadInfoBean>> getUroadTunnelInfoDetail(String id, String type) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitUroadTunnel(HashMap<String, String> params, Map<String, List<? extends FileBean>> filesMap, boolean isFinalUpload, int submitType) {
        return null;
    }

    @Override
    public Observable<ApiResult<RoadInfoDetail>> getSewageInfo(String id) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> addNewUroadWithoutProperty(String coor, String defaultCoor, String taskId, String bh, String wsclcbh) {
        return null;
    }

    /**
     * This method is not declared by IUroadRepository, so it can only be reached through this
     * concrete type. It takes a parameter map instead of the three strings that deleteUroad takes.
     */
    public Observable<ApiResult<String>> deleteUorad(HashMap<String, String> params) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteUroad(String bh, String wsclcscyy, String qtscyy) {
        return null;
    }
}
