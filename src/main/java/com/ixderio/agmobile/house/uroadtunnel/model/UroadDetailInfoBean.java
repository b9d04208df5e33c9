/*
 * Holds one record's values as plain strings, boxed integers and a list of file entries, with a
 * getter and setter pair for each field and no validation, defaulting or other logic. Every field
 * starts as null until a setter or a deserializer fills it, so any getter may return null. Fields
 * are independent: no accessor reads, converts or updates any field besides its own, even where
 * two names differ only in case or spelling. The class is Serializable, so an instance and the
 * objects it references can be written out and read back as a whole.
 */
package com.ixderio.agmobile.house.uroadtunnel.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every non-transient field, so a non-null fileList must be a
 * Serializable list whose elements are Serializable, or writing the bean fails with
 * NotSerializableException. No serialVersionUID is declared, so the runtime derives one from the
 * class structure; adding, removing or retyping a field changes that value, and copies serialized
 * before the change then fail to read back with InvalidClassException.
 */
public class UroadDetailInfoBean implements Serializable {

    /**
     * 城市
     */
    private String city;
    /**
     * 省份
     */
    private String province;
    /**
     * 县市区
     */
    private String xzqdm;
    /**
     * 镇街
     */
    private String town;
    private String ssdz;
    private String yyqstxjydw;
    /**
     * 经纬度
     */
    private String points;
    /**
     * 道路编号
     */
    private String bh;

    /**
     * Kept apart from bh above; setting one leaves the other untouched, and nothing here checks
     * that they agree.
     */
    private String uroadbh;
    private String uroadmc;
    private String filePath;
    /**
     * Held as a raw string and never parsed here, so any format, time zone or ordering rule is set
     * by whoever fills the bean.
     */
    private String dcsj;

    private String jldw;
    private String qsdw;
    private String gldw;
    private String yhdw;
    private String dcrId;
    private String dcr;
    private String jhrId;
    private String jhr;
    private String jhsj;
    private String jhrdh;
    private String jhrjg;

    private String samp;
    /**
     * reviewStatus is a String while status below is an Integer; the two are stored separately and
     * nothing keeps them consistent.
     */
    private String reviewStatus;
    /**
     * review_option and reviewOption further down are distinct fields with distinct accessors, so
     * a value written through one is not visible through the other; a reader has to use the same
     * one the source filled.
     */
    private String review_option;
    /**
     * Boxed so an unset value stays null rather than 0; unboxing it into an int, or comparing it
     * with an int, throws NullPointerException when it is null.
     */
    private Integer status;
    private Integer isAdd;
    private String taskId;

    private String scyy;
    private String scyynr;

    private String jsdw;
    private String sjdw;
    private String kcdw;
    private String sgdw;
    private String jcny;
    private String dldj;
    private String hxkd;
    private String qdmc;
    private String zdmc;
    private String zjycdzxhgkjsj;
    private String zfzgbm;
    private String ywgldw;
    private String sjbcsj;
    private String sjsynx;
    private String qtsjsynx;
    private String jgsjaqdj;
    private String qtjgsjaqdj;
    private String kzsfld;
    private String kzsflb;

    private String dmhzsjbz;
    /**
     * Several fields here have a matching field whose name adds a qt prefix; each member of a pair
     * is stored on its own and no rule links the two.
     */
    private String sfcydzdld;
    private String qtsfcydzdld;
    private String sfczbldz;
    private String qtsfczbldz;
    private String sfcyqbscz;
    private String qtsfcyqbscz;
    /**
     * A single string, not derived from or kept in step with fileList.
     */
    private String photo;

    private String usfl;

    private String address;
    private List<FileListBean> fileList;
    /**
     * objectId and the objectid field below differ only in letter case, yet they are separate
     * fields with separate accessors, so an id stored through one is not returned by the other.
     */
    private String objectId;
    private String orgName;

    private String objectid;//隧道ID
    private String bz;
    private String reviewOption;//退回或者通过的意见
    /**
     * This is a String, while qdjgdbdmgc and zdjgdbdmgc below are Integer; no accessor converts
     * between them or keeps them in step.
     */
    private String qzdjgdbdmgc;
    private String phone;
    private String userDescribe;
    private String xcdcqk;
    private String bxdcyy;

    /**
     * Boxed so an unset value stays null and is not mistaken for a real zero; no range check is
     * applied, so negative or very large values are kept exactly as given.
     */
    private Integer qdjgdbdmgc;
    private Integer zdjgdbdmgc;

    /**
     * The accessors below do not follow field order; every setter is a single assignment and every
     * getter returns its field unchanged, with no trimming, null check or copy.
     */
    public void setBxdcyy(String bxdcyy) {
        this.bxdcyy = bxdcyy;
    }

    public String getBxdcyy() {
        return bxdcyy;
    }

