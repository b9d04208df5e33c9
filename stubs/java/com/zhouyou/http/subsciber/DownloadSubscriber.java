// Stand-in for RxEasyHttp's DownloadSubscriber (com.zhouyou.http.subsciber), which no package
// registry serves: writes a download's body to path/name and tells the callback how far it got.
package com.zhouyou.http.subsciber;

import android.content.Context;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;

/**
 * Calls update, onComplete and onError on whatever thread delivers the body, which is an io thread
 * under DownloadRequest, whereas the library's DownloadSubscriber posts them to the Android main
 * thread.
 */
public class DownloadSubscriber<T> extends DisposableObserver<ResponseBody> {
    /** Least time between two progress reports while the size is unknown, in milliseconds. */
    private static final long UNKNOWN_SIZE_REPORT_MS = 200;

    private final Context context;
    private final String path;
    private final String name;
    private final CallBack<T> callBack;

    /**
     * @param path folder to save in; null means the app's files folder
     * @param name file name; null means one made from the current time
     */
    public DownloadSubscriber(Context context, String path, String name, CallBack<T> callBack) {
        this.context = context;
        this.path = path;
        this.name = name;
        this.callBack = callBack;
    }

    @Override
    protected void onStart() {
        if (callBack != null) {
            callBack.onStart();
        }
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        File file;
        try {
            file = writeToFile(responseBody);
        } catch (Exception e) {
            onError(e);
            return;
        }
        if (callBack instanceof DownloadProgressCallBack) {
            ((DownloadProgressCallBack<T>) callBack).onComplete(file.getPath());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callBack != null) {
            callBack.onError(ApiException.handleException(e));
        }
        dispose();
    }

    @Override
    public void onComplete() {
        if (callBack != null && !isDisposed()) {
            callBack.onCompleted();
        }
    }

    private File writeToFile(ResponseBody body) throws Exception {
        File dir = new File(path != null ? path : defaultFolder());
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new java.io.IOException("cannot make folder " + dir);
        }
        // A made-up name here is only the current milliseconds, with no extension, whereas the
        // library adds a suffix picked from the content type, such as .apk.
        File file = new File(dir, name != null ? name : String.valueOf(System.currentTimeMillis()));
        long total = body.contentLength();
        long read = 0;
        int lastPercent = -1;
        long lastReport = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (isDisposed()) {
                    throw new java.io.InterruptedIOException("download cancelled");
                }
                out.write(buffer, 0, n);
                read += n;
                if (total > 0) {
                    int percent = (int) (read * 100 / total);
                    if (percent != lastPercent && read < total) {
                        lastPercent = percent;
                        progress(read, total, false);
                    }
                } else if (System.currentTimeMillis() - lastReport >= UNKNOWN_SIZE_REPORT_MS) {
                    lastReport = System.currentTimeMillis();
                    progress(read, total, false);
                }
            }
            out.flush();
        } finally {
            body.close();
        }
        progress(read, total > 0 ? total : read, true);
        return file;
    }

    private void progress(long read, long total, boolean done) {
        if (callBack instanceof DownloadProgressCallBack) {
            ((DownloadProgressCallBack<T>) callBack).update(read, total, done);
        }
    }

    private String defaultFolder() {
        if (context == null) {
            throw new IllegalStateException("no save path and no context");
        }
        File external = context.getExternalFilesDir(null);
        return (external != null ? external : context.getFilesDir()).getPath();
    }
}
