/*
 * Declares the stock landfill data operations that callers can use without knowing the source:
 * fetching one record's detail, deleting a record along with the reasons it no longer exists, and
 * saving or submitting form fields with attached files. Each operation returns an RxJava
 * Observable of ApiResult.
 */
package com.ixderio.agmobile.house.stocklandfill.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IStockFillRepository {

    Observable<ApiResult<StockFillInfoBean>> getStockFillInfoDetail(String bh, String stocklandfillbh);

    /**
     * 删除存量土方
     * @param bh
     * @param wsclcscyy 无实存量土方消失原因
     * @param qtscyy 其他消失原因
     */
    Observable<ApiResult<String>> deleteStockFilling(String bh, String wsclcscyy, String qtscyy);

    /**
     * 提交存量土方
     */
    Observable<ApiResult<String>> submitStockFilling(HashMap<String, String> formDatas, Map<String, List<? extends FileBean>> fileMap
            , boolean submit, int tjfs);
}
