/*
 * Counts offline submissions per user, day and type in a local DAO and posts those counts to the
 * server. saveOfflineDate keeps one count row per key: it increments a pending row, creates a new
 * one, or resets an already uploaded row back to pending. uploadOfflineUseDate(String) reads the
 * user's rows, posts them as one JSON array, and after a successful reply marks them uploaded.
 * SAVE_LOCK makes the save and the marking exclude each other.
 */
package com.ixderio.agmobile.house.task.source;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.task.model.TaskDetail;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.common.common.BaseApplication;
import com.ixderio.common.common.util.DateFormatUtil;
import com.ixderio.common.common.util.SystemUtil;
import com.ixderio.common.offline.model.OfflineUseDateBean;
import com.ixderio.common.offline.model.OfflineUseDateDao;
import com.ixderio.common.offline.model.SubmitBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class OfflineUseDateRepository {
    /**
     * Held both by saveOfflineDate and by the marking step after a successful upload, so a count
     * change cannot interleave with the marking.
     */
    private static final Object SAVE_LOCK = new Object();

    /**
     * Uses a fresh plain Gson instead of the context, because serialising through the context
     * would call this serializer again. isUpload and id are then removed, so they are left out of
     * the posted JSON.
     */
    static class SerializerForOfflineUseDateBean implements JsonSerializer<OfflineUseDateBean> {
        @Override
        public JsonElement serialize(OfflineUseDateBean src, Type typeOfSrc, JsonSerializationContext context) {

            Gson gson = new Gson();
            JsonObject jsonObject = (JsonObject) gson.toJsonTree(src);
            jsonObject.remove("isUpload");
            jsonObject.remove("id");

            return jsonObject;
        }
    }


    /**
     * Posts the list as one JSON array to offline/app/save. Only the success flag is read, and a
     * reply that is not valid JSON counts as a failure. Network errors are not caught here and
     * reach subscribers as errors.
     */
    public Observable<ApiResult<String>> uploadOfflineUseDate(List<OfflineUseDateBean> list) {

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(OfflineUseDateBean.class, new SerializerForOfflineUseDateBean());
        Gson gson = builder.create();
        String json = gson.toJson(list);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        PostRequest request = EasyHttp.post("offline/app/save")
                .requestBody(requestBody);


        return request.execute(String.class)
                .map(s -> {
                    ApiResult<String> result = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        result.setSuccess(success);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.setSuccess(false);
                    }

                    return result;
                }).subscribeOn(Schedulers.io());
    }

    public Disposable uploadOfflineUseDate(String loginName) {

        OfflineUseDateDao offlineUseDateDao = new OfflineUseDateDao();
        final List<OfflineUseDateBean> list = offlineUseDateDao.queryByUserId(loginName);

        // When nothing is stored, null is returned instead of a Disposable, so callers must check
        // the result for null.
        if (list == null || list.isEmpty()) {
            return null;
        }

        // Failures are only printed. The rows stay unmarked and are read again on the next call.
        return uploadOfflineUseDate(list).subscribe(apiResult -> {
            if (apiResult.isSuccess()) {
                synchronized (SAVE_LOCK) {
                    // Rows are marked uploaded only after the server reports success. A row counted
                    // again during the upload keeps only its newer count, still unsent.
                    for (OfflineUseDateBean bean : list) {
                        OfflineUseDateBean current = offlineUseDateDao.queryByUserIdAndDate(loginName, bean.getCommitTime(), bean.getCommitType(), "0");
                        if (current != null && current.getCommitNum() > bean.getCommitNum()) {
                            // For example, 3 counts were sent and two saves during the upload
                            // raised the pending row to 5. The bean is then saved with a count of
                            // 2 and is not marked uploaded.
                            bean.setCommitNum(current.getCommitNum() - bean.getCommitNum());
                        } else {
                            bean.setIsUpload("1");
                        }
                    }

                    offlineUseDateDao.save(list);
                }
            }
        }, throwable -> throwable.printStackTrace());
    }

    public void saveOfflineDate(SubmitBean bean) {
        synchronized (SAVE_LOCK) {
        // Any exception is printed and swallowed, so a failed save leaves the count unrecorded
        // without reaching the caller.
        try {

        String type = bean.getType();
        // A type of '0' is stored under '1', so the two share one count per day.
        if (StringUtil.isTwoStringEqual(type, "0")) {
            type = "1";
        }
        OfflineUseDateDao offlineUseDateDao = new OfflineUseDateDao();
        String saveTime = DateFormatUtil.getFormatYMD(bean.getSaveTime());
        String loginName = LoginManager.getInstance().getCurrentUser().getLoginName();

        // An already uploaded row for this key is reused: it goes back to pending with a count of
        // 1 and the current task's region.
        OfflineUseDateBean offlineUseDateBean = offlineUseDateDao.queryByUserIdAndDate(loginName, saveTime, type, "1");
        if (offlineUseDateBean == null) {
            // Otherwise a pending row is incremented, or a new row is created with count 1, the
            // current task's region and the device's Android id.
            offlineUseDateBean = offlineUseDateDao.queryByUserIdAndDate(loginName, saveTime, type, "0");
            if (offlineUseDateBean == null) {
                TaskDetail taskDetail = MyTaskManager.getInstance().getTaskDetail();
                offlineUseDateBean = new OfflineUseDateBean(saveTime, loginName, type, taskDetail.getProvince(), taskDetail.getCity(), taskDetail.getXzqdm(),SystemUtil.getAndroidId(BaseApplication.getHouseApplicationContext()), 1);
            } else {
                offlineUseDateBean.setCommitNum(offlineUseDateBean.getCommitNum() + 1);
            }
        } else {
            offlineUseDateBean.setIsUpload("0");
            offlineUseDateBean.setCommitTime(saveTime);
            offlineUseDateBean.setCommitType(type);
            offlineUseDateBean.setCommitNum(1);
            TaskDetail taskDetail = MyTaskManager.getInstance().getTaskDetail();
            offlineUseDateBean.setProvince(taskDetail.getProvince());
            offlineUseDateBean.setCity(taskDetail.getCity());
            offlineUseDateBean.setXzqdm(taskDetail.getXzqdm());
        }
        offlineUseDateDao.save(offlineUseDateBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
    }
}
