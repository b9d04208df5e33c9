/*
 * Builds the map layer lists for survey screens, and fetches environment and token strings from
 * the backend. The layer lists depend on three fields set at construction. mAddTypes picks which
 * layer groups are appended; mIsSamp and mIsEdit only decide whether the road facility layers come
 * with the road pair. getLoadLayerInfoList is the main builder, getLayerInfos wraps it in a
 * one-shot Flowable, getQueryableLayers builds a separate query list, and getBaseLayer returns
 * only the two Tianditu base maps. The network methods turn failures into an ApiResult rather than
 * an error, and getEnvironment and updateEnvironment share a per-user SharedPreferences entry that
 * the offline branch of getEnvironment reads back.
 */
package com.ixderio.common.common.manager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.form.model.Element;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.common.common.model.LayerInfo;
import com.ixderio.common.common.model.LayerType;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.request.GetRequest;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Each call builds fresh LayerInfo lists or a new request; the only instance state is the three
 * filter fields below, which every layer method reads when it runs.
 */
public class WebLayerRepository{

    /**
     * Only the three-argument constructor sets this; otherwise it stays false, so the road
     * facility check in getLoadLayerInfoList always passes.
     */
    protected boolean mIsSamp;//是否是抽样调查

    /**
     * Read only together with mIsSamp: when mIsSamp is true and this is false, the type 2 branch
     * leaves out the two road facility layers.
     */
    protected boolean mIsEdit;//抽样调查是否是抽样调查编辑状态

    /**
     * Survey type codes tested with contains, so their order and any repeats don't matter. Null
     * means every independent layer group is added, but in the else-if chain null selects only the
     * water-pipe pair.
     */
    protected ArrayList<Integer> mAddTypes;

    /**
     * With only one one-argument overload, this null goes to the list constructor, so both flags
     * stay false and no type filter applies.
     */
    public WebLayerRepository() {
        this(null);
    }

    /**
     * The list reference is stored without a copy, so later changes the caller makes to it change
     * what later layer calls return.
     */
    public WebLayerRepository(boolean isEdit, boolean isSamp, ArrayList<Integer> addTypes) {
        this.mAddTypes = addTypes;
        this.mIsSamp = isSamp;
        this.mIsEdit = isEdit;
    }

    /**
     * Leaves mIsSamp and mIsEdit false, so sampling is off and the road facility layers always
     * follow type 2.
     */
    public WebLayerRepository(ArrayList<Integer> addTypes) {
        this.mAddTypes = addTypes;
    }


