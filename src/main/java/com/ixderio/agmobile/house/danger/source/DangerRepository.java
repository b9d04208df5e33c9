/*
 * Sends the house danger survey requests behind IDangerRepository and returns each reply as an
 * RxJava Observable of ApiResult that subscribes on the io scheduler. Each call builds an EasyHttp
 * GET or multipart POST against HouseUrlManager.getBaseUrl() and runs it as a String. An
 * HttpException is swapped for the server's error body, and any other error for an empty string,
 * before the JSON is parsed with org.json and Gson. List queries fill region filters from
 * UserConstant and store the reply's total in MyTaskManager counters keyed by page status.
 * Submissions pass their files through a pass-through upload step, then send local files as image
 * parts and uploaded ones as path fields. Several methods edit the map the caller passes in.
 */
package com.ixderio.agmobile.house.danger.source;

import android.text.TextUtils;
import android.util.Log;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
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
import com.ixderio.agmobile.house.danger.util.FileUtil2;
import com.ixderio.agmobile.house.danger.view.Sjkptz.SjkptzDataBean;
import com.ixderio.agmobile.house.danger.view.Sjkptz.SjkptzListBean;
import com.ixderio.agmobile.house.danger.view.evaluate.EvaluateListBean;
import com.ixderio.agmobile.house.danger.view.newRepair.NewRepairDetailBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.offline.model.SubmitBean;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.HttpException;

public class DangerRepository implements IDangerRepository{

    //  这部分是MyTaskList离线功能中的变量
    private List<SubmitBean> totalSubmitBeans = new ArrayList<>();

    /**
     * Read once, when the repository is built, so it keeps the id of the user logged in at that
     * moment and does not follow a later login change. getCurrentUser() must return a user by
     * then, or calling getUserId() throws NullPointerException and the repository cannot be
     * created.
     */
    private String userId = LoginManager.getInstance().getCurrentUser().getUserId();

    private AttributesLocalDataSource mAttributesLocalDataSource = new AttributesLocalDataSource();


