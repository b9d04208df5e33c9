/*
 * Declares the water pipe operations as RxJava Observables of ApiResult: loading a detail,
 * submitting a record with its files, deleting by number or by field map, and restoring a deleted
 * record.
 */
package com.ixderio.agmobile.house.waterpipe.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Operations on water pipes: WatPipeRepository asks the server, WatPipeOfflineRepository the
 * task's local store.
 */
public interface IWatPipeRepository {

    Observable<ApiResult<WatPipeInfoBean>> getWaterPipeInfoDetail(String bh, String featureId);

    /**
     * fea carries the record's field values as strings, and allFiles maps each key to that key's
     * list of files.
     */
    Observable<ApiResult<String>> submitWaterPipe(HashMap<String, String> fea, Map<String, List<? extends FileBean>> allFiles, boolean isCheck, int tjfs);

    Observable<ApiResult<String>> deleteWaterPipe(String bh);

    Observable<ApiResult<String>> deleteWaterPipe(HashMap<String, String> fea);

    Observable<ApiResult<String>> revertDeletedPipe(HashMap<String, String> fea);
}
