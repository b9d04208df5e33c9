/*
 * Holds one record as plain mutable fields, each with a getter that returns it and a setter that
 * replaces it, with no logic, checks or derived values. No constructor or initializer is declared,
 * so every field starts null and each getter returns null until its setter runs. Most fields are
 * String; usfl, status, isAdd and scyy are Integer, and dcrdh and jhrdh are Long. Setters and
 * getters may be called in any order, and SceneryInfoBean keeps two references of this type, real
 * and his.
 */
package com.ixderio.agmobile.house.lightingfacility.scenerylighting.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class's shape,
 * including its fields and non-private methods. Adding, removing or retyping one of them changes
 * that value, and data serialized before the change then fails to read back with
 * InvalidClassException.
 */
public class SceneryDetailInfoBean implements Serializable {

    private String qtyhms;
    private String objectId;
    /**
     * Boxed Integer, so null is a valid state alongside any int. Unboxing a null from getUsfl into
     * an int throws NullPointerException. status, isAdd and scyy behave the same way.
     */
    private Integer usfl;
    /**
     * Independent of jhrId further down: each has its own accessors, so setting one leaves the
     * other as it was, and reading code must use whichever one the record was filled through.
     */
    private String jhr_id;
    private String address;
    private String photo;
    private String dmsbyq;
    private String dmxl;
    private String jsdw;
    private String sjdw;
    private String gldw;
    private String yhdw;
    private String yhms;
    private String jssj;
    private String yjyysj;
    private String xmztze;
    private String pjndf;
    private String pjnwhf;
    private String gysl;
    private String zgl;
    private String ledd;
    private String nhd;
    private String tzd;
    private String qtd;
    private String byq;
    private String zrl;
    private String xsbyq;
    private String gsbyq;
    private String qtl;
    private String xlzc;
    private String jkxl;
    private String gdxtjdfs;
    private String jddzscz;
    private String kzgsl;
    private String fkx;
    private String kzfs;
    private String ldl;
    private String gpdhxljc;
    private String dgjsjxtjc;
    private String bz;
    /**
     * Long, like jhrdh, so it reaches 9,223,372,036,854,775,807 and holds an 11-digit number.
     */
    private Long dcrdh;
    private String bh;
    private String landscapebh;
    private String landscapemc;
    private String dcsj;
    private String dcrId;
    private String dcr;
    private String jhrId;
    private String jhr;
    private String jhsj;
    /**
     * Held as a number rather than text, so it keeps no leading zeros or separators. If a caller
     * parses the text 0123 with Long.valueOf, 123 is stored and the zero is gone. Being boxed, it
     * may also be null.
     */
    private Long jhrdh;
    private String jhrjg;
    /**
     * An Integer kept apart from reviewStatus, which is a String; the bean never relates or
     * converts between the two.
     */
    private Integer status;
    /**
     * An Integer rather than a Boolean, and nothing here limits its range, so any int or null
     * passed to setIsAdd is kept as given.
     */
    private Integer isAdd;
    private String taskId;
    /**
     * Independent of scyynr: setting one never fills or clears the other.
     */
    private Integer scyy;
    private String scyynr;
    private String province;
    private String city;
    private String xzqdm;
    private String town;
    /**
     * Stored as a single String with no parsing or checks here, so whatever format it carries is
     * kept only by the code that sets and reads it.
     */
    private String points;
    private String reviewStatus;//审核状态
    private String reviewOption;//审核意见
    private String qtgdxtjdfs;//其他灌顶系统接地方式
    private String qtkzfs;//其他控制方式
    private String ssjtwz;//所属基座位置
    /**
     * Kept apart from photo and fileList. Nothing here links the three, so each must be set on its
     * own.
     */
    private String filePath;

    /**
     * This setter, like every setter in this class, stores the argument exactly as given, null
     * included, with no trimming or validation.
     */
    public void setBxdcyy(String bxdcyy) {
        this.bxdcyy = bxdcyy;
    }

    public String getBxdcyy() {
        return bxdcyy;
    }

    /**
     * Declared after its accessors, which Java allows because methods may use a field declared
     * anywhere in the class, so where it sits has no effect on behaviour. xcdcqk, xbcdcqtyy, xlgd,
     * orgName and fileList are likewise placed among accessors.
     */
    private String bxdcyy;

    public void setXcdcqk(String xcdcqk) {
        this.xcdcqk = xcdcqk;
    }

    public String getXcdcqk() {
        return xcdcqk;
    }

