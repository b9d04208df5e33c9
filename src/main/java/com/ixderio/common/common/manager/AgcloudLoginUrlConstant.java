/*
 * Relative endpoint paths, with no host and no leading slash, for token login, logout, user, role,
 * password, dictionary and region calls.
 */
package com.ixderio.common.common.manager;

/**
 * agcloud 登录接口url
 *
 */

public interface AgcloudLoginUrlConstant {

    String AC_SSO_GET_AUTHENTICATION = "agcloud-sso/oauth/token";
    String AC_SSO_GET_EXIT = "agcloud-sso/exit";
    /**
     * Ends with a slash, like the reset-password and password-expiry paths, so whatever is joined
     * after it needs no separator. A class implementing both this and LoginUrlConstant cannot use
     * this name unqualified, since both declare it with different values.
     */
    String AC_GET_USERINFODETAIL =  "agcloud-admin/omUser/getOmUser/";
    String AC_GET_USERINFO = "agcloud-sso/currentUser";
    //全量获取更新字典表
    String AC_GET_ALL_DICTTYPES = "agcloud-admin/dic/listTypes";
    //根据字典所在表和时间进行更新
    String AC_GET_ALL_DICTUPDATETIME = "agcloud-admin/dic/queryItemWithCondition";
    String AC_GET_ALL_DICTTYPECODEITEMS = "agcloud-admin/dic/listAllItemsByTypeCodeList";
    String AC_GET_REGION_LISTNEXTLEVELREGIONBYREGIONID = "agcloud-admin/region/listNextLevelRegionByRegionId";
    String AC_GET_REGION_LISTSELFANDCHILDRENPAGEBYREGIONIDS = "agcloud-admin/region/listSelfAndChildrenPageByRegionIds";
    String AC_GET_REGION_LISTSUPERIORLISTBYREGIONID = "agcloud-admin/region/listSuperiorListByRegionId";
    String AC_GET_REGION_LISTREGIONBYUSERID = "agcloud-admin/region/listRegionByUserId";


    String AC_POST_RESETPASSWORD =  "agcloud-admin/omUser/resetPassword/";
    String AC_POST_LISTROLESBYUSERID =  "agcloud-admin/omUser/listRolesByUserId";
    //修改用户信息
    String AC_POST_USERINFO_UPDATE = "agcloud-admin/omUser/update";
    //检测密码是否过期
    String AC_CHECK_PASSWORD_EXPIRED = "agcloud-admin/user/checkPasswordExpired/";

}
