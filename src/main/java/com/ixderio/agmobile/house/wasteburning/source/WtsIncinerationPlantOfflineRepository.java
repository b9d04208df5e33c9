/*
 * Implements the plant repository contract without doing any work: every method ignores its
 * arguments and returns null, not an Observable. A caller handed this implementation must check
 * the result for null before subscribing or chaining operators, since calling a method on the null
 * reference throws NullPointerException.
 */
package com.ixderio.agmobile.house.wasteburning.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.wasteburning.model.WtsIncinerationPlantInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WtsIncinerationPlantOfflineRepository implements IWtsIncinerationPlantRepository {
    /**
     * Nothing is sent or stored; infos and files are left untouched, unlike in the network
     * implementation.
     */
    @Override
    public Observable<ApiResult<String>> submitWtsIncinerationPlant(HashMap<String, String> infos,
                                                                    Map<String, List<? extends FileBean>> files, boolean isDraft, int tjfs) {
        return null;
    }

    @Override
    public Observable<ApiResult<WtsIncinerationPlantInfoBean>> getWtsIncinerationPlantInfo(String bh) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> addNewWtsIncinerationPlantWithoutProperty(String coor, String defaultCoor, String taskId, String area, String bh,String kwtpproposedbh) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteWtsIncinerationPlant(String bh,String mapSta,String userId) {
        return null;
    }
}
