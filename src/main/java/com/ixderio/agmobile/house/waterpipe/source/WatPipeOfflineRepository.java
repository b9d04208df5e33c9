/*
 * Offline water-pipe repository that keeps each pipe in three places: an attribute record keyed by
 * "bh" with type "5", photo rows sharing one group id, and a polyline in a Spatialite layer. Reads
 * rebuild a detail bean from the record's JSON plus its photo rows. Saves, soft deletes, hard
 * deletes and reverts write the record, photos and layer synchronously on the calling thread, then
 * return an Observable. For saves and hard deletes, the file copying and deleting run in a map
 * step on the io scheduler, only once that Observable is subscribed. Every Spatialite use sits
 * between openDatabase and closeDatabase.
 */
package com.ixderio.agmobile.house.waterpipe.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.agmobile.house.offline.utils.OverlayBuildUtils;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeDetailInfoBean;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeInfoBean;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.UUIDUtils;
import com.ixderio.common.offline.model.PhotoLocalBean;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.osmdroid.views.overlay.Polyline;

public class WatPipeOfflineRepository implements IWatPipeRepository {

    /**
     * Stores the pipe records. Lookups go through key maps such as "bh" and "type" rather than
     * typed queries.
     */
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();
    private PhotoLocalDataSource mPhotoLocalDataSource = new PhotoLocalDataSource();
    /**
     * User and task values are read once when the repository is built, so later login or task
     * changes are not seen by this instance.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();
    private String userName = LoginManager.getInstance().getCurrentUser().getUserName();
    private String loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
    private String mTaskId = MyTaskManager.getInstance().getMyTaskId();
    private TaskDetail taskDetail = MyTaskManager.getInstance().getTaskDetail();
    /**
     * Path template later formatted with, in order: login name, the task folder label (task name,
     * handled task type and task id joined by "-"), bh, photo group id and file name.
     */
    private String mPhotoPath = TaskConstant.PHOTO_PATH;

