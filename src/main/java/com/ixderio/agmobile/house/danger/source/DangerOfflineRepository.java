/*
 * Implements the danger-house repository in two modes: records kept on the device, and calls to
 * the remote service. The offline detail, save, list, split, merge, delete and restore paths read
 * and write SubmitBean rows through AttributesLocalDataSource and photo rows through
 * PhotoLocalDataSource. The save, split, merge, delete and restore paths also open and close the
 * Spatialite layer 隐患排查 around their polygon work. The online list, count and submit methods build
 * EasyHttp GET or multipart POST requests against HouseUrlManager's base URL, turn wrapped HTTP
 * errors into their error body, and parse the success/message/content reply into an ApiResult on
 * the io scheduler. Region filters come from UserConstant.userVillage, and most list queries also
 * push their totals into MyTaskManager counters.
 */
package com.ixderio.agmobile.house.danger.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.danger.bean.CqrInfoBean;
import com.ixderio.agmobile.house.danger.bean.DangerInfoBean;
import com.ixderio.agmobile.house.danger.bean.DangerInfoDetail;
import com.ixderio.agmobile.house.danger.bean.DangerListBean;
import com.ixderio.agmobile.house.danger.bean.DangerProblemInfo;
import com.ixderio.agmobile.house.danger.bean.FjgaqyhInfoBean;
import com.ixderio.agmobile.house.danger.bean.HiddenDangerInfo;
import com.ixderio.agmobile.house.danger.bean.JgaqyhInfoBean;
import com.ixderio.agmobile.house.danger.bean.SjkpDetailBean;
import com.ixderio.agmobile.house.danger.bean.YhpcJyaqBean;
import com.ixderio.agmobile.house.danger.view.Sjkptz.SjkptzDataBean;
import com.ixderio.agmobile.house.danger.view.Sjkptz.SjkptzListBean;
import com.ixderio.agmobile.house.danger.view.evaluate.EvaluateListBean;
import com.ixderio.agmobile.house.offline.spatialite.SpatialiteDatabaseManager;
import com.ixderio.agmobile.house.offline.utils.OverlayBuildUtils;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.uploadfacility.util.StringHandUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.GeodesicUtils;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.UUIDUtils;
import com.ixderio.common.offline.model.PhotoLocalBean;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayWithIW;
import org.osmdroid.views.overlay.Polygon;

import retrofit2.HttpException;

public class DangerOfflineRepository implements IDangerRepository {

    private List<SubmitBean> totalSubmitBeans = new ArrayList<>();
    /**
     * User identity is read once, when the repository is constructed, so this instance keeps the
     * values of the login at that moment. loginName is the first folder of every saved photo path,
     * and userId tags saved rows, photo rows and inserted overlays.
     */
    private String loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
    private String userName = LoginManager.getInstance().getCurrentUser().getUserName();
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();


    /**
     * Attribute rows (SubmitBean) are looked up by yhpcId through getDataBeanByBh and saved whole
     * with saveDataBean. Photo rows are looked up by photoId or by groupId.
     */
    private AttributesLocalDataSource mAttributesLocalDataSource;
    private PhotoLocalDataSource mPhotoLocalDataSource;

    /**
     * Task context taken at construction and used only to build photo storage paths. mPhotoPath is
     * a format pattern filled in this order: login name, task folder, record bh, photo group id,
     * file name.
     */
    private TaskDetail taskDetail = TaskDetail.getDefaultInstance();
    private String mPhotoPath = TaskConstant.PHOTO_PATH;

    public DangerOfflineRepository() {
        mAttributesLocalDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
    }

