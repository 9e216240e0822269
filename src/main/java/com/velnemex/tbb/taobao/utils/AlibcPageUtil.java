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
 * Singleton that keeps the page built by the last getAlibcPage call in a field, so every caller
 * shares that field.
 */
public class AlibcPageUtil {
    public static AlibcPageUtil manager = null;
    private AlibcBasePage alibcBasePage;
    /**
     * 普通URL型：传入URL字符串。
     */
    public static final int urlType = 1;
    /**
     * 商品详情页：传入商品id即可。
     */
    public static final int goodsDetailType = 2;
    /**
     * 店铺页：传入店铺id即可。
     */
    public static final int shopDetailType = 3;
    /**
     * “我的订单”页（全部订单）
     */
    public static final int myOrderListType = 4;
    /**
     * 我的购物车
     */
    public static final int myCartListType = 5;

    private AlibcPageUtil() {
    }

    public static synchronized AlibcPageUtil getInstance() {
        if (manager == null)
            manager = new AlibcPageUtil();
        return manager;
    }

    /**
     * 获取要打开的页面类型
     *
     * @param pageType
     * @param param
     * @return
     */
    public AlibcBasePage getAlibcPage(int pageType, String param) {
        // param is read only for types 1 to 3; the orders and cart pages ignore it. An unknown
        // type leaves the field unchanged and returns the previous page, or null before any page
        // was built.
        if (pageType == urlType) {
            alibcBasePage = new AlibcPage(param);
        } else if (pageType == goodsDetailType) {
            alibcBasePage = new AlibcDetailPage(param);
        } else if (pageType == shopDetailType) {
            alibcBasePage = new AlibcShopPage(param);
        } else if (pageType == myOrderListType) {
            // Tab 0 opens the full order list described at myOrderListType.
            alibcBasePage = new AlibcMyOrdersPage(0, true);
        } else if (pageType == myCartListType) {
            alibcBasePage = new AlibcMyCartsPage();
        }
        return alibcBasePage;

    }

    /**
     * 进行页面跳转
     *
     * @param activity 当前界面
     * @param type     跳转到的页面类型
     * @param url      url
     * @param title    标题
     */
    public void alibcTradeShow(Activity activity, int type, String url, String title) {
        // The fixed true argument matches the overload below, which differs only by passing
        // isShowShare.
        TaobaoWebViewActivity.start(activity, type, url, title, true);
    }

    /**
     * 进行页面跳转，可指定是否显示分享按钮
     *
     * @param activity    当前界面
     * @param type        跳转到的页面类型
     * @param url         url
     * @param title       标题
     * @param isShowShare 是否显示分享按钮
     */
    public void alibcTradeShow(Activity activity, int type, String url, String title, boolean isShowShare) {
        // TaobaoWebViewActivity has no share button, so isShowShare has no effect.
        TaobaoWebViewActivity.start(activity, type, url, title, true);
    }

}
