/*
 * Declares the four gas pipe record operations shared by the online and offline repositories, each
 * returning an Observable of ApiResult: load one record by id, submit a form with files, save a
 * line from coordinates alone, and delete a record with a reason.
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
 * 燃气仓库接口
 */
public interface IGassPipeRepository {

    Observable<ApiResult<GassPipeInfoBean>> getGassPipeInfoDetail(String id);

    Observable<ApiResult<String>> submitGassPipe(HashMap<String, String> formValues, Map<String, List<? extends FileBean>> files, boolean isComplete, int tjfs);

    Observable<ApiResult<String>> addNewLineWithoutProperty(String spatialpiont, String sourcePoint, String taskid, String projectId, String orderNumber);

    Observable<ApiResult<String>> deleteHigh(String bh,String fwscyy,String scyynr);
}
