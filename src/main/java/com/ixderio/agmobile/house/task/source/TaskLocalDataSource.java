/*
 * Saves, deletes and queries TaskLocalBean records through a single ExpandSynDao2 instance.
 * Callers build the filter maps; this class passes them to the DAO unchanged. Only the two list
 * queries call close on the DAO after reading.
 */
package com.ixderio.agmobile.house.task.source;

import com.ixderio.common.offline.model.ExpandSynDao2;
import com.ixderio.common.offline.model.TaskLocalBean;

import java.util.List;
import java.util.Map;

public class TaskLocalDataSource implements ITaskLocalDataSource {

    protected ExpandSynDao2<TaskLocalBean> mDao = new ExpandSynDao2<>();

    public TaskLocalDataSource() {
    }

    @Override
    public void saveTaskBean(TaskLocalBean taskBean) {
        mDao.update(taskBean);
    }

    @Override
    public void deleteTaskBean(Map<String, String> whereMap) {
        mDao.delete(TaskLocalBean.class, whereMap);
    }

    @Override
    public TaskLocalBean getTaskBeanById(Map<String, String> whereMap) {
        // The result is the first row that matches whereMap, or null when no row matches.
        TaskLocalBean taskBean = mDao.queryFirst(TaskLocalBean.class, whereMap);
        if (taskBean != null) {
            return taskBean;
        }
        return null;
    }

    @Override
    public List<TaskLocalBean> getTaskBeansByUserId(Map<String, String> whereMap) {
        List<TaskLocalBean> list = mDao.query(TaskLocalBean.class, whereMap);
        mDao.close();
        return list;
    }

    @Override
    public List<TaskLocalBean> getTaskBeansByUserId(Map<String, String> whereMap, Map<String, String> blurryWhereMap, Map<String, long[]> inMap) {
        // All three filter maps go to one blurredQuery call, and the DAO decides how they combine.
        // The DAO is closed before the list is returned.
        List<TaskLocalBean> list = mDao.blurredQuery(TaskLocalBean.class, whereMap, blurryWhereMap, inMap);
        mDao.close();
        return list;
    }

    @Override
    public void deleteAll() {
        mDao.deleteAll(TaskLocalBean.class);
    }
}
