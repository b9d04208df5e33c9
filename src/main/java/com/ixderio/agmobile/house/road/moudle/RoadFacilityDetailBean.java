/*
 * Serializable record of one surveyed road facility: ids, photo group and file list, WKT points,
 * start and end names, end coordinate, surveyed and total length, plus form fields and a status
 * string.
 */
package com.ixderio.agmobile.house.road.moudle;

import java.io.Serializable;
import java.util.List;

public class RoadFacilityDetailBean implements Serializable {

    private String id;
    private String bh;
    /**
     * 照片组id
     */
    private String photo;
    private List<RoadPhoto> fileList;
    /**
     * 坐标(WKT)
     */
    private String points;
    /**
     * 起点名称
     */
    private String qdmc;
    /**
     * 终点名称
     */
    private String zdmc;
    /**
     * 终点坐标
     */
    private String zdzb;
    /**
     * 调查长度
     */
    private Double dcLength;
    /**
     * 长度
     */
    private Double length;
    /**
     * 设施填报表的字段（设施类型、重要承灾体类别、位置、结构形式、隐患类别、隧道信息等），
     * 列表与表单经 MapUtil.objectToMap2 按字段名读取
     */
    private String sslx;
    private String zycztlb;
    private String qtzycztlb;
    private String wzmc;
    private String isfl;
    private String jgxs;
    private String qlhgjbh;
    private String hdhcdsl;
    private String yh;
    private String sdlx;
    private String ddjd;
    private String ddcdsl;
    private String dmxz;
    private String cqjg;
    private String sdscwz;
    private String sdwyfj;
    /**
     * status is a String and, like the form fields above it, has no getter or setter in this
     * class.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public List<RoadPhoto> getFileList() {
        return fileList;
    }

    public void setFileList(List<RoadPhoto> fileList) {
        this.fileList = fileList;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    /**
     * The start and end names, end coordinate and both lengths have getters but no setters, so
     * code using this class's methods can read them but not assign them.
     */
    public String getQdmc() {
        return qdmc;
    }

    public String getZdmc() {
        return zdmc;
    }

    public String getZdzb() {
        return zdzb;
    }

    /**
     * Boxed Double, so this may return null; unboxing that into a double throws
     * NullPointerException.
     */
    public Double getDcLength() {
        return dcLength;
    }

    public Double getLength() {
        return length;
    }
}
