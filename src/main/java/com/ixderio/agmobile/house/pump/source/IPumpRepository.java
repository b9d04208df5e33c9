/*
 * Declares the pump data calls. Each one returns an RxJava Observable of ApiResult: saving a pump
 * form with its files, fetching one pump by bh, creating a pump from coordinates alone, and
 * deleting one with reason fields.
 */
package com.ixderio.agmobile.house.pump.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.pump.model.PumpInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IPumpRepository {
    Observable<ApiResult<String>> submitPump(HashMap<String ,String> fields, Map<String ,List<? extends FileBean>> fileMap, boolean isSubmit, int submitType); // 提交泵站信息

    Observable<ApiResult<PumpInfoBean>> getPumpInfo(String bh); //获取泵站信息

    Observable<ApiResult<String>> addNewPumpWithoutProperty(String coor, String defaultCoor, String taskId, String fwmj, String bh, String projectId); // 新增不带属性的泵站信息
    Observable<ApiResult<String>> deletePump(String bh, String fwscyy, String scyynr); // 删除泵站信息
}
