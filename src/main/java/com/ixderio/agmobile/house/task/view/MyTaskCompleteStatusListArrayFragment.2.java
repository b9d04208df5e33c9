package com.ixderio.agmobile.house.task.view;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.agmobile.house.task.model.SubmitCacheBean;
import com.ixderio.agmobile.house.task.model.SubmitResultBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.PhotoLocalBean;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * List fragment for completed task records. It submits each locally stored house record to the
 * server and then syncs the local form data for records that went through.
 */
public class MyTaskCompleteStatusListArrayFragment extends BaseViewListFragment<ListShowBean>{
    private String loginName;
    private AttributesLocalDataSource mAttributesDataSource;
    private PhotoLocalDataSource mPhotoLocalDataSource;
    private String mTaskId;
    private TaskDetail taskDetail;

    /**
     * Builds a submit payload from the local record whose bh is the item's id. The payload is read
     * and built on the main thread, sent on an io thread, and the result comes back on the main
     * thread. Each emission carries the original bh, with the "_add" suffix if the record had one.
     */
    private Observable<SubmitResultBean> submitHouse2(ListShowBean listShowBean) {
        return Observable.just(listShowBean)
                .map(new Function<ListShowBean, SubmitCacheBean>() {

                    @Override
                    public SubmitCacheBean apply(ListShowBean s) throws Exception {
                        SubmitCacheBean cacheBean = new SubmitCacheBean();
                        String bh = s.getId();
                        // A bh containing "_add" marks a house added offline. After a successful
                        // submit, the suffix is stripped to form the new bh, so "123_add" becomes
                        // "123".
                        boolean isAdd = bh.contains("_add");
                        Map<String, String> propertyValues = new HashMap<>();
                        propertyValues.put("bh", bh);
                        SubmitBean submitBean = mAttributesDataSource.getDataBeanByBh(propertyValues);
                        String jsonString = submitBean.getJson();
                        String originalJson = submitBean.getOriginalJson();
                        String submitJson = submitBean.getSubmitJson();
                        String status = submitBean.getStatus();
                        HashMap<String, Object> values = GsonUtils.getObject(jsonString, new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        // The submit json replaces the working json only when both the original
                        // json and the submit json are non-empty. Otherwise the plain json is
                        // sent.
                        if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty(submitJson)) {
                            values = GsonUtils.getObject(submitJson, new TypeToken<HashMap<String, Object>>() {
                            }.getType());
                        }
                        // There are eight photo groups, one list each. A group whose id string is
                        // null stays as an empty list, so every key below is always present in the
                        // map.
                        List<FileBean> photofileList = new ArrayList<>();
                        List<FileBean> lfbxqxzpFile = new ArrayList<>();
                        List<FileBean> kzgzcszpFile = new ArrayList<>();
                        List<FileBean> fxyhbwzpFile = new ArrayList<>();
                        List<FileBean> dzzhyhzpFile = new ArrayList<>();
                        List<FileBean> bxsszpFile = new ArrayList<>();
                        List<FileBean> xczpFile = new ArrayList<>();
                        List<FileBean> wgzpFile = new ArrayList<>();
                        //照片集合
                        String photoGroupId_str = submitBean.getPhotoGroupId_str();
                        if (StringUtil.isNotNull(photoGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", photoGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                photofileList.add(fileBean);
                            }
                        }
                        String lfbxqxzpGroupId_str = submitBean.getLfbxqxzpGroupId_str();
                        if (StringUtil.isNotNull(lfbxqxzpGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", lfbxqxzpGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                lfbxqxzpFile.add(fileBean);
                            }
                        }
                        String kzgzcszpGroupId_str = submitBean.getKzgzcszpGroupPhotoId_str();
                        if (StringUtil.isNotNull(kzgzcszpGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", kzgzcszpGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                kzgzcszpFile.add(fileBean);
                            }
                        }
                        String fxyhbwzpGroupId_str = submitBean.getFxyhbwzpGrouptPhotoId_str();
                        if (StringUtil.isNotNull(fxyhbwzpGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", fxyhbwzpGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                fxyhbwzpFile.add(fileBean);
                            }
                        }
                        String dzzhyhzpGroupId_str = submitBean.getDzzhyhzpGrouptPhotoId_str();
                        if (StringUtil.isNotNull(dzzhyhzpGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", dzzhyhzpGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                dzzhyhzpFile.add(fileBean);
                            }
                        }
                        String bxsszpGroupId_str = submitBean.getBxsszpGrouptPhotoId_str();
                        if (StringUtil.isNotNull(bxsszpGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", bxsszpGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                bxsszpFile.add(fileBean);
                            }
                        }
                        //现场照片集合
                        String xczpGroupId_str = submitBean.getXczpGrouptPhotoId_str();
                        if (StringUtil.isNotNull(xczpGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", xczpGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                xczpFile.add(fileBean);
                            }
                        }
                        //外观照片
                        String wgzpGroupId_str = submitBean.getWgzpGrouptPhotoId_str();
                        if (StringUtil.isNotNull(wgzpGroupId_str)) {
                            Map<String, String> queryMap = new HashMap<>();
                            queryMap.put("groupId", wgzpGroupId_str);
                            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(queryMap);
                            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(photoLocalBean.getFilePath());
                                fileBean.setName(photoLocalBean.getFileName());
                                fileBean.setId(photoLocalBean.getPhotoId());
                                wgzpFile.add(fileBean);
                            }
                        }

                        // These keys name the photo groups in the payload handed to the
                        // repository. Renaming one changes what gets submitted for that group.
                        HashMap<String, List<FileBean>> photos = new HashMap<>();
                        photos.put("photofile", photofileList);
                        photos.put("lfbxqxzpFile", lfbxqxzpFile);
                        photos.put("kzgzcszpFile", kzgzcszpFile);
                        photos.put("fxyhbwzpFile", fxyhbwzpFile);
                        photos.put("dzzhyhzpFile", dzzhyhzpFile);
                        photos.put("bxsszpFile", bxsszpFile);
                        photos.put("xczpFile", xczpFile);
                        photos.put("wgzpFile", wgzpFile);

                        // This runs on the full lists, before the loop below drops photos with
                        // numeric ids. Moving it after that loop would hand a different set of
                        // photos to the delete-id calculation.
                        String deletePhotoId = StringHandUtil.transToDeletePhotoIds(submitBean.getPhotoIds(), photos);
                        values.put("deletePhotoId", deletePhotoId);
                        // For offline-added houses, the local bh with its "_add" suffix is left
                        // out of the submitted values.
                        if (isAdd) {
                            values.remove("bh");
                        }
                        if (!TextUtils.isEmpty(submitBean.getDeleteBh())) {
                            values.put("deleteBh", submitBean.getDeleteBh());
                        }

                        //对于更新成功的照片,防止重复更新,清除保存的集合
                        for (Map.Entry<String, List<FileBean>> entry : photos.entrySet()) {
                            List<FileBean> photoFiles = entry.getValue();
                            Iterator<FileBean> it = photoFiles.iterator();
                            while (it.hasNext()) {
                                FileBean file = it.next();
                                try {
                                    // Any id that parses as a long, such as "1024", is dropped.
                                    // Ids that fail to parse stay in the list, including null,
                                    // non-numeric ids and numbers beyond the long range.
                                    Long.parseLong(file.getId());
                                    //服务器生成的id是long型的,防止二次更新
                                    it.remove();
                                } catch (Exception e) {
                                    //本地生成为uuid是string,需要去更新
                                }
                            }
                        }

                        cacheBean.setValues(values);
                        cacheBean.setPhotos(photos);
                        cacheBean.setStatus(status);
                        cacheBean.setBh(bh);
                        cacheBean.setFwlb(submitBean.getFwlb());
                        cacheBean.setSfsc(submitBean.getSfsc());
                        cacheBean.setScyy(submitBean.getScyy());
                        cacheBean.setQtscyy(submitBean.getQtscyy());
                        cacheBean.setOfflineAdd(isAdd);
                        return cacheBean;
                    }

                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(new Function<SubmitCacheBean, ObservableSource<SubmitResultBean>>() {
                    @Override
                    public ObservableSource<SubmitResultBean> apply(final SubmitCacheBean values) throws Exception {
                        HouseRepository repository = new HouseRepository();
                        // Branches on the sfsc flag. "0" submits and may update the local bh. "2"
                        // restores a deleted house. Any other value, including null, submits
                        // without touching the local bh.
                        if (TextUtils.equals("0", values.getSfsc())) {
                            //未删除的记录
                            return repository.submitHouse(values.getValues(), values.getPhotos(), false
                                    , TextUtils.equals("2", values.getStatus()), 3)
                                    .flatMap(resultBean -> {
                                        SubmitResultBean submitResultBean = new SubmitResultBean();
                                        submitResultBean.setBh(values.getBh());
                                        if (resultBean.isSuccess()) {
                                            // For offline-added houses, success is reported only
                                            // if the local bh update also succeeds. The result
                                            // built above is discarded on this path.
                                            if (values.isOfflineAdd()) {//离线添加的房屋需要将底图的bh属性更新
                                                Map<String, String> params = new HashMap<String, String>();
                                                params.put("bh", values.getBh());
                                                // replace removes every "_add" occurrence in the bh,
                                                // not only the trailing one.
                                                params.put("newBh", values.getBh().replace("_add", ""));

                                                return repository.updateLocalBh(params).map(baseResultBean -> {
                                                    SubmitResultBean updateResultBean = new SubmitResultBean();
                                                    updateResultBean.setBh(values.getBh());
                                                    if (baseResultBean.isSuccess()) {
                                                        updateResultBean.setSuccess(true);
                                                        return updateResultBean;
                                                    }
                                                    updateResultBean.setSuccess(false);
                                                    return updateResultBean;
                                                });
                                            }

                                            submitResultBean.setSuccess(true);
                                        } else {
                                            submitResultBean.setSuccess(false);
                                        }
                                        return Observable.just(submitResultBean);
                                    });
                        } else if (TextUtils.equals("2", values.getSfsc())) {
                            //已经删除的记录
                            Map<String, String> propertyValues = new HashMap<>();
                            propertyValues.put("bh", values.getBh());
                            propertyValues.put("buildType", values.getFwlb());
                            return repository.revertDeletedHouse(propertyValues)
                                    .map(resultBean -> {
                                        SubmitResultBean submitResultBean = new SubmitResultBean();
                                        submitResultBean.setBh(values.getBh());
                                        if (resultBean.isSuccess()) {
                                            submitResultBean.setSuccess(true);
                                            return submitResultBean;
                                        } else {
                                            // A failed restore only sets deleteSuccess to false;
                                            // success is not set on this path.
                                            submitResultBean.setDeleteSuccess(false);
                                            return submitResultBean;
                                        }
                                    });
                        } else {
                            // This submit uses the same arguments as the "0" branch, but it never
                            // rewrites the local bh even when the record was added offline.
                            return repository.submitHouse(values.getValues(), values.getPhotos(), false
                                    , TextUtils.equals("2", values.getStatus()), 3).map(resultBean -> {
                                SubmitResultBean submitResultBean = new SubmitResultBean();
                                submitResultBean.setBh(values.getBh());
                                if (resultBean.isSuccess()) {
                                    submitResultBean.setSuccess(true);
                                } else {
                                    submitResultBean.setSuccess(false);
                                }
                                return submitResultBean;
                            });
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<SubmitResultBean, SubmitResultBean>() {
                    @Override
                    public SubmitResultBean apply(SubmitResultBean s) throws Exception {
                        Log.d("xzw", "任务完成: " + s.getBh());
                        // Form data is synced when either flag is set. For a restored house,
                        // success is set to true on success, so it syncs too.
                        if (s.isDeleteSuccess() || s.isSuccess()) {
                            synFormData(s.getBh());
                        }
                        return s;
                    }
                });
    }

    /**
     * Removes a house locally. The matching base-map house gets survey set to "1", the survey
     * record is deleted, then the photo rows, attribute rows and photo folder for that bh are
     * removed.
     */
    private void deleteHouse(String bh) {
        // The spatial database is opened and closed around the two layer operations only. The
        // photo and attribute data sources are used after it is closed.
        SpatialiteDatabaseManager.get().openDatabase();
        Map<String, String> whereClause1 = new HashMap<>();
        whereClause1.put("bh", bh);
        Map<String, String> values = new HashMap<>();
        values.put("survey", "1");
        SpatialiteDatabaseManager.get().updateAttribute("底图房屋", whereClause1, values);
        SpatialiteDatabaseManager.get().deleteByBh("调查房屋", bh);
        SpatialiteDatabaseManager.get().closeDatabase();
        //删除对应的照片和json数据
        Map<String, String> propertyValues = new HashMap<>();
        propertyValues.put("bh", bh);
        mPhotoLocalDataSource.deletePhotoBean(propertyValues);
        mAttributesDataSource.deleteDataBean(propertyValues);

        // taskDetail must be set before this runs. The folder segment joins task name, converted
        // task type and task id with "-". For example, a task named "A" with converted type "B"
        // and id "7" gives "A-B-7", followed by the bh.
        String photoPath = String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, bh);
        AMFileOpUtil.deleteFile(photoPath);
    }
}
