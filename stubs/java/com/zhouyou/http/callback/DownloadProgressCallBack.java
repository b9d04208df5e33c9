// Stand-in for RxEasyHttp's DownloadProgressCallBack (com.zhouyou.http.callback), which no package
// registry serves: hears a download's progress and the path of the saved file.
package com.zhouyou.http.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {
    /** Called as the file is written; done is true on the last call. */
    public abstract void update(long bytesRead, long contentLength, boolean done);

    /** Called once the whole file is saved, with its full path. */
    public abstract void onComplete(String path);

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onCompleted() {
    }
}
