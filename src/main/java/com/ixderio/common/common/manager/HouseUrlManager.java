/*
 * Holds, in mutable static fields, every server base address the app uses, the map-layer and
 * web-page addresses built from those bases, and session flags such as offline mode, encryption
 * settings, tokens and the region from login. initUrl is the entry point. It re-reads the host
 * values through updateUrl, picks login, business, map, web and download bases from the
 * Environment and the ISGEOSERVER switch, then builds every layer and page address from MAP_URL
 * and WEB_URL. The resetMapUrl overloads rebuild the layer addresses from the current MAP_URL and
 * put region names in place of the "riskhouse" path segment. setIsCountryFormByXZQDM and
 * resetIsCountryForm set IS_COUNTRY_FORM from a dictionary lookup or from the account value.
 */
package com.ixderio.common.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.ui.DisplayUtils;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.common.common.BaseApplication;
import com.ixderio.common.common.form.AgInjection;

import java.util.Iterator;
import java.util.List;

public class HouseUrlManager {
    /**
     * es地址
     */
    public static String LOGIN_PORT;


    /**
     * 应用url统一前缀
     */
    public static String DEV_LOGIN_URL = ServerIpAddressManger.DEV_LOGIN_IPADDRESS;
    /**
     * These bases are copied from ServerIpAddressManger once, when the class loads. updateUrl
     * copies them again, so host changes made later take effect at the next initUrl.
     */
    public static String BASE_LOGIN_URL = ServerIpAddressManger.REAL_HOST;
    public static String TEST_LOGIN_URL = ServerIpAddressManger.TEST_IPADDRESS;
    public static String TEST_LOGIN_URL_GEOSERVER = ServerIpAddressManger.GEOSERVER_LOGIN_IPADDRESS;

    public static final String SERVER_NAME = "risk-census/";

    public static String DEV_URL = ServerIpAddressManger.DEV__RISK_CENSUS_IPADDRESS;
    /**
     * Each business base is its host plus the "risk-census/" context path, except DEV_URL, which
     * takes its host value whole.
     */
    public static String TEST_URL = ServerIpAddressManger.TEST_IPADDRESS + "risk-census/";
    public static String TEST_URL_GEOSERVER = ServerIpAddressManger.GEOSERVER__RISK_CENSUS_IPADDRESS + "risk-census/";
    public static String BASE_URL = ServerIpAddressManger.REAL_HOST + "risk-census/";

    /**
     * IS_COUNTRY_FORM_ACCOUNT is the value resetIsCountryForm restores. IS_COUNTRY_FORM is the
     * working flag that setIsCountryFormByXZQDM sets or clears.
     */
    public static boolean IS_COUNTRY_FORM_ACCOUNT = true;
    public static boolean IS_COUNTRY_FORM = true;
    public static String TEST_WEB_URL = ServerIpAddressManger.TEST_IPADDRESS + "agLeafletFeature/";
    /**
     * The geoserver web base is used whole, without the "agLeafletFeature/" path that the other
     * two web bases add.
     */
    public static String TEST_WEB_URL_GEOSERVER = ServerIpAddressManger.GEOSERVER_WEB_IPADDRESS;
    public static String BASE_WEB_URL = ServerIpAddressManger.REAL_HOST + "agLeafletFeature/";

    /**
     * Until initUrl runs, WEB_URL, URL, LOGIN_URL and MAP_URL hold the BASE_* values. Every
     * initUrl branch then replaces them with a TEST, DEV or geoserver address.
     */
    public static String WEB_URL = HouseUrlManager.BASE_WEB_URL;
    /**
     * 使用的服务器地址,当前测试
     */
    public static String URL = HouseUrlManager.BASE_URL;
    public static String LOGIN_URL = HouseUrlManager.BASE_LOGIN_URL;
    /**
     * agviewer devurl
     */
    public static String DEV_MAP_URL = ServerIpAddressManger.DEV_MAP_IPADDRESS;
    /**
     * agviewer test url
     */
    public static String TEST_MAP_URL = ServerIpAddressManger.TEST_IPADDRESS;
    public static String TEST_MAP_URL_GEOSERVER = ServerIpAddressManger.GEOSERVER_MAP_IPADDRESS;
    /**
     * agviewer base url
     */
    public static String BASE_MAP_URL = ServerIpAddressManger.REAL_HOST;

    public static String MAP_URL = HouseUrlManager.BASE_MAP_URL;
    /**
     * 下载服务基地址
     */
    public static String DOWNLOAD_URL = ServerIpAddressManger.REAL_HOST;

    public static String DOWNLOAD_URL1 = ServerIpAddressManger.REAL_HOST1;
    /**
     * 离线地图下载服务基址
     */
    public static String TEST_MAP_DOWNLOAD_URL = "http://203.0.113.1:8080/";
    public static String PROD_MAP_DOWNLOAD_URL = "http://203.0.113.2:8080/";
    public static String TEST_MAP_DOWNLOAD_URL_GEOSERVER = "http://203.0.113.3:7791/";
    /**
     * initUrl replaces this with the geoserver download base when ISGEOSERVER is true. With the
     * switch off it uses the production base for REAL and the test base for TEST and DEV.
     */
    public static String MAP_DOWNLOAD_URL = HouseUrlManager.PROD_MAP_DOWNLOAD_URL;

