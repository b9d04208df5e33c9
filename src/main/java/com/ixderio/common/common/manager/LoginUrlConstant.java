/*
 * Port fragments and relative paths for single sign-on, user, organisation, dictionary and role
 * endpoints.
 */
package com.ixderio.common.common.manager;

/**
 * 登录接口url
 */

public interface LoginUrlConstant {

    /**
     * Port constants carry the leading colon and trailing slash, so host + PORT_AUTHENTICATION +
     * AW_SSO_GET_AUTHENTICATION gives host:8899/opus-front-sso/authentication/form.
     */
    public static final String PORT_AUTHENTICATION = ":8899/";
    String SERVICE_ROOT_URL = "";
    public static final String AW_SSO_GET_AUTHENTICATION = "opus-front-sso/authentication/form"; //aw单点登录

    public static final String PORT_OPUS_REST = ":7080/";
    String SSO_GET_USER_INFO = "opus-admin/rest/opus/om/getOpuOmUserInfoByUserId.do";
    String SSO_GET_USER_ORG = "opus-admin/rest/opus/om/listOpuOmUserOrg.do";

    String SSO_GET_USER_ORG_BEFORE = "opus-front-sso/authentication/org/listOpuOmUserOrg";

    /**
     * public static final is implied in an interface, so these and the bare declarations are
     * alike.
     */
    public static final String AC_GET_USERINFODETAIL = "common/getUserInfoForLoginUserApp";
    public static final String AC_POST_USERINFO_UPDATE = "common/updateUserInfoByUserId"; //修改用户信息

    public static final String AW_GET_ALL_DICTS = "common/listTypes";

    public static final String AW_GET_DICTTREEITEM_BY_TYPECODE = "common/getItemTreeByTypeCode";
    public static final String AW_GET_DICTITEM_BY_TYPECODE = "common/lgetItemsByTypeCode";

    public static final String GET_USER_ROLES = "common/listRoleByUserId";//获取当前登录用户的角色信息
}
