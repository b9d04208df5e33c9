/*
 * Read-only holder of one sample check's history; it has getters only, so its fields are filled
 * outside these methods.
 */
package com.ixderio.agmobile.house.sample.model;

import com.ixderio.agmobile.common.lib.model.FileBean;

import java.util.List;

/**
 * 一次抽样核查的历史记录：核查意见、核查时间、核查结果、核查员及其电话、核查照片
 */
public class SampleResultHis {

    private String hcOpinion;
    /**
     * Primitive long, so an absent check time reads as 0 rather than null.
     */
    private long hcsj;
    private String pPass;
    private String hcy;
    private String hcyPhone;
    private List<FileBean> fileList;

    public String getHcOpinion() {
        return hcOpinion;
    }

    public long getHcsj() {
        return hcsj;
    }

    public String getpPass() {
        return pPass;
    }

    public String getHcy() {
        return hcy;
    }

    public String getHcyPhone() {
        return hcyPhone;
    }

    public List<FileBean> getFileList() {
        return fileList;
    }
}
