/*
 * Declares the uroad data operations as RxJava Observables of ApiResult: fetch a uroad record or a
 * sewage record by id, submit a record with form fields and files, create a record from
 * coordinates and ids alone, and delete a record with its stated reasons.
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

public interface IUroadRepository {

    Observable<ApiResult<UroadInfoBean>> getUroadTunnelInfoDetail(String id, String type);

    /**
     * params is a mutable HashMap, and photoMap groups file lists under keys that the
     * implementation looks up by name.
     */
    Observable<ApiResult<String>> submitUroadTunnel(HashMap<String,String> params, Map<String, List<? extends FileBean>> photoMap, boolean isFinalUpload, int submitType);

    Observable<ApiResult<RoadInfoDetail>> getSewageInfo(String id);

    Observable<ApiResult<String>> addNewUroadWithoutProperty(String coor, String defaultCoor, String taskId, String bh, String wsclcbh);

    Observable<ApiResult<String>> deleteUroad(String bh, String wsclcscyy, String qtscyy);
}
