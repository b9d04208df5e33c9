/*
 * Implements the repository contract without doing any work: every method returns null instead of
 * an Observable, so nothing is fetched, saved or deleted. A caller holding this implementation has
 * to test each result for null before chaining or subscribing to it.
 */
package com.ixderio.agmobile.house.gaslpstation.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LpGasOfflineRepository implements ILpGasRepository {

    @Override
    public Observable<ApiResult<LpGasInfoBean>> getLpGasInfoDetail(String bh, String taskId) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitLpGas(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileMap, boolean isDraft, int submitType) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteLpg(String bh, String reason, String otherReason) {
        return null;
    }
}
