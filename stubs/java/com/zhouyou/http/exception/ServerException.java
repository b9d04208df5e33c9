// Stand-in for RxEasyHttp's ServerException (com.zhouyou.http.exception), which no package
// registry serves: an error found in an answer, with its code.
package com.zhouyou.http.exception;

public class ServerException extends RuntimeException {
    private final int errCode;

    public ServerException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
