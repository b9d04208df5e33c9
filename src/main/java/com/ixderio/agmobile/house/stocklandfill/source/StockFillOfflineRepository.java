/*
 * Implements IStockFillRepository with each of its three operations returning null rather than an
 * Observable, so no request is made and nothing is emitted. A caller that holds this type through
 * the interface must check for null before subscribing.
 */
package com.ixderio.agmobile.house.stocklandfill.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockFillOfflineRepository implements IStockFillRepository {

    /**
     * 获取存量土方详情
     *
     * @param bh
     * @param stocklandfillbh 存量土方办件编号
     */
    @Override
    public Observable<com.ixderio.agmobile.common.lib.net.model.ApiResult<StockFillInfoBean>> getStockFillInfoDetail(String bh, String stocklandfillbh) {
        return null;
    }

    /**
     * Accepts the same bh and reason arguments as the network delete but does not read them.
     */
    @Override
    public Observable<com.ixderio.agmobile.common.lib.net.model.ApiResult<String>> deleteStockFilling(String bh, String wsclcscyy, String qtscyy) {
        return null;
    }

    @Override
    public Observable<com.ixderio.agmobile.common.lib.net.model.ApiResult<String>> submitStockFilling(HashMap<String, String> formDatas, Map<String, List<? extends FileBean>> fileMap, boolean submit, int tjfs) {
        return null;
    }
}
