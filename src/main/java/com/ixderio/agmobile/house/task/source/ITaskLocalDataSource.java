/*
 * Save, lookup and delete of downloaded task records, each filtered by String-to-String condition
 * maps.
 */
package com.ixderio.agmobile.house.task.source;

import com.ixderio.common.offline.model.TaskLocalBean;

import java.util.List;
import java.util.Map;

/**
 * Local store of downloaded task records (TaskLocalBean).
 */
public interface ITaskLocalDataSource {

    void saveTaskBean(TaskLocalBean taskBean);

    void deleteTaskBean(Map<String, String> whereMap);

    TaskLocalBean getTaskBeanById(Map<String, String> whereMap);

    List<TaskLocalBean> getTaskBeansByUserId(Map<String, String> whereMap);

    /**
     * Adds blurryWhereMap and inMap, whose values are long arrays, to the plain whereMap filter.
     */
    List<TaskLocalBean> getTaskBeansByUserId(Map<String, String> whereMap, Map<String, String> blurryWhereMap, Map<String, long[]> inMap);

    void deleteAll();
}