    public void setUserDescribe(String userDescribe) {
        this.userDescribe = userDescribe;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setXcdcqk(String xcdcqk) {
        this.xcdcqk = xcdcqk;
    }

    public String getUserDescribe() {
        return userDescribe;
    }

    public String getPhone() {
        return phone;
    }

    public String getXcdcqk() {
        return xcdcqk;
    }

    public void setQzdjgdbdmgc(String qzdjgdbdmgc) {
        this.qzdjgdbdmgc = qzdjgdbdmgc;
    }

    public String getQzdjgdbdmgc() {
        return qzdjgdbdmgc;
    }

    /**
     * Writes only the lower-case objectid; getObjectId and setObjectId use the separate camel-case
     * field.
     */
    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public String getObjectid() {
        return objectid;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getBz() {
        return bz;
    }

    /**
     * Writes reviewOption only; getReview_option keeps returning whatever was last passed to
     * setReview_option.
     */
    public void setReviewOption(String reviewOption) {
        this.reviewOption = reviewOption;
    }

    public String getReviewOption() {
        return reviewOption;
    }

    public String getBh() {
        return bh;
    }

    public String getUroadbh() {
        return uroadbh;
    }

    public String getUroadmc() {
        return uroadmc;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDcsj() {
        return dcsj;
    }

    public String getJldw() {
        return jldw;
    }

    public void setJldw(String jldw) {
        this.jldw = jldw;
    }

    public String getQsdw() {
        return qsdw;
    }

    public void setQsdw(String qsdw) {
        this.qsdw = qsdw;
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

    public String getDcrId() {
        return dcrId;
    }

    public String getDcr() {
        return dcr;
    }

    public String getJhrId() {
        return jhrId;
    }

    public String getJhr() {
        return jhr;
    }

    public String getJhsj() {
        return jhsj;
    }

    public String getJhrdh() {
        return jhrdh;
    }

    public String getJhrjg() {
        return jhrjg;
    }

    public String getSamp() {
        return samp;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public String getReview_option() {
        return review_option;
    }

    /**
     * Returns null when status was never set, so a caller that needs an int must check for null
     * first.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Same null rule as getStatus: an unset isAdd comes back as null, not 0.
     */
    public Integer getIsAdd() {
        return isAdd;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getScyy() {
        return scyy;
    }

    public String getScyynr() {
        return scyynr;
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

    public String getTown() {
        return town;
    }

    public String getSsdz() {
        return ssdz;
    }

    public String getYyqstxjydw() {
        return yyqstxjydw;
    }

    public String getJsdw() {
        return jsdw;
    }

    public String getSjdw() {
        return sjdw;
    }

    public String getKcdw() {
        return kcdw;
    }

    public String getSgdw() {
        return sgdw;
    }

    public String getJcny() {
        return jcny;
    }

    public String getDldj() {
        return dldj;
    }

    public String getHxkd() {
        return hxkd;
    }

    public String getQdmc() {
        return qdmc;
    }

    public String getZdmc() {
        return zdmc;
    }

    public String getZjycdzxhgkjsj() {
        return zjycdzxhgkjsj;
    }

    public String getZfzgbm() {
        return zfzgbm;
    }

    public String getYwgldw() {
        return ywgldw;
    }

    public String getSjbcsj() {
        return sjbcsj;
    }

    public String getSjsynx() {
        return sjsynx;
    }

    public String getQtsjsynx() {
        return qtsjsynx;
    }

    public String getJgsjaqdj() {
        return jgsjaqdj;
    }

    public String getQtjgsjaqdj() {
        return qtjgsjaqdj;
    }

    public String getKzsfld() {
        return kzsfld;
    }

    public String getKzsflb() {
        return kzsflb;
    }

    public void setKzsflb(String kzsflb) {
        this.kzsflb = kzsflb;
    }

    public String getDmhzsjbz() {
        return dmhzsjbz;
    }

    public String getSfcydzdld() {
        return sfcydzdld;
    }

    public String getQtsfcydzdld() {
        return qtsfcydzdld;
    }

    public String getSfczbldz() {
        return sfczbldz;
    }

    public String getQtsfczbldz() {
        return qtsfczbldz;
    }

    public String getSfcyqbscz() {
        return sfcyqbscz;
    }

    public String getQtsfcyqbscz() {
        return qtsfcyqbscz;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUsfl() {
        return usfl;
    }

    /**
     * Returns the stored list object itself, so adding to or removing from it changes this bean's
     * contents; it is null until setFileList is called.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * Returns the whole stored string; this class does no splitting into coordinates, so the
     * layout is whatever the code that set it chose.
     */
    public String getPoints() {
        return points;
    }

    public String getOrgName() {
        return orgName;
    }

    /**
     * Reads the camel-case objectId, which is independent of objectid.
     */
    public String getObjectId() {
        return objectId;
    }

    public String getAddress() {
        return address;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setUroadbh(String uroadbh) {
        this.uroadbh = uroadbh;
    }

    public void setUroadmc(String uroadmc) {
        this.uroadmc = uroadmc;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDcsj(String dcsj) {
        this.dcsj = dcsj;
    }

    public void setDcrId(String dcrId) {
        this.dcrId = dcrId;
    }

    public void setDcr(String dcr) {
        this.dcr = dcr;
    }

    public void setJhrId(String jhrId) {
        this.jhrId = jhrId;
    }

    public void setJhr(String jhr) {
        this.jhr = jhr;
    }

    public void setJhsj(String jhsj) {
        this.jhsj = jhsj;
    }

    public void setJhrdh(String jhrdh) {
        this.jhrdh = jhrdh;
    }

    public void setJhrjg(String jhrjg) {
        this.jhrjg = jhrjg;
    }

    public void setSamp(String samp) {
        this.samp = samp;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setReview_option(String review_option) {
        this.review_option = review_option;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setIsAdd(Integer isAdd) {
        this.isAdd = isAdd;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setScyy(String scyy) {
        this.scyy = scyy;
    }

    public void setScyynr(String scyynr) {
        this.scyynr = scyynr;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setSsdz(String ssdz) {
        this.ssdz = ssdz;
    }

    public void setYyqstxjydw(String yyqstxjydw) {
        this.yyqstxjydw = yyqstxjydw;
    }

    public void setJsdw(String jsdw) {
        this.jsdw = jsdw;
    }

    public void setSjdw(String sjdw) {
        this.sjdw = sjdw;
    }

    public void setKcdw(String kcdw) {
        this.kcdw = kcdw;
    }

    public void setSgdw(String sgdw) {
        this.sgdw = sgdw;
    }

    public void setJcny(String jcny) {
        this.jcny = jcny;
    }

    public void setDldj(String dldj) {
        this.dldj = dldj;
    }

    public void setHxkd(String hxkd) {
        this.hxkd = hxkd;
    }

    public void setQdmc(String qdmc) {
        this.qdmc = qdmc;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }

    public void setZjycdzxhgkjsj(String zjycdzxhgkjsj) {
        this.zjycdzxhgkjsj = zjycdzxhgkjsj;
    }

    public void setZfzgbm(String zfzgbm) {
        this.zfzgbm = zfzgbm;
    }

    public void setYwgldw(String ywgldw) {
        this.ywgldw = ywgldw;
    }

    public void setSjbcsj(String sjbcsj) {
        this.sjbcsj = sjbcsj;
    }

    public void setSjsynx(String sjsynx) {
        this.sjsynx = sjsynx;
    }

    public void setQtsjsynx(String qtsjsynx) {
        this.qtsjsynx = qtsjsynx;
    }

    public void setJgsjaqdj(String jgsjaqdj) {
        this.jgsjaqdj = jgsjaqdj;
    }

    public void setQtjgsjaqdj(String qtjgsjaqdj) {
        this.qtjgsjaqdj = qtjgsjaqdj;
    }

    public void setKzsfld(String kzsfld) {
        this.kzsfld = kzsfld;
    }

    public void setDmhzsjbz(String dmhzsjbz) {
        this.dmhzsjbz = dmhzsjbz;
    }

    public void setSfcydzdld(String sfcydzdld) {
        this.sfcydzdld = sfcydzdld;
    }

    public void setQtsfcydzdld(String qtsfcydzdld) {
        this.qtsfcydzdld = qtsfcydzdld;
    }

    public void setSfczbldz(String sfczbldz) {
        this.sfczbldz = sfczbldz;
    }

    public void setQtsfczbldz(String qtsfczbldz) {
        this.qtsfczbldz = qtsfczbldz;
    }

    public void setSfcyqbscz(String sfcyqbscz) {
        this.sfcyqbscz = sfcyqbscz;
    }

    public void setQtsfcyqbscz(String qtsfcyqbscz) {
        this.qtsfcyqbscz = qtsfcyqbscz;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUsfl(String usfl) {
        this.usfl = usfl;
    }

    /**
     * Stores the caller's reference without copying, so the caller and the bean share one list
     * afterwards; passing null clears it.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Affects only objectId; a value set through setObjectid stays where it was.
     */
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * May return null when the value was never set; unboxing it then throws NullPointerException.
     */
    public Integer getQdjgdbdmgc() {
        return qdjgdbdmgc;
    }

    public void setQdjgdbdmgc(Integer qdjgdbdmgc) {
        this.qdjgdbdmgc = qdjgdbdmgc;
    }

    public Integer getZdjgdbdmgc() {
        return zdjgdbdmgc;
    }

    /**
     * Accepts null, which marks the value as unset; any other value, including a negative one, is
     * stored as given.
     */
    public void setZdjgdbdmgc(Integer zdjgdbdmgc) {
        this.zdjgdbdmgc = zdjgdbdmgc;
    }
}
