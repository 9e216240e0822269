/*
 * Lazily built singleton that ties GoodsDataManager to app-wide events. It registers itself with
 * the data manager on construction. Its notify methods broadcast named events through
 * notifyAllOnMainThread, and callers reach the data manager through getGoodsDataManager.
 */
package com.velnemex.tbb.goods;

import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.goods.model.GoodsDataManager;

public class GoodsManager extends BaseManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed manager to
     * other threads.
     */
    private static volatile GoodsManager instance;
    private GoodsDataManager goodsDataManager;

    private GoodsManager() {
        goodsDataManager = GoodsDataManager.getInstance();
        goodsDataManager.register(this);
    }

    public static GoodsManager getInstance() {
        if (instance == null) {
            synchronized (GoodsManager.class) {
                if (instance == null)
                    instance = new GoodsManager();
            }
        }
        return instance;
    }

    public GoodsDataManager getGoodsDataManager() {
        return goodsDataManager;
    }

    //支付完成
    public void notifyPayFinish() {
        notifyAllOnMainThread("onPayFinish");
    }
    //提现刷新
    public void notifyWithdrawFinish() {

        notifyAllOnMainThread("onWithdrawFinish");
    }
    //图表刷新
    public void notifyChartFragmentRefresh() {

        // Event names are plain strings; this one begins with a capital O, unlike the other two.
        notifyAllOnMainThread("OnChartFragmentRefresh");
    }

}
