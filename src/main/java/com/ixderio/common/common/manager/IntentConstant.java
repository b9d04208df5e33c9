/*
 * Names used as keys for Intent extras passed between screens, plus a few int values; a sender and
 * its receiver must use the same constant for a value to arrive. Every field is implicitly public,
 * static and final, so these are compile-time constants shared by any class that refers to them.
 */
package com.ixderio.common.common.manager;

public interface IntentConstant {

    /**
     * Most values repeat their constant's name, but several do not, so any code that reads an
     * extra by a literal string must use the value, not the name.
     */
    String EXTRA_TYPE = "EXTRA_TYPE";
    String EXTRA_MAP_SECTION_LIST = "EXTRA_MAP_SECTION_LIST";
    String EXTRA_COUNTERCHECK_FCID = "EXTRA_COUNTERCHECK_FCID";
    String EXTRA_COUNTERCHECK_TYPE = "EXTRA_COUNTERCHECK_TYPE";
    String EXTRA_COUNTERCHECK_YHWJDFLG = "EXTRA_COUNTERCHECK_YHWJDFLG";
    String EXTRA_WEB_START_POINT = "EXTRA_WEB_START_POINT";
    String EXTRA_WEB_END_POINT = "EXTRA_WEB_END_POINT";
    String EXTRA_WEB_START_ADDRESS = "EXTRA_WEB_START_ADDRESS";
    String EXTRA_WEB_END_ADDRESS = "EXTRA_WEB_END_ADDRESS";
    String EXTRA_WEB_ADDRESS = "EXTRA_WEB_ADDRESS";
    /**
     * The value reads EXTRA_MAP_OTHERINFO rather than EXTRA_WEB_OTHERINFO; match on the constant,
     * not on its name.
     */
    String EXTRA_WEB_OTHERINFO = "EXTRA_MAP_OTHERINFO";
    String EXTRA_ADDRESS_JSON = "EXTRA_ADDRESS_JSON";

    String EXTRA_TITLE = "EXTRA_TITLE";
    String EXTRA_MAP_LENGTH = "EXTRA_MAP_LENGTH";
    String EXTRA_MAP_AREA = "EXTRA_MAP_AREA";
    String EXTRA_MAP_COOR = "EXTRA_MAP_COOR";
    /**
     * EXTRA_COOR and EXTRA_MAP_COOR are separate keys with separate values, so a value put under
     * one is not found under the other.
     */
    String EXTRA_COOR = "EXTRA_COOR";
    String EXTRA_FILTRATECOORS = "EXTRA_FILTRATECOORS";
    String EXTRA_MAP_FACTYPE = "EXTRA_MAP_FACTYPE";
    String EXTRA_MAP_USE_TYPE = "EXTRA_MAP_USE_TYPE";
    String EXTRA_READONLY = "EXTRA_READONLY";
    String EXTRA_TASKOBJECT_LIST = "EXTRA_TASKOBJECT_LIST";
    String EXTRA_ROAD_FOCUS = "EXTRA_ROAD_FOCUS";
    String EXTRA_TASK_STATUS = "EXTRA_TASK_STATUS";
    String EXTRA_CANEDIT = "EXTRA_CANEDIT";
    String EXTRA_TASKLEADERID = "EXTRA_TASKLEADERID";
    /**
     * EXTRA_AREA, EXTRA_MAP_AREA and EXTRA_AREA_ID are three distinct keys; a receiver must read
     * the one its sender used.
     */
    String EXTRA_AREA = "EXTRA_AREA";
    String EXTRA_SOURCE = "EXTRA_SOURCE";
    String EXTRA_WTQD = "EXTRA_WTQD";
    String EXTRA_WTQDZT = "EXTRA_WTQDZT";
    /**
     * The value drops the underscore before ROLE, unlike the constant's name.
     */
    String EXTRA_WTQD_BACK_ROLE = "EXTRA_WTQD_BACKROLE";
    String EXTRA_WTQD_BACKUSERID = "EXTRA_WTQD_BACKUSERID";

