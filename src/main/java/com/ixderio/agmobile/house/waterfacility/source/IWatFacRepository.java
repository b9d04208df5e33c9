/*
 * Declares the data-access contract for secondary water supply facilities and their monomer
 * (single-unit) records. Every method returns an RxJava Observable of ApiResult, so callers
 * subscribe to get the outcome and read the success flag and data. Where there are two overloads
 * of one operation, they differ by their inputs: submitWatFacInfo has a version with an extra
 * isOnline flag, and deleteWatFacInfo has one taking a parameter map and one taking a single id.
 */
package com.ixderio.agmobile.house.waterfacility.source;

import android.content.Context;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.waterfacility.moudle.MonomerInfoBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacInfoBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacListBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二次供水设施本地、远程数据仓储接口
 */

public interface IWatFacRepository {

    /**
     * 请求设施数据列表
     * @param pageNo 查询页码
     * @param pageSize 单页大小
     */
    Observable<ApiResult<List<WatFacListBean>>> getWatFacList(int pageNo,
                                                              int pageSize,
                                                              int orgId,
                                                              Map<String, String> params);



    /**
     * 请求单体详情
     */
    Observable<ApiResult<MonomerInfoBean>> getMonomerInfoDetail(String ssbh, String bz, boolean islocal);

    /**
     * 提交单体信息
     */
    Observable<ApiResult<String>> submitMonomerInfo(HashMap<String, String> params,
                                                                Map<String, List<FileBean>> fileBeenMap,
                                                                HashMap<String, String> bhUpdate,
                                                                boolean isOnline, int status);


    /**
     * Removal counterpart of submitMonomerInfo; it takes the same ssbh and bz pair as
     * getMonomerInfoDetail, plus a parameter map and an isOnline flag.
     */
    Observable<ApiResult<String>> deleteMonomerInfo(String ssbh, String bz, HashMap<String, String> params, boolean isOnline);

    /**
     * 请求单体列表数据
     * @param ssbh        所属编号
     * @param pageNo      查询页码
     * @param pageSize    单页大小
     */
    Observable<ApiResult<List<MonomerInfoBean>>> getMonomerList(String ssbh, int pageNo, int pageSize, boolean isOnline, Context context);

    /**
     * 提交二次供水设施数据
     */
    Observable<ApiResult<String>> submitWatFacInfo(HashMap<String, String> params,
                                                   Map<String, List< ? extends FileBean>> fileBeenMap,
                                                   int status, boolean isUpdate,
                                                   int usfl);

    /**
     * 请求设施详情
     * @param bh 编号
     */
    Observable<ApiResult<WatFacInfoBean>> getWatFacDetail(String bh, String status);



    /**
     * 删除二次供水设施数据
     */
    Observable<ApiResult<String>> deleteWatFacInfo(HashMap<String, String> params);

    /**
     * 恢复已删除的二次供水设施数据
     */
    Observable<ApiResult<String>> revertDeletedWatFac(HashMap<String, String> params);

    /**
     * 提交二次供水设施数据
     */

    Observable<ApiResult<String>> submitWatFacInfo(HashMap<String, String> params,
                                                   Map<String, List< ? extends FileBean>> fileBeenMap,
                                                   boolean isUpdate,
                                                   int status, boolean isOnline,
                                                   int usfl);


    /**
     * Deletes by one id string instead of a parameter map. The offline implementation treats this
     * id as the record number bh and removes rows and files outright, whereas its map overload
     * only marks the record deleted.
     */
    Observable<ApiResult<String>> deleteWatFacInfo(String objectId);


}
