/*
 * Holds the settings of one map layer: its ids and name, list and directory ordering, visibility
 * and opacity, centre coordinates, resolution range, source url and a list of child layers that
 * can nest further LayerInfo objects. The only constructor is private, so outside code creates
 * instances through the nested Builder. The Builder takes the layer id and name up front, lets the
 * caller set the rest by chained calls, and build() passes every collected value to that
 * constructor. Every field except parent has a public setter, so values can still change after
 * building. Realm annotations mark the primary key, the fields left out of storage and the inverse
 * link of childLayer.
 */
package com.ixderio.common.common.model;

import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.List;

/**
 * 图层信息实体类
 *
 */
public class LayerInfo implements Serializable {

    /**
     * Realm primary key, taken from the Builder constructor's first argument; setLayerId can
     * replace it later, and neither path checks the value for null or for clashes with other
     * layers.
     */
    @PrimaryKey
    private String layerId;
    private int projectLayerId;
    private String layerName;
    /**
     * Left out of Realm storage, so this enum lives in memory only; it is separate from the String
     * layerType field and nothing here keeps the two in step.
     */
    @Ignore
    private LayerType type;
    /**
     * These six fields have package access rather than private, so other classes in this package
     * can read or write them directly without the accessors.
     */
    boolean ifShowInLayerList;
    int layerOrder;
    boolean defaultVisibility;
    String dirTypeName;
    float opacity;
    int remarkFunc;
    private int dirOrder;
    private String layerTable;
    /**
     * Centre and resolution values are stored exactly as given; nothing here checks that
     * minResolution is below maxResolution or that initResolution lies between them.
     */
    private double centerY;
    private double centerX;
    private double initResolution;
    private double minResolution;
    private double maxResolution;
    private String url;
    private List<LayerInfo> childLayer;
    /**
     * Declared final and set to null, and no code in this class assigns it, so a layer made
     * through the Builder keeps null here; the annotation names childLayer as the field whose
     * owning LayerInfo objects Realm reports in this list.
     */
    @LinkingObjects("childLayer")
    private final List<LayerInfo> parent = null;
    private String layerType;
    private boolean isQueryable;
    private boolean isBaseMap;
    private String reference;
    private String extent;
    private int level;
    private String group;
    private boolean isFiltrate;
    private boolean isDislodge;
    /**
     * Ignored by Realm, absent from the Builder and false on construction; only setSelectedForTemp
     * changes it.
     */
    @Ignore
    private boolean isSelectedForTemp;

    /**
     * Copies each Builder field one to one, with childLayers, queryable and baseMap landing in
     * childLayer, isQueryable and isBaseMap; the child list is assigned by reference, so later
     * changes to that list show up in this layer and in any other layer built from the same
     * Builder.
     */
    private LayerInfo(Builder builder) {
        layerId = builder.layerId;
        projectLayerId = builder.projectLayerId;
        layerName = builder.layerName;
        type = builder.type;
        ifShowInLayerList = builder.ifShowInLayerList;
        layerOrder = builder.layerOrder;
        defaultVisibility = builder.defaultVisibility;
        dirTypeName = builder.dirTypeName;
        opacity = builder.opacity;
        remarkFunc = builder.remarkFunc;
        dirOrder = builder.dirOrder;
        layerTable = builder.layerTable;
        centerY = builder.centerY;
        centerX = builder.centerX;
        initResolution = builder.initResolution;
        minResolution = builder.minResolution;
        maxResolution = builder.maxResolution;
        url = builder.url;
        childLayer = builder.childLayers;
        isQueryable = builder.queryable;
        isBaseMap = builder.baseMap;
        reference = builder.reference;
        extent = builder.extent;
        layerType = builder.layerType;
        level = builder.level;
        group = builder.group;
        isFiltrate = builder.isFiltrate;
        isDislodge = builder.isDislodge;
    }

    public boolean isIfShowInLayerList() {
        return ifShowInLayerList;
    }

    public void setIfShowInLayerList(boolean ifShowInLayerList) {
        this.ifShowInLayerList = ifShowInLayerList;
    }

    public int getLayerOrder() {
        return layerOrder;
    }

    public void setLayerOrder(int layerOrder) {
        this.layerOrder = layerOrder;
    }

    public boolean isDefaultVisibility() {
        return defaultVisibility;
    }

    public void setDefaultVisibility(boolean defaultVisibility) {
        this.defaultVisibility = defaultVisibility;
    }

    public String getDirTypeName() {
        return dirTypeName;
    }

