package com.velnemex.tbb.user.session;

import android.app.Activity;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.WActivityManager;
import com.kepler.jd.login.KeplerApiManager;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.utils.AppHelper;

/**
 * Holds the logged-in user. The user is read lazily from userPrefs and kept in memory until
 * logout clears it.
 */
public class LoginUserHolder {

  public static LoginUserHolder instance;
  public final int platform;

  private PostLoginResponseModel cachedUser;

  private LoginUserHolder() {
    AppHelper.getInstance();
    platform = 1;
  }

  public static synchronized LoginUserHolder getInstance() {
    if (instance == null) {
      instance = new LoginUserHolder();
    }
    return instance;
  }

  /**
   * logout runs first. It empties all of userPrefs and the in-memory copy, and calls the Kepler
   * and Alibc sign-out, so only this user record is left stored.
   */
  public void saveUser(PostLoginResponseModel user) {
    logout();
    TBBApplication.getInstance().userPrefs.setObject("SP_KEY_LOGIN_USER", user);
  }

  /**
   * Returns null while userPrefs is unavailable. A null read from storage is not cached, so it is
   * retried on the next call.
   */
  public PostLoginResponseModel getUser() {
    if (TBBApplication.getInstance().userPrefs != null) {
      if (cachedUser == null) {
        cachedUser = TBBApplication.getInstance().userPrefs
            .getObject("SP_KEY_LOGIN_USER", PostLoginResponseModel.class);
      }
      return cachedUser;
    } else {
      return null;
    }
  }

  /**
   * 0 stands for no stored user.
   */
  public long getUserId() {
    if (getUser() != null) {
      return getUser().getId();
    }
    return 0;
  }

  public String getToken() {
    if (getUser() != null) {
      return getUser().getToken();
    }
    return null;
  }

  /**
   * A stored user whose token is null or empty counts as logged out.
   */
  public boolean isLoggedIn() {
    return !StringUtils.isEmpty(getToken());
  }

  /**
   * Clears every key in userPrefs, not only the login entry.
   */
  public void logout() {
    cachedUser = null;
    TBBApplication.getInstance().userPrefs.clear();

    Activity currentActivity = WActivityManager.getInstance().currentActivity();
    KeplerApiManager
        .getWebViewService()
        .cancelAuth(currentActivity);
    AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
      @Override
      public void onSuccess(int loginResult) {

      }

      @Override
      public void onFailure(int code, String msg) {

      }
    });
  }
}
