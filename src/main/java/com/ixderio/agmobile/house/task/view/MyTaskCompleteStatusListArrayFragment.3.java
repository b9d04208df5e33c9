package com.ixderio.agmobile.house.task.view;
import android.text.TextUtils;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.agmobile.house.road.moudle.RoadSectionDetailBean;
import com.ixderio.agmobile.house.road.source.RoadRepository;
import com.ixderio.agmobile.house.task.model.SubmitCacheBean;
import com.ixderio.agmobile.house.task.model.SubmitResultBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.FacilityLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.FacilityLocalBean;
import com.ixderio.common.offline.model.PhotoLocalBean;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class MyTaskCompleteStatusListArrayFragment extends BaseViewListFragment<ListShowBean> {

    private String mTaskId;
    private TaskDetail taskDetail;
    private String loginName;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    private AttributesLocalDataSource mAttributesDataSource;
    private FacilityLocalDataSource mFacilityLocalSource;


    /**
     * Builds a SubmitCacheBean for one road from the local stores, then either submits it or
     * reverts its deletion. It syncs the form data when the result is flagged as successful.
     */
    private Observable<SubmitResultBean> submitRoad(ListShowBean listShowBean) {
        // Because of subscribeOn the main thread, the whole map below runs on the main thread,
        // including the local database reads. Only the network calls in flatMap move to io.
        return Observable.just(listShowBean)
                .map(bean -> {
                    SubmitCacheBean submitCacheBean = new SubmitCacheBean();
                    String bh = bean.getId();
                    boolean offlineAdd = false;
                    // A bh containing "_add" marks a road created offline. For such roads every
                    // "bh" key is stripped from the top-level form, the sections and the
                    // facilities before submitting.
                    if(bh.contains("_add")){
                        offlineAdd = true;
                    }
                    Map<String, String> attributesMap = new HashMap<>();
                    attributesMap.put("bh", bh);
                    SubmitBean submitBean = mAttributesDataSource.getDataBeanByBh(attributesMap);
                    String attributesJson = submitBean.getJson();
                    String facilityJson = submitBean.getFacilityJson();
                    String originalJson = submitBean.getOriginalJson();
                    String submitJson = submitBean.getSubmitJson();
                    String submitFacilityJson = submitBean.getSubmitFacilityJson();
                    String status = submitBean.getStatus();

                    HashMap<String, Object> attributesMap1 = GsonUtils.getObject(attributesJson, new TypeToken<HashMap<String, Object>>() {
                    }.getType());// 用于提交的表单数据

                    boolean isModify = false;
                    // The saved submit JSON replaces the form data only when both originalJson and
                    // submitJson are present. zhiJieGongFeiFiledResult below reads from the same
                    // source, so sections and form stay consistent.
                    if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty(submitJson)) {
                        attributesMap1 = GsonUtils.getObject(submitJson, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        isModify = true;
                    }

                    HashMap<String, List<FileBean>> taskPhotoicUpLoadMap = new HashMap<>();


                    List<HashMap<String, Object>> listVerifyErQingBaoJiangGuan = new ArrayList<>();
                    JSONObject zhiJieGongFeiFiledResult;
                    if (isModify) {
                        zhiJieGongFeiFiledResult = new JSONObject(submitJson);
                    } else {
                        zhiJieGongFeiFiledResult = new JSONObject(attributesJson);
                    }
                    if (zhiJieGongFeiFiledResult.has("roadSection")) {
                        String roadSection = zhiJieGongFeiFiledResult.getString("roadSection");
                        List<RoadSectionDetailBean> roadSectionInfo = GsonUtils.getObject(roadSection, new TypeToken<List<RoadSectionDetailBean>>() {
                        }.getType());
                        if(roadSectionInfo != null && !roadSectionInfo.isEmpty()){
                            // fileList is cleared so the section photos are not serialised inside
                            // the roadSection JSON. They are sent separately through
                            // taskPhotoicUpLoadMap.
                            for(RoadSectionDetailBean roadSectionDetailBean : roadSectionInfo){
                                //清空fileList
                                roadSectionDetailBean.setFileList(null);
                            }
                        }
                        String roadSectionStr = new Gson().toJson(roadSectionInfo);
                        listVerifyErQingBaoJiangGuan = GsonUtils.getObject(roadSectionStr, new TypeToken<List<HashMap<String, Object>>>() {
                        }.getType());//解析为用于提交的类
                    }
                    if (!ListUtil.isEmpty(listVerifyErQingBaoJiangGuan)) {
                        for (int i = 0; i < listVerifyErQingBaoJiangGuan.size(); i++) {
                            //将照片单独拿出来用于上传
                            String groupId = (String) listVerifyErQingBaoJiangGuan.get(i).get("roadPhoto");
                            if (offlineAdd) {
                                listVerifyErQingBaoJiangGuan.get(i).remove("bh");
                            }
                            String roadPoiontStr = (String) listVerifyErQingBaoJiangGuan.get(i).get("points");
                            String coor = (String) listVerifyErQingBaoJiangGuan.get(i).get("coor");
                            // coor is derived from the WKT points only when coor is empty. points
                            // is removed from every section afterwards.
                            if (!TextUtils.isEmpty(roadPoiontStr) && TextUtils.isEmpty(coor)) {
                                listVerifyErQingBaoJiangGuan.get(i).put("coor", SelectParamUtil.wktToCoor(roadPoiontStr));
                            }
                            Map<String, String> map = new HashMap<>();
                            // An empty roadPhoto is looked up as group "0".
                            map.put("groupId", TextUtils.isEmpty(groupId) ? "0" : groupId);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(map);
                            List<FileBean> list = new ArrayList<>();
                            for (PhotoLocalBean bean2 : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setName(bean2.getFileName());
                                fileBean.setPath(bean2.getFilePath());
                                fileBean.setId(bean2.getPhotoId());
                                list.add(fileBean);
                            }
                            // Keys are 1-based and follow the section order in roadSection, so the
                            // third section's photos go under photofile3. Every section gets a
                            // key, even when its photo list is empty.
                            taskPhotoicUpLoadMap.put("photofile" + (i + 1), list);
                            boolean needRemove = false;
                            // roadPhoto stays in the section only when it is non-empty and does
                            // not parse as a long.
                            if (StringUtil.isNull(groupId)) {
                                needRemove = true;
                            } else {
                                try {
                                    Long.parseLong(groupId);
                                    needRemove = true;
                                } catch (Exception e) {
                                }
                            }
                            if (needRemove) {
                                listVerifyErQingBaoJiangGuan.get(i).remove("roadPhoto");
                            }
                            listVerifyErQingBaoJiangGuan.get(i).remove("points");
                        }
                        attributesMap1.put("roadSection", GsonUtils.getJson(listVerifyErQingBaoJiangGuan));
                    }

                    Map<String, String> facilityMap = new HashMap<>();
                    facilityMap.put("bh", bh);
                    List<FacilityLocalBean> facilityLocalBeans = mFacilityLocalSource.getFacilityBeansByBh(facilityMap);
                    int index = 1;
                    // Facility photo keys start at facilityfile1 and follow the order of
                    // facilityLocalBeans as read from the local store. They are not tied to the
                    // sorted order of listJson below.
                    for (FacilityLocalBean bean1 : facilityLocalBeans) {
                        String groupId = bean1.getPhotoGroupId_str();
                        Map<String, String> map = new HashMap<>();
                        map.put("groupId", groupId);
                        List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(map);
                        List<FileBean> list = new ArrayList<>();
                        for (PhotoLocalBean bean2 : photoLocalBeans) {
                            FileBean fileBean = new FileBean();
                            fileBean.setName(bean2.getFileName());
                            fileBean.setPath(bean2.getFilePath());
                            fileBean.setId(bean2.getPhotoId());
                            list.add(fileBean);
                        }
                        taskPhotoicUpLoadMap.put("facilityfile" + index, list);
                        index++;
                    }
                    List<Map<String, String>> listJson = GsonUtils.getObject(facilityJson, new TypeToken<List<Map<String, String>>>() {
                    }.getType());//解析为用于提交的附属设施
                    // The facility list follows the same rule as the form: submitFacilityJson is
                    // used only when originalJson is also present.
                    if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty(submitFacilityJson)) {
                        listJson = GsonUtils.getObject(submitFacilityJson, new TypeToken<List<Map<String, String>>>() {
                        }.getType());//解析为用于提交的附属设施
                    }
                    if (!ListUtil.isEmpty(listJson)) {
                        for (int i = 0; i < listJson.size(); i++) {
                            String groupId = (String) listJson.get(i).get("photo");
                            if(offlineAdd){
                                listJson.get(i).remove("bh");
                            }
                            // An empty id, or one containing "_add", is sent as an empty string.
                            // Any other id is kept unchanged.
                            if (!TextUtils.isEmpty(listJson.get(i).get("id"))) {
                                if (!listJson.get(i).get("id").contains("_add")) {
                                    listJson.get(i).put("id", listJson.get(i).get("id"));
                                } else {
                                    listJson.get(i).put("id", "");
                                }
                            } else {
                                listJson.get(i).put("id", "");
                            }
                            listJson.get(i).remove("deleteSxPhotoId");
                            // Unlike the sections, coor is derived here only when the key is
                            // absent, so an existing empty coor is not replaced.
                            if (!listJson.get(i).containsKey("coor") && listJson.get(i).containsKey("points")) {
                                String roadPoiontStr = listJson.get(i).get("points");
                                listJson.get(i).put("coor", SelectParamUtil.wktToCoor(roadPoiontStr));
                            }
                            boolean needRemove = false;
                            if (StringUtil.isNull(groupId)) {
                                needRemove = true;
                            } else {
                                try {
                                    Long.parseLong(groupId);
                                    needRemove = true;
                                } catch (Exception e) {
                                }
                            }
                            if (needRemove) {
                                listJson.get(i).remove("photo");
                            }
                            listJson.get(i).remove("points");
                        }

                        //按serialNum降序排列，空项排在最后
                        Collections.sort(listJson, (o1, o2) -> {
                            if (o1 == null && o2 == null) {
                                return 0;
                            }
                            if (o1 == null) {
                                return 1;
                            }
                            if (o2 == null) {
                                return -1;
                            }
                            // Every non-null entry must carry a numeric serialNum, because
                            // Long.parseLong throws otherwise and the whole observable ends in an
                            // error. Example: serialNum values 1, 3, 2 are submitted in the order
                            // 3, 2, 1.
                            long result1 = Long.parseLong(o2.get("serialNum"));
                            long result2 = Long.parseLong(o1.get("serialNum"));
                            return Long.compare(result1, result2);
                        });
                        //提交时不需要用到锚点
                        for (Map<String, String> map : listJson) {
                            // serialNum is removed only after the sort, because the comparator
                            // above still reads it.
                            map.remove("serialNum");
                        }
                        attributesMap1.put("roadFacility", GsonUtils.getJson(listJson));
                    }
                    String deletePhotoIds = submitBean.getPhotoIds();
                    StringHandUtil.transToDeletePhotoIds(deletePhotoIds, taskPhotoicUpLoadMap);
                    // deletePhotoId is always sent empty, whatever transToDeletePhotoIds did
                    // above.
                    attributesMap1.put("deletePhotoId", "");
                    if (offlineAdd) {
                        attributesMap1.remove("bh");
                    }
                    // Only photos whose id does not parse as a long, including a null id, stay in
                    // the upload lists. A key whose list ends up empty is still kept.
                    Iterator iterator = taskPhotoicUpLoadMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, List<FileBean>> entry = (Map.Entry<String, List<FileBean>>) iterator.next();
                        List<FileBean> list = entry.getValue();
                        Iterator iterator2 = list.iterator();
                        while (iterator2.hasNext()) {
                            FileBean fileBean = (FileBean) iterator2.next();
                            try {
                                Long.parseLong(fileBean.getId());
                                // id能转为数字的照片从待上传列表中移除
                                iterator2.remove();
                            } catch (Exception e) {
                            }
                        }
                    }
                    submitCacheBean.setValues(attributesMap1);
                    submitCacheBean.setPhotos(taskPhotoicUpLoadMap);
                    submitCacheBean.setStatus(status);
                    submitCacheBean.setBh(bh);
                    submitCacheBean.setSfsc(submitBean.getSfsc());
                    submitCacheBean.setScyy(submitBean.getScyy());
                    submitCacheBean.setQtscyy(submitBean.getQtscyy());
                    submitCacheBean.setOfflineAdd(offlineAdd);

                    return submitCacheBean;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(submitCacheBean -> {
                    RoadRepository bridgeRepository = new RoadRepository();
                    // sfsc "2" and sfsc "0" exclude each other, so the revert branch is reached
                    // only when status is "0" and sfsc is "2".
                    if ("0".equals(submitCacheBean.getStatus()) || "0".equals(submitCacheBean.getSfsc())) {
                        if ("2".equals(submitCacheBean.getSfsc())) {
                            //还原删除数据
                            HashMap<String,String> map = new HashMap<>();
                            map.put("bh",submitCacheBean.getBh());
                            return bridgeRepository.revertDeletedRoad(map).map(result->{
                                SubmitResultBean submitResultBean = new SubmitResultBean();
                                submitResultBean.setBh(submitCacheBean.getBh());
                                if(result.isSuccess()){
                                    submitResultBean.setSuccess(true);
                                }else{
                                    // A failed revert only sets deleteSuccess to false and leaves
                                    // success at its default.
                                    submitResultBean.setDeleteSuccess(false);
                                }
                                return submitResultBean;
                            });
                        } else {
                            // 提交后再查一次表属性
                            return bridgeRepository.submitRoadInfo(submitCacheBean.getValues(), submitCacheBean.getPhotos(), 1, TextUtils.equals("2", submitCacheBean.getStatus()), 3)
                                    .flatMap(new Function<SubmitResultBean, ObservableSource<SubmitResultBean>>() {
                                        @Override
                                        public ObservableSource<SubmitResultBean> apply(SubmitResultBean submitResultBean) throws Exception {
                                            if (submitResultBean.isSuccess()) {
                                                return bridgeRepository.getRoadAttributeById(submitCacheBean.getBh()).map(result -> {
                                                    SubmitResultBean submitResultBean1 = new SubmitResultBean();
                                                    // On this path a successful submit counts only when
                                                    // the refetched road reports survey "1". The bh then
                                                    // comes from the submit response rather than from
                                                    // the cache.
                                                    if (TextUtils.equals("1", result.getSurvey())) {
                                                        submitResultBean1.setSuccess(true);
                                                        submitResultBean1.setBh(submitResultBean.getBh());
                                                    } else {
                                                        submitResultBean1.setSuccess(false);
                                                    }
                                                    return submitResultBean1;
                                                });
                                            } else {
                                                SubmitResultBean submitResultBean2 = new SubmitResultBean();
                                                submitResultBean2.setSuccess(false);
                                                return Observable.just(submitResultBean2);
                                            }
                                        }
                                    });
                        }
                    } else {
                        // As in the verifying branch, the fourth argument is true only when status
                        // is "2". Here success is taken from the submit result alone, and the bh
                        // comes from the cache.
                        return bridgeRepository.submitRoadInfo(submitCacheBean.getValues(), submitCacheBean.getPhotos(), 1, TextUtils.equals("2", submitCacheBean.getStatus()), 3).map(result -> {
                            SubmitResultBean submitResultBean = new SubmitResultBean();
                            if (result.isSuccess()) {
                                submitResultBean.setBh(submitCacheBean.getBh());
                                submitResultBean.setSuccess(true);
                                return submitResultBean;
                            } else {
                                submitResultBean.setSuccess(false);
                                return submitResultBean;
                            }
                        });

                    }

                }).observeOn(AndroidSchedulers.mainThread())
                .map(result -> {

                    // Failed results also reach this point. Only results flagged success or
                    // deleteSuccess trigger synFormData, which runs on the main thread.
                    if (result.isDeleteSuccess() || result.isSuccess()) {
                        synFormData(result.getBh());
                    }
                    return result;
                });
    }

    /**
     * Removes every local trace of the road. The base road is marked survey "1", and the survey
     * road with its line and point facilities is deleted from the spatialite database. Then the
     * attribute, facility and photo records and the photo folder for this bh are removed.
     */
    private void deleteRoad(String bh) {
        // The spatialite database is opened before the update and the three deletes and closed
        // right after them.
        SpatialiteDatabaseManager.get().openDatabase();
        Map<String, String> map2 = new HashMap<>();
        map2.put("bh", bh);
        Map<String, String> map3 = new HashMap<>();
        map3.put("survey", "1");
        SpatialiteDatabaseManager.get().updateAttribute("底图道路", map2, map3);
        SpatialiteDatabaseManager.get().deleteByBh("调查道路", bh);
        SpatialiteDatabaseManager.get().deleteByBh("道路附属线设施", bh);
        SpatialiteDatabaseManager.get().deleteByBh("道路附属点设施", bh);
        SpatialiteDatabaseManager.get().closeDatabase();

        Map<String, String> map = new HashMap<>();
        map.put("bh", bh);
        mAttributesDataSource.deleteDataBean(map);
        mFacilityLocalSource.deleteFacilityBean(map);

        mPhotoLocalDataSource.deletePhotoBean(map);
        // The folder path is built from loginName, a task label of the form taskName-type-mTaskId,
        // and bh. For example, task name "A" with task id "7" gives a label of "A-", then the
        // handled task type, then "-7".
        AMFileOpUtil.deleteFile(
                String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName,
                        taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, bh));
    }

}
