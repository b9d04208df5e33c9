/*
 * Carries one track's detail record as a Serializable set of private fields, each with a plain
 * getter and setter that read or write only that field. There is no validation, copying or derived
 * state, so a value comes back exactly as it was last set, or null if it was never set.
 * TrackInfoBean holds two of these, as his and real.
 */
package com.ixderio.agmobile.house.tracktunnel.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and objects serialized before the change then fail to deserialize.
 */
public class TrackDetailInfoBean  implements Serializable {



    /**
     * Numeric fields are boxed types, so an unset one is null, and unboxing it to a primitive in a
     * caller throws NullPointerException.
     */
    private Integer isAdd;
    private String address;
    private String province;
    private String city;
    private String xzqdm;
    private String town;
    private Integer usfl;
    private String points;
    private String orgName;
    /**
     * objectId and objectid below are separate fields that differ only in case; setObjectId and
     * setObjectid each fill their own, and neither mirrors the other.
     */
    private String objectId;
    private String taskId;
    private String filePath;
    private String zfzgm;
    /**
     * Stored as Double, while the similarly named qzdjgdbbmgc, qzdjgdbdmgc and jgdbdmgc are
     * Strings, so moving a value between them needs a conversion.
     */
    private Double qdjgdbdmgc;
    private Double zdjgdbdmgc;
    private String bxdcyy;

    private String objectid;
    private String bh;
    private String trackbh;
    private String trackmc;
    private String dcsj;
    private String dcrId;
    private String dcr;
    private String jhrId;
    private String jhr;
    private String jhsj;
    private Long jhrdh;
    private String jhrjg;
    private String samp;
    private String reviewStatus;
    /**
     * reviewOption and review_option are independent fields with their own accessors; setting one
     * leaves the other unchanged.
     */
    private String reviewOption;
    private String review_option;//审批意见
    private Integer status;//选择审核是否通过

    private Integer scyy;
    private String scyynr;
    private String ssdz;
    private String yyqstxjydw;//运营企事业单位
    private String jsdw;//建设单位
    private String sjdw;//设计单位
    private String kcdw;//勘察单位
    private String sgdw;//施工单位
    private String jcny;//建成年月
    private String zfzgbm;//主管部门
    private String ywgldw;//运维管理单位
    private String sjsynx;//设计使用年限
    private String sjbcsj;
    private String qtsjsynx;//其它设计使用年限
    private String qtjgsjaqdj;
    private String jgsjaqdj;
    private String kzsfld;
    private String kzshlb;
    private String dmhzsjbz;//地面荷载设计标准
    private String sfcydzdld;
    private String qtsfcydzdld;
    private String sfczbldz;//是否存在不良地质情况
    private String qtsfczbldz;//其他存在不良地质情况
    private String sfcycbszc;
    private String qtsfcycbszc;
    private String photo;
    /**
     * qzdjgdbbmgc and qzdjgdbdmgc differ by a single letter and are separate fields, each with its
     * own accessors.
     */
    private String qzdjgdbbmgc;
    private String qzdjgdbdmgc;
    private String jgdbdmgc;
    private String zdgs;
    private String zdmc;
    /**
     * The list is held by reference, so it must hold Serializable elements, or writing the bean
     * out throws NotSerializableException.
     */
    private List<FileListBean> fileList;
    private String xcdcqk;
    private String userDescribe;
    private String phone;
    private String bz;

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

    public Double getQdjgdbdmgc() {
        return qdjgdbdmgc;
    }

    public void setQdjgdbdmgc(Double qdjgdbdmgc) {
        this.qdjgdbdmgc = qdjgdbdmgc;
    }

    public Double getZdjgdbdmgc() {
        return zdjgdbdmgc;
    }

    public void setZdjgdbdmgc(Double zdjgdbdmgc) {
        this.zdjgdbdmgc = zdjgdbdmgc;
    }

    public void setZfzgm(String zfzgm) {
        this.zfzgm = zfzgm;
    }

    public String getZfzgm() {
        return zfzgm;
    }

    public void setQzdjgdbbmgc(String qzdjgdbbmgc) {
        this.qzdjgdbbmgc = qzdjgdbbmgc;
    }

    public String getQzdjgdbbmgc() {
        return qzdjgdbbmgc;
    }

    public void setJgdbdmgc(String jgdbdmgc) {
        this.jgdbdmgc = jgdbdmgc;
    }

    public String getJgdbdmgc() {
        return jgdbdmgc;
    }

    public void setQzdjgdbdmgc(String qzdjgdbdmgc) {
        this.qzdjgdbdmgc = qzdjgdbdmgc;
    }

    public String getQzdjgdbdmgc() {
        return qzdjgdbdmgc;
    }

    public void setZdgs(String zdgs) {
        this.zdgs = zdgs;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }

    public String getZdgs() {
        return zdgs;
    }

    public String getZdmc() {
        return zdmc;
    }

    /**
     * Writes the lower-case objectid only; getObjectId keeps returning objectId.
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
     * Writes reviewOption only; getReview_option still returns whatever setReview_option stored.
     */
    public void setReviewOption(String reviewOption) {
        this.reviewOption = reviewOption;
    }

    public String getReviewOption() {
        return reviewOption;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setTrackbh(String trackbh) {
        this.trackbh = trackbh;
    }

    public void setTrackmc(String trackmc) {
        this.trackmc = trackmc;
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

    /**
     * Writes review_option, the field marked as the approval opinion, not reviewOption.
     */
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

    public void setJgsjaqdj(String jgsjaqdj) {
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

    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getFileList.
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

    public String getBh() {
        return bh;
    }

    public String getTrackbh() {
        return trackbh;
    }

    public String getTrackmc() {
        return trackmc;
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
     * Returns the boxed value as set, or null if no setter call has filled it.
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

    public String getJgsjaqdj() {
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

    public Integer getUsfl() {
        return usfl;
    }

    /**
     * Returns the stored list itself, or null if it was never set, so a caller that changes it
     * changes this bean's list.
     */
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

}
