/*
 * Holds one record's values as plain private fields, each with a getter and setter; no method
 * computes, checks or converts anything, so each getter returns exactly what its setter stored, or
 * null if it was never set. Most values are String; five are Integer and two are Long, all boxed
 * so they can be absent. StockFillInfoBean holds two of these records, his and real, and
 * Serializable lets a whole record, with its file list, be written out through Java serialization.
 */
package com.ixderio.agmobile.house.stocklandfill.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

public class StockFillDetailInfoBean implements Serializable{

    /**
     * Every field starts null, and String fields accept any text, including empty, since no setter
     * checks its input.
     */
    private String bh;
    private String stocklandfillbh;
    private String stocklandfillmc;
    private String qtslyclxtclgy;
    private String dcsj;
    private String dcrId;
    private String dcr;
    private String jhrId;
    private String jhr;
    private String jhsj;
    /**
     * Long here, as dcrdh is, so both hold values above 2147483647, such as an 11-digit number.
     */
    private Long jhrdh;
    private String jhrjg;
    /**
     * Boxed Integer, so an unset status is null and assigning getStatus() to an int throws
     * NullPointerException; the same holds for isAdd, scyy, usfl and jzjd.
     */
    private Integer status;
    private Integer isAdd;
    private String taskId;
    private Integer scyy;
    private String scyynr;
    private String province;
    private String city;
    private String xzqdm;
    private String town;
    private String orgName;
    private Integer usfl;
    /**
     * Kept apart from jhrId: each has its own setter and getter, so setting one never changes the
     * other, and code reading one will not see a value stored only in the other.
     */
    private String jhr_id;
    private String photo;
    private String bz;
    private String zfzgbm;
    private String zfzgbmlxfs;
    private String ywgldw;
    private String ywgldwlxfs;
    private Integer jzjd;
    private String wlgh;
    private String qysj;
    private String tysj;
    private String ljcfjcbg;
    /**
     * Separate from qtslyclxtclgy above; the two names differ only by the leading qt, and each
     * holds its own value.
     */
    private String slyclxtclgy;
    private String dbsszzbjcbg;
    private String dxszbjcbg;
    private String zdmj;
    private String ljtmkr;
    private String slyclgm;
    private String slyclxtcsbz;
    private String clljtmcczdwt;
    private String cqdaqffcs;
    private String zbhj;
    private String ljdtxz;
    private String ljdtpxz;
    private String tmqtsjxt;
    private String lqysjxt;
    private String lqyclxt;
    private String zbdbsxz;
    private String zbdbxsxz;
    private String xczp;
    private String slyszjcbg;
    private String tmcwz;
    private Long dcrdh;
    /**
     * Stored and returned as a single String; nothing here splits or parses it, so any structure
     * inside it is up to the code that builds or reads it.
     */
    private String points;
    private String objectId;
    /**
     * Holds whatever List reference the setter was given, with no copy, so later changes to that
     * list show through getFileList; Java serialization writes the list and its elements with this
     * bean, so they must be serializable too.
     */
    private List<FileListBean> fileList;
    /**
     * Set and read independently of fileList; nothing here keeps the two in step.
     */
    private String filePath;
    private String reviewOption;
    private String reviewStatus;
    private String phone;   //电话
    private String userDescribe;  //情况描述
    private String address;  //地址
    private String xcdcqk;   //现场调查情况
    /**
     * Setters are plain assignments with no checks, so passing null clears a value and repeated
     * calls keep only the last one.
     */
    public void setXcdcqk(String xcdcqk) {
        this.xcdcqk = xcdcqk;
    }
    public String getXcdcqk() {
        return xcdcqk;
    }

