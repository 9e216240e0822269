/*
 * Runs phone-number sign-up, either as a plain registration or as the completion of a third-party
 * login when the launching intent carries a non-zero third_platform. The user requests an SMS
 * code, which starts a once-per-second countdown on the code button. The user then picks a region
 * through CitySelectActivity, whose result fills the province, city and district ids. The register
 * button is enabled only while six inputs are filled or checked, and it sends either a normal or a
 * third-party register request. On success the phone number and password go back to the caller as
 * a login request and the screen finishes. The timer and the countdown counter are shared by the
 * code callback, the countdown task and onDestroy.
 */
package com.velnemex.tbb.user.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torririx.quickutils.utils.RegularUtils;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.constanst.TbbRequestCode;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.city.controller.CitySelectActivity;
import com.velnemex.tbb.city.model.bean.CityCodeBean;
import com.velnemex.tbb.city.model.db.CityBean;
import com.velnemex.tbb.city.utils.CityUtil;
import com.velnemex.tbb.goods.controler.activity.TbbWebViewActivity;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.model.request.PostLoginRequestModel;
import com.velnemex.tbb.user.model.request.PostRegisterCodeRequestModel;
import com.velnemex.tbb.user.model.request.PostRegisterRequestModel;
import com.velnemex.tbb.user.model.request.ThirdRegisterRequestModel;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.DialogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册
 */
public class RegistActivity extends TbbBaseBarActivity {

    /**
     * Phone number; spaces typed into it are stripped wherever it is validated or sent.
     */
    @BindView(R.id.et_username)
    SearchEditText etUsername;//手机号
    @BindView(R.id.bt_get_verification)
    Button btGetVerification;//获取验证码按钮
    @BindView(R.id.et_verification)
    SearchEditText etVerification;//验证码
    @BindView(R.id.cb_xieyi)
    CheckBox cbXieyi;//协议选择
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;//协议按钮
    @BindView(R.id.et_password)
    SearchEditText etPassword;//密码
    @BindView(R.id.et_nick)
    SearchEditText etNick;//昵称
    @BindView(R.id.tv_district)
    TextView tvDistrict;//区域
    /**
     * Enabled or disabled only by the six-input check repeated in the listeners below.
     */
    @BindView(R.id.bt_regist)
    Button btRegist;//注册按钮

    //验证码发送倒计时
    private Timer timer;
    /**
     * Replaced on each successful code request; the timer field is what gets cancelled, and this
     * is only the task handed to it.
     */
    private TimerTask timerTask;
    //验证码倒计时时间
    private int countdownSeconds = 60 + 1;

    private String recommendId;//邀约人id
    /**
     * Zero, the default when the extra is missing, selects normal registration; any other value
     * selects the third-party path when registering.
     */
    private int thirdPlatform;


