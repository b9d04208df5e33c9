/*
 * Supplies the fixed choice lists used for form fields. Each list pairs a Chinese label with a
 * string code, and each method fills a new DictBuilder through chained item calls and returns its
 * build() result. Most methods take no input and give the same entries on every call. getLocalDic
 * maps the integer keys declared at the top to a few of these methods. getTaskObjectTypeDic and
 * getSampleObjectTypeDic pick entries by survey type, yhlb and newRepairYhlb pick hazard
 * categories from UserConstant role flags read at call time, and getYear builds its entries from
 * the current year. Several methods return insertion-ordered maps rather than lists, and nothing
 * is kept between calls.
 */
package com.ixderio.common.dict;

import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.dict.util.DictBuilder;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.common.common.manager.UserConstant;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static and nothing is stored, so results depend only on arguments, the
 * UserConstant flags and the clock.
 */
public class LocalDictConfig {

    /**
     * Keys 101 to 113 select a list in getLocalDic. Any other int falls through to the default
     * there rather than failing.
     */
    public final static int ISUSFL = 101;//存在/不存在
    public final static int ISHASN = 102;//有/无
    public final static int YESORNON = 103;//是/否
    public final static int GETBUILDTYPE = 104; //建筑类型
    public final static int GETCBJL = 105; //抗震结论
    public final static int ISCITYLIFE = 106; //是否生命线工程
    /**
     * Declared before 107 but holds 108. The switch matches on the value, not the declaration
     * order, so 108 gives getBuildTypeCoun and 107 gives getBuildTypeCity.
     */
    public final static int GETCOUNBUILDTYPE = 108; //农村建筑类型
    public final static int GETCITYBUILDTYPE = 107; //城镇建筑类型
    public final static int GETSZQK = 109; //受灾情况
    public final static int ISCHECK = 110; //现场核实
    public final static int BUILDTYPECOUNNEW = 111; //农村建筑类型（住宅/非住宅/在建）
    public final static int YESORNO = 112; //是,否
    public final static int YESORNOOTHER = 113; //是,否,无法查明

    /*
    * 根据类型号获取对应的字典
    * */
    public static List<DictItem> getLocalDic(int i) {
        // Each case returns at once, so no case falls through into the next. Example:
        // getLocalDic(112) gives yesOrNo, where 否 is "0", while getLocalDic(103) gives yesOrNoN,
        // where 否 is "2". Similar yes/no choices therefore store different codes depending on the
        // key.
        switch (i) {
            case ISUSFL:
                return isUsfl();
            case ISHASN:
                return isHasN();
            case YESORNON:
                return yesOrNoN();
            case GETBUILDTYPE:
                return getBuildType();
            case GETCBJL:
                return getCbjl();
            case ISCITYLIFE:
                return isLifeLine();
            case GETCOUNBUILDTYPE:
                return getBuildTypeCoun();
            case GETCITYBUILDTYPE:
                return getBuildTypeCity();
            case GETSZQK:
                return szqk();
            case ISCHECK:
                return currentCheck();
            case BUILDTYPECOUNNEW:
                return getBuildTypeCounNew();
            case YESORNO:
                return yesOrNo();
            case YESORNOOTHER:
                return yesOrNoOther();
        }
        // Reached for any key not matched above, including 0 and negatives. An unknown key still
        // yields the 是=1/否=2 list instead of null or an exception.
        return yesOrNoN();
    }

    // 违法建设情况
    public static List<DictItem> Wfjsqk() {
        // Codes start at 2. The two labels carry the same codes as in wfjsqk, which adds 违法占地 as 1
        // and 违规改变用途 as 4, so a value picked here reads the same way in that larger list.
        return new DictBuilder()
                .item("违法建设", "2")
                .item("违规改扩建", "3")
                .build();
    }

    // 违法查处方式
    public static List<DictItem> Wfcc() {
        // 其他整改 uses 99999 rather than 4, so the codes are not contiguous. Mapping a code to its
        // position by subtracting one works only for the first three entries.
        return new DictBuilder()
                .item("拆除", "1")
                .item("行政处罚", "2")
                .item("补办手续", "3")
                .item("其他整改", "99999")
                .build();
    }