    private String xcdcqk;//现场调查情况

    public void setXbcdcqtyy(String xbcdcqtyy) {
        this.xbcdcqtyy = xbcdcqtyy;
    }

    public String getXbcdcqtyy() {
        return xbcdcqtyy;
    }

    private String xbcdcqtyy;//询不出的其他原因

    public void setXlgd(String xlgd) {
        this.xlgd = xlgd;
    }

    public String getXlgd() {
        return xlgd;
    }

    private String xlgd;

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewOption(String reviewOption) {
        this.reviewOption = reviewOption;
    }

    public String getReviewOption() {
        return reviewOption;
    }

    public String getQtyhms() {
        return qtyhms;
    }

    public void setQtyhms(String qtyhms) {
        this.qtyhms = qtyhms;
    }

    public String getQtgdxtjdfs() {
        return qtgdxtjdfs;
    }

    public void setQtgdxtjdfs(String qtgdxtjdfs) {
        this.qtgdxtjdfs = qtgdxtjdfs;
    }

    public String getQtkzfs() {
        return qtkzfs;
    }

    public void setQtkzfs(String qtkzfs) {
        this.qtkzfs = qtkzfs;
    }

    public void setSsjtwz(String ssjtwz) {
        this.ssjtwz = ssjtwz;
    }

    public String getSsjtwz() {
        return ssjtwz;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPoints() {
        return points;
    }

    private String orgName;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean. It is null until setFileList runs.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * For this bean to serialize, the list's runtime class and every FileListBean in it must be
     * serializable; otherwise writeObject throws NotSerializableException.
     */
    private List<FileListBean> fileList;

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are seen
     * through getFileList.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getAddress() {
        return address;
    }

    public String getDmsbyq() {
        return dmsbyq;
    }

    public void setDmsbyq(String dmsbyq) {
        this.dmsbyq = dmsbyq;
    }

    public String getDmxl() {
        return dmxl;
    }

    public void setDmxl(String dmxl) {
        this.dmxl = dmxl;
    }

    public Integer getUsfl() {
        return usfl;
    }

    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }

    public String getJhr_id() {
        return jhr_id;
    }

