// Stand-in for RxEasyHttp's HandleErrTransformer (com.zhouyou.http.transformer), which no package
// registry serves: turns every error of the stream into an ApiException.
package com.zhouyou.http.transformer;

import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class HandleErrTransformer<T> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.onErrorResumeNext((Throwable throwable) -> Observable.error(ApiException.handleException(throwable)));
    }
}
