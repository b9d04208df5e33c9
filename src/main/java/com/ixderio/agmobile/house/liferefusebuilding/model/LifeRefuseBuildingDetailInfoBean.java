/*
 * Carries one surveyed refuse-building record as plain mutable fields, with a getter and a setter
 * for each and a file list. Every field is an object type, so each starts as null until its setter
 * runs. No accessor checks, converts or copies what it is given. The class implements
 * Serializable, so Java serialization can write the whole record, fileList included, only when the
 * list and its elements are serializable too.
 */
package com.ixderio.agmobile.house.liferefusebuilding.model;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null.
 */
public class LifeRefuseBuildingDetailInfoBean implements Serializable{

    private String bh; //编号

    /**
     * reviewStatus and reviewOption are stored only as given; this class never fills or clears
     * them itself.
     */
    public String getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getReviewOption() {
        return reviewOption;
    }

    public void setReviewOption(String reviewOption) {
        this.reviewOption = reviewOption;
    }

    /**
     * filePath is a single string kept apart from fileList; setting one does not touch the other.
     */
    private String filePath;
    private String reviewStatus;
    private String reviewOption;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * wtsproposedbh is a separate field from bh, so the two are set and read independently.
     */
    private String wtsproposedbh;
    private String wtsproposedmc; //垃圾点位名称（起名）



    /**
     * dcsj is a String, so any date text is accepted and nothing is parsed or ordered here.
     */
    private String dcsj; //调查时间

    /**
     * dcrId and dcr are stored side by side with nothing keeping them consistent; setting one
     * leaves the other as it was.
     */
    private String dcrId; //调查人
    private String dcr;
    /**
     * jhrId and jhr_id are two distinct fields with their own accessors, getJhrId and getJhr_id,
     * so a value set through one is not visible through the other.
     */
    private String jhrId;
    private String jhr_id;
    private String jhr; //交接人
    private String jhsj; //交接时间
    /**
     * Held as a Long, so a phone number written with a leading zero cannot round-trip through this
     * field, and the value may be null.
     */
    private Long jhrdh; //交接人电话
    private String jhrjg; //交接人机构
    /**
     * status, isAdd and the other Integer fields are boxed; unboxing one into an int while it is
     * null throws NullPointerException.
     */
    private Integer status; //删除标识
    private Integer isAdd; //是否为新增
    private String taskId;

    public String getSswz() {
        return sswz;
    }

    public void setSswz(String sswz) {
        this.sswz = sswz;
    }

    private String sswz;
    /**
     * scyy is an Integer and scyynr a String; either may be null and they are not checked against
     * each other.
     */
    private Integer scyy;
    private String scyynr;
    /**
     * province, city, xzqdm and town are independent strings; setting one never fills or checks
     * the others.
     */
    private String province; //省
    private String city; //市
    private String xzqdm;  //区
    private String town; //街道
    private String orgName; //组织编码
    /**
     * usfl is an Integer while fhbz, ccxtsjfl, sfptgc and sfptljflss, whose comments also read as
     * yes-or-no questions, are Strings, so the two kinds are read differently.
     */
    private Integer usfl;  //是否分类
    private String photo; //现场照片
    private String bz; //备注
    private String zfzgbm; //主管部门
    private String zfzgbmlxfs; //电话
    private String ssztdw; //部门
    private String ssztdwlxfs; //电话
    /**
     * jzjd is an Integer while the size, population and quantity fields that follow are Strings,
     * so using those as numbers means parsing them, which fails on null or non-numeric text.
     */
    private Integer jzjd;  //家庭户数
    private String yjtcsj; //一周清运次数
    private String ghydmj; //功能用地面积
    private String fhbz; // 是否达到分类
    private String sjfwfw; // 实际服务范围
    private String sjfwrk; //实际服务人口
    private String sjgm;   // 实际规模
    private String sjztz;  // 实际设置量
    private String jhztz;  //计划设置量
    private String sjzygy; //占用公有
    private String sjysgy; //预算公有
    private String ljysd;  //利用压缩车
    private String sjscxsl; // 实际日产生量
    /**
     * dtscxzynl and sjscxsl are stored side by side with no comparison between them.
     */
    private String dtscxzynl; // 地图生成的日产生量
    private String slyllscl; // 实际日产生量
    private String slysjcrj;  //日运输量
    private String sjslyclfs; // 实际清运次数处理方式
    /**
     * Each qt-prefixed field sits beside the field whose name it extends; this class stores the
     * two separately and does not clear the qt value when the other changes.
     */
    private String qtsjslyclfs; // 其他实际清运次数处理方式
    private String sjccjcztgy; // 实际冲洗及集中转运公有
    private String qtsjccjcztgy; // 其他实际冲洗及集中转运公有
    private String sjccxtgy; // 实际冲洗系统公有
    private String qtsjccxtgy; // 其他实际冲洗及集中转运公有
    private String ccxtsjfl; // 冲洗系统是否分类
    private String sfptgc;  // 是否依托公厕
    private String sfptljflss;  // 是否依托公厕生活垃圾分类设施
    private String gddy;  // 供电电压
    private String gdfh;  // 供电负荷
    private String byfdj;  // 已有备用发电机
    /**
     * Stored by reference: setFileList keeps the caller's list and getFileList returns that same
     * list, so edits made through either side show in the bean.
     */
    private List<FileListBean> fileList;  // 附件数组
    private String points;
    /**
     * objectId is kept exactly as given, null included.
     */
    private String objectId;
    private String address;  //地址

