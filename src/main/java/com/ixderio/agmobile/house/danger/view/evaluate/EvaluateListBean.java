/*
 * Holds one row of the evaluate list as plain fields, with only getters and setters and no logic.
 * The adapter reads the number, owner, status, status name, id, region codes and address to fill a
 * row. The fragment's item click passes yhpcId, bh, id, yhfwbh and the region codes on to the form
 * screen.
 */
package com.ixderio.agmobile.house.danger.view.evaluate;

import java.io.Serializable;

/**
 * Being Serializable with no declared serialVersionUID, its stream id is computed from the class
 * shape, so adding or removing fields changes it.
 */
public class EvaluateListBean implements Serializable {

    /**
     * Used as the key of the adapter's label cache and passed as the id to the form screen.
     */
    private String id ;
    /**
     * Shown on a row only when it is not empty and no cached region labels exist for the record.
     */
    private String address;
    /**
     * A null province hides the row's address line in the adapter.
     */
    private String province;
    /**
     * 市
     */
    private String city;
    /**
     * 区
     */
    private String xzqdm;
    /**
     * 镇
     */
    private String town;
    /**
     * 村
     */
    private String village;
    /**
     * 标记Id
     */
    private String bh;
    /**
     * 产权人
     */
    private String cqr;
    /**
     * 地址经纬度
     */
    private String points;

    private String bdxgr;//编辑修改人
    private String bdxgsj;//编辑修改时间
    private String bdxgzt;//编辑修改状态
    private String bdxgsm;//编辑修改说明


    /**
     * Forwarded as fcId when a row is clicked.
     */
    private String yhpcId;
    //隐患房屋编号
    private String yhfwbh;
    private String dckpzp;
    /**
     * 排查结论
     */
    private String dckpjl;
    /**
     * 排查结论name
     */
    private String dckpjlName;
    private String thrId;
    private String thr;
    private String zgfjsm;
    private String dckpyj;
    private String workStageName;
    private String thsj;
    private String kpy;
    private String kpyId;
    private String kpsj;
    private String xzpcStatus;

    /**
     * 整改状态
     */
    private String zgzt;
    /**
     * Shown as the row's status text only when it is non-null and status is not -1.
     */
    private String zgztName;
    /**
     * 状态
     */
    private int status;
    private String zgshyj;
    private String zgjl;
    //整改反馈说明
    private String zgthxgyj;

    //排查配置Id
    public void setYhpcId(String yhpcId) {
        this.yhpcId = yhpcId;
    }

    /**
     * Read by the fragment's item click to build the form intent.
     */
    public String getYhpcId() {
        return yhpcId;
    }

    public String getZgfjsm() {
        return zgfjsm;
    }

    public void setZgfjsm(String zgfjsm) {
        this.zgfjsm = zgfjsm;
    }

    /**
     * Shown by the adapter after the "排查编号：" prefix, and hidden when it is empty.
     */
    public String getYhfwbh() {
        return yhfwbh;
    }

    public void setYhfwbh(String yhfwbh) {
        this.yhfwbh = yhfwbh;
    }


    public String getZgshyj() {
        return zgshyj;
    }

    public void setZgshyj(String zgshyj) {
        this.zgshyj = zgshyj;
    }


    public String getCity() {
        return city;
    }


    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Shown by the adapter after the "产权人：" prefix, and hidden when it is empty.
     */
    public String getCqr() {
        return cqr;
    }

    public void setCqr(String cqr) {
        this.cqr = cqr;
    }

    /**
     * Passed unchanged as bh to the form screen.
     */
    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }


    public String getBdxgrId() {
        return bdxgrId;
    }

    public void setBdxgrId(String bdxgrId) {
        this.bdxgrId = bdxgrId;
    }

    /**
     * Declared after its accessors; field order does not matter to Java.
     */
    private String bdxgrId;// 编辑修改人ID

    public void setKpsj(String kpsj) {
        this.kpsj = kpsj;
    }
    public String getKpsj() {
        return kpsj;
    }

    public String getXzpcStatus() {
        return xzpcStatus;
    }

    public void setXzpcStatus(String xzpcStatus) {
        this.xzpcStatus = xzpcStatus;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getDckpzp() {
        return dckpzp;
    }

    public void setDckpzp(String dckpzp) {
        this.dckpzp = dckpzp;
    }


    /**
     * The adapter checks it for null before building region labels, and the item click forwards
     * it.
     */
    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getZgjl() {
        return zgjl;
    }

    public void setZgjl(String zgjl) {
        this.zgjl = zgjl;
    }

    /**
     * Returns the value used both as the cache key in the adapter and as the id in the form
     * intent.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getZgzt() {
        return zgzt;
    }

    public void setZgzt(String zgzt) {
        this.zgzt = zgzt;
    }

    public String getBdxgzt() {
        return bdxgzt;
    }

    public void setBdxgzt(String bdxgzt) {
        this.bdxgzt = bdxgzt;
    }

    /**
     * Returned value is what the adapter shows when a record has no cached labels yet.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getDckpjlName() {
        return dckpjlName;
    }

    public void setDckpjlName(String dckpjlName) {
        this.dckpjlName = dckpjlName;
    }

    public String getThrId() {
        return thrId;
    }

    public void setThrId(String thrId) {
        this.thrId = thrId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDckpjl() {
        return dckpjl;
    }

    public void setDckpjl(String dckpjl) {
        this.dckpjl = dckpjl;
    }
    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getZgthxgyj() {
        return zgthxgyj;
    }

    public void setZgthxgyj(String zgthxgyj) {
        this.zgthxgyj = zgthxgyj;
    }

    public String getBdxgr() {
        return bdxgr;
    }

    public void setBdxgr(String bdxgr) {
        this.bdxgr = bdxgr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Declared after its accessors, like bdxgrId.
     */
    private String updateTime;
    private String createTime;

    public String getKpy() {
        return kpy;
    }

    public void setKpy(String kpy) {
        this.kpy = kpy;
    }

    public String getKpyId() {
        return kpyId;
    }

    public void setKpyId(String kpyId) {
        this.kpyId = kpyId;
    }

    /**
     * The adapter appends an empty string to this value, but only after checking it is non-null.
     */
    public String getZgztName() {
        return zgztName;
    }

    public void setZgztName(String zgztName) {
        this.zgztName = zgztName;
    }
    public String getBdxgsj() {
        return bdxgsj;
    }

    public void setBdxgsj(String bdxgsj) {
        this.bdxgsj = bdxgsj;
    }

    public String getWorkStageName() {
        return workStageName;
    }

    public void setWorkStageName(String workStageName) {
        this.workStageName = workStageName;
    }

    public String getThsj() {
        return thsj;
    }

    public void setThsj(String thsj) {
        this.thsj = thsj;
    }

    public String getBdxgsm() {
        return bdxgsm;
    }

    public void setBdxgsm(String bdxgsm) {
        this.bdxgsm = bdxgsm;
    }

    public String getDckpyj() {
        return dckpyj;
    }

    public void setDckpyj(String dckpyj) {
        this.dckpyj = dckpyj;
    }

    /**
     * Returned value is compared with -1 in the adapter to decide whether the status line shows.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getThr() {
        return thr;
    }

    public void setThr(String thr) {
        this.thr = thr;
    }
}
