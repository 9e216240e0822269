package com.velnemex.tbb.user.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.torririx.quickutils.utils.AppUtils;
import com.torririx.quickutils.utils.MD5;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.NeedLoginListener;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnWXCodeGetListener;
import com.velnemex.tbb.user.model.request.ModifyUserInfoRequestModel;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.user.model.response.WXAccessTokenBean;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.DialogUtils;

/**
 * Lets a signed-in user link or unlink a WeChat or Taobao account. A row click picks bind or
 * unbind from that row's current label. Binding WeChat sends an auth request to the WeChat app;
 * the returned code reaches onWXCodeGet through UserCenter, where this activity registers in
 * onCreate and unregisters in onDestroy, and is exchanged for an openid. Binding Taobao takes the
 * openId from the Alibc login session. Every path ends in submitUserInfo, which posts the edit,
 * stores the updated user and redraws the labels; platform 1 is WeChat and 2 is Taobao.
 */
public class BindActivity extends TbbBaseBarActivity implements NeedLoginListener, OnWXCodeGetListener {

    @BindView(R.id.tv_bind_wechat)
    TextView tvBindWechat;
    @BindView(R.id.tv_bind_taobao)
    TextView tvBindTaobao;

    /**
     * Snapshot of the stored user, refreshed by refreshBindStatus; submitUserInfo fills blank
     * request fields from it.
     */
    private PostLoginResponseModel loginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        ButterKnife.bind(this);
        // Without this registration, onWXCodeGet is never called after the WeChat app returns a
        // code.
        UserCenter.getInstance().register(this);
        setDefaultToolbar("快捷登录绑定", true);
        refreshBindStatus();
    }

    /**
     * The label text set here is what onViewClicked reads to choose bind or unbind, so both must
     * use the same "未绑定" string. An empty id shows "未绑定", any other value "解绑". getUser must
     * return a user here, since its fields are read at once.
     */
    private void refreshBindStatus() {
        loginUser = LoginUserHolder.getInstance().getUser();
        if (StringUtils.isEmpty(loginUser.getTaoBaoId())) {
            tvBindTaobao.setText("未绑定");
        } else {
            tvBindTaobao.setText("解绑");
        }
        if (StringUtils.isEmpty(loginUser.getWeChatId())) {
            tvBindWechat.setText("未绑定");
        } else {
            tvBindWechat.setText("解绑");
        }
    }


    @OnClick({R.id.rv_bind_wechat, R.id.rv_bind_taobao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rv_bind_wechat:
                if (tvBindWechat.getText().toString().equals("未绑定")) {
                    bindWechat();
                } else {
                    unbindPlatform(1);
                }
                break;
            case R.id.rv_bind_taobao:
                if (tvBindTaobao.getText().toString().equals("未绑定")) {
                    bindTaobao();
                } else {
                    unbindPlatform(2);
                }
                break;
        }
    }

    /**
     * Unbinding sends the platform with an empty third id after the user confirms. On success the
     * stored id becomes "", so the refresh shows "未绑定" again.
     */
    private void unbindPlatform(final Integer platform) {
        DialogUtils.getInstance().showAlertDialog(this, "解绑后可重新绑定，或直接使用手机号登录。确定解绑？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyUserInfoRequestModel request = new ModifyUserInfoRequestModel();
                request.setThirdPlatform(platform);
                request.setThirdId("");
                submitUserInfo(request);
            }
        });
    }

    private void bindWechat() {
        // Without the WeChat client no request is sent; the user only sees a toast.
        if (!AppUtils.isInstallApp(this, "com.tencent.mm")) {
            ToastUtil.showShort(this, "您还未安装微信客户端");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_login";
            // No result comes back here; the code arrives later in onWXCodeGet through
            // UserCenter.notifyWXCodeGet.
            TBBApplication.getInstance().wxApi.sendReq(req);
        }
    }

    @Override
    public void onWXCodeGet(String code) {
        fetchWechatAccessToken(code);
    }

    /**
     * Exchanges the code for an access token and binds its openid as platform 1. The dialog is
     * dismissed before submitUserInfo, which shows its own.
     */
    private void fetchWechatAccessToken(String code) {
        showProgressDialog();
        UserCenter.getInstance().getUserDataManager().getAccessToken(this, code, new DefaultHttpCallback<WXAccessTokenBean>() {
            @Override
            public void onSuccess(WXAccessTokenBean result) {
                super.onSuccess(result);
                dismissDialog();
                ModifyUserInfoRequestModel request = new ModifyUserInfoRequestModel();
                request.setThirdPlatform(1);
                request.setThirdId(result.getOpenid());
                submitUserInfo(request);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                dismissDialog();
            }
        });
    }

    private void bindTaobao() {
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
                // The session is read only after a successful login; of its fields, only openId
                // goes into the request.
                Session session = AlibcLogin.getInstance().getSession();
                //获取用户昵称
                String avatarUrl = session.avatarUrl;
                String nick = session.nick;
                String openId = session.openId;
                String openSid = session.openSid;
                MD5.Md5(session.userid);
                //淘宝登录成功后处理其他业务逻辑

                ModifyUserInfoRequestModel request = new ModifyUserInfoRequestModel();
                request.setThirdPlatform(2);
                request.setThirdId(openId);
                submitUserInfo(request);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showShort(BindActivity.this, msg);
            }
        });

    }

    /**
     * A bind or unbind request carries only the platform and third id, so name, image URL and sex
     * are copied from loginUser. This keeps the edit from sending them blank. A field the request
     * already holds is left as it is.
     */
    private void submitUserInfo(final ModifyUserInfoRequestModel request) {
        showProgressDialog();
        if (StringUtils.isEmpty(request.getName())) {
            request.setName(loginUser.getName());
        }
        if (StringUtils.isEmpty(request.getImageUrl())) {
            request.setImageUrl(loginUser.getImageUrl());
        }
        if (request.getSex() == null) {
            request.setSex(loginUser.getSex());
        }
        UserCenter.getInstance().getUserDataManager().editUserInfo(this, request, new DefaultHttpCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                dismissDialog();
                // This local copy hides the field and is fetched fresh from the holder, then given
                // the values just sent.
                PostLoginResponseModel loginUser = LoginUserHolder.getInstance().getUser();
                loginUser.setImageUrl(request.getImageUrl());
                loginUser.setName(request.getName());
                loginUser.setSex(request.getSex());
                // 1 writes the WeChat id; any other platform writes the Taobao id.
                if (request.getThirdPlatform() == 1) {
                    loginUser.setWeChatId(request.getThirdId());
                } else {
                    loginUser.setTaoBaoId(request.getThirdId());
                }
                // saveUser clears the holder's in-memory copy before writing, so refreshBindStatus
                // reads the record just saved.
                LoginUserHolder.getInstance().saveUser(loginUser);
                refreshBindStatus();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                dismissDialog();
                ToastUtil.showShort(BindActivity.this, message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the center stops calling this activity once it
        // is gone.
        UserCenter.getInstance().unregister(this);
    }
}
