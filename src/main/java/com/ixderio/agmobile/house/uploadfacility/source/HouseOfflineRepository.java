/*
 * Keeps house survey data on the device. Each house is a SubmitBean record in
 * AttributesLocalDataSource, and its pictures are PhotoLocalBean rows plus copied files. Its
 * outline sits in the Spatialite base-map layer "底图房屋" or the survey layer "调查房屋".
 * submitHouseAsync is the main write path: editHouseShape and houseMerge feed it rebuilt parameter
 * maps, while houseSplit writes outlines and then records through cutHouseSave. Record status "0"
 * means data still resting on a base-map house, "1" a saved survey, and "2" a submitted one that
 * stays "2" on later saves. Spatialite work is bracketed by openDatabase and closeDatabase, and
 * three queries reach the server through EasyHttp instead.
 */
package com.ixderio.agmobile.house.uploadfacility.source;

import android.content.Context;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.myupload.modle.HouseListBean;
import com.ixderio.agmobile.house.offline.model.AGShape;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.agmobile.house.offline.utils.OverlayBuildUtils;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.SfldBean;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.GeodesicUtils;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.UUIDUtils;
import com.ixderio.common.offline.model.PhotoLocalBean;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.locationtech.jts.geom.Geometry;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayWithIW;
import org.osmdroid.views.overlay.Polygon;

import retrofit2.HttpException;

public class HouseOfflineRepository implements IHouseRepository {

    /**
     * Record store for house attributes. Lookups here pass a filter map such as {bh} or {type,
     * bh}, and a null result is treated as the house having no local record.
     */
    private AttributesLocalDataSource mLocalDataSource = new AttributesLocalDataSource();
    /**
     * Photo row store: rows are found by photoId or groupId and deleted by photoId or bh. Each row
     * holds both the copy source and the destination of a picture file and its thumbnail.
     */
    private PhotoLocalDataSource mPhotoLocalDataSource = new PhotoLocalDataSource();
    /**
     * The user and task fields are read once, when the repository is constructed, so an existing
     * instance does not see a later login or task change. houseSplit reads the user id from
     * LoginManager again at call time instead.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();
    private String userName = LoginManager.getInstance().getCurrentUser().getUserName();
    private String loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
    /**
     * mTaskId tags inserted overlays, photo rows and photo folders. submitHouseAsync and
     * createBean read the task id afresh for the record's own taskId; the two are equal only while
     * no task switch happens after construction.
     */
    private String mTaskId = MyTaskManager.getInstance().getMyTaskId();
    /**
     * taskDetail supplies the task name and type that, together with mTaskId, make up the task
     * folder "<taskName>-<handTaskType(taskType)>-<mTaskId>" used in every photo path built in
     * this class.
     */
    private TaskDetail taskDetail = MyTaskManager.getInstance().getTaskDetail();
    /**
     * Format pattern filled by String.format with, in order, login name, task folder, bh, photo
     * group id and file name. TaskConstant.THUMB_PHOTO_PATH takes the same five arguments for
     * thumbnails.
     */
    private String mPhotoPath = TaskConstant.PHOTO_PATH;

    /**
     * Wraps submitHouseAsync as a top-level save, with isFuJia false. The work runs when the
     * Observable is subscribed, on the subscribing thread, and emits one result without
     * completing. An IOException thrown inside the create lambda reaches the subscriber as
     * onError.
     */
    @Override
    public Observable<ApiResult<String>> submitHouse(HashMap<String, String> params,
                                                     Map<String, List<? extends FileBean>> fileMap, boolean canSplit, boolean isEdit,  int uploadWay) {
        return Observable.create(emitter -> emitter.onNext(submitHouseAsync(params,fileMap,canSplit,isEdit,uploadWay,false)));
    }

