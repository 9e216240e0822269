/*
 * Shows a web page whose toolbar title and address come from the "name" and "url" extras, and
 * hands the WebView to the base class setup. When didUrlIntercept gets a share-page URL, it passes
 * the URL to AppHelper and shows a toast if that handler reports failure. It closes this screen
 * either way.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torririx.quickutils.utils.ToastUtil;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.WebViewBaseActivity;
import com.velnemex.tbb.utils.AppHelper;

/**
 * 读取网页
 */
public class TbbWebViewActivity extends WebViewBaseActivity {


    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbb_web_view);
        ButterKnife.bind(this);

        setDefaultToolbar(getIntent().getStringExtra("name"), true);
        initWebView(webview, null, getIntent().getStringExtra("url"));
    }

    @Override
    protected boolean didUrlIntercept(String url) {
        // A plain substring match, so the pattern can appear anywhere in the URL.
        if (url.contains("app.example/share?")) { // 分享页面
            if (!AppHelper.getInstance().handleUrl(this, url)) {
                ToastUtil.showShort(this, "口令解析失败");
            }
            // finish runs whether or not handling succeeded; returning true reports the URL as
            // consumed, and false leaves it to the default path.
            finish();
            return true;
        }
        return false;
    }
}
