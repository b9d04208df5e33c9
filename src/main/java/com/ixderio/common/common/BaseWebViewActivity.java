package com.ixderio.common.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.house.R;

/**
 * A screen that shows a web page (initUrl) under a title bar. The subclass itself is the page's
 * JavaScript interface (its @JavascriptInterface methods, under the name JS_INTERFACE_NAME); it may
 * answer the page's requests in shouldInterceptRequest, and finishLoad runs once the page has
 * loaded.
 */
public class BaseWebViewActivity extends AppCompatActivity {

    /**
     * The name under which the page reaches this activity's @JavascriptInterface methods.
     */
    public static final String JS_INTERFACE_NAME = "android";

    protected WebView webView;
    protected TitleBar tb_dispatch_title;

    private boolean isLoadFinished = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        initArguments();
        initView();
        String url = initUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Reads the launch extras; runs before initView.
     */
    protected void initArguments() {
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initView() {
        tb_dispatch_title = findViewById(R.id.tb_dispatch_title);
        webView = findViewById(R.id.web_view);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Insecure scripts and requests are blocked on a secure page; insecure images, such as the
        // http base map tiles the map pages are given, still load.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return BaseWebViewActivity.this.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reloads and in-page navigations finish again; the page is set up only once.
                if (!isLoadFinished) {
                    isLoadFinished = true;
                    finishLoad();
                }
            }
        });
    }

    /**
     * The address of the page to show; none by default.
     */
    protected String initUrl() {
        return null;
    }

    /**
     * Called once, when the page has loaded.
     */
    protected void finishLoad() {
    }

    /**
     * A response for the page's request, or null to let the WebView load it itself.
     */
    protected WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.removeJavascriptInterface(JS_INTERFACE_NAME);
            webView.destroy();
        }
        super.onDestroy();
    }
}
