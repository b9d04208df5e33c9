/*
 * Holds one monomer of a facility: its id and number, the category, the monomer type and structure
 * form with their free-text "other" values, the build date, a status and its photos. Only getters
 * are present, so the values can be read here but not changed.
 */
package com.ixderio.agmobile.house.waterfacility.moudle;

import java.io.Serializable;
import java.util.List;

public class MonomerInfoBean implements Serializable {

    private String id;
    /**
     * 设施编号
     */
    private String bh;
    /**
     * 设施类别
     */
    private String sslb;
    /**
     * 单体类型
     */
    private String dtlx;
    /**
     * 其他单体类型
     */
    private String dtlxDt;
    /**
     * 结构形式
     */
    private String jgxs;
    /**
     * 其他结构形式
     */
    private String qtjgxs;
    /**
     * 建成日期
     */
    private String jcrq;
    /**
     * 状态
     */
    private int status;
    /**
     * 照片
     */
    private List<WatFileModel> fileList;

    public String getId() {
        return id;
    }

    public String getBh() {
        return bh;
    }

    public String getSslb() {
        return sslb;
    }

    public String getDtlx() {
        return dtlx;
    }

    public String getDtlxDt() {
        return dtlxDt;
    }

    public String getJgxs() {
        return jgxs;
    }

    public String getQtjgxs() {
        return qtjgxs;
    }

    public String getJcrq() {
        return jcrq;
    }

    /**
     * This is an int, so a record without a status reads as 0.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Null until filled; each entry is a WatFileModel, which is Serializable like this class.
     */
    public List<WatFileModel> getFileList() {
        return fileList;
    }
}
