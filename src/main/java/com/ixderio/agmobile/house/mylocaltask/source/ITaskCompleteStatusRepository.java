/*
 * Six page queries, one per record kind, each taking a page number, page size, examineStatus and
 * extra params and emitting one page as a list. City and country houses share HouseListBean.
 * IMyUploadRepository declares the same six signatures. MyUploadRepository gets all of them from
 * MyTaskCompleteStatusRepository, so any signature change here must match there.
 */
package com.ixderio.agmobile.house.mylocaltask.source;

import com.ixderio.agmobile.house.myupload.modle.BridgeListBean;
import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.ixderio.agmobile.house.myupload.modle.RoadListBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacListBean;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Pages of the current task's survey records of each kind, filtered by survey status.
 */
public interface ITaskCompleteStatusRepository {

    /**
     * The city and country house queries return the same bean type, so callers tell the two lists
     * apart only by which method they called.
     */
    Observable<List<HouseListBean>> getCityHouseList(int pageNo, int pageSize, int examineStatus, Map<String, String> params);

    Observable<List<HouseListBean>> getCountryHouseList(int pageNo, int pageSize, int examineStatus, Map<String, String> params);

    Observable<List<RoadListBean>> getRoadUploadList(int pageNo, int pageSize, int examineStatus, Map<String, String> params);

    Observable<List<BridgeListBean>> getBridgeHouseList(int pageNo, int pageSize, int examineStatus, Map<String, String> params);

    Observable<List<WatPipeListBean>> getWatPipeListBean(int pageNo, int pageSize, int examineStatus, Map<String, String> params);

    Observable<List<WatFacListBean>> getWatFacListBean(int pageNo, int pageSize, int examineStatus, Map<String, String> params);
}