    @Override
    public Observable<ApiResult<WatPipeInfoBean>> getWaterPipeInfoDetail(String fid, String gxlx) {
        final ApiResult<WatPipeInfoBean> result = new ApiResult<>();
        Map<String, String> mapAttr = new HashMap<>();
        mapAttr.put("type", "5");
        mapAttr.put("bh", fid);
        // The lookup filters on both type "5" and bh, so another feature type stored under the
        // same bh is not returned.
        SubmitBean dataBeanByBh = mAttributesLocalDataSource.getDataBeanByBh(mapAttr);
        try {
            if (dataBeanByBh != null) {
                String json = dataBeanByBh.getJson();
                String photoGroupId_str = dataBeanByBh.getPhotoGroupId_str();
                Map<String, String> mapPhoto = new HashMap<>();
                mapPhoto.put("groupId", photoGroupId_str + "");
                List<PhotoLocalBean> photoBeansByGroupId = mPhotoLocalDataSource.getPhotoBeansByGroupId(mapPhoto);
                // 初次转换
                List<FileListBean> photos = new ArrayList<>();
                // Each photo row becomes a FileListBean, and the photo id is carried over as
                // fileId so the form can refer back to the row.
                for (PhotoLocalBean photoLocalBean : photoBeansByGroupId) {
                    FileListBean fileListBean = new FileListBean();
                    fileListBean.setGroupId(photoLocalBean.getGroupId());
                    fileListBean.setFileName(photoLocalBean.getFileName());
                    fileListBean.setFilePath(photoLocalBean.getFilePath());
                    fileListBean.setThumbFilePath(photoLocalBean.getThumbFilePath());
                    fileListBean.setFileId(photoLocalBean.getPhotoId());
                    photos.add(fileListBean);
                }

                WatPipeDetailInfoBean uploadFacilityMoudle = GsonUtils.getObject(json, new TypeToken<WatPipeDetailInfoBean>() {
                }.getType());
                WatPipeInfoBean watPipeInfoBean = new WatPipeInfoBean();
                // These columns override whatever the JSON held, so points, bh, status, submit
                // flag, usfl and dcr always reflect the record rather than the form snapshot.
                uploadFacilityMoudle.setPoints(dataBeanByBh.getPoints());
                uploadFacilityMoudle.setBh(dataBeanByBh.getBh());
                // Status is the string "1" or "2" written by submitWaterPipe; a record with no
                // status is shown as 1.
                uploadFacilityMoudle.setStatus(dataBeanByBh.getStatus() == null ? 1 : Integer.parseInt(dataBeanByBh.getStatus()));
                uploadFacilityMoudle.setFileList(photos);
                uploadFacilityMoudle.setIsSubmit(dataBeanByBh.getIsSubmit());
                // sfsc is "0" after a soft delete and "1" or "2" after a revert. A null or
                // non-numeric value throws here, and the catch below turns that into
                // success=false.
                uploadFacilityMoudle.setUsfl(Integer.parseInt(dataBeanByBh.getSfsc()));
                uploadFacilityMoudle.setDcr(dataBeanByBh.getSurveyPerson());
                watPipeInfoBean.setReal(uploadFacilityMoudle);
                result.setSuccess(true);
                result.setData(watPipeInfoBean);
            } else {
                result.setSuccess(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setSuccess(false);
        }
        // The result is already built, so just() emits it straight away on the subscriber's
        // thread.
        return Observable.just(result);
    }

    @Override
    public Observable<ApiResult<String>> submitWaterPipe(HashMap<String, String> attrsMap, Map<String, List<? extends FileBean>> photoMap, boolean isNeedUpload, int submitStatus) {

        // This intermediate result carries the newly registered photo rows into the deferred map
        // step, which copies their files.
        final ApiResult<List<PhotoLocalBean>> result = new ApiResult<>();
        // Rows of deleted photos are fetched before their rows are removed, so the deferred step
        // still knows their bh, group id and file name when it deletes the files.
        final List<PhotoLocalBean> deletePhotoFileList = new ArrayList<>();
        final List<PhotoLocalBean> localBeanList = new ArrayList<>();

        // 自己保存的更新或新增方式
        Map<String, String> map = new HashMap<>();
        // Unlike the detail lookup, this one filters on bh alone.
        map.put("bh", attrsMap.get("bh"));
        SubmitBean submitBean = mAttributesLocalDataSource.getDataBeanByBh(map);
        // A missing record starts a fresh SubmitBean, so this one method both inserts and updates.
        if (submitBean == null) {
            submitBean = new SubmitBean();
        }

        if (submitBean != null) {
            // 原始数据
            HashMap<String, String> originalMap = GsonUtils.getObject(submitBean.getOriginalJson(), new TypeToken<HashMap<String, String>>() {
            }.getType());
            // 转成时间戳
            submitBean.setSaveTime(System.currentTimeMillis());
            // 调查时间
            attrsMap.put("dcsj", submitBean.getSaveTime() + "");
            // 管线编号
            if (originalMap != null) {
                // gxbh from the original record replaces any gxbh the form sent; it is only kept
                // from the form when there is no original JSON.
                attrsMap.put("gxbh", originalMap.get("gxbh"));
            }

            // Example: dcr "A" with current user "B", or no dcr at all, blanks phone and orgName
            // before the map is serialized.
            if (!attrsMap.containsKey("dcr") || !userName.equals(attrsMap.get("dcr"))) {
                attrsMap.put("phone", "");
                attrsMap.put("orgName", "");
            }

            /*****业务保存逻辑*****/
            submitBean.setJson(JsonUtil.getJson(attrsMap));
            // The survey person is always the current user, whatever dcr the map carries.
            submitBean.setSurveyPerson(userName);
            submitBean.setTaskId(mTaskId);
            submitBean.setUserId(userId);
            submitBean.setBh(attrsMap.get("bh"));
            submitBean.setGxbh(attrsMap.get("gxbh"));
            // gxlx is only overwritten when the form gives a non-empty value, so a blank field
            // keeps the stored one.
            if(!TextUtils.isEmpty(attrsMap.get("gxlx"))){
                submitBean.setGxlx(attrsMap.get("gxlx"));
            }
            submitBean.setType("5");
            // "2" marks a record to be uploaded and "1" one saved only locally; the same value
            // goes to the layer below.
            if (isNeedUpload) {
                submitBean.setStatus("2");
            } else {
                submitBean.setStatus("1");

            }
            // 绘制
            String coor = "";
            // With no usable coordinates, coor stays "" and is still passed to the polyline
            // builder.
            if (attrsMap.containsKey("coor") && !TextUtils.isEmpty(attrsMap.get("coor"))) {
                coor = attrsMap.get("coor");
            }

            // Attributes attached to the rebuilt polyline. The LinkedHashMap keeps them in
            // insertion order, and usfl is written as "0".
            LinkedHashMap<String, Object> map2 = new LinkedHashMap<>();
            map2.put("bh", submitBean.getBh());
            map2.put("type", "5");
            map2.put("status", submitBean.getStatus());
            map2.put("usfl", "0");
            map2.put("gxbh", submitBean.getGxbh());

            // The database stays open while the polyline is built and written, and is closed only
            // after its WKT has been taken.
            SpatialiteDatabaseManager.get().openDatabase();

            Polyline polyByCoor = OverlayBuildUtils.getPolylineByCoor(coor, map2);
            // 绘制
            Map<String, String> mapAtr = new HashMap<>();
            mapAtr.put("bh", submitBean.getBh());
            Map<String, String> mapAtrCon = new HashMap<>();
            mapAtrCon.put("status", submitBean.getStatus());
            // The layer is updated from the same Polyline whose WKT becomes the record's points,
            // so the two geometries match.
            SpatialiteDatabaseManager.get().updateOverLay(polyByCoor, "调查供水管线", mapAtr, mapAtrCon, null);
            // 更新坐标
            submitBean.setPoints(JTSGeometryUtil.toWkt(polyByCoor));
            SpatialiteDatabaseManager.get().closeDatabase();
            /***处理删除那些照片***/
            String[] split = StringHandUtil.handString(attrsMap.get("deletePhotoId"));
            for (String photoId : split) {
                Map<String, String> mapId = new HashMap<>();
                mapId.put("photoId", photoId);
                PhotoLocalBean photoBeanByPhotoId = mPhotoLocalDataSource.getPhotoBeanByPhotoId(mapId);
                if (photoBeanByPhotoId != null) {
                    deletePhotoFileList.add(photoBeanByPhotoId);
                }
                mPhotoLocalDataSource.deletePhotoBean(mapId);
            }

            /*****图片保存逻辑*****/

            // 如果那些照片没有迁移到本地
            String  photoGroupId_str = submitBean.getPhotoGroupId_str();
            // A group id is generated on the first entry only when the record has none. Later
            // entries read it back from submitBean, so every photo category shares one group.
            for (Map.Entry<String, List<? extends FileBean>> mapPhoto : photoMap.entrySet()) {
                if (StringUtil.isNull(submitBean.getPhotoGroupId_str())) {
                    photoGroupId_str = String.valueOf(UUIDUtils.getNumUUID());
                    submitBean.setPhotoGroupId_str(photoGroupId_str);
                } else {
                    photoGroupId_str = submitBean.getPhotoGroupId_str();
                }
                for (FileBean fileBean : mapPhoto.getValue()) {
                    // 将照片存起来
                    if (fileBean.isUploaded()) {
                        // Photos already uploaded are skipped: no row is saved and no file is
                        // copied for them.
                        continue;
                    }
                    PhotoLocalBean localBeanTemp = new PhotoLocalBean();
                    // The new bean's own id becomes its photo id, so each photo gets a distinct
                    // file name.
                    localBeanTemp.setPhotoId(localBeanTemp.getId());
                    localBeanTemp.setGroupId(photoGroupId_str);
                    // Example: group "123" and photo id "abc" give "123_abc.png", used for both
                    // the full image and the thumbnail.
                    localBeanTemp.setFileName(localBeanTemp.getGroupId() + "_" + localBeanTemp.getPhotoId() + ".png");
                    // 文件路径

                    localBeanTemp.setFilePath(String.format(mPhotoPath, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, submitBean.getBh() , photoGroupId_str, localBeanTemp.getFileName()));
                    // The thumbnail path is formatted with the same arguments as the full path,
                    // under the thumbnail template.
                    localBeanTemp.setThumbFilePath(String.format(TaskConstant.THUMB_PHOTO_PATH, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, submitBean.getBh() , photoGroupId_str, localBeanTemp.getFileName()));
                    // Source paths are kept so the deferred step can copy from them into the task
                    // folder.
                    localBeanTemp.setSrcPath(fileBean.getPath());
                    localBeanTemp.setSrcThumbFilePath(fileBean.getThumbPath());
                    localBeanTemp.setTaskId(mTaskId);
                    localBeanTemp.setBh(submitBean.getBh());
                    localBeanTemp.setUserId(userId);
                    localBeanList.add(localBeanTemp);
                    // The row is saved now, but its file is copied only when the returned
                    // Observable is subscribed.
                    mPhotoLocalDataSource.savePhotoBean(localBeanTemp);
                }
            }
            // 保存
            submitBean.setPhotoGroupId_str(photoGroupId_str);
            // A field diff is produced only when the record has original JSON; otherwise the
            // submit JSON is left unchanged.
            String originalJson = submitBean.getOriginalJson();
            if (!TextUtils.isEmpty(originalJson)) {
                HashMap<String, String> strMap = GsonUtils.getObject(originalJson, new TypeToken<HashMap<String, String>>() {
                }.getType());
                // Changed fields between the original and the form, with bookkeeping keys removed.
                // bh, xzqdm and isAddUpdate "1" are always added, so even an empty diff names the
                // pipe.
                HashMap<String, String> compareData = MapUtil.compareData(strMap, attrsMap);
                compareData.remove("photo");
                compareData.remove("points");
                compareData.remove("status");
                compareData.remove("isAdd");
                compareData.remove("objectid");
                compareData.remove("taskId");
                compareData.remove("dcrId");
                compareData.remove("usfl");
                compareData.remove("attachfile");
                compareData.put("bh", submitBean.getBh());
                compareData.put("xzqdm",attrsMap.get("xzqdm"));
                compareData.put("isAddUpdate", "1");
                submitBean.setSubmitJson(GsonUtils.getJson(compareData));
            }

            // 保存或修改
            submitBean.setModifyStatus("1");
            // Setting modifyStatus to "1" marks the record as changed locally before it is
            // written.
            mAttributesLocalDataSource.saveDataBean(submitBean);
            result.setSuccess(true);
            result.setData(localBeanList);
        } else {
            result.setSuccess(false);
        }
        // subscribeOn only affects the emission of the ready-made result. observeOn moves the
        // copying and deleting below onto the io scheduler.
        return Observable.just(result).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io()).map(new Function<ApiResult<List<PhotoLocalBean>>, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(ApiResult<List<PhotoLocalBean>> photoLocalBeanApiResult) throws Exception {
                        final ApiResult<String> apiResult = new ApiResult<String>();
                        if (photoLocalBeanApiResult.isSuccess()) {
                            for (PhotoLocalBean localBeanTemp : photoLocalBeanApiResult.getData()) {
                                // 文件路径不相等执行复制
                                if (!TextUtils.equals(localBeanTemp.getSrcPath(), localBeanTemp.getFilePath())) {
                                    AMFileOpUtil.copyFile(localBeanTemp.getSrcPath(), localBeanTemp.getFilePath());
                                }
                                // 文件路径不相等再执行复制
                                if (!TextUtils.equals(localBeanTemp.getSrcThumbFilePath(), localBeanTemp.getThumbFilePath())) {
                                    AMFileOpUtil.copyFile(localBeanTemp.getSrcThumbFilePath(), localBeanTemp.getThumbFilePath());
                                }
                            }
                            // Files of deleted photos are removed using each photo's own stored bh
                            // and group id, for both the thumbnail and the full image.
                            for (PhotoLocalBean photoLocalBean : deletePhotoFileList) {
                                AMFileOpUtil.deleteFile(String.format(TaskConstant.THUMB_PHOTO_PATH, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, photoLocalBean.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                                AMFileOpUtil.deleteFile(String.format(TaskConstant.PHOTO_PATH, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, photoLocalBean.getBh(), photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                            }
                            apiResult.setSuccess(true);
                        } else {
                            apiResult.setSuccess(false);
                        }
                        return apiResult;
                    }
                });
    }

    @Override
    public Observable<ApiResult<String>> deleteWaterPipe(final String fid) {

        final ApiResult<String> result = new ApiResult<>();

        // 数据库删除
        SpatialiteDatabaseManager.get().openDatabase();
        SpatialiteDatabaseManager.get().deleteByBh("调查供水管线", fid);
        SpatialiteDatabaseManager.get().closeDatabase();

        // 删本地删除
        Map<String, String> mapPhoto = new HashMap<>();
        mapPhoto.put("bh", fid);
        mPhotoLocalDataSource.deletePhotoBean(mapPhoto);
        // The same bh-only key map removes both the photo rows and the attribute record, so
        // records of any type with this bh are matched.
        mAttributesLocalDataSource.deleteDataBean(mapPhoto);
        result.setSuccess(true);
        result.setData(fid);
        return Observable.just(result).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io()).map(new Function<ApiResult<String>, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(ApiResult<String> stringApiResult) throws Exception {
                        ApiResult<String> apiResult = new ApiResult<>();
                        if (stringApiResult.isSuccess()) {
                            // Deletes the whole per-bh folder built from the directory template,
                            // instead of deleting files one by one.
                            AMFileOpUtil.deleteFile(String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, fid));
                            apiResult.setSuccess(true);
                        } else {
                            apiResult.setSuccess(false);
                        }
                        return apiResult;
                    }
                });
    }

    @Override
    public Observable<ApiResult<String>> deleteWaterPipe(HashMap<String, String> attrsMap) {
        ApiResult<String> result = new ApiResult<>();

        // 自己保存的更新或新增方式
        Map<String, String> map = new HashMap<>();
        map.put("bh", attrsMap.get("bh"));
        SubmitBean submitBean = mAttributesLocalDataSource.getDataBeanByBh(map);
        // A bh with no record still gets a new record saved, already marked as deleted.
        if (submitBean == null) {
            submitBean = new SubmitBean();
        }

        if (submitBean != null) {
            // 转成时间戳
            submitBean.setSaveTime(System.currentTimeMillis());
            // 调查时间
            attrsMap.put("dcsj", submitBean.getSaveTime() + "");

            /*****业务保存逻辑*****/
            submitBean.setSurveyPerson(userName);
            submitBean.setTaskId(mTaskId);
            submitBean.setUserId(userId);
            submitBean.setBh(attrsMap.get("bh"));
            if(!TextUtils.isEmpty(attrsMap.get("gxlx"))){
                submitBean.setGxlx(attrsMap.get("gxlx"));
            }
            submitBean.setType("5");
            // 绘制
            String coor = "";
            if (attrsMap.containsKey("coor") && !TextUtils.isEmpty(attrsMap.get("coor"))) {
                coor = attrsMap.get("coor");
            }

            LinkedHashMap<String, Object> map2 = new LinkedHashMap<>();
            map2.put("bh", submitBean.getBh());
            map2.put("type", "5");
            // Status is taken from the stored record unchanged; a freshly created bean passes
            // whatever status it starts with.
            map2.put("status", submitBean.getStatus());
            map2.put("usfl", "0");

            SpatialiteDatabaseManager.get().openDatabase();

            Polyline polyByCoor = OverlayBuildUtils.getPolylineByCoor(coor, map2);
            // 绘制
            Map<String, String> mapAtr = new HashMap<>();
            mapAtr.put("bh", submitBean.getBh());
            Map<String, String> mapAtrCon = new HashMap<>();
            mapAtrCon.put("status", submitBean.getStatus());
            // Unlike submitWaterPipe, usfl "0" is also sent with the status map to the layer
            // update.
            mapAtrCon.put("usfl", "0");
            SpatialiteDatabaseManager.get().updateOverLay(polyByCoor, "调查供水管线", mapAtr, mapAtrCon, null);
            // 更新坐标
            submitBean.setPoints(JTSGeometryUtil.toWkt(polyByCoor));
            SpatialiteDatabaseManager.get().closeDatabase();

            // 保存或修改
            submitBean.setModifyStatus("1");
            // sfsc "0" is what getWaterPipeInfoDetail later parses into usfl, so the detail view
            // shows the pipe as deleted.
            submitBean.setSfsc("0");
            mAttributesLocalDataSource.saveDataBean(submitBean);
            result.setSuccess(true);
        } else {
            result.setSuccess(false);
        }
        return Observable.just(result);
    }

    @Override
    public Observable<ApiResult<String>> revertDeletedPipe(HashMap<String, String> attrsMap) {
        String fid = attrsMap.get("bh");
        final ApiResult<String> result = new ApiResult<>();

        // 自己保存的更新或新增方式
        Map<String, String> map = new HashMap<>();
        map.put("bh", fid);
        SubmitBean submitBean = mAttributesLocalDataSource.getDataBeanByBh(map);
        if (submitBean == null) {
            // With no local record, one is built from the form map alone, with no points or photo
            // group, and flagged sfsc "2".
            submitBean = new SubmitBean();

            // 数据库新增
            // 转成时间戳
            submitBean.setSaveTime(System.currentTimeMillis());
            /*****业务保存逻辑*****/
            submitBean.setJson(JsonUtil.getJson(attrsMap));
            submitBean.setSurveyPerson(userName);
            submitBean.setTaskId(mTaskId);
            submitBean.setUserId(userId);
            submitBean.setBh(attrsMap.get("bh"));
            submitBean.setType("5");
            submitBean.setSfsc("2");
        } else {
            // An existing record keeps its JSON and geometry; only the flag changes, to "1".
            submitBean.setSfsc("1");
        }
        // 保存或修改
        submitBean.setModifyStatus("1");
        mAttributesLocalDataSource.saveDataBean(submitBean);
        Map<String, String> updateValue = new HashMap<>();
        updateValue.put("usfl", "1");
        SpatialiteDatabaseManager.get().openDatabase();
        // The bh-only key map used for the lookup also selects the layer features whose usfl is
        // set to "1".
        SpatialiteDatabaseManager.get().updateAttribute("调查供水管线", map, updateValue);
        SpatialiteDatabaseManager.get().closeDatabase();
        result.setSuccess(true);
        // Success is reported unconditionally once the writes have run.
        return Observable.just(result);
    }


}
