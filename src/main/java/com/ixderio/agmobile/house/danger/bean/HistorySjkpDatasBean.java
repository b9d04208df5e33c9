/*
 * Pairs one SjkpDataBean record with three FileListBean lists, the files that go with that record.
 * SjkpDataBean is a flat set of String fields with getters and setters. Nothing is parsed, derived
 * or checked, so ids, codes, timestamps, coordinates and status values are all kept as whatever
 * text was set. The record and the lists are set independently, so filling one says nothing about
 * whether the others are present, and any unset member reads back as null.
 */
package com.ixderio.agmobile.house.danger.bean;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if every stored object is serializable, including the FileListBean
 * entries. Default Java serialization throws NotSerializableException at the first object that is
 * not.
 */
public class HistorySjkpDatasBean implements Serializable {
    /**
     * Single record, null until setSjkpData is called.
     */
    private SjkpDataBean sjkpData;

    /**
     * These lists are separate from the String fields kpyQz, zgfjsm and dckpzp inside
     * SjkpDataBean. Nothing here keeps a list and its matching string in step.
     */
    private List<FileListBean> kpyQzFile;//看护员签字文件信息
    private List<FileListBean> zgfjsmFile;//整改附件说明文件信息
    private List<FileListBean> dckpzpFile;//现场照片文件信息

    /**
     * Returns the stored record itself, so setter calls on the result change this holder's data.
     */
    public SjkpDataBean getSjkpData() {
        return sjkpData;
    }

    public void setSjkpData(SjkpDataBean sjkpData) {
        this.sjkpData = sjkpData;
    }

    /**
     * Returns the list that was set, not a copy, or null if none was set.
     */
    public List<FileListBean> getKpyQzFile() {
        return kpyQzFile;
    }

    public void setKpyQzFile(List<FileListBean> kpyQzFile) {
        this.kpyQzFile = kpyQzFile;
    }

    public List<FileListBean> getZgfjsmFile() {
        return zgfjsmFile;
    }

    public void setZgfjsmFile(List<FileListBean> zgfjsmFile) {
        this.zgfjsmFile = zgfjsmFile;
    }

    public List<FileListBean> getDckpzpFile() {
        return dckpzpFile;
    }

    public void setDckpzpFile(List<FileListBean> dckpzpFile) {
        this.dckpzpFile = dckpzpFile;
    }

    /**
     * Static nested class, so an instance holds no reference to an outer HistorySjkpDatasBean and
     * can be built and serialized on its own.
     */
    public static class SjkpDataBean implements Serializable{

        private String zgfjsm ;//整改附件说明
        private String yhfwbh ;//事件编号
        private String zgshyj;//整改审核意见
        /**
         * city and cityName are two separate fields; setting one does not fill the other.
         */
        private String city;//地市名称
        private String cqr;//产权人
        private String bh ;//隐患编号
        private String villageName;
        private String bdxgrId; //变动修改人ID
        private String kpsj;//核查时间
        private String xzpcStatus;//协助排查状态
        /**
         * Kept as one String; no coordinate format is parsed or checked here.
         */
        private String points ;//看护人标注的坐标点
        private String dckpzp;//现场照片
        private String cityName;//地市名称字符串
        /**
         * Nothing enforces the 1-or-0 rule; null or any other text is stored as given.
         */
        private String isLatest;//是否最新标识1为最新数据，0为历史数据
        private String province;//省名称
        private String zgjl; //整改记录
        /**
         * equals and hashCode are not overridden, so two beans carrying the same id still compare
         * as different objects.
         */
        private String id;//数据id，主键
        private String village;//村级编码
        /**
         * zgzt and zgztName are set separately. Changing the status through setZgzt leaves
         * zgztName with its old text.
         */
        private String zgzt; //整改状态
        private String bdxgzt;//变动修改区分信息
        private String address;//地址
        private String town;
        private String kpyQz ;//核查员签字图片id
        /**
         * Paired with dckpjl below; the two are independent fields, and neither is derived from
         * the other.
         */
        private String dckpjlName; //调查核实记录字符串
        private String thrId ;//填写人ID
        /**
         * Times are plain Strings. Any ordering of them compares characters, not instants, and
         * their format depends entirely on whoever sets them.
         */
        private String updateTime ;//修改日期
        private String dckpjl ;//调查核实记录(字典id)
        private String xzqdm ;//行政区代码
        private String zgthxgyj;//整改退回修改意见
        private String bdxgr ;//变动(修改人)
        private String createTime ;//创建时间
        private String kpy ;//看护员
        private String kpyId;//看护员id
        private String zgztName ;//整改状态字符串
        private String bdxgsj;//变动修改时间
        private String workStageName ;//排查阶段字符串
        private String thsj;//填写时间
        private String bdxgsm ;//变动原因
        private String dckpyj ;//调查核实记录（详细记录）
        private String status ;
        /**
         * thr and thrId are separate; setting the name does not set the id.
         */
        private String thr ;

        public String getZgfjsm() {
            return zgfjsm;
        }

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

        public String getVillageName() {
            return villageName;
        }

        public void setVillageName(String villageName) {
            this.villageName = villageName;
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

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getIsLatest() {
            return isLatest;
        }

        public void setIsLatest(String isLatest) {
            this.isLatest = isLatest;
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

        public String getKpyQz() {
            return kpyQz;
        }

        public void setKpyQz(String kpyQz) {
            this.kpyQz = kpyQz;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getThr() {
            return thr;
        }

        /**
         * Last setter of the record; like the rest, it stores the value with no check, and null is
         * allowed.
         */
        public void setThr(String thr) {
            this.thr = thr;
        }
    }
}
