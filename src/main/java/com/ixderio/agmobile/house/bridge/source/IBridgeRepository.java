package com.ixderio.agmobile.house.bridge.source;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.bridge.moudle.BridgeInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osmdroid.views.overlay.Overlay;

/**
 * Operations on bridges: BridgeRepository asks the server, BridgeOfflineRepository the task's
 * local store.
 */
public interface IBridgeRepository {

    Observable<ApiResult<BridgeInfoBean>> getBridgeInfoDetail(String bh, String taskId);

    /**
     * isTemp: saved as a draft rather than submitted; type: how it is submitted (tjfs).
     */
    Observable<ApiResult<String>> submitBridge(HashMap<String, String> attribute, Map<String, List<? extends FileBean>> photoFile, boolean isTemp, boolean isUpdate, int type);

    /**
     * Deletes the bridge bh with the reason name (scyy) and the other reason type (qtscyy).
     */
    Observable<ApiResult<String>> deleteBridge(String bh, String name, String type);

    Observable<ApiResult<String>> deleteBridge(HashMap<String, String> attributes);

    Observable<ApiResult<String>> revertDeletedBridge(HashMap<String, String> attributes);

    Observable<ApiResult<String>> editBridgeShape(Overlay overlay, HashMap<String, String> attributes);

    Observable<ApiResult<HouseInfoBean>> getListPhotos(HouseInfoBean detailBean);
}
