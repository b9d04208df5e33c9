/*
 * Keeps road survey data on the device. Road records, facility records and photo records go
 * through three local data sources, while road and facility geometry goes into a SpatiaLite
 * database through SpatialiteDatabaseManager. That database has two road layers: one for roads
 * whose status is "0" or that have no local record, and one for roads saved locally. Save and
 * submit methods load or create a SubmitBean by bh and write its overlay between openDatabase and
 * closeDatabase. They then store attributes, sections and facilities as JSON and let dealAddUpdate
 * diff them against the original data. Photo files are copied or deleted only in a later map step
 * on the io scheduler.
 */
package com.ixderio.agmobile.house.road.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.agmobile.house.offline.utils.OverlayBuildUtils;
import com.ixderio.agmobile.house.road.moudle.RoadFacilityDetailBean;
import com.ixderio.agmobile.house.road.moudle.RoadFacilityInfoDetail;
import com.ixderio.agmobile.house.road.moudle.RoadFacilityPhotoBean;
import com.ixderio.agmobile.house.road.moudle.RoadFacilityTotalInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.road.moudle.RoadPhoto;
import com.ixderio.agmobile.house.road.moudle.RoadRealBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionDetailBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.agmobile.house.road.util.RoadFacilityManager;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.FacilityLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.UUIDUtils;
import com.ixderio.common.offline.model.FacilityLocalBean;
import com.ixderio.common.offline.model.PhotoLocalBean;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.PrecisionModel;
import org.locationtech.jts.geom.impl.CoordinateArraySequenceFactory;
import org.locationtech.jts.io.ParseException;
import org.locationtech.jts.io.WKTReader;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;

import retrofit2.HttpException;

/**
 * Every method except getListPhotos does all of its storage work before Observable.just is called,
 * so that work runs on the caller's thread at call time. Subscribing later, or on another
 * scheduler, does not move it.
 */
public class RoadOfflineRepository implements IRoadRepository {
  /**
   * Road records (SubmitBean) are read and written through this source and looked up by bh.
   */
  private AttributesLocalDataSource  mLocalDataSource;
  /**
   * Facility records belonging to a road, looked up by bh or by facilityId.
   */
  private FacilityLocalDataSource mFacilityLocalSource;
  /**
   * Photo records, looked up by photoId or groupId; deleting by bh or by groupId removes a whole
   * set at once.
   */
  private PhotoLocalDataSource mPhotoLocalDataSource;

  /**
   * Identity of the logged-in user, captured once in the constructor and stamped on every record
   * and photo; an instance created before a user change keeps the old values.
   */
  private String userId;
  private String userName;
  private String loginName;
  /**
   * Task id and detail also form the task folder used in every photo path: task name, handTaskType
   * of the task type and task id, joined by hyphens.
   */
  private String mTaskId;
  private TaskDetail taskDetail;
  /**
   * Format template for full-size photo paths; it holds the same value as TaskConstant.PHOTO_PATH,
   * which the other methods use directly.
   */
  private String mPhotoPath;

  public RoadOfflineRepository() {
    mLocalDataSource = new AttributesLocalDataSource();
    mFacilityLocalSource = new FacilityLocalDataSource();
    mPhotoLocalDataSource = new PhotoLocalDataSource();

    // LoginManager must already have a current user here, since the getter chain is dereferenced
    // without a null check.
    this.userId = LoginManager.getInstance().getCurrentUser().getUserId();
    this.userName = LoginManager.getInstance().getCurrentUser().getUserName();
    this.loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
    this.mTaskId = MyTaskManager.getInstance().getMyTaskId();
    this.taskDetail = MyTaskManager.getInstance().getTaskDetail();
    this.mPhotoPath = TaskConstant.PHOTO_PATH;
  }