    /**
     * 北京高清影像瓦片服务地址；不配置时地图不加高清影像图层
     */
    public static String BEIJING_GQYX;

    /**
     * 获取更新的apk的版本号//更新的apk说明
     */
    public static String GET_DOWNLOAD_APK_VERSION;

    /**
     * 使用的防腐地图服务地址
     */
    public static String nameNS = "szsq";

    /**
     * Layer addresses stay null until initUrl or a resetMapUrl overload builds them from MAP_URL.
     * In both overloads, the building, building-history and house-sample entries take the city as
     * their region segment, and the road, bridge and water-pipe entries take the province.
     */
    public static String BULIDING_URL;
    public static String BULIDING_HIS_URL;
    public static String ROAD_URL;
    public static String ROAD_HIS_URL;
    public static String ROAD_FACILITY_LINE_URL;
    public static String ROAD_FACILITY_POINT_URL;
    public static String BRIDGE_URL;
    public static String BRIDGE_HIS_URL;
    public static String WATERPIPE_URL;
    public static String WATERPIPE_HIS_URL;
    public static String ROAD_SECTION_URL;

    public static String HOUSE_SAMPLE_URL;
    public static String ROAD_SAMPLE_URL;
    public static String ROAD_POINT_SAMPLE_URL;
    public static String ROAD_LINE_SAMPLE_URL;
    public static String ROAD_SECTION_SAMPLE_URL;
    public static String BRIDGE_SAMPLE_URL;

    /**
     * Built from the same service path and layer index as BULIDING_URL (house, layer 0). Only the
     * two-argument resetMapUrl puts the city into it.
     */
    public static String HOUSE_DANGER_URL;

    /**
     * Page addresses stay null until initUrl appends each page name to WEB_URL. resetMapUrl never
     * rebuilds them, so changing WEB_URL by hand leaves them pointing at the old base.
     */
    public static String WEB_DANGER_SURVEY;
    public static String WEB_DANGER_APARTLINE;
    public static String WEB_HOUSE_SURVEY;
    public static String WEB_HOUSE_UPDATE;
    public static String WEB_DANGER_UPDATE;

    /**
     * 等高线
     */
    public static String WEB_HOUSE_APART;

    /**
     * 桥梁的编辑查看
     */
    public static String WEB_BRIDGE_SURVEY;
    public static String WEB_BRIDGE_UPDATE;

    /**
     * 水设施
     */
    public static String WEB_WATFAC_UPDATE;
    public static String WEB_WATPIPE_UPDATE;
    public static String WEB_SEWAGE_UPDATE;
    public static String WEB_STORE_UPDATE;
    public static String WEB_STATION_UPDATE;
    public static String WEB_DISTRIBUTION_UPDATE;
    public static String WEB_LPG_UPDATE;
    public static String WEB_FILLING_UPDATE;
    /**
     * 道路的编辑查看
     */
    public static String WEB_ROAD_SURVEY;
    public static String WEB_ROAD_UPDATE;
    /**
     * 道路设施增加
     */
    public static String WEB_ROAD_FACILITY_ADD;
    /**
     * 道路设施编辑
     */
    public static String WEB_ROAD_FACILITY_EDIT;
    /**
     * 道路范短
     */
    public static String WEB_ROAD_FENDUAN;
    /**
     * 导线穿越
     */
    public static String WEB_ROAD_LINE_SHOW;

    /**
     * 自来水厂
     */
    public static String WEB_WATERSTATION_SURVEY;
    /**
     * 水管
     */
    public static String WEB_WATERPIPE_SURVEY;
    public static String WEB_WATERPIPE_UPDATE;
    /**
     * 燃气门站
     */
    public static String WEB_GAS_GATE_STATION_SURVEY;
    /**
     * 储气站
     */
    public static String WEB_GAS_HOLSER_STATION_SURVEY;
    /**
     * 液化灌瓶站
     */
    public static String WEB_GAS_LP_SURVEY;
    /**
     * 液化石油供应站
     */
    public static String WEB_GAS_LPG_STATION_SURVEY;

    /**
     * 燃气管线
     */
    public static String WEB_GAS_PIPELINE_SURVEY;

    public static String WEB_GAS_PIPELINE_UPDATE;

    /**
     * 公厕环卫设施
     */
    public static String WEB_SANIBULIDED_SURVEY;
    /**
     * 建筑垃圾堆放消纳场
     */
    public static String WEB_SANIBULIDING_SURVEY;
    /**
     * 生活垃圾堆放消纳场
     */
    public static String WEB_SANIFILL_SURVEY;
    /**
     * 危险固体废物堆放填埋场
     */
    public static String WEB_STOCKFILL_SURVEY;

