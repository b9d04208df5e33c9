/*
 * Collects, as string constants, relative service paths and HTML page file names, grouped loosely
 * by subject such as houses, bridges, roads, pipelines, sanitation sites and the yhpc and sjkp
 * flows. The interface has no methods and no state. Its fields are implicitly public static final,
 * so callers read them as HouseUrlConstant.NAME or inherit them by implementing the interface.
 * Several names share one value, so there are more names than distinct paths. The GET_ and POST_
 * prefixes are only part of each identifier; nothing here ties a constant to an HTTP method.
 */
package com.ixderio.common.common.manager;

/**
 * Every field is a String initialized from a literal, which makes it a compile-time constant. Java
 * copies such values into each class that reads them, so after a value changes here every
 * dependent class must be recompiled, or it keeps the old text.
 */
public interface HouseUrlConstant {

    /**
     * Values are relative: none begins with a slash or carries a scheme or host, so a value forms
     * a full address only once joined to a base. For example, a base ending in a slash followed by
     * this value gives that base plus offline/app/save.
     */
    String OFFLINE_SAVE = "offline/app/save";//上次离线数据

    String GET_TASK_SIGNAL = "offline/task/getSignal";//下发任务信号
    String GET_TASK_OFFLINE_FORM = "offline/task/getDataByTask";//离线表单 result 是json 的base64
    /**
     * This path sits under offline/ while the next one, with the same comment, sits under task/;
     * they are separate endpoints, not aliases of each other.
     */
    String GET_TASK_OFFLINE_SHP = "offline/getShpZip";//离线地图
    String GET_TASK_OFFLINE_SHP_GEOSERVER = "task/createShapeFileAndZip";//离线地图
    String GET_TASK_MBTILES = "offline/getBaseMap";//离线底图mbtiles
    String GET_FILE_BY_TASK = "offline/task/getFileByTask";
    String GET_BASEMAPMAKER_GETXZQAREA = "basemapmaker/getXzqArea";

    /**
     * Both region-list paths live under divisionCode/ and differ only in their last segment,
     * listByCode versus listByPcCode, so swapping the two constants changes which code form comes
     * back.
     */
    String GET_LISTBYCODE = "divisionCode/listByCode"; //请求区划列表，返回的是区划的code
    String POST_LISTBYPCCODE = "divisionCode/listByPcCode";//请求区划列表，返回的是区划的最后的code

    String GET_BRIDGE_MYADDORCHECKLIST = "building/bridge/myAddOrCheckList";//桥梁待采集/核查/复核任务列表
    String GET_BRIDGE_MYADDORCHECKTASKLIST = "building/bridge/myAddOrCheckTaskList";//已采集桥梁列表
    String GET_BRIDGE_GETBRIDGE = "building/bridge/getBridge";//.桥梁信息查询
    String POST_BRIDGE_SAVEORCHECKBRIDGE = "building/bridge/saveOrCheckBridge";//桥梁采集提交
    String GET_BRIDGE_DELETEBRIDGE = "building/bridge/deleteBridge";//删除桥梁
    String GET_RESUMEBRIDGE = "building/bridge/resumeBridge";//恢复


    /**
     * This constant and the next hold the identical string common/getOrgRankAreaCode, so either
     * name reaches the same path; editing one leaves the other unchanged.
     */
    String GET_GETORGRANKAREACODE = "common/getOrgRankAreaCode";
    String GET_COMMON_GETORGRANKAREACODE = "common/getOrgRankAreaCode";
    String GET_COMMON_GETAREACODE = "common/getAreaCode";
    String GET_ORG_ALL_PATH = "common/getOrgAllPath";
    String GET_ALL_DICT = "common/getDicByPage";
    String GET_HWY_PRESIGN = "common/getSignedUrl";

    String GET_BUILDING_MYCITYHOUSETASKLIST = "building/myCityHouseTaskList";// 已典型城建房屋采集列表
    String GET_BUILDING_MYCITYHOUSELIST = "building/myCityHouseList";//典型城建查询列表
    String GET_BUILDING_MYCOUNTRYHOUSETASKLIST = "building/myCountryHouseTaskList";//已采集典型乡建房屋列表
    String GET_BUILDING_MYCOUNTRYHOUSELIST = "building/myCountryHouseList";//典型乡建查询查询列表
    String GET_BUILDING_GETCOUNTRYHOUSE = "building/getCountryHouse";//平台地图乡建房屋信息获取
    String GET_BUILDING_GETCOUNTRYHOUSE_ONE = "building/getCountryHouseOne";//离线地图 乡建房屋信息获取
    String GET_BUILDING_GETHOUSE = "building/getHouse";//平台采集乡建，城建  返回乡建城建属性
    String POST_BUILDING_SAVECITYHOUSE = "building/saveCityHouse";//平台提交城建房屋
    String POST_BUILDING_SAVECOUNTRYHOUSE = "building/saveCountryHouse";//平台提交乡建房屋
    String POST_BUILDING_SAVEPUBLICHOUSE = "building/savePublicHouse";
    String POST_BUILDING_SAVECONSTRUCTIONHOUSE = "building/saveConstructionHouse";
    String POST_BUILDING_SAVEAPPINSTALLRECORD = "building/saveAppInstallRecord";
    /**
     * Holds the same value as POST_MERGE_CITY_HOUSE further down, and the BUTILDING merge constant
     * on the next line equals POST_MERGE_COUNTRY_HOUSE, so each merge path has two names.
     */
    String POST_BUILDING_MERGE_CITY_HOUSE = "building/mergeCityHouse";
    String POST_BUTILDING_MERGE_COUNTRY_HOUSE = "building/mergeCountryHouse";
    String GET_BUILDING_DELETEHOUSE = "building/deleteHouse";//删除图形
    String GET_BUILDING_DELETECOUNTRYHOUSE = "building/deleteCountryHouse";//删除乡建房屋
    String GET_BUILDING_GETSFLD = "building/getSfld";//离线地图
    String GET_ASSISTANT_IMAGE = "building/getAssistCountryHouse";
    /**
     * Despite the BUILDING part of its name, this value lives under common/, not building/.
     */
    String GET_BUILDING_LISTPHOTOS = "common/listPhotos";

