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
import com.ixderio.common.common.widget.WidgetListener;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;

public class RoadFormFragment extends AgFormFragment implements WidgetListener{

    private AGSelectParam mStartParam, mEndParam;
    private boolean isOfflineSubmit;

    private List<String> onlineRoadFacilityPhotoids;

    private List<RoadSectionInfoBean> roadSectionInfoBeanList;
    private List<String> currentRoadSectionPhotoIds;
    private List<String> hisRoadSectionPhotoIds;

    private Map<String, List<FileBean>> fileMap;

/**
 * Builds the form record from the base class, then reshapes its values for the form named by
 * mFormCode. Only the four listed form codes get extra handling; any other code returns the record
 * as the base class built it.
 */
public FormRecord generateFormRecord2() {
    FormRecord record = super.generateFormRecord();
    Map<String, String> res = record.getValues();
    Map<String, List<FileBean>> files = record.getFiles();

    //填写基础信息的表单
    if(mFormCode == "FROM_ROADBASEINFO_INFO"){
        String bh = RoadFacilityManager.getInstance().getBh();
        if(!TextUtils.isEmpty(bh)){
            res.put("bh",bh);
        }
        if(res.containsKey("dcsj")){
            res.remove("dcsj");
        }
        AGSelectParam startParam = mStartParam;
        AGSelectParam endParam = mEndParam;
        if (startParam != null) {
            res.put("qdzb",startParam.getX() + "," + startParam.getY());
            if(HouseUrlManager.OFFLINE||isOfflineSubmit) {
                res.put("qdmc", startParam.getAddr());
            }
        }
        if (endParam != null) {
            res.put("zdzb",endParam.getX() + "," + endParam.getY());
            if(HouseUrlManager.OFFLINE||isOfflineSubmit){
                res.put("zdmc",endParam.getAddr());
            }

        }

        res.put("qdmc",mFormPresenter.getWidget("startAddress").getValue()+"");
        res.put("zdmc",mFormPresenter.getWidget("endAddress").getValue()+"");

        Geometry geometry = endParam.getAgFindResult().getGeometry();
        if (geometry != null) {
            LineString lineString = (LineString) geometry;
            int cnt = lineString.getNumPoints();
            // coor lists every vertex as "x,y" with ";" between. Points (1,2) and (3,4) give
            // "1.0,2.0;3.0,4.0".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cnt; i++) {
                Coordinate coordinate = lineString.getCoordinates()[i];
                sb.append(coordinate.getX()).append(",").append(coordinate.getY());
                if (i < cnt - 1) {
                    sb.append(";");
                }
            }
            res.put("coor", sb.toString());
        }

        // The widget values were already copied into qdmc and zdmc, so the raw widget keys are not
        // submitted.
        res.remove("startAddress");
        res.remove("endAddress");

        res.remove("gj");
        res.remove("yxljsl");
        res.remove("yxhdsl");
        res.remove("yxjcksl");
        res.remove("gljqksl");
        res.remove("gbpqksl");
        res.remove("gdqqksl");
        res.remove("yxqlsl");
        res.remove("yxqlcd");
        res.remove("yxsdsl");
        res.remove("yxsdcd");

        User user = LoginManager.getInstance().getCurrentUser();

        // orgName is sent as "" when empty. phone uses the mobile number, then the DingTalk
        // account, else "".
        String orgName = TextUtils.isEmpty(user.getOrgName())?"":user.getOrgName();
        String phone = "";
        if(!TextUtils.isEmpty(user.getUserMobile())){
            phone = user.getUserMobile();
        }else if(!TextUtils.isEmpty(user.getDingtalkAccount())){
            phone =  user.getDingtalkAccount();
        }

        res.put("orgName",orgName);
        res.put("phone",phone);

    }else if(mFormCode == "FROM_ADDROADFACILITY_INFO"){
        //如果之前已上传，又删除了，这边需要处理一下
        if(onlineRoadFacilityPhotoids.size()>0){
            Iterator<Map.Entry<String, List<FileBean>>> it = files.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<FileBean>> entry = it.next();
                List<FileBean> fileBeans = entry.getValue();
                for(FileBean fileBean : fileBeans){
                    for(int i=0;i<onlineRoadFacilityPhotoids.size();i++){
                        if(TextUtils.equals(onlineRoadFacilityPhotoids.get(i),fileBean.getId())){
                            onlineRoadFacilityPhotoids.remove(i);
                        }
                    }
                }
            }
        }
        if(onlineRoadFacilityPhotoids.size()>0){
            // Joined with commas, e.g. ids a and b give "a,b".
            StringBuilder stringBuilder = new StringBuilder();
            for(int i=0;i<onlineRoadFacilityPhotoids.size();i++){
                stringBuilder.append(onlineRoadFacilityPhotoids.get(i));
                if (i != onlineRoadFacilityPhotoids.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            res.put("deleteSxPhotoId",stringBuilder.toString());
        }

        Geometry geometry = mEndParam.getAgFindResult().getGeometry();
        //添加位置信息
        if (geometry instanceof Point){
            Point pt = (Point)geometry;
            res.put("coor", pt.getX()+","+pt.getY());
            res.remove("address");
        }else if(geometry instanceof  LineString){
            LineString lineString = (LineString) geometry;
            int cnt = lineString.getNumPoints();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cnt; i++) {
                Coordinate coordinate = lineString.getCoordinates()[i];
                sb.append(coordinate.getX()).append(",").append(coordinate.getY());
                if (i < cnt - 1) {
                    sb.append(";");
                }
            }
            res.put("coor", sb.toString());
        }
    }else if(mFormCode == "FROM_ROADSECTION_INFO"){
        res.remove("startAddress");
        res.remove("endAddress");
    }else if(mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO"){
        //处理新增的路段
        List<RoadSectionInfoBean> roadSectionInfoBeanList = RoadFacilityManager.getInstance().getRoadSectionInfoBeanList();
        // Cleared so the list holds only photo ids collected during this call.
        currentRoadSectionPhotoIds.clear();
        // With zero or one stored section, the list is replaced by a single section built from
        // this form's values and photos. An existing single section passes on its road photos and
        // section length.
        if(roadSectionInfoBeanList.size()<=1){
            List<RoadSectionInfoBean> roadSectionInfoBeanList1 = new ArrayList<>();
            RoadSectionInfoBean roadSectionInfoBean = new RoadSectionInfoBean();
            List<FileBean> photos = files.get("photos");
            List<FileBean> photos_unmainroad = files.get("photos_unmainroad");
            roadSectionInfoBean.setPhotos(photos);
            roadSectionInfoBean.setUnMainRoadPhotos(photos_unmainroad);
            roadSectionInfoBean.setRoadSectionInfos(res);
            roadSectionInfoBean.setStartParam(mStartParam);
            roadSectionInfoBean.setEndParam(mEndParam);
            if(roadSectionInfoBeanList.size()==1){
                roadSectionInfoBean.setRoadPhoto(roadSectionInfoBeanList.get(0).getRoadPhoto());
                roadSectionInfoBean.setUnMainRoadPhoto(roadSectionInfoBeanList.get(0).getUnMainRoadPhoto());
                roadSectionInfoBean.setSectionLength(roadSectionInfoBeanList.get(0).getSectionLength());
            }
            roadSectionInfoBeanList1.add(roadSectionInfoBean);

            RoadFacilityManager.getInstance().setRoadSectionInfoBeanList(roadSectionInfoBeanList1);
            roadSectionInfoBeanList = RoadFacilityManager.getInstance().getRoadSectionInfoBeanList();
        }

        // These keys are rebuilt below from the section list.
        res.remove("roadSection");
        res.remove("sffd");
        res.remove("roadSectionId");

        //做了修改 先制空次后再继续添加
        fileMap.clear();

        List<RoadSectionInfoBean> roadSectionInfoBeanList1 = new ArrayList<>();

        int size = roadSectionInfoBeanList.size();
        for(int i=0;i<size;i++){
            RoadSectionInfoBean roadSectionInfoBean = roadSectionInfoBeanList.get(i);
            Map<String, String> tempMap = roadSectionInfoBean.getRoadSectionInfos();
            String dldj = tempMap.get("dldj");
            String bhfzdlbs = tempMap.get("bhfzdlbs");
            //将道路等级的值换成字典中的名称
            List<IDictItem> mRoadLevelList = mFormPresenter.getDictItemsOrTreeItems("road_level");
            for(IDictItem iDictItem : mRoadLevelList){
                if(StringUtil.isTwoStringEqual(iDictItem.getValue(),dldj)){
                    dldj = iDictItem.getLabel();
                    break;
                }
            }
            // A section is split into two rows only when its level label is 快速路 and bhfzdlbs is
            // "1". The main row gets isMain "1" and the regular photos. The auxiliary row gets
            // isMain "2" and the unmain-road photos and photo.
            if(StringUtil.isTwoStringEqual(dldj,"快速路") && StringUtil.isNotNull(bhfzdlbs) && StringUtil.isTwoStringEqual("1",bhfzdlbs)){
                //主辅路共有，则拆分成两条数据，分别是主路和辅路
                RoadSectionInfoBean roadSectionInfoBean1 = new RoadSectionInfoBean();
                RoadSectionInfoBean roadSectionInfoBean2 = new RoadSectionInfoBean();
                Map<String, String> maps = new HashMap<String, String>();
                Map<String, String> mapsUnmainroad = new HashMap<String, String>();
                mapsUnmainroad.put("sectionLength",tempMap.get("sectionLength"));
                mapsUnmainroad.put("dcLength",tempMap.get("dcLength"));

                mapsUnmainroad.put("dldj",tempMap.get("dldj"));
                mapsUnmainroad.put("bhfzdlbs",tempMap.get("bhfzdlbs"));

                // Keys ending in "_unmainroad" go to the auxiliary row with the suffix stripped,
                // so "kd_unmainroad" becomes "kd". This runs after the four shared keys are set,
                // so a suffixed copy of one of them replaces the shared value.
                for(Map.Entry<String, String> entry : tempMap.entrySet()){
                    if(entry.getKey().contains("_unmainroad")){
                        mapsUnmainroad.put(entry.getKey().replace("_unmainroad",""),entry.getValue());
                    }else{
                        maps.put(entry.getKey(),entry.getValue());
                    }
                }
                maps.put("isMain","1");
                mapsUnmainroad.put("isMain","2");

                roadSectionInfoBean1.setPhotos(roadSectionInfoBean.getPhotos());
                roadSectionInfoBean1.setStartParam(roadSectionInfoBean.getStartParam());
                roadSectionInfoBean1.setEndParam(roadSectionInfoBean.getEndParam());
                roadSectionInfoBean1.setRoadPhoto(roadSectionInfoBean.getRoadPhoto());
                roadSectionInfoBean1.setSectionLength(roadSectionInfoBean.getSectionLength());
                roadSectionInfoBean1.setRoadSectionInfos(maps);

                roadSectionInfoBean2.setPhotos(roadSectionInfoBean.getUnMainRoadPhotos());
                roadSectionInfoBean2.setStartParam(roadSectionInfoBean.getStartParam());
                roadSectionInfoBean2.setEndParam(roadSectionInfoBean.getEndParam());
                roadSectionInfoBean2.setRoadPhoto(roadSectionInfoBean.getUnMainRoadPhoto());
                roadSectionInfoBean2.setSectionLength(roadSectionInfoBean.getSectionLength());
                roadSectionInfoBean2.setRoadSectionInfos(mapsUnmainroad);

                roadSectionInfoBeanList1.add(roadSectionInfoBean1);
                roadSectionInfoBeanList1.add(roadSectionInfoBean2);
            }else{//如果不是则直接添加到新集合中
                // Rows that are not split keep only their main-road keys. The stored section's
                // value map is replaced with this filtered one.
                Map<String, String> maps = new HashMap<String, String>();
                for(Map.Entry<String, String> entry : tempMap.entrySet()){
                    if(!entry.getKey().contains("_unmainroad")){
                        maps.put(entry.getKey(),entry.getValue());
                    }
                }
                roadSectionInfoBean.setRoadSectionInfos(maps);
                roadSectionInfoBeanList1.add(roadSectionInfoBean);
            }
        }

        if(roadSectionInfoBeanList1.size()>0){
            List<LinkedHashMap<String, String>> tempResult = new ArrayList<LinkedHashMap<String, String>>();
            int i = 1;
            for(RoadSectionInfoBean r : roadSectionInfoBeanList1){
                LinkedHashMap<String, String> temp = new LinkedHashMap<>();
                AGSelectParam startParam = r.getStartParam();
                AGSelectParam endParam = r.getEndParam();
                Map<String, String> tempMap = r.getRoadSectionInfos();
                tempMap.remove("roadSection");
                String hxkd = tempMap.get("hxkd");
                if(hxkd!=null){
                    String[] hxkds = hxkd.split(",",-1); //将数据以“，”为分隔 存入字符数组
                    // hxkd holds "min,max", so "20,40" gives minHxkd 20 and maxHxkd 40. The -1
                    // limit keeps a trailing empty part, so "20," gives maxHxkd "".
                    tempMap.put("minHxkd",hxkds[0]);
                    tempMap.put("maxHxkd",hxkds[1]);
                    tempMap.remove("hxkd");
                }

                List<FileBean> mList = r.getPhotos();
                //每条路的所有的图片
                for(FileBean file : mList){
                    currentRoadSectionPhotoIds.add(file.getId());
                }
                //每个路的一组图片
                fileMap.put("photofile"+i,mList);
                i++;

                // temp is insertion-ordered, so the JSON rows start with the start and end fields.
                // The putAll below lets form values with the same keys replace them.
                if (startParam != null) {
                    temp.put("qdmc", startParam.getAddr());
                    temp.put("qdzb", startParam.getX() + "," + startParam.getY());
                }
                if (endParam != null) {
                    temp.put("zdmc", endParam.getAddr());
                    temp.put("zdzb", endParam.getX() + "," + endParam.getY());
                }
                if (tempMap != null) {
                    temp.putAll(tempMap);
                }

                Geometry geometry =null;
                if(endParam!=null){
                    geometry = endParam.getAgFindResult().getGeometry();
                }

                if (geometry != null) {
                    LineString lineString = (LineString) geometry;
                    int cnt = lineString.getNumPoints();
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < cnt; j++) {
                        Coordinate coordinate = lineString.getCoordinates()[j];
                        sb.append(coordinate.getX()).append(",").append(coordinate.getY());
                        if (j < cnt - 1) {
                            sb.append(";");
                        }
                    }
                    temp.put("coor", sb.toString());
                }

                // A missing road photo or "0" is sent as an empty string.
                if(TextUtils.isEmpty(r.getRoadPhoto()) || r.getRoadPhoto().equals("0")){
                    temp.put("roadPhoto","");
                }else{
                    temp.put("roadPhoto",r.getRoadPhoto());
                }
                // Only sections that already have an id send one.
                if(!TextUtils.isEmpty(r.getId())){
                    temp.put("id",r.getId());
                }

                tempResult.add(temp);

            }

            Gson gson = new Gson();
            String s = gson.toJson(tempResult);

            res.put("roadSection", s);

            // sffd "1" marks that roadSection holds at least one row. "0" goes with an empty
            // array.
            res.put("sffd", "1");
        }else{
            res.put("roadSection", "[]");
            res.put("sffd", "0");
        }
        //再过滤一下在线的图片，如果图片已在现有的图片数据中，就不再删除。
        for (String currentpicId : currentRoadSectionPhotoIds) {
            for (int i = 0; i < hisRoadSectionPhotoIds.size(); i++) {
                if (TextUtils.equals(hisRoadSectionPhotoIds.get(i), currentpicId)) {
                    hisRoadSectionPhotoIds.remove(i);
                }
            }
        }
        // Ids still present in the record's own files are also kept. What remains are photos that
        // were uploaded before and are gone now.
        if (hisRoadSectionPhotoIds.size() > 0) {
            Iterator<Map.Entry<String, List<FileBean>>> it = files.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<FileBean>> entry = it.next();
                List<FileBean> fileBeans = entry.getValue();
                for(FileBean fileBean : fileBeans){
                    for(int i=0;i<hisRoadSectionPhotoIds.size();i++){
                        if(TextUtils.equals(hisRoadSectionPhotoIds.get(i),fileBean.getId())){
                            hisRoadSectionPhotoIds.remove(i);
                        }
                    }
                }
            }
        }//去除重复后再去删除
        if (hisRoadSectionPhotoIds.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for(int i=0;i<hisRoadSectionPhotoIds.size();i++){
                String s = hisRoadSectionPhotoIds.get(i);
                // An id already written into the builder is skipped, so repeats in the history
                // list are sent once.
                if(!stringBuilder.toString().contains(s)){
                    stringBuilder.append(s);
                    if (i != hisRoadSectionPhotoIds.size() - 1) {
                        stringBuilder.append(",");
                    }
                }
            }
            res.put("deletePhotoId", stringBuilder.toString());
        }
    }


    return record;
}


}
