/*
 * Defines string keys that name data-entry forms, grouped by facility or survey topic, plus a
 * constructor that keeps an Android Context for each instance. Every key is a public static final
 * String whose value mostly repeats the constant's own name, so callers can use the keys without
 * creating an instance and compare them as plain strings. The keys carry no behaviour here; the
 * stored context is the only state an instance holds. Subclasses and classes in this package can
 * read that context through the protected field once the constructor has run.
 */
package com.ixderio.common.common.form;

import android.content.Context;

/**
 * Holds the form-name string constants and the context that the form configuration works with.
 */
public class AgFormConfig {

    /**
     * These values are compile-time constants, so the compiler copies the text into every class
     * that reads them; after a value here changes, classes built against the old text keep it
     * until they are recompiled as well.
     */
    public static final String FROM_ROADBASEINFO_INFO = "FROM_ROADBASEINFO_INFO";
    /**
     * Keys in this group start with FROM_ rather than FORM_, and the value repeats that spelling,
     * so a match by string has to use exactly these letters.
     */
    public static final String FROM_ROADFACILITY_INFO = "FROM_ROADFACILITY_INFO";
    //新增道路设施
    public static final String FROM_ADDROADFACILITY_INFO = "FROM_ADDROADFACILITY_INFO";
    /**
     * Each value in this class differs from all the others, so one string picks out one key; a new
     * entry has to keep that rule, or two forms would share the same value and could not be told
     * apart.
     */
    public static final String FROM_ROAD_SECTION_FRAGMENT_INFO = "FROM_ROAD_SECTION_FRAGMENT_INFO";
    //道路路段信息
    public static final String FROM_ROADSECTION_INFO = "FROM_ROADSECTION_INFO";
    /**
     * Identical string literals are interned by the JVM, so comparing a key with == works when
     * both sides come from these constants, while text built at runtime has to be compared with
     * equals.
     */
    public static final String FORM_SELFPRO = "FORM_SELFPRO";//自编工程
    public static final String FORM_COUNTRY_USE_SITUATION_INFO = "FORM_COUNTRY_USE_SITUATION_INFO";//国有土地使用情况登记调查表
    public static final String FORM_COUNTRY_EARTHQUAKE_FORTIFICATION_INFO = "FORM_COUNTRY_EARTHQUAKE_FORTIFICATION_INFO";//国有土地房屋抗震防灾情况表
    public static final String FORM_COUNTRY_BASICS_INFO = "FORM_COUNTRY_BASICS_INFO";//国有土地房屋基本情况表
    public static final String FORM_COUNTRY_BUILDING_INFO = "FORM_COUNTRY_BUILDING_INFO";//国有土地房屋楼幢登记表
    /**
     * The NEW1 to NEW4 keys form one numbered series that differs only in the final digit.
     */
    public static final String FORM_COUNTRY_HOUSE_INFO_NEW1 = "FORM_COUNTRY_HOUSE_INFO_NEW1";
    public static final String FORM_COUNTRY_HOUSE_INFO_NEW2 = "FORM_COUNTRY_HOUSE_INFO_NEW2";
    public static final String FORM_COUNTRY_HOUSE_INFO_NEW3 = "FORM_COUNTRY_HOUSE_INFO_NEW3";
    public static final String FORM_COUNTRY_HOUSE_INFO_NEW4 = "FORM_COUNTRY_HOUSE_INFO_NEW4";
    public static final String FORM_BRIDGE_INFO1 = "FORM_BRIDGE_INFO1";//道路桥梁
    public static final String FORM_BRIDGE_INFO2 = "FORM_BRIDGE_INFO2";//道路涵洞
    public static final String FORM_BRIDGE_INFO3 = "FORM_BRIDGE_INFO3";//道路渡口
    public static final String FORM_CIVIL_DEFENCE_INFO1 = "FORM_CIVIL_DEFENCE_INFO1";//民防掩蔽工程
    public static final String FORM_CIVIL_DEFENCE_INFO2 = "FORM_CIVIL_DEFENCE_INFO2";//民防指挥所
    public static final String FORM_CIVIL_DEFENCE_INFO3 = "FORM_CIVIL_DEFENCE_INFO3";//民防抢险
    /**
     * The four gas-pipe keys differ only by their trailing digit, 1 to 4.
     */
    public static final String FORM_GASSPIPE_PIPE_INFO1 = "FORM_GASSPIPE_PIPE_INFO1";//燃气管道表
    public static final String FORM_GASSPIPE_PIPE_INFO2 = "FORM_GASSPIPE_PIPE_INFO2";//燃气管点
    public static final String FORM_GASSPIPE_PIPE_INFO3 = "FORM_GASSPIPE_PIPE_INFO3";//燃气设施建设图表
    public static final String FORM_GASSPIPE_PIPE_INFO4 = "FORM_GASSPIPE_PIPE_INFO4";//燃气故障抢修记录表
    public static final String FORM_INCINERATION_DOMESTICWASTE_INFO1 = "FORM_INCINERATION_DOMESTICWASTE_INFO1";//生活垃圾焚烧场基本信息0表
    public static final String FORM_INCINERATION_DOMESTICWASTE_INFO2 = "FORM_INCINERATION_DOMESTICWASTE_INFO2";//生活垃圾焚烧场基本信息1表
    public static final String FORM_INCINERATION_DOMESTICWASTE_INFO3 = "FORM_INCINERATION_DOMESTICWASTE_INFO3";//生活垃圾焚烧场基本信息2表
    public static final String FORM_INCINERATION_DOMESTICWASTE_INFO4 = "FORM_INCINERATION_DOMESTICWASTE_INFO4";//生活垃圾焚烧场基本信息3表
    /**
     * This key has no FORM_INCINERATION prefix even though its note links it to the incineration
     * tables, so searching by that prefix will not find it.
     */
    public static final String FORM_BASE_MESSAGE_INFO = "FORM_BASE_MESSAGE_INFO";//生活垃圾焚烧场基本信息设施基本信息表
    /**
     * FORM_OUTWATER_PIPE_INFO4 and FORM_OUTWATER_INFO4 differ only by the PIPE_ segment, yet they
     * are separate keys with separate values.
     */
    public static final String FORM_OUTWATER_PIPE_INFO1 = "FORM_OUTWATER_PIPE_INFO1";//排水管道运行管理统计1表
    public static final String FORM_OUTWATER_PIPE_INFO2 = "FORM_OUTWATER_PIPE_INFO2";//排水管道运行管理统计2表
    public static final String FORM_OUTWATER_PIPE_INFO3 = "FORM_OUTWATER_PIPE_INFO3";//排水管道运行管理统计3表
    public static final String FORM_OUTWATER_PIPE_INFO4 = "FORM_OUTWATER_PIPE_INFO4";//排水管道运行管理统计4表
    /**
     * In the two-digit suffixes the first digit picks the network group and the second picks the
     * table: INFO11 to INFO14 are the first group, INFO21 to INFO24 the second and INFO31 to
     * INFO34 the third. The second digit runs from 1 to 4 while the table numbers in the notes run
     * from 0 to 3, so INFO11 is table 0 and INFO14 is table 3.
     */
    public static final String FORM_OUTWATER_INFO11 = "FORM_OUTWATER_INFO11";//合流制排水管网年报0表
    public static final String FORM_OUTWATER_INFO12 = "FORM_OUTWATER_INFO12";//合流制排水管网年报1表
    public static final String FORM_OUTWATER_INFO13 = "FORM_OUTWATER_INFO13";//合流制排水管网年报2表
    public static final String FORM_OUTWATER_INFO14 = "FORM_OUTWATER_INFO14";//合流制排水管网年报3表

