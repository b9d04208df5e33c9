/*
 * Mutable data holder for one record: string fields and three FileListBean lists, each behind a
 * plain getter and setter with no validation, copying or logic. Every field stays null until it is
 * set, and the list getters return the stored list itself, so a caller that changes it also
 * changes this bean.
 */
package com.ixderio.agmobile.house.danger.view.newRepair;

import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;

import java.util.List;

public class NewRepairYhjdDataListBean {
    /**
     * None of the fields are initialized, so any getter returns null for data that was never set.
     */
    private String id;
    private String yhzzStatus;
    private String zzysd;
    private String qtfjcl;
    private String yszp;
    private String yhlb;
    private String yssj;
    private String ysbz;
    private String ysyDh;
    private String ysy;
    private String ysyOrg;
    private String ysyj;
    private String ysDateStr;
    /**
     * These lists can be null as well as empty; code reading them has to handle both.
     */
    private List<FileListBean> zzysdFile;
    private List<FileListBean> qtfjclFile;
    private List<FileListBean> yszpFile;


    /**
     * Held as text rather than a boolean, so readers compare its string value instead of testing a
     * flag.
     */
    private String isMissJdInfo;

    public String getYhzzStatus() {
        return yhzzStatus;
    }

    public void setYhzzStatus(String yhzzStatus) {
        this.yhzzStatus = yhzzStatus;
    }

    public String getZzysd() {
        return zzysd;
    }

    public void setZzysd(String zzysd) {
        this.zzysd = zzysd;
    }

    public String getQtfjcl() {
        return qtfjcl;
    }

    public void setQtfjcl(String qtfjcl) {
        this.qtfjcl = qtfjcl;
    }

    public String getYszp() {
        return yszp;
    }

    public void setYszp(String yszp) {
        this.yszp = yszp;
    }

    public String getYhlb() {
        return yhlb;
    }

    public void setYhlb(String yhlb) {
        this.yhlb = yhlb;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYssj() {
        return yssj;
    }

    public void setYssj(String yssj) {
        this.yssj = yssj;
    }

    public String getYsyj() {
        return ysyj;
    }

    public void setYsyj(String ysyj) {
        this.ysyj = ysyj;
    }

    /**
     * Returns the stored list without copying it.
     */
    public List<FileListBean> getZzysdFile() {
        return zzysdFile;
    }

    public void setZzysdFile(List<FileListBean> zzysdFile) {
        this.zzysdFile = zzysdFile;
    }

    public List<FileListBean> getQtfjclFile() {
        return qtfjclFile;
    }

    public void setQtfjclFile(List<FileListBean> qtfjclFile) {
        this.qtfjclFile = qtfjclFile;
    }

    public String getYsbz() {
        return ysbz;
    }

    public void setYsbz(String ysbz) {
        this.ysbz = ysbz;
    }

    public List<FileListBean> getYszpFile() {
        return yszpFile;
    }

    public void setYszpFile(List<FileListBean> yszpFile) {
        this.yszpFile = yszpFile;
    }

    public String getYsy() {
        return ysy;
    }

    public void setYsy(String ysy) {
        this.ysy = ysy;
    }

    public String getYsyDh() {
        return ysyDh;
    }

    public void setYsyDh(String ysyDh) {
        this.ysyDh = ysyDh;
    }

    public String getYsyOrg() {
        return ysyOrg;
    }

    public void setYsyOrg(String ysyOrg) {
        this.ysyOrg = ysyOrg;
    }

    public String getYsDateStr() {
        return ysDateStr;
    }

    public void setYsDateStr(String ysDateStr) {
        this.ysDateStr = ysDateStr;
    }

    public String getIsMissJdInfo() {
        return isMissJdInfo;
    }

    public void setIsMissJdInfo(String isMissJdInfo) {
        this.isMissJdInfo = isMissJdInfo;
    }
}
