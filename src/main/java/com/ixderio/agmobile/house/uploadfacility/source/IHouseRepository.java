/*
 * Declares the data operations for house records as RxJava Observables, most of them wrapping the
 * reply in ApiResult. They cover fetching a record by public version and key, a paged list driven
 * by page number, page size, task id and extra params, photo lists, submit with form fields and
 * grouped files, delete and restore, a shape edit from an osmdroid Overlay, a merge call, and
 * assist image lists. Threading and transport are left to implementations.
 */
package com.ixderio.agmobile.house.uploadfacility.source;

import android.content.Context;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.SfldBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.osmdroid.views.overlay.Overlay;

/**
 * 资源管理类接口
 */

public interface IHouseRepository {

    Observable<ApiResult<SfldBean>> getSfld(String publicVersion, String publicKey);
    Observable<ApiResult<List<HouseListBean>>> getMyHouseList(int pageNumber, int pageSize, int taskId, Map<String, String> params);
    Observable<ApiResult<HouseInfoBean>> getHouseDetail(String publicVersion, String publicKey);
    Observable<ApiResult<HouseInfoBean>> getHouseDetail2(String publicVersion, String publicKey);
    /**
     * Same inputs as getHouseDetail, but emits a plain String instead of an ApiResult.
     */
    Observable<String> getHouseDetailString(String publicVersion, String publicKey);
    Observable<ApiResult<HouseInfoBean>> getListPhotos(HouseInfoBean houseInfoBean);
    /**
     * filePaths maps a string key to a list of file beans, so one call can carry several groups of
     * files.
     */
    Observable<ApiResult<String>> submitHouse(HashMap<String, String> params, Map<String, List<? extends FileBean>> filePaths, boolean isBackup, boolean batchFlag, int houseType);
    Observable<ApiResult<String>> deleteHouse(HashMap<String, String> params);
    Observable<ApiResult<String>> deleteHouse(String objectId, String publicKey, String optName, String optPerson);
    Observable<ApiResult<String>> revertDeletedHouse(HashMap<String, String> params);
    Observable<ApiResult<String>> editHouseShape(Overlay editOverlay, HashMap<String, String> params);
    //获取家庭协查详情列表
    Observable<ApiResult<List<FileListBean>>> getAssitantHouseImage(String userid, String mInspectionId);

    Observable<ApiResult<String>> houseMerge(Context context, String oldFolBs, int oldFolCount, String newFolBs, int newFolCount, double buildArea, String operType, String ssjd, String ssxq, String bdcqzh, String dzbm);
}
