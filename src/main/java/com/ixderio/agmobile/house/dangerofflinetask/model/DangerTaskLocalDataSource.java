/*
 * Wraps one ExpandSynDao2 typed to DangerTaskBean and forwards save, delete and lookup calls to
 * it, passing where and filter maps straight through.
 */
package com.ixderio.agmobile.house.dangerofflinetask.model;

import com.ixderio.common.offline.model.ExpandSynDao2;
import com.ixderio.common.offline.model.TaskLocalBean;

import java.util.List;
import java.util.Map;

public class DangerTaskLocalDataSource{

    /**
     * Each instance creates its own dao, and getYhpcOfffileInfo builds a new instance for each
     * call.
     */
    protected ExpandSynDao2<DangerTaskBean> mDao = new ExpandSynDao2<>();

    public void saveTaskBean(DangerTaskBean taskBean) {
        mDao.update(taskBean);
    }

    public void deleteTaskBean(Map<String, String> where) {
        mDao.delete(DangerTaskBean.class, where);
    }

    public DangerTaskBean getTaskBeanById(Map<String, String> param) {
        // Returns what queryFirst gives, so a missing row comes back as null.
        DangerTaskBean taskBean = mDao.queryFirst(DangerTaskBean.class, param);
        if (taskBean != null) {
            return taskBean;
        }
        return null;
    }


    public List<DangerTaskBean> getTaskBeansByUserId( Map<String, String> eqMap) {
        List<DangerTaskBean> taskBeans = mDao.query(DangerTaskBean.class, eqMap);
        // The dao is closed after each list query, while the save, delete and single-row methods
        // leave it open.
        mDao.close();
        return taskBeans;
    }


    public List<DangerTaskBean> getTaskBeansByUserId(Map<String, String> eqMap, Map<String, String> blurredMap, Map<String, long[]> longMap) {
        List<DangerTaskBean> taskBeans = mDao.blurredQuery(DangerTaskBean.class, eqMap, blurredMap,longMap);
        mDao.close();
        return  taskBeans;

    }
    public void deleteAll() {
        mDao.deleteAll(DangerTaskBean.class);
    }
}
