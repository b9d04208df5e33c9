/*
 * Counts offline uses per login name, day and type in a local table and uploads those counts.
 * saveOfflineDate increments or creates the row for a submission's day.
 * uploadOfflineUseDate(userId) reads the user's rows, posts them as JSON and, on a success reply,
 * marks them uploaded. Both writes hold SAVE_LOCK, so uses counted while an upload is in flight
 * are reconciled rather than overwritten.
 */
package com.ixderio.agmobile.house.dangerofflinetask.source;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.dangerofflinetask.util.MyTaskManager;
import com.ixderio.agmobile.house.task.model.TaskDetail;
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

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class OfflineUseDateRepository {
    /**
     * Static, so it orders these writes across every instance of the repository in the process.
     */
    private static final Object SAVE_LOCK = new Object();

    public Observable<ApiResult<String>> uploadOfflineUseDate(List<OfflineUseDateBean> list) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(OfflineUseDateBean.class, new SerializerForOfflineUseDateBean());
        String json = builder.create().toJson(list);
        RequestBody newBody =  RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        return EasyHttp.post("offline/app/save")
                .requestBody(newBody)
                .execute(String.class)
                .map(data -> {
                    // Only the reply's success flag is read. A body that is not JSON or has no
                    // boolean success yields success false instead of an error, so subscribers see
                    // that failure through isSuccess, not onError.
                    ApiResult<String> result = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        result.setSuccess(jsonObject.getBoolean("success"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io());
    }

    static class SerializerForOfflineUseDateBean implements JsonSerializer<OfflineUseDateBean> {

        @Override
        public JsonElement serialize(OfflineUseDateBean offlineUseDateBean, Type type, JsonSerializationContext jsonSerializationContext) {
            // A plain Gson without this adapter builds the tree, so serializing does not call back
            // into this serializer.
            Gson gson = new Gson();
            JsonElement jsonElement = gson.toJsonTree(offlineUseDateBean);
            // The cast relies on the bean serializing to a JSON object; the id and isUpload fields
            // are then stripped from the payload.
            JsonObject jo = (JsonObject) jsonElement;
            jo.remove("isUpload");
            jo.remove("id");
            return jo;
        }
    }

    /**
     * 上传离线使用日志
     */
    public Disposable uploadOfflineUseDate(String userId) {
        OfflineUseDateDao dao = new OfflineUseDateDao();
        List<OfflineUseDateBean> list = dao.queryByUserId(userId);
        // Returns null when the user has no rows, so callers must null-check before disposing.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return uploadOfflineUseDate(list)
                .subscribe(data -> {
                    // Records are marked "1" and saved only after the server reports success. A
                    // failure leaves them unchanged. A record counted again during the upload keeps
                    // only its newer count, still unsent.
                    if (data.isSuccess()) {
                        synchronized (SAVE_LOCK) {
                            for (OfflineUseDateBean bean : list) {
                                // Re-reads the unsent row for the same user, date and type to see
                                // whether saveOfflineDate raised its count after the list was
                                // loaded.
                                OfflineUseDateBean current = dao.queryByUserIdAndDate(userId, bean.getCommitTime(), bean.getCommitType(), "0");
                                if (current != null && current.getCommitNum() > bean.getCommitNum()) {
                                    // Example: 3 uses were sent and the row now holds 5, so the
                                    // bean is saved with 2 and keeps its isUpload value for the
                                    // next upload.
                                    bean.setCommitNum(current.getCommitNum() - bean.getCommitNum());
                                } else {
                                    bean.setIsUpload("1");
                                }
                            }
                            // Saves the whole list, including beans whose counts were just
                            // reduced.
                            dao.save(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * 保存离线日志
     */
    public void saveOfflineDate(SubmitBean submitBean) {
        synchronized (SAVE_LOCK) {
        try {
            String type = submitBean.getType();
            // Type "0" is stored as "1", so both kinds share one row per user and day.
            if (StringUtil.isTwoStringEqual(type, "0")) {
                type = "1";
            }
            OfflineUseDateDao dao = new OfflineUseDateDao();
            // Formatting to year-month-day puts all submissions of the same day in one row.
            String date = DateFormatUtil.getFormatYMD(submitBean.getSaveTime());
            String userId = LoginManager.getInstance().getCurrentUser().getLoginName();
            // A row already uploaded for this key is reused rather than a second row created. It
            // is reset to count 1, marked unsent, and given the current task's region.
            OfflineUseDateBean offlineUseDateBean = dao.queryByUserIdAndDate(userId, date, type,"1");
            if (offlineUseDateBean == null) {
                // Otherwise an unsent row has its count incremented. If none exists, a new row
                // starts at 1 with the current task's region and the device's Android ID.
                offlineUseDateBean = dao.queryByUserIdAndDate(userId, date, type,"0");
                if (offlineUseDateBean == null) {
                    TaskDetail detail = MyTaskManager.getInstance().getTaskDetail();
                    offlineUseDateBean = new OfflineUseDateBean(date, userId, type, detail.getProvince(), detail.getCity(), detail.getXzqdm(), SystemUtil.getAndroidId(BaseApplication.getHouseApplicationContext()),1);
                } else {
                    offlineUseDateBean.setCommitNum(offlineUseDateBean.getCommitNum() + 1);
                }
            } else {
                offlineUseDateBean.setIsUpload("0");
                offlineUseDateBean.setCommitTime(date);
                offlineUseDateBean.setCommitType(type);
                offlineUseDateBean.setCommitNum(1);
                TaskDetail detail = MyTaskManager.getInstance().getTaskDetail();
                offlineUseDateBean.setProvince(detail.getProvince());
                offlineUseDateBean.setCity(detail.getCity());
                offlineUseDateBean.setXzqdm(detail.getXzqdm());
            }
            dao.save(offlineUseDateBean);
        } catch (Exception e) {
            // If the current user or the task detail is null, the exception lands here; it is only
            // printed and nothing is saved.
            e.printStackTrace();
        }
        }
    }
}
