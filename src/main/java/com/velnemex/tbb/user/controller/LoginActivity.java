/*
 * Handles sign-in by account and password, by WeChat, or by Taobao authorization, and after a
 * successful login checks whether the account has a Taobao relation id. Account login and
 * third-party login end in the same check: a non-zero relation id closes the screen with
 * RESULT_OK, and otherwise a dialog offers to close anyway or to open the Taobao authorization
 * page to bind an account. The WeChat path runs startWechatLogin, then onWXCodeGet,
 * loginWithWechatCode and thirdLogin. A WeChat user the server does not know is sent to
 * registration with the profile data from fetchWechatUserInfo, and registration results come back
 * through onActivityResult to login. The taobaoLogin flag is shared by onClick, the bind dialogs
 * and OnTaobaoWebAuthFinish, and it decides whether a finished Taobao authorization binds the
 * account.
 */
package com.velnemex.tbb.user.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torririx.quickutils.utils.AppUtils;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.SearchEditText;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velnemex.tbb.constanst.TbbRequestCode;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.taobao.impl.OnTaobaoWebAuthListener;
import com.velnemex.tbb.taobao.model.request.TaobaoUserBindRequestModel;
import com.velnemex.tbb.taobao.model.response.TaobaoAccessTokenBean;
import com.velnemex.tbb.taobao.model.response.TaobaoUserBindBean;
import com.velnemex.tbb.taobao.utils.AlibcPageHelper;
import com.velnemex.tbb.taobao.utils.TaobaoUtil;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnWXCodeGetListener;
import com.velnemex.tbb.user.model.request.PostLoginRequestModel;
import com.velnemex.tbb.user.model.request.ThirdLoginRequestModel;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.user.model.response.WXAccessTokenBean;
import com.velnemex.tbb.user.model.response.WXUserInfoBean;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.DialogUtils;

/**
 * Login screen for account, WeChat and Taobao sign-in. It is registered with UserCenter and
 * TaobaoManager from onCreate until onDestroy, so it receives the WeChat code and Taobao auth
 * callbacks only while it exists.
 */
