/*
 * Offline implementation of IKitchenScrapsRepository in which every method ignores its arguments
 * and returns null instead of an Observable, so nothing is sent or stored and no ApiResult is
 * produced.
 */
package com.ixderio.agmobile.house.kitchenscrapsbuilt.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KitchenScrapsOfflineRepository implements IKitchenScrapsRepository {
    @Override
    public Observable<ApiResult<String>> submitKwtpBuilt(HashMap<String, String> formDataMap, Map<String, List<? extends FileBean>> fileBeanMap, boolean isSubTo2, int addType) {
        return null;
    }

    /**
     * The record key arrives as id here, where the interface names it bh.
     */
    @Override
    public Observable<ApiResult<KitchenScrapsInfoBean>> getKwtpBuiltInfo(String id) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> addNewKwtpBuiltWithoutProperty(String coor, String defaultCoor, String sbyy, String zzdmj, String dbh,  String yzpbid) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteKwtpBuilt(String id, String fwscyylx, String fwscyy) {
        return null;
    }
}
