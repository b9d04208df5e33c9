package com.ixderio.agmobile.house.road.view;

import android.app.ProgressDialog;
import android.text.TextUtils;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.road.moudle.RoadPhoto;
import com.ixderio.agmobile.house.road.moudle.RoadSectionDetailBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.agmobile.house.road.util.RoadChangeUtils;
import com.ixderio.agmobile.house.road.util.RoadUtils;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.locationtech.jts.geom.Point;

/**
 * 道路信息表单界面
 */
public class RoadFormFragment extends AgFormFragment implements WidgetListener {
    private Map<String, String> mainroadSectionInfosVisible; //快速路主路段可见的信息表
    private String mainRoadCoor; //主路段坐标字符串
    private List<RoadSectionInfoBean> upLoadRoadSectionInfoBeanList;//路段集合
    private RoadSectionInfoBean mainRoadSectionInfoBean; //快速路主路段
    private boolean isOfflineSubmit;
    private List<String> hisRoadSectionPhotoIds;//历史路段照片Id


    /**
     * 处理路段信息
     *
     * @param roadSectionDetailBeans 路段集合
     */
    public void handleRoadSection(List<RoadSectionDetailBean> roadSectionDetailBeans) {
        List<String> photoIds = new ArrayList<>();
        for (RoadSectionDetailBean roadSectionDetailBean : roadSectionDetailBeans) {
            String startRoadNum = roadSectionDetailBean.getQdmc();
            Point startrRoadPoint = RoadChangeUtils.handlePointStr(roadSectionDetailBean.getQdzb());
            String endRoadNum = roadSectionDetailBean.getZdmc();
            Point endRoadPoint = RoadChangeUtils.handlePointStr(roadSectionDetailBean.getZdzb());
            String roadPoint = roadSectionDetailBean.getPoints();
            RoadSectionInfoBean roadSectionInfoBean = new RoadSectionInfoBean();
            roadSectionInfoBean.setPoints(roadPoint);
            String roadEnvalope = SelectParamUtil.transformGeoStr(roadPoint);

            Map<String, String> roadSectionMap = RoadChangeUtils.generateRoadSectionMap(roadSectionDetailBean);

            //获取路段照片集合
            List<RoadPhoto> roadPhotoList = roadSectionDetailBean.getFileList();
            List<String> photos = new ArrayList<>();
            List<FileBean> fileBeans = new ArrayList<>();
            if (!ListUtil.isEmpty(roadPhotoList)) {
                for (RoadPhoto roadPhoto : roadPhotoList) {
                    FileBean fileBean = new FileBean();
                    fileBean.setId(String.valueOf(roadPhoto.getFileId()));
                    // Offline, a local file is used if it still exists, otherwise its thumbnail.
                    // Either way it is marked as uploaded. Online, the path is turned into a URL
                    // through GlideTokenImageLoader.
                    if (HouseUrlManager.OFFLINE || isOfflineSubmit) {
                        String path = roadPhoto.getFilePath();
                        fileBean.setUploaded(true);
                        if (path != null && new File(path).exists()) {
                            fileBean.setPath(path);
                        } else {
                            fileBean.setThumbPath(roadPhoto.getThumbFilePath());
                        }
                    } else {
                        fileBean.setPath(GlideTokenImageLoader.getImgUrl(roadPhoto.getFilePath()));
                    }
                    fileBeans.add(fileBean);
                    photos.add(String.valueOf(roadPhoto.getFileId()));
                }

            }
            // Photo ids of every section are recorded, including merged main and non-main
            // sections. The list must already exist before this method is called.
            hisRoadSectionPhotoIds.addAll(photos);//记录历史的照片id

            try {
                //赋值属性
                AGSelectParam startRoadParam = SelectParamUtil.CreateRoadSelectParam(startRoadNum, startrRoadPoint, roadEnvalope);
                startRoadParam.setX(startrRoadPoint.getX());
                startRoadParam.setY(startrRoadPoint.getY());
                AGSelectParam endRoadParam = SelectParamUtil.CreateRoadSelectParam(endRoadNum, endRoadPoint, roadEnvalope);
                endRoadParam.setX(endRoadPoint.getX());
                endRoadParam.setY(endRoadPoint.getY());

                // Length is set only when more than one section is given. A single section keeps
                // whatever length it already has.
                if (roadSectionDetailBeans.size() > 1) {
                    double length = JTSGeometryUtil.getLineStringLength(startRoadParam.getAgFindResult().getGeometry());
                    // Divides by 1000 and keeps two decimals. For example 12345.6 gives "12.35".
                    double leng = Double.valueOf(String.format("%.2f", length / 1000));
                    String len = String.valueOf(leng);
                    roadSectionInfoBean.setSectionLength(len);
                }

                roadSectionInfoBean.setStartParam(startRoadParam);
                roadSectionInfoBean.setEndParam(endRoadParam);
                roadSectionInfoBean.setRoadSectionInfos(roadSectionMap);
                roadSectionInfoBean.setPhotos(fileBeans);//记录单个照片集合
                roadSectionInfoBean.setRoadPhoto(roadSectionDetailBean.getRoadPhoto());
                roadSectionInfoBean.setId(roadSectionDetailBean.getId());
                Map<String, String> visibleRoadSection = new HashMap<>();
                // roadLevel holds a dictionary code. It is swapped for its label so it can be
                // compared with "快速路". If no item matches, the raw code is kept and the quick-road
                // branch is not taken.
                String roadLevel = roadSectionMap.get("dldj");
                String isQuickRoad = roadSectionMap.get("bhfzdlbs");
                List<? extends IDictItem> roadLevelDict = mFormPresenter.getDictItemsOrTreeItems("road_level");
                for (IDictItem roadLevelDictItem : roadLevelDict) {
                    if (StringUtil.isTwoStringEqual(roadLevelDictItem.getValue(), roadLevel)) {
                        roadLevel = roadLevelDictItem.getLabel();
                        break;
                    }
                }
                //快速路且标识为"1"时，主路段与非主路段合并
                if (roadSectionDetailBean.getIsMain() != null &&
                        StringUtil.isTwoStringEqual(roadLevel, "快速路") &&
                        !StringUtil.isNull(isQuickRoad) && StringUtil.isTwoStringEqual("1", isQuickRoad)) {
                    if (roadSectionDetailBean.getIsMain().equals("1")) {//是主道路
                        mainRoadCoor = roadSectionDetailBean.getPoints();
                        mainRoadSectionInfoBean = roadSectionInfoBean;
                        mainRoadSectionInfoBean.setMainRoadId(roadSectionInfoBean.getId());
                        mainroadSectionInfosVisible = handleUPloadRoadSectionInfosVisible(roadSectionInfoBean.getRoadSectionInfos());
                        // The main section is not added here. It is added only once its matching
                        // non-main section is found, so a main section with no match never reaches
                        // upLoadRoadSectionInfoBeanList.
                        continue;
                    }
                    // Rule: a non-main section only merges if its main section came earlier in the
                    // list, because mainRoadCoor is set only when a main section is read. The
                    // coordinate strings must match exactly.
                    if (mainRoadCoor.equals(roadSectionDetailBean.getPoints())) {//与主道路坐标相同的非主道路
                        // Clearing the coordinates lets only the first matching non-main section
                        // merge. A later section with the same points is neither merged nor added.
                        mainRoadCoor = "";
                        Map<String, String> roadSectionInfos = mainRoadSectionInfoBean.getRoadSectionInfos();
                        //设置非主道路可见信息
                        Map<String, String> unmainRoadinfosVisible = handleUPloadRoadSectionInfosVisible(roadSectionInfoBean.getRoadSectionInfos());
                        for (Map.Entry<String, String> unmainRoadSectionInfoEntry : unmainRoadinfosVisible.entrySet()) {//更改非主道路键名
                            // The suffix keeps the non-main fields apart from the main ones in one
                            // map. For example "dldj" becomes "dldj_unmainroad", so the main
                            // section's "dldj" is not overwritten.
                            String key = unmainRoadSectionInfoEntry.getKey() + "_unmainroad";
                            mainroadSectionInfosVisible.put(key, unmainRoadSectionInfoEntry.getValue());
                        }
                        //设置非主道路所有信息
                        for (Map.Entry<String, String> unmainInfoEntry : roadSectionInfoBean.getRoadSectionInfos().entrySet()) {
                            String key = unmainInfoEntry.getKey() + "_unmainroad";
                            // This writes into the main section's own info map, so its
                            // setRoadSectionInfos call below receives the same, now extended, map.
                            roadSectionInfos.put(key, unmainInfoEntry.getValue());
                        }
                        mainRoadSectionInfoBean.setRoadSectionInfos(roadSectionInfos);
                        mainRoadSectionInfoBean.setRoadSectionVisibleInfo(mainroadSectionInfosVisible);
                        mainRoadSectionInfoBean.setUnMainRoadPhoto(roadSectionInfoBean.getRoadPhoto());
                        mainRoadSectionInfoBean.setUnMainRoadPhotos(roadSectionInfoBean.getPhotos());
                        mainRoadSectionInfoBean.setUnMainRoadId(roadSectionInfoBean.getId());
                        upLoadRoadSectionInfoBeanList.add(mainRoadSectionInfoBean);
                    }
                } else {//其他类型道路
                    Map<String, String> roadSectionVisible = handleUPloadRoadSectionInfosVisible(roadSectionInfoBean.getRoadSectionInfos());
                    roadSectionInfoBean.setRoadSectionVisibleInfo(roadSectionVisible);
                    upLoadRoadSectionInfoBeanList.add(roadSectionInfoBean);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //对upLoadRoadSectionInfoBeanList重新排序
        upLoadRoadSectionInfoBeanList = RoadUtils.sortRoadSectionInfoBean(upLoadRoadSectionInfoBeanList);
        changeSectionFragment(upLoadRoadSectionInfoBeanList);
    }

    public void setData(Map<String, String> map) {
        // A null map leaves every widget untouched.
        if (map == null) {
            return;
        }
        if (mFormCode == "FROM_ROADFACILITY_INFO" || mFormCode == "FROM_ROADBASEINFO_INFO") {
            // The dialog is shown and dismissed within this one synchronous pass over the map.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("设施信息统计中");
            progressDialog.show();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
                if (widget != null) {
                    if (entry.getValue() != null) {
                        // "gj" is reduced to a flag: "0" or "无" gives "0", any other non-null
                        // value gives "1".
                        if (entry.getKey().equals("gj")) {
                            if (String.valueOf(entry.getValue()).equals("0") || String.valueOf(entry.getValue()).equals("无")) {
                                widget.setValue("0");
                            } else {
                                widget.setValue("1");
                            }
                        } else {
                            widget.setValue(entry.getValue());
                        }

                    }
                }
            }
            progressDialog.dismiss();

        } else if (mFormCode == "FROM_ADDROADFACILITY_INFO") {
            // "sslx" and "zycztlb" are found first and set before all other fields. Empty or
            // missing values leave those widgets unchanged.
            String zhen = "";
            String zyfzlb = "";
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (TextUtils.equals("sslx", entry.getKey()) && entry.getValue() != null) {
                    zhen = entry.getValue();
                } else if (TextUtils.equals("zycztlb", entry.getKey()) && entry.getValue() != null) {
                    zyfzlb = entry.getValue();
                }
            }
            if (StringUtil.isNotNull(zhen)) {
                BaseFormWidget widget = mFormPresenter.getWidget("sslx");
                if (widget != null) {
                    widget.setValue(zhen);
                }
            }
            if (StringUtil.isNotNull(zyfzlb)) {
                BaseFormWidget widget = mFormPresenter.getWidget("zycztlb");
                if (widget != null) {
                    widget.setValue(zyfzlb);
                }
            }


            // This loop skips the two fields already set above. Unlike the other branches, it
            // passes null values on to the widgets.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
                if (!entry.getKey().equals("zycztlb") && !entry.getKey().equals("sslx") && widget != null) {
                    widget.setValue(entry.getValue());
                }
            }
        } else {
            // Null values are skipped, so those widgets keep their current content.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
                if (widget != null) {
                    if (entry.getValue() != null) {
                        widget.setValue(entry.getValue());
                    }
                }
            }
        }
    }
}
