/*
 * Commission withdrawal screen. The user enters an amount no larger than the balance passed in the
 * "withdraw_can" extra, plus a pay password, then picks WeChat or Alipay in a bottom dialog to
 * name the payout account. The WeChat path sends an auth request through the app's WeChat API, and
 * the code comes back through onWXCodeGet; this activity registers with UserCenter in onCreate and
 * unregisters in onDestroy. The Alipay path fetches an auth string from the server, runs the SDK's
 * authV2 on a worker thread and posts the result to authHandler on the main thread. Both paths end
 * in submitWithdraw, which reads the amount and password fields at that moment.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.torririx.quickutils.core.http.callback.HttpCallBack;
import com.torririx.quickutils.core.http.entity.BasicResponse;
import com.torririx.quickutils.utils.AppUtils;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.BottomDialog;
import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.NeedLoginListener;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.basic.TbbHttpManager;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.model.request.WithdrawAddRequestModel;
import com.velnemex.tbb.goods.model.response.AuthResult;
import com.velnemex.tbb.pay.alipay.AlipayAuthRequestModel;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.controller.ModifyPayPswdActivity;
import com.velnemex.tbb.user.impl.OnWXCodeGetListener;
import com.velnemex.tbb.user.model.response.WXAccessTokenBean;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Of the listener interfaces, only onWXCodeGet is overridden in this class.
 */
public class WithdrawActivity extends TbbBaseBarActivity implements NeedLoginListener, OnWXCodeGetListener {

    // Message id for the Alipay authorization result
    private static final int SDK_AUTH_FLAG = 2;

    @BindView(R.id.et_withdraw)
    EditText etWithdraw;
    @BindView(R.id.rv_information_district)
    LinearLayout rvInformationDistrict;
    @BindView(R.id.tv_withdraw_can)
    TextView tvWithdrawCan;
    @BindView(R.id.tv_withdraw_all)
    TextView tvWithdrawAll;
    @BindView(R.id.rv_information_pswd)
    RelativeLayout rvInformationPswd;
    @BindView(R.id.bt_withdraw)
    Button btWithdraw;
    @BindView(R.id.et_password)
    SearchEditText etPassword;
    /**
     * Formatted balance. It is kept as a string because it is both displayed and copied into the
     * amount field. It is parsed back to a double in every check that enables the button.
     */
    private String canWithdrawAmount;
    /**
     * Built on the first withdraw click and reused for every later click.
     */
    private BottomDialog bottomDialog;
    @SuppressLint("HandlerLeak")
    private Handler authHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    //把返回的数据解析成Map形式
                    String result = authResult.getResult();
                    // The result is key=value pairs joined by '&'. For example, "user_id=123&a=b"
                    // yields {user_id=123, a=b}. A pair without '=' is dropped, and for "k=v=w"
                    // only "v" is stored under "k".
                    String[] resultValue = result.split("&");
                    Map<String, String> resultMap = new HashMap<>();
                    for (int i = 0; i < resultValue.length; i++) {
                        String[] tempValue = resultValue[i].split("=");
                        if (tempValue.length >= 2)
                            resultMap.put(tempValue[0], tempValue[1]);
                    }

