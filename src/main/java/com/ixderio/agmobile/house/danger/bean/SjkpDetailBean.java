/*
 * Holds one detail record as plain data: a nested SjkpDataBean of string values, three lists of
 * FileListBean and a list of HistorySjkpDatasBean entries, each reached only through its own
 * getter and setter. Nothing is computed or checked here. Every setter stores the reference it is
 * given and every getter hands that same reference back, so any member never set reads as null.
 * SjkpDetailBean and SjkpDataBean are declared Serializable, and ZgfjsmFileListBean is a separate
 * nested holder of one file's details with the same accessor pattern.
 */
package com.ixderio.agmobile.house.danger.bean;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Instances start with every field null and no list is ever created here, so callers must allow
 * for a null list as well as an empty one.
 */
public class SjkpDetailBean implements Serializable{

    /**
     * A single nested record that is replaced as a whole through setSjkpData, never merged field
     * by field.
     */
    private SjkpDataBean sjkpData;
    /**
     * kpyQzFile, zgfjsmFile and dckpzpFile sit beside the string fields kpyQz, zgfjsm and dckpzp
     * of SjkpDataBean. No code here ties a list to its string, so each side must be set and read
     * on its own.
     */
    private List<FileListBean> kpyQzFile;
    private List<FileListBean> zgfjsmFile;
    private List<FileListBean> dckpzpFile;
    /**
     * The field is named historySjkpDatas but its accessors are setHistorySjkpDatasBean and
     * getHistorySjkpDatasBean. Tools that map properties through getters and setters see the name
     * historySjkpDatasBean, while tools that read fields directly see historySjkpDatas.
     */
    private List<HistorySjkpDatasBean> historySjkpDatas;
    /**
     * Stores the caller's list itself, not a copy, so later adds or removes on that list show up
     * through the getter.
     */
    public void setHistorySjkpDatasBean(List<HistorySjkpDatasBean> historySjkpDatasBean) {
        this.historySjkpDatas = historySjkpDatasBean;
    }

    public List<HistorySjkpDatasBean> getHistorySjkpDatasBean() {
        return historySjkpDatas;
    }

    /**
     * Returns the stored nested object itself, so changes a caller makes through it alter this
     * record.
     */
    public SjkpDataBean getSjkpData() {
        return sjkpData;
    }

    /**
     * Keeps the reference, so edits made to the SjkpDataBean afterwards are also visible through
     * this holder.
     */
    public void setSjkpData(SjkpDataBean sjkpData) {
        this.sjkpData = sjkpData;
    }

    /**
     * Returns the stored list, or null when it was never set; no empty list is substituted.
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
     * A flat set of string values for the record. Numbers, times and status codes all stay as
     * text, so any parsing or comparison is left to the caller, and an absent value is null rather
     * than a default.
     */
    public static class SjkpDataBean implements Serializable{

        private String address;
        private String bdxgr;
        /**
         * Name fields and their Id partners (bdxgr/bdxgrId, kpy/kpyId, thr/thrId) are independent
         * fields, and setting one never updates the other.
         */
        private String bdxgrId;
        private String bdxgsj;
        private String bdxgsm;
        private String bdxgzt;
        private String bh;
        /**
         * city/cityName, village/villageName, dckpjl/dckpjlName and zgzt/zgztName are also stored
         * separately. A code and its name can therefore disagree if only one of them is set.
         */
        private String city;
        private String cityName;
        private String cqr;
        /**
         * createTime and updateTime are kept exactly as received, with no format check. Ordering
         * them as strings only works when every value uses the same layout.
         */
        private String createTime;
        private String dckpjl;
        private String dckpjlName;
        private String dckpyj;
        private String dckpzp;
        private String id;
        private String kpsj;
        private String kpy;
        private String kpyId;
        private String kpyQz;
        private String points;
        private String province;
        private String status;
        private String thr;
        private String thrId;
        private String thsj;
        private String town;
        private String updateTime;
        private String village;
        private String villageName;
        private String workStageName;
        private String xzpcStatus;
        private String xzqdm;
        private String yhfwbh;
        private String zgfjsm;
        private String zgjl;
        private String zgshyj;
        private String zgthxgyj;
        private String zgzt;
        private String zgztName;



        /**
         * The accessors below follow no order tied to the field list. Each one only reads or
         * writes its own field.
         */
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

        /**
         * id is a String, so comparing two records' ids needs equals, not ==, which only checks
         * for the same object.
         */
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

        public void setThr(String thr) {
            this.thr = thr;
        }
    }

    /**
     * A holder for one file's details that is kept apart from FileListBean. No conversion between
     * the two types exists here.
     */
    public static class ZgfjsmFileListBean {

        private String extension;
        private String fileId;
        private String fileName;
        private String filePath;
        private String groupId;
        private String pac;
        /**
         * Because size is an int, an unset size reads as 0 and cannot be told apart from a real
         * size of 0. Values above Integer.MAX_VALUE cannot be held.
         */
        private int size;
        private String taskId;

        /**
         * As in the outer class, each setter stores its value unchanged and each getter returns
         * it, with null for any string never set.
         */
        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public String getPac() {
            return pac;
        }

        public void setPac(String pac) {
            this.pac = pac;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }
    }

}
