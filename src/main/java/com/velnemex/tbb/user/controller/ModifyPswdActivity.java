/*
 * Lets a signed-in user change their password. Three text fields feed a confirm button that is
 * enabled only while all three are non-empty. A click first checks that both new-password entries
 * match, then sends the old and new password through the user data manager. On success the user is
 * sent to LoginActivity and this screen closes; on failure the error text from the callback is
 * shown as a toast. Views and the click handler are wired through ButterKnife, so they depend on
 * the matching binding class.
 */
package com.velnemex.tbb.user.controller;

import android.content.Intent;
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
import com.velnemex.tbb.user.model.request.ModifyPswdRequestModel;
import com.velnemex.tbb.utils.DefaultHttpCallback;

/**
 * 修改密码
 */
public class ModifyPswdActivity extends TbbBaseBarActivity {

    @BindView(R.id.et_password_old)
    SearchEditText etPasswordOld;//原密码
    @BindView(R.id.et_password_new)
    SearchEditText etPasswordNew;//新密码
    @BindView(R.id.et_password_new2)
    SearchEditText etPasswordNew2;//新密码验证
    @BindView(R.id.bt_regist)
    Button btRegist;//确定按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pswd);
        // Must follow setContentView, because binding looks up the annotated ids in the inflated
        // layout; until it runs, the four view fields are null.
        ButterKnife.bind(this);
        setDefaultToolbar("修改密码",true);
        //监听输入框内容
        initTextWatchers();
    }

    /**
     * 监听输入框内容
     */
    private void initTextWatchers() {
        // The same non-empty check is attached to all three fields, so editing any one of them
        // re-evaluates the button from the current text of every field.
        etPasswordOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only length is tested, so a single space already counts as filled in; matching
                // the two new entries is left to the click handler.
                if (etPasswordOld.getText().toString().length()>0&&etPasswordNew.getText().toString().length()>0&&etPasswordNew2.getText().toString().length()>0){
                    btRegist.setEnabled(true);
                }else{
                    btRegist.setEnabled(false);
                }
            }
        });
        etPasswordNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etPasswordOld.getText().toString().length()>0&&etPasswordNew.getText().toString().length()>0&&etPasswordNew2.getText().toString().length()>0){
                    btRegist.setEnabled(true);
                }else{
                    btRegist.setEnabled(false);
                }
            }
        });
        etPasswordNew2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etPasswordOld.getText().toString().length()>0&&etPasswordNew.getText().toString().length()>0&&etPasswordNew2.getText().toString().length()>0){
                    btRegist.setEnabled(true);
                }else{
                    btRegist.setEnabled(false);
                }
            }
        });
    }

    /**
     * Only the confirm button is routed here; the binding class wraps it in a debounced listener
     * before calling this method.
     */
    @OnClick({R.id.bt_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_regist://修改密码
                // Exact string comparison, so "abc" and "abc " count as different; on a mismatch
                // the method returns before any request is built.
                if (!etPasswordNew.getText().toString().equals(etPasswordNew2.getText().toString())){
                    ToastUtil.showShort(this,"新密码不一致");
                    return;
                }
                // Only the old password and the first new-password field are sent; the repeat
                // field exists solely for the local match check above.
                ModifyPswdRequestModel modifyPswdRequestModel = new ModifyPswdRequestModel();
                modifyPswdRequestModel.setOldPassword(etPasswordOld.getText().toString());
                modifyPswdRequestModel.setPassword(etPasswordNew.getText().toString());
                UserCenter.getInstance().getUserDataManager().modifyPswd(this, modifyPswdRequestModel, new DefaultHttpCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // After a successful change the screen opens the login page and finishes
                        // itself, so back navigation does not return to the form.
                        ToastUtil.showCenterBigToast(ModifyPswdActivity.this,"修改成功",R.mipmap.icon_collection);
                        //重新登录
                        Intent intent = new Intent(ModifyPswdActivity.this,LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        // The error string from the callback is shown unchanged, and the fields
                        // are left as typed so the user can correct them and retry.
                        ToastUtil.showShort(ModifyPswdActivity.this,error);
                    }
                });
                break;
        }
    }
}
