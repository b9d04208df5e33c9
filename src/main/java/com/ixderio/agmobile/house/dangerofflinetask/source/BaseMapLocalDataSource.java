/*
 * Implements IBaseMapLocalDataSource over an ExpandSynDao2 of BaseMapLocalBean, passing where and
 * filter maps through. The repository reads all rows for its base-map list and deletes rows by
 * taskName.
 */
package com.ixderio.agmobile.house.dangerofflinetask.source;

import com.ixderio.common.offline.model.BaseMapLocalBean;
import com.ixderio.common.offline.model.ExpandSynDao2;

import java.util.List;
import java.util.Map;

public class BaseMapLocalDataSource implements IBaseMapLocalDataSource{

    /**
     * Each instance owns its own dao, and the repository keeps one instance for its lifetime.
     */
    protected ExpandSynDao2<BaseMapLocalBean> mDao = new ExpandSynDao2<>();

    @Override
    public void saveBaseMapLocalBean(BaseMapLocalBean taskBean) {
        mDao.update(taskBean);
    }

    @Override
    public void deleteBaseMapLocalBean(Map<String, String> where) {
        mDao.delete(BaseMapLocalBean.class, where);
    }

    @Override
    public BaseMapLocalBean getBaseMapLocalBeanById(Map<String, String> param) {
        // Returns queryFirst's result unchanged, which is null when nothing matches.
        BaseMapLocalBean taskBean = mDao.queryFirst(BaseMapLocalBean.class, param);
        if (taskBean != null) {
            return taskBean;
        }
        return null;
    }

    @Override
    public List<BaseMapLocalBean> getBaseMapLocalBeansByUserId( Map<String, String> eqMap) {
        List<BaseMapLocalBean> taskBeans = mDao.query(BaseMapLocalBean.class, eqMap);
        // Only the two filtered list queries close the dao afterwards; queryAll and the write
        // methods do not.
        mDao.close();
        return taskBeans;
    }

    @Override
    public List<BaseMapLocalBean> getBaseMapLocalBeansByUserId(Map<String, String> eqMap, Map<String, String> blurredMap, Map<String, long[]> longMap) {
        // eqMap, blurredMap and longMap go to blurredQuery unchanged, so how each is matched is
        // decided by the dao.
        List<BaseMapLocalBean> taskBeans = mDao.blurredQuery(BaseMapLocalBean.class, eqMap, blurredMap,longMap);
        mDao.close();
        return  taskBeans;
    }

    @Override
    public void deleteAll() {
        mDao.deleteAll(BaseMapLocalBean.class);
    }

    @Override
    public List<BaseMapLocalBean> queryAll() {
        return mDao.queryAll(BaseMapLocalBean.class);
    }

}
