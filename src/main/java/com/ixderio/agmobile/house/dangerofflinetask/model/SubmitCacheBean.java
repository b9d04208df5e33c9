/*
 * Serializable cache of one pending submission: the record's id, bh, status, the delete flag and
 * delete reason, the form values as string pairs and the photo lists per key. Values and photos
 * are stored differently: setValues keeps the caller's map itself, while setPhotos copies the
 * outer map.
 */
package com.ixderio.agmobile.house.dangerofflinetask.model;

import com.ixderio.agmobile.common.lib.model.FileBean;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitCacheBean implements Serializable {

    private String id;
    private String bh;
    private String status;
    /**
     * 是否删除
     */
    private String sfsc;
    /**
     * 删除原因
     */
    private String scyy;
    /**
     * Stored by reference, so later changes to the map passed to setValues show up here.
     */
    private HashMap<String,String> values;
    private Map<String,List<? extends FileBean>> photos;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSfsc() {
        return sfsc;
    }

    public void setSfsc(String sfsc) {
        this.sfsc = sfsc;
    }

    public String getScyy() {
        return scyy;
    }

    public void setScyy(String scyy) {
        this.scyy = scyy;
    }

    public HashMap<String,String> getValues() {
        return values;
    }

    public void setValues(HashMap<String,String> values) {
        this.values = values;
    }

    /**
     * Returns the internal copy, so changes through it change this bean.
     */
    public Map<String,List<? extends FileBean>> getPhotos() {
        return photos;
    }

    public void setPhotos(Map<String, ? extends List<? extends FileBean>> photos) {
        // A shallow copy: adding or removing keys in the caller's map no longer affects this bean,
        // but the lists inside are shared. A null argument throws NullPointerException from the
        // HashMap constructor.
        this.photos = new HashMap<>(photos);
    }
}
