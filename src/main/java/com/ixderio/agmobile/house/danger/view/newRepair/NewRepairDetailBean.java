/*
 * Holds the rectification detail that NewRepairDetailActivityFwzztz displays: its properties are
 * turned into a map by MapUtil.objectToMap and matched to form widgets by name, with the two file
 * lists and yhjdDataList handled separately.
 */
package com.ixderio.agmobile.house.danger.view.newRepair;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.util.List;

public class NewRepairDetailBean {

    private String zzcsPhoto;
    private String jdbg;
    /**
     * A code string; if it contains "99" the activity reveals the qtglcs widget, which shows this
     * object's qtglcs value.
     */
    private String glcs;
    private String qtglcs;
    /**
     * If it contains "99" the activity reveals the qtgccs widget.
     */
    private String gccs;
    private String qtgccs;
    /**
     * If it contains "99" the activity reveals the qtwfjscc widget.
     */
    private String wfjscc;
    private String qtwfjscc;
    /**
     * Removed from the copied map and shown as images in the zzcsPhotoFile widget; null or empty
     * leaves that widget as it is.
     */
    private List<FileListBean> zzcsPhotoFile;
    private String jdbgFlag;
    private String jddwmc;
    private String tyshxxdm;
    private String jdsj;
    private String jdbgyxq;
    private String jdjl;
    private String zljy;
    /**
     * Removed from the copied map and shown as named attachments in the jdbgFile picker, which
     * opens or downloads a file on tap.
     */
    private List<FileListBean> jdbgFile;
    private String jdbz;
    /**
     * One entry per hazard category; each entry reveals and fills the widgets ending in that
     * category's suffix. A null list skips the whole acceptance section.
     */
    private List<NewRepairYhjdDataListBean> yhjdDataList;

    public String getZzcsPhoto() {
        return zzcsPhoto;
    }

    public void setZzcsPhoto(String zzcsPhoto) {
        this.zzcsPhoto = zzcsPhoto;
    }

    public String getJdbg() {
        return jdbg;
    }

    public void setJdbg(String jdbg) {
        this.jdbg = jdbg;
    }

    public String getGlcs() {
        return glcs;
    }

    public void setGlcs(String glcs) {
        this.glcs = glcs;
    }

    public String getQtglcs() {
        return qtglcs;
    }

    public void setQtglcs(String qtglcs) {
        this.qtglcs = qtglcs;
    }

    public String getGccs() {
        return gccs;
    }

    public void setGccs(String gccs) {
        this.gccs = gccs;
    }

    public String getQtgccs() {
        return qtgccs;
    }

    public void setQtgccs(String qtgccs) {
        this.qtgccs = qtgccs;
    }

    public String getWfjscc() {
        return wfjscc;
    }

    public void setWfjscc(String wfjscc) {
        this.wfjscc = wfjscc;
    }

    public String getQtwfjscc() {
        return qtwfjscc;
    }

    public void setQtwfjscc(String qtwfjscc) {
        this.qtwfjscc = qtwfjscc;
    }

    public List<FileListBean> getZzcsPhotoFile() {
        return zzcsPhotoFile;
    }

    public void setZzcsPhotoFile(List<FileListBean> zzcsPhotoFile) {
        this.zzcsPhotoFile = zzcsPhotoFile;
    }

    public String getJdbgFlag() {
        return jdbgFlag;
    }

    public void setJdbgFlag(String jdbgFlag) {
        this.jdbgFlag = jdbgFlag;
    }

    public String getJddwmc() {
        return jddwmc;
    }

    public void setJddwmc(String jddwmc) {
        this.jddwmc = jddwmc;
    }

    public String getTyshxxdm() {
        return tyshxxdm;
    }

    public void setTyshxxdm(String tyshxxdm) {
        this.tyshxxdm = tyshxxdm;
    }

    public String getJdsj() {
        return jdsj;
    }

    public void setJdsj(String jdsj) {
        this.jdsj = jdsj;
    }

    public String getJdbgyxq() {
        return jdbgyxq;
    }

    public void setJdbgyxq(String jdbgyxq) {
        this.jdbgyxq = jdbgyxq;
    }

    public String getJdjl() {
        return jdjl;
    }

    public void setJdjl(String jdjl) {
        this.jdjl = jdjl;
    }

    public String getZljy() {
        return zljy;
    }

    public void setZljy(String zljy) {
        this.zljy = zljy;
    }

    public List<FileListBean> getJdbgFile() {
        return jdbgFile;
    }

    public void setJdbgFile(List<FileListBean> jdbgFile) {
        this.jdbgFile = jdbgFile;
    }

    public String getJdbz() {
        return jdbz;
    }

    public void setJdbz(String jdbz) {
        this.jdbz = jdbz;
    }

    public List<NewRepairYhjdDataListBean> getYhjdDataList() {
        return yhjdDataList;
    }

    public void setYhjdDataList(List<NewRepairYhjdDataListBean> yhjdDataList) {
        this.yhjdDataList = yhjdDataList;
    }

}
