// Stand-in for the Baichuan trade SDK's AlibcTradeSDK (not served): there is no trade service
// here, so set-up always succeeds and there is nothing to release.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        callback.onSuccess();
    }

    public static void destory() {
    }
}
