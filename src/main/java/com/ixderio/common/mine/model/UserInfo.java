/*
 * Serializable profile record with plain getters and setters. The same object also carries the old
 * and new password for a password change.
 */
package com.ixderio.common.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * 个人信息：登录名、姓名、手机号、身份证号、单位描述与改密码用的新旧密码
 */
public class UserInfo implements Serializable {

    /**
     * Id of the user, kept apart from the login name in userName.
     */
    private String userId;
    /**
     * 登录名
     */
    private String userName;
    /**
     * 姓名
     */
    private String nickName;
    /**
     * Phone and ID card numbers are strings, so leading zeros and letters are kept.
     */
    private String mobile;
    private String idCardNo;
    private String userDescribe;
    /**
     * Old and new password strings for a change request; null unless set.
     */
    private String oldLoginPwd;
    private String newLoginPwd;
    /**
     * Role names and a prefix. These two and expired have setters but no getters in this class.
     */
    private List<String> roleListStr;
    private String rolePrefix;
    /**
     * 密码是否已过期
     */
    private boolean expired;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getUserDescribe() {
        return userDescribe;
    }

    public void setUserDescribe(String userDescribe) {
        this.userDescribe = userDescribe;
    }

    public String getOldLoginPwd() {
        return oldLoginPwd;
    }

    public void setOldLoginPwd(String oldLoginPwd) {
        this.oldLoginPwd = oldLoginPwd;
    }

    public String getNewLoginPwd() {
        return newLoginPwd;
    }

    public void setNewLoginPwd(String newLoginPwd) {
        this.newLoginPwd = newLoginPwd;
    }

    public void setRoleListStr(List<String> roleListStr) {
        this.roleListStr = roleListStr;
    }

    public void setRolePrefix(String rolePrefix) {
        this.rolePrefix = rolePrefix;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
