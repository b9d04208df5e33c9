/*
 * Downloads a file from the request URL as an RxJava stream and writes it to disk through
 * DownloadSubscriber, using the save path and name held in this class. execute first assembles the
 * request with build(), then fetches the body through apiManager. It moves the work to IO threads
 * unless the request is synchronous and turns an unusable body into an error. It then applies
 * error handling and retries, subscribes, and returns the Disposable so the caller can cancel.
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

import okhttp3.ResponseBody;

public class DownloadRequest2 extends DownloadRequest {
    /**
     * Set through the chaining setters below and handed to DownloadSubscriber when execute
     * subscribes.
     */
    private String savePath;
    private String saveName;

    @Override
    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    @Override
    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    public DownloadRequest2(String url) {
        super(url);
    }

    @Override
    public <T> Disposable execute(final CallBack<T> callBack) {
        //请求组装
        build();
        return apiManager.downloadFile(url)
                .compose(new ObservableTransformer<ResponseBody, ResponseBody>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(@NonNull Observable<ResponseBody> upstream) {
                        // A synchronous request stays on the subscribing thread; otherwise
                        // subscription, disposal and downstream delivery all run on the IO
                        // scheduler.
                        if (isSyncRequest)
                            return upstream;
                        return upstream.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                                .observeOn(io.reactivex.schedulers.Schedulers.io());
                    }
                })
                .map(new Function<ResponseBody, ResponseBody>() {
                    @Override
                    public ResponseBody apply(@NonNull ResponseBody responseBody) throws Exception {
                        // A null body or one without a content type becomes a ServerException with
                        // code 1001. Because it is raised before the error transformer and
                        // retryWhen, it passes through both like any other failure.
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