                    // 判断resultStatus 为“9000”且result_code
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 获取result_code
                        if (authResult.getResultCode().equals("200")) {
                            // Type 2 marks the Alipay payout. The parsed user_id becomes the
                            // Alipay user id on the request, and it is null if the result had no
                            // such key.
                            submitWithdraw(2, resultMap.get("user_id"));
                        } else {
                            // 其他状态值则为授权失败

                            ToastUtil.showCenterBigToast(WithdrawActivity.this, "授权失败", R.mipmap.photo_icon_prompt);
                        }

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能操作失败
                        if (resultStatus.equals("6001")) {
                            ToastUtil.showCenterBigToast(WithdrawActivity.this, "用户取消", R.mipmap.photo_icon_prompt);
                        } else if (resultStatus.equals("4000")) {
                            ToastUtil.showShort(WithdrawActivity.this, "支付宝未安装或异常");
                        } else if (resultStatus.equals("6002")) {
                            ToastUtil.showCenterBigToast(WithdrawActivity.this, "网络连接出错", R.mipmap.photo_icon_prompt);
                        } else {
                            // 调用授权警告
                            ToastUtil.showCenterBigToast(WithdrawActivity.this, "授权失败", R.mipmap.photo_icon_prompt);
                        }

                    }
                    break;
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind must come after setContentView so the bound views already exist when
        // setupViews uses them.
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        // Needed for the WeChat code to reach onWXCodeGet, and paired with unregister in
        // onDestroy.
        UserCenter.getInstance().register(this);

        setupViews();
    }

    private void setupViews() {

        // When no pay password is set, a dialog offers to open ModifyPayPswdActivity. The rest of
        // setup runs whatever the user answers.
        if (!LoginUserHolder.getInstance().getUser().isPayPassword()) {
            DialogUtils.getInstance().showMessageDialog(this, "您尚未设置支付密码，设置后才能提现，现在去设置？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WithdrawActivity.this, ModifyPayPswdActivity.class);
                    startActivity(intent);
                }
            });
        }


        setDefaultToolbar("佣金提现", true);
        // A missing extra gives 0, which then becomes both the displayed balance and the upper
        // limit for the amount.
        double amount = getIntent().getDoubleExtra("withdraw_can", 0);
        canWithdrawAmount = AppHelper.formatDouble(amount);
        tvWithdrawCan.setText("可提现金额￥" + canWithdrawAmount);

        // Decimal keypad without the signed flag, so a minus sign cannot be typed.
        etWithdraw.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Input filter that limits the amount to two decimals. A lone "." typed into an empty
        // field becomes "0."; the watchers skip the bare dot left when that 0 is deleted.
        etWithdraw.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            // The length counts the dot plus the digits after it. For example,
                            // "12.34" gives ".34", length 3, so any further insert after the dot
                            // is replaced with nothing. "12.3" gives length 2, so input is still
                            // accepted.
                            // Deletions still go through because they insert empty text anyway.
                            int mlength = dest.toString().substring(index).length();
                            // The dstart > index test limits only inserts after the dot. In
                            // "12.34", digits can still be added before the dot.
                            if (mlength == 3 && dstart > index) {
                                return "";
                            }
                        }
                        return null;
                    }
                }
        });
        etWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when the amount is non-empty, is not a bare dot, does
                // not exceed the balance, and a password is present. For example, with balance
                // 50.00, amount 50.01 disables it and 50 enables it. The password watcher repeats
                // the same test, so a change in either field re-evaluates it.
                if (!StringUtils.isEmpty(etWithdraw.getText().toString()) && !".".equals(etWithdraw.getText().toString()) &&
                        Double.parseDouble(canWithdrawAmount) >= Double.parseDouble(etWithdraw.getText().toString()) && etPassword.getText().toString().length() > 0) {
                    btWithdraw.setEnabled(true);
                } else
                    btWithdraw.setEnabled(false);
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
                // Same condition as the amount watcher, re-run whenever the password changes.
                if (!StringUtils.isEmpty(etWithdraw.getText().toString()) && !".".equals(etWithdraw.getText().toString()) &&
                        Double.parseDouble(canWithdrawAmount) >= Double.parseDouble(etWithdraw.getText().toString()) && etPassword.getText().toString().length() > 0) {
                    btWithdraw.setEnabled(true);
                } else btWithdraw.setEnabled(false);
            }
        });
    }

    /**
     * Type 1 is WeChat with an openid, and any other type is Alipay with a user id. The amount and
     * password are read from the fields when this runs, which is after the asynchronous
     * authorization has finished.
     */
    private void submitWithdraw(int type, String id) {
        double amount = Double.parseDouble(etWithdraw.getText().toString());
        WithdrawAddRequestModel requestModel = new WithdrawAddRequestModel(amount, type);
        if (type == 1) {
            requestModel.setWechatOpenid(id);
        } else {
            requestModel.setAlipayUserid(id);
        }
        requestModel.setPayPassword(etPassword.getText().toString());
        GoodsManager.getInstance().getGoodsDataManager().addWithdraw(this, requestModel, new DefaultHttpCallback<Long>() {
            @Override
            public void onSuccess(Long response) {
                super.onSuccess(response);
                // GoodsManager is notified before this screen closes.
                GoodsManager.getInstance().notifyWithdrawFinish();
                ToastUtil.showCenterBigToast(WithdrawActivity.this, "提交成功", R.mipmap.icon_collection);
                WithdrawActivity.this.finish();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // The server message appears in a one-button dialog, and the screen stays open so
                // the user can retry.
                DialogUtils.getInstance().showSingleButtonDialog(WithdrawActivity.this, msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });
    }

    @OnClick({R.id.tv_withdraw_all, R.id.bt_withdraw, R.id.tv_forgot_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw_all:
                // Fills the field with the whole balance and puts the cursor at its end. setText
                // also fires the text watcher, which re-checks the button.
                etWithdraw.setText(canWithdrawAmount);
                etWithdraw.setSelection(canWithdrawAmount.length());
                break;
            case R.id.bt_withdraw:
                // Enforces a minimum of 0.1, so 0.05 stops here with a toast. The button is only
                // enabled after the watcher has parsed the amount successfully.
                if (Double.parseDouble(etWithdraw.getText().toString()) < 0.1) {
                    ToastUtil.showShort(this, "提现金额至少为0.1元");
                    return;
                }
                if (StringUtils.isEmpty(etPassword.getText().toString())) {
                    ToastUtil.showShort(this, "请输入支付密码");
                    return;
                }

                // Submission waits until the user picks a payout account and authorization
                // succeeds.
                showBottomDialog();
                break;
            case R.id.tv_forgot_password:
                // Offers to open the dialer with the support number. ACTION_DIAL only pre-fills
                // the number and does not place the call.
                DialogUtils.getInstance().showAlertDialog(this, "目前重置支付密码需要联系客服\n拨打电话：4001234567", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                        startActivity(dialIntent);
                    }
                });
                break;
        }
    }


    private void showBottomDialog() {
        if (bottomDialog == null) {
            createBottomDialog();
        }
        bottomDialog.show();
    }

    private void createBottomDialog() {
        bottomDialog = new BottomDialog(this);
        View rootView = View.inflate(this, R.layout.dialog_withdraw_bottom, null);
        rootView.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed after the WeChat request starts, and also when WeChat is
                // missing and only a toast appears.
                loginWechat();
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        rootView.findViewById(R.id.tv_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                authAlipay();
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        rootView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        bottomDialog.setContentLayout(rootView);
    }


    private void authAlipay() {
        // The auth info string that authV2 needs is taken from the response's getData.
        TbbHttpManager.getInstance().get(this, new AlipayAuthRequestModel(), new HttpCallBack<BasicResponse<String>>() {
            @Override
            public void onResponse(BasicResponse<String> response, int id) {
                Runnable authRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造AuthTask 对象
                        AuthTask authTask = new AuthTask(WithdrawActivity.this);
                        // 调用授权接口，获取授权结果
                        Map<String, String> result = authTask.authV2(response.getData(), true);
                        // This runs on a worker thread, so the result map goes to authHandler as
                        // SDK_AUTH_FLAG instead of touching views here.
                        Message msg = new Message();
                        msg.what = SDK_AUTH_FLAG;
                        msg.obj = result;
                        authHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread authThread = new Thread(authRunnable);
                // The SDK call runs on its own thread so it does not block the main thread.
                authThread.start();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showCenterBigToast(WithdrawActivity.this, "授权失败", R.mipmap.photo_icon_prompt);
            }
        });
    }

    private void loginWechat() {
        // Checks for the WeChat package by its package name, and no request is sent when it is
        // absent.
        if (!AppUtils.isInstallApp(WithdrawActivity.this, "com.tencent.mm")) {
            ToastUtil.showShort(this, "您还未安装微信客户端");
            return;
        }
        final com.tencent.mm.opensdk.modelmsg.SendAuth.Req req = new com.tencent.mm.opensdk.modelmsg.SendAuth.Req();
        // The snsapi_userinfo scope asks for user-info access. The state value is returned with
        // the authorization response.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        // Only sends the request; the authorization code arrives later through onWXCodeGet.
        TBBApplication.getInstance().wxApi.sendReq(req);
    }

    @Override
    public void onWXCodeGet(String code) {
        fetchWechatAccessToken(code);
    }

    private void fetchWechatAccessToken(String code) {
        // The progress dialog shown here is dismissed on both success and failure.
        showProgressDialog();
        UserCenter.getInstance().getUserDataManager().getAccessToken(this, code, new DefaultHttpCallback<WXAccessTokenBean>() {
            @Override
            public void onSuccess(WXAccessTokenBean response) {
                super.onSuccess(response);
                WithdrawActivity.this.dismissDialog();

                // The openid from the token exchange is the WeChat payout id passed as type 1.
                submitWithdraw(1, response.getOpenid());
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                WithdrawActivity.this.dismissDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so UserCenter stops holding this destroyed
        // activity.
        UserCenter.getInstance().unregister(this);
    }
}
