/*
 * Persisted record of an offline base-map extent: a WKT geometry with its task and region codes.
 */
package com.ixderio.common.offline.model;

import com.ixderio.common.orm.db.annotation.PrimaryKey;
import com.ixderio.common.orm.db.enums.AssignType;

/**
 * 描述：本地保存的离线底图范围，任务名唯一
 */
public class BaseMapLocalBean {

    /**
     * The task name is the key. It is assigned by the code, not generated, and nothing here gives
     * it a default.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String taskName;
    //自己画的范围为"0"
    private String taskId;
    //范围
    private String wkt;
    /**
     * Province, city and region code have only getters here and stay null unless filled from
     * outside this class.
     */
    private String province;
    private String city;
    private String xzqdm;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getWkt() {
        return wkt;
    }

    public void setWkt(String wkt) {
        this.wkt = wkt;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getXzqdm() {
        return xzqdm;
    }
}
