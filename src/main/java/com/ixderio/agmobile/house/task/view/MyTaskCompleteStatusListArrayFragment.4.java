package com.ixderio.agmobile.house.task.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.house.bridge.source.BridgeRepository;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.myupload.view.adapter.MyUploadListAdapter;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.agmobile.house.task.model.SubmitCacheBean;
import com.ixderio.agmobile.house.task.model.SubmitResultBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.view.adapter.MySubmitDataAdapter;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.waterpipe.source.WatPipeRepository;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.PhotoLocalBean;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyTaskCompleteStatusListArrayFragment extends BaseViewListFragment<ListShowBean> {

    private int examineStatus = 0;

    private TaskDetail taskDetail;
    private String loginName;
    private String mTaskId;

    private Button btnAutoClick;
    private View mFooter;

    private boolean isSelectedMode;//是否处于选择模式
    private int selectedCount;//选择的数量
    private List<ListShowBean> mSelectedBeans = new ArrayList<>();

    private AttributesLocalDataSource mAttributesDataSource;
    private PhotoLocalDataSource mPhotoLocalDataSource;

    /**
     * Builds one bridge record from its local attribute and photo data and sends it according to
     * sfsc. "0" submits and reverts on failure, "2" reverts a deletion, and any other value, null
     * included, is a plain submit. Emits one SubmitResultBean keyed by bh.
     */
    private Observable<SubmitResultBean> submitBridge(final ListShowBean bean) {
        return Observable.just(bean)
                .map((Function<ListShowBean, SubmitCacheBean>) item -> {
                    SubmitCacheBean data = new SubmitCacheBean();
                    // The list id is used as bh and must not be null, since contains is called on
                    // it right away.
                    String bh = item.getId();
                    // A bh containing "_add" marks a record added offline. For such records the
                    // "bh" key is removed from the submitted values below, while data.bh keeps the
                    // local id so the result can be matched back.
                    boolean isOfflineAdd = bh.contains("_add");
                    Map<String, String> params = new HashMap<>();
                    params.put("bh", bh);
                    SubmitBean submitBean = mAttributesDataSource.getDataBeanByBh(params);
                    String json = submitBean.getJson();
                    String originalJson = submitBean.getOriginalJson();
                    String submitJson = submitBean.getSubmitJson();
                    String status = submitBean.getStatus();
                    java.util.HashMap<String, String> values = GsonUtils.getObject(json, new TypeToken<java.util.HashMap<String, String>>() {
                    }.getType());
                    // submitJson replaces json only when both originalJson and submitJson are
                    // non-empty. If either is empty, the values come from json.
                    if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty(submitJson)) {
                        values = GsonUtils.getObject(submitJson, new TypeToken<java.util.HashMap<String, String>>() {
                        }.getType());
                    }

                    String groupId = submitBean.getPhotoGroupId_str();
                    Map<String, String> photoParam = new HashMap<>();
                    photoParam.put("groupId", groupId);
                    List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(photoParam);
                    List<FileBean> photoBeans = new ArrayList<>();
                    for (PhotoLocalBean bean1 : photoLocalBeans) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(bean1.getFilePath());
                        fileBean.setName(bean1.getFileName());
                        fileBean.setId(bean1.getPhotoId());
                        photoBeans.add(fileBean);
                    }
                    java.util.HashMap<String, java.util.List<FileBean>> photos = new java.util.HashMap<>();
                    // The key here is "photofile", while submitWatPipe uses "photosfile". Each map
                    // goes to its own repository.
                    photos.put("photofile", photoBeans);
                    String photoIds2Delete = submitBean.getPhotoIds();
                    // This runs before the numeric-id filter below, so transToDeletePhotoIds
                    // receives the full photo list. Moving the filter above this line changes what
                    // it is given.
                    values.put("deletePhotoId", StringHandUtil.transToDeletePhotoIds(photoIds2Delete, photos));
                    if (isOfflineAdd) {
                        values.remove("bh");
                    }
                    // 去掉已上传过的照片(id为纯数字)
                    for (Map.Entry<String, List<FileBean>> entry : photos.entrySet()) {
                        Iterator<FileBean> iterator = entry.getValue().iterator();
                        while (iterator.hasNext()) {
                            FileBean f = iterator.next();
                            try {
                                // Any id that parses as a long counts as already uploaded and is
                                // dropped, so "12345" and "-5" are removed. Ids that fail to parse
                                // are kept, such as null, "a1b2" or a 20-digit number beyond the
                                // long range. The empty catch is how a photo is kept.
                                Long.parseLong(f.getId());
                                iterator.remove();
                            } catch (Exception e) {

                            }
                        }
                    }
                    data.setValues(values);
                    data.setPhotos(photos);
                    data.setStatus(status);
                    data.setBh(bh);
                    data.setSfsc(submitBean.getSfsc());
                    data.setScyy(submitBean.getScyy());
                    data.setQtscyy(submitBean.getQtscyy());
                    data.setOfflineAdd(isOfflineAdd);
                    return data;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())//切换到io线程提交
                .flatMap((Function<SubmitCacheBean, Observable<SubmitResultBean>>) data -> {
                    BridgeRepository repository = new BridgeRepository();
                    // sfsc "0" still goes through submitBridge, and revertDeletedBridge is called
                    // only if that submit fails. A failed submit followed by a successful revert
                    // is reported as success, so the record is synced.
                    if (TextUtils.equals("0", data.getSfsc())) {//判断是否删除
                        return repository.submitBridge(data.getValues(), data.getPhotos(), false,
                                TextUtils.equals("2", data.getStatus()), 3)
                                .flatMap(result -> {
                                    Observable<SubmitResultBean> observable;
                                    final SubmitResultBean resultBean = new SubmitResultBean();
                                    if (result.isSuccess()) {
                                        resultBean.setBh(data.getBh());
                                        resultBean.setSuccess(true);
                                        observable = Observable.just(resultBean);
                                    } else {
                                        //发起回滚接口
                                        Map<String, String> params = new HashMap<>();
                                        params.put("bh", data.getBh());
                                        observable = repository.revertDeletedBridge(params)
                                                .map(revertResult -> {
                                                    resultBean.setBh(data.getBh());
                                                    if (revertResult.isSuccess()) {
                                                        resultBean.setSuccess(true);
                                                    } else {
                                                        // Only deleteSuccess is set here and success is left
                                                        // untouched. Whether synFormData runs then depends
                                                        // on the bean's defaults.
                                                        resultBean.setDeleteSuccess(false);
                                                    }
                                                    return resultBean;
                                                });
                                    }
                                    return observable;
                                });

                    } else if (TextUtils.equals("2", data.getSfsc())) {//恢复已删除的数据
                        Map<String, String> params = new HashMap<>();
                        params.put("bh", data.getBh());

                        return repository.revertDeletedBridge(params)
                                .map(result -> {
                                    SubmitResultBean resultBean = new SubmitResultBean();
                                    resultBean.setBh(data.getBh());
                                    if (result.isSuccess()) {
                                        resultBean.setSuccess(true);
                                    } else {
                                        resultBean.setDeleteSuccess(false);
                                    }
                                    return resultBean;
                                });
                    } else {
                        // Plain submit: success mirrors the server result and deleteSuccess is
                        // never set on this path.
                        return repository.submitBridge(data.getValues(), data.getPhotos(), false,
                                TextUtils.equals("2", data.getStatus()), 3)
                                .map(result -> {
                                    SubmitResultBean resultBean = new SubmitResultBean();
                                    resultBean.setBh(data.getBh());
                                    if (result.isSuccess()) {
                                        resultBean.setSuccess(true);
                                    } else {
                                        resultBean.setSuccess(false);
                                    }
                                    return resultBean;
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//结果回调到主线程
                .map((Function<SubmitResultBean, SubmitResultBean>) bean1 -> {
                    if (bean1.isDeleteSuccess() || bean1.isSuccess()) {
                        synFormData(bean1.getBh());
                    }
                    return bean1;
                });
    }

    /**
     * Order matters. Both layer edits must stay between openDatabase and closeDatabase. The
     * base-layer row gets survey "1" before the survey-layer row is removed. Photo records,
     * attribute records and cached files follow, all keyed by bh.
     */
    private void deleteBridge(String bh) {
        //修改底图，将survey设为1
        SpatialiteDatabaseManager.get().openDatabase();
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("bh", bh);
        Map<String, String> attributes = new HashMap<>();
        attributes.put("survey", "1");
        SpatialiteDatabaseManager.get().updateAttribute("底图桥梁", queryParams, attributes);

        //从调查图层删除
        SpatialiteDatabaseManager.get().deleteByBh("调查桥梁", bh);

        SpatialiteDatabaseManager.get().closeDatabase();

        //删除图片信息
        Map<String, String> params = new HashMap<>();
        params.put("bh", bh);
        mPhotoLocalDataSource.deletePhotoBean(params);
        //删除属性信息
        mAttributesDataSource.deleteDataBean(params);

        //删除缓存图片
        AMFileOpUtil.deleteFile(String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName, taskDetail.getTaskName()
                + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, bh));
    }

    /**
     * Water-pipe counterpart of submitBridge. There is no "_add" handling, so bh stays in the
     * submitted values. sfsc "0" calls deleteWaterPipe instead of a submit.
     */
    private Observable<SubmitResultBean> submitWatPipe(final ListShowBean bean) {
        return Observable.just(bean)
                .map((Function<ListShowBean, SubmitCacheBean>) item -> {
                    SubmitCacheBean data = new SubmitCacheBean();
                    String bh = item.getId();
                    Map<String, String> params = new HashMap<>();
                    params.put("bh", bh);
                    SubmitBean submitBean = mAttributesDataSource.getDataBeanByBh(params);
                    String json = submitBean.getJson();
                    String originalJson = submitBean.getOriginalJson();
                    String submitJson = submitBean.getSubmitJson();
                    String status = submitBean.getStatus();
                    java.util.HashMap<String, String> values = GsonUtils.getObject(json, new TypeToken<java.util.HashMap<String, String>>() {
                    }.getType());
                    if (!TextUtils.isEmpty(originalJson) && !TextUtils.isEmpty(submitJson)) {
                        values = GsonUtils.getObject(submitJson, new TypeToken<java.util.HashMap<String, String>>() {
                        }.getType());
                    }

                    String groupId = submitBean.getPhotoGroupId_str();
                    Map<String, String> photoParam = new HashMap<>();
                    photoParam.put("groupId", groupId);
                    List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(photoParam);
                    List<FileBean> photoBeans = new ArrayList<>();
                    for (PhotoLocalBean bean1 : photoLocalBeans) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(bean1.getFilePath());
                        fileBean.setName(bean1.getFileName());
                        fileBean.setId(bean1.getPhotoId());
                        photoBeans.add(fileBean);
                    }
                    java.util.HashMap<String, java.util.List<FileBean>> photos = new java.util.HashMap<>();
                    photos.put("photosfile", photoBeans);
                    String photoIds2Delete = submitBean.getPhotoIds();
                    values.put("deletePhotoId", StringHandUtil.transToDeletePhotoIds(photoIds2Delete, photos));
                    // 去掉已上传过的照片(id为纯数字)
                    for (Map.Entry<String, List<FileBean>> entry : photos.entrySet()) {
                        Iterator<FileBean> iterator = entry.getValue().iterator();
                        while (iterator.hasNext()) {
                            FileBean f = iterator.next();
                            try {
                                Long.parseLong(f.getId());
                                iterator.remove();
                            } catch (Exception e) {

                            }
                        }
                    }
                    data.setValues(values);
                    data.setPhotos(photos);
                    data.setStatus(status);
                    data.setBh(bh);
                    data.setSfsc(submitBean.getSfsc());
                    data.setScyy(submitBean.getScyy());
                    data.setQtscyy(submitBean.getQtscyy());
                    return data;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())//切换到io线程提交
                .flatMap((Function<SubmitCacheBean, Observable<SubmitResultBean>>) data -> {
                    WatPipeRepository repository = new WatPipeRepository();
                    if (TextUtils.equals("0", data.getSfsc())) {//判断是否需要删除
                        return repository.deleteWaterPipe(data.getBh())
                                .map(result -> {
                                    SubmitResultBean resultBean = new SubmitResultBean();
                                    resultBean.setBh(data.getBh());
                                    if (result.isSuccess()) {
                                        // The delete outcome is carried only in deleteSuccess.
                                        // success is left as is, so a successful delete still
                                        // triggers synFormData.
                                        resultBean.setDeleteSuccess(true);
                                    } else {
                                        resultBean.setDeleteSuccess(false);
                                    }
                                    return resultBean;
                                });
                    } else if (TextUtils.equals("2", data.getSfsc())) {//恢复已删除的数据
                        Map<String, String> params = new HashMap<>();
                        params.put("bh", data.getBh());

                        return repository.revertDeletedPipe(params)
                                .map(result -> {
                                    SubmitResultBean resultBean = new SubmitResultBean();
                                    resultBean.setBh(data.getBh());
                                    if (result.isSuccess()) {
                                        resultBean.setSuccess(true);
                                    } else {
                                        resultBean.setDeleteSuccess(false);
                                    }
                                    return resultBean;
                                });
                    } else {
                        return repository.submitWaterPipe(data.getValues(), data.getPhotos(),
                                TextUtils.equals("2", data.getStatus()), 3)
                                .map(result -> {
                                    SubmitResultBean resultBean = new SubmitResultBean();
                                    resultBean.setBh(data.getBh());
                                    if (result.isSuccess()) {
                                        resultBean.setSuccess(true);
                                    } else {
                                        resultBean.setSuccess(false);
                                    }
                                    return resultBean;
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//结果回调到主线程
                .map((Function<SubmitResultBean, SubmitResultBean>) bean1 -> {
                    if (bean1.isDeleteSuccess() || bean1.isSuccess()) {
                        synFormData(bean1.getBh());
                    }
                    return bean1;
                });
    }

    /**
     * Unlike deleteBridge, only the survey layer row is removed and no base-layer attribute is
     * changed.
     */
    private void deletePipe(String bh) {
        //删除调查图层
        SpatialiteDatabaseManager.get().openDatabase();
        SpatialiteDatabaseManager.get().deleteByBh("调查供水管线", bh);
        SpatialiteDatabaseManager.get().closeDatabase();

        //删除图片信息
        Map<String, String> params = new HashMap<>();
        params.put("bh", bh);
        mPhotoLocalDataSource.deletePhotoBean(params);
        //删除属性信息
        mAttributesDataSource.deleteDataBean(params);

        //删除缓存图片
        AMFileOpUtil.deleteFile(String.format(TaskConstant.PHOTO_PATH_BH_DIR, loginName, taskDetail.getTaskName()
                + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + mTaskId, bh));
    }


    //重置选择状态,取消所有勾选
    private void reSet() {
        isSelectedMode = false;
        btnAutoClick.setVisibility(View.GONE);
        mFooter.setVisibility(View.GONE);
        for (ListShowBean bean : mDatas) {
            bean.setSelected(false);
        }
        ((MySubmitDataAdapter) mAdapter).setSelectMode(false);
        mAdapter.newNotifyDataSetChanged();
        mSelectedBeans.clear();
        selectedCount = 0;
        submitCount = 0;
        successNum = 0;
    }

    @Override
    protected BaseViewListAdapter<ListShowBean> initAdapter() {
        // examineStatus starts at 0, so MyUploadListAdapter is used unless the status is set to 3
        // before the adapter is created.
        if (examineStatus == 3) {
            return new MySubmitDataAdapter(getContext());
        } else {
            return new MyUploadListAdapter(getContext());
        }
    }


    /**
     * These are reset to 0 in reSet together with the selection state.
     */
    private int submitCount = 0;
    private int successNum = 0;
}
