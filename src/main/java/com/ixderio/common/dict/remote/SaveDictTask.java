/*
 * Parses a JSON array into objects of the given Realm class and writes them through
 * DictLocalDataSource, either replacing all stored rows of that class or adding to them. After an
 * area level is written, it is re-linked to the level above and the level below by matching each
 * child's parentId to a parent's id. This keeps the ProvinceBean, CityBean, XzqdmBean, TownBean,
 * VillageBean chain complete. Task lists are written without any linking.
 */
package com.ixderio.common.dict.remote;

import com.ixderio.agmobile.busi.bpm.dict.source.local.DictLocalDataSource;
import com.ixderio.common.dict.web.model.CityBean;
import com.ixderio.common.dict.web.model.ProvinceBean;
import com.ixderio.common.dict.web.model.TownBean;
import com.ixderio.common.dict.web.model.VillageBean;
import com.ixderio.common.dict.web.model.XzqdmBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmModel;

/**
 * 把服务端返回的 JSON 数组转成字典对象保存到本机字典。
 * 行政区划（省、市、区县、乡镇、村）保存后按上级id重新挂接上下级。
 *
 * @param <T> 字典对象的类型
 */
public class SaveDictTask<T extends RealmModel> {

    /**
     * 保存 json 中的行政区划，替换 clazz 已保存的全部行政区划
     */
    public void saveDic1Local(DictLocalDataSource localDataSource, String json, Class<T> clazz) {
        localDataSource.saveDataList(clazz, parse(json, clazz));
        // Linking runs after the write so the new rows take part in the match. For a class outside
        // the area chain no pair matches and nothing happens.
        linkAreas(localDataSource, clazz);
    }

    /**
     * 加入 json 中的行政区划，id 相同的已保存行政区划被更新
     */
    public void addSaveDic1Local(DictLocalDataSource localDataSource, String json, Class<T> clazz) {
        localDataSource.addDataList(clazz, parse(json, clazz));
        linkAreas(localDataSource, clazz);
    }

    /**
     * 保存用户的任务列表，替换 clazz 已保存的全部任务
     */
    public void saveTaskToLocal(DictLocalDataSource localDataSource, String json, Class<T> clazz) {
        localDataSource.saveDataList(clazz, parse(json, clazz));
    }

    private List<T> parse(String json, Class<T> clazz) {
        // T is erased at runtime, so the list-of-clazz type is built with
        // TypeToken.getParameterized. Gson returns null for null or empty input, which the next
        // line turns into an empty list.
        List<T> list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        return list != null ? list : new ArrayList<>();
    }

    /**
     * 把 clazz 这一级挂到上一级下，并把下一级挂到这一级下
     */
    private static void linkAreas(DictLocalDataSource source, Class<?> clazz) {
        // Two pairs match each middle level: writing CityBean re-links ProvinceBean to CityBean
        // and CityBean to XzqdmBean. ProvinceBean matches only the first pair and VillageBean only
        // the last.
        if (clazz == ProvinceBean.class || clazz == CityBean.class) {
            source.linkChildren(ProvinceBean.class, CityBean.class, ProvinceBean::getId, CityBean::getParentId, ProvinceBean::setChildren);
        }
        if (clazz == CityBean.class || clazz == XzqdmBean.class) {
            source.linkChildren(CityBean.class, XzqdmBean.class, CityBean::getId, XzqdmBean::getParentId, CityBean::setChildren);
        }
        if (clazz == XzqdmBean.class || clazz == TownBean.class) {
            source.linkChildren(XzqdmBean.class, TownBean.class, XzqdmBean::getId, TownBean::getParentId, XzqdmBean::setChildren);
        }
        if (clazz == TownBean.class || clazz == VillageBean.class) {
            source.linkChildren(TownBean.class, VillageBean.class, TownBean::getId, VillageBean::getParentId, TownBean::setChildren);
        }
    }
}
