/*
 * Init data for the house layer page, built on WebBaseInitBean's region codes, token and flags.
 * Besides the user type, a first-view location string and the layer settings, it carries an
 * organization rank and a query bean describing a house to look up. It also holds attached-item
 * ids, the id and bh pair of a house edited on the device, a source and an offline flag. All
 * members are plain fields behind getters and setters with no checks.
 */
package com.ixderio.agmobile.house.webmap.moudle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WebHouseInitBean extends WebBaseInitBean {

    private String userType;
    private String orgRank;//组织规格

    private String originHouseArr;// workman 传：localtime,id,lasttime
    /**
     * Layer settings for the page; null until setHouseContent is called.
     */
    private WebLayerInitBean houseContent;

    private HouseQueryBean queryJson;//房屋图层查询,单幢平房创建时查询条件
    /**
     * Protected rather than private, so subclasses and this package can use it directly; the
     * setter keeps the caller's list instance, not a copy.
     */
    protected List<String> attachedHouseIdArr;//附属物id，创建附属物传递

    private String editId;//编辑单幢平房前端编辑完拿到数据在web编辑处理  传id  bh
    private String editBh;//编辑单幢平房前端编辑完拿到数据在web编辑处理  传id  bh

    private String source;//来源

    /**
     * Defaults to false; only setOffline changes it.
     */
    private boolean isOffline = false;//是否离线地图

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAttachedHouseIdArr(List<String> attachedHouseIdArr) {
        this.attachedHouseIdArr = attachedHouseIdArr;
    }

    public List<String> getAttachedHouseIdArr() {
        return attachedHouseIdArr;
    }

    public HouseQueryBean getQueryJson() {
        return queryJson;
    }

    public void setQueryJson(HouseQueryBean queryJson) {
        this.queryJson = queryJson;
    }

    public WebLayerInitBean getHouseContent() {
        return houseContent;
    }

    public String getOriginHouseArr() {
        return originHouseArr;
    }

    public void setOriginHouseArr(String originHouseArr) {
        this.originHouseArr = originHouseArr;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOrgRank() {
        return orgRank;
    }

    public void setOrgRank(String orgRank) {
        this.orgRank = orgRank;
    }

    public void setHouseContent(WebLayerInitBean houseContent) {
        this.houseContent = houseContent;
    }

    public String getEditId() {
        return editId;
    }

    public void setEditId(String editId) {
        this.editId = editId;
    }

    public String getEditBh() {
        return editBh;
    }

    public void setEditBh(String editBh) {
        this.editBh = editBh;
    }

    public class HouseQueryBean{

        /**
         * Numbers in this class start at 0 and strings at null until set.
         */
        private String objectid;
        /**
         * xzqdm : _450205
         */

        private String xzqdm;

        private String fwbh;
        /**
         * fwlb : 单幢
         */

        private String fwlb;

        /**
         * fwmj : 111.11
         */

        private double fwmj;

        private String bh;
        /**
         * usfl : 0
         */

        private int usfl;
        /**
         * ST_AREA(SHAPE) : 3929.2241880674807
         */

        @SerializedName("st_area(shape)")
        private double _$St_areaShape176;
        /**
         * ST_LENGTH(SHAPE) : 255.27355160018499
         */

        @SerializedName("st_length(shape)")
        private double _$St_lengthShape66;

        /**
         * "status":4,//状态值
         */
        private int status;

        public String getObjectid() {
            return objectid;
        }

        public void setObjectid(String objectid) {
            this.objectid = objectid;
        }

        public String getXzqdm() {
            return xzqdm;
        }

        public void setXzqdm(String xzqdm) {
            this.xzqdm = xzqdm;
        }

        public String getFwbh() {
            return fwbh;
        }

        public void setFwbh(String fwbh) {
            this.fwbh = fwbh;
        }

        public String getFwlb() {
            return fwlb;
        }

        public void setFwlb(String fwlb) {
            this.fwlb = fwlb;
        }

        public double getFwmj() {
            return fwmj;
        }

        public void setFwmj(double fwmj) {
            this.fwmj = fwmj;
        }

        public String getBh() {
            return bh;
        }

        public void setBh(String bh) {
            this.bh = bh;
        }

        public int getUsfl() {
            return usfl;
        }

        public void setUsfl(int usfl) {
            this.usfl = usfl;
        }

        /**
         * Accessor for the shape area held under the Gson key "st_area(shape)"; renaming this
         * field or its getter leaves that key unchanged, since only the annotation sets it.
         */
        public double get_$St_areaShape176() {
            return _$St_areaShape176;
        }

        public void set_$St_areaShape176(double _$St_areaShape176) {
            this._$St_areaShape176 = _$St_areaShape176;
        }

        /**
         * Same pattern as the area accessor, for the key "st_length(shape)".
         */
        public double get_$St_lengthShape66() {
            return _$St_lengthShape66;
        }

        public void set_$St_lengthShape66(double _$St_lengthShape66) {
            this._$St_lengthShape66 = _$St_lengthShape66;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

}
