/*
 * Check record of one field: key and value can only be written, while result, sample time and
 * change details can only be read.
 */
package com.ixderio.common.common.model;

/**
 * 抽样核查中一个字段的核查信息：字段与值、核查结果（"0" 为不通过）、核查时间、变更说明与变更时间
 */
public class SampleItemInfoPopUpBean {

    private String key;
    private String value;
    private String result;
    private Long sampleTime;
    private String changeMsg;
    private String changeTime;

    /**
     * 尚无核查信息的字段的默认核查信息
     */
    public static SampleItemInfoPopUpBean getDefInstans(String key, String value) {
        // Every other field stays null; sampleTime is a boxed Long, so a reader gets null here,
        // not 0.
        SampleItemInfoPopUpBean bean = new SampleItemInfoPopUpBean();
        bean.setKey(key);
        bean.setValue(value);
        return bean;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getResult() {
        return result;
    }

    public Long getSampleTime() {
        return sampleTime;
    }

    public String getChangeMsg() {
        return changeMsg;
    }

    public String getChangeTime() {
        return changeTime;
    }
}
