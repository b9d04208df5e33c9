/*
 * Declares the track data operations a caller can use: create a track from coordinates, fetch a
 * track's details, submit form fields with files, fetch sewage details, and delete a track. Each
 * returns an RxJava Observable of ApiResult.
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

public interface ITrackRepository {

    Observable<ApiResult<String>> addNewTrackWithoutProperty(String coor,String defaultCoor,String taskId,String bh,String trackbh);

    Observable<ApiResult<TrackInfoBean>> getTrackInfoDetail(String bh, String levelCodes);

    /**
     * fileMap groups upload files by list key; isLeader and tjfs are passed through to the
     * implementation as given.
     */
    Observable<ApiResult<String>> submitTrack(HashMap<String, String> map, Map<String, List<? extends FileBean>> fileMap, boolean isLeader,int tjfs);

    Observable<ApiResult<RoadInfoDetail>> getSewageInfo(String bh);

    Observable<ApiResult<String>> deleteTrack(String bh, String wsclcscyy, String qtscyy);
}