    String GET_RESUMECITYHOUSE = "building/resumeCityHouse";//平台地图城建房屋恢复
    String GET_RESUMECOUNTRYHOUSE = "building/resumeCountryHouse";//平台地图乡建房屋恢复


    String GET_BUILDING_COUNTBUILDING = "building/countBuilding";//统计楼层层数

    /**
     * The value reads getPublishKey although the identifier says PUBLIC_KEY; use the value as
     * written.
     */
    String GET_PUBLIC_KEY = "user/getPublishKey"; //拿公钥接口

    /**
     * This is the only constant named in lower camel case, and Java identifiers are
     * case-sensitive, so references must use exactly this spelling.
     */
    String queryHouseListPageFilter = "houseDatas/queryHouseListPageFilter";


    /**
     * From here the FINAL_WEB_ constants hold bare page file names ending in .html, with no
     * directory part, rather than service paths; most come in survey and update pairs for one
     * subject.
     */
    String FINAL_WEB_FILLING_UPDATE = "filling_update_feature.html";
    String FINAL_WEB_LPG_UPDATE = "lpg_update_feature.html";//液化气站更新
    String FINAL_WEB_MAN_UPDATE = "man_update_feature.html";//重点路段更新
    String FINAL_WEB_MAN_SURVEY = "man_survey_feature.html";//重点路段
    String FINAL_WEB_STATION_UPDATE = "station_update_feature.html";//提升站更新
    String FINAL_WEB_ROAD_SURVEY = "road_survey_feature.html";//整段道路更新
    String FINAL_WEB_ROAD_UPDATE = "road_update_feature.html";//整段道路更新


    String FINAL_WEB_ROAD_FACILITY_ADD = "road_facility_add.html";//添加道路附属物
    String FINAL_WEB_ROAD_FACILITY_EDIT = "road_facility_edit.html";//修改道路附属物
    String FINAL_WEB_ROAD_LINE_SHOW = "line_show.html";//添加道路里面的添加道路线
    String FINAL_WEB_ROAD_FENDUAN = "road_fenduan_more.html";//道路选择分段
    String FINAL_WEB_GAS_HOLSER_STATION_SURVEY = "gas_holder_station_survey.html";//储气站
    String FINAL_WEB_SCENERY_SURVEY = "scenery_lighting_survey.html";//景观照明
    /**
     * GET_SCENERY and GET_SCENERY_TASKLIST are service paths placed among the page names; the save
     * and delete paths for the same subject are declared near the end of the interface.
     */
    String GET_SCENERY = "landscape/getLandscape";//景观照明
    String GET_SCENERY_TASKLIST = "landscape/myLandscapeTaskList";//景观照明
    String FINAL_WEB_SCENERY_UPDATE = "scenery_lighting_update.html";//景观照明
    String FINAL_WEB_FUNCTION_SURVEY = "functional_lighting_survey.html";//功能照明
    /**
     * The page names on either side spell the word function, while the paths here keep funcation,
     * so a page name and its service path cannot be built from one shared stem.
     */
    String GET_FUNCTION = "funcation/getFuncation";//功能照明 funcation 是正确的，不要改
    String GET_FUNCTION_TASKLIST = "funcation/myFuncationTaskList";//功能照明
    String FINAL_WEB_FUNCTION_UPDATE = "function_lighting_update.html";//功能照明
    String FINAL_WEB_OLD_TREE_SURVEY = "oldtree_survey.html";//古树
    String GET_OLD_TREE = "oldTrees/getOldTrees";//古树
    String GET_OLDTREE_MYADDORCHECKTASKLIST = "oldTrees/myOldTreesTaskList";//古树
    String FINAL_WEB_OLD_TREE_UPDATE = "oldtree_update.html";//古树
    String FINAL_WEB_GAS_LP_SURVEY = "lp_gas_survey.html";//液化石油气气源站
    String FINAL_WEB_GAS_LPG_STATION_SURVEY = "gas_lpg_station.html";//液化石油气充装站
    String FINAL_WEB_GAS_GATE_STATION_SURVEY = "natural_gas_survey.html";//天然气门站
    String FINAL_WEB_PROPERTIES_MULTI = "house_property_feature.html";//房屋多图片
    String FINAL_WEB_GARDEN_GREEN_SURVEY = "garden_survey.html";// 道路绿化
    String FINAL_WEB_GARDEN_GREEN_UPDATE = "garden_update.html";// 道路绿化

    /**
     * Unlike the other paths, this value ends with an open query parameter, so the id goes
     * straight after it: with id 42 the result is upload/getFile?fileId=42. Adding a further
     * parameter needs an ampersand, not a second question mark.
     */
    String GET_UPLOAD_GETFILE = "upload/getFile?fileId=";//得到房屋属性上传的店