    /**
     * @param house 未使用
     * @return 地图图层配置
     */
    public ArrayList<LayerInfo> getLoadLayerInfoList(Element house) {
        // Every LayerInfo is built first and then appended by type; only objects passed to
        // list.add reach the result, and callers see them in add order. Base maps always come
        // first: image, then vector, then the optional high-definition tile layer.
        ArrayList<LayerInfo> list = new ArrayList<>();

        // The 213/211 building pair is shared by types 0, 1 and 77. Its history variant 211 sets
        // isFiltrate, as do the road history 1002 and bridge history 1004 layers.
        LayerInfo bullingInfo = new LayerInfo.Builder("213", "调查房屋")
                .url(HouseUrlManager.BULIDING_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo hisBullingInfo = new LayerInfo.Builder("211", "底图房屋")
                .url(HouseUrlManager.BULIDING_HIS_URL)
                .type(LayerType.DynamicLayer)
                .isFiltrate(true)
                .opacity(0.8f)
                .build();

        // The road facility line and point layers are grouped as road and set queryable(false);
        // they are appended only in the type 2 branch, and only when sampling is off or editing is
        // on.
        LayerInfo facInfo = new LayerInfo.Builder("1005", "道路附属线设施")
                .url(HouseUrlManager.ROAD_FACILITY_LINE_URL)
                .type(LayerType.DynamicLayer)
                .queryable(false)
                .group("road")
                .opacity(0.8f)
                .build();

        LayerInfo pointfacInfo = new LayerInfo.Builder("1006", "道路附属点设施")
                .url(HouseUrlManager.ROAD_FACILITY_POINT_URL)
                .type(LayerType.DynamicLayer)
                .group("road")
                .queryable(false)
                .opacity(0.8f)
                .build();



        LayerInfo roadSecInfo = new LayerInfo.Builder("1007", "道路分段")
                .url(HouseUrlManager.ROAD_SECTION_URL)
                .type(LayerType.DynamicLayer)
                .queryable(false)
                .group("road")
                .opacity(0.8f)
                .build();


        // The 1001/1002 road pair is appended by both type 2 and type 3, so a list holding both
        // codes gets it twice.
        LayerInfo roadInfo = new LayerInfo.Builder("1001", "调查道路")
                .url(HouseUrlManager.ROAD_URL)
                .type(LayerType.DynamicLayer)
                .group("road")
                .opacity(0.8f)
                .build();

        LayerInfo hisRoadInfo = new LayerInfo.Builder("1002", "底图道路")
                .url(HouseUrlManager.ROAD_HIS_URL)
                .type(LayerType.DynamicLayer)
                .isFiltrate(true)
                .opacity(0.8f)
                .build();

        // The 1003/1004 bridge pair is added only by type 3, after the road pair.
        LayerInfo bridgeInfo = new LayerInfo.Builder("1003", "调查桥梁")
                .url(HouseUrlManager.BRIDGE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo hisBridgeInfo = new LayerInfo.Builder("1004", "底图桥梁")
                .url(HouseUrlManager.BRIDGE_HIS_URL)
                .isFiltrate(true)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo hisWaterPipeInfo = new LayerInfo.Builder("1008", "底图供水管线")
                .url(HouseUrlManager.WATERPIPE_HIS_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo waterPipeInfo = new LayerInfo.Builder("1009", "调查供水管线")
                .url(HouseUrlManager.WATERPIPE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        //数据抽样图层
        LayerInfo houSamInfo = new LayerInfo.Builder("1100", "房屋抽检")
                .url(HouseUrlManager.HOUSE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        // Together with 1100 above, the sampling layers 1101 to 1105 are appended only by types 4,
        // 5 and 6, never through the else-if chain below.
        LayerInfo roadSamInfo = new LayerInfo.Builder("1101", "道路抽检")
                .url(HouseUrlManager.ROAD_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo roadFacPointSamInfo = new LayerInfo.Builder("1102", "道路点设施抽检")
                .url(HouseUrlManager.ROAD_POINT_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo roadFacLineSamInfo = new LayerInfo.Builder("1103", "道路线设施抽检")
                .url(HouseUrlManager.ROAD_LINE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo roadSecSamInfo = new LayerInfo.Builder("1104", "道路分段抽检")
                .url(HouseUrlManager.ROAD_SECTION_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo bridgeSamInfo = new LayerInfo.Builder("1105", "桥梁抽检")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();


        // From here on, the facility layers come in survey/history pairs used by the else-if chain
        // further down; one chain branch adds both entries of its pair.
        LayerInfo gopwBridgeInfo = new LayerInfo.Builder("4001", "供水厂站调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo gopwHisBridgeInfo = new LayerInfo.Builder("4002", "供水厂站历史调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo gotwBridgeInfo = new LayerInfo.Builder("801", "污水处理厂调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo gotwHisBridgeInfo = new LayerInfo.Builder("802", "污水处理厂历史调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo gopsBridgeInfo = new LayerInfo.Builder("803", "排水泵站调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo gopsHisBridgeInfo = new LayerInfo.Builder("804", "排水泵站历史调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo dispLineBridgeInfo = new LayerInfo.Builder("805", "排水管线调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo dispLineHisBridgeInfo = new LayerInfo.Builder("806", "排水管线历史调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();



        LayerInfo undewayPersBridgeInfo = new LayerInfo.Builder("1501", "地下人行通道调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo undewayPersHisBridgeInfo = new LayerInfo.Builder("1502", "地下人行通道历史")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();


        LayerInfo cityRoadBridgeInfo = new LayerInfo.Builder("1601", "城市地下道路调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo cityRoadHisBridgeInfo = new LayerInfo.Builder("1601", "城市地下道路历史")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo railWayBridgeInfo = new LayerInfo.Builder("1701", "轨道交通调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo railWayHisBridgeInfo = new LayerInfo.Builder("1701", "轨道交通历史")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();


        LayerInfo defBridgeInfo = new LayerInfo.Builder("1801", "人防工程调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo defHisBridgeInfo = new LayerInfo.Builder("1801", "人防工程历史")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo powerBridgeInfo = new LayerInfo.Builder("903", "调蓄设备调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo powerHisBridgeInfo = new LayerInfo.Builder("904", "调蓄设备历史调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo natureBridgeInfo = new LayerInfo.Builder("2001", "天然气门站")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo natureHisBridgeInfo = new LayerInfo.Builder("2002", "天然气门站历史")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();


        LayerInfo naturestoreBridgeInfo = new LayerInfo.Builder("2003", "天然气储配站")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo naturestoreHisBridgeInfo = new LayerInfo.Builder("2004", "天然气储配站历史")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();


        LayerInfo liquidBridgeInfo = new LayerInfo.Builder("2005", "液化石油气储配站")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo liquidHisBridgeInfo = new LayerInfo.Builder("2006", "液化石油气储配站历史")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();


        LayerInfo natuaddBridgeInfo = new LayerInfo.Builder("2007", "天然气加气站")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo natuHisBridgeInfo = new LayerInfo.Builder("2008", "天然气加气站历史")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo naturePageBridgeInfo = new LayerInfo.Builder("907", "天然气管线")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo naturePageRailWayHistoryInfo = new LayerInfo.Builder("908", "天然气管线历史")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo sanitaryEstablishBridgeInfo = new LayerInfo.Builder("7001", "生活垃圾转运已建")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo sanitaryEstablishHisBridgeInfo = new LayerInfo.Builder("7201", "生活垃圾转运已建历史")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo sanitaryBridgeInfo = new LayerInfo.Builder("7002", "生活垃圾转运拟建")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo sanitaryHisBridgeInfo = new LayerInfo.Builder("7202", "生活垃圾转运拟建历史")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo sanitaryFillBridgeInfo = new LayerInfo.Builder("7003", "生活垃圾填埋场")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo sanitaryFillHisBridgeInfo = new LayerInfo.Builder("7203", "生活垃圾填埋场历史")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();


        LayerInfo PloidBridgeInfo = new LayerInfo.Builder("7004", "存量垃圾填埋场")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo PloidHisBridgeInfo = new LayerInfo.Builder("7204", "存量垃圾填埋场历史")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo bridgeGarbageInfo = new LayerInfo.Builder("909", "厨余垃圾处理厂已建设施")
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo garbageBridgeHisInfo = new LayerInfo.Builder("910", "厨余垃圾处理厂已建设施历史")
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();


        LayerInfo garbageBridgeInfo = new LayerInfo.Builder("911", "厨余垃圾处理厂拟建设施")
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo garbageBridgeHInfo = new LayerInfo.Builder("912", "厨余垃圾处理厂拟建设施历史")
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo parkInfo = new LayerInfo.Builder("913", "园林绿化调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo parkInfoHInfo = new LayerInfo.Builder("914", "园林绿化历史调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();


        LayerInfo treeInfo = new LayerInfo.Builder("990", "古树名木调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo treeHisInfo = new LayerInfo.Builder("991", "古树名木历史调查")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo bridgeBuInfo = new LayerInfo.Builder("920", "生活垃圾焚烧厂")
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo bridgeBrHistoryInfo = new LayerInfo.Builder("921", "生活垃圾焚烧厂历史")
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();


        LayerInfo lightFunInfo = new LayerInfo.Builder("915", "功能照明")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();
        LayerInfo lightFunHisInfo = new LayerInfo.Builder("916", "功能照明历史")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();


        LayerInfo lightLoInfo = new LayerInfo.Builder("917", "景观照明")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        LayerInfo lightLoHisInfo = new LayerInfo.Builder("918", "景观照明历史")
                .url(HouseUrlManager.BRIDGE_SAMPLE_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();


        //隐患排查
        LayerInfo dangerInfo = new LayerInfo.Builder("1106", "隐患排查")
                .url(HouseUrlManager.HOUSE_DANGER_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();


        //天地图北京矢量
        LayerInfo beijingVec = new LayerInfo.Builder("1271", "北京矢量地图")
                .url("http://beijing.tianditu.gov.cn:8081/geoesb/proxy/YOUR_SERVICE_ID/YOUR_API_KEY")
                .type(LayerType.TianDiTu)
                .group("vec")
                .ifShowInLayerList(false)
                .build();

        //天地图矢量标注
        LayerInfo map_CVA = new LayerInfo.Builder("126", "矢量中文注记")
                .url("https://t0.tianditu.gov.cn/cva_c/wmts")
                .type(LayerType.TianDiTu)
                .ifShowInLayerList(false)
                .group("vec")
                .build();


        //天地图矢量
        LayerInfo map_vec = new LayerInfo.Builder("127", "矢量地图")
                .url("http://t0.tianditu.gov.cn/vec_c/wmts")
                .type(LayerType.TianDiTu)
                .group("vec")
                .baseMap(true)
                .initResolution(0.00000536442874868063378)
                .centerX(116.14491773884345)
                .centerY(39.71779270398875)
                .build();

        //天地图北京影像
        LayerInfo beijingImg = new LayerInfo.Builder("1291", "北京影像地图")
                .url("http://beijing.tianditu.gov.cn:8081/geoesb/proxy/YOUR_SERVICE_ID/YOUR_API_KEY")
                .type(LayerType.TianDiTu)
                .ifShowInLayerList(false)
                .group("img")
                .build();

        //天地图影像标注
        LayerInfo map_CIA = new LayerInfo.Builder("129", "影像中文注记")
                .url("https://t0.tianditu.gov.cn/cia_c/wmts")
                .type(LayerType.TianDiTu)
                .ifShowInLayerList(false)
                .group("img")
                .build();

        //隐患排查
        LayerInfo dangerLayerInfo = new LayerInfo.Builder("1330", "隐患排查")
                .url(HouseUrlManager.HOUSE_DANGER_URL)
                .type(LayerType.DynamicLayer)
                .opacity(0.8f)
                .build();

        //天地图影像
        LayerInfo map_img = new LayerInfo.Builder("128", "影像地图")
                .url("http://t0.tianditu.gov.cn/img_c/wmts")
                .type(LayerType.TianDiTu)
                .group("img")
                .baseMap(true)
                .initResolution(0.00000536442874868063378)
                .centerX(116.14491773884345)
                .centerY(39.71779270398875)
                .build();

        // The image base map is added before the vector one, so it is always the first entry. Both
        // use the same initial resolution and centre coordinates.
        list.add(map_img);
        list.add(map_vec);
        //高清影像
        if (StringUtil.isNotNull(HouseUrlManager.BEIJING_GQYX)){
            // Appended only when StringUtil.isNotNull accepts HouseUrlManager.BEIJING_GQYX. It is
            // a TileLayer base map with the same start view as the Tianditu maps, and it lands
            // third in the list.
            LayerInfo   gqyx = new LayerInfo.Builder("1011", "高清影像")
                    .url(HouseUrlManager.BEIJING_GQYX)
                    .type(LayerType.TileLayer)
                    .baseMap(true)
                    .initResolution(0.00000536442874868063378)
                    .centerX(116.14491773884345)
                    .centerY(39.71779270398875)
                    .build();
            list.add(gqyx);


        }

        // Independent if blocks: each matching type adds its layers. A list like [0, 77] therefore
        // appends the 211/213 pair twice, once here and once in the type 77 block.
        if (mAddTypes == null || mAddTypes.contains(0)||mAddTypes.contains(1)){
            list.add(hisBullingInfo);
            list.add(bullingInfo);
        }
        // Type 2 adds history road before current road. With mIsSamp true and mIsEdit false, only
        // those two are added; with any other flag combination, 1005 and 1006 follow.
        if (mAddTypes == null || mAddTypes.contains(2)) {

            list.add(hisRoadInfo);
            list.add(roadInfo);
            //如果不是抽样调查或处于编辑状态，添加道路附属设施图层
            if (!mIsSamp || mIsEdit){
                list.add(facInfo);
                list.add(pointfacInfo);
            }
        }
        // Type 3 repeats the road pair before adding bridge history and then bridge, so [2, 3]
        // yields 1002 and 1001 twice in the result.
        if (mAddTypes == null || mAddTypes.contains(3)) {
            list.add(hisRoadInfo);
            list.add(roadInfo);
            list.add(hisBridgeInfo);
            list.add(bridgeInfo);
        }

        // Type 4 adds only the house sampling layer 1100.
        if (mAddTypes == null || mAddTypes.contains(4)) {
            list.add(houSamInfo);
        }
        // Type 5 adds the three road sampling layers in point (1102), line (1103), road (1101)
        // order.
        if (mAddTypes == null || mAddTypes.contains(5)) {
            list.add(roadFacPointSamInfo);
            list.add(roadFacLineSamInfo);
            list.add(roadSamInfo);
        }

        // Type 6 adds the bridge sampling layer 1105 followed by the 4001 layer.
        if (mAddTypes == null || mAddTypes.contains(6)) {
            list.add(bridgeSamInfo);
            list.add(gopwBridgeInfo);
        }

        //以下类型按顺序只取第一个匹配的类型
        //供水管线
        if (mAddTypes == null || mAddTypes.contains(7)) {
            // Only the first matching entry of this else-if chain is added, so its order sets
            // priority. When mAddTypes is null this branch always runs and every later branch is
            // skipped: a null list adds the water-pipe layers but none of the types 8 to 30.
            list.add(hisWaterPipeInfo);
            list.add(waterPipeInfo);
        }

        //污水处理厂
        else if (mAddTypes.contains(8)) {
            // From this branch on, each branch adds the survey layer before its history layer, the
            // reverse of the water-pipe branch above.
            list.add(gotwBridgeInfo);
            list.add(gotwHisBridgeInfo);
        }

        //排水泵站
        else if (mAddTypes.contains(9)) {
            // With mAddTypes = [9, 12], the 7 and 8 tests fail, this branch adds 803 then 804, and
            // the type 12 pair is never reached.
            list.add(gopsBridgeInfo);
            list.add(gopsHisBridgeInfo);
        }

        //调蓄设备
        else if (mAddTypes.contains(10)) {
            list.add(powerBridgeInfo);
            list.add(powerHisBridgeInfo);
        }

        //排水管线
        else if (mAddTypes.contains(11)) {
            list.add(dispLineBridgeInfo);
            list.add(dispLineHisBridgeInfo);
        }

        //天然气门站
        else if (mAddTypes.contains(12)) {
            list.add(natureBridgeInfo);
            list.add(natureHisBridgeInfo);
        }

        //天然气储配站
        else if (mAddTypes.contains(13)) {
            list.add(naturestoreBridgeInfo);
            list.add(naturestoreHisBridgeInfo);
        }

        //液化石油气储配站
        else if (mAddTypes.contains(14)) {
            list.add(liquidBridgeInfo);
            list.add(liquidHisBridgeInfo);
        }

        //天然气加气站
        else if (mAddTypes.contains(15)) {
            list.add(natuaddBridgeInfo);
            list.add(natuHisBridgeInfo);
        }

        //天然气管线
        else if (mAddTypes.contains(16)) {
            list.add(naturePageBridgeInfo);
            list.add(naturePageRailWayHistoryInfo);
        }

        //生活垃圾转运已建
        else if (mAddTypes.contains(20)) {
            // The chain jumps from 16 to 20. No branch tests 17, so a list whose only code is 17
            // adds nothing from this chain.
            list.add(sanitaryEstablishBridgeInfo);
            list.add(sanitaryEstablishHisBridgeInfo);
        }

        //生活垃圾 转运拟建
        else if (mAddTypes.contains(21)) {
            list.add(sanitaryBridgeInfo);
            list.add(sanitaryHisBridgeInfo);
        }

        //生活垃圾填埋场
        else if (mAddTypes.contains(22)) {
            list.add(sanitaryFillBridgeInfo);
            list.add(sanitaryFillHisBridgeInfo);
        }

        //存量垃圾填埋场
        else if (mAddTypes.contains(23)) {
            list.add(PloidBridgeInfo);
            list.add(PloidHisBridgeInfo);
        }

        //厨余垃圾处理场已建设施
        else if (mAddTypes.contains(24)) {
            list.add(bridgeGarbageInfo);
            list.add(garbageBridgeHisInfo);
        }

        //厨余垃圾处理场拟建设施
        else if (mAddTypes.contains(25)) {
            list.add(garbageBridgeInfo);
            list.add(garbageBridgeHInfo);
        }

        //园林绿化调查
        else if (mAddTypes.contains(171)) {
            // Codes 171 and 172 are tested before 18 and 19, so a list holding both 171 and 18
            // gets only the 913/914 pair.
            list.add(parkInfo);
            list.add(parkInfoHInfo);
        }

        //古树名木调查
        else if (mAddTypes.contains(172)) {
            list.add(treeInfo);
            list.add(treeHisInfo);
        }

        //功能照明
        else if (mAddTypes.contains(18)) {
            list.add(lightFunInfo);
            list.add(lightFunHisInfo);
        }

        //景观照明
        else if (mAddTypes.contains(19)) {
            list.add(lightLoInfo);
            list.add(lightLoHisInfo);
        }

        //生活垃圾焚烧场
        else if (mAddTypes.contains(26)) {
            list.add(bridgeBuInfo);
            list.add(bridgeBrHistoryInfo);
        }

        //地下人行通道
        else if (mAddTypes.contains(27)) {
            list.add(undewayPersBridgeInfo);
            list.add(undewayPersHisBridgeInfo);
        }

        //城市地下道路
        else if (mAddTypes.contains(28)) {
            list.add(cityRoadBridgeInfo);
            list.add(cityRoadHisBridgeInfo);
        }
        //轨道交通
        else if (mAddTypes.contains(29)) {
            list.add(railWayBridgeInfo);
            list.add(railWayHisBridgeInfo);
        }
        //人防工程
        else if (mAddTypes.contains(30)) {
            // Last branch: a non-null list holding none of the chain's codes adds nothing here and
            // falls through to the type 77 check.
            list.add(defBridgeInfo);
            list.add(defHisBridgeInfo);
        }
        //隐患排查

        if (mAddTypes == null || mAddTypes.contains(77)) {
            // Type 77 re-adds the 211/213 building pair and then 1106. With a null list these
            // three close the result, after the water-pipe pair.
            list.add(hisBullingInfo);
            list.add(bullingInfo);
            list.add(dangerInfo);

        }

        // Trace for a null list with BEIJING_GQYX set and both flags false: 128, 127, 1011, 211,
        // 213, 1002, 1001, 1005, 1006, 1002, 1001, 1004, 1003, 1100, 1102, 1103, 1101, 1105, 4001,
        // 1008, 1009, 211, 213, 1106, which is 24 entries.
        return list;
    }

    /**
     * Nothing runs until subscription. The list is then built on the subscribing thread, because
     * no scheduler is set, and it reflects mAddTypes as it stands at that moment.
     */
    public Flowable<List<LayerInfo>> getLayerInfos(@NonNull String appId, String tabId, String formKey) {
        return Flowable.create(new FlowableOnSubscribe<List<LayerInfo>>() {
            @Override
            public void subscribe(FlowableEmitter<List<LayerInfo>> emitter) throws Exception {

                // Exactly one onNext carries the whole list, followed by completion, so the BUFFER
                // strategy never holds more than one item.
                emitter.onNext(getLoadLayerInfoList(null));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * 获得可查询图层列表
     *
     * @return
     */


    public Flowable<List<LayerInfo>> getQueryableLayers() {
        // Same one-shot pattern as getLayerInfos: each subscriber gets a newly built list,
        // computed on its own thread from the current mAddTypes.
        return Flowable.create(emitter -> {
            List<LayerInfo> list = new ArrayList<>();

            // Each query layer points at its display service URL with /0 appended and reuses the
            // display layer's id, so ids match between this list and getLoadLayerInfoList.
            LayerInfo bulingInfo = new LayerInfo.Builder("213", "设施查询")
                    .url(HouseUrlManager.BULIDING_URL + "/0")
                    .type(LayerType.DynamicLayer)
                    .dirTypeName("设施查询")
                    .build();
            LayerInfo bulingHisInfo = new LayerInfo.Builder("211", "设施查询")
                    .url(HouseUrlManager.BULIDING_HIS_URL + "/0")
                    .type(LayerType.DynamicLayer)
                    .dirTypeName("设施查询")
                    .build();


            // Road query layers share the dirTypeName 道路设施查询 and use opacity 0.08, against 0.8 in
            // the display list.
            LayerInfo roadInfo = new LayerInfo.Builder("1001", "道路设施查询")
                    .url(HouseUrlManager.ROAD_URL + "/0")
                    .type(LayerType.DynamicLayer)
                    .dirTypeName("道路设施查询")
                    .opacity(0.08f)
                    .build();

            LayerInfo roadHisInfo = new LayerInfo.Builder("1002", "道路设施查询")
                    .url(HouseUrlManager.ROAD_HIS_URL + "/0")
                    .type(LayerType.DynamicLayer)
                    .dirTypeName("道路设施查询")
                    .opacity(0.08f)
                    .build();

            LayerInfo attachPointInfo = new LayerInfo.Builder("1005", "道路设施查询")
                    .url(HouseUrlManager.ROAD_FACILITY_LINE_URL + "/0")
                    .type(LayerType.DynamicLayer)
                    .dirTypeName("道路设施查询")
                    .opacity(0.08f)
                    .build();


            LayerInfo attachLineInfo = new LayerInfo.Builder("1006", "道路设施查询")
                    .url(HouseUrlManager.ROAD_FACILITY_POINT_URL + "/0")
                    .type(LayerType.DynamicLayer)
                    .dirTypeName("道路设施查询")
                    .opacity(0.08f)
                    .build();


            // The bridge and water-pipe query layers set no dirTypeName, unlike the building and
            // road entries above.
            LayerInfo brInfo = new LayerInfo.Builder("1003", "桥梁设施查询")
                    .url(HouseUrlManager.BRIDGE_URL + "/0")
                    .type(LayerType.DynamicLayer)
                    .opacity(0.08f)
                    .build();

            LayerInfo brHisInfo = new LayerInfo.Builder("1004", "桥梁设施查询")
                    .url(HouseUrlManager.BRIDGE_HIS_URL + "/0")
                    .type(LayerType.DynamicLayer)
                    .opacity(0.08f)
                    .build();


            LayerInfo waterPipeHisInfo = new LayerInfo.Builder("1008", "供水管线查询")
                    .url(HouseUrlManager.WATERPIPE_HIS_URL + "/0")
                    .type(LayerType.DynamicLayer)
                    .opacity(0.08f)
                    .build();

            LayerInfo waterPipeInfo = new LayerInfo.Builder("1009", "供水管线查询")
                    .url(HouseUrlManager.WATERPIPE_URL + "/0")
                    .type(LayerType.DynamicLayer)
                    .opacity(0.08f)
                    .build();


            // Here the current layer comes before its history one (213 then 211), the opposite of
            // the display list. Types 2 and 3 both add the road pair, so [2, 3] yields it twice.
            if (mAddTypes == null || mAddTypes.contains(0)||mAddTypes.contains(1)) {
                list.add(bulingInfo);
                list.add(bulingHisInfo);
            }

            if (mAddTypes == null || mAddTypes.contains(2)) {
                list.add(roadInfo);
                list.add(roadHisInfo);
            }

            if (mAddTypes == null || mAddTypes.contains(3)) {
                list.add(roadInfo);
                list.add(roadHisInfo);

                list.add(brInfo);
                list.add(brHisInfo);
            }

            //供水管线
            if (mAddTypes == null || mAddTypes.contains(7)) {
                // This is an independent check and no else-if chain follows, so types 4 to 6, 8 to
                // 30 and 77 add no query layers.
                list.add(waterPipeHisInfo);
                list.add(waterPipeInfo);
            }

            // A list that matches no type is still emitted, empty, before completion.
            emitter.onNext(list);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }


    /**
     * Returns only the two Tianditu base maps, image (128) then vector (127), with the same ids,
     * groups and start view as in getLoadLayerInfoList. No type filter applies.
     */
    public ArrayList<LayerInfo> getBaseLayer() {
        ArrayList<LayerInfo> list = new ArrayList<>();
        LayerInfo mapvec = new LayerInfo.Builder("128", "影像地图")
                .url("http://t0.tianditu.gov.cn/img_c/wmts")
                .type(LayerType.TianDiTu)
                .group("img")
                .baseMap(true)
                .initResolution(0.00000536442874868063378)
                .centerX(116.14491773884345)
                .centerY(39.71779270398875)
                .build();
        LayerInfo mapImg = new LayerInfo.Builder("127", "矢量地图")
                .url("http://t0.tianditu.gov.cn/vec_c/wmts")
                .type(LayerType.TianDiTu)
                .group("vec")
                .baseMap(true)
                .initResolution(0.00000536442874868063378)
                .centerX(116.14491773884345)
                .centerY(39.71779270398875)
                .build();

        list.add(mapvec);
        list.add(mapImg);

        return list;
    }

    /**
     * 获取环境配置信息
     * <p>
     * isRemote 是否网络请求
     * context 需要Context
     *
     * @return
     */
    public Observable<ApiResult<String>> getEnvironment(boolean isRemote, Context context) {
        // The login name is read when this method is called, not on subscription, and it keys the
        // cache. For login name user1 the key is user1_environment.
        final String loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        final SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
        // When isRemote is true, the method fetches common/getEnvironment and refreshes the cache;
        // when it is false, it only reads the cached content.
        if (isRemote) {
            // The trailing subscribeOn(io) moves the request, the parsing and the cache write off
            // the subscriber's thread.
            return EasyHttp.get("common/getEnvironment").baseUrl(HouseUrlManager.getBaseUrl()).execute(String.class)
                    .onErrorResumeNext(throwable -> {
                        //错误时转化为json数据
                        Throwable cause = throwable.getCause();
                        // An HTTP error is turned into its error body text, so a JSON error reply
                        // from the server still reaches map as a normal string.
                        if (cause instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) cause).response().errorBody();
                            return Observable.just(responseBody.string());
                        }
                        // Any other failure becomes an empty string. The JSONObject constructor
                        // throws on it, so the subscriber gets success false instead of onError.
                        return Observable.just("");
                    })
                    .map(s -> {
                        // The reply must carry success, message and content. A missing key makes
                        // the get call throw, which leaves success false and both message and data
                        // unset.
                        ApiResult<String> result = new ApiResult<>();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            String content = jsonObject.getString("content");
                            result.setSuccess(success);
                            result.setMessage(message);
                            result.setData(content);
                            // The cache is written once all three fields parse, even when success
                            // is false, so a server failure reply still replaces the stored
                            // content with its content field.
                            sharedPreferencesUtil.setString(loginName + "_environment", content);
                        } catch (Exception e) {
                            result.setSuccess(false);
                        }
                        return result;
                    })
                    .subscribeOn(Schedulers.io()
                    );
        } else {
            // Observable.just evaluates its argument at once, so the SharedPreferences read
            // happens on the calling thread when getEnvironment is invoked, not on subscription.
            return Observable.just(sharedPreferencesUtil.getString(loginName + "_environment", ""))
                    .map(new Function<String, ApiResult<String>>() {
                        @Override
                        public ApiResult<String> apply(String json) throws Exception {
                            ApiResult<String> result = new ApiResult<>();
                            // A stored value that TextUtils.isEmpty rejects, including the default
                            // for a missing key, gives success false. Otherwise the cached content
                            // becomes the data, with success true and no message.
                            if (TextUtils.isEmpty(json)) {
                                result.setSuccess(false);
                            } else {
                                result.setSuccess(true);
                                result.setData(json);
                            }
                            return result;
                        }
                    });
        }

    }


    /**
     * Requests common/getServerToken with type=app, read and connect timeouts of 10000 and
     * retryCount 0. It uses the same error fallback and JSON parsing as getEnvironment, but caches
     * nothing.
     */
    public Observable<ApiResult<String>> getServerToken() {
        return EasyHttp.get("common/getServerToken").readTimeOut(10000).connectTimeout(10000)
                .retryCount(0)
                .baseUrl(HouseUrlManager.getBaseUrl()).params("type", "app").execute(String.class)
                .onErrorResumeNext(throwable -> {
                    //错误时转化为json数据
                    Throwable cause = throwable.getCause();
                    // Same fallback as getEnvironment: an HTTP error body is parsed as JSON, and
                    // any other failure ends as success false.
                    if (cause instanceof HttpException) {
                        ResponseBody responseBody = ((HttpException) cause).response().errorBody();
                        return Observable.just(responseBody.string());
                    }
                    return Observable.just("");
                })
                .map(s -> {
                    ApiResult<String> result = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        String content = jsonObject.getString("content");
                        result.setSuccess(success);
                        result.setMessage(message);
                        result.setData(content);
                    } catch (Exception e) {
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io()
                );
    }

    public Observable<ApiResult<String>> getAgServerToken() {
        // The bearer token is read from the current user when this method is called; a token
        // refreshed before subscription is not picked up.
        String authorization = "Bearer " + LoginManager.getInstance().getCurrentUser().getAuthentication().getAccessToken();
        // Differs from getServerToken only in the endpoint and the Authorization and Content-Type
        // headers it sends.
        return EasyHttp.get("common/getAgServerToken").readTimeOut(10000).connectTimeout(10000)
                .retryCount(0)
                .headers("Authorization", authorization)
                .headers("Content-Type", "application/json")
                .baseUrl(HouseUrlManager.getBaseUrl()).params("type", "app").execute(String.class)
                .onErrorResumeNext(throwable -> {
                    //错误时转化为json数据
                    Throwable cause = throwable.getCause();
                    if (cause instanceof HttpException) {
                        ResponseBody responseBody = ((HttpException) cause).response().errorBody();
                        return Observable.just(responseBody.string());
                    }
                    return Observable.just("");
                })
                .map(s -> {
                    ApiResult<String> result = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        String content = jsonObject.getString("content");
                        result.setSuccess(success);
                        result.setMessage(message);
                        result.setData(content);
                    } catch (Exception e) {
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io()
                );
    }

    /**
     * Same fetch and cache write as getEnvironment with isRemote true, plus an optional areaCode
     * parameter. Its result overwrites the entry that getEnvironment returns offline.
     */
    public Observable<ApiResult<String>> updateEnvironment(String areaCode, Context context) {
        final String loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        final SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
        GetRequest request = EasyHttp.get("common/getEnvironment").baseUrl(HouseUrlManager.getBaseUrl());
        // areaCode is sent only when StringUtil.isEmpty rejects it; otherwise the request has no
        // parameters, like the remote call in getEnvironment.
        if (!StringUtil.isEmpty(areaCode)) {
            request.params("areaCode", areaCode);
        }
        return request.execute(String.class)
                .onErrorResumeNext(throwable -> {
                    //错误时转化为json数据
                    Throwable cause = throwable.getCause();
                    if (cause instanceof HttpException) {
                        // Only HTTP failures are logged here; other errors turn silently into an
                        // empty string and success false.
                        throwable.printStackTrace();
                        ResponseBody responseBody = ((HttpException) cause).response().errorBody();
                        return Observable.just(responseBody.string());
                    }
                    return Observable.just("");
                })
                .map(s -> {
                    ApiResult<String> result = new ApiResult<>();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        String message = jsonObject.getString("message");
                        String content = jsonObject.getString("content");
                        result.setSuccess(success);
                        result.setMessage(message);
                        result.setData(content);
                        // Same key as getEnvironment, so whichever of the two methods last
                        // received a reply that parses sets the cached environment.
                        sharedPreferencesUtil.setString(loginName + "_environment", content);
                    } catch (Exception e) {
                        result.setSuccess(false);
                    }
                    return result;
                })
                .subscribeOn(Schedulers.io()
                );
    }
}
