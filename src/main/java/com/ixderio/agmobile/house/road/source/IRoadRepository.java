/*
 * Declares the asynchronous calls that road screens use to save, fetch, delete and restore roads
 * and road facilities, list photos and edit a road's shape. Each call returns an RxJava Observable
 * whose ApiResult carries a success flag, a message and typed data.
 */
package com.ixderio.agmobile.house.road.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.road.moudle.RoadFacilityInfoDetail;
import com.ixderio.agmobile.house.road.moudle.RoadFacilityPhotoBean;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osmdroid.views.overlay.Overlay;

public interface IRoadRepository {

    /**
     * In RoadRepository, submitRoadType picks the endpoint: 1 saves a road, 2 saves through the
     * building sample-inspect path, 3 splits and 4 merges. fileMap keys name the upload groups.
     */
    Observable<ApiResult<String>> submitRoadInfo(HashMap<String, String> value, Map<String, List<? extends FileBean>> fileMap, int submitRoadType, boolean isNewRoad, int tjfs);

    Observable<ApiResult<RoadInfoDetail>> getRoadInfoDetail(String roadId, String roadAddUserId);

    Observable<ApiResult<String>> deleteRoad(String roadId, int type, String deleteReason, String rempk);

    Observable<ApiResult<String>> deleteRoad(HashMap<String, String> infoDetail);

    /**
     * isBuilding chooses between the building sample-inspect and the plain road facility endpoints
     * in RoadRepository.
     */
    Observable<ApiResult<String>> submitRoadFacilityInfo(HashMap<String, String> value, Map<String, List<? extends FileBean>> fileMap, HashMap<String, String> infoDetail, boolean isBuilding, int tjfs);

    Observable<ApiResult<RoadFacilityInfoDetail>> getRoadFacilityInfoDetail(String roadFacilityId, boolean isBuilding);

    Observable<ApiResult<String>> deleteRoadFacility(String photoId, String addType, HashMap<String, String> infoDetail, boolean isBuilding);

    Observable<ApiResult<String>> revertDeletedRoad(HashMap<String, String> infoDetail);

    Observable<ApiResult<List<RoadFacilityPhotoBean>>> getListPhotos(String path);

    Observable<ApiResult<String>> editRoadShape(Overlay overlay, HashMap<String, String> infoDetail);
}
