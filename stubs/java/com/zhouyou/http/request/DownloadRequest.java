// Stand-in for RxEasyHttp's DownloadRequest (com.zhouyou.http.request), which no package registry
// serves: downloads the url's answer into savePath/saveName, reporting progress to the callback.
package com.zhouyou.http.request;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ServerException;
import com.zhouyou.http.func.RetryExceptionFunc;
import com.zhouyou.http.subsciber.DownloadSubscriber;
import com.zhouyou.http.transformer.HandleErrTransformer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    @Override
    protected Observable<ResponseBody> generateRequest() {
        return apiManager.downloadFile(url);
    }

    /**
     * Downloads on an io thread; the callback hears onStart, update and onComplete(path) or
     * onError from that thread.
     */
    public <T> Disposable execute(final CallBack<T> callBack) {
        build();
        Observable<ResponseBody> observable = generateRequest();
        if (!isSyncRequest) {
            observable = observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
        }
        return observable
                .map(responseBody -> {
                    if (null == responseBody || null == responseBody.contentType()) {
                        throw new ServerException(1001, "下载失败，请重试");
                    }
                    return responseBody;
                })
                .compose(new HandleErrTransformer<ResponseBody>())
                .retryWhen(new RetryExceptionFunc(retryCount, retryDelay, retryIncreaseDelay))
                .subscribeWith(new DownloadSubscriber<>(context, savePath, saveName, callBack));
    }
}
