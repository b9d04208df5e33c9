/*
 * Role entry stored in Realm inside User's role list. LoginManager copies the stored roles onto
 * the user returned by a successful online login.
 */
package com.ixderio.agmobile.busi.common.login.model;

import io.realm.RealmObject;

/**
 * 用户角色
 */
public class Role extends RealmObject {

    private String roleId;
    private String roleName;
    /**
     * 角色编码，菜单与权限按它判断
     */
    private String orgRoleCode;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getOrgRoleCode() {
        return orgRoleCode;
    }

    public void setOrgRoleCode(String orgRoleCode) {
        this.orgRoleCode = orgRoleCode;
    }
}
