/*
 * Serializable holder for one road facility: ids, photos, section length, start and end points and
 * a map of facility attributes, each reached through a plain getter and setter.
 */
package com.ixderio.agmobile.house.road.moudle;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.common.common.model.AGSelectParam;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Java serialization of this bean succeeds only if the runtime list, map and their elements are
 * themselves serializable; the declared List and Map types do not ensure that.
 */
public class RoadFacilitlyBean implements Serializable {

    private String id;
    private String bh;
    /**
     * 照片组id
     */
    private String photoId;
    /**
     * Getter and setter share the list reference, so changes a caller makes to the returned list
     * alter this bean.
     */
    private List<FileBean> photoList;
    /**
     * 长度(km)
     */
    private String sectionLength;
    private AGSelectParam startParam;
    private AGSelectParam endParam;
    /**
     * 设施属性
     */
    private Map<String,String> facilitieInfo;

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

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public List<FileBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<FileBean> photoList) {
        this.photoList = photoList;
    }

    public String getSectionLength() {
        return sectionLength;
    }

    public void setSectionLength(String sectionLength) {
        this.sectionLength = sectionLength;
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

    public Map<String,String> getFacilitieInfo() {
        return facilitieInfo;
    }

    public void setFacilitieInfo(Map<String,String> facilitieInfo) {
        this.facilitieInfo = facilitieInfo;
    }
}