    /*
     * 按用户权限返回隐患类别
     * */
    public static List<DictItem> yhlb() {
        // The fallback result: a user with none of the role flags below gets only 全部隐患 with code
        // 9.
        List<DictItem> list = new DictBuilder()
                .item("全部隐患", "9")
                .build();
        // The admin flags grant all five categories, but every later block whose condition holds
        // replaces this list outright. An admin who also has isFire therefore ends up with the
        // fire list, not the full one.
        if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            list = new DictBuilder()
                    .item("全部隐患", "9")
                    .item("建设合法合规", "1")
                    .item("结构安全隐患", "2")
                    .item("消防安全", "3")
                    .item("经营安全", "4")
                    .item("地质灾害隐患", "5")
                    .build();
        }
        // The fire, nature and market chains run one after another, and each assignment throws
        // away the list built so far, so the last matching chain wins. Example: isFire and
        // isMarket true with isAuthenticater false gives codes 9 and 4 only, because the market
        // branch runs after the fire branch.
        if (UserConstant.isFire && UserConstant.isAuthenticater) {
            list = new DictBuilder()
                    .item("全部隐患", "9")
                    .item("建设合法合规", "1")
                    .item("结构安全隐患", "2")
                    .item("消防安全", "3")
                    .build();
        } else if (UserConstant.isFire) {
            list = new DictBuilder()
                    .item("全部隐患", "9")
                    .item("消防安全", "3")
                    .build();
        } else if (UserConstant.isAuthenticater) {
            // Reached only when isAuthenticater is true and isFire is false, giving structural
            // hazards (2) alone. A later nature or market branch for the same authenticator still
            // overrides it.
            list = new DictBuilder()
                    .item("全部隐患", "9")
                    .item("结构安全隐患", "2")
                    .build();
        }
        // With isAuthenticater this gives codes 9, 1, 2 and 5. Without it, isNature alone gives 9,
        // 1 and 5.
        if (UserConstant.isNature && UserConstant.isAuthenticater) {
            list = new DictBuilder()
                    .item("全部隐患", "9")
                    .item("建设合法合规", "1")
                    .item("结构安全隐患", "2")
                    .item("地质灾害隐患", "5")
                    .build();
        } else if (UserConstant.isNature) {
            list = new DictBuilder()
                    .item("全部隐患", "9")
                    .item("建设合法合规", "1")
                    .item("地质灾害隐患", "5")
                    .build();
        }
        // This chain runs last, so for a market user its result overrides every earlier branch.
        if (UserConstant.isMarket && UserConstant.isAuthenticater) {
            list = new DictBuilder()
                    .item("全部隐患", "9")
                    .item("建设合法合规", "1")
                    .item("结构安全隐患", "2")
                    .item("经营安全", "4")
                    .build();
        } else if (UserConstant.isMarket) {
            list = new DictBuilder()
                    .item("全部隐患", "9")
                    .item("经营安全", "4")
                    .build();
        }
        // Every path above builds a list whose first entry is 全部隐患 with code 9.
        return list;
    }

    // 消防安全隐患
    public static List<DictItem> Czxfaq() {
        // Codes 1 to 8 follow the display order, and 其他 takes 99999. czxfaq further down offers a
        // different set of fire hazard items and files 其他 under 99, so a stored code has to be
        // read against the list it came from.
        return new DictBuilder()
                .item("消防车道严重堵塞或疏散通道严重堵塞", "1")
                .item("消防设施和器材缺失或破坏", "2")
                .item("道路狭窄消防车无法通行", "3")
                .item("电路敷设不规范、老化", "4")
                .item("使用易燃可燃夹芯彩钢板或易燃材料搭建的临时房屋；自建房屋顶、围护结构、房间隔墙使用易燃可燃夹芯彩钢板或易燃材料的", "5")
                .item("存在'多合一'情况", "6")
                .item("违规用火用电用气", "7")
                .item("电动车违规停放充电情况", "8")
                .item("其他", "99999")
                .build();
    }

    // 整治期限
    public static List<DictItem> Zzqx() {
        // Codes 1 to 4 run from already fixed to fix within a year, in display order.
        return new DictBuilder()
                .item("已经整治", "1")
                .item("立即整治", "2")
                .item("半年内整治", "3")
                .item("一年内整治", "4")
                .build();
    }

    // 审核状态
    public static List<DictItem> QzStatus() {
        // Only 8, 9, 10 and 12 are used, with no 11 between them, so these codes cannot be treated
        // as a contiguous range or as list positions.
        return new DictBuilder()
                .item("专业技术员不通过", "8")
                .item("专业技术员通过", "9")
                .item("排查员不通过", "10")
                .item("排查员通过", "12")
                .build();
    }

    // 问题清单状态
    public static List<DictItem> wtqdzt() {
        // Two states coded 1 and 4; codes 2 and 3 are not offered by this list.
        return new DictBuilder()
                .item("待审核", "1")
                .item("已审核", "4")
                .build();
    }

    // 饮用水来源
    public static List<DictItem> Zlsly() {
        // Codes 1 to 6 follow display order, with 其他 as the ordinary next code 6 rather than a
        // large catch-all number.
        return new DictBuilder()
                .item("城镇自来水", "1")
                .item("湖水", "2")
                .item("河水", "3")
                .item("山泉水", "4")
                .item("窖水或井水", "5")
                .item("其他", "6")
                .build();
    }

    /*
    存在/不存在
     */
    public static List<DictItem> isUsfl() {
        // 不存在 is coded 2, not 0. getLocalDic returns this list for ISUSFL (101).
        return new DictBuilder()
                .item("存在", "1")
                .item("不存在", "2")
                .build();
    }

    /**
     * Two tunnel kinds coded 1 and 2 in display order.
     */
    public static List<DictItem> SdType() {
        return new DictBuilder()
                .item("单洞隧道", "1")
                .item("双洞隧道", "2")
                .build();
    }

    /**
     * Three cross-section shapes coded 1 to 3 in display order.
     */
    public static List<DictItem> DmShape() {
        return new DictBuilder()
                .item("圆形", "1")
                .item("马蹄形", "2")
                .item("矩形", "3")
                .build();
    }

    public static List<DictItem> cqjg() {
        return new DictBuilder()
                .item("喷锚衬砌", "1")
                .item("整体式衬砌", "2")
                .item("复合式衬砌 ", "3")
                .build();
    }

    /**
     * 其他 is the plain next code 3 here.
     */
    public static List<DictItem> SdLocation() {
        return new DictBuilder()
                .item("山岭隧道", "1")
                .item("水底隧道", "2")
                .item("其他", "3")
                .build();
    }

    public static List<DictItem> SdwyLevel() {
        return new DictBuilder()
                .item("I", "1")
                .item("II", "2")
                .item("III", "3")
                .item("IV", "4")
                .item("V", "5")
                .item("VI", "6")
                .build();
    }

    /**
     * Codes 1 to 5 follow the listed order of the gas names.
     */
    public static List<DictItem> Yqlx() {
        return new DictBuilder()
                .item("CO", "1")
                .item("HCl", "2")
                .item("SO2", "3")
                .item("NOX", "4")
                .item("二噁英", "5")
                .build();
    }

    /*
      是否
       */
    public static List<DictItem> sfsyncdsrqt1yesOrNo() {
        // Same 是=1/否=0 pairs as yesOrNo, yesOrNo2, yesOrNoCQDJ and isLifeLine. Each of these
        // builds its own list from a new builder.
        return new DictBuilder()
                .item("是", "1")
                .item("否", "0")
                .build();
    }

    /*
    有/无
     */
    public static List<DictItem> isHasN3() {
        // The 有/无 variants differ only in codes: here 无 is 99999, isHasN2 uses 2, isHasN uses 0,
        // and isHasN1 gives 有 the code 2. Values from different variants are therefore not
        // interchangeable.
        return new DictBuilder()
                .item("有", "1")
                .item("无", "99999")
                .build();
    }

    /*
   有/无
    */
    public static List<DictItem> isHasN2() {
        // 有=1, 无=2; the same pairs as youOrwu and bxss.
        return new DictBuilder()
                .item("有", "1")
                .item("无", "2")
                .build();
    }

    /*
   有/无
    */
    public static List<DictItem> isHasN() {
        // 有=1, 无=0. getLocalDic returns this list for ISHASN (102).
        return new DictBuilder()
                .item("有", "1")
                .item("无", "0")
                .build();
    }

    /*
   有/无
    */
    public static List<DictItem> isHasN1() {
        // 有 is coded 2 here, not 1. jyspsxyouOrwu returns the same pairs.
        return new DictBuilder()
                .item("有", "2")
                .item("无", "0")
                .build();
    }


    /*
      是 和否
       */
    public static List<DictItem> yesOrNoN() {
        // Serves both YESORNON (103) and getLocalDic's default. 否 is 2 here, whereas yesOrNo uses
        // 0.
        return new DictBuilder()
                .item("是", "1")
                .item("否", "2")
                .build();
    }

    /*
         是 和否
          */
    public static List<DictItem> yesOrNo() {
        // getLocalDic returns this list for YESORNO (112).
        return new DictBuilder()
                .item("是", "1")
                .item("否", "0")
                .build();
    }

    /*
         退回 和通过
          */
    public static List<DictItem> counterChecks() {
        // 退回 comes first with code 0, and 通过 second with 1.
        return new DictBuilder()
                .item("退回", "0")
                .item("通过", "1")
                .build();
    }

    /*
         是 和否
          */
    public static List<DictItem> yesOrNoCQDJ() {
        return new DictBuilder()
                .item("是", "1")
                .item("否", "0")
                .build();
    }

    /*
         是 和否
          */
    public static List<DictItem> yesOrNo4() {
        // 是 carries 99999 instead of 1, so a check for "1" will not match a yes chosen from this
        // list.
        return new DictBuilder()
                .item("是", "99999")
                .item("否", "0")
                .build();

    }

    /*
        是 和否   有3个标示
         */
    public static List<DictItem> yesOrNoOther() {
        // getLocalDic returns this list for YESORNOOTHER (113). The third choice, 无法查明, takes
        // 99999 so it stays apart from the 1/0 yes-no codes.
        return new DictBuilder()
                .item("是", "1")
                .item("否", "0")
                .item("无法查明", "99999")
                .build();
    }

    /*
       是 和否   有3个标示
        */
    public static List<DictItem> yesOrNoOther1() {
        // Same three labels as yesOrNoOther, but 否 is 2 instead of 0.
        return new DictBuilder()
                .item("是", "1")
                .item("否", "2")
                .item("无法查明", "99999")
                .build();
    }

    public static List<DictItem> yesOrNoOther2() {
        // Offers no 否 at all: only 是 (1) and 无法查明 (99999).
        return new DictBuilder()
                .item("是", "1")
                .item("无法查明", "99999")
                .build();
    }

    /*
    有/无
     */
    public static List<DictItem> youOrwu() {
        return new DictBuilder()
                .item("有", "1")
                .item("无", "2")
                .build();
    }

    /*
        根据资料填写/无法查明
         */
    public static List<DictItem> youOrwu1() {
        // 根据资料填写 is 0 and 无法查明 is 1 here, whereas other lists in this class put 无法查明 at 99999 or
        // 3.
        return new DictBuilder()
                .item("根据资料填写", "0")
                .item("无法查明", "1")
                .build();
    }

    /**
     * 有/无
     *
     * @return
     */
    public static List<DictItem> jyspsxyouOrwu() {

        // Same pairs as isHasN1: 有=2, 无=0.
        return new DictBuilder()
                .item("有", "2")
                .item("无", "0")
                .build();
    }

    /*
      安全 和不安全
       */
    public static List<DictItem> isSafeOrNo() {
        // 安全=1 and 不安全=2, so neither choice maps to 0.
        return new DictBuilder()
                .item("安全", "1")
                .item("不安全", "2")
                .build();
    }

    /*
           是 和否
            */
    public static List<DictItem> yesOrNo2() {
        // Same 是=1/否=0 pairs as yesOrNo.
        return new DictBuilder()
                .item("是", "1")
                .item("否", "0")
                .build();
    }

    /*
        是 和否
         */
    public static List<DictItem> yesOrNo3() {
        // Same 是=1/否=2 pairs as yesOrNoN.
        return new DictBuilder()
                .item("是", "1")
                .item("否", "2")
                .build();
    }

    /*
         不需调查
          */
    public static List<DictItem> investigation() {
        // A single entry coded 1. investigation1 and QG_investigation carry the same label with
        // code 0, so the three are not interchangeable.
        return new DictBuilder()
                .item("不需调查", "1")
                .build();
    }

    /*
            不需调查
             */
    public static List<DictItem> investigation1() {
        return new DictBuilder()
                .item("不需调查", "0")
                .build();
    }

    /*
        建筑层数
         */
    public static List<DictItem> getBuildCount() {
        // Seven floor-count buckets, where code 7 covers seven floors and above. jzcs instead
        // lists 1 to 20 floors one by one.
        return new DictBuilder()
                .item("1层", "1")
                .item("2层", "2")
                .item("3层", "3")
                .item("4层", "4")
                .item("5层", "5")
                .item("6层", "6")
                .item("7层及以上", "7")
                .build();
    }

    /*
        调查情况
         */
    public static List<DictItem> surveyCase() {
        // 其它 uses 999. Elsewhere in this class the catch-all is spelled 99, 9999 or 99999, so no
        // single code means "other" across lists.
        return new DictBuilder()
                .item("无人", "1")
                .item("需进一步协调", "2")
                .item("在建", "3")
                .item("其它", "999")
                .build();
    }

    /*
       是否受灾
         */
    public static List<DictItem> szqk() {
        // getLocalDic returns this list for GETSZQK (109); 未受灾 is 0.
        return new DictBuilder()
                .item("未受灾", "0")
                .item("曾受灾(或有潜在危险)", "1")
                .build();
    }

    /*
       建筑类型
        */
    public static List<DictItem> getBuildType() {
        // getLocalDic returns this list for GETBUILDTYPE (104). Urban and rural building types
        // share one list, coded 1 to 4.
        return new DictBuilder()
                .item("城镇住宅", "1")
                .item("城镇非住宅", "2")
                .item("农村居住房屋", "3")
                .item("农村辅助用房", "4")
                .build();
    }

    /*
    调查任务类型
     */
    public static List<DictItem> getSurveyTaskType() {
        // Codes 1 to 10 follow display order. getTaskType gives each category the same code but
        // lists them in a different order.
        return new DictBuilder()
                .item("房屋调查", "1")
                .item("道路调查", "2")
                .item("桥梁调查", "3")
                .item("供水调查", "4")
                .item("排水调查", "5")
                .item("城镇燃气调查", "6")
                .item("城镇环卫调查", "7")
                .item("园林绿化调查", "8")
                .item("城镇照明调查", "9")
                .item("地下设施调查", "10")
                .build();
    }

    /**
     * 市政--- 核查任务的子类型
     *
     * @return DictItem列表
     */
    public static List<DictItem> getTaskType() {
        // Display order differs from code order: 园林绿化 (8) and 城市照明 (9) come before 城镇环卫 (7), so an
        // entry's position is not its code minus one. Each category keeps the same code as in
        // getSurveyTaskType.
        return new DictBuilder()
                .item("房屋核查", "1")
                .item("道路核查", "2")
                .item("桥梁核查", "3")
                .item("供水核查", "4")
                .item("排水核查", "5")
                .item("城镇燃气核查", "6")
                .item("园林绿化核查", "8")
                .item("城市照明核查", "9")
                .item("城镇环卫核查", "7")
                .item("地下设施核查", "10")
                .build();
    }


    /*
    样本子类型
     */
    public static List<DictItem> getSampleType() {
        // Codes 1 to 4. getObjectTypeDic numbers the same four kinds from 0, so 市政道路 is 3 here but
        // 2 there.
        return new DictBuilder()
                .item("城镇房屋", "1")
                .item("农村房屋", "2")
                .item("市政道路", "3")
                .item("市政桥梁", "4")
                .build();
    }


    /*
    建筑类型
     */
    public static List<DictItem> getBuildTypeCity() {
        // Four-digit codes with a leading zero are kept as strings so the zero survives.
        // getLocalDic returns this list for GETCITYBUILDTYPE (107), and getBuildTypeCityForDanger
        // adds 0130 to these two codes.
        return new DictBuilder()
                .item("住宅", "0110")
                .item("非住宅", "0120")
                .build();
    }

    //农村房屋类型
    public static List<DictItem> getHouseType() {
        return new DictBuilder()
                .item("农村住宅", "1")
                .item("农村非住宅", "2")
                .build();
    }

    //城镇住宅房屋类型
    public static List<DictItem> getHouseTypeCityNew() {
        // Codes 1 to 8, with 其他 as the ordinary next code 8.
        return new DictBuilder()
                .item("商品房", "1")
                .item("保障性住房", "2")
                .item("改造租赁房", "3")
                .item("私房", "4")
                .item("直管公房", "5")
                .item("安置房", "6")
                .item("购转租", "7")
                .item("其他", "8")
                .build();
    }

    /*
    建筑类型
     */
    public static List<DictItem> getBuildTypeCoun() {
        // getLocalDic returns this list for GETCOUNBUILDTYPE (108).
        return new DictBuilder()
                .item("农村居住房屋", "1")
                .item("农村辅助用房", "2")
                .item("农村公共建筑", "3")
                .build();
    }

    /*
    建筑类型
     */
    public static List<DictItem> getBuildTypeCounNew() {
        // getLocalDic returns this list for BUILDTYPECOUNNEW (111); 在建 is 3.
        return new DictBuilder()
                .item("住宅", "1")
                .item("非住宅", "2")
                .item("在建", "3")
                .build();
    }

    /*
     新增/校核
     */
    public static List<DictItem> getXzJh() {
        // 新增 is 0 and 校核 is 1. PumpAddStatus swaps them (校核 0, 新增 1), and getIsAddDic uses 新增 1
        // with 调查 0, so the code for 新增 depends on which list produced it.
        return new DictBuilder()
                .item("新增", "0")
                .item("校核", "1")
                .build();
    }

    /*
    产权人类型
     */
    public static List<DictItem> getCqrlx() {
        return new DictBuilder()
                .item("个人", "1")
                .item("集体", "2")
                .build();
    }


    /*
       抗震结论
        */
    public static List<DictItem> getCbjl() {
        // getLocalDic returns this list for GETCBJL (105).
        return new DictBuilder()
                .item("未抗震设防", "1")
                .item("抗震设防能力不足", "2")
                .item("基本符合抗震设防要求", "3")
                .build();
    }

    /*
       构件分类
        */
    public static List<DictItem> getBxyssDict() {
        return new DictBuilder()
                .item("墙体", "1")
                .item("木结构及连结", "2")
                .item("混凝土构件", "3")
                .item("楼屋盖", "4")
                .build();
    }

    /*
   楼板屋盖类型
    */
    public static List<DictItem> lbwgType() {
        return new DictBuilder()
                .item("预制板", "1")
                .item("现浇板", "2")
                .item("木或轻钢楼屋盖", "3")
                .item("石板或石条", "4")
                .build();
    }

    /*
       建造方式
        */
    public static List<DictItem> getJzfs() {
        return new DictBuilder()
                .item("自行建造", "1")
                .item("建造工匠建造", "2")
                .item("有资质的施工队伍建造", "3")
                .item("其他", "4")
                .build();
    }

    /**
     * 调查对象类型
     */
    public static List<DictItem> getObjectTypeDic() {
        // Codes start at 0 and use the same 0-to-5 numbering as the Integer values in
        // getObjectType.
        return new DictBuilder().item("城镇房屋", "0")
                .item("农村房屋", "1")
                .item("市政道路", "2")
                .item("市政桥梁", "3")
                .item("供水设施", "4")
                .item("供水管线", "5")
                .build();
    }

    /**
     * 核查任务type-name
     *
     * @param surveyType
     * @return
     */
    public static List<DictItem> getTaskObjectTypeDic(int surveyType) {
        // One builder is filled by the switch and built once at the end, so each branch only adds
        // items.
        DictBuilder dictBuilder = new DictBuilder();
        switch (surveyType) {
            // surveyType 0 and 1 share a branch that lists only the two house kinds, codes 0 and
            // 1.
            case 0:
            case 1:
                dictBuilder.item("城镇房屋", "0")
                        .item("农村房屋", "1");
                break;
            // Any other surveyType, including negatives, gets all six kinds coded 0 to 5. Example:
            // surveyType 2 yields 城镇房屋 through 供水管线.
            default:
                dictBuilder.item("城镇房屋", "0")
                        .item("农村房屋", "1")
                        .item("市政道路", "2")
                        .item("市政桥梁", "3")
                        .item("供水设施", "4")
                        .item("供水管线", "5");
                break;
        }
        return dictBuilder.build();
    }

    public static List<DictItem> getSampleObjectTypeDic(int surveyType) {
        DictBuilder dictBuilder = new DictBuilder();
        // Only surveyType 0 and 1 add entries. Any other value builds from a builder with no
        // items, unlike getTaskObjectTypeDic, whose default branch lists six.
        switch (surveyType) {
            case 0:
            case 1:
                dictBuilder.item("城镇房屋", "0")
                        .item("农村房屋", "1");
                break;
            default:
                break;
        }
        return dictBuilder.build();
    }

    /**
     * 设施类别
     *
     * @return List
     */
    public static List<DictItem> getSslbTypeDic() {
        return new DictBuilder().item("取水设施", "1")
                .item("净水厂设施", "2")
                .item("加压泵站", "3")
                .item("调压站", "4")
                .build();
    }


    /**
     * 管线类型
     *
     * @return List
     */
    public static List<DictItem> getGxlxTypeDic() {
        return new DictBuilder().item("输水管线", "1")
                .item("配水干管（单根）", "2")
                .build();
    }


    /**
     * 核查状态
     */
    public static List<DictItem> reviewStatus() {
        // 通过 is 3 and 不通过 is 4, the same codes these labels carry in getJhzt.
        return new DictBuilder()
                .item("通过", "3")
                .item("不通过", "4")
                .build();
    }

    /**
     * 检核状态
     *
     * @return
     */
    public static List<DictItem> getJhzt() {
        // Codes 1 to 4; the last two match reviewStatus.
        return new DictBuilder()
                .item("待检核", "1")
                .item("待复核", "2")
                .item("通过", "3")
                .item("不通过", "4")
                .build();
    }

    public static List<DictItem> getIsAddDic() {
        return new DictBuilder().item("新增", "1")
                .item("调查", "0")
                .build();
    }


    /**
     * 调查状态
     *
     * @return
     */
    public static List<DictItem> getSurveyStatus() {
        // getDangerSurveyStatus puts 未调查 at 0 and 调查中 at 1, so 已调查 is 2 there as here but 调查中
        // becomes 1 in both.
        return new DictBuilder()
                .item("调查中", "1")
                .item("已调查", "2")
                .build();
    }


    /**
     * 目标对象类型
     */
    public static Map<String, Object> getObjectType() {

        // LinkedHashMap keeps insertion order, so iteration yields the labels in code order 0 to
        // 5. The values are Integer, not the String codes used by the DictItem lists.
        LinkedHashMap<String, Object> objectTypeDic = new LinkedHashMap<>();
        objectTypeDic.put("城镇房屋", 0);
        objectTypeDic.put("农村房屋", 1);
        objectTypeDic.put("市政道路", 2);
        objectTypeDic.put("市政桥梁", 3);
        objectTypeDic.put("市政供水厂站", 4);
        objectTypeDic.put("市政供水管线", 5);
        return objectTypeDic;
    }


    /**
     * 房屋核查状态选择
     *
     * @return
     */
    public static LinkedHashMap<String, Object> getResultType() {

        // The values are Strings. The combined case is the string "2,3", which joins the codes of
        // its two parts with a comma rather than forming a single number.
        LinkedHashMap<String, Object> resultTypeDic = new LinkedHashMap<>();
        resultTypeDic.put("通过", "1");
        resultTypeDic.put("图形不一致", "2");
        resultTypeDic.put("属性不一致", "3");
        resultTypeDic.put("图形、属性不一致", "2,3");
        return resultTypeDic;
    }

    /**
     * 核查状态选择（属性值为int）
     *
     * @return
     */
    public static LinkedHashMap<String, Object> getWatResultType() {

        // Integer values 1 and 3 rather than Strings. 图形不一致 (2) is not offered in this map.
        LinkedHashMap<String, Object> resultTypeDic = new LinkedHashMap<>();
        resultTypeDic.put("通过", 1);
        resultTypeDic.put("属性不一致", 3);
        return resultTypeDic;
    }

    /**
     * 样本核查状态选择
     *
     * @return
     */

    public static LinkedHashMap<String, Object> getSampleTaskResultType() {

        // 通过 maps to 5 and 退回 to 4, and insertion order puts 通过 first.
        LinkedHashMap<String, Object> resultTypeDic = new LinkedHashMap<>();
        resultTypeDic.put("通过", 5);
        resultTypeDic.put("退回", 4);
        return resultTypeDic;
    }

    public static LinkedHashMap<String, Object> getSampleTaskResultType2() {

        // Same values, 5 and 4, as getSampleTaskResultType under different labels.
        LinkedHashMap<String, Object> resultTypeDic = new LinkedHashMap<>();
        resultTypeDic.put("同意", 5);
        resultTypeDic.put("不同意", 4);
        return resultTypeDic;
    }


    /**
     * 隐患点核查结果
     *
     * @return
     */

    public static LinkedHashMap<String, Object> getProblemTaskResultType() {

        // 通过 1 and 退回 0, stored as Integers.
        LinkedHashMap<String, Object> resultTypeDic = new LinkedHashMap<>();
        resultTypeDic.put("通过", 1);
        resultTypeDic.put("退回", 0);
        return resultTypeDic;
    }

    /**
     * 样本校核自定义类型
     *
     * @return
     */

    public static LinkedHashMap<String, Object> getSampleTaskZdyhlxType() {

        // Integer values 1 to 3 in insertion order.
        LinkedHashMap<String, Object> resultTypeDic = new LinkedHashMap<>();
        resultTypeDic.put("结构安全性隐患", 1);
        resultTypeDic.put("消防安全性隐患", 2);
        resultTypeDic.put("地质安全隐患", 3);
        return resultTypeDic;
    }

    /**
     * 获取核查状态类型
     *
     * @return
     */
    public static List<DictItem> getTypeStatus() {
        // Uses the same code strings as getResultType, plus 未核查 as 0, including the combined "2,3"
        // entry.
        return new DictBuilder()
                .item("未核查", "0")
                .item("通过", "1")
                .item("图形不一致", "2")
                .item("属性不一致", "3")
                .item("图形不一致、属性不一致", "2,3")
                .build();
    }

    /**
     * 获取核查状态类型
     *
     * @return
     */
    public static List<DictItem> getTypeStatus2() {
        // 不通过 is 2 here, and 待核查 (0) is listed last despite having the lowest code.
        return new DictBuilder()
                .item("通过", "1")
                .item("不通过", "2")
                .item("待核查", "0")
                .build();
    }

    /**
     * 获取核查状态类型
     *
     * @return
     */
    public static List<DictItem> getWatTypeStatus() {
        // Same as getTypeStatus without the 2 and "2,3" entries, matching the codes
        // getWatResultType offers.
        return new DictBuilder()
                .item("未核查", "0")
                .item("通过", "1")
                .item("属性不一致", "3")
                .build();
    }

    /**
     * 获取样本核查状态类型
     *
     * @return
     */
    public static List<DictItem> getSampleTaskTypeStatus() {
        return new DictBuilder()
                .item("通过", "1")
                .item("不通过", "2")
                .build();
    }
    /**
     * 获取样本核查状态类型  带作废
     *
     * @return
     */
    public static List<DictItem> getSampleTaskTypeStatus2() {
        // 作废 takes 2, so 不通过 moves to 3 compared with getSampleTaskTypeStatus.
        return new DictBuilder()
                .item("通过", "1")
                .item("不通过", "3")
                .item("作废", "2")
                .build();
    }

    /*
        道路分类
     */
    public static List<DictItem> t1() {
        // t1 to t5 each hold one label that also appears in roadLevel, roadFaceType, carLines,
        // zzjdcWidth and roadType in turn. Only a label is passed, so any code comes from
        // DictBuilder's single-argument item.
        return new DictBuilder()
                .item("快速路")
                .build();
    }

    public static List<DictItem> t2() {
        return new DictBuilder()
                .item("三幅路")
                .build();
    }

    public static List<DictItem> t3() {
        return new DictBuilder()
                .item("单向行驶")
                .build();
    }

    public static List<DictItem> t4() {
        return new DictBuilder()
                .item("3.75m")
                .build();
    }

    public static List<DictItem> t5() {
        return new DictBuilder()
                .item("沥青路面")
                .build();
    }

    public static List<DictItem> roadSides() {
        return new DictBuilder()
                .item("道路左侧")
                .item("道路右侧")
                .build();
    }

    /**
     * Single label-only entry, like t1 to t5.
     */
    public static List<DictItem> t7() {
        return new DictBuilder()
                .item("特大桥")
                .build();
    }

    public static List<DictItem> t8() {
        return new DictBuilder()
                .item("厂站")
                .item("管道")
                .build();
    }

    public static List<DictItem> roadLevel() {
        return new DictBuilder()
                .item("快速路")
                .item("主干路")
                .item("次干路")
                .item("其他")
                .build();
    }

    public static List<DictItem> roadFaceType() {
        return new DictBuilder()
                .item("一幅路")
                .item("二幅路")
                .item("三幅路")
                .item("四幅路")
                .item("其他")
                .build();
    }

    public static List<DictItem> carLines() {
        return new DictBuilder()
                .item("单向行驶")
                .item("双向行驶")
                .build();
    }

    public static List<DictItem> zzjdcWidth() {
        return new DictBuilder()
                .item("3.75m")
                .item("3.5m")
                .item("3.25m")
                .item("其他")
                .build();
    }

    public static List<DictItem> roadType() {
        return new DictBuilder()
                .item("沥青路面")
                .item("水泥混凝土路面")
                .item("其他")
                .build();
    }

    /**
     * getLocalDic returns this list for ISCITYLIFE (106), with the same 是=1/否=0 pairs as yesOrNo.
     */
    public static List<DictItem> isLifeLine() {
        return new DictBuilder()
                .item("是", "1")
                .item("否", "0")
                .build();
    }

    public static List<DictItem> highWayRoad() {
        return new DictBuilder()
                .item("主路", "1")
                .item("辅路", "2")
                .build();
    }

    /**
     * Nineteen label-only entries, the last being 无.
     */
    public static List<DictItem> badLandType() {
        return new DictBuilder()
                .item("滑坡地段路基")
                .item("崩塌地段路基")
                .item("岩堆地段路基")
                .item("泥石流地段路基")
                .item("岩溶地区路基")
                .item("软土地区路基")
                .item("膨胀土地区路基")
                .item("红黏土与高液限土地区路基")
                .item("盐渍土地区路基")
                .item("多年冻土地区路基")
                .item("风沙地区路基")
                .item("雪害地段路基")
                .item("涎流冰地段路基")
                .item("采空区路基")
                .item("滨海路基")
                .item("水库地段路基")
                .item("季节性冻土地区路基")
                .item("黄土地区路基")
                .item("无")
                .build();
    }

    public static List<DictItem> reBuildType() {

        return new DictBuilder()
                .item("大修")
                .item("中修")
                .item("改扩建")
                .item("无")
                .build();
    }

    public static List<DictItem> FacilityType() {

        return new DictBuilder()
                .item("8m以上填方路基")
                .item("10m以上挖方边坡")
                .item("6m以上挡墙")
                .item("政府部门")
                .item("医院")
                .item("学校")
                .item("避难场所")
                .item("交通枢纽")
                .item("水厂")
                .item("部队")
                .item("桥梁")
                .item("隧道")
                .item("高架")
                .item("立交")
                .item("环岛")
                .item("交叉口")
                .item("其他重要地")
                .build();
    }

    public static List<DictItem> ft1() {

        return new DictBuilder()
                .item("全圬工")
                .item("圬工加植物防护")
                .item("植物防护")
                .item("无防护")
                .build();
    }

    public static List<DictItem> ft2() {

        return new DictBuilder()
                .item("主开口")
                .item("机动车开口")
                .item("人行开口")
                .item("消防通道开口")
                .build();
    }

    public static List<DictItem> ft3() {

        return new DictBuilder()
                .item("闭合框架")
                .item("盾构式")
                .item("暗挖式")
                .item("沉管式")
                .build();
    }

    public static List<DictItem> ft4() {

        return new DictBuilder()
                .item("辅路")
                .item("无辅路")
                .build();
    }

    public static List<DictItem> ft5() {

        return new DictBuilder()
                .item("全分离式立交")
                .item("半分离式立交")
                .item("全互通式立交")
                .item("半互通式立交")
                .build();
    }

    /**
     * 全互通式立交 also appears in ft5, so the same label belongs to two lists.
     */
    public static List<DictItem> ft6() {

        return new DictBuilder()
                .item("十字交叉口")
                .item("丁字交叉口")
                .item("全互通式立交")
                .item("异型交叉口")
                .build();
    }

    public static List<DictItem> dangerType() {

        return new DictBuilder()
                .item("裂缝")
                .item("破损")
                .item("不均匀沉降")
                .build();
    }

    public static List<DictItem> gassType() {

        return new DictBuilder()
                .item("天然气门站")
                .item("天然气储配站")
                .item("液化石油气储配站")
                .item("天然气加气站")
                .build();
    }

    public static List<DictItem> gqxs() {

        return new DictBuilder()
                .item("地上集成撬")
                .item("地上分散")
                .item("其他")
                .build();
    }

    public static List<DictItem> faceCheck() {

        return new DictBuilder()
                .item("保养良好", "1")
                .item("保养不好", "2")
                .build();
    }

    public static List<DictItem> deviceStatus() {

        return new DictBuilder()
                .item("运行良好", "1")
                .item("存在隐患", "2")
                .build();
    }

    /**
     * 其他 uses 9999 here. gjgcf has the same first three labels and codes but files 其他 under 4.
     */
    public static List<DictItem> buildingStatus() {

        return new DictBuilder()
                .item("构件变形", "1")
                .item("构件、螺栓等严重锈蚀", "2")
                .item("无明显异常", "3")
                .item("其他", "9999")
                .build();
    }

    public static List<DictItem> nearbyStatus() {

        return new DictBuilder()
                .item("河道")
                .item("山体")
                .item("坡地建筑")
                .item("低洼地带")
                .item("无")
                .build();
    }

    public static List<DictItem> designIntensity() {

        // Codes equal the intensity number, 6 to 9, whereas designIntensity2 and kzsfld number the
        // same labels 1 to 4.
        return new DictBuilder()
                .item("6度", "6")
                .item("7度", "7")
                .item("8度", "8")
                .item("9度", "9")
                .build();
    }

    public static List<DictItem> kzsfld() {

        // Adds 未设防 as 5 after the four intensities coded 1 to 4.
        return new DictBuilder()
                .item("6度", "1")
                .item("7度", "2")
                .item("8度", "3")
                .item("9度", "4")
                .item("未设防(未经抗震设计或加固)", "5")
                .build();
    }

    public static List<DictItem> designIntensity2() {

        return new DictBuilder()
                .item("6度", "1")
                .item("7度", "2")
                .item("8度", "3")
                .item("9度", "4")
                .build();
    }

    public static List<DictItem> currentCheck() {

        // getLocalDic returns this list for ISCHECK (110). OnsiteReview offers the same choice
        // coded 1 and 2 instead of 0 and 1.
        return new DictBuilder()
                .item("资料无误", "0")
                .item("现场不符,需修改", "1")
                .build();
    }

    /**
     * Same pairs as Power.
     */
    public static List<DictItem> PowerSupplyLoad() {

        return new DictBuilder()
                .item("一级负荷", "1")
                .item("二级负荷", "2")
                .build();
    }

    public static List<DictItem> LayingWay() {

        return new DictBuilder()
                .item("直埋")
                .item("明装")
                .item("直埋、明装")
                .build();
    }

    public static List<DictItem> HiddenDangers() {

        return new DictBuilder()
                .item("河道")
                .item("山体")
                .item("坡地管道")
                .item("无")
                .build();
    }

    public static List<DictItem> LiveTime() {

        return new DictBuilder()
                .item("30年")
                .item("50年")
                .item("100年")
                .build();
    }

    public static List<DictItem> ThroughWay() {

        return new DictBuilder()
                .item("顶管")
                .item("定向钻")
                .item("大开挖")
                .item("其他")
                .build();
    }

    public static List<DictItem> Pipe() {

        return new DictBuilder()
                .item("钢管")
                .item("PE管")
                .item("其他")
                .build();
    }

    public static List<DictItem> PipeDiameter() {

        return new DictBuilder()
                .item("长")
                .item("宽")
                .build();
    }

    public static List<DictItem> TypeOfRegulatingStation() {

        return new DictBuilder()
                .item("高-次高", "1")
                .item("次高-中", "2")
                .item("中-中", "3")
                .build();
    }

    public static List<DictItem> Pipeline() {

        return new DictBuilder()
                .item("低压铸铁管道", "1")
                .item("中压燃气管道", "2")
                .item("高压、次高压燃气管道", "3")
                .build();
    }

    /**
     * Same labels as gqxs, also label-only.
     */
    public static List<DictItem> gassType1() {

        return new DictBuilder()
                .item("地上集成撬")
                .item("地上分散")
                .item("其他")
                .build();
    }

    public static List<DictItem> gassType2() {

        return new DictBuilder()
                .item("LNG")
                .item("CNG 管束")
                .item("天然气球罐")
                .item("其他")
                .build();
    }

    public static List<DictItem> gassType3() {

        return new DictBuilder()
                .item("地上式")
                .item("地下式")
                .item("半地下式")
                .item("其他")
                .build();
    }

    public static List<DictItem> gassType4() {

        return new DictBuilder()
                .item("LNG")
                .item("L-CNG")
                .item("CNG")
                .item("其他")
                .build();
    }

    public static List<DictItem> gardenMakeType() {

        return new DictBuilder()
                .item("提质改造")
                .item("改扩建")
                .item("无")
                .build();
    }

    public static List<DictItem> PipeNetwork() {

        return new DictBuilder()
                .item("污水")
                .item("雨水")
                .item("合流制")
                .build();
    }

    /**
     * Codes 1 to 8, with 其他 as the ordinary next code 8.
     */
    public static List<DictItem> DzyhType() {

        return new DictBuilder()
                .item("滑坡", "1")
                .item("泥石流", "2")
                .item("河道冲刷", "3")
                .item("地面塌陷", "4")
                .item("山体崩塌", "5")
                .item("地面开裂", "6")
                .item("周边深基坑开挖", "7")
                .item("其他", "8")
                .build();
    }

    /**
     * Codes 1 to 9 in display order.
     */
    public static List<DictItem> BxssType() {

        return new DictBuilder()
                .item("墙体裂缝", "1")
                .item("屋面塌陷", "2")
                .item("墙柱倾斜", "3")
                .item("地基沉降、塌陷、开裂", "4")
                .item("楼板断裂", "5")
                .item("梁柱开裂", "6")
                .item("梁柱墙板腐蚀", "7")
                .item("梁柱墙板白蚁蛀蚀", "8")
                .item("其他", "9")
                .build();
    }

    public static List<DictItem> YdxfaqyhType() {

        return new DictBuilder()
                .item("发生过电路短路", "1")
                .item("电路敷设不规范", "2")
                .item("其他", "3")
                .build();
    }

    public static List<DictItem> zjcqxz() {

        return new DictBuilder()
                .item("个人")
                .item("村集体")
                .build();
    }

    public static List<DictItem> xfaqyhType() {

        return new DictBuilder()
                .item("存在易燃易爆品", "1")
                .item("消防设施设备损坏无法使用", "2")
                .item("无消防设施设备", "3")
                .item("堵塞消防逃生通道", "4")
                .item("其他", "5")
                .build();
    }

    public static List<DictItem> FzzxfaqyhType() {

        return new DictBuilder()
                .item("存在易燃易爆炸品", "1")
                .item("消防设施设备损坏无法使用", "2")
                .item("无消防设施设备", "3")
                .item("堵塞消防逃生通道", "4")
                .item("其他", "5")
                .build();
    }

    public static List<DictItem> UsingWay() {

        // Codes 1 to 11. UsingWay1 covers overlapping uses with other codes; for example, 教育设施 is
        // 10 here and 1 there.
        return new DictBuilder()
                .item("房屋出租", "1")
                .item("餐饮服务", "2")
                .item("名宿宾馆", "3")
                .item("批发零售", "4")
                .item("医疗卫生", "5")
                .item("生产加工", "6")
                .item("仓储物流", "7")
                .item("养老服务", "8")
                .item("休闲娱乐", "9")
                .item("教育设施", "10")
                .item("其他", "11")
                .build();
    }

    public static List<DictItem> UsingWay1() {

        // No entry uses 5: 文化设施 is 4 and 养老服务 is 6, so later positions do not match their codes.
        return new DictBuilder()
                .item("教育设施", "1")
                .item("医疗卫生", "2")
                .item("行政办公", "3")
                .item("文化设施", "4")
                .item("养老服务", "6")
                .item("批发零售", "7")
                .item("餐饮服务", "8")
                .item("民宿宾馆", "9")
                .item("休闲娱乐", "10")
                .item("宗教场所", "11")
                .item("农贸市场", "12")
                .item("生产加工", "13")
                .item("仓储物流", "14")
                .item("其他", "15")
                .build();
    }

    public static List<DictItem> getKzjgcs() {

        return new DictBuilder()
                .item("圈梁", "1")
                .item("构造柱", "2")
                .item("基础地圈梁", "3")
                .item("现浇钢筋混凝土楼、屋盖", "4")
                .item("木楼、屋盖房屋横墙间距不大于三开间", "5")
                .item("门窗间墙宽度不小于900mm", "6")
                .item("木屋盖设有剪刀撑", "7")
                .item("木屋盖与墙体有拉结措施", "8")
                .build();
    }

    /**
     * 能源
     */
    public static List<DictItem> Energy() {

        // Codes 1 to 8, with 其他 last.
        return new DictBuilder()
                .item("煤炭", "1")
                .item("电", "2")
                .item("液化气", "3")
                .item("天然气", "4")
                .item("太阳能", "5")
                .item("柴火", "6")
                .item("沼气", "7")
                .item("其他", "8")
                .build();
    }

    public static List<DictItem> Safe() {

        return new DictBuilder()
                .item("基本安全", "1")
                .item("存在风险", "2")
                .build();
    }

    public static List<DictItem> Location() {

        return new DictBuilder()
                .item("墙体")
                .item("梁柱")
                .item("地基")
                .item("屋面")
                .item("楼板")
                .item("其他")
                .build();
    }

    public static List<DictItem> Safe2() {

        // Same A-to-D grades coded 1 to 4 as fwaqdjDict and yhpcSave.
        return new DictBuilder()
                .item("A级", "1")
                .item("B级", "2")
                .item("C级", "3")
                .item("D级", "4")
                .build();
    }

    public static List<DictItem> Political() {

        return new DictBuilder()
                .item("已整治")
                .item("计划半年内整治")
                .item("计划年内整治")
                .item("无整治计划")
                .item("其他")
                .build();
    }

    public static List<DictItem> Result() {

        return new DictBuilder()
                .item("未抗震设防")
                .item("抗震设防能力不足")
                .item("基本符合抗震设防要求")
                .item("疑似存在安全隐患")
                .build();
    }

    public static List<DictItem> RodBody() {

        return new DictBuilder()
                .item("普通灯杆")
                .item("多功能灯杆")
                .build();
    }

    public static List<DictItem> GroundingMode() {

        return new DictBuilder()
                .item("TT")
                .item("TN-C")
                .item("TN-S")
                .item("其他")
                .build();
    }

    public static List<DictItem> LightPoleMaterial() {

        // 其他 carries 99999 after 钢材 at 1.
        return new DictBuilder()
                .item("钢材", "1")
                .item("其他", "99999")
                .build();
    }

    public static List<DictItem> ControlMode() {

        return new DictBuilder()
                .item("智能控制")
                .item("时间控制")
                .item("其他")
                .build();
    }

    /**
     * 资料核对现场核实
     */
    public static List<DictItem> OnsiteReview() {

        return new DictBuilder()
                .item("资料无误", "1")
                .item("现场不符，需修改", "2")
                .build();
    }

    public static List<DictItem> LightRate() {

        // Codes 1 and 2 split the rate at 95 percent, with 95 itself counted in the first.
        return new DictBuilder()
                .item(">95%(含)", "1")
                .item("<95%", "2")
                .build();
    }

    public static List<DictItem> PipelineInspection() {

        return new DictBuilder()
                .item("裸露")
                .item("破损")
                .item("低坠")
                .item("沉陷")
                .build();
    }

    public static List<DictItem> TubeInspection() {

        return new DictBuilder()
                .item("倾斜")
                .item("锈蚀")
                .item("固件松动")
                .build();
    }

    public static List<DictItem> ElevatorSystem() {

        return new DictBuilder()
                .item("正常", "1")
                .item("有安全隐患", "2")
                .build();
    }

    public static List<DictItem> ChargingLine() {

        return new DictBuilder()
                .item("正常", "1")
                .item("有安全隐患", "2")
                .build();
    }

    /**
     * 结构类型
     */
    public static List<DictItem> Type() {

        // Codes 1 and 2 here, while getJglx gives its reinforced concrete and steel structures 3
        // and 4.
        return new DictBuilder()
                .item("钢筋混泥土结构", "1")
                .item("钢结构", "2")
                .build();
    }

    public static List<DictItem> Tmjglx() {

        // Codes 2 and 3 match the same labels in getTmjgejl, which also has 生木结构 as 1.
        return new DictBuilder()
                .item("木（竹）结构", "2")
                .item("生土结构", "3")
                .build();
    }


    public static List<DictItem> getJglx() {
        // Display order differs from code order (1, 6, 9, 10, 3, 4, 11). getJglxJhzz keeps the
        // same codes for its four entries.
        return new DictBuilder()
                .item("砖石结构", "1")
                .item("土木结构", "6")
                .item("窑洞", "9")
                .item("混杂结构", "10")
                .item("钢筋混凝土结构", "3")
                .item("钢结构", "4")
                .item("其他", "11")
                .build();
    }

    public static List<DictItem> getJglxJhzz() {
        return new DictBuilder()
                .item("砖石结构", "1")
                .item("钢筋混凝土结构", "3")
                .item("钢结构", "4")
                .item("其他", "11")
                .build();
    }

    public static List<DictItem> getTmjgejl() {
        return new DictBuilder()
                .item("生木结构", "1")
                .item("木（竹）结构", "2")
                .item("生土结构", "3")
                .build();
    }


    /**
     * Same label and code 0 as investigation1.
     */
    public static List<DictItem> QG_investigation() {
        return new DictBuilder()
                .item("不需调查", "0")
                .build();
    }

    public static List<DictItem> QG_investigation_danger() {
        // Uses a different label from QG_investigation but the same code 0.
        return new DictBuilder()
                .item("不需要排查", "0")
                .build();
    }

    /**
     * 结构形式
     * 混凝土 、务实土 、浆砌块石
     */
    public static List<DictItem> getJgxs() {

        return new DictBuilder()
                .item("混凝土", "1")
                .item("务实土", "2")
                .item("浆砌块石", "3")
                .build();
    }

    /**
     * I 、II 、III、IV、V
     */
    public static List<DictItem> Type1() {

        return new DictBuilder()
                .item("I")
                .item("II")
                .item("III")
                .item("IV")
                .item("V")
                .build();
    }

    /**
     * 压缩方式
     * 垂直压缩 、水平压缩、复合压缩
     */
    public static List<DictItem> Type2() {

        return new DictBuilder()
                .item("垂直压缩")
                .item("水平压缩")
                .item("复合压缩")
                .build();
    }

    public static List<DictItem> Type3() {

        return new DictBuilder()
                .item("直压式", "1")
                .item("预压式", "2")
                .build();
    }

    public static List<DictItem> Management() {

        return new DictBuilder()
                .item("填埋库区")
                .item("渗沥液处理区")
                .build();
    }

    public static List<DictItem> Foundation() {

        return new DictBuilder()
                .item("原土夯实", "1")
                .item("软基加固", "2")
                .build();
    }

    public static List<DictItem> Slope() {

        return new DictBuilder()
                .item("原土放坡", "1")
                .item("特殊处理方式", "2")
                .build();
    }

    public static List<DictItem> GuideLine() {

        return new DictBuilder()
                .item("场底铺设有连续的鹅卵石（碎石）导流层，有完善地下水导排盲沟系统", "1")
                .item("卵石（碎石）导流层厚度不符合标准要求，应设连续导流层未设", "2")
                .item("地下水导排盲沟系统不完善", "3")
                .build();
    }

    public static List<DictItem> Structure() {

        return new DictBuilder()
                .item("混凝土", "1")
                .item("土体结构", "2")
                .build();
    }

    public static List<DictItem> SeepageControl() {

        return new DictBuilder()
                .item("防渗膜", "1")
                .item("防渗混凝土", "2")
                .build();
    }

    public static List<DictItem> Precision() {

        return new DictBuilder()
                .item("中准确度等级", "1")
                .item("普通准确度等级", "2")
                .build();
    }

    public static List<DictItem> LeachateTreatment() {

        return new DictBuilder()
                .item("DTRO", "1")
                .item("MBR+NF+RO", "2")
                .item("生化+Fenton", "3")
                .build();
    }

    public static List<DictItem> ConcentrateTreatment() {

        return new DictBuilder()
                .item("回灌")
                .item("自行处理")
                .build();
    }

    public static List<DictItem> SludgeTreatment() {

        return new DictBuilder()
                .item("回灌", "1")
                .item("脱水后填埋", "2")
                .item("脱水后运至焚烧厂", "3")
                .item("脱水后与污水厂污泥协同处理", "4")
                .build();
    }

    public static List<DictItem> Power() {

        return new DictBuilder()
                .item("一级负荷", "1")
                .item("二级负荷", "2")
                .build();
    }

    public static List<DictItem> Problem1() {

        // 其他 uses 99999 after specific codes 1 to 6.
        return new DictBuilder()
                .item("库容不足", "1")
                .item("作业设备不足", "2")
                .item("消杀除臭效果差", "3")
                .item("雨污分流效果差", "4")
                .item("库区渗滤液积压", "5")
                .item("填埋气体导排井不足", "6")
                .item("其他", "99999")
                .build();
    }

    public static List<DictItem> Problem2() {

        // 其他 uses 99999 after specific codes 1 to 4.
        return new DictBuilder()
                .item("处理能力不足", "1")
                .item("出水不达标", "2")
                .item("未设置在线检测系统", "3")
                .item("调节池顶部未覆盖", "4")
                .item("其他", "99999")
                .build();
    }

    public static List<DictItem> Planning() {

        return new DictBuilder()
                .item("生态封场", "1")
                .item("异地转场", "2")
                .build();
    }

    public static List<DictItem> Surrounding() {

        return new DictBuilder()
                .item("饮用水水源")
                .item("水系")
                .item("村庄")
                .item("学校")
                .item("风景名胜区")
                .item("其他")
                .build();
    }

    public static List<DictItem> DumpBody() {

        return new DictBuilder()
                .item("生态封场")
                .item("简单覆盖")
                .item("垃圾裸露")
                .item("垃圾复堆")
                .item("异地转场")
                .build();
    }

    public static List<DictItem> DumpBodySlope() {

        return new DictBuilder()
                .item("稳定", "1")
                .item("失稳", "2")
                .build();
    }

    public static List<DictItem> Water() {

        return new DictBuilder()
                .item("有污染", "1")
                .item("无污染", "2")
                .build();
    }

    public static List<DictItem> LeachateTreatment2() {

        return new DictBuilder()
                .item("芬顿工艺")
                .item("MBR工艺")
                .item("DT-RO工艺")
                .item("其他")
                .build();
    }

    /**
     * 有机垃圾处理工艺
     */

    public static List<DictItem> Process() {

        return new DictBuilder()
                .item("预处理+厌氧", "1")
                .item("预处理+联合厌氧", "2")
                .item("预处理+生物转化", "3")
                .item("预处理+协同焚烧", "4")
                .item("预处理+填埋处理", "5")
                .item("分散式处理", "6")
                .item("好氧堆肥", "7")
                .item("其他", "8")
                .build();
    }

    public static List<DictItem> Procedure() {

        return new DictBuilder()
                .item("人工分选")
                .item("破碎")
                .item("筛分")
                .item("蒸煮")
                .item("三相分离")
                .item("其他")
                .build();
    }

    public static List<DictItem> Impurity() {

        return new DictBuilder()
                .item("生活垃圾焚烧厂焚烧")
                .item("生活垃圾填埋场填埋")
                .item("其他")
                .build();
    }

    public static List<DictItem> Sewage() {

        return new DictBuilder()
                .item("制作肥料")
                .item("用于生物转化系统")
                .item("处理后外排")
                .item("其他")
                .build();
    }

    public static List<DictItem> Desulphurize() {

        return new DictBuilder()
                .item("生物脱硫")
                .item("干法脱硫")
                .item("湿法脱硫")
                .build();
    }

    public static List<DictItem> Firedamp() {

        return new DictBuilder()
                .item("发电上网")
                .item("产热自用")
                .item("产热外售")
                .item("制作CNC外售")
                .item("其他")
                .build();
    }

    public static List<DictItem> MarshResidue() {

        return new DictBuilder()
                .item("制作有机肥")
                .item("生物转化")
                .item("生活垃圾焚烧厂焚烧")
                .item("生活垃圾填埋场填埋")
                .item("其他")
                .build();
    }

    public static List<DictItem> Species() {

        return new DictBuilder()
                .item("黑水虻")
                .item("蟑螂")
                .item("红头蝇")
                .item("其他")
                .build();
    }

    public static List<DictItem> Yield() {

        // 鲜重 0 and 干重 1.
        return new DictBuilder()
                .item("鲜重", "0")
                .item("干重", "1")
                .build();
    }

    public static List<DictItem> Sell() {

        return new DictBuilder()
                .item("水产养殖")
                .item("饲料添加剂")
                .item("精加工")
                .item("其他")
                .build();
    }

    public static List<DictItem> Anaerobic() {

        return new DictBuilder()
                .item("中温")
                .item("高温")
                .item("干式")
                .item("湿式")
                .build();
    }

    public static List<DictItem> CombinedAnaerobic() {

        return new DictBuilder()
                .item("污泥")
                .item("畜禽粪便")
                .item("秸秆")
                .item("其他")
                .build();
    }

    public static List<DictItem> ProgressStage1() {

        return new DictBuilder()
                .item("已开工未建成")
                .item("已建成未投产")
                .item("已投产")
                .build();
    }

    public static List<DictItem> ProgressStage2() {

        return new DictBuilder()
                .item("未启动前期工作")
                .item("选址阶段")
                .item("可研阶段")
                .item("已PPP招标")
                .item("设计阶段")
                .build();
    }

    public static List<DictItem> PumpStatus() {
        // 已调查 is 1 here but 2 in getDangerSurveyStatus, which places 调查中 at 1.
        return new DictBuilder()
                .item("未调查", "0")
                .item("已调查", "1")
                .build();
    }

    public static List<DictItem> PumpAddStatus() {
        return new DictBuilder()
                .item("校核", "0")
                .item("新增", "1")
                .build();
    }

    public static List<DictItem> Gdfh() {
        return new DictBuilder()
                .item("一级负荷")
                .item("二级负荷")
                .build();
    }

    /**
     * Same pairs as wzOrNot.
     */
    public static List<DictItem> Wzxjc() {
        return new DictBuilder()
                .item("完整", "1")
                .item("不完整", "2")
                .build();
    }

    public static List<DictItem> GreenSpace1() {
        return new DictBuilder()
                .item("改造", "1")
                .item("扩建", "2")
                .build();
    }

    public static List<DictItem> PipLineType() {
        return new DictBuilder()
                .item("污水管/渠", "1")
                .item("雨水管/渠", "2")
                .item("合流管/渠", "3")
                .build();
    }

    public static List<DictItem> Xqdzz() {
        // 已成立 1 and 未成立 0.
        return new DictBuilder()
                .item("已成立", "1")
                .item("未成立", "0")
                .build();
    }

    public static List<DictItem> Ydxz() {
        return new DictBuilder()
                .item("国有土地", "1")
                .item("集体土地", "2")
                .build();
    }

    public static List<DictItem> Jzhs() {
        // Each code equals the household count. cqrCountDict numbers the same counts from 0
        // instead.
        return new DictBuilder()
                .item("1户", "1")
                .item("2户", "2")
                .item("3户", "3")
                .item("4户", "4")
                .build();
    }

    public static List<DictItem> Hzlx() {
        return new DictBuilder()
                .item("产权人", "1")
                .item("使用人", "2")
                .build();
    }

    public static List<DictItem> Ncdsrdx() {
        return new DictBuilder()
                .item("农村易返贫户", "1")
                .item("农村易致贫户", "2")
                .item("农村低保户", "3")
                .item("农村分散供养特困人员", "4")
                .item("因灾病意外事故等刚性支出较大或收入缩减导致基本生活出现严重困难家庭", "5")
                .item("农村低保边缘家庭", "6")
                .item("未享受过农村住房保障政策支持且依靠自身力量无法解决住房安全问题的其他脱贫户", "7")
                .build();
    }

    public static List<DictItem> Czqt() {
        return new DictBuilder()
                .item("砖", "1")
                .item("砌块（水泥空心砖）", "2")
                .item("石", "3")
                .build();
    }

    public static List<DictItem> Wdlx() {
        return new DictBuilder()
                .item("平屋面", "1")
                .item("坡屋面", "2")
                .build();
    }

    public static List<DictItem> Pdxs() {
        return new DictBuilder()
                .item("预制板平顶", "1")
                .item("现浇平顶", "2")
                .build();
    }

    public static List<DictItem> Wmcl() {
        return new DictBuilder()
                .item("小青瓦", "1")
                .item("树皮", "2")
                .item("玻璃瓦", "3")
                .item("陶瓷瓦", "4")
                .item("树脂瓦", "5")
                .item("琉璃瓦", "6")
                .item("彩钢瓦", "7")
                .item("塑板瓦", "8")
                .item("石棉瓦", "9")
                .build();
    }

    public static List<DictItem> Wmys() {
        return new DictBuilder()
                .item("青色", "1")
                .item("灰色", "2")
                .item("落绿", "3")
                .item("橘黄", "4")
                .item("桔红", "5")
                .item("玫瑰红", "6")
                .item("咖啡绿", "7")
                .item("湖蓝", "8")
                .item("孔雀蓝", "9")
                .item("金黄", "10")
                .build();
    }

    public static List<DictItem> Fwsyzt() {
        return new DictBuilder()
                .item("常住房", "1")
                .item("闲置房", "2")
                .item("空心房", "3")
                .build();
    }

    public static List<DictItem> Bxdcyy() {
        // bxdcyy further down has three of these labels with other codes; for example, 图斑非房屋建筑 is
        // 2 here and 3 there.
        return new DictBuilder()
                .item("处于依法确定的不对外开放场所或区域", "1")
                .item("图斑非房屋建筑", "2")
                .item("属于已倒塌的空心房残桓", "3")
                .item("其他不在本次调查内情况", "4")
                .build();
    }

    public static List<DictItem> Zysjlx() {
        return new DictBuilder()
                .item("有资质的设计单位", "1")
                .item("专业设计人员设计", "2")
                .item("政府部门提供的通用标准化图集", "3")
                .build();
    }

    public static List<DictItem> Gkjcs() {
        return new DictBuilder()
                .item("1次", "1")
                .item("2次", "2")
                .item("3次", "3")
                .build();
    }

    public static List<DictItem> Aqjdhpd() {
        return new DictBuilder()
                .item("已鉴定", "1")
                .item("已评定", "2")
                .item("否", "3")
                .build();
    }

    public static List<DictItem> Bxsslx() {
        return new DictBuilder()
                .item("墙体开裂", "1")
                .item("墙体倾斜", "2")
                .item("屋面塌陷", "3")
                .item("地基沉降", "4")
                .item("楼板断裂", "5")
                .item("其他", "6")
                .build();
    }

    public static List<DictItem> Bhxjzdj() {
        // Same pairs as bhxjzlx.
        return new DictBuilder()
                .item("全国重点文物保护建筑", "1")
                .item("省级文物保护建筑", "2")
                .item("市县级文物保护建筑", "3")
                .item("历史建筑", "4")
                .build();
    }

    public static List<DictItem> jznds() {
        // Age ranges coded 1 to 6 from oldest to newest.
        return new DictBuilder()
                .item("1980及以前", "1")
                .item("1981-1990年", "2")
                .item("1991-2000年", "3")
                .item("2001-2010年", "4")
                .item("2011-2015年", "5")
                .item("2016年及以后", "6")
                .build();
    }

    public static List<DictItem> SafeLevel() {
        return new DictBuilder()
                .item("一级", "1")
                .item("二级", "2")
                .item("三级", "3")
                .build();
    }

    public static List<DictItem> kzsfType() {
        return new DictBuilder()
                .item("甲类", "1")
                .item("乙类", "2")
                .item("丙类", "3")
                .item("丁类", "4")
                .build();
    }

    public static List<DictItem> dmhzsjStandard() {
        return new DictBuilder()
                .item("车载", "1")
                .item("人群活载", "2")
                .item("其他", "3")
                .build();
    }

    /**
     * 燃气使用情况
     *
     * @return
     */
    public static List<DictItem> rqsyqk() {
        return new DictBuilder()
                .item("管道天然气", "1")
                .item("瓶装液化气", "2")
                .item("无", "3")
                .build();
    }

    /**
     * 新能源使用情况
     *
     * @return
     */
    public static List<DictItem> xnysyqk() {
        return new DictBuilder()
                .item("太阳能", "1")
                .item("浅层地热能", "2")
                .item("其他", "3")
                .build();
    }

    public static List<DictItem> fxyhlxDzzhfxyhcp() {
        // Codes 1 to 10, with 其他 as 10.
        return new DictBuilder()
                .item("滑坡", "1")
                .item("泥石流", "2")
                .item("河道冲刷", "3")
                .item("地下采空区", "4")
                .item("崩塌", "5")
                .item("软土", "6")
                .item("液化地基", "7")
                .item("挡土墙", "8")
                .item("边坡支护", "9")
                .item("其他", "10")
                .build();
    }

    /**
     * Codes 1 to 7, with 其他 as 7. The area kinds overlap fxyhlxDzzhfxyhcp but use other codes; for
     * example, 地下采空区 is 3 here and 4 there.
     */
    public static List<DictItem> getDzzhqylx() {
        return new DictBuilder()
                .item("滑坡区", "1")
                .item("泥石流区", "2")
                .item("地下采空区", "3")
                .item("洪涝区", "4")
                .item("山体崩塌区", "5")
                .item("软土区", "6")
                .item("其他", "7")
                .build();
    }

    /**
     * This and the following fxyhlx lists each end with 其他 at the next code after their last
     * specific item.
     */
    public static List<DictItem> fxyhlxDjcjfxyhcp() {
        return new DictBuilder()
                .item("底层墙体明显斜裂缝", "1")
                .item("地面开裂", "2")
                .item("房屋整体明显倾斜", "3")
                .item("其他", "4")
                .build();
    }

    public static List<DictItem> fxyhlxZtjgfxyhcp() {
        return new DictBuilder()
                .item("承重构件明显裂缝", "1")
                .item("墙体明显歪斜", "2")
                .item("梁板明显下挠变形", "3")
                .item("其他", "4")
                .build();
    }

    public static List<DictItem> fxyhlxJzwlmfxyhcp() {
        return new DictBuilder()
                .item("外墙立面装饰层开裂、脱落", "1")
                .item("外墙立面安装广告牌匾和灯箱破损、锈蚀、脱落", "2")
                .item("其他", "3")
                .build();
    }

    public static List<DictItem> fxyhlxXfaqfxyhcp() {
        return new DictBuilder()
                .item("消防车道严重堵塞", "1")
                .item("疏散通道严重堵塞", "2")
                .item("消防设施和器材缺失或破坏", "3")
                .item("道路狭窄消防车无法通行", "4")
                .item("其他", "5")
                .build();
    }

    public static List<DictItem> fxyhlxDldtfxyhcp() {
        return new DictBuilder()
                .item("电路经常发生短路现象", "1")
                .item("电梯发生过坠落事故", "2")
                .item("其他", "3")
                .build();
    }

    public static List<DictItem> wlmgzlx() {
        return new DictBuilder()
                .item("涂料", "1")
                .item("瓷砖", "2")
                .item("玻璃幕墙", "3")
                .item("金属幕墙", "4")
                .item("石材幕墙", "5")
                .item("其他", "6")
                .build();
    }

    public static List<DictItem> bhxjzlx() {
        return new DictBuilder()
                .item("全国重点文物保护建筑", "1")
                .item("省级文物保护建筑", "2")
                .item("市县级文物保护建筑", "3")
                .item("历史建筑", "4")
                .build();
    }

    // 不调查原因
    public static List<DictItem> bxdcyy() {
        // Listed as 3, 1, 2, so display order does not follow code order. 图斑非房屋建筑 is 3 here but 2
        // in Bxdcyy.
        return new DictBuilder()
                .item("图斑非房屋建筑", "3")
                .item("处于依法确定的不对外开放场所/区域", "1")
                .item("其他不在本次调查内情况", "2")
                .build();
    }

    // 防渗墙形式
    public static List<DictItem> czfsxs() {
        return new DictBuilder()
                .item("水泥-膨润土墙", "1")
                .item("土-膨润土墙", "2")
                .item("塑性混凝土墙", "3")
                .item("HDPE土工膜-膨润土复合墙", "4")
                .item("其他形式", "5")
                .build();
    }

    // 在线监测系统是否联网
    public static List<DictItem> zxjcxtsflw() {
        return new DictBuilder()
                .item("联网", "1")
                .item("未联网", "2")
                .build();
    }

    // 在线监测系统的联网指标
    public static List<DictItem> zxjcxtlwzb() {
        return new DictBuilder()
                .item("COD", "1")
                .item("氨氮", "2")
                .item("总氮", "3")
                .item("总磷", "4")
                .item("PH", "5")
                .item("流量", "6")
                .item("其他", "7")
                .build();
    }

    // 构筑物结构形式
    public static List<DictItem> gzwjgxs() {
        return new DictBuilder()
                .item("混凝土结构", "1")
                .item("钢结构", "2")
                .item("其他", "3")
                .build();
    }

    // 构筑物外观检查
    public static List<DictItem> gzwwgjc() {
        return new DictBuilder()
                .item("钢筋外露", "1")
                .item("明显裂缝", "2")
                .item("无明显异常", "3")
                .item("其他", "4")
                .build();
    }

    // 钢结构状况
    public static List<DictItem> gjgcf() {
        return new DictBuilder()
                .item("构件变形", "1")
                .item("构件、螺栓等严重锈蚀", "2")
                .item("无明显异常", "3")
                .item("其他", "4")
                .build();
    }

    // 场区周边状况
    public static List<DictItem> cqzbczdzhyh() {
        return new DictBuilder()
                .item("河道", "1")
                .item("山体", "2")
                .item("坡地建筑", "3")
                .item("安全防护距离不足", "4")
                .item("低洼地带", "5")
                .item("滑坡及泥石流", "6")
                .item("无明显异常", "7")
                .build();
    }

    // 避险绿地类型
    public static List<DictItem> bxldlx() {
        return new DictBuilder()
                .item("长期避险绿地", "1")
                .item("中短期避险绿地", "2")
                .item("紧急避险绿地", "3")
                .item("城市隔离缓冲绿地", "4")
                .build();
    }

    // 场地面积（园林绿化）
    public static List<DictItem> yxbxmj() {
        return new DictBuilder()
                .item("＜0.06公顷", "1")
                .item("0.06公顷-0.4公顷", "2")
                .item("0.4公顷-8公顷", "3")
                .item("8公顷-30公顷", "4")
                .item("≥30公顷", "5")
                .build();
    }

    //    构筑物类型
    public static List<DictItem> lx() {
        return new DictBuilder()
                .item("道路", "1")
                .item("桥梁", "2")
                .item("隧道", "3")
                .build();
    }

    //    污水厂排放标准
    public static List<DictItem> wspfbz() {
        return new DictBuilder()
                .item("国标一级B标准", "1")
                .item("国标一级A标准 ", "2")
                .item("省地标二级标准 ", "3")
                .item("省地标一级标准", "4")
                .item("地表水准I", "5")
                .item("其他", "6")
                .build();
    }

    // 在线监测指标
    public static List<DictItem> zxjcjszb() {
        return new DictBuilder()
                .item("COD", "1")
                .item("BOD", "2")
                .item("TN", "3")
                .item("TP", "4")
                .item("NH3-N", "5")
                .item("pH", "6")
                .item("其他", "7")
                .build();
    }

    public static List<DictItem> No() {
        // Single entry: 否 with code 0.
        return new DictBuilder()
                .item("否", "0")
                .build();
    }

    public static List<DictItem> wzOrNot() {
        return new DictBuilder()
                .item("完整", "1")
                .item("不完整", "2")
                .build();
    }

    public static List<DictItem> GasPipeline() {
        return new DictBuilder()
                .item("低压", "1")
                .item("中压", "2")
                .item("高压(次高压)", "3")
                .build();
    }

    /**
     * 无法查明 is 3 here, not 99999 as in yesOrNoOther.
     */
    public static List<DictItem> GasPipelineSynx() {
        return new DictBuilder()
                .item("30年", "1")
                .item("50年", "2")
                .item("无法查明", "3")
                .build();
    }

    /**
     * 是否设置泵
     *
     * @return
     */
    public static List<DictItem> sfszb() {
        // 设置泵 is 1 and 未设置泵 is 0.
        return new DictBuilder()
                .item("设置泵", "1")
                .item("未设置泵", "0")
                .build();
    }

    /**
     * 是否设置
     *
     * @return
     */
    public static List<DictItem> sfszclss() {
        return new DictBuilder()
                .item("设置", "1")
                .item("未设置", "0")
                .build();
    }

    /*
   建筑类型
    */
    public static List<DictItem> getBuildTypeCityForDanger() {
        // Extends getBuildTypeCity's 0110 and 0120 with 0130, using longer labels.
        return new DictBuilder()
                .item("城镇住宅", "0110")
                .item("城镇非住宅", "0120")
                .item("农村住宅", "0130")
                .build();
    }

    /**
     * 危大工程  调查状态
     *
     * @return
     */
    public static List<DictItem> getDangerSurveyStatus() {
        return new DictBuilder()
                .item("未调查", "0")
                .item("调查中", "1")
                .item("已调查", "2")
                .build();
    }

    /**
     * 是(10)/否(0)
     *
     * @return
     */
    public static List<DictItem> yes10OrNo0() {
        // 是 is 10 here, not 1; 否 stays 0.
        return new DictBuilder()
                .item("是", "10")
                .item("否", "0")
                .build();
    }

    /**
     * 产权人户数
     *
     * @return
     */
    public static List<DictItem> cqrCountDict() {
        // Codes run from 0, one less than the household count; for example, 3户 is 2.
        return new DictBuilder()
                .item("1户", "0")
                .item("2户", "1")
                .item("3户", "2")
                .item("4户", "3")
                .item("5户", "4")
                .build();
    }

    /**
     * 房屋用途
     *
     * @return
     */
    public static List<DictItem> fwytDict() {
        return new DictBuilder()
                .item("自住", "1")
                .item("经营", "2")
                .item("自住+经营", "3")
                .item("闲置房、空心房", "4")
                .build();
    }

    /**
     * 问题整改状态
     *
     * @return
     */
    public static List<DictItem> wtztDict() {
        return new DictBuilder()
                .item("未核实整改", "1")
                .item("核实整改中", "2")
                .item("已核实整改", "3")
                .build();
    }

    /**
     * 房屋经营用途
     *
     * @return
     */
    public static List<DictItem> fwytDict1() {

        // Codes 1 to 13, with 其他 as 99.
        return new DictBuilder()
                .item("餐饮饭店", "1")
                .item("民宿宾馆", "2")
                .item("批发零售", "3")
                .item("医疗卫生", "4")
                .item("养老服务", "5")
                .item("生产加工", "6")
                .item("仓储物流", "7")
                .item("出租居住", "8")
                .item("休闲娱乐", "9")
                .item("教育培训", "10")
                .item("商务办公", "11")
                .item("农贸市场", "12")
                .item("宗教场所", "13")
                .item("其他", "99")
                .build();
    }

    /**
     * 房屋安全等级
     *
     * @return
     */
    public static List<DictItem> fwaqdjDict() {

        return new DictBuilder()
                .item("A级", "1")
                .item("B级", "2")
                .item("C级", "3")
                .item("D级", "4")
                .build();
    }

    /*
       有/无
        */
    public static List<DictItem> bxss() {
        // Same pairs as isHasN2.
        return new DictBuilder()
                .item("有", "1")
                .item("无", "2")
                .build();
    }


    //经营安全隐患
    public static List<DictItem> jyaqyh() {
        return new DictBuilder()
                .item("未取得市场主体登记", "1")
                .item("未取得经营许可登记", "2")
                .item("超范围经营许可", "3")
                .item("未出具房屋安全鉴定报告", "4")
                .item("未出具消防验收或备案抽查手续", "5")
                .build();
    }

    //    违法审批情况
    public static List<DictItem> wfspqk() {
        return new DictBuilder()
                .item("违法用地审批", "1")
                .item("违法规划审批", "2")
                .item("违法建设审批", "3")
                .item("违法经营许可", "4")
                .item("未出具消防验收或备案抽查手续", "5")
                .build();
    }

    //    违法建设情况
    public static List<DictItem> wfjsqk() {
        return new DictBuilder()
                .item("违法占地", "1")
                .item("违法建设", "2")
                .item("违规改扩建", "3")
                .item("违规改变用途", "4")
                .build();
    }

    //    整改建议
    public static List<DictItem> zgjy() {
        // Codes 1 to 5, with 其他 as 99.
        return new DictBuilder()
                .item("保留", "1")
                .item("整改", "2")
                .item("停止使用", "3")
                .item("封闭现场", "4")
                .item("拆除", "5")
                .item("其他", "99")
                .build();
    }

    //    火灾隐患
    public static List<DictItem> czxfaq() {
        // Codes 1 to 9, with the catch-all as 99.
        return new DictBuilder()
                .item("采用易燃可燃夹芯彩钢板或易燃材料搭建、装修", "1")
                .item("场所防火分隔不到位", "2")
                .item("疏散通道、安全出口数量不足或严重堵塞，外窗设置影响灭火救援、疏散逃生的障碍物", "3")
                .item("违规设置易燃易爆危险品场所或违规存放、使用易燃易爆危险品", "4")
                .item("电动车违规停放、充电", "5")
                .item("其他不安全用火、用电、用气情形", "6")
                .item("消防设施器材、消防安全标志设置、配置不符合标准或未保持完好有效", "7")
                .item("连片区域无消防车通道或消防车通道被占用、堵塞", "8")
                .item("无室外消防给水设施", "9")
                .item("其他（具体情形）", "99")
                .build();
    }

    /**
     * 风险隐患台账分类
     *
     * @return
     */
    public static List<DictItem> riskSort() {
        // Codes 1 to 5 match the category codes other than 9 that yhlb and newRepairYhlb offer.
        return new DictBuilder()
                .item("建设合法合规性隐患", "1")
                .item("结构安全性隐患", "2")
                .item("消防安全性隐患", "3")
                .item("经营安全性隐患", "4")
                .item("地质灾害隐患", "5")
                .build();
    }

    /**
     * 整治措施
     *
     * @return
     */
    public static List<DictItem> zzcs() {
        // Codes start at 0.
        return new DictBuilder()
                .item("管理措施", "0")
                .item("工程措施", "1")
                .item("违法建设查处", "2")
                .build();
    }

    /**
     * 土地性质类型
     *
     * @return
     */
    public static List<DictItem> xzqksxlx() {
        return new DictBuilder()
                .item("国有土地", "1")
                .item("规划范围内集体土地", "2")
                .item("规划范围外集体土地", "3")
                .build();
    }

    /**
     * 从今年起往前40年的年份
     *
     * @return
     */
    public static List<DictItem> getYear() {
        // The year is read from the device clock on every call, so the list changes when the
        // calendar year turns.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Fixed length 40, so the result always has exactly 40 entries.
        String years[] = new String[40];
        for (int i = 0; i < years.length; i++) {
            // Descending order: index 0 is the current year and index 39 is 39 years earlier.
            // Concatenating with "" turns the int into its decimal string.
            years[i] = (year - i) + "";
        }
        // items receives the whole array of label-only years; any codes come from how DictBuilder
        // handles such items.
        return new DictBuilder()
                .items(years)
                .build();
    }

    /**
     * 隐患排查保存
     * A B C D
     *
     * @return
     */

    public static List<? extends IDictItem> yhpcSave() {
        // Declared as List<? extends IDictItem>, which compiles only if DictItem is an IDictItem.
        // Callers can read entries as IDictItem but cannot add to the list through this type.
        return new DictBuilder()
                .item("A级", "1")
                .item("B级", "2")
                .item("C级", "3")
                .item("D级", "4")
                .build();
    }

    /**
     * 隐患排查保存  A p B p
     *
     * @return
     */

    public static List<? extends IDictItem> yhpcSave1() {
        // Same codes 1 to 4 as yhpcSave, with a p after each grade letter.
        return new DictBuilder()
                .item("Ap", "1")
                .item("Bp", "2")
                .item("Cp", "3")
                .item("Dp", "4")
                .build();
    }

    /**
     * 隐患排查保存  A p级 B p级
     *
     * @return
     */

    public static List<? extends IDictItem> yhpcSave2() {
        return new DictBuilder()
                .item("Ap级", "1")
                .item("Bp级", "2")
                .item("Cp级", "3")
                .item("Dp级", "4")
                .build();
    }

    /**
     * 隐患排查监督结论
     *
     * @return
     */

    public static List<? extends IDictItem> yhpcJdjl() {
        // 存在隐患 is 1 and 不存在隐患 is 0, listed with 1 first.
        return new DictBuilder()
                .item("存在隐患，进入整治库", "1")
                .item("不存在隐患，移出隐患库", "0")
                .build();
    }

    public static List<DictItem> jzcs() {
        // Twenty entries where each code equals the floor count.
        return new DictBuilder()
                .item("1层", "1")
                .item("2层", "2")
                .item("3层", "3")
                .item("4层", "4")
                .item("5层", "5")
                .item("6层", "6")
                .item("7层", "7")
                .item("8层", "8")
                .item("9层", "9")
                .item("10层", "10")
                .item("11层", "11")
                .item("12层", "12")
                .item("13层", "13")
                .item("14层", "14")
                .item("15层", "15")
                .item("16层", "16")
                .item("17层", "17")
                .item("18层", "18")
                .item("19层", "19")
                .item("20层", "20")
                .build();
    }

    /*
     * 按用户权限返回隐患类别
     * */
    public static List<DictItem> newRepairYhlb() {
        // Starts from the same fallback as yhlb and applies the same override order. The
        // differences are the orgRank check and the final investigator rule.
        List<DictItem> dictBuilder = new DictBuilder()
                .item("全部隐患", "9")
                .build();

        if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            // Labels read 消防安全隐患 and 经营安全隐患 where yhlb says 消防安全 and 经营安全; the codes are
            // unchanged.
            dictBuilder = new DictBuilder()
                    .item("全部隐患", "9")
                    .item("建设合法合规", "1")
                    .item("结构安全隐患", "2")
                    .item("消防安全隐患", "3")
                    .item("经营安全隐患", "4")
                    .item("地质灾害隐患", "5")
                    .build();
        }
        //涉及消防
        if (UserConstant.isFire && UserConstant.isAuthenticater) {
            // As in yhlb, each chain below replaces the list built so far, so the last chain whose
            // condition holds wins.
            dictBuilder = new DictBuilder()
                    .item("全部隐患", "9")
                    .item("建设合法合规", "1")
                    .item("结构安全隐患", "2")
                    .item("消防安全隐患", "3")
                    .build();
        } else if (UserConstant.isFire) {
            dictBuilder = new DictBuilder()
                    .item("全部隐患", "9")
                    .item("消防安全隐患", "3")
                    .build();
        } else if (UserConstant.isAuthenticater) {
            // TextUtils.equals compares without failing on null, so a null orgRank takes the else
            // branch. With orgRank "3" the authenticator also gets fire hazards (codes 9, 2, 3);
            // any other rank gets 9 and 2.
            if (TextUtils.equals(UserConstant.orgRank, "3")) {
                dictBuilder = new DictBuilder()
                        .item("全部隐患", "9")
                        .item("结构安全隐患", "2")
                        .item("消防安全隐患", "3")
                        .build();
            } else {
                dictBuilder = new DictBuilder()
                        .item("全部隐患", "9")
                        .item("结构安全隐患", "2")
                        .build();
            }
        }
        //涉及地质灾害
        if (UserConstant.isNature && UserConstant.isAuthenticater) {
            // With isAuthenticater this gives codes 9, 1, 2 and 5; isNature alone gives 9, 1 and
            // 5.
            dictBuilder = new DictBuilder()
                    .item("全部隐患", "9")
                    .item("建设合法合规", "1")
                    .item("结构安全隐患", "2")
                    .item("地质灾害隐患", "5")
                    .build();
        } else if (UserConstant.isNature) {
            dictBuilder = new DictBuilder()
                    .item("全部隐患", "9")
                    .item("建设合法合规", "1")
                    .item("地质灾害隐患", "5")
                    .build();
        }
        //涉及经营
        if (UserConstant.isMarket && UserConstant.isAuthenticater) {
            // The market chain runs after the nature chain, so a market user's list overrides it.
            dictBuilder = new DictBuilder()
                    .item("全部隐患", "9")
                    .item("建设合法合规", "1")
                    .item("结构安全隐患", "2")
                    .item("经营安全隐患", "4")
                    .build();
        } else if (UserConstant.isMarket) {
            dictBuilder = new DictBuilder()
                    .item("全部隐患", "9")
                    .item("经营安全隐患", "4")
                    .build();
        }
        // 排查员只有消防隐患
        if (UserConstant.isInvestigater) {
            // Checked last, so an investigator gets only code 3 whatever other flags are set. This
            // is the only path whose list has no 全部隐患 entry.
            dictBuilder = new DictBuilder()
                    .item("消防安全隐患", "3")
                    .build();
        }

        return dictBuilder;
    }

    /**
     * 台账类型
     * @return
     */
    public static List<DictItem> tzType() {
        // Codes are the words all and self rather than numbers.
        List<DictItem> dictBuilder = new DictBuilder()
                .item("整治总台账", "all")
                .item("本级整治台账", "self")
                .build();
        return dictBuilder;
    }
}
