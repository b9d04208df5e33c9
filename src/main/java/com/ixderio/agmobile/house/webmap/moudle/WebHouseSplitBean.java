/*
 * Groups one QueryJsonBean with a list of SplitJsonBean entries. Apart from SplitJsonBean.setArea,
 * all three classes declare only getters. All three implement Serializable, so the nested beans
 * serialize together with the outer one.
 */
package com.ixderio.agmobile.house.webmap.moudle;

import java.io.Serializable;
import java.util.List;

/**
 * 地图页(h5)房屋分割结果：被分割的原房屋(query_json)与分割出的房屋(split_json)
 */
public class WebHouseSplitBean implements Serializable {

    private QueryJsonBean query_json;
    private List<SplitJsonBean> split_json;

    public QueryJsonBean getQuery_json() {
        return query_json;
    }

    /**
     * Returns null if the list was never filled.
     */
    public List<SplitJsonBean> getSplit_json() {
        return split_json;
    }

    /**
     * 原房屋
     */
    public static class QueryJsonBean implements Serializable {
        private String bh;
        private String fwbh;//房屋编号
        private String fwlb;//房屋类别
        private int status;
        private String xzqdm;//行政区代码
        private double _$St_areaShape292;//面积

        public String getBh() {
            return bh;
        }

        public String getFwbh() {
            return fwbh;
        }

        public String getFwlb() {
            return fwlb;
        }

        public int getStatus() {
            return status;
        }

        public String getXzqdm() {
            return xzqdm;
        }

        /**
         * The getter keeps the field's name as it stands, prefix included.
         */
        public double get_$St_areaShape292() {
            return _$St_areaShape292;
        }
    }

    /**
     * 分割出的房屋
     */
    public static class SplitJsonBean implements Serializable {
        private String address_json;//地址
        private double area;//面积
        private String coor;//坐标

        public String getAddress_json() {
            return address_json;
        }

        public double getArea() {
            return area;
        }

        /**
         * This is the only setter in the file, so a piece's area can be replaced after the bean is
         * filled.
         */
        public void setArea(double area) {
            this.area = area;
        }

        public String getCoor() {
            return coor;
        }
    }
}
