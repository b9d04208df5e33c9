/*
 * Posts an app-install record with the login name, user name and device code to the house
 * service's base URL, and exposes the outcome as an Observable of ApiResult.
 */
package com.ixderio.common.login.source;

import com.ixderio.common.common.manager.HouseUrlManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.ApiResult;

import io.reactivex.Observable;

import retrofit2.HttpException;

public class AgStatisticsRepository implements IAgStatisticsRepository {

    /**
     * 统计app安装
     */
    @Override
    public Observable<ApiResult> postInstallStatistics(String loginName, String userName, String deviceCode) {
        return EasyHttp.post("building/saveAppInstallRecord")
                .baseUrl(HouseUrlManager.getBaseUrl())
                .params("loginName", loginName)
                .params("userName", userName)
                .params("deviceCode", deviceCode)
                .execute(String.class)
                .onErrorResumeNext(throwable -> {
                    // For an HTTP error, the error response body text is emitted in place of the
                    // failure. Any other error becomes an empty string, so the stream continues
                    // either way.
                    if (throwable.getCause() instanceof HttpException) {
                        String errStr = ((HttpException) throwable.getCause()).response()
                                .errorBody()
                                .string();
                        return Observable.just(errStr);
                    }
                    return Observable.just("");
                })
                .map(s -> new ApiResult<>());
    }

    /**
     * 统计用户登录
     */
    @Override
    public Observable<ApiResult> postSignInStatistics() {
        return null;
    }
}
