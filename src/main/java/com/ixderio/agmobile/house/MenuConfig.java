/*
 * Builds the home-screen shortcut menu for the logged-in user from their organisation roles.
 * getSimpleShortcutMenus first clears and then recomputes the static role flags and the
 * userRoleGather collection in UserConstant by substring-matching each role code. It then reads
 * those flags, together with UserConstant.orgRank, to choose between the general survey menu and
 * the rank-specific "screen" menu. The helpers isDanger, isIndustrySectors_Gly and
 * isIndustrySectors_Normal only combine flags, so they give meaningful answers only after that
 * flag pass has run in the same call. The returned list always ends with the settings entry.
 */
package com.ixderio.agmobile.house;

import android.content.Context;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.common.login.model.Role;
import com.ixderio.agmobile.house.danger.view.DangerAreaPickActivity;
import com.ixderio.agmobile.house.danger.view.DangerInvestigationMapActivity;
import com.ixderio.agmobile.house.danger.view.evaluate.EvaluateListActivity;
import com.ixderio.agmobile.house.danger.view.newRepair.NewRepairListActivity;
import com.ixderio.agmobile.house.dangerofflinetask.view.DangerMyTaskListActivity;
import com.ixderio.agmobile.house.migration.DataMigrationActivity;
import com.ixderio.agmobile.house.migration.MigrationUtils;
import com.ixderio.agmobile.house.offline.input.view.InputActivity;
import com.ixderio.agmobile.house.sample.view.SampleTaskListActivity;
import com.ixderio.agmobile.house.surveystatistic.view.dangerhouse.DangerStatisticAnalysisActivity;
import com.ixderio.agmobile.house.task.view.MyTaskListActivity;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.model.MenuItem;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 加载用户权限后的动态菜单
 */

public class MenuConfig {

    /**
     * 用户登录之后，再根据用户的角色显示对应的菜单
     */
    public static List<MenuItem> getSimpleShortcutMenus(Context context, RealmList<Role> roles) {
        // Items are appended in display order into a list created fresh on each call. All role
        // state, by contrast, lives in shared static fields of UserConstant, which keep the values
        // computed here after this method returns.
        List<MenuItem> menuItems = new ArrayList<>();
        // The flags are static and the role loop below only ever sets them to true, never back to
        // false. So each one must be reset first; otherwise roles of a previously logged-in user
        // would still grant menus in this call.
        UserConstant.isDanger = false;
        UserConstant.isDangerExperts = false;
        UserConstant.isDangerQC = false;
        UserConstant.isDangerAdmin = false;
        UserConstant.isInvestigater = false;
        UserConstant.isCounterchecker = false;
        UserConstant.isAuthenticater = false;
        UserConstant.isSpotChecker = false;
        UserConstant.isAdministrativer = false;
        UserConstant.isSuperVersion = false;
        UserConstant.isFire = false;
        UserConstant.isNature = false;
        UserConstant.isMarket = false;
        // These organisation-role flags (admin, district, ordinary, survey, check, qc) drive only
        // the general survey menu built when isDanger() is false.
        UserConstant.isAdmin = false;
        UserConstant.isDistrict = false;
        UserConstant.isOrdinary = false;
        UserConstant.isSurvey = false;
        UserConstant.isCheck = false;
        UserConstant.isQC = false;
        UserConstant.isDrug = false;
        UserConstant.isPeople = false;
        UserConstant.isCivil = false;
        UserConstant.isHealthcare = false;
        UserConstant.isCulture = false;
        UserConstant.isBusiness = false;
        UserConstant.isAgriculture = false;
        UserConstant.isHumanSocial = false;
        UserConstant.isEducation = false;
        UserConstant.isPolice = false;
        UserConstant.isEmergency = false;
        // The industry-administrator flags, matched later by codes ending in "-gly", are reset
        // too; missing one here would let a stale administrator flag reach
        // isIndustrySectors_Gly().
        UserConstant.isNature_Gly = false;
        UserConstant.isMarket_Gly = false;
        UserConstant.isFire_Gly = false;
        UserConstant.isEmergency_Gly = false;
        UserConstant.isEducation_Gly = false;
        UserConstant.isHumanSocial_Gly = false;
        UserConstant.isAgriculture_Gly = false;
        UserConstant.isBusiness_Gly = false;
        UserConstant.isCulture_Gly = false;
        UserConstant.isHealthcare_Gly = false;
        UserConstant.isCivil_Gly = false;
        UserConstant.isPeople_Gly = false;
        UserConstant.isDrug_Gly = false;
        UserConstant.isGuards_Gly = false;
        UserConstant.isPolice_Gly = false;

        // Cleared for the same reason as the flags: the loop only adds tags, so tags from a
        // previous call would otherwise remain.
        UserConstant.userRoleGather.clear();

        // A null list is treated as an ordinary user (see the else branch). An empty but non-null
        // list instead leaves every flag false, which still gives the survey menu but without the
        // survey statistics entry.
        if (roles != null) {
            for (Role role : roles) {
                // Each test is an independent substring check, not an equality check, so one role
                // code can set several flags, and a user with several roles accumulates the flags
                // of all of them. Null or empty codes are skipped by the TextUtils.isEmpty guard.
                // For example, a code containing both "district" and "admin" sets isDistrict and
                // isAdmin together.
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("admin")) {
                    UserConstant.isAdmin = true;
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("district")) {
                    UserConstant.isDistrict = true;
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("ordinary")) {
                    UserConstant.isOrdinary = true;
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("survey")) {
                    UserConstant.isSurvey = true;
                }
                // Matches "check" anywhere in the code. Together with isSurvey this decides the
                // sampling check entry, and it also takes part in the local import condition of
                // the survey menu.
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("check")) {
                    UserConstant.isCheck = true;
                }

                // The trailing hyphen means only codes containing "qc-" match, not every code that
                // merely contains "qc".
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("qc-")) {
                    UserConstant.isQC = true;
                }

