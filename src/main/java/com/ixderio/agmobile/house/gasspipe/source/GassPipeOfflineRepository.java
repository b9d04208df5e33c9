/*
 * Implements the gas pipe repository interface for offline mode without any network or storage
 * work. Each of its four operations returns null rather than an Observable, so a caller that
 * subscribes to a result has to handle the null itself.
 */
package com.ixderio.agmobile.house.gasspipe.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.gasspipe.model.GassPipeInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 燃气管线离线仓库类
 */
public class GassPipeOfflineRepository implements IGassPipeRepository {

    @Override
    public Observable<ApiResult<String>> addNewLineWithoutProperty(String coor, String defaultCoor, String taskId, String bh, String bzbh) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteHigh(String bh, String fwscyy, String scyynr) {
        return null;
    }

    @Override
    public Observable<ApiResult<GassPipeInfoBean>> getGassPipeInfoDetail(String id) {
        return null;
    }

    /**
     * The form values and files passed in are neither read nor changed here, unlike in the online
     * repository's submit.
     */
    @Override
    public Observable<ApiResult<String>> submitGassPipe(HashMap<String, String> formValues, Map<String, List<? extends FileBean>> files, boolean isComplete, int submitFlag) {
        return null;
    }
}
