/*
 * Declares the operations on incineration plant records, each returning an Observable of
 * ApiResult: submit a form with files, fetch a record by bh, add a record from coordinates and an
 * area, and delete by bh. WtsIncinerationPlantRepository sends these to a server;
 * WtsIncinerationPlantOfflineRepository returns null from each.
 */
package com.ixderio.agmobile.house.wasteburning.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.wasteburning.model.WtsIncinerationPlantInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IWtsIncinerationPlantRepository {
    Observable<ApiResult<String>> submitWtsIncinerationPlant(
            HashMap<String, String> infos,
            Map<String, List<? extends FileBean>> files,
            boolean isDraft,
            int tjfs);

    Observable<ApiResult<WtsIncinerationPlantInfoBean>> getWtsIncinerationPlantInfo(String bh);

    Observable<ApiResult<String>> addNewWtsIncinerationPlantWithoutProperty(
            String coor,
            String defaultCoor,
            String taskId,
            String area,
            String bh,
            String kwtpproposedbh);

    Observable<ApiResult<String>> deleteWtsIncinerationPlant(String bh,String mapSta,String userId);

}
