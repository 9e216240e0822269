/*
 * Shows a web page in a WebView under a toolbar, taking the address and title from the launching
 * Intent that start builds. onCreate reads both extras, closes the screen at once on an empty
 * address, configures the WebView and installs a client that decides every navigation. Links in
 * the two app schemes it checks go to an external ACTION_VIEW Intent, and addresses matched by
 * handleUrl open in a fresh instance of this screen. All other links load in place. Back steps
 * through the WebView history before closing.
 */
package com.velnemex.tbb.jd.controller.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torririx.quickutils.views.CustomWebView;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;

/**
 * WebActivity.
 */
public class JdWebAvtivity extends TbbBaseBarActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding, and null until then.
     */
    @BindView(R.id.webview)
    CustomWebView webView;

    /**
     * The extra keys "url" and "title" must match what onCreate reads; handleUrl also calls this
     * to open matched pages in a new instance of this screen.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, JdWebAvtivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Address from the launching Intent, set once in onCreate and checked for emptiness before the
     * WebView is used.
     */
    String url;

    /**
     * API 16 is needed by the file-URL access setters called below.
     */
    @TargetApi(16)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_goods_detail);
        ButterKnife.bind(this);
        setDefaultToolbar(getIntent().getStringExtra("title"), true);
        url = getIntent().getStringExtra("url");
        // With a null or empty address there is nothing to show, so the screen closes before any
        // WebView setup.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pages are fetched from the network instead of the HTTP cache, while DOM storage, the
        // database and the app cache stay on for page scripts.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // File access is turned off, and so is access from file URLs to other file or cross-origin
        // content.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is enabled only for debuggable builds on API 19 or
            // later.
            if (0 != (getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        webView.setWebViewClient(new WebViewClient() {

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.w("suwg", "onReceivedError" + errorCode + " " + description + "  " + failingUrl);
            }

            // Returning true means the WebView does not load the link itself. App-scheme links go
            // to the system; if starting the Intent throws, for example because no app handles the
            // scheme, the stack trace is printed and true is still returned, so the page stays
            // where it is. Other links go to handleUrl, and false lets the WebView load them
            // normally.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String requestUrl = request.getUrl().toString();
                if (requestUrl.startsWith("weixin:")||requestUrl.startsWith("openapp.jdmobile:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(requestUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                }else if(handleUrl(requestUrl)) {
                    return true;
                }else {
                    return false;
                }
            }
            // String-based overload the platform calls on older versions; it makes the same
            // decisions as the request-based one above.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin:")||url.startsWith("openapp.jdmobile:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                }else if(handleUrl(url)) {
                    return true;
                }else {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

        });
        // A starting address in this app scheme is handed to the system instead of loaded, and the
        // screen stays open with an empty WebView. Every other address, including one in the other
        // scheme the client checks, is loaded directly.
        if (url.startsWith("openapp.jdmobile:")) {

            try{
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            webView.loadUrl(url);
        }

    }

    /**
     * Tests the address against five fixed fragments in order, and the first match wins. On a
     * match it opens the address in a new instance of this screen with a fitting title and returns
     * true, so the current page does not navigate. The test is a plain substring check, so a
     * fragment anywhere in the address, query included, counts. False leaves the link to the
     * WebView.
     */
    private boolean handleUrl(String url) {
        if (url.contains("p.m.jd.com/cart/cart.action")) {
            // 跳转到购物车
            start(this,url, "购物车");
            return true;
        } else if (url.contains("p.m.jd.com/norder/order.action")) {
            // 确认订单页
            start(this,url, "确认订单");
            return true;
        } else if (url.contains("wq.jd.com/deal/confirmorder/main")) {
            start(this,url, "确认订单");
            return true;
        } else if (url.contains("shop.m.jd.com/?shopId")) {
            // 跳转至店铺
            start(this,url, "商家店铺");
            return true;
        } else if (url.contains("wqs.jd.com/faqs/index.html")) {
            // 问大家跳转
            start(this,url,"问大家");
            return true;
        }

        return false;

    }

    /**
     * Back moves through the WebView's page history and closes the screen only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            finish();
        }
    }
}
