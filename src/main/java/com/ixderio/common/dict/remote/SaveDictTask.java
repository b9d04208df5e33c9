package com.ixderio.common.dict.remote;

import com.ixderio.agmobile.busi.bpm.dict.source.local.DictLocalDataSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmModel;

/**
 * 把服务端返回的 JSON 数组转成字典对象保存到本机字典
 *
 * @param <T> 字典对象的类型
 */
public class SaveDictTask<T extends RealmModel> {

    /**
     * 保存 json 中的对象，替换 clazz 已保存的全部对象
     */
    public void saveDic1Local(DictLocalDataSource localDataSource, String json, Class<T> clazz) {
        localDataSource.saveDataList(clazz, parse(json, clazz));
    }

    /**
     * 加入 json 中的对象，id 相同的已保存对象被替换
     */
    public void addSaveDic1Local(DictLocalDataSource localDataSource, String json, Class<T> clazz) {
        List<String> ids = new ArrayList<>();
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("id") && !object.get("id").isJsonNull()) {
                ids.add(object.get("id").getAsString());
            }
        }
        localDataSource.addDataList(clazz, parse(json, clazz), ids.toArray(new String[0]));
    }

    /**
     * 保存用户的任务列表，替换 clazz 已保存的全部任务
     */
    public void saveTaskToLocal(DictLocalDataSource localDataSource, String json, Class<T> clazz) {
        localDataSource.saveDataList(clazz, parse(json, clazz));
    }

    private List<T> parse(String json, Class<T> clazz) {
        List<T> list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        return list != null ? list : new ArrayList<>();
    }
}
