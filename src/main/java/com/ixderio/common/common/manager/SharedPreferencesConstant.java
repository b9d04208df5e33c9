/*
 * Declares the string keys under which account details, region choices and check times are stored;
 * as interface fields they are implicitly public, static and final.
 */
package com.ixderio.common.common.manager;

public interface SharedPreferencesConstant {
    //账号信息记录
    String IS_UPDATE = "IS_UPDATE";
    /**
     * Stored entries are found by the key's text, not the constant name, so changing a value such
     * as this one leaves earlier saved entries unreachable.
     */
    String USER_PASSWORD = "userPassWord";
    String USER_NAME = "userName";
    String ACCOUNT_ID = "ACCOUNT_ID";
    String ACCOUNT_TYPE = "ACCOUNT_TYPE";
    String ZONEINFO = "zoneInfo";
    String ORG_ALL_PATH = "orgAllPath";
    String XZQDM = "xzqdm";
    String PROVINCE = "province";
    String USER_DESCRIBE = "userDescribe";
    String CITY = "city";
    String TOWN = "town";
    String VILLAGE = "village";                     //地址
    String LOGIN_NAME = "loginName";                //登录账号
    String ONLY_ANDROID = "ONLY_ANDROID";
    String LAST_AREACODE_UPDATETIME = "LAST_AREACODE_UPDATETIME";  //上次更新区域码表时间
    String OFFLINE_MODE = "offline";                  //离线模式
    String LAST_AREA_PICK = "LAST_AREA_PICK";         //记录上次选择的区域
    //记录网上办事区域码表信息
    String LAST_AREACODE_SAVEDATA = "LAST_AREACODE_SAVEDATA";

    String SYSTEM_ID = "SYSTEM_ID";//移动采集system_id

    String ID_CARD_NO = "idCardNo";//身份证号
    /**
     * The string must stay spelled "moible" as written, because correcting it would read from a
     * different key.
     */
    String MOIBLE = "moible";//手机号

    String SOPHIX_CHECKNUM = "checkNum";
    String SOPHIX_LAST_CHECK_TIME = "lastCheckTime"; // 热修复上次检查时间
    String SEND_SMS_TIME = "SEND_SMS_TIME"; // 验证码上次发送时间
}