                // From here on, each matched "screen-" tag both sets its flag and is recorded in
                // userRoleGather. Checked tag by tag, every flag set from this point down to the
                // end of the loop makes isDanger() true, which switches the menu to the rank-based
                // branch.
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-house")) {
                    UserConstant.isDanger = true;
                    UserConstant.userRoleGather.add("screen-house");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-road")) {
                    UserConstant.isDangerAdmin = true;
                    UserConstant.userRoleGather.add("screen-road");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-bridge")) {
                    UserConstant.isDangerQC = true;
                    UserConstant.userRoleGather.add("screen-bridge");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-water")) {
                    UserConstant.isDangerExperts = true;
                    UserConstant.userRoleGather.add("screen-water");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-sewage")) {
                    UserConstant.isInvestigater = true;
                    UserConstant.userRoleGather.add("screen-sewage");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-gas")) {
                    UserConstant.isCounterchecker = true;
                    UserConstant.userRoleGather.add("screen-gas");
                }
                // A "screen-guards-gly" code also contains "screen-guards". So a user with
                // isGuards_Gly always gets isAuthenticater as well, and several rank checks below
                // depend on that pairing.
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-guards")) {
                    UserConstant.isAuthenticater = true;
                    UserConstant.userRoleGather.add("screen-guards");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-gardens")) {
                    UserConstant.isSpotChecker = true;
                    UserConstant.userRoleGather.add("screen-gardens");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-lighting")) {
                    UserConstant.isAdministrativer = true;
                    UserConstant.userRoleGather.add("screen-lighting");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-supervision")) {
                    UserConstant.isSuperVersion = true;
                    UserConstant.userRoleGather.add("screen-supervision");
                }
                // isFire, isNature and isMarket are also part of isIndustrySectors_Normal(). Codes
                // with these three tags therefore count as industry supervisors in every later
                // check that uses that helper.
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-fire-control")) {
                    UserConstant.isFire = true;
                    UserConstant.userRoleGather.add("screen-fire-control");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-natural")) {
                    UserConstant.isNature = true;
                    UserConstant.userRoleGather.add("screen-natural");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-market-inspection")) {
                    UserConstant.isMarket = true;
                    UserConstant.userRoleGather.add("screen-market-inspection");
                }

                //行业主管
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-drug")) {
                    // Industry supervisor tags; each flag set in this group feeds
                    // isIndustrySectors_Normal().
                    UserConstant.isDrug = true;
                    UserConstant.userRoleGather.add("screen-drug");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-people")) {
                    UserConstant.isPeople = true;
                    UserConstant.userRoleGather.add("screen-people");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-civil")) {
                    UserConstant.isCivil = true;
                    UserConstant.userRoleGather.add("screen-civil");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-healthcare")) {
                    UserConstant.isHealthcare = true;
                    UserConstant.userRoleGather.add("screen-healthcare");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-culture")) {
                    UserConstant.isCulture = true;
                    UserConstant.userRoleGather.add("screen-culture");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-business")) {
                    UserConstant.isBusiness = true;
                    UserConstant.userRoleGather.add("screen-business");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-agriculture")) {
                    UserConstant.isAgriculture = true;
                    UserConstant.userRoleGather.add("screen-agriculture");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-human-social")) {
                    UserConstant.isHumanSocial = true;
                    UserConstant.userRoleGather.add("screen-human-social");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-education")) {
                    UserConstant.isEducation = true;
                    UserConstant.userRoleGather.add("screen-education");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-police")) {
                    UserConstant.isPolice = true;
                    UserConstant.userRoleGather.add("screen-police");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-emergency")) {
                    UserConstant.isEmergency = true;
                    UserConstant.userRoleGather.add("screen-emergency");
                }

                //行业管理员
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-natural-gly")) {
                    // Every "-gly" code in this group contains the matching supervisor code tested
                    // above. For example, "screen-natural-gly" sets both isNature_Gly and isNature
                    // and adds both tags to userRoleGather. As a result, any user for whom
                    // isIndustrySectors_Gly() is true also satisfies isIndustrySectors_Normal().
                    UserConstant.isNature_Gly = true;
                    UserConstant.userRoleGather.add("screen-natural-gly");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-market-inspection-gly")) {
                    UserConstant.isMarket_Gly = true;
                    UserConstant.userRoleGather.add("screen-market-inspection-gly");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-fire-control-gly")) {
                    UserConstant.isFire_Gly = true;
                    UserConstant.userRoleGather.add("screen-fire-control-gly");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-emergency-gly")) {
                    UserConstant.isEmergency_Gly = true;
                    UserConstant.userRoleGather.add("screen-emergency-gly");
                }

                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-education-gly")) {
                    UserConstant.isEducation_Gly = true;
                    UserConstant.userRoleGather.add("screen-education-gly");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-human-social-gly")) {
                    UserConstant.isHumanSocial_Gly = true;
                    UserConstant.userRoleGather.add("screen-human-social-gly");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-agriculture-gly")) {
                    UserConstant.isAgriculture_Gly = true;
                    UserConstant.userRoleGather.add("screen-agriculture-gly");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-business-gly")) {
                    UserConstant.isBusiness_Gly = true;
                    UserConstant.userRoleGather.add("screen-business-gly");
                }

                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-culture-gly")) {
                    UserConstant.isCulture_Gly = true;
                    UserConstant.userRoleGather.add("screen-culture-gly");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-healthcare-gly")) {
                    UserConstant.isHealthcare_Gly = true;
                    UserConstant.userRoleGather.add("screen-healthcare-gly");
                }

                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-civil-gly")) {
                    UserConstant.isCivil_Gly = true;
                    UserConstant.userRoleGather.add("screen-civil-gly");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-people-gly")) {
                    UserConstant.isPeople_Gly = true;
                    UserConstant.userRoleGather.add("screen-people-gly");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-drug-gly")) {
                    UserConstant.isDrug_Gly = true;
                    UserConstant.userRoleGather.add("screen-drug-gly");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-guards-gly")) {
                    // The guards administrator flag is not part of isIndustrySectors_Gly(), so
                    // callers below test it separately alongside that helper.
                    UserConstant.isGuards_Gly = true;
                    UserConstant.userRoleGather.add("screen-guards-gly");
                }
                if (!TextUtils.isEmpty(role.getOrgRoleCode()) && role.getOrgRoleCode().contains("screen-police-gly")) {
                    UserConstant.isPolice_Gly = true;
                    UserConstant.userRoleGather.add("screen-police-gly");
                }

            }
        } else {
            // With no role data the user falls back to the ordinary role. That role still earns
            // the survey statistics entry, because the condition below tests isOrdinary.
            UserConstant.isOrdinary = true;
        }


        // This must run after the flag pass, because isDanger() reads the flags just computed.
        // When it is false, the ten survey entries are added; each opens the same task list screen
        // with its own EXTRA_TYPE code and title.
        if (!isDanger()) {
            //房屋调查
            menuItems.add(new MenuItem("房屋调查", R.drawable.ico_czfw, MyTaskListActivity.class)
                    .addParam("EXTRA_TYPE", 1)
                    .addParam("EXTRA_TITLE", "房屋调查"));

            //道路调查
            menuItems.add(new MenuItem("道路调查", R.drawable.ico_road, MyTaskListActivity.class)
                    .addParam("EXTRA_TYPE", 2)
                    .addParam("EXTRA_TITLE", "道路调查"));

            //桥梁调查
            menuItems.add(new MenuItem("桥梁调查", R.drawable.ico_bridge, MyTaskListActivity.class)
                    .addParam("EXTRA_TYPE", 3)
                    .addParam("EXTRA_TITLE", "桥梁调查"));

            //供水调查
            menuItems.add(new MenuItem("供水调查", R.drawable.ico_gsss, MyTaskListActivity.class)
                    .addParam("EXTRA_TYPE", 4)
                    .addParam("EXTRA_TITLE", "供水调查"));

            //排水调查
            menuItems.add(new MenuItem("排水调查", R.drawable.ico_psss, MyTaskListActivity.class)
                    .addParam("EXTRA_TYPE", 5)
                    .addParam("EXTRA_TITLE", "排水调查"));

            //城镇燃气调查
            menuItems.add(new MenuItem("城镇燃气调查", R.drawable.ico_gass, MyTaskListActivity.class)
                    .addParam("EXTRA_TYPE", 6)
                    .addParam("EXTRA_TITLE", "城镇燃气调查"));

            //园林绿化调查
            menuItems.add(new MenuItem("园林绿化调查", R.drawable.ico_green, MyTaskListActivity.class)
                    .addParam("EXTRA_TYPE", 8)
                    .addParam("EXTRA_TITLE", "园林绿化调查"));

            //城市照明调查
            menuItems.add(new MenuItem("城市照明调查", R.drawable.ico_light, MyTaskListActivity.class)
                    .addParam("EXTRA_TYPE", 9)
                    .addParam("EXTRA_TITLE", "城市照明调查"));

            //城镇环卫调查
            menuItems.add(new MenuItem("城镇环卫调查", R.drawable.ico_check, MyTaskListActivity.class)
                    .addParam("EXTRA_TYPE", 7)
                    .addParam("EXTRA_TITLE", "城镇环卫调查"));
            //地下设施调查
            menuItems.add(new MenuItem("地下设施调查", R.drawable.ico_check, MyTaskListActivity.class)
                    .addParam("EXTRA_TYPE", 10)
                    .addParam("EXTRA_TITLE", "地下设施调查"));
            // Admin, district and ordinary users get statistics here, including the null-roles
            // fallback, which set isOrdinary.
            if (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary) {
                //调查统计
                menuItems.add(new MenuItem("调查统计", R.drawable.ico_statistic, DangerStatisticAnalysisActivity.class)
                        .addParam("EXTRA_TITLE", "调查统计"));
            }


            // Either flag is enough: a role code containing "survey" or "check" shows the sampling
            // check task list.
            if (UserConstant.isSurvey || UserConstant.isCheck) {
                menuItems.add(new MenuItem("抽样核查", R.drawable.ico_inspect, SampleTaskListActivity.class));
            }


            //本地导入
            if (HouseUrlManager.IS_ALLOW_OFFLINE && (!UserConstant.isCheck && !UserConstant.isDistrict && !UserConstant.isAdmin && !UserConstant.isDanger && !UserConstant.isDangerAdmin && !UserConstant.isDangerQC))
                menuItems.add(new MenuItem("本地导入", R.drawable.ic_input, InputActivity.class));

            //数据迁移
            if (MigrationUtils.isOriginalMapExists() || MigrationUtils.isOriginalDataExists())
                menuItems.add(new MenuItem("数据迁移", R.drawable.ico_data_migration, DataMigrationActivity.class));
        }

        // This is the default settings icon for the survey menu. The screen menu replaces it just
        // below, so the final settings item uses the style of whichever menu was built.
        int mine_drawableId = R.drawable.ico_wdxx;
        if (isDanger()) {
            mine_drawableId = R.drawable.icon_danger_wdxx;
            // orgRank is compared as a string against "5" down to "1". A null, empty or other
            // value matches none of the branches. Then only the common entries after the chain can
            // appear: the doubt list, statistics, rectification and settings.
            if (!TextUtils.isEmpty(UserConstant.orgRank) && UserConstant.orgRank.equals("5")) {
                //普查库
                menuItems.add(new MenuItem("普查库", R.drawable.icon_pck, DangerInvestigationMapActivity.class)
                        .addParam("EXTRA_ADDTYPES", getAddTypes(new Integer[]{21}))
                        .addParam("EXTRA_SOURCE", "FROM_ZJFPC"));

                // At rank 5 the hazard library needs the road tag or the fire, natural or market
                // supervisor tag. Its EXTRA_ADDTYPES is the list [22] built by getAddTypes.
                if (UserConstant.isDangerAdmin || UserConstant.isFire || UserConstant.isNature || UserConstant.isMarket) {
                    //隐患库
                    menuItems.add(new MenuItem("隐患库", R.drawable.ic_danger_yinhuan, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_ADDTYPES", getAddTypes(new Integer[]{22}))
                            .addParam("EXTRA_TYPE", 100)
                            .addParam("EXTRA_ISLEADER", false)
                            .addParam("EXTRA_SOURCE", "FROM_YHK"));
                }
                // At rank 5 the census library is unconditional. A user holding only
                // "screen-house" therefore ends up with 普查库, 数据库, 存疑数据清单 and 我的设置.
                if (UserConstant.isDanger) {
                    //数据库
                    menuItems.add(new MenuItem("数据库", R.drawable.ic_db, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_TYPE", 1)
                            .addParam("EXTRA_ISLEADER", false)
                            .addParam("EXTRA_SOURCE", "FROM_SJK"));
                }
            } else if (!TextUtils.isEmpty(UserConstant.orgRank) && UserConstant.orgRank.equals("4")) {
                // At rank 4 the census library needs the road tag or the guards administrator
                // flag.
                if (UserConstant.isDangerAdmin || UserConstant.isGuards_Gly) {
                    //普查库
                    menuItems.add(new MenuItem("普查库", R.drawable.icon_pck, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_ADDTYPES", getAddTypes(new Integer[]{21}))
                            .addParam("EXTRA_SOURCE", "FROM_ZJFPC"));
                }
                // The database entry at rank 4 additionally admits the lighting tag. The
                // investigation library added right after is unconditional for every rank 4 user.
                if (UserConstant.isGuards_Gly || UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
                    //数据库
                    menuItems.add(new MenuItem("数据库", R.drawable.ic_db, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_TYPE", 1)
                            .addParam("EXTRA_ISLEADER", false)
                            .addParam("EXTRA_SOURCE", "FROM_SJK"));
                }
                //排查库
                menuItems.add(new MenuItem("排查库", R.drawable.icon_pck_item, DangerInvestigationMapActivity.class)
                        .addParam("EXTRA_SOURCE", "FROM_PCK"));

                // The rank 4 hazard library widens the database condition with the fire, natural
                // and market supervisor tags.
                if (UserConstant.isGuards_Gly || UserConstant.isDangerAdmin || UserConstant.isAdministrativer
                        || UserConstant.isFire || UserConstant.isNature || UserConstant.isMarket) {
                    //隐患库
                    menuItems.add(new MenuItem("隐患库", R.drawable.ic_danger_yinhuan, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_ADDTYPES", getAddTypes(new Integer[]{22}))
                            .addParam("EXTRA_TYPE", 100)
                            .addParam("EXTRA_ISLEADER", false)
                            .addParam("EXTRA_SOURCE", "FROM_YHK"));
                }

            } else if (!TextUtils.isEmpty(UserConstant.orgRank) && UserConstant.orgRank.equals("3")) {
                // At rank 3 the census library needs the road tag, the guards administrator flag
                // or any industry administrator flag.
                if (UserConstant.isDangerAdmin || isIndustrySectors_Gly() || UserConstant.isGuards_Gly) {
                    //普查库
                    menuItems.add(new MenuItem("普查库", R.drawable.icon_pck, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_ADDTYPES", getAddTypes(new Integer[]{21}))
                            .addParam("EXTRA_SOURCE", "FROM_ZJFPC"));
                }

                // Every rank 3 user gets the database entry except those holding the gas tag.
                if (!UserConstant.isCounterchecker) {
                    //数据库
                    menuItems.add(new MenuItem("数据库", R.drawable.ic_db, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_TYPE", 1)
                            .addParam("EXTRA_ISLEADER", false)
                            .addParam("EXTRA_SOURCE", "FROM_SJK"));
                }

                // This covers road, lighting, guards, guards administrator, every industry
                // administrator and every industry supervisor; so most screen roles at rank 3 see
                // the hazard library.
                if (UserConstant.isGuards_Gly || isIndustrySectors_Gly() || UserConstant.isDangerAdmin
                        || UserConstant.isAdministrativer || UserConstant.isAuthenticater
                        || isIndustrySectors_Normal()
                ) {
                    //隐患库
                    menuItems.add(new MenuItem("隐患库", R.drawable.ic_danger_yinhuan, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_ADDTYPES", getAddTypes(new Integer[]{22}))
                            .addParam("EXTRA_TYPE", 100)
                            .addParam("EXTRA_ISLEADER", false)
                            .addParam("EXTRA_SOURCE", "FROM_YHK"));
                }

                // One condition adds both the review and investigation libraries. Example: a rank
                // 3 user with only "screen-gas" skips census, database and hazard, gets 复查库 and
                // 排查库 here, and then 存疑数据清单 and 我的设置.
                if (UserConstant.isGuards_Gly || UserConstant.isDangerAdmin || UserConstant.isAdministrativer
                        || UserConstant.isCounterchecker || UserConstant.isDangerExperts) {
                    //复查库
                    menuItems.add(new MenuItem("复查库", R.drawable.icon_counterchecker, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_SOURCE", "FROM_FCK"));
                    //排查库
                    menuItems.add(new MenuItem("排查库", R.drawable.icon_pck_item, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_SOURCE", "FROM_PCK"));
                }
            } else if (!TextUtils.isEmpty(UserConstant.orgRank) && UserConstant.orgRank.equals("2")) {
                // At rank 2 these flags unlock the census, investigation and review libraries
                // together, always in that order.
                if (UserConstant.isGuards_Gly || UserConstant.isDangerAdmin
                        || isIndustrySectors_Gly()
                ) {//普查库
                    // The database entry that follows is added for every rank 2 user, whatever the
                    // outcome of this condition.
                    menuItems.add(new MenuItem("普查库", R.drawable.icon_pck, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_ADDTYPES", getAddTypes(new Integer[]{21}))
                            .addParam("EXTRA_SOURCE", "FROM_ZJFPC"));

                    //排查库
                    menuItems.add(new MenuItem("排查库", R.drawable.icon_pck_item, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_SOURCE", "FROM_PCK"));
                    //复查库
                    menuItems.add(new MenuItem("复查库", R.drawable.icon_counterchecker, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_SOURCE", "FROM_FCK"));
                }

                //数据库
                menuItems.add(new MenuItem("数据库", R.drawable.ic_db, DangerInvestigationMapActivity.class)
                        .addParam("EXTRA_TYPE", 1)
                        .addParam("EXTRA_ISLEADER", false)
                        .addParam("EXTRA_SOURCE", "FROM_SJK"));

                // This is the same role set as the rank 3 hazard library, apart from the order of
                // terms.
                if (UserConstant.isGuards_Gly || UserConstant.isDangerAdmin || isIndustrySectors_Gly()
                        || UserConstant.isAdministrativer || isIndustrySectors_Normal() || UserConstant.isAuthenticater
                ) {
                    //隐患库
                    menuItems.add(new MenuItem("隐患库", R.drawable.ic_danger_yinhuan, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_ADDTYPES", getAddTypes(new Integer[]{22}))
                            .addParam("EXTRA_TYPE", 100)
                            .addParam("EXTRA_ISLEADER", false)
                            .addParam("EXTRA_SOURCE", "FROM_YHK"));
                }
                // Guards administrators always carry isAuthenticater too, so the first term is
                // what admits them despite the exclusion in the second term. Industry supervisors
                // and administrators are excluded. Example: a rank 2 user with only "screen-road"
                // passes the second term and ends with 普查库, 排查库, 复查库, 数据库, 隐患库, 抽核库, 省级考评问题台账,
                // 存疑数据清单, 统计分析, 整治库, 我的设置.
                if (UserConstant.isGuards_Gly || (!isIndustrySectors_Normal() && !UserConstant.isAuthenticater && !isIndustrySectors_Gly())) {
                    //抽样核查
                    menuItems.add(new MenuItem("抽核库", R.drawable.icon_chk_item, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_SOURCE", "FROM_CHK"));
                }

                // The provincial evaluation ledger needs the road tag and excludes industry and
                // guards administrators. Its EXTRA_ADDTYPES is [21], like the census library.
                if (UserConstant.isDangerAdmin && !isIndustrySectors_Gly() && !UserConstant.isGuards_Gly) {
                    //问题台账(考评问题台账)
                    menuItems.add(new MenuItem("省级考评问题台账", R.drawable.icon_kpk_item, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_ADDTYPES", getAddTypes(new Integer[]{21}))
                            .addParam("EXTRA_SOURCE", "FROM_SJKPWTTZ"));
                }
            } else if (!TextUtils.isEmpty(UserConstant.orgRank) && UserConstant.orgRank.equals("1")) {
                // Rank 1 opens DangerAreaPickActivity instead of the map screen. This census entry
                // additionally passes a title and EXTRA_IS_ADMIN set to true.
                if (UserConstant.isDangerAdmin || UserConstant.isGuards_Gly || isIndustrySectors_Gly()) {
                    //普查库
                    menuItems.add(new MenuItem("普查库", R.drawable.icon_pck, DangerAreaPickActivity.class)
                            .addParam("EXTRA_ADDTYPES", getAddTypes(new Integer[]{21}))
                            .addParam("EXTRA_TITLE", "普查库")
                            .addParam("EXTRA_IS_ADMIN", true)
                            .addParam("EXTRA_SOURCE", "FROM_ZJFPC"));
                }
                // Because guards administrators also hold isAuthenticater, they never see the
                // evaluation library. Neither do industry supervisors or administrators, since
                // every administrator also counts as a supervisor.
                if (!(isIndustrySectors_Gly() || (isIndustrySectors_Normal() || UserConstant.isAuthenticater))) {//行业主管不需要
                    //考评库
                    menuItems.add(new MenuItem("考评库", R.drawable.icon_kpk_item, EvaluateListActivity.class)
                            .addParam("EXTRA_TYPE", 100)
                            .addParam("EXTRA_SOURCE", "FROM_KPK"));
                }
                //数据库
                menuItems.add(new MenuItem("数据库", R.drawable.ic_db, DangerAreaPickActivity.class)
                        .addParam("EXTRA_TYPE", 1)
                        .addParam("EXTRA_ISLEADER", false)
                        .addParam("EXTRA_SOURCE", "FROM_SJK"));

                // The rank 1 hazard library uses the same role set as ranks 2 and 3, but opens the
                // area picker.
                if (isIndustrySectors_Gly() || UserConstant.isGuards_Gly || UserConstant.isDangerAdmin || UserConstant.isAdministrativer
                        || isIndustrySectors_Normal() || UserConstant.isAuthenticater
                ) {
                    //隐患库
                    menuItems.add(new MenuItem("隐患库", R.drawable.ic_danger_yinhuan, DangerAreaPickActivity.class)
                            .addParam("EXTRA_ADDTYPES", getAddTypes(new Integer[]{22}))
                            .addParam("EXTRA_TYPE", 100)
                            .addParam("EXTRA_ISLEADER", false)
                            .addParam("EXTRA_SOURCE", "FROM_YHK"));
                }
            }

            //存疑数据清单
            if (UserConstant.orgRank != null && UserConstant.orgRank.equals("1")) {
                // This entry appears for every rank 1 user and opens the area picker, consistent
                // with the other rank 1 entries.
                menuItems.add(new MenuItem("存疑数据清单", R.drawable.ic_problemlist, DangerAreaPickActivity.class)
                        .addParam("EXTRA_ADDTYPES", getAddTypes(new Integer[]{22}))
                        .addParam("EXTRA_TYPE", 1)
                        .addParam("EXTRA_ISLEADER", false)
                        .addParam("EXTRA_SOURCE", "FROM_CYSJQD"));
            } else {
                // At every rank other than "1", including an unset rank, holders of the water tag
                // do not get the doubt list.
                if (!UserConstant.isDangerExperts) {
                    // Apart from the target screen, the parameters match the rank 1 entry above.
                    menuItems.add(new MenuItem("存疑数据清单", R.drawable.ic_problemlist, DangerInvestigationMapActivity.class)
                            .addParam("EXTRA_ADDTYPES", getAddTypes(new Integer[]{22}))
                            .addParam("EXTRA_TYPE", 1)
                            .addParam("EXTRA_ISLEADER", false)
                            .addParam("EXTRA_SOURCE", "FROM_CYSJQD"));
                }
            }
            //统计
            if (UserConstant.isDangerAdmin || UserConstant.isGuards_Gly || isIndustrySectors_Gly() || UserConstant.isAdministrativer
                    || isIndustrySectors_Normal() || UserConstant.isAuthenticater
            ) {
                // Statistics are shared by all ranks. The gas, water, house, sewage, bridge,
                // gardens and supervision tags alone do not qualify.
                menuItems.add(new MenuItem("统计分析", R.drawable.ic_danger_statics, DangerStatisticAnalysisActivity.class)
                        .addParam("EXTRA_TITLE", "统计分析"));
            }
            // The rectification library uses the statistics role set minus the lighting tag, plus
            // the sewage tag. So a sewage-only user gets 整治库 without 统计分析.
            if (UserConstant.isDangerAdmin || UserConstant.isGuards_Gly || isIndustrySectors_Gly()
                    || isIndustrySectors_Normal() || UserConstant.isAuthenticater
                    || UserConstant.isInvestigater
            ) {

                //整治库
                menuItems.add(new MenuItem("整治库", R.drawable.ic_danger_zhengzhi, NewRepairListActivity.class)
                        .addParam("EXTRA_ADDTYPES", getAddTypes(new Integer[]{22}))
                        .addParam("EXTRA_TYPE", 1)
                        .addParam("EXTRA_ISLEADER", false)
                        .addParam("EXTRA_SOURCE", "FROM_ZZK"));
            }
        }


        if ("offline".equals("release")) {
            menuItems.add(new MenuItem("离线数据", R.drawable.ic_db, DangerMyTaskListActivity.class)
                    .addParam("EXTRA_ADDTYPES", getAddTypes(new Integer[]{22}))
                    .addParam("EXTRA_TYPE", 1)
                    .addParam("EXTRA_ISLEADER", false));
        }

        // This is always the last item. When isDanger() was true it uses the screen-style icon
        // chosen above.
        menuItems.add(new MenuItem("我的设置", mine_drawableId, MineActivity.class));

        // The list is never empty, since the settings entry is added unconditionally.
        return menuItems;
    }

    /**
     * Copies the given array into a new ArrayList, for example {21} becomes [21], so each menu
     * item gets its own list. A null array would make Collections.addAll throw
     * NullPointerException; every caller here passes a one-element literal.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] addTypes) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        Collections.addAll(arrayList, addTypes);
        return arrayList;
    }

    /**
     * True when any screen tag from the flag pass matched. This includes every industry supervisor
     * and administrator flag through the two helpers, so it also holds when orgRank is unset.
     */
    private static boolean isDanger() {
        return (UserConstant.isDangerQC || UserConstant.isDanger || UserConstant.isDangerAdmin
                || UserConstant.isDangerExperts || UserConstant.isInvestigater
                || UserConstant.isCounterchecker || UserConstant.isAuthenticater
                || UserConstant.isSpotChecker || UserConstant.isAdministrativer || UserConstant.isSuperVersion
                || UserConstant.isGuards_Gly || isIndustrySectors_Normal() || isIndustrySectors_Gly());
    }

    /**
     * 行业管理员
     */
    protected static boolean isIndustrySectors_Gly() {
        // Checks only the fourteen "-gly" industry flags; isGuards_Gly is deliberately not among
        // them and is tested separately where needed.
        return UserConstant.isDrug_Gly || UserConstant.isPeople_Gly || UserConstant.isCivil_Gly
                || UserConstant.isHealthcare_Gly || UserConstant.isCulture_Gly || UserConstant.isBusiness_Gly
                || UserConstant.isAgriculture_Gly || UserConstant.isHumanSocial_Gly || UserConstant.isEducation_Gly
                || UserConstant.isPolice_Gly || UserConstant.isEmergency_Gly || UserConstant.isFire_Gly
                || UserConstant.isNature_Gly || UserConstant.isMarket_Gly;
    }

    /**
     * 行业主管
     */
    protected static boolean isIndustrySectors_Normal() {
        // Includes isAuthenticater. So a holder of the guards tag, and therefore every guards
        // administrator, counts as an industry supervisor in each check that uses this helper.
        return UserConstant.isDrug || UserConstant.isPeople || UserConstant.isCivil
                || UserConstant.isHealthcare || UserConstant.isCulture || UserConstant.isBusiness
                || UserConstant.isAgriculture || UserConstant.isHumanSocial || UserConstant.isEducation
                || UserConstant.isPolice || UserConstant.isEmergency || UserConstant.isFire
                || UserConstant.isNature || UserConstant.isMarket
                || UserConstant.isAuthenticater;
    }


    private static boolean isVillagee() {
        return (UserConstant.isDangerQC || UserConstant.isDanger || UserConstant.isDangerAdmin
                || UserConstant.isDangerExperts || UserConstant.isInvestigater
                || UserConstant.isCounterchecker || UserConstant.isAuthenticater
                || UserConstant.isSpotChecker || UserConstant.isAdministrativer);
    }


    private static boolean isTown() {
        return (UserConstant.isDangerQC || UserConstant.isDanger || UserConstant.isDangerAdmin
                || UserConstant.isDangerExperts || UserConstant.isInvestigater
                || UserConstant.isCounterchecker || UserConstant.isAuthenticater
                || UserConstant.isSpotChecker || UserConstant.isAdministrativer);
    }


    private static boolean isXZQ() {
        return (UserConstant.isDangerQC || UserConstant.isDanger || UserConstant.isDangerAdmin
                || UserConstant.isDangerExperts || UserConstant.isInvestigater
                || UserConstant.isCounterchecker || UserConstant.isAuthenticater
                || UserConstant.isSpotChecker || UserConstant.isAdministrativer);
    }
}
