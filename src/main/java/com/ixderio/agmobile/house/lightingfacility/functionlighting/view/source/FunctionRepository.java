/*
 * Sends function-lighting requests to the house service: it fetches one record's detail, saves a
 * record from a multipart form with photos and attachments, saves a bare record from coordinates
 * and numbers, and deletes a record. Each call builds an EasyHttp request on HouseUrlManager's
 * base URL, reads the body as a String, turns an HTTP error status into its error body so that
 * body is parsed like a normal reply, and maps the JSON into an ApiResult. All work is subscribed
 * on the IO scheduler, and nothing is kept between calls.
 */
package com.ixderio.agmobile.house.lightingfacility.functionlighting.view.source;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model.FunctionInfoBean;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class FunctionRepository implements IFunctionRepository {

    @Override
    public Observable<ApiResult<FunctionInfoBean>> getFunctionInfoDetail(String bh, String projectName) {
        // Sends bh as a query parameter to funcation/getFuncation and maps the reply into an
        // ApiResult carrying a FunctionInfoBean.
        return EasyHttp.get("funcation/getFuncation")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .execute(String.class)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // An HTTP error status still carries a JSON body from the server, so that
                        // body is parsed like a normal response; any other failure is passed on.
                        if (throwable.getCause() instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable.getCause();
                            return Observable.just(httpException.response().errorBody().string());
                        } else {
                            // Non-HTTP failures reach the subscriber as an error rather than as
                            // a failed ApiResult.
                            return Observable.error(throwable);
                        }
                    }
                })
                .map(new Function<String, ApiResult<FunctionInfoBean>>() {
                    @Override
                    public ApiResult<FunctionInfoBean> apply(String responseJson) throws Exception {
                        ApiResult<FunctionInfoBean> apiResult = new ApiResult<>();
                        // getBoolean and getString throw if success or message is missing or the
                        // body is not JSON; that exception leaves the map step and reaches the
                        // subscriber as an error, not as a failed result.
                        JSONObject jsonObject = new JSONObject(responseJson);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        if (success) {
                            FunctionInfoBean result = null;
                            // content is read as text so Gson can parse it into a
                            // FunctionInfoBean; an empty content leaves result null.
                            String content = jsonObject.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                Gson gson = new Gson();
                                result = gson.fromJson(content, FunctionInfoBean.class);
                            }
                            // A reply with success true but no usable content is still reported as
                            // a failure with the server's message, so a successful ApiResult from
                            // here always holds a non-null bean.
                            if (result != null) {
                                apiResult.setData(result);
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
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * @param formData 表单信息
     */
    @Override
    public Observable<ApiResult<String>> submitFunction(HashMap<String, String> formData,
                                                        Map<String, List<? extends FileBean>> fileValues,
                                                        boolean isCheck, int operateType) {
        // Builds one multipart body from the form fields, the submit mode and the files under two
        // fixed keys, then posts it to funcation/saveFuncation and maps any reply, or the lack of
        // one, into an ApiResult. The caller's formData map is changed in place and gains dcrId,
        // status and possibly taskId.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String creatorId = LoginManager.getInstance().getCurrentUser().getUserId();
        if (creatorId != null) {
            // A non-null current user id replaces any dcrId already in formData; a null id leaves
            // the map's entry as it was.
            formData.put("dcrId", creatorId);
        }
        // status is "2" for a check submission and "1" otherwise, and it always overwrites any
        // status the form supplied.
        if (isCheck) {
            formData.put("status", "2");
        } else {
            formData.put("status", "1");
        }

        //添加Task信息
        String taskId = MyTaskManager.getInstance().getMyTaskId();
        // A null or empty task id adds nothing, so in that case a taskId already in formData
        // survives.
        if (!TextUtils.isEmpty(taskId)) {
            formData.put("taskId", taskId);
        }

        for (Map.Entry<String, String> entry : formData.entrySet()) {
            if (entry.getValue() != null) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        builder.addFormDataPart("tjfs", operateType + "");
        // Only the fileList and attachFile keys are read: any other key in fileValues is ignored,
        // and a missing key adds no parts.
        if (fileValues.containsKey("fileList")) {
            for (FileBean file : fileValues.get("fileList")) {
                // A null path becomes the empty path, which never exists as a file, so that bean
                // is skipped like any file absent from disk.
                File rawFile = new File(file.getPath() == null ? "" : file.getPath());
                if (rawFile.exists()) {
                    // All photos share the part name photofile, and each filename is photofile_
                    // plus the bean's upload name, e.g. upload name a.jpg gives photofile_a.jpg.
                    builder.addFormDataPart("photofile", "photofile_" + file.getNameForUpload(), RequestBody.create(MediaType.parse("image/*"), rawFile));
                }
            }
        }
        if (fileValues.containsKey("attachFile")) {
            for (FileBean file : fileValues.get("attachFile")) {
                File rawFile = new File(file.getPath() == null ? "" : file.getPath());
                if (rawFile.exists()) {
                    builder.addFormDataPart("attachFile", file.getName(), RequestBody.create(MediaType.parse("image/*"), rawFile));
                }
            }
        }
        PostRequest request = EasyHttp.post("funcation/saveFuncation")
                .baseUrl(HouseUrlManager.getBaseUrl());
        request.requestBody(builder.build());
        return request
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    // Unlike the fetch, a failure without an HTTP response becomes an empty body
                    // instead of an error, so it ends as a failed ApiResult.
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(responseJson -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        Gson gson = new Gson();
                        // Gson parses the whole reply into ApiResult, and an empty body, such as
                        // the one produced above, parses to null.
                        apiResult = gson.fromJson(responseJson, new TypeToken<ApiResult<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        // Malformed JSON leaves the ApiResult created above in place, marked
                        // failed and with no message.
                        apiResult.setSuccess(false);
                    }
                    if (apiResult == null) {
                        apiResult = new ApiResult<>();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 仅提交坐标和编号，新增功能性照明
     */
    public Observable<ApiResult<String>> addNewFunctionWithoutProperty(String geom, String points,
                                                                       String taskId, String bh, String functionBh) {
        // This method is not part of IFunctionRepository, so callers need the concrete class. It
        // posts only the coordinates, point text, task id and two numbers to the same save
        // endpoint with tjfs fixed at "2", and it returns the reply's content as the ApiResult
        // data.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("tjfs", "2");
        builder.addFormDataPart("coor", geom);
        builder.addFormDataPart("defaultCoor", points);
        builder.addFormDataPart("taskId", taskId);
        builder.addFormDataPart("bh", bh);
        builder.addFormDataPart("funcationbh", functionBh);
        PostRequest post = EasyHttp.post("funcation/saveFuncation")
                .baseUrl(HouseUrlManager.getBaseUrl());
        post.requestBody(builder.build());
        return post
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    // As in submitFunction, a failure without an HTTP response becomes an empty
                    // body, and the JSON parse below turns that body into a failed result.
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    } else {
                        return Observable.just("");
                    }
                })
                .map(s -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        // All three fields are read before anything is set, so an empty body, or a
                        // reply missing success, message or content, yields a result whose only
                        // value is success false.
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        String bh1 = jsonObject.getString("content");

                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        apiResult.setData(bh1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 删除
     */
    @Override
    public Observable<ApiResult<String>> deleteFunction(String bh, String delReason, String qtReason) {
        // Sends the number and both deletion reasons as query parameters; a failure without an
        // HTTP response reaches the subscriber as an error.
        return EasyHttp.get("funcation/deleteFuncation")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("bh", bh)
                .params("scyy", delReason)
                .params("qtscyy", qtReason)
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    if (throwable.getCause() instanceof HttpException) {
                        HttpException httpException = (HttpException) throwable.getCause();
                        return Observable.just(httpException.response().errorBody().string());
                    } else {
                        return Observable.error(throwable);
                    }
                })
                .map(s -> {
                    ApiResult<String> apiResult = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");

                        apiResult.setSuccess(success);
                        apiResult.setMessage(message);
                        // This reply has no content read, so the server message fills both message
                        // and data.
                        apiResult.setData(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apiResult.setSuccess(false);
                    }
                    return apiResult;
                })
                .subscribeOn(Schedulers.io());
    }

}
