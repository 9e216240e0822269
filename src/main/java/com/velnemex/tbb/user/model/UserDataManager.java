/*
 * Singleton that runs the user-account HTTP calls through TbbHttpManager and turns each
 * BasicResponse into one call on the caller's DefaultHttpCallback: onSuccess with the data,
 * onNoLogin when the server asks for a login, or onFail. Some calls also change local state or
 * raise an event. Login stores the user in LoginUserHolder and tells login listeners before the
 * caller hears back. Logout clears the local session whatever the server answers. Password and
 * profile edits raise events through the manager held by UserCenter. User lookups are cached in
 * memory by id, and two helpers fetch a WeChat access token and WeChat user info.
 */
package com.velnemex.tbb.user.model;

import android.content.Context;

import com.torririx.quickutils.core.http.callback.HttpCallBack;
import com.torririx.quickutils.core.http.entity.BasicResponse;
import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.TbbHttpManager;
import com.velnemex.tbb.greendao.base.DMListener;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnPasswordChangeListener;
import com.velnemex.tbb.user.impl.OnUserInfoChangeListener;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.impl.OnUserLogoutListener;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.user.model.request.AccessTokenRequestModel;
import com.velnemex.tbb.user.model.request.DeleteLoginRequestModel;
import com.velnemex.tbb.user.model.request.ModifyPayPswdRequestModel;
import com.velnemex.tbb.user.model.request.ModifyPswdRequestModel;
import com.velnemex.tbb.user.model.request.ModifyUserInfoRequestModel;
import com.velnemex.tbb.user.model.request.PostLoginRequestModel;
import com.velnemex.tbb.user.model.request.PostRegisterCodeRequestModel;
import com.velnemex.tbb.user.model.request.PostRegisterRequestModel;
import com.velnemex.tbb.user.model.request.ResetPswdCodeRequestModel;
import com.velnemex.tbb.user.model.request.ResetPswdRequestModel;
import com.velnemex.tbb.user.model.request.ThirdLoginRequestModel;
import com.velnemex.tbb.user.model.request.ThirdRegisterRequestModel;
import com.velnemex.tbb.user.model.request.UserRequestModel;
import com.velnemex.tbb.user.model.request.WechatUserInfoRequestModel;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.user.model.response.UserBean;
import com.velnemex.tbb.user.model.response.WXAccessTokenBean;
import com.velnemex.tbb.user.model.response.WXUserInfoBean;
import com.velnemex.tbb.utils.DefaultHttpCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Extends BaseManager for the notifyAllOnMainThread and notifyAllObservers calls used below; the
 * event keys passed to them are the string constants of the listener interfaces.
 */
public class UserDataManager extends BaseManager {

    /**
     * The field must be volatile for the double-checked locking in getInstance, so that another
     * thread cannot see a reference to an object that is not fully built.
     */
    private static volatile UserDataManager _instance;