  /**
   * 道路快速保存，只保存基础信息和路段信息，不保存设施、照片
   */
  public Observable<ApiResult<String>> editRoadInfo(HashMap<String, String> map) {
    // Quick save: the result carries only success and no photo list, so no files are copied
    // afterwards and facilities and the diff payloads are left untouched.
    ApiResult<String> apiResult = new ApiResult<>();
    boolean isAdd;
    boolean isSurveyed = false;
    SubmitBean roadBean = null;
    Map<String, String> param = new HashMap<>();
    // A non-empty bh means an edit. If no local record exists, the road is known only through the
    // status "0" layer, so isSurveyed marks that a record is created now while isAdd stays false.
    if (map.containsKey("bh") && !TextUtils.isEmpty(map.get("bh"))) {
      isAdd = false;
      param.put("bh", map.get("bh"));
      roadBean = mLocalDataSource.getDataBeanByBh(param);
      if (roadBean == null) {
        isSurveyed = true;
        roadBean = new SubmitBean();
      }
    } else {
      isAdd = true;
      roadBean = new SubmitBean();
    }
    if (roadBean != null) {
      roadBean.setAdd(isAdd);
      roadBean.setSurveyPerson(userName);
      roadBean.setUserId(userId);
      roadBean.setTaskId(mTaskId);
      // For an added road the bh is the new bean's own id, so bh and id coincide; an edited road
      // keeps the bh sent by the caller.
      if (isAdd) {
        roadBean.setBh(roadBean.getId());
      } else {
        roadBean.setBh(map.get("bh"));
      }
      roadBean.setType("2");
      roadBean.setSaveTime(System.currentTimeMillis());
      // Status rule: a stored "2" is kept, anything else, including null, becomes "1". Example: a
      // new bean with no status gets "1"; a record already at "2" stays "2".
      String status = roadBean.getStatus();
      if (!StringUtil.isNotNull(status) || !StringUtil.isTwoStringEqual(status, "2")) {
        roadBean.setStatus("1");
      }
      String coor = "";

      if (map.containsKey("coor") && !TextUtils.isEmpty(map.get("coor"))) {
        coor = map.get("coor");
      }

      // These attributes are attached to the overlay built below; LinkedHashMap keeps bh, type and
      // status in insertion order.
      Map<String, Object> pointMap = new LinkedHashMap<>();
      pointMap.put("bh", roadBean.getBh());
      pointMap.put("type", "2");
      pointMap.put("status", roadBean.getStatus());

      // Every spatial call from here to closeDatabase needs the database open; the record's WKT is
      // taken from the same polyline that is written to the layer.
      SpatialiteDatabaseManager.get().openDatabase();
      Polyline polyline = OverlayBuildUtils.getPolylineByCoor(coor, pointMap);
      // CheckTaskColumn runs on both road layers before any insert or update that targets them.
      SpatialiteDatabaseManager.get().CheckTaskColumn("\u5e95\u56fe\u9053\u8def");
      SpatialiteDatabaseManager.get().CheckTaskColumn("\u8c03\u67e5\u9053\u8def");
      // New roads and roads without a local record get a fresh row in the saved-road layer, and
      // their existing row in the status "0" layer is then flagged survey="1". Roads already saved
      // locally only have their saved-road row, matched by bh, updated from the polyline with the
      // current status.
      if (isAdd || isSurveyed) {
        SpatialiteDatabaseManager.get().insertOverlay(polyline, "\u8c03\u67e5\u9053\u8def", null, mTaskId, userId);
        if (isSurveyed) { //没有保存时，设置来自底图中的状态
          Map<String, String> keyValue = new HashMap<>();
          keyValue.put("bh", roadBean.getBh());
          Map<String, String> updateValue = new HashMap<>();
          updateValue.put("survey", "1");
          SpatialiteDatabaseManager.get().updateOverLay(polyline, "\u5e95\u56fe\u9053\u8def", keyValue, updateValue, null);
        }
      } else {
        Map<String, String> keyValue = new HashMap<>();
        keyValue.put("bh", roadBean.getBh());
        Map<String, String> updateValue = new HashMap<>();
        updateValue.put("status", roadBean.getStatus());
        SpatialiteDatabaseManager.get().updateOverLay(polyline, "\u8c03\u67e5\u9053\u8def", keyValue, updateValue, null);
      }
      roadBean.setPoints(JTSGeometryUtil.toWkt(polyline));
      SpatialiteDatabaseManager.get().closeDatabase();

      // Section endpoints chosen in the editor come from the RoadFacilityManager singleton, not
      // from the input map, and are paired with the stored sections by index.
      List<RoadSectionInfoBean> roadSectionInfoBeanList = RoadFacilityManager.getInstance().getRoadSectionInfoBeanList();
      String sectionJsonOld = null;
      JsonObject roadJsonObject = null;
      // The stored JSON is merged into rather than replaced, so keys not copied below survive;
      // JSON that cannot be parsed falls back to an empty object, and the old sections then count
      // as absent.
      String roadSectionJson = roadBean.getJson();
      if (StringUtil.isNull(roadSectionJson)) {
        roadJsonObject = new JsonObject();
      } else {
        roadJsonObject = GsonUtils.getObject(roadSectionJson, JsonObject.class);
        if (roadJsonObject != null) {
          if (roadJsonObject.has("roadSection")) {
            sectionJsonOld = roadJsonObject.get("roadSection").getAsString();
          }
        } else {
          roadJsonObject = new JsonObject();
        }
      }
      // Only these seven keys are copied, and only when non-empty, so a blank form field does not
      // erase a stored value.
      putMap2Json(roadJsonObject, map, "bh");
      putMap2Json(roadJsonObject, map, "coor");
      putMap2Json(roadJsonObject, map, "qdzb");
      putMap2Json(roadJsonObject, map, "zdzb");
      putMap2Json(roadJsonObject, map, "qdmc");
      putMap2Json(roadJsonObject, map, "zdmc");
      putMap2Json(roadJsonObject, map, "dlzc");

      List<RoadSectionDetailBean> listRoadSectionDetail = new ArrayList<>();
      // With no stored sections or no sections in the editor, exactly one section is built from
      // the whole road's coor, qdzb and zdzb.
      if (StringUtil.isNull(sectionJsonOld) || roadSectionInfoBeanList.size() < 1) { //新路段
        RoadSectionDetailBean roadSection = new RoadSectionDetailBean();
        if (StringUtil.isNotNull(map.get("coor"))) {
          roadSection.setCoor(map.get("coor"));
        }
        if (StringUtil.isNotNull(map.get("qdzb"))) {
          roadSection.setQdzb(map.get("qdzb"));
        }
        if (StringUtil.isNotNull(map.get("zdzb"))) {
          roadSection.setZdzb(map.get("zdzb"));
        }
        listRoadSectionDetail.add(roadSection);
      } else { //路段个数不变时覆盖原始信息，否则清空路段信息
        // Stored sections are updated only when their count equals the editor's; any other count
        // replaces them with an empty list, dropping every stored section field.
        listRoadSectionDetail = GsonUtils.getObject(sectionJsonOld, new TypeToken<List<RoadSectionDetailBean>>() {
        }.getType());
        if (listRoadSectionDetail.size() == roadSectionInfoBeanList.size()) {
          for (int i = 0; i < listRoadSectionDetail.size(); i++) {
            RoadSectionDetailBean roadSectionDb = listRoadSectionDetail.get(i);
            RoadSectionInfoBean roadSection = roadSectionInfoBeanList.get(i);
            AGSelectParam startParam = roadSection.getStartParam();
            AGSelectParam endParam = roadSection.getEndParam();
            if (startParam != null) {
              // Endpoints are written as "x,y"; for example an X of 120.5 and a Y of 30.25 give
              // "120.5,30.25".
              roadSectionDb.setQdzb(startParam.getX() + "," + startParam.getY());
            }
            if (endParam != null) {
              roadSectionDb.setZdzb(endParam.getX() + "," + endParam.getY());
            }
            if (endParam != null) {
              // The section geometry comes from the end parameter's find result and must be a
              // LineString, because it is cast without a check.
              Geometry geometry = endParam.getAgFindResult().getGeometry();
              if (geometry != null) {
                LineString line = (LineString) geometry;
                //拼接路段坐标点
                int count = line.getNumPoints();
                // Vertices are joined as x,y pairs separated by semicolons, e.g. vertices (1,2)
                // and (3,4) give "1.0,2.0;3.0,4.0", the same form getRoadSectionMap writes and the
                // input given to SelectParamUtil.coorFormatToWKT.
                StringBuilder coor1 = new StringBuilder();
                for (int j = 0; j < count; j++) {
                  Coordinate coordinate = line.getCoordinates()[j];
                  coor1.append(coordinate.getX());
                  coor1.append(",");
                  coor1.append(coordinate.getY());
                  if (j < count - 1) {
                    coor1.append(";");
                  }
                }
                roadSectionDb.setCoor(coor1.toString());
                //set points
                roadSectionDb.setPoints(SelectParamUtil.coorFormatToWKT(coor1.toString()));
              }
            }
          }
        } else {
          listRoadSectionDetail = new ArrayList<>();
        }
      }

      // roadSection is stored as a JSON string inside the road JSON, so readers must parse twice,
      // as getRoadInfoDetail does.
      roadBean.setModifyStatus("1");
      roadJsonObject.addProperty("roadSection", GsonUtils.getJson(listRoadSectionDetail));
      roadBean.setJson(GsonUtils.getJson(roadJsonObject));
      mLocalDataSource.saveDataBean(roadBean);
      apiResult.setSuccess(true);
    } else {
      apiResult.setSuccess(false);
    }

    // The result is already computed; the schedulers only decide where it is emitted.
    return Observable.just(apiResult).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * 将map中的key值数据添加到json中
   */
  private void putMap2Json(JsonObject jsonObject, Map<String, String> map, String key) {
    // Copies a value under the same key it had in the map.
    putMap2Json(jsonObject, map, key, key);
  }

  /**
   * Values that StringUtil.isNull reports as null are skipped so the existing entry stays; any
   * other value overwrites the entry under keyTo through addProperty.
   */
  private void putMap2Json(JsonObject jsonObject, Map<String, String> map, String keyFrom, String keyTo) {
    String value = map.get(keyFrom);
    if (StringUtil.isNull(value)) {
      return;
    }
    jsonObject.addProperty(keyTo, value);

  }

  /**
   * 道路提交，保存基本信息、道路分段、道路设施信息及照片
   */
  @Override
  public Observable<ApiResult<String>> submitRoadInfo(final HashMap<String, String> map, final Map<String, List<? extends FileBean>> photoMap, int mapIsFirstMap, boolean isSubmit, int hasCollectedGuiJi) {
    // Full submit. The intermediate result carries the new photo records so the io step can copy
    // their files; the final result carries the road's bh as data.
    ApiResult<List<PhotoLocalBean>> apiResult = new ApiResult<>();
    boolean isAdd;
    boolean isSurveyed = false;
    // Filled before the Observable is built with the photo records removed from the store, so
    // their files can later be deleted from paths rebuilt from their stored bh, group id and file
    // name.
    final List<PhotoLocalBean> deletePhotoBeans = new ArrayList<>();
    SubmitBean roadBean;
    Map<String, String> param = new HashMap<>();
    if (map.containsKey("bh") && !TextUtils.isEmpty(map.get("bh"))) {
      isAdd = false;
      param.put("bh", map.get("bh"));
      roadBean = mLocalDataSource.getDataBeanByBh(param);
      if (roadBean == null) {
        isSurveyed = true;
        roadBean = new SubmitBean();
      }
    } else {
      isAdd = true;
      roadBean = new SubmitBean();
    }
    if (roadBean != null) {
      roadBean.setAdd(isAdd);
      roadBean.setSurveyPerson(userName);
      roadBean.setUserId(userId);
      roadBean.setTaskId(mTaskId);
      // dlbh and dlmc overwrite stored values only when the caller supplied them.
      if (!TextUtils.isEmpty(map.get("dlbh"))) {
        roadBean.setDlbh(map.get("dlbh"));
      }
      if (!TextUtils.isEmpty(map.get("dlmc"))) {
        roadBean.setTitleName(map.get("dlmc"));
      }
      if (isAdd) {
        roadBean.setBh(roadBean.getId());
      } else {
        roadBean.setBh(map.get("bh"));
      }
      roadBean.setType("2");
      roadBean.setSaveTime(System.currentTimeMillis());

      // Submitting always sets status "2"; a plain save applies the same keep-"2"-else-"1" rule as
      // editRoadInfo.
      if (isSubmit) {
        roadBean.setStatus("2");
      } else {
        String status = roadBean.getStatus();
        if (!StringUtil.isNotNull(status) || !StringUtil.isTwoStringEqual(status, "2")) {
          roadBean.setStatus("1");
        }
      }

      String coor = "";

      if (map.containsKey("coor") && !TextUtils.isEmpty(map.get("coor"))) {
        coor = map.get("coor");
      }

      Map<String, Object> pointMap = new LinkedHashMap<>();
      pointMap.put("bh", roadBean.getBh());
      pointMap.put("type", "2");
      pointMap.put("status", roadBean.getStatus());

      SpatialiteDatabaseManager.get().openDatabase();
      Polyline polyline = OverlayBuildUtils.getPolylineByCoor(coor, pointMap);
      SpatialiteDatabaseManager.get().CheckTaskColumn("\u5e95\u56fe\u9053\u8def");
      SpatialiteDatabaseManager.get().CheckTaskColumn("\u8c03\u67e5\u9053\u8def");
      if (isAdd || isSurveyed) {
        SpatialiteDatabaseManager.get().insertOverlay(polyline, "\u8c03\u67e5\u9053\u8def", null, mTaskId, userId);
        if (isSurveyed) { //没有保存时，设置来自底图中的状态
          Map<String, String> keyValue = new HashMap<>();
          keyValue.put("bh", roadBean.getBh());
          Map<String, String> updateValue = new HashMap<>();
          updateValue.put("survey", "1");
          SpatialiteDatabaseManager.get().updateOverLay(polyline, "\u5e95\u56fe\u9053\u8def", keyValue, updateValue, null);
        }
      } else {
        Map<String, String> keyValue = new HashMap<>();
        keyValue.put("bh", roadBean.getBh());
        Map<String, String> updateValue = new HashMap<>();
        updateValue.put("status", roadBean.getStatus());
        SpatialiteDatabaseManager.get().updateOverLay(polyline, "\u8c03\u67e5\u9053\u8def", keyValue, updateValue, null);
      }

      roadBean.setPoints(JTSGeometryUtil.toWkt(polyline));

      SpatialiteDatabaseManager.get().closeDatabase();


      // The caller's roadSection JSON is the section list; it is used index by index with the
      // photo groups below and written back into the map afterwards.
      List<RoadSectionDetailBean> listRoadSectionDetail = GsonUtils.getObject(map.get("roadSection"), new TypeToken<List<RoadSectionDetailBean>>() {
      }.getType());

      String deletePhotoId = map.get("deletePhotoId");
      String[] deleteId = StringHandUtil.handString(deletePhotoId);
      // Each id is looked up before its record is deleted, because the record holds the bh, group
      // and file name needed to find its files later; the delete call runs even when the lookup
      // finds nothing.
      for (String photoId : deleteId) {
        Map<String, String> find = new HashMap<>();
        find.put("photoId", photoId);
        PhotoLocalBean deletePhotoBean = mPhotoLocalDataSource.getPhotoBeanByPhotoId(find);
        if (deletePhotoBean != null) {
          deletePhotoBeans.add(deletePhotoBean);
        }
        mPhotoLocalDataSource.deletePhotoBean(find);
      }
      List<PhotoLocalBean> photoLocalBeans = new ArrayList<>();
      //保存照片信息
      if (photoMap != null) {
        // Photo groups are paired with sections by position in the key-sorted map: the first entry
        // goes to section 0, the second to section 1 and so on. photoMap therefore needs no more
        // entries than there are sections, or get(index) throws.
        Map<String, List<? extends FileBean>> sortedMap = MapUtil.sortMapByKey(photoMap);
        int index = 0;
        for (Map.Entry<String, List<? extends FileBean>> entry : sortedMap.entrySet()) {
          RoadSectionDetailBean roadSectionDetailBean = listRoadSectionDetail.get(index);
          // A section keeps its existing photo group; a section without one gets a new numeric
          // UUID, drawn separately for each entry.
          String groupId = "";
          if (roadSectionDetailBean != null && StringUtil.isNotNull(roadSectionDetailBean.getRoadPhoto())) {
            groupId = roadSectionDetailBean.getRoadPhoto();
          } else {
            groupId = String.valueOf(UUIDUtils.getNumUUID());
          }
          for (FileBean fileBean : entry.getValue()) {
            // Files already marked uploaded get no new record; only new files are stored and
            // copied.
            if (!fileBean.isUploaded()) {
              PhotoLocalBean photoLocalBean = new PhotoLocalBean();
              // The photo id is the new record's own id, and the file name joins group and photo
              // id, e.g. group 42 and photo id p1 give "42_p1.png".
              photoLocalBean.setPhotoId(photoLocalBean.getId());
              photoLocalBean.setGroupId(groupId + "");
              photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
              // The template receives login name, task folder, bh, group id and file name in that
              // order; the thumbnail path below uses the same arguments with THUMB_PHOTO_PATH.
              String filePath = String.format(TaskConstant.PHOTO_PATH, loginName,
                  taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId,
                  roadBean.getBh(), groupId,
                  photoLocalBean.getFileName());
              photoLocalBean.setFilePath(filePath);
              String tumbFilePath = String.format(TaskConstant.THUMB_PHOTO_PATH, loginName,
                  taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId,
                  roadBean.getBh(), groupId,
                  photoLocalBean.getFileName());
              photoLocalBean.setThumbFilePath(tumbFilePath);
              photoLocalBean.setSrcPath(fileBean.getPath());
              photoLocalBean.setSrcThumbFilePath(fileBean.getThumbPath());
              photoLocalBean.setTaskId(mTaskId);
              photoLocalBean.setBh(roadBean.getBh());
              photoLocalBean.setUserId(userId);
              photoLocalBeans.add(photoLocalBean);
              // Records are saved now, but their files are only copied in the io step, so a record
              // exists before its file does.
              mPhotoLocalDataSource.savePhotoBean(photoLocalBean);
            }
          }
          // The section remembers its group id and drops its in-memory file list, so that list is
          // not serialised into the road JSON.
          if (roadSectionDetailBean != null) {
            roadSectionDetailBean.setRoadPhoto(groupId);
            roadSectionDetailBean.setFileList(null);
          }
          index++;
        }
      }

      // The input map itself is modified: its roadSection is replaced, and the whole map, with
      // every key the caller sent, becomes the road JSON, replacing the stored JSON instead of
      // merging as editRoadInfo does.
      map.put("roadSection", GsonUtils.getJson(listRoadSectionDetail));
      roadBean.setJson(GsonUtils.getJson(map));

      Map<String, String> facilityParam = new HashMap<>();
      // Facilities are read with the bh from the input map, which equals the road's bh only for
      // edits.
      facilityParam.put("bh", map.get("bh"));
      roadBean.setFacilityJson(GsonUtils.getJson(getSavedFacilityMapList(facilityParam)));
      // dealAddUpdate must come after setFacilityJson, because it reads the facility JSON from the
      // bean to diff it against the original.
      dealAddUpdate(roadBean, map);

      roadBean.setModifyStatus("1");
      mLocalDataSource.saveDataBean(roadBean);
      apiResult.setSuccess(true);
      apiResult.setData(photoLocalBeans);
      // The bh travels in the message field and is moved into data by the map step below.
      apiResult.setMessage(roadBean.getBh());
    } else {
      apiResult.setSuccess(false);
    }


    // Only this map runs on the io scheduler; every database change above has already happened by
    // the time the method returns.
    return Observable.just(apiResult).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).map(new Function<ApiResult<List<PhotoLocalBean>>, ApiResult<String>>() {
      @Override
      public ApiResult<String> apply(ApiResult<List<PhotoLocalBean>> listApiResult) throws Exception {
        ApiResult<String> apiResult = new ApiResult<>();
        if (listApiResult.isSuccess()) {
          List<PhotoLocalBean> resultBeans = listApiResult.getData();

          for (PhotoLocalBean resultBean : resultBeans) {
            // Copying is skipped when source and destination paths are equal, so a file already in
            // place is not copied onto itself.
            if (!TextUtils.equals(resultBean.getSrcPath(), resultBean.getFilePath())) {
              AMFileOpUtil.copyFile(resultBean.getSrcPath(), resultBean.getFilePath());
            }
            if (!TextUtils.equals(resultBean.getSrcThumbFilePath(), resultBean.getThumbFilePath())) {
              AMFileOpUtil.copyFile(resultBean.getSrcThumbFilePath(), resultBean.getThumbFilePath());
            }
          }

          for (PhotoLocalBean deleteBean : deletePhotoBeans) {
            String deleteThumbFilePath2 = String.format(TaskConstant.THUMB_PHOTO_PATH, loginName,
                taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId,
                deleteBean.getBh(), deleteBean.getGroupId(),
                deleteBean.getFileName());
            AMFileOpUtil.deleteFile(deleteThumbFilePath2);
            String deleteFilePath2 = String.format(TaskConstant.PHOTO_PATH, loginName,
                taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId,
                deleteBean.getBh(), deleteBean.getGroupId(),
                deleteBean.getFileName());
            AMFileOpUtil.deleteFile(deleteFilePath2);
          }
          apiResult.setSuccess(true);
          apiResult.setData(listApiResult.getMessage());
        } else {
          apiResult.setSuccess(false);
        }


        return apiResult;
      }
    });
  }


