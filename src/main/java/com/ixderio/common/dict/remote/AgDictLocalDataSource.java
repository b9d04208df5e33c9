/*
 * Looks up dictionary and region records in a local store through one shared ExpandSynDao,
 * filtering each query by exact field values placed in a parameter map. Every method works in the
 * same order: build the map, call query or delete on the DAO, then call close before returning.
 * Single-value lookups return a field of the first matching row. When the result is null or empty
 * they return "" instead, or null for getCityByValue. The list lookups hand back the query result
 * as it comes.
 */
package com.ixderio.common.dict.remote;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.common.dict.web.model.CityBean;
import com.ixderio.common.dict.web.model.ProvinceBean;
import com.ixderio.common.dict.web.model.TownBean;
import com.ixderio.common.dict.web.model.VillageBean;
import com.ixderio.common.dict.web.model.XzqdmBean;
import com.ixderio.common.offline.model.ExpandSynDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgDictLocalDataSource {

    /**
     * One raw-typed DAO instance is shared by every method. Each method closes it after its own
     * query or delete, and the next method call reuses the same instance.
     */
    private ExpandSynDao mCommonSynDao = new ExpandSynDao<>();

    /**
     * Deletes rows of objectClass matched on parentTypeCode, the only filter put in the map. The
     * class argument decides which model the DAO deletes from.
     */
    public void deleteDictItemsbyParentTypeCode(Class objectClass, String parentTypeCode) {
        Map<String, String> params = new HashMap<>();
        params.put("parentTypeCode", parentTypeCode);
        mCommonSynDao.delete(objectClass, params);
        // Closes the DAO after a delete as well, following the same close-after-each-call pattern
        // as the queries.
        mCommonSynDao.close();
    }

    /**
     * 根据字典类型和value获取对应的名称
     *
     * @param parentTypeCode
     * @param value
     * @return label
     */
    public String getLabelByParentTypeCodeAndValue(String parentTypeCode, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        params.put("parentTypeCode", parentTypeCode);
        // Both value and parentTypeCode go into the filter, so a value is looked up within one
        // dictionary type. The same value stored under another type does not match.
        List<DictItem> dictItemList = (List<DictItem>) mCommonSynDao.query(DictItem.class, params);
        mCommonSynDao.close();
        // When several rows match, only the first is used. With no match, for example an unknown
        // value, the caller gets "" rather than null.
        return dictItemList != null && dictItemList.size() > 0 ? dictItemList.get(0).getLabel() : "";
    }

    /**
     * 根据字典类型和名称获取对应的value
     *
     * @param parentTypeCode
     * @param label
     * @return value
     */
    public String getValueByParentTypeCodeAndLabel(String parentTypeCode, String label) {
        Map<String, String> params = new HashMap<>();
        params.put("label", label);
        params.put("parentTypeCode", parentTypeCode);
        // Mirror of the label lookup: it filters on label plus parentTypeCode and returns the
        // first row's value, or "" when nothing matches.
        List<DictItem> dictItemList = (List<DictItem>) mCommonSynDao.query(DictItem.class, params);
        mCommonSynDao.close();
        return dictItemList != null && dictItemList.size() > 0 ? dictItemList.get(0).getValue() : "";
    }

    /**
     * 根据字典value获取对应的省份名称
     *
     * @param value
     * @return
     */
    public String getProvinceLabelByValue(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        // The province, city, region-code, town and village lookups filter on value alone. The
        // bean class passed to query decides which records are searched.
        List<ProvinceBean> provinceBeans = (List<ProvinceBean>) mCommonSynDao.query(ProvinceBean.class, params);
        mCommonSynDao.close();
        return provinceBeans != null && provinceBeans.size() > 0 ? provinceBeans.get(0).getLabel() : "";
    }

    /**
     * 根据字典value获取对应的城市名称
     *
     * @param value
     * @return
     */
    public String getCityLabelByValue(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        List<CityBean> cityBeans = (List<CityBean>) mCommonSynDao.query(CityBean.class, params);
        mCommonSynDao.close();
        return cityBeans != null && cityBeans.size() > 0 ? cityBeans.get(0).getLabel() : "";
    }

    /**
     * Runs the same query as getCityLabelByValue but returns the matched city's id, so asking for
     * both the label and the id of one city runs the query twice.
     */
    public String getCityIdByValue(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        List<CityBean> cityBeans = (List<CityBean>) mCommonSynDao.query(CityBean.class, params);
        mCommonSynDao.close();
        return cityBeans != null && cityBeans.size() > 0 ? cityBeans.get(0).getId() : "";
    }

    /**
     * 根据字典value获取对应的行政编码名称
     *
     * @param value
     * @return
     */
    public String getXzqdmLabelByValue(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        // Same first-match rule as the other label lookups, with "" when no region-code row has
        // this value.
        List<XzqdmBean> xzqdmBeans = (List<XzqdmBean>) mCommonSynDao.query(XzqdmBean.class, params);
        mCommonSynDao.close();
        return xzqdmBeans != null && xzqdmBeans.size() > 0 ? xzqdmBeans.get(0).getLabel() : "";
    }

    /**
     * 根据字典value获取对应的区划名称
     *
     * @param value
     * @return
     */
    public String getTownLabelByValue(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        List<TownBean> beans = (List<TownBean>) mCommonSynDao.query(TownBean.class, params);
        mCommonSynDao.close();
        return beans != null && beans.size() > 0 ? beans.get(0).getLabel() : "";
    }

    /**
     * 根据字典value获取对应的区划ID
     *
     * @param value
     * @return
     */
    public String getTownIdByValue(String value) {
        // Repeats the query of getTownLabelByValue and returns the first town's id instead of its
        // label.
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        List<TownBean> beans = (List<TownBean>) mCommonSynDao.query(TownBean.class, params);
        mCommonSynDao.close();
        return beans != null && beans.size() > 0 ? beans.get(0).getId() : "";
    }

    /**
     * 根据字典value获取对应的村名称
     *
     * @param value
     * @return
     */
    public String getVillageLabelByValue(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        // If several villages share the value, only the first returned by the DAO supplies the
        // label.
        List<VillageBean> villageBeans = (List<VillageBean>) mCommonSynDao.query(VillageBean.class, params);
        mCommonSynDao.close();
        return villageBeans != null && villageBeans.size() > 0 ? villageBeans.get(0).getLabel() : "";
    }

    /**
     * 根据字典value获取对应的城市
     *
     * @param value
     * @return
     */
    public CityBean getCityByValue(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        List<CityBean> cityBeans = (List<CityBean>) mCommonSynDao.query(CityBean.class, params);
        mCommonSynDao.close();
        // Unlike the string lookups, this returns null rather than "" when no city matches, so
        // callers must check for null before using the bean.
        return cityBeans != null && cityBeans.size() > 0 ? cityBeans.get(0) : null;
    }


    /**
     * 根据字典value获取对应的行政区域id
     *
     * @param value
     * @return
     */
    public String getXzqdmIdByValue(String value) {
        // Same query as getXzqdmLabelByValue, returning the first row's id, or "" on no match.
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        List<XzqdmBean> xzqdmBeans = (List<XzqdmBean>) mCommonSynDao.query(XzqdmBean.class, params);
        mCommonSynDao.close();
        return xzqdmBeans != null && xzqdmBeans.size() > 0 ? xzqdmBeans.get(0).getId() : "";
    }

    /**
     * The list lookups return the DAO result directly, with no null or empty check, so for no
     * match the caller gets whatever query produces.
     */
    public List<ProvinceBean> getProvincesByValue(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        List<ProvinceBean> provinceBeans = (List<ProvinceBean>) mCommonSynDao.query(ProvinceBean.class, params);
        mCommonSynDao.close();
        return provinceBeans;
    }

    public List<CityBean> getCitysByValue(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        List<CityBean> cityBeans = (List<CityBean>) mCommonSynDao.query(CityBean.class, params);
        mCommonSynDao.close();
        return cityBeans;
    }

    public List<XzqdmBean> getXzqdmsByValue(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        List<XzqdmBean> xzqdmBeans = (List<XzqdmBean>) mCommonSynDao.query(XzqdmBean.class, params);
        mCommonSynDao.close();
        return xzqdmBeans;
    }

    public List<TownBean> getTownsByValue(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        List<TownBean> towns = (List<TownBean>) mCommonSynDao.query(TownBean.class, params);
        mCommonSynDao.close();
        return towns;
    }

    public List<VillageBean> getVillagesByValue(String value) {
        Map<String, String> params = new HashMap<>();
        params.put("value", value);
        List<VillageBean> villageBeans = (List<VillageBean>) mCommonSynDao.query(VillageBean.class, params);
        mCommonSynDao.close();
        return villageBeans;
    }
}
