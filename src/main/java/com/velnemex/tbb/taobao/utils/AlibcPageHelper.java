/*
 * Builds trade page objects from an integer page type, and opens a page in the app's web view
 * activity. One lazily created shared instance keeps the most recently built page, so each valid
 * createPage call replaces what the last one stored.
 */
package com.velnemex.tbb.taobao.utils;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.velnemex.tbb.taobao.controller.activity.TaobaoWebViewActivity;

/**
 * 页面助手
 */

public class AlibcPageHelper {
    /**
     * Public, so it can be read directly, and it is null until the synchronized getter first runs.
     */
    public static AlibcPageHelper instance;
    private AlibcBasePage currentPage;

    private AlibcPageHelper() {
    }

    public static synchronized AlibcPageHelper getPageHelperInstance() {
        if (instance == null) {
            instance = new AlibcPageHelper();
        }
        return instance;
    }

    /**
     * Types 1 to 3 wrap the url, while 4 (orders) and 5 (cart) ignore it. Any other type leaves
     * currentPage unchanged, so createPage(9, u) after createPage(2, d) returns the detail page
     * for d, and returns null before any valid call.
     */
    public AlibcBasePage createPage(int pageType, String url) {
        if (pageType == 1) {
            currentPage = new AlibcPage(url);
        } else if (pageType == 2) {
            currentPage = new AlibcDetailPage(url);
        } else if (pageType == 3) {
            currentPage = new AlibcShopPage(url);
        } else if (pageType == 4) {
            currentPage = new AlibcMyOrdersPage(0, true);
        } else if (pageType == 5) {
            currentPage = new AlibcMyCartsPage();
        }
        return currentPage;
    }

    /**
     * Does not use createPage; it hands pageType, url and title straight to the activity with the
     * flag set to true.
     */
    public void openWebView(Activity context, int pageType, String url, String title) {
        TaobaoWebViewActivity.start(context, pageType, url, title, true);
    }
}