    String EXTRA_ATTACHEDHOUSEIDARR = "EXTRA_ATTACHEDHOUSEIDARR";//房屋合并用到
    String EXTRA_HOUSETYPE = "EXTRA_HOUSETYPE";
    String EXTRA_FWLB = "EXTRA_FWLB";

    // 列表界面传递的数据
    String EXTRA_PROVINCE = "EXTRA_PROVINCE";
    String EXTRA_CITY = "EXTRA_CITY";
    String EXTRA_AREA_ID = "EXTRA_AREA_ID";
    String EXTRA_VILLAGE = "EXTRA_VILLAGE";
    String EXTRA_PROPERTIESMULTI = "EXTRA_PROPERTIESMULTI";
    String EXTRA_YHID = "EXTRA_YHID";
    String EXTRA_YHPCID = "EXTRA_YHPCID";
    String EXTRA_ADDTYPES = "EXTRA_ADDTYPES";
    String EXTRA_FILTER_PARAMS = "EXTRA_FILTER_PARAMS";
    String EXTRA_QUERY_JSON = "EXTRA_QUERY_JSON";
    String EXTRA_IS_ADMIN = "EXTRA_IS_ADMIN";
    String EXTRA_TASK_CANFINISH = "EXTRA_TASK_CANFINISH";
    String EXTRA_TASK_RANGE = "EXTRA_TASK_RANGE";
    String EXTRA_IS_FROM_PROBLEM = "EXTRA_IS_FROM_PROBLEM";
    String EXTRA_ISLEADER = "EXTRA_ISLEADER";
    /**
     * Lower-case value, unlike the upper-case keys around it.
     */
    String BH = "bh";
    String EXTRA_YHFWBH = "EXTRA_YHFWBH";
    String EXTRA_CS = "EXTRA_CS";
    String EXTRA_SPLIT_DETAIL_ADDRESS = "EXTRA_SPLIT_DETAIL_ADDRESS";
    String EXTRA_TASKTYPE = "EXTRA_TASKTYPE";
    String EXTRA_FROM_MAIN = "EXTRA_FROM_MAIN";
    String EXTRA_INFORMATION_ID = "EXTRA_INFORMATION_ID";
    String EXTRA_SAMPLEOBJECTDETAILS = "EXTRA_SAMPLEOBJECTDETAILS";//群房幢的空间信息，rootData,accessoryData
    String EXTRA_SAMPLEOBJECTGEOMETRY = "EXTRA_SAMPLEOBJECTGEOMETRY";
    String EXTRA_SAMPLETYPE = "EXTRA_SAMPLETYPE";
    String EXTRA_DIVISIONCODE_P = "EXTRA_DIVISIONCODE_P";//当前任务的行政区域编号
    String EXTRA_DIVISIONCODE_C = "EXTRA_DIVISIONCODE_C";//当前任务的行政区域编号
    String EXTRA_DIVISIONCODE_X = "EXTRA_DIVISIONCODE_X";//当前任务的行政区域编号
    /**
     * A key of its own, separate from the _P, _C and _X variants above it.
     */
    String EXTRA_DIVISIONCODE = "EXTRA_DIVISIONCODE";//当前任务的行政区域编号
    String EXTRA_DIVISIONNAME_PCX = "EXTRA_DIVISIONNAME_PCX";//当前任务的行政区域名称
    String EXTRA_DIVISIONNAME = "EXTRA_DIVISIONNAME";//当前任务的行政区域名称
    String ID = "ID";
    String STATUS = "STATUS";
    String BRIDGEINROADBH = "BRIDGEINROADBH";
    String EXTRA_FORM_STATE = "EXTRA_FORM_STATE";
    /**
     * The FROM_ values mark which source a request came from; each value equals its name.
     */
    String FROM_SJK="FROM_SJK";//从数据库传值过来
    String FROM_ZZK="FROM_ZZK";
    String FROM_FCK="FROM_FCK";//从房产、房屋信息过来
    String FROM_YHK="FROM_YHK";//从隐患检查单信息过来
    String FROM_PCK="FROM_PCK";//派出所
    String FROM_KPK = "FROM_KPK";//勘探库
    String FROM_CHK="FROM_CHK";//从查核信息过来
    String FROM_ZJFPC = "FROM_ZJFPC";
    String FROM_CYSJQD="FROM_CYSJQD";//从查验数据清单（隐患检查单）中
    String ISUSEDISLODGE = "ISUSEDISLODGE";//房屋信息获取的isUsedIslodge标志
    String YHJD_STATUS = "YHJD_STATUS";//隐患处理阶段传入的处理状态
    String EXTRA_DELETE_BH="EXTRA_DELETE_BH";//数据库更新失败，将需要删除的数据回传至房产同步按钮中手动删除
    String EXTRA_XZQDM="EXTRA_XZQDM";
    String EXTRA_YHJD_FINISHED="EXTRA_YHJD_FINISHED";
    String EXTRA_YHJD_ISMISSING="EXTRA_YHJD_ISMISSING";
    String SUB_TASKTYPE="SUB_TASKTYPE";
    String EXTRA_ISSAMPLESURVEY="EXTRA_ISSAMPLESURVEY";//是否调查
    String EXTRA_TASK_ISSAMPLE = "EXTRA_TASK_ISSAMPLE";//是否抽样任务
    String EXTRA_SAMP_OPINION = "EXTRA_SAMP_OPINION";//审核意见
    String EXTRA_SAMP_PASS = "EXTRA_SAMP_PASS";//审核结论
    String IS_EDIT = "IS_EDIT";
    String IS_FORM_LAUNCHACTIVITY = "IS_FORM_LAUNCHACTIVITY";
    /**
     * SPLIT_HOUSE, ADD_NEW and OK are ints, not extra keys, so they cannot be passed to a
     * String-keyed getter.
     */
    int SPLIT_HOUSE=1004;
    int ADD_NEW=1003;
    String FILELOG="FILELOG";
    /**
     * Same value as Android's Activity.RESULT_OK, so either can be compared against a result code.
     */
    int OK = -1;

