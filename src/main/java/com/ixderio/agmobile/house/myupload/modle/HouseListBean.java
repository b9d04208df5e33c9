/*
 * One row of the house list. The same type serves both the city and the country house queries,
 * since both repository methods return it. It is Serializable, so a row can travel whole. Boxed
 * fields (status, isAdd, dcsj) may be null. The primitives usfl and houseType read 0, and hasFzyf
 * reads false, until they are set. None of the setters checks its value.
 */
package com.ixderio.agmobile.house.myupload.modle;

import java.io.Serializable;

/**
 * 用于展示房屋（城镇、农村）列表需要的字段
 */
public class HouseListBean implements Serializable {

    /**
     * The explicit id keeps serialized rows readable across builds as long as the field changes
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String bh;
    private String taskId;
    /**
     * Status is nullable, so unboxing it without a check throws a NullPointerException.
     */
    private Integer status;
    private String isSubmit;
    private Long dcsj;
    private Integer isAdd;
    private int usfl;
    private String fwbh;
    private String fwlb;
    /**
     * houseType is a primitive int, so a row that never had it set cannot be told apart from one
     * set to 0.
     */
    private int houseType;
    private String jzmc;
    private String address;
    private String filePath;
    private String mainBh;
    /**
     * hasFzyf defaults to false, so a row built without it reads as having none.
     */
    private boolean hasFzyf;

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public Long getDcsj() {
        return dcsj;
    }

    public void setDcsj(Long dcsj) {
        this.dcsj = dcsj;
    }

    public void setIsAdd(Integer isAdd) {
        this.isAdd = isAdd;
    }

    public int getUsfl() {
        return usfl;
    }

    public void setUsfl(int usfl) {
        this.usfl = usfl;
    }

    public String getFwbh() {
        return fwbh;
    }

    public void setFwbh(String fwbh) {
        this.fwbh = fwbh;
    }

    public String getFwlb() {
        return fwlb;
    }

    public void setFwlb(String fwlb) {
        this.fwlb = fwlb;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getJzmc() {
        return jzmc;
    }

    public void setJzmc(String jzmc) {
        this.jzmc = jzmc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMainBh() {
        return mainBh;
    }

    public void setMainBh(String mainBh) {
        this.mainBh = mainBh;
    }

    public boolean isHasFzyf() {
        return hasFzyf;
    }

    public void setHasFzyf(boolean hasFzyf) {
        this.hasFzyf = hasFzyf;
    }
}
