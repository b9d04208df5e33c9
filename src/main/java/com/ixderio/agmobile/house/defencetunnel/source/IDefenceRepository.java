/*
 * Declares four operations, each returning an Observable of ApiResult: fetch a defence record,
 * submit one, fetch a sewage record and delete a record. DefenceRepository implements them over
 * HTTP, and DefenceOfflineRepository returns null from each.
 */
package com.ixderio.agmobile.house.defencetunnel.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IDefenceRepository {
    /**
     * The parameter names differ from the implementations: DefenceRepository sends the first
     * argument as bh and ignores the second.
     */
    Observable<ApiResult<DefenceInfoBean>> getDefenceInfoDetail(String id, String isAdd);
    /**
     * In DefenceRepository the boolean is named upload; true sends status 2 and false sends status
     * 1.
     */
    Observable<ApiResult<String>> submitDefence(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileBeanMap, boolean submitted, int submitType);
    Observable<ApiResult<RoadInfoDetail>> getSewageInfo(String taskId);
    Observable<ApiResult<String>> deleteSewage(String changeTableId, String deleteReason, String reason);
}