    public void setJhr_id(String jhr_id) {
        this.jhr_id = jhr_id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getJsdw() {
        return jsdw;
    }

    public void setJsdw(String jsdw) {
        this.jsdw = jsdw;
    }

    public String getSjdw() {
        return sjdw;
    }

    public void setSjdw(String sjdw) {
        this.sjdw = sjdw;
    }

    public String getGldw() {
        return gldw;
    }

    public void setGldw(String gldw) {
        this.gldw = gldw;
    }

    public String getYhdw() {
        return yhdw;
    }

    public void setYhdw(String yhdw) {
        this.yhdw = yhdw;
    }

    public String getYhms() {
        return yhms;
    }

    public void setYhms(String yhms) {
        this.yhms = yhms;
    }

    public String getJssj() {
        return jssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public String getYjyysj() {
        return yjyysj;
    }

    public void setYjyysj(String yjyysj) {
        this.yjyysj = yjyysj;
    }

    public String getXmztze() {
        return xmztze;
    }

    public void setXmztze(String xmztze) {
        this.xmztze = xmztze;
    }

    public String getPjndf() {
        return pjndf;
    }

    public void setPjndf(String pjndf) {
        this.pjndf = pjndf;
    }

    public String getPjnwhf() {
        return pjnwhf;
    }

    public void setPjnwhf(String pjnwhf) {
        this.pjnwhf = pjnwhf;
    }

    public String getGysl() {
        return gysl;
    }

    public void setGysl(String gysl) {
        this.gysl = gysl;
    }

    public String getZgl() {
        return zgl;
    }

    public void setZgl(String zgl) {
        this.zgl = zgl;
    }

    public String getLedd() {
        return ledd;
    }

    public void setLedd(String ledd) {
        this.ledd = ledd;
    }

    public String getNhd() {
        return nhd;
    }

    public void setNhd(String nhd) {
        this.nhd = nhd;
    }

    public String getTzd() {
        return tzd;
    }

    public void setTzd(String tzd) {
        this.tzd = tzd;
    }

    public String getQtd() {
        return qtd;
    }

    public void setQtd(String qtd) {
        this.qtd = qtd;
    }

    public String getByq() {
        return byq;
    }

    public void setByq(String byq) {
        this.byq = byq;
    }

    public String getZrl() {
        return zrl;
    }

    public void setZrl(String zrl) {
        this.zrl = zrl;
    }

    public String getXsbyq() {
        return xsbyq;
    }

    public void setXsbyq(String xsbyq) {
        this.xsbyq = xsbyq;
    }

    public String getGsbyq() {
        return gsbyq;
    }

    public void setGsbyq(String gsbyq) {
        this.gsbyq = gsbyq;
    }

    public String getQtl() {
        return qtl;
    }

    public void setQtl(String qtl) {
        this.qtl = qtl;
    }

    public String getXlzc() {
        return xlzc;
    }

    public void setXlzc(String xlzc) {
        this.xlzc = xlzc;
    }

    public String getJkxl() {
        return jkxl;
    }

    public void setJkxl(String jkxl) {
        this.jkxl = jkxl;
    }

    public String getGdxtjdfs() {
        return gdxtjdfs;
    }

    public void setGdxtjdfs(String gdxtjdfs) {
        this.gdxtjdfs = gdxtjdfs;
    }

    public String getJddzscz() {
        return jddzscz;
    }

    public void setJddzscz(String jddzscz) {
        this.jddzscz = jddzscz;
    }

    public String getKzgsl() {
        return kzgsl;
    }

    public void setKzgsl(String kzgsl) {
        this.kzgsl = kzgsl;
    }

    public String getFkx() {
        return fkx;
    }

    public void setFkx(String fkx) {
        this.fkx = fkx;
    }

    public String getKzfs() {
        return kzfs;
    }

    public void setKzfs(String kzfs) {
        this.kzfs = kzfs;
    }

    public String getLdl() {
        return ldl;
    }

    public void setLdl(String ldl) {
        this.ldl = ldl;
    }

    public String getGpdhxljc() {
        return gpdhxljc;
    }

    public void setGpdhxljc(String gpdhxljc) {
        this.gpdhxljc = gpdhxljc;
    }

    public String getDgjsjxtjc() {
        return dgjsjxtjc;
    }

    public void setDgjsjxtjc(String dgjsjxtjc) {
        this.dgjsjxtjc = dgjsjxtjc;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    /**
     * Returns the boxed Long, which may be null, so call longValue only after a null check.
     */
    public Long getDcrdh() {
        return dcrdh;
    }

    public void setDcrdh(Long dcrdh) {
        this.dcrdh = dcrdh;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getLandscapebh() {
        return landscapebh;
    }

    public void setLandscapebh(String landscapebh) {
        this.landscapebh = landscapebh;
    }

    public String getLandscapemc() {
        return landscapemc;
    }

    public void setLandscapemc(String landscapemc) {
        this.landscapemc = landscapemc;
    }

    public String getDcsj() {
        return dcsj;
    }

    public void setDcsj(String dcsj) {
        this.dcsj = dcsj;
    }

    public String getDcrId() {
        return dcrId;
    }

    public void setDcrId(String dcrId) {
        this.dcrId = dcrId;
    }

    public String getDcr() {
        return dcr;
    }

    public void setDcr(String dcr) {
        this.dcr = dcr;
    }

    public String getJhrId() {
        return jhrId;
    }

    public void setJhrId(String jhrId) {
        this.jhrId = jhrId;
    }

    public String getJhr() {
        return jhr;
    }

    public void setJhr(String jhr) {
        this.jhr = jhr;
    }

    public String getJhsj() {
        return jhsj;
    }

    public void setJhsj(String jhsj) {
        this.jhsj = jhsj;
    }

    public Long getJhrdh() {
        return jhrdh;
    }

    public void setJhrdh(Long jhrdh) {
        this.jhrdh = jhrdh;
    }

    public String getJhrjg() {
        return jhrjg;
    }

    public void setJhrjg(String jhrjg) {
        this.jhrjg = jhrjg;
    }

    /**
     * Returns the boxed value, so compare it with equals or unbox it after a null check. With
     * default settings, == on two Integer objects compares references outside the cached range of
     * -128 to 127. For example, Integer.valueOf(200) == Integer.valueOf(200) gives false, while
     * the same test with 100 gives true.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(Integer isAdd) {
        this.isAdd = isAdd;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getScyy() {
        return scyy;
    }

    public void setScyy(Integer scyy) {
        this.scyy = scyy;
    }

    public String getScyynr() {
        return scyynr;
    }

    public void setScyynr(String scyynr) {
        this.scyynr = scyynr;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Sets only filePath; photo and fileList are left unchanged.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
