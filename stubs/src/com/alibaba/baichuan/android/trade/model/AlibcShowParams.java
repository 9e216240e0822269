// Stand-in for the Baichuan trade SDK's AlibcShowParams (not served): how a page is opened. Pages
// always open in the given WebView here, so the values do not matter.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {

    public AlibcShowParams(OpenType openType, boolean needPush) {
    }

    public void setClientType(String clientType) {
    }
}
