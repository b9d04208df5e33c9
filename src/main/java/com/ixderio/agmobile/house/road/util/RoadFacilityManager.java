/*
 * Holds road facility editing state for the whole process in one lazily created instance. It keeps
 * the selected part id, the facility and section lists, a form presenter, an ordered info map, bh,
 * dlzc, drawType and the section ids. The accessors only store and return references and copy
 * nothing, so every caller shares the same lists and map objects. Values last until another setter
 * replaces them.
 */
package com.ixderio.agmobile.house.road.util;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.house.road.moudle.RoadFacilitlyBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.common.common.form.IFormContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoadFacilityManager {

    /**
     * volatile makes a fully constructed instance visible to other threads that pass the
     * unsynchronized null check in getInstance.
     */
    private static volatile RoadFacilityManager INSTANCE;

    private String id;//选择的部件ID
    /**
     * The collection fields start empty rather than null, so getters return usable objects until a
     * setter passes null.
     */
    private List<RoadFacilitlyBean> roadFacilitlyBeans = new ArrayList<>();
    private List<RoadSectionInfoBean> roadSectionInfoBeanList = new ArrayList<>();
    private IFormContract.Presenter mFormPresenter;
    /**
     * The default LinkedHashMap keeps insertion order. setRaodFacilityInfoMap may swap in any Map
     * type.
     */
    private Map<String,String> raodFacilityInfoMap = new LinkedHashMap<>();
    private String bh;
    private double dlzc;

    /**
     * setDrawType stores any int without checking that it falls in the listed range.
     */
    private int drawType = 0 ;//地图绘制的图形ID，0：无,1:点，2：线，3：面
    private List<String> roadSectionIds = new ArrayList<>();

    public static RoadFacilityManager getInstance() {
        if (INSTANCE == null) {
            synchronized (LoginManager.class) {
                // This second check under the lock stops two threads that both saw null from each
                // creating an instance.
                if (INSTANCE == null) {
                    INSTANCE = new RoadFacilityManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The caller's list object itself is kept, so later changes made through either reference are
     * seen by both.
     */
    public void setRoadSectionIds(List<String> roadSectionIds) {
        this.roadSectionIds = roadSectionIds;
    }

    public List<String> getRoadSectionIds() {
        return roadSectionIds;
    }

    public void setmFormPresenter(IFormContract.Presenter mFormPresenter) {
        this.mFormPresenter = mFormPresenter;
    }

    public IFormContract.Presenter getmFormPresenter() {
        return mFormPresenter;
    }

    /**
     * dlzc defaults to 0.0 until it is set.
     */
    public void setDlzc(double dlzc) {
        this.dlzc = dlzc;
    }

    public double getDlzc() {
        return dlzc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setRoadFacilitlyBeans(List<RoadFacilitlyBean> roadFacilitlyBeans) {
        this.roadFacilitlyBeans = roadFacilitlyBeans;
    }

    public List<RoadFacilitlyBean> getRoadFacilitlyBeans() {
        return roadFacilitlyBeans;
    }

    public void setRoadSectionInfoBeanList(List<RoadSectionInfoBean> roadSectionInfoBeanList) {
        this.roadSectionInfoBeanList = roadSectionInfoBeanList;
    }

    public List<RoadSectionInfoBean> getRoadSectionInfoBeanList() {
        return roadSectionInfoBeanList;
    }

    public void setRaodFacilityInfoMap(Map<String, String> raodFacilityInfoMap) {
        this.raodFacilityInfoMap = raodFacilityInfoMap;
    }

    public Map<String, String> getRaodFacilityInfoMap() {
        return raodFacilityInfoMap;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getBh() {
        return bh;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public int getDrawType() {
        return drawType;
    }
}