  /**
   * 获取已经保存的道路设施信息列表
   */
  public List<HashMap<String, String>> getSavedFacilityMapList(Map<String, String> param) {
    // Builds one string map per stored facility of the road from its JSON, drops status and adds
    // serialNum as text, e.g. serial number 3 becomes "3". Submit methods store this list as the
    // road's facility JSON, and dealAddUpdate compares it with the original.
    List<FacilityLocalBean> beans = mFacilityLocalSource.getFacilityBeansByBh(param);
    List<HashMap<String, String>> list = new ArrayList<>();
    for (FacilityLocalBean bean : beans) {
      HashMap<String, String> hashMap = GsonUtils.getObject(bean.getJson(), new TypeToken<HashMap<String, String>>() {
      }.getType());
      hashMap.remove("status");
      hashMap.put("serialNum", bean.getSerialNum() + "");
      list.add(hashMap);
    }
    return list;
  }

  /**
   * Builds the diff payloads for a road that came with original data; when getOriginalJson is
   * empty nothing is written, and submitJson and submitFacilityJson keep their previous values.
   */
  public void dealAddUpdate(SubmitBean roadBean, HashMap<String, String> map) {
    String sourceJsonStr = roadBean.getOriginalJson();
    String sourceSectionJsonStr = roadBean.getOriginalSectionJson();
    String sourceFacilityJsonStr = roadBean.getOriginalFacilityJson();
    String submitSectionJsonStr = map.get("roadSection");
    String submitFacilityJsonStr = roadBean.getFacilityJson();
    if (!TextUtils.isEmpty(sourceJsonStr)) {
      HashMap<String, String> sourceMap = GsonUtils.getObject(sourceJsonStr, new TypeToken<HashMap<String, String>>() {
      }.getType());
      // MapUtil.compareData receives the original and the current attributes, and its result
      // becomes the base of the submit payload.
      HashMap<String, String> saveMap = map;
      saveMap = MapUtil.compareData(sourceMap, saveMap);
      // Local bookkeeping keys are removed, and the identifying fields below are always put back,
      // whatever compareData returned.
      saveMap.remove("points");
      saveMap.remove("usfl");
      saveMap.remove("isAdd");
      saveMap.remove("taskId");
      saveMap.remove("status");
      saveMap.put("dlbh", roadBean.getDlbh());
      saveMap.put("bh", roadBean.getBh());
      saveMap.put("xzqdm", map.get("xzqdm"));
      saveMap.put("isAddUpdate", "1");
      // dcsj is the save time in milliseconds, written as text.
      saveMap.put("dcsj", roadBean.getSaveTime() + "");

      List<HashMap<String, String>> sourceSection;
      // Missing section JSON on either side becomes an empty list, so compareMapList always gets
      // two lists.
      if (TextUtils.isEmpty(sourceSectionJsonStr)) {
        sourceSection = new ArrayList<>();
      } else {
        sourceSection = GsonUtils.getObject(sourceSectionJsonStr, new TypeToken<List<HashMap<String, String>>>() {
        }.getType());
      }

      List<HashMap<String, String>> saveSection;
      if (TextUtils.isEmpty(submitSectionJsonStr)) {
        saveSection = new ArrayList<>();
      } else {
        saveSection = GsonUtils.getObject(submitSectionJsonStr, new TypeToken<List<HashMap<String, String>>>() {
        }.getType());
      }

      // Sections are compared in mode "1" and facilities below in mode "2"; each resulting entry
      // is stamped with the road's bh.
      List<HashMap<String, String>> compareList = MapUtil.compareMapList(sourceSection, saveSection, "1");

      for (HashMap<String, String> sectionMap : compareList) {
        sectionMap.put("bh", roadBean.getBh());
      }
      saveMap.put("roadSection", GsonUtils.getJson(compareList));
      roadBean.setSubmitJson(GsonUtils.getJson(saveMap));

      List<HashMap<String, String>> sourceFacility;
      if (TextUtils.isEmpty(sourceFacilityJsonStr)) {
        sourceFacility = new ArrayList<>();
      } else {
        sourceFacility = GsonUtils.getObject(sourceFacilityJsonStr, new TypeToken<List<HashMap<String, String>>>() {
        }.getType());
      }

      List<HashMap<String, String>> saveFacility;
      if (TextUtils.isEmpty(submitFacilityJsonStr)) {
        saveFacility = new ArrayList<>();
      } else {
        saveFacility = GsonUtils.getObject(submitFacilityJsonStr, new TypeToken<List<HashMap<String, String>>>() {
        }.getType());
      }

      List<HashMap<String, String>> compareFacilityList = MapUtil.compareMapList(sourceFacility, saveFacility, "2");
      for (HashMap<String, String> sectionMap : compareFacilityList) {
        sectionMap.put("bh", roadBean.getBh());
      }

      // A facility diff is written only when non-empty, with roadPhoto, status and isNew removed;
      // an empty diff leaves any earlier submitFacilityJson in place.
      if (!ListUtil.isEmpty(compareFacilityList)) {
        for (HashMap<String, String> oneMap : compareFacilityList) {
          oneMap.remove("roadPhoto");
          oneMap.remove("status");
          oneMap.remove("isNew");
        }
        roadBean.setSubmitFacilityJson(GsonUtils.getJson(compareFacilityList));
      }

    }
  }


