/*
 * Declares a local store for FacilityLocalBean rows: saving one row or a list, and deleting,
 * fetching one or fetching a list of rows selected by a map of string query values.
 */
package com.ixderio.agmobile.house.uploadfacility.source.local;

import com.ixderio.common.offline.model.FacilityLocalBean;

import java.util.List;
import java.util.Map;

/**
 * Local store of FacilityLocalBean rows.
 */
public interface IFacilityLocalDataSource {

    void saveFacilityBean(FacilityLocalBean facilityLocalBean);

    void saveFacilityBeans(List<FacilityLocalBean> facilityLocalBeans);

    void deleteFacilityBean(Map<String, String> querys);

    FacilityLocalBean getFacilityBeanById(Map<String, String> querys);

    List<FacilityLocalBean> getFacilityBeansByBh(Map<String, String> querys);
}
