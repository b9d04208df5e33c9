/*
 * Declares the old-tree data operations: look up a record's detail, submit a form with its files,
 * look up a garden detail record, and delete a record with its reasons. Each returns an RxJava
 * Observable of ApiResult, so nothing runs until a caller subscribes, and callers read success,
 * message and data from the emitted result.
 */
package com.ixderio.agmobile.house.oldtree.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenDetailInfoBean;
import com.ixderio.agmobile.house.oldtree.model.OldTreeInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定义古树相关接口
 */
public interface IOldTreeRepository {
    Observable<ApiResult<OldTreeInfoBean>> getOldTreeInfoDetail(final String bh, String fz);

    Observable<ApiResult<String>> submitOldTree(HashMap<String, String> params, Map<String, List<? extends FileBean>> chooseImgs, boolean isFinal, int tjfs);

    Observable<ApiResult<GardenGreenDetailInfoBean>> getOldTreeInfo(String bh);

    Observable<ApiResult<String>> deleteOldTree(String bh, String trqmzcsyy, String qtscyy);
}