  /**
   * 获取道路详情信息
   */
  @Override
  public Observable<ApiResult<RoadInfoDetail>> getRoadInfoDetail(String bh, String mTaskId) {
    // Rebuilds the full road view from local data. Any exception, such as malformed JSON or a
    // non-numeric status, ends in an unsuccessful result rather than an error signal.
    ApiResult<RoadInfoDetail> apiResult = new ApiResult<>();

    try {
      RoadInfoDetail dataEntity = new RoadInfoDetail();
      Map<String, String> param = new HashMap<>();
      param.put("type", "2");
      param.put("bh", bh);
      // This lookup also filters on type "2", which every road saved by this class carries.
      SubmitBean submitBean = mLocalDataSource.getDataBeanByBh(param);
      if (submitBean != null) {
        String assetInfo = submitBean.getJson();
        String photos = submitBean.getPhotoSectionGroupIds();
        String statisticJson = submitBean.getStatisticJson();
        StringHandUtil.handString(photos);
        RoadRealBean roadRealBean = GsonUtils.getObject(assetInfo, new TypeToken<RoadRealBean>() {
        }.getType());


        List<RoadSectionDetailBean> listRoadSectionDetail = new ArrayList<>();
        // roadSection is a JSON string nested in the road JSON, so it is read with org.json first
        // and then parsed into beans; without it the road has no sections.
        JSONObject object = new JSONObject(assetInfo);
        if (object.has("roadSection")) {
          String roadSection = object.getString("roadSection");
          listRoadSectionDetail = GsonUtils.getObject(roadSection, new TypeToken<List<RoadSectionDetailBean>>() {
          }.getType());
        }

        for (int i = 0; i < listRoadSectionDetail.size(); i++) {
          String coor = listRoadSectionDetail.get(i).getCoor();
          String roadPhoto = listRoadSectionDetail.get(i).getRoadPhoto();
          Polyline polyline = OverlayBuildUtils.getPolylineByCoor(coor, null);
          // Sections saved without WKT get points computed from their coor string; stored points
          // are kept.
          if (TextUtils.isEmpty(listRoadSectionDetail.get(i).getPoints())) {
            listRoadSectionDetail.get(i).setPoints(JTSGeometryUtil.toWkt(polyline));
          }


          Map<String, String> find = new HashMap<>();
          // A section without a photo group is looked up with an empty group id.
          find.put("groupId", StringUtil.isNull(roadPhoto) ? "" : roadPhoto);

          List<RoadPhoto> roadPhotos = new ArrayList<>();
          List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(find);
          for (PhotoLocalBean bean : photoLocalBeans) {
            RoadPhoto roadPhoto1 = new RoadPhoto();
            roadPhoto1.setGroupId(bean.getGroupId());
            roadPhoto1.setFileName(bean.getFileName());
            roadPhoto1.setFilePath(bean.getFilePath());
            roadPhoto1.setThumbFilePath(bean.getThumbFilePath());
            roadPhoto1.setFileId(bean.getPhotoId());
            roadPhotos.add(roadPhoto1);
          }
          listRoadSectionDetail.get(i).setFileList(roadPhotos);
        }

        // Facilities are read by road bh; each takes geometry, id and bh from its stored record
        // rather than from its JSON, plus the photos of its group.
        Map<String, String> facilityParam = new HashMap<>();
        facilityParam.put("bh", bh);
        List<FacilityLocalBean> beans = mFacilityLocalSource.getFacilityBeansByBh(facilityParam);
        List<RoadFacilityDetailBean> roadFacilityDetailBeans = new ArrayList<>();
        for (FacilityLocalBean bean : beans) {
          String facilityJson = bean.getJson();
          String photoGroupId = bean.getPhotoGroupId_str();
          RoadFacilityDetailBean facilityDetail = GsonUtils.getObject(facilityJson, new TypeToken<RoadFacilityDetailBean>() {
          }.getType());
          facilityDetail.setPoints(bean.getPoints());
          facilityDetail.setId(bean.getFacilityId());
          facilityDetail.setBh(bean.getBh());

          Map<String, String> find = new HashMap<>();
          find.put("groupId", photoGroupId);

          List<RoadPhoto> roadPhotos = new ArrayList<>();
          List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(find);
          for (PhotoLocalBean photo : photoLocalBeans) {
            RoadPhoto roadPhoto1 = new RoadPhoto();
            roadPhoto1.setGroupId(photo.getGroupId());
            roadPhoto1.setFileName(photo.getFileName());
            roadPhoto1.setFilePath(photo.getFilePath());
            roadPhoto1.setThumbFilePath(photo.getThumbFilePath());
            roadPhoto1.setFileId(photo.getPhotoId());
            roadPhotos.add(roadPhoto1);
          }
          facilityDetail.setFileList(roadPhotos);

          roadFacilityDetailBeans.add(facilityDetail);
        }

        // Facility statistics come from the JSON last written by submitRoadFacilityInfo or
        // deleteRoadFacility.
        RoadFacilityTotalInfoBean roadFacilityTotalInfoBean = GsonUtils.getObject(statisticJson, new TypeToken<RoadFacilityTotalInfoBean>() {
        }.getType());

        roadRealBean.setPoints(submitBean.getPoints());
        roadRealBean.setBh(submitBean.getBh());
        // Record fields override values from the JSON: isAdd becomes 1 or 0, and dcsj falls back
        // to the save time only when the JSON had none.
        roadRealBean.setIsAdd(submitBean.isAdd() ? 1 : 0);
        roadRealBean.setDcr(submitBean.getSurveyPerson());
        if (roadRealBean.getDcsj() == null) {
          roadRealBean.setDcsj(submitBean.getSaveTime());
        }
        // An empty status reads as 0; any other value must parse as an integer, e.g. "2" gives 2.
        roadRealBean.setStatus(TextUtils.isEmpty(submitBean.getStatus()) ? 0 : Integer.parseInt(submitBean.getStatus()));
        roadRealBean.setIsSubmit(submitBean.getIsSubmit());
        roadRealBean.setUsfl(submitBean.getSfsc());

        dataEntity.setReal(roadRealBean);
        dataEntity.setRoadSectionList(listRoadSectionDetail);
        dataEntity.setRoadFacilityList(roadFacilityDetailBeans);
        dataEntity.setRfs(roadFacilityTotalInfoBean);
        apiResult.setSuccess(true);
        apiResult.setData(dataEntity);
      } else {
        apiResult.setSuccess(false);
      }
    } catch (Exception e) {
      e.printStackTrace();
      apiResult.setSuccess(false);
    }


    // No schedulers are set, so the result is emitted on the subscriber's thread.
    return Observable.just(apiResult);
  }

