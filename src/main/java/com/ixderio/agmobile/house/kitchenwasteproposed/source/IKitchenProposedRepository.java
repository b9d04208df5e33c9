/*
 * Declares the remote calls for proposed records: fetch one by its number, save or submit it with
 * photo files, create one from map coordinates and area, and delete one with a reason. Each call
 * returns an Observable that emits an ApiResult.
 */
package com.ixderio.agmobile.house.kitchenwasteproposed.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.kitchenwasteproposed.model.KitchenwasteproposedInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IKitchenProposedRepository {
    Observable<ApiResult<String>> deleteKwtpProposed(String bh, String fwscyy, String scyynr);

    Observable<ApiResult<KitchenwasteproposedInfoBean>> getKwtpProposedInfo(String proposedBh);

    /**
     * isSubmit selects the status value that is saved. submitType is sent as the tjfs field.
     */
    Observable<ApiResult<String>> submitKwtpProposed(HashMap<String, String> requestParams, Map<String, List<? extends FileBean>> widgetFileMap, boolean isSubmit, int submitType);

    Observable<ApiResult<String>> addNewKwtpProposedWithoutProperty(String coor, String defaultCoor, String taskId,
                                                                    String zzdmj, String buildingCode,
                                                                    String proposedBh);

}
