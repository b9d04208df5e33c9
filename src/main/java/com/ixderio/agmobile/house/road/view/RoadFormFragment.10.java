package com.ixderio.agmobile.house.road.view;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.common.view.widget.WEUIButton;
import com.ixderio.agmobile.common.view.widget.WEUICell;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.agmobile.house.road.util.RoadFacilityManager;
import com.ixderio.agmobile.house.uploadfacility.moudle.DetailAddressReCallEvent;
import com.ixderio.agmobile.house.uploadfacility.util.SelectParamUtil;
import com.ixderio.agmobile.house.webmap.moudle.WebAddressEvent;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AGFindResult;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.JTSGeometryUtil;
import com.ixderio.common.common.view.TextFormMapView;
import com.ixderio.common.common.widget.WidgetListener;
import com.google.gson.reflect.TypeToken;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;

/**
 * 道路设施普查表单的fragment
 */
public class RoadFormFragment extends AgFormFragment implements WidgetListener {

    // 起始点信息
    private AGSelectParam mStartParam;

    // 结束点信息
    private AGSelectParam mEndParam;

    // 道路的总长度
    private double mRoadLength;

    //标识，表示是否是离线提交
    private boolean isOfflineSubmit;

    // 道路断面信息
    private List<RoadSectionInfoBean> roadSectionInfoBeanList;


    //道路断面列表项
    private List<WEUICell> weuiCellList;