  /**
   * 标记删除道路及其附属设施，usfl 置为 0
   */
  @Override
  public Observable<ApiResult<String>> deleteRoad(HashMap<String, String> param) {
    // Soft delete: the road stays stored but gets sfsc "0" plus the delete reasons, and its layer
    // rows and its facilities' rows get usfl "0".
    ApiResult<String> apiResult = new ApiResult<>();
    SubmitBean roadBean = null;
    boolean isAdd;
    boolean isSurveyed = false;
    Map<String, String> finder = new HashMap<>();
    if (param.containsKey("bh") && !TextUtils.isEmpty(param.get("bh"))) {
      isAdd = false;
      finder.put("bh", param.get("bh"));
      roadBean = mLocalDataSource.getDataBeanByBh(finder);
      if (roadBean == null) {
        isSurveyed = true;
        roadBean = new SubmitBean();
        // A road with no local record is saved now with status "0", so revertDeletedRoad and
        // editRoadShape later work on its row in the status "0" layer.
        roadBean.setStatus("0");
      }
    } else {
      isAdd = true;
      roadBean = new SubmitBean();
    }
    if (roadBean != null) {
      try {
        roadBean.setAdd(isAdd);
        // The caller's map becomes the JSON only when the record has none, so an existing road
        // keeps its stored attributes.
        if (roadBean.getJson() == null) {
          roadBean.setJson(JsonUtil.getJson(param));
        }
        roadBean.setSurveyPerson(userName);
        roadBean.setUserId(userId);
        roadBean.setTaskId(mTaskId);
        if (!TextUtils.isEmpty(param.get("dlbh"))) {
          roadBean.setDlbh(param.get("dlbh"));
        }
        if (!TextUtils.isEmpty(param.get("dlmc"))) {
          roadBean.setTitleName(param.get("dlmc"));
        }
        roadBean.setBh(param.get("bh"));
        roadBean.setType("2");
        roadBean.setSaveTime(System.currentTimeMillis());

        roadBean.setSfsc("0");
        roadBean.setScyy(param.get("scyy"));
        roadBean.setQtscyy(param.get("qtscyy"));
        String coor = param.get("coor");
        coor = TextUtils.isEmpty(coor) ? "" : coor;

        Map<String, Object> pointMap = new LinkedHashMap<>();
        pointMap.put("bh", roadBean.getBh());
        pointMap.put("type", "2");
        pointMap.put("status", roadBean.getStatus());

        SpatialiteDatabaseManager.get().openDatabase();
        Polyline polyline = OverlayBuildUtils.getPolylineByCoor(coor, pointMap);
        // For a road without a local record only the status "0" layer is updated in this branch;
        // otherwise the saved-road row gets usfl "0" together with the record's current status.
        if (isSurveyed) {
          Map<String, String> keyValue = new HashMap<>();
          keyValue.put("bh", roadBean.getBh());
          Map<String, String> updateValue = new HashMap<>();
          updateValue.put("usfl", "0");
          SpatialiteDatabaseManager.get().updateOverLay(polyline, "\u5e95\u56fe\u9053\u8def", keyValue, updateValue, null);

        } else {
          Map<String, String> keyValue = new HashMap<>();
          keyValue.put("bh", roadBean.getBh());
          Map<String, String> updateValue = new HashMap<>();
          updateValue.put("status", roadBean.getStatus());
          updateValue.put("usfl", "0");
          SpatialiteDatabaseManager.get().updateOverLay(polyline, "\u8c03\u67e5\u9053\u8def", keyValue, updateValue, null);
        }

        // The status "0" layer is updated again by bh whichever branch ran above, so a locally
        // saved road also has any matching row there set to usfl "0".
        Map<String, String> keyValue = new HashMap<>();
        keyValue.put("bh", param.get("bh"));

        Map<String, String> updateValue = new HashMap<>();
        updateValue.put("usfl", "0");
        SpatialiteDatabaseManager.get().updateOverLay(polyline, "\u5e95\u56fe\u9053\u8def", keyValue, updateValue, null);

        // Each local facility triggers an update of the line or point facility layer using finder,
        // which holds bh only when the caller sent one, so several facilities repeat the same
        // update.
        List<FacilityLocalBean> facilityLocalBeans = mFacilityLocalSource.getFacilityBeansByBh(keyValue);
        if (facilityLocalBeans.size() > 0) {
          for (FacilityLocalBean localBean : facilityLocalBeans) {
            if (localBean.isLine()) {
              SpatialiteDatabaseManager.get().updateAttribute("\u9053\u8def\u9644\u5c5e\u7ebf\u8bbe\u65bd", finder, updateValue);
            } else {
              SpatialiteDatabaseManager.get().updateAttribute("\u9053\u8def\u9644\u5c5e\u70b9\u8bbe\u65bd", finder, updateValue);
            }
          }
        }

        roadBean.setPoints(JTSGeometryUtil.toWkt(polyline));

        SpatialiteDatabaseManager.get().closeDatabase();
        roadBean.setModifyStatus("1");
        mLocalDataSource.saveDataBean(roadBean);
        apiResult.setSuccess(true);
        apiResult.setCode(200);
      } catch (JsonSyntaxException e) {
        apiResult.setSuccess(false);
        apiResult.setMessage("\u63d2\u5165\u5931\u8d25");
        e.printStackTrace();
      }
    }
    return Observable.just(apiResult);
  }

