/*
 * Implements the track repository contract with methods that all return null instead of an
 * Observable, so no caller gets a stream from any of them. It also adds deleteSewage, which takes
 * a parameter map and likewise returns null. It holds no state and makes no calls.
 */
package com.ixderio.agmobile.house.tracktunnel.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.tracktunnel.model.TrackInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackOfflineRepository implements ITrackRepository {


    @Override
    public Observable<ApiResult<TrackInfoBean>> getTrackInfoDetail(String bh, String levelCodes) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> addNewTrackWithoutProperty(String coor, String defaultCoor, String taskId, String bh, String trackbh) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitTrack(HashMap<String, String> map, Map<String, List<? extends FileBean>> fileMap, boolean isLeader, int tjfs) {
        return null;
    }

    @Override
    public Observable<ApiResult<RoadInfoDetail>> getSewageInfo(String bh) {
        return null;
    }

    /**
     * deleteSewage is not declared in ITrackRepository, so it can only be called through a
     * TrackOfflineRepository reference.
     */
    public Observable<ApiResult<String>> deleteSewage(HashMap<String, String> param){
        return null;
    }

    @Override
    public Observable<ApiResult<String>> deleteTrack(String bh, String wsclcscyy, String qtscyy) {
        return null;
    }
}
