/*
 * Hosts an Alibc SDK trade page inside a CustomWebView and routes the navigation that page
 * triggers. onCreate reads the launch extras in initClients, builds the toolbar and WebView in
 * initView, then hands the WebView and both clients to AlibcTrade.show in openTrade, so the three
 * must run in that order. Both shouldOverrideUrlLoading overloads ask handleUrl first. handleUrl
 * can open a fresh instance of this activity for certain page URLs, exchange an auth callback code
 * for an access token, or pass app schemes to the system. Any other URL is loaded back into the
 * same WebView.
 */
package com.velnemex.tbb.taobao.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.torririx.quickutils.utils.ParseUrlUtil;
import com.torririx.quickutils.utils.ScreenUtils;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.CustomWebView;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.taobao.model.request.TaobaoAccessTokenRequestModel;
import com.velnemex.tbb.taobao.model.response.TaobaoAccessTokenBean;
import com.velnemex.tbb.taobao.utils.AlibcPageHelper;
import com.velnemex.tbb.taobao.utils.TaobaoUtil;
import com.velnemex.tbb.taobao.utils.TradeCallbackAdapter;
import com.velnemex.tbb.utils.DefaultHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class TaobaoWebViewActivity extends TbbBaseBarActivity {

    /**
     * Assigned in initView; openTrade and onBackPressed use it, so initView has to run before
     * either.
     */
    private CustomWebView webView;
    /**
     * Built once in initClients and handed, together with the chrome client, to AlibcTrade.show in
     * openTrade.
     */
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private AlibcBasePage alibcPage;
    /**
     * Value of the "type" extra, 0 when absent; types 2 to 5 get a default title in initClients,
     * and handleUrl relaunches this activity with type 1.
     */
    private int pageType;
    /**
     * Fixed key/value pairs filled in openTrade and passed with the AlibcTrade.show call.
     */
    private Map<String, String> tradeExtraParams = new HashMap<>();
    /**
     * Toolbar title; stays null if the "title" extra is absent and pageType is outside 2 to 5.
     */
    private String title = "";
    /**
     * Toolbar and title opacity from 0 (transparent) to 255; it only changes when the toolbar was
     * hidden at launch.
     */
    private int toolbarAlpha = 0;

    /**
     * Launches this activity with the four extras read back in initClients and initView. The
     * "needSetPid" and "openType" extras that openTrade reads are not set here, so launches
     * through this method get null taoke params and the H5 open type.
     */
    public static void start(Context context, int pageType, String param,
                             String title, boolean isShowToolbar) {
        Intent intent = new Intent(context, TaobaoWebViewActivity.class);
        intent.putExtra("type", pageType);
        intent.putExtra("param", param);
        intent.putExtra("title", title);
        intent.putExtra("showToolBar", isShowToolbar);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_goods_detail);
        // initClients must come first: initView uses the title it sets, and openTrade needs both
        // clients plus the webView that initView assigns.
        initClients();
        initView();
        openTrade();
    }

    private void initView() {
        // Defaults to true, so the normal toolbar shows unless the launcher passed false.
        if (getIntent().getBooleanExtra("showToolBar", true)) {
            setDefaultToolbar(title, true);
        } else {
            // Hidden mode: the toolbar starts fully transparent, its title uses the same alpha,
            // and the scroll listener below fades both in.
            setToolBarAlpha(toolbarAlpha);
            setAutoAdjustTopInsideToVisible(false);
            setBottomLineVisible(false);
            setDefaultToolbar(title, true);
            getTitleView().setTextColor(Color.argb(toolbarAlpha, 51, 51, 51));
        }
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnScrollChangedListener(new CustomWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(CustomWebView scrollView, int x, int y, int oldx, int oldy) {
                if (!getIntent().getBooleanExtra("showToolBar", true)) {
                    // Opacity grows linearly over half a screen height of scrolling. For example,
                    // on a 1920px screen y = 480 gives 480 / 960 = 0.5, so toolbarAlpha becomes
                    // 127. Any y past 960 is clamped to 255.
                    float alpha = (float) Math.abs(y) / (ScreenUtils.getScreenHeight(TaobaoWebViewActivity.this) / 2);
                    if (alpha > 1)
                        alpha = 1f;
                    toolbarAlpha = (int) (alpha * 255);
                    setToolBarAlpha(toolbarAlpha);
                    getTitleView().setTextColor(Color.argb(toolbarAlpha, 51, 51, 51));
                }
            }
        });
    }

    private void initClients() {
        // Missing extras leave type 0 and a null param and title.
        pageType = getIntent().getIntExtra("type", 0);
        String param = getIntent().getStringExtra("param");
        title = getIntent().getStringExtra("title");
        // AlibcPageHelper turns the type and param into the page object that openTrade later
        // passes to AlibcTrade.show.
        alibcPage = AlibcPageHelper.getPageHelperInstance().createPage(pageType, param);
        // A non-empty caller title always wins; only an empty title is replaced, and only for
        // types 2 to 5.
        if (pageType == 2 && StringUtils.isEmpty(title)) {
            title = "商品详情";
        } else if (pageType == 3 && StringUtils.isEmpty(title)) {
            title = "店铺详情";
        } else if (pageType == 4 && StringUtils.isEmpty(title)) {
            title = "我的订单";
        } else if (pageType == 5 && StringUtils.isEmpty(title)) {
            title = "我的购物车";
        }
        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Every update below 100 shows the progress dialog and 100 dismisses it;
                // exceptions from either call are swallowed so progress reporting still reaches
                // the superclass.
                try {
                    if (newProgress == 100) {
                        dismissDialog();
                    } else {
                        showProgressDialog();
                    }
                } catch (Exception e) {
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                //禁止js弹出框内容
                result.confirm();
                // Returning true after confirm tells the WebView the alert was handled, so the
                // page's script continues without a dialog ever appearing.
                return true;
            }
        };
        webViewClient = new WebViewClient() {
            // Newer WebView versions call this request-based overload and older ones the String
            // overload below; both make the same decision.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (handleUrl(request.getUrl().toString())) {
                    return true;
                } else {
                    // URLs that handleUrl does not consume are loaded into this same WebView.
                    return loadUrl(request.getUrl().toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (handleUrl(url)) {
                    return true;
                } else {
                    return loadUrl(url);
                }
            }
        };
    }

    private void openTrade() {
        // Sent as the extra params map of the trade call.
        tradeExtraParams.put("isv_code", "appisvcode");
        tradeExtraParams.put("alibaba", "阿里巴巴");
        AlibcTaokeParams alibcTaokeParams;
        // Taoke params are built only when the launching intent asks for them; otherwise null goes
        // to AlibcTrade.show.
        if (getIntent().getBooleanExtra("needSetPid", false)) {
            alibcTaokeParams = new AlibcTaokeParams();
            if(!StringUtils.isEmpty(TBBApplication.getInstance().defaultAppId)){
                // adzoneid is the fourth '_'-separated field of defaultAppId (a_b_c_d gives d),
                // while pid and subPid take the whole value.
                alibcTaokeParams.adzoneid = TBBApplication.getInstance().defaultAppId.split("_")[3];
                alibcTaokeParams.pid = TBBApplication.getInstance().defaultAppId;
                alibcTaokeParams.subPid = TBBApplication.getInstance().defaultAppId;
            }else{
                alibcTaokeParams.adzoneid = "YOUR_ADZONE_ID";
                alibcTaokeParams.pid = "YOUR_TAOKE_PID";
                alibcTaokeParams.subPid = "YOUR_TAOKE_PID";
            }
            alibcTaokeParams.extraParams = new HashMap<>();
            alibcTaokeParams.extraParams.put("taokeAppkey", "YOUR_TAOKE_APP_KEY");
        } else {
            alibcTaokeParams = null;
        }
        AlibcShowParams alibcShowParams;
        // openType extra: -1 selects Auto and 1 selects Native; 0, an absent extra or any other
        // value selects H5.
        if (getIntent().getIntExtra("openType", 0) == -1)
            alibcShowParams = new AlibcShowParams(OpenType.Auto, false);
        else if (getIntent().getIntExtra("openType", 0) == 0)
            alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        else if (getIntent().getIntExtra("openType", 0) == 1)
            alibcShowParams = new AlibcShowParams(OpenType.Native, false);
        else
            alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        alibcShowParams.setClientType("taobao_scheme");

        // Because the SDK receives this WebView and both clients, the URL routing and progress
        // dialog above apply to every page it loads.
        AlibcTrade.show(TaobaoWebViewActivity.this, webView, webViewClient, webChromeClient, alibcPage, alibcShowParams,
                alibcTaokeParams, tradeExtraParams, new TradeCallbackAdapter());
    }

    /**
     * 处理网址
     */
    private boolean handleUrl(String url) {
        // Each of the four page prefixes below opens another instance of this activity with type
        // 1, the full URL as its param and a fixed title. The URL is consumed, so the current
        // WebView does not follow it.
        if (url.startsWith("https://h5.m.taobao.com/cart/order.html")) {
            //确认订单界面
            start(this, 1, url, "确认订单", true);
            return true;
        } else if (url.startsWith("https://h5.m.taobao.com/awp/base/cart.htm")) {
            //购物车
            start(this, 1, url, "购物车", true);
            return true;
        } else if (url.startsWith("https://shop.m.taobao.com/shop/shop_index.htm")) {
            //店铺
            start(this, 1, url, "商家店铺", true);
            return true;
        } else if (url.startsWith("https://h5.m.taobao.com/wendajia/")) {
            //问大家
            start(this, 1, url, "问大家", true);
            return true;
        } else if ((url.startsWith("http://app.example/auth") || url.startsWith("http://app-dev.example/auth")
                || url.startsWith("http://app.shopapp.example/auth") || url.startsWith("http://callback.example/auth"))
                && url.contains("code=")) {
            // The "code" query value is exchanged for an access token when the redirect carries
            // the state sent with the request. The activity finishes whether the request succeeds
            // or fails.
            ParseUrlUtil urlUtil = new ParseUrlUtil();
            // parser fills strUrlParas with the query pairs; a missing code or state value falls
            // through to the else branch below.
            urlUtil.parser(url);
            String code = urlUtil.strUrlParas.get("code");
            if (code != null && !code.isEmpty() && TaobaoUtil.isAuthState(urlUtil.strUrlParas.get("state"))) {
                TaobaoAccessTokenRequestModel model = new TaobaoAccessTokenRequestModel();
                model.setCode(code);
                // The request is asynchronous: handleUrl returns true right away, and one of the
                // callbacks closes the activity later.
                TaobaoManager.getInstance().getDataManager().getTaobaoAccessToken(this, model, new DefaultHttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        TaobaoAccessTokenBean bean = (TaobaoAccessTokenBean) data;
                        // The token is saved only for a non-null bean, but a null result still
                        // closes the activity.
                        super.onSuccess(bean);
                        if (bean != null) {
                            TaobaoManager.getInstance().saveAccessToken(bean);
                        }
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        ToastUtil.showShort(TaobaoWebViewActivity.this, message);
                        finish();
                    }
                });
            } else {
                // Without a usable code or an accepted state, the activity closes at once and
                // shows a toast.
                finish();
                ToastUtil.showShort(this, "code获取失败");
            }
            return true;
        } else {
            try {
                // These schemes are handed to whichever installed app handles them through
                // ACTION_VIEW, and the URL counts as consumed even when starting that app throws.
                if (url.startsWith("weixin://") || url.startsWith("alipays://") ||
                        url.startsWith("mailto:") || url.startsWith("tel:")
                        || url.startsWith("dianping://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                return true;
            }
            try {
                if (url.startsWith("tbopen://")) {
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
        }
        // false sends the URL on to loadUrl in the clients above.
        return false;
    }

    /**
     * Loads url into this activity's WebView and returns false, which the clients pass straight
     * back as their override result.
     */
    private Boolean loadUrl(String url) {
        webView.loadUrl(url);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the auth library's CallbackContext; this activity does
        // nothing else with it.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {//在这里处理被回调的后退事件。
            // Back walks the WebView history first; the activity closes only when there is no
            // earlier page.
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The trade SDK teardown runs on every destroy of this activity, before the superclass
        // teardown.
        AlibcTradeSDK.destory();
        super.onDestroy();
    }
}
