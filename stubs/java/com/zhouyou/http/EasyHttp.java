// Stand-in for RxEasyHttp's EasyHttp (com.zhouyou.http), which no package registry serves:
// the entry point that holds the global settings and hands out requests carried out by OkHttp.
package com.zhouyou.http;

import android.app.Application;
import android.content.Context;

import com.zhouyou.http.request.DownloadRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class EasyHttp {
    /** Timeout used for connect, read and write unless a request sets its own. */
    public static final long DEFAULT_MILLISECONDS = 60000;

    private static Application sContext;
    private static volatile EasyHttp singleton;

    private String mBaseUrl;
    private final List<Interceptor> mInterceptors = new ArrayList<>();
    private OkHttpClient mOkHttpClient;

    private EasyHttp() {
    }

    public static EasyHttp getInstance() {
        if (singleton == null) {
            synchronized (EasyHttp.class) {
                if (singleton == null) {
                    singleton = new EasyHttp();
                }
            }
        }
        return singleton;
    }

    public static void init(Application app) {
        sContext = app;
    }

    /**
     * Throws while init has not been called, so callers can tell that EasyHttp is not ready.
     */
    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("EasyHttp.init(Application) has not been called");
        }
        return sContext;
    }

    /** The context given to init, or null before init. */
    public static Context peekContext() {
        return sContext;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    public static String getBaseUrl() {
        return getInstance().mBaseUrl;
    }

    /** Adds an interceptor that every request made after this call goes through. */
    public synchronized EasyHttp addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            mInterceptors.add(interceptor);
            mOkHttpClient = null;
        }
        return this;
    }

    /** The shared client with the global interceptors; requests derive their own from it. */
    public static OkHttpClient getOkHttpClient() {
        EasyHttp http = getInstance();
        synchronized (http) {
            if (http.mOkHttpClient == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                        .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                        .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
                for (Interceptor interceptor : http.mInterceptors) {
                    builder.addInterceptor(interceptor);
                }
                http.mOkHttpClient = builder.build();
            }
            return http.mOkHttpClient;
        }
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }
}
