// Stand-in for RxEasyHttp's ApiService (com.zhouyou.http.api), which no package registry serves:
// carries out one request with OkHttp and emits the answer's body, or an error.
package com.zhouyou.http.api;

import com.zhouyou.http.EasyHttp;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Observable;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

public class ApiService {
    private final OkHttpClient client;
    private final String baseUrl;
    private final Map<String, String> headers;

    /**
     * @param baseUrl the request's own base URL, or null for EasyHttp's global one
     */
    public ApiService(OkHttpClient client, String baseUrl, Map<String, String> headers) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.headers = headers;
    }

    /** A GET with the params added to the url's query. */
    public Observable<ResponseBody> get(String url, Map<String, String> params) {
        return call(url, params, null);
    }

    /** A POST of the params as a form body. */
    public Observable<ResponseBody> post(String url, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return call(url, null, form.build());
    }

    /** A POST of the given body; the params, if any, go into the url's query. */
    public Observable<ResponseBody> postBody(String url, Map<String, String> params, RequestBody body) {
        return call(url, params, body);
    }

    /** A GET whose body is left open for the caller to stream into a file. */
    public Observable<ResponseBody> downloadFile(String url) {
        return call(url, null, null);
    }

    private Observable<ResponseBody> call(final String url, final Map<String, String> query, final RequestBody body) {
        return Observable.create(emitter -> {
            try {
                Request.Builder builder = new Request.Builder().url(resolve(url, query));
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
                if (body != null) {
                    builder.post(body);
                }
                Call call = client.newCall(builder.build());
                // Cancels only while waiting for the answer: the body is read after onComplete.
                AtomicBoolean answered = new AtomicBoolean();
                emitter.setCancellable(() -> {
                    if (!answered.get()) {
                        call.cancel();
                    }
                });
                Response response = call.execute();
                answered.set(true);
                if (!response.isSuccessful()) {
                    ResponseBody errorBody = response.body();
                    MediaType type = errorBody == null ? null : errorBody.contentType();
                    byte[] bytes = errorBody == null ? new byte[0] : errorBody.bytes();
                    ResponseBody copy = ResponseBody.create(type, bytes);
                    Response raw = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
                    throw new HttpException(retrofit2.Response.error(copy, raw));
                }
                emitter.onNext(response.body());
                emitter.onComplete();
            } catch (Throwable t) {
                emitter.tryOnError(t);
            }
        });
    }

    /** An absolute url is used as it is; a relative one is resolved against the base URL. */
    private HttpUrl resolve(String url, Map<String, String> query) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            String base = baseUrl != null ? baseUrl : EasyHttp.getBaseUrl();
            HttpUrl baseHttpUrl = base == null ? null : HttpUrl.parse(base);
            if (baseHttpUrl == null) {
                throw new IllegalArgumentException("no base URL for " + url);
            }
            httpUrl = baseHttpUrl.resolve(url);
            if (httpUrl == null) {
                throw new IllegalArgumentException("bad url " + url);
            }
        }
        if (query == null || query.isEmpty()) {
            return httpUrl;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
