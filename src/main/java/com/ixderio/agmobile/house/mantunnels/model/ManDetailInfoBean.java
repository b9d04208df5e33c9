/*
 * Holds one record's worth of survey fields as a Serializable data object: mostly strings, plus a
 * few boxed integers and a list of FileListBean attachments. Each field is private and is reached
 * only through its own getter and setter, with no validation, defaults or links between fields, so
 * any property reads null until it is set. ManInfoBean keeps two of these records side by side.
 */
package com.ixderio.agmobile.house.mantunnels.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every field, including the list's elements, so a non-null fileList
 * serializes only if each element is itself Serializable.
 */
public class ManDetailInfoBean implements Serializable {

    /**
     * bh and manbh are separate values; nothing here derives one from the other.
     */
    private String bh;
    private String manbh;
    private String manmc;
    private String dcsj;
    private String dcrId;
    private String dcr;
    private String jhrId;
    private String jhr;
    private String jhsj;
    private String jhrdh;
    private String jhrjg;
    private String samp;
    private String reviewStatus;
    /**
     * review_option and reviewOption below are two distinct fields with their own accessors, so
     * writing one leaves the other as it was.
     */
    private String review_option;
    /**
     * status and isAdd are boxed Integers, so null means not set; assigning a getter result to an
     * int unboxes it and throws NullPointerException when the field is null.
     */
    private Integer status;
    private Integer isAdd;
    private String taskId;
    private String usfl;
    private String scyy;
    private String scyynr;
    private String province;
    private String city;
    private String xzqdm;
    private String town;
    private String ssdz;
    private String yyqstxjydw;
    private String jsdw;
    private String sjdw;
    private String kcdw;
    private String sgdw;
    private String jcny;
    /**
     * zfzgbm here and zfzgm further down are separate fields despite their similar names, each
     * with its own getter and setter.
     */
    private String zfzgbm;
    private String ywgldw;
    private String sjsynx;
    private String sjbcsj;
    /**
     * Each qt-prefixed field is stored independently of its unprefixed counterpart; the class
     * never copies or clears one when the other changes.
     */
    private String qtsjsynx;
    private String jgsjaqdj;
    private String qtjgsjaqdj;
    /**
     * kzsfld here and kzsflb further down are distinct fields and are set separately.
     */
    private String kzsfld;
    private String dmhzsjbz;
    private String sfcydzdld;
    private String qtsfcydzdld;
    private String sfczbldz;
    private String qtsfczbldz;
    /**
     * sfcycbszc here and sfcyqbscz further down are different fields with different accessor
     * names.
     */
    private String sfcycbszc;
    private String qtsfcycbszc;
    /**
     * photo and filePath are single strings kept apart from fileList; setting one does not touch
     * the others.
     */
    private String photo;
    private String points;
    /**
     * objectid and objectId differ only in letter case and are two fields with separate accessors,
     * getObjectid and getObjectId, so callers must pick the spelling they mean.
     */
    private String objectid;
    private String orgName;
    private String objectId;
    private String address;
    private String filePath;

    private String reviewOption;
    private String bz;

    private String zfzgm;

    private String userDescribe;

    private String phone;

    private String bxdcyy;

    private String kzsflb;

    private String xcdcqk;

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

    public void setZfzgm(String zfzgm) {
        this.zfzgm = zfzgm;
    }

    public String getZfzgm() {
        return zfzgm;
    }

    /**
     * qdjgdbdmgc and zdjgdbdmgc are boxed Integers declared between methods; field position has no
     * effect in Java, and like status they read null until set.
     */
    private Integer qdjgdbdmgc;
    private Integer zdjgdbdmgc;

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

    public void setReviewOption(String reviewOption) {
        this.reviewOption = reviewOption;
    }

    public String getReviewOption() {
        return reviewOption;
    }

    /**
     * setFileList stores the given list reference and getFileList returns that same object, so
     * changes made through either side are seen by the other.
     */
    private List<FileListBean> fileList;

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getKzsflb() {
        return kzsflb;
    }

    public void setKzsflb(String kzsflb) {
        this.kzsflb = kzsflb;
    }

    public void setManbh(String manbh) {
        this.manbh = manbh;
    }

    public void setManmc(String manmc) {
        this.manmc = manmc;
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

    /**
     * These accessors come before the field's declaration, which Java allows for instance fields
     * used inside methods.
     */
    public String getSfcyqbscz() {
        return sfcyqbscz;
    }

    public void setSfcyqbscz(String sfcyqbscz) {
        this.sfcyqbscz = sfcyqbscz;
    }

    private String sfcyqbscz;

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

    public void setZfzgbm(String zfzgbm) {
        this.zfzgbm = zfzgbm;
    }

    public void setYwgldw(String ywgldw) {
        this.ywgldw = ywgldw;
    }

    public void setSjsynx(String sjsynx) {
        this.sjsynx = sjsynx;
    }

    public void setSjbcsj(String sjbcsj) {
        this.sjbcsj = sjbcsj;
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

    public void setSfcycbszc(String sfcycbszc) {
        this.sfcycbszc = sfcycbszc;
    }

    public void setQtsfcycbszc(String qtsfcycbszc) {
        this.qtsfcycbszc = qtsfcycbszc;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUsfl(String usfl) {
        this.usfl = usfl;
    }



    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public void setPoints(String points) {
        this.points = points;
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

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBh() {
        return bh;
    }

    public String getManbh() {
        return manbh;
    }

    public String getManmc() {
        return manmc;
    }

    public String getDcsj() {
        return dcsj;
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

    public Integer getStatus() {
        return status;
    }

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

    public String getZfzgbm() {
        return zfzgbm;
    }

    public String getYwgldw() {
        return ywgldw;
    }

    public String getSjsynx() {
        return sjsynx;
    }

    public String getSjbcsj() {
        return sjbcsj;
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

    public String getSfcycbszc() {
        return sfcycbszc;
    }

    public String getQtsfcycbszc() {
        return qtsfcycbszc;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUsfl() {
        return usfl;
    }


    public List<FileListBean> getFileList() {
        return fileList;
    }

    public String getPoints() {
        return points;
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

    public String getFilePath() {
        return filePath;
    }

    public Integer getQdjgdbdmgc() {
        return qdjgdbdmgc;
    }

    public void setQdjgdbdmgc(Integer qdjgdbdmgc) {
        this.qdjgdbdmgc = qdjgdbdmgc;
    }

    public Integer getZdjgdbdmgc() {
        return zdjgdbdmgc;
    }

    public void setZdjgdbdmgc(Integer zdjgdbdmgc) {
        this.zdjgdbdmgc = zdjgdbdmgc;
    }
}
