/*
 * Declares the local storage contract for SubmitBean records: saving one bean or a batch, deleting
 * by conditions, and reading by equality maps, like-maps and between-maps, with optional sort
 * column and paging, plus counts under AND-only or OR-mixed conditions.
 */
package com.ixderio.agmobile.house.uploadfacility.source.local;

import com.ixderio.common.offline.model.SubmitBean;

import java.util.List;
import java.util.Map;

public interface IAttributesLocalDataSource {
    void saveDataBean(SubmitBean dataBeans);

    void saveBatchBean(List<SubmitBean> beans);

    void deleteDataBean(Map<String, String> querys);

    SubmitBean getDataBeanByBh(Map<String, String> querys);

    List<SubmitBean> getDataBeansByUserId(Map<String, String> querys);

    List<SubmitBean> getTaskBeansByUserId(Map<String, String> querys, Map<String, String> likeQuerys, Map<String, long[]> betweens);

    /**
     * Takes the same conditions as the overload above, adding a sort column, a start index and a
     * limit.
     */
    List<SubmitBean> getTaskBeansByUserId(Map<String, String> querys, Map<String, String> likeQuerys, Map<String, long[]> betweens,String sortColumn,int startIndex,int limit);

    List<SubmitBean> getAccOrTaskBeansByUserId(Map<String, String> ands, Map<String, String> ors, Map<String, long[]> andBetweens,String sortColumn,int startIndex,int limit);

    long queryCount(Map<String,String> ands ,Map<String,String> likes,Map<String,long[]> betweens);

    long queryOrCount(Map<String,String> ands , Map<String,String> ors,Map<String,long[]> betweens);

}
