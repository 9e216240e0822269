/*
 * Lets the user set a payment password by typing it twice and submitting. The submit button is
 * enabled only while both fields are non-empty, and a click sends the request only when the two
 * entries match exactly. On success the cached user is flagged as having a payment password and
 * saved before the screen closes. On failure the server message is shown and the screen stays
 * open.
 */
package com.velnemex.tbb.user.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.model.request.ModifyPayPswdRequestModel;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.DefaultHttpCallback;

/**
 * Activity in order to set payment password
 */
public class ModifyPayPswdActivity extends TbbBaseBarActivity {

    @BindView(R.id.et_password_new)
    SearchEditText etPasswordNew;
    @BindView(R.id.et_password_new2)
    SearchEditText etPasswordNew2;
    @BindView(R.id.bt_regist)
    Button btRegist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_pswd);
        // bind must come before initPasswordWatchers, which reads the bound fields.
        ButterKnife.bind(this);
        setDefaultToolbar("设置支付密码", true);
        initPasswordWatchers();
    }

    private void initPasswordWatchers() {
        etPasswordNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Either field empty disables the button: "1234" with an empty second field keeps
                // it off.
                if (etPasswordNew.getText().toString().length() > 0 && etPasswordNew2.getText().toString().length() > 0) {
                    btRegist.setEnabled(true);
                } else {
                    btRegist.setEnabled(false);
                }
            }
        });
        // Same check as the first watcher, so typing in either field updates the button.
        etPasswordNew2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etPasswordNew.getText().toString().length() > 0 && etPasswordNew2.getText().toString().length() > 0) {
                    btRegist.setEnabled(true);
                } else {
                    btRegist.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.bt_regist)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_regist:
                // Compared exactly, with no trimming, so "1234" and "1234 " count as different and
                // show a toast with no request sent.
                if (!etPasswordNew.getText().toString().equals(etPasswordNew2.getText().toString())) {
                    ToastUtil.showShort(this, "密码不一致");
                    return;
                }
                ModifyPayPswdRequestModel requestModel = new ModifyPayPswdRequestModel();
                // Only the first field is sent, since it has just been found equal to the second.
                requestModel.setPayPassword(etPasswordNew.getText().toString());
                UserCenter.getInstance().getUserDataManager().modifyPayPswd(this, requestModel, new DefaultHttpCallback<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        ToastUtil.showCenterBigToast(ModifyPayPswdActivity.this, "设置成功", R.mipmap.icon_collection);
                        // The flag is set on the cached user and then saved, so later reads of the
                        // stored user show that a payment password exists.
                        LoginUserHolder.getInstance().getUser().setPayPassword(true);
                        LoginUserHolder.getInstance().saveUser(LoginUserHolder.getInstance().getUser());
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        // The screen stays open on failure so the user can try again.
                        ToastUtil.showShort(ModifyPayPswdActivity.this, message);
                    }
                });
                break;
        }
    }
}
