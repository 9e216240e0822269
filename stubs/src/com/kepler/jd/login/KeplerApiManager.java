// Stand-in for JD Kepler's KeplerApiManager (not served): there is no JD account service here, so
// sign-in sets a local stand-in state at once and pages open in a view intent.
package com.kepler.jd.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;

/**
 * Init always reports success and ignores the key and secret. Login succeeds at once and sets a
 * flag that the state checks read. Pages open through a plain view intent, not the SDK's web view.
 */
public class KeplerApiManager {
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();
    private static final String TOKEN = "stand-in-token";
    private Application application;
    private boolean signedIn;

    public static void asyncInitSdk(Application application, String appKey, String appSecret,
                                    AsyncInitListener listener) {
        INSTANCE.application = application;
        listener.onSuccess();
    }

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void login(Activity activity, LoginListener listener) {
        signedIn = true;
        listener.authSuccess(TOKEN);
    }

    public void checkLoginState(ActionCallBck callBack) {
        if (signedIn) {
            callBack.onDateCall(0, TOKEN);
        } else {
            callBack.onErrCall(1, "not signed in");
        }
    }

    public void cancelAuth(Context context) {
        signedIn = false;
    }

    public void openJDUrlWebViewPage(String url, KeplerAttachParameter parameter) throws KeplerBufferOverflowException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    public void openCartWebViewPage(KeplerAttachParameter parameter) throws KeplerBufferOverflowException {
        openJDUrlWebViewPage("https://p.m.jd.com/cart/cart.action", parameter);
    }
}
