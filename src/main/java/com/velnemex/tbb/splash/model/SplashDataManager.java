/*
 * Fetches the launch data for the splash screen through a lazily created singleton. getSplash
 * sends a SplashRequestModel through TbbHttpManager and turns the transport callback into the
 * caller's DefaultHttpCallback: onSuccess gets the response data, and onFail gets an error
 * message.
 */
package com.velnemex.tbb.splash.model;

import android.content.Context;

import com.torririx.quickutils.core.http.callback.HttpCallBack;
import com.torririx.quickutils.core.http.entity.BasicResponse;
import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.basic.TbbHttpManager;
import com.velnemex.tbb.splash.model.request.SplashRequestModel;
import com.velnemex.tbb.splash.model.response.SplashResponseModel;
import com.velnemex.tbb.utils.DefaultHttpCallback;

import okhttp3.Call;

public class SplashDataManager extends BaseManager {
    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance.
     */
    private static volatile SplashDataManager _instance;

    public static SplashDataManager getInstance() {
        if (_instance == null) {
            synchronized (SplashDataManager.class) {
                // Checking again inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (_instance == null)
                    _instance = new SplashDataManager();
            }
        }

        return _instance;
    }

    /**
     * The next getInstance call then builds a new instance, while references already handed out
     * keep the old one.
     */
    public static void clearInstance() {
        _instance = null;
    }

    private SplashDataManager() {

    }

    public void getSplash(Context context, final DefaultHttpCallback<SplashResponseModel> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context, new SplashRequestModel(), new HttpCallBack<BasicResponse<SplashResponseModel>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport error passes only the exception message on, and that message can be
                // null.
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<SplashResponseModel> response, int id) {
                // A response that arrived but is not marked successful goes to onFail with the
                // server's message, so onSuccess runs only for successful responses.
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                } else {
                    tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }



}
