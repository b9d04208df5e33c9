/*
 * Downloads a file to disk through DownloadSubscriber, running the stream on an Executor the
 * caller supplies. The constructor runs build() once so apiManager is ready. Each execute(url,
 * callBack) then fetches the URL it is given and moves the work onto the executor unless the
 * request is synchronous. It rejects an unusable body, applies error handling and retries, and
 * subscribes. One instance can therefore download several URLs with the same save settings.
 */
package com.ixderio.agmobile.house.dangerofflinetask.source;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ServerException;
import com.zhouyou.http.func.RetryExceptionFunc;
import com.zhouyou.http.request.DownloadRequest;
import com.zhouyou.http.subsciber.DownloadSubscriber;
import com.zhouyou.http.transformer.HandleErrTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

import okhttp3.ResponseBody;

public class DownloadRequest3 extends DownloadRequest {
    private String savePath;
    private String saveName;
    /**
     * Wrapped by Schedulers.from for the subscription, disposal and delivery stages in execute.
     */
    private Executor executor;

    @Override
    public DownloadRequest3 savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    @Override
    public DownloadRequest3 saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    public DownloadRequest3(String url,Executor executor) {
        super(url);
        build();
        this.executor = executor;
    }

    /**
     * The url argument is what gets fetched, not the URL passed to the constructor. This method
     * does not call build() again; it relies on the call made at construction.
     */
    public <T> Disposable execute(String url,final CallBack<T> callBack) {
        return apiManager.downloadFile(url)
                .compose(new ObservableTransformer<ResponseBody, ResponseBody>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(@NonNull Observable<ResponseBody> upstream) {
                        if (isSyncRequest)
                            return upstream;
                        // Each Schedulers.from call wraps the same executor in a new Scheduler, so
                        // all three stages run on that executor's threads.
                        return upstream.subscribeOn(Schedulers.from(executor))
                                .unsubscribeOn(Schedulers.from(executor))
                                .observeOn(Schedulers.from(executor));
                    }
                })
                .map(new Function<ResponseBody, ResponseBody>() {
                    @Override
                    public ResponseBody apply(@NonNull ResponseBody responseBody) throws Exception {
                        // A null body or a missing content type becomes a code 1001
                        // ServerException before the error transformer and retryWhen, so it is
                        // handled like other failures.
                        if (null == responseBody || null == responseBody.contentType()) {
                            throw new ServerException(1001, "下载失败，请重试");
                        }
                        return responseBody;
                    }
                })
                .compose(new HandleErrTransformer<ResponseBody>())//compose简单理解就是组装多个操作，以统一的格式流出
                .retryWhen(new RetryExceptionFunc(retryCount, retryDelay, retryIncreaseDelay))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .subscribeWith(new DownloadSubscriber<>(context, savePath, saveName, callBack));
    }
}