    public void setUserDescribe(String userDescribe) {
        this.userDescribe = userDescribe;
    }
    public String getUserDescribe() {
        return userDescribe;
    }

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

    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getTmcwz() {
        return tmcwz;
    }
    public void setTmcwz(String tmcwz) {
        this.tmcwz = tmcwz;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    public String getFilePath() {
        return filePath;
    }


    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setStocklandfillbh(String stocklandfillbh) {
        this.stocklandfillbh = stocklandfillbh;
    }

    public void setStocklandfillmc(String stocklandfillmc) {
        this.stocklandfillmc = stocklandfillmc;
    }

    public void setQtslyclxtclgy(String qtslyclxtclgy) {
        this.qtslyclxtclgy = qtslyclxtclgy;
    }

    public String getQtslyclxtclgy() {
        return qtslyclxtclgy;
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

    /**
     * Takes a Long, so a caller passing a primitive long relies on autoboxing, and passing null
     * leaves jhrdh absent.
     */
    public void setJhrdh(Long jhrdh) {
        this.jhrdh = jhrdh;
    }

    public void setJhrjg(String jhrjg) {
        this.jhrjg = jhrjg;
    }

    /**
     * No range is enforced; any Integer, negative or null, is stored as given.
     */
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

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }

    public void setJhr_id(String jhr_id) {
        this.jhr_id = jhr_id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setZfzgbm(String zfzgbm) {
        this.zfzgbm = zfzgbm;
    }

    public void setZfzgbmlxfs(String zfzgbmlxfs) {
        this.zfzgbmlxfs = zfzgbmlxfs;
    }

    public void setYwgldw(String ywgldw) {
        this.ywgldw = ywgldw;
    }

    public void setYwgldwlxfs(String ywgldwlxfs) {
        this.ywgldwlxfs = ywgldwlxfs;
    }

    public void setJzjd(Integer jzjd) {
        this.jzjd = jzjd;
    }

    public void setWlgh(String wlgh) {
        this.wlgh = wlgh;
    }

    public void setQysj(String qysj) {
        this.qysj = qysj;
    }

    public void setTysj(String tysj) {
        this.tysj = tysj;
    }

    public void setLjcfjcbg(String ljcfjcbg) {
        this.ljcfjcbg = ljcfjcbg;
    }

    public void setSlyclxtclgy(String slyclxtclgy) {
        this.slyclxtclgy = slyclxtclgy;
    }

    public void setDbsszzbjcbg(String dbsszzbjcbg) {
        this.dbsszzbjcbg = dbsszzbjcbg;
    }

    public void setDxszbjcbg(String dxszbjcbg) {
        this.dxszbjcbg = dxszbjcbg;
    }

    public void setZdmj(String zdmj) {
        this.zdmj = zdmj;
    }

    public void setLjtmkr(String ljtmkr) {
        this.ljtmkr = ljtmkr;
    }

    public void setSlyclgm(String slyclgm) {
        this.slyclgm = slyclgm;
    }

    public void setSlyclxtcsbz(String slyclxtcsbz) {
        this.slyclxtcsbz = slyclxtcsbz;
    }

    public void setClljtmcczdwt(String clljtmcczdwt) {
        this.clljtmcczdwt = clljtmcczdwt;
    }

    public void setCqdaqffcs(String cqdaqffcs) {
        this.cqdaqffcs = cqdaqffcs;
    }

    public void setZbhj(String zbhj) {
        this.zbhj = zbhj;
    }

    public void setLjdtxz(String ljdtxz) {
        this.ljdtxz = ljdtxz;
    }

    public void setLjdtpxz(String ljdtpxz) {
        this.ljdtpxz = ljdtpxz;
    }

    public void setTmqtsjxt(String tmqtsjxt) {
        this.tmqtsjxt = tmqtsjxt;
    }

    public void setLqysjxt(String lqysjxt) {
        this.lqysjxt = lqysjxt;
    }

    public void setLqyclxt(String lqyclxt) {
        this.lqyclxt = lqyclxt;
    }

    public void setZbdbsxz(String zbdbsxz) {
        this.zbdbsxz = zbdbsxz;
    }

    public void setZbdbxsxz(String zbdbxsxz) {
        this.zbdbxsxz = zbdbxsxz;
    }

    public void setXczp(String xczp) {
        this.xczp = xczp;
    }

    public void setSlyszjcbg(String slyszjcbg) {
        this.slyszjcbg = slyszjcbg;
    }

    /**
     * Same contract as setJhrdh: any long value or null is accepted and stored boxed.
     */
    public void setDcrdh(Long dcrdh) {
        this.dcrdh = dcrdh;
    }

    /**
     * Stores the caller's list itself; passing null makes getFileList return null, not an empty
     * list.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setAddress(String address) {
        this.address = address;
    }



    /**
     * Getters mirror the setters one to one; none supplies a default, so callers must handle null
     * for anything the source left out.
     */
    public String getBh() {
        return bh;
    }

    public String getStocklandfillbh() {
        return stocklandfillbh;
    }

    public String getStocklandfillmc() {
        return stocklandfillmc;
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
     * May return null, as getDcrdh may.
     */
    public Long getJhrdh() {
        return jhrdh;
    }

    public String getJhrjg() {
        return jhrjg;
    }

    /**
     * Returns the boxed value; compare it with equals or unbox it only after a null check, since
     * == between two Integer objects compares references for values outside the small cached
     * range.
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

    public String getOrgName() {
        return orgName;
    }

    public Integer getUsfl() {
        return usfl;
    }

    /**
     * Reads jhr_id only; it does not fall back to jhrId when this one is null.
     */
    public String getJhr_id() {
        return jhr_id;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBz() {
        return bz;
    }

    public String getZfzgbm() {
        return zfzgbm;
    }

    public String getZfzgbmlxfs() {
        return zfzgbmlxfs;
    }

    public String getYwgldw() {
        return ywgldw;
    }

    public String getYwgldwlxfs() {
        return ywgldwlxfs;
    }

    public Integer getJzjd() {
        return jzjd;
    }

    public String getWlgh() {
        return wlgh;
    }

    public String getQysj() {
        return qysj;
    }

    public String getTysj() {
        return tysj;
    }

    public String getLjcfjcbg() {
        return ljcfjcbg;
    }

    /**
     * Returns slyclxtclgy, not qtslyclxtclgy, which has its own getter near the top.
     */
    public String getSlyclxtclgy() {
        return slyclxtclgy;
    }

    public String getDbsszzbjcbg() {
        return dbsszzbjcbg;
    }

    public String getDxszbjcbg() {
        return dxszbjcbg;
    }

    public String getZdmj() {
        return zdmj;
    }

    public String getLjtmkr() {
        return ljtmkr;
    }

    public String getSlyclgm() {
        return slyclgm;
    }

    public String getSlyclxtcsbz() {
        return slyclxtcsbz;
    }

    public String getClljtmcczdwt() {
        return clljtmcczdwt;
    }

    public String getCqdaqffcs() {
        return cqdaqffcs;
    }

    public String getZbhj() {
        return zbhj;
    }

    public String getLjdtxz() {
        return ljdtxz;
    }

    public String getLjdtpxz() {
        return ljdtpxz;
    }

    public String getTmqtsjxt() {
        return tmqtsjxt;
    }

    public String getLqysjxt() {
        return lqysjxt;
    }

    public String getLqyclxt() {
        return lqyclxt;
    }

    public String getZbdbsxz() {
        return zbdbsxz;
    }

    public String getZbdbxsxz() {
        return zbdbxsxz;
    }

    public String getXczp() {
        return xczp;
    }

    public String getSlyszjcbg() {
        return slyszjcbg;
    }

    /**
     * Not limited to the int range, and may be null.
     */
    public Long getDcrdh() {
        return dcrdh;
    }

    /**
     * Returns the same list object held in the field, so edits made through it change this bean's
     * contents.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }

    /**
     * Returns the raw String as stored; any parsing is left to the caller.
     */
    public String getPoints() {
        return points;
    }

    public String getObjectId() {
        return objectId;
    }

    /**
     * Returns the address text as stored, or null if never set; like every accessor here it has no
     * side effect.
     */
    public String getAddress() {
        return address;
    }


}
