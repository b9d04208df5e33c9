package com.ixderio.agmobile.house.road.view;

import android.text.TextUtils;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.agmobile.house.road.util.RoadFacilityManager;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.widget.WidgetListener;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;

/**
 * Form fragment for road records. It turns the generic form record into the request fields for the
 * road base info, road facility, section and multi-section forms, which one depends on mFormCode.
 */
public class RoadFormFragment extends AgFormFragment implements WidgetListener {
    private boolean isOfflineSubmit;

    // 起点、终点
    private AGSelectParam mStartParam;
    private AGSelectParam mEndParam;

    private Map<String, List<FileBean>> fileMap;
    private List<RoadSectionInfoBean> roadSectionInfoBeanList;
    private List<String> currentRoadSectionPhotoIds, hisRoadSectionPhotoIds;

    private List<String> onlineRoadFacilityPhotoids;//修改时回显的已有照片id，未保留的作为删除项提交

    @Override
    protected void submit() {
        submit(1);
    }

    /**
     * Edits the maps returned by the parent record in place. Each form code adds, renames or
     * removes its own keys. In offline mode, empty values are removed from the top-level map at
     * the end.
     */
    @Override
    public FormRecord generateFormRecord() {
        FormRecord formRecord = super.generateFormRecord();
        Map<String, String> values = formRecord.getValues();
        Map<String, List<FileBean>> files = formRecord.getFiles();

        if (mFormCode == "FROM_ROADBASEINFO_INFO") {  // 道路基本信息
            String id = RoadFacilityManager.getInstance().getBh();
            if (!TextUtils.isEmpty(id)) {
                values.put("bh", id);
            }
            if (values.containsKey("dcsj")){
                values.remove("dcsj");
            }

            // 起点、终点经纬度
            AGSelectParam startParam = mStartParam;
            AGSelectParam endParam = mEndParam;

            if (startParam != null) {
                values.put("qdzb", startParam.getX() + "," + startParam.getY());
                if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                    values.put("qdmc", startParam.getAddr());
                }
            }
            if (endParam != null) {
                values.put("zdzb", endParam.getX() + "," + endParam.getY());
                if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                    values.put("zdmc", endParam.getAddr());
                }
            }
            // Whatever addresses were set above, the widget texts always replace qdmc and zdmc. A
            // null widget value becomes the text "null" through String.valueOf.
            Object object1 = mFormPresenter.getWidget("startAddress").getValue();
            Object object2 = mFormPresenter.getWidget("endAddress").getValue();
            values.put("qdmc", String.valueOf(object1));
            values.put("zdmc", String.valueOf(object2));

