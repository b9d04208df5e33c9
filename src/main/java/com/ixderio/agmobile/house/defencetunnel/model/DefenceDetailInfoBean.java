/*
 * Holds one defence record as a plain mutable bag of values: every field starts null, and each
 * public setter or getter stores or returns its value with no checks or conversion and reads no
 * other field. DefenceInfoBean carries two instances, which DefenceRepository.getDefenceInfoDetail
 * builds from the content string of a server response. Most fields are Strings; a few are Integer,
 * one is Long and one is a List of FileListBean, so callers must allow for null on all of them.
 */
package com.ixderio.agmobile.house.defencetunnel.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape;
 * adding, removing or retyping a member changes it, and instances serialized before the change can
 * no longer be read back.
 */
public class DefenceDetailInfoBean implements Serializable{
    public void setBxdcyy(String bxdcyy){
        this.bxdcyy=bxdcyy;
    }
    public String getBxdcyy(){
        return this.bxdcyy;
    }
    public void setUserDescribe(String userDescribe){
        this.userDescribe=userDescribe;
    }
    public void setPhone(String phone){
        this.phone=phone;
    }
    public void setXcdcqk(String xcdcqk){
        this.xcdcqk=xcdcqk;
    }
    public String getUserDescribe(){
        return this.userDescribe;
    }
    public String getPhone(){
        return this.phone;
    }
    public String getXcdcqk(){
        return this.xcdcqk;
    }
    /**
     * zfzgm here and zfzgbm further down are two distinct fields despite the similar names; each
     * pair of accessors touches only its own field.
     */
    public String getZfzgm() {
        return zfzgm;
    }

    public void setZfzgm(String zfzgm) {
        this.zfzgm = zfzgm;
    }
    /**
     * objectid (all lower case) here and objectId further down are two separate fields with
     * separate accessors; setting one leaves the other untouched, so code must pick the one the
     * data source actually fills.
     */
    public void setObjectid(String objectid){
        this.objectid=objectid;
    }
    public String getObjectid(){
        return this.objectid;
    }
    public void setBz(String bz){
        this.bz=bz;
    }
    public String getBz(){
        return this.bz;
    }
    /**
     * reviewOption and review_option, whose accessors appear further down, are separate fields as
     * well; a value written through one pair is not visible through the other.
     */
    public void setReviewOption(String reviewOption){
        this.reviewOption=reviewOption;
    }
    public String getReviewOption(){
        return this.reviewOption;
    }
    public String getBh() {
        return bh;
    }
    public String getDefencebh() {
        return defencebh;
    }

    public String getDefencemc() {
        return defencemc;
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

    /**
     * Returns a boxed Long that stays null until set; unboxing it into a long without a null check
     * throws NullPointerException.
     */
    public Long getJhrdh() {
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
     * Like every Integer getter here, this may return null; comparing two Integer values with ==
     * compares references, so use equals, or unbox only after a null check.
     */
    public Integer getStatus() {
        return status;
    }

    public Integer getIsAdd() {
        return isAdd;
    }

    public String getTaskId() {
        return taskId;
    }

    public Integer getScyy() {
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

    public Integer getJgsjaqdj() {
        return jgsjaqdj;
    }

    public String getQtjgsjaqdj() {
        return qtjgsjaqdj;
    }

    public String getKzsfld() {
        return kzsfld;
    }

    public String getKzshlb() {
        return kzshlb;
    }

    public String getDmhzsjbz() {
        return dmhzsjbz;
    }

    public Integer getSfcydzdld() {
        return sfcydzdld;
    }

    public String getQtsfcydzdld() {
        return qtsfcydzdld;
    }

    public Integer getSfczbldz() {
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

    public Integer getUsfl() {
        return usfl;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the
     * returned list changes this bean's contents.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * points is kept as one String; nothing in this class parses or validates it.
     */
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

    /**
     * filePath and photo are plain Strings held apart from fileList; none of these accessors reads
     * or updates the others.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setDefencebh(String defencebh) {
        this.defencebh = defencebh;
    }

    public void setDefencemc(String defencemc) {
        this.defencemc = defencemc;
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

    public void setJhrdh(Long jhrdh) {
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

    public void setScyy(Integer scyy) {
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

    public void setJgsjaqdj(Integer jgsjaqdj) {
        this.jgsjaqdj = jgsjaqdj;
    }

    public void setQtjgsjaqdj(String qtjgsjaqdj) {
        this.qtjgsjaqdj = qtjgsjaqdj;
    }

    public void setKzsfld(String kzsfld) {
        this.kzsfld = kzsfld;
    }

    public void setKzshlb(String kzshlb) {
        this.kzshlb = kzshlb;
    }

    public void setDmhzsjbz(String dmhzsjbz) {
        this.dmhzsjbz = dmhzsjbz;
    }

    public void setSfcydzdld(Integer sfcydzdld) {
        this.sfcydzdld = sfcydzdld;
    }

    public void setQtsfcydzdld(String qtsfcydzdld) {
        this.qtsfcydzdld = qtsfcydzdld;
    }

    public void setSfczbldz(Integer sfczbldz) {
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

    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here; passing null clears the field.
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

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The field declarations follow the accessors. Their order has no effect on behaviour, and
     * because none has an initializer, each is null in a new instance.
     */
    private String bh;
    private String defencebh;
    private String defencemc;
    private String dcsj;
    private String dcrId;
    private String dcr;
    private String jhrId;
    private String jhr;
    private String jhsj;
    /**
     * The only Long field; every other scalar field is a String or an Integer.
     */
    private Long jhrdh;
    private String jhrjg;
    private String samp;
    private String reviewStatus;

    private String review_option;
    /**
     * status, isAdd, scyy, jgsjaqdj, sfcydzdld, sfczbldz and usfl are the seven Integer fields;
     * being boxed, each can hold null as a value distinct from 0.
     */
    private Integer status;
    private Integer isAdd;
    private String taskId;
    private Integer scyy;
    private String scyynr;
    private String province;
    public String getJgdbdmgc() {
        return jgdbdmgc;
    }

    public void setJgdbdmgc(String jgdbdmgc) {
        this.jgdbdmgc = jgdbdmgc;
    }

    private String jgdbdmgc;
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
    private String zfzgbm;
    private String zfzgm;
    private String ywgldw;
    private String sjsynx;
    private String sjbcsj;
    private String qtsjsynx;
    private Integer jgsjaqdj;
    private String qtjgsjaqdj;
    private String kzsfld;
    private String kzshlb;
    private String dmhzsjbz;
    private Integer sfcydzdld;
    private String qtsfcydzdld;
    private Integer sfczbldz;
    private String qtsfczbldz;
    private String sfcycbszc;
    private String qtsfcycbszc;
    private String photo;
    private Integer usfl;
    /**
     * Holds whatever List implementation the setter or the parser supplies; the element type
     * FileListBean comes from the uploadfacility package.
     */
    private List<FileListBean> fileList;
    private String points;
    private String orgName;
    private String objectId;
    private String address;
    private String bxdcyy;
    private String filePath;
    private String userDescribe;
    private String phone;
    private String xcdcqk;
    private String bz;
    private String objectid;
    private String reviewOption;
}
