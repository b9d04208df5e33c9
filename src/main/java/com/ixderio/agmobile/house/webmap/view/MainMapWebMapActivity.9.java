package com.ixderio.agmobile.house.webmap.view;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.bridge.moudle.BridgeDetailBean;
import com.ixderio.agmobile.house.bridge.moudle.BridgeInfoBean;
import com.ixderio.agmobile.house.bridge.util.BridgeMapChangeManage;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceDetailInfoBean;
import com.ixderio.agmobile.house.defencetunnel.model.DefenceInfoBean;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenDetailInfoBean;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenInfoBean;
import com.ixderio.agmobile.house.gas.model.GasStationDetailInfoBean;
import com.ixderio.agmobile.house.gas.model.GasStationInfoBean;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderDetailInfoBean;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderInfoBean;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgDetailInfoBean;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgInfoBean;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasDetailInfoBean;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasInfoBean;
import com.ixderio.agmobile.house.gasspipe.model.GassPipeDetailInfoBean;
import com.ixderio.agmobile.house.gasspipe.model.GassPipeInfoBean;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsDetailInfoBean;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsInfoBean;
import com.ixderio.agmobile.house.kitchenwasteproposed.model.KitchenwasteproposedDetailInfoBean;
import com.ixderio.agmobile.house.kitchenwasteproposed.model.KitchenwasteproposedInfoBean;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingDetailInfoBean;
import com.ixderio.agmobile.house.liferefusebuilding.model.LifeRefuseBuildingInfoBean;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseDetailInfoBean;
import com.ixderio.agmobile.house.liferefusebuilt.model.LifeRefuseInfoBean;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model.FunctionDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.model.FunctionInfoBean;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryDetailInfoBean;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.model.SceneryInfoBean;
import com.ixderio.agmobile.house.mantunnels.model.ManDetailInfoBean;
import com.ixderio.agmobile.house.mantunnels.model.ManInfoBean;
import com.ixderio.agmobile.house.oldtree.model.OldTreeDetailInfoBean;
import com.ixderio.agmobile.house.oldtree.model.OldTreeInfoBean;
import com.ixderio.agmobile.house.pipeline.model.LineInfoBean;
import com.ixderio.agmobile.house.pipeline.model.LineInfoDetailBean;
import com.ixderio.agmobile.house.pump.model.PumpInfoBean;
import com.ixderio.agmobile.house.pump.model.PumpInfoDetailBean;
import com.ixderio.agmobile.house.road.moudle.RoadInfoDetail;
import com.ixderio.agmobile.house.road.moudle.RoadRealBean;
import com.ixderio.agmobile.house.road.util.RoadMapChangeManage;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillDetailInfoBean;
import com.ixderio.agmobile.house.sanitarylandfill.model.SaniFillInfoBean;
import com.ixderio.agmobile.house.sewagestation.model.SewageStationDetailInfoBean;
import com.ixderio.agmobile.house.sewagestation.model.SewageStationInfoBean;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillDetailInfoBean;
import com.ixderio.agmobile.house.stocklandfill.model.StockFillInfoBean;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityDetailInfoBean;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityInfoBean;
import com.ixderio.agmobile.house.tracktunnel.model.TrackDetailInfoBean;
import com.ixderio.agmobile.house.tracktunnel.model.TrackInfoBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseDetailBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.HouseInfoBean;
import com.ixderio.agmobile.house.uploadfacility.util.HouseMapChangeManage;
import com.ixderio.agmobile.house.uroadtunnel.model.UroadDetailInfoBean;
import com.ixderio.agmobile.house.uroadtunnel.model.UroadInfoBean;
import com.ixderio.agmobile.house.wasteburning.model.WtsIncinerationPlantDetailInfoBean;
import com.ixderio.agmobile.house.wasteburning.model.WtsIncinerationPlantInfoBean;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacInfoBean;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeDetailInfoBean;
import com.ixderio.agmobile.house.waterpipe.moudle.WatPipeInfoBean;
import com.ixderio.agmobile.house.waterpipe.util.WaterPipeChangeManager;
import com.ixderio.agmobile.house.webmap.moudle.WebCommonBean;
import com.ixderio.common.common.util.MapUtil;
import java.util.Map;

/**
 * Turns detail query results into flat maps for the web map page. Which bean class the result
 * holds, and which formatter runs, both depend on mQueryType.
 */
public class MainMapWebMapActivity extends BaseMapWebActivity {
    /**
     * Sets the bean class that getObject() is cast to in fomatQueryToWeb. Its starting value 0 has
     * no case there, so until it is set a successful result comes back with null content and
     * success still true.
     */
    private int mQueryType = 0;

