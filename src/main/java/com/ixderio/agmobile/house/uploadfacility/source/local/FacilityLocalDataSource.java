/*
 * Stores and reads FacilityLocalBean records in a local offline store through an ExpandSynDao2,
 * stamping saved beans and query conditions with the current user's id. getFacilityBeansByBh
 * returns its matches ordered by serial number, highest first.
 */
package com.ixderio.agmobile.house.uploadfacility.source.local;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.common.offline.model.ExpandSynDao2;
import com.ixderio.common.offline.model.FacilityLocalBean;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FacilityLocalDataSource implements IFacilityLocalDataSource {

    protected ExpandSynDao2<FacilityLocalBean> mDao = new ExpandSynDao2<>();
    protected String userId;

    {
        // Runs before any constructor body. A user must be logged in when this object is created,
        // because getCurrentUser() is dereferenced directly.
        this.userId = LoginManager.getInstance().getCurrentUser().getUserId();
    }

    @Override
    public void saveFacilityBean(FacilityLocalBean facilityLocalBean) {
        facilityLocalBean.setUserId(userId);
        this.mDao.update(facilityLocalBean);
    }

    @Override
    public void saveFacilityBeans(List<FacilityLocalBean> facilityLocalBeans) {
        mDao.insert(facilityLocalBeans);
    }

    @Override
    public void deleteFacilityBean(Map<String, String> querys) {
        // Adds userId to the caller's map in place, so the delete matches only the current user's
        // rows.
        querys.put("userId", userId);
        mDao.delete(FacilityLocalBean.class, querys);
    }

    @Override
    public FacilityLocalBean getFacilityBeanById(Map<String, String> querys) {
        querys.put("userId", userId);
        FacilityLocalBean bean = mDao.queryFirst(FacilityLocalBean.class, querys);
        if (bean != null) {
            return bean;
        }
        return null;
    }

    @Override
    public List<FacilityLocalBean> getFacilityBeansByBh(Map<String, String> querys) {
        querys.put("userId", userId);
        List<FacilityLocalBean> result = mDao.query(FacilityLocalBean.class, querys);
        // Sorts in place by serialNum, highest first, with null entries last. Serials 3, 7, 5 come
        // out as 7, 5, 3.
        Collections.sort(result, (o1, o2) -> {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return 1;
            }
            if (o2 == null) {
                return -1;
            }
            return Long.compare(o2.getSerialNum(), o1.getSerialNum());
        });
        this.mDao.close();

        return result;
    }
}
