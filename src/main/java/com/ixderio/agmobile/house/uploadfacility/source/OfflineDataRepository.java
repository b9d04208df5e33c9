/*
 * Implements IOfflineRepository over on-device storage, namely an attribute source, photo and
 * facility sources and a Spatialite database, plus one EasyHttp download. Listing and deleting do
 * their storage work synchronously when the method is called and only wrap the outcome in an
 * Observable. Deletion runs in a fixed order: the spatial row first, then the local photo, data
 * and facility records, but only if the spatial delete succeeded and a local record exists, and
 * the photo folder last in a map step.
 */
package com.ixderio.agmobile.house.uploadfacility.source;

import android.os.Environment;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.common.AppUtils;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.FacilityLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.offline.model.SubmitBean;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的离线上报数据类接口实现
 */

public class OfflineDataRepository implements IOfflineRepository {

    private AttributesLocalDataSource mLocalDataSource = new AttributesLocalDataSource();
    private FacilityLocalDataSource mFacilityLocalSource = new FacilityLocalDataSource();
    private PhotoLocalDataSource mPhotoLocalDataSource = new PhotoLocalDataSource();

    /**
     * Both are read once from LoginManager when the repository is constructed, so a current user
     * must exist at that moment, and a later change of user is not seen by this instance.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();
    private String userName = LoginManager.getInstance().getCurrentUser().getUserName();

    private String mPhotoPath = TaskConstant.PHOTO_PATH;

    @Override
    public Observable<ApiResult<List<SubmitBean>>> getListBeans(String taskId) {

        ApiResult<List<SubmitBean>> apiResult = new ApiResult<>();

        Map<String, String> params = new HashMap<>();
        // The taskId goes into the map under the key userId, which is the only input
        // getDataBeansByUserId receives.
        params.put("userId", taskId);
        List<SubmitBean> userList = mLocalDataSource.getDataBeansByUserId(params);
        // A null list counts as a failure; an empty list still counts as success with empty data.
        if(userList != null){
            apiResult.setSuccess(true);
            apiResult.setData(userList);
        }else{
            apiResult.setSuccess(false);
        }

        return Observable.just(apiResult);
    }

    @Override
    public Disposable getMBTiles(String downloadUrl, DownloadProgressCallBack<String> callBack) {
        // A relative path resolved against EasyHttp's configured base url; downloadUrl serves as
        // the task id, the subfolder name and the saved file name.
        String urlStr = "offline/getShpZip?taskId=" + downloadUrl;
        String savePath = Environment.getExternalStorageDirectory() + "/" + AppUtils.getApplicationName() + "/shape/" + downloadUrl;
        File file = new File(savePath);
        if(!file.exists()){
            new File(savePath).mkdirs();
        }
        // The returned Disposable lets the caller cancel the download; progress and completion go
        // to callBack.
        return EasyHttp.downLoad(urlStr)
                        .saveName(downloadUrl)
                        .savePath(savePath)
                        .execute(callBack);
    }

    @Override
    public Observable<ApiResult<String>> deleteBean(String type, String bh) {

        boolean isSuccess = false;

        // Types 0 and 1 share the house table, 2 is a road plus its line and point facility
        // tables, and 3 is a bridge; any other type leaves isSuccess false. Each branch opens and
        // closes the database around its own deletes.
        if("0".equals(type) || "1".equals(type)){
            SpatialiteDatabaseManager.get().openDatabase();
            isSuccess = SpatialiteDatabaseManager.get().deleteByBh("调查房屋", bh);
            SpatialiteDatabaseManager.get().closeDatabase();
        }

        if("2".equals(type)){
            SpatialiteDatabaseManager.get().openDatabase();
            isSuccess = SpatialiteDatabaseManager.get().deleteByBh("调查道路", bh);
            // Facility rows are removed only after the road row itself was deleted, and their own
            // results are ignored.
            if(isSuccess){
                SpatialiteDatabaseManager.get().deleteByBh("道路附属线设施", bh);
                SpatialiteDatabaseManager.get().deleteByBh("道路附属点设施", bh);
            }
            SpatialiteDatabaseManager.get().closeDatabase();
        }

        if("3".equals(type)){
            SpatialiteDatabaseManager.get().openDatabase();
            isSuccess = SpatialiteDatabaseManager.get().deleteByBh("调查桥梁", bh);
            SpatialiteDatabaseManager.get().closeDatabase();
        }

        final ApiResult<String> apiResult = new ApiResult<>();
        final Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("bh", bh);
        // A missing local record for this bh is reported as a failure.
        final SubmitBean beanByBh = mLocalDataSource.getDataBeanByBh(params);

        Map<String, String> paramsPhoto = new HashMap<>();
        // Uses the stored record's bh when one was found, otherwise the bh passed in.
        paramsPhoto.put("bh", beanByBh != null ? beanByBh.getBh() : bh);
        if(isSuccess && beanByBh != null) {
            mPhotoLocalDataSource.deletePhotoBean(paramsPhoto);
            mLocalDataSource.deleteDataBean(params);
            if("2".equals(type)) {
                Map<String, String> paramsFacility = new HashMap<>();
                paramsFacility.put("bh", bh);
                mFacilityLocalSource.deleteFacilityBean(paramsFacility);
            }
            apiResult.setSuccess(true);
            apiResult.setCode(200);
        }else {
            apiResult.setSuccess(false);
        }

        // All deletes above have already run on the calling thread; these schedulers only move the
        // map step, and with it the folder deletion, onto the io scheduler.
        return Observable.just(apiResult)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Function<ApiResult<String>, ApiResult<String>>() {
            @Override
            public ApiResult<String> apply(@NonNull ApiResult<String> stringApiResult) throws Exception {
                // A fresh result is built here, so only the success flag is passed on and the code
                // 200 set earlier does not reach the subscriber.
                ApiResult<String> result = new ApiResult<String>();
                if(stringApiResult.isSuccess()){
                    // beanByBh is non-null here, because success was only set when the local
                    // record was found.
                    String photoPath = mPhotoPath + "/" + beanByBh.getBh();
                    File file = new File(photoPath);
                    if(file.exists()){
                        AMFileOpUtil.deleteFile(photoPath);
                    }
                    result.setSuccess(true);
                }else{
                    result.setSuccess(false);
                }
                return result;
            }
        });
    }
}
