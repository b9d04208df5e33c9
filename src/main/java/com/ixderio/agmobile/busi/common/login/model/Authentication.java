/*
 * Token record parsed from the sign-on response and stored with the user in Realm. Gson fills only
 * the @Expose fields; accessTime is set by the caller, and together with expiresIn it drives
 * isExpired.
 */
package com.ixderio.agmobile.busi.common.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * 单点登录返回的令牌
 */
public class Authentication extends RealmObject {

    @Expose
    @SerializedName("access_token")
    private String accessToken;
    @Expose
    @SerializedName("token_type")
    private String tokenType;
    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;
    /**
     * 有效期，秒
     */
    @Expose
    @SerializedName("expires_in")
    private long expiresIn;
    /**
     * 获取令牌的时间，毫秒
     */
    private long accessTime;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public long getAccessTime() {
        return accessTime;
    }

    public void setAccessTime(long accessTime) {
        this.accessTime = accessTime;
    }

    /**
     * 令牌是否已过期
     */
    public boolean isExpired() {
        // expiresIn is in seconds, hence the multiplication by 1000. For example, accessTime
        // 1,000,000 ms with expiresIn 3600 expires after 4,600,000 ms. A zero or negative
        // expiresIn counts as never expiring.
        return expiresIn > 0 && System.currentTimeMillis() > accessTime + expiresIn * 1000;
    }

    /**
     * 请求头Authorization的值
     */
    public String generateHeader() {
        // A missing or empty token type defaults to Bearer, giving a value such as "Bearer abc".
        String type = tokenType == null || tokenType.isEmpty() ? "Bearer" : tokenType;
        return type + " " + accessToken;
    }
}
