/*
 * Implements the statistics data source by sending one GET request per method to an endpoint under
 * the house base URL and turning the JSON reply into an ApiResult. Each method copies its non-null
 * parameters onto the request and asks for the raw body as a String. When a failure's cause is a
 * Retrofit HttpException, it substitutes the error response body, so server-side error JSON is
 * parsed like a normal reply. Parsing either deserialises the whole envelope with Gson or reads
 * success, message and content with org.json and converts only the content. The work is subscribed
 * on the io scheduler, and the caller chooses where to observe.
 */
package com.ixderio.agmobile.house.surveystatistic.source;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.surveystatistic.model.DangerStatisticAnalysisDataBean;
import com.ixderio.agmobile.house.surveystatistic.model.RegionBean;
import com.ixderio.agmobile.house.surveystatistic.model.ResultStatisticAnalysisDataBean;
import com.ixderio.agmobile.house.surveystatistic.model.SurveyProgressBean;
import com.ixderio.agmobile.house.surveystatistic.model.YhkStatisticDataBean;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.mine.model.OrgRankBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Holds no fields; every method builds its own request and its own Gson instance.
 */
public class SurveyStatisticRepository implements ISurveyStatisticRepository {

    @Override
    public Observable<ApiResult<List<RegionBean>>> getParentRegionList(Map<String, String> params) {

        // The path is relative; baseUrl resolves it against whatever HouseUrlManager returns at
        // the moment this method is called.
        GetRequest request = EasyHttp.get("taskProg/getParentRegionList")
                .baseUrl(HouseUrlManager.getBaseUrl());
        // Entries with a null value are skipped, so callers can pass optional filters as null
        // instead of removing the key; a null map itself throws here before any request is made.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        // The body is requested as a String so that it can be parsed here rather than by the HTTP
        // library.
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    // A non-2xx status surfaces as an HttpException cause whose error body still
                    // holds the JSON envelope, so that body is passed on to the parser in place of
                    // the error; any other failure, such as a network error, stays an error for
                    // the subscriber.
                    if (throwable.getCause() instanceof HttpException){
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.<String>error(throwable);
                })
                .map(s -> {
                    // Gson maps the whole envelope; the anonymous TypeToken subclass keeps the
                    // generic List<RegionBean> type that erasure would otherwise lose.
                    ApiResult<List<RegionBean>> apiResult = new Gson().fromJson(s, new TypeToken<ApiResult<List<RegionBean>>>() {
                    }.getType());
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<ApiResult<List<SurveyProgressBean>>> getSurveyProgressData(Map<String, String> params) {

        GetRequest request = EasyHttp.get("taskProg/getProgressData")
                .baseUrl(HouseUrlManager.getBaseUrl());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException){
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.<String>error(throwable);
                })
                .map(s -> {
                    // The envelope is read by hand because the list sits one level deeper, for
                    // example {'success':true,'message':'ok','content':{'serverData':[...]}}
                    // yields data taken from the serverData array.
                    ApiResult<List<SurveyProgressBean>> apiResult = new ApiResult<>();
                    JSONObject object = new JSONObject(s);
                    apiResult.setSuccess(object.getBoolean("success"));
                    apiResult.setMessage(object.getString("message"));
                    // getJSONObject and getJSONArray throw JSONException when content is null or
                    // lacks serverData; the exception escapes map and reaches the subscriber as
                    // onError rather than as an ApiResult.
                    String content = object.getJSONObject("content").getJSONArray("serverData").toString();
                    List<SurveyProgressBean> data = new Gson().fromJson(content, new TypeToken<List<SurveyProgressBean>>() {}.getType());
                    apiResult.setData(data);
                    return apiResult;
                }).subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<ApiResult<OrgRankBean>> getOrgRankBean() {
        // Takes no filter parameters; the request carries only the base URL and the path.
        return  EasyHttp.get("taskProg/getOrgRank")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException){
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.<String>error(throwable);
                })
                .map(strJson -> {
                    ApiResult<OrgRankBean> apiResult = new Gson().fromJson(strJson, new TypeToken<ApiResult<OrgRankBean>>() {
                    }.getType());
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<List<SurveyProgressBean>>> getTaskProgressData(Map<String, String> params) {

        GetRequest request = EasyHttp.get("taskProg/getProgressCount")
                .baseUrl(HouseUrlManager.getBaseUrl());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    // Every failure is printed before it is handled, including the HTTP errors
                    // that are then converted into a body.
                    throwable.printStackTrace();
                    if (throwable.getCause() instanceof HttpException){
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.<String>error(throwable);
                })
                .map(s -> {
                    // Same whole-envelope Gson parse as getParentRegionList, unlike
                    // getSurveyProgressData, which unwraps serverData by hand.
                    ApiResult<List<SurveyProgressBean>> apiResult = new Gson().fromJson(s, new TypeToken<ApiResult<List<SurveyProgressBean>>>(){}.getType());
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<DangerStatisticAnalysisDataBean>> getYhpcStatisticAnalysisData(Map<String, String> params) {

        GetRequest request = EasyHttp.get("yhpc/getYhpcProgressAnalysisData")
                .baseUrl(HouseUrlManager.getBaseUrl());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException){
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.<String>error(throwable);
                })
                .map(new Function<String, ApiResult<DangerStatisticAnalysisDataBean>>() {
                    @Override
                    public ApiResult<DangerStatisticAnalysisDataBean> apply(String s) throws Exception {
                        ApiResult<DangerStatisticAnalysisDataBean> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        // success and message are read before content, so a body missing either
                        // key throws and ends the stream with an error even though content is
                        // optional.
                        boolean success = object.getBoolean("success");
                        String msg = object.getString("message");
                        // A missing or JSON null content leaves data unset while success and
                        // message are still copied, so callers can receive a successful result
                        // without data.
                        if (!object.isNull("content")) {
                            // getString returns the content object as JSON text, which is parsed
                            // again and serialised again before Gson maps it; if content is not an
                            // object, such as an array, new JSONObject throws and the stream
                            // errors.
                            String surveyList = object.getString("content");
                            JSONObject jsonObject = new JSONObject(surveyList);
                            DangerStatisticAnalysisDataBean bean = new Gson().fromJson(jsonObject.toString(), new TypeToken<DangerStatisticAnalysisDataBean>() {
                            }.getType());
                            apiResult.setData(bean);
                        }
                        apiResult.setSuccess(success);
                        apiResult.setMessage(msg);
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<ResultStatisticAnalysisDataBean>> getYhpcResultAnalysisData(Map<String, String> params) {

        GetRequest request = EasyHttp.get("yhpc/getNewYhpcStatisticAnalysisData")
                .baseUrl(HouseUrlManager.getBaseUrl());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException){
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.<String>error(throwable);
                })
                .map(new Function<String, ApiResult<ResultStatisticAnalysisDataBean>>() {
                    @Override
                    public ApiResult<ResultStatisticAnalysisDataBean> apply(String s) throws Exception {
                        ApiResult<ResultStatisticAnalysisDataBean> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        boolean success = object.getBoolean("success");
                        String msg = object.getString("message");
                        // Same optional-content handling as getYhpcStatisticAnalysisData: without
                        // content, only success and message are filled.
                        if (!object.isNull("content")) {
                            String surveyList = object.getString("content");
                            JSONObject jsonObject = new JSONObject(surveyList);
                            ResultStatisticAnalysisDataBean bean = new Gson().fromJson(jsonObject.toString(), new TypeToken<ResultStatisticAnalysisDataBean>() {
                            }.getType());
                            apiResult.setData(bean);
                        }
                        apiResult.setSuccess(success);
                        apiResult.setMessage(msg);
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<YhkStatisticDataBean>> getYhStatisticAnalysisData(Map<String, String> params) {

        GetRequest request = EasyHttp.get("yhpc/staticsYhkApp")
                .baseUrl(HouseUrlManager.getBaseUrl());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException){
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    return Observable.<String>error(throwable);
                })
                .map(new Function<String, ApiResult<YhkStatisticDataBean>>() {
                    @Override
                    public ApiResult<YhkStatisticDataBean> apply(String s) throws Exception {
                        ApiResult<YhkStatisticDataBean> apiResult = new ApiResult<>();
                        JSONObject object = new JSONObject(s);
                        boolean success = object.getBoolean("success");
                        String msg = object.getString("message");
                        // Same optional-content handling again; only the target bean type differs.
                        if (!object.isNull("content")) {
                            String surveyList = object.getString("content");
                            JSONObject jsonObject = new JSONObject(surveyList);
                            YhkStatisticDataBean bean = new Gson().fromJson(jsonObject.toString(), new TypeToken<YhkStatisticDataBean>() {
                            }.getType());
                            apiResult.setData(bean);
                        }
                        apiResult.setSuccess(success);
                        apiResult.setMessage(msg);
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<Map<String, Long>>> getYhpcCGStatisticAnalysisData(Map<String, String> params) {

        GetRequest request = EasyHttp.get("yhpc/cgtjApp")
                .baseUrl(HouseUrlManager.getBaseUrl());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.params(entry.getKey(), entry.getValue());
            }
        }
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException){
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    }
                    // Unlike the other methods, any non-HTTP failure becomes an empty string; new
                    // JSONObject("") then throws inside the try below, so the caller gets a failed
                    // ApiResult carrying the parser's message instead of onError.
                    return Observable.just("");
                })
                .map(s -> {
                    ApiResult<Map<String, Long>> apiResult = new ApiResult<>();
                    // The try turns any parsing or cast failure into success=false with the
                    // exception message, so malformed replies also produce a result rather than an
                    // error.
                    try {
                        JSONObject object = new JSONObject(s);
                        boolean success = object.getBoolean("success");
                        String message = object.getString("message");
                        // optString yields content as JSON text, or an empty string when the key
                        // is absent; that empty value is never parsed, because the isNull check
                        // below then routes to the else branch.
                        String content = object.optString("content");
                        Map<String, Long> map = null;
                        // Without content the result is marked failed even if the server reported
                        // success, e.g. {'success':true,'message':'ok','content':null} gives
                        // success false with message 'ok'; with content, the server's flag is
                        // kept.
                        if(!object.isNull("content")){
                            // GsonUtils.getObject is given the map type through the TypeToken, and
                            // its result is cast unchecked to Map<String, Long>.
                            map = (Map<String, Long>) GsonUtils.getObject(content, new TypeToken<Map<String, Long>>(){}.getType());
                            apiResult.setData(map);
                            apiResult.setSuccess(success);
                        }else {
                            apiResult.setSuccess(false);
                        }
                        apiResult.setMessage(message);
                        return apiResult;
                    }catch (Exception e){
                        apiResult.setSuccess(false);
                        apiResult.setMessage(e.getMessage());
                    }
                    // Reached only after the catch, since every path through the try returns its
                    // own result.
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }
}
