/*
 * Implements IManRepository with every method, including the extra deleteSewage, returning null
 * instead of an Observable, so no request is made and there is no stream to subscribe to.
 */
package com.ixderio.agmobile.house.mantunnels.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.mantunnels.model.ManInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManOfflineRepository implements IManRepository {

    /**
     * Arguments are ignored here and in each method below.
     */
    @Override
    public Observable<ApiResult<ManInfoBean>> getManTunnelInfoDetail(String bh, String rcwgscddbm){
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitManTunnel(HashMap<String, String> params, Map<String, List<? extends FileBean>> files, boolean isSubmit, int tjfs) {
        return null;
    }

    @Override
    public Observable<ApiResult<RoadInfoDetail>> getSewageInfo(String bh) {
            return null;
        }

        @Override
        public Observable<ApiResult<String>> addNewManWithoutProperty(String coorList, String geometry, String renwudm, String status, String wsclcbh) {
            return null;
        }

        @Override
        public Observable<ApiResult<String>> deleteMan(String bh, String scyy, String qtyy) {
            return null;
        }

    /**
     * deleteSewage is not part of IManRepository, so it is reachable only through a
     * ManOfflineRepository reference; it too returns null.
     */
    public Observable<ApiResult<String>> deleteSewage(HashMap<String, String> params) {
        return null;
    }
}