    String POST_COMMON_GETQUALITYINSPECTONETOUCHALLOWED = "common/getQualityInspectOnetouchAllowed";

    /**
     * Both version constants hold the same JSON file path, so choosing BASE or TEST here gives
     * identical text.
     */
    String GET_BASE_DOWNLOAD_APK_VERSION = "riskcensus/help/apk_version.json";
    String GET_TEST_DOWNLOAD_APK_VERSION = "riskcensus/help/apk_version.json";


    /**
     * The survey page uses the stem gas_line2 while its update page, further down, uses gas_line,
     * so the two names cannot be built from one stem.
     */
    String FINAL_WEB_GAS_PIPELINE_SURVEY = "gas_line2_survey_feature.html";  //燃气管线
    /**
     * This name and FINAL_WEB_KWTPROPOSED_UPDATE below differ by one letter P and hold different
     * files, the update page and the survey page respectively, so choose by value rather than by
     * name.
     */
    String FINAL_WEB_KWTPPROPOSED_UPDATE = "kwtpproposed_update_feature.html";
    String FINAL_WEB_WTSINCINEERATIRONPLANT_SURVEY = "wtsIncinerationplant_survey_feature.html";  //建筑垃圾处理设施
    String FINAL_WEB_WTSINCINEERATIRONPLANT_UPDATE = "wtsIncinerationplant_update_feature.html";   //建筑垃圾处理设施
    /**
     * SANIBULIDING and SANIBULIDED keep that spelling in their identifiers while the matching
     * update names use BUILDING; refer to each exactly as declared.
     */
    String FINAL_WEB_SANIBULIDING_SURVEY = "sani_building_survey.html";      //生活垃圾
    String FINAL_WEB_SANIBUILDING_UPDATE = "sani_building_update.html";      //生活垃圾
    String FINAL_WEB_SANIBULIDED_SURVEY = "sani_builded_survey.html";        //生活垃圾
    String FINAL_WEB_SANIBUILDED_UPDATE = "sani_builded_update.html";        //生活垃圾
    String FINAL_WEB_KWTPROPOSED_UPDATE = "kwtpproposed_survey_feature.html";  // 城乡环卫设施
    String FINAL_WEB_KWTBUILT_SURVEY = "kwtpbuilt_survey_feature.html";     //城乡环卫设施
    String FINAL_WEB_KWTBUILT_UPDATE = "kwtpbuilt_update_feature.html";    //城乡环卫设施
    String FINAL_WEB_SANIFILL_SURVEY = "sani_filling_survey.html";   //生活垃圾填埋场
    String FINAL_WEB_SANIFILL_UPDATE = "sani_filling_update.html";  //生活垃圾填埋场
    String FINAL_WEB_STOCKFILL_SURVEY = "stock_filling_survey.html";  //存量填埋场
    String FINAL_WEB_STOCKFILL_UPDATE = "stock_filling_update.html";  //存量填埋场
    /**
     * The survey page uses the stem line2 and the update page on the next line uses line, like the
     * gas pipeline pair.
     */
    String FINAL_WEB_LINE_SURVEY = "line2_survey_feature.html";     //倾泻物码头
    String FINAL_WEB_LINE_UPDATE = "line_update_feature.html";      //倾泻物码头
    String FINAL_WEB_WATERPIPE_SURVEY = "waterpipe_survey_feature.html";     //供水管网
    /**
     * Holds the same file name as FINAL_WEB_WATPIPE_UPDATE declared further down, so both names
     * open the same page.
     */
    String FINAL_WEB_WATERPIPE_UPDATE = "waterpipe_update_feature.html";    //供水管网
    String FINAL_WEB_WATERSTATION_SURVEY = "waterstation_survey_feature.html";  //供水处理设施
    String FINAL_WEB_WATFAC_UPDATE = "waterstation_update_feature.html";      //供水处理设施

    String FINAL_WEB_GAS_PIPELINE_UPDATE = "gas_line_update_feature.html";  // 燃气管线
    String FINAL_WEB_PUMP_SURVEY = "pump_survey_feature.html";              // 防洪排涝设施
    String FINAL_WEB_PUMP_UPDATE = "pump_update_feature.html";              // 防洪排涝设施
    String FINAL_WEB_STORE_SURVEY = "store_survey_feature.html";            // 防洪排涝设施
    String FINAL_WEB_STORE_UPDATE = "store_update_feature.html";            // 防洪排涝设施
    String FINAL_WEB_SEWAGE_SURVEY = "sewage_survey_feature.html";          // 排水设施
    String FINAL_WEB_SEWAGE_UPDATE = "sewage_update_feature.html";          // 排水设施
    String FINAL_WEB_DANGER_SURVEY = "danger_survey_feature.html";          // 危房
    String FINAL_WEB_DANGER_UPDATE = "danger_update_feature.html";          // 危房
    /**
     * The two apart_line pages, for dangerous houses and for houses, are standalone page names
     * with no survey or update partner.
     */
    String FINAL_WEB_DANGER_APART = "danger_apart_line.html";               // 危房（墙与门等拆分）
    String FINAL_WEB_DISTRIBUTION_UPDATE = "distribution_update_feature.html";  // 燃气调压站
    String FINAL_WEB_HOUSE_APART = "house_apart_line.html";
    String FINAL_WEB_DEFENCE_SURVEY = "defence_survey_feature.html";        // 燃气防护带
    String FINAL_WEB_DEFENCE_UPDATE = "defence_update_feature.html";        // 燃气防护带
    String FINAL_WEB_TRACK_SURVEY = "track_survey_feature.html";
    String FINAL_WEB_TRACK_UPDATE = "track_update_feature.html";
    String FINAL_WEB_UNROAD_SURVEY = "unroad_survey_feature.html";
    String FINAL_WEB_UROAD_UPDATE = "uroad_update_feature.html";
    String FINAL_WEB_HOUSE_SURVEY = "house_survey_feature.html";
    String FINAL_WEB_HOUSE_UPDATE = "house_update_feature.html";
    String FINAL_WEB_BRIDGE_SURVEY = "bridge_survey_feature.html";
    String FINAL_WEB_BRIDGE_UPDATE = "bridge_update_feature.html";


