/*
 * Organization entry stored in Realm inside User's organization list. Gson fills it from the
 * sign-on server's organization response by matching field names, and User.getCurrentOrg picks one
 * entry by index.
 */
package com.ixderio.agmobile.busi.common.organization.model;

import io.realm.RealmObject;

/**
 * 用户所属组织机构
 */
public class Organization extends RealmObject {

    /**
     * orgId and orgName are what User returns from getOrgId and getOrgName for the selected
     * organization.
     */
    private String orgId;
    private String orgName;
    private String orgCode;
    /**
     * 机构级别
     */
    private String orgRank;
    private String unitGbCode;
    private String unitGbSysCode;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgRank() {
        return orgRank;
    }

    public void setOrgRank(String orgRank) {
        this.orgRank = orgRank;
    }

    public String getUnitGbCode() {
        return unitGbCode;
    }

    public void setUnitGbCode(String unitGbCode) {
        this.unitGbCode = unitGbCode;
    }

    public String getUnitGbSysCode() {
        return unitGbSysCode;
    }

    public void setUnitGbSysCode(String unitGbSysCode) {
        this.unitGbSysCode = unitGbSysCode;
    }
}
