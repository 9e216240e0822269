/*
 * Keeps the logged-in user as a PostLoginResponseModel stored under SP_KEY_LOGIN_USER in
 * TBBApplication's spUserData and cached in memory after the first read; the id, token and isLogin
 * checks all go through getLoginUser. saveLoginUser first runs deleteLoginUser, which empties the
 * cache and the whole store and cancels Kepler and Baichuan authorisation, before writing the new
 * record. initKeyWithUserID tags keys with the user id and a data version.
 */
package com.velnemex.tbb.user.utils;

import android.app.Activity;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.WActivityManager;
import com.kepler.jd.login.KeplerApiManager;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.utils.TbbUtil;

public class UserUtil {
    public static UserUtil manager = null;
    private PostLoginResponseModel user;
    /**
     * Copied from TbbUtil once, when this singleton is built.
     */
    public final int DATA_VERSION = TbbUtil.getInstance().DATA_VERSION;

    private UserUtil() {
    }

    public static synchronized UserUtil getInstance() {
        if (manager == null)
            manager = new UserUtil();
        return manager;
    }

    public void saveLoginUser(PostLoginResponseModel postResponseModel) {
        deleteLoginUser();
        TBBApplication.getInstance().spUserData.setObject("SP_KEY_LOGIN_USER", postResponseModel);
    }

    public PostLoginResponseModel getLoginUser() {
        if (TBBApplication.getInstance().spUserData != null) {
            // Storage is read only while the cache is null; saveLoginUser nulls it through
            // deleteLoginUser, so the next call picks up the newly saved record.
            if (user == null) {
                user = TBBApplication.getInstance().spUserData.getObject("SP_KEY_LOGIN_USER", PostLoginResponseModel.class);
            }
            return user;
        } else {
            return null;
        }
    }


    public long getLoginUserId() {
        return getLoginUser() != null ? getLoginUser().getId() : 0;
    }

    public String getToken() {
        return getLoginUser() != null ? getLoginUser().getToken() : null;
    }


    /**
     * A stored user whose token is empty still counts as logged out.
     */
    public boolean isLogin() {
        return !StringUtils.isEmpty(getToken());
    }

    /**
     * 清除数据
     */
    public void deleteLoginUser() {
        user = null;
        // clear() removes every entry in spUserData, not only the login-user key.
        TBBApplication.getInstance().spUserData.clear();
        //清除授权，退出登录
        Activity activity = WActivityManager.getInstance().currentActivity();
        KeplerApiManager.getWebViewService().cancelAuth(activity);
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
                //退出成功
            }

            @Override
            public void onFailure(int code, String msg) {
                //退出失败
            }
        });
    }

    public String initKeyWithUserID(String key) {
        return initKeyWithUserID(key, getLoginUserId(), DATA_VERSION);

    }

    /**
     * Example: key "cart", user 42 and version 3 give "cart-42-3"; with no login user the middle
     * part is 0.
     */
    private String initKeyWithUserID(String key, long userId, int version) {
        return key + "-" + userId + "-" + version;
    }
}
