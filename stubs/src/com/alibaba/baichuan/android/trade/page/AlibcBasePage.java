// Stand-in for the Baichuan trade SDK's AlibcBasePage (not served): a Taobao page to show.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    /** The web address of the page. */
    public abstract String getUrl();
}
