/*
 * Serializable editing model for one road section. It links a main and a side road by id and holds
 * start and end points as AGSelectParam, length values, a points string, a photo group id and
 * FileBean photo list for each road, and two String maps of section fields. RoadUtils orders a
 * list of these by chaining each section whose startParam X and Y equal another's endParam, and it
 * places a section with isMain "2" after the one with equal points; RoadSectionListAdapter
 * displays them.
 */
package com.ixderio.agmobile.house.road.moudle;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.common.common.model.AGSelectParam;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoadSectionInfoBean implements Serializable {

    private String id;
    /**
     * 主路id
     */
    private String mainRoadId;
    /**
     * 辅路id
     */
    private String unMainRoadId;
    /**
     * 是否主路
     */
    private String isMain;
    /**
     * Start point; RoadUtils joins two sections only when this X and Y exactly equal the other
     * section's endParam X and Y, and a null param never matches.
     */
    private AGSelectParam startParam;
    private AGSelectParam endParam;
    /**
     * 路段长度(km)
     */
    private String sectionLength;
    /**
     * 调查长度(m)
     */
    private Double dcLength;
    /**
     * RoadUtils pairs sections by exact string equality of this value, and a null here never
     * pairs.
     */
    private String points;
    /**
     * 照片组id
     */
    private String roadPhoto;
    /**
     * 辅路照片组id
     */
    private String unMainRoadPhoto;
    /**
     * Starts as an empty list, so a new bean never returns null here, though setPhotos(null) can
     * make it null; the adapter shows its first entry.
     */
    private List<FileBean> photos = new ArrayList<>();
    /**
     * 辅路照片
     */
    private List<FileBean> unMainRoadPhotos = new ArrayList<>();
    /**
     * 路段信息
     */
    private Map<String,String> roadSectionInfos;
    /**
     * 路段可见信息
     */
    private Map<String,String> roadSectionVisibleInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainRoadId() {
        return mainRoadId;
    }

    public void setMainRoadId(String mainRoadId) {
        this.mainRoadId = mainRoadId;
    }

    public String getUnMainRoadId() {
        return unMainRoadId;
    }

    public void setUnMainRoadId(String unMainRoadId) {
        this.unMainRoadId = unMainRoadId;
    }

    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public AGSelectParam getStartParam() {
        return startParam;
    }

    public void setStartParam(AGSelectParam startParam) {
        this.startParam = startParam;
    }

    public AGSelectParam getEndParam() {
        return endParam;
    }

    public void setEndParam(AGSelectParam endParam) {
        this.endParam = endParam;
    }

    /**
     * Kept as a String; the adapter appends 公里 to it as it is, with no number formatting.
     */
    public String getSectionLength() {
        return sectionLength;
    }

    public void setSectionLength(String sectionLength) {
        this.sectionLength = sectionLength;
    }

    public Double getDcLength() {
        return dcLength;
    }

    public void setDcLength(Double dcLength) {
        this.dcLength = dcLength;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRoadPhoto() {
        return roadPhoto;
    }

    public void setRoadPhoto(String roadPhoto) {
        this.roadPhoto = roadPhoto;
    }

    public String getUnMainRoadPhoto() {
        return unMainRoadPhoto;
    }

    public void setUnMainRoadPhoto(String unMainRoadPhoto) {
        this.unMainRoadPhoto = unMainRoadPhoto;
    }

    public List<FileBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<FileBean> photos) {
        this.photos = photos;
    }

    public List<FileBean> getUnMainRoadPhotos() {
        return unMainRoadPhotos;
    }

    public void setUnMainRoadPhotos(List<FileBean> unMainRoadPhotos) {
        this.unMainRoadPhotos = unMainRoadPhotos;
    }

    /**
     * Null until set; unlike the photo lists, these maps get no default value.
     */
    public Map<String,String> getRoadSectionInfos() {
        return roadSectionInfos;
    }

    public void setRoadSectionInfos(Map<String,String> roadSectionInfos) {
        this.roadSectionInfos = roadSectionInfos;
    }

    public Map<String,String> getRoadSectionVisibleInfo() {
        return roadSectionVisibleInfo;
    }

    public void setRoadSectionVisibleInfo(Map<String,String> roadSectionVisibleInfo) {
        this.roadSectionVisibleInfo = roadSectionVisibleInfo;
    }
}
