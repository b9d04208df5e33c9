/*
 * Holds one record as a flat set of String fields, each with a plain getter and setter and no
 * other logic. Nothing is validated, converted or defaulted: every field starts as null, a setter
 * stores whatever reference it is given (including null or an empty string), and the matching
 * getter hands that same reference back. Times, counts and ids such as createTime, updateTime,
 * points and id are kept as text, so any parsing or comparison is up to the caller. Only the
 * implicit no-argument constructor exists, so an instance is filled field by field through its
 * setters.
 */
package com.ixderio.agmobile.house.danger.view.Sjkptz;

/**
 * There is no equals, hashCode or toString, so two beans holding the same field values still
 * compare unequal and print only their identity.
 */
public class SjkptzDataBean {
    /**
     * Every field below is a String with no initializer, so a bean whose setters were never called
     * reports null from each getter rather than an empty string.
     */
    private String zgfjsm;

    private String yhfwbh;
    private String zgshyj;
    private String city;
    private String cqr;
    private String bh;
    private String bdxgrId;
    private String kpsj;
    private String xzpcStatus;
    /**
     * points is text like the rest; no numeric range or format is enforced, and a value that is
     * not a number is stored unchanged.
     */
    private String points;
    private String dckpzp;
    private String province;
    private String zgjl;
    /**
     * id sits beside the other identifier fields bdxgrId, thrId and kpyId; none of them is checked
     * for presence or uniqueness here.
     */
    private String id;
    private String village;
    private String zgzt;
    private String bdxgzt;
    private String address;
    private String town;
    private String dckpjlName;
    private String thrId;
    /**
     * updateTime and createTime are plain strings, so sorting them as text only matches time order
     * if every value uses the same fixed-width format.
     */
    private String updateTime;
    private String dckpjl;
    private String xzqdm;
    private String zgthxgyj;
    private String bdxgr;
    private String createTime;
    private String kpy;
    private String kpyId;
    private String zgztName;
    private String bdxgsj;
    private String workStageName;
    private String thsj;
    private String bdxgsm;
    private String dckpyj;
    private String status;
    private String thr;

    /**
     * Each getter returns the stored reference directly; because String is immutable, a caller
     * cannot change the bean through the returned value.
     */
    public String getZgfjsm() {
        return zgfjsm;
    }

    /**
     * Each setter overwrites its field unconditionally, so passing null clears it, and no listener
     * is notified, so a view showing the old value does not update by itself.
     */
    public void setZgfjsm(String zgfjsm) {
        this.zgfjsm = zgfjsm;
    }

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

    public String getCqr() {
        return cqr;
    }

    public void setCqr(String cqr) {
        this.cqr = cqr;
    }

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

    public String getKpsj() {
        return kpsj;
    }

    public void setKpsj(String kpsj) {
        this.kpsj = kpsj;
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

    public String getId() {
        return id;
    }

    /**
     * Replacing id touches no other field, so a bean reused for another record keeps its previous
     * values until each setter is called again.
     */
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
     * status, xzpcStatus, zgzt and bdxgzt are independent free-text fields; no setter keeps them
     * consistent with one another.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThr() {
        return thr;
    }

    public void setThr(String thr) {
        this.thr = thr;
    }
}
