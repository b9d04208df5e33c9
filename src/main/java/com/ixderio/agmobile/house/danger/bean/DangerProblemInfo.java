/*
 * Holds one step of a danger case's operation log: the operation's type, status, description and
 * time, the acting user and role, the problem list and the signature files. It exposes getters
 * only, so no setter fills its fields.
 */
package com.ixderio.agmobile.house.danger.bean;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so a Java-serialized copy carries all nine fields, including the file list.
 */
public class DangerProblemInfo implements Serializable {

    /**
     * 操作类型
     */
    private String operateType;
    /**
     * 操作状态
     */
    private String operateStatus;
    /**
     * 操作说明
     */
    private String operateDesc;
    /**
     * 操作时间
     */
    private String operateTime;
    /**
     * 角色编码
     */
    private String roleCode;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 操作人
     */
    private String userName;
    /**
     * 问题清单
     */
    private String wtqd;
    /**
     * 签名文件
     */
    private List<FileListBean> qmFileList;

    public String getOperateType() {
        return operateType;
    }

    public String getOperateStatus() {
        return operateStatus;
    }

    public String getOperateDesc() {
        return operateDesc;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserName() {
        return userName;
    }

    public String getWtqd() {
        return wtqd;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean; null when it
     * was never filled.
     */
    public List<FileListBean> getQmFileList() {
        return qmFileList;
    }
}