  /**
   * 本地数据库中删除道路数据
   */
  @Override
  public Observable<ApiResult<String>> deleteRoad(String bh, int taskInfoId, String openId, String roadId) {
    // Hard delete: spatial rows and local records go away, and the road's photo folder is removed
    // afterwards on the io scheduler.
    ApiResult<String> apiResult = new ApiResult<>();
    Map<String, String> delInfo = new HashMap<>();

    SpatialiteDatabaseManager.get().openDatabase();
    Map<String, String> keyValue = new HashMap<>();
    keyValue.put("bh", bh);
    Map<String, String> updateValue = new HashMap<>();
    updateValue.put("survey", "1");

    // The status "0" layer row is kept but flagged survey="1", while the saved-road layer and both
    // facility layers lose every row with this bh.
    SpatialiteDatabaseManager.get().updateAttribute("\u5e95\u56fe\u9053\u8def", keyValue, updateValue);
    SpatialiteDatabaseManager.get().deleteByBh("\u8c03\u67e5\u9053\u8def", bh);
    SpatialiteDatabaseManager.get().deleteByBh("\u9053\u8def\u9644\u5c5e\u7ebf\u8bbe\u65bd", bh);
    SpatialiteDatabaseManager.get().deleteByBh("\u9053\u8def\u9644\u5c5e\u70b9\u8bbe\u65bd", bh);
    SpatialiteDatabaseManager.get().closeDatabase();


    // Local road, facility and photo records are removed by bh after the spatial changes.
    delInfo.put("bh", bh);
    mLocalDataSource.deleteDataBean(delInfo);
    mFacilityLocalSource.deleteFacilityBean(delInfo);
    mPhotoLocalDataSource.deletePhotoBean(delInfo);

    apiResult.setSuccess(true);
    apiResult.setCode(200);
    apiResult.setData(bh);
    return Observable.just(apiResult).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).map(new Function<ApiResult<String>, ApiResult<String>>() {
      @Override
      public ApiResult<String> apply(ApiResult<String> stringApiResult) throws Exception {
        ApiResult<String> apiResult = new ApiResult<>();
        if (stringApiResult.isSuccess()) {
          String mBh = stringApiResult.getData();
          // The deleted folder path is built from login name, task folder and bh with
          // PHOTO_PATH_BH_DIR.
          String photoPath = String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, mBh);
          AMFileOpUtil.deleteFile(photoPath);
          apiResult.setSuccess(true);
        } else {
          apiResult.setSuccess(false);
        }
        return apiResult;
      }
    });
  }

  /**
   * 插入修改设施
   *
   * @param param 设施属性
   */
  @Override
  public Observable<ApiResult<String>> submitRoadFacilityInfo(HashMap<String, String> param, final Map<String, List<? extends FileBean>> photoMap, HashMap<String, String> facilityMap, boolean isForceSubmit, int activity) {
    // Saves one facility of a road, with geometry and photos, then refreshes the road's
    // statistics, facility JSON and diff. Photo files are copied and removed in the io step, as in
    // submitRoadInfo.
    ApiResult<List<PhotoLocalBean>> apiResult = new ApiResult<>();

    FacilityLocalBean facilityBean = null;
    boolean isAdd = true;
    final List<PhotoLocalBean> deletePhotoBeans = new ArrayList<>();

    String zycztlb = "";
    String sslx = "";
    boolean dbOpened = false;
    try {
      // isNew "0" means an edit of the facility whose facilityId is param id; a failed lookup
      // leaves facilityBean null and the method reports failure. Any other or missing isNew
      // creates a new facility.
      if (param.containsKey("isNew") && "0".equals(param.get("isNew"))) {
        isAdd = false;
        Map<String, String> finder = new HashMap<>();
        finder.put("facilityId", param.get("id"));
        facilityBean = mFacilityLocalSource.getFacilityBeanById(finder);
      } else {
        facilityBean = new FacilityLocalBean();
      }

      if (param.containsKey("zycztlb")) {
        zycztlb = param.get("zycztlb");
      }

      if (param.containsKey("sslx")) {
        sslx = param.get("sslx");
      }

      Map<String, String> findSubmitBean = new HashMap<>();
      findSubmitBean.put("bh", param.get("bh"));
      // The parent road record must exist locally; without it nothing is saved.
      SubmitBean roadBean = mLocalDataSource.getDataBeanByBh(findSubmitBean);
      if (facilityBean != null && roadBean != null) {
        // sslx "1", or zycztlb "12", "14", "15" or "17", makes the facility a point; every other
        // combination, including both keys absent, makes it a line.
        if (StringUtil.isTwoStringEqual("1", sslx) || StringUtil.isTwoStringEqual("12", zycztlb) || StringUtil.isTwoStringEqual("14", zycztlb) ||
            StringUtil.isTwoStringEqual("15", zycztlb) || StringUtil.isTwoStringEqual("17", zycztlb)) {
          facilityBean.setLine(false);
        } else {
          facilityBean.setLine(true);
        }
        // A new facility takes its own bean id as facilityId; an edited one keeps its stored id.
        if (TextUtils.isEmpty(facilityBean.getFacilityId())) {
          facilityBean.setFacilityId(facilityBean.getId());
        }
        facilityBean.setAdd(isAdd);
        // The whole param map becomes the facility JSON, including any control keys it carries,
        // such as isNew.
        facilityBean.setJson(GsonUtils.getJson(param));
        facilityBean.setSurveyPerson(userName);
        facilityBean.setTaskId(mTaskId);
        facilityBean.setUserId(userId);
        facilityBean.setBh(param.get("bh"));
        facilityBean.setSaveTime(System.currentTimeMillis());

        String coor = "";
        if (param.containsKey("coor") && !TextUtils.isEmpty(param.get("coor"))) {
          coor = param.get("coor");
        }
        Map<String, Object> pointMap = new LinkedHashMap<>();
        pointMap.put("bh", facilityBean.getBh());
        pointMap.put("id", facilityBean.getFacilityId());

        // dbOpened tells the catch block whether it must close the database; it is cleared right
        // after the normal close.
        SpatialiteDatabaseManager.get().openDatabase();
        dbOpened = true;
        Geometry geometry = null;
        Polyline polyline = null;
        SpatialiteDatabaseManager.get().CheckTaskColumn("\u9053\u8def\u9644\u5c5e\u70b9\u8bbe\u65bd");
        SpatialiteDatabaseManager.get().CheckTaskColumn("\u9053\u8def\u9644\u5c5e\u7ebf\u8bbe\u65bd");

        // Only one of polyline and geometry is built: lines get a polyline and points a point
        // geometry, each stored as WKT.
        if (facilityBean.isLine()) {
          polyline = OverlayBuildUtils.getPolylineByCoor(coor, pointMap);
          facilityBean.setPoints(JTSGeometryUtil.toWkt(polyline));
        } else {
          geometry = OverlayBuildUtils.getPointByCoor(coor, pointMap);
          facilityBean.setPoints(geometry.toText());
        }


        // Inserts and updates pass the geometry that was not built as null; updates match the row
        // by both bh and facility id.
        if (isAdd) {
          if (facilityBean.isLine()) {
            SpatialiteDatabaseManager.get().insertOverlay(polyline, "\u9053\u8def\u9644\u5c5e\u7ebf\u8bbe\u65bd", null, mTaskId, userId);
          } else {
            SpatialiteDatabaseManager.get().insertOverlay(polyline, "\u9053\u8def\u9644\u5c5e\u70b9\u8bbe\u65bd", geometry, mTaskId, userId);
          }
        } else {
          Map<String, String> keyValue = new HashMap<>();
          keyValue.put("bh", facilityBean.getBh());
          keyValue.put("id", facilityBean.getFacilityId());
          if (facilityBean.isLine()) {
            SpatialiteDatabaseManager.get().updateOverLay(polyline, "\u9053\u8def\u9644\u5c5e\u7ebf\u8bbe\u65bd", keyValue, null, null);
          } else {
            SpatialiteDatabaseManager.get().updateOverLay(polyline, "\u9053\u8def\u9644\u5c5e\u70b9\u8bbe\u65bd", keyValue, null, geometry);
          }
        }
        SpatialiteDatabaseManager.get().closeDatabase();
        dbOpened = false;

        String deletePhotoId = param.get("deleteSxPhotoId");
        String[] deleteId = StringHandUtil.handString(deletePhotoId);
        // Removed photo ids are handled as in submitRoadInfo: each record is kept in memory for
        // file removal, then deleted.
        for (String photoId : deleteId) {
          Map<String, String> find = new HashMap<>();
          find.put("photoId", photoId);
          PhotoLocalBean deletePhotoBean = mPhotoLocalDataSource.getPhotoBeanByPhotoId(find);
          if (deletePhotoBean != null) {
            deletePhotoBeans.add(deletePhotoBean);
          }
          mPhotoLocalDataSource.deletePhotoBean(find);
        }
        List<PhotoLocalBean> photoLocalBeans = new ArrayList<>();
        // photoMap is iterated without a null check, so a null map throws here after the spatial
        // rows were written, and the catch turns that into a failure result.
        String photoGroupId = StringUtil.isNull(facilityBean.getPhotoGroupId_str()) ? "" : facilityBean.getPhotoGroupId_str();
        //保存照片信息
        for (Map.Entry<String, List<? extends FileBean>> entry : photoMap.entrySet()) {
          // An existing photo group is reused for every entry. Without one, a new numeric UUID is
          // drawn once and shared by all entries.
          if (StringUtil.isNull(facilityBean.getPhotoGroupId_str())) {
            photoGroupId = StringUtil.isNull(photoGroupId) ? String.valueOf(UUIDUtils.getNumUUID()) : photoGroupId;
          } else {
            photoGroupId = facilityBean.getPhotoGroupId_str();
          }
          for (FileBean fileBean : entry.getValue()) {
            if (!fileBean.isUploaded()) {
              PhotoLocalBean photoLocalBean = new PhotoLocalBean();
              photoLocalBean.setPhotoId(photoLocalBean.getId());
              photoLocalBean.setGroupId(photoGroupId);
              photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");
              String filePath = String.format(mPhotoPath, loginName,
                  taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId,
                  facilityBean.getBh(), photoGroupId,
                  photoLocalBean.getFileName());
              photoLocalBean.setFilePath(filePath);
              String tumbFilePath = String.format(TaskConstant.THUMB_PHOTO_PATH, loginName,
                  taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId,
                  facilityBean.getBh(), photoGroupId,
                  photoLocalBean.getFileName());
              photoLocalBean.setThumbFilePath(tumbFilePath);
              photoLocalBean.setSrcPath(fileBean.getPath());
              photoLocalBean.setSrcThumbFilePath(fileBean.getThumbPath());
              photoLocalBean.setTaskId(mTaskId);
              photoLocalBean.setBh(facilityBean.getBh());
              photoLocalBean.setUserId(userId);
              photoLocalBeans.add(photoLocalBean);
              mPhotoLocalDataSource.savePhotoBean(photoLocalBean);
            }
          }
        }
        // The group id is written back to the facility, so later photo saves and deletes use the
        // same group.
        facilityBean.setPhotoGroupId_str(photoGroupId);

        // The caller's facilityMap replaces the road's statistics JSON, which getRoadInfoDetail
        // and getRoadFacilityInfoDetail read as RoadFacilityTotalInfoBean.
        roadBean.setStatisticJson(GsonUtils.getJson(facilityMap));

        // serialNum is one more than that of the first facility the source returns for this bh, or
        // 1 when there is none: if that first facility has 4, this one gets 5. Edited facilities
        // are renumbered the same way.
        List<FacilityLocalBean> facilityLocalBeans = mFacilityLocalSource.getFacilityBeansByBh(findSubmitBean);
        if (!ListUtil.isEmpty(facilityLocalBeans)) {
          facilityBean.setSerialNum(facilityLocalBeans.get(0).getSerialNum() + 1);
        } else {
          facilityBean.setSerialNum(1);
        }

        // The facility must be saved before the list is rebuilt, so the road's facility JSON
        // includes it.
        mFacilityLocalSource.saveFacilityBean(facilityBean);

        Map<String, String> facilityParam = new HashMap<>();
        facilityParam.put("bh", param.get("bh"));

        roadBean.setFacilityJson(GsonUtils.getJson(getSavedFacilityMapList(facilityParam)));

        // The diff is computed from the road's stored JSON, since a facility save brings no new
        // road attributes.
        dealAddUpdate(roadBean, GsonUtils.getObject(roadBean.getJson(), new TypeToken<HashMap<String, String>>() {
        }.getType()));
        roadBean.setModifyStatus("1");
        mLocalDataSource.saveDataBean(roadBean);

        apiResult.setSuccess(true);
        apiResult.setData(photoLocalBeans);
      } else {
        apiResult.setSuccess(false);
      }
    } catch (Exception e) {
      // The database is closed here only if the exception happened between open and close.
      if (dbOpened) {
        SpatialiteDatabaseManager.get().closeDatabase();
      }
      apiResult.setSuccess(false);
    }

    return Observable.just(apiResult).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).map(new Function<ApiResult<List<PhotoLocalBean>>, ApiResult<String>>() {
      @Override
      public ApiResult<String> apply(ApiResult<List<PhotoLocalBean>> listApiResult) throws Exception {
        ApiResult<String> apiResult = new ApiResult<>();
        if (listApiResult.isSuccess()) {
          List<PhotoLocalBean> resultBeans = listApiResult.getData();

          for (PhotoLocalBean resultBean : resultBeans) {
            if (!TextUtils.equals(resultBean.getSrcPath(), resultBean.getFilePath())) {
              AMFileOpUtil.copyFile(resultBean.getSrcPath(), resultBean.getFilePath());
            }
            if (!TextUtils.equals(resultBean.getSrcThumbFilePath(), resultBean.getThumbFilePath())) {
              AMFileOpUtil.copyFile(resultBean.getSrcThumbFilePath(), resultBean.getThumbFilePath());
            }
          }

          for (PhotoLocalBean deleteBean : deletePhotoBeans) {
//            删除照片
            String deleteThumbFilePath2 = String.format(TaskConstant.THUMB_PHOTO_PATH, loginName,
                taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId,
                deleteBean.getBh(), deleteBean.getGroupId(),
                deleteBean.getFileName());
            AMFileOpUtil.deleteFile(deleteThumbFilePath2);

            String deleteFilePath2 = String.format(TaskConstant.PHOTO_PATH, loginName,
                taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId,
                deleteBean.getBh(), deleteBean.getGroupId(),
                deleteBean.getFileName());
            AMFileOpUtil.deleteFile(deleteFilePath2);
          }

          apiResult.setSuccess(true);
        } else {
          apiResult.setSuccess(false);
        }
        return apiResult;
      }
    });
  }

  /**
   * 获取道路基本信息和道路设施信息
   *
   * @param bh bh
   * @return Observable<ApiResult < RoadFacilityInfoDetail>>
   */
  @Override
  public Observable<ApiResult<RoadFacilityInfoDetail>> getRoadFacilityInfoDetail(String bh, boolean isCheck) {
    // Returns the road's facility statistics and its facilities with photos; a missing road record
    // makes getStatisticJson throw, and the catch reports failure.
    ApiResult<RoadFacilityInfoDetail> apiResult = new ApiResult<>();
    try {
      RoadFacilityInfoDetail dataEntity = new RoadFacilityInfoDetail();
      Map<String, String> find = new HashMap<>();
      find.put("bh", bh);
      SubmitBean submitBean = mLocalDataSource.getDataBeanByBh(find);
      String statisticJson = submitBean.getStatisticJson();

      RoadFacilityTotalInfoBean roadFacilityTotalInfoBean = GsonUtils.getObject(statisticJson, new TypeToken<RoadFacilityTotalInfoBean>() {
      }.getType());

      List<FacilityLocalBean> facilityLocalBeans = mFacilityLocalSource.getFacilityBeansByBh(find);

      List<RoadFacilityDetailBean> roadFacilityDetailBeans = new ArrayList<>();
      // Same per-facility assembly as in getRoadInfoDetail: the JSON bean, then stored geometry,
      // id and bh, then the photos of its group.
      for (FacilityLocalBean facilityLocalBean : facilityLocalBeans) {
        String facilityJson = facilityLocalBean.getJson();
        String photoGroupId = facilityLocalBean.getPhotoGroupId_str();

        Map<String, String> finder = new HashMap<>();
        finder.put("groupId", photoGroupId);

        List<RoadPhoto> roadPhotos = new ArrayList<>();
        List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(finder);
        for (PhotoLocalBean bean : photoLocalBeans) {
          RoadPhoto roadPhoto = new RoadPhoto();
          roadPhoto.setGroupId(bean.getGroupId());
          roadPhoto.setFileName(bean.getFileName());
          roadPhoto.setFilePath(bean.getFilePath());
          roadPhoto.setThumbFilePath(bean.getThumbFilePath());
          roadPhoto.setFileId(bean.getPhotoId());
          roadPhotos.add(roadPhoto);
        }
        RoadFacilityDetailBean detailBean = GsonUtils.getObject(facilityJson, new TypeToken<RoadFacilityDetailBean>() {
        }.getType());
        detailBean.setPoints(facilityLocalBean.getPoints());
        detailBean.setId(facilityLocalBean.getFacilityId());
        detailBean.setBh(facilityLocalBean.getBh());
        detailBean.setFileList(roadPhotos);
        roadFacilityDetailBeans.add(detailBean);
      }

      dataEntity.setRfs(roadFacilityTotalInfoBean);
      dataEntity.setRoadFacilityList(roadFacilityDetailBeans);
      apiResult.setSuccess(true);
      apiResult.setData(dataEntity);

    } catch (Exception e) {
      apiResult.setSuccess(false);
    }

    return Observable.just(apiResult).subscribeOn(AndroidSchedulers.mainThread());
  }

  /**
   * Deletes one facility: its spatial row first and, only if that delete reports success, its
   * photos, its record and the refreshed road data. The statistics taken from facilityMap are
   * saved only on that path.
   */
  @Override
  public Observable<ApiResult<String>> deleteRoadFacility(String bh, String id, HashMap<String, String> facilityMap, boolean isCheck) {
    ApiResult<String> apiResult = new ApiResult<>();

    try {
      Map<String, String> find = new HashMap<>();
      find.put("facilityId", id);
      find.put("bh", bh);

      Map<String, String> bhFind = new HashMap<>();
      bhFind.put("bh", bh);

      SubmitBean submitBean = mLocalDataSource.getDataBeanByBh(bhFind);

      FacilityLocalBean facilityLocalBean = mFacilityLocalSource.getFacilityBeanById(find);
      // A facility not found for this id and bh, or a missing road record, throws here or below
      // and ends as failure.
      String photoGroupId = facilityLocalBean.getPhotoGroupId_str();

      Map<String, String> groupFind = new HashMap<>();
      groupFind.put("groupId", photoGroupId);

      submitBean.setStatisticJson(GsonUtils.getJson(facilityMap));

      boolean delSx = false;
      // The layer is chosen by the stored isLine flag, the same flag that chose the layer on
      // insert.
      if (facilityLocalBean.isLine()) {
        SpatialiteDatabaseManager.get().openDatabase();
        delSx = SpatialiteDatabaseManager.get().deleteById("\u9053\u8def\u9644\u5c5e\u7ebf\u8bbe\u65bd", id);
        SpatialiteDatabaseManager.get().closeDatabase();
      } else {
        SpatialiteDatabaseManager.get().openDatabase();
        delSx = SpatialiteDatabaseManager.get().deleteById("\u9053\u8def\u9644\u5c5e\u70b9\u8bbe\u65bd", id);
        SpatialiteDatabaseManager.get().closeDatabase();
      }

      // Photo records are deleted by group, removing every photo of the facility, then the
      // facility record by id and bh.
      if (delSx) {
        mPhotoLocalDataSource.deletePhotoBean(groupFind);
        mFacilityLocalSource.deleteFacilityBean(find);


        Map<String, String> facilityParam = new HashMap<>();
        facilityParam.put("bh", bh);

        submitBean.setFacilityJson(GsonUtils.getJson(getSavedFacilityMapList(facilityParam)));

        dealAddUpdate(submitBean, GsonUtils.getObject(submitBean.getJson(), new TypeToken<HashMap<String, String>>() {
        }.getType()));
        submitBean.setModifyStatus("1");
        mLocalDataSource.saveDataBean(submitBean);

        apiResult.setSuccess(true);
        // The group id becomes data so the io step can delete its folder.
        apiResult.setData(photoGroupId + "");
      } else {
        apiResult.setSuccess(false);
      }

    } catch (Exception e) {
      apiResult.setSuccess(false);
    }

    return Observable.just(apiResult).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).map(new Function<ApiResult<String>, ApiResult<String>>() {
      @Override
      public ApiResult<String> apply(ApiResult<String> stringApiResult) throws Exception {
        ApiResult<String> apiResult = new ApiResult<>();
        if (stringApiResult.isSuccess()) {
          String photoGroupId_str = stringApiResult.getData();
          // The folder path comes from login name, task folder, bh and group id; after a failed
          // delete nothing on disk is touched.
          String photoPath = String.format(TaskConstant.PHOTO_PATH_GROUP_DIR, loginName,
              taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId,
              bh, photoGroupId_str);
          AMFileOpUtil.deleteFile(photoPath);
          apiResult.setSuccess(true);
        } else {
          apiResult.setSuccess(false);
        }
        return apiResult;
      }
    });
  }

  /**
   * Fetches photo descriptions for photoId from the common/listPhotos endpoint; this is the only
   * network call in the class and runs on the io scheduler.
   */
  @Override
  public Observable<ApiResult<List<RoadFacilityPhotoBean>>> getListPhotos(String photoId) {
    return EasyHttp.get("common/listPhotos").baseUrl(HouseUrlManager.getBaseUrl())
        .params("photoId", photoId).execute(String.class)
        .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
          @Override
          public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
            // An error whose cause is a retrofit HttpException continues with the server's error
            // body as the response, and any other error continues with an empty string; both then
            // go through the same parsing.
            if (throwable.getCause() instanceof HttpException) {
              return Observable.just(((HttpException) throwable.getCause())
                  .response().errorBody().string());
            } else {
              return Observable.just("");
            }
          }
        })
        .map(new Function<String, ApiResult<List<RoadFacilityPhotoBean>>>() {
          @Override
          public ApiResult<List<RoadFacilityPhotoBean>> apply(String response) throws Exception {
            // The response must be a JSON array of photo beans; anything else makes Gson throw and
            // the Observable signals an error. The result's success flag is never set here.
            Gson gson = new Gson();
            List<RoadFacilityPhotoBean> propertyUploadPhotoBeans =
                gson.fromJson(response, new TypeToken<List<RoadFacilityPhotoBean>>() {
                }.getType());
            ApiResult<List<RoadFacilityPhotoBean>> apiResult = new ApiResult<>();
            apiResult.setData(propertyUploadPhotoBeans);
            return apiResult;
          }
        })
        .subscribeOn(Schedulers.io());
  }

  /**
   * Undoes a soft delete: an existing record gets sfsc "1", or a new record with status "0" and
   * sfsc "2" is built from the caller's map. Then usfl "1" is set on the road's layer row and on
   * its facilities' rows.
   */
  @Override
  public Observable<ApiResult<String>> revertDeletedRoad(HashMap<String, String> param) {
    ApiResult<String> apiResult = new ApiResult<>();
    Map<String, String> find = new HashMap<>();
    find.put("bh", param.get("bh"));

    SubmitBean submitBean = mLocalDataSource.getDataBeanByBh(find);

    if (submitBean == null) {
      submitBean = new SubmitBean();
      submitBean.setBh(param.get("bh"));
      submitBean.setStatus("0");
      submitBean.setSfsc("2");
      submitBean.setSurveyPerson(userName);
      submitBean.setUserId(userId);
      submitBean.setTaskId(mTaskId);
      submitBean.setType("2");
      submitBean.setJson(JsonUtil.getJson(param));
      submitBean.setSaveTime(System.currentTimeMillis());
    } else {
      submitBean.setSfsc("1");
    }
    submitBean.setModifyStatus("1");
    mLocalDataSource.saveDataBean(submitBean);

    Map<String, String> updateValue = new HashMap<>();
    updateValue.put("usfl", "1");
    SpatialiteDatabaseManager.get().openDatabase();
    // The layer follows the record's status: "0" picks the status "0" layer, while "1" and "2"
    // pick the saved-road layer, and any other status updates no road row. The status must be
    // non-null, since switching on a null string throws.
    switch (submitBean.getStatus()) {
      case "0":
        SpatialiteDatabaseManager.get().updateAttribute("\u5e95\u56fe\u9053\u8def", find, updateValue);
        break;
      case "1":
      case "2":
        SpatialiteDatabaseManager.get().updateAttribute("\u8c03\u67e5\u9053\u8def", find, updateValue);
        break;
    }

    Map<String, String> keyValue = new HashMap<>();
    keyValue.put("bh", param.get("bh"));

    List<FacilityLocalBean> facilityLocalBeans = mFacilityLocalSource.getFacilityBeansByBh(keyValue);
    // As in deleteRoad, each facility triggers an update of its layer type filtered by bh.
    if (facilityLocalBeans.size() > 0) {
      for (FacilityLocalBean facilityLocalBean : facilityLocalBeans) {
        if (facilityLocalBean.isLine()) {
          SpatialiteDatabaseManager.get().updateAttribute("\u9053\u8def\u9644\u5c5e\u7ebf\u8bbe\u65bd", find, updateValue);
        } else {
          SpatialiteDatabaseManager.get().updateAttribute("\u9053\u8def\u9644\u5c5e\u70b9\u8bbe\u65bd", find, updateValue);
        }
      }
    }
    SpatialiteDatabaseManager.get().closeDatabase();
    apiResult.setSuccess(true);
    return Observable.just(apiResult);
  }

  /**
   * Stores an edited road line; without a bh nothing is changed and failure is returned.
   */
  @Override
  public Observable<ApiResult<String>> editRoadShape(Overlay overlay, HashMap<String, String> map) {
    ApiResult<String> apiResult = new ApiResult<>();
    String bh = map.get("bh");
    if (bh == null) {
      apiResult.setSuccess(false);
      return Observable.just(apiResult);
    }
    Map<String, String> param = new HashMap<>();
    param.put("bh", map.get("bh"));

    SubmitBean roadBean = mLocalDataSource.getDataBeanByBh(param);

    SpatialiteDatabaseManager.get().openDatabase();
    SpatialiteDatabaseManager.get().CheckTaskColumn("\u5e95\u56fe\u9053\u8def");
    SpatialiteDatabaseManager.get().CheckTaskColumn("\u8c03\u67e5\u9053\u8def");

    // A road with no local record or with status "0" only has its row in the status "0" layer
    // updated, and no record is created. Otherwise the saved-road row and the record's points both
    // change.
    if (roadBean == null || "0".equals(roadBean.getStatus())) {
      SpatialiteDatabaseManager.get().updateOverLay(overlay, "\u5e95\u56fe\u9053\u8def", param, null, null);
    } else {
      SpatialiteDatabaseManager.get().updateOverLay(overlay, "\u8c03\u67e5\u9053\u8def", param, null, null);
      roadBean.setPoints(JTSGeometryUtil.toWkt(overlay));
      roadBean.setModifyStatus("1");
      // For type "2" records the JSON is rebuilt, so coor, dlzc and every section follow the new
      // line.
      if (roadBean.getType().equals("2")) {
        roadBean.setJson(GsonUtils.getJson(getRoadSectionMap(roadBean.getJson(), overlay)));
      }
      mLocalDataSource.saveDataBean(roadBean);
    }

    SpatialiteDatabaseManager.get().closeDatabase();
    apiResult.setSuccess(true);
    return Observable.just(apiResult);
  }

  /**
   * 更新编辑后的道路路段信息，修改道路中心线后需要重新计算路段信息
   */
  private HashMap<String, String> getRoadSectionMap(String json, Overlay overlay) {
    // Returns the road JSON as a string map with coor, dlzc and roadSection recomputed for the
    // edited line.
    HashMap<String, String> mMapBasicInfo = GsonUtils.getObject(json, new TypeToken<HashMap<String, String>>() {
    }.getType());
    try {
      // If the WKT cannot be converted, the old coor is kept.
      String coor = SelectParamUtil.wktToCoor(JTSGeometryUtil.toWkt(overlay));
      mMapBasicInfo.put("coor", coor);
    } catch (Exception e) {
      e.printStackTrace();
    }
    List<RoadSectionDetailBean> listRoadSection = GsonUtils.getObject(mMapBasicInfo.get("roadSection"), new TypeToken<List<RoadSectionDetailBean>>() {
    }.getType());
    //当前道路长度
    double dlzc = 0;
    // The reader's factory uses SRID 3857 and a default precision model; the length below is
    // computed on the parsed line.
    final GeometryFactory factory = new GeometryFactory(new PrecisionModel(), 3857, CoordinateArraySequenceFactory.instance());
    WKTReader wktReader = new WKTReader(factory);
    try {
      LineString roadLine = (LineString) wktReader.read(JTSGeometryUtil.toWkt(overlay));
      dlzc = JTSGeometryUtil.getLineStringLength(roadLine);
      // The length is divided by 1000 and rounded to two decimals through String.format, e.g.
      // 1234.567 becomes "1.23", then 1.23. If parsing fails, dlzc stays 0 and is stored as "0.0".
      dlzc = Double.valueOf(String.format("%.2f", dlzc / 1000));
      for (RoadSectionDetailBean roadSectionDetail : listRoadSection) {
        GeoPoint startPoint = null;
        GeoPoint endPoint = null;
        // Sections missing either endpoint are left unchanged.
        if (StringUtil.isNull(roadSectionDetail.getQdzb()) || StringUtil.isNull(roadSectionDetail.getZdzb())) {
          continue;
        }
        String[] qddx = roadSectionDetail.getQdzb().split(",");
        if (qddx.length == 2) {
          // Each endpoint is snapped to its nearest point on the new line and rewritten, so stored
          // endpoints move with the line. An endpoint without exactly two parts is neither snapped
          // nor rewritten, and the section is then skipped below.
          startPoint = drawSectionPoint(Double.parseDouble(qddx[0]), Double.parseDouble(qddx[1]), roadLine);
          roadSectionDetail.setQdzb(startPoint.getLongitude() + "," + startPoint.getLatitude());
        }
        String[] zddx = roadSectionDetail.getZdzb().split(",");
        if (zddx.length == 2) {
          endPoint = drawSectionPoint(Double.parseDouble(zddx[0]), Double.parseDouble(zddx[1]), roadLine);
          roadSectionDetail.setZdzb(endPoint.getLongitude() + "," + endPoint.getLatitude());
        }

        if (startPoint == null || endPoint == null) {
          continue;
        }
        // The section's coor is replaced by the piece of the new line between the snapped
        // endpoints, written as semicolon-separated x,y pairs.
        LineString section = cutSectionFromRoad(new Coordinate(startPoint.getLongitude(), startPoint.getLatitude()), new Coordinate(endPoint.getLongitude(), endPoint.getLatitude()), roadLine);
        String coor = "";
        for (int i = 0; i < section.getNumPoints(); i++) {
          Point point = section.getPointN(i);
          String xy = point.getX() + "," + point.getY();
          if (TextUtils.isEmpty(coor)) {
            coor = xy;
          } else {
            coor += ";" + xy;
          }
        }
        roadSectionDetail.setCoor(coor);
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    mMapBasicInfo.put("dlzc", dlzc + "");
    mMapBasicInfo.put("roadSection", GsonUtils.getJson(listRoadSection));
    return mMapBasicInfo;
  }

  /***
   *
   * @param start startPoint
   * @param end   endPoint
   * @param line  RoadLine
   * @return  路段几何信息
   */
  private LineString cutSectionFromRoad(Coordinate start, Coordinate end, LineString line) {
    // JTS copy() gives an independent geometry, so the caller's line is not changed by the work
    // below.
    LineString road = (LineString) line.copy();
    final Coordinate inStart = start.copy();
    final Coordinate inEnd = end.copy();
    //1 表示终点先于起点被找到，需要反转中间坐标
    int replace = 0;
    //查找起点，终点坐标在道路坐标上的位置，方便替换
    int rawStartIndex = -1;
    int rawEndIndex = -1;
    // Walks the segments in order. The first segment containing either point sets rawStartIndex to
    // its far vertex i + 1, and the next hit sets rawEndIndex to the near vertex i and stops, so
    // the vertices between them lie between the two points.
    for (int i = 0; i < road.getNumPoints() - 1; i++) {
      Coordinate startPoint = road.getCoordinateN(i);
      Coordinate endPoint = road.getCoordinateN(i + 1);
      LineString raw = new GeometryFactory().createLineString(new Coordinate[]{startPoint, endPoint});
      if (isPointInTwoPointsLine(inStart, raw)) {
        if (rawStartIndex == -1) {
          rawStartIndex = i + 1;
        } else {
          rawEndIndex = i;
          break;
        }
      }
      // If the end point is hit first, replace marks that the inner vertices must be reversed to
      // run from start to end.
      if (isPointInTwoPointsLine(inEnd, raw)) {
        if (rawStartIndex == -1) {
          rawStartIndex = i + 1;
          replace = 1;
        } else {
          rawEndIndex = i;
          break;
        }
      }
    }
    List<Coordinate> rawList;
    // Worked cases on vertices v0..v4: start on segment 0 and end on segment 2 give indices 1 and
    // 2, keeping v1 and v2. Both points on segment 1 give 2 and 1, keeping no inner vertex. A
    // point not found on any segment also keeps none, leaving a straight start-end line.
    if (rawStartIndex != -1 && rawEndIndex != -1) {
      if (rawStartIndex > rawEndIndex) {
        rawList = new ArrayList<>();
      } else if (rawStartIndex == rawEndIndex) {
        rawList = new ArrayList<>();
        rawList.add(road.getCoordinateN(rawStartIndex));
      } else {
        // The + 1 makes the subList include the vertex at rawEndIndex.
        rawList = (Arrays.asList(road.getCoordinates()).subList(rawStartIndex, rawEndIndex + 1));
      }
    } else {
      rawList = new ArrayList<>();
    }
    // E.g. end on segment 0 and start on segment 2 give v1, v2, reversed to v2, v1, so the result
    // runs start, v2, v1, end.
    if (replace != 0) {
      Collections.reverse(rawList);
    }
    // The copy into an ArrayList is needed because the subList of Arrays.asList is fixed-size and
    // add would throw; start and end are then put at the two ends.
    List<Coordinate> reCoordinates = new ArrayList<>(rawList);
    reCoordinates.add(0, inStart);
    reCoordinates.add(inEnd);
    return new GeometryFactory().createLineString(reCoordinates.toArray(new Coordinate[0]));
  }

  /**
   * A point counts as on the segment only when the nearest point returned for it equals it exactly
   * in x and y, which is why both endpoints are snapped onto the line before cutting.
   */
  private boolean isPointInTwoPointsLine(Coordinate point, LineString line) {
    if (JTSGeometryUtil.nearestPoints(line, new GeometryFactory().createPoint(point))[0].equals(point)) {
      return true;
    }
    return false;
  }

  /**
   * GeoPoint takes latitude first, so the longitude and latitude arguments, given in the x,y order
   * of the stored strings, are swapped here.
   */
  private GeoPoint drawSectionPoint(double longitude, double latitude, LineString line) {
    return JTSGeometryUtil.getNearestPointFromGeometry(new GeoPoint(latitude, longitude), line);
  }

}