    /**
     * Turns a query result into web map data, choosing the formatter and the
     * failure message by the current query type.
     */
    private WebCommonBean fomatQueryToWeb(WebCommonBean object) {
        // A failed result is handed back as the same instance, with no copy made and no formatting
        // done.
        if (object.isSuccess()) {
            // Builds a new bean that takes over success, message and history flag. The content is
            // then always set from contentMap and never from the incoming object.
            WebCommonBean webObject = new WebCommonBean();
            webObject.setSuccess(object.isSuccess());
            webObject.setMessage(object.getMessage());
            webObject.setHis(object.isHis());
            // Stays null when mQueryType has no case, or when the detail record is null. The
            // returned content is then null.
            Map contentMap = null;
            // Each case casts getObject() to the bean class for its type. A type that does not
            // match the payload throws ClassCastException. A null payload throws
            // NullPointerException when getReal() is called, except in case 41, which does not
            // call getReal().
            switch (mQueryType) {
                case 1:
                    HouseInfoBean houseInfoBean = (HouseInfoBean) object.getObject();
                    HouseDetailBean housereal = houseInfoBean.getReal();
                    // A null detail record is treated as a deleted record, not as an error.
                    if (housereal != null) {
                        // Keeps only the text before the first ".", with no rounding. For example
                        // "5.0" becomes "5", "2.9" becomes "2" and "-1.5" becomes "-1". A value
                        // with no "." is left as it is. The value is written back as a String
                        // whatever type it was read as.
                        if (housereal.getCs() != null && housereal.getCs().toString().contains(".")) {
                            String cg = housereal.getCs().toString();
                            housereal.setCs(cg.substring(0, cg.indexOf(".")));
                        }

                        // Same truncation as above, here for getDscs().
                        if (housereal.getDscs() != null && housereal.getDscs().toString().contains(".")) {
                            String cg = housereal.getDscs().toString();
                            housereal.setDscs(cg.substring(0, cg.indexOf(".")));
                        }

                        // Same truncation, here for getDxcs().
                        if (housereal.getDxcs() != null && housereal.getDxcs().toString().contains(".")) {
                            String cg = housereal.getDxcs().toString();
                            housereal.setDxcs(cg.substring(0, cg.indexOf(".")));
                        }
                        // Same truncation, here for getHouseholds().
                        if (housereal.getHouseholds() != null && housereal.getHouseholds().toString().contains(".")) {
                            String cg = housereal.getHouseholds().toString();
                            housereal.setHouseholds(cg.substring(0, cg.indexOf(".")));
                        }
                        // The truncation runs before the conversion so the map gets the shortened
                        // values. It changes the bean inside the incoming object, so any other
                        // holder of that object sees the shortened values too.
                        contentMap = MapUtil.objectToMap(housereal,true);
                        // isHis is added after the conversion and before fomatData, so the
                        // formatter can see it. Every case below keeps this order.
                        contentMap.put("isHis", object.isHis());
                        try {
                            // String.valueOf turns a missing or null entry into the text "null",
                            // which matches no code. So a record with no fwlb gets index 0, and
                            // one with no houseType or fwlx falls through to the default for its
                            // branch.
                            String fwlb = String.valueOf(contentMap.get("fwlb"));
                            String buildingCategory = String.valueOf(contentMap.get("houseType"));
                            String fwlx = String.valueOf(contentMap.get("fwlx"));
                            // index selects the house formatter by category and type
                            int index;
                            // houseType is checked before fwlx, so houseType "2" gives 5 whatever
                            // fwlx holds. An fwlx other than "2", "3" or "4" keeps the default 2.
                            if (StringUtil.isTwoStringEqual(fwlb, "0130")) {
                                index = 2;
                                if (StringUtil.isTwoStringEqual(buildingCategory, "2")) {
                                    index = 5;
                                } else if (StringUtil.isTwoStringEqual(fwlx, "2")) {
                                    index = 3;
                                } else if (StringUtil.isTwoStringEqual(fwlx, "3")) {
                                    index = 4;
                                } else if (StringUtil.isTwoStringEqual(fwlx, "4")) {
                                    index = 6;
                                }
                            } else if (StringUtil.isTwoStringEqual(fwlb, "0120")) {
                                // Under "0120", houseType and fwlx are not read, and the index is
                                // always 1.
                                index = 1;
                            } else {
                                //没配置
                                index = 0;
                            }
                            // The formatted map replaces the raw one. If fomatData throws, this
                            // assignment never happens, and contentMap still holds the unformatted
                            // map.
                            contentMap = HouseMapChangeManage.getInstant(this, index, contentMap).fomatData(contentMap);
                        } catch (Exception e) {
                            // Any exception from picking the index or formatting is printed and
                            // not rethrown. The map is then formatted again with index 1, whatever
                            // the category was.
                            e.printStackTrace();
                            contentMap = HouseMapChangeManage.getInstant(this, 1, contentMap).fomatData(contentMap);
                        }
                    } else {
                        // Turns a successful query into a failure. The incoming message is
                        // replaced and the content ends up null.
                        webObject.setSuccess(false);
                        webObject.setMessage("获取房屋详情失败:该条房屋记录已被删除");
                    }
                    break;
                case 2:
                    // Roads and bridges each use their own formatter. Cases 4 and above all go
                    // through WaterPipeChangeManager.
                    RoadInfoDetail roadInfoDetail = (RoadInfoDetail) object.getObject();
                    RoadRealBean roadreal = roadInfoDetail.getReal();
                    if (roadreal != null) {
                        contentMap = MapUtil.objectToMap(roadreal,true);

                        contentMap.put("isHis", object.isHis());
                        // The formatter result replaces the map that was built from the bean.
                        contentMap = RoadMapChangeManage.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取道路详情失败:该条道路记录已被删除");
                    }

                    break;
                case 3:
                    BridgeInfoBean bridgeInfoBean = (BridgeInfoBean) object.getObject();
                    BridgeDetailBean bridgereal = bridgeInfoBean.getReal();
                    if (bridgereal != null) {
                        contentMap = MapUtil.objectToMap(bridgereal,true);
                        contentMap.put("isHis", object.isHis());
                        // Same order as the road case: convert the detail record, add isHis, then
                        // format.
                        contentMap = BridgeMapChangeManage.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取桥梁详情失败:该条桥梁记录已被删除");
                    }
                    break;

                case 4:
                    WatPipeInfoBean watPipeInfoBean = (WatPipeInfoBean) object.getObject();
                    WatPipeDetailInfoBean riverreal = watPipeInfoBean.getReal();
                    if (riverreal != null) {
                        contentMap = MapUtil.objectToMap(riverreal,true);
                        contentMap.put("isHis", object.isHis());
                        // From here on, every case passes its map to WaterPipeChangeManager,
                        // whatever the facility kind.
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取桥梁详情失败:该条桥梁记录已被删除");
                    }
                    break;
                case 6:
                    PumpInfoBean pumpInfoBean = (PumpInfoBean) object.getObject();
                    PumpInfoDetailBean pumpreal = pumpInfoBean.getReal();
                    if (pumpreal != null) {
                        contentMap = MapUtil.objectToMap(pumpreal,true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取泵站详情失败:该条泵站记录已被删除");
                    }
                    break;
                case 7:
                    LineInfoBean lineInfoBean = (LineInfoBean) object.getObject();
                    LineInfoDetailBean linereal = lineInfoBean.getReal();
                    if (linereal != null) {
                        contentMap = MapUtil.objectToMap(linereal,true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取管线详情失败:该条泵站记录已被删除");
                    }
                    break;
                case 24:
                    KitchenScrapsInfoBean kitchenScrapsInfoBean = (KitchenScrapsInfoBean) object.getObject();
                    KitchenScrapsDetailInfoBean kitchenScrapsreal = kitchenScrapsInfoBean.getReal();
                    if (kitchenScrapsreal != null) {
                        contentMap = MapUtil.objectToMap(kitchenScrapsreal,true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取厨余垃圾处理厂已建设施详情失败:该条记录已被删除");
                    }
                    break;
                case 25:
                    KitchenwasteproposedInfoBean kitchenwasteproposedInfoBean = (KitchenwasteproposedInfoBean) object.getObject();
                    KitchenwasteproposedDetailInfoBean kitchenwasteproposedreal = kitchenwasteproposedInfoBean.getReal();
                    if (kitchenwasteproposedreal != null) {
                        contentMap = MapUtil.objectToMap(kitchenwasteproposedreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取厨余垃圾处理厂拟建设施详情失败:该条记录已被删除");
                    }
                    break;
                case 26:
                    WtsIncinerationPlantInfoBean wtsIncinerationPlantInfoBean = (WtsIncinerationPlantInfoBean) object.getObject();
                    WtsIncinerationPlantDetailInfoBean wtsIncinerationPlantreal = wtsIncinerationPlantInfoBean.getReal();
                    if (wtsIncinerationPlantreal != null) {
                        contentMap = MapUtil.objectToMap(wtsIncinerationPlantreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取生活垃圾焚烧厂设施详情失败:该条记录已被删除");
                    }
                    break;
                case 41:
                    // This type maps the payload bean itself rather than a getReal() record. Its
                    // null check is on the payload, so a null payload gives the failure message
                    // here instead of an exception.
                    WatFacInfoBean watFacInfoBean = (WatFacInfoBean) object.getObject();
                    if (watFacInfoBean != null) {
                        // The whole WatFacInfoBean is converted, so the map holds its top-level
                        // fields.
                        contentMap = MapUtil.objectToMap(watFacInfoBean, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取供水厂详情失败:该条供水厂记录已被删除");
                    }
                    break;
                case 51:
                    SewageStationInfoBean sewageStationInfoBean = (SewageStationInfoBean) object.getObject();
                    SewageStationDetailInfoBean sewageStationreal = sewageStationInfoBean.getReal();
                    if (sewageStationreal != null) {
                        contentMap = MapUtil.objectToMap(sewageStationreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取污水处理厂详情失败:该条污水处理厂记录已被删除");
                    }
                    break;
                case 53:
                    StoreFacilityInfoBean storeFacilityInfoBean = (StoreFacilityInfoBean) object.getObject();
                    StoreFacilityDetailInfoBean storeFacilityreal = storeFacilityInfoBean.getReal();
                    if (storeFacilityreal != null) {
                        contentMap = MapUtil.objectToMap(storeFacilityreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取调蓄设备详情失败:该条调蓄记录已被删除");
                    }
                    break;
                case 61:
                    GasStationInfoBean gasStationInfoBean = (GasStationInfoBean) object.getObject();
                    GasStationDetailInfoBean gasStationreal = gasStationInfoBean.getReal();
                    if (gasStationreal != null) {
                        contentMap = MapUtil.objectToMap(gasStationreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取天然气门站详情失败:该条天然气门站记录已被删除");
                    }
                    break;
                case 62:
                    GasHolderInfoBean gasHolderInfoBean = (GasHolderInfoBean) object.getObject();
                    GasHolderDetailInfoBean gasHolderreal = gasHolderInfoBean.getReal();
                    if (gasHolderreal != null) {
                        contentMap = MapUtil.objectToMap(gasHolderreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取天然气储配站详情失败:该条天然气储配站记录已被删除");
                    }
                    break;
                case 63:
                    LpGasInfoBean lpGasInfoBean = (LpGasInfoBean) object.getObject();
                    LpGasDetailInfoBean lpGasreal = lpGasInfoBean.getReal();
                    if (lpGasreal != null) {
                        contentMap = MapUtil.objectToMap(lpGasreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取液化石油气详情失败:该条天然气储配站记录已被删除");
                    }
                    break;
                case 64:
                    GasLpgInfoBean gasLpgInfoBean = (GasLpgInfoBean) object.getObject();
                    GasLpgDetailInfoBean gasLpgreal = gasLpgInfoBean.getReal();
                    if (gasLpgreal != null) {
                        contentMap = MapUtil.objectToMap(gasLpgreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取天然气加气站详情失败:该条天然气储配站记录已被删除");
                    }
                    break;
                case 65:
                    GassPipeInfoBean gasspipeInfoBean = (GassPipeInfoBean) object.getObject();
                    GassPipeDetailInfoBean gasspipereal = gasspipeInfoBean.getReal();
                    if (gasspipereal != null) {
                        contentMap = MapUtil.objectToMap(gasspipereal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取天然气管道详情失败:该条天然气管道记录已被删除");
                    }
                    break;
                case 67:
                    FunctionInfoBean functionInfoBean = (FunctionInfoBean) object.getObject();
                    FunctionDetailInfoBean functionreal = functionInfoBean.getReal();
                    if (functionreal != null) {
                        contentMap = MapUtil.objectToMap(functionreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取功能照明详情失败:该条记录已被删除");
                    }
                    break;
                case 68:
                    SceneryInfoBean sceneryInfoBean = (SceneryInfoBean) object.getObject();
                    SceneryDetailInfoBean sceneryreal = sceneryInfoBean.getReal();
                    if (sceneryreal != null) {
                        contentMap = MapUtil.objectToMap(sceneryreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取景观照明详情失败:该条记录已被删除");
                    }
                    break;
                case 71:
                    LifeRefuseInfoBean lifeRefuseInfoBean = (LifeRefuseInfoBean) object.getObject();
                    LifeRefuseDetailInfoBean lifeRefusereal = lifeRefuseInfoBean.getReal();
                    if (lifeRefusereal != null) {
                        contentMap = MapUtil.objectToMap(lifeRefusereal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取垃圾转运已建详情失败:该条垃圾转运已建记录已被删除");
                    }
                    break;
                case 72:
                    LifeRefuseBuildingInfoBean lifeRefuseBuildingInfoBean = (LifeRefuseBuildingInfoBean) object.getObject();
                    LifeRefuseBuildingDetailInfoBean lifeRefuseBuildingreal = lifeRefuseBuildingInfoBean.getReal();
                    if (lifeRefuseBuildingreal != null) {
                        contentMap = MapUtil.objectToMap(lifeRefuseBuildingreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取垃圾转运拟建详情失败:该条垃圾转运拟建记录已被删除");
                    }
                    break;
                case 73:
                    SaniFillInfoBean saniFillInfoBean = (SaniFillInfoBean) object.getObject();
                    SaniFillDetailInfoBean saniFillreal = saniFillInfoBean.getReal();
                    if (saniFillreal != null) {
                        contentMap = MapUtil.objectToMap(saniFillreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取生活垃圾填埋详情失败:该条生活垃圾填埋记录已被删除");
                    }
                    break;
                case 74:
                    StockFillInfoBean stockFillInfoBean = (StockFillInfoBean) object.getObject();
                    StockFillDetailInfoBean stockFillreal = stockFillInfoBean.getReal();
                    if (stockFillreal != null) {
                        contentMap = MapUtil.objectToMap(stockFillreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取存量垃圾填埋详情失败:该条存量垃圾填埋记录已被删除");
                    }
                    break;
                case 81:
                    GardenGreenInfoBean gardenGreenInfoBean = (GardenGreenInfoBean) object.getObject();
                    GardenGreenDetailInfoBean gardenGreenreal = gardenGreenInfoBean.getReal();
                    if (gardenGreenreal != null) {
                        contentMap = MapUtil.objectToMap(gardenGreenreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取园林绿化详情失败:该条园林绿化记录已被删除");
                    }
                    break;
                case 82:
                    OldTreeInfoBean oldTreeInfoBean = (OldTreeInfoBean) object.getObject();
                    OldTreeDetailInfoBean oldTreereal = oldTreeInfoBean.getReal();
                    if (oldTreereal != null) {
                        contentMap = MapUtil.objectToMap(oldTreereal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取园林绿化详情失败:该条园林绿化记录已被删除");
                    }
                    break;
                case 1001:
                    ManInfoBean manInfoBean = (ManInfoBean) object.getObject();
                    ManDetailInfoBean manreal = manInfoBean.getReal();
                    if (manreal != null) {
                        contentMap = MapUtil.objectToMap(manreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取人防工程详情失败:该条人防工程记录已被删除");
                    }
                    break;
                case 1002:
                    UroadInfoBean uroadInfoBean = (UroadInfoBean) object.getObject();
                    UroadDetailInfoBean uroadreal = uroadInfoBean.getReal();
                    if (uroadreal != null) {
                        contentMap = MapUtil.objectToMap(uroadreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取人防工程详情失败:该条人防工程记录已被删除");
                    }
                    break;
                case 1003:
                    TrackInfoBean trackInfoBean = (TrackInfoBean) object.getObject();
                    TrackDetailInfoBean trackreal = trackInfoBean.getReal();
                    if (trackreal != null) {
                        contentMap = MapUtil.objectToMap(trackreal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取人防工程详情失败:该条人防工程记录已被删除");
                    }
                    break;
                case 1004:
                    DefenceInfoBean defenceInfoBean = (DefenceInfoBean) object.getObject();
                    DefenceDetailInfoBean defencereal = defenceInfoBean.getReal();
                    if (defencereal != null) {
                        contentMap = MapUtil.objectToMap(defencereal, true);
                        contentMap.put("isHis", object.isHis());
                        contentMap = WaterPipeChangeManager.getInstant(this).fomatData(contentMap);
                    } else {
                        webObject.setSuccess(false);
                        webObject.setMessage("获取人防工程详情失败:该条人防工程记录已被删除");
                    }
                    break;
            }

            // Content is null for types with no case and for deleted records. In the second
            // situation success is false; in the first it is not.
            webObject.setContent(contentMap);
            return webObject;
        } else {
            // The caller gets back the failed object unchanged, with its content and message as
            // received.
            return object;
        }
    }
}
