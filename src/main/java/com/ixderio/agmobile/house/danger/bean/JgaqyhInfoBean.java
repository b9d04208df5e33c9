/*
 * Value object for one record: an id, a status, several text fields and four ArrayList<FileBean>
 * attachment lists. All of them are given at once through the single constructor and can be
 * changed afterwards through setters. Nothing is validated or copied; the lists remain the
 * caller's own objects.
 */
package com.ixderio.agmobile.house.danger.bean;

import com.ixderio.agmobile.common.lib.model.FileBean;

import java.io.Serializable;
import java.util.ArrayList;

public class JgaqyhInfoBean implements Serializable{
    private String id;
    //隐患状态
    private String zzStatus;
    //管理措施
    private String glcs;
    //工程措施
    private String gccs;
    //实施时间
    private String sssj;
    //实施方案
    private ArrayList<FileBean> ssfa;
    //实施照片
    private ArrayList<FileBean> sszp;
    //验收时间
    private String yssj;
    //验收意见
    private String ysyj;
    //验收报告
    private ArrayList<FileBean> ysbg;
    //验收照片
    private ArrayList<FileBean> yszp;
    //其他工程措施
    private String qtGccs;

    /**
     * Argument order does not follow field order: qtGccs comes fifth, right after gccs, and ysbg
     * comes before ysyj. Positional calls must match this list, and swapping two String arguments
     * still compiles. As the only constructor, it means there is no no-arg constructor.
     */
    public JgaqyhInfoBean(String id,String zzStatus, String glcs, String gccs, String qtGccs, String sssj, ArrayList<FileBean> ssfa, ArrayList<FileBean> sszp, String yssj, ArrayList<FileBean> ysbg, String ysyj, ArrayList<FileBean> yszp) {
        this.id = id;
        this.zzStatus = zzStatus;
        this.glcs = glcs;
        this.gccs = gccs;
        
        this.sssj = sssj;
        this.ssfa = ssfa;
        this.sszp = sszp;
        this.yssj = yssj;
        this.ysbg = ysbg;
        this.ysyj = ysyj;
        this.yszp = yszp;
        this.qtGccs = qtGccs;
    }

    /**
     * Setters replace a field after construction, and lists are kept as the same objects passed
     * in.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setZzStatus(String zzStatus) {
        this.zzStatus = zzStatus;
    }

    public String getId() {
        return id;
    }

    public String getZzStatus() {
        return zzStatus;
    }

    public void setQtGccs(String qtGccs) {
        this.qtGccs = qtGccs;
    }

    public String getQtGccs() {
        return qtGccs;
    }

    public void setGlcs(String glcs) {
        this.glcs = glcs;
    }

    public void setGccs(String gccs) {
        this.gccs = gccs;
    }

    public void setSssj(String sssj) {
        this.sssj = sssj;
    }

    public void setSsfa(ArrayList<FileBean> ssfa) {
        this.ssfa = ssfa;
    }

    public void setSszp(ArrayList<FileBean> sszp) {
        this.sszp = sszp;
    }

    public void setYssj(String yssj) {
        this.yssj = yssj;
    }

    public void setYsyj(String ysyj) {
        this.ysyj = ysyj;
    }

    public void setYsbg(ArrayList<FileBean> ysbg) {
        this.ysbg = ysbg;
    }

    public void setYszp(ArrayList<FileBean> yszp) {
        this.yszp = yszp;
    }

    public String getGlcs() {
        return glcs;
    }

    public String getGccs() {
        return gccs;
    }

    public String getSssj() {
        return sssj;
    }

    public ArrayList<FileBean> getSsfa() {
        return ssfa;
    }

    public ArrayList<FileBean> getSszp() {
        return sszp;
    }

    public String getYssj() {
        return yssj;
    }

    public String getYsyj() {
        return ysyj;
    }

    public ArrayList<FileBean> getYsbg() {
        return ysbg;
    }

    /**
     * Returns the caller-supplied list, so edits to it show in this bean.
     */
    public ArrayList<FileBean> getYszp() {
        return yszp;
    }
}
