package com.ixderio.common.offline.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores the offline-use counts (OfflineUseDateBean) until they are uploaded.
 */
public class OfflineUseDateDao extends ExpandSynDao2<OfflineUseDateBean> {

    /**
     * The account's counts that are not uploaded yet (isUpload "0").
     */
    public List<OfflineUseDateBean> queryByUserId(String account) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("isUpload", "0");
        return query(OfflineUseDateBean.class, params);
    }

    /**
     * The account's count for one day and type in the given upload state, or null.
     */
    public OfflineUseDateBean queryByUserIdAndDate(String account, String commitTime, String commitType, String isUpload) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("commitTime", commitTime);
        params.put("commitType", commitType);
        params.put("isUpload", isUpload);
        return queryFirst(OfflineUseDateBean.class, params);
    }

    /**
     * Inserts the count or replaces the one with the same id.
     */
    public void save(OfflineUseDateBean bean) {
        insertOrUpdate(bean);
    }

    public void save(List<OfflineUseDateBean> list) {
        update(list);
    }
}
