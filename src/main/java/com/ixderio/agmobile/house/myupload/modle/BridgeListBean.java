/*
 * One row of the bridge list, holding only the fields the list shows. It is built by the
 * repositories that return pages of bridges. It is Serializable, so a whole row can travel as a
 * single object. The boxed fields (status, isAdd, dcsj) may be null when the source leaves them
 * out. The primitive usfl reads 0 until it is set.
 */
package com.ixderio.agmobile.house.myupload.modle;

import java.io.Serializable;

/**
 * 用于展示市政桥梁列表需要的字段
 */
public class BridgeListBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps rows written by an earlier build readable after compatible
     * field changes, instead of failing on a mismatched generated id.
     */
    private static final long serialVersionUID = 1L;

    private String bh;
    private String taskId;
    private String dcrId;
    /**
     * Status is an Integer rather than an int, so callers must check it for null before unboxing
     * it in a comparison.
     */
    private Integer status;
    /**
     * isSubmit is kept as text, not a boolean, so compare it to the exact value the source sends.
     */
    private String isSubmit;
    /**
     * dcsj is a boxed Long that stays null when it is not set, so unbox it only after a null
     * check.
     */
    private Long dcsj;
    private Integer isAdd;
    private int usfl;
    private String qlbh;
    private String qlmc;
    private String sjmc;
    private String address;
    private String filePath;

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

    public String getDcrId() {
        return dcrId;
    }

    public void setDcrId(String dcrId) {
        this.dcrId = dcrId;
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

    public String getQlbh() {
        return qlbh;
    }

    public void setQlbh(String qlbh) {
        this.qlbh = qlbh;
    }

    public String getQlmc() {
        return qlmc;
    }

    public void setQlmc(String qlmc) {
        this.qlmc = qlmc;
    }

    public String getSjmc() {
        return sjmc;
    }

    public void setSjmc(String sjmc) {
        this.sjmc = sjmc;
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
}
