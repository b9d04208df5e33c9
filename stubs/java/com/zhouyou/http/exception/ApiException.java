// Stand-in for RxEasyHttp's ApiException (com.zhouyou.http.exception), which no package registry
// serves: the one error type a request reports, wrapping the fault (an HTTP error answer as a
// retrofit2.HttpException, a network fault as its IOException) with a code.
package com.zhouyou.http.exception;

import retrofit2.HttpException;

public class ApiException extends Exception {
    /** Code for a fault that is neither an HTTP error answer nor a server-reported error. */
    public static final int UNKNOWN = 1000;

    private final int code;
    private final String message;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        this.message = throwable.getMessage();
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /** Wraps any fault as an ApiException; an HTTP error answer keeps its HTTP status as code. */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            return new ApiException(e, ((HttpException) e).code());
        }
        if (e instanceof ServerException) {
            return new ApiException(e, ((ServerException) e).getErrCode());
        }
        return new ApiException(e, UNKNOWN);
    }
}
