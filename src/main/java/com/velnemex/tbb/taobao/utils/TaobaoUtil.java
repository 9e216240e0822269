/*
 * Gates features on the signed-in user having a positive relation id, and converts links for that
 * user. checkTaobaoBinding opens login when nobody is signed in and offers a binding prompt when
 * the id is missing. Binding opens an authorization page whose state comes from newAuthState, for
 * later checking with isAuthState. convertLink requests the conversion over HTTP and reports the
 * outcome through OnLoadFinishListner, with the relation id appended to both coupon links.
 */
package com.velnemex.tbb.taobao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.taobao.model.request.TaobaoConvertRequestModel;
import com.velnemex.tbb.taobao.model.response.TaobaoConvertBean;
import com.velnemex.tbb.user.controller.LoginActivity;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.DialogUtils;

import java.util.UUID;

/**
 * 淘宝工具类
 */

public class TaobaoUtil {
    /**
     * Public and null until getTaobaoUtilInstance first runs; the instance itself holds no state,
     * since authState is static.
     */
    public static TaobaoUtil instance;
    /**
     * The state sent with the latest authorization request. Its redirect must bring the same value
     * back, so a redirect that the app did not ask for binds no account.
     */
    private static String authState;


    private TaobaoUtil() {

    }

    public static synchronized TaobaoUtil getTaobaoUtilInstance() {
        if (instance == null) {
            instance = new TaobaoUtil();
        }
        return instance;
    }

    /**
     * Makes an unguessable state for a new authorization request and keeps it for its redirect.
     */
    public static String newAuthState() {
        // Each call overwrites the previous value, so an earlier request's redirect no longer
        // matches.
        authState = UUID.randomUUID().toString();
        return authState;
    }

    /**
     * Whether a redirect's state is the one sent with the latest authorization request.
     */
    public static boolean isAuthState(String state) {
        // Before any request authState is null, so every state is rejected, including null.
        return authState != null && authState.equals(state);
    }

    public boolean checkTaobaoBinding(final Context context) {
        PostLoginResponseModel user = LoginUserHolder.getInstance().getUser();
        // No signed-in user: login is opened and control falls through to return false.
        if (user == null) {
            context.startActivity(new Intent(context
                    , LoginActivity.class));
        } else {
            // A null or non-positive relation id counts as unbound.
            if (user.getRelationId() != null && user.getRelationId() > 0L) {
                return true;
            } else {
                //未绑定
                DialogUtils.getInstance().showTitleMessageDialog(context, null,
                        "您尚未绑定淘宝账户，未绑定会导致佣金无法划拨到您的账户，现在去绑定？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cast requires context to be an Activity. newAuthState runs
                                // on each tap, so every tap issues a fresh state.
                                AlibcPageHelper.getPageHelperInstance().openWebView((Activity) context, 1
                                        , "https://oauth.m.taobao.com/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=http://app.shopapp.example/auth&state=" + newAuthState() + "&view=wap", "登录授权");
                            }
                        });
            }
        }
        // Both the login branch and the prompt branch end here, so the caller never learns what
        // the user chooses later.
        return false;
    }

    /**
     * Thin public entry point. The listener must be non-null, because every outcome calls it.
     */
    public void convertLink(Context context, String para, OnLoadFinishListner listener) {
        fetchConvertLink(context, para, listener);
    }


    /**
     * 请求高额转链
     */
    private void fetchConvertLink(final Context context, String para, final OnLoadFinishListner listener) {
        TaobaoConvertRequestModel requestModel = new TaobaoConvertRequestModel();
        requestModel.setPara(para);
        TaobaoManager.getInstance().getDataManager().
                getTaobaoConvert(context, requestModel, new DefaultHttpCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        handleConvertResult((TaobaoConvertBean) object);
                    }
                    // Runs the base class success handling first and then calls the listener; null
                    // data is turned into a failure.
                    public void handleConvertResult(final TaobaoConvertBean data) {
                        super.onSuccess(data);
                        if (data != null) {
                            PostLoginResponseModel user = LoginUserHolder.getInstance().getUser();
                            if (data.getCouponClickUrl() != null) {
                                // The click link gets an ampersand and the short link below gets a
                                // question mark, so a short link u becomes u?relationId=42 for
                                // relation id 42.
                                data.setCouponClickUrl(data.getCouponClickUrl() + "&relationId=" + user.getRelationId());
                            }
                            if (data.getCouponShortUrl() != null) {
                                data.setCouponShortUrl(data.getCouponShortUrl() + "?relationId=" + user.getRelationId());
                            }
                            listener.onSuccess(data);
                        } else {
                            listener.onFail("高佣转链失败");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // The server's msg goes only to the base class; the listener always
                        // receives this fixed text.
                        listener.onFail("高佣转链加载失败");
                    }

                    @Override
                    public void onNoLogin() {
                        super.onNoLogin();
                        // Not being signed in reaches the listener as an ordinary failure with a
                        // fixed message.
                        listener.onFail("请先登录");
                    }
                });
    }

    /**
     * Callback for convertLink. Each path in fetchConvertLink's callback calls exactly one of
     * these methods, once.
     */
    public interface OnLoadFinishListner {
        void onSuccess(TaobaoConvertBean bean);

        void onFail(String msg);
    }
}
