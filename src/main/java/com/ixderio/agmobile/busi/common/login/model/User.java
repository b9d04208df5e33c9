/*
 * Realm entity for a user who has logged in on this device, keyed by login name so that saving the
 * same name updates a single record. It carries the stored password used for offline login, the
 * current token, the organization and role lists, and the selected organization index.
 * getCurrentOrg resolves that index with a fallback, and getOrgId and getOrgName read through it.
 * The save flag and lastLoginTime decide which users appear in the remembered list and in what
 * order.
 */
package com.ixderio.agmobile.busi.common.login.model;

import com.ixderio.agmobile.busi.common.organization.model.Organization;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 登录用户，按登录名保存在本地，离线登录与“记住密码”都从这里读取
 */
public class User extends RealmObject {

    /**
     * Primary key: LoginDataSource saves by it, and LoginManager treats users with equal names as
     * the same user.
     */
    @PrimaryKey
    private String loginName;
    /**
     * Kept exactly as given at login; LoginManager compares it with the typed password for offline
     * login.
     */
    private String loginPwd;
    private String userId;
    private String userName;
    private String userMobile;
    /**
     * 钉钉账号
     */
    private String dingtalkAccount;
    /**
     * Set to null on logoff while the rest of the record is kept.
     */
    private Authentication authentication;
    /**
     * Null until organizations are fetched or copied over from a stored user.
     */
    private RealmList<Organization> organizations;
    private RealmList<Role> role;
    /**
     * 选中的组织在organizations中的位置
     */
    private int orgSelected;
    /**
     * 是否允许离线（服务端允许下载任务）
     */
    private boolean open;
    private String remark;
    /**
     * 是否保存在登录名列表中
     */
    private boolean save = true;
    /**
     * 最后一次登录时间，毫秒
     */
    private long lastLoginTime;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getDingtalkAccount() {
        return dingtalkAccount;
    }

    public void setDingtalkAccount(String dingtalkAccount) {
        this.dingtalkAccount = dingtalkAccount;
    }

    public Authentication getAuthentication() {
        return authentication;
    }

    public void setAuthentication(Authentication authentication) {
        this.authentication = authentication;
    }

    public RealmList<Organization> getOrganizations() {
        return organizations;
    }

    public void setOrganizations(RealmList<Organization> organizations) {
        this.organizations = organizations;
    }

    public RealmList<Role> getRole() {
        return role;
    }

    public void setRole(RealmList<Role> role) {
        this.role = role;
    }

    public int getOrgSelected() {
        return orgSelected;
    }

    public void setOrgSelected(int orgSelected) {
        this.orgSelected = orgSelected;
    }

    /**
     * 当前选中的组织，没有组织时为null
     */
    public Organization getCurrentOrg() {
        // A null list and an empty list both give null.
        if (organizations == null || organizations.isEmpty()) {
            return null;
        }
        // An index past the end falls back to the first organization. For example, orgSelected 3
        // with 2 organizations returns index 0. A negative index is passed straight to get.
        return organizations.get(orgSelected < organizations.size() ? orgSelected : 0);
    }

    /**
     * Null when there is no current organization.
     */
    public String getOrgId() {
        Organization org = getCurrentOrg();
        return org == null ? null : org.getOrgId();
    }

    public String getOrgName() {
        Organization org = getCurrentOrg();
        return org == null ? null : org.getOrgName();
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSave() {
        return save;
    }

    /**
     * LoginManager sets this back to true on every login.
     */
    public void setSave(boolean save) {
        this.save = save;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
