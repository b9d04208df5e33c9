/*
 * Carries one function-lighting record as a Serializable bean of private fields with getters and
 * setters and no other logic. Most fields are Strings. usfl, isAdd, status and scyy are Integer,
 * and dcrdh and jhrdh are Long, so each of them can be null when no value was set. Setters store
 * what they are given without checks or copies, and getters hand back the stored reference.
 * FunctionInfoBean holds two of these, as his and real.
 */
package com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public class FunctionDetailInfoBean implements Serializable{

    private String lx;
    /**
     * Boxed Integer rather than int, so an unset value stays null, and a caller that unboxes it
     * into an int gets a NullPointerException.
     */
    private Integer usfl;
    private String address;
    /**
     * An Integer, not a boolean, so any int value can be stored, and a test against a number has
     * to handle null first.
     */
    private Integer isAdd;
    private String points;
    /**
     * An Integer, so a status of 0 and an unset status (null) are different values here.
     */
    private Integer status;
    /**
     * filePath has no link in this class to fileList or photo; setting one leaves the others as
     * they were.
     */
    private String filePath;

    /**
     * dcrdh is a Long, as jhrdh is, so a value beyond the int range fits both.
     */
    private Long dcrdh;
    private String bh;
    private String funcationbh;
    private String funcationmc;
    private String dcsj;
    private String dcrId;
    private String dcr;

    private String jhrId;
    private String jhr;
    private String jhsj;
    private Long jhrdh;
    private String jhrjg;
    private String taskId;//环节id

    /**
     * scyy is an Integer code and scyynr a String; nothing here ties one to the other, so each
     * must be set on its own.
     */
    private Integer scyy;
    private String scyynr;
    /**
     * jhr_id and jhrId are separate fields with their own accessors; writing one never updates the
     * other.
     */
    private String jhr_id;
    private String photo;
    //路灯信息

    private String jsdw;
    private String sjdw;
    private String gldw;
    private String yhdw;
    private String yhms;
    private String jssj;

    /**
     * These fields are plain Strings, like most fields in this block, so numeric-looking values
     * keep whatever text form they were given.
     */
    private String dlqlsdzc;

    private String dlqlsddj;
    private String byq;
    private String zrl;
    private String xsbyq;
    private String gsbyq;
    private String qtl;
    private String xlzc;
    private String jkxl;
    private String gdxtjdfs;
    private String jddzscz;
    private String ptdgsl;
    private String jgsdg;
    private String dg;

    /**
     * dgzycz, kzfs and dzsbqk share their names with the element codes in
     * FormFunRodAndLightInfoFragment whose choice of 其他 shows the qtdgzycz, qtkzfs and
     * qsrwfcmyySbdzqk widgets; this bean has qtkzfs and qsrwfcmyySbdzqk fields but no qtdgzycz
     * field.
     */
    private String dgzycz;
    private String dgndg;
    private String dgndgcz;
    private String qzgzjz;
    private String gysl;
    private String zgl;
    private String nd;
    private String jld;
    private String jnd;
    private String ledd;
    private String qtd;
    private String kzfs;
    private String ldl;
    private String gpdhxljc;
    private String dgjsjxtjc;
    private String xczp;
    private String dgsjsg;
    private String bz;

    private String yjyysj;

    private String dmsbyq;
    private String dmxl;

    /**
     * xzqdm, province, city and town are independent Strings; nothing here keeps them consistent
     * with each other.
     */
    private String xzqdm;
    private String city;

    private String province;
    private String town;

    private String zc;

    private String dldj;

    private String gtlx;

    private String ssjtwz;

    private String dgsjsm;

    private String kzgsl;

    private String xcdcqk;


    private String dzsbqk;

    private String qsrwfcmyySbdzqk;

    private String qtkzfs;

    /**
     * reviewStatus and reviewOption are Strings, unlike the Integer status field; no code here
     * links the two.
     */
    private String reviewStatus;
    private String reviewOption;
    private String xlms;
    private String xlgd;
    private String xbcdcqtyy;
    private String bxdcyy;

    /**
     * objectId and orgName have their getters near the top of the class and their setters near the
     * end, as address and filePath do, so check both places when changing one.
     */
    private String objectId;
    private String orgName;

    /**
     * The element type FileListBean must itself be Serializable, or serializing a bean whose
     * fileList holds elements throws NotSerializableException.
     */
    private List<FileListBean> fileList;


    /**
     * Returns null until setFilePath is called, as every getter here does for its unset field.
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Setters in this class return void, so calls cannot be chained.
     */
    public void setBxdcyy(String bxdcyy) {
        this.bxdcyy = bxdcyy;
    }
    public String getBxdcyy() {
        return bxdcyy;
    }
    public void setXcdcqk(String xcdcqk) {
        this.xcdcqk = xcdcqk;
    }
    public String getXcdcqk() {
        return xcdcqk;
    }
    public void setXbcdcqtyy(String xbcdcqtyy) {
        this.xbcdcqtyy = xbcdcqtyy;
    }

    public String getXbcdcqtyy() {
        return xbcdcqtyy;
    }
    public String getXlms() {
        return xlms;
    }
    public void setXlms(String xlms) {
        this.xlms = xlms;
    }
    public String getXlgd() {
        return xlgd;
    }
    public void setXlgd(String xlgd) {
        this.xlgd = xlgd;
    }
    /**
     * Changing dzsbqk here does not clear qsrwfcmyySbdzqk; the two values are stored apart.
     */
    public void setDzsbqk(String dzsbqk) {
        this.dzsbqk = dzsbqk;
    }
    public String getDzsbqk() {
        return dzsbqk;
    }
    public void setQsrwfcmyySbdzqk(String qsrwfcmyySbdzqk) {
        this.qsrwfcmyySbdzqk = qsrwfcmyySbdzqk;
    }
    public String getQsrwfcmyySbdzqk() {
        return qsrwfcmyySbdzqk;
    }

    public String getQtkzfs() {
        return qtkzfs;
    }

    public void setQtkzfs(String qtkzfs) {
        this.qtkzfs = qtkzfs;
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

    public String getGtlx() {
        return gtlx;
    }

    public void setGtlx(String gtlx) {
        this.gtlx = gtlx;
    }


    public String getDgsjsm() {
        return dgsjsm;
    }

    public void setDgsjsm(String dgsjsm) {
        this.dgsjsm = dgsjsm;
    }

    public String getKzgsl() {
        return kzgsl;
    }

    public void setKzgsl(String kzgsl) {
        this.kzgsl = kzgsl;
    }

    public String getZc() {
        return zc;
    }

    public void setZc(String zc) {
        this.zc = zc;
    }

    public String getDldj() {
        return dldj;
    }

    public void setDldj(String dldj) {
        this.dldj = dldj;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public void setSsjtwz(String ssjtwz) {
        this.ssjtwz = ssjtwz;
    }

    public String getSsjtwz() {
        return ssjtwz;
    }

    /**
     * points is kept as one String; this class neither parses nor checks it.
     */
    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Keeps the caller's list itself, so adding to that list afterwards also changes what
     * getFileList returns.
     */
    public void setFileList(List<FileListBean> fileList) {
        this.fileList = fileList;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getOrgName() {
        return orgName;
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

    /**
     * Returns the stored Integer object, null included, so callers compare with equals or unbox
     * only after a null check.
     */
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

    /**
     * photo is one String field, independent of fileList and filePath; setting it leaves both
     * unchanged.
     */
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

    public String getDlqlsdzc() {
        return dlqlsdzc;
    }

    public void setDlqlsdzc(String dlqlsdzc) {
        this.dlqlsdzc = dlqlsdzc;
    }

    public String getDlqlsddj() {
        return dlqlsddj;
    }

    public void setDlqlsddj(String dlqlsddj) {
        this.dlqlsddj = dlqlsddj;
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

    public String getPtdgsl() {
        return ptdgsl;
    }

    public void setPtdgsl(String ptdgsl) {
        this.ptdgsl = ptdgsl;
    }

    public String getJgsdg() {
        return jgsdg;
    }

    public void setJgsdg(String jgsdg) {
        this.jgsdg = jgsdg;
    }

    public String getDg() {
        return dg;
    }

    public void setDg(String dg) {
        this.dg = dg;
    }

    public String getDgzycz() {
        return dgzycz;
    }

    public void setDgzycz(String dgzycz) {
        this.dgzycz = dgzycz;
    }

    public String getDgndg() {
        return dgndg;
    }

    public void setDgndg(String dgndg) {
        this.dgndg = dgndg;
    }

    public String getDgndgcz() {
        return dgndgcz;
    }

    public void setDgndgcz(String dgndgcz) {
        this.dgndgcz = dgndgcz;
    }

    public String getQzgzjz() {
        return qzgzjz;
    }

    public void setQzgzjz(String qzgzjz) {
        this.qzgzjz = qzgzjz;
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

    public String getNd() {
        return nd;
    }

    public void setNd(String nd) {
        this.nd = nd;
    }

    public String getJld() {
        return jld;
    }

    public void setJld(String jld) {
        this.jld = jld;
    }

    public String getJnd() {
        return jnd;
    }

    public void setJnd(String jnd) {
        this.jnd = jnd;
    }

    public String getLedd() {
        return ledd;
    }

    public void setLedd(String ledd) {
        this.ledd = ledd;
    }

    public String getQtd() {
        return qtd;
    }

    public void setQtd(String qtd) {
        this.qtd = qtd;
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

    public String getXczp() {
        return xczp;
    }

    public void setXczp(String xczp) {
        this.xczp = xczp;
    }

    public String getDgsjsg() {
        return dgsjsg;
    }

    public void setDgsjsg(String dgsjsg) {
        this.dgsjsg = dgsjsg;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getYjyysj() {
        return yjyysj;
    }

    public void setYjyysj(String yjyysj) {
        this.yjyysj = yjyysj;
    }

    /**
     * Returns the boxed Long; comparing two results with == tests identity rather than value
     * outside the small range that Long caches.
     */
    public Long getDcrdh() {
        return dcrdh;
    }

    /**
     * Takes a Long object, so a primitive long argument is boxed, and null is allowed.
     */
    public void setDcrdh(Long dcrdh) {
        this.dcrdh = dcrdh;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getFuncationbh() {
        return funcationbh;
    }

    public void setFuncationbh(String funcationbh) {
        this.funcationbh = funcationbh;
    }

    public String getFuncationmc() {
        return funcationmc;
    }

    public void setFuncationmc(String funcationmc) {
        this.funcationmc = funcationmc;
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
     * Like getIsAdd and getScyy, this gives null for an unset code rather than 0.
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

    /**
     * Accepts null as well as any int value, with no range check.
     */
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

    /**
     * Nothing here checks that objectId is unique or non-empty.
     */
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    /**
     * Stores the address as given; the format that the fragment's address tips ask for is not
     * checked here.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Hands out the stored list, not a copy, so changes made through it reach this bean and
     * anything else holding that list; it is null until setFileList runs.
     */
    public List<FileListBean> getFileList() {
        return fileList;
    }
}
