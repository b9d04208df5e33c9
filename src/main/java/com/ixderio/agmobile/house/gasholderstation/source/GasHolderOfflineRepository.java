/*
 * Provides an IGasHolderRepository whose three methods do no network or storage work and each
 * return null instead of an Observable. A caller holding this implementation must check for null
 * before chaining or subscribing, or it gets a NullPointerException.
 */
package com.ixderio.agmobile.house.gasholderstation.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GasHolderOfflineRepository implements IGasHolderRepository {
    @Override
    public Observable<ApiResult<GasHolderInfoBean>> getGasHolderInfoDetail(String bh, String taskId) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitGasHolder(HashMap<String, String> formListValueMap, Map<String, List<? extends FileBean>> fileMap, boolean isSubmit, int bcclcbh) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteDistribution(String bh, String distributionscyy, String qtscyy) {
        return null;
    }
}
