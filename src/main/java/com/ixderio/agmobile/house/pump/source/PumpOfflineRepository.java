/*
 * Implements the pump repository contract without sending any request. Each of the four methods
 * ignores its arguments and returns null instead of an Observable. A caller holding this
 * implementation gets nothing to subscribe to and has to test the returned value for null before
 * using it.
 */
package com.ixderio.agmobile.house.pump.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.pump.model.PumpInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PumpOfflineRepository  implements IPumpRepository{
    @Override
    public Observable<ApiResult<String>> submitPump(HashMap<String, String> fields, Map<String, List<? extends FileBean>> fileMap, boolean isSubmit, int submitType) {
        return null;
    }

    @Override
    public Observable<ApiResult<PumpInfoBean>> getPumpInfo(String bh) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> addNewPumpWithoutProperty(String coor, String defaultCoor, String taskId, String fwmj, String bh, String projectId){
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deletePump(String bh, String fwscyy, String scyynr) {
        return null;
    }
}