    /**
     * Each guards/ group that follows pairs a get, a save, a delete and a task-list path for one
     * kind of site. The WTSINCCINERATIONPLANT spelling is in the identifiers only; the values read
     * WtsIncinerationPlant.
     */
    String GET_WTSINCCINERATIONPLANT_INFO = "guards/getWtsIncinerationPlant";// 建筑垃圾焚烧厂
    String POST_WTSINCCINERATIONPLANT_DELETEWTSINCCINERATIONPLANT = "guards/deleteWtsIncinerationPlant";// 删除 建筑垃圾焚烧厂
    String POST_WTSINCCINERATIONPLANT_SAVEWTSINCCINERATIONPLANT = "guards/saveWtsIncinerationPlant";// 提交 建筑垃圾焚烧厂
    String GET_BUILDING_WTSINCINERATIONPLANE_TASKLIST = "guards/myWtsIncinerationPlantTaskList";// 我的建筑垃圾焚烧厂任务信息

    String GET_WKTPBUILT_INFO = "guards/getKwtpBuilt";               // 城乡环卫已建设施
    /**
     * Path casing varies within this group: saveKwtpbuilt and mykwtpbuiltTaskList use a lower-case
     * b while getKwtpBuilt and deleteKwtpBuilt do not, so copy each value exactly rather than
     * deriving it from a neighbour.
     */
    String POST_WKTPBUILT_SAVEWKTPBUILT = "guards/saveKwtpbuilt";    // 提交 城乡环卫已建设施
    String POST_WKTPBUILT_DELETEWKTPBUILT = "guards/deleteKwtpBuilt";// 删除 城乡环卫已建设施
    String GET_BUILDING_KWTPBUILTTASKLIST = "guards/mykwtpbuiltTaskList";

    String GET_WKTPPROPOSED_INFO = "guards/getKwtpProposed";                // 城乡环卫拟建设施
    String POST_WKTPPROPOSED_SAVEWKTPPROPOSED = "guards/saveKwtpProposed";    // 提交 城乡环卫拟建设施
    String POST_WKTPPROPOSED_DELETEWKTPPROPOSED = "guards/deleteKwtpProposed";// 删除 城乡环卫拟建设施
    String GET_BUILDING_KWTPPROPOSEDTASKLIST = "guards/myKwtpProposedTaskList";   //我的城乡环卫拟建设施任务列表

    /**
     * In this group the delete constant carries a GET_ prefix, while the delete in the next group
     * carries POST_; the prefix is only part of the name.
     */
    String GET_DELETESANIBUILDED = "guards/deleteWtsBuilt";        //删除 已建建筑垃圾消纳场
    String POST_BUILDING_SAVESANIBUILDED = "guards/saveWtsBuilt";  // 提交 已建建筑垃圾消纳场
    String GET_SANI_GETBUILDED = "guards/getWtsBuilt";             // 已建建筑垃圾消纳场
    String GET_SANI_MYADDBUILDEDTASKLIST = "guards/myWtsBuiltTaskList"; //  建筑垃圾已建消纳场任务类别

    String POST_DELETESANIBUILDING = "guards/deleteWtsProposed";// 删除 拟建建筑垃圾处理场
    String POST_BUILDING_SAVESANIBUILDING = "guards/saveWtsProposed";// 提交 拟建建筑垃圾处理场
    String GET_SANI_GETBUILDING = "guards/getWtsProposed"; // 拟建建筑垃圾处理场
    String GET_SANI_MYADDBUILDINGTASKLIST = "guards/myWtsProposedTaskList"; // 拟建建筑垃圾处理场任务列表

    String POST_DELETESANIFILLING = "guards/deleteRubbishLandFill";// 删除 生活垃圾填埋场
    String POST_BUILDING_SAVESANIFILLING = "guards/saveRubbishLandFill";// 提交 生活垃圾填埋场
    String GET_SANI_GETFILLING = "guards/getRubbishLandFill";  // 生活垃圾填埋场
    String GET_SANI_MYADDFILLTASKLIST = "guards/myRubbishLandFillTaskList";  // 生活垃圾填埋场任务列表

    String POST_DELETESTOCKFILLING = "guards/deleteStockLandFill";// 删除 存量填埋场
    String POST_BUILDING_SAVESTOCKFILLING = "guards/saveStockLandFill";// 提交 存量填埋场
    String GET_SANI_GETSTOCK = "guards/getStockLandFill";  // 存量填埋场
    String GET_STOCK_MYADDFILLTASKLIST = "guards/myStockLandFillTaskList";  // 存量填埋场任务列表

