/*
 * Implements IPipeLineRepository without doing any work: each of the four methods ignores its
 * arguments and returns null instead of an Observable. A caller given this implementation gets no
 * ApiResult at all. It must check for null before chaining or subscribing, or it fails with a
 * NullPointerException.
 */
package com.ixderio.agmobile.house.pipeline.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.pipeline.model.LineInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PipeLineOfflineRepository implements IPipeLineRepository {

    @Override
    public Observable<ApiResult<LineInfoBean>> getPipeLineInfoDetail(String bh) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitLine(HashMap<String, String> stringStringHashMap, Map<String, List<? extends FileBean>> fileBeans, boolean flg, int type) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> addNewLineWithoutProperty(String bounds, String defaultCoor, String taskId, String area, String oldBh, String bzbh) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteLine(String bh, String clkf, String scyynr) {
        return null;
    }
}
