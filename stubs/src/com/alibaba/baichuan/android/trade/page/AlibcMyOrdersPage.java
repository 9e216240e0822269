// Stand-in for the Baichuan trade SDK's AlibcMyOrdersPage (not served): the user's order list.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {

    /**
     * status is the tab shown first; allOrder lists the orders of every shop. The web order list
     * opens on all orders either way.
     */
    public AlibcMyOrdersPage(int status, boolean allOrder) {
    }

    @Override
    public String getUrl() {
        return "https://h5.m.taobao.com/mlapp/olist.html";
    }
}
