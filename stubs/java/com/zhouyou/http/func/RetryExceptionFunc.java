// Stand-in for RxEasyHttp's RetryExceptionFunc (com.zhouyou.http.func), which no package registry
// serves: for retryWhen, tries a request again after a network fault (refused connection or
// timeout), at most count times, waiting delay plus increaseDelay more for each further try.
package com.zhouyou.http.func;

import com.zhouyou.http.exception.ApiException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RetryExceptionFunc implements Function<Observable<? extends Throwable>, ObservableSource<?>> {
    private final int count;
    private final long delay;
    private final long increaseDelay;

    public RetryExceptionFunc(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> errors) {
        final int[] tries = {0};
        return errors.flatMap(throwable -> {
            tries[0]++;
            if (tries[0] <= count && isNetworkFault(throwable)) {
                return Observable.timer(delay + (tries[0] - 1) * increaseDelay, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }

    private static boolean isNetworkFault(Throwable throwable) {
        Throwable cause = throwable instanceof ApiException ? throwable.getCause() : throwable;
        return cause instanceof ConnectException
                || cause instanceof SocketTimeoutException
                || cause instanceof TimeoutException;
    }
}