    /**
     * 公厕环卫设施
     */
    public static String WEB_SANIBUILDED_UPDATE;
    /**
     * 建筑垃圾堆放消纳场
     */
    public static String WEB_SANIBUILDING_UPDATE;
    /**
     * 生活垃圾堆放消纳场
     */
    public static String WEB_SANIFILL_UPDATE;
    /**
     * 危险固体废物堆放填埋场
     */
    public static String WEB_STOCKFILL_UPDATE;

    /**
     * 园林绿地
     */
    public static String WEB_GARDEN_GREEN_SURVEY;
    /**
     * 古树名木
     */
    public static String WEB_OLD_TREE_SURVEY;

    /**
     * 园林绿地
     */
    public static String WEB_GARDEN_GREEN_UPDATE;
    /**
     * 古树名木
     */
    public static String WEB_OLD_TREE_UPDATE;

    /**
     * 功能性照明
     */
    public static String WEB_FUNCTION_SURVEY;
    /**
     * 景观性照明
     */
    public static String WEB_SCENERY_SURVEY;

    /**
     * 人防警报器
     */
    public static String WEB_MAN_SURVEY;
    /**
     * 人防出入口
     */
    public static String WEB_UNROAD_SURVEY;
    /**
     * 人防通道口
     */
    public static String WEB_TRACK_SURVEY;
    /**
     * 人防防护单元
     */
    public static String WEB_DEFENCE_SURVEY;

    /**
     * 人防警报器
     */
    public static String WEB_MAN_UPDATE;
    /**
     * 人防出入口
     */
    public static String WEB_UROAD_UPDATE;
    /**
     * 人防通道口
     */
    public static String WEB_TRACK_UPDATE;
    /**
     * 人防防护单元
     */
    public static String WEB_DEFENCE_UPDATE;

    /**
     * 功能性照明
     */
    public static String WEB_FUNCTION_UPDATE;
    /**
     * 景观性照明
     */
    public static String WEB_SCENERY_UPDATE;

    /**
     * 排水井
     */
    public static String WEB_SEWAGE_SURVEY;
    /**
     * 雨水管
     */
    public static String WEB_LINE_SURVEY;
    /**
     * 雨水管的编辑查看
     */
    public static String WEB_LINE_UPDATE;
    /**
     * 排水泵
     */
    public static String WEB_PUMP_SURVEY;
    public static String WEB_PUMP_UPDATE;
    /**
     * 污水管
     */
    public static String WEB_STORE_SURVEY;

    /**
     * 系统缺省编辑地图
     */
    public static String WEB_PROPERTIES_MUTIL;

    /**
     * 市政工程：立体交叉处污水处理厂
     */
    public static String WEB_KWTBUILT_SURVEY;
    public static String WEB_KWTBUILT_UPDATE;

    /**
     * 市政工程：立体交叉处雨水提升泵站
     */
    public static String WEB_KWTPROPOSED_SURVEY;
    public static String WEB_KWTPROPOSED_UPDATE;

    /**
     * 垃圾焚烧厂
     */
    public static String WEB_WTSINCINEERATIRONPLANT_SURVEY;
    public static String WEB_WTSINCINEERATIRONPLANT_UPDATE;

    /**
     * initUrl uses the Environment it is passed and never reads this constant.
     */
    public static final Environment DEFAULT_ENVIRONMENT = Environment.REAL;

    /**
     * 是否已初始化地址
     */
    public static boolean ISINIT = false;

    /**
     * 是否离线
     */
    public static boolean OFFLINE_MAP = false;
    public static boolean OFFLINE = false;
    public static boolean IS_ALLOW_OFFLINE = false;
    //防止在集成其他项目在卸载省字典的时候把所有的项目的省字典给卸载掉
    public static boolean DICTPREPARE = false;
    /**
     * the type (True is used by government trams);(False is used by geology trams)
     */
    public static boolean ISGOVERMENT = false;


    /**
     * Selects the branch taken in initUrl. CURRENT_TEST records the last value passed in.
     */
    public static enum Environment {
        DEV, TEST, REAL;
    }

    /**
     * 是否为打包的apk,如果是打包的为true，不是为false;
     */
    public static boolean ISPACKAGE = false;

    /**
     * 地图的geoserver 开关
     */
    public static boolean ISGEOSERVER = true;

    /**
     * //规划那边用 为了加入判断侧边栏去掉选项卡
     */
    public static boolean OPEN_FILTER = false;
    /**
     * //sso模块使用，true 移动端登录，false：pc端登录
     */
    public static boolean IS_PHONE = true;
    //是否走密码加密
    public static boolean IS_ENCRYPT = false;
    //加密所使用的公钥
    public static String PUBLIC_KEY = "";
    //公钥生成时间
    public static long PUBLIC_KEY_TIMESTAMP = 0;
    //加密环境IS_ENCRYPT为true时是否要弹出加密调试字符串改动的地方
    public static boolean IS_ENCRYPT_DEBUG = false;
    public static String arcgisToken = ""; //地图服务token
    public static String agServerToken = ""; //ag_server的token
    public static long arcgisExpires = 0; //token过期时间
    //通过登录获取的行政区划，用于地图服务
    public static String province = "";
    /**
     * initUrl checks province and city. When both are non-empty, it applies them again to the
     * layer addresses it has just rebuilt. Both resetMapUrl overloads store them.
     */
    public static String city = "";
    public static String xzqdm = "";
    public static String zoneInfo = "";
    public static String nodes = "";

