/*
 * Declares the four remote operations on a line record: fetch its detail by bh, submit a filled
 * form with attached files, save a new line from geometry and ids alone, and delete it with a
 * reason. Each one returns an RxJava Observable of ApiResult.
 */
package com.ixderio.agmobile.house.pipeline.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.pipeline.model.LineInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IPipeLineRepository {

    Observable<ApiResult<LineInfoBean>> getPipeLineInfoDetail(String bh);

    Observable<ApiResult<String>> submitLine(HashMap<String, String> stringStringHashMap, Map<String, List<? extends FileBean>> fileBeans, boolean flg , int type);

    Observable<ApiResult<String>> addNewLineWithoutProperty(String bounds, String defaultCoor, String taskId, String area , String oldBh , String bzbh);

    Observable<ApiResult<String>> deleteLine(String bh, String clkf, String scyynr);
}
