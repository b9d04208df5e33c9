// Stand-in for RxEasyHttp's BaseRequest (com.zhouyou.http.request), which no package registry
// serves: the settings shared by every request, chained, and the parsing of the server's answer.
package com.zhouyou.http.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.api.ApiService;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.func.RetryExceptionFunc;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.transformer.HandleErrTransformer;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected String url;
    protected String baseUrl;
    protected Context context;
    protected long readTimeOut;
    protected long writeTimeOut;
    protected long connectTimeout;
    protected int retryCount = 3;
    protected int retryDelay = 500;
    protected int retryIncreaseDelay = 0;
    protected boolean isSyncRequest;
    protected final HttpParams params = new HttpParams();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected ApiService apiManager;

    public BaseRequest(String url) {
        this.url = url;
        this.context = EasyHttp.peekContext();
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.urlParamsMap.putAll(httpParams.urlParamsMap);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    /** In milliseconds. */
    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    /** In milliseconds. */
    public R connectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    /** How often a request that failed for a network fault is tried again. */
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    /** Makes the client with this request's timeouts and the service that carries it out. */
    protected R build() {
        OkHttpClient.Builder builder = EasyHttp.getOkHttpClient().newBuilder();
        if (readTimeOut > 0) {
            builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        if (connectTimeout > 0) {
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        apiManager = new ApiService(builder.build(), baseUrl, new LinkedHashMap<>(headers));
        return (R) this;
    }

    /** The request carried out for execute: set by GetRequest and PostRequest. */
    protected abstract Observable<ResponseBody> generateRequest();

    /**
     * Runs the request on an io thread and emits the server's answer parsed into the given type
     * (the raw body for String) on the main thread; failures arrive as ApiException.
     */
    public <T> Observable<T> execute(Class<T> clazz) {
        return execute((Type) clazz);
    }

    private <T> Observable<T> execute(final Type type) {
        return Observable.defer(() -> build().generateRequest())
                .map(body -> (T) parse(body, type))
                .compose(new HandleErrTransformer<T>())
                .retryWhen(new RetryExceptionFunc(retryCount, retryDelay, retryIncreaseDelay))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs the request on an io thread and reports to the callback on the main thread: onStart,
     * then onSuccess and onCompleted, or onError.
     */
    public <T> Disposable execute(final CallBack<T> callBack) {
        Observable<T> observable = execute(callBack.getType());
        callBack.onStart();
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::onSuccess,
                        e -> callBack.onError(ApiException.handleException(e)),
                        callBack::onCompleted);
    }

    private static Object parse(ResponseBody body, Type type) throws Exception {
        try {
            String text = body.string();
            if (type == String.class) {
                return text;
            }
            Object result = new Gson().fromJson(text, type);
            if (result == null) {
                throw new JsonParseException("empty answer");
            }
            return result;
        } finally {
            body.close();
        }
    }
}