    public void setDirTypeName(String dirTypeName) {
        this.dirTypeName = dirTypeName;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public int getRemarkFunc() {
        return remarkFunc;
    }

    public void setRemarkFunc(int remarkFunc) {
        this.remarkFunc = remarkFunc;
    }

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this layer's
     * children; it is null when no list was given to the Builder or setter.
     */
    public List<LayerInfo> getChildLayer() {
        return childLayer;
    }

    public void setChildLayer(List<LayerInfo> childLayer) {
        this.childLayer = childLayer;
    }

    public List<LayerInfo> getParent() {
        return parent;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProjectLayerId() {
        return projectLayerId;
    }

    public void setProjectLayerId(int projectLayerId) {
        this.projectLayerId = projectLayerId;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public LayerType getType() {
        return type;
    }

    public void setType(LayerType type) {
        this.type = type;
    }

    public String getLayerType() {
        return layerType;
    }

    public void setLayerType(String layerType) {
        this.layerType = layerType;
    }

    public int getDirOrder() {
        return dirOrder;
    }

    public void setDirOrder(int dirOrder) {
        this.dirOrder = dirOrder;
    }

    public String getLayerTable() {
        return layerTable;
    }

    public void setLayerTable(String layerTable) {
        this.layerTable = layerTable;
    }

    public double getCenterY() {
        return centerY;
    }

    public void setCenterY(double centerY) {
        this.centerY = centerY;
    }

    public double getCenterX() {
        return centerX;
    }

    public void setCenterX(double centerX) {
        this.centerX = centerX;
    }

    public double getInitResolution() {
        return initResolution;
    }

    public void setInitResolution(double initResolution) {
        this.initResolution = initResolution;
    }

    public double getMinResolution() {
        return minResolution;
    }

    public void setMinResolution(double minResolution) {
        this.minResolution = minResolution;
    }

    public double getMaxResolution() {
        return maxResolution;
    }

    public void setMaxResolution(double maxResolution) {
        this.maxResolution = maxResolution;
    }

    public boolean isQueryable() {
        return isQueryable;
    }

    public void setQueryable(boolean queryable) {
        isQueryable = queryable;
    }

    public boolean isBaseMap() {
        return isBaseMap;
    }

    public void setBaseMap(boolean baseMap) {
        isBaseMap = baseMap;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getExtent() {
        return extent;
    }

    public void setExtent(String extent) {
        this.extent = extent;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isFiltrate() {
        return isFiltrate;
    }

    public void setFiltrate(boolean filtrate) {
        isFiltrate = filtrate;
    }

    public boolean isDislodge() {
        return isDislodge;
    }

    public void setDislodge(boolean dislodge) {
        isDislodge = dislodge;
    }

    public boolean isSelectedForTemp() {
        return isSelectedForTemp;
    }

    public void setSelectedForTemp(boolean selectedForTemp) {
        isSelectedForTemp = selectedForTemp;
    }

    /**
     * Each setter stores its argument and returns this builder so calls can be chained; no value
     * is validated, so ranges such as opacity are taken as given.
     */
    public static final class Builder {
        private String layerId;
        private int projectLayerId;
        private String layerName;
        private LayerType type;
        /**
         * Defaults that differ from Java's zero values: shown in the layer list, visible by
         * default, opacity 1.0, queryable and isDislodge true; every other field starts at 0,
         * false or null until its setter is called.
         */
        private boolean ifShowInLayerList = true;
        private int layerOrder;
        private boolean defaultVisibility = true;
        private String dirTypeName;
        private float opacity = 1.0f;
        private int remarkFunc;
        private int dirOrder;
        private String layerTable;
        private double centerY;
        private double centerX;
        private double initResolution;
        private double minResolution;
        private double maxResolution;
        private String url;
        private List<LayerInfo> childLayers;
        private String layerType;
        private boolean queryable = true;
        private boolean baseMap;
        private String reference;
        private String extent;
        private int level;
        private String group;
        private boolean isFiltrate;
        private boolean isDislodge = true;

        /**
         * The layer id and name are set only here and have no chained setter, so they must be
         * known when the builder is created; neither is checked for null.
         */
        public Builder(String layerId, String layerName) {
            this.layerId = layerId;
            this.layerName = layerName;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder isFiltrate(boolean val) {
            isFiltrate = val;
            return this;
        }

        public Builder isDislodge(boolean val) {
            isDislodge = val;
            return this;
        }

        public Builder dirTypeName(String val) {
            dirTypeName = val;
            return this;
        }

        public Builder type(LayerType val) {
            type = val;
            return this;
        }

        public Builder group(String val) {
            group = val;
            return this;
        }

        public Builder projectLayerId(int val) {
            projectLayerId = val;
            return this;
        }

        /**
         * Keeps the given list reference, which every layer built afterwards shares.
         */
        public Builder childLayers(List<LayerInfo> val) {
            childLayers = val;
            return this;
        }

        public Builder ifShowInLayerList(boolean val) {
            ifShowInLayerList = val;
            return this;
        }

        public Builder layerOrder(int val) {
            layerOrder = val;
            return this;
        }

        public Builder defaultVisibility(boolean val) {
            defaultVisibility = val;
            return this;
        }

        public Builder opacity(float val) {
            opacity = val;
            return this;
        }

        public Builder remarkFunc(int val) {
            remarkFunc = val;
            return this;
        }

        public Builder dirOrder(int val) {
            dirOrder = val;
            return this;
        }

        public Builder layerTable(String val) {
            layerTable = val;
            return this;
        }

        public Builder centerY(double val) {
            centerY = val;
            return this;
        }

        public Builder centerX(double val) {
            centerX = val;
            return this;
        }

        public Builder initResolution(double val) {
            initResolution = val;
            return this;
        }

        public Builder minResolution(double val) {
            minResolution = val;
            return this;
        }

        public Builder maxResolution(double val) {
            maxResolution = val;
            return this;
        }

        public Builder queryable(boolean val) {
            queryable = val;
            return this;
        }

        public Builder baseMap(boolean val) {
            baseMap = val;
            return this;
        }

        public Builder reference(String val) {
            reference = val;
            return this;
        }

        public Builder extent(String val) {
            extent = val;
            return this;
        }

        public Builder layerType(String val) {
            layerType = val;
            return this;
        }

        public Builder level(int val) {
            level = val;
            return this;
        }

        /**
         * Each call creates a new LayerInfo from the current values, so calling it twice gives two
         * objects that share only the child list; later builder changes do not reach layers
         * already built.
         */
        public LayerInfo build() {
            return new LayerInfo(this);
        }
    }
}