    String EXTRA_TASKID = "EXTRA_TASKID";//问题办理时，传递流程任务号
    String EXTRA_TASK_SAMPLE_ID = "EXTRA_TASK_SAMPLE_ID";//抽样任务的样本id
    String EXTRA_HOUSE_MERGE = "EXTRA_HOUSE_MERGE";//房屋合并
    String EXTRA_APPEAR_FWBH = "EXTRA_APPEAR_FWBH";//问题提交页面查看房屋详情
    String EXTRA_APPEAR_DETAIL_BUILDTYPE = "EXTRA_APPEAR_DETAIL_BUILDTYPE";//问题提交页面查看房屋详情
    /**
     * The value ends in BH, not FWBH, so it differs from the constant's name.
     */
    String EXTRA_ONLYEDIT_FWBH = "EXTRA_ONLYEDIT_BH";//专修 只修改业务属性
    String EXTRA_ISONLYEDIT = "EXTRA_ISONLYEDIT";//专修 只修改业务属性
    String EXTRA_SJKPTZ_ID = "EXTRA_SJKPTZ_ID";//表单字段配置表中的配置id
    String FROM_SJKPWTTZ = "FROM_SJKPWTTZ";//普通问题抽取
    String EXTRA_SPLIT_STEP = "EXTRA_SPLIT_STEP";//进入组织不同步骤
    String EXTRA_SPLIT_RESULT = "EXTRA_SPLIT_RESULT";//分户结果对应bean
    String EXTRA_SPLIT_INFO = "EXTRA_SPLIT_INFO";//分户后的楼房信息
    /**
     * These two values are lower-case and start with aw_ instead of EXTRA_.
     */
    String AW_DISPATCH_TITLE = "aw_dispatch_title";
    String AW_DISPATCH_URL = "aw_dispatch_url";
}
