package com.ixderio.common.login.source;

import com.zhouyou.http.model.ApiResult;

import io.reactivex.Observable;

/**
 * 应用安装与登录的统计
 */
public interface IAgStatisticsRepository {

    /**
     * 统计app安装
     */
    Observable<ApiResult> postInstallStatistics(String loginName, String userName, String deviceCode);

    /**
     * 统计用户登录
     */
    Observable<ApiResult> postSignInStatistics();
}
