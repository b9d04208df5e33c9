/*
 * Shared base of the web map init beans. The constructor copies the map token, delete-layer flag,
 * map URL, patrol nodes and danger-check role from HouseUrlManager and UserConstant. It also turns
 * the province, city, zone and the user's village code into underscore-prefixed region codes.
 * Subclasses add one layer's settings. The stage flags, operating type, id, task id and filter
 * params keep their defaults until a caller sets them.
 */
package com.ixderio.agmobile.house.webmap.moudle;

import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;

import java.util.HashMap;
import java.util.Map;

public class WebBaseInitBean {

    protected boolean isExamine;//是否出于审核阶段
    protected boolean isExamine_Country;//是否出于村级巡查阶段
    protected boolean isHis;//是否出于审核阶段 为了有历史图层

    protected boolean dangerCheck;//是否是隐患排查专家和质控人员
    protected String zoneInfo;  //行政区划信息
    protected String nodes;     //所有巡查村级
    protected int operatingType;//如果是编辑单个几何
    protected String id;        //如果是单个建筑物操作的时候
    protected String taskId;    //任务ID
    /**
     * Starts as an empty map so filters can be added at once; setFilterParams swaps in the
     * caller's own map instance and keeps a null if one is passed.
     */
    protected Map<String, String> filterParams = new HashMap<String, String>();   //图层过滤参数

    protected String url;
    protected String token;//地图token
    protected boolean showDeleteLayer;

    protected String province;
    protected String xzqdm;
    protected String city;
    protected String town;
    protected String village;

    public WebBaseInitBean() {
        token = HouseUrlManager.agServerToken;
        showDeleteLayer = HouseUrlManager.showDeleteLayer;
        // Token and showDeleteLayer are set before this block, so they survive a failure here. If
        // an earlier line throws, for example on a null province or city, every field after it
        // stays null or false.
        try {
            //省、市编码统一带"_"前缀
            if (HouseUrlManager.province.contains("_"))
                province = HouseUrlManager.province.substring(HouseUrlManager.province.indexOf("_"));
            else
                province = "_" + HouseUrlManager.province;
            // Same rule as province: a code holding "_" keeps the text from the first underscore
            // on ("x_4502" gives "_4502"), and any other code gets "_" put in front ("450200"
            // gives "_450200").
            if (HouseUrlManager.city.contains("_"))
                city = HouseUrlManager.city.substring((HouseUrlManager.city.indexOf("_")));
            else
                city = "_" + HouseUrlManager.city;

            String villageCode = UserConstant.userVillage;
            // A twelve-digit code such as "450205001002" sets village to the full code unless it
            // ends in 000. It sets town to the first nine digits plus 000 ("450205001000") unless
            // it ends in 000000. It sets xzqdm to "_450205" unless it ends in 00000000.
            // "450200000000" sets none of them.
            if (villageCode != null && villageCode.length() == 12) {//当前传进来的标准是12位才处理
                String cityCode = villageCode.substring(0, 2) + "0000";
                String town = villageCode.substring(0, 4) + "00";
                String houseXzqdm = villageCode.substring(0, 6);
                String village = villageCode.substring(0, 9) + "000";
                if (!villageCode.endsWith("000")) {
                    this.village = villageCode;
                }
                if (!villageCode.endsWith("000000")) {
                    this.town = village;
                }
                if (!villageCode.endsWith("00000000")) {
                    this.xzqdm = "_" + houseXzqdm;
                }
            } else if (villageCode != null && villageCode.length() == 6) {
                // A six-digit code sets xzqdm only when it does not end in 00, which also covers
                // 0000: "450205" gives "_450205" and "450200" leaves it null. Any other length, or
                // null, sets nothing.
                if (!(villageCode.endsWith("00") || villageCode.endsWith("0000")))
                    this.xzqdm = "_" + villageCode;
            }
            zoneInfo = "_" + HouseUrlManager.zoneInfo;
            nodes = HouseUrlManager.nodes;
            url = HouseUrlManager.MAP_URL;
            dangerCheck = UserConstant.isDangerExperts || UserConstant.isDangerQC;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public boolean isExamine() {
        return isExamine;
    }

    public void setExamine(boolean examine) {
        this.isExamine = examine;
    }

    public boolean isExamine_Country() {
        return isExamine_Country;
    }


    public void setExamine_Country(boolean examine_Country) {
        isExamine_Country = examine_Country;
    }


    public void setOperatingType(int operatingType) {
        this.operatingType = operatingType;
    }

    public int getOperatingType() {
        return operatingType;
    }

    public void setFilterParams(Map<String, String> filterParams) {
        this.filterParams = filterParams;
    }

    public Map<String, String> getFilterParams() {
        return filterParams;
    }

    public boolean isHis() {
        return isHis;
    }

    public void setHis(boolean his) {
        this.isHis = his;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 任务ID  用于审核阶段图层过滤
     */
    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isShowDeleteLayer() {
        return showDeleteLayer;
    }

    public void setShowDeleteLayer(boolean showDeleteLayer) {
        this.showDeleteLayer = showDeleteLayer;
    }
}
