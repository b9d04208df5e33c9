package com.ixderio.agmobile.house.task.model;

import com.ixderio.agmobile.common.lib.model.FileBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One locally saved record made ready for upload: its form values, photos per field, survey status,
 * the deletion reasons and whether it was added offline.
 */
public class SubmitCacheBean {

    private String id;
    private String bh;
    private String mainBh;
    private String fwlb;
    private String status;
    private String sfsc;
    private String scyy;
    private String qtscyy;
    private boolean offlineAdd;
    private HashMap<String, String> values;
    private Map<String, List<? extends FileBean>> photos;

    public void setId(String id) {
        this.id = id;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public void setMainBh(String mainBh) {
        this.mainBh = mainBh;
    }

    public String getFwlb() {
        return fwlb;
    }

    public void setFwlb(String fwlb) {
        this.fwlb = fwlb;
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

    public String getQtscyy() {
        return qtscyy;
    }

    public void setQtscyy(String qtscyy) {
        this.qtscyy = qtscyy;
    }

    public boolean isOfflineAdd() {
        return offlineAdd;
    }

    public void setOfflineAdd(boolean offlineAdd) {
        this.offlineAdd = offlineAdd;
    }

    public HashMap<String, String> getValues() {
        return values;
    }

    /**
     * Callers may pass a Gson-parsed map whose numbers are Doubles; each value is kept as its
     * string so the submit can send every entry as a form part. Null values stay null.
     */
    public void setValues(HashMap<String, ?> values) {
        if (values == null) {
            this.values = null;
            return;
        }
        this.values = new HashMap<>();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            this.values.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
    }

    public Map<String, List<? extends FileBean>> getPhotos() {
        return photos;
    }

    public void setPhotos(Map<String, ? extends List<? extends FileBean>> photos) {
        this.photos = (Map<String, List<? extends FileBean>>) photos;
    }
}
