/*
 * Declares the data operations for underground passage records, each returning an RxJava
 * Observable of ApiResult: reading one record's detail, saving it with form fields and files,
 * reading sewage info by bh, creating one from coordinates only, and deleting one. ManRepository
 * fulfils these over HTTP, and ManOfflineRepository returns null.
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

/**
 * 地下通道数据仓库接口
 */
public interface IManRepository {
    Observable<ApiResult<ManInfoBean>> getManTunnelInfoDetail(String bh, String rcwgscddbm);

    /**
     * files groups file lists by key; ManRepository reads only the fileList and attachFile keys.
     */
    Observable<ApiResult<String>> submitManTunnel(HashMap<String, String> params,
                                                  Map<String, List<? extends FileBean>> files,
                                                  boolean isSubmit,
                                                  int tjfs);

    Observable<ApiResult<RoadInfoDetail>> getSewageInfo(String bh);

    Observable<ApiResult<String>> addNewManWithoutProperty(String coorList, String geometry, String renwudm, String status, String wsclcbh);

    Observable<ApiResult<String>> deleteMan(String bh, String scyy, String qtyy);
}
