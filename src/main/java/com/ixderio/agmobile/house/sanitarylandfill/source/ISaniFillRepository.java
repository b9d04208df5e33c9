/*
 * Declares three landfill operations: fetch details, submit a form with files, and delete with
 * reasons. Each returns an RxJava Observable of ApiResult that the caller subscribes to.
 */
package com.ixderio.agmobile.house.sanitarylandfill.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ISaniFillRepository {
    /*
    * 获取生活垃圾填理场详细信息
    * */
    Observable<ApiResult<SaniFillInfoBean>> getSaniFillInfoDetail(String bh, String taskId);
    /*
    * 提交生活垃圾填理场
    * */
    Observable<ApiResult<String>> submitSaniFilling(HashMap<String, String> requestParams,
                                             Map<String, List<? extends FileBean>> requestFileParams,
                                             boolean isActualInfoData,
                                             int submitType);
    /*
   * 删除生活垃圾填理场
   * */
    Observable<ApiResult<String>> deleteSaniFilling(String bh, String deleteReason,String otherDeleteReason);

}