    public static final String FORM_OUTWATER_INFO21 = "FORM_OUTWATER_INFO21";//分流制污水管网年报0表
    public static final String FORM_OUTWATER_INFO22 = "FORM_OUTWATER_INFO22";//分流制污水管网年报1表
    public static final String FORM_OUTWATER_INFO23 = "FORM_OUTWATER_INFO23";//分流制污水管网年报2表
    public static final String FORM_OUTWATER_INFO24 = "FORM_OUTWATER_INFO24";//分流制污水管网年报3表
    public static final String FORM_OUTWATER_INFO31 = "FORM_OUTWATER_INFO31";//分流制雨水管网年报0表
    public static final String FORM_OUTWATER_INFO32 = "FORM_OUTWATER_INFO32";//分流制雨水管网年报1表
    public static final String FORM_OUTWATER_INFO33 = "FORM_OUTWATER_INFO33";//分流制雨水管网年报2表
    public static final String FORM_OUTWATER_INFO34 = "FORM_OUTWATER_INFO34";//分流制雨水管网年报3表
    /**
     * INFO4 has a single digit and sits outside the two-digit scheme; its value differs from
     * FORM_OUTWATER_INFO14 by only one character.
     */
    public static final String FORM_OUTWATER_INFO4 = "FORM_OUTWATER_INFO4";//排涝泵站年报表
    /**
     * The abbreviations CYLJNJSS and CYLJYJSS differ only in their fifth letter, N or Y, and that
     * letter decides which of the two facility series a key belongs to.
     */
    public static final String FORM_SANITATION_CYLJNJSS_INFO1 = "FORM_SANITATION_CYLJNJSS_INFO1";//小区垃圾内浇收集设施1表
    public static final String FORM_SANITATION_CYLJNJSS_INFO2 = "FORM_SANITATION_CYLJNJSS_INFO2";//小区垃圾内浇收集设施2表
    public static final String FORM_SANITATION_CYLJNJSS_INFO3 = "FORM_SANITATION_CYLJNJSS_INFO3";//小区垃圾内浇收集设施3表
    public static final String FORM_SANITATION_CYLJNJSS_INFO4 = "FORM_SANITATION_CYLJNJSS_INFO4";//小区垃圾内浇收集设施4表
    public static final String FORM_SANITATION_CYLJYJSS_INFO1 = "FORM_SANITATION_CYLJYJSS_INFO1";//小区垃圾运输设施1表
    public static final String FORM_SANITATION_CYLJYJSS_INFO2 = "FORM_SANITATION_CYLJYJSS_INFO2";//小区垃圾运输设施2表
    public static final String FORM_SANITATION_CYLJYJSS_INFO3 = "FORM_SANITATION_CYLJYJSS_INFO3";//小区垃圾运输设施3表
    public static final String FORM_SANITATION_CYLJYJSS_INFO4 = "FORM_SANITATION_CYLJYJSS_INFO4";//小区垃圾运输设施4表
    /**
     * The four sanitary-landfill keys end in NATUREINFO, DESIGNINFO, TARGETINFO and MANAGEINFO;
     * the stock-landfill keys below reuse the same four endings, so only the SANITARYLANDFILL or
     * STOCKLANDFILL part tells the two site types apart.
     */
    public static final String FORM_SANITATION_SANITARYLANDFILL_NATUREINFO = "FORM_SANITATION_SANITARYLANDFILL_NATUREINFO";//卫生填埋场基本性质表
    public static final String FORM_SANITATION_SANITARYLANDFILL_DESIGNINFO = "FORM_SANITATION_SANITARYLANDFILL_DESIGNINFO";//卫生填埋场设计指标表
    public static final String FORM_SANITATION_SANITARYLANDFILL_TARGETINFO = "FORM_SANITATION_SANITARYLANDFILL_TARGETINFO";//卫生填埋场现有运行指标表
    public static final String FORM_SANITATION_SANITARYLANDFILL_MANAGEINFO = "FORM_SANITATION_SANITARYLANDFILL_MANAGEINFO";//卫生填埋场管理信息表
    /**
     * As with the CYLJ keys above, SHLJNJSS and SHLJYJSS differ only in their fifth letter, and
     * each series is numbered 1 to 4.
     */
    public static final String FORM_SANITATION_SHLJNJSS_INFO1 = "FORM_SANITATION_SHLJNJSS_INFO1";//社会垃圾内浇收集设施1表
    public static final String FORM_SANITATION_SHLJNJSS_INFO2 = "FORM_SANITATION_SHLJNJSS_INFO2";//社会垃圾内浇收集设施2表
    public static final String FORM_SANITATION_SHLJNJSS_INFO3 = "FORM_SANITATION_SHLJNJSS_INFO3";//社会垃圾内浇收集设施3表
    public static final String FORM_SANITATION_SHLJNJSS_INFO4 = "FORM_SANITATION_SHLJNJSS_INFO4";//社会垃圾内浇收集设施4表
    public static final String FORM_SANITATION_SHLJYJSS_INFO1 = "FORM_SANITATION_SHLJYJSS_INFO1";//社会垃圾运输设施1表
    public static final String FORM_SANITATION_SHLJYJSS_INFO2 = "FORM_SANITATION_SHLJYJSS_INFO2";//社会垃圾运输设施2表
    public static final String FORM_SANITATION_SHLJYJSS_INFO3 = "FORM_SANITATION_SHLJYJSS_INFO3";//社会垃圾运输设施3表
    public static final String FORM_SANITATION_SHLJYJSS_INFO4 = "FORM_SANITATION_SHLJYJSS_INFO4";//社会垃圾运输设施4表
    public static final String FORM_SANITATION_STOCKLANDFILL_NATUREINFO = "FORM_SANITATION_STOCKLANDFILL_NATUREINFO";//老旧垃圾填埋场基本情况表
    public static final String FORM_SANITATION_STOCKLANDFILL_DESIGNINFO = "FORM_SANITATION_STOCKLANDFILL_DESIGNINFO";//老旧垃圾填埋场设计阶段资料表
    public static final String FORM_SANITATION_STOCKLANDFILL_MANAGEINFO = "FORM_SANITATION_STOCKLANDFILL_MANAGEINFO";//老旧垃圾填埋场管理信息表
    public static final String FORM_SANITATION_STOCKLANDFILL_TARGETINFO = "FORM_SANITATION_STOCKLANDFILL_TARGETINFO";//老旧垃圾填埋场现有运行指标表
    /**
     * OTHERINFO appears only in the stock-landfill series and has no sanitary-landfill
     * counterpart.
     */
    public static final String FORM_SANITATION_STOCKLANDFILL_OTHERINFO = "FORM_SANITATION_STOCKLANDFILL_OTHERINFO";//老旧垃圾填埋场有关情况
    //城市灯杆
    public static final String FORM_UBAN_FUNCTION_LIGHTING_BASEINFO = "FORM_UBAN_FUNCTION_LIGHTING_BASEINFO";//路灯及交通设施普查维护资料表 基本信息
    /**
     * The lighting keys keep the UBAN spelling in both the name and the value, so string lookups
     * have to use that exact text.
     */
    public static final String FORM_UBAN_FUNCTION_LIGHTING_RODANDLIGHTINFO = "FORM_UBAN_FUNCTION_LIGHTING_RODANDLIGHTINFO";//路灯及交通设施普查维护资料表  灯杆及灯灯信息
    public static final String FORM_UBAN_FUNCTION_LIGHTING_POWERANDLINEINFO = "FORM_UBAN_FUNCTION_LIGHTING_POWERANDLINEINFO";//路灯及交通设施普查维护资料表  电源和线路信息
    public static final String FORM_UBAN_FUNCTION_LIGHTING_OTHERINFO = "FORM_UBAN_FUNCTION_LIGHTING_OTHERINFO";//路灯及交通设施普查维护资料表  其他情况
    public static final String FORM_UBAN_SCENERY_LIGHTING_BASEINFO = "FORM_UBAN_SCENERY_LIGHTING_BASEINFO";//景观及航道设施普查维护资料表  基本信息
    public static final String FORM_UBAN_SCENERY_LIGHTING_OTHERINFO = "FORM_UBAN_SCENERY_LIGHTING_OTHERNFO";//景观及航道设施普查维护资料表  其他信息
    public static final String FORM_UBAN_SCENERY_LINEANDCONTROLINFO = "FORM_UBAN_SCENERY_LINEANDCONTROLINFO";//景观及航道设施普查维护资料表   灯源/线路/控制信息信息
    public static final String FORM_UBAN_SCENERY_LIGHTINGNFO = "FORM_UBAN_SCENERY_LIGHTINGNFO";//景观及航道设施普查维护资料表   灯源信息
    //给水设施供水管道
    public static final String FORM_WATPIPE_INFO1 = "FORM_WATPIPE_INFO1";//供水管道普查维护资料表 基本信息
    public static final String FORM_WATPIPE_INFO2 = "FORM_WATPIPE_INFO2";//供水管道普查维护资料表 设计信息
    //给水设施供水设施
    public static final String FORM_WATFAC_INFO1 = "FORM_WATFAC_INFO1";//供水设施普查维护资料报表 局域基本信息
    public static final String FORM_WATFAC_INFO2 = "FORM_WATFAC_INFO2";//供水设施普查维护资料报表 管理信息
    //排水管网管理台账
    public static final String FORM_PSWS_SEWAGE_STATION = "FORM_PSWS_SEWAGE_STATION";//排水管网管理台账
    //地下人防
    public static final String FORM_UNDERGROUND_CITY_INFO1 = "FORM_UNDERGROUND_CITY_INFO1";//地下人防工程普查调查表
    /**
     * The UNDERGROUND_CITY and UNDERGROUND_PASSAGE keys each run from 1 to 3, so a trailing digit
     * alone is not enough to identify a key without its prefix.
     */
    public static final String FORM_UNDERGROUND_CITY_INFO2 = "FORM_UNDERGROUND_CITY_INFO2";//地下人防工程普查材料清单
    public static final String FORM_UNDERGROUND_CITY_INFO3 = "FORM_UNDERGROUND_CITY_INFO3";//资料清单
    public static final String FORM_UNDERGROUND_PASSAGE_INFO1 = "FORM_UNDERGROUND_PASSAGE_INFO1";//地下过街过路联络通道表
    public static final String FORM_UNDERGROUND_PASSAGE_INFO2 = "FORM_UNDERGROUND_PASSAGE_INFO2";//地下过街过路联络通道地上设施表（1）
    public static final String FORM_UNDERGROUND_PASSAGE_INFO3 = "FORM_UNDERGROUND_PASSAGE_INFO3";//地下过街过路联络通道地上设施表（2）
    //供热管道
    public static final String FORM_URRT_CITY_INFO1 = "FORM_URRT_CITY_INFO1";//供热管道基本情况表（小类为供热管道的）
    /**
     * According to the notes, URRT keys 1 and 2 go with the heating-pipe subtype and key 3 with
     * other heating facilities, so the choice of key depends on the facility's subtype as well as
     * the table.
     */
    public static final String FORM_URRT_CITY_INFO2 = "FORM_URRT_CITY_INFO2";//供热管道附件集合表（小类为供热管道的）
    public static final String FORM_URRT_CITY_INFO3 = "FORM_URRT_CITY_INFO3";//供热调研卡（小类为供热其它设施的）
    //城市园林绿化栏目
    public static final String FORM_CITY_GREENSPACE_INFO = "FORM_CITY_GREENSPACE_INFO";
    /**
     * These house keys put a T before the digit, unlike the plain digit suffixes used elsewhere in
     * this class.
     */
    public static final String FORM_CITY_HOUSE_INFO_T1 = "FORM_CITY_HOUSE_INFO_T1";
    public static final String FORM_CITY_HOUSE_INFO_T2 = "FORM_CITY_HOUSE_INFO_T2";
    public static final String FORM_CITY_HOUSE_INFO_T3 = "FORM_CITY_HOUSE_INFO_T3";
    public static final String FORM_CITY_OLDTREES_INFO = "FORM_CITY_OLDTREES_INFO";//古树表
    /**
     * This key carries no facility-topic prefix, so it is not tied to any of the groups around it.
     */
    public static final String FORM_AREA_PICK = "FORM_AREA_PICK";//设施属地选择