    /**
     * Saves one house offline and reports success once the record is stored. The steps run in this
     * order: find or create the record by bh, redirect an attached house to its main house, and
     * copy form values into the record. Next it rebuilds and stores the outline, registers new
     * photos, recursively saves the attached houses listed in fzyfList, diffs against
     * originalJson, and persists the record. Last, it copies and deletes photo files. params is
     * changed in place (keys removed, bh and dcsj added). isFuJia is true only for recursive
     * attached-house saves.
     */
    public ApiResult<String> submitHouseAsync(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileMap, boolean canSplit, boolean isEdit, int uploadWay,boolean isFuJia) throws IOException {
        ApiResult<List<PhotoLocalBean>> result = new ApiResult<>();
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // Record type comes from fwlb alone: "0130" gives "1", and anything else, including a
        // missing fwlb, gives "0". getHouseDetailAsync applies the same rule because it looks
        // records up by type and bh together.
        String type = "0";

        if (params.containsKey("fwlb") && TextUtils.equals("0130", params.get("fwlb"))) {
            type = "1";
        }

        List<PhotoLocalBean> deletePhotoBeans = new ArrayList<>();
        SubmitBean dataBean;
        Map<String, String> atMap = new HashMap<>();
        //isAdd：是否为离线新增房屋；needInsert：是否为底图房屋的首次调查
        boolean isAdd;
        boolean needInsert;
        // Three cases follow. With no bh, the house was drawn offline and isAdd is true. A bh with
        // no local record, or with a record still at status "0", is a base-map house surveyed for
        // the first time: needInsert is true, which later inserts a survey-layer outline and
        // removes the base-map one. Any other stored record is an existing survey that is updated
        // in place.
        if (!params.containsKey("bh") || TextUtils.isEmpty(params.get("bh"))) {
            //无bh时为离线新增房屋
            dataBean = new SubmitBean();
            isAdd = true;
            needInsert = false;
        } else {
            atMap.put("bh", params.get("bh"));
            dataBean = mLocalDataSource.getDataBeanByBh(atMap);
            if (dataBean == null) {
                //本地无离线数据，底图房屋首次调查
                dataBean = new SubmitBean();
                needInsert = true;
            } else if ("0".equals(dataBean.getStatus())) {
                //在底图房屋基础上调查
                needInsert = true;
            } else {
                //已有调查数据
                needInsert = false;
            }
            isAdd = false;
        }
        //当前房屋为附属房屋且不是附属房屋的递归保存时，改为保存其主房屋
        if (dataBean!=null&&!TextUtils.isEmpty(dataBean.getFzyfMainHouseBh())&&!isFuJia){
            params.put("bh",dataBean.getFzyfMainHouseBh());
            params.remove("coor");
            ApiResult<String> result1=submitHouseAsync(params, fileMap,  canSplit,  isEdit,  uploadWay,false);
            if (!result1.isSuccess()){
                ToastUtils.show("保存失败");
            }
            return result1;
        }
        // Header fields are copied only when the form value is non-empty. An existing record
        // therefore keeps its old title, category, house type, address and number when the form
        // leaves them out.
        if (dataBean != null) {
            //设置离线数据属性
            dataBean.setAdd(isAdd);
            dataBean.setSurveyPerson(userName);
            dataBean.setUserId(userId);
            dataBean.setSaveTime(System.currentTimeMillis());
            dataBean.setTaskId(taskId);
            if (!TextUtils.isEmpty(params.get("mc"))) {
                dataBean.setTitleName(params.get("mc"));
            }
            if (!TextUtils.isEmpty(params.get("fwlb"))) {
                dataBean.setFwlb(params.get("fwlb"));
            }
            if (!TextUtils.isEmpty(params.get("houseType"))) {
                dataBean.setHouseType(params.get("houseType"));
            }
            if (!TextUtils.isEmpty(params.get("address"))) {
                dataBean.setAddress(params.get("address"));
            }
            if (!TextUtils.isEmpty(params.get("fwbh"))) {
                dataBean.setFwbh(params.get("fwbh"));
            }
            // Looks up a key named after the bh value itself. Example: bh "A1" with params {"A1":
            // "x", "A1_offline": "F-7"} sets fwbh to "F-7" and removes the "A1" key. When
            // "A1_offline" is absent, fwbh becomes null.
            if (!TextUtils.isEmpty(params.get(params.get("bh")))) {
                dataBean.setFwbh(params.get(params.get("bh")+"_offline"));
                params.remove(params.get("bh"));
            }
            if (!TextUtils.isEmpty(params.get("xcdcqk"))) {
                dataBean.setXcdcqk(params.get("xcdcqk"));
            }
            // fzyfList, the two photo group ids, parentBh and deleteBhs are either kept on the
            // record or acted on, and each is removed from params so it never enters the record's
            // JSON. A save without fzyfList clears any attached-house list the record had before.
            if (!TextUtils.isEmpty(params.get("fzyfList"))) {
                dataBean.setFzyfList(params.get("fzyfList"));
                params.remove("fzyfList");
            }else {
                dataBean.setFzyfList(null);
            }
            // These group ids arrive from the attached-house recursion below, so an attached house
            // reuses the main house's xczp and wgzp photo groups instead of creating its own.
            if (!TextUtils.isEmpty(params.get("xczpGroupId"))) {
                dataBean.setXczpGrouptPhotoId_str(params.get("xczpGroupId"));
                params.remove("xczpGroupId");
            }
            if (!TextUtils.isEmpty(params.get("wgzpGroupId"))) {
                dataBean.setWgzpGrouptPhotoId_str(params.get("wgzpGroupId"));
                params.remove("wgzpGroupId");
            }
            // parentBh is supplied only by the attached-house recursion. Storing it as
            // fzyfMainHouseBh is what makes a later top-level save of this bh redirect to the main
            // house.
            if (!TextUtils.isEmpty(params.get("parentBh"))) {
                dataBean.setFzyfMainHouseBh(params.get("parentBh"));
                params.remove("parentBh");
            }
            List<String> deleteBhs=null;
            // deleteBhs is a JSON array of bh strings. The listed records are detached from their
            // main house just before this record is saved.
            if (!TextUtils.isEmpty(params.get("deleteBhs"))) {
                deleteBhs = GsonUtils.getObject(params.get("deleteBhs"), new TypeToken<List<String>>() {
                }.getType());
                params.remove("deleteBhs");
            }
            //设置离线数据bh

            if (isAdd) {
                //新增的调查数据当没有bh时，主要涉及到离线新增房屋
                dataBean.setBh(dataBean.getId());
                params.put("bh", dataBean.getBh());
            } else {
                //非新增调查数据，此时的参数Map中的bh不为空
                dataBean.setBh(params.get("bh"));
            }
            // dcsj is the save time in epoch milliseconds, as a decimal string. The JSON snapshot
            // is taken here, after the removals above, so later edits to params do not reach the
            // stored JSON.
            params.put("dcsj", dataBean.getSaveTime() + "");
            dataBean.setJson(JsonUtil.getJson(params));

            dataBean.setType(type);

            // Status "2" is never downgraded. Otherwise isEdit picks "2" or "1"; for example, a
            // record at "0" saved with isEdit false becomes "1". That value is also written into
            // the overlay attributes below.
            if (!"2".equals(dataBean.getStatus())) {
                if (isEdit) {
                    //已提交可编辑依旧为已提交的状态
                    dataBean.setStatus("2");
                } else {
                    dataBean.setStatus("1");
                }
            }

            String coor;
            // The outline comes from coor in params when it is given. Failing that, the record's
            // stored WKT points are turned back into coor; if that conversion throws, the
            // exception is printed and coor stays empty.
            if (params.containsKey("coor") && !TextUtils.isEmpty(params.get("coor"))) {
                //直接通过参数获取坐标
                coor = params.get("coor");
            } else {
                coor = "";
            }
            if (TextUtils.isEmpty(coor) && !TextUtils.isEmpty(dataBean.getBh()) && !TextUtils.isEmpty(dataBean.getPoints())) {
                //当无法得到坐标时，通过图形wkt信息转换成坐标信息
                try {
                    coor = SelectParamUtil.wktToCoor(dataBean.getPoints());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //重新构建属性信息来生成图形
            Map<String, Object> relatedObject = new LinkedHashMap<>();
            relatedObject.put("bh", dataBean.getBh());
            relatedObject.put("type", type);
            relatedObject.put("buildType", params.get("fwlb"));
            relatedObject.put("fwlb", params.get("fwlb"));
            relatedObject.put("status", dataBean.getStatus());

            //构建房屋图形
            SpatialiteDatabaseManager.get().openDatabase();
            Polygon polygon = OverlayBuildUtils.getPolygonByCoor(coor, relatedObject);
            SpatialiteDatabaseManager.get().CheckTaskColumn("底图房屋");
            SpatialiteDatabaseManager.get().CheckTaskColumn("调查房屋");

            Map<String, String> chooseMap = new HashMap<>();
            chooseMap.put("bh", dataBean.getBh());
            // An existing survey record only has its survey-layer outline and attributes updated.
            // Otherwise, an isEdit key in params (set by editHouseShape) updates the outline
            // already in the survey layer; without that key, a new overlay tagged with mTaskId and
            // userId is inserted. For the first survey of a base-map house, the base-map outline
            // is then deleted so the house is drawn in one layer only.
            if(!isAdd&& !needInsert) {
                Map<String, String> updateMap = new HashMap<>();
                updateMap.put("buildType", params.get("fwlb"));
                updateMap.put("fwlb", params.get("fwlb"));
                updateMap.put("type", type);
                updateMap.put("status", dataBean.getStatus());
                SpatialiteDatabaseManager.get().updateOverLay(polygon, "调查房屋", chooseMap, updateMap, null);
            }else {
                if (params.get("isEdit") != null) {
                    //编辑调查离线数据
                    SpatialiteDatabaseManager.get().updateOverLay(polygon, "调查房屋", chooseMap, null, null);
                } else {
                    //新增调查数据
                    SpatialiteDatabaseManager.get().insertOverlay(polygon, "调查房屋", null, mTaskId, userId);
                }
                //删除底图房屋图形信息
                if (needInsert){
                    chooseMap.put("bh", dataBean.getBh());
                    Map<String , String> bhMap= new HashMap<>();
                    bhMap.put("survey", "1");
                    SpatialiteDatabaseManager.get().deleteByBh("底图房屋", dataBean.getBh());
                }
            }
            // points holds the WKT of the polygon just stored. This is what the coor fallback
            // above reads on the next save made without coor.
            dataBean.setPoints(JTSGeometryUtil.toWkt(polygon));
            SpatialiteDatabaseManager.get().closeDatabase();


            // Each deleted photo's row is removed right away, but its bean is kept so the files
            // can be deleted after the record is saved. A photoId with no row is still passed to
            // deletePhotoBean and leaves nothing to delete on disk.
            for (String photoId : StringHandUtil.handString(params.get("deletePhotoId"))) {
                Map<String, String> photoMap = new HashMap<>();
                photoMap.put("photoId", photoId);
                PhotoLocalBean photoLocalBean = mPhotoLocalDataSource.getPhotoBeanByPhotoId(photoMap);
                if (photoLocalBean != null) {
                    deletePhotoBeans.add(photoLocalBean);
                }
                //及时更新photo.db中的数据
                mPhotoLocalDataSource.deletePhotoBean(photoMap);
            }

            // groupId is shared by the whole loop and is not reset per entry. An entry whose key
            // matches no group branch below saves its new photos under the group id left by the
            // previous entry, or skips them if none was set yet. The map's iteration order decides
            // which entry comes first.
            String groupId = "";
            List<PhotoLocalBean> photoLocalBeans = new ArrayList<PhotoLocalBean>();
            if (params.get("houseType")!=null&&params.get("houseType").equals("3")){
            }
            if (fileMap != null) {
                for (Map.Entry<String, List<? extends FileBean>> entry : fileMap.entrySet()) {
                    // Each recognised key maps to one photo group field on the record: the stored
                    // group id is reused, or a new numeric UUID is made when it is unset. Example:
                    // "xczpFile" with two photos and no xczp group yet gets a fresh group id,
                    // which is stored on the record, and both photos are registered under it.
                    if (entry.getValue().size() > 0 && entry.getKey().equals("photo_lfbxqxzp")) {

                        if (StringUtil.isNull(dataBean.getLfbxqxzpGroupId_str())) {
                            groupId = String.valueOf(UUIDUtils.getNumUUID());
                        } else {
                            groupId = dataBean.getLfbxqxzpGroupId_str();
                        }
                        if (entry.getValue().size() > 0) {
                            dataBean.setLfbxqxzpGroupId_str(groupId);
                        } else {
                            dataBean.setLfbxqxzpGroupId_str("");
                        }
                    }else if (entry.getValue().size() > 0 && entry.getKey().equals("photosfile")) {
                        if (StringUtil.isNull(dataBean.getPhotoGroupId_str())) {
                            groupId = String.valueOf(UUIDUtils.getNumUUID());
                        } else {
                            groupId = dataBean.getPhotoGroupId_str();
                        }
                        if (entry.getValue().size() > 0) {
                            dataBean.setPhotoGroupId_str(groupId);
                        } else {
                            dataBean.setPhotoGroupId_str("");
                        }
                    }else if (entry.getValue().size() > 0 && entry.getKey().equals("kzgzcszpFile")) {
                        if (StringUtil.isNull(dataBean.getKzgzcszpGroupPhotoId_str())) {
                            groupId = String.valueOf(UUIDUtils.getNumUUID());
                        } else {
                            groupId = dataBean.getKzgzcszpGroupPhotoId_str();
                        }
                        if (entry.getValue().size() > 0) {
                            dataBean.setKzgzcszpGroupPhotoId_str(groupId);
                        } else {
                            dataBean.setKzgzcszpGroupPhotoId_str("");
                        }
                    } else if (entry.getValue().size() > 0 && entry.getKey().equals("fxyhbwzpFile")) {
                        if (StringUtil.isNull(dataBean.getFxyhbwzpGrouptPhotoId_str())) {
                            groupId = String.valueOf(UUIDUtils.getNumUUID());
                        } else {
                            groupId = dataBean.getFxyhbwzpGrouptPhotoId_str();
                        }
                        if (entry.getValue().size() > 0) {
                            dataBean.setFxyhbwzpGrouptPhotoId_str(groupId);
                        } else {
                            dataBean.setFxyhbwzpGrouptPhotoId_str("");
                        }
                    } else if (entry.getValue().size() > 0 && entry.getKey().equals("dzzhyhzpFile")) {
                        if (StringUtil.isNull(dataBean.getDzzhyhzpGrouptPhotoId_str())) {
                            groupId = String.valueOf(UUIDUtils.getNumUUID());
                        } else {
                            groupId = dataBean.getDzzhyhzpGrouptPhotoId_str();
                        }
                        if (entry.getValue().size() > 0) {
                            dataBean.setDzzhyhzpGrouptPhotoId_str(groupId);
                        } else {
                            dataBean.setDzzhyhzpGrouptPhotoId_str("");
                        }
                    } else if (entry.getValue().size() > 0 && entry.getKey().equals("bxsszpFile")) {
                        if (StringUtil.isNull(dataBean.getBxsszpGrouptPhotoId_str())) {
                            groupId = String.valueOf(UUIDUtils.getNumUUID());
                        } else {
                            groupId = dataBean.getBxsszpGrouptPhotoId_str();
                        }
                        if (entry.getValue().size() > 0) {
                            dataBean.setBxsszpGrouptPhotoId_str(groupId);
                        } else {
                            dataBean.setBxsszpGrouptPhotoId_str("");
                        }
                    } else if (entry.getValue().size() > 0 && entry.getKey().equals("xczpFile")) {
                        if (StringUtil.isNull(dataBean.getXczpGrouptPhotoId_str())) {
                            groupId = String.valueOf(UUIDUtils.getNumUUID());
                        } else {
                            groupId = dataBean.getXczpGrouptPhotoId_str();
                        }
                        if (entry.getValue().size() > 0) {
                            dataBean.setXczpGrouptPhotoId_str(groupId);
                        } else {
                            dataBean.setXczpGrouptPhotoId_str("");
                        }
                    } else if (entry.getValue().size() > 0 && entry.getKey().equals("wgzpFile")) {
                        if (StringUtil.isNull(dataBean.getWgzpGrouptPhotoId_str())) {
                            groupId = String.valueOf(UUIDUtils.getNumUUID());
                        } else {
                            groupId = dataBean.getWgzpGrouptPhotoId_str();
                        }
                        if (entry.getValue().size() > 0) {
                            dataBean.setWgzpGrouptPhotoId_str(groupId);
                        } else {
                            dataBean.setWgzpGrouptPhotoId_str("");
                        }
                    } else if (entry.getValue().size()>0&&entry.getKey().contains("__auxiliaryPhone")) {
                        try {
                            JSONArray jsonArray=new JSONArray(dataBean.getFzyfList());
                            for (int i=0;i<jsonArray.length();i++){
                                if (entry.getKey().equals(jsonArray.getJSONObject(i).getString("bh")+"__auxiliaryPhone")){
                                    List<FileListBean> data=new ArrayList<>();
                                    for (FileBean photoLocalBean:entry.getValue()){
                                        FileListBean fileListBean=new FileListBean();
                                        fileListBean.setFileName(photoLocalBean.getName());
                                        fileListBean.setFilePath(photoLocalBean.getPath());
                                        fileListBean.setThumbFilePath(photoLocalBean.getThumbPath());
                                        data.add(fileListBean);
                                    }
                                    jsonArray.getJSONObject(i).put("fileList",new Gson().toJson(data));
                                }
                            }
                            dataBean.setFzyfList(jsonArray.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Only photos that are not yet uploaded and have a group id are registered.
                    // The new row's photoId is its own id, and the file name is
                    // "<groupId>_<photoId>.png"; for example, group "812" and photo "p9" give
                    // "812_p9.png". Destination paths use mPhotoPath and the thumbnail pattern,
                    // and source paths are the picked files. Rows are saved now, but the files are
                    // copied only after the record is stored.
                    for (FileBean photoLocalBean : entry.getValue()) {
                        //只对未上传到服务器的图片进行保存
                        if (!photoLocalBean.isUploaded() && !TextUtils.isEmpty(groupId)) {
                            PhotoLocalBean photoBean = new PhotoLocalBean();
                            photoBean.setPhotoId(photoBean.getId());
                            photoBean.setGroupId(groupId + "");
                            String photoFileName = photoBean.getGroupId() + "_" + photoBean.getPhotoId() + ".png";
                            photoBean.setFileName(photoFileName);
                            //设置要拷贝到的目的图片和缩略图文件路径
                            photoBean.setFilePath(String.format(mPhotoPath,loginName,
                                    taskDetail.getTaskName()+"-"+ StringHandUtil.handTaskType(taskDetail.getTaskType())+"-"+mTaskId,
                                    dataBean.getBh(),groupId,photoFileName));
                            photoBean.setThumbFilePath(String.format(TaskConstant.THUMB_PHOTO_PATH,loginName,
                                    taskDetail.getTaskName()+"-"+ StringHandUtil.handTaskType(taskDetail.getTaskType())+"-"+mTaskId,
                                    dataBean.getBh(),groupId,photoFileName));
                            //设置要拷贝图片和缩略图文件路径
                            photoBean.setSrcPath(photoLocalBean.getPath());
                            photoBean.setSrcThumbFilePath(photoLocalBean.getThumbPath());
                            photoBean.setTaskId(mTaskId);
                            photoBean.setBh(dataBean.getBh());
                            photoBean.setUserId(userId);
                            photoLocalBeans.add(photoBean);
                            //保存照片属性信息（主要是照片的拷贝源和拷贝目的地）
                            mPhotoLocalDataSource.savePhotoBean(photoBean);
                        }
                    }
                }
            }
            // Attached houses in fzyfList are saved as records of their own, and only during a
            // top-level save. Items whose bh ends with "_add" are always saved; others are saved
            // only when they already have a local record and HouseUrlManager.OFFLINE is true. Each
            // child gets a shallow clone of params carrying its own bh and coor, parentBh set to
            // this house, this house's group ids and fzyfList, and no files. A failed child only
            // shows a toast.
            try {
                if (!TextUtils.isEmpty(dataBean.getFzyfList())) {
                    JSONArray jsonArray = null;
                    jsonArray = new JSONArray(dataBean.getFzyfList());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if(!isFuJia) {
                            if (jsonObject.getString("bh").endsWith("_add")) {
                                HashMap<String, String> addHouseParams = (HashMap<String, String>) params.clone();
                                addHouseParams.put("xczpGroupId", dataBean.getXczpGrouptPhotoId_str());
                                addHouseParams.put("wgzpGroupId", dataBean.getWgzpGrouptPhotoId_str());
                                addHouseParams.put("parentBh", params.get("bh"));
                                addHouseParams.put("fzyfList", dataBean.getFzyfList());
                                addHouseParams.put("bh", jsonObject.getString("bh"));
                                addHouseParams.put("coor", jsonObject.getString("coor"));
                                ApiResult<String> addHouseResult= submitHouseAsync(addHouseParams, null,  canSplit,  isEdit,  uploadWay, true);
                                if (!addHouseResult.isSuccess()) {
                                    ToastUtils.show("保存失败");
                                }
                            }else {
                                Map<String, String> bhMap = new HashMap<>();
                                bhMap.put("bh", jsonObject.getString("bh"));
                                SubmitBean chidBean= mLocalDataSource.getDataBeanByBh(bhMap);
                                //判断是否有附加房屋离线数据
                                if (chidBean!=null&& HouseUrlManager.OFFLINE){
                                    HashMap<String, String> addHouseParams = (HashMap<String, String>) params.clone();
                                    addHouseParams.put("xczpGroupId", dataBean.getXczpGrouptPhotoId_str());
                                    addHouseParams.put("wgzpGroupId", dataBean.getWgzpGrouptPhotoId_str());
                                    addHouseParams.put("parentBh", params.get("bh"));
                                    addHouseParams.put("fzyfList", dataBean.getFzyfList());
                                    addHouseParams.put("bh", jsonObject.getString("bh"));
                                    addHouseParams.put("coor", jsonObject.getString("coor"));
                                    ApiResult<String> addHouseResult= submitHouseAsync(addHouseParams, null,  canSplit,  isEdit,  uploadWay, true);
                                    if (!addHouseResult.isSuccess()) {
                                        ToastUtils.show("保存失败");
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSON error, such as an item without "bh" or "coor", is printed and stops the
                // remaining items, but the main record is still saved below.
                e.printStackTrace();
            }
            //在原始数据的基础上提取数据和表单数据的不同，将参数信息转换为要重新上传的新的参数
            String originalJson = dataBean.getOriginalJson();
            if (!TextUtils.isEmpty(originalJson)) {
                HashMap<String, String> originalMap = GsonUtils.getObject(originalJson, new TypeToken<HashMap<String, String>>() {
                }.getType());
                boolean isReajustBh=MapUtil.isToAddUpdate(originalMap,params);
                HashMap<String, String> addParams = MapUtil.compareData(originalMap, params);
                //移除照片信息
                addParams.remove("kzgzcsPhoto");
                addParams.remove("bxyssPhoto");
                addParams.remove("lfbxqxzp");
                addParams.remove("photo");
                addParams.remove("points");
                addParams.remove("usfl");
                addParams.remove("status");
                addParams.remove("isAdd");
                addParams.remove("objectid");
                addParams.remove("taskId");
                addParams.remove("reportTime");
                addParams.remove("dcrId");
                addParams.remove("mqsfld");
                addParams.remove("kzgzcszpFile");
                addParams.remove("fxyhbwzpFile");
                addParams.remove("dzzhyhzpFile");
                addParams.remove("bxsszpFile");
                addParams.remove("xczpFile");
                addParams.remove("wgzpFile");
                //传递原有的bh和房屋区域代码
                addParams.put("bh", dataBean.getBh());
                addParams.put("xzqdm", params.get("xzqdm"));
                addParams.put("isAddUpdate", "1");
                addParams.put("fwlb", dataBean.getFwlb());
                addParams.put("fwbh", dataBean.getFwbh());
                // houseType is passed along only for records whose category is "0130", matching
                // the rule that gives those records type "1".
                if (TextUtils.equals("0130", dataBean.getFwlb())) {
                    addParams.put("houseType", dataBean.getHouseType());
                }
                if (isReajustBh) {
                    dataBean.setSubmitJson(GsonUtils.getJson(addParams));
                }
            }
            //设置修改状态
            dataBean.setModifyStatus("1");
            // Each bh in deleteBhs must have a local record: a missing one makes mainBean null,
            // and the call throws before this record is saved. The listed records lose both their
            // attached-house list and their main-house link.
            if (deleteBhs!=null&&deleteBhs.size()>0){
                for (String fdCdeleteBh:deleteBhs){
                    Map<String, String> mainBhMap = new HashMap<>();
                    mainBhMap.put("bh", fdCdeleteBh);
                    SubmitBean mainBean= mLocalDataSource.getDataBeanByBh(mainBhMap);
                    mainBean.setFzyfList(null);
                    mainBean.setFzyfMainHouseBh(null);
                    mLocalDataSource.saveDataBean(mainBean);
                }
            }
            //保存离线数据
            mLocalDataSource.saveDataBean(dataBean);
            result.setData(photoLocalBeans);
            result.setSuccess(true);
            result.setCode(200);
        } else {
            result.setSuccess(false);
        }

        // File work runs only after the record is stored. A copy or delete error is printed and
        // ignored, and the caller still gets success. The returned result carries only the success
        // flag.
        ApiResult<String> result2 = new ApiResult<>();
        if (result.isSuccess()) {

            try {
                List<PhotoLocalBean> photoLocalBeans = result.getData();
                for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                    //源路径与目标路径不同时才拷贝
                    if (!TextUtils.equals(photoLocalBean.getSrcPath(),photoLocalBean.getFilePath())) {
                        AMFileOpUtil.copyFile(photoLocalBean.getSrcPath(), photoLocalBean.getFilePath());
                    }
                    if (!TextUtils.equals(photoLocalBean.getSrcThumbFilePath(), photoLocalBean.getThumbFilePath())) {
                        AMFileOpUtil.copyFile(photoLocalBean.getSrcThumbFilePath(), photoLocalBean.getThumbFilePath());
                    }
                }

                //对要删除的照片做文件删除操作
                for (PhotoLocalBean photoLocalBean : deletePhotoBeans) {
                    //删除缩略图
                    AMFileOpUtil.deleteFile(String.format(TaskConstant.THUMB_PHOTO_PATH,loginName,
                            taskDetail.getTaskName()+"-"+ StringHandUtil.handTaskType(taskDetail.getTaskType())+"-"+mTaskId,
                            photoLocalBean.getBh(),photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                    //删除照片
                    AMFileOpUtil.deleteFile(String.format(mPhotoPath,loginName,
                            taskDetail.getTaskName()+"-"+ StringHandUtil.handTaskType(taskDetail.getTaskType())+"-"+mTaskId,
                            photoLocalBean.getBh(),photoLocalBean.getGroupId(), photoLocalBean.getFileName()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            result2.setSuccess(true);
        } else {
            result2.setSuccess(false);
        }
        return result2;
    }

    @Override
    public Observable<ApiResult<List<FileListBean>>> getAssitantHouseImage(String bh, String urlPrefix) {
        return null;
    }
    /**
     * Fetches one page of the user's houses from the server. Page numbers are sent as strings, and
     * filter entries with null values are left out. The reply must hold success and message; on
     * success, content must contain a list, and an empty list string gives an empty list.
     */
    @Override
    public Observable<ApiResult<List<HouseListBean>>> getMyHouseList(int pageNum, int pageSize, int shzt, Map<String, String> params) {
        GetRequest request = EasyHttp.get("building/myCityHouseList")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pageNum", String.valueOf(pageNum))
                .params("pageSize", String.valueOf(pageSize));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        // A non-2xx reply is still parsed, through its error body. Any other failure yields "",
        // which makes the JSON parse in map throw and reach onError.
        return request.execute(String.class)
                .onErrorResumeNext(e -> {
                    //有些返回的状态码不是200，会进入这里，需要判断并获取返回的数据进行处理
                    if(e.getCause() instanceof HttpException){
                        HttpException exception = (HttpException) e.getCause();
                        String errorBody = exception.response().errorBody().string();
                        return Observable.just(errorBody);
                    }
                    return Observable.just("");
                })
                .map(s -> {
                    ApiResult<List<HouseListBean>> apiResult = new ApiResult<>();

                    // getBoolean and getString throw when success or message is missing, which
                    // also ends in onError. Android's org.json getString returns a nested object
                    // as JSON text, so content may be an object that is parsed again here.
                    JSONObject jsonObject = new JSONObject(s);
                    boolean isSuccess = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (isSuccess) {
                        String content = jsonObject.getString("content");
                        JSONObject contentJson = new JSONObject(content);
                        String result = contentJson.getString("list");
                        List<HouseListBean> list;
                        if (TextUtils.isEmpty(result)) {
                            list = new ArrayList<>();
                        } else {
                            list = new Gson().fromJson(result, new TypeToken<List<HouseListBean>>() {
                            }.getType());
                        }
                        apiResult.setData(list);
                        apiResult.setSuccess(true);
                    } else {
                        apiResult.setSuccess(false);
                        apiResult.setMessage(message);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Removes a surveyed house from the device at call time, before anything subscribes. The
     * base-map outline with this bh is marked survey "1", the survey outline is deleted, and all
     * photo rows and the record for bh are removed.
     */
    @Override
    public Observable<ApiResult<String>> deleteHouse(String idArr, String bh,String fwlb,String houseType) {

        ApiResult<String> result = new ApiResult<>();
        SpatialiteDatabaseManager.get().openDatabase();
        Map<String, String> bhMap = new HashMap<>();
        bhMap.put("bh", bh);
        //将底图房屋标记为已调查
        Map<String, String> updateMap = new HashMap<>();
        updateMap.put("survey", "1");
        SpatialiteDatabaseManager.get().updateAttribute("底图房屋", bhMap, updateMap);

        //移除已调查图形
        SpatialiteDatabaseManager.get().deleteByBh("调查房屋",bh);
        SpatialiteDatabaseManager.get().closeDatabase();

        //删除当前房屋下所有离线图片数据
        Map<String, String> photoMap = new HashMap<>();
        photoMap.put("bh", bh);
        mPhotoLocalDataSource.deletePhotoBean(photoMap);
        //删除当前房屋数据
        mLocalDataSource.deleteDataBean(photoMap);
        result.setSuccess(true);
        result.setData(bh);
        // just() holds an already built result, so subscribeOn affects only subscription, and
        // observeOn moves the folder deletion onto an io thread. The folder is the
        // PHOTO_PATH_BH_DIR pattern filled with login name, task folder and bh.
        return Observable.just(result)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(apiResult -> {
                    ApiResult<String> result1 = new ApiResult<>();
                    if (apiResult.isSuccess()) {
                        //只删除当前房屋拍摄的照片
                        AMFileOpUtil.deleteFile(String.format(TaskConstant.PHOTO_PATH_BH_DIR,loginName,
                                taskDetail.getTaskName()+"-"+ StringHandUtil.handTaskType(taskDetail.getTaskType())+"-"+mTaskId,
                                bh));
                        result1.setSuccess(true);
                    } else {
                        result1.setSuccess(false);
                    }
                    return result1;
                });
    }

    /**
     * Marks a house as removed without deleting anything, all at call time. usfl is set to "0" on
     * its outline: in the base-map layer when there is no record or a status "0" record, otherwise
     * in the survey layer. The record is saved with sfsc "0" and the removal reasons scyy and
     * qtscyy; a house with no record gets one from createBean first. Any exception yields failure
     * with "删除失败".
     */
    @Override
    public Observable<ApiResult<String>> deleteHouse(HashMap<String, String> params) {
        ApiResult<String> result = new ApiResult<>();
        try {
            Map<String, String> mainMap = new HashMap<>();
            if (TextUtils.isEmpty(params.get("bh"))) {
                //无bh无法删除
                result.setSuccess(false);
                return Observable.just(result);
            }
            mainMap.put("bh", params.get("bh"));
            SubmitBean dataBean = mLocalDataSource.getDataBeanByBh(mainMap);
            Map<String, String> updateMap = new HashMap<>();
            updateMap.put("usfl", "0");
            SpatialiteDatabaseManager.get().openDatabase();
            if (dataBean == null) {
                //底图房屋单独成户
                dataBean = createBean(params,true);
                //更新底图数据
                SpatialiteDatabaseManager.get().updateAttribute("底图房屋", mainMap, updateMap);
            } else if (dataBean.getStatus().equals("0")) {
                //底图基础上调查的0：底图
                SpatialiteDatabaseManager.get().updateAttribute("底图房屋", mainMap, updateMap);
            } else {
                //调查数据
                SpatialiteDatabaseManager.get().updateAttribute("调查房屋", mainMap, updateMap);
            }
            //设置修改状态
            dataBean.setModifyStatus("1");
            //标记为已删除并记录删除原因
            dataBean.setSfsc("0");
            dataBean.setScyy(params.get("scyy"));
            dataBean.setQtscyy(params.get("qtscyy"));
            mLocalDataSource.saveDataBean(dataBean);
            SpatialiteDatabaseManager.get().closeDatabase();
            result.setSuccess(true);
        } catch (Exception e) {
            e.printStackTrace();
            result.setMessage("删除失败");
            result.setSuccess(false);
            return Observable.just(result);
        }

        return Observable.just(result);
    }

    /**
     * Undoes deleteHouse(params) at call time. An existing record gets sfsc "1", and a house with
     * no record gets a new one from createBean with sfsc "2". usfl "1" is written to the base-map
     * outline for status "0", to the survey outline for "1" or "2", and to neither for any other
     * status. The record is then saved as modified.
     */
    @Override
    public Observable<ApiResult<String>> revertDeletedHouse(HashMap<String, String> params) {

        String buildType = params.get("buildType");
        String bh = params.get("bh");

        ApiResult<String> result = new ApiResult<>();
        Map<String, String> bhMap = new HashMap<>();
        bhMap.put("bh", bh);
        SubmitBean dataBean = mLocalDataSource.getDataBeanByBh(bhMap);
        if (dataBean == null) {
            dataBean = createBean(params,true);
            dataBean.setSfsc("2"); //离线单独成户数据，usfl为2表示单独成户
        } else {
            dataBean.setSfsc("1");
        }

        //设置修改状态
        dataBean.setModifyStatus("1");
        Map<String, String> updateMap = new HashMap<>();
        updateMap.put("usfl", "1");
        SpatialiteDatabaseManager.get().openDatabase();
        switch (dataBean.getStatus()) {
            case "0": //底图房屋
                dataBean.setStatus("0");
                SpatialiteDatabaseManager.get().updateAttribute("底图房屋", bhMap, updateMap);
                break;
            case "1": //调查房屋
            case "2":
                SpatialiteDatabaseManager.get().updateAttribute("调查房屋", bhMap, updateMap);
                break;
            default:
                break;
        }
        mLocalDataSource.saveDataBean(dataBean);
        SpatialiteDatabaseManager.get().closeDatabase();

        result.setSuccess(true);
        return Observable.just(result);

    }

    /**
     * Observable.just receives an already computed value, so the local lookup runs on the caller's
     * thread when this method is called, not on subscription. getHouseDetail2 behaves the same
     * way.
     */
    @Override
    public Observable<ApiResult<HouseInfoBean>> getHouseDetail(String fwlb, String bh) {
        return Observable.just(getHouseDetailAsync(fwlb,bh));
    }

    @Override
    public Observable<ApiResult<HouseInfoBean>> getHouseDetail2(String fwlb, String bh) {

        return Observable.just(getHouseDetailAsync(fwlb,bh));
    }

    /**
     * Rebuilds a house's detail from the local record found by type and bh, with type derived from
     * fwlb as in submitHouseAsync. If fwlb does not match the stored type, nothing is found and
     * the result is failure. Photo lists come from the photo rows of each group id on the record,
     * form values from the stored JSON, and attached houses from fzyfList.
     */
    public ApiResult<HouseInfoBean> getHouseDetailAsync(String fwlb, String bh) {
        String type = "0";
        if (TextUtils.equals("0130", fwlb)) {
            type = "1";
        }

        ApiResult<HouseInfoBean> result = new ApiResult<>();
        Map<String, String> bhMap = new HashMap<>();
        bhMap.put("type", type);
        bhMap.put("bh", bh);
        SubmitBean dataBean = mLocalDataSource.getDataBeanByBh(bhMap);
        if (dataBean != null) {
            String json = dataBean.getJson();
            List<FileListBean> fileList = new ArrayList<>();
            List<FileListBean> lfbxqxzpList = new ArrayList<>();
            List<FileListBean> kzgzcszpList = new ArrayList<>();
            List<FileListBean> fxyhbwzpList = new ArrayList<>();
            List<FileListBean> dzzhyhzpList = new ArrayList<>();
            List<FileListBean> bxysszpList = new ArrayList<>();
            List<FileListBean> xczpList = new ArrayList<>();
            List<FileListBean> wgzpList = new ArrayList<>();
            // Each of the eight photo groups follows the same pattern. An unset group id leaves an
            // empty list, never null, and each photo row of the group becomes a FileListBean with
            // its stored paths and its photoId as fileId.
            String photoId = dataBean.getPhotoGroupId_str();
            if (StringUtil.isNotNull(photoId)) {
                Map<String, String> photoMap = new HashMap<>();
                photoMap.put("groupId", photoId);
                List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(photoMap);
                for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                    FileListBean bean = new FileListBean();
                    bean.setGroupId(photoLocalBean.getGroupId());
                    bean.setFileName(photoLocalBean.getFileName());
                    bean.setFilePath(photoLocalBean.getFilePath());
                    bean.setThumbFilePath(photoLocalBean.getThumbFilePath());
                    bean.setFileId(photoLocalBean.getPhotoId());
                    fileList.add(bean);
                }
            }
            String lfbxqxzp = dataBean.getLfbxqxzpGroupId_str();
            if (StringUtil.isNotNull(lfbxqxzp)) {
                Map<String, String> photoMap = new HashMap<>();
                photoMap.put("groupId", lfbxqxzp);
                List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(photoMap);
                for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                    FileListBean bean = new FileListBean();
                    bean.setGroupId(photoLocalBean.getGroupId());
                    bean.setFileName(photoLocalBean.getFileName());
                    bean.setFilePath(photoLocalBean.getFilePath());
                    bean.setThumbFilePath(photoLocalBean.getThumbFilePath());
                    bean.setFileId(photoLocalBean.getPhotoId());
                    lfbxqxzpList.add(bean);
                }
            }

            String photoId_kzgzcszp = dataBean.getKzgzcszpGroupPhotoId_str();
            if (StringUtil.isNotNull(photoId_kzgzcszp)) {
                Map<String, String> photoMap = new HashMap<>();
                photoMap.put("groupId", photoId_kzgzcszp);
                List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(photoMap);
                for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                    FileListBean bean = new FileListBean();
                    bean.setGroupId(photoLocalBean.getGroupId());
                    bean.setFileName(photoLocalBean.getFileName());
                    bean.setFilePath(photoLocalBean.getFilePath());
                    bean.setThumbFilePath(photoLocalBean.getThumbFilePath());
                    bean.setFileId(photoLocalBean.getPhotoId());
                    kzgzcszpList.add(bean);
                }
            }
            String photoId_fxyhbwzp = dataBean.getFxyhbwzpGrouptPhotoId_str();
            if (StringUtil.isNotNull(photoId_fxyhbwzp)) {
                Map<String, String> photoMap = new HashMap<>();
                photoMap.put("groupId", photoId_fxyhbwzp);
                List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(photoMap);
                for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                    FileListBean bean = new FileListBean();
                    bean.setGroupId(photoLocalBean.getGroupId());
                    bean.setFileName(photoLocalBean.getFileName());
                    bean.setFilePath(photoLocalBean.getFilePath());
                    bean.setThumbFilePath(photoLocalBean.getThumbFilePath());
                    bean.setFileId(photoLocalBean.getPhotoId());
                    fxyhbwzpList.add(bean);
                }
            }
            String photoId_dzzhyhzp = dataBean.getDzzhyhzpGrouptPhotoId_str();
            if (StringUtil.isNotNull(photoId_dzzhyhzp)) {
                Map<String, String> photoMap = new HashMap<>();
                photoMap.put("groupId", photoId_dzzhyhzp);
                List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(photoMap);
                for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                    FileListBean bean = new FileListBean();
                    bean.setGroupId(photoLocalBean.getGroupId());
                    bean.setFileName(photoLocalBean.getFileName());
                    bean.setFilePath(photoLocalBean.getFilePath());
                    bean.setThumbFilePath(photoLocalBean.getThumbFilePath());
                    bean.setFileId(photoLocalBean.getPhotoId());
                    dzzhyhzpList.add(bean);
                }
            }
            String photoId_bxsszp = dataBean.getBxsszpGrouptPhotoId_str();
            if (StringUtil.isNotNull(photoId_bxsszp)) {
                Map<String, String> photoMap = new HashMap<>();
                photoMap.put("groupId", photoId_bxsszp);
                List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(photoMap);
                for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                    FileListBean bean = new FileListBean();
                    bean.setGroupId(photoLocalBean.getGroupId());
                    bean.setFileName(photoLocalBean.getFileName());
                    bean.setFilePath(photoLocalBean.getFilePath());
                    bean.setThumbFilePath(photoLocalBean.getThumbFilePath());
                    bean.setFileId(photoLocalBean.getPhotoId());
                    bxysszpList.add(bean);
                }
            }
            String photoId_xczp = dataBean.getXczpGrouptPhotoId_str();
            if (StringUtil.isNotNull(photoId_xczp)) {
                Map<String, String> photoMap = new HashMap<>();
                photoMap.put("groupId", photoId_xczp);
                List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(photoMap);
                for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                    FileListBean bean = new FileListBean();
                    bean.setGroupId(photoLocalBean.getGroupId());
                    bean.setFileName(photoLocalBean.getFileName());
                    bean.setFilePath(photoLocalBean.getFilePath());
                    bean.setThumbFilePath(photoLocalBean.getThumbFilePath());
                    bean.setFileId(photoLocalBean.getPhotoId());
                    xczpList.add(bean);
                }
            }
            String photoId_wgzp = dataBean.getWgzpGrouptPhotoId_str();
            if (StringUtil.isNotNull(photoId_wgzp)) {
                Map<String, String> photoMap = new HashMap<>();
                photoMap.put("groupId", photoId_wgzp);
                List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(photoMap);
                for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                    FileListBean bean = new FileListBean();
                    bean.setGroupId(photoLocalBean.getGroupId());
                    bean.setFileName(photoLocalBean.getFileName());
                    bean.setFilePath(photoLocalBean.getFilePath());
                    bean.setThumbFilePath(photoLocalBean.getThumbFilePath());
                    bean.setFileId(photoLocalBean.getPhotoId());
                    wgzpList.add(bean);
                }
            }


            // Record fields override the JSON: points, bh, isAdd as 1 or 0, save time as dcsj,
            // surveyor as dcr, and sfsc as usfl. An empty status becomes 0; otherwise the status
            // string must be an integer, or parseInt throws.
            HouseDetailBean houseDetailBean =GsonUtils.getObject(json,new TypeToken<HouseDetailBean>(){}.getType());

            HouseInfoBean houseInfoBean = new HouseInfoBean();
            houseDetailBean.setPoints(dataBean.getPoints());
            houseDetailBean.setBh(dataBean.getBh());
            houseDetailBean.setIsAdd(dataBean.isAdd()?1:0);
            houseDetailBean.setDcsj(dataBean.getSaveTime());
            houseDetailBean.setDcr(dataBean.getSurveyPerson());
            houseDetailBean.setUsfl(dataBean.getSfsc());
            houseDetailBean.setStatus((TextUtils.isEmpty(dataBean.getStatus()))?0:Integer.parseInt(dataBean.getStatus()));
            houseDetailBean.setFileList(fileList);
            houseDetailBean.setLfbxqxzpList(lfbxqxzpList);
            houseDetailBean.setUsfl(dataBean.getSfsc());
            houseDetailBean.setIsSubmit(dataBean.getIsSubmit());
            // Each fzyfList item must carry bh, fwbh, fwlb, houseType, coor and fileList. A
            // missing key throws JSONException, which is printed, and the list keeps only the
            // items built before it. The outline is rebuilt from coor using the main house's type
            // and status. The files stored under "fileList" go to wgzpList for houseType "3" and
            // to xczpList otherwise.
            if (!TextUtils.isEmpty(dataBean.getFzyfList())){
                List<HouseDetailBean> houseDetailBeans = new ArrayList<>();
                try {
                    JSONArray jsonArray=new JSONArray(dataBean.getFzyfList());
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        HouseDetailBean detailBean = new HouseDetailBean();
                        detailBean.setBh(jsonObject.getString("bh"));
                        detailBean.setFwbh(jsonObject.getString("fwbh"));
                        detailBean.setFwlb(jsonObject.getString("fwlb"));
                        detailBean.setHouseType(jsonObject.getString("houseType"));

                        Map<String, Object> relatedObject = new LinkedHashMap<>();
                        relatedObject.put("bh", detailBean.getBh());
                        relatedObject.put("type", type);
                        relatedObject.put("buildType", detailBean.getFwlb());
                        relatedObject.put("fwlb", detailBean.getFwlb());
                        relatedObject.put("status", dataBean.getStatus());
                        String coor=jsonObject.getString("coor");
                        Polygon polygon = OverlayBuildUtils.getPolygonByCoor(coor, relatedObject);
                        detailBean.setPoints(JTSGeometryUtil.toWkt(polygon));

                        List<FileListBean> fzyfFileList=GsonUtils.getObject(jsonObject.getString("fileList"),new TypeToken<List<FileListBean>>(){}.getType());
                        if (detailBean.getHouseType().equals("3")){
                            detailBean.setWgzpList(fzyfFileList);
                        }else {
                            detailBean.setXczpList(fzyfFileList);
                        }
                        houseDetailBeans.add(detailBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                houseDetailBean.setFzyfList(houseDetailBeans);
            }
            houseDetailBean.setKzgzcszpList(kzgzcszpList);
            houseDetailBean.setFxyhbwzpList(fxyhbwzpList);
            houseDetailBean.setDzzhyhzpList(dzzhyhzpList);
            houseDetailBean.setBxysszpList(bxysszpList);
            houseDetailBean.setXczpList(xczpList);
            houseDetailBean.setWgzpList(wgzpList);

            houseInfoBean.setReal(houseDetailBean);
            result.setSuccess(true);
            result.setData(houseInfoBean);
        } else {
            result.setSuccess(false);
        }
        return result;
    }

    @Override
    public Observable<ApiResult<HouseInfoBean>> getListPhotos(HouseInfoBean houseInfoBean) {
        return null;
    }

    /**
     * Returns the server's raw reply for one house, from building/getCountryHouse when fwlb is
     * "0130" and from building/getHouse otherwise. A non-2xx reply yields its error body, and any
     * other failure an empty string, so subscribers must handle "" themselves.
     */
    @Override
    public Observable<String> getHouseDetailString(String fwlb,String bh) {
     return    EasyHttp
                .get(TextUtils.equals(fwlb,"0130")?"building/getCountryHouse":"building/getHouse")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
             .onErrorResumeNext(e -> {
                 //有些返回的状态码不是200，会进入这里，需要判断并获取返回的数据进行处理
                 if(e.getCause() instanceof HttpException){
                     HttpException exception = (HttpException) e.getCause();
                     String errorBody = exception.response().errorBody().string();
                     return Observable.just(errorBody);
                 }
                 return Observable.just("");
             })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Asks the server for the sfld data of a residence code, adding jzyt only when jgzhj is
     * non-empty. The result succeeds only when the reply reports success and content parses to a
     * non-null SfldBean; otherwise it fails with the server's message. As in getMyHouseList, the
     * "" from a non-HTTP failure makes the parse throw into onError.
     */
    @Override
    public Observable<ApiResult<SfldBean>> getSfld(String xzqh, String jgzhj) {

        GetRequest request = EasyHttp.get("building/getSfld")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("residence", xzqh);
        if (!TextUtils.isEmpty(jgzhj)) {
            request.params("jzyt", jgzhj);
        }
        return request.execute(String.class)
                .onErrorResumeNext(e -> {
                    //有些返回的状态码不是200，会进入这里，需要判断并获取返回的数据进行处理
                    if(e.getCause() instanceof HttpException){
                        HttpException exception = (HttpException) e.getCause();
                        String errorBody = exception.response().errorBody().string();
                        return Observable.just(errorBody);
                    }
                    return Observable.just("");
                })
                .map(s -> {
                    ApiResult<SfldBean> apiResult = new ApiResult<>();

                    JSONObject jsonObject = new JSONObject(s);
                    boolean isSuccess = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (isSuccess) {
                        String content = jsonObject.getString("content");
                        SfldBean sfldBean = null;
                        if (!TextUtils.isEmpty(content)) {
                            sfldBean = new Gson().fromJson(content, SfldBean.class);
                        }
                        if (sfldBean != null) {
                            apiResult.setData(sfldBean);
                            apiResult.setSuccess(true);
                        } else {
                            apiResult.setSuccess(false);
                            apiResult.setMessage(message);
                        }
                    } else {
                        apiResult.setSuccess(false);
                        apiResult.setMessage(message);
                    }
                    return apiResult;

                })
                .subscribeOn(Schedulers.io());
    }

    //线下wkt会存入points字段中
    @Override
    public Observable<ApiResult<String>> editHouseShape(Overlay polygon, HashMap<String, String> params) {
        // Saves a redrawn outline through submitHouse. Without a local record, the caller's params
        // map itself gets the WKT as points and is passed on, so it is changed in place. With a
        // record, the stored JSON is the base, bh is restored and isEdit "1" is added. That flag
        // makes submitHouseAsync update the existing survey outline instead of inserting one when
        // the house is new or still at status "0". The save uses isEdit false and uploadWay 3.
        HashMap<String, String> modifiedParams = new HashMap<>();

        ApiResult<String> result = new ApiResult<>();

        if (params.get("bh") == null) {
            //无bh不存在修改房屋
            result.setSuccess(false);
            return Observable.just(result);
        }

        String wkt = JTSGeometryUtil.toWkt(polygon);

        Map<String, String> bhMap = new HashMap<>();
        bhMap.put("bh", params.get("bh"));
        SubmitBean dataBean = mLocalDataSource.getDataBeanByBh(bhMap);
        if (dataBean == null) {
            //底图房屋直接提交，底图房屋修改保存
            params.put("points", wkt);
            modifiedParams = params;
        } else {
            //离线的调查数据修改
            modifiedParams.put("isEdit", "1");
            modifiedParams.putAll(GsonUtils.getObject(dataBean.getJson(), new TypeToken<HashMap<String, String>>() {
            }.getType()));
            modifiedParams.put("bh", params.get("bh"));
        }
        Geometry geometry = JTSGeometryUtil.wktToGeometry(wkt);
        String coor = SelectParamUtil.GeometryToCoor(geometry);
        // geodesicAreas measures the redrawn outline. coor is the same geometry in the
        // coordinate-string form that submitHouseAsync rebuilds polygons from.
        double area = GeodesicUtils.geodesicAreas(geometry);
        // Floor counts that are missing or are not integers count as 0.
        int diShangCs=0;
        try {
            diShangCs=Integer.parseInt(modifiedParams.get("dscs"));
        }catch (Exception e){

        }
        int diXiaCs=0;
        try {
            diXiaCs=Integer.parseInt(modifiedParams.get("dxcs"));
        }catch (Exception e){

        }
        int cs=0;
        try {
            cs=Integer.parseInt(modifiedParams.get("cs"));
        }catch (Exception e){

        }
        //计算地理面积，并重新修正
        String fwlx=modifiedParams.get("fwlx");
        // fwmj is the geodesic footprint times the floor count: cs when fwlx is "1", and dscs plus
        // dxcs otherwise. Example: area 120.5 with dscs "3" and dxcs "1" gives "482.0", while fwlx
        // "1" with no cs gives "0.0". A non-empty coor replaces the old one so the outline is
        // rebuilt from the new geometry.
        modifiedParams.put("fwmj", (StringUtil.isNotNull(fwlx)&& StringUtil.isTwoStringEqual("1",fwlx))?String.valueOf(cs*area):String.valueOf((diShangCs+diXiaCs)*area));
        if (!TextUtils.isEmpty(coor)) {
            //更新图形坐标
            modifiedParams.put("coor", coor);
        }

        //保存参数
        return submitHouse(modifiedParams, null, false, false,  3);
    }

    //线下wkt会存入points字段中
    public Observable<ApiResult<String>> editHouseShape(Overlay polygon, HashMap<String, String> params,int uploadWay) {
        // Same flow as the two-argument editHouseShape, with two differences. First, isEdit is
        // true only when the record's status is "2", and it is also passed to attached-house
        // saves. Second, fwmj ignores floor counts: it is the area times uploadWay, or the plain
        // area when uploadWay is 0; for example, area 50.0 with uploadWay 2 gives "100.0".
        // uploadWay itself is not forwarded, and the save still passes 3.
        HashMap<String, String> modifiedParams = new HashMap<>();

        ApiResult<String> result = new ApiResult<>();

        if (params.get("bh") == null) {
            //无bh不存在修改房屋
            result.setSuccess(false);
            return Observable.just(result);
        }

        String wkt = JTSGeometryUtil.toWkt(polygon);

        Map<String, String> bhMap = new HashMap<>();
        bhMap.put("bh", params.get("bh"));
        SubmitBean dataBean = mLocalDataSource.getDataBeanByBh(bhMap);
        boolean isEdit=false;
        if (dataBean == null) {
            //底图房屋直接提交，底图房屋修改保存
            params.put("points", wkt);
            modifiedParams = params;
        } else {
            //离线的调查数据修改
            modifiedParams.put("isEdit", "1");
            modifiedParams.putAll(GsonUtils.getObject(dataBean.getJson(), new TypeToken<HashMap<String, String>>() {
            }.getType()));
            modifiedParams.put("bh", params.get("bh"));
            isEdit="2".equals(dataBean.getStatus())?true:false;
        }
        Geometry geometry = JTSGeometryUtil.wktToGeometry(wkt);
        String coor = SelectParamUtil.GeometryToCoor(geometry);
        double area = GeodesicUtils.geodesicAreas(geometry);
        //计算地理面积，并重新修正
        modifiedParams.put("fwmj", String.valueOf((uploadWay!=0)?(area*uploadWay):area));
        if (!TextUtils.isEmpty(coor)) {
            //更新图形坐标
            modifiedParams.put("coor", coor);
        }

        //保存参数
        return submitHouse(modifiedParams, null, false,isEdit,  3);
    }

    /**
     * Splits a house in two. geometrys[0] stays with bh and area mjs[0]; geometrys[1] becomes a
     * new house with a random UUID bh and area mjs[1]. uploadWay 0 means bh is a base-map house:
     * its base shape is reshaped and marked surveyed, and a copy goes into the survey layer.
     * Otherwise the survey shape is reshaped. All work happens when the method is called, and the
     * result is success unless a part cannot be converted to an overlay.
     */
    public Observable<ApiResult<String>> houseSplit(Context context, String bh, String fwbh,String fwlb,
                                                    int uploadWay,String xzqdm,String xmc,Geometry[] geometrys,String[] mjs) {

        //更改图形和geometry图形
        SpatialiteDatabaseManager.get().openDatabase();
        // Each part is converted to an osmdroid overlay using a throwaway MapView built from
        // context. If either conversion gives null, nothing is written, the database is closed,
        // and a failed result is returned on the main thread.
        Overlay oldOverlay = JTSGeometryUtil.toOSMOverlay(geometrys[0], new MapView(context));
        Overlay newOverlay = JTSGeometryUtil.toOSMOverlay(geometrys[1], new MapView(context));
        if (oldOverlay==null||newOverlay==null){
            ToastUtils.show("切割失败，请检查");
            SpatialiteDatabaseManager.get().closeDatabase();
            ApiResult<String> result = new ApiResult<>();
            result.setSuccess(false);
            return Observable.just(result).observeOn(AndroidSchedulers.mainThread());
        }
        // For a base-map house, the old part replaces the base-map outline with fwmj mjs[0] and
        // survey "1". The same overlay, relabelled with status "1", is then inserted into the
        // survey layer. The mjs values reach only these layer attributes, because cutHouseSave
        // recomputes fwmj from the geometry.
        if (uploadWay==0){
            //更新原bh数据的图形
            Map<String, String> chooseMap = new HashMap<>();
            chooseMap.put("bh", bh);
            Map<String, String> attributeMap = new HashMap<>();
            attributeMap.put("fwmj", mjs[0]);
            attributeMap.put("survey", "1");
            SpatialiteDatabaseManager.get().updateOverLay(oldOverlay, "底图房屋", chooseMap, attributeMap, null);

            Map<String, Object> map = new LinkedHashMap<>();
            map.put("bh", bh);
            map.put("fwlb", fwlb);
            map.put("fwmj", mjs[0]);
            map.put("status", "1");
            map.put("fwbh", fwbh);
            ((OverlayWithIW) oldOverlay).setRelatedObject(map);

            SpatialiteDatabaseManager.get().insertOverlay(oldOverlay, "调查房屋", null, mTaskId, LoginManager.getInstance().getCurrentUser().getUserId());

            //更新bh数据（离线情况下的属性）
            Map<String, String> oldParams=new HashMap<>();
            oldParams.put("bh",bh);
            oldParams.put("fwmj",mjs[0]);
            oldParams.put("fwlb", fwlb);
            oldParams.put("fwbh", fwbh);
            String wkt = JTSGeometryUtil.toWkt(oldOverlay);
            String coor="";
            try {
                coor = SelectParamUtil.wktToCoor(wkt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            oldParams.put("coor", coor);
            // cutHouseSave runs eagerly, and its returned Observable is discarded. It writes only
            // the attribute record and does not use the Spatialite database.
            cutHouseSave(oldOverlay,oldParams);

        }else {
            //更新图形
            Map<String, String> chooseMap = new HashMap<>();
            chooseMap.put("bh", bh);
            Map<String, String> attributeMap = new HashMap<>();
            attributeMap.put("fwmj", mjs[0]);
            SpatialiteDatabaseManager.get().updateOverLay(oldOverlay, "调查房屋", chooseMap, attributeMap, null);

            //更新属性（离线情况下的）
            Map<String, String> oldParams=new HashMap<>();
            oldParams.put("bh",bh);
            oldParams.put("fwmj",mjs[0]);
            String wkt = JTSGeometryUtil.toWkt(oldOverlay);
            String coor="";
            try {
                coor = SelectParamUtil.wktToCoor(wkt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            oldParams.put("coor", coor);
            cutHouseSave(oldOverlay,oldParams);
        }

        //更改新增房屋数据(更新图形和调查数据)
        String newBh=UUID.randomUUID().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("xzqdm", xzqdm);
        map.put("xmc", xmc);
        map.put("fwlb", fwlb);
        map.put("fwmj", mjs[1]);
        map.put("status", "1");
        map.put("usfl","1");
        map.put("bh", newBh);
        ((OverlayWithIW) newOverlay).setRelatedObject(map);
        SpatialiteDatabaseManager.get().insertOverlay(newOverlay, "调查房屋", null, mTaskId, LoginManager.getInstance().getCurrentUser().getUserId());
        SpatialiteDatabaseManager.get().closeDatabase();

        //更新属性（离线情况下的属性）
        Map<String, String> newParams=new HashMap<>();
        newParams.put("bh",newBh);
        newParams.put("fwmj",mjs[1]);
        newParams.put("fwlb", fwlb);
        String newWkt = JTSGeometryUtil.toWkt(newOverlay);
        String newCoor="";
        try {
            newCoor = SelectParamUtil.wktToCoor(newWkt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        newParams.put("coor", newCoor);
        cutHouseSave(newOverlay,newParams);

        ApiResult<String> result = new ApiResult<>();
        result.setSuccess(true);
        // Success is reported once all the writes above have run. observeOn moves only the
        // delivery to the main thread.
        return Observable.just(result).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Merges the house deleteBh into bh at call time. The surviving house's attributes are its
     * stored JSON overlaid with every non-empty field of its current outline, taken from the
     * base-map layer when type is 0 and from the survey layer otherwise. coor and fwmj are
     * replaced by the merged outline and area, and the result is saved through submitHouseAsync,
     * with isEdit only for type 2. deleteBh is then recorded on the survivor, and deleteBh's own
     * outline and record are removed.
     */
    @Override
    public Observable<ApiResult<String>> houseMerge(Context context, String bh, int type, String
            deleteBh,int status, double area,String coor,String residence,String madress,String xzqdm,String xmc) {
        try {
            // This local AttributesLocalDataSource shadows the field for the whole method.
            AttributesLocalDataSource mLocalDataSource = new AttributesLocalDataSource();
            //底图房屋需要获取图形所有属性，存储到调查数据库中
            SpatialiteDatabaseManager.get().openDatabase();
            AGShape agShape;
            if (type==0) {
                agShape= SpatialiteDatabaseManager.get().queryShapeFileById("底图房屋", bh);
            } else {
                agShape = SpatialiteDatabaseManager.get().queryShapeFileById("调查房屋", bh);
            }
            SubmitBean oldBean = null;
            Map<String, String> bhMap = new HashMap<>();
            bhMap.put("bh", bh);
            // Without an existing record, params starts empty, so bh must come from the outline's
            // fields. A params map with no bh would make submitHouseAsync treat the house as new
            // and generate a bh.
            oldBean = mLocalDataSource.getDataBeanByBh(bhMap);
            HashMap<String, String> params=new HashMap<>();
            if (oldBean!=null) {
                //存在当前数据，需要进行数据保存
                params = GsonUtils.getObject(oldBean.getJson(), new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
            if (agShape!=null){
                //更改fwmj和coor坐标点信息

                agShape.getFileds().put("coor",coor);
                agShape.getFileds().put("fwmj", String.valueOf(area));
                for (Map.Entry<String, String> entry : agShape.getFileds().entrySet()) {
                    //属性值不为空的进行传递
                    if (!TextUtils.isEmpty(entry.getKey())&&!TextUtils.isEmpty(entry.getValue())) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }
                //添加房屋信息并且保存离线数据
                submitHouseAsync(params, null, false, 2 == type, 3, false);
            }

            //获取bh对应数据
            SubmitBean dataBean = mLocalDataSource.getDataBeanByBh(bhMap);
            if (dataBean != null) {
                //设置deleteBh的值，等用户点击上传时，发送该请求
                dataBean.setDeleteBh(deleteBh);
                mLocalDataSource.saveDataBean(dataBean);
            }

            SpatialiteDatabaseManager.get().openDatabase();
            AGShape deleteShape = SpatialiteDatabaseManager.get().queryShapeFileById("底图房屋", deleteBh);
            // deleteBh is looked up in the base-map layer first, then in the survey layer. If
            // neither has it, the database is closed and the merge fails with "房屋合并失败", although
            // the survivor has already been saved.
            if (deleteShape == null) {
                //图形在调查房屋中
                deleteShape = SpatialiteDatabaseManager.get().queryShapeFileById("调查房屋", deleteBh);
            }
            if (deleteShape == null) {
                SpatialiteDatabaseManager.get().closeDatabase();
                ApiResult<String> result = new ApiResult<>();
                result.setSuccess(false);
                result.setMessage("房屋合并失败");
                return Observable.just(result);
            }
            // The status argument is replaced by the outline's status when that parses as an
            // integer; a missing or non-numeric status keeps the caller's value and only prints
            // the error. Status 0 removes the base-map outline, and the survey outline is removed
            // in every case.
            String deleteStatus = deleteShape.getFileds().get("status");
            try {
                status=Integer.parseInt(deleteStatus);
            }catch (Exception e) {
                e.printStackTrace();
            }
            if (status == 0) {
                //从底图房屋中删除图形
                SpatialiteDatabaseManager.get().deleteByBh("底图房屋",deleteBh);
            }
            //新增或已修改的离线数据直接删除
            Map<String, String> deletebhMap = new HashMap<>();
            deletebhMap.put("bh", deleteBh);
            SubmitBean deleteBean = mLocalDataSource.getDataBeanByBh(deletebhMap);
            // The local record of deleteBh is dropped only when it was added offline or is marked
            // modified; any other record stays.
            if (deleteBean != null && (deleteBean.isAdd() || "1".equals(deleteBean.getModifyStatus()))) {
                mLocalDataSource.deleteDataBean(deletebhMap);
            }

            //删除调查房屋中的图形
            SpatialiteDatabaseManager.get().deleteByBh("调查房屋",deleteBh);
            SpatialiteDatabaseManager.get().closeDatabase();

            ApiResult<String> result = new ApiResult<>();
            result.setSuccess(true);
            return Observable.just(result);
        } catch (Exception e) {
            e.printStackTrace();
            ApiResult<String> result = new ApiResult<>();
            result.setSuccess(false);
            result.setMessage("房屋合并失败");
            return Observable.just(result);
        }
    }

    /**
     * Writes only the attribute record for a split part, at call time, and leaves the map layers
     * untouched. Area and coor are derived from the overlay's geometry. With no record, a new
     * status "1" record is built from params, with dcsj and fwmj set to the plain geodesic area
     * and isAdd left at the bean's default. Otherwise fwmj and coor in the stored JSON are
     * recomputed using the floor counts.
     */
    public Observable<ApiResult<String>> cutHouseSave(Overlay polygon, Map<String,String> params) {
        ApiResult<String> result = new ApiResult<>();

        if (params.get("bh") == null) {
            //无bh不存在修改房屋
            result.setSuccess(false);
            return Observable.just(result);
        }

        String type = "0";
        // Same type rule as submitHouseAsync: "0130" gives "1", and anything else gives "0".
        if (params.containsKey("fwlb") && TextUtils.equals("0130", params.get("fwlb"))) {
            type = "1";
        }

        String wkt = JTSGeometryUtil.toWkt(polygon);

        Geometry geometry = JTSGeometryUtil.wktToGeometry(wkt);
        String coor = SelectParamUtil.GeometryToCoor(geometry);
        double area = GeodesicUtils.geodesicAreas(geometry);

        Map<String, String> bhMap = new HashMap<>();
        bhMap.put("bh", params.get("bh"));
        SubmitBean dataBean = mLocalDataSource.getDataBeanByBh(bhMap);
        if (dataBean == null) {
            //底图房屋直接提交，底图房屋创建数据
            dataBean = new SubmitBean();

            dataBean.setSurveyPerson(userName);
            dataBean.setUserId(userId);
            dataBean.setTaskId(mTaskId);
            dataBean.setSaveTime(System.currentTimeMillis());
            if (!TextUtils.isEmpty(params.get("mc"))) {
                dataBean.setTitleName(params.get("mc"));
            }
            if (!TextUtils.isEmpty(params.get("fwlb"))) {
                dataBean.setFwlb(params.get("fwlb"));
            }
            if (!TextUtils.isEmpty(params.get("houseType"))) {
                dataBean.setHouseType(params.get("houseType"));
            }
            if (!TextUtils.isEmpty(params.get("address"))) {
                dataBean.setAddress(params.get("address"));
            }
            if (!TextUtils.isEmpty(params.get("fwbh"))) {
                dataBean.setFwbh(params.get("fwbh"));
            }

            if (!TextUtils.isEmpty(params.get("xcdcqk"))) {
                dataBean.setXcdcqk(params.get("xcdcqk"));
            }

            dataBean.setBh(params.get("bh"));
            params.put("dcsj", dataBean.getSaveTime() + "");
            // A new record stores the raw geodesic area with no floor multiplier, and params keeps
            // the coor supplied by the caller.
            params.put("fwmj", String.valueOf(area));
            dataBean.setType(type);

            dataBean.setStatus("1");
            dataBean.setJson(GsonUtils.getJson(params));
            dataBean.setModifyStatus("1");
            dataBean.setPoints(JTSGeometryUtil.toWkt(polygon));
        } else if (!"0".equals(dataBean.getStatus())) {
            // Same fwmj rule as editHouseShape: cs times area when fwlx is "1", and (dscs plus
            // dxcs) times area otherwise, with missing or bad counts read as 0. Example: area
            // 80.0, no fwlx, dscs "2" and no dxcs gives "160.0". The caller's fwmj from mjs is
            // ignored in this branch.
            Map<String, String> dataMap = GsonUtils.getObject(dataBean.getJson(), new TypeToken<Map<String, String>>() {
            }.getType());
            int dscs=0;
            try {
                dscs=Integer.parseInt(dataMap.get("dscs"));
            }catch (Exception e){

            }
            int dxcs=0;
            try {
                dxcs=Integer.parseInt(dataMap.get("dxcs"));
            }catch (Exception e){

            }
            int cs=0;
            try {
                cs=Integer.parseInt(dataMap.get("cs"));
            }catch (Exception e){

            }
            //计算地理面积，并重新修正
            String fwlx=dataMap.get("fwlx");
            dataMap.put("fwmj", (StringUtil.isNotNull(fwlx)&& StringUtil.isTwoStringEqual("1",fwlx))?String.valueOf(cs*area):String.valueOf((dscs+dxcs)*area));
            dataMap.put("coor",coor);
            dataBean.setJson(GsonUtils.getJson(dataMap));
            dataBean.setModifyStatus("1");
            dataBean.setPoints(JTSGeometryUtil.toWkt(polygon));
        } else {
            //底图上的基础上进行调查
            Map<String,String> dataMap = GsonUtils.getObject(dataBean.getJson(), new TypeToken<Map<String, String>>() {
            }.getType());
            int dscs=0;
            try {
                dscs=Integer.parseInt(dataMap.get("dscs"));
            }catch (Exception e){

            }
            int dxcs=0;
            try {
                dxcs=Integer.parseInt(dataMap.get("dxcs"));
            }catch (Exception e){

            }
            int cs=0;
            try {
                cs=Integer.parseInt(dataMap.get("cs"));
            }catch (Exception e){

            }
            //计算地理面积，并重新修正
            String fwlx=dataMap.get("fwlx");
            dataMap.put("fwmj", (StringUtil.isNotNull(fwlx)&& StringUtil.isTwoStringEqual("1",fwlx))?String.valueOf(cs*area):String.valueOf((dscs+dxcs)*area));
            dataMap.put("coor",coor);

            // Unlike the previous branch, this one also sets a new save time and status "1",
            // turning the base-map-based record into a saved survey.
            dataBean.setSaveTime(System.currentTimeMillis());
            dataBean.setStatus("1");
            dataBean.setJson(GsonUtils.getJson(dataMap));
            dataBean.setModifyStatus("1");
            dataBean.setPoints(JTSGeometryUtil.toWkt(polygon));
        }

        //保存离线数据
        mLocalDataSource.saveDataBean(dataBean);
        result.setSuccess(true);
        return Observable.just(result);
    }

    /**
     * Builds, but does not save, a record for a house that has none yet. It sets isAdd true,
     * status "0", the current user, and a fresh save time and task id. Header fields come from
     * params, bh comes from params or from the bean's own id, and the JSON is params with dcsj
     * added. params is changed in place. deleteHouse(params) and revertDeletedHouse set sfsc on
     * the bean and save it.
     */
    protected SubmitBean createBean(HashMap<String, String> params, boolean canSplit) {
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        String type = "0";
        if (params.containsKey("fwlb") && TextUtils.equals("0130", params.get("fwlb"))) {
            type = "1";
        }
        SubmitBean dataBean = new SubmitBean();

        dataBean.setAdd(true);
        dataBean.setSurveyPerson(userName);
        dataBean.setUserId(userId);
        dataBean.setSaveTime(System.currentTimeMillis());
        dataBean.setTaskId(taskId);
        dataBean.setStatus("0");
        if (!params.containsKey("fwbh")){
            params.put("fwbh",dataBean.getBh());
        }
        if (!TextUtils.isEmpty(params.get("mc"))) {
            dataBean.setTitleName(params.get("mc"));
        }
        if (!TextUtils.isEmpty(params.get("fwlb"))) {
            dataBean.setFwlb(params.get("fwlb"));
        }
        if (!TextUtils.isEmpty(params.get("houseType"))) {
            dataBean.setHouseType(params.get("houseType"));
        }
        if (!TextUtils.isEmpty(params.get("address"))) {
            dataBean.setAddress(params.get("address"));
        }
        if (!TextUtils.isEmpty(params.get("fwbh"))) {
            dataBean.setFwbh(params.get("fwbh"));
        }

        if (!TextUtils.isEmpty(params.get("bh"))) {
            dataBean.setBh(params.get("bh"));
        } else {
            //新增的调查数据
            dataBean.setBh(dataBean.getId());
        }
        params.put("dcsj", dataBean.getSaveTime() + "");
        dataBean.setJson(JsonUtil.getJson(params));

        dataBean.setType(type);
        String coor;
        if (params.containsKey("coor") && !TextUtils.isEmpty(params.get("coor"))) {
            coor = params.get("coor");
        } else {
            coor = "";
        }

        // The polygon is built only to turn coor into WKT for points; nothing is written to a map
        // layer here.
        Map<String, Object> relatedObject = new LinkedHashMap<>();
        relatedObject.put("bh", dataBean.getBh());
        relatedObject.put("type", type);
        relatedObject.put("buildType", params.get("fwlb"));
        relatedObject.put("fwlb", params.get("fwlb"));
        relatedObject.put("status", dataBean.getStatus());

        Polygon polygon = OverlayBuildUtils.getPolygonByCoor(coor, relatedObject);

        dataBean.setPoints(JTSGeometryUtil.toWkt(polygon));

        return dataBean;
    }


}
