/*
 * Serializable holder for one record of id, status strings and a list of photo files. It has only
 * the all-fields constructor, so Jackson cannot build it without an empty constructor or creator
 * annotations. Unlike the other beans here, unknown JSON keys are not ignored.
 */
package com.ixderio.agmobile.house.danger.bean;

import com.ixderio.agmobile.common.lib.model.FileBean;

import java.io.Serializable;
import java.util.ArrayList;

public class FjgaqyhInfoBean implements Serializable {

    private String id;
    private String zzStatus;
    private String yhd;
    private String qtYhd;
    private String zzcs;
    private String zzjl;
    private ArrayList<FileBean> zzzp;

    /**
     * Stores all seven values as given. The list is kept by reference, not copied, and may be
     * null.
     */
    public FjgaqyhInfoBean(String id, String zzStatus, String yhd, String qtYhd, String zzcs, String zzjl, ArrayList<FileBean> zzzp) {
        this.id = id;
        this.zzStatus = zzStatus;
        this.yhd = yhd;
        this.qtYhd = qtYhd;
        this.zzcs = zzcs;
        this.zzjl = zzjl;
        this.zzzp = zzzp;
    }

    public void setId(String id){
        this.id = id;
    }

    public void setZzStatus(String status){
        this.zzStatus = status;
    }

    public String getId(){
        return id;
    }

    public String getZzStatus(){
        return this.zzStatus;
    }

    public void setYhd(String yhd){
        this.yhd = yhd;
    }

    public void setQtYhd(String qtyhd){
        this.qtYhd = qtyhd;
    }

    public void setZzcs(String zzcs){
        this.zzcs = zzcs;
    }

    public void setZzjl(String zzjl){
        this.zzjl = zzjl;
    }

    /**
     * Replaces the list reference; the old list is not cleared or merged.
     */
    public void setZzzp(ArrayList<FileBean> zzzp){
        this.zzzp = zzzp;
    }

    public String getYhd(){
        return this.yhd;
    }

    public String getQtYhd(){
        return this.qtYhd;
    }

    public String getZzcs(){
        return this.zzcs;
    }

    public String getZzjl(){
        return this.zzjl;
    }

    /**
     * Returns the stored list itself, so adding to it changes this bean. Java serialization of a
     * non-empty list also needs FileBean to be serializable.
     */
    public ArrayList<FileBean> getZzzp(){
        return this.zzzp;
    }
}
