/*
 * Declares local storage for BaseMapLocalBean records: saving, lookups and deletes keyed by string
 * field maps, and a query that adds like-matches and long-array ranges.
 */
package com.ixderio.agmobile.house.dangerofflinetask.source;

import com.ixderio.common.offline.model.BaseMapLocalBean;

import java.util.List;
import java.util.Map;

public interface IBaseMapLocalDataSource {
    void saveBaseMapLocalBean(BaseMapLocalBean bean);

    List<BaseMapLocalBean> getBaseMapLocalBeansByUserId(Map<String,String> map);

    List<BaseMapLocalBean> getBaseMapLocalBeansByUserId(Map<String,String> map, Map<String, String> likeMap, Map<String, long[]> between);

    BaseMapLocalBean getBaseMapLocalBeanById(Map<String,String> map);

    void deleteBaseMapLocalBean(Map<String,String> map);

    void deleteAll();

    List<BaseMapLocalBean> queryAll();

}
