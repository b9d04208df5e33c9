/*
 * Declares the gas-holder record operations as RxJava Observables of ApiResult, so callers can
 * hold either the network-backed GasHolderRepository or GasHolderOfflineRepository and call them
 * the same way.
 */
package com.ixderio.agmobile.house.gasholderstation.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IGasHolderRepository {
    //获取燃气调压柜信息
    Observable<ApiResult<GasHolderInfoBean>> getGasHolderInfoDetail(String bh, String taskId);

    Observable<ApiResult<String>> submitGasHolder(HashMap<String, String> formListValueMap, Map<String, List<? extends FileBean>> fileMap, boolean isSubmit, int bcclcbh);

    Observable<ApiResult<String>> deleteDistribution(String bh, String distributionscyy, String qtscyy);



}
