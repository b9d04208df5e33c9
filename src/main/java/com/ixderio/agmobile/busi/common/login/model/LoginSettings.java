/*
 * Plain settings object that LoginManager serializes to JSON in shared preferences. The sign-on
 * login method reads the auth URL from it.
 */
package com.ixderio.agmobile.busi.common.login.model;

/**
 * 登录设置：服务地址、认证地址、是否更新项目、是否自动登录
 */
public class LoginSettings {

    private String serverUrl;
    private String authUrl;
    private boolean updateProject;
    private boolean autoLogin;

    /**
     * autoLogin is not a constructor argument and starts as false.
     * LoginManager.getSettings(LoginSettings) copies the stored flag onto a new instance.
     */
    public LoginSettings(String serverUrl, String authUrl, boolean updateProject) {
        this.serverUrl = serverUrl;
        this.authUrl = authUrl;
        this.updateProject = updateProject;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public boolean isUpdateProject() {
        return updateProject;
    }

    public void setUpdateProject(boolean updateProject) {
        this.updateProject = updateProject;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
