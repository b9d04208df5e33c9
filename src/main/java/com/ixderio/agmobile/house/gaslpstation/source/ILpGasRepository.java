/*
 * Declares the contract for loading, saving and deleting liquefied petroleum gas station records;
 * every call returns an RxJava Observable that emits an ApiResult. Deletion takes the record's bh
 * together with a reason and a second, other reason.
 */
package com.ixderio.agmobile.house.gaslpstation.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 液化石油气站数据源
 */
public interface ILpGasRepository {

    /**
     * 获取液化石油气站的详情
     *
     * @param bh       表号
     * @param taskId   任务id
     */
    Observable<ApiResult<LpGasInfoBean>> getLpGasInfoDetail(String bh, String taskId);

    /**
     * 提交液化石油气站数据
     *
     */
    Observable<ApiResult<String>> submitLpGas(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileMap, boolean isDraft, int submitType);

    Observable<ApiResult<String>> deleteLpg(String bh, String reason, String otherReason);
}