    /**
     * Setters follow, one per field, each a single assignment with no validation or side effects.
     */
    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setWtsproposedbh(String wtsproposedbh) {
        this.wtsproposedbh = wtsproposedbh;
    }

    public void setWtsproposedmc(String wtsproposedmc) {
        this.wtsproposedmc = wtsproposedmc;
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
     * Accepts null as well as any long value; no range or format check is made.
     */
    public void setJhrdh(Long jhrdh) {
        this.jhrdh = jhrdh;
    }

    public void setJhrjg(String jhrjg) {
        this.jhrjg = jhrjg;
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

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setUsfl(Integer usfl) {
        this.usfl = usfl;
    }

    /**
     * Writes jhr_id only; jhrId keeps its earlier value.
     */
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

    public void setSsztdw(String ssztdw) {
        this.ssztdw = ssztdw;
    }

    public void setSsztdwlxfs(String ssztdwlxfs) {
        this.ssztdwlxfs = ssztdwlxfs;
    }

    public void setJzjd(Integer jzjd) {
        this.jzjd = jzjd;
    }

    public void setYjtcsj(String yjtcsj) {
        this.yjtcsj = yjtcsj;
    }

    public void setGhydmj(String ghydmj) {
        this.ghydmj = ghydmj;
    }

    public void setFhbz(String fhbz) {
        this.fhbz = fhbz;
    }

    public void setSjfwfw(String sjfwfw) {
        this.sjfwfw = sjfwfw;
    }

    public void setSjfwrk(String sjfwrk) {
        this.sjfwrk = sjfwrk;
    }

    public void setSjgm(String sjgm) {
        this.sjgm = sjgm;
    }

    public void setSjztz(String sjztz) {
        this.sjztz = sjztz;
    }

    public void setJhztz(String jhztz) {
        this.jhztz = jhztz;
    }

    public void setSjzygy(String sjzygy) {
        this.sjzygy = sjzygy;
    }

    public void setSjysgy(String sjysgy) {
        this.sjysgy = sjysgy;
    }

    public void setLjysd(String ljysd) {
        this.ljysd = ljysd;
    }

    public void setSjscxsl(String sjscxsl) {
        this.sjscxsl = sjscxsl;
    }

    public void setDtscxzynl(String dtscxzynl) {
        this.dtscxzynl = dtscxzynl;
    }

    public void setSlyllscl(String slyllscl) {
        this.slyllscl = slyllscl;
    }

    public void setSlysjcrj(String slysjcrj) {
        this.slysjcrj = slysjcrj;
    }

    public void setSjslyclfs(String sjslyclfs) {
        this.sjslyclfs = sjslyclfs;
    }

    public void setQtsjslyclfs(String qtsjslyclfs) {
        this.qtsjslyclfs = qtsjslyclfs;
    }

    public void setSjccjcztgy(String sjccjcztgy) {
        this.sjccjcztgy = sjccjcztgy;
    }

    public void setQtsjccjcztgy(String qtsjccjcztgy) {
        this.qtsjccjcztgy = qtsjccjcztgy;
    }

    public void setSjccxtgy(String sjccxtgy) {
        this.sjccxtgy = sjccxtgy;
    }

    public void setQtsjccxtgy(String qtsjccxtgy) {
        this.qtsjccxtgy = qtsjccxtgy;
    }

    public void setCcxtsjfl(String ccxtsjfl) {
        this.ccxtsjfl = ccxtsjfl;
    }

    public void setSfptgc(String sfptgc) {
        this.sfptgc = sfptgc;
    }

    public void setSfptljflss(String sfptljflss) {
        this.sfptljflss = sfptljflss;
    }

    public void setGddy(String gddy) {
        this.gddy = gddy;
    }

    public void setGdfh(String gdfh) {
        this.gdfh = gdfh;
    }

    public void setByfdj(String byfdj) {
        this.byfdj = byfdj;
    }

    /**
     * A null list is stored as is, so getFileList can then return null.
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
     * Getters follow, each returning its field directly.
     */
    public String getBh() {
        return bh;
    }

    public String getWtsproposedbh() {
        return wtsproposedbh;
    }

    public String getWtsproposedmc() {
        return wtsproposedmc;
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
     * Returns the boxed value, so callers that compare it with == or unbox it must handle null.
     */
    public Long getJhrdh() {
        return jhrdh;
    }

    public String getJhrjg() {
        return jhrjg;
    }

    /**
     * Returns null if setStatus was never called.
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
     * Reads jhr_id, not the jhrId field behind getJhrId.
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

    public String getSsztdw() {
        return ssztdw;
    }

    public String getSsztdwlxfs() {
        return ssztdwlxfs;
    }

    public Integer getJzjd() {
        return jzjd;
    }

    public String getYjtcsj() {
        return yjtcsj;
    }

    public String getGhydmj() {
        return ghydmj;
    }

    public String getFhbz() {
        return fhbz;
    }

    public String getSjfwfw() {
        return sjfwfw;
    }

    public String getSjfwrk() {
        return sjfwrk;
    }

    public String getSjgm() {
        return sjgm;
    }

    public String getSjztz() {
        return sjztz;
    }

    public String getJhztz() {
        return jhztz;
    }

    public String getSjzygy() {
        return sjzygy;
    }

    public String getSjysgy() {
        return sjysgy;
    }

    public String getLjysd() {
        return ljysd;
    }

    public String getSjscxsl() {
        return sjscxsl;
    }

    public String getDtscxzynl() {
        return dtscxzynl;
    }

    public String getSlyllscl() {
        return slyllscl;
    }

    public String getSlysjcrj() {
        return slysjcrj;
    }

    public String getSjslyclfs() {
        return sjslyclfs;
    }

    public String getQtsjslyclfs() {
        return qtsjslyclfs;
    }

    public String getSjccjcztgy() {
        return sjccjcztgy;
    }

    public String getQtsjccjcztgy() {
        return qtsjccjcztgy;
    }

    public String getSjccxtgy() {
        return sjccxtgy;
    }

    public String getQtsjccxtgy() {
        return qtsjccxtgy;
    }

    public String getCcxtsjfl() {
        return ccxtsjfl;
    }

    public String getSfptgc() {
        return sfptgc;
    }

    public String getSfptljflss() {
        return sfptljflss;
    }

    public String getGddy() {
        return gddy;
    }

    public String getGdfh() {
        return gdfh;
    }

    public String getByfdj() {
        return byfdj;
    }

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public String getPoints() {
        return points;
    }

    public String getObjectId() {
        return objectId;
    }

    /**
     * address is returned exactly as set; it is not built from province, city, xzqdm or town.
     */
    public String getAddress() {
        return address;
    }
}
