/*
 * Maps a string form key to the FormInfo for that form, or to null when the key is not recognised.
 * The whole lookup is one switch in getFormInfo. Each case hands off to its own builder method and
 * returns that result at once, so there is no fall-through and no state passed between cases. Keys
 * are matched exactly and case-sensitively, and most share a prefix plus a trailing number or word
 * that selects one builder. Adding a form means adding one case label and its builder method
 * together.
 */
package com.ixderio.common.common.form;

import com.ixderio.agmobile.busi.bpm.form.model.FormInfo;

/**
 * Holds the table from form keys to builders; getFormInfo is not static, so an instance is needed
 * to call it.
 */
public class AgFormConfig {

    /**
     * Returns the FormInfo for formKey, or null for any key with no case below, so callers must
     * check for null before using the result. A null formKey is not treated as unknown: switching
     * on a null String throws NullPointerException before any label is tested. Whatever the chosen
     * builder returns is passed through unchanged, and getFormInfo itself stores nothing between
     * calls.
     */
    public FormInfo getFormInfo(String formKey) {
        // Java compares the key with each label by String.equals after a hashCode step. So
        // "form_bridge_info1", or a key with trailing spaces, falls to default and yields null.
        // Label order has no effect on which case matches, and a repeated label would not compile,
        // so each key reaches exactly one builder.
        switch (formKey) {
            // Keys that differ only in their trailing number each reach a separate builder; for
            // example FORM_BRIDGE_INFO2 selects getFormBridgeInfo2 and nothing else.
            case "FORM_BRIDGE_INFO1":         //市政桥梁基础信息
                return getFormBridgeInfo1();
            case "FORM_BRIDGE_INFO2":
                return getFormBridgeInfo2();
            case "FORM_BRIDGE_INFO3":
                return getFormBridgeInfo3();
            case "FORM_CITY_HOUSE_INFO_T1":
                return getFormCityHouseInfoT1();
            case "FORM_CITY_HOUSE_INFO_T2":
                return getFormCityHouseInfoT2();
            case "FORM_CITY_HOUSE_INFO_T3":
                return getFormCityHouseInfoT3();
            // The NEW part belongs to the key itself, so FORM_COUNTRY_HOUSE_INFO1 has no case and
            // returns null.
            case "FORM_COUNTRY_HOUSE_INFO_NEW1":
                return getFormCountryHouseInfoNew1();
            case "FORM_COUNTRY_HOUSE_INFO_NEW2":
                return getFormCountryHouseInfoNew2();
            case "FORM_COUNTRY_HOUSE_INFO_NEW3":
                return getFormCountryHouseInfoNew3();
            // Label text and method name need not agree letter for letter: FORM_URRT_CITY_INFO1
            // leads to getFormURRTInfo1, so trace a key by its exact label rather than by guessing
            // the method name.
            case "FORM_URRT_CITY_INFO1":              //人行天桥基础信息
                return getFormURRTInfo1();
            case "FORM_URRT_CITY_INFO2":
                return getFormURRTInfo2();
            case "FORM_URRT_CITY_INFO3":
                return getFormURRTInfo3();
            case "FORM_WATFAC_INFO1":                 //水利	水利设施	基础信息
                return getFormWatFacInfo1();
            case "FORM_WATFAC_INFO2":                 //水利	水利设施	其他信息
                return getFormWatFacInfo2();
            case "FORM_WATPIPE_INFO1":                //水利	供水管道	基础信息
                return getFormWatPipeInfo1();
            case "FORM_WATPIPE_INFO2":                //水利	供水管道	其他信息
                return getFormWatPipeInfo2();
            // These road keys begin with FROM_, and a lookup succeeds only with that exact prefix;
            // for example FORM_ROADFACILITY_INFO has no case and returns null.
            case "FROM_ADDROADFACILITY_INFO":     //  新增道路设施填报
                return getFormAddRoadFacilitlyInfo();
            case "FROM_ROADFACILITY_INFO":
                return getFormRoadFacilitlyInfo();
            case "FROM_ROADBASEINFO_INFO":
                return getFormRoadBaseInfo();
            case "FROM_ROAD_SECTION_FRAGMENT_INFO":
                return getFormRoadSectionFragmentInfo();
            case "FROM_ROADSECTION_INFO":
                return getFormRoadSectionInfo();
            // FORM_SELFPRO is a single key with no numbered siblings.
            case "FORM_SELFPRO":
                return getFormSelfPro();
            // The four landfill keys here differ only by suffix, and each reaches its own builder.
            case "FORM_SANITATION_SANITARYLANDFILL_MANAGEINFO":
                return getFormSanitaryLandfillManageInfo();
            case "FORM_SANITATION_SANITARYLANDFILL_NATUREINFO":
                return getFormSanitaryLandfillNatureInfo();
            case "FORM_SANITATION_SANITARYLANDFILL_DESIGNINFO":
                return getFormSanitaryLandfillDesignInfo();
            case "FORM_SANITATION_SANITARYLANDFILL_TARGETINFO":
                return getFormSanitaryLandfillTargetInfo();
            // Within each numbered family the key's digit matches the builder's digit; for example
            // FORM_SANITATION_SHLJYJSS_INFO3 returns getFormSHLJYJSS3().
            case "FORM_SANITATION_SHLJYJSS_INFO1":
                return getFormSHLJYJSS1();
            case "FORM_SANITATION_SHLJYJSS_INFO2":
                return getFormSHLJYJSS2();
            case "FORM_SANITATION_SHLJYJSS_INFO3":
                return getFormSHLJYJSS3();
            case "FORM_SANITATION_SHLJYJSS_INFO4":
                return getFormSHLJYJSS4();
            case "FORM_SANITATION_SHLJNJSS_INFO1":
                return getFormSHLJNJSS1();
            case "FORM_SANITATION_SHLJNJSS_INFO2":
                return getFormSHLJNJSS2();
            // INFO4 is listed before INFO3 in this family; matching goes by equality, not
            // position, so each key still reaches its own builder.
            case "FORM_SANITATION_SHLJNJSS_INFO4":
                return getFormSHLJNJSS4();
            case "FORM_SANITATION_SHLJNJSS_INFO3":
                return getFormSHLJNJSS3();
            // The suffixes here are numbers but the builders are named by content, so INFO1 to
            // INFO4 map to the build, manage, tech and second tech builders in that order.
            case "FORM_INCINERATION_DOMESTICWASTE_INFO1":
                return getFormDomesticWasteBuildInfo();
            case "FORM_INCINERATION_DOMESTICWASTE_INFO2":
                return getFormDomesticWasteManageInfo();
            case "FORM_INCINERATION_DOMESTICWASTE_INFO3":
                return getFormDomesticWasteTechInfo();
            case "FORM_INCINERATION_DOMESTICWASTE_INFO4":
                return getFormDomesticWasteTechInfo2();
            // The stock landfill set has a fifth key, OTHERINFO, beyond the four suffixes of the
            // sanitary landfill set above, and it maps to getFormStockLandfillOtherProblemInfo.
            case "FORM_SANITATION_STOCKLANDFILL_MANAGEINFO":
                return getFormStockLandfillManageInfo();
            case "FORM_SANITATION_STOCKLANDFILL_NATUREINFO":
                return getFormStockLandfillNatureInfo();
            case "FORM_SANITATION_STOCKLANDFILL_DESIGNINFO":
                return getFormStockLandfillDesignInfo();
            case "FORM_SANITATION_STOCKLANDFILL_TARGETINFO":
                return getFormStockLandfillTargetInfo();
            case "FORM_SANITATION_STOCKLANDFILL_OTHERINFO":
                return getFormStockLandfillOtherProblemInfo();
            case "FORM_SANITATION_CYLJYJSS_INFO1":
                return getFormCYLJYJSS1();
            case "FORM_SANITATION_CYLJYJSS_INFO2":
                return getFormCYLJYJSS2();
            case "FORM_SANITATION_CYLJYJSS_INFO3":
                return getFormCYLJYJSS3();
            case "FORM_SANITATION_CYLJYJSS_INFO4":
                return getFormCYLJYJSS4();
            // This family has only INFO1 to INFO3, so FORM_SANITATION_CYLJNJSS_INFO4 returns null,
            // unlike the four-key family above it.
            case "FORM_SANITATION_CYLJNJSS_INFO1":
                return getFormCYLJNJSS1();
            case "FORM_SANITATION_CYLJNJSS_INFO2":
                return getFormCYLJNJSS2();
            case "FORM_SANITATION_CYLJNJSS_INFO3":
                return getFormCYLJNJSS3();
            // In these two-digit suffixes the first digit picks the builder family (1 sewage
            // station, 2 pump station, 3 store device) and the second picks the numbered builder,
            // so FORM_OUTWATER_INFO23 returns getFormPumpStation3(). FORM_OUTWATER_INFO4 has a
            // single digit and maps only to getFormOutPipe.
            case "FORM_OUTWATER_INFO11":
                return getFormSewageStation1();
            case "FORM_OUTWATER_INFO12":
                return getFormSewageStation2();
            case "FORM_OUTWATER_INFO14":
                return getFormSewageStation4();
            case "FORM_OUTWATER_INFO13":
                return getFormSewageStation3();
            case "FORM_OUTWATER_INFO21":
                return getFormPumpStation1();
            case "FORM_OUTWATER_INFO22":
                return getFormPumpStation2();
            case "FORM_OUTWATER_INFO23":
                return getFormPumpStation3();
            case "FORM_OUTWATER_INFO24":
                return getFormPumpStation4();
            case "FORM_OUTWATER_INFO31":
                return getFormStoreDevice1();
            case "FORM_OUTWATER_INFO32":
                return getFormStoreDevice2();
            case "FORM_OUTWATER_INFO34":
                return getFormStoreDevice4();
            case "FORM_OUTWATER_INFO33":
                return getFormStoreDevice3();
            case "FORM_OUTWATER_INFO4":
                return getFormOutPipe();
            // Pipeline keys form a separate family containing _PIPE_, distinct from the
            // FORM_OUTWATER_INFO numbers above.
            case "FORM_OUTWATER_PIPE_INFO1":
                return getFormPipelineInfo1();
            case "FORM_OUTWATER_PIPE_INFO2":
                return getFormPipelineInfo2();
            case "FORM_OUTWATER_PIPE_INFO3":
                return getFormPipelineInfo3();
            case "FORM_OUTWATER_PIPE_INFO4":
                return getFormPipelineInfo4();
            // Each gas site type uses word suffixes rather than numbers. The station and holder
            // sets use DATACENSUS as their third key while the LP and LPG sets use DESIGN, so
            // FORM_GAS_LP_DATACENSUS has no case and returns null.
            case "FORM_GAS_STATION_MANAGE":
                return getFormGassManageInfo();
            case "FORM_GAS_STATION_PERFORMANCE":
                return getFormGassPerformnceInfo();
            case "FORM_GAS_STATION_DATACENSUS":
                return getFormGassDataCensusInfo();
            case "FORM_GAS_STATION_TECHINDEX":
                return getFormGassTechIndexInfo();
            case "FORM_GAS_HOLDER_MANAGE":
                return getFormGasHolderManageInfo();
            case "FORM_GAS_HOLDER_PERFORMANCE":
                return getFormGasHolderInfo();
            case "FORM_GAS_HOLDER_DATACENSUS":
                return getFormGasHolderDataCensusInfo();
            case "FORM_GAS_HOLDER_TECHINDEX":
                return getFormGasHolderTechInfo();
            case "FORM_GAS_LP_MANAGE":
                return getFormGasLpManageInfo();
            case "FORM_GAS_LP_PERFORMANCE":
                return getFormGasLpInfo();
            case "FORM_GAS_LP_DESIGN":
                return getFormGasLpDesignInfo();
            case "FORM_GAS_LP_TECHINDEX":
                return getFormGasLpTecInfo();
            case "FORM_GAS_LPG_MANAGE":
                return getFormGasLpgManageInfo();
            case "FORM_GAS_LPG_PERFORMANCE":
                return getFormGasLpgInfo();
            case "FORM_GAS_LPG_DESIGN":
                return getFormGasLpgDesignInfo();
            case "FORM_GAS_LPG_TECHINDEX":
                return getFormGasLpgTecInfo();
            // Gas pipe keys use the GASSPIPE spelling and match only that way.
            case "FORM_GASSPIPE_PIPE_INFO1":
                return getFormGasPipeInfo1();
            case "FORM_GASSPIPE_PIPE_INFO2":
                return getFormGasPipeInfo2();
            case "FORM_GASSPIPE_PIPE_INFO3":
                return getFormGasPipeInfo3();
            case "FORM_GASSPIPE_PIPE_INFO4":
                return getFormGasPipeInfo4();
            // These three keys each stand alone, with no numbered siblings.
            case "FORM_BASE_MESSAGE_INFO":
                return getFormBaseMessageInfo();
            case "FORM_CITY_GREENSPACE_INFO":
                return getFormGreenspace();
            case "FORM_CITY_OLDTREES_INFO":
                return getFormOldtrees();
                
            // These country keys use descriptive suffixes and form a set separate from the
            // FORM_COUNTRY_HOUSE_INFO_NEW keys earlier.
            case "FORM_COUNTRY_BASICS_INFO":
                return getFormCountryBasicsInfo();
            case "FORM_COUNTRY_BUILDING_INFO":
                return getFormCountryBuildingInfo();
            case "FORM_COUNTRY_EARTHQUAKE_FORTIFICATION_INFO":
                return getFormCountryEarthquakeInfo();
            case "FORM_COUNTRY_USE_SITUATION_INFO":
                return getFormCountryUsedInfo();
            // The UBAN prefix is part of every lighting key and must be sent exactly as written
            // here.
            case "FORM_UBAN_FUNCTION_LIGHTING_BASEINFO":
                return getFormFunctionLightingBaseInfo();
            case "FORM_UBAN_FUNCTION_LIGHTING_POWERANDLINEINFO":
                return getFormPowerAndLineInfo();
            case "FORM_UBAN_FUNCTION_LIGHTING_RODANDLIGHTINFO":
                return getFormRodAndLightInfo();
            case "FORM_UBAN_FUNCTION_LIGHTING_OTHERINFO":
                return getFormFunctionLightingOtherInfo();
            case "FORM_UBAN_SCENERY_LIGHTING_BASEINFO":
                return getFormSceneryLightingBaseInfo();
            case "FORM_UBAN_SCENERY_LIGHTINGNFO":
                return getFormSceneryLightInfo();
            case "FORM_UBAN_SCENERY_LINEANDCONTROLINFO":
                return getFormSceneryLineAndControlInfo();
            case "FORM_UBAN_SCENERY_LIGHTING_OTHERNFO":
                return getFormSceneryLightingOtherInfo();
            case "FORM_UNDERGROUND_PASSAGE_INFO1":         //地下通道基本信息
                return getFormUndergroundPassageInfo1();
            case "FORM_UNDERGROUND_PASSAGE_INFO2":         //地下通道结构信息
                return getFormUndergroundPassageInfo2();
            case "FORM_UNDERGROUND_PASSAGE_INFO3":         //地下通道技术信息
                return getFormUndergroundPassageInfo3();
            // Underground city and civil defence keys follow the same INFO1 to INFO3 pattern, each
            // number reaching its matching builder.
            case "FORM_UNDERGROUND_CITY_INFO1":
                return getFormUndergroundCityInfo1();
            case "FORM_UNDERGROUND_CITY_INFO2":
                return getFormUndergroundCityInfo2();
            case "FORM_UNDERGROUND_CITY_INFO3":
                return getFormUndergroundCityInfo3();
            case "FORM_CIVIL_DEFENCE_INFO1":
                return getFormCivilDefenceInfo1();
            case "FORM_CIVIL_DEFENCE_INFO2":
                return getFormCivilDefenceInfo2();
            case "FORM_CIVIL_DEFENCE_INFO3":
                return getFormCivilDefenceInfo3();
            // The QG_ and HN_ prefixes are part of the keys; dropping them, as in
            // FORM_MONOMER_INFO, reaches default.
            case "QG_FORM_MONOMER_INFO":
                return getFormMonomerInfo();
            // FORM_AREA_PICK routes to getAreaPick, which lacks the getForm prefix used elsewhere;
            // the delegation works the same way.
            case "FORM_AREA_PICK":
                return getAreaPick();


            // QG_FORM_YH_HOUSE1 to 5 map by digit to getFormYhHouse1 to 5.
            case "QG_FORM_YH_HOUSE1":
                return getFormYhHouse1();
            case "QG_FORM_YH_HOUSE2":
                return getFormYhHouse2();
            case "QG_FORM_YH_HOUSE3":
                return getFormYhHouse3();
            case "QG_FORM_YH_HOUSE4":
                return getFormYhHouse4();
            case "QG_FORM_YH_HOUSE5":
                return getFormYhHouse5();

            // Danger house keys run from 1 to 7, with 7 placed further down after the counter
            // check keys; position does not affect matching.
            case "HN_FORM_DANGER_HOUSE1":
                return getFormDangerHouse1();
            case "HN_FORM_DANGER_HOUSE2":
                return getFormDangerHouse2();
            case "HN_FORM_DANGER_HOUSE3":
                return getFormDangerHouse3();
            case "HN_FORM_DANGER_HOUSE4":
                return getFormDangerHouse4();
            case "HN_FORM_DANGER_HOUSE5":
                return getFormDangerHouse5();
            case "HN_FORM_DANGER_HOUSE6":
                return getFormDangerHouse6();
            // These three keys end in 6 yet call builders other than getFormDangerHouse6, so the
            // digit alone does not pick the builder.
            case "HN_FORM_PROBLEM_DANGER_HOUSE6":
                return getFormProblemDangerHouse6();
            case "HN_FORM_INVESTIGATE_FROM6":
                return getFormInvestigate6();
            case "HN_FORM_COUNTER_CHECK_FROM6":
                return getFormCounterCheck6();
            // These counter check keys end in a word rather than a number; the CIYI label maps to
            // getFormCounterCheckCity, so a caller must send CIYI to reach it.
            case "HN_FORM_COUNTER_CHECK_VILLAGE":
                return getFormCounterCheckVillage();
            case "HN_FORM_COUNTER_CHECK_TOWN":
                return getFormCounterCheckTown();
            case "HN_FORM_COUNTER_CHECK_COUNTY":
                return getFormCounterCheckCounty();
            case "HN_FORM_COUNTER_CHECK_CIYI":
                return getFormCounterCheckCity();
            case "HN_FORM_COUNTER_CHECK_PROVINCE":
                return getFormCounterCheckProvince();
            case "HN_FORM_DANGER_HOUSE7":
                return getFormDangerHouse7();
            // These last keys call builders without the getForm prefix; each still returns its
            // builder's result directly.
            case "HN_FORM_HIDDEN_DANGER_HOUSE1":
                return getHiddenDangerHouse1();
            case "HN_FORM_DANGER_HOUSE_ZZQK":
                return getDangerFormFragmentZzqk();
            case "HN_FORM_REPAIR_DETAIL_YHZZ":
                return getRepairDetailFormYhzz();
            case "HN_FORM_REPAIR_DETAIL_FWZZTZ":
                return getRepairDetailFormFwzztz();
            // Any key not listed above lands here and gets null rather than an exception.
            default:
                return null;
        }

    }
}