    String FINAL_WEB_WATPIPE_UPDATE = "waterpipe_update_feature.html";

    /**
     * The line/ get constant is named GETSEWAGEINFO, like the pump one below, but its value is
     * line/getLine.
     */
    String GET_LINE_GETSEWAGEINFO = "line/getLine";//(倾泻物码头)
    String POST_LINE_SAVELINE = "line/saveLine";
    String POST_LINE_DELETELINE = "line/deleteLine";
    String GET_BUILDING_MYLINETASKLIST = "line/myLineTaskList";

    String GET_PUMP_GETSEWAGEINFO = "pump/getPump";//(提升泵)
    String POST_PUMP_SAVEPUMP = "pump/savePump";
    String POST_PUMP_DELETEPUMP = "pump/deletePump";
    String GET_BUILDING_MYPUMPTASKLIST = "pump/myPumpTaskList";//提升泵待采集列表
    /**
     * POST_HIGH_DELETEHIGH and GAS_PIPELINE_DELETE share the value high/deleteHigh, and the save
     * and get constants below pair up the same way, giving two names for each high/ path except
     * the task list.
     */
    String POST_HIGH_DELETEHIGH = "high/deleteHigh";//高压管删除
    String POST_HIGHT_SAVEHIGH = "high/saveHigh";//高压管提交
    String GAS_PIPELINE_DELETE = "high/deleteHigh";//高压管删除
    String GAS_PIPELINE_SAVE = "high/saveHigh";//高压管提交
    String GET_HIGH_GETHIGHINFO = "high/getHigh";//.高压管信息查询
    String GET_PIPELINE = "high/getHigh";//.高压管信息查询
    String GET_BUILDING_MYHIGHTASKLIST = "high/myHighList";//高压管管线code

    String GET_MAN_GETMAN = "man/getMan";//重点路段
    String POST_BUILDING_SAVEMAN = "man/saveMan";
    String GET_MAN_MYMANTASKLIST = "man/myManTaskList";//重点路段待采集
    String GET_MAN_DELETEMAN = "man/deleteMan";//重点路段


    String GET_LISTROLEBYUSERID = "common/listRoleByUserId";//.判断当前登录用户的角色
    String GET_USERINFO_GETUSERINFO = "common/getUserInfoForLoginUser";//.根据用户Id查询用户信息
    String POST_USERINFO_UPDATE = "common/updateUserInfoByUserId";//用户信息修改

    /**
     * Both sewage get constants hold sewage/getSewage, so they are interchangeable aliases.
     */
    String GET_SEWAGE_GETSEWAGEINFO = "sewage/getSewage";//(污水处理设施)
    String GET_SEWAGE_GETSTATION = "sewage/getSewage";//(污水处理设施)
    String GET_SEWAGE_MYADDORCHECKTASKLIST = "sewage/mySewageList";//污水处理设施待采集列表
    String POST_BUILDING_SAVESEWAGE = "sewage/saveSewage";//污水处理设施保存
    String GET_SEWAGE_DELETESEWAGE = "sewage/deleteSewage"; //污水处理设施 删除

    String GET_STORE_GETSTORE = "store/getStore";//(调蓄池)
    String GET_STORE_MYADDORCHECKTASKLIST = "store/myStoreTaskList";//调蓄池待采集列表
    String POST_BUILDING_SAVESTORE = "store/saveStore";//调蓄池保存
    String GET_STORE_DELETESTORE = "store/deleteStore"; //调蓄池 删除


    String GET_GAS_STATION = "station/getStation";//(提升站)
    String GET_GASSTATION_MYADDORCHECKTASKLIST = "station/myStationTaskList";//提升站待采集列表
    /**
     * This save path is shared with POST_FACILITY_SAVESTATION on the next line.
     */
    String POST_BUILDING_SAVESTATION = "station/saveStation";//提升站保存
    String POST_FACILITY_SAVESTATION = "station/saveStation";//提升站保存
    String POST_DELETE_STATION = "station/deleteStation";//提升站删除

    //管网巡查
    String GET_TASK_PROGRESS = "taskProg/getProgressCount"; //1、获取当前巡查任务的进度
    String GET_ORG_RANK_DATA = "taskProg/getOrgRank";       //2、获取各个部门的巡查覆盖率得分排名
    String GET_ENVIRONMENT = "common/getEnvironment";     //3、查询全区管网巡查情况
    String GET_TASK_DOWNLOAD = "task/canDownloadTask";  //5、判断能下载的任务
    String GET_REGION_LIST = "taskProg/getParentRegionList";   //6、行政区列表数据，如果有子项则加载子项，没有则加载镇街数据


    //测试环境与线上环境互切
    String GET_SERVER_TOKEN = "common/getServerToken";              //开发模式-获取切换服务器的token
    String GET_AGSERVER_TOKEN = "common/getAgServerToken";

    //角色任务列表与详情
    String GET_TASK_GETFINISHTASK = "task/finishTask";           //提交
    String GET_TASK_GETTASKBYID = "task/getTaskById";            //任务详情信息
    String GET_TASK_GETUSERAREA = "task/getUserArea";            //巡查主管单位
    String GET_TASK_GETUSERTASK = "task/getUserTask";            //某个区县下获取任务列表

    //注意任务获取列表信息
    String GET_ALL_TASKLIST = "task/taskList";            //所有任务

