package com.velnemex.tbb.basic;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Base of the screens that show a web page. initWebView turns on JavaScript and loads the url;
 * links the page opens stay in the WebView unless didUrlIntercept takes them.
 */
public class WebViewBaseActivity extends TbbBaseBarActivity {

    /**
     * @param webView       the WebView of the layout
     * @param chromeClient  null keeps the WebView's default
     * @param url           first page to load
     */
    protected void initWebView(WebView webView, WebChromeClient chromeClient, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return didUrlIntercept(url);
            }
        });
        if (chromeClient != null) {
            webView.setWebChromeClient(chromeClient);
        }
        webView.loadUrl(url);
    }

    /**
     * 拦截网页内跳转
     *
     * @return true when the subclass handled the url itself and the WebView must not load it
     */
    protected boolean didUrlIntercept(String url) {
        return false;
    }
}
