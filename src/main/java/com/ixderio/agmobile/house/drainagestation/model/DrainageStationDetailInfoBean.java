/*
 * Holds one drainage-station record as private fields, each with one getter and one setter, and no
 * other logic: no validation, defaults or copying. DrainageStationRepository gets it through Gson,
 * nested in DrainageStationInfoBean, from the content of the getWaterPipe reply. Gson matches each
 * JSON key to the field with the same name. Callers may read and write the fields in any order,
 * and nothing is synchronized.
 */
package com.ixderio.agmobile.house.drainagestation.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.util.List;

/**
 * There are no annotations, so renaming a field stops Gson from filling it from the reply, and no
 * error is raised.
 */
public class DrainageStationDetailInfoBean {

    /**
     * Text fields stay as String, so callers must parse any number or date held in them.
     */
    private String dcsj;
    private String gdfh;
    private String dcrId;
    private String byfdj;
    private String fhbz;
    private String shape;
    /**
     * Numeric fields like this one are boxed Integer, so a key missing from the reply reads back
     * as null. Assigning a getter's result to an int without a null check throws
     * NullPointerException.
     */
    private Integer srid;
    private String wgjc;
    private String ywgldw;
    private String gjgcf;
    private String jzwkzsfsld;
    private String zhyh;
    private String dzckq;
    private String ymxcj;
    /**
     * This is an Integer here, while submitDrainageStation sends status as the text "1" for a new
     * record and "2" for an edit.
     */
    private Integer status;
    private String jcny;
    private String xzqdm;
    /**
     * Gson builds this list from a JSON array. A missing key leaves it null, not empty.
     */
    private List<FileListBean> fileList;
    /**
     * taskId, dcrId and status share their names with form keys that submitDrainageStation writes,
     * but that method builds its form from a map, not from this bean.
     */
    private String taskId;
    private Integer objectid;
    private String zfzgbm;
    private String zjgl;
    private String aqdj;
    private String attachfile;
    private String bh;
    private String dcr;
    private Integer shzt;
    private Integer usfl;
    private String town;
    private String sjfz;
    private String deletePhotoId;
    private String bldz;
    /**
     * addNewDrainageStationWithoutProperty sends a form key with this same name, coor.
     */
    private String coor;
    private String sjxz;
    private String synx;
    /**
     * This is declared Integer, not boolean, so Gson fills it only from a JSON number or a numeric
     * string.
     */
    private Integer isAdd;
    private String city;
    private String province;
    private String jzwkzsfslb;
    private String dzdld;
    private String qbscz;
    private String zdll;
    private String fwmj;
    private String cscrl;
    private String zjts;
    private String reviewStatus;
    private String jgxs;
    private String reviewOption;
    private String orgName;
    /**
     * This is the only field declared as Number, so callers get whatever Number subclass Gson
     * creates. Read it through intValue() or doubleValue() rather than casting it to a specific
     * type.
     */
    private Number dcgxcd;
    private String ydjsqd;
    private String bzxz;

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


    public String getDcrId() {
        return dcrId;
    }

    public void setDcrId(String dcrId) {
        this.dcrId = dcrId;
    }

    public String getDcsj() {
        return dcsj;
    }

    public void setDcsj(String dcsj) {
        this.dcsj = dcsj;
    }

    public String getDcr() {
        return dcr;
    }