    //我的任务
    String GET_TASK_MYTASKLIST = "task/myTaskList";
    String GET_TASK_GETTASKLISTBYID = "task/getTaskListById"; //提交状态查看
    String GET_TRACK_MYTRACKTASKLIST = "track/myTrackTaskList";
    String GET_TRACK_GETTRACK = "track/getTrack";
    String POST_BUILDING_SAVETRACK = "track/saveTrack";
    String GET_TRACK_DELETETRACK = "track/deleteTrack";
    String GET_ROAD_MYROADTASKLIST = "road/myRoadTaskList";
    String GET_ROAD_MYROADUPLOADLIST = "road/myRoadList";
    String GET_ROAD_GETROADINFO = "road/getRoad";
    String GET_ROAD_GETROADFACILITYINFO = "road/getRoadFacility";
    String POST_ROAD_SAVEROAD = "road/saveRoad";
    String POST_ROAD_DELETEROAD = "road/deleteRoad";
    String POST_ROAD_SAVEROADFACILITY = "road/saveFacility";
    String POST_ROAD_DELETEROADFACILITY = "road/deleteFacility";
    String POST_ROAD_SPLITROAD = "road/splitRoad";
    String POST_ROAD_MERGEROAD = "road/mergeRoad";
    String GET_RESUMEROAD = "road/resumeRoad";
    String GET_UROAD_MYUROADTASKLIST = "uroad/myUroadTaskList";
    String GET_UROAD_GETUROAD = "uroad/getUroad";
    String POST_BUILDING_SAVEUROAD = "uroad/saveUroad";
    String GET_UROAD_DELETEUROAD = "uroad/deleteUroad";
    String GET_DEFENCE_MYDEFENCETASKLIST = "defence/myDefenceList";
    String GET_DEFENCE_GETDEFENCE = "defence/getDefence";
    String POST_BUILDING_SAVEDEFENCE = "defence/saveDefence";
    String GET_DEFENCE_DELETEDEFENCE = "defence/deleteDefence";
    String GET_DISTRIBUTION_MYADDORCHECKTASKLIST = "distribution/myDistributionTaskList";
    String GET_GASHOLDER_GETSTATION = "distribution/getDistribution";
    String POST_BUILDING_SAVEDISTRIBUTION = "distribution/saveDistribution";
    String POST_DELETE_DISTRIBUTION = "distribution/deleteDistribution";
    /**
     * Paths under lpg/ write LPG in capitals, as in getLPG and saveLPG; keep that casing when the
     * value is used.
     */
    String GET_LPGAS_GETSTATION = "lpg/getLPG";
    String GET_LPG_MYADDORCHECKTASKLIST = "lpg/myLPGTaskList";
    String POST_BUILDING_SAVELPG = "lpg/saveLPG";
    String POST_DELETE_LPG = "lpg/deleteLPG";
    /**
     * GET_GASLPG_GETSTATION points to filling/getFilling, not to lpg/; the filling/ group holds
     * the matching list, save and delete paths.
     */
    String GET_GASLPG_GETSTATION = "filling/getFilling";
    String GET_FILLING_MYADDORCHECKTASKLIST = "filling/myFillingTaskList";
    String POST_BUILDING_SAVEFILLING = "filling/saveFilling";
    String POST_DELETE_FILLING = "filling/deleteFilling";
    String GET_GARDEN_GREEN = "gardens/getGardens";                    // 道路绿化
    String GET_GARDEN_MYADDORCHECKTASKLIST = "gardens/myGardensTaskList";   // 道路绿化
    String GET_GARDEN_GREEN_SAVE = "gardens/saveGardens";                   // 道路绿化
    String GET_GARDEN_GREEN_DELETE = "gardens/deleteGardens";               // 道路绿化

    /**
     * Sample paths are split over two prefixes, building/sample/ and building/sampleinspect/, so a
     * GET_SAMPLE_ or POST_SAMPLE_ name does not tell which prefix its value uses.
     */
    String GET_SAMPLE_MYTASKLIST = "building/sample/myTaskList";// 采集任务 危房抽样任务列表
    String POST_SAMPLE_SAVEROAD = "building/sampleinspect/saveRoad";
    String POST_SAMPLE_SAVEFACILITY = "building/sampleinspect/saveFacility";
    String POST_SAMPLE_SAVEBRIDGE = "building/sampleinspect/saveOrCheckSampBridge";
    String POST_SAMPLE_SAVECITYHOUSE = "building/sampleinspect/saveCityHouse";
    String POST_SAMPLE_SAVEPUBLICHOUSE = "building/sampleinspect/savePublicHouse";
    String POST_SAMPLE_DELETEROADFACILITY = "building/sampleinspect/deleteRoadFacility";
    String POST_SAMPLE_SAVECOUNTRYHOUSE = "building/sampleinspect/saveCountryHouse";
    /**
     * The identifier keeps SAMOLE as spelled; its value is
     * building/sampleinspect/getHouseRoadBridgeByBh.
     */
    String GET_SAMPLE_GETSAMOLEOBJECTINFO = "building/sampleinspect/getHouseRoadBridgeByBh";
    String GET_SAMPLE_GETSAMPLELIST = "building/sampleinspect/listRiskSampleInspect";
    String POST_SAMPLE_CHANGEINSPECTCONCLUSION = "building/sample/changeInspectConclusion";
    String GET_SAMPLE_GETTASKAREA = "building/sample/getTaskArea";
    String GET_SAMPLE_GETSAMPLEDATADETAILLIST = "building/sampleinspect/listSampleInspectDetailBySampleId";
    String POST_SAMPLE_CHANGEINSPECTDETAILCONCLUSION = "building/sample/changeInspectDetailConclusion";
    String POST_SAMPLE_GETINSPECTDETAILCONCLUSION = "building/sample/getInspectDetailConclusion";
    String POST_SAMPLE_TASKDETAILLISTBYTASKID = "building/sample/taskDetailListByTaskid";
    /**
     * The value spells Deail in getSampleInspectDeailBybhs; copy it as written when comparing or
     * building paths.
     */
    String GET_SAMPLE_SAMPLEINSPECTDEAILINFOS = "building/sampleinspect/getSampleInspectDeailBybhs";
    String GET_SAMPLE_LISTALLBHBYTASKID = "building/sample/listAllBhByTaskid";
    String GET_SAMPLE_GETSAMPLEREVIEWRECORD = "building/sample/getSampleReviewRecord";
    String GET_SAMPLE_LISTSAMPLEREVIEWRECORDBYBH = "building/sample/listSampleReviewRecordByBh";
    String GET_SAMPLE_UPDATESAMPLEDETAIL = "building/sampleinspect/updateSampleDetail";
    String GET_SAMPLE_GETROADFACILITY = "building/sampleinspect/getRoadFacility";