    private void setSectionRoadInfoVisible(boolean visible) {
        // Acts only in the section form. The auxiliary-road "_unmainroad" fields and the "other"
        // detail fields are always hidden here, whatever visible is.
        if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO") {
            //等级
            mFormPresenter.setWidgetVisible("dldj", visible);
            if (visible) {
                // Converts the stored level code to its label; if no item matches, the raw value
                // is compared instead.
                String dldj = String.valueOf(mFormPresenter.getWidget("dldj").getValue());
                List<? extends IDictItem> list;
                list = mFormPresenter.getDictItemsOrTreeItems("road_level");
                for (IDictItem dictionaryItem : list) {
                    if (dictionaryItem.getValue().equals(dldj)) {
                        dldj = dictionaryItem.getLabel();
                        break;
                    }
                }
                // The auxiliary-road flag is hidden for 快速路 and when the level is empty.
                if (!StringUtil.isNull(dldj)) {
                    //快速路不显示
                    mFormPresenter.setWidgetVisible("bhfzdlbs", !"快速路".equals(dldj));
                } else {
                    mFormPresenter.setWidgetVisible("bhfzdlbs", false);
                }
            } else {
                mFormPresenter.setWidgetVisible("bhfzdlbs", false);
            }
            //其他等级
            mFormPresenter.setWidgetVisible("qtdldj", false);
            //高架
            mFormPresenter.setWidgetVisible("highRoadType", false);
            //铺筑日期
            mFormPresenter.setWidgetVisible("tcrq", visible);
            //路幅形式
            mFormPresenter.setWidgetVisible("lfxs", visible);
            //其他路幅形式
            mFormPresenter.setWidgetVisible("qtlfxs", false);
            //一三幅路(绿化分隔带)中间带宽度
            mFormPresenter.setWidgetVisible("ysfllmkd", false);
            //两四幅路中中间分隔带宽度
            mFormPresenter.setWidgetVisible("esflzc", false);
            // Hidden together with esflzc, because the two widths belong to the same choice.
            mFormPresenter.setWidgetVisible("esflyc", false);
            //机动车道数单双
            mFormPresenter.setWidgetVisible("jdcdsds", visible);
            //机动车道数
            mFormPresenter.setWidgetVisible("jdcds", visible);
            //主幅机动车道宽度
            mFormPresenter.setWidgetVisible("zzjdcdkd", visible);
            //其他机动车道宽度
            mFormPresenter.setWidgetVisible("qtzzjdcdkd", false);
            //是否分隔护栏
            mFormPresenter.setWidgetVisible("sfjfhx", visible);
            //主辅机动车道宽度
            mFormPresenter.setWidgetVisible("zzfjdcdkd", visible);
            //主辅非机动车道宽度
            mFormPresenter.setWidgetVisible("zzrxdkd", visible);
            //护栏宽度
            mFormPresenter.setWidgetVisible("hxkd", visible);
            //双单向路
            mFormPresenter.setWidgetVisible("sjsd", visible);
            //建设单位
            mFormPresenter.setWidgetVisible("jsdwyw", visible);
            mFormPresenter.setWidgetVisible("jsdw", visible);
            //设计单位
            mFormPresenter.setWidgetVisible("sjdwyw", visible);
            mFormPresenter.setWidgetVisible("sjdw", visible);
            //管理单位
            mFormPresenter.setWidgetVisible("gldw", visible);
            //养护单位
            mFormPresenter.setWidgetVisible("yhdw", visible);
            //设计交通控制
            mFormPresenter.setWidgetVisible("sjjdkzsf", visible);
            //渠化调整规则
            mFormPresenter.setWidgetVisible("qydzgz", visible);
            //禁右程度指数
            mFormPresenter.setWidgetVisible("zjycdzx", visible);
            //禁右长度合计
            mFormPresenter.setWidgetVisible("zjycdzxsj", false);
            //照片
            mFormPresenter.setWidgetVisible("photos", visible);
            // The auxiliary-road copies of the fields are never shown from this method.
            mFormPresenter.setWidgetVisible("tcrq_unmainroad", false);
            mFormPresenter.setWidgetVisible("lfxs_unmainroad", false);
            mFormPresenter.setWidgetVisible("qtlfxs_unmainroad", false);
            mFormPresenter.setWidgetVisible("ysfllmkd_unmainroad", false);
            mFormPresenter.setWidgetVisible("esflzc_unmainroad", false);
            mFormPresenter.setWidgetVisible("esflyc_unmainroad", false);
            mFormPresenter.setWidgetVisible("jdcdsds_unmainroad", false);
            mFormPresenter.setWidgetVisible("jdcds_unmainroad", false);
            mFormPresenter.setWidgetVisible("zzjdcdkd_unmainroad", false);
            mFormPresenter.setWidgetVisible("qtzzjdcdkd_unmainroad", false);
            mFormPresenter.setWidgetVisible("sfjfhx_unmainroad", false);
            mFormPresenter.setWidgetVisible("zzfjdcdkd_unmainroad", false);
            mFormPresenter.setWidgetVisible("zzrxdkd_unmainroad", false);
            mFormPresenter.setWidgetVisible("hxkd_unmainroad", false);
            mFormPresenter.setWidgetVisible("sjsd_unmainroad", false);
            //建设单位
            mFormPresenter.setWidgetVisible("jsdw_unmainroad", false);
            mFormPresenter.setWidgetVisible("jsdwyw_unmainroad", false);
            //设计单位
            mFormPresenter.setWidgetVisible("sjdw_unmainroad", false);
            mFormPresenter.setWidgetVisible("sjdwyw_unmainroad", false);
            //管理单位
            mFormPresenter.setWidgetVisible("gldw_unmainroad", false);
            //养护单位
            mFormPresenter.setWidgetVisible("yhdw_unmainroad", false);
            mFormPresenter.setWidgetVisible("sjjdkzsf_unmainroad", false);
            mFormPresenter.setWidgetVisible("qydzgz_unmainroad", false);
            mFormPresenter.setWidgetVisible("zjycdzx_unmainroad", false);
            mFormPresenter.setWidgetVisible("zjycdzxsj_unmainroad", false);
            mFormPresenter.setWidgetVisible("photos_unmainroad", false);
            //断面长度
            mFormPresenter.setWidgetVisible("sectionLength", visible);
            //调查长度
            mFormPresenter.setWidgetVisible("dcLength", visible);
            //断面信息区域
            mFormPresenter.setWidgetVisible("locationSectionButton", visible);
        }
    }

    /**
     * Shows or hides the main-road fields. Dependent fields appear only when visible is true and
     * the chosen dictionary label asks for them.
     */
    private void setMainRoadInfoVisible(boolean visible) {
        if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO"
                || mFormCode == "FROM_ROADSECTION_INFO") {
            //铺筑日期
            mFormPresenter.setWidgetVisible("tcrq", visible);
            //路幅形式
            mFormPresenter.setWidgetVisible("lfxs", visible);
            List<? extends IDictItem> list;
            list = mFormPresenter.getDictItemsOrTreeItems("road_lfxs");
            // 找不到对应字典项时保留原值
            String value = String.valueOf(mFormPresenter.getWidget("lfxs").getValue());
            try {
                for (IDictItem dictionaryItem : list) {
                    if (dictionaryItem.getValue().equals(value)) {
                        value = dictionaryItem.getLabel();
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure while looking up the label clears it, so every dependent field below
                // is hidden.
                value = "";
            }

            //其他路幅形式
            if (value.equals("其他")) {
                mFormPresenter.setWidgetVisible("qtlfxs", visible);
            } else {
                mFormPresenter.setWidgetVisible("qtlfxs", false);
            }

            //一三幅路(绿化分隔带)中间带宽度
            if (value.equals("一幅路") || value.equals("三幅路") || value.equals("其他")) {
                mFormPresenter.setWidgetVisible("ysfllmkd", visible);
            } else {
                mFormPresenter.setWidgetVisible("ysfllmkd", false);
            }

            //两四幅路中中间分隔带宽度
            if (value.equals("两幅路") || value.equals("四幅路")) {
                mFormPresenter.setWidgetVisible("esflzc", visible);
                mFormPresenter.setWidgetVisible("esflyc", visible);
            } else {
                mFormPresenter.setWidgetVisible("esflzc", false);
                mFormPresenter.setWidgetVisible("esflyc", false);
            }

            //机动车道数单双
            mFormPresenter.setWidgetVisible("jdcdsds", visible);
            //机动车道数
            mFormPresenter.setWidgetVisible("jdcds", visible);
            //主幅机动车道宽度
            mFormPresenter.setWidgetVisible("zzjdcdkd", visible);

            //其他主幅机动车道宽度
            List<? extends IDictItem> lfxsList = mFormPresenter.getDictItemsOrTreeItems("road_jdckd");
            String zzjdcdkd = String.valueOf(mFormPresenter.getWidget("zzjdcdkd").getValue());
            try {
                for (IDictItem dictionaryItem : lfxsList) {
                    if (dictionaryItem.getValue().equals(zzjdcdkd)) {
                        zzjdcdkd = dictionaryItem.getLabel();
                        break;
                    }
                }
            } catch (Exception e) {
                zzjdcdkd = "";
            }
            if (zzjdcdkd.equals("其他")) {
                mFormPresenter.setWidgetVisible("qtzzjdcdkd", visible);
            } else {
                mFormPresenter.setWidgetVisible("qtzzjdcdkd", false);
            }

            //是否分隔护栏
            mFormPresenter.setWidgetVisible("sfjfhx", visible);
            //主辅机动车道宽度
            mFormPresenter.setWidgetVisible("zzfjdcdkd", visible);
            //主辅非机动车道宽度
            mFormPresenter.setWidgetVisible("zzrxdkd", visible);
            //护栏宽度
            mFormPresenter.setWidgetVisible("hxkd", visible);
            //如果选择了是分隔护栏就将值设置0
            if (TextUtils.equals("1", (String) mFormPresenter.getWidget("sfjfhx").getValue())) {
                mFormPresenter.getWidget("zzfjdcdkd").setEnable(false);
                mFormPresenter.setWidgetValue("zzfjdcdkd", "0");
            }
            //双单向路
            mFormPresenter.setWidgetVisible("sjsd", visible);
            //建设单位
            mFormPresenter.setWidgetVisible("jsdw", visible);
            mFormPresenter.setWidgetVisible("jsdwyw", visible);
            //设计单位
            mFormPresenter.setWidgetVisible("sjdw", visible);
            mFormPresenter.setWidgetVisible("sjdwyw", visible);
            //管理单位
            mFormPresenter.setWidgetVisible("gldw", visible);
            //养护单位
            mFormPresenter.setWidgetVisible("yhdw", visible);
            //设计交通控制
            mFormPresenter.setWidgetVisible("sjjdkzsf", visible);
            //渠化调整规则
            mFormPresenter.setWidgetVisible("qydzgz", visible);
            //禁右程度指数
            mFormPresenter.setWidgetVisible("zjycdzx", visible);
            //禁右长度合计
            List<? extends IDictItem> dzxList = mFormPresenter.getDictItemsOrTreeItems("road_dzx");
            String zjycdzx = String.valueOf(mFormPresenter.getWidget("zjycdzx").getValue());
            try {
                for (IDictItem dictionaryItem : dzxList) {
                    if (dictionaryItem.getValue().equals(zjycdzx)) {
                        zjycdzx = dictionaryItem.getLabel();
                        break;
                    }
                }
            } catch (Exception e) {
                zjycdzx = "";
            }

            // The total-length field is shown only when the index label is neither "无" nor empty.
            if (zjycdzx.equals("无") || zjycdzx.equals("")) {
                mFormPresenter.setWidgetVisible("zjycdzxsj", false);
            } else {
                mFormPresenter.setWidgetVisible("zjycdzxsj", visible);
            }
            //照片
            mFormPresenter.setWidgetVisible("photos", visible);
        }
    }

    /**
     * 重新绘制道路线后，重新更新数据
     *
     * @param mStartParam 开始点信息
     * @param mEndParam   结束点信息
     * @param roadLength  道路长度
     */
    public void renewRoadPolyLineInfo(AGSelectParam mStartParam, AGSelectParam mEndParam, String roadLength) {
        // In the base-info form, addresses are filled only while the field is still empty, so
        // values set another way are kept. A null parameter keeps the previous point.
        if (mFormCode == "FROM_ROADBASEINFO_INFO") {
            if (mStartParam != null) {
                this.mStartParam = mStartParam;
                TextFormMapView startTextFormMapView = (TextFormMapView) (mFormPresenter.getWidget("startAddress").getView());
                //当初始点没有被其他流程赋值的时候才给值
                if (mStartParam.getDetailAddress() != null && "".equals(startTextFormMapView.getValue())) {
                    mFormPresenter.setWidgetValue("startAddress", mStartParam.getDetailAddress().getDetailAddress());
                }
            }
            if (mEndParam != null) {
                this.mEndParam = mEndParam;
                TextFormMapView endTextFormMapView = (TextFormMapView) (mFormPresenter.getWidget("endAddress").getView());
                //当结束点没有被其他流程赋值的时候才给值
                if (mEndParam.getDetailAddress() != null && "".equals(endTextFormMapView.getValue())) {
                    mFormPresenter.setWidgetValue("endAddress", mEndParam.getDetailAddress().getDetailAddress());
                }
            }
            //道路总长度
            if (roadLength != null) {
                mFormPresenter.setWidgetValue("dlzc", roadLength);
            }

            ToastUtil.shortToast(getContext(), "当前道路已重新绘制!");
        } else if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO") {
            // Unlike the base-info branch, both points are overwritten even when null.
            this.mStartParam = mStartParam;
            this.mEndParam = mEndParam;

            //刷新道路断面列表
            changeSectionFragment(RoadFacilityManager.getInstance().getRoadSectionInfoBeanList());


            //断面长度
            if (roadLength != null) {
                mFormPresenter.setWidgetValue("sectionLength", roadLength);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGeometryEvent(DetailAddressReCallEvent event) {
        // Line geometry from this event is handled only in offline mode or during an offline
        // submit.
        if ((HouseUrlManager.OFFLINE || isOfflineSubmit) && null != event) {
            if (mFormCode == "FROM_ADDROADFACILITY_INFO") {
                Geometry geometry = event.geometry();
                if (geometry == null) {
                    return;
                }
                // A drawn line resets the stored road length.
                if (geometry instanceof LineString) {
                    mRoadLength = 0;
                }
                WEUIButton wuiButton = (WEUIButton) (mFormPresenter.getWidget("map_btn").getButton());
                wuiButton.setText("查看/编辑设施位置信息");

                DetailAddress detailAddress = event.getDetailAddress();
                // An existing end point is updated in place, so its other fields survive;
                // otherwise a new one is created with the same data.
                if (null != mEndParam) {
                    mEndParam.setDetailAddress(detailAddress);
                    AGFindResult findResult = new AGFindResult();
                    findResult.setGeometry(geometry);
                    mEndParam.setAgFindResult(findResult);
                } else {
                    mEndParam = new AGSelectParam();
                    mEndParam.setDetailAddress(detailAddress);
                    AGFindResult findResult = new AGFindResult();
                    findResult.setGeometry(geometry);
                    mEndParam.setAgFindResult(findResult);
                }
            }
        }
    }

    /**
     * 地图界面返回设施位置后，更新结束点信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebAdressEvent(WebAddressEvent event) {
        if (null != event) {
            if (mFormCode == "FROM_ADDROADFACILITY_INFO") {
                String coorStr = "";
                // Only facility-edit events move the point. A coordinate string takes priority
                // over the start point.
                if (event.type.equals("FACILITY_EDTI")) {
                    if (StringUtil.isNotNull(event.coor)) {
                        coorStr = SelectParamUtil.coorFormatToWKT(event.coor);
                    } else {
                        coorStr = SelectParamUtil.coorFormatToWKT(event.strat_point);
                    }
                    // Returns before an end point is created or changed, so an unusable coordinate
                    // leaves the previous location intact.
                    if (StringUtil.isNull(coorStr)) {
                        return;
                    }
                    if (null == mEndParam) {
                        mEndParam = new AGSelectParam();
                    }
                    DetailAddress detailAddress = event.strat_webAddressBean;
                    AGFindResult findResult = new AGFindResult();
                    // The address is replaced only when the event carries one, but the geometry is
                    // always replaced.
                    if (null != detailAddress) {
                        mEndParam.setDetailAddress(detailAddress);
                        mEndParam.setAddr(detailAddress.getDetailAddress());
                    }
                    findResult.setGeometry(JTSGeometryUtil.wktToGeometry(coorStr));
                    mEndParam.setAgFindResult(findResult);
                    WEUIButton wuiButton = (WEUIButton) (mFormPresenter.getWidget("map_btn").getButton());
                    wuiButton.setText("查看/编辑设施位置信息");
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFormCode == "FROM_ROAD_SECTION_FRAGMENT_INFO") {
            // Only results for request 1006 that finished with RESULT_OK update a section.
            if (requestCode == 1006) {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    //道路断面信息
                    String sectionParams = bundle.getString("sectionParam", "");
                    //起始点数据
                    AGSelectParam startParam = (AGSelectParam) bundle.getSerializable("startDetailAddress");
                    //结束的对象数据
                    AGSelectParam endParam = (AGSelectParam) bundle.getSerializable("endDetailAddress");
                    //道路断面visible信息
                    String roadSectionVisibleInfo = bundle.getString("roadSectionVisibleInfo", "");
                    Map<String, String> sectionMap = (Map<String, String>) JsonUtil.getObject(sectionParams, new TypeToken<Map<String, String>>() {
                    }.getType());

                    Map<String, String> roadSectionVisibleInfoMap = (Map<String, String>) JsonUtil.getObject(roadSectionVisibleInfo, new TypeToken<Map<String, String>>() {
                    }.getType());
                    int position = bundle.getInt("sectionIndex", -1);
                    //道路断面照片信息
                    Map sectionPhoto = (Map) bundle.getSerializable("sectionPhoto");
                    // Without a sectionIndex nothing is saved, and the returned data is ignored.
                    if (position != -1) {
                        String sectionLength = sectionMap.get("sectionLength");
                        if (!TextUtils.isEmpty(sectionLength)) {
                            // Throws NumberFormatException if the returned section length is not
                            // numeric.
                            double sectionLength2 = Double.parseDouble(sectionLength);
                            //四舍五入保留二位小数
                            BigDecimal bigDecimal = new BigDecimal(sectionLength2);
                            // Rounds half up to two decimals. For example 0.125 gives "0.13" and 3
                            // gives "3.00", and this rounded text is what gets stored and
                            // displayed.
                            sectionMap.put("sectionLength", String.valueOf(bigDecimal.setScale(2, RoundingMode.HALF_UP)));
                        }
                        // 保存断面信息
                        roadSectionInfoBeanList.get(position).setRoadSectionInfos(sectionMap);
                        // 保存主路断面照片信息
                        roadSectionInfoBeanList.get(position).setPhotos((List) sectionPhoto.get("photos"));
                        // 保存断面的visible状态值
                        roadSectionInfoBeanList.get(position).setRoadSectionVisibleInfo(roadSectionVisibleInfoMap);
                        // 保存辅路断面照片信息
                        roadSectionInfoBeanList.get(position).setUnMainRoadPhotos((List) sectionPhoto.get("photos_unmainroad"));
                        // 保存断面长度
                        roadSectionInfoBeanList.get(position).setSectionLength(sectionMap.get("sectionLength"));
                        // Null start or end points leave the section's earlier points in place
                        // instead of clearing them.
                        if (startParam != null) {
                            // 保存断面起始点信息
                            roadSectionInfoBeanList.get(position).setStartParam(startParam);
                        }
                        if (endParam != null) {
                            // 保存断面结束点信息
                            roadSectionInfoBeanList.get(position).setEndParam(endParam);
                        }
                        //刷新页面
                        weuiCellList.get(position).setContent(sectionMap.get("sectionLength") + "公里");
                        // Writes the updated list back to the shared manager, so the next refresh
                        // of the section list reads these values.
                        RoadFacilityManager.getInstance().setRoadSectionInfoBeanList(roadSectionInfoBeanList);
                    }
                }
            }
        }
    }

    /**
     * Pass-through to the form presenter's dictionary lookup for the given dictionary type.
     */
    public List<? extends IDictItem> getRoadFacilityType(String type) {
        return mFormPresenter.getDictItemsOrTreeItems(type);
    }


    /**
     * Spells a non-negative int in Chinese numerals; 0 and negative numbers return "", because the
     * loop never runs. Example 1005: the loop builds "一千零百零十五", the 零[千百十] step gives "一千零零五", and
     * collapsing the zeros gives "一千零五". Leading 一 is kept, so 10 gives "一十".
     */
    public static String int2chineseNum(int a) {
        //0，1，2，3，4，5，6，7，8，9对应的汉字
        String cnArr[] = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

        //权位
        String qwArr[] = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};

        String chineseNumStr = "";
        int temp = 0;
        int count = 0;
        // Each pass takes the lowest digit and its place unit; an int has at most 10 digits, so
        // count stays inside qwArr's 12 entries.
        while (a > 0) {
            temp = a % 10;
            // 取数字对应的汉字  
            chineseNumStr = cnArr[temp] + qwArr[count] + chineseNumStr;
            a = a / 10;
            count++;
        }
        // 排除多个零为一个零  
        chineseNumStr = chineseNumStr.replaceAll("零[千百十]", "零");
        // The order of these replacements matters: zeros before a unit are folded first, so 万 and
        // 亿 can then absorb the zeros in front of them.
        chineseNumStr = chineseNumStr.replaceAll("零+万", "万");
        chineseNumStr = chineseNumStr.replaceAll("零+亿", "亿");
        // When the whole 万 group is zero, the steps above leave "亿万". Example 100000005 becomes
        // "一亿万零零零五", then "一亿零零零零五", then "一亿零五" after the next step.
        chineseNumStr = chineseNumStr.replaceAll("亿万", "亿零");
        chineseNumStr = chineseNumStr.replaceAll("零+", "零");
        // 排除最后一个零  
        chineseNumStr = chineseNumStr.replaceAll("零$", "");

        return chineseNumStr;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check keeps unregister from running for an instance that is not registered with
        // EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
