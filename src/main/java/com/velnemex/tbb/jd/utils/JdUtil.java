/*
 * Checks the Kepler web view login state and, when that check reports an error, starts the Kepler
 * login flow. Either way the outcome reaches the caller's OnLoginSuccessListner through posts to
 * one shared Handler. A lazily created singleton owns that Handler. checkLogin calls
 * checkLoginState: a data callback counts as success. An error callback starts login, whose
 * authSuccess maps to onSuccess and whose authFailed maps to onFail plus a toast chosen from the
 * failure code.
 */
package com.velnemex.tbb.jd.utils;

import android.app.Activity;
import android.os.Handler;

import com.torririx.quickutils.utils.ToastUtil;
import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.login.KeplerApiManager;

public class JdUtil {

    /**
     * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that first calls getInstance, and every listener call runs on that thread. That thread must
     * have a Looper.
     */
    private Handler mainHandler = new Handler();

    public static JdUtil instance;

    private JdUtil() {
    }

    /**
     * Synchronized so two first calls cannot both build an instance; later calls return the same
     * object.
     */
    public static synchronized JdUtil getInstance() {
        if (instance == null) {
            instance = new JdUtil();
        }
        return instance;
    }

    /**
     * The result only comes back through the listener, never as a return value. The listener must
     * not be null, since success, failure and the already-logged-in path all call it.
     */
    public void checkLogin(final Activity activity, final OnLoginSuccessListner listener) {
        KeplerApiManager.getWebViewService().checkLoginState(new ActionCallBck() {
            @Override
            public boolean onErrCall(int i, String s) {
                // Login is started from a post to mainHandler, so it runs on the Handler's thread
                // rather than on the thread that delivered the error callback.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoginListener loginListener = new LoginListener() {
                            @Override

                            public void authSuccess(Object o) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onSuccess();
                                    }
                                });
                            }

                            @Override
                            public void authFailed(int i) {
                                // Codes not listed below leave msg empty, so onFail still fires
                                // but the toast text is empty. Codes 2 and 176 both give the
                                // cancel text.
                                String msg = "";
                                switch (i) {
                                    case -1:
                                        msg = "获取cookie失败";
                                        break;                  //获取cookie失败
                                    case 2:
                                        msg = "用户取消登录";
                                        break;                       //因用户取消登录
                                    case 176:
                                        msg = "用户取消登录";
                                        break;
                                    case -3001:
                                        msg = "初始化失败";
                                        break;                       //初始化失败
                                    case -3002:
                                        msg = "初始化没有完成";
                                        break;                       //初始化没有完成
                                    case -3003:
                                        msg = "跳转url为null";
                                        break;                       //跳转url为null
                                    case -3004:
                                        msg = "打开授权页面失败";
                                        break;
                                }
                                // Copied to a final local so the anonymous Runnable can capture
                                // it.
                                final String toastText = msg;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onFail();
                                        ToastUtil.showShort(activity, toastText);
                                    }
                                });
                            }
                        };
                        KeplerApiManager.getWebViewService().login(activity, loginListener);
                    }
                });
                return false;
            }

            @Override
            public boolean onDateCall(int i, String s) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess();
                    }
                });
                return false;
            }
        });
    }

    /**
     * Receives the outcome of checkLogin, always on the Handler's thread.
     */
    public interface OnLoginSuccessListner {
        void onSuccess();

        void onFail();
    }
}