            //上传路段
            if (endParam != null) {
                // The end point's geometry must be a LineString, or the cast fails. coor lists the
                // vertices as "x,y" pairs joined by ";", so (1,2),(3,4) gives "1.0,2.0;3.0,4.0".
                Geometry geometry = endParam.getAgFindResult().getGeometry();
                if (geometry != null) {
                    LineString lineString = (LineString) geometry;
                    int numPoints = lineString.getNumPoints();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < numPoints; i++) {
                        Coordinate coordinate = lineString.getCoordinates()[i];
                        sb.append(coordinate.getX());
                        sb.append(",");
                        sb.append(coordinate.getY());
                        if (i < numPoints - 1) {
                            sb.append(";");
                        }
                    }
                    values.put("coor", sb.toString());
                }
            }


            // These keys are not sent with the base info record.
            values.remove("startAddress");
            values.remove("endAddress");

            values.remove("gj");

            values.remove("yxljsl");
            values.remove("yxhdsl");
            values.remove("yxjcksl");
            values.remove("gljqksl");
            values.remove("gbpqksl");
            values.remove("gdqqksl");
            values.remove("yxqlsl");
            values.remove("yxqlcd");
            values.remove("yxsdsl");
            values.remove("yxsdcd");

            // Expects a logged-in user. The phone falls back from mobile to the Dingtalk account,
            // then to "".
            User user = LoginManager.getInstance().getCurrentUser();
            String orgName = user.getOrgName();
            values.put("orgName", TextUtils.isEmpty(orgName) ? "" : orgName);
            String phone = "";
            if (!TextUtils.isEmpty(user.getUserMobile())) {
                phone = user.getUserMobile();
            } else if (!TextUtils.isEmpty(user.getDingtalkAccount())) {
                phone = user.getDingtalkAccount();
            }
            values.put("phone", phone);
        } else if (mFormCode == "FROM_ADDROADFACILITY_INFO") {    // 路上设施
            // Ids still present in the form's files are kept. Only the ones left in the list are
            // reported as deleted. This shrinks the field itself, so a later call starts from the
            // reduced list.
            if (onlineRoadFacilityPhotoids.size() > 0) {
                for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
                    List<FileBean> fileBeans = entry.getValue();
                    for (FileBean bean : fileBeans) {
                        for (int i = 0; i < onlineRoadFacilityPhotoids.size(); i++) {
                            if (TextUtils.equals(onlineRoadFacilityPhotoids.get(i), bean.getId())) {
                                onlineRoadFacilityPhotoids.remove(i);
                            }
                        }
                    }
                }
            }
            // The remaining ids are comma-joined, e.g. ids a and b give "a,b". The key is only
            // added when at least one id remains.
            if (onlineRoadFacilityPhotoids.size() > 0) {
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < onlineRoadFacilityPhotoids.size(); i++) {
                    s.append(onlineRoadFacilityPhotoids.get(i));
                    if (i != onlineRoadFacilityPhotoids.size() - 1) {
                        s.append(",");
                    }
                }
                values.put("deleteSxPhotoId", s.toString());
            }

            // 路上设施
            AGSelectParam endParam = mEndParam;
            // mEndParam must be set here. A Point gives a single "x,y" and drops address. A
            // LineString gives the ";"-joined vertex list. Any other geometry leaves coor unset.
            Geometry geometry = endParam.getAgFindResult().getGeometry();
            if (geometry instanceof Point) {
                Point point = (Point) geometry;
                double x = point.getX();
                double y = point.getY();
                values.put("coor", x + "," + y);
                values.remove("address");
            } else if (geometry instanceof LineString) {
                LineString lineString = (LineString) geometry;
                int numPoints = lineString.getNumPoints();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < numPoints; i++) {
                    Coordinate coordinate = lineString.getCoordinates()[i];
                    sb.append(coordinate.getX());
                    sb.append(",");
                    sb.append(coordinate.getY());
                    if (i < numPoints - 1) {
                        sb.append(";");
                    }
                }
                values.put("coor", sb.toString());
            }
        } else if (mFormCode == "FROM_ROADSECTION_INFO") { //管段信息
            values.remove("startAddress");
            values.remove("endAddress");
        } else if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO") { // 多段信息
            // This local list shadows the field of the same name.
            List<RoadSectionInfoBean> roadSectionInfoBeanList = RoadFacilityManager.getInstance().getRoadSectionInfoBeanList();
            currentRoadSectionPhotoIds.clear();
            // 不足两段时以当前表单生成唯一管段
            if (roadSectionInfoBeanList.size() <= 1) {
                List<RoadSectionInfoBean> roadSectionInfoList = new ArrayList<>();
                RoadSectionInfoBean roadSectionInfoBean = new RoadSectionInfoBean();
                // 原始路段照片
                List<FileBean> photos = files.get("photos");
                // 对向路段照片
                List<FileBean> unMainRoadPhoto = files.get("photos_unmainroad");
                roadSectionInfoBean.setPhotos(photos);
                roadSectionInfoBean.setUnMainRoadPhotos(unMainRoadPhoto);
                roadSectionInfoBean.setRoadSectionInfos(values);
                roadSectionInfoBean.setStartParam(mStartParam);
                roadSectionInfoBean.setEndParam(mEndParam);
                // 管段信息
                if (roadSectionInfoBeanList.size() == 1) {
                    roadSectionInfoBean.setRoadPhoto(roadSectionInfoBeanList.get(0).getRoadPhoto());
                    roadSectionInfoBean.setUnMainRoadPhoto(roadSectionInfoBeanList.get(0).getUnMainRoadPhoto());
                    roadSectionInfoBean.setSectionLength(roadSectionInfoBeanList.get(0).getSectionLength());
                    roadSectionInfoBean.setMainRoadId(roadSectionInfoBeanList.get(0).getMainRoadId());
                    roadSectionInfoBean.setUnMainRoadId(roadSectionInfoBeanList.get(0).getUnMainRoadId());
                    roadSectionInfoBean.setId(roadSectionInfoBeanList.get(0).getId());
                }
                roadSectionInfoList.add(roadSectionInfoBean);
                RoadFacilityManager.getInstance().setRoadSectionInfoBeanList(roadSectionInfoList);
                // Re-read so the loop below works on the list just stored.
                roadSectionInfoBeanList = RoadFacilityManager.getInstance().getRoadSectionInfoBeanList();
            }

            /**
             * 处理管段信息属性和照片
             */
            values.remove("roadSection");
            values.remove("sffd");
            values.remove("roadSectionId");
            // Cleared on every call, so getUploadFile only holds the photos of the latest build.
            fileMap.clear();
            List<RoadSectionInfoBean> roadSectionInfoList = new ArrayList<>();
            int photoIndex = 1;
            for (int i = 0; i < roadSectionInfoBeanList.size(); i++) {
                RoadSectionInfoBean roadSectionInfoBean = roadSectionInfoBeanList.get(i);
                Map<String, String> roadSectionInfoProperty = roadSectionInfoBean.getRoadSectionInfos();
                String dldj = roadSectionInfoProperty.get("dldj");
                String dldjName = dldj;
                String bhfzjlbs = roadSectionInfoProperty.get("bhfzdlbs");
                for (IDictItem dictItem: mFormPresenter.getDictItemsOrTreeItems("road_level")){
                    if (StringUtil.isTwoStringEqual(dictItem.getValue(),dldj)) {
                        dldjName = dictItem.getLabel();
                        break;
                    }
                }
                // An express road ("快速路") with bhfzdlbs "1" is sent as two records. The main one
                // (isMain "1") keeps the keys without "_unmainroad". The opposite one (isMain "2")
                // takes the suffixed keys with the suffix cut off, so "kd_unmainroad" becomes
                // "kd". A suffixed key overrides the shared fields copied in just before it.
                if (StringUtil.isTwoStringEqual(dldjName,"快速路") &&
                        StringUtil.isNotNull(bhfzjlbs)&& StringUtil.isTwoStringEqual("1",bhfzjlbs)) {
                    RoadSectionInfoBean mainRoad = new RoadSectionInfoBean();
                    RoadSectionInfoBean unMainRoad = new RoadSectionInfoBean();
                    Map<String, String> mainRoadInfo = new HashMap<>();
                    Map<String, String> unMainRoadInfo = new HashMap<>();
                    unMainRoadInfo.put("sectionLength", roadSectionInfoProperty.get("sectionLength"));
                    unMainRoadInfo.put("dcLength", roadSectionInfoProperty.get("dcLength"));
                    unMainRoadInfo.put("dldj", roadSectionInfoProperty.get("dldj"));
                    unMainRoadInfo.put("bhfzdlbs", roadSectionInfoProperty.get("bhfzdlbs"));
                    for (Map.Entry<String, String> entry : roadSectionInfoProperty.entrySet()) {
                        if (entry.getKey().contains("_unmainroad")) {
                            unMainRoadInfo.put(entry.getKey().replace("_unmainroad", ""), entry.getValue());
                        } else {
                            mainRoadInfo.put(entry.getKey(), entry.getValue());
                        }
                    }
                    mainRoadInfo.put("isMain", "1");
                    unMainRoadInfo.put("isMain", "2");

                    mainRoad.setPhotos(roadSectionInfoBean.getPhotos());
                    mainRoad.setStartParam(roadSectionInfoBean.getStartParam());
                    mainRoad.setEndParam(roadSectionInfoBean.getEndParam());
                    mainRoad.setRoadPhoto(roadSectionInfoBean.getRoadPhoto());
                    mainRoad.setSectionLength(roadSectionInfoBean.getSectionLength());
                    mainRoad.setRoadSectionInfos(mainRoadInfo);
                    mainRoad.setId(roadSectionInfoBean.getMainRoadId());
                    unMainRoad.setPhotos(roadSectionInfoBean.getUnMainRoadPhotos());
                    unMainRoad.setStartParam(roadSectionInfoBean.getStartParam());
                    unMainRoad.setEndParam(roadSectionInfoBean.getEndParam());
                    unMainRoad.setRoadPhoto(roadSectionInfoBean.getUnMainRoadPhoto());
                    unMainRoad.setSectionLength(roadSectionInfoBean.getSectionLength());
                    unMainRoad.setRoadSectionInfos(unMainRoadInfo);
                    unMainRoad.setId(roadSectionInfoBean.getUnMainRoadId());
                    roadSectionInfoList.add(mainRoad);
                    roadSectionInfoList.add(unMainRoad);
                } else {
                    Map<String, String> mainRoadInfo = new HashMap<>();
                    for (Map.Entry<String, String> entry : roadSectionInfoProperty.entrySet()) {
                        if (!entry.getKey().contains("_unmainroad")) {
                            mainRoadInfo.put(entry.getKey(), entry.getValue());
                        }
                    }
                    roadSectionInfoBean.setRoadSectionInfos(mainRoadInfo);
                    roadSectionInfoList.add(roadSectionInfoBean);
                }

            }
            // Each bean in roadSectionInfoList becomes one JSON object in roadSection. sffd is "1"
            // when there is at least one.
            if (roadSectionInfoList.size() > 0) {
                List<Map<String, String>> roadSectionInfos = new ArrayList<>();
                for (RoadSectionInfoBean bean : roadSectionInfoList) {
                    Map<String, String> roadSectionInfo = new LinkedHashMap<>();
                    AGSelectParam startParam = bean.getStartParam();
                    AGSelectParam endParam = bean.getEndParam();
                    Map<String, String> sectionInfoProperty = bean.getRoadSectionInfos();
                    sectionInfoProperty.remove("roadSection");
                    String hxkd = sectionInfoProperty.get("hxkd");
                    if (hxkd != null) {
                        // hxkd must hold "min,max" with a comma, or index 1 is out of range. The
                        // -1 limit keeps an empty max, so "10," gives min "10" and max "".
                        String[] sqrtHxkds = hxkd.split(",", -1);
                        sectionInfoProperty.put("minHxkd", sqrtHxkds[0]);
                        sectionInfoProperty.put("maxHxkd", sqrtHxkds[1]);
                        sectionInfoProperty.remove("hxkd");
                    }
                    List<FileBean> photos = bean.getPhotos();
                    // Every bean must carry a non-null photo list. These ids count as still in use
                    // when deletions are worked out below.
                    for (FileBean photo : photos) {
                        currentRoadSectionPhotoIds.add(photo.getId());
                    }
                    // The numbering starts at 1 and runs across output records. A split express
                    // road therefore takes two numbers, photofile1 and photofile2.
                    fileMap.put("photofile" + photoIndex, photos);
                    photoIndex++;
                    if (startParam != null) {
                        roadSectionInfo.put("qdmc", startParam.getAddr());
                        roadSectionInfo.put("qdzb", startParam.getX() + "," + startParam.getY());
                    }
                    if (endParam != null) {
                        roadSectionInfo.put("zdmc", endParam.getAddr());
                        roadSectionInfo.put("zdzb", endParam.getX() + "," + endParam.getY());
                    }
                    // Section properties are added after the endpoint fields and override any of
                    // the same name. id is put last and always wins.
                    if (sectionInfoProperty != null) {
                        roadSectionInfo.putAll(sectionInfoProperty);
                    }
                    roadSectionInfo.put("id", bean.getId());
                    // 路段
                    Geometry geometry = null;
                    // As above, the end geometry must be a LineString when present.
                    if (endParam != null) {
                        geometry = endParam.getAgFindResult().getGeometry();
                    }
                    if (geometry != null) {
                        LineString lineString = (LineString) geometry;
                        int numPoints = lineString.getNumPoints();
                        StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < numPoints; j++) {
                            Coordinate coordinate = lineString.getCoordinates()[j];
                            sb.append(coordinate.getX());
                            sb.append(",");
                            sb.append(coordinate.getY());
                            if (j < numPoints - 1) {
                                sb.append(";");
                            }
                        }
                        roadSectionInfo.put("coor", sb.toString());
                    }
                    // 路段照片
                    if (!TextUtils.isEmpty(bean.getRoadPhoto()) && !bean.getRoadPhoto().equals("0")) {
                        roadSectionInfo.put("roadPhoto", bean.getRoadPhoto());
                    } else {
                        roadSectionInfo.put("roadPhoto", "");
                    }
                    //去掉空值
                    if (HouseUrlManager.OFFLINE||isOfflineSubmit){
                        MapUtil.removeMapEmptyValue(roadSectionInfo);
                    }
                    roadSectionInfos.add(roadSectionInfo);
                }
                values.put("roadSection", new Gson().toJson(roadSectionInfos));
                values.put("sffd", "1");
            } else {
                values.put("roadSection", "[]");
                values.put("sffd", "0");
            }

            /**
             * 删除管段照片
             */
            for (String photoId : currentRoadSectionPhotoIds) {
                for (int j = 0; j < hisRoadSectionPhotoIds.size(); j++) {
                    if (TextUtils.equals(hisRoadSectionPhotoIds.get(j), photoId)) {
                        hisRoadSectionPhotoIds.remove(j);
                    }
                }
            }
            if (hisRoadSectionPhotoIds.size() > 0) {
                for (Map.Entry<String, List<FileBean>> entry : files.entrySet()) {
                    List<FileBean> fileBeans = entry.getValue();
                    for (FileBean bean : fileBeans) {
                        for (int i = 0; i < hisRoadSectionPhotoIds.size(); i++) {
                            if (TextUtils.equals(hisRoadSectionPhotoIds.get(i), bean.getId())) {
                                hisRoadSectionPhotoIds.remove(i);
                            }
                        }
                    }
                }
            }
            if (hisRoadSectionPhotoIds.size() > 0) {
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < hisRoadSectionPhotoIds.size(); i++) {
                    String photoId = hisRoadSectionPhotoIds.get(i);
                    // An id already in the joined text is not appended again.
                    if (!s.toString().contains(photoId)) {
                        s.append(photoId);
                        if (i != hisRoadSectionPhotoIds.size() - 1) {
                            s.append(",");
                        }
                    }
                }
                values.put("deletePhotoId", s.toString());
            }
        }
        //去掉空值
        if (HouseUrlManager.OFFLINE||isOfflineSubmit){
            MapUtil.removeMapEmptyValue(values);
        }
        return formRecord;
    }

    /**
     * Returns the photofileN map built by the last multi-section build. Before that it holds
     * whatever the field was set to.
     */
    public Map<String, List<FileBean>> getUploadFile() {
        return fileMap;
    }

    /**
     * Maps each widget key to "1" if visible, "0" if hidden. For an express road with bhfzdlbs
     * "1", highRoadType is switched to "1" and then "2" to record both layouts. Keys containing
     * "unmainroad" are taken from the second pass. highRoadType is left at "2" afterwards.
     */
    public Map<String, String> getRoadSectionVisibleInfos() {
        Map<String,String> visibleInfo = new HashMap<>();
        Map<String,String> visibleInfo2 = new HashMap<>();
        String dldj = "";
        String dldj2 = "";
        String bhfzdlbs = "";
        // If a widget cannot be read, both values fall back to "" and the single-layout branch
        // runs.
        try {
            //道路等级
            dldj = String.valueOf(mFormPresenter.getWidget("dldj").getValue());
            bhfzdlbs = String.valueOf(mFormPresenter.getWidget("bhfzdlbs").getValue());
        } catch (Exception e) {
            e.printStackTrace();
            dldj = "";
            bhfzdlbs = "";
        }
        dldj2 = dldj;
        // The stored value is matched against the road_level dictionary, and the label is used for
        // the express-road test. If nothing matches, the raw value is kept.
        for (IDictItem dictItem: mFormPresenter.getDictItemsOrTreeItems("road_level")){
            if (dictItem.getValue().equals(dldj)) {
                dldj2 = dictItem.getLabel();
                break;
            }
        }
        if (dldj2.equals("快速路") && StringUtil.isNotNull(bhfzdlbs) && StringUtil.isTwoStringEqual(bhfzdlbs,"1")) {
            mFormPresenter.getWidget("highRoadType").setValue("1");//主路
            for (Map.Entry<String, Object> entry : mFormPresenter.getWidgetValues().entrySet()) {
                if (mFormPresenter.getWidget(entry.getKey()) != null) {
                    if (mFormPresenter.getWidget(entry.getKey()).isVisible()) {
                        visibleInfo.put(entry.getKey(), "1");
                    } else {
                        visibleInfo.put(entry.getKey(), "0");
                    }
                }
            }
            mFormPresenter.getWidget("highRoadType").setValue("2");//对向路
            for (Map.Entry<String, Object> entry : mFormPresenter.getWidgetValues().entrySet()) {
                if (mFormPresenter.getWidget(entry.getKey()) != null) {
                    if (mFormPresenter.getWidget(entry.getKey()).isVisible()) {
                        visibleInfo2.put(entry.getKey(), "1");
                    } else {
                        visibleInfo2.put(entry.getKey(), "0");
                    }
                }
            }
            for (Map.Entry<String, String> entry : visibleInfo2.entrySet()) {
                if (entry.getKey().contains("unmainroad")) {
                    visibleInfo.put(entry.getKey(), entry.getValue());
                }
            }
        } else {
            for (Map.Entry<String, Object> entry : mFormPresenter.getWidgetValues().entrySet()) {
                if (mFormPresenter.getWidget(entry.getKey()) != null) {
                    if (mFormPresenter.getWidget(entry.getKey()).isVisible()) {
                        visibleInfo.put(entry.getKey(), "1");
                    } else {
                        visibleInfo.put(entry.getKey(), "0");
                    }
                }
            }
        }
        return visibleInfo;
    }
}
