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

    public String getQdmc() {
        return qdmc;
    }

    public String getZdmc() {
        return zdmc;
    }

    public String getZdzb() {
        return zdzb;
    }

    public Double getDcLength() {
        return dcLength;
    }

    public Double getLength() {
        return length;
    }
}
