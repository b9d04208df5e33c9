/*
 * Implements the bridge repository against on-device storage rather than a server. Each operation
 * reads or writes a SubmitBean record of type 3 in AttributesLocalDataSource, photo records in
 * PhotoLocalDataSource, and polyline overlays in two Spatialite tables, then wraps the outcome in
 * an ApiResult emitted through Observable.just. Below, the base table is the one written when a
 * bridge has no local record (via the survey and usfl flags), and the record table is the one that
 * receives inserted polylines for saved bridges. User, task and photo-path context are captured
 * once in the constructor and reused to build photo file paths. Spatialite work is bracketed by
 * openDatabase and closeDatabase, and file copies or deletions run later in a map stage, after the
 * database writes.
 */
package com.ixderio.agmobile.house.bridge.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.bridge.moudle.BridgeDetailBean;
import com.ixderio.agmobile.house.bridge.moudle.BridgeInfoBean;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.agmobile.house.offline.utils.OverlayBuildUtils;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.UUIDUtils;
import com.ixderio.common.offline.model.PhotoLocalBean;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.locationtech.jts.geom.Geometry;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;

public class BridgeOfflineRepository implements IBridgeRepository {

    private AttributesLocalDataSource mLocalDataSource;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    private String userId;
    private String userName;
    private String loginName;
    /**
     * Captured once at construction, so a later task switch in MyTaskManager is not seen by an
     * existing instance.
     */
    private String mTaskId;
    /**
     * Supplies the task name and type used in the "name-type-taskId" directory segment of every
     * photo path built here.
     */
    private TaskDetail taskDetail;
    /**
     * Format string filled with login name, task segment, bh, group id and file name, in that
     * order, when building the target path of a new photo.
     */
    private String mPhotoPath;

    /**
     * Dereferences the current user at once and the task detail later, so it assumes LoginManager
     * has a logged-in user and MyTaskManager a selected task.
     */
    public BridgeOfflineRepository() {
        mLocalDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        userId = LoginManager.getInstance().getCurrentUser().getUserId();
        userName = LoginManager.getInstance().getCurrentUser().getUserName();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        mTaskId = MyTaskManager.getInstance().getMyTaskId();
        taskDetail = MyTaskManager.getInstance().getTaskDetail();
        mPhotoPath = TaskConstant.PHOTO_PATH;
    }

    @Override
    public Observable<ApiResult<BridgeInfoBean>> getBridgeInfoDetail(String bh, String taskId) {
        ApiResult<BridgeInfoBean> result = new ApiResult<>();
        Map<String, String> datamap = new HashMap<>();
        datamap.put("type", "3");
        datamap.put("bh", bh);
        SubmitBean dataBean = mLocalDataSource.getDataBeanByBh(datamap);
        if (dataBean != null) {
            String json = dataBean.getJson();
            String photoGroupId = dataBean.getPhotoGroupId_str();

            Map<String, String> photomap = new HashMap<>();
            photomap.put("groupId", photoGroupId);
            // Photos are linked to the record only through its photo group id, not through bh.
            List<PhotoLocalBean> photoBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(photomap);
            List<FileListBean> fileList = new ArrayList<>();
            for (PhotoLocalBean photoBean : photoBeans) {
                FileListBean bean = new FileListBean();
                bean.setGroupId(photoBean.getGroupId());
                bean.setFileName(photoBean.getFileName());
                bean.setFilePath(photoBean.getFilePath());
                bean.setThumbFilePath(photoBean.getThumbFilePath());
                bean.setFileId(photoBean.getPhotoId());
                fileList.add(bean);
            }
            // Values from the record's own columns below override whatever the same fields held in
            // the stored JSON.
            BridgeDetailBean bridgeDetailBean = (BridgeDetailBean) GsonUtils.getObject(json, new TypeToken<BridgeDetailBean>() {
            }.getType());
            BridgeInfoBean bean = new BridgeInfoBean();

            bridgeDetailBean.setPoints(dataBean.getPoints());
            bridgeDetailBean.setBh(dataBean.getBh());
            // An empty or null status becomes 0, and "2" becomes 2. A non-numeric value makes
            // Integer.parseInt throw.
            bridgeDetailBean.setStatus(!TextUtils.isEmpty(dataBean.getStatus()) ? Integer.parseInt(dataBean.getStatus()) : 0);
            bridgeDetailBean.setIsAdd(dataBean.isAdd() ? 1 : 0);
            bridgeDetailBean.setDcr(dataBean.getSurveyPerson());
            bridgeDetailBean.setIsSubmit(dataBean.getIsSubmit());
            bridgeDetailBean.setUsfl(dataBean.getSfsc());
            bridgeDetailBean.setFileList(fileList);

            bean.setReal(bridgeDetailBean);
            result.setSuccess(true);
            result.setData(bean);
        } else {
            result.setSuccess(false);
        }

        return Observable.just(result);
    }

