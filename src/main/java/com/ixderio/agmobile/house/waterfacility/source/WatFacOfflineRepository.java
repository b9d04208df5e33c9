/*
 * Stores water supply facility records offline. Each facility is a SubmitBean row of type "4"
 * whose JSON holds the form fields, and its photos are PhotoLocalBean rows that share a group id,
 * with image files copied into a folder per user, task and record. Reads filter these rows and
 * rebuild beans from them. Writes update rows on the calling thread, and disk copies and deletes
 * wait in an io-thread map step that runs only when the Observable is subscribed. User and task
 * identity are read once in the constructor, so an instance must be created after login and task
 * selection and does not follow later changes.
 */
package com.ixderio.agmobile.house.waterfacility.source;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.waterfacility.moudle.MonomerInfoBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacInfoBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacListBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFileModel;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.UUIDUtils;
import com.ixderio.common.offline.model.PhotoLocalBean;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class WatFacOfflineRepository implements IWatFacRepository {

    private List<SubmitBean> totalSubmitBeans = new ArrayList<>();
    /**
     * Facility rows and photo rows live in two separate stores; submit and delete keep them linked
     * through bh and the photo group id.
     */
    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();
    private PhotoLocalDataSource mPhotoLocalDataSource = new PhotoLocalDataSource();

    private String userId;
    private String userName;
    private String loginName;
    private String mTaskId;
    private TaskDetail taskDetail;
    /**
     * This is the same template as TaskConstant.PHOTO_PATH, which the deferred delete uses
     * directly, so saved and deleted photo paths resolve to the same file.
     */
    private String mPhotoPath;

    /**
     * Takes a snapshot of the current user's id, name and login name and of the current task id
     * and detail; all later path and filter building uses these copies.
     */
    public WatFacOfflineRepository() {
        userId = LoginManager.getInstance().getCurrentUser().getUserId();
        userName = LoginManager.getInstance().getCurrentUser().getUserName();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        mTaskId = MyTaskManager.getInstance().getMyTaskId();
        taskDetail = MyTaskManager.getInstance().getTaskDetail();
        mPhotoPath = TaskConstant.PHOTO_PATH;
    }

    /**
     * The whole query runs inside fromCallable on the io scheduler, so storage is untouched until
     * subscription. Exact filters go in param, the name filter goes in like, and a saveTime range
     * goes in between; results are sorted by saveTime and pageNo and pageSize are passed straight
     * through.
     */
    @Override
    public Observable<ApiResult<List<WatFacListBean>>> getWatFacList(final int pageNo, final int pageSize, final int orgId, final Map<String, String> params) {
        return Observable.fromCallable(new Callable<ApiResult<List<WatFacListBean>>>() {
            @Override
            public ApiResult<List<WatFacListBean>> call() throws Exception {
                ApiResult<List<WatFacListBean>> apiResult = new ApiResult<>();

                // A null params map fails here with a NullPointerException, which reaches the
                // subscriber as onError because it happens inside the callable.
                for(Map.Entry<String,String> entry: params.entrySet()){
                    Log.d("ywdev",entry.getKey()+"=>"+entry.getValue());
                }

                List<WatFacListBean> result = new ArrayList<>();
                Map<String,String> param = new HashMap<>();
                Map<String,String> like = new HashMap<>();
                Map<String,long[]> between = new HashMap<>();

                // These fixed filters limit results to the current user, type "4" and the current
                // task; status is added only when it is non-empty.
                param.put("userId",userId);
                param.put("type","4");
                param.put("taskId",mTaskId);
                if(!TextUtils.isEmpty(params.get("status"))){
                    param.put("status",params.get("status"));
                }

                if(!TextUtils.isEmpty(params.get("ssmc"))){
                    like.put("ssmc",params.get("ssmc"));
                }
                // A bound that is not given stays -1. Parsing happens outside the try below, so a
                // non-numeric time reaches the subscriber as an error rather than as success
                // false.
                long[] time = {-1,-1};
                if(!TextUtils.isEmpty(params.get("startTime"))){
                    time[0] = Long.parseLong(params.get("startTime"));
                }
                if(!TextUtils.isEmpty(params.get("endTime"))){
                    // The end bound is widened by 7,200,000 ms (two hours); for example, endTime
                    // 1,000,000 becomes 8,200,000.
                    time[1] = Long.parseLong(params.get("endTime"))+2*60*60*1000;
                }
                between.put("saveTime",time);

                try {
                    List<SubmitBean> submitBeans = mAttributesLocalDataSource.getTaskBeansByUserId(param,like,between, "saveTime", pageNo, pageSize);
                    for(SubmitBean bean:submitBeans){
                        // Each row's JSON is decoded first, then bh, usfl (from sfsc), status, the
                        // submit flag and ssbh are overwritten from the row's columns, so the
                        // column values win over whatever the JSON holds.
                        WatFacListBean watFacListBean = GsonUtils.getObject(bean.getJson(), WatFacListBean.class);
                        watFacListBean.setBh(bean.getBh());
                        watFacListBean.setUsfl(Integer.parseInt(bean.getSfsc()));
                        watFacListBean.setStatus(StringStatusToInt(bean.getStatus()));
                        watFacListBean.setIsSubmit(bean.getIsSubmit());
                        watFacListBean.setSsbh(bean.getSsbh());
                        result.add(watFacListBean);
                    }
                    apiResult.setSuccess(true);
                    apiResult.setData(result);
                    return apiResult;
                }catch (Exception e){
                    apiResult.setSuccess(false);
                    return apiResult;
                }
            }
        }).subscribeOn(Schedulers.io());


    }


    /**
     * Unlike the list method, this runs synchronously on the calling thread and wraps the finished
     * result in Observable.just. A parse failure here is therefore thrown by the call itself
     * rather than delivered through onError.
     */
    @Override
    public Observable<ApiResult<WatFacInfoBean>> getWatFacDetail(final String bh,String ssbh) {
        ApiResult<WatFacInfoBean> apiResult = new ApiResult<>();

        Map<String,String> param = new HashMap<>();
        param.put("type","4");
        param.put("bh",bh);

        // The lookup matches type "4" and bh; if no row is found, the result is success false with
        // no data.
        SubmitBean submitBean = mAttributesLocalDataSource.getDataBeanByBh(param);
        if(submitBean != null){
            String json = submitBean.getJson();
            String photoGroupId_str = submitBean.getPhotoGroupId_str();

            Map<String,String> photoMap = new HashMap<>();
            photoMap.put("groupId",""+photoGroupId_str);

            // Photos are found through the record's group id and converted into WatFileModel
            // entries, with each photo id becoming the file id.
            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(photoMap);

            List<WatFileModel> list = new ArrayList<>();
            for(PhotoLocalBean photoLocalBean:photoLocalBeans){
                WatFileModel fileModel = new WatFileModel();
                fileModel.setGroupId(photoLocalBean.getGroupId());
                fileModel.setFileName(photoLocalBean.getFileName());
                fileModel.setFilePath(photoLocalBean.getFilePath());
                fileModel.setThumbFilePath(photoLocalBean.getThumbFilePath());
                fileModel.setFileId(photoLocalBean.getPhotoId());
                list.add(fileModel);
            }

            Type objectType = new TypeToken<WatFacInfoBean>() {
            }.getType();
            WatFacInfoBean waterFacility_houseoName = (WatFacInfoBean) GsonUtils.getObject(json, objectType);
            // After the JSON is decoded, bh, the file list, dcr (from the survey person), usfl and
            // status are overwritten from the row.
            waterFacility_houseoName.setBh(submitBean.getBh());
            waterFacility_houseoName.setFileList(list);
            waterFacility_houseoName.setDcr(submitBean.getSurveyPerson());
            waterFacility_houseoName.setUsfl(Integer.parseInt(submitBean.getSfsc()));
            // An empty status defaults to 1 here, whereas the list path maps an empty status to 0.
            waterFacility_houseoName.setStatus(TextUtils.isEmpty(submitBean.getStatus())?1:Integer.parseInt(submitBean.getStatus()));
            apiResult.setSuccess(true);
            apiResult.setData(waterFacility_houseoName);
        }else {
            apiResult.setSuccess(false);
        }

        return Observable.just(apiResult);
    }

    /**
     * Saves one facility and its new photos. All row writes happen now, on the calling thread. The
     * returned Observable copies new images and deletes removed ones on io only when it is
     * subscribed, so callers must subscribe for the files to land. The caller's params map is
     * changed in place: dcsj, and sometimes phone and orgName, are written into it.
     */
    @Override
    public Observable<ApiResult<String>> submitWatFacInfo(HashMap<String, String> params,
                                                          Map<String, List<? extends FileBean>> fileBeenMap,
                                                          int status, boolean isUpdate,
                                                          int usfl) {
        ApiResult<List<PhotoLocalBean>> apiResult = new ApiResult<>();

        final List<PhotoLocalBean> willDeletePhotos = new ArrayList<>();


        Map<String,String> map = new HashMap<>();
        // The lookup uses bh only, without type. A missing row is replaced by a new bean, so this
        // call both inserts and updates.
        map.put("bh",params.get("bh"));

        SubmitBean submitBean = mAttributesLocalDataSource.getDataBeanByBh(map);

        if(submitBean == null){
            submitBean = new SubmitBean();
        }

        if(submitBean != null){
            submitBean.setSaveTime(System.currentTimeMillis());
            // dcsj gets the same milliseconds as saveTime, so the stored JSON and the column
            // agree.
            params.put("dcsj",""+submitBean.getSaveTime());
            // When dcr is absent or differs from the current user name, phone and orgName are
            // blanked. For example, dcr "A" with current user "B" stores both as "".
            if(!params.containsKey("dcr") || !userName.equals(params.get("dcr"))){
                params.put("phone","");//设置外别选中后电话置空
                params.put("orgName","");//设置外别选中后单位置空
            }
            // Serialisation comes after the edits above, so the JSON includes dcsj and any blanked
            // fields.
            String json = JsonUtil.getJson(params);
            submitBean.setJson(json);
            submitBean.setSurveyPerson(userName);
            submitBean.setTaskId(mTaskId);
            submitBean.setUserId(userId);
            if(!TextUtils.isEmpty(params.get("ssmc"))){
                submitBean.setSsmc(params.get("ssmc"));
            }
            submitBean.setBh(params.get("bh"));
            submitBean.setType("4");
            if(isUpdate){
                submitBean.setStatus("2");
            }else {
                submitBean.setStatus("1");
            }


            // Each id listed in deletePhotoId has its row removed now. The bean is kept so the
            // deferred step can delete its files.
            String[] deletePhotoId = StringHandUtil.handString(params.get("deletePhotoId"));

            for(String photoId:deletePhotoId){
                Map<String,String> groupmap = new HashMap<>();
                groupmap.put("photoId",photoId);

                // The row is read before it is deleted because its bh, group id and file name are
                // needed later. An id with no row is still passed to delete, but no file deletion
                // is queued for it.
                PhotoLocalBean photoLocalBean = mPhotoLocalDataSource.getPhotoBeanByPhotoId(groupmap);
                if(photoLocalBean != null){
                    willDeletePhotos.add(photoLocalBean);
                }
                mPhotoLocalDataSource.deletePhotoBean(groupmap);
            }


            List<PhotoLocalBean> photoLocalBeans = new ArrayList<>();
            String groupId = submitBean.getPhotoGroupId_str();
            // The record's existing group id is reused. Otherwise one numeric UUID is made on the
            // first entry and stored, so every later entry shares it. With an empty file map, the
            // group id stays as it was.
            for(Map.Entry<String,List<? extends FileBean>> entry: fileBeenMap.entrySet()){
                if(StringUtil.isNull(submitBean.getPhotoGroupId_str())){
                    groupId = String.valueOf(UUIDUtils.getNumUUID());
                    submitBean.setPhotoGroupId_str(groupId);
                }else {
                    groupId = submitBean.getPhotoGroupId_str();
                }
                for(FileBean fileBean:entry.getValue()){
                    //不是后台的图片
                    if(!fileBean.isUploaded()){
                        PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                        // The photo id is the new row's own id, and the file name becomes
                        // "<groupId>_<photoId>.png".
                        photoLocalBean.setPhotoId(photoLocalBean.getId());
                        photoLocalBean.setGroupId(""+groupId);
                        photoLocalBean.setFileName(photoLocalBean.getGroupId()+"_"+photoLocalBean.getPhotoId()+".png");
                        // The target path fills the template with the login name, a
                        // "<taskName>-<taskType>-<taskId>" folder, bh, the group id and the file
                        // name; the thumbnail uses the same arguments with the thumbnail template.
                        photoLocalBean.setFilePath(String.format(mPhotoPath,
                                loginName,
                                taskDetail.getTaskName()+"-"+StringHandUtil.handTaskType(taskDetail.getTaskType())+"-"+mTaskId,
                                submitBean.getBh(),
                                groupId,
                                photoLocalBean.getFileName()));

                        photoLocalBean.setThumbFilePath(String.format(TaskConstant.THUMB_PHOTO_PATH,
                                loginName,
                                taskDetail.getTaskName()+"-"+StringHandUtil.handTaskType(taskDetail.getTaskType())+"-"+mTaskId,
                                submitBean.getBh(),
                                groupId,
                                photoLocalBean.getFileName()));
                        // The source paths are kept so the deferred step knows where to copy from.
                        photoLocalBean.setSrcPath(fileBean.getPath());
                        photoLocalBean.setSrcThumbFilePath(fileBean.getThumbPath());
                        photoLocalBean.setTaskId(mTaskId);
                        photoLocalBean.setBh(submitBean.getBh());
                        photoLocalBean.setUserId(userId);
                        photoLocalBeans.add(photoLocalBean);
                        // The row is saved before its file is copied; the copy happens only after
                        // subscription.
                        mPhotoLocalDataSource.savePhotoBean(photoLocalBean);
                    }
                }
            }
            submitBean.setPhotoGroupId_str(groupId);


            // When the record has an original JSON baseline, the original and current params are
            // compared, bookkeeping keys are dropped, and bh and isAddUpdate "1" are added; the
            // result is stored as the submit JSON. Without a baseline, the submit JSON is left
            // unchanged.
            String originalJsonGet = submitBean.getOriginalJson();
            if(!TextUtils.isEmpty(originalJsonGet)){
                Type type = new TypeToken<HashMap<String,String>>() {
                }.getType();
                HashMap<String,String> originalMap = (HashMap<String,String>) GsonUtils.getObject(originalJsonGet,type);
                Map<String, String> compareMap = MapUtil.compareData(originalMap, params);

                compareMap.remove("photo");
                compareMap.remove("points");
                compareMap.remove("status");
                compareMap.remove("isAdd");
                compareMap.remove("objectid");
                compareMap.remove("taskId");
                compareMap.remove("dcrId");
                compareMap.remove("usfl");
                compareMap.remove("attachfile");
                compareMap.put("bh",submitBean.getBh());
                compareMap.put("isAddUpdate","1");
                String out = GsonUtils.getJson(compareMap);
                submitBean.setSubmitJson(out);
            }

            // modifyStatus "1" marks the record as changed locally before it is saved.
            submitBean.setModifyStatus("1");
            mAttributesLocalDataSource.saveDataBean(submitBean);
            apiResult.setSuccess(true);
            apiResult.setData(photoLocalBeans);

        }else {
            apiResult.setSuccess(false);
        }

        // After observeOn, the map runs on io. A copy is skipped when source and target are equal,
        // for example for a photo that already sits at its target path.
        return Observable.just(apiResult).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io()).map(new Function<ApiResult<List<PhotoLocalBean>>, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(ApiResult<List<PhotoLocalBean>> listApiResult) throws Exception {
                        ApiResult<String> stringApiResult = new ApiResult<>();
                        if(listApiResult.isSuccess()){
                            for(PhotoLocalBean bean:listApiResult.getData()){
                                if(!TextUtils.equals(bean.getSrcPath(),bean.getFilePath())){
                                    AMFileOpUtil.copyFile(bean.getSrcPath(),bean.getFilePath());
                                }
                                if(!TextUtils.equals(bean.getSrcThumbFilePath(),bean.getThumbFilePath())){
                                    AMFileOpUtil.copyFile(bean.getSrcThumbFilePath(),bean.getThumbFilePath());
                                }
                            }
                            //删除旧的图片
                            for(PhotoLocalBean bean:willDeletePhotos){
                                //照片缩略图
                                AMFileOpUtil.deleteFile(String.format(TaskConstant.THUMB_PHOTO_PATH,
                                        loginName,
                                        taskDetail.getTaskName()+"-"+StringHandUtil.handTaskType(taskDetail.getTaskType())+"-"+mTaskId,
                                        bean.getBh(),
                                        bean.getGroupId(),
                                        bean.getFileName()));
                                //照片
                                AMFileOpUtil.deleteFile(String.format(TaskConstant.PHOTO_PATH,
                                        loginName,
                                        taskDetail.getTaskName()+"-"+StringHandUtil.handTaskType(taskDetail.getTaskType())+"-"+mTaskId,
                                        bean.getBh(),
                                        bean.getGroupId(),
                                        bean.getFileName()));
                            }

                            stringApiResult.setSuccess(true);
                        }else {
                            stringApiResult.setSuccess(false);
                        }

                        return stringApiResult;
                    }
                });
    }

    /**
     * Hard delete: photo rows and the record are removed now, matched by bh. On subscription, the
     * whole record folder (PHOTO_PATH_BH_DIR with the login name, task folder and bh) is deleted
     * on io.
     */
    @Override
    public Observable<ApiResult<String>> deleteWatFacInfo(final String bh) {
        ApiResult<String> stringApiResult = new ApiResult<>();

        Map<String,String> map = new HashMap<>();
        map.put("bh",bh);
        mPhotoLocalDataSource.deletePhotoBean(map);
        mAttributesLocalDataSource.deleteDataBean(map);
        stringApiResult.setSuccess(true);
        stringApiResult.setData(bh);

        return Observable.just(stringApiResult).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io()).map(new Function<ApiResult<String>, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(ApiResult<String> deleteApiResult) throws Exception {
                        // The mapped result carries only the success flag; the bh set as data on
                        // the first result is not passed on.
                        ApiResult<String> stringApiResult = new ApiResult<>();
                        if(deleteApiResult.isSuccess()){
                            AMFileOpUtil.deleteFile(String.format(TaskConstant.PHOTO_PATH_BH_DIR,
                                    loginName,
                                    taskDetail.getTaskName()+"-"+StringHandUtil.handTaskType(taskDetail.getTaskType())+"-"+mTaskId,
                                    bh));
                            stringApiResult.setSuccess(true);
                        }else {
                            stringApiResult.setSuccess(false);
                        }

                        return stringApiResult;
                    }
                });
    }

    /**
     * Soft delete: the row stays, its JSON is rewritten from params with a fresh dcsj, sfsc is set
     * to "0" and modifyStatus to "1"; photos are untouched. An unknown bh creates a new row that
     * is already marked deleted.
     */
    @Override
    public Observable<ApiResult<String>> deleteWatFacInfo(HashMap<String, String> params) {
        ApiResult<String> apiResult = new ApiResult<>();

        Map<String,String> map = new HashMap<>();
        map.put("bh",params.get("bh"));

        SubmitBean submitBean = mAttributesLocalDataSource.getDataBeanByBh(map);

        if(submitBean == null){
            submitBean = new SubmitBean();
        }

        if(submitBean != null){
            submitBean.setSaveTime(System.currentTimeMillis());
            params.put("dcsj",""+submitBean.getSaveTime());
            String json = JsonUtil.getJson(params);
            submitBean.setJson(json);
            submitBean.setSurveyPerson(userName);
            submitBean.setTaskId(mTaskId);
            submitBean.setUserId(userId);
            if(!TextUtils.isEmpty(params.get("ssmc"))){
                submitBean.setSsmc(params.get("ssmc"));
            }
            submitBean.setBh(params.get("bh"));
            submitBean.setType("4");
            submitBean.setSfsc("0");
            submitBean.setModifyStatus("1");
            mAttributesLocalDataSource.saveDataBean(submitBean);
            apiResult.setSuccess(true);

        }else {
            apiResult.setSuccess(false);
        }

        return Observable.just(apiResult);

    }

    /**
     * 离线删除恢复数据
     */
    @Override
    public Observable<ApiResult<String>> revertDeletedWatFac(HashMap<String, String> params) {
        // Restores only rows that exist locally by setting sfsc back to "1" and leaving the JSON
        // as it is. A missing row returns failure with a message saying records deleted online
        // cannot be restored yet.
        ApiResult<String> apiResult = new ApiResult<>();

        Map<String,String> map = new HashMap<>();
        map.put("bh",params.get("bh"));

        SubmitBean submitBean = mAttributesLocalDataSource.getDataBeanByBh(map);

        if(submitBean == null){
            apiResult.setSuccess(false);
            apiResult.setMessage("在线删除历史数据暂时无法恢复");
            return Observable.just(apiResult);
        }

        submitBean.setSfsc("1");
        submitBean.setModifyStatus("1");
        mAttributesLocalDataSource.saveDataBean(submitBean);
        apiResult.setSuccess(true);

        return Observable.just(apiResult);
    }




    /**
     * Null or empty becomes 0; anything else goes through Integer.parseInt, which throws on
     * non-numeric text. In the list path that throw is caught and the whole page fails.
     */
    private int StringStatusToInt(String s){
        if(TextUtils.isEmpty(s)){
            return 0;
        }else {
            return Integer.parseInt(s);
        }
    }


    private List<SubmitBean> getLimitQueryList(int pageNo, int pageSize, List<SubmitBean> allList) {
        if (ListUtil.isEmpty(allList)) {
            return new ArrayList<>();
        }

        int size = allList.size();
        int start = (pageNo - 1) * pageSize;

        if (start >= size) {
            return new ArrayList<>();
        }

        int end = pageNo * pageSize;
        end = end > size ? size : end;

        return allList.subList(start, end);
    }

    @Override
    public Observable<ApiResult<String>> deleteMonomerInfo(String ssbh, String bh, HashMap<String, String> params, boolean isOnline) {
        return null;
    }

    @Override
    public Observable<ApiResult<MonomerInfoBean>> getMonomerInfoDetail(String ssbh, String bh, boolean islocal) {
        return null;
    }



    @Override
    public Observable<ApiResult<List<MonomerInfoBean>>> getMonomerList(final String ssbh, final int pageNo, final int pageSize, boolean isOnline, Context context) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitMonomerInfo(HashMap<String, String> params,
                                                                  Map<String, List<FileBean>> fileBeenMap,
                                                                  HashMap<String, String> bhUpdate,
                                                                  boolean isOnline, int status) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitWatFacInfo(HashMap<String, String> params,
                                                          Map<String, List< ? extends FileBean>> fileBeenMap,
                                                          boolean isUpdate, int usfl,
                                                          boolean isOnline, int status) {

        return null;
    }



}
