package com.ixderio.agmobile.house.uploadfacility.source.local;

import com.ixderio.common.offline.model.ExpandSynDao2;
import com.ixderio.common.offline.model.PhotoLocalBean;

import java.util.List;
import java.util.Map;

/**
 * Local store of PhotoLocalBean rows, with the same DAO pattern as FacilityLocalDataSource. The
 * callers stamp userId, taskId and bh on each bean themselves; queries match the given column
 * values only.
 */
public class PhotoLocalDataSource implements IPhotoLocalDataSource {

    protected ExpandSynDao2<PhotoLocalBean> mDao = new ExpandSynDao2<>();

    @Override
    public void savePhotoBean(PhotoLocalBean photoLocalBean) {
        mDao.update(photoLocalBean);
    }

    @Override
    public void deletePhotoBean(Map<String, String> querys) {
        mDao.delete(PhotoLocalBean.class, querys);
    }

    @Override
    public PhotoLocalBean getPhotoBeanByPhotoId(Map<String, String> querys) {
        return mDao.queryFirst(PhotoLocalBean.class, querys);
    }

    @Override
    public List<PhotoLocalBean> getPhotoBeansByGroupId(Map<String, String> querys) {
        List<PhotoLocalBean> result = mDao.query(PhotoLocalBean.class, querys);
        mDao.close();
        return result;
    }
}