    /**
     * Loads one record's detail from the local store, not the network. The caller's map is changed
     * in place: id is renamed to yhpcId because that is the key getDataBeanByBh matches. With no
     * stored row, an unsuccessful ApiResult is emitted at once. Otherwise the stored JSON is
     * parsed on the io scheduler and each photo group is filled from the local photo table.
     */
    @Override
    public Observable<ApiResult<DangerInfoBean>> getDangerDetail(Map<String, String> params) {
        Log.i("DangerSave getyhpcId detal", params.get("id") + " ");
        // Example: {id: A, yhfwbh: B} becomes {yhfwbh: B, yhpcId: A} before the lookup, and it
        // stays that way for the caller afterwards.
        if (params.get("id") != null) {
            params.put("yhpcId", params.get("id"));
            params.remove("id");
        }
        SubmitBean submitBean = mAttributesLocalDataSource.getDataBeanByBh(params);
        if (submitBean == null) {
            ApiResult<DangerInfoBean> apiResult = new ApiResult<>();
            apiResult.setSuccess(false);
            return Observable.just(apiResult);

        } else {
            // The null branch inside the mapper is a guard only, because this observable always
            // carries the non-null row found above. A JSON text that is not an object makes the
            // JSONObject check throw, and the subscriber receives an error instead of a result.
            Observable<SubmitBean> observable = Observable.just(submitBean);
            return observable.map(new Function<SubmitBean, ApiResult<DangerInfoBean>>() {
                @Override
                public ApiResult<DangerInfoBean> apply(SubmitBean submitBean) throws Exception {
                    String json;
                    if (submitBean == null) {
                        json = "";
                    } else {
                        json = submitBean.getJson();
                    }
                    Log.i("DangerRepo", "获取详情结果：" + json);
                    //先转成json对象校验格式，再解析
                    new JSONObject(json);
                    DangerInfoBean dangerInfoBean = new Gson().fromJson(json, new TypeToken<DangerInfoBean>() {
                    }.getType());

                    ApiResult<DangerInfoBean> apiResult = new ApiResult<>();
                    // A non-null bean gives a successful result. From this point data is
                    // dereferenced directly, so the stored JSON is expected to contain a data
                    // object.
                    if (dangerInfoBean != null) {
                        apiResult.setSuccess(true);
                        // Stored JSON that lacks data.id takes the row's yhpcId, so the returned
                        // detail carries the record id whenever the row has one.
                        if (dangerInfoBean.getData() != null && dangerInfoBean.getData().getId() == null && !TextUtils.isEmpty(submitBean.getYhpcId())) {
                            dangerInfoBean.getData().setId(submitBean.getYhpcId());
                        }
                        // The stored WKT in points is turned into a coordinate string, but it only
                        // fills coor when the JSON has none. A coor already saved in the JSON
                        // therefore wins over the geometry column.
                        String coor = SelectParamUtil.wktToCoor(submitBean.getPoints());
                        if (dangerInfoBean.getData().getCoor() == null) {
                            dangerInfoBean.getData().setCoor(coor);
                        }
                        //离线模式从本地照片表读取各分组的照片
                        ArrayList<FileListBean> fwzmzpFile = getLocalPhotoByGroupId(submitBean.getFwzmzpPhotoId_str());
                        ArrayList<FileListBean> fwbmzpFile = getLocalPhotoByGroupId(submitBean.getFwbmzpPhotoId_str());
                        ArrayList<FileListBean> fwzczpFile = getLocalPhotoByGroupId(submitBean.getFwzczpPhotoId_str());
                        ArrayList<FileListBean> fwyczpFile = getLocalPhotoByGroupId(submitBean.getFwyczpPhotoId_str());
                        ArrayList<FileListBean> xfaqqkzpFile = getLocalPhotoByGroupId(submitBean.getXfaqqkzpPhotoId_str());
                        ArrayList<FileListBean> xzxkzzpFile = getLocalPhotoByGroupId(submitBean.getXzxkzzPhotoId_str());
                        ArrayList<FileListBean> jyfwgcymzp = getLocalPhotoByGroupId(submitBean.getJyfwgcymzpPhotoId_str());
                        ArrayList<FileListBean> dzzhaqyhzp = getLocalPhotoByGroupId(submitBean.getDzzhaqyhzpPhotoId_str());
                        ArrayList<FileListBean> bxssbwzp = getLocalPhotoByGroupId(submitBean.getBxssbwzpPhotoId_str());
                        ArrayList<FileListBean> aqjdjlzp = getLocalPhotoByGroupId(submitBean.getAqjdjlzpPhotoId_str());
                        ArrayList<FileListBean> zjfcjbzp = getLocalPhotoByGroupId(submitBean.getZjfcjbzpPhotoId_str());
                        ArrayList<FileListBean> cqrQZFile = getLocalPhotoByGroupId(submitBean.getCqrQzzpGrouptPhotoId_str());
                        ArrayList<FileListBean> pcrQzFile = getLocalPhotoByGroupId(submitBean.getPcrQzzpGrouptPhotoId_str());
                        ArrayList<FileListBean> drPcrQZFile = getLocalPhotoByGroupId(submitBean.getDrPcrQzzpGrouptPhotoId_str());
                        ArrayList<FileListBean> zjQzFile = getLocalPhotoByGroupId(submitBean.getZjQzzpGrouptPhotoId_str());
                        ArrayList<FileListBean> cgbQzFile = getLocalPhotoByGroupId(submitBean.getCgbQzzpGrouptPhotoId_str());
                        //经营安全相关照片，后面按业态拆分
                        List<FileListBean> yyzzFile_offline = getLocalPhotoByGroupId(submitBean.getYyzzPhotoId_str());
                        // These four groups hold photos for every business type of the record
                        // together. They are split per type further down by matching each photo's
                        // taskId.
                        List<FileListBean> jyxkhyFile_offline = getLocalPhotoByGroupId(submitBean.getJyxkhyPhotoId_str());
                        List<FileListBean> fwaqjdbg_offline = getLocalPhotoByGroupId(submitBean.getFwaqjdbgPhotoId_str());
                        List<FileListBean> fwytzmzp_offline = getLocalPhotoByGroupId(submitBean.getFwytzmzpPhotoId_str());

                        // Each photo group id stored on the row becomes a list through
                        // getLocalPhotoByGroupId. An empty or null group id gives an empty list,
                        // never null, so these setters always receive a list.
                        dangerInfoBean.setFwzmzpFile(fwzmzpFile);
                        dangerInfoBean.setFwbmzpFile(fwbmzpFile);
                        dangerInfoBean.setFwzczpFile(fwzczpFile);
                        dangerInfoBean.setFwyczpFile(fwyczpFile);
                        dangerInfoBean.setJyfwgcymzpFile(jyfwgcymzp);
                        dangerInfoBean.setAqjdjlzpFile(aqjdjlzp);
                        dangerInfoBean.setZjfcjbzpFile(zjfcjbzp);
                        dangerInfoBean.setXzxkzzpFile(xzxkzzpFile);
                        dangerInfoBean.setBxssbwzpFile(bxssbwzp);
                        dangerInfoBean.setDzzhaqyhzpFile(dzzhaqyhzp);
                        dangerInfoBean.setXfaqqkzpFile(xfaqqkzpFile);
                        dangerInfoBean.setCqrQZFile(cqrQZFile);
                        dangerInfoBean.setPcrQzFile(pcrQzFile);
                        dangerInfoBean.setDrPcrQZFile(drPcrQZFile);
                        dangerInfoBean.setZjQzFile(zjQzFile);
                        dangerInfoBean.setCgbQzFile(cgbQzFile);

                        //潜在隐患列表
                        List<YhpcJyaqBean> jyaqList = dangerInfoBean.getData().getJyaqList();

                        dangerInfoBean.setOwners(dangerInfoBean.getOwners());
                        // yhaqMap is keyed by photo kind plus the item's jyyt. For jyyt 3 the keys
                        // are yyzzFile3, jyxkhyFile3, fwaqjdbgFile3 and fwytzmzpFile3, each
                        // holding only that type's photos. Two items with the same jyyt write the
                        // same keys, and the later one replaces the earlier one.
                        HashMap yhaqMap = new HashMap<>();
                        dangerInfoBean.setJyaqList(jyaqList);
                        //离线模式 给每个隐患属性赋值
                        if (jyaqList != null) {
                            //循环安全隐患
                            for (YhpcJyaqBean yhpcJyaqBean : jyaqList) {
                                // An exception while matching one item drops only that item's four
                                // map entries. The loop goes on with the next item.
                                try {
                                    //1.营业执照
                                    List<FileListBean> yyzzFile = new ArrayList<>();
                                    //2.经营许可
                                    List<FileListBean> jyxkhyFile = new ArrayList<>();
                                    //3.房屋安全鉴定报告
                                    List<FileListBean> fwaqjdbgFile = new ArrayList<>();
                                    //4.房屋用途证明照片
                                    List<FileListBean> fwytzmzpFile = new ArrayList<>();
                                    //将taskId对号入座
                                    for (FileListBean yyzz : yyzzFile_offline) {
                                        // When submitOfflineDangerHouse saves these groups, it
                                        // stores the business-type suffix of the file key as the
                                        // photo's taskId. Comparing taskId with the item's jyyt
                                        // text therefore sends each photo to its own type. A photo
                                        // whose taskId is null throws here, and the catch below
                                        // skips that item.
                                        if (yyzz.getTaskId().equals("" + yhpcJyaqBean.getJyyt())) {
                                            yyzzFile.add(yyzz);
                                        }
                                    }
                                    for (FileListBean jyxk : jyxkhyFile_offline) {
                                        if (jyxk.getTaskId().equals("" + yhpcJyaqBean.getJyyt())) {
                                            jyxkhyFile.add(jyxk);
                                        }
                                    }
                                    for (FileListBean aqjd : fwaqjdbg_offline) {
                                        if (aqjd.getTaskId().equals("" + yhpcJyaqBean.getJyyt())) {
                                            fwaqjdbgFile.add(aqjd);
                                        }
                                    }
                                    for (FileListBean szpz : fwytzmzp_offline) {
                                        if (szpz.getTaskId().equals("" + yhpcJyaqBean.getJyyt())) {
                                            fwytzmzpFile.add(szpz);
                                        }
                                    }
                                    //塞照片进去
                                    yhaqMap.put("yyzzFile" + yhpcJyaqBean.getJyyt(), yyzzFile);
                                    yhaqMap.put("jyxkhyFile" + yhpcJyaqBean.getJyyt(), jyxkhyFile);
                                    yhaqMap.put("fwaqjdbgFile" + yhpcJyaqBean.getJyyt(), fwaqjdbgFile);
                                    yhaqMap.put("fwytzmzpFile" + yhpcJyaqBean.getJyyt(), fwytzmzpFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The map is set only when jyaqList exists. Without a list, yhaqMap
                            // stays as Gson produced it from the stored JSON.
                            dangerInfoBean.setYhaqMap(yhaqMap);
                        }
                        apiResult.setData(dangerInfoBean);

                    } else {
                        // When Gson yields no bean, the result is still marked successful and
                        // holds a blank detail whose only field is the yhfwbh taken from params.
                        String bh = params.get("yhfwbh");
                        DangerInfoBean info = new DangerInfoBean();
                        DangerInfoDetail data = new DangerInfoDetail();
                        info.setData(data);
                        data.setYhfwbh(bh);
                        apiResult.setSuccess(true);
                        apiResult.setData(info);
                    }
                    return apiResult;
                }
            }).subscribeOn(Schedulers.io());

        }
    }

    @Override
    public Observable<ApiResult<String>> submitJyxAqYhJdHouse(Map<String, String> params, Map<String, List<? extends FileBean>> filesMap, boolean isSubmit) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitFjgaqyhzzHouse(String id, ArrayList<FjgaqyhInfoBean> fjgaqyhInfobeans, boolean isSubmit) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitJgaqyhzzHouse(String id, JgaqyhInfoBean jgaqyhInfoBean, boolean isSubmit) {
        return null;
    }


    @Override
    public Observable<ApiResult<String>> submitZzcs(Map<String, String> params, Map<String, List<? extends FileBean>> fileList) {
        return null;
    }

    /**
     * Runs the offline save when subscribed and emits its single result (isCheck false). No
     * scheduler is applied here, so the disk and database work runs on the thread that subscribes.
     */
    @Override
    public Observable<ApiResult<String>> submitDangerHouse(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileList, boolean isSubmit, int tjfs) {
        return Observable.create(emitter -> {
            emitter.onNext(submitOfflineDangerHouse(params, fileList, isSubmit, tjfs, false));
        });

    }

    /**
     * Saves a danger-house form locally. It finds or creates the SubmitBean, copies summary fields
     * and photo group ids off params, merges params into the stored JSON, and writes the polygon
     * to the 隐患排查 layer. It then removes the photo rows named in deleteId, stores rows for new
     * photos and saves the bean. Only after that does it copy new image files into their
     * attachment paths and delete files of removed photos. params is changed in place, and the
     * result carries only the success flag.
     */
    public ApiResult<String> submitOfflineDangerHouse(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileList, boolean isSubmit, int tjfs, boolean isCheck) {
        //返回
        ApiResult<List<PhotoLocalBean>> apiResult = new ApiResult<>();

        MyTaskManager.getInstance().getMyTaskId();
        //保存新增的图片，用于拷贝文件
        List<PhotoLocalBean> photoLocalBeans = new ArrayList<>();
        // Photos removed through deleteId are collected here so that their files are deleted only
        // at the very end, after the bean has been saved.
        List<PhotoLocalBean> photoLocalBeansForDelete = new ArrayList<>();
        // isInsert becomes false as soon as params carries an id. isMissing marks an update whose
        // id has no local row, which is then saved as a fresh bean and takes the insert-style
        // overlay branch.
        boolean isInsert = true;
        //有id但本地没有此条数据
        boolean isMissing = false;
        //更新条件
        if (params.get("id") != null) {
            isInsert = false;
        }
        Map<String, String> map = new HashMap<>();
        SubmitBean submitBean = null;
        DangerInfoBean dangerInfoBean = null;
        DangerInfoDetail dangerInfoDetail;
        if (!isInsert) {
            //如果不是添加状态
            map.put("yhpcId", params.get("id"));
            // The update path looks up the row by yhpcId. A blank bean stands in when none is
            // found, so the rest of the method runs the same way for both cases.
            submitBean = mAttributesLocalDataSource.getDataBeanByBh(map);
            if (submitBean == null) {
                //如果没有此条数据
                submitBean = new SubmitBean();
                isMissing = true;

            }
        } else {
            // A new bean gets a starter JSON whose data holds coor, the region codes from
            // setSubmitBeanXzqh and qzStatus 1. The same text is kept as originalJson, which the
            // check near the end of this method needs, since a missing original skips that check.
            submitBean = new SubmitBean();
            dangerInfoBean = new DangerInfoBean();
            dangerInfoDetail = new DangerInfoDetail();
            dangerInfoDetail.setId(submitBean.getYhpcId());
            dangerInfoDetail.setCoor(params.get("coor"));
            dangerInfoDetail = setSubmitBeanXzqh(dangerInfoDetail);
            dangerInfoDetail.setQzStatus("1");
            dangerInfoBean.setData(dangerInfoDetail);
            submitBean.setJson(GsonUtils.getJson(dangerInfoBean));
            submitBean.setOriginalJson(GsonUtils.getJson(dangerInfoBean));
            submitBean.setModifyStatus("1");
            submitBean.setYhpcId(submitBean.getId());
        }

        String qzStatus = params.get("qzStatus");
        if (submitBean != null) {
            //提交时同步签字状态
            if (!TextUtils.isEmpty(qzStatus)) {
                if (isSubmit) {
                    submitBean.setQzStatus(qzStatus);
                }
            }
            // A new row always starts at qzStatus 1, which overrides any qzStatus copied from
            // params just above. Only updates that are submitted take the caller's signing status.
            if (isInsert) {
                submitBean.setQzStatus("1");
            }

            if (isInsert) {
                submitBean.setAdd(true);
            } else {
                submitBean.setAdd(false);
            }

            // The survey person is read from the current login at call time, while userId comes
            // from the field captured at construction.
            submitBean.setSurveyPerson(LoginManager.getInstance().getCurrentUser().getUserName());
            submitBean.setUserId(userId);
            submitBean.setSaveTime(System.currentTimeMillis());
            submitBean.setTaskId(TaskDetail.TASK_ID);
            // Only non-empty values overwrite the row's summary columns. A blank titleName,
            // houseType, address or fwbh in params keeps the value already stored.
            if (!TextUtils.isEmpty(params.get("yhfwbh"))) {
                submitBean.setTitleName(params.get("yhfwbh"));
            }

            if (!TextUtils.isEmpty(params.get("houseType"))) {
                submitBean.setHouseType(params.get("houseType"));
            }
            if (!TextUtils.isEmpty(params.get("address"))) {
                submitBean.setAddress(params.get("address"));
            }
            if (!TextUtils.isEmpty(params.get("fwbh"))) {
                submitBean.setFwbh(params.get("fwbh"));
            }


            // This uses the value of the bh entry as a key. If the entry named by that value is
            // non-empty, fwbh is taken from the entry with that name plus _offline, and the named
            // entry is removed. Example: bh=X, X=v, X_offline=w sets fwbh to w and drops X from
            // params.
            if (!TextUtils.isEmpty(params.get(params.get("bh")))) {
                submitBean.setFwbh(params.get(params.get("bh") + "_offline"));
                params.remove(params.get("bh"));
            }

            if (!TextUtils.isEmpty(params.get("xcdcqk"))) {
                submitBean.setXcdcqk(params.get("xcdcqk"));
            }
            // Photo group ids sent in params are moved onto the bean and removed from params, so
            // they are not written into the data JSON below. An empty value leaves the bean's
            // current group id untouched.
            if(!TextUtils.isEmpty(params.get("fwzmzpPhotoId_str"))){
                submitBean.setFwzmzpPhotoId_str(params.get("fwzmzpPhotoId_str"));
                params.remove("fwzmzpPhotoId_str");
            }
            if(!TextUtils.isEmpty(params.get("xzxkzzPhotoId_str"))){
                submitBean.setXzxkzzPhotoId_str(params.get("xzxkzzPhotoId_str"));
                params.remove("xzxkzzPhotoId_str");
            }
            if(!TextUtils.isEmpty(params.get("fwbmzpPhotoId_str"))){
                submitBean.setFwbmzpPhotoId_str(params.get("fwbmzpPhotoId_str"));
                params.remove("fwbmzpPhotoId_str");
            }
            if(!TextUtils.isEmpty(params.get("fwzczpPhotoId_str"))){
                submitBean.setFwzczpPhotoId_str(params.get("fwzczpPhotoId_str"));
                params.remove("fwzczpPhotoId_str");
            }
            if(!TextUtils.isEmpty(params.get("fwyczpPhotoId_str"))){
                submitBean.setFwyczpPhotoId_str(params.get("fwyczpPhotoId_str"));
                params.remove("fwyczpPhotoId_str");
            }
            if(!TextUtils.isEmpty(params.get("jyfwgcymzpPhotoId_str"))){
                submitBean.setJyfwgcymzpPhotoId_str(params.get("jyfwgcymzpPhotoId_str"));
                params.remove("jyfwgcymzpPhotoId_str");
            }
            if(!TextUtils.isEmpty(params.get("dzzhaqyhzpPhotoId_str"))){
                submitBean.setDzzhaqyhzpPhotoId_str(params.get("dzzhaqyhzpPhotoId_str"));
                params.remove("dzzhaqyhzpPhotoId_str");
            }
            if(!TextUtils.isEmpty(params.get("bxssbwzpPhotoId_str"))){
                submitBean.setBxssbwzpPhotoId_str(params.get("bxssbwzpPhotoId_str"));
                params.remove("bxssbwzpPhotoId_str");
            }
            if(!TextUtils.isEmpty(params.get("aqjdjlzpPhotoId_str"))){
                submitBean.setAqjdjlzpPhotoId_str(params.get("aqjdjlzpPhotoId_str"));
                params.remove("aqjdjlzpPhotoId_str");
            }
            if(!TextUtils.isEmpty(params.get("xfaqqkzpPhotoId_str"))){
                submitBean.setXfaqqkzpPhotoId_str(params.get("xfaqqkzpPhotoId_str"));
                params.remove("xfaqqkzpPhotoId_str");
            }
            if(!TextUtils.isEmpty(params.get("zjfcjbzpPhotoId_str"))){
                submitBean.setZjfcjbzpPhotoId_str(params.get("zjfcjbzpPhotoId_str"));
                params.remove("zjfcjbzpPhotoId_str");
            }

            //判断id是否为空，如果是空，就用自己生成的id
            if (isInsert) {
                // For a new row, the bean's own id is written back into params as id, so the data
                // merged below and the field comparison at the end both see it.
                params.put("id", submitBean.getId());
                submitBean.setYhpcId(submitBean.getId());
            } else {
                submitBean.setYhpcId(params.get("id"));
            }
            //拼接json字符串

            if (!TextUtils.isEmpty(submitBean.getJson())) {
                //将原有数据json和现有json合并
                JSONObject jsonObject = null;
                try {
                    // The merge starts from the stored JSON object, so top-level keys other than
                    // data, owners and jyaqList are kept. data itself is rebuilt from params alone
                    // and not merged with the old data. A JSONException anywhere in this block
                    // leaves the stored JSON as it was, and the save goes on.
                    jsonObject = new JSONObject(submitBean.getJson());
                    String ownersstr = params.get("owners");
                    String jyaqListstr = params.get("jyaqList");
                    List<CqrInfoBean> owners = new Gson().fromJson(ownersstr, new TypeToken<List<CqrInfoBean>>() {
                    }.getType());
                    List<YhpcJyaqBean> jyaqList = new Gson().fromJson(jyaqListstr, new TypeToken<List<YhpcJyaqBean>>() {
                    }.getType());
                    //owner的json字符串
                    JSONArray ownersJson = new JSONArray();
                    JSONArray jyaqListJson = new JSONArray();
                    if (owners != null) {
                        for (CqrInfoBean owner : owners) {
                            ownersJson.put(JsonUtil.getJson(owner));
                        }
                    }
                    if (jyaqList != null) {
                        for (YhpcJyaqBean yhpcJyaqBean : jyaqList) {
                            jyaqListJson.put(JsonUtil.getJson(yhpcJyaqBean));
                        }
                    }

                    // When no WKT points came in but coor did, points is derived from coor. This
                    // way the data carries a geometry whenever any coordinate was given.
                    String coor = params.get("coor");
                    if ((params.get("points") == null || TextUtils.isEmpty(params.get("points"))) && coor != null && !TextUtils.isEmpty(coor)) {
                        params.put("points", SelectParamUtil.coorFormatToWKT(coor));
                    }
                    JSONObject data = new JSONObject();
                    // Every params entry goes into data except owners, which goes to the top
                    // level. On Android, putting null into a JSONObject removes the key, so empty
                    // values leave no entry in data at all.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        //责任人写入顶层json，其余字段写入data
                        if ("owners".equals(entry.getKey())) {
                            jsonObject.put("owners", entry.getValue());
                        } else {
                            if (TextUtils.isEmpty(entry.getValue())) {
                                data.put(entry.getKey(), null);
                            } else {
                                data.put(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                    //排查人已签字时记录排查人id
                    if ("2".equals(qzStatus)) {
                        // pcrId is set to the current user only when qzStatus is 2 and fileList
                        // holds at least one pcrQzFile photo. A missing pcrQzFile key skips it.
                        if (fileList.get("pcrQzFile") != null && fileList.get("pcrQzFile").size() != 0) {
                            data.put("pcrId", LoginManager.getInstance().getCurrentUser().getUserId());
                        }
                    }

                    jsonObject.put("data", data);

                    // jyaqList and owners arrive as JSON text in params and are stored as strings
                    // here. The unescape and the bracket-quote stripping below turn them back into
                    // raw arrays in the saved text.
                    if (params.get("jyaqList") != null) {
                        jsonObject.put("jyaqList", params.get("jyaqList"));
                    }
                    // Example: "owners":"[{\"a\":1}]" is first unescaped to "owners":"[{"a":1}]",
                    // and the two replaces then remove the quotes around the brackets, giving
                    // "owners":[{"a":1}].
                    String finalJson = StringEscapeUtils.unescapeJava(jsonObject.toString());
                    finalJson=finalJson.replace("\"[", "[").replace("]\"", "]");
                    // The merged JSON replaces the stored one only on update. A new row keeps the
                    // starter JSON built at the top of the method.
                    if (!isInsert) {
                        //不是新增数据，直接覆盖
                        submitBean.setJson(finalJson);
                        Log.i("DangerSave", "覆盖了哥");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


            //提交与保存分别对应status的2和1
            if (!"2".equals(submitBean.getStatus())) {
                if (isSubmit) {
                    submitBean.setStatus("2");
                } else {
                    submitBean.setStatus("1");
                }
            }

            //创建面要素，并保存
            String coor = "";
            // coor stays an empty string when params lacks it or holds an empty value, and that is
            // what getPolygonByCoor then receives.
            if (params.containsKey("coor") && !TextUtils.isEmpty(params.get("coor"))) {
                coor = params.get("coor");
            }

            // Attributes handed to getPolygonByCoor, kept in insertion order by LinkedHashMap.
            // status and qzStatus are fixed at 1 here. The bean's real status reaches the layer
            // only on the plain update branch below.
            Map<String, Object> map1 = new LinkedHashMap<>();
            map1.put("yhpcId", submitBean.getYhpcId());
            map1.put("status", "1");//保存草稿的状态为未上报
            map1.put("qzStatus", "1");//保存草稿的状态为未上报

            // province and city keep only the text after the first underscore of HouseUrlManager's
            // values. For example p_12 becomes 12. A value with no underscore is used whole,
            // because indexOf returns -1 and substring(0) returns everything.
            String province = HouseUrlManager.province.substring(HouseUrlManager.province.indexOf("_") + 1);
            String city = HouseUrlManager.city.substring(HouseUrlManager.city.indexOf("_") + 1);
            map1.put("province", province);
            map1.put("city", city);
            map1.put("xzqdm", HouseUrlManager.xzqdm);

            map1.put("id", submitBean.getYhpcId());

            //获取村街乡镇码值
            String town = null, village = null;
            // Town and village come from a 12-digit userVillage. A code that is empty, shorter
            // than 12, or ending in 000000 adds neither. A code not ending in 000 gives village =
            // the code and town = its first nine digits + 000. Any other code is itself the town.
            // Example: 123456789012 gives village 123456789012 and town 123456789000.
            if (TextUtils.isEmpty(UserConstant.userVillage) || UserConstant.userVillage.length() < 12 || UserConstant.userVillage.endsWith("000000")) {
                //什么都不管
            } else if (!UserConstant.userVillage.endsWith("000")) {
                village = UserConstant.userVillage;
                town = UserConstant.userVillage.substring(0, 9) + "000";
            } else {
                town = UserConstant.userVillage;
            }
            if (!TextUtils.isEmpty(village))
                map1.put("village", village);
            if (!TextUtils.isEmpty(town))
                map1.put("town", town);

            // The database stays open from here until the polygon has been turned into WKT below.
            // Every layer call in between relies on it being open.
            SpatialiteDatabaseManager.get().openDatabase();

            Polygon polygon = OverlayBuildUtils.getPolygonByCoor(coor, map1);
            SpatialiteDatabaseManager.get().CheckTaskColumn("隐患排查");
            Map<String, String> primaryKeyMap = new HashMap<>();
            primaryKeyMap.put("yhpcId", submitBean.getYhpcId());
            // An existing row updates only the feature's status, keyed by yhpcId. A new or missing
            // row updates the geometry when params has isEdit, and otherwise inserts a new feature
            // tagged with the task id and userId.
            if (!isInsert && !isMissing) {
                Map<String, String> attributeKeyValue = new HashMap<>();
                attributeKeyValue.put("status", submitBean.getStatus());
                SpatialiteDatabaseManager.get().updateOverLay(polygon, "隐患排查", primaryKeyMap, attributeKeyValue, null);
            } else {
                if (params.get("isEdit") != null) {
                    SpatialiteDatabaseManager.get().updateOverLay(polygon, "隐患排查", primaryKeyMap, null, null);

                } else {
                    SpatialiteDatabaseManager.get().insertOverlay(polygon, "隐患排查", null, TaskDetail.TASK_ID, userId);

                }
                if (isMissing) {
                    primaryKeyMap.put("bh", submitBean.getBh());
                    Map<String, String> attributeKeyValue = new HashMap<>();
                    attributeKeyValue.put("survey", "1");
                    SpatialiteDatabaseManager.get().deleteByBh("隐患排查", submitBean.getBh());
                }
            }

            // The bean's points column is the WKT of the polygon just written to the layer.
            // getDangerDetail later turns it back into coor when the JSON has none.
            submitBean.setPoints(JTSGeometryUtil.toWkt(polygon));
            SpatialiteDatabaseManager.get().closeDatabase();
            String[] photoIdArr;
            //获取所有要删除的图片
            photoIdArr = StringHandUtil.handString(params.get("deleteId"));
            //循环删除
            for (String s : photoIdArr) {
                Map<String, String> primaryKeyMap2 = new HashMap<>();
                primaryKeyMap2.put("photoId", s);
                // The photo row is read before it is deleted so that its file paths are still
                // known. Ids with no row are deleted without effect and add nothing to the
                // file-removal list.
                PhotoLocalBean photoLocalBean = mPhotoLocalDataSource.getPhotoBeanByPhotoId(primaryKeyMap2);
                //可能不存在此操作
                if (photoLocalBean != null) {
                    photoLocalBeansForDelete.add(photoLocalBean);
                }
                mPhotoLocalDataSource.deletePhotoBean(primaryKeyMap2);
            }
            //保存图片
            if (fileList != null) {
                // Each fileList key names a photo group. The group id is reused from the bean if
                // it already has one; otherwise a new numeric UUID is made and stored on the bean.
                // Keys that carry a business type add _type to fileGrouptPhotoId. That suffixed id
                // becomes the photo folder and is split back into groupId and taskId below.
                for (Map.Entry<String, List<? extends FileBean>> entry : fileList.entrySet()) {
                    String groupId = null;
                    String fileGrouptPhotoId = null;
                    // Empty lists are skipped entirely, so a group whose photos were all removed
                    // keeps its id on the bean. Inside this block the list is never empty, so each
                    // branch always sets the group id and never clears it.
                    if (entry.getValue().size() > 0) {
                        if (entry.getKey().equals("fwzmzpFile")) {
                            if (StringUtil.isNull(submitBean.getFwzmzpPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getFwzmzpPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setFwzmzpPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setFwzmzpPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                        } else if (entry.getKey().contains("xzxkzzpFile_")) {
                            // The text after the first underscore is the type, so xzxkzzpFile_2
                            // gives 2. A key ending in an underscore has no second element: the
                            // exception is caught, paramType stays null and no suffix is added.
                            String paramType = null;
                            //照片的id号
                            try {
                                paramType = entry.getKey().split("_")[1];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (StringUtil.isNull(submitBean.getXzxkzzPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getXzxkzzPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setXzxkzzPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setXzxkzzPhotoId_str("");
                            }
                            // groupId is taken before the suffix is appended. The check before
                            // each photo is saved therefore tests the bare group id, while the
                            // path and the taskId use the suffixed one.
                            groupId = fileGrouptPhotoId;
                            if (paramType != null) {
                                fileGrouptPhotoId += "_" + paramType;
                            }
                        } else if (entry.getKey().equals("fwbmzpFile")) {
                            if (StringUtil.isNull(submitBean.getFwbmzpPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getFwbmzpPhotoId_str();
                            }
                            if (entry.getValue().size() > 0)
                                submitBean.setFwbmzpPhotoId_str(fileGrouptPhotoId);
                            else
                                submitBean.setFwbmzpPhotoId_str("");
                            groupId = fileGrouptPhotoId;
                        } else if (entry.getKey().equals("fwzczpFile")) {
                            if (StringUtil.isNull(submitBean.getFwzczpPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getFwzczpPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setFwzczpPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setFwzczpPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                        } else if (entry.getKey().equals("fwyczpFile")) {
                            if (StringUtil.isNull(submitBean.getFwyczpPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getFwyczpPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setFwyczpPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setFwyczpPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                        } else if (entry.getKey().equals("jyfwgcymzpFile")) {
                            if (StringUtil.isNull(submitBean.getJyfwgcymzpPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getJyfwgcymzpPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setJyfwgcymzpPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setJyfwgcymzpPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                        } else if (entry.getKey().contains("dzzhaqyhzpFile_")) {
                            // Same underscore-suffix handling as the xzxkzzpFile_ branch, with the
                            // group id kept on the bean's Dzzhaqyhzp field.
                            String paramType = null;
                            //照片的id号
                            try {
                                paramType = entry.getKey().split("_")[1];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (StringUtil.isNull(submitBean.getDzzhaqyhzpPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getDzzhaqyhzpPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setDzzhaqyhzpPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setDzzhaqyhzpPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                            if (paramType != null) {
                                fileGrouptPhotoId += "_" + paramType;
                            }
                        }  else if (entry.getKey().contains("bxssbwzpFile_")) {
                            String paramType = null;
                            //照片的id号
                            try {
                                paramType = entry.getKey().split("_")[1];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (StringUtil.isNull(submitBean.getBxssbwzpPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getBxssbwzpPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setBxssbwzpPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setBxssbwzpPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                            if (paramType != null) {
                                fileGrouptPhotoId += "_" + paramType;
                            }
                        }  else if (entry.getKey().equals("aqjdjlzpFile")) {
                            if (StringUtil.isNull(submitBean.getAqjdjlzpPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getAqjdjlzpPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setAqjdjlzpPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setAqjdjlzpPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                        } else if (entry.getKey().equals("zjfcjbzpFile")) {
                            if (StringUtil.isNull(submitBean.getZjfcjbzpPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getZjfcjbzpPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setZjfcjbzpPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setZjfcjbzpPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                        } else if (entry.getKey().equals("cqrQzFile")) {
                            // The five signature groups take no type suffix. Their photos
                            // therefore get the task's own id as taskId when saved.
                            if (StringUtil.isNull(submitBean.getCqrQzzpGrouptPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getCqrQzzpGrouptPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setCqrQzzpGrouptPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setCqrQzzpGrouptPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                        } else if (entry.getKey().equals("pcrQzFile")) {
                            if (StringUtil.isNull(submitBean.getPcrQzzpGrouptPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getPcrQzzpGrouptPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setPcrQzzpGrouptPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setPcrQzzpGrouptPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                        } else if (entry.getKey().equals("drPcrQzFile")) {
                            if (StringUtil.isNull(submitBean.getDrPcrQzzpGrouptPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getDrPcrQzzpGrouptPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setDrPcrQzzpGrouptPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setDrPcrQzzpGrouptPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                        } else if (entry.getKey().equals("zjQzFile")) {
                            if (StringUtil.isNull(submitBean.getZjQzzpGrouptPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getZjQzzpGrouptPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setZjQzzpGrouptPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setZjQzzpGrouptPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                        } else if (entry.getKey().equals("cgbQzFile")) {
                            if (StringUtil.isNull(submitBean.getCgbQzzpGrouptPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getCgbQzzpGrouptPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setCgbQzzpGrouptPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setCgbQzzpGrouptPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                        }  else if (entry.getKey().contains("xfaqqkzpFile_")) {
                            String paramType = null;
                            //照片的id号
                            try {
                                paramType = entry.getKey().split("_")[1];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (StringUtil.isNull(submitBean.getXfaqqkzpPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getXfaqqkzpPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setXfaqqkzpPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setXfaqqkzpPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                            if (paramType != null) {
                                fileGrouptPhotoId += "_" + paramType;
                            }
                        } else if (entry.getKey().startsWith("fwytzmzpFile")) {
                            // These four business-type groups read the suffix with getParamType,
                            // which takes trailing digits: yyzzFile12 gives 12, and yyzzFile gives
                            // no suffix. getDangerDetail matches that suffix against each item's
                            // jyyt to split the shared group again.
                            String paramType = getParamType(entry.getKey());
                            if (StringUtil.isNull(submitBean.getFwytzmzpPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getFwytzmzpPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setFwytzmzpPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setFwytzmzpPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                            if (paramType != null) {
                                fileGrouptPhotoId += "_" + paramType;
                            }
                        } else if (entry.getKey().startsWith("fwaqjdbgFile")) {
                            String paramType = getParamType(entry.getKey());
                            if (StringUtil.isNull(submitBean.getFwaqjdbgPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getFwaqjdbgPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setFwaqjdbgPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setFwaqjdbgPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                            if (paramType != null) {
                                fileGrouptPhotoId += "_" + paramType;
                            }
                        } else if (entry.getKey().startsWith("jyxkhyFile")) {
                            String paramType = getParamType(entry.getKey());
                            if (StringUtil.isNull(submitBean.getJyxkhyPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getJyxkhyPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setJyxkhyPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setJyxkhyPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                            if (paramType != null) {
                                fileGrouptPhotoId += "_" + paramType;
                            }
                        } else if (entry.getKey().startsWith("yyzzFile")) {
                            String paramType = getParamType(entry.getKey());
                            if (StringUtil.isNull(submitBean.getYyzzPhotoId_str())) {
                                fileGrouptPhotoId = String.valueOf(UUIDUtils.getNumUUID());
                            } else {
                                fileGrouptPhotoId = submitBean.getYyzzPhotoId_str();
                            }
                            if (entry.getValue().size() > 0) {
                                submitBean.setYyzzPhotoId_str(fileGrouptPhotoId);
                            } else {
                                submitBean.setYyzzPhotoId_str("");
                            }
                            groupId = fileGrouptPhotoId;
                            if (paramType != null) {
                                fileGrouptPhotoId += "_" + paramType;
                            }
                        }


                        // A key that matches no branch leaves groupId null, so none of its photos
                        // are saved. Photos already uploaded, or without a path, are skipped as
                        // well.
                        for (FileBean fileBean : entry.getValue()) {
                            if (!fileBean.isUploaded()) {
                                if (!TextUtils.isEmpty(groupId) && fileBean.getPath() != null) {
                                    PhotoLocalBean photoLocalBean = new PhotoLocalBean();
                                    photoLocalBean.setPhotoId(photoLocalBean.getId());
                                    photoLocalBean.setFileName(photoLocalBean.getGroupId() + "_" + photoLocalBean.getPhotoId() + ".png");


                                    // The file and thumbnail paths are filled the same way: login
                                    // name, a task folder made of name-type-id, the record's bh,
                                    // the suffixed group id, then the file name. Each business
                                    // type of a suffixed group therefore gets its own folder.
                                    String filePath = String.format(mPhotoPath, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + taskDetail.getId(), submitBean.getBh(), fileGrouptPhotoId, photoLocalBean.getFileName());
                                    photoLocalBean.setFilePath(filePath);
                                    String thumbFilePath = String.format(TaskConstant.THUMB_PHOTO_PATH, loginName, taskDetail.getTaskName() + "-" + StringHandUtil.handTaskType(taskDetail.getTaskType()) + "-" + taskDetail.getId(), submitBean.getBh(), fileGrouptPhotoId, photoLocalBean.getFileName());
                                    photoLocalBean.setThumbFilePath(thumbFilePath);
                                    photoLocalBean.setSrcPath(fileBean.getPath());
                                    photoLocalBean.setSrcThumbFilePath(fileBean.getThumbPath());
                                    // A suffixed id such as 555_3 splits into groupId 555 and
                                    // taskId 3. An unsuffixed id keeps the whole value as groupId
                                    // and takes the task's id as taskId.
                                    if (fileGrouptPhotoId.split("_").length > 1) {
                                        photoLocalBean.setTaskId(fileGrouptPhotoId.split("_")[1]);
                                        photoLocalBean.setGroupId("" + fileGrouptPhotoId.split("_")[0]);

                                    } else {
                                        photoLocalBean.setTaskId(taskDetail.getId());
                                        photoLocalBean.setGroupId("" + fileGrouptPhotoId);
                                    }

                                    photoLocalBean.setBh(submitBean.getBh());

                                    photoLocalBean.setUserId(userId);
                                    photoLocalBeans.add(photoLocalBean);

                                    // The photo row is saved now, but its file is copied only
                                    // after the bean itself is saved, at the end of the method.
                                    mPhotoLocalDataSource.savePhotoBean(photoLocalBean);

                                }

                            }

                        }
                    }

                }
            }

            //获取原始json数据的data字段，与本次参数比较
            String originalJson = submitBean.getOriginalJson();
            JSONObject originalJsonJSON = null;
            JSONObject datajson = null;
            // When the bean has original JSON, which every new row does, the data object must
            // parse. Otherwise the method returns 保存失败 before saving the bean. Layer and
            // photo-table changes made above are not undone on that return.
            if (!TextUtils.isEmpty(originalJson)) {
                try {
                    originalJsonJSON = new JSONObject(originalJson);
                    datajson = originalJsonJSON.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (originalJsonJSON == null || datajson == null) {

                    ApiResult<String> apiResult1 = new ApiResult<>();
                    apiResult1.setMessage("保存失败");
                    apiResult1.setSuccess(false);
                    return apiResult1;
                }
                // The two arrays are turned into strings so that data can deserialize as a
                // String-to-String map. If jyaqList is absent, the exception also skips the owners
                // conversion.
                try {
                    datajson.put("jyaqList", datajson.getJSONArray("jyaqList").toString());
                    datajson.put("owners", datajson.getJSONArray("owners").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HashMap<String, String> originMap = (HashMap<String, String>) GsonUtils.getObject(datajson.toString(), new TypeToken<HashMap<String, String>>() {
                }.getType());
                HashMap<String, String> jsonMap = MapUtil.compareData(originMap, params);
                //兼容更改隐患登记提交部分重复字段
                jsonMap.remove("fwzmzpFile");
                jsonMap.remove("pcrQzFile");
                jsonMap.remove("cqrQzFile");
                jsonMap.put("id", submitBean.getId());
                jsonMap.put("xzqdm", params.get("xzqdm"));
                jsonMap.put("isAddUpdate", "1");
                jsonMap.put("fwlb", submitBean.getFwlb());
                jsonMap.put("fwbh", submitBean.getFwbh());
            }
            // modifyStatus 1 is set on every successful save. It is the filter getDangerFacList
            // uses to list local rows.
            submitBean.setModifyStatus("1");
            mAttributesLocalDataSource.saveDataBean(submitBean);

            apiResult.setData(photoLocalBeans);
            apiResult.setSuccess(true);
            apiResult.setCode(200);

        } else {
            apiResult.setSuccess(false);
        }
        ApiResult<String> result = new ApiResult<>();
        if (apiResult.isSuccess()) {
            //如果保存成功，将图片从本来目录拷贝到附件目录
            try {
                // Files are copied from their source path into the attachment path only when the
                // two differ, so re-saving a photo already in place does not copy it onto itself.
                // An exception stops the remaining copies and deletions, but the result is still
                // reported as success.
                for (PhotoLocalBean bean : apiResult.getData()) {
                    if (bean.getSrcPath() != null) {
                        if (!TextUtils.equals(bean.getSrcPath(), bean.getFilePath())) {
                            AMFileOpUtil.copyFile(bean.getSrcPath(), bean.getFilePath());
                        }
                        if (bean.getSrcThumbFilePath() != null && !TextUtils.equals(bean.getSrcThumbFilePath(), bean.getThumbFilePath())) {
                            AMFileOpUtil.copyFile(bean.getSrcThumbFilePath(), bean.getThumbFilePath());
                        }
                    }
                }
                // Deletions use the file and thumbnail paths stored with each photo row when it
                // was saved.
                for (PhotoLocalBean photoLocalBean : photoLocalBeansForDelete) {
                    String thumbFilePath = photoLocalBean.getThumbFilePath();
                    AMFileOpUtil.deleteFile(thumbFilePath);
                    String filePath = photoLocalBean.getFilePath();
                    AMFileOpUtil.deleteFile(filePath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.setSuccess(true);
        } else {
            result.setSuccess(false);
        }
        return result;
    }

    @Override
    public Observable<ApiResult<String>> submitSjkptzRectifyReport(String id, String yhfwbh, String rectifyReportJson) {
        return submitSjkptzRectifyReport(id, yhfwbh, rectifyReportJson, null);
    }


    @Override
    public Observable<ApiResult<String>> submitSjkptzRectifyReport(String id, String yhfwbh, String rectifyReportJson, Map<String, List<? extends FileBean>> fileList) {
        return null;
    }

    /**
     * Online submit. status goes into params (2 for submit, 1 for save), every non-null param
     * becomes a form field, tjfs is appended, and each existing photo file is attached under its
     * group key. The body is posted to yhpc/saveOrUpdate. With shouldUpdatePhoto set, qzStatus is
     * withheld and the pcrQzFile, drPcrQzFile, zjQzFile and cgbQzFile groups are not uploaded.
     */
    @Override
    public Observable<ApiResult<String>> submitDangerHouse(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileList, boolean isSubmit, int tjfs, boolean shouldUpdatePhoto) {
        if (isSubmit)
            params.put("status", "2");
        else
            params.put("status", "1");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {

            if (entry.getValue() != null) {
                if (shouldUpdatePhoto) {
                    if (!entry.getKey().equals("qzStatus")) {
                        builder.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                } else {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }

        }

        // tjfs is always sent, as the decimal text of the int, even when params already had its
        // own tjfs entry, in which case both parts are sent.
        builder.addFormDataPart("tjfs", tjfs + "");

        for (Map.Entry<String, List<? extends FileBean>> entry : fileList.entrySet()) {
            String key = entry.getKey();
            for (FileBean photo : entry.getValue()) {
                // A null path becomes an empty path, and that file never exists. Entries without a
                // readable local file are left out without any error.
                String imgPath = photo.getPath() == null ? "" : photo.getPath();
                File imgFile = new File(imgPath);
                if (imgFile.exists()) {
                    if (shouldUpdatePhoto) {
                        // The four signature groups are withheld only when shouldUpdatePhoto is
                        // true. Every other group is uploaded in both modes.
                        if (!"pcrQzFile".equals(key) && !"drPcrQzFile".equals(key) && !"zjQzFile".equals(key) && !"cgbQzFile".equals(key)) {
                            RequestBody body = RequestBody.create(MediaType.parse("image/*"), imgFile);
                            builder.addFormDataPart(key, photo.getNameForUpload(), body);
                        }
                    } else {
                        RequestBody body = RequestBody.create(MediaType.parse("image/*"), imgFile);
                        builder.addFormDataPart(key, photo.getNameForUpload(), body);
                    }
                }
            }
        }
        PostRequest postRequest = EasyHttp.post("yhpc/saveOrUpdate").baseUrl(HouseUrlManager.getBaseUrl());

        postRequest.requestBody(builder.build());

        // An HTTP error wrapped as the throwable's cause is replaced by the response's error body,
        // so the server's JSON message can still be parsed. Any other failure becomes an empty
        // string, which fails JSON parsing and yields success false. The other network methods in
        // this class handle errors the same way.
        return postRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(s -> {
            Log.i("DangerRepo", "提交结果" + s);
            ApiResult<String> apiResult = new ApiResult<>();
            try {
                // getBoolean and getString throw when success, message or content is missing. A
                // reply without content is therefore reported as failure even if its success was
                // true.
                JSONObject jsonObject = new JSONObject(s);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                String content = jsonObject.getString("content");
                apiResult.setSuccess(success);
                apiResult.setMessage(message);
                apiResult.setData(content);
            } catch (Exception e) {
                e.printStackTrace();
                apiResult.setSuccess(false);
            }
            return apiResult;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Posts a problem-list action to yhpc/dealYhpcWtqd. Only the yhpcId, operateDesc,
     * operateStatus and operateType entries of params are sent; all other params are dropped.
     */
    @Override
    public Observable<ApiResult<String>> submitProblemDangerHouse(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileList) {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (Map.Entry<String, String> entry : params.entrySet()) {

            if (entry.getValue() != null) {
                // Null values are skipped even for the four allowed keys, so an action without a
                // description sends no operateDesc part.
                if (entry.getKey().equals("yhpcId") || entry.getKey().equals("operateDesc") || entry.getKey().equals("operateStatus") || entry.getKey().equals("operateType")) {

                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }

        }

        for (Map.Entry<String, List<? extends FileBean>> entry : fileList.entrySet()) {
            String key = entry.getKey();
            for (FileBean photo : entry.getValue()) {
                String imgPath = photo.getPath() == null ? "" : photo.getPath();
                File imgFile = new File(imgPath);
                if (imgFile.exists()) {
                    // After the four signature groups are excluded, only images whose key contains
                    // qzFile1 or qzFile2 are sent. They all go under the single field name qmFile,
                    // with content type multipart/form-data.
                    if (!"pcrQzFile".equals(key) && !"drPcrQzFile".equals(key) && !"zjQzFile".equals(key) && !"cgbQzFile".equals(key)) {
                        if (key.contains("qzFile1") || key.contains("qzFile2")) {
                            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
                            builder.addFormDataPart("qmFile", photo.getNameForUpload(), body);
                        }
                    }

                }
            }
        }
        PostRequest postRequest = EasyHttp.post("yhpc/dealYhpcWtqd").baseUrl(HouseUrlManager.getBaseUrl());

        postRequest.requestBody(builder.build());

        return postRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(s -> {
            Log.i("DangerRepo", "问题清单提交结果" + s);
            ApiResult<String> apiResult = new ApiResult<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                String content = jsonObject.getString("content");
                apiResult.setSuccess(success);
                apiResult.setMessage(message);
                apiResult.setData(content);
            } catch (Exception e) {
                e.printStackTrace();
                apiResult.setSuccess(false);
            }
            return apiResult;
        }).subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<ApiResult<String>> submitYhJdHouse(Map<String, String> params, List<? extends FileBean> photos1, List<? extends FileBean> photos2, List<? extends FileBean> photos3, List<? extends FileBean> photos4, boolean isSubmit) {
        return null;
    }

    @Override
    public Observable<ApiResult<String>> submitYhJdHouse(Map<String, String> params, List<? extends FileBean> photos, boolean isSubmit) {
        return null;
    }

    /**
     * Lists the current user's locally saved records with modifyStatus 1, newest first, as
     * DangerListBean items. It returns every matching row in one list and stores the count under
     * DANGER_UNUPLOAD.
     */
    @Override
    public Observable<ApiResult<List<DangerListBean>>> getDangerFacList(int currentPage, int pageSize, int status, Map<String, String> params) {
        return Observable.fromCallable(new Callable<ApiResult<List<DangerListBean>>>() {
            @Override
            public ApiResult<List<DangerListBean>> call() throws Exception {
                List<DangerListBean> list = new ArrayList<>();
                HashMap<String, String> justString = new HashMap<>();
                HashMap<String, String> extraString = new HashMap<>();
                HashMap<String, long[]> extraDouble = new HashMap<>();
                com.ixderio.agmobile.house.dangerofflinetask.util.MyTaskManager.getInstance().getMyTaskId();
                justString.put("userId", userId);
                justString.put("modifyStatus", "1");
                List<SubmitBean> tasks = mAttributesLocalDataSource.getTaskBeansByUserId(justString, extraString, extraDouble);

                //按保存时间倒序
                Collections.sort(tasks, new Comparator<SubmitBean>() {
                    @Override
                    public int compare(SubmitBean submitBean, SubmitBean t1) {
                        // Null entries sort last, and otherwise the larger saveTime comes first.
                        // Example: times 100, 300 and 200 come out as 300, 200, 100.
                        if (submitBean == null && t1 == null) {
                            return 0;
                        }
                        if (submitBean == null) {
                            return 1;
                        }

                        if (t1 == null) {
                            return -1;
                        }
                        Long time1 = submitBean.getSaveTime();
                        Long time2 = t1.getSaveTime();
                        return time2.compareTo(time1);
                    }
                });
                for (SubmitBean submitBean : tasks) {
                    // The row's bh, id and isSubmit override the copies in the JSON. The list
                    // item's id is the row's yhpcId, and the first front photo, if any, supplies
                    // the item's picture path.
                    DangerInfoBean dangerInfoBean = GsonUtils.getObject(submitBean.getJson(), DangerInfoBean.class);
                    dangerInfoBean.getData().setBh(submitBean.getBh());
                    dangerInfoBean.getData().setId(submitBean.getId());
                    dangerInfoBean.setIsSubmit(submitBean.getIsSubmit());


                    DangerListBean dangerListBean = new DangerListBean();
                    if (!dangerInfoBean.getFwzmzpFile().isEmpty()) {
                        dangerListBean.setZmFilePath(dangerInfoBean.getFwzmzpFile().get(0).getFilePath());
                    }

                    dangerListBean.setId(submitBean.getYhpcId());
                    dangerListBean.setAddress(dangerInfoBean.getData().getAddress());
                    dangerListBean.setYhfwbh(dangerInfoBean.getData().getYhfwbh());
                    dangerListBean.setCoor(dangerInfoBean.getData().getCoor());
                    list.add(dangerListBean);

                }
                // This counter key is also written by getPcFacList for status 3, from the server's
                // total. Whichever call runs last sets the value.
                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNUPLOAD", String.valueOf(list.size()));
                ApiResult<List<DangerListBean>> apiResult = new ApiResult<>();
                apiResult.setSuccess(true);
                apiResult.setData(list);
                return apiResult;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Queries the server's problem-list page yhpc/pageQuery. Region filters from userVillage are
     * filled in where the caller left them unset, status becomes wtqdjjzt or wtqdzt depending on
     * role, and wtqdCxdj is added from orgRank. The returned total goes to a DANGER_* counter
     * chosen by orgRank and status.
     */
    @Override
    public Observable<ApiResult<List<DangerListBean>>> getDangerProblemFacList(int currentPage, int pageSize, int status, Map<String, String> params) {
        String village = UserConstant.userVillage;

        String xzqdm = null, city = null, province = null, village1 = null, town = null;
        if (village == null) {
            //当用户没登录时 什么都不用管
        } else if (village.length() == 6) {
            //当用户为区县级时
            xzqdm = village.substring(0, 6);
            // A 6-digit code gives province = first two digits + 0000 and city = first four + 00.
            // Example: 123456 gives 120000, 123400 and xzqdm 123456. xzqdm is sent only if the
            // code does not end in 00, and city only if it does not end in 0000.
            province = village.substring(0, 2) + "0000";
            city = village.substring(0, 4) + "00";
            if (!village.endsWith("00")) {
                //区县级不为00的或者上市县这种特殊情况
                if (params.get("xzqdm") == null)
                    params.put("xzqdm", xzqdm);
            }
            if (!village.endsWith("0000")) {
                //不为0000则传入cityCode
                if (params.get("city") == null)
                    params.put("city", city);
            }
            if (params.get("province") == null)
                params.put("province", province);
        } else if (village.length() == 12) {
            //当用户为街镇村时 传入各级xzqh 可以精确过滤非本区乡数据
            province = village.substring(0, 2) + "0000";
            // For a 12-digit code, province is always overwritten. village is added unless the
            // code ends in 000, town unless 000000, xzqdm unless 00000000 and city unless
            // 0000000000, each only if the caller left it null. Example: 123456789000 adds town
            // 123456789000, xzqdm 123456 and city 123400, but no village.
            city = village.substring(0, 4) + "00";
            xzqdm = village.substring(0, 6);
            town = village.substring(0, 9) + "000";

            params.put("province", province);
            if (!village.endsWith("000")) {
                village1 = village;
                if (params.get("village") == null)
                    params.put("village", village1);
            }
            if (!village.endsWith("000000")) {
                if (params.get("town") == null)
                    params.put("town", town);
            }
            if (!village.endsWith("00000000")) {
                if (params.get("xzqdm") == null)
                    params.put("xzqdm", xzqdm);
            }
            if (!village.endsWith("0000000000")) {
                if (params.get("city") == null)
                    params.put("city", city);
            }
        }
        GetRequest getRequest = EasyHttp.get("yhpc/pageQuery").baseUrl(HouseUrlManager.getBaseUrl()).params("currentPage", String.valueOf(currentPage)).params("pageSize", String.valueOf(pageSize));
        // Both times set to 0 means no date range was chosen, so both keys are removed. Any other
        // combination is sent as given.
        if ("0".equals(params.get("startTime")) && "0".equals(params.get("endTime"))) {
            params.remove("startTime");
            params.remove("endTime");
        }

        // Danger-role users and orgRank 5 filter by wtqdjjzt, and only for a non-zero status. All
        // other users set wtqdzt. status 0 then removes both keys, including any the caller
        // supplied, so 0 means no status filter.
        if (UserConstant.isDanger || UserConstant.orgRank.equals("5")) {
            if (status != 0)
                params.put("wtqdjjzt", String.valueOf(status));
        } else {
            params.put("wtqdzt", String.valueOf(status));
        }
        if (status == 0) {
            params.remove("wtqdzt");
            params.remove("wtqdjjzt");
        }
        // orgRank 1 to 4 map in reverse to wtqdCxdj 4 to 1, so rank 2 sends 3. Rank 5 or any other
        // value sends no wtqdCxdj.
        int wtqdCxdj = -1;
        switch (UserConstant.orgRank) {
            case "1":
                wtqdCxdj = 0;
                break;
            case "2":
                wtqdCxdj = 1;
                break;
            case "3":
                wtqdCxdj = 2;
                break;
            case "4":
                wtqdCxdj = 3;
                break;
            case "5":
                break;
        }
        switch (wtqdCxdj) {
            case 0:
                params.put("wtqdCxdj", "4");
                break;
            case 1:
                params.put("wtqdCxdj", "3");
                break;
            case 2:
                params.put("wtqdCxdj", "2");
                break;
            case 3:
                params.put("wtqdCxdj", "1");
                break;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                getRequest.params(entry.getKey(), entry.getValue());
            }
        }
        return getRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(new Function<String, ApiResult<List<DangerListBean>>>() {
            @Override
            public ApiResult<List<DangerListBean>> apply(String s) throws Exception {
                // content is itself a JSON object text holding total and records. A reply that
                // fails to parse throws out of map and reaches the subscriber as an error, unlike
                // the submit methods, which report success false.
                JSONObject jsonObject = new JSONObject(s);
                String content = jsonObject.getString("content");
                JSONObject contentjson = new JSONObject(content);
                int total = contentjson.getInt("total");
                //判断角色级别不同 统计不同内容的数据
                switch (UserConstant.orgRank) {
                    // Ranks 1 to 4 write the counter keys ending in 1, each rank with its own
                    // status numbers; rank 3 records status 4 as DANGER_DONGING1. Rank 5 uses
                    // status 1, 2 and 3 for the keys without the suffix. A status not listed for
                    // the rank updates nothing.
                    case "1":
                        switch (status) {
                            case 0:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNDONE1", String.valueOf(total));
                                break;
                            case 6:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONGING1", String.valueOf(total));
                                break;
                            case 7:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONE1", String.valueOf(total));
                                break;
                        }
                        break;
                    case "2":
                        switch (status) {
                            case 0:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNDONE1", String.valueOf(total));
                                break;
                            case 5:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONGING1", String.valueOf(total));
                                break;
                            case 6:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONE1", String.valueOf(total));
                                break;
                        }
                        break;
                    case "3":
                        switch (status) {
                            case 0:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNDONE1", String.valueOf(total));
                                break;
                            case 4:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONGING1", String.valueOf(total));
                                break;
                            case 5:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONE1", String.valueOf(total));
                                break;
                        }
                        break;
                    case "4":
                        switch (status) {
                            case 0:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNDONE1", String.valueOf(total));
                                break;
                            case 3:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONGING1", String.valueOf(total));
                                break;
                            case 4:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONE1", String.valueOf(total));
                                break;
                        }
                        break;
                    case "5":
                        switch (status) {
                            case 1:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNDONE", String.valueOf(total));
                                break;
                            case 2:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONGING", String.valueOf(total));
                                break;
                            case 3:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONE", String.valueOf(total));
                                break;
                        }
                        break;
                }
                List<DangerListBean> list = new Gson().fromJson(contentjson.getString("records"), new TypeToken<List<DangerListBean>>() {
                }.getType());
                ApiResult<List<DangerListBean>> apiResult = new ApiResult<>();
                // An empty or missing records list is reported as success false with an empty
                // list, so callers always get a non-null list.
                if (list != null && list.size() > 0) {
                    apiResult.setSuccess(true);
                    apiResult.setData(list);
                } else {
                    apiResult.setSuccess(false);
                    List<DangerListBean> mlist = new ArrayList<>();
                    apiResult.setData(mlist);
                }
                return apiResult;
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<DangerInfoBean>> getHiddenDangerDetail(Map<String, String> params) {
        return null;
    }

    @Override
    public Observable<ApiResult<List<DangerListBean>>> getHiddenDangerList(int currentPage, int pageSize, int status, Map<String, String> params) {
        return null;
    }

    @Override
    public Observable<ApiResult<HiddenDangerInfo>> getHiddenDangerProblem(Map<String, String> params) {
        return null;
    }

    @Override
    public Observable<ApiResult<HiddenDangerInfo>> getHiddenDangerDetailById(Map<String, String> params) {
        return null;
    }


    /**
     * Creates a new danger-house record on the server by posting status 0, qzStatus 1, isUpdate 1,
     * coor and the region codes to yhpc/saveOrUpdate. points takes part only in the no-coordinate
     * check, and floorNum and calUnit are not sent.
     */
    @Override
    public Observable<ApiResult<String>> addNewHouseWithoutProperty(String coor, String points, String area, String floorNum, String calUnit) {

        // parseDouble throws on a null or non-numeric area instead of reaching this branch. Only
        // text that parses to NaN, such as NaN itself, returns the area isNaN result.
        double areaCal = Double.parseDouble(area);
        if (Double.isNaN(areaCal)) {

            ApiResult<String> stringApiResult = new ApiResult<>();
            stringApiResult.setSuccess(false);
            stringApiResult.setMessage("area isNaN");
            stringApiResult.setData(null);
            return Observable.just(stringApiResult);

        } else {
            //新增档案
            String province = HouseUrlManager.province.substring(HouseUrlManager.province.indexOf("_") + 1);
            String city = HouseUrlManager.city.substring(HouseUrlManager.city.indexOf("_") + 1);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("status", "0");
            builder.addFormDataPart("qzStatus", "1");
            builder.addFormDataPart("isUpdate", "1");
            builder.addFormDataPart("coor", coor);
            builder.addFormDataPart("province", province);
            builder.addFormDataPart("city", city);
            builder.addFormDataPart("xzqdm", HouseUrlManager.xzqdm);
            //获取村街乡镇码值
            String town = null, village = null;
            // Same town and village derivation as in submitOfflineDangerHouse, sent as form fields
            // instead of feature attributes.
            if (TextUtils.isEmpty(UserConstant.userVillage) || UserConstant.userVillage.length() < 12 || UserConstant.userVillage.endsWith("000000")) {
                //什么都不管
            } else if (!UserConstant.userVillage.endsWith("000")) {
                //精确到村 传入精确到村的值和用0补齐到000的值
                village = UserConstant.userVillage;
                town = UserConstant.userVillage.substring(0, 9) + "000";
            } else {
                town = UserConstant.userVillage;
            }
            if (!TextUtils.isEmpty(village))
                builder.addFormDataPart("village", village);
            if (!TextUtils.isEmpty(town))
                builder.addFormDataPart("town", town);
            // When coor and points are both empty, a failure result is returned without any
            // request being made.
            if (StringUtil.isEmpty(coor) && StringUtil.isEmpty(points)) {
                ApiResult<String> result = new ApiResult<>();
                result.setSuccess(false);
                result.setMessage("无坐标信息，请重新确认房屋是否存在拓扑错误");
                return Observable.just(result);
            }

            PostRequest postRequest = EasyHttp.post("yhpc/saveOrUpdate").baseUrl(HouseUrlManager.getBaseUrl());
            postRequest.requestBody(builder.build());

            return postRequest.execute(String.class).onErrorResumeNext(throwable -> {
                if (throwable.getCause() instanceof HttpException) {
                    HttpException exception = (HttpException) throwable.getCause();
                    String string = exception.response().errorBody().string();
                    return Observable.just(string);
                }
                return Observable.just("");
            }).map(response -> {
                ApiResult<String> apiResult = new ApiResult<>();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    String content = jsonObject.getString("content");
                    apiResult.setSuccess(success);
                    apiResult.setMessage(message);
                    apiResult.setData(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    apiResult.setSuccess(false);
                }
                return apiResult;
            }).subscribeOn(Schedulers.io());
        }
    }


    @Override
    public Observable<ApiResult<String>> saveHouseWithoutProperty(String id, String task, String status, String modifyStatus, String showFileLink, String huxing, String floor) {
        return null;
    }

    /**
     * Splits one local feature into two. The first polygon replaces the geometry of the feature
     * whose id is splitId, and that record gets the first area plus the new coor and points. The
     * second polygon is inserted as a new feature and record with a generated id ending in _add.
     * The database is opened and closed inside the callable on the io scheduler.
     */
    @Override
    public Observable<ApiResult<String>> houseSplit(String originId, double orignal, String id1, String id2, String oldName, String[] coors, String[] areas, String scyy, String splitId) {
        return Observable.fromCallable(() -> {
            //房屋分割
            ApiResult<String> apiResult = new ApiResult<>();
            // Fewer than two coordinate strings gives 分割失败 without opening the database. Only
            // coors[0] and coors[1] are used, even if more are given.
            if (coors == null || coors.length < 2) {
                apiResult.setSuccess(false);
                apiResult.setMessage("分割失败");
            } else {
                SpatialiteDatabaseManager.get().openDatabase();
                // Both polygons are built with no attribute map. If either cannot be built, the
                // database is closed and the split fails before anything is changed.
                Polygon polygon = OverlayBuildUtils.getPolygonByCoor(coors[0], null);
                Polygon polygon1 = OverlayBuildUtils.getPolygonByCoor(coors[1], null);
                if (polygon == null || polygon1 == null) {
                    SpatialiteDatabaseManager.get().closeDatabase();
                    apiResult.setSuccess(false);
                    apiResult.setMessage("分割失败");
                } else {
                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("id", splitId);
                    Map<String, String> attributeValues = new HashMap<>();
                    SpatialiteDatabaseManager.get().updateOverLay(polygon, "隐患排查", stringMap, attributeValues, null);
                    Map<String, String> attributeMap = new HashMap<>();
                    attributeMap.put("id", splitId);
                    // areas[0] is passed as dcmj, so cutHouseSave uses that number times the
                    // record's cs instead of measuring the polygon. For example, areas[0] 50 with
                    // cs 3 stores dcmj 150 when the record exists.
                    attributeMap.put("fwmj", areas[0]);
                    String points = JTSGeometryUtil.toWkt(polygon);
                    String coor = "";
                    try {
                        coor = SelectParamUtil.wktToCoor(points);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    attributeMap.put("coor", coor);
                    attributeMap.put("points", points);
                    cutHouseSave(polygon, attributeMap);
                    //在保存另外的要素
                    String uuId = UUID.randomUUID().toString();
                    // The new feature's yhfwbh and id share one random UUID with _add appended.
                    // houseResume, houseDeleteAsync and houseMerge all test for that _add ending.
                    Map<String, String> otherMap = new LinkedHashMap<>();
                    otherMap.put("yhfwbh", uuId + "_add");
                    otherMap.put("id", uuId + "_add");
                    otherMap.put("status", "1");
                    otherMap.put("qzStatus", "1");
                    otherMap.put("usfl", "1");
                    String province = HouseUrlManager.province.substring(HouseUrlManager.province.indexOf("_") + 1);
                    String city = HouseUrlManager.city.substring(HouseUrlManager.city.indexOf("_") + 1);
                    otherMap.put("province", province);
                    otherMap.put("city", city);
                    otherMap.put("xzqdm", HouseUrlManager.xzqdm);
                    //获取村街乡镇码值
                    String town = UserConstant.getXzqh(UserConstant.XZQH.TOWN), village = UserConstant.getXzqh(UserConstant.XZQH.VILLAGE);
                    // town and village come from UserConstant.getXzqh and are added only when
                    // non-empty.
                    if (!TextUtils.isEmpty(village))
                        otherMap.put("village", village);
                    if (!TextUtils.isEmpty(town))
                        otherMap.put("town", town);

                    ((OverlayWithIW) polygon1).setRelatedObject(otherMap);
                    // The attribute map is attached to the polygon as its related object before
                    // insertOverlay, which receives no separate attribute map.
                    SpatialiteDatabaseManager.get().insertOverlay(polygon1, "隐患排查", null, TaskDetail.TASK_ID, userId);
                    //更新新建要素边界
                    Map<String, String> attributeMapNew = new HashMap<>();

                    String points2 = JTSGeometryUtil.toWkt(polygon1);
                    String coor2 = "";
                    try {
                        coor2 = SelectParamUtil.wktToCoor(points2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The new record gets no dcmj, so cutHouseSave measures the polygon's geodesic
                    // area. Since no record exists yet for the new id, it creates one with type
                    // 100 and status 1.
                    attributeMapNew.put("coor", coor2);
                    //把新要素的id放进去
                    attributeMapNew.put("id", uuId + "_add");
                    cutHouseSave(polygon1, attributeMapNew);

                    SpatialiteDatabaseManager.get().closeDatabase();
                    apiResult.setSuccess(true);
                    apiResult.setData("分割成功");
                }
            }
            return apiResult;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Restores a deleted feature. The layer row with id originId gets usfl 1 and an empty scsj.
     * The record's sfsc becomes 1 for _add ids or 2 otherwise, and scyy is cleared. Success means
     * exactly one layer row was updated. A missing record for originId throws inside the callable
     * and reaches the subscriber as an error.
     */
    @Override
    public Observable<ApiResult<String>> houseResume(String id, String originId, String houseStatus) {
        return Observable.fromCallable(() -> {

            SpatialiteDatabaseManager.get().openDatabase();
            Map<String, String> map = new HashMap<>();
            map.put("id", originId);
            Map<String, String> attributeMap = new HashMap<>();
            attributeMap.put("usfl", "1");
            attributeMap.put("scsj", "");//将删除时间置为空

            long result2 = SpatialiteDatabaseManager.get().updateAttribute("隐患排查", map, attributeMap);

            // The same map is cleared and reused as the record lookup, switching its key from id
            // to yhpcId.
            map.clear();
            map.put("yhpcId", originId);
            SubmitBean submitBean = mAttributesLocalDataSource.getDataBeanByBh(map);
            if (originId.contains("_add")) {
                submitBean.setSfsc("1");
            } else {
                submitBean.setSfsc("2");
            }
            submitBean.setScyy("");
            mAttributesLocalDataSource.saveDataBean(submitBean);
            SpatialiteDatabaseManager.get().closeDatabase();

            ApiResult<String> apiResult = new ApiResult<>();
            apiResult.setSuccess(result2 == 1 ? true : false);
            if (result2 == 1) {
                apiResult.setData("恢复成功");
            } else {
                apiResult.setData("恢复失败");
            }
            return apiResult;
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Soft-deletes through houseDeleteAsync on the io scheduler and wraps its boolean as 删除成功 or
     * 删除失败.
     */
    @Override
    public Observable<ApiResult<String>> houseDelete(String id, String originId, String deleteReason, String houseStatus, String files) {
        return Observable.fromCallable(() -> {
            //1.修改数据库内部的值
            boolean result = houseDeleteAsync(originId, deleteReason);
            ApiResult<String> apiResult = new ApiResult<>();
            apiResult.setSuccess(result);
            if (result) {
                apiResult.setData("删除成功");
            } else {
                apiResult.setData("删除失败");
            }
            return apiResult;
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Merges two features. The polygon built from coor replaces originId's geometry, deleteId's
     * feature and record are removed, and originId's record gets the merged area and coor through
     * cutHouseSave. An empty coor fails without opening the database.
     */
    @Override
    public Observable<ApiResult<String>> houseMerge(String id, String orignal, double area, String coor, String newName, String livingStatus, String scyy, String huxing, String originId, String deleteId) {
        return Observable.fromCallable(() -> {
            ApiResult<String> apiResult = new ApiResult<>();
            if (TextUtils.isEmpty(coor)) {
                apiResult.setSuccess(false);
                apiResult.setMessage("合并失败");
            } else {
                // flag tells whether deleteId is a locally added feature. Only ids without _add
                // are appended to the surviving record's deleteBh through cutHouseSave.
                boolean flag = deleteId.endsWith("_add");
                SpatialiteDatabaseManager.get().openDatabase();

                Polygon polygon = OverlayBuildUtils.getPolygonByCoor(coor, null);

                // The area is the geodesic area of the polygon's WKT. Passed as dcmj, it skips the
                // measurement in cutHouseSave, which then multiplies it by the record's cs.
                double allArea = GeodesicUtils.geodesicAreas(JTSGeometryUtil.wktToGeometry(JTSGeometryUtil.toWkt(polygon)));
                if (polygon == null) {
                    apiResult.setSuccess(false);
                    apiResult.setMessage("分割失败");
                } else {
                    //更新被合并的面
                    Map<String, String> attributeValues = new HashMap<>();
                    attributeValues.put("id", originId);
                    // The update here is keyed by id, while the save path keys by yhpcId.
                    SpatialiteDatabaseManager.get().updateOverLay(polygon, "隐患排查", attributeValues, null, null);

                    Map<String, String> attributeMap = new HashMap<>();
                    attributeMap.put("id", originId);
                    attributeMap.put("dcmj", allArea + "");
                    attributeMap.put("coor", coor);
                    //删除另外的面
                    SpatialiteDatabaseManager.get().deleteById("隐患排查", deleteId);
                    // The other feature's local record is removed by id in the same step, so no
                    // offline row stays behind for it.
                    HashMap<String, String> offline = new HashMap<>();
                    offline.put("id", deleteId);
                    mAttributesLocalDataSource.deleteDataBean(offline);
                    if (!flag) {
                        //非新增的面需要记录被删除的id
                        attributeMap.put("deleteId", deleteId);
                    }

                    cutHouseSave(polygon, attributeMap);
                    apiResult.setSuccess(true);
                    apiResult.setMessage("合并成功");
                }
                SpatialiteDatabaseManager.get().closeDatabase();
            }
            return apiResult;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Fetches a page of review records from yhpc/sjkp/pageQuerySjkp, filtered by kpStatus = status
     * and by the caller's params. The total is stored under a DANGER_* counter for status 0, 1 or
     * 3.
     */
    @Override
    public Observable<ApiResult<List<EvaluateListBean>>> getEvaluateFacList(int currentPage, int pageSize, int status, Map<String, String> params) {
        String villageCode = UserConstant.userVillage;

        String xzqdm = null, city = null, province = null, village = null, town = null;
        if (villageCode == null) {
            //当用户没登录时 什么都不用管
        } else if (villageCode.length() == 6) {
            //当用户为区县级时
            xzqdm = villageCode.substring(0, 6);
            province = villageCode.substring(0, 2) + "0000";
            city = villageCode.substring(0, 4) + "00";
        } else if (villageCode.length() == 12) {
            //当用户为街镇村时
            province = villageCode.substring(0, 2) + "0000";
            city = villageCode.substring(0, 4) + "00";
            xzqdm = villageCode.substring(0, 6);
            town = villageCode.substring(0, 9) + "000";
            if (!villageCode.endsWith("000"))
                village = villageCode;
        }
        GetRequest getRequest = EasyHttp.get("yhpc/sjkp/pageQuerySjkp").baseUrl(HouseUrlManager.getBaseUrl()).params("kpStatus", String.valueOf(status)).params("currentPage", String.valueOf(currentPage)).params("pageSize", String.valueOf(pageSize));
        if ("0".equals(params.get("startTime")) && "0".equals(params.get("endTime"))) {
            //当时间为0时 即为未选择时间 移除key
            params.remove("startTime");
            params.remove("endTime");
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                getRequest.params(entry.getKey(), entry.getValue());
            }
        }
        return getRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(new Function<String, ApiResult<List<EvaluateListBean>>>() {
            @Override
            public ApiResult<List<EvaluateListBean>> apply(String s) throws Exception {
                Log.i("DangerRepo", "获取列表结果：" + s);
                JSONObject jsonObject = new JSONObject(s);
                String content = jsonObject.getString("content");
                JSONObject contentjson = new JSONObject(content);
                int total = contentjson.getInt("total");
                // status 0 updates DANGER_UNCOUNTERCHECKER, 1 updates DANGER_COUNTERCHECKED and 3
                // updates DANGER_COUNTERCHECKING. getCountCheckFacList writes the same keys from
                // other status numbers.
                switch (status) {
                    case 0:
                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNCOUNTERCHECKER", String.valueOf(total));
                        break;
                    case 1:
                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_COUNTERCHECKED", String.valueOf(total));
                        break;
                    case 3:
                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_COUNTERCHECKING", String.valueOf(total));
                        break;
                }
                List<EvaluateListBean> list = new Gson().fromJson(contentjson.getString("records"), new TypeToken<List<EvaluateListBean>>() {
                }.getType());
                ApiResult<List<EvaluateListBean>> apiResult = new ApiResult<>();
                if (list != null && list.size() > 0) {
                    apiResult.setSuccess(true);
                    apiResult.setData(list);
                } else {
                    apiResult.setSuccess(false);
                    List<EvaluateListBean> mlist = new ArrayList<>();
                    apiResult.setData(mlist);
                }
                return apiResult;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Fetches investigation pages from yhpc/pageQueryMore with xzpcStatus = status, passing the
     * caller's non-null params.
     */
    @Override
    public Observable<ApiResult<List<DangerListBean>>> getPcFacList(int currentPage, int pageSize, int status, Map<String, String> params) {
        String villageCode = UserConstant.userVillage;

        String xzqdm = null, city = null, province = null, village = null, town = null;
        if (villageCode == null) {
            //当用户没登录时 什么都不用管
        } else if (villageCode.length() == 6) {
            //当用户为区县级时
            xzqdm = villageCode.substring(0, 6);
            province = villageCode.substring(0, 2) + "0000";
            city = villageCode.substring(0, 4) + "00";
        } else if (villageCode.length() == 12) {
            //当用户为街镇村时
            province = villageCode.substring(0, 2) + "0000";
            city = villageCode.substring(0, 4) + "00";
            xzqdm = villageCode.substring(0, 6);
            town = villageCode.substring(0, 9) + "000";
            if (!villageCode.endsWith("000"))
                village = villageCode;
        }
        GetRequest getRequest = EasyHttp.get("yhpc/pageQueryMore").baseUrl(HouseUrlManager.getBaseUrl()).params("xzpcStatus", String.valueOf(status)).params("currentPage", String.valueOf(currentPage)).params("pageSize", String.valueOf(pageSize));
        if ("0".equals(params.get("startTime")) && "0".equals(params.get("endTime"))) {
            //当时间为0时 即为未选择时间 移除key
            params.remove("startTime");
            params.remove("endTime");
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                getRequest.params(entry.getKey(), entry.getValue());
            }
        }
        return getRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(new Function<String, ApiResult<List<DangerListBean>>>() {
            @Override
            public ApiResult<List<DangerListBean>> apply(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                String content = jsonObject.getString("content");
                JSONObject contentjson = new JSONObject(content);
                int total = contentjson.getInt("total");
                // Status 0 to 3 set DANGER_UNINVEST, DANGER_INVESTING, DANGER_INVESTED and
                // DANGER_UNUPLOAD. The last is the same key getDangerFacList sets from the local
                // count.
                switch (status) {
                    case 0:
                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNINVEST", String.valueOf(total));
                        break;
                    case 1:
                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_INVESTING", String.valueOf(total));
                        break;
                    case 2:
                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_INVESTED", String.valueOf(total));
                        break;
                    case 3:
                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNUPLOAD", String.valueOf(total));
                        break;
                }
                List<DangerListBean> list = new Gson().fromJson(contentjson.getString("records"), new TypeToken<List<DangerListBean>>() {
                }.getType());
                ApiResult<List<DangerListBean>> apiResult = new ApiResult<>();
                if (list != null && list.size() > 0) {
                    apiResult.setSuccess(true);
                    apiResult.setData(list);
                } else {
                    apiResult.setSuccess(false);
                    List<DangerListBean> mlist = new ArrayList<>();
                    apiResult.setData(mlist);
                }
                return apiResult;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Uses the same endpoint and xzpcStatus filter as getPcFacList and differs only in the
     * counters the total updates.
     */
    @Override
    public Observable<ApiResult<List<DangerListBean>>> getCountCheckFacList(boolean fromAttr, int currentPage, int pageSize, int status, Map<String, String> params) {
        String villageCode = UserConstant.userVillage;

        String xzqdm = null, city = null, province = null, village = null, town = null;
        if (villageCode == null) {
            //当用户没登录时 什么都不用管
        } else if (villageCode.length() == 6) {
            //当用户为区县级时
            xzqdm = villageCode.substring(0, 6);
            province = villageCode.substring(0, 2) + "0000";
            city = villageCode.substring(0, 4) + "00";
        } else if (villageCode.length() == 12) {
            //当用户为街镇村时
            province = villageCode.substring(0, 2) + "0000";
            city = villageCode.substring(0, 4) + "00";
            xzqdm = villageCode.substring(0, 6);
            town = villageCode.substring(0, 9) + "000";
            if (!villageCode.endsWith("000"))
                village = villageCode;
        }
        GetRequest getRequest = EasyHttp.get("yhpc/pageQueryMore").baseUrl(HouseUrlManager.getBaseUrl()).params("xzpcStatus", String.valueOf(status)).params("currentPage", String.valueOf(currentPage)).params("pageSize", String.valueOf(pageSize));
        if ("0".equals(params.get("startTime")) && "0".equals(params.get("endTime"))) {
            //当时间为0时 即为未选择时间 移除key
            params.remove("startTime");
            params.remove("endTime");
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                getRequest.params(entry.getKey(), entry.getValue());
            }
        }
        return getRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(new Function<String, ApiResult<List<DangerListBean>>>() {
            @Override
            public ApiResult<List<DangerListBean>> apply(String s) throws Exception {

                JSONObject jsonObject = new JSONObject(s);
                String content = jsonObject.getString("content");
                JSONObject contentjson = new JSONObject(content);
                int total = contentjson.getInt("total");
                // Here status 1 means DANGER_COUNTERCHECKING and 2 means DANGER_COUNTERCHECKED,
                // which differs from getEvaluateFacList's numbering for the same keys.
                switch (status) {
                    case 0:
                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNCOUNTERCHECKER", String.valueOf(total));
                        break;
                    case 1:
                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_COUNTERCHECKING", String.valueOf(total));
                        break;
                    case 2:
                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_COUNTERCHECKED", String.valueOf(total));
                        break;
                }
                List<DangerListBean> list = new Gson().fromJson(contentjson.getString("records"), new TypeToken<List<DangerListBean>>() {
                }.getType());
                ApiResult<List<DangerListBean>> apiResult = new ApiResult<>();
                if (list != null && list.size() > 0) {
                    apiResult.setSuccess(true);
                    apiResult.setData(list);
                } else {
                    apiResult.setSuccess(false);
                    List<DangerListBean> mlist = new ArrayList<>();
                    apiResult.setData(mlist);
                }
                return apiResult;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Posts a review action to yhpc/dealYhpcXsfc with fixed form fields, plus every existing photo
     * under its fileList key with no key filtering.
     */
    @Override
    public Observable<ApiResult<String>> dealYhpcXsfc(String yhpcId, String operateType, String operateDesc, int operateStatus, String aqyhcp, String zdaqyhlx, String deleteId, Map<String, List<? extends FileBean>> fileList) {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.addFormDataPart("yhpcId", yhpcId);
        builder.addFormDataPart("operateType", operateType);
        builder.addFormDataPart("operateDesc", operateDesc);
        builder.addFormDataPart("operateStatus", operateStatus + "");
        // Appending an empty string turns a null aqyhcp, zdaqyhlx or deleteId into the text null
        // instead of passing null to the form builder.
        builder.addFormDataPart("aqyhcp", aqyhcp + "");
        builder.addFormDataPart("zdaqyhlx", zdaqyhlx + "");
        builder.addFormDataPart("deleteId", deleteId + "");


        for (Map.Entry<String, List<? extends FileBean>> entry : fileList.entrySet()) {
            String key = entry.getKey();
            for (FileBean photo : entry.getValue()) {
                String imgPath = photo.getPath() == null ? "" : photo.getPath();
                File imgFile = new File(imgPath);
                if (imgFile.exists()) {
                    RequestBody body = RequestBody.create(MediaType.parse("image/*"), imgFile);
                    builder.addFormDataPart(key, photo.getNameForUpload(), body);
                }

            }
        }
        PostRequest postRequest = EasyHttp.post("yhpc/dealYhpcXsfc").baseUrl(HouseUrlManager.getBaseUrl());

        postRequest.requestBody(builder.build());

        return postRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(s -> {
            Log.i("DangerRepo", "提交结果" + s);
            ApiResult<String> apiResult = new ApiResult<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                String content = jsonObject.getString("content");
                apiResult.setSuccess(success);
                apiResult.setMessage(message);
                apiResult.setData(content);
            } catch (Exception e) {
                e.printStackTrace();
                apiResult.setSuccess(false);
            }
            return apiResult;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Posts a review result to yhpc/sjkp/checkSjkp with the five fixed fields.
     */
    @Override
    public Observable<ApiResult<String>> checkSjkp(String id, String yhfwbh, String dckpjl, String dckpyj, String deleteId, Map<String, List<? extends FileBean>> fileList) {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.addFormDataPart("id", id);
        builder.addFormDataPart("yhfwbh", yhfwbh);
        builder.addFormDataPart("dckpjl", dckpjl);
        builder.addFormDataPart("dckpyj", dckpyj + "");
        builder.addFormDataPart("deleteId", deleteId + "");


        for (Map.Entry<String, List<? extends FileBean>> entry : fileList.entrySet()) {
            String key = entry.getKey();
            // Only photos under dckpzpFile and kpyQz are uploaded. Any other fileList key is
            // ignored.
            if (key != null && (key.equals("dckpzpFile") || key.equals("kpyQz"))) {
                for (FileBean photo : entry.getValue()) {
                    String imgPath = photo.getPath() == null ? "" : photo.getPath();
                    File imgFile = new File(imgPath);
                    if (imgFile.exists()) {
                        RequestBody body = RequestBody.create(MediaType.parse("image/*"), imgFile);
                        builder.addFormDataPart(key, photo.getNameForUpload(), body);
                    }
                }
            }

        }
        PostRequest postRequest = EasyHttp.post("yhpc/sjkp/checkSjkp").baseUrl(HouseUrlManager.getBaseUrl());

        postRequest.requestBody(builder.build());

        return postRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(s -> {
            Log.i("DangerRepo", "提交结果" + s);
            ApiResult<String> apiResult = new ApiResult<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                String content = jsonObject.getString("content");
                apiResult.setSuccess(success);
                apiResult.setMessage(message);
                apiResult.setData(content);
            } catch (Exception e) {
                e.printStackTrace();
                apiResult.setSuccess(false);
            }
            return apiResult;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Fetches one review record by id. The server's success and message are returned with content
     * parsed as SjkpDetailBean. A reply that is not JSON, or lacks content, success or message,
     * throws out of map as an error.
     */
    @Override
    public Observable<ApiResult<SjkpDetailBean>> getSjkpById(String id) {
        GetRequest getRequest = EasyHttp.get("yhpc/sjkp/getSjkpById").baseUrl(HouseUrlManager.getBaseUrl()).params("id", id);
        return getRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(new Function<String, ApiResult<SjkpDetailBean>>() {
            @Override
            public ApiResult<SjkpDetailBean> apply(String s) throws Exception {
                Log.i("DangerRepo", "获取省级考评结果：" + s);
                JSONObject jsonObject = new JSONObject(s);
                String content = jsonObject.getString("content");

                SjkpDetailBean info = new Gson().fromJson(content, new TypeToken<SjkpDetailBean>() {
                }.getType());
                ApiResult<SjkpDetailBean> apiResult = new ApiResult<>();
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                apiResult.setMessage(message);
                apiResult.setSuccess(success);
                apiResult.setData(info);
                return apiResult;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same parsing as getSjkpById, for the history of one yhfwbh.
     */
    @Override
    public Observable<ApiResult<SjkpDetailBean>> getHistoryByYhfwbh(String yhfwbh) {
        GetRequest getRequest = EasyHttp.get("yhpc/sjkp/getHistoryByYhfwbh").baseUrl(HouseUrlManager.getBaseUrl()).params("yhfwbh", yhfwbh);
        return getRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(new Function<String, ApiResult<SjkpDetailBean>>() {
            @Override
            public ApiResult<SjkpDetailBean> apply(String s) throws Exception {
                Log.i("DangerRepo", "获取省级考评结果：" + s);
                JSONObject jsonObject = new JSONObject(s);
                String content = jsonObject.getString("content");

                SjkpDetailBean info = new Gson().fromJson(content, new TypeToken<SjkpDetailBean>() {
                }.getType());
                ApiResult<SjkpDetailBean> apiResult = new ApiResult<>();
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                apiResult.setMessage(message);
                apiResult.setSuccess(success);
                apiResult.setData(info);
                return apiResult;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Posts a review decision to yhpc/dealYhpcSjch, adding isConfirm to the fields dealYhpcXsfc
     * sends.
     */
    @Override
    public Observable<ApiResult<String>> dealYhpcSjch(String yhpcId, String isConfirm, String operateType, String operateDesc, int operateStatus, String aqyhcp, String zdaqyhlx, String deleteId, Map<String, List<? extends FileBean>> fileList) {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.addFormDataPart("yhpcId", yhpcId);
        builder.addFormDataPart("isConfirm", isConfirm);
        builder.addFormDataPart("operateType", operateType);
        builder.addFormDataPart("operateDesc", operateDesc);
        builder.addFormDataPart("operateStatus", operateStatus + "");
        builder.addFormDataPart("aqyhcp", aqyhcp + "");
        builder.addFormDataPart("zdaqyhlx", zdaqyhlx + "");
        builder.addFormDataPart("deleteId", deleteId + "");


        for (Map.Entry<String, List<? extends FileBean>> entry : fileList.entrySet()) {
            String key = entry.getKey();
            // Only photos under photoFile and qmFile are uploaded.
            if (key != null && (key.equals("photoFile") || key.equals("qmFile"))) {
                for (FileBean photo : entry.getValue()) {
                    String imgPath = photo.getPath() == null ? "" : photo.getPath();
                    File imgFile = new File(imgPath);
                    if (imgFile.exists()) {
                        RequestBody body = RequestBody.create(MediaType.parse("image/*"), imgFile);
                        builder.addFormDataPart(key, photo.getNameForUpload(), body);
                    }
                }
            }

        }
        PostRequest postRequest = EasyHttp.post("yhpc/dealYhpcSjch").baseUrl(HouseUrlManager.getBaseUrl());

        postRequest.requestBody(builder.build());

        return postRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(s -> {
            Log.i("DangerRepo", "提交结果" + s);
            ApiResult<String> apiResult = new ApiResult<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                String content = jsonObject.getString("content");
                apiResult.setSuccess(success);
                apiResult.setMessage(message);
                apiResult.setData(content);
            } catch (Exception e) {
                e.printStackTrace();
                apiResult.setSuccess(false);
            }
            return apiResult;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Queries houseDatas/queryHouseListPageFilter, sending the page number as pageNum. Region
     * fields from a 12-digit userVillage are always overwritten, while those from a 6-digit code
     * are mostly only defaulted.
     */
    @Override
    public Observable<ApiResult<List<DangerListBean>>> queryHouseListPageFilter(int currentPage, int pageSize, int status, Map<String, String> params) {
        String villageCode = UserConstant.userVillage;

        String xzqdm = null, city = null, province = null, town = null;
        if (villageCode == null) {
            //当用户没登录时 什么都不用管
        } else if (villageCode.length() == 6) {
            //当用户为区县级时
            xzqdm = villageCode.substring(0, 6);
            province = villageCode.substring(0, 2) + "0000";
            city = villageCode.substring(0, 4) + "00";
            // For a 6-digit code, province and city are filled only if absent. Example: 123456
            // defaults province 120000 and city 123400, and sets xzqdm 123456 if the caller gave
            // none.
            if (params.get("province") == null)
                params.put("province", province);
            if (params.get("city") == null)
                params.put("city", city);
            if (!villageCode.endsWith("00")) {
                //区县级不为00的或者上市县这种特殊情况
                if (params.get("xzqdm") == null)
                    params.put("xzqdm", xzqdm);
            }
            // This check overwrites city even when the caller supplied one, unlike the default
            // above.
            if (!villageCode.endsWith("0000")) {
                //不为0000则传入cityCode
                params.put("city", city);
            }
        } else if (villageCode.length() == 12) {
            //当用户为街镇村时 传入各级xzqh 可以精确过滤非本区乡数据
            province = villageCode.substring(0, 2) + "0000";
            // Example: 123456789012 sets province 120000, village 123456789012, town 123456789000,
            // xzqdm 123456 and city 123400, replacing any caller values.
            city = villageCode.substring(0, 4) + "00";
            xzqdm = villageCode.substring(0, 6);
            town = villageCode.substring(0, 9) + "000";
            params.put("province", province);
            if (!villageCode.endsWith("000"))
                params.put("village", villageCode);
            if (!villageCode.endsWith("000000")) {
                params.put("town", town);
            }
            if (!villageCode.endsWith("00000000")) {
                params.put("xzqdm", xzqdm);
            }
            if (!villageCode.endsWith("0000000000")) {
                params.put("city", city);
            }
        }
        GetRequest getRequest = EasyHttp.get("houseDatas/queryHouseListPageFilter").baseUrl(HouseUrlManager.getBaseUrl()).params("pageNum", String.valueOf(currentPage)).params("pageSize", String.valueOf(pageSize));
        if ("0".equals(params.get("startTime")) && "0".equals(params.get("endTime"))) {
            //当时间为0时 即为未选择时间 移除key
            params.remove("startTime");
            params.remove("endTime");
        }
        // isSample is true for users with neither isDangerQC nor isDanger. Those users send no
        // wtqdjjzt, and the flag also picks which counter set the total updates.
        boolean isSample = false;
        if (UserConstant.isDangerQC || UserConstant.isDanger) {
            if (status != 0)
                //初始状态0时不传递整改状态
                params.put("wtqdjjzt", String.valueOf(status));
        } else {
            isSample = true;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                getRequest.params(entry.getKey(), entry.getValue());
            }
        }
        // Copied to a final local because the anonymous Function below can only capture
        // effectively final variables.
        boolean finalIsSample = isSample;
        return getRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(new Function<String, ApiResult<List<DangerListBean>>>() {
            @Override
            public ApiResult<List<DangerListBean>> apply(String s) throws Exception {
                JSONObject jsonObject = new JSONObject(s);
                String content = jsonObject.getString("content");
                JSONObject contentjson = new JSONObject(content);
                int total = contentjson.getInt("total");
                if (finalIsSample) {
                    switch (status) {
                        case 0:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNDONE1", String.valueOf(total));
                            break;
                        case 3:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONGING1", String.valueOf(total));
                            break;
                        case 4:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONE1", String.valueOf(total));
                            break;
                    }
                } else {
                    switch (status) {
                        case 1:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNDONE", String.valueOf(total));
                            break;
                        case 2:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONGING", String.valueOf(total));
                            break;
                        case 3:
                            MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONE", String.valueOf(total));
                            break;
                    }
                }
                // Records arrive under list here, not records, and each item is given the page
                // total. A reply without list throws out of map.
                List<DangerListBean> list = new Gson().fromJson(contentjson.getString("list"), new TypeToken<List<DangerListBean>>() {
                }.getType());
                //为每一条赋值total
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setTotal(total);
                }
                ApiResult<List<DangerListBean>> apiResult = new ApiResult<>();
                if (list != null && list.size() > 0) {
                    apiResult.setSuccess(true);
                    apiResult.setData(list);
                } else {
                    apiResult.setSuccess(false);
                    List<DangerListBean> mlist = new ArrayList<>();
                    apiResult.setData(mlist);
                }
                return apiResult;
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Writes the area, geometry and coordinates of a feature into its local record, found by
     * yhpcId = attrMap id, and creates the record if none exists. It returns false only when
     * attrMap has no id; otherwise the bean is saved and true returned. The caller must already
     * have the database open only for its own layer calls, since this method touches just the
     * attribute store.
     */
    public boolean cutHouseSave(Overlay overlay, Map<String, String> attrMap) {
        if (attrMap.get("id") == null)
            return false;
        double area;
        // Without dcmj, the area is the geodesic area of the overlay's WKT. With dcmj, that number
        // is parsed instead.
        if (attrMap.get("dcmj") == null)
            area = GeodesicUtils.geodesicAreas(JTSGeometryUtil.wktToGeometry(JTSGeometryUtil.toWkt(overlay)));
        else {
            area = Double.parseDouble(attrMap.get("dcmj"));
        }

        //通过id检索一下
        Map<String, String> map = new HashMap<>();
        map.put("yhpcId", attrMap.get("id"));
        SubmitBean submitBean = mAttributesLocalDataSource.getDataBeanByBh(map);
        //更新面积
        if (submitBean != null) {
            DangerInfoBean dangerInfoBean = (DangerInfoBean) GsonUtils.getObject(submitBean.getJson(), new TypeToken<DangerInfoBean>() {
            }.getType());
            // cs defaults to 1 when reading it fails, for example when data is null. The area is
            // then multiplied, so 40 with cs 2 stores 80. New records below store the area
            // unmultiplied.
            int cs = 1;
            try {
                cs = dangerInfoBean.getData().getCs();
            } catch (Exception e) {

            }
            area *= cs;
            dangerInfoBean.getData().setDcmj(area);
            if (!TextUtils.isEmpty(attrMap.get("coor"))) {
                dangerInfoBean.getData().setCoor(attrMap.get("coor"));
            }
            if (!TextUtils.isEmpty(attrMap.get("points"))) {
                dangerInfoBean.getData().setPoints(attrMap.get("points"));
            }

            String deleteId = attrMap.get("deleteId");
            // deleteId values build up as a comma-separated deleteBh: A and then B gives A,B.
            if (!TextUtils.isEmpty(deleteId)) {
                //如果deletId不为空

                if (!TextUtils.isEmpty(submitBean.getDeleteBh())) {
                    submitBean.setDeleteBh(submitBean.getDeleteBh() + "," + deleteId);
                } else {
                    submitBean.setDeleteBh(deleteId);
                }
            }

            submitBean.setJson(GsonUtils.getJson(dangerInfoBean));
            submitBean.setModifyStatus("1");
            submitBean.setPoints(JTSGeometryUtil.toWkt(overlay));
        } else {
            //新增submitBean
            submitBean = new SubmitBean();
            //set id 和yhpcId
            submitBean.setId(attrMap.get("id"));
            // A new record takes attrMap's id as both id and yhpcId, user and task from this
            // repository, type 100 and status 1. It also gets a starter JSON, copied to
            // originalJson, as in the insert path of submitOfflineDangerHouse.
            submitBean.setYhpcId(submitBean.getId());
            submitBean.setSurveyPerson(userName);
            submitBean.setUserId(userId);
            submitBean.setTaskId(TaskDetail.TASK_ID);
            submitBean.setSaveTime(System.currentTimeMillis());
            DangerInfoBean dangerInfoBean = new DangerInfoBean();
            DangerInfoDetail dangerInfoDetail = new DangerInfoDetail();
            dangerInfoDetail = setSubmitBeanXzqh(dangerInfoDetail);
            dangerInfoDetail.setDcmj(area);
            dangerInfoDetail.setId(submitBean.getYhpcId());
            dangerInfoDetail.setCoor(attrMap.get("coor"));
            if (attrMap.get("id") != null) {
                dangerInfoDetail.setId(attrMap.get("id"));
                submitBean.setYhpcId(attrMap.get("id"));
            }
            dangerInfoDetail = setSubmitBeanXzqh(dangerInfoDetail);
            dangerInfoDetail.setQzStatus("1");
            dangerInfoBean.setData(dangerInfoDetail);
            submitBean.setJson(GsonUtils.getJson(dangerInfoBean));
            submitBean.setOriginalJson(GsonUtils.getJson(dangerInfoBean));
            submitBean.setModifyStatus("1");
            submitBean.setType("100");
            submitBean.setStatus("1");
            submitBean.setPoints(JTSGeometryUtil.toWkt(overlay));
        }
        mAttributesLocalDataSource.saveDataBean(submitBean);
        return true;
    }

    /**
     * Posts yhfwbhList and operateDesc from params as a URL-encoded form to yhpc/dealSjk, and
     * parses the reply the same way as the submit methods.
     */
    @Override
    public Observable<ApiResult<String>> dealSjk(HashMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        FormBody body = builder
                .add("yhfwbhList", params.get("yhfwbhList"))
                .add("operateDesc", params.get("operateDesc"))
                .build();
        PostRequest postRequest = EasyHttp.post("yhpc/dealSjk").baseUrl(HouseUrlManager.getBaseUrl());

        postRequest.requestBody(body);

        return postRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(s -> {
            ApiResult<String> apiResult = new ApiResult<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                String content = jsonObject.getString("content");
                apiResult.setSuccess(success);
                apiResult.setMessage(message);
                apiResult.setData(content);
            } catch (Exception e) {
                e.printStackTrace();
                apiResult.setSuccess(false);
            }
            return apiResult;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<List<DangerListBean>>> getRepairList(int currentPage, int pageSize, int status, Map<String, String> params) {
        return null;
    }

    @Override
    public Observable<ApiResult<List<DangerListBean>>> getNewRepairList(int currentPage, int pageSize, int status, Map<String, String> params) {
        return null;
    }

    @Override
    public Observable<ApiResult<SjkptzDataBean>> getSjkptzData(String id) {
        return null;
    }

    @Override
    public Observable<ApiResult<List<SjkptzListBean>>> getSjkptzList(int currentPage, int pageSize, int status, Map<String, String> params) {
        return null;
    }

    /**
     * Fetches to-do counts from yhpc/countToDoTaskData, with region params derived from
     * userVillage by the same ending rules as the list queries.
     */
    @Override
    public Observable<ApiResult<Map<String, String>>> getMyTaskCount() {
        GetRequest getRequest = EasyHttp.get("yhpc/countToDoTaskData").baseUrl(HouseUrlManager.getBaseUrl());
        String villageCode = UserConstant.userVillage;

        String xzqdm = null, city = null, province = null, town = null;

        // A null userVillage, or a code that is neither 6 nor 12 digits long, sends the request
        // with no region params.
        if (villageCode == null) {
            //当用户没登录时 什么都不用管
        } else if (villageCode.length() == 6) {
            //当用户为区县级时
            xzqdm = villageCode.substring(0, 6);
            province = villageCode.substring(0, 2) + "0000";
            city = villageCode.substring(0, 4) + "00";
            getRequest.params("province", province);
            getRequest.params("city", city);
            if (!villageCode.endsWith("00")) {
                //区县级不为00的或者上市县这种特殊情况
                getRequest.params("xzqdm", xzqdm);
            }
            if (!villageCode.endsWith("0000")) {
                //不为0000则传入cityCode
                getRequest.params("city", city);
            }
        } else if (villageCode.length() == 12) {
            //当用户为街镇村时 传入各级xzqh 可以精确过滤非本区乡数据
            province = villageCode.substring(0, 2) + "0000";
            city = villageCode.substring(0, 4) + "00";
            xzqdm = villageCode.substring(0, 6);
            town = villageCode.substring(0, 9) + "000";
            getRequest.params("province", province);
            if (!villageCode.endsWith("000"))
                getRequest.params("village", villageCode);
            if (!villageCode.endsWith("000000")) {
                getRequest.params("town", town);
            }
            if (!villageCode.endsWith("00000000")) {
                getRequest.params("xzqdm", xzqdm);
            }
            if (!villageCode.endsWith("0000000000")) {
                getRequest.params("city", city);
            }
        }


        return getRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(new Function<String, ApiResult<Map<String, String>>>() {
            @Override
            public ApiResult<Map<String, String>> apply(String s) throws Exception {
                Log.i("DangerRepo", "getMyTaskCount获取详情结果：" + s);
                ApiResult<Map<String, String>> apiResult = new ApiResult<>();
                try {
                    JSONObject dataJson = new JSONObject(s);
                    JSONObject jsonObject = dataJson.getJSONObject("content");
                    // Each of pcrw, yhjd, yhzz and wtqd stays 0 when content lacks it. Any parse
                    // failure gives success false with 获取任务数量失败.
                    String pcrw = "0";
                    String wtqd = "0";
                    String yhzz = "0";
                    String yhjd = "0";
                    if (jsonObject.has("pcrw")) {
                        pcrw = String.valueOf(jsonObject.getInt("pcrw"));
                    }
                    if (jsonObject.has("yhjd")) {
                        yhjd = String.valueOf(jsonObject.getInt("yhjd"));
                    }
                    if (jsonObject.has("yhzz")) {
                        yhzz = String.valueOf(jsonObject.getInt("yhzz"));
                    }
                    if (jsonObject.has("wtqd")) {
                        wtqd = String.valueOf(jsonObject.getInt("wtqd"));
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("pcrw", pcrw);
                    map.put("yhjd", yhjd);
                    map.put("yhzz", yhzz);
                    map.put("wtqd", wtqd);
                    apiResult.setData(map);
                    apiResult.setSuccess(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    apiResult.setMessage("获取任务数量失败");
                    apiResult.setSuccess(false);
                }
                return apiResult;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Fetches the full problem-list history for one yhpcId (isAll 1).
     */
    @Override
    public Observable<ApiResult<Map<String, List<DangerProblemInfo>>>> getDangerProblemHis(String id) {
        GetRequest getRequest = EasyHttp.get("yhpc/getWtqdRecordHis").baseUrl(HouseUrlManager.getBaseUrl());
        getRequest.params("yhpcId", id);
        getRequest.params("isAll", "1");
        return getRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(new Function<String, ApiResult<Map<String, List<DangerProblemInfo>>>>() {
            @Override
            public ApiResult<Map<String, List<DangerProblemInfo>>> apply(String s) throws Exception {
                Log.i("DangerRepo", "getMyTaskCount获取详情结果：" + s);
                Map<String, List<DangerProblemInfo>> mapList = new HashMap<>();
                ApiResult<Map<String, List<DangerProblemInfo>>> apiResult = new ApiResult<>();
                try {
                    JSONObject dataJson = new JSONObject(s);
                    JSONObject jsonObject = dataJson.getJSONObject("content");

                    // Each key of content maps to a JSON array parsed into a list, so the result
                    // map mirrors content's keys. A non-array value throws, and the whole result
                    // then fails.
                    Iterator it = jsonObject.keys();
                    while (it.hasNext()) {// 遍历content对象
                        String key = it.next().toString();
                        JSONArray values = jsonObject.getJSONArray(key);
                        List<DangerProblemInfo> list = new Gson().fromJson(values.toString(), new TypeToken<List<DangerProblemInfo>>() {
                        }.getType());
                        mapList.put(key, list);
                    }
                    apiResult.setData(mapList);
                    apiResult.setSuccess(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    apiResult.setMessage("获取任务数量失败");
                    apiResult.setSuccess(false);
                }
                return apiResult;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Passes every params entry to yhpc/getLastRebackRecord and parses the whole body as
     * ApiResult<DangerProblemInfo>.
     */
    @Override
    public Observable<ApiResult<DangerProblemInfo>> getDangerProblemMsg(Map<String, String> params) {
        GetRequest getRequest = EasyHttp.get("yhpc/getLastRebackRecord").baseUrl(HouseUrlManager.getBaseUrl());
        for (String key : params.keySet()) {
            getRequest.params(key, params.get(key));
        }
        return getRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(new Function<String, ApiResult<DangerProblemInfo>>() {
            @Override
            public ApiResult<DangerProblemInfo> apply(String s) throws Exception {
                Log.i("DangerRepo", "获取详情结果：" + s);
                ApiResult<DangerProblemInfo> apiResult = new ApiResult<>();
                try {
                    ApiResult<DangerProblemInfo> info = new Gson().fromJson(s, new TypeToken<ApiResult<DangerProblemInfo>>() {
                    }.getType());
                    // Success is true only when data is present, whatever the server's own success
                    // flag says. Any parse error gives 获取存疑数据清单失败.
                    DangerProblemInfo dangerHouse = info.getData();
                    if (dangerHouse != null) {
                        apiResult.setSuccess(true);
                        apiResult.setData(dangerHouse);
                    } else {
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                } catch (Exception e) {
                    apiResult.setSuccess(false);
                    apiResult.setMessage("获取存疑数据清单失败");
                    return apiResult;
                }
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Posts to yhpc/updatePc with status 2 for submit or 1 for save written into params. Every
     * non-null param and every existing photo file is sent, with no key filtering.
     */
    @Override
    public Observable<ApiResult<String>> submitPcHouse(HashMap<String, String> params, Map<String, List<? extends FileBean>> fileList, boolean isSubmit, int tjfs) {

        if (isSubmit)
            params.put("status", "2");
        else
            params.put("status", "1");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }

        }

        for (Map.Entry<String, List<? extends FileBean>> entry : fileList.entrySet()) {
            String key = entry.getKey();
            for (FileBean photo : entry.getValue()) {
                String imgPath = photo.getPath() == null ? "" : photo.getPath();
                File imgFile = new File(imgPath);
                if (imgFile.exists()) {
                    RequestBody body = RequestBody.create(MediaType.parse("image/*"), imgFile);
                    builder.addFormDataPart(key, photo.getNameForUpload(), body);
                }
            }
        }
        PostRequest postRequest = EasyHttp.post("yhpc/updatePc").baseUrl(HouseUrlManager.getBaseUrl());

        postRequest.requestBody(builder.build());

        return postRequest.execute(String.class).onErrorResumeNext(throwable -> {
            if (throwable.getCause() instanceof HttpException) {
                HttpException exception = (HttpException) throwable.getCause();
                String string = exception.response().errorBody().string();
                return Observable.just(string);
            }
            return Observable.just("");
        }).map(s -> {
            Log.i("DangerRepo", "提交结果" + s);
            ApiResult<String> apiResult = new ApiResult<>();
            try {
                JSONObject jsonObject = new JSONObject(s);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                String content = jsonObject.getString("content");
                apiResult.setSuccess(success);
                apiResult.setMessage(message);
                apiResult.setData(content);
            } catch (Exception e) {
                e.printStackTrace();
                apiResult.setSuccess(false);
            }
            return apiResult;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Soft delete. The layer row with id originId gets usfl 2 and scsj set to the current time,
     * then its record is marked sfsc 0 with the reason. It returns true only when exactly one
     * layer row was updated. With no local record, the layer change still stands and the database
     * is closed before returning.
     */
    private boolean houseDeleteAsync(String originId, String deleteReason) {
        SpatialiteDatabaseManager.get().openDatabase();
        //将面要素标记为删除并记录删除时间
        Map<String, String> map = new HashMap<>();
        map.put("id", originId);
        Map<String, String> attributeMap = new HashMap<>();
        attributeMap.put("usfl", "2");
        long currTime = TimeUtil.getCurrentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currTime);
        // Example: a deletion at half past two in the afternoon on the first of March 2024 is
        // written as 2024-03-01 14:30:00, in the device's default time zone.
        attributeMap.put("scsj", sdf.format(calendar.getTime()));

        long result2 = SpatialiteDatabaseManager.get().updateAttribute("隐患排查", map, attributeMap);
        map.clear();
        map.put("yhpcId", originId);
        SubmitBean submitBean = mAttributesLocalDataSource.getDataBeanByBh(map);
        if (submitBean == null) {
            SpatialiteDatabaseManager.get().closeDatabase();
            return result2 == 1;
        }
        submitBean.setSfsc("0");
        if (!TextUtils.isEmpty(deleteReason)) {
            submitBean.setScyy(deleteReason);
        }

        // A deleted _add feature's record goes back to modifyStatus 0, which takes it out of
        // getDangerFacList's modifyStatus 1 list. Other deleted records are marked 1.
        if (originId != null && originId.endsWith("_add")) {
            //如果新增的面被删除，状态则变为0未修改状态
            submitBean.setModifyStatus("0");
        } else {
            submitBean.setModifyStatus("1");
        }

        mAttributesLocalDataSource.saveDataBean(submitBean);
        SpatialiteDatabaseManager.get().closeDatabase();
        return result2 == 1 ? true : false;
    }

    /**
     * Turns the photo rows of one group into FileListBean entries, copying the group, name, paths,
     * photoId as fileId, and taskId. A null or empty groupId returns an empty list without
     * querying.
     */
    private ArrayList<FileListBean> getLocalPhotoByGroupId(String groupId) {
        ArrayList<FileListBean> list = new ArrayList<>();
        if (StringUtil.isNotNull(groupId)) {
            Map<String, String> map = new HashMap<>();
            map.put("groupId", groupId);
            List<PhotoLocalBean> photoLocalBeans = mPhotoLocalDataSource.getPhotoBeansByGroupId(map);
            for (PhotoLocalBean photoLocalBean : photoLocalBeans) {
                FileListBean fileListBean = new FileListBean();
                fileListBean.setGroupId(photoLocalBean.getGroupId());
                fileListBean.setFileName(photoLocalBean.getFileName());
                fileListBean.setFilePath(photoLocalBean.getFilePath());
                fileListBean.setThumbFilePath(photoLocalBean.getThumbFilePath());
                fileListBean.setFileId(photoLocalBean.getPhotoId());
                list.add(fileListBean);
                //任务id
                fileListBean.setTaskId(photoLocalBean.getTaskId());
            }
        }
        return list;
    }

    /**
     * Returns the trailing run of digits of key, or null if there is none. Examples: yyzzFile12
     * gives 12, yyzzFile_3 gives 3, and yyzzFile gives null.
     */
    private String getParamType(String key) {
        Pattern p = Pattern.compile("(\\d+)$"); // 匹配key结尾的数字
        Matcher m = p.matcher(key);
        String paramType = null;
        if (m.find()) {
            //取这个key的id
            paramType = m.group(1); // 取这个jyyt的业态
        }
        return paramType;
    }

    /**
     * Fills province, city, xzqdm, town and village on the given detail from userVillage, using
     * the same ending rules as the list queries, and returns that same object. A null code, or one
     * of any length other than 6 or 12, leaves the detail unchanged.
     */
    private DangerInfoDetail setSubmitBeanXzqh(DangerInfoDetail dangerInfoDetail) {
        String villageCode = UserConstant.userVillage;

        String xzqdm = null, city = null, province = null, town = null;
        if (villageCode == null) {
            //当用户没登录时 什么都不用管
        } else if (villageCode.length() == 6) {
            //当用户为区县级时
            xzqdm = villageCode.substring(0, 6);
            province = villageCode.substring(0, 2) + "0000";
            city = villageCode.substring(0, 4) + "00";
            dangerInfoDetail.setProvince(province);
            // Example: 123400 sets province 120000 and city 123400 but no xzqdm, since the code
            // ends in 00.
            if (!villageCode.endsWith("00")) {
                //区县级不为00的或者上市县这种特殊情况
                dangerInfoDetail.setXzqdm(xzqdm);
            }
            if (!villageCode.endsWith("0000")) {
                //不为0000则传入cityCode
                dangerInfoDetail.setCity(city);
            }
        } else if (villageCode.length() == 12) {
            //当用户为街镇村时 传入各级xzqh 可以精确过滤非本区乡数据
            province = villageCode.substring(0, 2) + "0000";
            city = villageCode.substring(0, 4) + "00";
            xzqdm = villageCode.substring(0, 6);
            town = villageCode.substring(0, 9) + "000";
            dangerInfoDetail.setProvince(province);
            if (!villageCode.endsWith("000"))
                dangerInfoDetail.setVillage(villageCode);
            if (!villageCode.endsWith("000000")) {
                dangerInfoDetail.setTown(town);
            }
            if (!villageCode.endsWith("00000000")) {
                dangerInfoDetail.setXzqdm(xzqdm);
            }
            if (!villageCode.endsWith("0000000000")) {
                dangerInfoDetail.setCity(city);
            }

        }
        return dangerInfoDetail;
    }
}