public class LoginActivity extends TbbBaseBarActivity implements OnTaobaoWebAuthListener, OnWXCodeGetListener {
    /**
     * The view fields are filled by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind, so any use before bind sees null.
     */
    @BindView(R.id.et_username)
    SearchEditText etUsername;
    @BindView(R.id.et_password)
    SearchEditText etPassword;
    @BindView(R.id.tv_forgot_password)
    TextView tvForgotPassword;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_taobao)
    ImageView ivTaobao;
    /**
     * Set true when the Taobao icon starts authorization and false when a bind dialog opens it.
     * OnTaobaoWebAuthFinish acts only while it is false, so an authorization started from the icon
     * ends with no bind request from this class.
     */
    boolean taobaoLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up each bound view by id in
        // it and throws on any that is missing.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setDefaultToolbar("登录", true);
        // These registrations pair with the unregister calls in onDestroy, and they are how
        // onWXCodeGet and OnTaobaoWebAuthFinish get called.
        UserCenter.getInstance().register(this);
        TaobaoManager.getInstance().register(this);
        // Runs after bind because it reads the bound fields and attaches watchers to them.
        initAccountInput();
    }

    /**
     * Pre-fills the last account and enables the login button only when both fields are filled.
     */
    private void initAccountInput() {
        // A stored last account fills the username and moves focus to the password, so a returning
        // user only types the password.
        String userAccount = TBBApplication.getInstance().appPrefs.getObject("SP_KEY_LAST_LOGIN_USER_ACCOUNT", String.class);
        if (!StringUtils.isEmpty(userAccount)) {
            etUsername.setText(userAccount);
            etPassword.requestFocus();
        } else {
            etUsername.requestFocus();
        }
        // This watcher is added after the prefill, so the setText above does not run its check,
        // and the button keeps its layout state until the first edit. After every edit the button
        // is enabled only when both fields are non-empty: username "abc" with an empty password
        // stays disabled, and typing one password character enables it.
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etUsername.getText().toString().length() > 0 && etPassword.getText().toString().length() > 0) {
                    btLogin.setEnabled(true);
                } else {
                    btLogin.setEnabled(false);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same condition as the username watcher, so an edit in either field brings the
                // button up to date.
                if (etUsername.getText().toString().length() > 0 && etPassword.getText().toString().length() > 0) {
                    btLogin.setEnabled(true);
                } else {
                    btLogin.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.bt_login, R.id.tv_forgot_password, R.id.tv_sign_up, R.id.iv_wechat, R.id.iv_taobao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // The progress dialog shown here is dismissed in login's onSuccess or onFail.
                showProgressDialog();
                PostLoginRequestModel requestModel = new PostLoginRequestModel();
                // Spaces are removed from the username only, so "ab c" is sent as "abc", while the
                // password goes as typed.
                requestModel.setUsername(etUsername.getText().toString().replace(" ", ""));
                requestModel.setPassword(etPassword.getText().toString());
                login(requestModel);
                break;
            case R.id.tv_forgot_password:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
            case R.id.tv_sign_up:
                // Started for a result so that onActivityResult can log in with the credentials
                // the registration page returns.
                startActivityForResult(new Intent(this, RegistActivity.class), TbbRequestCode.UserRegistRequestCode);
                break;
            case R.id.iv_wechat:
                startWechatLogin();
                break;
            case R.id.iv_taobao:
                // Set before the page opens so the finished authorization is not taken as an
                // account bind.
                taobaoLogin = true;
                startTaobaoAuth();
                break;
        }
    }

    private void login(PostLoginRequestModel requestModel) {
        // Sends the credentials through the user data manager. On success the returned relation id
        // decides between closing the screen and offering the bind dialog.
        UserCenter.getInstance().getUserDataManager().login(this, requestModel, new DefaultHttpCallback<PostLoginResponseModel>() {
            @Override
            public void onSuccess(PostLoginResponseModel userInfo) {
                dismissDialog();
                // The null check must come first, because comparing a null relation id with 0
                // unboxes it and throws. A relation id of null or 0 leads to the bind dialog, and
                // any other value closes the screen.
                if (userInfo.getRelationId() != null && userInfo.getRelationId() != 0) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    //no Taobao account bound yet, offer to bind one
                    DialogUtils.getInstance().showTitleMessageDialog(LoginActivity.this, null, "您尚未绑定淘宝账户，未绑定会导致佣金无法划拨到您的账户，现在去绑定？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showProgressDialog();
                            // The first dialog listener keeps the progress dialog up for 1000 ms
                            // and then closes the screen with RESULT_OK, with no bind.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }, 1000);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same authorization page as startTaobaoAuth, but with taobaoLogin
                            // cleared so the result binds the account.
                            taobaoLogin = false;
                            AlibcPageHelper.getPageHelperInstance().openWebView(LoginActivity.this, 1, "https://oauth.m.taobao.com/authorize?response_type=code&client_id=YOUR_TAOBAO_APP_KEY&redirect_uri=http://callback.example/auth&state=" + TaobaoUtil.newAuthState() + "&view=wap", "登录授权");
                        }
                    });
                }
            }

            @Override
            public void onFail(String message) {
                // On failure the server message is shown and the screen stays open for another
                // try.
                dismissDialog();
                ToastUtil.showShort(LoginActivity.this, message);
            }
        });
    }

    /**
     * Try to start a wechat login
     */
    private void startWechatLogin() {
        // 检测是否安装微信
        boolean isInstall = AppUtils.isInstallApp(LoginActivity.this, "com.tencent.mm");
        // 判断手机是否安装微信：
        if (!isInstall) {
            // Stops before any request is built when the WeChat app package is not installed.
            ToastUtil.showShort(LoginActivity.this, "您还未安装微信客户端");
            return;
        }
        // The request asks for a code with the user-info scope. No code is returned here; it
        // arrives later through onWXCodeGet.
        final SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = "diandi_wx_login";
        TBBApplication.getInstance().wxApi.sendReq(request);
    }

    private void loginWithWechatCode(String code) {
        showProgressDialog();
        // Exchanges the temporary code for an access token and open id, then hands both to
        // thirdLogin as platform 1 with no name or avatar.
        UserCenter.getInstance().getUserDataManager().getAccessToken(this, code, new DefaultHttpCallback<WXAccessTokenBean>() {
            @Override
            public void onSuccess(WXAccessTokenBean wxAccessTokenBean) {
                super.onSuccess(wxAccessTokenBean);
                // Dismissed before thirdLogin, which shows its own progress dialog.
                dismissDialog();
                thirdLogin(1, wxAccessTokenBean.getOpenid(), wxAccessTokenBean.getAccessToken(), null, null);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // On failure only the dialog is closed, and the screen stays open.
                dismissDialog();
            }
        });
    }

    /**
     * Opens the Taobao authorization page.
     */
    public void startTaobaoAuth() {
        // Opens the authorization page in a web view, using a state value from
        // TaobaoUtil.newAuthState on each call. The result comes back through
        // OnTaobaoWebAuthFinish, where taobaoLogin decides what happens.
        AlibcPageHelper.getPageHelperInstance().openWebView(LoginActivity.this, 1, "https://oauth.m.taobao.com/authorize?response_type=code&client_id=YOUR_TAOBAO_APP_KEY&redirect_uri=http://callback.example/auth&state=" + TaobaoUtil.newAuthState() + "&view=wap", "登录授权");
    }

    @Override
    public void finish() {
        super.finish();
    }

    //get wechat temporary code, exchange for open_id
    @Override
    public void onWXCodeGet(String code) {
        loginWithWechatCode(code);
    }

    /**
     * 要么首次第三方登录，要么跳转到注册页
     */
    private void thirdLogin(int thirdPlatForm, String thirdId, String thirdToken, String name, String headImg) {
        showProgressDialog();
        // Only the id, platform and token go into the request; name and headImg are used only if
        // the flow falls through to registration.
        ThirdLoginRequestModel requestModel = new ThirdLoginRequestModel();
        requestModel.setThirdId(thirdId);
        requestModel.setThirdPlatform(thirdPlatForm);
        requestModel.setThirdToken(thirdToken);
        UserCenter.getInstance().getUserDataManager().thirdLogin(this, requestModel, new DefaultHttpCallback<PostLoginResponseModel>() {
            @Override
            public void onSuccess(PostLoginResponseModel userInfo) {
                super.onSuccess(userInfo);
                dismissDialog();
                // Same relation id check as login, so a third-party user with a bound Taobao
                // account leaves at once with RESULT_OK.
                if (userInfo.getRelationId() != null && userInfo.getRelationId() != 0) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    //here goes the dialog
                    DialogUtils.getInstance().showTitleMessageDialog(LoginActivity.this, null, "您尚未绑定淘宝账户，未绑定会导致佣金无法划拨到您的账户，现在去绑定？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showProgressDialog();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }, 1000);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cleared so the authorization that follows binds the account in
                            // OnTaobaoWebAuthFinish.
                            taobaoLogin = false;
                            AlibcPageHelper.getPageHelperInstance().openWebView(LoginActivity.this, 1, "https://oauth.m.taobao.com/authorize?response_type=code&client_id=YOUR_TAOBAO_APP_KEY&redirect_uri=http://callback.example/auth&state=" + TaobaoUtil.newAuthState() + "&view=wap", "登录授权");
                        }
                    });
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                dismissDialog();
                // Only the exact message "user 1" leads toward registration; any other failure
                // just closes the progress dialog.
                if (message.equals("user 1")) {
                    //not a registered user, go to regist page
                    if (thirdPlatForm == 1) {
                        //weixin
                        fetchWechatUserInfo(thirdId, thirdToken);
                    } else {
                        // Non-WeChat platforms go straight to registration as platform 2, with the
                        // name and avatar passed into this method.
                        Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                        intent.putExtra("third_platform", 2);
                        intent.putExtra("third_id", thirdId);
                        intent.putExtra("third_token", thirdToken);
                        intent.putExtra("name", name);
                        intent.putExtra("head_img", headImg);
                        startActivityForResult(intent, TbbRequestCode.UserRegistRequestCode);
                    }
                }
            }
        });
    }

    private void fetchWechatUserInfo(String openId, String accessToken) {
        // The token is passed before the open id, the reverse of this method's own parameter
        // order. On success the nickname and avatar URL join the registration extras, and on
        // failure the screen stays as it is.
        UserCenter.getInstance().getUserDataManager().getWXUserInfo(this, accessToken, openId, new DefaultHttpCallback<WXUserInfoBean>() {
            @Override
            public void onSuccess(WXUserInfoBean wxUserInfoBean) {
                super.onSuccess(wxUserInfoBean);
                Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                intent.putExtra("third_platform", 1);
                intent.putExtra("third_id", openId);
                intent.putExtra("third_token", accessToken);
                //pass the WeChat nickname and avatar on to registration
                intent.putExtra("name", wxUserInfoBean.getNickname());
                intent.putExtra("head_img", wxUserInfoBean.getHeadimgurl());
                startActivityForResult(intent, TbbRequestCode.UserRegistRequestCode);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onCreate, so UserCenter and TaobaoManager stop
        // delivering callbacks to this activity once it is destroyed.
        UserCenter.getInstance().unregister(this);
        TaobaoManager.getInstance().unregister(this);
    }

    /**
     * Logs in with the credentials returned by the registration page.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, as when registration is left without setting a result, skips the
        // login.
        if (data != null && requestCode == TbbRequestCode.UserRegistRequestCode) {
            showProgressDialog();
            // The login starts after 1000 ms while the progress dialog shows, and login's
            // callbacks dismiss that dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The registration page must put a PostLoginRequestModel under the "data"
                    // extra; if that extra is absent, the cast gives null and no login runs.
                    PostLoginRequestModel requestModel = (PostLoginRequestModel) data.getSerializableExtra("data");
                    if (requestModel != null) {
                        login(requestModel);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void OnTaobaoWebAuthFinish(TaobaoAccessTokenBean body) {
        // True only when authorization came from a bind dialog, so this is the one path that binds
        // an account.
        if (!taobaoLogin) {
            showProgressDialog();
            TaobaoUserBindRequestModel requestModel = new TaobaoUserBindRequestModel();
            // The Taobao access token is sent as the bind request's session key.
            requestModel.setSessionKey(body.getAccessToken());
            TaobaoManager.getInstance().getDataManager().postTaobaoUserBind(LoginActivity.this, requestModel, new DefaultHttpCallback<TaobaoUserBindBean>() {
                @Override
                public void onSuccess(TaobaoUserBindBean taobaoUserBindBean) {
                    super.onSuccess(taobaoUserBindBean);
                    dismissDialog();
                    // A null bean closes the progress dialog but leaves the screen open.
                    if (taobaoUserBindBean != null) {
                        // The new relation id is written into the stored user and saved, so later
                        // relation id checks see the account as bound.
                        PostLoginResponseModel postLoginResponseModel = LoginUserHolder.getInstance().getUser();
                        postLoginResponseModel.setRelationId(taobaoUserBindBean.getRelationId());
                        LoginUserHolder.getInstance().saveUser(postLoginResponseModel);
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onFail(String message) {
                    super.onFail(message);
                    dismissDialog();
                    ToastUtil.showShort(LoginActivity.this, message);
                }
            });
        }
    }
}
