/*
 * Process-wide mutable user state: organisation rank, administrative-area codes, role flags and a
 * role list, all static and shared by every caller. Whatever login or setup code exists must set
 * these before the getters are used. The temp rank and temp village override the base values while
 * non-null. getXzqh derives codes for wider administrative levels by truncating a 12-character
 * village code and padding with zeros.
 */
package com.ixderio.common.common.manager;

import java.util.ArrayList;
import java.util.List;

public class UserConstant {

    /**
     * Defaults to "3" until overwritten.
     */
    public static String orgRank = "3";
    public static String orgTempRank;

    public static String tempUserVillage;
    public static String userVillage;

    public static boolean isAdmin;                  // 是否为系统管理员（预警角色）
    public static boolean isOrdinary;               // 是否为普通用户（预警专家角色）
    public static boolean isDangerAdmin;            // 危建质安管理员（危房角色）
    public static boolean isDangerExperts;          // 危建质安专家（危房角色）
    public static boolean isDistrict;               // 是否为属地（预警角色）
    public static boolean isDangerQC;               // 是否为危建质安QC角色
    public static boolean isInvestigater;
    public static boolean isCounterchecker;
    public static boolean isAuthenticater;
    public static boolean isQC;
    public static boolean isSurvey;
    public static boolean isSpotChecker;
    public static boolean isDanger;
    public static boolean isCheck;
    public static boolean isSuperVersion;           // 是否为 Super 版本
    public static boolean isAdministrativer;        // 是否为行政区划
    public static int dangerDivision;
    public static long last_RefreshDataVerifyStatus_Time;

    public static boolean isNature;
    public static boolean isHumanSocial;
    public static boolean isEducation;
    public static boolean isCulture;
    public static boolean isAgriculture;
    public static boolean isHealthcare;
    public static boolean isBusiness;

    public static boolean isEmergency;
    public static boolean isDrug;

    public static boolean isPeople;
    public static boolean isCivil;

    public static boolean isPolice;
    public static boolean isFire;

    public static boolean isMarket;

    public static List<String> userRoleGather = new ArrayList<>();



    public static boolean isNature_Gly;
    public static boolean isHumanSocial_Gly;
    public static boolean isEducation_Gly;
    public static boolean isCulture_Gly;
    public static boolean isAgriculture_Gly;
    public static boolean isHealthcare_Gly;
    public static boolean isBusiness_Gly;

    public static boolean isEmergency_Gly;
    public static boolean isDrug_Gly;

    public static boolean isPeople_Gly;
    public static boolean isCivil_Gly;

    public static boolean isPolice_Gly;
    public static boolean isFire_Gly;
    public static boolean isGuards_Gly;

    public static boolean isMarket_Gly;

    /**
     * These six flags start true, unlike the other role flags, which start false.
     */
    public static boolean isExamine_Bridge = true;
    public static boolean isExamine_Road = true;
    public static boolean isExamine_CityHouse = true;
    public static boolean isExamine_CountryHouse = true;
    public static boolean isExamine_WaterPipe = true;
    public static boolean isExamine_WaterFacility = true;


    public static boolean canShowZdjsQG() {
        // True when any one of these four flags is set.
        return isAdmin || isOrdinary || isDistrict || isCheck;
    }

    public static String getProinceTargetOrgRank() {
        // Returns the temporary rank while it is non-null, otherwise the base rank.
        return orgTempRank == null ? orgRank : orgTempRank;
    }

    public static String getProinceTargetXzqh() {
        // Prefers tempUserVillage over userVillage in the same way.
        return tempUserVillage == null ? userVillage : tempUserVillage;
    }

    public static boolean isHangYang() {
        return true;
    }

    public enum XZQH {
        PROVINCE, CITY, XZQDM, TOWN, VILLAGE
    }

    /**
     * 获取行政区划CODE
     *
     * @param type [VILLAGE,TOWN,XZQDM,CITY,PROVINCE]
     * @return 返回行政区划CODE
     */
    public static String getXzqh(String villageCode, XZQH type) {
        // Worked example with "330106001002": VILLAGE returns it unchanged, TOWN gives
        // "330106001000", XZQDM "330106", CITY "330100", PROVINCE "330000".
        String code;
        switch (type) {
            case VILLAGE:
                // A code shorter than 12 characters, or one ending in "000", is not a
                // village-level code, so the result is null.
                if (villageCode.length() < 12 || villageCode.endsWith("000")) {
                    code = null;
                    break;
                }
                code = villageCode;
                break;
            case TOWN:
                // TOWN checks only the length, so "330106001000" maps to itself.
                if (villageCode.length() < 12) {
                    code = null;
                    break;
                }
                code = villageCode.substring(0, 9) + "000";
                break;
            case XZQDM:
                // This substring throws if villageCode has fewer than 6 characters; null
                // villageCode throws in every branch.
                code = villageCode.substring(0, 6);
                // "330100000000" gives "330100", which ends in "00" and is treated as having no
                // district, so the result is null.
                if (code.endsWith("00")) {
                    code = null;
                    break;
                }
                break;
            case CITY:
                code = villageCode.substring(0, 4);
                // "330000000000" gives "3300", which returns null; otherwise the four digits are
                // padded to six.
                if (code.endsWith("00")) {
                    code = null;
                    break;
                }
                code = code + "00";
                break;
            case PROVINCE:
                code = villageCode.substring(0, 2) + "0000";
                break;
            default:
                code = villageCode;
                break;
        }
        return code;
    }

    /**
     * 获取行政区划CODE
     *
     * @param type [VILLAGE,TOWN,XZQDM,CITY,PROVINCE]
     * @return 返回行政区划CODE
     */
    public static String getXzqh(XZQH type) {
        // Uses userVillage directly and ignores tempUserVillage, unlike getProinceTargetXzqh.
        return getXzqh(userVillage, type);
    }

}