    private UserDataManager(){
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static UserDataManager getInstance() {
        if (_instance == null) {
            synchronized (UserDataManager.class) {
                if (_instance == null)
                    _instance = new UserDataManager();
            }
        }
        return _instance;
    }

    /**
     * The next getInstance call builds a fresh manager with an empty user cache. Code that still
     * holds the old reference keeps using the old object and its cache.
     */
    public static void clearInstance() {
        _instance = null;
    }

    /**
     * On success the order matters: the user is saved, the username is remembered, login listeners
     * are told, and only then does the caller's onSuccess run. Listeners therefore already see the
     * new session. Transport errors go to onFail with the exception message, which can be null.
     */
    public void login(Context context, PostLoginRequestModel postLoginRequestModel, final DefaultHttpCallback<PostLoginResponseModel> tbbHttpInterface) {
        TbbHttpManager.getInstance().postString(context, postLoginRequestModel, new HttpCallBack<BasicResponse<PostLoginResponseModel>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<PostLoginResponseModel> response, int id) {
                if (response.isSuccess()) {
                    // This save comes before the notification so that any listener reading
                    // LoginUserHolder gets the user who just logged in.
                    LoginUserHolder.getInstance().saveUser(response.getData());
                    // The username is stored under a fixed preference key, so each successful
                    // password login overwrites the account remembered by the previous one.
                    TBBApplication.getInstance().appPrefs.setObject("SP_KEY_LAST_LOGIN_USER_ACCOUNT", response.getData().getUsername());
                    notifyAllOnMainThread(OnUserLoginListener.OnUserLogin,response.getData());
                    tbbHttpInterface.onSuccess(response.getData());
                }else{
                    // The needs-login flag is checked only after a failed response, and it routes
                    // to onNoLogin instead of onFail.
                    if(response.isNeedLogin())
                        tbbHttpInterface.onNoLogin();
                    else
                        tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * This follows the same success path as login but does not remember the username. On failure
     * it never calls onNoLogin.
     */
    public void thirdLogin(Context context, ThirdLoginRequestModel thirdLoginRequestModel, final DefaultHttpCallback<PostLoginResponseModel> tbbHttpInterface) {
        TbbHttpManager.getInstance().postString(context, thirdLoginRequestModel, new HttpCallBack<BasicResponse<PostLoginResponseModel>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<PostLoginResponseModel> response, int id) {
                if (response.isSuccess()) {
                    LoginUserHolder.getInstance().saveUser(response.getData());
                    notifyAllOnMainThread(OnUserLoginListener.OnUserLogin,response.getData());
                    tbbHttpInterface.onSuccess(response.getData());
                }else{
                    // Unlike the other methods, this passes the response code to onFail rather
                    // than the server message, so callers get a code here.
                    tbbHttpInterface.onFail(response.getCode());
                }
            }
        });
    }

    /**
     * This only relays the server result; no local state changes and no event is raised.
     */
    public void getCode(Context context,PostRegisterCodeRequestModel registerCodeRequestModel, final DefaultHttpCallback<Object> tbbHttpInterface) {
        TbbHttpManager.getInstance().postString(context,registerCodeRequestModel, new HttpCallBack<BasicResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Object> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                }else{
                    if(response.isNeedLogin())
                        tbbHttpInterface.onNoLogin();
                    else
                        tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * The Long from the response goes straight to onSuccess. Nothing is stored locally and no
     * login event is raised.
     */
    public void register(Context context,PostRegisterRequestModel postRegisterModel, final DefaultHttpCallback<Long> tbbHttpInterface) {
        TbbHttpManager.getInstance().postString(context,postRegisterModel, new HttpCallBack<BasicResponse<Long>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Long> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                }else{
                    if(response.isNeedLogin())
                        tbbHttpInterface.onNoLogin();
                    else
                        tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * This handles the result like register, but sends the third-party registration model.
     */
    public void thirdRegister(Context context, ThirdRegisterRequestModel thirdRegisterRequestModel, final DefaultHttpCallback<Long> tbbHttpInterface) {
        TbbHttpManager.getInstance().postString(context,thirdRegisterRequestModel, new HttpCallBack<BasicResponse<Long>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Long> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                }else{
                    if(response.isNeedLogin())
                        tbbHttpInterface.onNoLogin();
                    else
                        tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * This is sent as an HTTP DELETE. The caller's callback runs first, and the local session is
     * then cleared in every onResponse branch.
     */
    public void logout(Context context, DeleteLoginRequestModel deleteLoginRequestModel, final DefaultHttpCallback<Object> tbbHttpInterface) {
        TbbHttpManager.getInstance().delete(context,deleteLoginRequestModel, new HttpCallBack<BasicResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Object> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                }else{
                    if(response.isNeedLogin())
                        tbbHttpInterface.onNoLogin();
                    else
                        tbbHttpInterface.onFail(response.getMsg());
                }
                // This runs after success, needs-login and failure alike, so the local user is
                // dropped even when the server rejects the request. A transport error goes through
                // onError instead and leaves the session in place.
                LoginUserHolder.getInstance().logout();
                notifyLogout();
            }
        });
    }

    /**
     * This is public so other code can raise the logout event without a server call. It uses the
     * main-thread notification.
     */
    public void notifyLogout(){notifyAllOnMainThread(OnUserLogoutListener.OnUserLogout);}

    /**
     * This only relays the result; on success no event is raised and no local state changes.
     */
    public void getResetPwsdCode(Context context,ResetPswdCodeRequestModel resetPswdCodeRequestModel, final DefaultHttpCallback<Object> tbbHttpInterface) {
        TbbHttpManager.getInstance().postString(context,resetPswdCodeRequestModel, new HttpCallBack<BasicResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Object> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                }else{
                    if(response.isNeedLogin())
                        tbbHttpInterface.onNoLogin();
                    else
                        tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * This is sent as an HTTP PUT. Unlike modifyPswd, a successful reset raises no password-change
     * event.
     */
    public void resetPswd(Context context,ResetPswdRequestModel resetPswdCodeRequestModel, final DefaultHttpCallback<Object> tbbHttpInterface) {
        TbbHttpManager.getInstance().put(context,resetPswdCodeRequestModel, new HttpCallBack<BasicResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Object> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                }else{
                    if(response.isNeedLogin())
                        tbbHttpInterface.onNoLogin();
                    else
                        tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * This is sent as an HTTP PUT. On success the password-change event goes out through the
     * UserCenter manager's notifyAllObservers before the caller's onSuccess. That is not the
     * main-thread variant used for login and logout.
     */
    public void modifyPswd(Context context,ModifyPswdRequestModel modifyPswdRequestModel, final DefaultHttpCallback<Object> tbbHttpInterface) {
        TbbHttpManager.getInstance().put(context,modifyPswdRequestModel, new HttpCallBack<BasicResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Object> response, int id) {
                if (response.isSuccess()) {
                    UserCenter.getInstance().getUserDataManager().notifyAllObservers(OnPasswordChangeListener.OnPasswordChange);
                    tbbHttpInterface.onSuccess(response.getData());
                }else{
                    if(response.isNeedLogin())
                        tbbHttpInterface.onNoLogin();
                    else
                        tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * This raises the same password-change key as modifyPswd, so listeners cannot tell a
     * pay-password change from a login-password change.
     */
    public void modifyPayPswd(Context context,ModifyPayPswdRequestModel modifyPayPswdRequestModel, final DefaultHttpCallback<Object> tbbHttpInterface) {
        TbbHttpManager.getInstance().put(context,modifyPayPswdRequestModel, new HttpCallBack<BasicResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Object> response, int id) {
                if (response.isSuccess()) {
                    UserCenter.getInstance().getUserDataManager().notifyAllObservers(OnPasswordChangeListener.OnPasswordChange);
                    tbbHttpInterface.onSuccess(response.getData());
                }else{
                    if(response.isNeedLogin())
                        tbbHttpInterface.onNoLogin();
                    else
                        tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * This is sent as an HTTP PUT. On success the order is the reverse of the password methods:
     * the caller's onSuccess runs before observers hear about the user-info change.
     */
    public void editUserInfo(Context context, ModifyUserInfoRequestModel editRequestModel, final DefaultHttpCallback<Object> tbbHttpInterface) {
        TbbHttpManager.getInstance().put(context,editRequestModel, new HttpCallBack<BasicResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<Object> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                    UserCenter.getInstance().getUserDataManager().notifyAllObservers(OnUserInfoChangeListener.OnUserInfoChange);
                }else{
                    if(response.isNeedLogin())
                        tbbHttpInterface.onNoLogin();
                    else
                        tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    //---------------------- other --------------------------------------------------------------
    private Map<Long,UserBean> userBeanMap = new HashMap<>();

    /**
     * This fetches a user with an HTTP GET and caches only successful results in userBeanMap.
     * Failures are never cached, so the next getUsers call for that id tries the network again.
     */
    private void getUserByHttp(final Context context, UserRequestModel userRequestModel, final DefaultHttpCallback<UserBean> tbbHttpInterface) {
        TbbHttpManager.getInstance().get(context,userRequestModel, new HttpCallBack<BasicResponse<UserBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }

            @Override
            public void onResponse(BasicResponse<UserBean> response, int id) {
                if (response.isSuccess()) {
                    // The key is the id inside the returned bean, not the requested id. If the two
                    // differ, later lookups for the requested id miss the cache and fetch again.
                    userBeanMap.put(response.getData().getId(),response.getData());
                    tbbHttpInterface.onSuccess(response.getData());
                }else{
                    if(response.isNeedLogin())
                        tbbHttpInterface.onNoLogin();
                    else
                        tbbHttpInterface.onFail(response.getMsg());
                }
            }
        });
    }

    /**
     * This checks the cache before the network. For example, a first call for id 7 misses,
     * fetches, stores the bean under 7 and calls onFinish when the response arrives. A second call
     * for 7 finds the bean and calls onFinish at once. This class never removes entries. A null
     * userId misses the map and is sent as the request id.
     */
    public void getUsers(final Context context, final Long userId, final DMListener<UserBean> dmListener) {
        final UserBean userBean = userBeanMap.get(userId);
        if(userBean == null){
            UserRequestModel userRequestModel = new UserRequestModel();
            userRequestModel.setId(userId);
            // Only onSuccess is overridden, so dmListener.onFinish is reached on a successful
            // fetch only. Failure and needs-login paths go to DefaultHttpCallback's own handling
            // and never reach dmListener.
            getUserByHttp(context,userRequestModel,new DefaultHttpCallback<UserBean>() {
                @Override
                public void onSuccess(UserBean result) {
                    // Calling super keeps whatever DefaultHttpCallback does on success before the
                    // result is passed on.
                    super.onSuccess(result);
                    dmListener.onFinish(result);
                }
            });
        }else{
            // On a cache hit the callback runs synchronously, before getUsers returns. On a miss
            // it runs later, from the HTTP response.
            dmListener.onFinish(userBean);
        }
    }

    //用微信的code获取access_token
    public void getAccessToken(final Context context, String code,final DefaultHttpCallback<WXAccessTokenBean> tbbHttpInterface){
        // The request model carries only the code. The reply is expected wrapped in BasicResponse,
        // so it goes through the same success and needs-login checks as the account calls.
        AccessTokenRequestModel accessTokenRequestModel = new AccessTokenRequestModel();
        accessTokenRequestModel.setCode(code);
        TbbHttpManager.getInstance().get(context, accessTokenRequestModel, new HttpCallBack<BasicResponse<WXAccessTokenBean>>() {
            @Override
            public void onResponse(BasicResponse<WXAccessTokenBean> response, int id) {
                if (response.isSuccess()) {
                    tbbHttpInterface.onSuccess(response.getData());
                }else{
                    if(response.isNeedLogin())
                        tbbHttpInterface.onNoLogin();
                    else
                        tbbHttpInterface.onFail(response.getMsg());
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }
        });
    }

    /**
     * Unlike the other calls, the reply is parsed directly as a WXUserInfoBean with no
     * BasicResponse wrapper. There is no success or needs-login check, and any parsed body goes to
     * onSuccess.
     */
    public void getWXUserInfo(final Context context,String accessToken,String openid, final DefaultHttpCallback<WXUserInfoBean> tbbHttpInterface){
        WechatUserInfoRequestModel wechatUserInfoRequestModel = new WechatUserInfoRequestModel();
        wechatUserInfoRequestModel.setAccess_token(accessToken);
        wechatUserInfoRequestModel.setOpenid(openid);
        TbbHttpManager.getInstance().get(context, wechatUserInfoRequestModel, new HttpCallBack<WXUserInfoBean>() {
            @Override
            public void onResponse(WXUserInfoBean response, int id) {
                // Whatever bean the HTTP layer produced is passed on as-is; only onError reports
                // failure here.
                tbbHttpInterface.onSuccess(response);
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                tbbHttpInterface.onFail(e.getMessage());
            }
        });
    }
}