    public static boolean showDeleteLayer = true;

    /**信息采集*/
    public static boolean IS_INFORMATION_ACQUISITION = false;

    /**
     * 恢复为账号对应的取值
     */
    public static void resetIsCountryForm() {
        // Both fields start true, so this has an effect only after setIsCountryFormByXZQDM has
        // cleared the working flag.
        IS_COUNTRY_FORM = IS_COUNTRY_FORM_ACCOUNT;
    }

    /**
     * Fills every address field for the given environment. It must run before the layer or page
     * addresses are read, because they are null until then. The context is used only for the
     * phone/tablet check.
     */
    public static void initUrl(Environment environment, Context context) {
        // Runs first, so the branches below choose from the current host values and not from those
        // captured at class load.
        updateUrl();
        // Recorded before the switch. A null environment makes the switch throw
        // NullPointerException, and CURRENT_TEST is left null.
        CURRENT_TEST = environment;
        if (context != null) {
            // With a null context, IS_PHONE keeps its previous value. Otherwise it becomes false
            // on devices that DisplayUtils reports as tablets.
            IS_PHONE = !DisplayUtils.isTabletDevice(context);
        }
        switch (environment) {
            case REAL:
                // When ISGEOSERVER is true (its default), all three branches pick the same
                // geoserver login, business, map, web and download addresses. The environment
                // makes a difference only when the switch is off.
                LOGIN_URL = ISGEOSERVER ? TEST_LOGIN_URL_GEOSERVER : TEST_LOGIN_URL;
                URL = ISGEOSERVER ? TEST_URL_GEOSERVER : TEST_URL;
                MAP_URL = ISGEOSERVER ? TEST_MAP_URL_GEOSERVER : TEST_MAP_URL;

                WEB_URL = ISGEOSERVER ? TEST_WEB_URL_GEOSERVER : TEST_WEB_URL;
                // A relative path, the same in every branch. It carries no host of its own.
                GET_DOWNLOAD_APK_VERSION = "riskcensus/help/apk_version.json";

                MAP_DOWNLOAD_URL = ISGEOSERVER ? TEST_MAP_DOWNLOAD_URL_GEOSERVER : PROD_MAP_DOWNLOAD_URL;

                break;
            // Chooses the same login, business, map and web addresses as the REAL branch; only the
            // download base without the map-server switch differs.
            case TEST:
                LOGIN_URL = ISGEOSERVER ? TEST_LOGIN_URL_GEOSERVER : TEST_LOGIN_URL;
                URL = ISGEOSERVER ? TEST_URL_GEOSERVER : TEST_URL;
                MAP_URL = ISGEOSERVER ? TEST_MAP_URL_GEOSERVER : TEST_MAP_URL;
                WEB_URL = ISGEOSERVER ? TEST_WEB_URL_GEOSERVER : TEST_WEB_URL;
                GET_DOWNLOAD_APK_VERSION = "riskcensus/help/apk_version.json";


                MAP_DOWNLOAD_URL = ISGEOSERVER ? TEST_MAP_DOWNLOAD_URL_GEOSERVER : TEST_MAP_DOWNLOAD_URL;

                break;
            // With the switch off, DEV takes its own login and business addresses but shares the
            // test map, web and download bases.
            case DEV:
                LOGIN_URL = ISGEOSERVER ? TEST_LOGIN_URL_GEOSERVER : DEV_LOGIN_URL;
                URL = ISGEOSERVER ? TEST_URL_GEOSERVER : DEV_URL;
                MAP_URL = ISGEOSERVER ?  TEST_MAP_URL_GEOSERVER : TEST_MAP_URL;
                WEB_URL = ISGEOSERVER ?  TEST_WEB_URL_GEOSERVER : TEST_WEB_URL;
                GET_DOWNLOAD_APK_VERSION = "riskcensus/help/apk_version.json";

                MAP_DOWNLOAD_URL = ISGEOSERVER ?  TEST_MAP_DOWNLOAD_URL_GEOSERVER : TEST_MAP_DOWNLOAD_URL;//DEV 地址
                break;
        }

        // Each address is MAP_URL joined directly to an ArcGIS REST service path, so MAP_URL must
        // end with "/". "riskhouse" is the region placeholder, and the trailing number selects a
        // layer within the service. With the default ISGEOSERVER, for example, this becomes
        // TEST_MAP_URL_GEOSERVER followed by "arcgis/rest/services/riskhouse/house/MapServer/0".
        BULIDING_URL = MAP_URL + "arcgis/rest/services/riskhouse/house/MapServer/0";
        BULIDING_HIS_URL = MAP_URL + "arcgis/rest/services/riskhouse/house/MapServer/1";
        ROAD_URL = MAP_URL + "arcgis/rest/services/riskhouse/road/MapServer/0";
        ROAD_HIS_URL = MAP_URL + "arcgis/rest/services/riskhouse/road/MapServer/1";
        ROAD_FACILITY_LINE_URL = MAP_URL + "arcgis/rest/services/riskhouse/road/MapServer/2";
        ROAD_FACILITY_POINT_URL = MAP_URL + "arcgis/rest/services/riskhouse/road/MapServer/3";
        ROAD_SECTION_URL = MAP_URL + "arcgis/rest/services/riskhouse/roadsection/MapServer";
        BRIDGE_URL = MAP_URL + "arcgis/rest/services/riskhouse/bridge/MapServer/0";
        BRIDGE_HIS_URL = MAP_URL + "arcgis/rest/services/riskhouse/bridge/MapServer/1";
        WATERPIPE_URL = MAP_URL + "arcgis/rest/services/riskhouse/water/MapServer/0";
        WATERPIPE_HIS_URL = MAP_URL + "arcgis/rest/services/riskhouse/water/MapServer/1";

        HOUSE_SAMPLE_URL = MAP_URL + "arcgis/rest/services/riskhouse/samplehouse/MapServer";
        ROAD_SAMPLE_URL = MAP_URL + "arcgis/rest/services/riskhouse/sampleroad/MapServer";
        ROAD_POINT_SAMPLE_URL = MAP_URL + "arcgis/rest/services/riskhouse/sampleroadpoint/MapServer";
        ROAD_LINE_SAMPLE_URL = MAP_URL + "arcgis/rest/services/riskhouse/sampleroadline/MapServer";
        ROAD_SECTION_SAMPLE_URL = MAP_URL + "arcgis/rest/services/riskhouse/sampleroadsection/MapServer";
        BRIDGE_SAMPLE_URL = MAP_URL + "arcgis/rest/services/riskhouse/samplebridge/MapServer";
        HOUSE_DANGER_URL = MAP_URL + "arcgis/rest/services/riskhouse/house/MapServer/0";

        // Page names are joined directly to WEB_URL, so it must end with "/". For example, with
        // WEB_URL ending in "agLeafletFeature/", WEB_HOUSE_SURVEY ends in
        // "agLeafletFeature/house_survey_feature.html".
        WEB_DANGER_SURVEY = WEB_URL + "danger_survey_feature.html";
        WEB_DANGER_APARTLINE = WEB_URL + "danger_apart_line.html";
        WEB_HOUSE_SURVEY = WEB_URL + "house_survey_feature.html";
        WEB_HOUSE_UPDATE = WEB_URL + "house_update_feature.html";
        WEB_DANGER_UPDATE = WEB_URL + "danger_update_feature.html";
        WEB_HOUSE_APART = WEB_URL + "house_apart_line.html";
        WEB_BRIDGE_SURVEY = WEB_URL + "bridge_survey_feature.html";
        WEB_BRIDGE_UPDATE = WEB_URL + "bridge_update_feature.html";
        WEB_WATFAC_UPDATE = WEB_URL + "waterstation_update_feature.html";
        WEB_WATPIPE_UPDATE = WEB_URL + "waterpipe_update_feature.html";
        WEB_SEWAGE_UPDATE = WEB_URL + "sewage_update_feature.html";
        WEB_STORE_UPDATE = WEB_URL + "store_update_feature.html";
        WEB_STATION_UPDATE = WEB_URL + "station_update_feature.html";
        WEB_DISTRIBUTION_UPDATE = WEB_URL + "distribution_update_feature.html";
        WEB_LPG_UPDATE = WEB_URL + "lpg_update_feature.html";
        WEB_FILLING_UPDATE = WEB_URL + "filling_update_feature.html";
        WEB_ROAD_SURVEY = WEB_URL + "road_survey_feature.html";
        WEB_ROAD_UPDATE = WEB_URL + "road_update_feature.html";
        WEB_ROAD_FACILITY_ADD = WEB_URL + "road_facility_add.html";
        WEB_ROAD_FACILITY_EDIT = WEB_URL + "road_facility_edit.html";
        WEB_ROAD_FENDUAN = WEB_URL + "road_fenduan_more.html";
        WEB_ROAD_LINE_SHOW = WEB_URL + "line_show.html";


        WEB_WATERSTATION_SURVEY = WEB_URL + "waterstation_survey_feature.html";

        WEB_WATERPIPE_SURVEY = WEB_URL + "waterpipe_survey_feature.html";
        // Points to the same page as WEB_WATPIPE_UPDATE.
        WEB_WATERPIPE_UPDATE = WEB_URL + "waterpipe_update_feature.html";

        WEB_GAS_GATE_STATION_SURVEY = WEB_URL + "natural_gas_survey.html";
        WEB_GAS_HOLSER_STATION_SURVEY = WEB_URL + "gas_holder_station_survey.html";
        WEB_GAS_LP_SURVEY = WEB_URL + "lp_gas_survey.html";
        WEB_GAS_LPG_STATION_SURVEY = WEB_URL + "gas_lpg_station.html";
        WEB_GAS_PIPELINE_SURVEY = WEB_URL + "gas_line2_survey_feature.html";
        WEB_GAS_PIPELINE_UPDATE = WEB_URL + "gas_line_update_feature.html";

        WEB_SANIBULIDED_SURVEY = WEB_URL + "sani_builded_survey.html";
        WEB_SANIBULIDING_SURVEY = WEB_URL + "sani_building_survey.html";
        WEB_SANIFILL_SURVEY = WEB_URL + "sani_filling_survey.html";
        WEB_STOCKFILL_SURVEY = WEB_URL + "stock_filling_survey.html";
        WEB_SANIBUILDED_UPDATE = WEB_URL + "sani_builded_update.html";
        WEB_SANIBUILDING_UPDATE = WEB_URL + "sani_building_update.html";
        WEB_SANIFILL_UPDATE = WEB_URL + "sani_filling_update.html";
        WEB_STOCKFILL_UPDATE = WEB_URL + "stock_filling_update.html";

        WEB_GARDEN_GREEN_SURVEY = WEB_URL + "garden_survey.html";
        WEB_OLD_TREE_SURVEY = WEB_URL + "oldtree_survey.html";
        WEB_GARDEN_GREEN_UPDATE = WEB_URL + "garden_update.html";
        WEB_OLD_TREE_UPDATE = WEB_URL + "oldtree_update.html";

        WEB_FUNCTION_SURVEY = WEB_URL + "functional_lighting_survey.html";
        WEB_SCENERY_SURVEY = WEB_URL + "scenery_lighting_survey.html";

        WEB_MAN_SURVEY = WEB_URL + "man_survey_feature.html";
        WEB_UNROAD_SURVEY = WEB_URL + "unroad_survey_feature.html";
        WEB_TRACK_SURVEY = WEB_URL + "track_survey_feature.html";
        WEB_DEFENCE_SURVEY = WEB_URL + "defence_survey_feature.html";

        WEB_MAN_UPDATE = WEB_URL + "man_update_feature.html";
        WEB_UROAD_UPDATE = WEB_URL + "uroad_update_feature.html";
        WEB_TRACK_UPDATE = WEB_URL + "track_update_feature.html";
        WEB_DEFENCE_UPDATE = WEB_URL + "defence_update_feature.html";

        WEB_FUNCTION_UPDATE = WEB_URL + "function_lighting_update.html";
        WEB_SCENERY_UPDATE = WEB_URL + "scenery_lighting_update.html";

        WEB_SEWAGE_SURVEY = WEB_URL + "sewage_survey_feature.html";

        WEB_PUMP_SURVEY = WEB_URL + "pump_survey_feature.html";
        WEB_PUMP_UPDATE = WEB_URL + "pump_update_feature.html";

        WEB_STORE_SURVEY = WEB_URL + "store_survey_feature.html";

        WEB_LINE_SURVEY = WEB_URL + "line2_survey_feature.html";
        WEB_LINE_UPDATE = WEB_URL + "line_update_feature.html";

        WEB_PROPERTIES_MUTIL = WEB_URL + "house_property_feature.html";

        WEB_KWTBUILT_SURVEY = WEB_URL + "kwtpbuilt_survey_feature.html";
        WEB_KWTBUILT_UPDATE = WEB_URL + "kwtpbuilt_update_feature.html";

        WEB_KWTPROPOSED_SURVEY = WEB_URL + "kwtpproposed_survey_feature.html";
        WEB_KWTPROPOSED_UPDATE = WEB_URL + "kwtpproposed_update_feature.html";

        WEB_WTSINCINEERATIRONPLANT_SURVEY = WEB_URL + "wtsIncinerationplant_survey_feature.html";
        WEB_WTSINCINEERATIRONPLANT_UPDATE = WEB_URL + "wtsIncinerationplant_update_feature.html";

        // Set only after every layer and page field has been assigned, so a true value means those
        // fields now hold built addresses.
        ISINIT = true;

        // A region stored by an earlier resetMapUrl survives a new initUrl: the layer addresses
        // just rebuilt with "riskhouse" are rewritten using the stored province and city. If
        // either is empty, the placeholder stays in the addresses.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            resetMapUrl(province, city);
        }
    }

    /**
     * 更新url
     */
    public static void updateUrl() {
        //登录
        DEV_LOGIN_URL = ServerIpAddressManger.DEV_LOGIN_IPADDRESS;
        // Only the source bases are refreshed here. LOGIN_URL, URL, MAP_URL, WEB_URL and the
        // derived layer and page addresses change only when initUrl runs after this.
        TEST_LOGIN_URL_GEOSERVER = ServerIpAddressManger.GEOSERVER_LOGIN_IPADDRESS;
        TEST_LOGIN_URL = ServerIpAddressManger.TEST_IPADDRESS;
        BASE_LOGIN_URL = ServerIpAddressManger.REAL_HOST;


        //业务
        DEV_URL = ServerIpAddressManger.DEV__RISK_CENSUS_IPADDRESS;
        TEST_URL = ServerIpAddressManger.TEST_IPADDRESS + "risk-census/";
        TEST_URL_GEOSERVER = ServerIpAddressManger.GEOSERVER__RISK_CENSUS_IPADDRESS + "risk-census/";
        BASE_URL = ServerIpAddressManger.REAL_HOST + "risk-census/";

        //web业务

        TEST_WEB_URL = ServerIpAddressManger.TEST_IPADDRESS + "agLeafletFeature/";
        TEST_WEB_URL_GEOSERVER = ServerIpAddressManger.GEOSERVER_WEB_IPADDRESS;
        BASE_WEB_URL = ServerIpAddressManger.REAL_HOST + "agLeafletFeature/";

        //地图
        DEV_MAP_URL = ServerIpAddressManger.DEV_MAP_IPADDRESS;
        TEST_MAP_URL = ServerIpAddressManger.TEST_IPADDRESS;
        BASE_MAP_URL = ServerIpAddressManger.REAL_HOST;
        // DOWNLOAD_URL1 and the map download bases are not copied again here and keep their
        // class-load values.
        DOWNLOAD_URL = ServerIpAddressManger.REAL_HOST;
    }


    /**
     * 重新设置地图服务地址
     *
     * @param province
     * @param city
     */
    public static void resetMapUrl(String province, String city) {
        // Stores the region so a later initUrl can apply it again. It also becomes nameNS.
        HouseUrlManager.province = province;
        HouseUrlManager.city = city;

        nameNS = province;

        // Rebuilds the addresses from MAP_URL first, which restores the "riskhouse" placeholder.
        // Without this step, a second call would find no placeholder and keep the previous region.
        resetMapUrl();

        // String.replace swaps every occurrence, including any inside MAP_URL itself. For example,
        // city "c1" turns ".../services/riskhouse/house/MapServer/0" into
        // ".../services/c1/house/MapServer/0". A null city or province makes replace throw
        // NullPointerException.
        BULIDING_URL = BULIDING_URL.replace("riskhouse", city);
        BULIDING_HIS_URL = BULIDING_HIS_URL.replace("riskhouse", city);
        HOUSE_SAMPLE_URL = HOUSE_SAMPLE_URL.replace("riskhouse", city);
        ROAD_URL = ROAD_URL.replace("riskhouse", province);
        ROAD_HIS_URL = ROAD_HIS_URL.replace("riskhouse", province);
        ROAD_FACILITY_LINE_URL = ROAD_FACILITY_LINE_URL.replace("riskhouse", province);
        ROAD_FACILITY_POINT_URL = ROAD_FACILITY_POINT_URL.replace("riskhouse", province);
        ROAD_SECTION_URL = ROAD_SECTION_URL.replace("riskhouse", province);
        BRIDGE_URL = BRIDGE_URL.replace("riskhouse", province);
        BRIDGE_HIS_URL = BRIDGE_HIS_URL.replace("riskhouse", province);
        WATERPIPE_URL = WATERPIPE_URL.replace("riskhouse", province);
        WATERPIPE_HIS_URL = WATERPIPE_HIS_URL.replace("riskhouse", province);
        ROAD_SAMPLE_URL = ROAD_SAMPLE_URL.replace("riskhouse", province);
        ROAD_POINT_SAMPLE_URL = ROAD_POINT_SAMPLE_URL.replace("riskhouse", province);
        ROAD_LINE_SAMPLE_URL = ROAD_LINE_SAMPLE_URL.replace("riskhouse", province);
        ROAD_SECTION_SAMPLE_URL = ROAD_SECTION_SAMPLE_URL.replace("riskhouse", province);
        BRIDGE_SAMPLE_URL = BRIDGE_SAMPLE_URL.replace("riskhouse", province);
        HOUSE_DANGER_URL = HOUSE_DANGER_URL.replace("riskhouse", city);

    }

    /**
     * Restores every layer address to its placeholder form from the current MAP_URL, using the
     * same paths as initUrl. Both public overloads rely on this before they substitute the region.
     */
    private static void resetMapUrl() {
        BULIDING_URL = MAP_URL + "arcgis/rest/services/riskhouse/house/MapServer/0";
        BULIDING_HIS_URL = MAP_URL + "arcgis/rest/services/riskhouse/house/MapServer/1";
        ROAD_URL = MAP_URL + "arcgis/rest/services/riskhouse/road/MapServer/0";
        ROAD_HIS_URL = MAP_URL + "arcgis/rest/services/riskhouse/road/MapServer/1";
        ROAD_FACILITY_LINE_URL = MAP_URL + "arcgis/rest/services/riskhouse/road/MapServer/2";
        ROAD_FACILITY_POINT_URL = MAP_URL + "arcgis/rest/services/riskhouse/road/MapServer/3";
        ROAD_SECTION_URL = MAP_URL + "arcgis/rest/services/riskhouse/roadsection/MapServer";
        BRIDGE_URL = MAP_URL + "arcgis/rest/services/riskhouse/bridge/MapServer/0";
        BRIDGE_HIS_URL = MAP_URL + "arcgis/rest/services/riskhouse/bridge/MapServer/1";
        WATERPIPE_URL = MAP_URL + "arcgis/rest/services/riskhouse/water/MapServer/0";
        WATERPIPE_HIS_URL = MAP_URL + "arcgis/rest/services/riskhouse/water/MapServer/1";

        HOUSE_SAMPLE_URL = MAP_URL + "arcgis/rest/services/riskhouse/samplehouse/MapServer";
        ROAD_SAMPLE_URL = MAP_URL + "arcgis/rest/services/riskhouse/sampleroad/MapServer";
        ROAD_POINT_SAMPLE_URL = MAP_URL + "arcgis/rest/services/riskhouse/sampleroadpoint/MapServer";
        ROAD_LINE_SAMPLE_URL = MAP_URL + "arcgis/rest/services/riskhouse/sampleroadline/MapServer";
        ROAD_SECTION_SAMPLE_URL = MAP_URL + "arcgis/rest/services/riskhouse/sampleroadsection/MapServer";
        BRIDGE_SAMPLE_URL = MAP_URL + "arcgis/rest/services/riskhouse/samplebridge/MapServer";
        HOUSE_DANGER_URL = MAP_URL + "arcgis/rest/services/riskhouse/house/MapServer/0";
    }

    /**
     * Also records xzqdm, zoneInfo and nodes. The layers built with the city and with the province
     * are as described on the field list, and a null city or province throws from replace.
     */
    public static void resetMapUrl(String province, String city, String xzqdm, String zoneInfo, String nodes) {
        HouseUrlManager.province = province;
        HouseUrlManager.city = city;
        HouseUrlManager.xzqdm = xzqdm;
        HouseUrlManager.zoneInfo = zoneInfo;
        HouseUrlManager.nodes = nodes;
        resetMapUrl();
        BULIDING_URL = BULIDING_URL.replace("riskhouse", city);
        BULIDING_HIS_URL = BULIDING_HIS_URL.replace("riskhouse", city);
        HOUSE_SAMPLE_URL = HOUSE_SAMPLE_URL.replace("riskhouse", city);
        ROAD_URL = ROAD_URL.replace("riskhouse", province);
        ROAD_HIS_URL = ROAD_HIS_URL.replace("riskhouse", province);
        ROAD_FACILITY_LINE_URL = ROAD_FACILITY_LINE_URL.replace("riskhouse", province);
        ROAD_FACILITY_POINT_URL = ROAD_FACILITY_POINT_URL.replace("riskhouse", province);
        ROAD_SECTION_URL = ROAD_SECTION_URL.replace("riskhouse", province);
        BRIDGE_URL = BRIDGE_URL.replace("riskhouse", province);
        BRIDGE_HIS_URL = BRIDGE_HIS_URL.replace("riskhouse", province);
        WATERPIPE_URL = WATERPIPE_URL.replace("riskhouse", province);
        WATERPIPE_HIS_URL = WATERPIPE_HIS_URL.replace("riskhouse", province);
        ROAD_SAMPLE_URL = ROAD_SAMPLE_URL.replace("riskhouse", province);
        ROAD_POINT_SAMPLE_URL = ROAD_POINT_SAMPLE_URL.replace("riskhouse", province);
        ROAD_LINE_SAMPLE_URL = ROAD_LINE_SAMPLE_URL.replace("riskhouse", province);
        ROAD_SECTION_SAMPLE_URL = ROAD_SECTION_SAMPLE_URL.replace("riskhouse", province);
        BRIDGE_SAMPLE_URL = BRIDGE_SAMPLE_URL.replace("riskhouse", province);
    }

    /**
     * 获取业务服务基地址
     */
    public static String getBaseUrl() {
        // Returns null before the class is initialised only if a host value is null. After initUrl
        // it is the business base chosen there.
        return URL;
    }

    public static String getMapUrl() {
        return MAP_URL;
    }

    /**
     * Returns the same value as getLoginUrl.
     */
    public static String getAgCloudUrl() {
        return LOGIN_URL;
    }

    public static String getLoginUrl() {
        return LOGIN_URL;
    }

    /**
     * Returns a fixed base built by concatenation. It ignores Environment, ISGEOSERVER and every
     * field above.
     */
    public static String serverUrl() {
        return "http://192.168.31.60".concat(":8093/psxj/");
    }

    /**
     * Null until initUrl first runs.
     */
    public static Environment CURRENT_TEST;


    public static void setIsCountryFormByXZQDM(String xzqdm) {
        // An empty or null code returns at once and leaves IS_COUNTRY_FORM as it was.
        if (StringUtil.isEmpty(xzqdm)) return;
        // Reset to true before the search, so a match found for an earlier code does not persist.
        // The flag ends false only if some item's value equals xzqdm.
        IS_COUNTRY_FORM = true;
        // The dictionary is reached through the application context. A null list leaves the flag
        // true.
        List<DictItem> list = AgInjection.provideDictRepository(BaseApplication.getHouseApplicationContext()).getDictItemByParentTypeCode("shidianquxian");
        if (list != null) {
            Iterator<DictItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                DictItem item = iterator.next();
                // Null items are skipped. The first item whose value equals xzqdm clears the flag
                // and ends the loop, so later duplicates are never examined.
                if (item != null) {
                    if (StringUtil.isTwoStringEqual(item.getValue(), xzqdm)) {
                        IS_COUNTRY_FORM = false;
                        break;
                    }
                }

            }
        }

    }
}