    public void setDcr(String dcr) {
        this.dcr = dcr;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Number getDcgxcd() {
        return dcgxcd;
    }

    public void setDcgxcd(Number dcgxcd) {
        this.dcgxcd = dcgxcd;
    }

    public Integer getShzt() {
        return shzt;
    }

    public void setShzt(Integer shzt) {
        this.shzt = shzt;
    }

    public Integer getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(Integer isAdd) {
        this.isAdd = isAdd;
    }

    public Integer getUsfl() {
        return usfl;
    }

    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getObjectid() {
        return objectid;
    }

    public void setObjectid(Integer objectid) {
        this.objectid = objectid;
    }

    public Integer getSrid() {
        return srid;
    }

    public void setSrid(Integer srid) {
        this.srid = srid;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getCoor() {
        return coor;
    }

    public void setCoor(String coor) {
        this.coor = coor;
    }

    public String getDeletePhotoId() {
        return deletePhotoId;
    }

    public void setDeletePhotoId(String deletePhotoId) {
        this.deletePhotoId = deletePhotoId;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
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

    public String getZfzgbm() {
        return zfzgbm;
    }

    public void setZfzgbm(String zfzgbm) {
        this.zfzgbm = zfzgbm;
    }

    public String getYwgldw() {
        return ywgldw;
    }

    public void setYwgldw(String ywgldw) {
        this.ywgldw = ywgldw;
    }

    public String getJcny() {
        return jcny;
    }

    public void setJcny(String jcny) {
        this.jcny = jcny;
    }

    public String getJgxs() {
        return jgxs;
    }

    public void setJgxs(String jgxs) {
        this.jgxs = jgxs;
    }

    public String getWgjc() {
        return wgjc;
    }

    public void setWgjc(String wgjc) {
        this.wgjc = wgjc;
    }

    public String getYmxcj() {
        return ymxcj;
    }

    public void setYmxcj(String ymxcj) {
        this.ymxcj = ymxcj;
    }

    public String getGjgcf() {
        return gjgcf;
    }

    public void setGjgcf(String gjgcf) {
        this.gjgcf = gjgcf;
    }

    public String getZhyh() {
        return zhyh;
    }

    public void setZhyh(String zhyh) {
        this.zhyh = zhyh;
    }

    public String getDzckq() {
        return dzckq;
    }

    public void setDzckq(String dzckq) {
        this.dzckq = dzckq;
    }

    public String getSynx() {
        return synx;
    }

    public void setSynx(String synx) {
        this.synx = synx;
    }

    public String getAqdj() {
        return aqdj;
    }

    public void setAqdj(String aqdj) {
        this.aqdj = aqdj;
    }

    public String getJzwkzsfsld() {
        return jzwkzsfsld;
    }

    public void setJzwkzsfsld(String jzwkzsfsld) {
        this.jzwkzsfsld = jzwkzsfsld;
    }

    public String getJzwkzsfslb() {
        return jzwkzsfslb;
    }

    public void setJzwkzsfslb(String jzwkzsfslb) {
        this.jzwkzsfslb = jzwkzsfslb;
    }

    public String getDzdld() {
        return dzdld;
    }

    public void setDzdld(String dzdld) {
        this.dzdld = dzdld;
    }

    public String getSjfz() {
        return sjfz;
    }

    public void setSjfz(String sjfz) {
        this.sjfz = sjfz;
    }

    public String getSjxz() {
        return sjxz;
    }

    public void setSjxz(String sjxz) {
        this.sjxz = sjxz;
    }

    public String getBldz() {
        return bldz;
    }

    public void setBldz(String bldz) {
        this.bldz = bldz;
    }

    public String getQbscz() {
        return qbscz;
    }

    public void setQbscz(String qbscz) {
        this.qbscz = qbscz;
    }

    public String getFhbz() {
        return fhbz;
    }

    public void setFhbz(String fhbz) {
        this.fhbz = fhbz;
    }

    public String getZdll() {
        return zdll;
    }

    public void setZdll(String zdll) {
        this.zdll = zdll;
    }

    public String getZjgl() {
        return zjgl;
    }

    public void setZjgl(String zjgl) {
        this.zjgl = zjgl;
    }

    public String getCscrl() {
        return cscrl;
    }

    public void setCscrl(String cscrl) {
        this.cscrl = cscrl;
    }

    public String getZjts() {
        return zjts;
    }

    public void setZjts(String zjts) {
        this.zjts = zjts;
    }

    public String getFwmj() {
        return fwmj;
    }

    public void setFwmj(String fwmj) {
        this.fwmj = fwmj;
    }

    public String getYdjsqd() {
        return ydjsqd;
    }

    public void setYdjsqd(String ydjsqd) {
        this.ydjsqd = ydjsqd;
    }

    public String getBzxz() {
        return bzxz;
    }

    public void setBzxz(String bzxz) {
        this.bzxz = bzxz;
    }

    public String getGdfh() {
        return gdfh;
    }

    public void setGdfh(String gdfh) {
        this.gdfh = gdfh;
    }

    public String getByfdj() {
        return byfdj;
    }

    public void setByfdj(String byfdj) {
        this.byfdj = byfdj;
    }

    public List<FileListBean> getFileList() {
        // Returns the stored list itself, so changes the caller makes to it show up in this bean.
        return fileList;
    }

    public void setFileList(List<FileListBean> fileList) {
        // Keeps the caller's list reference and does not copy it.
        this.fileList = fileList;
    }

    public String getAttachfile() {
        return attachfile;
    }

    public void setAttachfile(String attachfile) {
        this.attachfile = attachfile;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
