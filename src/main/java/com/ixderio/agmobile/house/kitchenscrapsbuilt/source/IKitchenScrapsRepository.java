/*
 * Operations on kwtp built records, each returning an RxJava Observable of ApiResult: submit a
 * form with file lists, fetch a record by bh, save one from six plain string fields, and delete
 * one by id. KitchenScrapsRepository implements them over HTTP, and KitchenScrapsOfflineRepository
 * returns null from each.
 */
package com.ixderio.agmobile.house.kitchenscrapsbuilt.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IKitchenScrapsRepository {

    Observable<ApiResult<String>> submitKwtpBuilt(HashMap<String,String> formDataMap,
                                                  Map<String, List<? extends FileBean>> fileBeanMap,boolean isSubTo2, int addType);

    Observable<ApiResult<KitchenScrapsInfoBean>> getKwtpBuiltInfo(String bh);

    Observable<ApiResult<String>> addNewKwtpBuiltWithoutProperty(String coor,String defaultCoor,String sbyy
            ,String zzdmj,String dbh,String yzpbid);

    Observable<ApiResult<String>> deleteKwtpBuilt(String id,String fwscyylx,String fwscyy);
}