    @Override
    public Observable<ApiResult<String>> submitBridge(HashMap<String, String> attribute, Map<String, List<? extends FileBean>> photoFile, boolean isTemp, boolean isUpdate, int type) {
        // Carries the list of newly saved photo beans into the map stage, where their files are
        // copied.
        ApiResult<List<PhotoLocalBean>> result = new ApiResult<>();
        // Final so the lambda can capture it. It holds the photo records removed below, looked up
        // first so their stored path parts are still available when their files are deleted.
        final List<PhotoLocalBean> deleteAttachs = new ArrayList<>();
        SubmitBean dataBean;
        boolean isAdd = false;
        int isPSS = 0;
        Map<String, String> datamap = new HashMap<>();
        if (attribute.containsKey("bh") && !TextUtils.isEmpty(attribute.get("bh"))) {
            datamap.put("bh", attribute.get("bh"));
            dataBean = mLocalDataSource.getDataBeanByBh(datamap);
            if (dataBean == null) {
                dataBean = new SubmitBean();
                isPSS = 1;
            }
        } else {
            dataBean = new SubmitBean();
            isAdd = true;
        }
        if (dataBean != null) {
            dataBean.setAdd(isAdd);
            dataBean.setSaveTime(System.currentTimeMillis());
            // dcsj receives the save time in milliseconds, so the merged JSON always holds the
            // latest save moment.
            attribute.put("dcsj", dataBean.getSaveTime() + "");
            // When dcr is missing or names someone other than the current user, phone and orgName
            // are blanked before saving.
            if (!attribute.containsKey("dcr") || !userName.equals(attribute.get("dcr"))) {
                attribute.put("phone", "");
                attribute.put("orgName", "");
            }

            // The previous JSON is read before being overwritten so the two can be merged.
            String json = dataBean.getJson();

            // Attribute-only JSON is the default. It is replaced by the merged form only when old
            // JSON exists and parses.
            dataBean.setJson(JsonUtil.getJson(attribute));

            //合并已有的属性
            if (!TextUtils.isEmpty(json)) {
                // If parsing fails, the exception is printed and the attribute-only JSON is kept.
                // Example: old {a:1,b:2} with new {b:3} is stored as {a:1,b:3}.
                try {
                    HashMap<String, String> itemData = (HashMap<String, String>) JsonUtil.getObject(json, new TypeToken<HashMap<String, String>>() {
                    }.getType());

                    //新提交的数据覆盖旧数据
                    itemData.putAll(attribute);
                    dataBean.setJson(JsonUtil.getJson(itemData));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            dataBean.setSurveyPerson(userName);
            dataBean.setTaskId(mTaskId);
            dataBean.setUserId(userId);

            if (isAdd) {
                // A new bridge takes the SubmitBean's generated id as its bh, which then keys its
                // overlay and photo paths.
                dataBean.setBh(dataBean.getId());
            } else {
                dataBean.setBh(attribute.get("bh"));
            }
            if (!TextUtils.isEmpty(attribute.get("qlbh"))) {
                dataBean.setQlbh(attribute.get("qlbh"));
            }

            if (!TextUtils.isEmpty(attribute.get("qlmc"))) {
                dataBean.setTitleName(attribute.get("qlmc"));
            }

            dataBean.setType("3");
            // Status is 2 when isUpdate is set and 1 otherwise. The same value goes into the
            // overlay item and the record-table row.
            dataBean.setStatus(isUpdate ? "2" : "1");
            // A missing or empty coor becomes "", which is still passed to getPolylineByCoor.
            String coor = attribute.containsKey("coor") && !TextUtils.isEmpty(attribute.get("coor")) ? attribute.get("coor") : "";
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("bh", dataBean.getBh());
            item.put("type", "3");
            item.put("status", dataBean.getStatus());

            // Opened before the polyline is built, and both tables are passed through
            // CheckTaskColumn before any overlay write.
            SpatialiteDatabaseManager.get().openDatabase();
            Polyline polyline = OverlayBuildUtils.getPolylineByCoor(coor, item);
            SpatialiteDatabaseManager.get().CheckTaskColumn("\u5e95\u56fe\u6865\u6881");
            SpatialiteDatabaseManager.get().CheckTaskColumn("\u8c03\u67e5\u6865\u6881");
            // Only a bridge that already has a stored record updates its existing record-table
            // row. New and base-only bridges get an inserted row instead.
            if (!isAdd && isPSS == 0) {
                Map<String, String> column_condition = new HashMap<>();
                column_condition.put("bh", dataBean.getBh());
                Map<String, String> column_data = new HashMap<>();
                column_data.put("status", dataBean.getStatus());
                SpatialiteDatabaseManager.get().updateOverLay(polyline, "\u8c03\u67e5\u6865\u6881", column_condition,
                        column_data, null);
            } else {
                //添加
                SpatialiteDatabaseManager.get().insertOverlay(polyline, "\u8c03\u67e5\u6865\u6881", null, mTaskId,
                        userId);
                // For a base-only bridge, the matching base-table row is also flagged survey=1
                // after its record-table row is inserted.
                if (isPSS != 0) {
                    //底图标记为已调查
                    Map<String, String> column_condition = new HashMap<>();
                    column_condition.put("bh", dataBean.getBh());
                    Map<String, String> column_data = new HashMap<>();
                    column_data.put("survey", "1");
                    SpatialiteDatabaseManager.get().updateOverLay(polyline, "\u5e95\u56fe\u6865\u6881", column_condition,
                            column_data, null);
                }
            }
            // Points hold the WKT of the polyline built from coor, so the record and the overlay
            // share one geometry.
            dataBean.setPoints(JTSGeometryUtil.toWkt(polyline));
            SpatialiteDatabaseManager.get().closeDatabase();
            // Each id from deletePhotoId is looked up before deletion so its file paths can be
            // rebuilt later. The delete runs even when the lookup finds nothing.
            String[] delPhotoIds = StringHandUtil.handString(attribute.get("deletePhotoId"));
            // 删除掉的附件
            for (String delId : delPhotoIds) {
                // 从数据库查出来之后再删除
                Map<String, String> column_photos = new HashMap<>();
                column_photos.put("photoId", delId);
                PhotoLocalBean attach = mPhotoLocalDataSource.getPhotoBeanByPhotoId(column_photos);
                if (attach != null) {
                    deleteAttachs.add(attach);
                }

                mPhotoLocalDataSource.deletePhotoBean(column_photos);
            }

            List<PhotoLocalBean> photoBeanList = new ArrayList<>();
            // An existing group id is reused. A numeric UUID is made only when none exists, and
            // then every entry of photoFile shares that one group.
            String groupId = dataBean.getPhotoGroupId_str();
            if (photoFile != null) {
                for (Map.Entry<String, List<? extends FileBean>> mapFile : photoFile.entrySet()) {
                    groupId = StringUtil.isNull(groupId) ? String.valueOf(UUIDUtils.getNumUUID()) : groupId;

                    for (FileBean fileBean : mapFile.getValue()) {
                        // Files already marked uploaded are skipped, so only new photos get
                        // records and copies.
                        if (!fileBean.isUploaded()) {
                            PhotoLocalBean photoBean = new PhotoLocalBean();
                            // The photo id is the bean's own generated id, so the file name is
                            // "groupId_photoId.png".
                            photoBean.setPhotoId(photoBean.getId());
                            photoBean.setGroupId(groupId);
                            photoBean.setFileName(photoBean.getGroupId() + "_" + photoBean.getPhotoId() + ".png");
                            // Target paths come from the same five format arguments as the
                            // deletion paths below, so a saved photo can later be found and
                            // removed.
                            photoBean.setFilePath(String.format(mPhotoPath, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, dataBean.getBh(), groupId, photoBean.getFileName()));
                            photoBean.setThumbFilePath(String.format(TaskConstant.THUMB_PHOTO_PATH, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, dataBean.getBh(), groupId, photoBean.getFileName()));
                            photoBean.setSrcPath(fileBean.getPath());
                            photoBean.setSrcThumbFilePath(fileBean.getThumbPath());
                            photoBean.setTaskId(mTaskId);
                            photoBean.setBh(dataBean.getBh());
                            photoBean.setUserId(userId);

                            photoBeanList.add(photoBean);
                            // The photo record is saved before its file exists. The copy from
                            // srcPath happens only in the map stage.
                            mPhotoLocalDataSource.savePhotoBean(photoBean);
                        }
                    }
                }
            }

            // Stored even when unchanged, so a group id created above stays linked to the record.
            dataBean.setPhotoGroupId_str(groupId);

            // submitJson is rebuilt only when original JSON exists. It holds what
            // MapUtil.compareData returns for original versus new attributes.
            String oriJson = dataBean.getOriginalJson();
            if (!TextUtils.isEmpty(oriJson)) {
                HashMap<String, String> oriMap = (HashMap<String, String>) GsonUtils.getObject(oriJson, new TypeToken<HashMap<String, String>>() {
                }.getType());
                //和原始数据比较
                HashMap<String, String> updateMap = MapUtil.compareData(oriMap, attribute);
                // The keys removed here are left out of the submit JSON. bh, xzqdm, qlbh and
                // isAddUpdate=1 are then always put back.
                updateMap.remove("brType");
                updateMap.remove("brName");
                updateMap.remove("photo");
                updateMap.remove("points");
                updateMap.remove("hasSurveryed");
                updateMap.remove("status");
                updateMap.remove("isAdd");
                updateMap.remove("objectid");
                updateMap.remove("taskId");
                updateMap.remove("dcrId");
                updateMap.remove("dcrId");
                updateMap.remove("usfl");
                updateMap.remove("sbks");
                updateMap.put("bh", dataBean.getBh());
                updateMap.put("xzqdm", attribute.get("xzqdm"));
                updateMap.put("isAddUpdate", "1");
                updateMap.put("qlbh", dataBean.getQlbh());
                dataBean.setSubmitJson(GsonUtils.getJson(updateMap));
            }

            // modifyStatus 1 marks the record as locally changed.
            dataBean.setModifyStatus("1");
            mLocalDataSource.saveDataBean(dataBean);
            result.setSuccess(true);
            result.setData(photoBeanList);
        } else {
            result.setSuccess(false);
        }

        // A copy runs only when source and target paths differ, so saving a photo that already
        // sits at its target path does nothing.
        return Observable.just(result).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(apiResult -> {
                    ApiResult<String> dealResult = new ApiResult<>();
                    if (apiResult.isSuccess()) {
                        for (PhotoLocalBean photoBean : apiResult.getData()) {
                            if (!TextUtils.equals(photoBean.getSrcPath(), photoBean.getFilePath())) {
                                AMFileOpUtil.copyFile(photoBean.getSrcPath(), photoBean.getFilePath());
                            }

                            if (!TextUtils.equals(photoBean.getSrcThumbFilePath(), photoBean.getThumbFilePath())) {
                                AMFileOpUtil.copyFile(photoBean.getSrcThumbFilePath(), photoBean.getThumbFilePath());
                            }
                        }

                        // File paths of deleted photos are rebuilt from their stored bh, group id
                        // and file name, using the same formats used to create them.
                        for (PhotoLocalBean fileBean : deleteAttachs) {
                            String thumbFile = String.format(TaskConstant.THUMB_PHOTO_PATH, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, fileBean.getBh(), fileBean.getGroupId(), fileBean.getFileName());
                            String file = String.format(TaskConstant.PHOTO_PATH, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, fileBean.getBh(), fileBean.getGroupId(), fileBean.getFileName());

                            AMFileOpUtil.deleteFile(thumbFile);
                            AMFileOpUtil.deleteFile(file);
                        }

                        dealResult.setSuccess(true);
                    } else {
                        dealResult.setSuccess(false);
                    }

                    return dealResult;
                });
    }

    @Override
    public Observable<ApiResult<String>> deleteBridge(String bh, String name, String type) {
        ApiResult<String> result = new ApiResult<>();
        SpatialiteDatabaseManager.get().openDatabase();
        Map<String, String> bhMap = new HashMap<>();
        bhMap.put("bh", bh);
        Map<String, String> usfl = new HashMap<>();
        usfl.put("survey", "1");
        SpatialiteDatabaseManager.get().updateAttribute("\u5e95\u56fe\u6865\u6881", bhMap, usfl);
        SpatialiteDatabaseManager.get().closeDatabase();

        Map<String, String> column1 = new HashMap<>();
        column1.put("bh", bh);
        mPhotoLocalDataSource.deletePhotoBean(column1);
        mLocalDataSource.deleteDataBean(column1);

        result.setSuccess(true);
        result.setData(bh);

        return Observable.just(result).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(apiResult -> {
                    ApiResult<String> dealResult = new ApiResult<>();
                    if (apiResult.isSuccess()) {
                        // The directory is formatted from login name, task segment and bh, so it
                        // covers every photo group of this bridge.
                        String photoDir = String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, bh);
                        AMFileOpUtil.deleteFile(photoDir);
                        dealResult.setSuccess(true);
                    } else {
                        dealResult.setSuccess(false);
                    }
                    return dealResult;
                });

    }


    @Override
    public Observable<ApiResult<String>> deleteBridge(HashMap<String, String> attributes) {
        ApiResult<String> result = new ApiResult<>();
        SubmitBean dataBean;
        boolean isAdd = false;
        Map<String, String> datamap = new HashMap<>();
        int isPSS = 0;
        if (attributes.containsKey("bh") && !TextUtils.isEmpty(attributes.get("bh"))) {
            datamap.put("bh", attributes.get("bh"));
            dataBean = mLocalDataSource.getDataBeanByBh(datamap);
            if (dataBean == null) {
                dataBean = new SubmitBean();
                // Status "0" marks a base-only bridge. revertDeletedBridge reads it to choose the
                // base table.
                dataBean.setStatus("0");
                isPSS = 1;
            }
        } else {
            dataBean = new SubmitBean();
            isAdd = true;
        }
        if (dataBean != null) {

            dataBean.setAdd(isAdd);
            dataBean.setSaveTime(System.currentTimeMillis());
            attributes.put("dcsj", dataBean.getSaveTime() + "");
            // An existing record keeps its JSON unchanged. Only a fresh bean receives the
            // attributes as JSON.
            if (dataBean.getJson() == null) {
                dataBean.setJson(JsonUtil.getJson(attributes));
            }

            dataBean.setSurveyPerson(userName);
            dataBean.setTaskId(mTaskId);
            dataBean.setUserId(userId);

            if (isAdd) {
                dataBean.setBh(dataBean.getId());
            } else {
                dataBean.setBh(attributes.get("bh"));
            }
            if (!TextUtils.isEmpty(attributes.get("qlbh"))) {
                dataBean.setQlbh(attributes.get("qlbh"));
            }
            if (!TextUtils.isEmpty(attributes.get("qlmc"))) {
                dataBean.setTitleName(attributes.get("qlmc"));
            }

            dataBean.setType("3");
            String coor = attributes.containsKey("coor") && !TextUtils.isEmpty(attributes.get("coor")) ? attributes.get("coor") : "";
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("bh", dataBean.getBh());
            item.put("type", "3");
            item.put("status", dataBean.getStatus());

            SpatialiteDatabaseManager.get().openDatabase();
            Polyline polyline = OverlayBuildUtils.getPolylineByCoor(coor, item);
            SpatialiteDatabaseManager.get().CheckTaskColumn("\u5e95\u56fe\u6865\u6881");
            SpatialiteDatabaseManager.get().CheckTaskColumn("\u8c03\u67e5\u6865\u6881");
            // For a new bridge (isAdd) neither branch runs, so no overlay row changes, although
            // points are still set from the built polyline.
            if (!isAdd && isPSS == 0) {
                Map<String, String> column_condition = new HashMap<>();
                column_condition.put("bh", dataBean.getBh());
                Map<String, String> column_data = new HashMap<>();
                column_data.put("status", dataBean.getStatus());
                column_data.put("usfl", "0");
                SpatialiteDatabaseManager.get().updateOverLay(polyline, "\u8c03\u67e5\u6865\u6881", column_condition,
                        column_data, null);
            } else if (isPSS != 0) {
                //底图更新usfl
                Map<String, String> column_condition = new HashMap<>();
                column_condition.put("bh", dataBean.getBh());
                Map<String, String> column_data = new HashMap<>();
                column_data.put("usfl", "0");
                SpatialiteDatabaseManager.get().updateOverLay(polyline, "\u5e95\u56fe\u6865\u6881", column_condition,
                        column_data, null);
            }
            dataBean.setPoints(JTSGeometryUtil.toWkt(polyline));
            SpatialiteDatabaseManager.get().closeDatabase();

            dataBean.setModifyStatus("1");
            dataBean.setSfsc("0");
            // The reasons may be null when the keys are absent from attributes.
            dataBean.setScyy(attributes.get("scyy"));
            dataBean.setQtscyy(attributes.get("qtscyy"));

            mLocalDataSource.saveDataBean(dataBean);
            result.setSuccess(true);
        } else {
            result.setSuccess(false);
        }


        return Observable.just(result);
    }

    @Override
    public Observable<ApiResult<String>> revertDeletedBridge(HashMap<String, String> attributes) {
        String bh = attributes.get("bh");
        ApiResult<String> result = new ApiResult<>();
        Map<String, String> column = new HashMap<>();
        column.put("bh", bh);
        SubmitBean attribute = mLocalDataSource.getDataBeanByBh(column);
        if (attribute == null) {
            attribute = new SubmitBean();
            attribute.setSfsc("2");
            attribute.setStatus("0");
            attribute.setType("3");
            attribute.setSaveTime(System.currentTimeMillis());

            attribute.setJson(JsonUtil.getJson(attributes));

            attribute.setSurveyPerson(userName);
            attribute.setTaskId(mTaskId);
            attribute.setUserId(userId);

            attribute.setBh(attributes.get("bh"));
        } else {
            attribute.setSfsc("1");
        }

        attribute.setModifyStatus("1");
        mLocalDataSource.saveDataBean(attribute);
        attribute.setModifyStatus("1");

        Map<String, String> column_data = new HashMap<>();
        column_data.put("usfl", "1");
        SpatialiteDatabaseManager.get().openDatabase();
        // Status "0" targets the base table, while "1" and "2" target the record table. Any other
        // value changes no overlay, and a null status throws in the String switch.
        switch (attribute.getStatus()) {
            case "0":
                SpatialiteDatabaseManager.get().updateAttribute("\u5e95\u56fe\u6865\u6881", column, column_data);
                break;
            case "1":
            case "2":
                SpatialiteDatabaseManager.get().updateAttribute("\u8c03\u67e5\u6865\u6881", column, column_data);
                break;
            default:
        }

        SpatialiteDatabaseManager.get().closeDatabase();

        result.setSuccess(true);
        return Observable.just(result);
    }

    @Override
    public Observable<ApiResult<String>> editBridgeShape(Overlay overlay, HashMap<String, String> attributes) {
        ApiResult<String> result = new ApiResult<>();
        if (attributes.get("bh") == null) {
            result.setSuccess(false);
            return Observable.just(result);
        }

        // The overlay goes to WKT and then to a JTS geometry so that both the coor string and the
        // line length come from the same shape.
        String wkt = JTSGeometryUtil.toWkt(overlay);
        Geometry geometry = JTSGeometryUtil.wktToGeometry(wkt);
        String coor = SelectParamUtil.GeometryToCoor(geometry);
        double lineLength = JTSGeometryUtil.getLineStringLength(geometry);
        Map<String, String> column = new HashMap<>();
        column.put("bh", attributes.get("bh"));
        // The lookup uses the whole attributes map as its condition, while column holds only bh
        // for the overlay updates.
        SubmitBean attribute = mLocalDataSource.getDataBeanByBh(attributes);

        SpatialiteDatabaseManager.get().openDatabase();
        SpatialiteDatabaseManager.get().CheckTaskColumn("\u5e95\u56fe\u6865\u6881");
        SpatialiteDatabaseManager.get().CheckTaskColumn("\u8c03\u67e5\u6865\u6881");

        //未创建(保存)
        if (attribute == null || "0".equals(attribute.getStatus())) {
            SpatialiteDatabaseManager.get().updateOverLay(overlay, "\u5e95\u56fe\u6865\u6881", column, null, null);
        }
        //创建(草稿，已提交)
        else {
            SpatialiteDatabaseManager.get().updateOverLay(overlay, "\u8c03\u67e5\u6865\u6881", column, null, null);
            attribute.setPoints(wkt);
            attribute.setModifyStatus("1");
            HashMap<String, String> json = (HashMap<String, String>) GsonUtils.getObject(attribute.getJson(), new TypeToken<HashMap<String, String>>() {
            }.getType());

            try {
                json.put("coor", coor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // qlzc stores the result of getLineStringLength as text, for example 12.5 becomes
            // "12.5".
            json.put("qlzc", String.valueOf(lineLength));

            attribute.setJson(GsonUtils.getJson(json));
            mLocalDataSource.saveDataBean(attribute);
        }

        SpatialiteDatabaseManager.get().closeDatabase();

        result.setSuccess(true);

        return Observable.just(result);
    }

    @Override
    public Observable<ApiResult<HouseInfoBean>> getListPhotos(HouseInfoBean detailBean) {
        return null;
    }
}
