package com.ixderio.agmobile.busi.common.login.util;

import okhttp3.Interceptor;

/**
 * 令牌拦截器：令牌失效时刷新，或通知重新登录
 */
public interface ITokenInterceptor extends Interceptor {

    /**
     * 刷新令牌
     *
     * @return 新的Authorization请求头，失败时为null
     */
    String refreshToken();

    /**
     * 需要重新登录
     */
    void relogin();
}