    String GET_WATER_MONOMER_LIST = "building/facility/getWaterFacilityDTs";//查看栋信息
    /**
     * This path, saveOrCheckWaterFacility, is also held by POST_BUILDING_SAVEFACILITY on the next
     * line; likewise the water-pipe save, get and delete paths below each have two names.
     */
    String POST_WATER_FACILITY_SUBMIT = "building/facility/saveOrCheckWaterFacility";//提交
    String POST_BUILDING_SAVEFACILITY = "building/facility/saveOrCheckWaterFacility";//提交
    String GET_WATER_FACILITY_DETAIL = "building/facility/getWaterFacility";
    String GET_WATER_FACILITY_LIST = "building/facility/myAddOrCheckListFacility";//综合供水设施 列表
    String GET_WATER_FACILITY_TASKLIST = "building/facility/myAddOrCheckListFacilityTask";//已采集综合供水设施列表  用于更新
    String GET_WATER_PIPE_TASKLIST = "building/facility/myAddOrCheckListPipeTask";//已采集供水管线列表
    String GET_WATER_PIPE_LIST = "building/facility/myAddOrCheckListPipe";//供水管线待采集列表
    String POST_BUTILDING_WATER_PIPE = "building/facility/saveOrCheckWaterPipe";//供水管线保存
    String POST_FACILITY_SAVEWATERPIPE = "building/facility/saveOrCheckWaterPipe";//供水管线保存
    String POST_GET_WATER_PIPE = "building/facility/getWaterPipe";//请求管线
    String GET_FACILITY_GETWATERPIPE = "building/facility/getWaterPipe";//请求管线
    String POST_DELETE_WATER_PIPE = "building/facility/deleteWaterPipe";//供水管线删除
    String GET_FACILITY_DELETEWATERPIPE = "building/facility/deleteWaterPipe";//供水管线删除
    String GET_RESUMEWATERPIPE = "building/facility/resumeWaterPipe";//供水管线恢复
    String GET_WATER_MONOMER_INFO = "building/facility/getWaterFacilityDT";//栋进入，返回视频

    String POST_WATER_SAVERMONOMER = "building/facility/saveWaterFacilityDT";//栋本提交
    String POST_WATER_DELETERMONOMER = "building/facility/deleteWaterFacilityDT";//栋本删除
    /**
     * The identifier spells FACIILITY and carries a GET_ prefix; the value is
     * building/facility/deleteWaterFacility.
     */
    String GET_WATER_FACIILITY_DELETE = "building/facility/deleteWaterFacility"; //供水设施 删除

    String GET_SURVEY_PROGRESS_DATA = "taskProg/getProgressData"; //5、获取{section-progress-data}模部分的数据

    //视屏监控
    String GET_TAG_LIST = "data/investigation/tag/list";  //查询视频标签列表


    //应急抢险
    String POST_SCENERY_SAVE = "landscape/saveLandscape";
    /**
     * The delete path ends in Qg, deleteLandscapeQg, while the save path is saveLandscape without
     * that suffix.
     */
    String POST_SCENERY_DELETE = "landscape/deleteLandscapeQg";
    String POST_FUNCTION_SAVE = "funcation/saveFuncation";
    String POST_FUNCTION_DELETE = "funcation/deleteFuncation";
    String GET_OLD_TREE_SAVE = "oldTrees/saveOldTrees";
    String GET_OLD_TREE_DELETE = "oldTrees/deleteOldTrees";

    //应急-其他
    String DRAW_RECTANGLE = "draw_rectangle.html";//画多边形框

    //应急卡查询

    String GET_YHK_DETAIL = "yhpc/listByCondition";
    String GET_YHK_PROBLEM = "yhpc/getYhjdById";
    String GET_YH_LIST = "yhpc/pageQueryYhjd";
    /**
     * The merge constants here repeat the values of POST_BUILDING_MERGE_CITY_HOUSE and
     * POST_BUTILDING_MERGE_COUNTRY_HOUSE declared earlier; the two split paths appear only here.
     */
    String POST_SPLIT_CITY_HOUSE="building/splitCityHouse";
    String POST_MERGE_CITY_HOUSE="building/mergeCityHouse";
    String POST_SPLIT_COUNTRY_HOUSE="building/splitCountryHouse";
    String POST_MERGE_COUNTRY_HOUSE="building/mergeCountryHouse";

