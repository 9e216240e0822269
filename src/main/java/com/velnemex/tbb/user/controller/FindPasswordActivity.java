package com.velnemex.tbb.user.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torririx.quickutils.utils.RegularUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.model.request.ResetPswdCodeRequestModel;
import com.velnemex.tbb.user.model.request.ResetPswdRequestModel;
import com.velnemex.tbb.utils.DefaultHttpCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Resets a forgotten password in two steps. First it asks the server to send a code to a phone
 * number. Then it sends that code with the new password. A TextWatcher on each of the four fields
 * keeps the submit button enabled only when all four hold text. After a code is sent, a Timer task
 * counts down on the button, stopping further code requests until it ends.
 */
public class FindPasswordActivity extends TbbBaseBarActivity {

    @BindView(R.id.et_username)
    SearchEditText etUsername;
    @BindView(R.id.et_verification)
    SearchEditText etVerification;
    @BindView(R.id.bt_get_verification)
    Button btGetVerification;
    @BindView(R.id.et_password_new)
    SearchEditText etPasswordNew;
    @BindView(R.id.et_password_new2)
    SearchEditText etPasswordNew2;
    @BindView(R.id.bt_regist)
    Button btRegist;

    /**
     * Created anew for each successful code request; onDestroy cancels it.
     */
    private Timer timer;
    private TimerTask countdownTask;
    /**
     * Decremented before it is shown, so the first tick shows "60s" and the button comes back one
     * tick after "0s", about 61 seconds later.
     */
    private int countdownSeconds = 61;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
        setDefaultToolbar("找回密码", true);
        initTextWatchers();
    }

    /**
     * Cancelling stops further ticks from posting updates to the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


    /**
     * All four watchers run the same check, so editing any field re-checks all four. Example: with
     * three fields filled, typing into the fourth enables the button, and clearing any field
     * disables it again. Spaces count as text here.
     */
    private void initTextWatchers() {
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etUsername.getText().toString().length() > 0
                        && etPasswordNew.getText().toString().length() > 0
                        && etPasswordNew2.getText().toString().length() > 0
                        && etVerification.getText().toString().length() > 0) {
                    btRegist.setEnabled(true);
                } else {
                    btRegist.setEnabled(false);
                }
            }
        });
        etPasswordNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etUsername.getText().toString().length() > 0
                        && etPasswordNew.getText().toString().length() > 0
                        && etPasswordNew2.getText().toString().length() > 0
                        && etVerification.getText().toString().length() > 0) {
                    btRegist.setEnabled(true);
                } else {
                    btRegist.setEnabled(false);
                }
            }
        });
        etPasswordNew2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etUsername.getText().toString().length() > 0
                        && etPasswordNew.getText().toString().length() > 0
                        && etPasswordNew2.getText().toString().length() > 0
                        && etVerification.getText().toString().length() > 0) {
                    btRegist.setEnabled(true);
                } else {
                    btRegist.setEnabled(false);
                }
            }
        });
        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etUsername.getText().toString().length() > 0
                        && etPasswordNew.getText().toString().length() > 0
                        && etPasswordNew2.getText().toString().length() > 0
                        && etVerification.getText().toString().length() > 0) {
                    btRegist.setEnabled(true);
                } else {
                    btRegist.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.bt_get_verification, R.id.bt_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_get_verification:
                // Empty input gets its own message before the format check. Spaces are removed
                // for the check and from the number sent.
                if (etUsername.getText().toString().equals("")) {
                    ToastUtil.showShort(this, "请输入手机号码");
                } else if (!RegularUtils.isMobileSimple(etUsername.getText().toString().replace(" ", ""))) {
                    ToastUtil.showShort(this, "手机号格式不正确");
                } else {
                    ResetPswdCodeRequestModel request = new ResetPswdCodeRequestModel();
                    request.setUsername(etUsername.getText().toString().replace(" ", ""));
                    // On success any running countdown is cancelled first, so two timers never
                    // decrement the same counter; the counter is then reset to 61.
                    UserCenter.getInstance().getUserDataManager().getResetPwsdCode(this, request, new DefaultHttpCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            if (timer != null) {
                                timer.cancel();
                            }
                            countdownSeconds = 61;
                            timer = new Timer();
                            countdownTask = new CountdownTask();
                            // Runs the first tick at once, then every 1000 ms.
                            timer.schedule(countdownTask, 0, 1000);
                            ToastUtil.showShort(FindPasswordActivity.this, "验证码发送成功，请查收");
                        }

                        @Override
                        public void onFail(String message) {
                            ToastUtil.showShort(FindPasswordActivity.this, message);
                        }
                    });
                }
                break;
            case R.id.bt_regist:
                // Only a mismatch is checked here; empty fields cannot reach this point because
                // the button stays disabled.
                if (!etPasswordNew.getText().toString().equals(etPasswordNew2.getText().toString())) {
                    ToastUtil.showShort(this, "新密码不一致");
                } else {
                    ResetPswdRequestModel request = new ResetPswdRequestModel();
                    request.setAuthCode(etVerification.getText().toString());
                    // Spaces are stripped as in the code request, so both requests send the same
                    // number.
                    request.setUsername(etUsername.getText().toString().replace(" ", ""));
                    request.setPassword(etPasswordNew.getText().toString());
                    UserCenter.getInstance().getUserDataManager().resetPswd(this, request, new DefaultHttpCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            ToastUtil.showCenterBigToast(FindPasswordActivity.this, "修改成功", R.mipmap.icon_collection);
                            // The activity closes only on success; on failure the fields stay for
                            // another try.
                            finish();
                        }

                        @Override
                        public void onFail(String message) {
                            ToastUtil.showShort(FindPasswordActivity.this, message);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Timer runs this on its own background thread, so the button update is posted to the UI
     * thread, where views may be touched.
     */
    public class CountdownTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new TimerTask() {
                @Override
                public void run() {
                    // Counts down while above zero and shows the value. Once it reaches zero, the
                    // next tick resets the counter, re-enables the button and cancels the timer,
                    // which ends the schedule.
                    if (countdownSeconds > 0) {
                        countdownSeconds--;
                        btGetVerification.setEnabled(false);
                        btGetVerification.setText(countdownSeconds + "s");
                    } else {
                        countdownSeconds = 61;
                        btGetVerification.setEnabled(true);
                        btGetVerification.setText("获取验证码");
                        timer.cancel();
                    }
                }
            });
        }
    }
}