    /**
     * Loads a building's survey record and returns only its first entry. When the server has no
     * record yet, it returns a blank record holding the request's yhfwbh so the form can open
     * empty. Both outcomes report success. The map is edited: the problem-list flag is removed
     * before the query is sent. A body that is not valid JSON, including the empty string produced
     * by a non-HTTP failure, makes the map step throw and ends the stream with an error.
     */
    @Override
    public Observable<ApiResult<DangerInfoBean>> getDangerDetail(Map<String, String> map) {
        // A non-null isFromProblemList entry switches the query to the process variant. The flag
        // is removed from the caller's map so it is not forwarded as a query parameter below. Any
        // other value, even "false", counts as present, because only null is tested.
        String yhpcUrl = "yhpc/listByCondition";
        if (map.get("isFromProblemList") != null) {//判断是否为问题清单跳转
            yhpcUrl = "yhpc/process/listByCondition";
            map.remove("isFromProblemList");//去掉map中该标识
        }

        // The path is relative; baseUrl supplies the host, so changing
        // HouseUrlManager.getBaseUrl() redirects every call in this class at once.
        final GetRequest request = EasyHttp
                .get(yhpcUrl)
                .baseUrl(HouseUrlManager.getBaseUrl());
        // Each remaining entry becomes a query parameter under its own key. Callers therefore have
        // to use the server's parameter names directly, and no defaults are added here.
        for (String k : map.keySet()) {
            request.params(k, map.get(k));
        }

        // Failures are turned into a string the map step can parse. An HttpException cause yields
        // the server's error body, which is often JSON with success false. Any other failure, such
        // as no network, yields "". new JSONObject("") then throws, so such failures reach the
        // subscriber as an error from the map step rather than as a failed ApiResult.
        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<DangerInfoBean>>() {
                    @Override
                    public ApiResult<DangerInfoBean> apply(String s) throws Exception {
                        Log.i("lys", "获取详情结果：" + s);
                        // The body is read twice. Gson maps it onto ApiResult with a list of
                        // beans, and org.json gives access to the raw content array. That array
                        // holds the per-use attachment arrays, whose key names are built at run
                        // time and so cannot be mapped onto bean fields.
                        JSONObject jsonObject = new JSONObject(s);
                        ApiResult<List<DangerInfoBean>> apiResult = new Gson().fromJson(s,
                                new TypeToken<ApiResult<List<DangerInfoBean>>>() {
                                }.getType());
                        List<DangerInfoBean> list = apiResult.getData();
                        ApiResult<DangerInfoBean> result = new ApiResult<>();
                        JSONObject content = null;
                        // JSONObject.get throws when content is absent, which errors the whole
                        // stream, so a reply must carry that key. An empty array leaves content
                        // null, which only skips the attachment rebuild below; the record itself
                        // is still returned.
                        if (jsonObject.get("content") != null){
                            JSONArray jsonArray = jsonObject.getJSONArray("content");
                            if (jsonArray.length()>0){
                                content = jsonArray.getJSONObject(0);
                            }
                        }
                        //楼栋有详情信息
                        if (list != null && list.size() > 0) {
                            result.setSuccess(true);
                            final DangerInfoBean bean = list.get(0);
                            //处理经营安全附件
                            List<YhpcJyaqBean> jyaqLlist = bean.getJyaqList();
                            HashMap<String, List<FileListBean>> yhaqMap = new HashMap<>();

                            // Attachments are rebuilt only when the bean has a jyaq list and the
                            // raw content object exists. Otherwise setYhaqMap is never called, so
                            // the bean keeps whatever yhaqMap Gson gave it.
                            if (jyaqLlist != null && content != null) {
                                for (YhpcJyaqBean bean1 : jyaqLlist) {
                                    // For each entry, four arrays are looked up by a fixed prefix
                                    // plus the entry's jyyt. For example, jyyt 2 reads yyzzFile2,
                                    // jyxkhyFile2, fwaqjdbgFile2 and fwytzmzpFile2. All four are
                                    // read before any is stored, so if one is missing getJSONArray
                                    // throws. The catch then logs it and none of that entry's
                                    // lists enter yhaqMap, while later entries still proceed.
                                    try {
                                        String yyzzListStr = content.getJSONArray("yyzzFile" + bean1.getJyyt()).toString();
                                        String jyxkhyListStr = content.getJSONArray("jyxkhyFile" + bean1.getJyyt()).toString();
                                        String fwaqjdbgListStr = content.getJSONArray("fwaqjdbgFile" + bean1.getJyyt()).toString();
                                        String fwytzmzpListStr = content.getJSONArray("fwytzmzpFile" + bean1.getJyyt()).toString();

                                        List<FileListBean> yyzzList = new Gson().fromJson(yyzzListStr, new TypeToken<List<FileListBean>>() {
                                        }.getType());
                                        List<FileListBean> jyxkhyList = new Gson().fromJson(jyxkhyListStr, new TypeToken<List<FileListBean>>() {
                                        }.getType());
                                        List<FileListBean> fwaqjdbgList = new Gson().fromJson(fwaqjdbgListStr, new TypeToken<List<FileListBean>>() {
                                        }.getType());
                                        List<FileListBean> fwytzmzpList = new Gson().fromJson(fwytzmzpListStr, new TypeToken<List<FileListBean>>() {
                                        }.getType());
                                        // The map keys repeat the JSON names, so a screen looks up
                                        // the same text, for example "yyzzFile2". Two entries with
                                        // the same jyyt write the same keys, and the later entry
                                        // replaces the earlier one's lists.
                                        yhaqMap.put("yyzzFile" + bean1.getJyyt(), yyzzList);
                                        yhaqMap.put("jyxkhyFile" + bean1.getJyyt(), jyxkhyList);
                                        yhaqMap.put("fwaqjdbgFile" + bean1.getJyyt(), fwaqjdbgList);
                                        yhaqMap.put("fwytzmzpFile" + bean1.getJyyt(), fwytzmzpList);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Set once, after the loop, so the bean gets a single map holding
                                // every entry that parsed fully. The map may be empty when every
                                // entry failed.
                                bean.setYhaqMap(yhaqMap);
                            }
                            result.setData(bean);
                        } else {
                            //楼栋还没有详情信息
                            String fwbh = map.get("yhfwbh");
                            DangerInfoBean bean = new DangerInfoBean();
                            DangerInfoDetail detail = new DangerInfoDetail();
                            bean.setData(detail);
                            detail.setYhfwbh(fwbh);
                            // Success is reported even though nothing was found, so callers treat
                            // "no record yet" as a normal state that opens an editable form, not
                            // as an error.
                            result.setSuccess(true);
                            result.setData(bean);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same parsing and placeholder rules as getDangerDetail, but always against the plain
     * listByCondition path. No flag is stripped here, so an isFromProblemList entry in the map
     * would be sent as an ordinary query parameter instead of switching the path.
     */
    @Override
    public Observable<ApiResult<DangerInfoBean>> getHiddenDangerDetail(Map<String, String> map){
        final GetRequest request = EasyHttp
                .get("yhpc/listByCondition")
                .baseUrl(HouseUrlManager.getBaseUrl());
        // Every entry is forwarded unchanged as a query parameter; nothing is removed from or
        // added to the caller's map.
        for (String k : map.keySet()) {
            request.params(k, map.get(k));
        }

        // Same failure conversion as above: the error body of an HttpException, otherwise "",
        // which the map step cannot parse and which therefore errors the stream.
        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<DangerInfoBean>>() {
                    @Override
                    public ApiResult<DangerInfoBean> apply(String s) throws Exception {
                        Log.i("lys", "获取详情结果：" + s);
                        JSONObject jsonObject = new JSONObject(s);
                        ApiResult<List<DangerInfoBean>> apiResult = new Gson().fromJson(s,
                                new TypeToken<ApiResult<List<DangerInfoBean>>>() {
                                }.getType());
                        List<DangerInfoBean> list = apiResult.getData();
                        ApiResult<DangerInfoBean> result = new ApiResult<>();
                        JSONObject content = null;
                        // As in getDangerDetail, a reply without content throws here, while an
                        // empty content array leaves content null and skips the attachment
                        // rebuild.
                        if (jsonObject.get("content") != null){
                            JSONArray jsonArray = jsonObject.getJSONArray("content");
                            if (jsonArray.length()>0){
                                content = jsonArray.getJSONObject(0);
                            }
                        }
                        //楼栋有详情信息
                        if (list != null && list.size() > 0) {
                            result.setSuccess(true);
                            final DangerInfoBean bean = list.get(0);
                            //处理经营安全附件
                            List<YhpcJyaqBean> jyaqLlist = bean.getJyaqList();
                            HashMap<String, List<FileListBean>> yhaqMap = new HashMap<>();

                            // Same per-entry attachment rebuild as getDangerDetail. The four
                            // arrays named by prefix plus jyyt must all be present for an entry to
                            // contribute, and a missing one drops only that entry.
                            if (jyaqLlist != null && content != null) {
                                for (YhpcJyaqBean bean1 : jyaqLlist) {
                                    try {
                                        String yyzzListStr = content.getJSONArray("yyzzFile" + bean1.getJyyt()).toString();
                                        String jyxkhyListStr = content.getJSONArray("jyxkhyFile" + bean1.getJyyt()).toString();
                                        String fwaqjdbgListStr = content.getJSONArray("fwaqjdbgFile" + bean1.getJyyt()).toString();
                                        String fwytzmzpListStr = content.getJSONArray("fwytzmzpFile" + bean1.getJyyt()).toString();

                                        List<FileListBean> yyzzList = new Gson().fromJson(yyzzListStr, new TypeToken<List<FileListBean>>() {
                                        }.getType());
                                        List<FileListBean> jyxkhyList = new Gson().fromJson(jyxkhyListStr, new TypeToken<List<FileListBean>>() {
                                        }.getType());
                                        List<FileListBean> fwaqjdbgList = new Gson().fromJson(fwaqjdbgListStr, new TypeToken<List<FileListBean>>() {
                                        }.getType());
                                        List<FileListBean> fwytzmzpList = new Gson().fromJson(fwytzmzpListStr, new TypeToken<List<FileListBean>>() {
                                        }.getType());
                                        yhaqMap.put("yyzzFile" + bean1.getJyyt(), yyzzList);
                                        yhaqMap.put("jyxkhyFile" + bean1.getJyyt(), jyxkhyList);
                                        yhaqMap.put("fwaqjdbgFile" + bean1.getJyyt(), fwaqjdbgList);
                                        yhaqMap.put("fwytzmzpFile" + bean1.getJyyt(), fwytzmzpList);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                bean.setYhaqMap(yhaqMap);
                            }
                            result.setData(bean);
                        } else {
                            //楼栋还没有详情信息
                            String fwbh = map.get("yhfwbh");
                            // Placeholder for a building with no record. Its detail object carries
                            // only the requested yhfwbh, and success is still true.
                            DangerInfoBean bean = new DangerInfoBean();
                            DangerInfoDetail detail = new DangerInfoDetail();
                            bean.setData(detail);
                            detail.setYhfwbh(fwbh);
                            result.setSuccess(true);
                            result.setData(bean);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Fetches a single yhjd record by the query map. Success is set only when Gson produced a
     * non-null data object. Otherwise the reply's message text is copied and success is left
     * unset. A body that is not JSON errors the stream, because nothing here catches the parse
     * exception.
     */
    @Override
    public Observable<ApiResult<HiddenDangerInfo>> getHiddenDangerDetailById(Map<String, String> map){
        final GetRequest request = EasyHttp
                .get("yhpc/getYhjdById")
                .baseUrl(HouseUrlManager.getBaseUrl());
        for (String k : map.keySet()) {
            request.params(k, map.get(k));
        }

        // An HTTP error body is parsed like a normal reply, so a server-side failure usually
        // surfaces as a result without data and with the server's message, not as a stream error.
        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<HiddenDangerInfo>>() {
                    @Override
                    public ApiResult<HiddenDangerInfo> apply(String s) throws Exception {
                        Log.i("lys", "获取详情结果：" + s);
                        // Parsing with org.json first means an empty or non-JSON body throws here,
                        // before Gson runs. The object is kept only to read the message for the
                        // failure case.
                        JSONObject jsonObject = new JSONObject(s);
                        ApiResult<HiddenDangerInfo> apiResult = new Gson().fromJson(s,
                                new TypeToken<ApiResult<HiddenDangerInfo>>() {
                                }.getType());
                        HiddenDangerInfo data = apiResult.getData();
                        ApiResult<HiddenDangerInfo> result = new ApiResult<>();
                        //楼栋有详情信息
                        if (data != null) {
                            result.setSuccess(true);
                            result.setData(data);
                        } else {
                            // optString returns "" when message is absent, so the failed result
                            // always carries a non-null message, possibly empty.
                            result.setMessage(jsonObject.optString("message"));
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Plain survey submission; it delegates with fromProblem false, so the status choice and the
     * signature-file rules of the ordinary path apply.
     */
    @Override
    public Observable<ApiResult<String>> submitDangerHouse(HashMap<String, String> map,
                                                                Map<String, List<? extends FileBean>> fileMap,
                                                                boolean isfinish, int tjfs) {
        return submitDangerHouse(map, fileMap, isfinish, tjfs, false);
    }

    /**
     * Runs the pass-through upload step and hands its map to submitDangerHouseAfterSign. If that
     * step reports failure, a failed ApiResult with a retry message is emitted and nothing is
     * posted. The caller's map is edited downstream, for example with status and the rewritten
     * jyaqList.
     */
    @Override
    public Observable<ApiResult<String>> submitDangerHouse(HashMap<String, String> map,
                                                           Map<String, List<? extends FileBean>> fileMap,
                                                           boolean isfinish, int tjfs, boolean fromProblem) {
        return uploadFile2Huaweiyun(fileMap)
                .flatMap(new Function<ApiResult<Map<String, List<? extends FileBean>>>,
                        ObservableSource<ApiResult<String>>>() {
                    @Override
                    public ObservableSource<ApiResult<String>>
                    apply(ApiResult<Map<String, List<? extends FileBean>>> apiResult)
                            throws Exception {
                        // The map from the upload result, not the original fileMap, feeds the
                        // form; with the pass-through step they are the same object.
                        if (apiResult.isSuccess()) {
                            return submitDangerHouseAfterSign(map, apiResult.getData(), isfinish, tjfs, fromProblem);
                        } else {
                            ApiResult<String> result = new ApiResult<>();
                            result.setSuccess(false);
                            result.setMessage("上传图片失败，请重试！");
                            return Observable.just(result);
                        }
                    }
                });
    }

    /**
     * Builds and posts the multipart form for a survey record. Files are handled before fields on
     * purpose. Already-uploaded paths for the jyaq uses are merged into the jyaqList JSON, and
     * that JSON must be written back into valuesMap before the field loop copies valuesMap into
     * the form. The method writes status into the caller's map and may rewrite its jyaqList.
     */
    private Observable<ApiResult<String>> submitDangerHouseAfterSign(HashMap<String, String> valuesMap,
                                                                     Map<String, List<? extends FileBean>> fileMap,
                                                                     boolean isfinish, int tjfs, boolean fromProblem) {
        // Status "1" is sent only when an unfinished record is saved outside the problem list. A
        // finished record, or any problem-list submission, sends "2". For example, isfinish false
        // with fromProblem true still gives "2".
        if (!isfinish && !fromProblem) {
            valuesMap.put("status", "1");
        } else {
            valuesMap.put("status", "2");
        }
        //id以_add结尾表示新增的房屋
        boolean isAdd = valuesMap.get("id") != null && valuesMap.get("id").endsWith("_add");
        if (isAdd && "offline".equals("release")) {
            valuesMap.remove("id");
            valuesMap.remove("yhfwbh");
            valuesMap.put("status", "0");
            valuesMap.put("isUpdate", "1");
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        List<YhpcJyaqBean> jyaqList = null;
        // jyaqList is parsed only when the field holds text. The list is then edited in place by
        // the path branches and serialized back, so an absent field leaves it null and those
        // branches fall through to ordinary path fields.
        if (!TextUtils.isEmpty(valuesMap.get("jyaqList"))) {
            jyaqList = (List<YhpcJyaqBean>) GsonUtils.getObject(valuesMap.get("jyaqList"),
                    new TypeToken<List<YhpcJyaqBean>>() {
                    }.getType());
        }

        //添加文件
        for (Map.Entry<String, List<? extends FileBean>> entry : fileMap.entrySet()) {
            String key = entry.getKey();
            List<? extends FileBean> fileBeans = entry.getValue();
            // The label lets the jyaq branches jump straight to the next bean of the same key once
            // a path has been merged, skipping the generic path field at the end of the loop body.
            fileLoop:
            for (FileBean bean : fileBeans) {
                // A null path becomes new File(""), which never exists and whose getPath() is
                // empty. Such a bean is therefore skipped by both the file branch and the path
                // branch.
                File file = new File(bean.getPath() == null ? "" : bean.getPath());
                // A file present on disk is sent as a binary part under its own key, using
                // getNameForUpload as its file name. The continue after this block keeps it from
                // also being sent as a path.
                if (file.exists()) {
                    //问题清单提交时不上传签名文件
                    if (fromProblem) {
                        // For a problem-list submission, a local file under any of these six keys
                        // is dropped entirely rather than sent another way. Every other key goes
                        // through as in the normal case.
                        if (!"pcrQzFile".equals(key) && !"drPcrQzFile".equals(key) && !"zjQzFile".equals(key)
                                && !"cgbQzFile".equals(key) && !"qzFile1".equals(key) && !"qzFile2".equals(key)) {
                            builder.addFormDataPart(key,
                                    bean.getNameForUpload(),
                                    RequestBody.create(MediaType.parse("image/*"), file));
                        }
                    } else {
                        builder.addFormDataPart(key,
                                bean.getNameForUpload(),
                                RequestBody.create(MediaType.parse("image/*"), file));
                    }
                    continue;
                }
                //没有本地文件，path中存储的是已上传的地址
                if (!TextUtils.isEmpty(file.getPath()) && TextUtils.isEmpty(bean.getId())) {
                    // The field name is derived from the file key by replacing File with Path, for
                    // example fwzmzpFile becomes fwzmzpPath. String.replace changes every
                    // occurrence of File, not only the suffix.
                    String pathKey = key.replace("File", "Path");
                    // Keys with these four prefixes collapse to one unnumbered field. For example,
                    // xzxkzzpFile3 becomes xzxkzzpPath3 and then xzxkzzpPath, so paths from
                    // several numbered slots arrive as repeated parts under one name.
                    if (pathKey.startsWith("xzxkzzp")) {
                        pathKey = "xzxkzzpPath";
                    } else if (pathKey.startsWith("bxssbwzp")) {
                        pathKey = "bxssbwzpPath";
                    } else if (pathKey.startsWith("dzzhaqyhzp")) {
                        pathKey = "dzzhaqyhzpPath";
                    } else if (pathKey.startsWith("xfaqqkzp")) {
                        pathKey = "xfaqqkzpPath";
                    } else if (pathKey.startsWith("yyzzPath")) {
                        String endNumber = FileUtil2.getEndNumber(pathKey);
                        if (jyaqList != null) {
                            for (YhpcJyaqBean jyaqBean : jyaqList) {
                                if (endNumber.equals("" + jyaqBean.getJyyt())) {
                                    if (jyaqBean.getYyzzPath() == null) {
                                        jyaqBean.setYyzzPath(bean.getPath());
                                    } else {
                                        jyaqBean.setYyzzPath(jyaqBean.getYyzzPath() + "," + bean.getPath());
                                    }
                                    // continue fileLoop moves to the next bean of the same key, so
                                    // the merged path is not added a second time as a field. When
                                    // no entry matches, or jyaqList is null, control falls through
                                    // and the path is sent under pathKey as is, for example
                                    // yyzzPath2.
                                    continue fileLoop;
                                }
                            }
                        }
                    } else if (pathKey.startsWith("jyxkhyPath")) {
                        String endNumber = FileUtil2.getEndNumber(pathKey);
                        if (jyaqList != null) {
                            for (YhpcJyaqBean jyaqBean : jyaqList) {
                                if (endNumber.equals("" + jyaqBean.getJyyt())) {
                                    if (jyaqBean.getJyxkhyPath() == null) {
                                        jyaqBean.setJyxkhyPath(bean.getPath());
                                    } else {
                                        jyaqBean.setJyxkhyPath(jyaqBean.getJyxkhyPath() + "," + bean.getPath());
                                    }
                                    continue fileLoop;
                                }
                            }
                        }
                    } else if (pathKey.startsWith("fwaqjdbgPath")) {
                        String endNumber = FileUtil2.getEndNumber(pathKey);
                        if (jyaqList != null) {
                            for (YhpcJyaqBean jyaqBean : jyaqList) {
                                if (endNumber.equals("" + jyaqBean.getJyyt())) {
                                    if (jyaqBean.getFwaqjdbgPath() == null) {
                                        jyaqBean.setFwaqjdbgPath(bean.getPath());
                                    } else {
                                        jyaqBean.setFwaqjdbgPath(jyaqBean.getFwaqjdbgPath() + "," + bean.getPath());
                                    }
                                    continue fileLoop;
                                }
                            }
                        }
                    } else if (pathKey.startsWith("fwytzmzpPath")) {
                        String endNumber = FileUtil2.getEndNumber(pathKey);
                        if (jyaqList != null) {
                            for (YhpcJyaqBean jyaqBean : jyaqList) {
                                if (endNumber.equals("" + jyaqBean.getJyyt())) {
                                    if (jyaqBean.getFwytzmzpPath() == null) {
                                        jyaqBean.setFwytzmzpPath(bean.getPath());
                                    } else {
                                        jyaqBean.setFwytzmzpPath(jyaqBean.getFwytzmzpPath() + "," + bean.getPath());
                                    }
                                    continue fileLoop;
                                }
                            }
                        }
                    }
                    // In the problem-list case, the path forms of the six signature keys are
                    // withheld as well, matching the file branch above.
                    if (fromProblem) {
                        if (!"pcrQzPath".equals(pathKey) && !"drPcrQzPath".equals(pathKey) && !"zjQzPath".equals(pathKey)
                                && !"cgbQzPath".equals(pathKey) && !"qzPath1".equals(pathKey) && !"qzPath2".equals(pathKey)) {
                            builder.addFormDataPart(pathKey, bean.getPath());
                        }
                    } else {
                        builder.addFormDataPart(pathKey, bean.getPath());
                    }
                }
            }
        }
        // Must run after the file loop and before the field loop. It overwrites the jyaqList value
        // in valuesMap with the edited list, so the merged attachment paths reach the server
        // inside that JSON field.
        if (jyaqList != null) {
            valuesMap.put("jyaqList", GsonUtils.getJson(jyaqList));
        }

        //添加字段
        for (Map.Entry<String, String> entry : valuesMap.entrySet()) {
            // Null values are left out of the form. For problem-list submissions qzStatus is
            // withheld as well, alongside the signature files above.
            if (entry.getValue() != null) {
                if (fromProblem) {
                    if (!entry.getKey().equals("qzStatus")) {
                        builder.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                } else {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        // tjfs goes only with records that already exist on the server; a house whose id ends in
        // _add submits without it.
        if (!isAdd) {
            builder.addFormDataPart("tjfs", "" + tjfs);
        }

        String yhpcUrl = "yhpc/saveOrUpdate";
        if (fromProblem) {
            yhpcUrl = "yhpc/process/saveOrUpdate";
        }
        // isBack "1" is added only when a problem-list submission is finished and
        // UserConstant.isHangYang() is false. Ordinary submissions never carry it.
        if (fromProblem && !UserConstant.isHangYang() && isfinish) {
            builder.addFormDataPart("isBack", "1");
        }

        final PostRequest request = EasyHttp
                .post(yhpcUrl)
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        // Here the empty string from a non-HTTP failure is caught by the map step's try block. The
        // caller therefore gets a failed ApiResult, not a stream error.
        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) {
                        Log.i("lys", "提交结果" + s);
                        ApiResult<String> result = new ApiResult<>();
                        // message is kept outside the try so that a value read before a later
                        // failure survives. For example, a body with success and message but no
                        // content keeps that message, while success becomes false.
                        String message = null;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            String content = jsonObject.getString("content");
                            result.setSuccess(success);
                            result.setMessage(message);
                            result.setData(content);
                            // Code 10002 is set on both the success and the failure path, so it
                            // cannot tell the two apart; success has to be read for that.
                            result.setCode(10002);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setSuccess(false);
                            result.setCode(10002);
                            // With no message parsed, the raw body becomes the message. That is ""
                            // for a non-HTTP failure, or the full text of a non-JSON error page.
                            result.setMessage(message != null ? message : s);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Submits the handling of a problem-list item. After the pass-through upload step, only four
     * fields and the signature images are posted to dealYhpcWtqd. A failed upload result yields a
     * failed ApiResult with a retry message and no request.
     */
    @Override
    public Observable<ApiResult<String>> submitProblemDangerHouse(HashMap<String, String> map,
                                                                  Map<String, List<? extends FileBean>> fileMap) {

        return uploadFile2Huaweiyun(fileMap).flatMap(result -> {
            if (result.isSuccess()) {
                return submitProblemDangerHouseAfterSign(map, result.getData());
            } else {
                ApiResult<String> result1 = new ApiResult<>();
                result1.setSuccess(false);
                result1.setMessage("上传签名文件失败，请重试！");
                return Observable.just(result1);
            }
        });
    }

    /**
     * Builds the narrow form for a problem-list decision. Nothing from valuesMap beyond four named
     * fields is sent. Files outside the qzFile1 and qzFile2 slots are ignored whether they are
     * local or already uploaded.
     */
    private Observable<ApiResult<String>> submitProblemDangerHouseAfterSign(HashMap<String,
            String> valuesMap, Map<String,
            List<? extends FileBean>> fileMap) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //添加字段
        for (Map.Entry<String, String> entry : valuesMap.entrySet()) {
            // Every other key in valuesMap is ignored whatever its value, so callers may pass
            // their full record map without leaking unrelated fields into this request.
            if (entry.getValue() != null) {
                //只添加如下字段
                if (entry.getKey().equals("yhpcId") || entry.getKey().equals("operateDesc")
                        || entry.getKey().equals("operateStatus") || entry.getKey().equals("operateType")) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }

        //添加文件
        for (Map.Entry<String, List<? extends FileBean>> entry : fileMap.entrySet()) {
            String key = entry.getKey();
            List<? extends FileBean> fileBeans = entry.getValue();
            //上传文件
            for (FileBean bean : fileBeans) {
                // As in the survey submit, a null path turns into new File(""), which fails both
                // branches, so the bean is skipped.
                File file = new File(bean.getPath() == null ? "" : bean.getPath());
                if (file.exists()) {
                    //只上传签名文件
                    if (!"pcrQzFile".equals(key) && !"drPcrQzFile".equals(key) && !"zjQzFile".equals(key)
                            && !"cgbQzFile".equals(key)) {
                        if (key.contains("qzFile1") || key.contains("qzFile2")) {
                            builder.addFormDataPart("qmFile",
                                    bean.getNameForUpload(),
                                    RequestBody.create(MediaType.parse("multipart/form-data"), file));
                        }
                    }
                } else {
                    //没有本地文件时，只提交签名文件的已上传地址
                    if (!TextUtils.isEmpty(file.getPath()) && TextUtils.isEmpty(bean.getId())) {
                        if (!"pcrQzFile".equals(key) && !"drPcrQzFile".equals(key) && !"zjQzFile".equals(key)
                                && !"cgbQzFile".equals(key)) {
                            if (key.contains("qzFile1") || key.contains("qzFile2")) {
                                builder.addFormDataPart("qmPath", bean.getPath());
                            }
                        }
                    }
                }
            }
        }

        // The body is set separately from the request's creation, unlike the chained style
        // elsewhere, but the effect is the same: one multipart body.
        final PostRequest request = EasyHttp
                .post("yhpc/dealYhpcWtqd")
                .baseUrl(HouseUrlManager.getBaseUrl());
           request.requestBody(builder.build());


        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) {
                        Log.i("lys", "问题清单提交结果" + s);
                        //{"success":true,"message":"操作成功","content":1560575070132}
                        ApiResult<String> result = new ApiResult<>();
                        // Unlike the survey submit, a parse failure here leaves the message null
                        // and sets no code; only success false is recorded.
                        String message;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            String content = jsonObject.getString("content");
                            result.setSuccess(success);
                            result.setMessage(message);
                            result.setData(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取排查列表，离线模式下从本地数据库读取
     * @param currentPage
     * @param pageSize
     * @param wtqdzt
     * @param map
     * @return
     */
    @Override
    public Observable<ApiResult<List<DangerListBean>>>
    getDangerFacList(final int currentPage, final int pageSize, final int wtqdzt, Map<String, String> map) {
        String administrative = UserConstant.userVillage;
        if("offline".equals("release")){
            int i = map.get("examinateStats") != null ? 1 : -1;
            if(i == 1){
                return Observable.fromCallable(new Callable<ApiResult<List<DangerListBean>>>() {
                            @Override
                            public ApiResult<List<DangerListBean>> call() throws Exception {
                                List<DangerListBean> list = new ArrayList<>();
                                HashMap<String, String> whereParams = new HashMap<>();
                                HashMap<String, String> retrieveOrderParams = new HashMap<>();
                                HashMap likeOrNotParmas = new HashMap<>();
                                com.ixderio.agmobile.house.dangerofflinetask.util.MyTaskManager.getInstance().getMyTaskId();
                                whereParams.put("userId", userId);
                                whereParams.put("modifyStatus", "1");

                                List<SubmitBean> dangerTempBeans =
                                        mAttributesLocalDataSource.getTaskBeansByUserId(whereParams, retrieveOrderParams, likeOrNotParmas);
                                //按保存时间倒序
                                Collections.sort(dangerTempBeans, new Comparator<SubmitBean>() {
                                    @Override
                                    public int compare(SubmitBean o1, SubmitBean o2) {
                                        if (o1 == null && o2 == null) {
                                            return 0;
                                        }
                                        if (o1 == null) {
                                            return 1;
                                        }
                                        if (o2 == null) {
                                            return -1;
                                        }
                                        return Long.compare(o2.getSaveTime(), o1.getSaveTime());
                                    }
                                });

                                for (SubmitBean bean : dangerTempBeans) {
                                    DangerInfoBean dangerFacInfoBean = GsonUtils.getObject(bean.getJson(), DangerInfoBean.class);
                                    if (dangerFacInfoBean == null || dangerFacInfoBean.getData() == null) {
                                        continue;
                                    }
                                    dangerFacInfoBean.getData().setBh(bean.getBh());
                                    dangerFacInfoBean.getData().setId(bean.getId());
                                    dangerFacInfoBean.setIsSubmit(bean.getIsSubmit());

                                    DangerListBean listBean = new DangerListBean();
                                    if (dangerFacInfoBean.getFwzmzpFile() != null && !dangerFacInfoBean.getFwzmzpFile().isEmpty()) {
                                        listBean.setZmFilePath(dangerFacInfoBean.getFwzmzpFile().get(0).getFilePath());
                                    }
                                    listBean.setAddress(dangerFacInfoBean.getData().getAddress());
                                    listBean.setProvince(dangerFacInfoBean.getData().getProvince());
                                    listBean.setCity(dangerFacInfoBean.getData().getCity());
                                    listBean.setXzqdm(dangerFacInfoBean.getData().getXzqdm());
                                    listBean.setTown(dangerFacInfoBean.getData().getTown());
                                    listBean.setVillage(dangerFacInfoBean.getData().getVillage());
                                    listBean.setYhfwbh(dangerFacInfoBean.getData().getYhfwbh());
                                    listBean.setQzStatus(dangerFacInfoBean.getData().getQzStatus());
                                    if (dangerFacInfoBean.getOwners() != null && !dangerFacInfoBean.getOwners().isEmpty()) {
                                        StringBuilder cqr = new StringBuilder();
                                        for (CqrInfoBean cqrInfoBean : dangerFacInfoBean.getOwners()) {
                                            cqr.append(cqrInfoBean.getCqr() + ",");
                                        }
                                        listBean.setCqr(cqr.substring(0, cqr.length() - 1));
                                    }
                                    if (dangerFacInfoBean.getData().getCoor() == null) {
                                        String coor = SelectParamUtil.wktToCoor(bean.getPoints());
                                        dangerFacInfoBean.getData().setCoor(coor);
                                        listBean.setCoor(coor);
                                    } else {
                                        listBean.setCoor(dangerFacInfoBean.getData().getCoor());
                                    }
                                    listBean.setId(bean.getYhpcId());
                                    list.add(listBean);
                                }
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNUPLOAD", String.valueOf(list.size()));
                                ApiResult<List<DangerListBean>> apiResult = new ApiResult<>();
                                apiResult.setSuccess(true);
                                apiResult.setData(list);

                                return apiResult;
                            }
                        }

                ).subscribeOn(Schedulers.io());

            }
        }

        // Online path. Each region level is taken from UserConstant.getProinceTargetXzqh() and
        // fills a filter only when the caller left it empty, so a filter chosen on screen wins. A
        // null level leaves that key as it was.
        String sheng = UserConstant.getXzqh(UserConstant.getProinceTargetXzqh(), UserConstant.XZQH.PROVINCE);
        String shi = UserConstant.getXzqh(UserConstant.getProinceTargetXzqh(), UserConstant.XZQH.CITY);
        String xian = UserConstant.getXzqh(UserConstant.getProinceTargetXzqh(), UserConstant.XZQH.XZQDM);
        String townCode = UserConstant.getXzqh(UserConstant.getProinceTargetXzqh(), UserConstant.XZQH.TOWN);
        String villageCode = UserConstant.getXzqh(UserConstant.getProinceTargetXzqh(), UserConstant.XZQH.VILLAGE);
        if (TextUtils.isEmpty(map.get("province")) && sheng != null) {
            map.put("province", sheng);
        }
        if (TextUtils.isEmpty(map.get("city")) && shi != null) {
            map.put("city", shi);
        }
        if (TextUtils.isEmpty(map.get("xzqdm")) && xian != null) {
            map.put("xzqdm", xian);
        }
        if (TextUtils.isEmpty(map.get("town")) && townCode != null) {
            map.put("town", townCode);
        }
        if (TextUtils.isEmpty(map.get("village")) && villageCode != null) {
            map.put("village", villageCode);
        }

        // The page state travels as pcStatus, beside the paging pair; wtqdzt is also used below to
        // choose which MyTaskManager counter the total updates.
        final GetRequest request = EasyHttp
                .get("yhpc/pageQueryMore")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("pcStatus", String.valueOf(wtqdzt))
                .params("currentPage", String.valueOf(currentPage))
                .params("pageSize", String.valueOf(pageSize));
        // The read timeout is 60 * 10 * 1000 = 600000. That is five times the 120000 used by the
        // yhjd list queries, and the longest set in this class.
        request.readTimeOut(60 * 10 * 1000);
        // Both times equal to "0" means no date range, so both are removed from the caller's map
        // and neither is sent. A single "0" on its own is still sent.
        if ("0".equals(map.get("startTime")) && "0".equals(map.get("endTime"))) {
            map.remove("startTime");
            map.remove("endTime");
        }
        // Null values are skipped. Everything else in the map, including the region codes filled
        // above, becomes a query parameter.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            request.params(entry.getKey(), entry.getValue());
        }

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<List<DangerListBean>>>() {
                    @Override
                    public ApiResult<List<DangerListBean>> apply(String s) throws Exception {
                        // content arrives as a JSON object; getString returns its text, which is
                        // parsed again. Nothing is caught here, so a body that is not JSON, or
                        // that lacks content, total or records, errors the stream.
                        JSONObject jsonObject = new JSONObject(s);
                        String content = jsonObject.getString("content");
                        JSONObject contentObject = new JSONObject(content);
                        int total = contentObject.getInt("total");
                        // pcStatus 0 to 3 each refresh one counter. For example, wtqdzt 2 with
                        // total 15 stores "15" under DANGER_INVESTED. Other values leave every
                        // counter unchanged.
                        switch (wtqdzt) {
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
                            default:
                                break;
                        }
                        List<DangerListBean> list = new Gson().fromJson(contentObject.getString("records"),
                                new TypeToken<List<DangerListBean>>() {
                                }.getType());
                        ApiResult<List<DangerListBean>> apiResult = new ApiResult<>();
                        // Success is copied from the reply, so an empty page still succeeds here,
                        // unlike getPcFacList, which reports an empty page as a failure.
                        apiResult.setSuccess(jsonObject.getBoolean("success"));
                        apiResult.setData(list);
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Creates a house record for a drawn shape, or updates the shape of an existing one when id is
     * given. The area text is checked first, then a form with default status and region is built.
     * A missing coordinate stops the call before any request. isSjchGeom takes no part in the
     * request.
     */
    @Override
    public Observable<ApiResult<String>> addNewHouseWithoutProperty(String coor, String defaultCoor, String zwxx, String id,String isSjchGeom) {
        // zwxx is parsed on the calling thread. The text "NaN" yields the failed result "area
        // isNaN". Null or non-numeric text throws NumberFormatException from this method itself,
        // not through the Observable.
        if (Double.isNaN(Double.parseDouble(zwxx))) {
            ApiResult<String> result = new ApiResult<>();
            result.setSuccess(false);
            result.setMessage("area isNaN");
            result.setData(null);
            return Observable.just(result);
        }
        // Province and city keep only the part after the first underscore, for example "x_110000"
        // gives "110000". With no underscore, indexOf returns -1 and substring(0) keeps the whole
        // text. Both values must be non-null.
        String sheng = HouseUrlManager.province;
        sheng = sheng.substring(sheng.indexOf("_") + 1);
        String shi = HouseUrlManager.city;
        shi = shi.substring(shi.indexOf("_") + 1);
        // status, qzStatus and isUpdate are fixed values for a new record. The comments beside
        // them give their meanings.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("status", "0"); //先默认为未填报
        builder.addFormDataPart("qzStatus", "1");  //qzStatus  0有拓扑错误  1没有拓扑错误
        builder.addFormDataPart("isUpdate", "1");  //是否更新几何
        builder.addFormDataPart("coor", coor);
        builder.addFormDataPart("province", sheng);
        builder.addFormDataPart("city", shi);
        builder.addFormDataPart("xzqdm", HouseUrlManager.xzqdm);
        String xzqh;

        String village = null;
        String town = null;
        // An empty user village, or one ending in "000000", adds no town or village. A code ending
        // in "000" is sent as the town only. Any other code is sent as the village, with town =
        // first nine characters + "000", e.g. "123456789012" gives "123456789000"; a code shorter
        // than nine characters adds neither.
        if (!TextUtils.isEmpty(UserConstant.userVillage) && !UserConstant.userVillage.endsWith("000000")) {
            if (!UserConstant.userVillage.endsWith("000")) {     //村级
                if (UserConstant.userVillage.length() >= 9) {
                    village = UserConstant.userVillage;
                    town = UserConstant.userVillage.substring(0, 9) + "000";
                }
            } else {    //街道
                xzqh = UserConstant.userVillage;
                town = xzqh;
            }
        } else {
            town = null;
        }

        if (!TextUtils.isEmpty(village)) {
            builder.addFormDataPart("village", village);
        }
        if (!TextUtils.isEmpty(town)) {
            builder.addFormDataPart("town", town);
        }

        String yhpcUrl = "yhpc/saveOrUpdate";
        //如果是已有批次则更新
        if (!TextUtils.isEmpty(id)) {
            yhpcUrl = "yhpc/updateGeom";

            // For an existing id, the form is rebuilt from scratch with only coor and id. The
            // status, region, village and town parts built above are therefore dropped, and the
            // request goes to updateGeom.
            builder = new MultipartBody.Builder();
            builder.addFormDataPart("coor", coor);
            builder.addFormDataPart("id", id);
        }

        // The coordinate check runs after the form is built, so it must stay before the request is
        // created. defaultCoor takes part only in this check and is never added to either form.
        if (StringUtil.isEmpty(coor) && StringUtil.isEmpty(defaultCoor)) {
            ApiResult<String> result = new ApiResult<>();
            result.setSuccess(false);
            result.setMessage("无坐标信息，请重新确认房屋是否存在拓扑错误");
            return Observable.just(result);
        }

        final PostRequest request = EasyHttp
                .post(yhpcUrl)
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());


        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) {
                        //{"success":true,"message":"操作成功","content":1560575070132}
                        ApiResult<String> result = new ApiResult<>();
                        // A parse failure leaves the message null and success false, so the user
                        // sees no server text when the body is not JSON.
                        String message;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            String content = jsonObject.getString("content");
                            result.setSuccess(success);
                            result.setMessage(message);
                            result.setData(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Splits one house into several. Every area is checked first, then a single form carries the
     * shared fields, the new shapes and areas as JSON arrays, and region codes so the server can
     * look up addresses. taskId and unique_id do not reach the form.
     */
    @Override
    public Observable<ApiResult<String>> houseSplit(String dyh, double zwxx, String scxq, String yhfwbh,
                                                    String taskId, String[] wktArray, String[] areaArray,
                                                    String unique_id, String deleteId) {

        // Each area is parsed on the calling thread, and the first NaN stops the call with "area"
        // + index + "isNaN". For example, index 2 gives "area2isNaN". Unparseable text throws
        // NumberFormatException instead.
        for (int i = 0; i < areaArray.length; i++) {
            if (Double.isNaN(Double.parseDouble(areaArray[i]))) {
                ApiResult<String> result = new ApiResult<>();
                result.setSuccess(false);
                result.setMessage("area" + i + "isNaN");
                result.setData(null);
                return Observable.just(result);
            }
        }

        // tjfs "2", status "1" and isUpdate "0" are fixed for a split, and the original shape goes
        // as coor.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", scxq);
        // id, bh and fwbh are added only when StringUtil.isNotNull accepts their values, so absent
        // ids simply leave those parts out.
        if (StringUtil.isNotNull(deleteId)) {
            builder.addFormDataPart("id", deleteId);
        }
        builder.addFormDataPart("fwmj", String.valueOf(zwxx));
        if (StringUtil.isNotNull(dyh)) {
            builder.addFormDataPart("bh", dyh);
        }
        if (StringUtil.isNotNull(yhfwbh)) {
            builder.addFormDataPart("fwbh", yhfwbh);
        }
        builder.addFormDataPart("qzStatus","1");  //qzStatus  0有拓扑错误  1没有拓扑错误
        builder.addFormDataPart("isUpdate","0");  //是否更新几何

        builder.addFormDataPart("status", "1");//1为已填报
        // Both arrays are sent as JSON text built by Gson. For example, areaArray {"12.5", "8"}
        // becomes ["12.5","8"].
        builder.addFormDataPart("coorList", new Gson().toJson(wktArray));
        builder.addFormDataPart("areaList", new Gson().toJson(areaArray));

        //添加行政区划以查找地址
        String sheng = HouseUrlManager.province;
        // Same underscore stripping as addNewHouseWithoutProperty, so province and city need the
        // same non-null input.
        sheng = sheng.substring(sheng.indexOf("_") + 1);
        String shi = HouseUrlManager.city;
        shi = shi.substring(shi.indexOf("_") + 1);

        builder.addFormDataPart("province", sheng);
        builder.addFormDataPart("city", shi);
        builder.addFormDataPart("xzqdm", HouseUrlManager.xzqdm);
        String xzqh = null;

        // Same town and village rule as addNewHouseWithoutProperty. For example, "123456789012"
        // sends village "123456789012" and town "123456789000". A code ending in 000 sends only
        // itself as town, and a code shorter than nine characters that does not end in 000 sends
        // neither.
        if (!TextUtils.isEmpty(UserConstant.userVillage) && !UserConstant.userVillage.endsWith("000000")) {
            if (!UserConstant.userVillage.endsWith("000")) {     //村级
                xzqh = UserConstant.userVillage;
                if (xzqh.length() >= 9) {
                    builder.addFormDataPart("village", xzqh);
                    builder.addFormDataPart("town", (xzqh.substring(0, 9) + "000"));
                }
            } else {    //街道
                xzqh = UserConstant.userVillage;
                builder.addFormDataPart("town", xzqh);
            }
        } else {
            xzqh = null;
        }

        PostRequest request = EasyHttp
                .post("yhpc/splitYhpcContent")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String response) {
                        ApiResult<String> result = new ApiResult<>();
                        String message;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            // content is optional in this reply. Without it, data stays unset
                            // while success and message still come from the body.
                            if (jsonObject.has("content")) {
                                String content = jsonObject.getString("content");
                                result.setData(content);
                            }
                            result.setSuccess(success);
                            result.setMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Merges two houses into one, sending the merged shape as both coor and defaultCoor along with
     * the surviving and deleted identifiers. A NaN area stops the call before any request.
     * Optional identifiers are left out when empty.
     */
    @Override
    public Observable<ApiResult<String>> houseMerge(String dyh, String deleteDyh, double zwxx, String scxq, String taskId,
                                                    String yhfwbh, String fwlb, String houseType, String id, String deleteId) {

        // zwxx is already a double here, so only NaN needs a guard. Infinite values pass through
        // and are sent as text.
        if (Double.isNaN(zwxx)) {
            ApiResult<String> result = new ApiResult<>();
            result.setSuccess(false);
            result.setMessage("area isNaN");
            result.setData(null);
            return Observable.just(result);
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", scxq);
        builder.addFormDataPart("defaultCoor", scxq);
        // taskId is added without any emptiness check, unlike the optional identifiers that
        // follow.
        builder.addFormDataPart("taskId", taskId);
        builder.addFormDataPart("fwmj", String.valueOf(zwxx));
        // Each optional value is sent only when non-empty, and several are renamed. dyh goes as
        // bh, deleteDyh as deleteBh and yhfwbh as fwbh.
        if (!TextUtils.isEmpty(dyh)) {
            builder.addFormDataPart("bh", dyh);
        }
        if (!TextUtils.isEmpty(fwlb)) {
            builder.addFormDataPart("fwlb", fwlb);
        }
        if (!TextUtils.isEmpty(yhfwbh)) {
            builder.addFormDataPart("fwbh", yhfwbh);
        }

        if (!TextUtils.isEmpty(houseType)) {
            builder.addFormDataPart("houseType", houseType);
        }
        if (!TextUtils.isEmpty(deleteDyh)) {
            builder.addFormDataPart("deleteBh", deleteDyh);
        }
        if (!TextUtils.isEmpty(id)) {
            builder.addFormDataPart("id", id);
        }
        if (!TextUtils.isEmpty(deleteId)) {
            builder.addFormDataPart("deleteId", deleteId);
        }

        if (TextUtils.equals("0110", fwlb)) {

        } else if (TextUtils.equals("0120", fwlb)) {

        }

        PostRequest request = EasyHttp.
                post("yhpc/mergeYhpcContent")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String response) {
                        ApiResult<String> result = new ApiResult<>();
                        String message;
                        try {
                            // Here content is required: a reply without it falls into the catch
                            // and is reported as failed, with the message lost.
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            String content = jsonObject.getString("content");
                            result.setSuccess(success);
                            result.setMessage(message);
                            result.setData(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Lists houses for the xzpc query pages. The caller's map is filled with region codes derived
     * from the user's village code, then sent with the status and paging. The reply total updates
     * one MyTaskManager counter. An empty page is reported as failure with an empty list.
     */
    @Override
    public Observable<ApiResult<List<DangerListBean>>> getPcFacList(final int currentPage, final int pageSize,
                                                                    final int sjchStatus, Map<String, String> map) {
        String administrative = UserConstant.userVillage;
        // A six-character code, for example "123456", sets province "120000" and city "123400",
        // replacing caller values. xzqdm "123456" is added only when the code does not end in 00
        // and the caller left xzqdm empty.
        if (administrative != null && administrative.length() == 6) {//县级用户
            String sheng = administrative.substring(0, 2) + "0000";
            String shi = administrative.substring(0, 4) + "00";
            String xian = administrative.substring(0, 6);

            map.put("province", sheng);
            map.put("city", shi);
            if (!administrative.endsWith("00") && TextUtils.isEmpty(map.get("xzqdm"))) {
                map.put("xzqdm", xian);
            }
            if (!administrative.endsWith("0000") && TextUtils.isEmpty(map.get("city"))) {
                map.put("city", shi);
            }
        } else if (administrative != null && administrative.length() == 12) {//精确到村或社区
            String sheng = administrative.substring(0, 2) + "0000";
            String shi = administrative.substring(0, 4) + "00";
            String xian = administrative.substring(0, 6);
            String townCode = administrative.substring(0, 9) + "000";
            String villageCode = administrative;

            map.put("province", sheng);
            if (!administrative.endsWith("000") && TextUtils.isEmpty(map.get("village"))) {
                map.put("village", villageCode);
            }
            if (!administrative.endsWith("000000") && TextUtils.isEmpty(map.get("town"))) {
                map.put("town", townCode);
            }
        }

        // The status goes as xzpcStatus, even though the argument is named sjchStatus; the counter
        // choice below uses the same value.
        final GetRequest request = EasyHttp
                .get("yhpc/pageQueryMore")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("xzpcStatus", String.valueOf(sjchStatus))
                .params("currentPage", String.valueOf(currentPage))
                .params("pageSize", String.valueOf(pageSize));

        // Two "0" times mean no date range, so both are removed from the caller's map before the
        // parameters are copied.
        if ("0".equals(map.get("startTime")) && "0".equals(map.get("endTime"))) {
            map.remove("startTime");
            map.remove("endTime");
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            request.params(entry.getKey(), entry.getValue());
        }

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<List<DangerListBean>>>() {
                    @Override
                    public ApiResult<List<DangerListBean>> apply(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String content = jsonObject.getString("content");
                        JSONObject contentObject = new JSONObject(content);
                        int total = contentObject.getInt("total");
                        // Status 0 to 3 update the same four DANGER_* counters as
                        // getDangerFacList, so whichever list loaded last sets the shown count.
                        switch (sjchStatus) {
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
                            default:
                                break;
                        }
                        List<DangerListBean> list = new Gson().fromJson(contentObject.getString("records"),
                                new TypeToken<List<DangerListBean>>() {
                                }.getType());
                        ApiResult<List<DangerListBean>> apiResult = new ApiResult<>();
                        // An empty or null page is reported as failure with an empty list rather
                        // than null, so callers can iterate the data without a null check.
                        if (list != null && list.size() > 0) {
                            apiResult.setSuccess(true);
                            apiResult.setData(list);
                        } else {
                            apiResult.setSuccess(false);
                            apiResult.setData(new ArrayList<DangerListBean>());
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    //xsfcState为true时按xsfcStatus查询，否则按sjchStatus查询
    @Override
    public Observable<ApiResult<List<DangerListBean>>> getCountCheckFacList(boolean xsfcState,final int currentPage, final int pageSize,
                                                                            final int status, Map<String, String> map) {
        // Lists houses for the count-check pages, choosing xsfcStatus or sjchStatus as the status
        // parameter. For a six-character code, only province is forced. xzqdm and city are filled
        // only when the caller left them empty and the code does not end in 00 or 0000
        // respectively. For example, "123400" sets province "120000" and city "123400" but no
        // xzqdm.
        String administrative = UserConstant.userVillage;
        if (administrative != null && administrative.length() == 6) {//县级用户
            String sheng = administrative.substring(0, 2) + "0000";
            String shi = administrative.substring(0, 4) + "00";
            String xian = administrative.substring(0, 6);

            map.put("province", sheng);
            if (!administrative.endsWith("00") && TextUtils.isEmpty(map.get("xzqdm"))) {
                map.put("xzqdm", xian);
            }
            if (!administrative.endsWith("0000") && TextUtils.isEmpty(map.get("city"))) {
                map.put("city", shi);
            }
        } else if (administrative != null && administrative.length() == 12) {//精确到村或社区
            String sheng = administrative.substring(0, 2) + "0000";
            String shi = administrative.substring(0, 4) + "00";
            String xian = administrative.substring(0, 6);
            String townCode = administrative.substring(0, 9) + "000";
            String villageCode = administrative;

            map.put("province", sheng);
            if (!administrative.endsWith("000") && TextUtils.isEmpty(map.get("village"))) {
                map.put("village", villageCode);
            }
            if (!administrative.endsWith("000000") && TextUtils.isEmpty(map.get("town"))) {
                map.put("town", townCode);
            }
            if (!administrative.endsWith("00000000") && TextUtils.isEmpty(map.get("xzqdm"))) {
                map.put("xzqdm", xian);
            }
            if (!administrative.endsWith("0000000000") && TextUtils.isEmpty(map.get("city"))) {
                map.put("city", shi);
            }
        }

        String statusParamName = xsfcState ? "xsfcStatus" : "sjchStatus";

        // This uses pageQuery, not pageQueryMore, and sends the status under whichever name
        // xsfcState chose above.
        final GetRequest request = EasyHttp
                .get("yhpc/pageQuery")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params(statusParamName, String.valueOf(status))
                .params("currentPage", String.valueOf(currentPage))
                .params("pageSize", String.valueOf(pageSize));

        if ("0".equals(map.get("startTime")) && "0".equals(map.get("endTime"))) {
            map.remove("startTime");
            map.remove("endTime");
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            request.params(entry.getKey(), entry.getValue());
        }

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<List<DangerListBean>>>() {
                    @Override
                    public ApiResult<List<DangerListBean>> apply(String s) throws Exception {
                        Log.i("lys","获取列表结果："+s);
                        JSONObject jsonObject = new JSONObject(s);
                        String content = jsonObject.getString("content");
                        JSONObject contentObject = new JSONObject(content);
                        int total = contentObject.getInt("total");
                        // Statuses 1 and 3 both update DANGER_UNCOUNTERCHECKER, 2 and 5 update
                        // DANGER_COUNTERCHECKED, and 4 updates DANGER_COUNTERCHECKING. Status 0
                        // updates none.
                        switch (status) {
                            case 1:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNCOUNTERCHECKER", String.valueOf(total));
                                break;
                            case 2:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_COUNTERCHECKED", String.valueOf(total));
                                break;
                            case 3:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNCOUNTERCHECKER", String.valueOf(total));
                                break;
                            case 4:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_COUNTERCHECKING", String.valueOf(total));
                                break;
                            case 5:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_COUNTERCHECKED", String.valueOf(total));
                                break;
                            default:
                                break;
                        }
                        List<DangerListBean> list = new Gson().fromJson(contentObject.getString("records"),
                                new TypeToken<List<DangerListBean>>() {
                                }.getType());
                        ApiResult<List<DangerListBean>> apiResult = new ApiResult<>();
                        // As in getPcFacList, an empty page is reported as failure with an empty
                        // list.
                        if (list != null && list.size() > 0) {
                            apiResult.setSuccess(true);
                            apiResult.setData(list);
                        } else {
                            apiResult.setSuccess(false);
                            apiResult.setData(new ArrayList<DangerListBean>());
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }




    //status = 0待办列表，1已完成列表，3考评中列表
    @Override
    public Observable<ApiResult<List<EvaluateListBean>>> getEvaluateFacList(final int currentPage, final int pageSize,
                                                                            final int status, Map<String, String> map) {
        // Lists evaluation records by kpStatus. Six-character codes follow getCountCheckFacList's
        // rules. For twelve characters, no province is added, and village overwrites any caller
        // value whenever the code does not end in 000, while town, xzqdm and city are filled only
        // when empty.
        String administrative = UserConstant.userVillage;
        if (administrative != null && administrative.length() == 6) {//县级用户
            String sheng = administrative.substring(0, 2) + "0000";
            String shi = administrative.substring(0, 4) + "00";
            String xian = administrative.substring(0, 6);

            map.put("province", sheng);
            if (!administrative.endsWith("00") && TextUtils.isEmpty(map.get("xzqdm"))) {
                map.put("xzqdm", xian);
            }
            if (!administrative.endsWith("0000") && TextUtils.isEmpty(map.get("city"))) {
                map.put("city", shi);
            }
        } else if (administrative != null && administrative.length() == 12) {//精确到村或社区
            String sheng = administrative.substring(0, 2) + "0000";
            String shi = administrative.substring(0, 4) + "00";
            String xian = administrative.substring(0, 6);
            String townCode = administrative.substring(0, 9) + "000";
            String villageCode = administrative;
            if (!administrative.endsWith("000")) {
                map.put("village", villageCode);
            }
            if (!administrative.endsWith("000000") && TextUtils.isEmpty(map.get("town"))) {
                map.put("town", townCode);
            }
            if (!administrative.endsWith("00000000") && TextUtils.isEmpty(map.get("xzqdm"))) {
                map.put("xzqdm", xian);
            }
            if (!administrative.endsWith("0000000000") && TextUtils.isEmpty(map.get("city"))) {
                map.put("city", shi);
            }
        }

        // Evaluation rows come from the sjkp page query, with the status sent as kpStatus.
        final GetRequest request = EasyHttp
                .get("yhpc/sjkp/pageQuerySjkp")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("kpStatus", String.valueOf(status))
                .params("currentPage", String.valueOf(currentPage))
                .params("pageSize", String.valueOf(pageSize));



        if ("0".equals(map.get("startTime")) && "0".equals(map.get("endTime"))) {
            map.remove("startTime");
            map.remove("endTime");
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            request.params(entry.getKey(), entry.getValue());
        }


        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<List<EvaluateListBean>>>() {
                    @Override
                    public ApiResult<List<EvaluateListBean>> apply(String s) throws Exception {
                        Log.i("lys","获取列表结果："+s);
                        JSONObject jsonObject = new JSONObject(s);
                        String content = jsonObject.getString("content");
                        JSONObject contentObject = new JSONObject(content);
                        int total = contentObject.getInt("total");

                        // 0 updates DANGER_UNCOUNTERCHECKER, 1 DANGER_COUNTERCHECKED and 3
                        // DANGER_COUNTERCHECKING. These keys are shared with getCountCheckFacList,
                        // so the last list loaded sets those counts.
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
                            default:
                                break;
                        }
                        // Rows sit under list here, not records as in the yhpc page queries.
                        List<EvaluateListBean> list = new Gson().fromJson(contentObject.getString("list"),
                                new TypeToken<List<EvaluateListBean>>() {
                                }.getType());
                        ApiResult<List<EvaluateListBean>> apiResult = new ApiResult<>();
                        if (list != null && list.size() > 0) {
                            apiResult.setSuccess(true);
                            apiResult.setData(list);
                        } else {
                            apiResult.setSuccess(false);
                            apiResult.setData(new ArrayList<EvaluateListBean>());
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }



    /**
     * Posts a xsfc decision. It sends fixed decision fields plus photos taken only from the
     * photoXsfcFile and qmXsfcFile keys, and only for files present on disk. Already-uploaded
     * files are not sent as paths here, so they are left out.
     */
    @Override
    public Observable<ApiResult<String>> dealYhpcXsfc(String yhpcId, String operateType,
                                                      String operateDesc, int operateStatus, String aqyhcp, String zdaqyhlx, String deleteId,
                                                      Map<String, List<? extends FileBean>> fileMap) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("yhpcId", yhpcId);

        builder.addFormDataPart("operateType", operateType);
        builder.addFormDataPart("operateDesc", operateDesc);
        // operateStatus is sent as decimal text, for example 2 becomes "2".
        builder.addFormDataPart("operateStatus", ""+operateStatus);
        if(!TextUtils.isEmpty(aqyhcp)){
            builder.addFormDataPart("aqyhcp", ""+aqyhcp);
        }
        if(!TextUtils.isEmpty(zdaqyhlx)){
            builder.addFormDataPart("zdaqyhlx", ""+zdaqyhlx);
        }
        // deleteId is joined with "", so a null value is sent as the text "null". aqyhcp and
        // zdaqyhlx, by contrast, are left out when empty.
        builder.addFormDataPart("deleteId", ""+deleteId);

        //添加文件
        for (Map.Entry<String, List<? extends FileBean>> entry : fileMap.entrySet()) {
            String key = entry.getKey();
            List<? extends FileBean> fileBeans = entry.getValue();
            if (key != null) {
                // Keys other than the two listed are ignored, and a null key is skipped before any
                // comparison.
                if (key.equals("photoXsfcFile") || key.equals("qmXsfcFile")) {
                    //上传文件
                    for (FileBean bean : fileBeans) {
                        File file = new File(bean.getPath() == null ? "" : bean.getPath());
                        // A bean with a null path becomes new File(""), which never exists, so it
                        // is skipped.
                        if (file.exists()) {
                            builder.addFormDataPart(key,
                                    bean.getNameForUpload(),
                                    RequestBody.create(MediaType.parse("image/*"), file));
                        }
                    }
                }
            }
        }

        final PostRequest request = EasyHttp
                .post("yhpc/dealYhpcXsfc")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) {
                        Log.i("lys", "提交结果" + s);
                        //{"success":true,"message":"操作成功","content":1560575070132}
                        ApiResult<String> result = new ApiResult<>();
                        String message;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            String content = jsonObject.getString("content");
                            result.setSuccess(success);
                            result.setMessage(message);
                            result.setData(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * Posts a check result for an sjkp record, with id, yhfwbh, the decision fields and local
     * photos from dckpzpFile and kpyQzFile only.
     */
    @Override
    public Observable<ApiResult<String>> checkSjkp(String id, String yhfwbh,
                                                      String dckpjl, String dckpyj, String deleteId,
                                                      Map<String, List<? extends FileBean>> fileMap) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("id", id);
        builder.addFormDataPart("yhfwbh", yhfwbh);
        builder.addFormDataPart("dckpjl", dckpjl);
        builder.addFormDataPart("dckpyj", ""+dckpyj);
        // dckpyj and deleteId are joined with "", so a null becomes the text "null", while dckpjl
        // is passed as given.
        builder.addFormDataPart("deleteId", ""+deleteId);

        //添加文件
        for (Map.Entry<String, List<? extends FileBean>> entry : fileMap.entrySet()) {
            String key = entry.getKey();
            List<? extends FileBean> fileBeans = entry.getValue();
            if (key != null) {
                // Only these two keys contribute files, and only files that exist locally.
                if (key.equals("dckpzpFile") || key.equals("kpyQzFile")) {
                    //上传文件
                    for (FileBean bean : fileBeans) {
                        File file = new File(bean.getPath() == null ? "" : bean.getPath());
                        if (file.exists()) {
                            builder.addFormDataPart(key,
                                    bean.getNameForUpload(),
                                    RequestBody.create(MediaType.parse("image/*"), file));
                        }
                    }
                }
            }
        }

        final PostRequest request = EasyHttp
                .post("yhpc/sjkp/checkSjkp")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) {
                        Log.i("lys", "提交结果" + s);
                        //{"success":true,"message":"操作成功","content":1560575070132}
                        ApiResult<String> result = new ApiResult<>();
                        String message;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            String content = jsonObject.getString("content");
                            result.setSuccess(success);
                            result.setMessage(message);
                            result.setData(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * Loads one sjkp record by id. success and message are read with getBoolean and getString, so
     * a reply missing either, or without content, errors the stream instead of yielding a failed
     * result.
     */
    @Override
    public Observable<ApiResult<SjkpDetailBean>> getSjkpById(String id) {
        final GetRequest request = EasyHttp
                .get("yhpc/sjkp/getSjkpById")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id", id);

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<SjkpDetailBean>>() {
                    @Override
                    public ApiResult<SjkpDetailBean> apply(String s) throws Exception {
                        Log.i("lys", "获取省级考评结果：" + s);
                        // Nothing is caught, so the empty string from a non-HTTP failure errors
                        // the stream.
                        JSONObject jsonObject = new JSONObject(s);
                        String content = jsonObject.getString("content");

                        SjkpDetailBean bean = new Gson().fromJson(content,
                                new TypeToken<SjkpDetailBean>() {
                                }.getType());
                        ApiResult<SjkpDetailBean> result = new ApiResult<>();
                        result.setSuccess(jsonObject.getBoolean("success"));
                        result.setMessage(jsonObject.getString("message"));
                        result.setData(bean);
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取抽查历史详情
     * @param yhfwbh
     * @return
     */
    @Override
    public Observable<ApiResult<SjkpDetailBean>> getHistoryByYhfwbh(String yhfwbh) {
        // Same parsing as getSjkpById, keyed by yhfwbh on getHistoryByYhfwbh; a reply missing
        // success, message or content errors the stream.
        final GetRequest request = EasyHttp
                .get("yhpc/sjkp/getHistoryByYhfwbh")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("yhfwbh", yhfwbh);

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<SjkpDetailBean>>() {
                    @Override
                    public ApiResult<SjkpDetailBean> apply(String s) throws Exception {
                        Log.i("lys", "获取省级考评结果：" + s);
                        JSONObject jsonObject = new JSONObject(s);
                        String content = jsonObject.getString("content");

                        SjkpDetailBean bean = new Gson().fromJson(content,
                                new TypeToken<SjkpDetailBean>() {
                                }.getType());
                        ApiResult<SjkpDetailBean> result = new ApiResult<>();
                        result.setSuccess(jsonObject.getBoolean("success"));
                        result.setMessage(jsonObject.getString("message"));
                        result.setData(bean);
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Posts a sjch decision. It follows dealYhpcXsfc with an extra isConfirm field, and takes
     * photos only from photoSjchFile and qmSjchFile.
     */
    @Override
    public Observable<ApiResult<String>> dealYhpcSjch(String yhpcId,String isConfirm,
                                                      String operateType, String operateDesc,
                                                      int operateStatus, String aqyhcp, String zdaqyhlx, String deleteId,
                                                      Map<String, List<? extends FileBean>> fileMap) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("yhpcId", yhpcId);
        // isConfirm is added as given, without the emptiness check used for aqyhcp and zdaqyhlx.
        builder.addFormDataPart("isConfirm", isConfirm);
        builder.addFormDataPart("operateType", operateType);
        builder.addFormDataPart("operateDesc", operateDesc);
        builder.addFormDataPart("operateStatus", ""+operateStatus);
        if(!TextUtils.isEmpty(aqyhcp)){
            builder.addFormDataPart("aqyhcp", ""+aqyhcp);
        }
        if(!TextUtils.isEmpty(zdaqyhlx)){
            builder.addFormDataPart("zdaqyhlx", ""+zdaqyhlx);
        }
        builder.addFormDataPart("deleteId", ""+deleteId);

        //添加文件
        for (Map.Entry<String, List<? extends FileBean>> entry : fileMap.entrySet()) {
            String key = entry.getKey();
            List<? extends FileBean> fileBeans = entry.getValue();
            if (key != null) {
                // Only these two keys contribute files, and only local ones; already-uploaded
                // files are not re-sent.
                if (key.equals("photoSjchFile") || key.equals("qmSjchFile")) {
                    //上传文件
                    for (FileBean bean : fileBeans) {
                        File file = new File(bean.getPath() == null ? "" : bean.getPath());
                        if (file.exists()) {
                            builder.addFormDataPart(key,
                                    bean.getNameForUpload(),
                                    RequestBody.create(MediaType.parse("image/*"), file));
                        }
                    }
                }
            }
        }

        final PostRequest request = EasyHttp
                .post("yhpc/dealYhpcSjch")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) {
                        Log.i("lys", "提交结果" + s);
                        //{"success":true,"message":"操作成功","content":1560575070132}
                        ApiResult<String> result = new ApiResult<>();
                        String message;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            String content = jsonObject.getString("content");
                            result.setSuccess(success);
                            result.setMessage(message);
                            result.setData(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }



    /**
     * Pages through houseDatas/queryHouseListPageFilter. The map supplies all filters. wtqdzt
     * never reaches the request and only selects which counter receives the total. Every returned
     * row also gets the total.
     */
    @Override
    public Observable<ApiResult<List<DangerListBean>>>
    queryHouseListPageFilter(int currentPage, int pageSize, int wtqdzt,Map<String,String> map){

        final GetRequest request = EasyHttp
                .get("houseDatas/queryHouseListPageFilter")
                .baseUrl(HouseUrlManager.getBaseUrl());



        // The page number goes as pageNum here, not currentPage as in the yhpc queries.
        request.params("pageNum",String.valueOf(currentPage));
        request.params("pageSize",String.valueOf(pageSize));

        // Two "0" times are removed from the caller's map, so no date range is sent.
        if ("0".equals(map.get("startTime")) && "0".equals(map.get("endTime"))) {
            map.remove("startTime");
            map.remove("endTime");
        }

        // isSample is false when UserConstant.isDangerQC is set. Otherwise it is the opposite of
        // isDanger, so a non-danger user gets the sample counters.
        boolean isSample =false;
        if(UserConstant.isDangerQC){
            isSample = false;
        }else{
            isSample = !UserConstant.isDanger;
        }

        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            request.params(entry.getKey(), entry.getValue());
        }

        // Copied into an effectively final local so the anonymous map function can read it.
        boolean finalIsSample = isSample;
        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<List<DangerListBean>>>() {
                    @Override
                    public ApiResult<List<DangerListBean>> apply(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String content = jsonObject.getString("content");
                        JSONObject contentObject = new JSONObject(content);
                        int total = contentObject.getInt("total");

                        //是否是抽查
                        if(finalIsSample){
                            // Sample pages 0, 3 and 4 update DANGER_UNDONE1, DANGER_DONGING1 and
                            // DANGER_DONE1.
                            switch (wtqdzt) {
                                case 0:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNDONE1", String.valueOf(total));
                                    break;
                                case 3:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONGING1", String.valueOf(total));
                                    break;
                                case 4:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONE1", String.valueOf(total));
                                    break;
                                default:
                                    break;
                            }
                        }else {
                            // Non-sample pages 1, 2 and 3 update DANGER_UNDONE, DANGER_DONGING and
                            // DANGER_DONE. Page 0 updates nothing here.
                            switch (wtqdzt) {
                                case 1:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNDONE", String.valueOf(total));
                                    break;
                                case 2:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONGING", String.valueOf(total));
                                    break;
                                case 3:
                                    MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONE", String.valueOf(total));
                                    break;
                                default:
                                    break;
                            }
                        }

                        List<DangerListBean> list = new Gson().fromJson(contentObject.getString("list"),
                                new TypeToken<List<DangerListBean>>() {
                                }.getType());
                        // The reply's total is copied onto every row. For example, total 42 with
                        // 10 rows gives each of the 10 rows 42.
                        for(int i = 0;i < list.size(); i++ ){
                            DangerListBean bean = list.get(i);
                            bean.setTotal(total);
                        }
                        ApiResult<List<DangerListBean>> apiResult = new ApiResult<>();
                        // An empty page is reported as failure with an empty list.
                        if (list != null && list.size() > 0) {
                            apiResult.setSuccess(true);
                            apiResult.setData(list);
                        } else {
                            apiResult.setSuccess(false);
                            apiResult.setData(new ArrayList<DangerListBean>());
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * @return
     * info :隐患矩阵
     */
    @Override
    public Observable<ApiResult<List<DangerListBean>>> getHiddenDangerList(int currentPage, int pageSize,
                                                                           int wtqdzt,Map<String,String> map) {
        // Pages through yhjd records, sending the page state unchanged as yhjdStatus. Counters are
        // named HIDDENDANGER_*. An empty page still reports success.
        final GetRequest request = EasyHttp
                .get("yhpc/pageQueryYhjd")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("yhjdStatus", String.valueOf(wtqdzt))
                .params("currentPage", String.valueOf(currentPage))
                .params("pageSize", String.valueOf(pageSize));
        // 60 * 2 * 1000 = 120000, a fifth of the timeout used by getDangerFacList.
        request.readTimeOut(60 * 2 * 1000);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            request.params(entry.getKey(), entry.getValue());
        }

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<List<DangerListBean>>>() {
                    @Override
                    public ApiResult<List<DangerListBean>> apply(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String content = jsonObject.getString("content");
                        JSONObject contentObject = new JSONObject(content);
                        int total = contentObject.getInt("total");
                        String totals =String.valueOf(total);
                        // Statuses 0, 1, 2, 6, 9, 11 and 12 each have their own counter. For
                        // example, 9 with total 30 stores "30" under HIDDENDANGER_ALL. Any other
                        // status updates nothing.
                        switch (wtqdzt) {
                            case 0:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("HIDDENDANGER_UNDONE",String.valueOf(total));
                                break;
                            case 1:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("HIDDENDANGER_DONGING",  String.valueOf(total));
                                break;
                            case 2:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("HIDDENDANGER_DONE",  String.valueOf(total));
                                break;
                            case 6:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("HIDDENDANGER_CC",  String.valueOf(total));
                                break;
                            case 9:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("HIDDENDANGER_ALL",  totals);
                                break;
                            case 11:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("HIDDENDANGER_WXPG",  totals);
                                break;
                            case 12:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("HIDDENDANGER_TZJY",  totals);
                                break;
                            default:
                                break;
                        }
                        List<DangerListBean> list = new Gson().fromJson(contentObject.getString("records"),
                                new TypeToken<List<DangerListBean>>() {
                                }.getType());
                        ApiResult<List<DangerListBean>> apiResult = new ApiResult<>();
                        // Both branches report success, so an empty page is a normal result here,
                        // unlike the yhpc page queries.
                        if (list != null && list.size() > 0) {
                            apiResult.setSuccess(true);
                            apiResult.setData(list);
                        } else {
                            apiResult.setSuccess(true);
                            apiResult.setData(new ArrayList<DangerListBean>());
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * @return
     * info :易涝易没矩阵
     */
    @Override
    public Observable<ApiResult<List<DangerListBean>>> getRepairList(int currentPage, int pageSize,
                                                                     int wtqdzt,Map<String,String> map) {
        // Same endpoint and yhjdStatus parameter as getHiddenDangerList; only the counter names
        // differ, using the REPAIR_* keys.
        final GetRequest request = EasyHttp
                .get("yhpc/pageQueryYhjd")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("yhjdStatus", String.valueOf(wtqdzt))
                .params("currentPage", String.valueOf(currentPage))
                .params("pageSize", String.valueOf(pageSize));
        request.readTimeOut(60 * 2 * 1000);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            request.params(entry.getKey(), entry.getValue());
        }

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<List<DangerListBean>>>() {
                    @Override
                    public ApiResult<List<DangerListBean>> apply(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String content = jsonObject.getString("content");
                        JSONObject contentObject = new JSONObject(content);
                        int total = contentObject.getInt("total");
                        String totals =String.valueOf(total);
                        // Statuses 0 to 3 update REPAIR_UNDONE, REPAIR_DONGING, REPAIR_DONE and
                        // REPAIR_ALL.
                        switch (wtqdzt) {
                            case 0:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("REPAIR_UNDONE",String.valueOf(total));
                                break;
                            case 1:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("REPAIR_DONGING",  String.valueOf(total));
                                break;
                            case 2:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("REPAIR_DONE",  String.valueOf(total));
                                break;
                            case 3:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("REPAIR_ALL",  String.valueOf(total));
                                break;
                            default:
                                break;
                        }

                        List<DangerListBean> list = new Gson().fromJson(contentObject.getString("records"),
                                new TypeToken<List<DangerListBean>>() {
                                }.getType());
                        ApiResult<List<DangerListBean>> apiResult = new ApiResult<>();
                        if (list != null && list.size() > 0) {
                            apiResult.setSuccess(true);
                            apiResult.setData(list);
                        } else {
                            // An empty page still reports success, with an empty list.
                            apiResult.setSuccess(true);
                            apiResult.setData(new ArrayList<DangerListBean>());
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    //新易涝易没列表接口
    @Override
    public Observable<ApiResult<List<DangerListBean>>> getNewRepairList(final int currentPage, final int pageSize,
                                                                        final int wtqdzt, Map<String,String> map) {

        // Page index maps to yhjdStatus: 0 to "3", 1 to "4", 2 to "5", 3 to "7". Any other index
        // keeps "" and sends it as an empty status.
        String yhjdStatus = "";
        switch (wtqdzt){
            case 0:
                yhjdStatus = "3";
                break;
            case 1:
                yhjdStatus = "4";
                break;
            case 2:
                yhjdStatus = "5";
                break;
            case 3:
                yhjdStatus = "7";
                break;
        }

        final GetRequest request = EasyHttp
                .get("yhpc/pageQueryYhjd")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("yhjdStatus", yhjdStatus)
                .params("currentPage", String.valueOf(currentPage))
                .params("pageSize", String.valueOf(pageSize));


        // Empty values, not only null ones, are skipped, so a blank filter is never sent.
        for(Map.Entry<String,String> entry : map.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                request.params(entry.getKey(), entry.getValue());
            }

        }


        // The empty string from a non-HTTP failure makes the map step throw, so the stream errors.
        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    //更新错误结果
                    String errorMsg="";
                    if(throwable.getCause() instanceof HttpException){
                        HttpException httpException =(HttpException)throwable.getCause();
                        errorMsg = httpException.response().errorBody().string();
                    }
                    return Observable.just(errorMsg);
                })
                .map(s -> {
                    // success and message are read first. content is parsed only on success, so a
                    // failed reply yields success false, the server's message and null data.
                    JSONObject resultObject = new JSONObject(s);
                    boolean success = resultObject.getBoolean("success");
                    final String msg = resultObject.getString("message");
                    ApiResult<List<DangerListBean>> result = new ApiResult<>();
                    result.setSuccess(success);
                    result.setMessage(msg);
                    if (success) {
                        JSONObject contentObject = resultObject.getJSONObject("content");
                        int total = contentObject.getInt("total");

                        //设置任务数量
                        switch (wtqdzt) {
                            // Pages 0 to 3 update REPAIR_PAGE1 to REPAIR_PAGE4, numbered from one.
                            case 0:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("REPAIR_PAGE1", String.valueOf(total));
                                break;
                            case 1:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("REPAIR_PAGE2", String.valueOf(total));
                                break;
                            case 2:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("REPAIR_PAGE3", String.valueOf(total));
                                break;
                            case 3:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("REPAIR_PAGE4", String.valueOf(total));
                                break;
                            default:
                                break;
                        }
                        // A null or empty records list becomes an empty list, so a successful
                        // result always carries non-null data.
                        List<DangerListBean> list = new Gson().fromJson(contentObject.getString("records"),
                                new TypeToken<List<DangerListBean>>() {}.getType());
                        if (list != null && list.size() > 0) {
                            result.setData(list);
                        } else {
                            result.setData(new ArrayList<>());
                        }
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    //问题清单接口
    @Override
    public Observable<ApiResult<List<DangerListBean>>> getDangerProblemFacList(int currentPage, int pageSize,
                                                                               int wtqdzt,Map<String,String> map) {
        // Lists problem-list items. Region filling differs from the other lists: for six-character
        // codes province is set only when the caller left it empty. xzqdm and city follow
        // getCountCheckFacList. Twelve-character codes force province and fill village, town,
        // xzqdm and city only when empty and specific enough.
        String administrative = UserConstant.userVillage;
        if (administrative != null && administrative.length() == 6) {//县级用户
            String sheng = administrative.substring(0, 2) + "0000";
            String shi = administrative.substring(0, 4) + "00";
            String xian = administrative.substring(0, 6);

            if (TextUtils.isEmpty(map.get("province"))) {
                map.put("province", sheng);
            }

            if (!administrative.endsWith("00") && TextUtils.isEmpty(map.get("xzqdm"))) {
                map.put("xzqdm", xian);
            }
            if (!administrative.endsWith("0000") && TextUtils.isEmpty(map.get("city"))) {
                map.put("city", shi);
            }
        } else if (administrative != null && administrative.length() == 12) {//精确到村或社区
            // For example, "123456789012" forces province "120000" and, where empty, sets village
            // to the code itself, town "123456789000", xzqdm "123456" and city "123400".
            String sheng = administrative.substring(0, 2) + "0000";
            String shi = administrative.substring(0, 4) + "00";
            String xian = administrative.substring(0, 6);
            String townCode = administrative.substring(0, 9) + "000";
            String villageCode = administrative;

            map.put("province", sheng);
            if (!administrative.endsWith("000") && TextUtils.isEmpty(map.get("village"))) {
                map.put("village", villageCode);
            }
            if (!administrative.endsWith("000000") && TextUtils.isEmpty(map.get("town"))) {
                map.put("town", townCode);
            }
            if (!administrative.endsWith("00000000") && TextUtils.isEmpty(map.get("xzqdm"))) {
                map.put("xzqdm", xian);
            }
            if (!administrative.endsWith("0000000000") && TextUtils.isEmpty(map.get("city"))) {
                map.put("city", shi);
            }
        }

        // No page-state parameter is sent here; the state is expressed below through wtqdjjzt,
        // wtqdCxdj or wtqdSpjd.
        final GetRequest request = EasyHttp
                .get("yhpc/pageQuery")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("currentPage", String.valueOf(currentPage))
                .params("pageSize", String.valueOf(pageSize));

        if ("0".equals(map.get("startTime")) && "0".equals(map.get("endTime"))) {
            map.remove("startTime");
            map.remove("endTime");
        }

        // wtqdjjzt carries the page index only for isDanger users or users with orgRank "5".
        // UserConstant.orgRank must be non-null, because both equals here and the switch below
        // need a value.
        if(!UserConstant.isDanger && !UserConstant.orgRank.equals("5")){

        }else {
            map.put("wtqdjjzt", String.valueOf(wtqdzt));
        }

        //将当前页面的类型转化为查询条件
        int isFrom = 0;
        // isFrom: page 0 drops wtqdjjzt and counts as 0. Page 3 is 1 unless isDanger is set. Pages
        // above 3 are 1. Pages 1, 2 and negative pages are 0.
        if(wtqdzt == 0){
            map.remove("wtqdjjzt");
        }else if(wtqdzt == 3){
            if(UserConstant.isDanger){
                isFrom = 0;
            }else {
                isFrom = 1;
            }
        }else if(wtqdzt > 3) {
            isFrom = 1;
        }else {
            isFrom = 0;
        }

        // Only orgRank "1" to "4" become ranks. Any other value, "5" included, stays -1, and the
        // switch below adds no rank filter.
        long orgrank = -1;
        switch (UserConstant.orgRank) {
            case "1":
                orgrank = 1;
                break;
            case "2":
                orgrank = 2;
                break;
            case "3":
                orgrank = 3;
                break;
            case "4":
                orgrank = 4;
                break;
        }
        // With isFrom 0, wtqdCxdj is 5 minus the rank, giving "4" for rank 1 down to "1" for rank
        // 4. With isFrom 1, wtqdSpjd is the page plus 2 minus the rank, on two pages per rank: 6
        // and 7, 5 and 6, 4 and 5, 3 and 4 for ranks 1 to 4. For example, rank 3 on page 5 gives
        // "4". Rank 3 on page 6 adds nothing.
        switch ((int) orgrank) {

            case 1:
                if(isFrom == 0){
                    map.put("wtqdCxdj", "4");
                }else {
                  if(wtqdzt == 7){
                        map.put("wtqdSpjd", "8");
                    }else if(wtqdzt == 6){
                        map.put("wtqdSpjd", "7");
                    }
                }
                break;
            case 2:
                if(isFrom == 0){
                    map.put("wtqdCxdj", "3");
                }else {
                    if(wtqdzt == 6){
                        map.put("wtqdSpjd", "6");
                    }else if(wtqdzt == 5){
                        map.put("wtqdSpjd", "5");
                    }
                }
                break;
            case 3:
                if(isFrom == 0){
                    map.put("wtqdCxdj", "2");
                }else {
                    if(wtqdzt == 5){
                        map.put("wtqdSpjd", "4");
                    }else if(wtqdzt == 4){
                        map.put("wtqdSpjd", "3");
                    }
                }
                break;
            case 4:
                if(isFrom == 0){
                    map.put("wtqdCxdj", "1");
                }else {
                    if(wtqdzt == 4){
                        map.put("wtqdSpjd", "2");
                    }else if(wtqdzt == 3){
                        map.put("wtqdSpjd", "1");
                    }
                }
                break;


        }


        //排除空值
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            request.params(entry.getKey(), entry.getValue());
        }

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<List<DangerListBean>>>() {
                    @Override
                    public ApiResult<List<DangerListBean>> apply(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String content = jsonObject.getString("content");
                        JSONObject contentObject = new JSONObject(content);
                        int total = contentObject.getInt("total");

                        // Counters are chosen by rank and page together. Ranks 1 to 4 share the
                        // DANGER_*1 keys, each on its own two pages plus page 0, while rank 5 (and an
                        // isDanger user, whose pages are 1 to 3) uses DANGER_UNDONE, DANGER_DONGING
                        // and DANGER_DONE for pages 1 to 3.
                        switch (UserConstant.isDanger ? "5" : UserConstant.orgRank) {
                            case "1":
                                switch (wtqdzt) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNDONE1", String.valueOf(total));
                                        break;
                                    case 6:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONGING1", String.valueOf(total));
                                        break;
                                    case 7:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONE1", String.valueOf(total));
                                        break;
                                    default:
                                        break;
                                }
                                break;

                            case "2":
                                switch (wtqdzt) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNDONE1", String.valueOf(total));
                                        break;
                                    case 5:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONGING1", String.valueOf(total));
                                        break;
                                    case 6:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONE1", String.valueOf(total));
                                        break;

                                    default:

                                        break;
                                }
                                break;
                            case "3":
                                switch (wtqdzt) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNDONE1", String.valueOf(total));
                                        break;
                                    case 4:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONGING1", String.valueOf(total));
                                        break;
                                    case 5:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONE1", String.valueOf(total));
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case "4":
                                switch (wtqdzt) {
                                    case 0:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNDONE1", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONGING1", String.valueOf(total));
                                        break;
                                    case 4:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONE1", String.valueOf(total));
                                        break;
                                    default:
                                        break;
                                }
                                break;

                            case "5":
                                switch (wtqdzt) {
                                    case 1:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_UNDONE", String.valueOf(total));
                                        break;
                                    case 2:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONGING", String.valueOf(total));
                                        break;
                                    case 3:
                                        MyTaskManager.getInstance().setTaskObjectTotalMap("DANGER_DONE", String.valueOf(total));
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }

                        List<DangerListBean> list = new Gson().fromJson(contentObject.getString("records"),
                                new TypeToken<List<DangerListBean>>() {
                                }.getType());
                        // An empty page is reported as failure with an empty list.
                        ApiResult<List<DangerListBean>> apiResult = new ApiResult<>();
                        if (list != null && list.size() > 0) {
                            apiResult.setSuccess(true);
                            apiResult.setData(list);
                        } else {
                            apiResult.setSuccess(false);
                            apiResult.setData(new ArrayList<>());
                        }
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Submits a pc record. The upload step's result is not inspected. The original fileMap goes to
     * submitPcHouseAfterSign, which is the same map that step would return.
     */
    @Override
    public Observable<ApiResult<String>> submitPcHouse(HashMap<String, String> map,
                                                            Map<String, List<? extends FileBean>> fileMap,
                                                            boolean isfinish, int tjfs) {

        return uploadFile2Huaweiyun(fileMap).flatMap((Function<ApiResult<Map<String, List<? extends FileBean>>>, ObservableSource<ApiResult<String>>>)
                files -> submitPcHouseAfterSign(map, fileMap, isfinish, tjfs));

    }

    /**
     * Posts every non-null field and every file key to updatePc. There are no signature or jyaq
     * special cases, so each key is sent either as a file part or, for already-uploaded beans, as
     * a path field.
     */
    private Observable<ApiResult<String>> submitPcHouseAfterSign(HashMap<String, String> valuesMap,
                                                                      Map<String, List<? extends FileBean>> fileMap,
                                                                      boolean isfinish, int tjfs) {

        // A finished record sends status "2", otherwise "1", written into the caller's map.
        if(isfinish){
            valuesMap.put("status", "2");
        }else {
            valuesMap.put("status", "1");
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        //添加字段
        for (Map.Entry<String, String> entry : valuesMap.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        //添加文件
        for (Map.Entry<String, List<? extends FileBean>> entry : fileMap.entrySet()) {
            String key = entry.getKey();
            List<? extends FileBean> fileBeans = entry.getValue();
            //上传文件
            for (FileBean bean : fileBeans) {
                // A null path becomes new File(""), which fails both branches, so the bean is
                // skipped.
                File file = new File(bean.getPath() == null ? "" : bean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart(key,
                            bean.getNameForUpload(),
                            RequestBody.create(MediaType.parse("image/*"), file));
                } else {//没有本地文件
                    // Only beans without an id are sent as paths. The field name replaces File
                    // with Path, for example fwzmzpFile becomes fwzmzpPath.
                    if (!TextUtils.isEmpty(file.getPath()) && TextUtils.isEmpty(bean.getId())) {//path中才是存储的信息
                        builder.addFormDataPart(key.replace("File", "Path"), bean.getPath());
                    }
                }
            }
        }


        final PostRequest request = EasyHttp
                .post("yhpc/updatePc")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) {
                        Log.i("lys", "提交结果" + s);
                        //{"success":true,"message":"操作成功","content":1560575070132}
                        ApiResult<String> result = new ApiResult<>();
                        String message;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            String content = jsonObject.getString("content");
                            result.setSuccess(success);
                            result.setMessage(message);
                            result.setData(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());

    }


    /**
     * Saves or submits the handling of several fjgaqyh items in one form. Each list element's
     * fields and photos get the element's index as a name suffix. isSubmit chooses between the
     * final and the temporary save path.
     */
    @Override
    public Observable<ApiResult<String>> submitFjgaqyhzzHouse(String yhpcId, ArrayList<FjgaqyhInfoBean>
            list, boolean isSubmit) {

        // A HashMap is used, so the order of parts in the form follows the map's iteration, not
        // the list order.
        Map<String, String> map = new HashMap<>();
        if (StringUtil.isNotNull(yhpcId)) {
            map.put("yhpcId", yhpcId);
        }
        // Element i sends id0, zzStatus0 and so on with its own index. For example, the second
        // element sends zzStatus1. Getters that return null are dropped by the field loop below.
        for (int i = 0; i < list.size(); i++) {
            FjgaqyhInfoBean bean = list.get(i);
            map.put("id" + i, bean.getId());
            map.put("zzStatus" + i, bean.getZzStatus());
            map.put("yhd" + i, bean.getYhd());
            map.put("qtYhd" + i, bean.getQtYhd());
            map.put("zzcs" + i, bean.getZzcs());
            map.put("zzjl" + i, bean.getZzjl());
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        //添加字段
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        //上传文件参数
        for (int i = 0; i < list.size(); i++) {
            // Each element's getZzzp() must return a list, and every photo path must be non-null,
            // because new File(null) throws NullPointerException. Files go under zzzpFile plus the
            // index, named with getName().
            for (FileBean bean : list.get(i).getZzzp()) {
                File file = new File(bean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("zzzpFile" + i, bean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        // isSubmit false posts to tempSaveYhjd instead of saveYhjd.
        String url = "yhpc/saveYhjd";
        if (!isSubmit) {
            url = "yhpc/tempSaveYhjd";
        }
        final PostRequest request = EasyHttp
                .post(url)
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) {
                        Log.i("lys", "提交结果" + s);
                        //{"success":true,"message":"操作成功","content":1560575070132}
                        ApiResult<String> result = new ApiResult<>();
                        String message;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            String content = jsonObject.getString("content");
                            result.setSuccess(success);
                            result.setMessage(message);
                            result.setData(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Saves or submits one jgaqyh item. Its eight fields are sent when non-null, and the four
     * photo lists are each optional. A bean list that is present still needs non-null paths for
     * its files.
     */
    @Override
    public Observable<ApiResult<String>> submitJgaqyhzzHouse(String yhpcId, JgaqyhInfoBean bean, boolean isSubmit) {
        // yhpcId is added only when StringUtil.isNotNull accepts it; the bean fields follow and
        // are filtered only for null.
        Map<String, String> map = new HashMap<>();
        if (StringUtil.isNotNull(yhpcId)) {
            map.put("yhpcId", yhpcId);
        }
        map.put("id", bean.getId());
        map.put("zzStatus", bean.getZzStatus());
        map.put("glcs", bean.getGlcs());
        map.put("gccs", bean.getGccs());
        map.put("qtGccs", bean.getQtGccs());
        map.put("sssj", bean.getSssj());
        map.put("yssj", bean.getYssj());
        map.put("ysyj", bean.getYsyj());

        MultipartBody.Builder builder = new MultipartBody.Builder();
        //添加字段
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        String url = "yhpc/saveYhjd";//保存并提交
        if(!isSubmit){
            url = "yhpc/tempSaveYhjd";//保存
        }

        // Each of the four lists is optional. Present lists send local files under ssfaFile,
        // sszpFile, ysbgFile and yszpFile.
        if(bean.getSsfa() != null){
            //上传文件参数
            for (FileBean fileBean : bean.getSsfa()) {
                File file = new File(fileBean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("ssfaFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));

                }
            }
        }

        if(bean.getSszp() != null){
            for (FileBean fileBean : bean.getSszp()) {
                File file = new File(fileBean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("sszpFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        if(bean.getYsbg() != null){
            for (FileBean fileBean : bean.getYsbg()) {
                File file = new File(fileBean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("ysbgFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        if(bean.getYszp() != null){
            for (FileBean fileBean : bean.getYszp()) {
                File file = new File(fileBean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("yszpFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        final PostRequest request = EasyHttp
                .post(url)
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) {
                        Log.i("lys", "提交结果" + s);
                        //{"success":true,"message":"操作成功","content":1560575070132}
                        ApiResult<String> result = new ApiResult<>();
                        String message;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            String content = jsonObject.getString("content");
                            result.setSuccess(success);
                            result.setMessage(message);
                            result.setData(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());

    }

    /**
     * Groups the four attachment lists under fixed keys so they can pass through the upload step
     * as one map, then reads them back by the same keys. A failed upload result, or any exception
     * while reading back or starting the submit, yields a failed result with a retry message.
     */
    @Override
    public Observable<ApiResult<String>> submitYhJdHouse(Map<String, String> map,
                                                         List<? extends FileBean> jdbgFile,
                                                         List<? extends FileBean> pgbgFile,
                                                         List<? extends FileBean> jdwthtFile,
                                                         List<? extends FileBean> yhkqtfjclFile,
                                                         boolean isSubmit) {

        // The keys here must match the get calls in the flatMap below; a renamed key would come
        // back null and its list would be skipped.
        Map<String, List<? extends FileBean>> uploadMap = new HashMap<>();
        uploadMap.put("jdbgFile", jdbgFile);
        uploadMap.put("pgbgFile", pgbgFile);
        uploadMap.put("jdwthtFile", jdwthtFile);
        uploadMap.put("yhkqtfjclFile", yhkqtfjclFile);

        return uploadFile2Huaweiyun(uploadMap)
                .flatMap(new Function<ApiResult<Map<String, List<? extends FileBean>>>, ObservableSource<? extends ApiResult<String>>>() {
                    @Override
                    public ObservableSource<? extends ApiResult<String>> apply(ApiResult<Map<String, List<? extends FileBean>>> apiResult) throws Exception {
                        if (apiResult.isSuccess()) {
                            try {
                                // getData() returns the map built above, because the upload step
                                // passes it through unchanged.
                                List<? extends FileBean> jdbgFileCopy = apiResult.getData().get("jdbgFile");
                                List<? extends FileBean> pgbgFileCopy = apiResult.getData().get("pgbgFile");
                                List<? extends FileBean> jdwthtFileCopy = apiResult.getData().get("jdwthtFile");
                                List<? extends FileBean> yhkqtfjclFileCopy = apiResult.getData().get("yhkqtfjclFile");
                                return submitYhJdHouseAfterSign(map, jdbgFileCopy, pgbgFileCopy, jdwthtFileCopy, yhkqtfjclFileCopy, isSubmit);
                            } catch (Exception e) {
                                // An exception here becomes a failed ApiResult, not a stream
                                // error, so the caller always receives a result.
                                e.printStackTrace();
                                ApiResult<String> result = new ApiResult<>();
                                result.setSuccess(false);
                                result.setMessage("上传文件失败，请重试！");
                                return Observable.just(result);
                            }
                        } else {
                            ApiResult<String> result = new ApiResult<>();
                            result.setSuccess(false);
                            result.setMessage("上传文件失败，请重试！");
                            return Observable.just(result);
                        }
                    }
                });
    }

    /**
     * Sends the jyx aq record with any number of attachment keys. After a successful upload step,
     * the caller's uploadMap itself, the same object the step returns, is posted.
     */
    @Override
    public Observable<ApiResult<String>> submitJyxAqYhJdHouse(Map<String,String> map, Map<String, List<? extends FileBean>> uploadMap, boolean isSubmit) {

        return uploadFile2Huaweiyun(uploadMap)
                .flatMap(new Function<ApiResult<Map<String, List<? extends FileBean>>>, ObservableSource<? extends ApiResult<String>>>() {
                    @Override
                    public ObservableSource<? extends ApiResult<String>> apply(ApiResult<Map<String, List<? extends FileBean>>> apiResult) throws Exception {
                        if (apiResult.isSuccess()) {
                            try {
                                // Any exception while building the request is turned into a failed
                                // result with the retry message.
                                return submitJyxAqYhJdHouseAfterSign(map, uploadMap, isSubmit) ;
                            } catch (Exception e) {
                                e.printStackTrace();
                                ApiResult<String> result = new ApiResult<>();
                                result.setSuccess(false);
                                result.setMessage("上传文件失败，请重试！");
                                return Observable.just(result);
                            }
                        } else {
                            ApiResult<String> result = new ApiResult<>();
                            result.setSuccess(false);
                            result.setMessage("上传文件失败，请重试！");
                            return Observable.just(result);
                        }
                    }
                });
    }

    /**
     * Posts the yhjd form. Non-null fields come first, then the four optional lists, each sending
     * only files present on disk. isSubmit chooses the final or temporary save path.
     */
    public Observable<ApiResult<String>> submitYhJdHouseAfterSign(Map<String, String> map,
                                                                   List<? extends FileBean> jdbgFile,
                                                                   List<? extends FileBean> pgbgFile,
                                                                   List<? extends FileBean> jdwthtFile,
                                                                   List<? extends FileBean> yhkqtfjclFile,
                                                                   boolean isSubmit) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        //添加字段
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        //上传文件参数
        if (jdbgFile != null) {
            // Every bean path must be non-null here, since new File(null) throws
            // NullPointerException.
            for (FileBean fileBean : jdbgFile) {
                File file = new File(fileBean.getPath());
                if (file.exists()) {
                    //用isNoStruJd判断一下
                    if ("1".equals(map.get("isNoStruJd"))) {
                        // When isNoStruJd is "1", the jdbg files are sent as ccyszpFile instead of
                        // jdbgFile. The other three lists keep their own names regardless.
                        builder.addFormDataPart("ccyszpFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                    } else {
                        builder.addFormDataPart("jdbgFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                    }
                }
            }
        }

        if (pgbgFile != null) {
            for (FileBean fileBean : pgbgFile) {
                File file = new File(fileBean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("pgbgFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        if (jdwthtFile != null) {
            for (FileBean fileBean : jdwthtFile) {
                File file = new File(fileBean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("jdwthtFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        if (yhkqtfjclFile != null) {
            for (FileBean fileBean : yhkqtfjclFile) {
                File file = new File(fileBean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("yhkqtfjclFile", fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }

        // isSubmit false posts to tempSaveYhjd instead of saveYhjd.
        String url = "yhpc/saveYhjd";//保存并提交
        if (!isSubmit) {
            url = "yhpc/tempSaveYhjd";//保存
        }

        final PostRequest request = EasyHttp
                .post(url)
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) {
                        Log.i("lys", "提交结果" + s);
                        //{"success":true,"message":"操作成功","content":1560575070132}
                        ApiResult<String> result = new ApiResult<>();
                        String message;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            String content = jsonObject.getString("content");
                            result.setSuccess(success);
                            result.setMessage(message);
                            result.setData(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Posts the jyx aq form. Each file-map key is used directly as the part name, so keys must
     * match the server's field names.
     */
    public Observable<ApiResult<String>> submitJyxAqYhJdHouseAfterSign(Map<String, String> map,
                                                                        Map<String, List<? extends FileBean>> fileMap,
                                                                        boolean isSubmit) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        //添加字段
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        //上传文件参数
        if (fileMap != null) {
            for (Map.Entry<String, List<? extends FileBean>> entry : fileMap.entrySet()) {
                List<? extends FileBean> name = entry.getValue();
               // Null lists are skipped. Within a list, each bean path must be non-null, and only
               // files present on disk are sent.
               if(entry.getValue() != null){
                   for (FileBean fileBean : name) {
                       File file = new File(fileBean.getPath());
                       if (file.exists()) {
                           builder.addFormDataPart(entry.getKey(), fileBean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                       }
                   }
               }

            }
        }

        String url = "yhpc/saveYhjd";//保存并提交
        if (!isSubmit) {
            url = "yhpc/tempSaveYhjd";//保存
        }

        final PostRequest request = EasyHttp
                .post(url)
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) {
                        Log.i("lys", "提交结果" + s);
                        //{"success":true,"message":"操作成功","content":1560575070132}
                        ApiResult<String> result = new ApiResult<>();
                        String message;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            String content = jsonObject.getString("content");
                            result.setSuccess(success);
                            result.setMessage(message);
                            result.setData(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Fetches the latest reback record for the query map. A non-null data object gives success.
     * Null data gives failure without a message. Any parse exception, including Gson returning
     * null for an empty body, is caught and gives failure with a fixed message.
     */
    @Override
    public Observable<ApiResult<DangerProblemInfo>> getDangerProblemMsg(Map<String, String> map) {
        final GetRequest request = EasyHttp
                .get("yhpc/getLastRebackRecord")
                .baseUrl(HouseUrlManager.getBaseUrl());
        for (String k : map.keySet()) {
            request.params(k, map.get(k));
        }

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<DangerProblemInfo>>() {
                    @Override
                    public ApiResult<DangerProblemInfo> apply(String s) throws Exception {
                        Log.i("lys", "获取详情结果：" + s);
                        ApiResult<DangerProblemInfo> result = new ApiResult<>();
                        // The whole parse sits in the try, so unlike getHiddenDangerDetailById
                        // this method never errors the stream for a bad body.
                        try {
                            ApiResult<DangerProblemInfo> resultResult =
                                    new Gson().fromJson(s, new TypeToken<ApiResult<DangerProblemInfo>>() {
                                    }.getType());
                            DangerProblemInfo bean = resultResult.getData();

                            if (bean != null) {
                                result.setSuccess(true);
                                result.setData(bean);
                            } else {
                                result.setSuccess(false);
                            }
                        } catch (Exception e) {
                            result.setSuccess(false);
                            result.setMessage("获取存疑数据清单失败");
                        }

                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same endpoint as getHiddenDangerDetailById, but every parse failure is caught and reported
     * as a failed result with a fixed message, and null data gives failure without a message.
     */
    @Override
    public Observable<ApiResult<HiddenDangerInfo>>getHiddenDangerProblem(Map<String, String> map) {
        final GetRequest request = EasyHttp
                .get("yhpc/getYhjdById")
                .baseUrl(HouseUrlManager.getBaseUrl());
        for (String k : map.keySet()) {
            request.params(k, map.get(k));
        }

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<HiddenDangerInfo>>() {
                    @Override
                    public ApiResult<HiddenDangerInfo> apply(String s) throws Exception {
                        Log.i("lys", "获取详情结果：" + s);
                        ApiResult<HiddenDangerInfo> result = new ApiResult<>();
                        try {
                            ApiResult<HiddenDangerInfo> resultResult =
                                    new Gson().fromJson(s, new TypeToken<ApiResult<HiddenDangerInfo>>() {
                                    }.getType());
                            HiddenDangerInfo bean = resultResult.getData();

                            if (bean != null) {
                                result.setSuccess(true);
                                result.setData(bean);
                            } else {
                                result.setSuccess(false);
                            }
                        } catch (Exception e) {
                            result.setSuccess(false);
                            result.setMessage("获取存疑数据清单失败");
                        }

                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Posts a url-encoded form rather than multipart. yhfwbhList and operateDesc must both be
     * present in the map, because FormBody.Builder.add needs non-null values.
     */
    @Override
    public Observable<ApiResult<String>> dealSjk(HashMap<String, String> map) {
        FormBody formBody = new FormBody.Builder()
                .add("yhfwbhList", map.get("yhfwbhList"))
                .add("operateDesc", map.get("operateDesc"))
                .build();
        final PostRequest request = EasyHttp
                .post("yhpc/dealSjk")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .requestBody(formBody);
        // A parse failure, including the empty string from a non-HTTP failure, is caught and
        // reported as success false with no message.
        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) {
                        //{"success":true,"message":"操作成功","content":1560575070132}
                        ApiResult<String> result = new ApiResult<>();
                        String message;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            String content = jsonObject.getString("content");
                            result.setSuccess(success);
                            result.setMessage(message);
                            result.setData(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }
    /**
     * Fetches the four to-do counts for the user's region. Region codes go straight onto the
     * request, because there is no caller map. A missing count defaults to "0". Any parse failure
     * is reported with a fixed message.
     */
    @Override
    public Observable<ApiResult<Map<String, String>>> getMyTaskCount() {
        final GetRequest request = EasyHttp
                .get("yhpc/countToDoTaskData")
                .baseUrl(HouseUrlManager.getBaseUrl());

        String xzqdm = UserConstant.userVillage;

        // A six-character code always sends province and city, and adds xzqdm unless it ends in
        // 00. For example, "123400" sends province "120000" and city "123400" without xzqdm.
        if (xzqdm != null && xzqdm.length() == 6) {
            //直接传用户行政区代码
            String sheng = xzqdm.substring(0, 2) + "0000";
            String shi = xzqdm.substring(0, 4) + "00";
            String xian = xzqdm.substring(0, 6);
            request.params("province", sheng);
            request.params("city", shi);
            if (!xzqdm.endsWith("00"))
                request.params("xzqdm", xian);
            if (!xzqdm.endsWith("0000"))
                request.params("city", shi);
        } else if (xzqdm != null && xzqdm.length() == 12) {
            //补齐省市 精确到村或者精确到独立管理处
            String sheng = xzqdm.substring(0, 2) + "0000";
            // A twelve-character code sends province and adds village, town, xzqdm and city only
            // when the code does not end in 000, 000000, 00000000 or 0000000000 respectively. For
            // example, "123456000000" sends province, xzqdm "123456" and city "123400".
            String shi = xzqdm.substring(0, 4) + "00";
            String xian = xzqdm.substring(0, 6);
            String qu = xzqdm.substring(0, 9) + "000";
            request.params("province", sheng);
            if (!xzqdm.endsWith("000"))//到村以及到独立管理处
                request.params("village", xzqdm);
            if (!xzqdm.endsWith("000000"))//到街道
                request.params("town", qu);
            if (!xzqdm.endsWith("00000000"))//到县区
                request.params("xzqdm", xian);
            if (!xzqdm.endsWith("0000000000"))//到市级
                request.params("city", shi);
        }

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<Map<String, String>>>() {
                    @Override
                    public ApiResult<Map<String, String>> apply(String s) throws Exception {
                        Log.i("lys", "getMyTaskCount获取详情结果：" + s);
                        ApiResult<Map<String, String>> result = new ApiResult<>();
                        try {
                            // content must be an object. Each count defaults to "0" when its key
                            // is missing. For example, {"pcrw":3} gives pcrw "3" and the other
                            // three "0". A non-numeric value makes getInt throw, which the catch
                            // turns into failure.
                            JSONObject jsonObject = new JSONObject(s).getJSONObject("content");

                            //  "pcrw":18,"yhjd":19,"yhzz":20,"wtqd":21
                            String pcrw = "0";
                            //pcrw
                            if (jsonObject.has("pcrw")) {
                                pcrw = String.valueOf(jsonObject.getInt("pcrw"));
                            }

                            //yhjd
                            String yhjd = "0";
                            if (jsonObject.has("yhjd")) {
                                yhjd = String.valueOf(jsonObject.getInt("yhjd"));
                            }

                            //yhzz
                            String yhzz = "0";
                            if (jsonObject.has("yhzz")) {
                                yhzz = String.valueOf(jsonObject.getInt("yhzz"));
                            }

                            //wtqd
                            String wtqd = "0";
                            if (jsonObject.has("wtqd")) {
                                wtqd = String.valueOf(jsonObject.getInt("wtqd"));
                            }

                            Map<String, String> mapResult = new HashMap<>();
                            mapResult.put("pcrw", pcrw);
                            mapResult.put("yhjd", yhjd);
                            mapResult.put("yhzz", yhzz);
                            mapResult.put("wtqd", wtqd);

                            if (mapResult != null) {
                                result.setData(mapResult);
                                result.setSuccess(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setMessage("获取任务数量失败");
                            result.setSuccess(false);
                        }

                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Loads the full problem-list history of one record. isAll "1" is sent with every request.
     * Each key of the content object becomes a map entry holding its list.
     */
    @Override
    public Observable<ApiResult<Map<String, List<DangerProblemInfo>>>> getDangerProblemHis(String id) {
        final GetRequest request = EasyHttp
                .get("yhpc/getWtqdRecordHis")
                .baseUrl(HouseUrlManager.getBaseUrl());

        request.params("yhpcId",id);
        request.params("isAll","1");

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<Map<String, List<DangerProblemInfo>>>>() {
                    @Override
                    public ApiResult<Map<String, List<DangerProblemInfo>>> apply(String s) throws Exception {
                        Log.i("lys", "getMyTaskCount获取详情结果：" + s);
                        Map<String, List<DangerProblemInfo>> mapResult=new LinkedHashMap<>();
                        ApiResult<Map<String, List<DangerProblemInfo>>> result = new ApiResult<>();
                        try {
                            JSONObject jsonObject = new JSONObject(s).getJSONObject("content");

                            // Entries are stored in a LinkedHashMap, so the result keeps the order
                            // in which JSONObject.keys() yields them. A key whose value is not an
                            // array makes getJSONArray throw, and the whole result fails.
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()){
                                String key = iterator.next().toString();
                                JSONArray jsonArray = jsonObject.getJSONArray(key);
                                List<DangerProblemInfo> program = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<DangerProblemInfo>>(){}.getType());
                                mapResult.put(key,program);
                            }

                            if (mapResult!= null) {
                                result.setData(mapResult);
                                result.setSuccess(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setMessage("获取任务数量失败");
                            result.setSuccess(false);
                        }

                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Deletes a record. id, xzqdm, scyy and deleteType are always added, while deleteId is
     * optional.
     */
    @Override
    public Observable<ApiResult<String>> houseDelete(String xzqdm,String id,String scyy,String deleteType,String deleteId) {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.addFormDataPart("id",id);
        builder.addFormDataPart("xzqdm",xzqdm);
        builder.addFormDataPart("scyy",scyy);
        builder.addFormDataPart("deleteType",deleteType);
        // deleteId is sent only when non-empty, unlike the deal methods, which always send it.
        if (!TextUtils.isEmpty(deleteId)){
            builder.addFormDataPart("deleteId", deleteId);
        }

        final PostRequest request = EasyHttp
                .post("yhpc/deleteById")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());


        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map((Function<String, ApiResult<String>>) s -> {
                    //{"success":true,"message":"操作成功","content":1560575070132}
                    ApiResult<String> result = new ApiResult<>();
                    String message;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        message = jsonObject.getString("message");
                        String content = jsonObject.getString("content");
                        result.setSuccess(success);
                        result.setMessage(message);
                        result.setData(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }



    /**
     * Rolls back a record by id and rollBackType. The reply is parsed like houseDelete, so a
     * missing content field reports failure.
     */
    @Override
    public Observable<ApiResult<String>> houseResume(String xzqdm, String id, String rollBackType) {

        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.addFormDataPart("id",id);
        builder.addFormDataPart("xzqdm",xzqdm);
        builder.addFormDataPart("rollBackType",rollBackType);

        final PostRequest request = EasyHttp
                .post("yhpc/rollBackById")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());


        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map((Function<String, ApiResult<String>>) s -> {
                    //{"success":true,"message":"操作成功","content":1560575070132}
                    ApiResult<String> result = new ApiResult<>();
                    String message;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        message = jsonObject.getString("message");
                        String content = jsonObject.getString("content");
                        result.setSuccess(success);
                        result.setMessage(message);
                        result.setData(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 不再上传文件，直接返回传入的文件map
     *
     * @param fileMap
     * @return
     */
    public Observable<ApiResult<Map<String, List<? extends FileBean>>>> uploadFile2Huaweiyun(Map<String, List<? extends FileBean>> fileMap) {

        // The result is created and emitted on subscription with no network call. A submit chained
        // after it therefore builds its form, including the File.exists checks, on the subscribing
        // thread, until the submit request's own subscribeOn(io) takes over.
        ApiResult<Map<String, List<? extends FileBean>>> result = new ApiResult<>();
        result.setSuccess(true);
        result.setData(fileMap);

        return Observable.just(result);
    }

    /**
     * 合并多个上传结果
     *
     * @param pushModels
     * @return
     */
    private static ApiResult mergeUploadResults(Object[] pushModels) throws Exception {

        ApiResult<Map<String, List<? extends FileBean>>> result = new ApiResult<>();
        Map<String, List<? extends FileBean>> map = new HashMap<>();
        for (Object o : pushModels) {
            if (o == null) {
                result.setSuccess(false);
                result.setMessage("上传文件失败，请稍后重试");
            }
            ApiResult<Map<String, List<? extends FileBean>>> tempResult = (ApiResult<Map<String, List<? extends FileBean>>>) o;
            if (!tempResult.isSuccess()) {
                result.setSuccess(false);
                result.setMessage(tempResult.getMessage());
                return result;
            } else {
                map.putAll(tempResult.getData());
            }
        }
        result.setSuccess(true);
        result.setData(map);
        return result;

    }

    /**
     * 在线图片变本地图片
     *
     * @return
     */
    public Observable<ApiResult<Map<String, List<? extends FileBean>>>> zipOnlineFile2Local(final List<? extends FileBean> fileList, String key) {
        // Turns each FileBean into an Observable and zips them. The single result holds all beans,
        // in fileList order, under the one given key. Any failing file turns the whole result into
        // a failure carrying that error's message.
        List<Observable<FileBean>> fileObservables = new ArrayList<>();
        Observable<FileBean> fileObservable;
        for (int i = 0; i < fileList.size(); i++) {
            fileObservable = onlineFileTrans2Local(fileList.get(i));
            fileObservables.add(fileObservable);
        }

        if (!fileObservables.isEmpty()) {
            // zip emits once, after every file Observable has produced its bean. The Object array
            // follows the order of fileObservables, which follows fileList.
            return Observable.zip(fileObservables, new Function<Object[], ApiResult<Map<String, List<? extends FileBean>>>>() {
                public ApiResult<Map<String, List<? extends FileBean>>> apply(Object[] objects) throws Exception {
                    ApiResult<Map<String, List<? extends FileBean>>> result = new ApiResult<>();
                    List<FileBean> fileBeanList = new ArrayList<>();
                    Map<String, List<? extends FileBean>> resultMap = new HashMap<>();

                    for (Object o : objects) {
                        FileBean bean = (FileBean) o;
                        fileBeanList.add(bean);
                    }
                    resultMap.put(key, fileBeanList);

                    result.setSuccess(true);
                    result.setData(resultMap);
                    return result;
                }
            }).onErrorResumeNext((Function<Throwable, ObservableSource<? extends ApiResult<Map<String, List<? extends FileBean>>>>>) throwable -> {
                throwable.printStackTrace();
                ApiResult<Map<String, List<? extends FileBean>>> result = new ApiResult<>();
                result.setSuccess(false);
                result.setMessage(throwable.getMessage());
                return Observable.just(result);
            }).subscribeOn(Schedulers.io());
        } else {
            //没有文件，返回空map
            ApiResult<Map<String, List<? extends FileBean>>> result = new ApiResult<>();
            // An empty fileList gives an empty map, so the key is absent rather than mapped to an
            // empty list.
            result.setSuccess(true);
            result.setData(new HashMap<>());

            return Observable.just(result);
        }
    }

    /**
     * 在线文件转换为本地文件
     * 本地有文件时先获取预签名，否则原样返回
     *
     * @param fileBean
     * @return
     */
    public Observable<FileBean> onlineFileTrans2Local(final FileBean fileBean) {
        // A bean whose file exists on disk goes through getHWYPreSign, and an unsuccessful result
        // throws, so the zip above fails. A bean with a null path, or a missing file, is returned
        // unchanged.
        if (fileBean.getPath() != null && new File(fileBean.getPath()).exists()) { // 本地文件存在
            return getHWYPreSign(fileBean).map(new Function<ApiResult<FileBean>, FileBean>() {
                @Override
                public FileBean apply(ApiResult<FileBean> fileBeanApiResult) throws Exception {
                    if (!fileBeanApiResult.isSuccess()) {
                        throw new Exception("文件上传失败");
                    }
                    return fileBeanApiResult.getData();
                }
            });
        } else {
            return Observable.fromCallable(new Callable<FileBean>() {
                @Override
                public FileBean call() throws Exception {
                    return fileBean;
                }
            });
        }
    }

    /**
     * 获取华为云预签名
     *
     * @param fileBean
     * @return
     */
    public Observable<ApiResult<FileBean>> getHWYPreSign(FileBean fileBean) {
        File file = new File(fileBean.getPath() == null ? "" : fileBean.getPath());
        String picName = fileBean.getName();
        final GetRequest request = EasyHttp
                .get("common/getSignedUrl")
                .baseUrl(HouseUrlManager.getBaseUrl());
        // The object path is getFilePath() plus a random UUID, a dash and the bean's name. For
        // example, name a.jpg gives the prefix, then the UUID, then "-a.jpg", so two files with
        // the same name do not collide.
        request.params("filePath", getFilePath() + UUID.randomUUID().toString() + "-" + picName);

        return request.execute(String.class).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
            @Override
            public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                if (throwable.getCause() instanceof HttpException) {
                    HttpException httpException = (HttpException) throwable.getCause();
                    return Observable.just(httpException.response().errorBody().string());
                }
                return Observable.just("");
            }
        }).map(new Function<String, ApiResult<String>>() {
            @Override
            public ApiResult<String> apply(String result) throws Exception {
                Log.i("ojc", "获取预签名 : " + result);
                ApiResult<String> temp = new ApiResult<>();
                final JSONObject resultObj = new JSONObject(result);
                temp.setSuccess(resultObj.optBoolean("success"));
                temp.setData(resultObj.optString("content"));
                // A reply without success, or with empty content, throws here, and the Observable
                // errors with that message.
                if (!temp.isSuccess() || TextUtils.isEmpty(temp.getData())) {
                    throw new Exception("表单图片上传失败，请稍后重试");
                }
                return temp;
            }
        }).flatMap(new Function<ApiResult<String>, ObservableSource<ApiResult<FileBean>>>() {
            @Override
            public ObservableSource<ApiResult<FileBean>> apply(ApiResult<String> temp) throws Exception {
                final ApiResult<FileBean> returnResult = new ApiResult<>();
                if (temp.isSuccess()) {
                    final JSONObject resultObj = new JSONObject(temp.getData());
                    final String url = resultObj.optString("signedUrl");
                    final String contentType = resultObj.optJSONObject("requestHeaders").optString("Content-Type");
                    return Observable.fromCallable(new Callable<ApiResult<FileBean>>() {
                        @Override
                        public ApiResult<FileBean> call() throws Exception {
                            return returnResult;
                        }
                    }).subscribeOn(Schedulers.io());
                } else {
                    returnResult.setSuccess(false);
                    returnResult.setMessage("上传图片失败,请稍后重试");
                    return Observable.just(returnResult);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Builds a storage prefix from a fixed label and the user's own region levels. Each non-blank
     * level is appended followed by "/". No separator follows the label itself. For example,
     * province P and city C with the other levels blank give the label followed by "P/C/".
     */
    private String getFilePath() {
        String path = "房屋隐患排查";

        String sheng = UserConstant.getXzqh(UserConstant.XZQH.PROVINCE);
        String shi = UserConstant.getXzqh(UserConstant.XZQH.CITY);
        String xian = UserConstant.getXzqh(UserConstant.XZQH.XZQDM);
        String townCode = UserConstant.getXzqh(UserConstant.XZQH.TOWN);

        if (!StringUtils.isTrimEmpty(sheng)) {
            path = path + sheng + "/";
        }
        if (!StringUtils.isTrimEmpty(shi)) {
            path = path + shi + "/";
        }
        if (!StringUtils.isTrimEmpty(xian)) {
            path = path + xian + "/";
        }
        if (!StringUtils.isTrimEmpty(townCode)) {
            path = path + townCode + "/";
        }
        return path;
    }

    //获取抽检通知列表  switchIndex 0、1、2分别对应kpStatus 0、2、3
    @Override
    public Observable<ApiResult<List<SjkptzListBean>>> getSjkptzList(final int currentPage, final int pageSize,
                                                                       final int switchIndex, Map<String, String> map) {
        // Any index other than 0, 1 or 2 keeps "-1" and still sends it as kpStatus.
        String status = "-1";
        switch (switchIndex){
            case 0:
                status = "0";
                break;
            case 1:
                status = "2";
                break;
            case 2:
                status = "3";
                break;
            default:
                break;
        }

        final GetRequest request = EasyHttp
                .get("yhpc/sjkp/pageQuerySjkp")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("kpStatus", status)
                .params("currentPage", String.valueOf(currentPage))
                .params("pageSize", String.valueOf(pageSize));

        // Empty values, not only null ones, are skipped.
        for(Map.Entry<String,String> entry : map.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                request.params(entry.getKey(), entry.getValue());
            }

        }


        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    //更新错误结果
                    String errorMsg="";
                    if(throwable.getCause() instanceof HttpException){
                        HttpException httpException =(HttpException)throwable.getCause();
                        errorMsg = httpException.response().errorBody().string();
                    }
                    return Observable.just(errorMsg);
                })
                .map(s -> {
                    final JSONObject resultObject = new JSONObject(s);
                    final boolean success = resultObject.getBoolean("success");
                    final String msg = resultObject.getString("message");
                    ApiResult<List<SjkptzListBean>> result = new ApiResult<>();
                    result.setSuccess(success);
                    result.setMessage(msg);
                    // content is read only on success. Indices 0 to 2 update SJKPTZ_PAGE1 to
                    // SJKPTZ_PAGE3, and rows come from list, with an empty list in place of null.
                    if (success) {
                        final JSONObject contentObject = resultObject.getJSONObject("content");
                        int total = contentObject.getInt("total");

                        //设置任务数量
                        switch (switchIndex) {
                            case 0:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("SJKPTZ_PAGE1", String.valueOf(total));
                                break;
                            case 1:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("SJKPTZ_PAGE2", String.valueOf(total));
                                break;
                            case 2:
                                MyTaskManager.getInstance().setTaskObjectTotalMap("SJKPTZ_PAGE3", String.valueOf(total));
                                break;
                            default:
                                break;
                        }
                        List<SjkptzListBean> list = new Gson().fromJson(contentObject.getString("list"),
                                new TypeToken<List<SjkptzListBean>>() {}.getType());
                        if (list != null && list.size() > 0) {
                            result.setData(list);
                        } else {
                            result.setData(new ArrayList<>());
                        }
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    //获取抽检通知详情
    @Override
    public Observable<ApiResult<SjkptzDataBean>> getSjkptzData(String id) {
        // Same getSjkpById endpoint as getSjkpById, but the bean is read from content.sjkpData,
        // and content is parsed only when success is true.
        final GetRequest request = EasyHttp
                .get("yhpc/sjkp/getSjkpById")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id", id);

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    //更新错误结果
                    String errorMsg="";
                    if(throwable.getCause() instanceof HttpException){
                        HttpException httpException =(HttpException)throwable.getCause();
                        errorMsg = httpException.response().errorBody().string();
                    }
                    return Observable.just(errorMsg);
                })
                .map(s -> {
                    final JSONObject resultObject = new JSONObject(s);
                    final boolean success = resultObject.getBoolean("success");
                    final String msg = resultObject.getString("message");
                    ApiResult<SjkptzDataBean> result = new ApiResult<>();
                    result.setSuccess(success);
                    result.setMessage(msg);
                    if (success) {
                        // getString returns the text of sjkpData whether it is a string or an
                        // object, and Gson parses that text. A missing sjkpData throws and errors
                        // the stream.
                        final String content = resultObject.getJSONObject("content").getString("sjkpData");
                        SjkptzDataBean bean = new Gson().fromJson(content,
                                SjkptzDataBean.class);
                        if (bean != null) {
                            result.setData(bean);
                        }
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Convenience overload with no files; it goes straight to the form without the upload step.
     */
    @Override
    public Observable<ApiResult<String>> submitSjkptzRectifyReport(String id, String status, String zgjl) {
        return submitSjkptzRectifyReport(id, status, zgjl, null);
    }

    @Override
    public Observable<ApiResult<String>> submitSjkptzRectifyReport(String id, String status, String zgjl, Map<String, List<? extends FileBean>> fileMap) {
        // With files, they pass through the upload step first, and a failed result yields a retry
        // message without posting. Without files, the form is posted directly.
        if(fileMap != null){
            return uploadFile2Huaweiyun(fileMap).flatMap(result -> {
                if (result.isSuccess()) {
                    return submitSjkptzRectifyReportAfterSign(id, status, zgjl, result.getData());
                } else {
                    ApiResult<String> result1 = new ApiResult<>();
                    result1.setSuccess(false);
                    result1.setMessage("上传附件失败，请重试！");
                    return Observable.just(result1);
                }
            });
        }else {
            return  submitSjkptzRectifyReportAfterSign(id, status, zgjl, null);
        }
    }

    /**
     * Posts the rectify report. The decision is sent as zgshyj, and the text goes under one of two
     * names depending on it. zgfjsmFile attachments are sent as files when local, or as zgfjsmPath
     * when already uploaded.
     */
    public Observable<ApiResult<String>> submitSjkptzRectifyReportAfterSign(String id, String status, String zgjl, Map<String, List<? extends FileBean>> fileMap){
        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.addFormDataPart("id", id).addFormDataPart("zgshyj", status);
        // status must be non-null. "0" sends the text as zgthxgyj, and any other status sends it
        // as zgjl.
        if(status.equals("0")){
            builder.addFormDataPart("zgthxgyj", zgjl);
        }else {
            builder.addFormDataPart("zgjl", zgjl);
        }
        // When fileMap is not null it must hold zgfjsmFile, and every path must be non-null.
        // Otherwise the loop throws NullPointerException.
        if(fileMap != null){
            List<? extends FileBean> fileBeans = fileMap.get("zgfjsmFile");
            for (FileBean bean : fileBeans) {
                File file = new File(bean.getPath());
                if (file.exists()) {
                    builder.addFormDataPart("zgfjsmFile", bean.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                } else {
                    // Only beans without an id are sent as paths, each as a repeated zgfjsmPath
                    // part.
                    if (!TextUtils.isEmpty(file.getPath()) && TextUtils.isEmpty(bean.getId())) {
                        builder.addFormDataPart( "zgfjsmPath", bean.getPath());
                    }
                }
            }
        }

        final PostRequest request = EasyHttp.post("yhpc/sjkp/rectifyReport")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    //更新错误结果
                    String errorMsg="";
                    if(throwable.getCause() instanceof HttpException){
                        HttpException httpException =(HttpException)throwable.getCause();
                        errorMsg = httpException.response().errorBody().string();
                    }
                    return Observable.just(errorMsg);
                })
                .map(s -> {
                    // Only success and message are kept. Nothing is caught, so a non-JSON body
                    // errors the stream.
                    final JSONObject resultObject = new JSONObject(s);
                    final boolean success = resultObject.getBoolean("success");
                    final String msg = resultObject.getString("message");
                    ApiResult<String> result = new ApiResult<>();
                    result.setSuccess(success);
                    result.setMessage(msg);
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Updates zzcs. A non-null isFromProblemList entry switches to the process path and is removed
     * from the caller's map so it is not sent. Non-null fields and local files follow, each file
     * under its map key.
     */
    @Override
    public Observable<ApiResult<String>> submitZzcs(Map<String, String> map,
                                                     Map<String, List<? extends FileBean>> fileMap){

        String url = "yhpc/updateZzcs";

        if(map.get("isFromProblemList")!=null){
            url = "yhpc/process/updateZzcs";//问题清单使用的接口
            map.remove("isFromProblemList");
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        //添加文件
        if(fileMap != null){
            for (Map.Entry<String, List<? extends FileBean>> entry : fileMap.entrySet()) {
                List<? extends FileBean> fileBeans = entry.getValue();
                //上传文件
                for (FileBean bean : fileBeans) {
                    File file = new File(bean.getPath());
                    if (file.exists()) {
                        builder.addFormDataPart(entry.getKey(),
                                bean.getName(),
                                RequestBody.create(MediaType.parse("image/*"), file));
                    }
                }
            }
        }

        final PostRequest request = EasyHttp
                .post(url)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(s -> {
                    //{"success":true,"message":"操作成功","content":1560575070132}
                    JSONObject jsonObject = new JSONObject(s);
                    // success and message must both be present; nothing is caught, so their
                    // absence errors the stream.
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");

                    ApiResult<String> result = new ApiResult<>();
                    result.setSuccess(success);
                    result.setMessage(message);
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }
    /**
     * 保存没几何的房屋
     *
     * @return
     */
    @Override
    public Observable<ApiResult<String>> saveHouseWithoutProperty(String coor, String defaultCoor, String dyh, String id,
                                                                  String yhfwbh, String ifMake,String xzqdm) {
        // Saves a house without geometry through updateGeom. An existing record is addressed by
        // id, a new one by bh and fwbh. Region levels come from the given xzqdm. status carries
        // ifMake. The call stops before any request when both coordinates are empty.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // An id that is empty or the literal text "null" counts as absent, so bh and fwbh are sent
        // instead.
        if (!TextUtils.isEmpty(id) && !id.equals("null")) {
            builder.addFormDataPart("id",id);
        } else {
            builder.addFormDataPart("bh", dyh);
            builder.addFormDataPart("fwbh", yhfwbh);
        }

        // Each level is derived from the given xzqdm with UserConstant.getXzqh and sent only when
        // non-empty. village is xzqdm itself, whatever its length.
        if(!TextUtils.isEmpty(xzqdm)){
            String sheng = UserConstant.getXzqh(xzqdm,UserConstant.XZQH.PROVINCE);
            String shi = UserConstant.getXzqh(xzqdm,UserConstant.XZQH.CITY);
            String xian = UserConstant.getXzqh(xzqdm,UserConstant.XZQH.XZQDM);
            String townCode = UserConstant.getXzqh(xzqdm,UserConstant.XZQH.TOWN);

            if (!TextUtils.isEmpty(sheng)) {
                builder.addFormDataPart("province", sheng);
            }
            if (!TextUtils.isEmpty(shi)) {
                builder.addFormDataPart("city", shi);
            }
            if (!TextUtils.isEmpty(xian)) {
                builder.addFormDataPart("xzqdm", xian);
            }
            if (!TextUtils.isEmpty(townCode)) {
                builder.addFormDataPart("town", townCode);
            }
            if(!TextUtils.isEmpty(xzqdm)){
                builder.addFormDataPart("village", xzqdm);
            }

        }

        builder.addFormDataPart("status", ifMake);
        builder.addFormDataPart("coor", coor);
        // This check follows the form building. defaultCoor is used only here and is never added
        // to the form.
        if (StringUtil.isEmpty(coor) && StringUtil.isEmpty(defaultCoor)) {
            ApiResult<String> result = new ApiResult<>();
            result.setSuccess(false);
            result.setMessage("无坐标信息，请重新确认房屋是否存在拓扑错误");
            return Observable.just(result);
        }
        PostRequest request = EasyHttp.post("yhpc/updateGeom")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());


        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) {
                        //{"success":true,"message":"操作成功","content":1560575070132}
                        ApiResult<String> result = new ApiResult<>();
                        String message;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            message = jsonObject.getString("message");
                            String content = jsonObject.getString("content");
                            result.setSuccess(success);
                            result.setMessage(message);
                            result.setData(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            result.setSuccess(false);
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    //任务矩阵，易涝易没接口

    public Observable<ApiResult<NewRepairDetailBean>> getYhzzById(final String id, final String yhlbCode){
        // Loads one yhzz record by id and yhlbCode. Data is parsed from content only on success. A
        // failed reply carries only success and the server's message.
        final GetRequest request = EasyHttp
                .get("yhpc/getYhzzById")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id", id)
                .params("yhlbCode", yhlbCode);


        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    //更新错误结果
                    String errorMsg="";
                    if(throwable.getCause() instanceof HttpException){
                        HttpException httpException =(HttpException)throwable.getCause();
                        errorMsg = httpException.response().errorBody().string();
                    }
                    return Observable.just(errorMsg);
                })
                .map(s -> {
                    final JSONObject resultObject = new JSONObject(s);
                    final boolean success = resultObject.getBoolean("success");
                    final String msg = resultObject.getString("message");
                    ApiResult<NewRepairDetailBean> result = new ApiResult<>();
                    result.setSuccess(success);
                    result.setMessage(msg);
                    if (success) {
                        final String content = resultObject.getString("content");
                        NewRepairDetailBean bean = new Gson().fromJson(content,
                                NewRepairDetailBean.class);
                        if (bean != null) {
                            result.setData(bean);
                        }
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    //易涝易没实体保存
    public Observable<ApiResult<String>> saveOrSubmitYhzz(Map<String, String> showParams,
                                                          Map<String,ArrayList<FileBean>> fileParams,
                                                          boolean isSubmit){
        // Saves or submits a yhzz record. Non-null fields are sent, then local files under their
        // map keys. isSubmit picks saveYhzz or tempSaveYhzz.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //添加字段
        for (Map.Entry<String, String> entry : showParams.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        //添加文件
        if(fileParams != null){
            for (Map.Entry<String,ArrayList<FileBean>> entry : fileParams.entrySet()) {
                List<FileBean> fileBeans = entry.getValue();
                //上传文件
                for (FileBean bean : fileBeans) {
                    // Every bean path must be non-null, and only files present on disk are sent.
                    File file = new File(bean.getPath());
                    if (file.exists()) {
                        //key需要与参数匹配
                        builder.addFormDataPart(entry.getKey(),
                                bean.getName(),
                                RequestBody.create(MediaType.parse("image/*"), file));
                    }
                }
            }
        }

        String url = isSubmit ? "yhpc/saveYhzz" : "yhpc/tempSaveYhzz";
        final PostRequest request = EasyHttp
                .post(url)
                .baseUrl(HouseUrlManager.getBaseUrl())
                .requestBody(builder.build());

        return request.execute(String.class)
                .onErrorResumeNext((Function<Throwable, ObservableSource<String>>) throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.just("");
                })
                .map(response -> {
                    //{"success":true,"message":"操作成功","content":1560575070132}
                    JSONObject jsonObject = new JSONObject(response);
                    // Only success and message are kept. Nothing is caught, so a non-JSON body,
                    // including "", errors the stream.
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    ApiResult<String> result = new ApiResult<>();
                    result.setSuccess(success);
                    result.setMessage(message);
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> submitYhJdHouse(Map<String, String> map, List<? extends FileBean> list,
                                                         boolean isSubmit) {
        return null;
    }


}
