package com.ixderio.agmobile.house.uploadfacility.source.local;

import com.ixderio.common.offline.model.PhotoLocalBean;

import java.util.List;
import java.util.Map;

/**
 * Local store of PhotoLocalBean rows (where each photo of an offline record is copied from and to).
 */
public interface IPhotoLocalDataSource {

    void savePhotoBean(PhotoLocalBean photoLocalBean);

    void deletePhotoBean(Map<String, String> querys);

    PhotoLocalBean getPhotoBeanByPhotoId(Map<String, String> querys);

    List<PhotoLocalBean> getPhotoBeansByGroupId(Map<String, String> querys);
}
