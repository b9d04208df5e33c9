/*
 * Implements the sample-task repository as HTTP calls whose replies are parsed into results for
 * the caller. Each method builds one EasyHttp GET or POST against the base URL from
 * HouseUrlManager and executes it for the raw body text. When the request fails with an HTTP
 * status, the error body is substituted so that the same JSON parsing still reads the server's
 * success and message. The text is then mapped into an ApiResult holding success, message and
 * typed data, or into a plain list of ids, and the work is subscribed on the io scheduler. Most
 * methods share one reply shape: a top-level success flag, a message, and a content value that
 * some calls unwrap further before Gson or fastjson turns it into beans.
 */
package com.ixderio.agmobile.house.sample.source;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.sample.model.SampleResultHis;
import com.ixderio.agmobile.house.sample.model.SampleTaskBean;
import com.ixderio.agmobile.house.sample.model.SampleTaskObjectBean;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Keeps no fields, so no call depends on an earlier one and the methods may be used in any order;
 * each call returns a new Observable built around a single request.
 */
public class SampleTaskRepository implements ISampleTaskRepository{


    @Override
    public Observable<ApiResult<List<SampleTaskBean>>> getSampleTaskList(int pageNum, int pageSize, int type, Map<String,String> queryMap) {
        // Paging values and the status filter are sent as decimal text, so pageNum 2, pageSize 20
        // and type 1 become pageNum=2, pageSize=20 and status=1, with the caller's filters added
        // after them.
        GetRequest request =  EasyHttp
                .get("building/sample/myTaskList")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.params("pageNum",pageNum+"")
                .params("pageSize",pageSize+"")
                .params("status",type+"");

        // Filters whose value is null are left out, but empty strings are still sent; a null
        // queryMap throws NullPointerException here, before any Observable is returned.
        for(Map.Entry<String,String> entry : queryMap.entrySet()){
              if(entry.getValue() != null){
                  request.params(entry.getKey(),entry.getValue());
              }
        }

        // subscribeOn(Schedulers.io()) at the end of the chain runs the request and the parsing
        // off the subscriber's thread; the caller decides where results are observed. The same
        // pipeline shape repeats in every method below.
        return request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return io.reactivex.Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return io.reactivex.Observable.just("");
                        }
                    }
                })
                .map(new Function<String, ApiResult<List<SampleTaskBean>>>() {
                    @Override
                    public ApiResult<List<SampleTaskBean>> apply(String s) throws Exception {
                        ApiResult<List<SampleTaskBean>> apiResult=new ApiResult<>();
                        // The body must contain both success and message. If either key is
                        // missing, or the body is the empty string from the error branch, org.json
                        // throws JSONException and the subscriber receives onError instead of a
                        // result.
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        final String message = jsonObject.getString("message");
                        // items starts as null, but each branch below assigns it before it is
                        // stored as data.
                        List<SampleTaskBean> items=null;

                        apiResult.setMessage(message);

                        if(success){
                            apiResult.setSuccess(true);

                            // content is read as text and parsed a second time, so it must itself
                            // be a JSON object with a list field; getString returns a nested JSON
                            // value in its text form.
                            String content = jsonObject.getString("content");

                            String listAsString = new JSONObject(content).getString("list");
                            // An empty list text gives an empty list. Otherwise Gson reads the
                            // array, and the anonymous TypeToken keeps the SampleTaskBean element
                            // type, which a plain List.class would lose.
                            if(TextUtils.isEmpty(listAsString))
                                items=new ArrayList<>();
                            else {
                                Type type= new TypeToken<List<SampleTaskBean>>(){}.getType();
                                Gson gson=new Gson();
                                items=gson.fromJson(listAsString, type);
                            }
                        }
                        else{
                            // A reply with success false still completes normally, carrying the
                            // server message and an empty list. Callers must check the success
                            // flag rather than rely on onError.
                            apiResult.setSuccess(false);
                            items= new ArrayList<>();
                        }

                        apiResult.setData(items);
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }





    /**
     * Sends the object number as bh and the task id as sampTaskid. Unlike the paged lists, content
     * here is the array itself and not an object wrapping a list field.
     */
    @Override
    public Observable<ApiResult<List<SampleResultHis>>> getSampleResultHis(String objectId, String changeId) {
        return  EasyHttp
                .get("building/sample/listSampleReviewRecordByBh")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh",objectId)
                .params("sampTaskid",changeId)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return io.reactivex.Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return io.reactivex.Observable.just("");
                        }
                    }
                })
                .map(new Function<String, ApiResult<List<SampleResultHis>>>() {
                    @Override
                    public ApiResult<List<SampleResultHis>> apply(String s) throws Exception {
                        ApiResult<List<SampleResultHis>> apiResult=new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        final String message = jsonObject.getString("message");
                        List<SampleResultHis> items=null;

                        apiResult.setMessage(message);

                        if(success){
                            apiResult.setSuccess(true);

                            String content = jsonObject.getString("content");

                            // When StringUtil.isNull accepts content, the result is an empty list;
                            // otherwise Gson parses content directly as a JSON array of
                            // SampleResultHis.
                            if(StringUtil.isNull(content))
                                items=new ArrayList<>();
                            else {
                                Type type= new TypeToken<List<SampleResultHis>>(){}.getType();
                                Gson gson=new Gson();
                                items=gson.fromJson(content, type);
                            }
                        }
                        else{
                            apiResult.setSuccess(false);
                            items= new ArrayList<>();
                        }

                        apiResult.setData(items);
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uses the same bh key as above, but the task id goes out as sampletaskid, all lower case. The
     * result is an untyped map rather than a bean list.
     */
    @Override
    public Observable<ApiResult<Map<String, Object>>> getSampleChangeHis(String bh, String taskTableId) {
        return  EasyHttp
                .get("building/sample/getSampleReviewRecord")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh",bh)
                .params("sampletaskid",taskTableId)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return io.reactivex.Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return io.reactivex.Observable.just("");
                        }
                    }
                })
                .map(new Function<String, ApiResult<Map<String, Object>>>() {
                    @Override
                    public ApiResult<Map<String, Object>> apply(String s) throws Exception {
                        ApiResult<Map<String, Object>>  apiResult=new ApiResult<>();

                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        final String message = jsonObject.getString("message");
                        Map<String, Object> items=null;
                        apiResult.setMessage(message);
                        if(success){
                            apiResult.setSuccess(true);

                            String content = jsonObject.getString("content");

                            // "content" wraps a JSON string whose "data" field is itself a JSON object string
                            if(StringUtil.isNotNull(content)){
                                 // getString returns the data value as JSON text, which fastjson
                                 // parses again below; content must therefore be an object that
                                 // has a data field.
                                 String data=new JSONObject(content).getString("data");
                                 if(StringUtil.isNotNull(data)){
                                     // fastjson turns the inner object into a Map keyed by its
                                     // field names, so data of {"a":1} gives a map with the single
                                     // key a.
                                     com.alibaba.fastjson.JSONObject dataObject = JSON.parseObject(data);
                                     items=JSON.toJavaObject(dataObject,Map.class);
                                 }
                                 else
                                    items=new HashMap<>();
                            }
                            else {
                                // Missing content or missing data gives an empty HashMap rather
                                // than null, the same as a reply with success false.
                                items=new HashMap<>();
                            }
                        }
                        else{
                            apiResult.setSuccess(false);
                            items= new HashMap<>();
                        }

                        apiResult.setData(items);
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<ApiResult<List<SampleTaskObjectBean>>> getSampleTaskObjectList(int pageNum, int pageSize, String taskTableId,Map<String,String> param) {

        // taskId, pageNum and pageSize are sent on every call; the caller's filters follow the
        // loop below.
        GetRequest getRequest= EasyHttp
                .get("building/sample/taskDetailListByTaskid")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("taskId",taskTableId)
                .params("pageNum",pageNum+"")
                .params("pageSize",pageSize+"");
        // Filters whose value StringUtil.isEmpty accepts are skipped. A tasktype value must be a
        // decimal integer and is converted by typeToSign, so "42" is sent as pipe and an unlisted
        // code such as "999" as cityHouse. A non-numeric tasktype throws NumberFormatException
        // here, before the Observable is returned.
        for(Map.Entry<String,String> entry:param.entrySet()){
            if(!StringUtil.isEmpty(entry.getValue())) {
                if("tasktype".equals(entry.getKey()))
                    getRequest.params(entry.getKey(),typeToSign(Integer.parseInt(entry.getValue())));
                else
                   getRequest.params(entry.getKey(),entry.getValue());
            }
        }


       return getRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return io.reactivex.Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return io.reactivex.Observable.just("");
                        }
                    }
                })
                .map(new Function<String, ApiResult<List<SampleTaskObjectBean>>>() {
                    @Override
                    public ApiResult<List<SampleTaskObjectBean>> apply(String s) throws Exception {
                        ApiResult<List<SampleTaskObjectBean>> apiResult=new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        final String message = jsonObject.getString("message");
                        List<SampleTaskObjectBean> items=null;
                        apiResult.setMessage(message);
                        if(success){
                            apiResult.setSuccess(true);

                            String content = jsonObject.getString("content");
                            // As in getSampleTaskList, content must be an object whose list field
                            // holds the array, here of SampleTaskObjectBean.
                            String listAsString = new JSONObject(content).getString("list");
                            if(TextUtils.isEmpty(listAsString))
                                items=new ArrayList<>();
                            else {
                                Type type= new TypeToken<List<SampleTaskObjectBean>>(){}.getType();
                                Gson gson=new Gson();
                                items=gson.fromJson(listAsString, type);
                            }
                        }
                        else{
                            apiResult.setSuccess(false);
                            items= new ArrayList<>();
                        }

                        apiResult.setData(items);
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<TaskDetail>> getTaskDitale(String taskId) {
        // Fetches one task by id. On success Gson maps the content object onto TaskDetail; on
        // failure data stays null while message is still set.
        return EasyHttp
                .get("task/getTaskById")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id",taskId)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return Observable.just("");
                        }
                    }
                })
                .map(new Function<String, ApiResult<TaskDetail>>() {
                    @Override
                    public ApiResult<TaskDetail> apply(String s) throws Exception {
                        ApiResult<TaskDetail> apiResult=new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        final String message = jsonObject.getString("message");
                        TaskDetail taskDetail=null;
                        apiResult.setMessage(message);
                        if(success) {
                            apiResult.setSuccess(true);
                            String content=jsonObject.getString("content");
                             taskDetail=new Gson().fromJson(content,TaskDetail.class);
                        }
                        else {
                            apiResult.setSuccess(false);
                        }
                        apiResult.setData(taskDetail);
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ArrayList<String>> getObjectIDList(String taskId) {
        // Returns a bare list and not an ApiResult, so the server message is discarded and a reply
        // with success false looks the same as an empty list.
        return EasyHttp
                .get("building/sample/listAllBhByTaskid")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("taskId",String.valueOf(taskId))
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return Observable.just("");
                        }
                    }
                })
                .map(new Function<String, ArrayList<String>>() {
                            @Override
                            public ArrayList<String> apply(String s) throws Exception {
                                    ArrayList<String> objectIDs=new ArrayList<>();
                                    JSONObject jsonObject=new JSONObject(s);
                                    // Only the success flag is read here; a missing message key
                                    // does not matter, but a missing success key still throws.
                                    if(jsonObject.getBoolean("success")) {
                                        // "content" is a comma-separated list of object numbers
                                        String bhs=jsonObject.getString("content");
                                        if(!TextUtils.isEmpty(bhs)) {
                                            // split drops trailing empty pieces but keeps inner
                                            // ones and does not trim spaces. For example, "a,b,"
                                            // gives [a, b], "a,,b" gives [a, "", b], "a, b" gives
                                            // [a, " b"], and text without commas gives a
                                            // one-element list.
                                            String[] strings=bhs.split(",");
                                            for(String i:strings)
                                                objectIDs.add(i);
                                        }
                                    }

                                    return objectIDs;
                            }
                        }
                )
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> changeInspectDetailConclusion(String objectId, String taskId, String conclusion,
                                                                       String opinion, String oldPass, String deletePhotoId,
                                                                       Map<String, List<? extends FileBean>> photos){
        // Photo parts are added before the text fields, so they come first in the multipart body.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for(Map.Entry<String,List<? extends FileBean>> entry:photos.entrySet()){
            String key=entry.getKey();
            List<? extends FileBean> value=entry.getValue();

            // Every photo in every list becomes one part named photofile. Its file name is the map
            // key followed by getNameForUpload, so key "front" with name "1.jpg" gives
            // "front1.jpg". A null path maps to new File(""), which does not exist, so that photo
            // is skipped, as is any photo whose file is missing.
            for(FileBean photo:value)
            {
                File file = new File(photo.getPath() == null ? "" : photo.getPath());
                if (!file.exists()) {
                    continue;
                }
                RequestBody photoFile = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart("photofile", key.concat(photo.getNameForUpload()), photoFile);
            }
        }

        // The multipart body built here is attached with requestBody before the POST is executed.
        PostRequest request= EasyHttp.post("building/sample/changeInspectDetailConclusion")
                .baseUrl(HouseUrlManager.getBaseUrl());

        // The oldPass argument is sent under the field name oldpPass. deletePhotoId is added only
        // when StringUtil.isNotNull accepts it, while the other four fields are always added.
        builder.addFormDataPart("bh", objectId);
        builder.addFormDataPart("oldpPass", oldPass);
        builder.addFormDataPart("taskId", taskId);
        builder.addFormDataPart("conclusion", conclusion);
        builder.addFormDataPart("opinion", opinion);
        if(StringUtil.isNotNull(deletePhotoId))
            builder.addFormDataPart("deletePhotoId", deletePhotoId);

        request.requestBody(builder.build());

        return  request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return io.reactivex.Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return io.reactivex.Observable.just("");
                        }
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Unlike the list queries, Gson maps the whole body straight onto
                        // ApiResult, so the reply's field names must match that class. An empty
                        // body gives a failed result.
                        return parseStringResult(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Progress dialogs are dismissed only when the stream completes. An error
                        // from Gson parsing reaches the subscriber without this call, whereas an
                        // HTTP failure was already turned into a body by onErrorResumeNext and so
                        // completes.
                        ProgressDialogUtil.dismissAll();
                    }
                });
    }

    @Override
    public Observable<ApiResult<String>> changeInspectDetailConclusion(String objectId, String taskId, String conclusion, String opinion) {
        // Text-only form of the call above: it sends bh, taskId, conclusion and opinion, with no
        // photo parts, oldpPass or deletePhotoId, and it does not dismiss progress dialogs on
        // completion.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("bh", objectId);
        builder.addFormDataPart("taskId", taskId);
        builder.addFormDataPart("conclusion", conclusion);
        builder.addFormDataPart("opinion", opinion);

        PostRequest request= EasyHttp.post("building/sample/changeInspectDetailConclusion")
                .baseUrl(HouseUrlManager.getBaseUrl());

        request.requestBody(builder.build());
        return  request
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return io.reactivex.Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return io.reactivex.Observable.just("");
                        }
                    }
                }).map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        // Same whole-body Gson mapping as the overload above, with the same failed
                        // result on an empty body.
                        return parseStringResult(s);
                    }
                }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<SampleTaskObjectBean>> getSampleObjectResultById(String objectId) {
        // Looks up one object's result by its id. The same endpoint is also called below with bh
        // and taskId, or with a caller-supplied map.
        PostRequest postRequest=EasyHttp
                .post("building/sample/getInspectDetailConclusion")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("id",objectId);
        return postRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return io.reactivex.Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return io.reactivex.Observable.just("");
                        }
                    }
                }).map(new Function<String, ApiResult<SampleTaskObjectBean>>() {
                    @Override
                    public ApiResult<SampleTaskObjectBean> apply(String s) throws Exception {
                        ApiResult<SampleTaskObjectBean> apiResult=new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        final String message = jsonObject.getString("message");
                        apiResult.setMessage(message);

                        SampleTaskObjectBean items;
                        if(success){
                            apiResult.setSuccess(true);
                            String content = jsonObject.getString("content");
                            String listAsString = content;
                                // content is mapped onto a single SampleTaskObjectBean. On failure
                                // data is null, so callers must check the success flag before
                                // reading it.
                                Type type= new TypeToken<SampleTaskObjectBean>(){}.getType();
                                Gson gson=new Gson();
                                items=gson.fromJson(listAsString, type);
                        }
                        else{
                            apiResult.setSuccess(false);
                            items= null;
                        }

                        apiResult.setData(items);
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());

    }

    @Override
    public Observable<ApiResult<SampleTaskObjectBean>> getSampleObjectResult(String bh,String taskId) {
        // Identifies the object by bh together with taskId rather than by id, and parses the reply
        // in the same way as the lookup above.
        PostRequest postRequest=EasyHttp
                .post("building/sample/getInspectDetailConclusion")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh",bh)
                .params("taskId",taskId);
        return postRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return io.reactivex.Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return io.reactivex.Observable.just("");
                        }
                    }
                }).map(new Function<String, ApiResult<SampleTaskObjectBean>>() {
            @Override
            public ApiResult<SampleTaskObjectBean> apply(String s) throws Exception {
                ApiResult<SampleTaskObjectBean> apiResult=new ApiResult<>();
                JSONObject jsonObject = new JSONObject(s);
                boolean success = jsonObject.getBoolean("success");
                final String message = jsonObject.getString("message");
                apiResult.setMessage(message);

                SampleTaskObjectBean items;
                if(success){
                    apiResult.setSuccess(true);
                    String content = jsonObject.getString("content");
                    String listAsString = content;
                    Type type= new TypeToken<SampleTaskObjectBean>(){}.getType();
                    Gson gson=new Gson();
                    items=gson.fromJson(listAsString, type);
                }
                else{
                    apiResult.setSuccess(false);
                    items= null;
                }

                apiResult.setData(items);
                return apiResult;
            }
        })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<SampleTaskObjectBean>> getSampleObjectResult(Map<String,String> params) {
        PostRequest postRequest=EasyHttp
                .post("building/sample/getInspectDetailConclusion")
                .baseUrl(HouseUrlManager.getBaseUrl());
        // Every entry is sent as given, with none of the empty-value filtering used by the list
        // queries. The caller's keys alone decide which object is looked up.
        for(Map.Entry<String,String> entry: params.entrySet())
            postRequest.params(entry.getKey(),entry.getValue());
        return postRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return io.reactivex.Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return io.reactivex.Observable.just("");
                        }
                    }
                }).map(new Function<String, ApiResult<SampleTaskObjectBean>>() {
                    @Override
                    public ApiResult<SampleTaskObjectBean> apply(String s) throws Exception {
                        ApiResult<SampleTaskObjectBean> apiResult=new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        final String message = jsonObject.getString("message");
                        apiResult.setMessage(message);
                        SampleTaskObjectBean items;

                        if(success){
                            apiResult.setSuccess(true);
                            String content = jsonObject.getString("content");
                            String listAsString = content;
                                Type type= new TypeToken<SampleTaskObjectBean>(){}.getType();
                                Gson gson=new Gson();
                                items=gson.fromJson(listAsString, type);
                        }
                        else{
                            apiResult.setSuccess(false);
                            items= null;
                        }

                        apiResult.setData(items);
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> getTaskRange(String objectType, String taskTableId) {
        GetRequest getRequest = EasyHttp
                .get("building/sample/getTaskArea")
                .baseUrl(HouseUrlManager.getBaseUrl());

        // taskTableId is sent as areaCode and objectType as taskType.
        getRequest.params("areaCode", taskTableId).params("taskType", objectType);
        return getRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return io.reactivex.Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return io.reactivex.Observable.just("");
                        }
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        ApiResult<String> apiResult=new ApiResult<>();
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        final String message = jsonObject.getString("message");
                        // data starts as an empty string, so a reply with success false, or with
                        // empty content, yields "" rather than null.
                        String items="";
                        apiResult.setMessage(message);
                        if(success){
                            apiResult.setSuccess(true);
                            String content = jsonObject.getString("content");
                            if(!TextUtils.isEmpty(content)) {
                                // The result is the text of the coor field inside content, passed
                                // through unparsed for the caller to interpret.
                                String coor=new JSONObject(content).getString("coor");
                                items=coor;
                            }
                        }

                        apiResult.setData(items);
                        return apiResult;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ApiResult<String>> completeTask(String taskId, String result,String reason) {
        PostRequest postRequest = EasyHttp
                .post("building/sample/changeInspectConclusion")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("taskId", taskId);
        // Only when StringUtil.isNull accepts both result and reason is status=2 sent alone. If
        // either one is present, conclusion and opinion are both passed as given, so result "1"
        // with a null reason still sends conclusion=1 alongside the null opinion.
        if(StringUtil.isNull(result) && StringUtil.isNull(reason))
            postRequest.params("status","2");
        else
            postRequest.params("conclusion", result).params("opinion", reason);

        return postRequest
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        if (throwable.getCause() instanceof HttpException) {
                            return io.reactivex.Observable.just(((HttpException) throwable.getCause()).response().errorBody().string());
                        } else {
                            return io.reactivex.Observable.just("");
                        }
                    }
                })
                .map(new Function<String, ApiResult<String>>() {
                    @Override
                    public ApiResult<String> apply(String s) throws Exception {
                        return parseStringResult(s);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Converts an integer type code into the text sent as the tasktype filter. Two pairs of codes
     * share a name: 4 and 42 give pipe, and 5 and 41 give station. Any code not listed, such as 0,
     * falls back to cityHouse, the same value as 69.
     */
    private String typeToSign(int type){
        switch (type){
            case 1002:
                return "uroad";
            case 1003:
                return "track";
            case 69:
                return "cityHouse";
            case 1:
                return "countryHouse";
            case 2:
                return "road";
            case 3:
                return "bridge";
            case 4:
            case 42:
                return "pipe";
            case 5:
            case 41:
                return "station";
            case 54:
                return "line";
            case 53:
                return "pump";
            case 52:
                return "store";
            case 51:
                return "sewage";
            case 61:
                return "gasStation";
            case 62:
                return "gasDistribution";
            case 63:
                return "gasLPG";
            case 64:
                return "gasFilling";
            case 65:
                return "gasHigh";
            case 1004:
                return "defence";
            case 1001:
                return "man";
            case 82:
                return "oldTrees";
            case 81:
                return "gardens";
            case 68:
                return "landscape";
            case 77:
                return "wtsIncinerationPlant";
            case 76:
                return "kwtpProposed";
            case 75:
                return "kwtpBuilt";
            case 74:
                return "stockLandFill";
            case 73:
                return "rubbishLandFill";
            case 72:
                return "wtsProposed";
            case 71:
                return "wtsBuilt";
            case 67:
                return "funcation";
        }
        return "cityHouse";
    }

    @Override
    public Observable<ApiResult<String>> changeInspectDetailConclusion(String objectId, String taskId, String conclusion,
                                                                       String opinion,
                                                                       Map<String, List<? extends FileBean>> photos) {
        return null;
    }

    /**
     * An empty reply, as a failed request gives, makes Gson return null; it becomes success false.
     */
    private static ApiResult<String> parseStringResult(String s) {
        // The anonymous TypeToken captures ApiResult<String>, so Gson reads the data value as a
        // String. A body that is not valid JSON throws JsonSyntaxException, which ends the stream
        // with an error.
        ApiResult<String> apiResult=new Gson().fromJson(s,new TypeToken<ApiResult<String>>(){}.getType());
        if (apiResult == null) {
            apiResult = new ApiResult<>();
            apiResult.setSuccess(false);
        }
        return apiResult;
    }
}