    //加气站
    public static final String FORM_GAS_STATION_PERFORMANCE = "FORM_GAS_STATION_PERFORMANCE";//加气站功能业绩表
    public static final String FORM_GAS_STATION_TECHINDEX = "FORM_GAS_STATION_TECHINDEX";//技术指标掌握情况
    public static final String FORM_GAS_STATION_MANAGE = "FORM_GAS_STATION_MANAGE";//管理状况及维修情况表
    public static final String FORM_GAS_STATION_DATACENSUS = "FORM_GAS_STATION_DATACENSUS";//加气站资料普查承诺书
    //汽化站
    public static final String FORM_GAS_HOLDER_PERFORMANCE = "FORM_GAS_HOLDER_PERFORMANCE";//汽化站功能业绩表
    public static final String FORM_GAS_HOLDER_TECHINDEX = "FORM_GAS_HOLDER_TECHINDEX";//技术指标掌握情况
    public static final String FORM_GAS_HOLDER_MANAGE = "FORM_GAS_HOLDER_MANAGE";//管理状况及维修情况表
    public static final String FORM_GAS_HOLDER_DATACENSUS = "FORM_GAS_HOLDER_DATACENSUS";//汽化站资料普查承诺书
    //液化石油气灌瓶站
    public static final String FORM_GAS_LP_PERFORMANCE = "FORM_GAS_LP_PERFORMANCE";//液化石油气灌瓶站功能业绩表
    public static final String FORM_GAS_LP_TECHINDEX = "FORM_GAS_LP_TECHINDEX";//技术指标掌握情况
    public static final String FORM_GAS_LP_MANAGE = "FORM_GAS_LP_MANAGE";//管理状况及维修情况表
    public static final String FORM_GAS_LP_DESIGN = "FORM_GAS_LP_DESIGN";//资料普查承诺书
    //液化石油气气化站
    public static final String FORM_GAS_LPG_PERFORMANCE = "FORM_GAS_LPG_PERFORMANCE";//液化石油气气化站功能业绩表
    public static final String FORM_GAS_LPG_TECHINDEX = "FORM_GAS_LPG_TECHINDEX";//技术指标掌握情况
    public static final String FORM_GAS_LPG_MANAGE = "FORM_GAS_LPG_MANAGE";//管理状况及维修情况表
    public static final String FORM_GAS_LPG_DESIGN = "FORM_GAS_LPG_DESIGN";//资料普查承诺书
    //国情测绘调查
    public static final String QG_FORM_MONOMER_INFO = "QG_FORM_MONOMER_INFO";//楼(构)筑物单体信息
    public static final String QG_FORM_YH_HOUSE1 = "QG_FORM_YH_HOUSE1";//危房
    public static final String QG_FORM_YH_HOUSE2 = "QG_FORM_YH_HOUSE2";//危房
    public static final String QG_FORM_YH_HOUSE3 = "QG_FORM_YH_HOUSE3";//危房
    public static final String QG_FORM_YH_HOUSE4 = "QG_FORM_YH_HOUSE4";//危房
    public static final String QG_FORM_YH_HOUSE5 = "QG_FORM_YH_HOUSE5";//危房


