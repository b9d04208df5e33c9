/*
 * Holds two strings for an organisation, its administrative region code and its organisation rank,
 * each read and written through a plain getter and setter.
 */
package com.ixderio.common.common.model;

//组织级别
public class RankAreaBean {

    //行政区编码
    private String unitGbSysCode;
    //组织级别
    private String orgRank;

    public String getUnitGbSysCode() {
        return unitGbSysCode;
    }

    public void setUnitGbSysCode(String unitGbSysCode) {
        this.unitGbSysCode = unitGbSysCode;
    }

    public String getOrgRank() {
        return orgRank;
    }

    public void setOrgRank(String orgRank) {
        this.orgRank = orgRank;
    }
}
