/*
 * Serializable data holder for one sampling task, with every field private and reached only
 * through a plain getter and setter pair that does no validation and adds no defaults or derived
 * values, so whatever a caller or deserializer stores is returned unchanged.
 */
package com.ixderio.agmobile.house.sample.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and bytes written by the earlier shape then fail to deserialize.
 */
public class SampleTaskBean  implements Serializable {

    private String taskName;
    private String id;
    /**
     * objectid is a primitive long, so an unset value reads as 0 rather than null, and callers
     * cannot tell an unset id from a real 0.
     */
    private long objectid;
    private int status;
    private String town;
    /**
     * checkTotal, passTotal and sampTotal are independent stored ints, and nothing here keeps
     * passTotal within checkTotal or ties either of them to sampRatio.
     */
    private int checkTotal;
    private int sampMethod;
    private String sampOpinion;
    /**
     * delete is typed Object, so any value fits, but serializing the bean throws
     * NotSerializableException if it holds an object that is not Serializable.
     */
    private Object delete;
    private int passTotal;
    private int sampTotal;
    private String village;
    private double sampRatio;
    private String taskSubtype;
    private String leaderId;
    private String leaderName;
    private String createUserId;
    private String city;
    private String createUserName;
    private String xzqdm;
    /**
     * planDate, createTime and actualDate are bare longs with no unit or time zone attached, so
     * any conversion is left to callers.
     */
    private long planDate;
    /**
     * taskType is an int here, while the per-object bean keeps its taskType as a String, so values
     * must be converted when moved between them.
     */
    private int taskType;
    private String province;
    private long createTime;
    private long actualDate;
    private String sampPass;

    public String getSampPass() {
        return sampPass;
    }

    public void setSampPass(String sampPass) {
        this.sampPass = sampPass;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(String leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(long planDate) {
        this.planDate = planDate;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getActualDate() {
        return actualDate;
    }

    public void setActualDate(long actualDate) {
        this.actualDate = actualDate;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getObjectid() {
        return objectid;
    }

    public void setObjectid(long objectid) {
        this.objectid = objectid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public int getCheckTotal() {
        return checkTotal;
    }

    public void setCheckTotal(int checkTotal) {
        this.checkTotal = checkTotal;
    }

    public int getSampMethod() {
        return sampMethod;
    }

    public void setSampMethod(int sampMethod) {
        this.sampMethod = sampMethod;
    }

    public String getSampOpinion() {
        return sampOpinion;
    }

    public void setSampOpinion(String sampOpinion) {
        this.sampOpinion = sampOpinion;
    }

    /**
     * Callers must cast the returned Object to whatever type was stored.
     */
    public Object getDelete() {
        return delete;
    }

    public void setDelete(Object delete) {
        this.delete = delete;
    }

    public int getPassTotal() {
        return passTotal;
    }

    public void setPassTotal(int passTotal) {
        this.passTotal = passTotal;
    }

    public int getSampTotal() {
        return sampTotal;
    }

    public void setSampTotal(int sampTotal) {
        this.sampTotal = sampTotal;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    /**
     * sampRatio is returned as stored and is not recomputed from sampTotal and checkTotal.
     */
    public double getSampRatio() {
        return sampRatio;
    }

    public void setSampRatio(double sampRatio) {
        this.sampRatio = sampRatio;
    }

    public String getTaskSubtype() {
        return taskSubtype;
    }

    /**
     * taskSubtype is a String here too, matching the per-object bean's field of the same name.
     */
    public void setTaskSubtype(String taskSubtype) {
        this.taskSubtype = taskSubtype;
    }
}
