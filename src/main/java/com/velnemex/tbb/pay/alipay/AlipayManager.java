/*
 * Runs an Alipay payment with the SDK's PayTask on a new background thread and reports the result
 * to a PayListener. asyncPayOrder builds a Handler on the calling thread. The worker sends the
 * payV2 result map to it as an SDK_PAY_FLAG message. The Handler turns resultStatus "9000" into
 * onFinish(true) and any other status into onError. The manager is a lazily created,
 * double-checked singleton, and clearInstance drops it.
 */
package com.velnemex.tbb.pay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.pay.impl.PayListener;

import java.util.Map;

public class AlipayManager extends BaseManager {

    /**
     * Volatile so that double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile AlipayManager sInstance;

    public static AlipayManager getInstance() {
        if (sInstance == null) {
            synchronized (AlipayManager.class) {
                if (sInstance == null) {
                    sInstance = new AlipayManager();
                }
            }
        }
        return sInstance;
    }

    public static void clearInstance() {
        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * Replaced on each asyncPayOrder call. A payment already running keeps its own Handler through
     * the captured local below.
     */
    private Handler mHandler;

    public final int SDK_PAY_FLAG = 10000;

    @SuppressLint("HandlerLeak")
    public void asyncPayOrder(final Activity context, final String orderInfo, final PayListener<Boolean> listener) {
        // Handler() binds to the calling thread's Looper. asyncPayOrder must therefore be called
        // on a thread that has one, and the listener runs there.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // The unchecked cast relies on the worker always sending the payV2 result
                        // map as msg.obj.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                        // The returned value is ignored; only resultStatus decides the outcome.
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            if (listener != null) {
                                listener.onFinish(true);
                            }
                        } else {
                            if (listener != null) {
                                listener.onError("支付失败");
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        // Captured in a final local so the worker replies to this call's Handler even if a later
        // call replaces mHandler.
        final Handler handler = mHandler;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                // payV2 blocks until the payment flow returns, which is why it runs on its own
                // thread instead of the caller's.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