    /**
     * These stay null until a region is picked through onActivityResult; the register requests
     * receive them as they are.
     */
    private Long provinceId;
    private Long cityId;
    private Long districtId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        setDefaultToolbar("注册",true);
        //初始化
        initViews();

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so queued ticks don't keep posting view updates after the activity
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 初始化
     */
    private void initViews() {
        //隐私协议设置
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The text has 17 characters: indices 0 to 7 are the lead-in and 8 to 16 are the bracketed
        // agreement title, so spans over 8 to 17 cover exactly the title, brackets included.
        builder.append("我已经阅读并同意《示例网用户协议》");
        // Tapping the title opens the agreement page in TbbWebViewActivity, passing a display name
        // and a URL as extras.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegistActivity.this, TbbWebViewActivity.class);
                intent.putExtra("name","示例网用户协议");
                intent.putExtra("url","http://app.example/register?protocol=1");
                startActivity(intent);
            }
        }, 8, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvXieyi.setText(builder);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3936")), 8, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the title
        // would be coloured but not clickable.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        tvXieyi.setText(builder);
        recommendId = getIntent().getStringExtra("recommend_id");

        //-------第三方登录注册
        thirdPlatform = getIntent().getIntExtra("third_platform", 0);
        String nickname = getIntent().getStringExtra("name");
        // A nickname passed from the third-party login fills the field in advance; its watcher is
        // attached after this, so filling it does not re-evaluate the button.
        if (!StringUtils.isEmpty(nickname)){
            etNick.setText(nickname);
        }

        //监听输入框内容
        etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The register button needs all six: phone, password, nickname, region text, SMS
                // code and the agreement checkbox. The same test is copied into every watcher and
                // into the checkbox listener, so a change to any one input re-evaluates all of
                // them.
                if (etUsername.getText().toString().length()>0 &&
                        etPassword.getText().toString().length() > 0 &&
                        etNick.getText().toString().length()>0 &&
                        tvDistrict.getText().toString().length() > 0 &&
                        etVerification.getText().toString().length()>0 &&
                        cbXieyi.isChecked()){
                    btRegist.setEnabled(true);
                }else{
                    btRegist.setEnabled(false);
                }
            }
        });
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etUsername.getText().toString().length()>0 &&
                        etPassword.getText().toString().length() > 0 &&
                        etNick.getText().toString().length()>0 &&
                        tvDistrict.getText().toString().length() > 0 &&
                        etVerification.getText().toString().length()>0 &&
                        cbXieyi.isChecked()){
                    btRegist.setEnabled(true);
                }else{
                    btRegist.setEnabled(false);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etUsername.getText().toString().length()>0 &&
                        etPassword.getText().toString().length() > 0 &&
                        etNick.getText().toString().length()>0 &&
                        tvDistrict.getText().toString().length() > 0 &&
                        etVerification.getText().toString().length()>0 &&
                        cbXieyi.isChecked()){
                    btRegist.setEnabled(true);
                }else{
                    btRegist.setEnabled(false);
                }
            }
        });
        // The region text changes when a city pick is applied, so choosing a region is what can
        // enable the button from here.
        tvDistrict.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etUsername.getText().toString().length()>0 &&
                        etPassword.getText().toString().length() > 0 &&
                        etNick.getText().toString().length()>0 &&
                        tvDistrict.getText().toString().length() > 0 &&
                        etVerification.getText().toString().length()>0 &&
                        cbXieyi.isChecked()){
                    btRegist.setEnabled(true);
                }else{
                    btRegist.setEnabled(false);
                }
            }
        });
        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (etUsername.getText().toString().length()>0 &&
                        etPassword.getText().toString().length() > 0 &&
                        etNick.getText().toString().length()>0 &&
                        tvDistrict.getText().toString().length() > 0 &&
                        etVerification.getText().toString().length()>0 &&
                        cbXieyi.isChecked()){
                    btRegist.setEnabled(true);
                }else{
                    btRegist.setEnabled(false);
                }
            }
        });
        // Ticking or unticking the agreement re-runs the check, since a checkbox change fires no
        // text watcher.
        cbXieyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (etUsername.getText().toString().length()>0 &&
                        etPassword.getText().toString().length() > 0 &&
                        etNick.getText().toString().length()>0 &&
                        tvDistrict.getText().toString().length() > 0 &&
                        etVerification.getText().toString().length()>0 &&
                        cbXieyi.isChecked()){
                    btRegist.setEnabled(true);
                }else{
                    btRegist.setEnabled(false);
                }
            }
        });
    }

    @OnClick({R.id.bt_get_verification, R.id.tv_district, R.id.bt_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in order, and the first failure shows a toast and stops: empty phone,
            // phone format, then password.
            case R.id.bt_get_verification:
                //获取验证码
                if (etUsername.getText().toString().equals("")) {
                    ToastUtil.showShort(this, "请输入手机号码");
                    return;
                }
                // Spaces are removed for the format check and from every number sent.
                if (!RegularUtils.isMobileSimple(etUsername.getText().toString().replace(" ",""))) {
                    ToastUtil.showShort(this, "手机号格式不正确");
                    return;
                }
                // The password must pass before a code is even requested. The pattern takes 6 to
                // 50 non-whitespace characters and rejects passwords that are all digits, all
                // letters or all symbols, or that contain any CJK ideograph. For example, "abc123"
                // passes, while "123456" and "abcdef" fail.
                if (!RegularUtils.isMatch("^(?!^\\d+$)(?!^[A-Za-z]+$)(?!^[^A-Za-z0-9]+$)(?!^.*[\\u4E00-\\u9FA5].*$)^\\S{6,50}$",etPassword.getText().toString())) {
                    ToastUtil.showShort(this, "密码需符合6位以上数字字母组合");
                    return;
                }
                // The code request carries only the phone number with its spaces removed.
                PostRegisterCodeRequestModel requestModel = new PostRegisterCodeRequestModel();
                requestModel.setUsername(etUsername.getText().toString().replace(" ",""));
                UserCenter.getInstance().getUserDataManager().getCode(this, requestModel, new DefaultHttpCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // Cancelling any earlier timer first keeps two countdowns from
                        // decrementing the same counter after a repeated request.
                        if (timer != null) {
                            timer.cancel();
                        }
                        countdownSeconds = 60 + 1;
                        timer = new Timer();
                        timerTask = new CountdownTask();
                        // The first tick runs immediately and then every 1000 ms. Starting from
                        // 61, the first tick shows "60s" and the 61st shows "0s". The 62nd tick
                        // resets the button and cancels the timer, so the button stays disabled
                        // for about a minute.
                        timer.schedule(timerTask,0,1000);
                        ToastUtil.showShort(RegistActivity.this,"验证码发送成功，请查收");
                    }

                    @Override
                    public void onFail(String error) {
                        // Only this exact message opens a dialog explaining that the number is
                        // already registered, and the dialog's OK listener is empty. Any other
                        // error goes to a toast.
                        if (error.equals("用户已存在")){
                            DialogUtils.getInstance().showOkDialog(RegistActivity.this,
                                    "该手机号已注册过\n如需绑定快捷登录，请通过手机号登录后，点击\"我的\"-->\"个人信息\"，进行绑定。",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                        }else {
                            ToastUtil.showShort(RegistActivity.this, error);
                        }
                    }
                });
                break;
            case R.id.tv_district:
                //选择地区
                Intent intent = new Intent(this, CitySelectActivity.class);
                // The request code lets the picked city come back through onActivityResult.
                startActivityForResult(intent,TbbRequestCode.CityRequestCode);
                break;
            case R.id.bt_regist://注册
                // Both branches send the same code, nickname, region ids, space-free phone and
                // password; the third-party branch adds the avatar URL, third-party id, token and
                // platform read from the launching intent.
                if (thirdPlatform != 0) {
                    //第三方登录注册
                    String headImage = getIntent().getStringExtra("head_img");
                    String third_id = getIntent().getStringExtra("third_id");
                    String third_token = getIntent().getStringExtra("third_token");
                    ThirdRegisterRequestModel thirdRegister = new ThirdRegisterRequestModel();
                    thirdRegister.setAuthCode(etVerification.getText().toString());
                    thirdRegister.setName(etNick.getText().toString());
                    thirdRegister.setProvinceId(provinceId);
                    thirdRegister.setCityId(cityId);
                    thirdRegister.setDistrictId(districtId);
                    thirdRegister.setUsername(etUsername.getText().toString().replace(" ",""));
                    thirdRegister.setPassword(etPassword.getText().toString());
                    thirdRegister.setImageUrl(headImage);
                    thirdRegister.setThirdId(third_id);
                    thirdRegister.setThirdToken(third_token);
                    thirdRegister.setThirdPlatform(thirdPlatform);
                    // The referrer id comes from application-wide state, not from the recommend_id
                    // extra, and is set only when present.
                    if (TBBApplication.getInstance().copyUrlParams.getRecommendId() != null) {
                        thirdRegister.setReferrerUserId(TBBApplication.getInstance().copyUrlParams.getRecommendId());
                    }
                    UserCenter.getInstance().getUserDataManager().thirdRegister(this, thirdRegister, new DefaultHttpCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // Expects the callback's data to be a Long, which is cast before being
                            // passed on.
                            onRegistSuccess((Long) data);
                        }

                        @Override
                        public void onFail(String error) {
                            ToastUtil.showShort(RegistActivity.this, error);
                        }
                    });
                } else {
                    PostRegisterRequestModel requestModel1 = new PostRegisterRequestModel();
                    requestModel1.setAuthCode(etVerification.getText().toString());
                    requestModel1.setName(etNick.getText().toString());
                    requestModel1.setProvinceId(provinceId);
                    requestModel1.setCityId(cityId);
                    requestModel1.setDistrictId(districtId);
                    requestModel1.setUsername(etUsername.getText().toString().replace(" ",""));
                    requestModel1.setPassword(etPassword.getText().toString());
                    if (TBBApplication.getInstance().copyUrlParams.getRecommendId() != null) {
                        requestModel1.setReferrerUserId(TBBApplication.getInstance().copyUrlParams.getRecommendId());
                    }
                    // Same callbacks as the third-party branch: success hands off to
                    // onRegistSuccess, and failure shows the error.
                    UserCenter.getInstance().getUserDataManager().register(this, requestModel1, new DefaultHttpCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            onRegistSuccess((Long) data);
                        }

                        @Override
                        public void onFail(String error) {
                            ToastUtil.showShort(RegistActivity.this, error);
                        }
                    });
                }
                break;
        }
    }

    //注册成功
    public void onRegistSuccess(Long data){
        ToastUtil.showCenterBigToast(RegistActivity.this,"注册成功",R.mipmap.icon_collection);
        // The caller receives the credentials under "data" with RESULT_OK, so it can sign in
        // without the user typing them again.
        Intent intent = new Intent();
        PostLoginRequestModel loginRequestModel = new PostLoginRequestModel();
        // Spaces are removed from the username, as at registration.
        loginRequestModel.setUsername(etUsername.getText().toString().replace(" ",""));
        loginRequestModel.setPassword(etPassword.getText().toString());
        intent.putExtra("data",loginRequestModel);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * 监听从city选择activity传回来的选中的市
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned Intent is treated as a city pick whatever the request and result codes;
        // without one, the previous ids and text are kept.
        if (data != null){
            CityBean cityBean = (CityBean) data.getSerializableExtra("city");
            // CityUtil maps the picked CityBean to numeric ids and names; the three names are
            // joined without separators for display.
            CityCodeBean cityCodeBean = CityUtil.getInstance().getCityCodeBean(cityBean);
            provinceId = cityCodeBean.getProvinceId();
            cityId = cityCodeBean.getCityId();
            districtId = cityCodeBean.getDistrictId();
            // Setting this text fires the region watcher, which re-evaluates the register button.
            tvDistrict.setText(cityCodeBean.getProvinceName()+cityCodeBean.getCityName()+cityCodeBean.getDistrictName());
        }
    }

    /**
     * 验证码倒计时
     */
    public class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // Timer callbacks run on the timer's own thread, so the button update is posted to the
            // UI thread.
            RegistActivity.this.runOnUiThread(new TimerTask() {
                @Override
                public void run() {
                    // The counter is shared with the code-request callback, which resets it to 61
                    // before scheduling a new task.
                    if (countdownSeconds > 0) {
                        countdownSeconds--;
                        btGetVerification.setEnabled(false);
                        btGetVerification.setText(countdownSeconds + "s");
                    } else {
                        countdownSeconds = 60 + 1;
                        btGetVerification.setEnabled(true);
                        btGetVerification.setText("获取验证码");
                        // Cancelling from inside the task ends this timer; the next successful
                        // code request creates a new one.
                        timer.cancel();
                    }
                }
            });
        }
    }
}
