package com.ixderio.common.offline.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores the download progress of offline base-map packages, one row per task name.
 */
public class DownloadStateDao extends ExpandSynDao2<DownloadStateBean> {

    /**
     * The saved state of the task, or null when none was saved.
     */
    public DownloadStateBean queryByTaskName(String taskName) {
        Map<String, String> params = new HashMap<>();
        params.put("taskName", taskName);
        return queryFirst(DownloadStateBean.class, params);
    }

    /**
     * Inserts the state or replaces the one saved under the same task name.
     */
    public void save(DownloadStateBean bean) {
        insertOrUpdate(bean);
    }

    public void delete(String taskName) {
        delete(DownloadStateBean.class, "taskName", taskName);
    }
}
