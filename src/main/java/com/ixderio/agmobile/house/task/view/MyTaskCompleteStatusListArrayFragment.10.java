package com.ixderio.agmobile.house.task.view;

import android.text.TextUtils;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.task.model.SubmitCacheBean;
import com.ixderio.agmobile.house.task.model.SubmitResultBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.source.HouseRepository;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.PhotoLocalBean;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;

public class MyTaskCompleteStatusListArrayFragment extends BaseViewListFragment<ListShowBean> {

    private PhotoLocalDataSource mPhotoLocalDataSource;
    private AttributesLocalDataSource mAttributesDataSource;

    /**
     * Builds one SubmitCacheBean from an offline record. The work runs at subscription, emits one
     * item and then completes. Anything thrown inside subscribe, for example a null attrsMap,
     * reaches the subscriber as onError.
     */
    Observable<SubmitCacheBean> submitSingleHouse(SubmitBean dataBeanByBh, boolean isMultiSubmit) {
        return Observable.create(new ObservableOnSubscribe<SubmitCacheBean>() {
            @Override
            public void subscribe(ObservableEmitter<SubmitCacheBean> e) throws Exception {
                SubmitCacheBean cacheBean = new SubmitCacheBean();
                String bh = dataBeanByBh.getBh();
                // A record counts as offline-added if it has no bh or its bh contains "_add", e.g.
                // "123_add". This flag later drops bh from the attributes and skips the
                // auxiliary-house photos.
                boolean isOffLineAdd = bh == null || bh.contains("_add");

                String jsonStr = dataBeanByBh.getJson();
                //原始json数据
                String originalJsonStr = dataBeanByBh.getOriginalJson();
                //提交过的json数据
                String submittedJsonStr = dataBeanByBh.getSubmitJson();
                //是否提交
                String isSubmit = dataBeanByBh.getStatus();
                HashMap<String, String> attrsMap = GsonUtils.getObject(jsonStr, new TypeToken<HashMap<String, String>>() {
                }.getType());

                //对离线新填的进行特殊处理，提交时需要删除编号
                if (bh != null && attrsMap.get("bh") != null && attrsMap.get("bh").endsWith("_add")) {
                    // The "_add" bh inside the JSON is replaced with the record's own bh. For an
                    // offline-added record, that value is removed again further down because
                    // isOffLineAdd is true.
                    HashMap<String, String> map = attrsMap;
                    map.put("bh", bh);
                    attrsMap = map;
                }

                //如果提交过的属性值不为空，则提交上次提交过的属性值。
                if (!TextUtils.isEmpty(originalJsonStr) && !TextUtils.isEmpty(submittedJsonStr)) {
                    // When both JSON strings are set, this replaces attrsMap entirely. The bh
                    // rewrite above then only survives if there is no previously submitted JSON.
                    attrsMap = GsonUtils.getObject(submittedJsonStr, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                }

                List<FileBean> photoGroup = new ArrayList<>();//附件信息
                List<FileBean> lfbxqxzpFile = new ArrayList<>();
                List<FileBean> kzgzcszpFile = new ArrayList<>();
                List<FileBean> fxyhbwzpFile = new ArrayList<>();
                List<FileBean> dzzhyhzpFile = new ArrayList<>();
                List<FileBean> bxsszpFile = new ArrayList<>();
                List<FileBean> xczpFile = new ArrayList<>();
                List<FileBean> wgzpFile = new ArrayList<>();
                String groupId = dataBeanByBh.getPhotoGroupId_str();
                // Each of the eight groups is read only when its group id passes
                // StringUtil.isNotNull. Otherwise its list stays empty.
                if (StringUtil.isNotNull(groupId)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        photoGroup.add(fileBean);
                    }
                }
                String groupId_lfbxqxzp = dataBeanByBh.getLfbxqxzpGroupId_str();
                if (StringUtil.isNotNull(groupId_lfbxqxzp)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId_lfbxqxzp);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        lfbxqxzpFile.add(fileBean);

                    }
                }
                String groupId_kzgzcszp = dataBeanByBh.getKzgzcszpGroupPhotoId_str();
                if (StringUtil.isNotNull(groupId_kzgzcszp)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId_kzgzcszp);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        kzgzcszpFile.add(fileBean);

                    }
                }
                String groupId_fxyhbwzp = dataBeanByBh.getFxyhbwzpGrouptPhotoId_str();
                if (StringUtil.isNotNull(groupId_fxyhbwzp)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId_fxyhbwzp);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        fxyhbwzpFile.add(fileBean);

                    }
                }
                String groupId_dzzhyhzp = dataBeanByBh.getDzzhyhzpGrouptPhotoId_str();
                if (StringUtil.isNotNull(groupId_dzzhyhzp)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId_dzzhyhzp);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        dzzhyhzpFile.add(fileBean);

                    }
                }
                String groupId_bxsszp = dataBeanByBh.getBxsszpGrouptPhotoId_str();
                if (StringUtil.isNotNull(groupId_bxsszp)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId_bxsszp);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        bxsszpFile.add(fileBean);

                    }
                }
                String groupId_xczp = dataBeanByBh.getXczpGrouptPhotoId_str();
                if (StringUtil.isNotNull(groupId_xczp)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId_xczp);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        xczpFile.add(fileBean);

                    }
                }
                String groupId_wgzp = dataBeanByBh.getWgzpGrouptPhotoId_str();
                if (StringUtil.isNotNull(groupId_wgzp)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("groupId", groupId_wgzp);
                    List<PhotoLocalBean> localImageBeanList = mPhotoLocalDataSource.getPhotoBeansByGroupId(params);
                    for (PhotoLocalBean localImageBean : localImageBeanList) {
                        FileBean fileBean = new FileBean();
                        fileBean.setPath(localImageBean.getFilePath());
                        fileBean.setName(localImageBean.getFileName());
                        fileBean.setId(localImageBean.getPhotoId());
                        wgzpFile.add(fileBean);

                    }
                }

                //提交参数，key用于区分不同类型的照片
                HashMap<String, List<FileBean>> photoList = new HashMap<>();
                // In a multi-submit no group photos are attached. photoList can then hold only
                // auxiliary-house entries. In a single submit all eight keys are present, even
                // with empty lists.
                if (!isMultiSubmit) {
                    photoList.put("photofile", photoGroup);
                    photoList.put("lfbxqxzpFile", lfbxqxzpFile);
                    photoList.put("kzgzcszpFile", kzgzcszpFile);
                    photoList.put("fxyhbwzpFile", fxyhbwzpFile);
                    photoList.put("dzzhyhzpFile", dzzhyhzpFile);
                    photoList.put("bxsszpFile", bxsszpFile);
                    photoList.put("xczpFile", xczpFile);
                    photoList.put("wgzpFile", wgzpFile);
                }

                //设置附属院房照片
                if (!TextUtils.isEmpty(dataBeanByBh.getFzyfList()) && !isOffLineAdd) {
                    String fzyf_item = dataBeanByBh.getFzyfList();
                    attrsMap.put("fzyfList", fzyf_item);
                    try {
                        JSONArray itemArray = new JSONArray(fzyf_item);

                        for (int i = 0; i < itemArray.length(); i++) {
                            List<FileBean> auxiliaryFiles = new ArrayList<>();
                            String fileList = itemArray.getJSONObject(i).getString("fileList");
                            List<FileListBean> fileListBeans = GsonUtils.getObject(fileList,
                                    new TypeToken<List<FileListBean>>() {
                                    }.getType());
                            String houseBh = itemArray.getJSONObject(i).getString("bh");
                            if (fileListBeans != null && fileListBeans.size() > 0) {
                                for (FileListBean fileListBean : fileListBeans) {
                                    FileBean fileBean = new FileBean();
                                    fileBean.setPath(fileListBean.getFilePath());
                                    fileBean.setName(fileListBean.getFileName());
                                    fileBean.setId(fileListBean.getFileId());
                                    auxiliaryFiles.add(fileBean);
                                }
                                // Key is the auxiliary house's bh plus a suffix, e.g. bh "A01"
                                // gives "A01__auxiliaryPhone". An item with no files adds no key.
                                photoList.put(houseBh + "__auxiliaryPhone", auxiliaryFiles);
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                String deletePhotoIds = dataBeanByBh.getPhotoIds();
                // This runs before the numeric-id filter below, so transToDeletePhotoIds sees
                // every file, including those about to be dropped from photoList. Moving it after
                // the filter would change its input.
                attrsMap.put("deletePhotoId", StringHandUtil.transToDeletePhotoIds(deletePhotoIds, photoList));

                if (isOffLineAdd) {
                    attrsMap.remove("bh");
                }
                if (!TextUtils.isEmpty(dataBeanByBh.getDeleteBh())) {
                    attrsMap.put("deleteBh", dataBeanByBh.getDeleteBh());
                }

                //id为纯数字的照片不再提交
                Set<Map.Entry<String, List<FileBean>>> entries = photoList.entrySet();
                for (Map.Entry<String, List<FileBean>> entry : entries) {
                    List<FileBean> fileList = entry.getValue();
                    Iterator<FileBean> iterator = fileList.iterator();
                    while (iterator.hasNext()) {
                        FileBean fileBean = iterator.next();
                        try {
                            // Any id that Long.parseLong accepts, such as "12345" or "-7", drops
                            // the file from the upload. Ids like "a1b2" or a null id throw, are
                            // caught, and keep the file. The empty catch is what separates the two
                            // cases.
                            Long.parseLong(fileBean.getId());
                            iterator.remove();
                        } catch (Exception exception) {
                        }
                    }
                }

                // bh is stored as the record had it, even when it was removed from the attributes.
                // Result beans and syncHouseFzyf match on this local bh.
                cacheBean.setValues(attrsMap);
                cacheBean.setPhotos(photoList);
                cacheBean.setStatus(isSubmit);
                cacheBean.setBh(dataBeanByBh.getBh());
                cacheBean.setFwlb(dataBeanByBh.getFwlb());
                cacheBean.setSfsc(dataBeanByBh.getSfsc());
                cacheBean.setScyy(dataBeanByBh.getScyy());
                cacheBean.setQtscyy(dataBeanByBh.getQtscyy());
                cacheBean.setOfflineAdd(isOffLineAdd);
                cacheBean.setMainBh(dataBeanByBh.getFzyfMainHouseBh());
                e.onNext(cacheBean);
                e.onComplete();
            }
        });
    }


    /**
     * 提交离线编辑的数据
     *
     * @param sumitUseAuxiliary 是否保留fzyfList属性：
     *                          true：保留  false：移除
     * @return 提交结果
     */
    private Observable<SubmitResultBean> submitOnline(final SubmitCacheBean submitCacheBean, boolean sumitUseAuxiliary) {
        HouseRepository housesRepository = new HouseRepository();

        final HashMap<String, String> attrsMap = submitCacheBean.getValues();
        // Removing fzyfList here acts on the map held by submitCacheBean.
        if (!sumitUseAuxiliary) {
            attrsMap.remove("fzyfList");
        }
        // attrsMap may come from the submitted JSON rather than the current JSON, so a local
        // "_add" bh can still be present here. It is removed again so no local-only number goes
        // out.
        if (attrsMap.get("bh") != null && attrsMap.get("bh").endsWith("_add")) {
            attrsMap.remove("bh");
        }
        // sfsc "0" submits and then deletes the house. "2" reverts a deletion without submitting.
        // Any other value, including null, only submits. A status of "2" becomes the fourth
        // argument to submitHouse.
        if (TextUtils.equals("0", submitCacheBean.getSfsc())) {
            Observable<ApiResult<String>> submitResult = housesRepository.submitHouse(attrsMap, submitCacheBean.getPhotos(), false, TextUtils.equals("2", submitCacheBean.getStatus()), 3);

            Observable<SubmitResultBean> observable = submitResult.flatMap(new Function<ApiResult<String>, ObservableSource<SubmitResultBean>>() {
                @Override
                public ObservableSource<SubmitResultBean> apply(final ApiResult<String> result) throws Exception {
                    if (result.isSuccess()) {
                        // The delete uses the bh returned by the submit, not the local one. For an
                        // offline-added house the local "_add" bh has no online record.
                        return housesRepository.deleteHouse(submitCacheBean.getFwlb(), result.getData(), submitCacheBean.getScyy(), submitCacheBean.getQtscyy())
                                .map(result1 -> {
                                    SubmitResultBean resultBean = new SubmitResultBean();
                                    resultBean.setBh(submitCacheBean.getBh());
                                    if (result1.isSuccess()) {
                                        resultBean.setDeleteSuccess(true);

                                        /**Warnning：
                                         * 离线添加的房屋在本地的bh为"xxxxx_add"的形式，
                                         * 提交成功后记录在线服务器返回的bh
                                         */
                                        resultBean.setOnlineBh(result.getData());
                                    } else {
                                        resultBean.setDeleteSuccess(false);
                                    }
                                    return resultBean;
                                });
                    } else {//提交出现问题
                        SubmitResultBean resultBean = new SubmitResultBean();
                        resultBean.setBh(submitCacheBean.getBh());
                        resultBean.setSuccess(false);
                        return Observable.just(resultBean);
                    }
                }
            });
            return observable;
        } else if (TextUtils.equals("2", submitCacheBean.getSfsc())) {//取消删除
            HashMap<String, String> bhMap = new HashMap<>();
            bhMap.put("bh", submitCacheBean.getBh());
            bhMap.put("buildType", submitCacheBean.getFwlb());
            return housesRepository.revertDeletedHouse(bhMap).map(apiResult -> {
                SubmitResultBean bean = new SubmitResultBean();
                bean.setBh(submitCacheBean.getBh());
                if (apiResult.isSuccess()) {
                    bean.setSuccess(true);
                } else {
                    bean.setDeleteSuccess(false);
                }
                return bean;
            });
        } else {
            Observable<ApiResult<String>> submitResult = housesRepository.submitHouse(attrsMap, submitCacheBean.getPhotos(), false, TextUtils.equals("2", submitCacheBean.getStatus()), 3);
            // The returned online bh is kept so an offline-added auxiliary house can be relinked
            // to its main house.
            Observable<SubmitResultBean> observable = submitResult.map(new Function<ApiResult<String>, SubmitResultBean>() {
                @Override
                public SubmitResultBean apply(ApiResult<String> result1) throws Exception {
                    SubmitResultBean resultBean = new SubmitResultBean();
                    resultBean.setBh(submitCacheBean.getBh());
                    if (result1.isSuccess()) {
                        resultBean.setSuccess(true);
                        resultBean.setOnlineBh(result1.getData());
                    } else {
                        resultBean.setSuccess(false);
                    }
                    return resultBean;
                }
            });
            return observable;
        }

    }

    /**
     * 离线添加的附属院房提交成功后，将主房屋fzyfList中对应的编号替换为在线编号并保存
     *
     * @param bean
     */
    final void syncHouseFzyf(SubmitResultBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getOnlineBh() == null) {//如果没有在线的bh，则不用修改离线数据
            return;
        }
        if (!bean.getBh().endsWith("_add")) {//不是离线添加的
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("bh", bean.getBh());
        // The auxiliary house's own offline record is loaded only to read its main house bh.
        SubmitBean dataBeanByBh = mAttributesDataSource.getDataBeanByBh(map);
        if (dataBeanByBh == null) {
            return;
        }
        String mainHouseBh = dataBeanByBh.getFzyfMainHouseBh();
        if (TextUtils.isEmpty(mainHouseBh)) {
            return;
        }
        String bh = bean.getBh();
        if (!bh.endsWith("_add")) {
            return;
        }

        String newBh = bean.getOnlineBh();//在线的bh
        if (TextUtils.isEmpty(newBh)) {
            return;
        }

        // The same map is reused for the second lookup, now keyed by the main house.
        map.put("bh", mainHouseBh);
        SubmitBean mainHouseData = mAttributesDataSource.getDataBeanByBh(map);
        if (mainHouseData == null || TextUtils.isEmpty(mainHouseData.getFzyfList())) {
            return;
        }
        String fzyfList = mainHouseData.getFzyfList();
        try {
            JSONArray array = new JSONArray(fzyfList);
            for (int i = 0; i < array.length(); i++) {
                // Every fzyfList entry whose bh equals the local bh is updated, e.g. "123_add"
                // becomes "4567". Entries that don't match stay as they are.
                if (bean.getBh().equals(array.getJSONObject(i).getString("bh"))) {
                    array.getJSONObject(i).put("bh", newBh);
                }
            }
            mainHouseData.setFzyfList(array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse error nothing is saved, and the main house keeps its old fzyfList.
            return;
        }


        //保存修改后的离线数据
        if (mainHouseData != null) {
            // The main house record is saved with these flags along with the rewritten fzyfList.
            mainHouseData.setModifyStatus("0");
            mainHouseData.setIsSubmit("1");
            mAttributesDataSource.saveDataBean(mainHouseData);
        }

    }
}