    //地名普查栏目
    public static final String HN_FORM_COUNTER_CHECK_FROM6 = "HN_FORM_COUNTER_CHECK_FROM6";//地名普查调查表6
    public static final String HN_FORM_COUNTER_CHECK_TOWN = "HN_FORM_COUNTER_CHECK_TOWN";//地名普查-乡镇
    public static final String HN_FORM_COUNTER_CHECK_COUNTY = "HN_FORM_COUNTER_CHECK_COUNTY";//地名普查-区县
    public static final String HN_FORM_COUNTER_CHECK_CIYI = "HN_FORM_COUNTER_CHECK_CIYI";//地名普查-地市级
    public static final String HN_FORM_COUNTER_CHECK_PROVINCE = "HN_FORM_COUNTER_CHECK_PROVINCE";//地名普查-省级
    public static final String HN_FORM_COUNTER_CHECK_VILLAGE = "HN_FORM_COUNTER_CHECK_VILLAGE";//地名普查-行政村
    /**
     * This value keeps the FROM spelling inside its suffix, so it has to be matched exactly as
     * written.
     */
    public static final String HN_FORM_INVESTIGATE_FROM6 = "HN_FORM_INVESTIGATE_FROM6";//查纠错表6

    //危房栏目
    public static final String HN_FORM_DANGER_HOUSE1 = "HN_FORM_DANGER_HOUSE1";// 危房管理纳入情况调查表1
    public static final String HN_FORM_DANGER_HOUSE2 = "HN_FORM_DANGER_HOUSE2";//危房管理纳入情况调查表2
    public static final String HN_FORM_DANGER_HOUSE3 = "HN_FORM_DANGER_HOUSE3";//危房管理纳入情况调查表3
    public static final String HN_FORM_DANGER_HOUSE4 = "HN_FORM_DANGER_HOUSE4";//危房管理纳入情况调查表4
    /**
     * HN_FORM_PROBLEM_DANGER_HOUSE6 and HN_FORM_DANGER_HOUSE6 both end in 6 but are separate keys
     * with different values; the PROBLEM_ segment is the only difference between them.
     */
    public static final String HN_FORM_PROBLEM_DANGER_HOUSE6 = "HN_FORM_PROBLEM_DANGER_HOUSE6";//危房基础台账6
    public static final String HN_FORM_DANGER_HOUSE5 = "HN_FORM_DANGER_HOUSE5";//危房整治进展情况统计表
    public static final String HN_FORM_DANGER_HOUSE6 = "HN_FORM_DANGER_HOUSE6";//危房整治项目资金使用统计表
    public static final String HN_FORM_DANGER_HOUSE7 = "HN_FORM_DANGER_HOUSE7";//危房拆除、重建、改造、修缮台账
    public static final String HN_FORM_HIDDEN_DANGER_HOUSE1 = "HN_FORM_HIDDEN_DANGER_HOUSE1";//重大安全隐患户

    public static final String HN_FORM_DANGER_HOUSE_ZZQK = "HN_FORM_DANGER_HOUSE_ZZQK";//进度
    //农房抗震和农居改造栏目  农房抗震
    public static final String HN_FORM_REPAIR_DETAIL_YHZZ = "HN_FORM_REPAIR_DETAIL_YHZZ";//农房维修改造
    public static final String HN_FORM_REPAIR_DETAIL_FWZZTZ = "HN_FORM_REPAIR_DETAIL_FWZZTZ";//防御点整治

    /**
     * This field is the only instance state in the class; it is protected and not final, so a
     * subclass can read it and can also replace it after construction.
     */
    protected Context mContext;

    /**
     * The static keys need no instance, so the constructor exists only to store the context that
     * subclasses or callers in this package will use.
     */
    public AgFormConfig(Context mContext) {
        // The reference is stored exactly as passed, with no check, so a null context is accepted
        // here and stays null until the field is assigned again.
        this.mContext = mContext;
    }

}