    String GET_YH_STATIATIC = "yhpc/staticsYhkApp";
    /**
     * yhpc/pageQuery is shared with GET_YHPC_CYSJQD_LIST, and the next two constants both hold
     * yhpc/pageQueryMore.
     */
    String GET_COUNTER_CHECK_LIST = "yhpc/pageQuery";
    String GET_YHPC_LIST = "yhpc/pageQueryMore";
    String GET_PC_LIST = "yhpc/pageQueryMore";

    String GET_YHPC_DETAIL = "yhpc/listByCondition";
    String POST_YHPC_ROLLBACK_YHPC_CONTENT = "yhpc/rollBackById";
    String POST_YHPC_UPDATEPC = "yhpc/updatePc";
    String POST_YHPC_DELETE_YHPC_CONTENT = "yhpc/deleteById";

    String POST_YHPC_MERGE_YHPC_CONTENT = "yhpc/mergeYhpcContent";
    String POST_YHPC_SPILT_YHPC_CONTENT = "yhpc/splitYhpcContent";
    String GET_YHPC_CYSJQD_LIST = "yhpc/pageQuery";
    String GET_YHPC_RESULT = "yhpc/getNewYhpcStatisticAnalysisData";
    String GET_YHPC_TASK_COUNT = "yhpc/countToDoTaskData";
    String GET_YHPC_WTQD_HIS = "yhpc/getWtqdRecordHis";
    String GET_YHPC_PROBLEM_INFO = "yhpc/getLastRebackRecord";
    String GET_YHPC_STATICST = "yhpc/getYhpcProgressAnalysisData";
    String GET_YHPC_CGTJ_RESULT = "yhpc/cgtjApp";
    String GET_YHPC_DETAIL_PROBLEM = "yhpc/process/listByCondition";

    String POST_YHPC_DEAL_YHPCSJCH="yhpc/dealYhpcSjch";
    String POST_YHPC_DEAL_YHPCXSFC="yhpc/dealYhpcXsfc";

    //危房整治相关接口
    String POST_YHPC_SAVEDANGERHOUSE = "yhpc/saveOrUpdate";
    /**
     * SAVE_YHZZ targets the temporary save tempSaveYhzz and SUBMIT_YHZZ the final saveYhzz; the
     * same temporary-versus-final split recurs for Yhjd below.
     */
    String SAVE_YHZZ="yhpc/tempSaveYhzz";
    String SUBMIT_YHZZ="yhpc/saveYhzz";
    String GET_YHZZ_BY_ID = "yhpc/getYhzzById";
    /**
     * The two zzcs update paths differ only by the process/ segment: yhpc/process/updateZzcs
     * versus yhpc/updateZzcs.
     */
    String SUBMIT_PROCESS_ZZCS = "yhpc/process/updateZzcs";
    String SUBMIT_ZZCS = "yhpc/updateZzcs";
    String POST_YHPC_SAVEDANGERHOUSE_PROBLEM = "yhpc/dealYhpcWtqd";
    String POST_YHPC_DANGERHOUSE_PROBLEM = "yhpc/process/saveOrUpdate";

    /**
     * Six names cover only two paths: POST_YHZZ_JGAQ, POST_YHZZ_FJGAQ and POST_YHJD all hold
     * yhpc/saveYhjd, while the three tempSave names hold yhpc/tempSaveYhjd.
     */
    String POST_YHZZ_JGAQ = "yhpc/saveYhjd";
    String POST_YHZZ_FJGAQ = "yhpc/saveYhjd";
    String POST_SAVE_YHZZ_JGAQ = "yhpc/tempSaveYhjd";
    String POST_SAVE_YHZZ_FJGAQ = "yhpc/tempSaveYhjd";
    String POST_SAVE_YHJD = "yhpc/tempSaveYhjd";
    String POST_YHJD = "yhpc/saveYhjd";

    //受监控移除任务相关接口
    String POST_YHPC_CREATE_OFFILEPKG = "offline/yhpc/getFileByTask";
    /**
     * The value spells offfileInfo with three f's, unlike OFFILE in the identifiers; copy it as
     * written.
     */
    String POST_YHPC_OFFILEINFO = "offline/yhpc/offfileInfo";

    //危房安全隐患及处理结果上报
    String POST_YHPC_EDITDANGERHOUSE = "yhpc/updateGeom";

    //受监控移除任务相关接口
    String POST_SJKPWTTZ_DETAIL = "yhpc/sjkp/rectifyReport";
    String POST_CHECK_SJKP = "yhpc/sjkp/checkSjkp";
    String GET_SJKP_BYYHFWBH = "yhpc/sjkp/getHistoryByYhfwbh";
    String GET_SJKP_BYID = "yhpc/sjkp/getSjkpById";
    String GET_SJKP_PAGEQUERY = "yhpc/sjkp/pageQuerySjkp";
    /**
     * DEAL_SJK sits directly under yhpc/ as dealSjk, outside the yhpc/sjkp/ prefix that the
     * constants above share.
     */
    String DEAL_SJK = "yhpc/dealSjk";
}
