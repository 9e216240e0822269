package com.velnemex.tbb.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torririx.quickutils.utils.SizeUtils;
import com.velnemex.tbb.AppTestBase;
import com.velnemex.tbb.R;
import com.velnemex.tbb.city.controller.CitySelectActivity;
import com.velnemex.tbb.city.controller.CitySelectSearchFragment;
import com.velnemex.tbb.city.utils.LetterIndex;
import com.velnemex.tbb.city.utils.CurrentCityManager;
import com.velnemex.tbb.config.StsHolder;
import com.velnemex.tbb.goods.controler.activity.FavoriteActivity;
import com.velnemex.tbb.goods.controler.activity.MainActivity;
import com.velnemex.tbb.goods.controler.activity.UserNameEditActivity;
import com.velnemex.tbb.splash.controller.activity.SplashActivity;
import com.velnemex.tbb.user.controller.BindActivity;
import com.velnemex.tbb.user.controller.FindPasswordActivity;
import com.velnemex.tbb.user.controller.LoginActivity;
import com.velnemex.tbb.user.controller.ModifyPayPswdActivity;
import com.velnemex.tbb.user.controller.ModifyPswdActivity;
import com.velnemex.tbb.user.controller.RegistActivity;
import com.velnemex.tbb.user.controller.UserInfoActivity;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.cropimage.CropImageActivity;
import com.velnemex.tbb.wxapi.WXEntryActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountJobsTest extends AppTestBase {

    /**
     * Controllers in creation order; closeScreens walks this list backwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** A tap once the screen is shown, and the frames after it (ButterKnife takes one click a frame). */
    protected static void tap(View view) {
        // A view not yet attached belongs to a screen not yet drawn, so time is advanced before
        // the tap. This static method hides AppTestBase.tap for callers in this class.
        if (!view.isAttachedToWindow()) {
            advance(100);
        }
        AppTestBase.tap(view);
    }

    /** Taps the view, or the nearest parent that takes taps. */
    private static void tapCell(View view) {
        // Climbs parents until one has a click listener, so a row's text view leads to its
        // clickable cell. Some ancestor must have one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void waitToast(String text) {
        // Needs the latest toast's text to match exactly.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static PostLoginResponseModel user() {
        return LoginUserHolder.getInstance().getUser();
    }

    /** The first view under the root (itself included) that passes the test, or null. */
    private static View find(View root, Predicate<View> test) {
        // Depth-first and pre-order: the root is tested before its children, and earlier children
        // before later ones.
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), test);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Taps the button with the text in the dialog shown last. */
    private static void confirm(String button) {
        // Goes through this class's tap, so the button's dialog is drawn before the click.
        tap(withText(dialog(), button));
    }

    /** Taps the item at the position in the action sheet shown last. */
    private static void sheetItem(int position) {
        ((ListView) find(dialog(), v -> v instanceof ListView)).performItemClick(null, position, position);
        advance(100);
    }

    private byte[] get(String path) throws Exception {
        // Reads the body byte by byte until read returns -1. try-with-resources closes the stream
        // even when an assertion or read fails.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
            return out.toByteArray();
        }
    }

    /** The SMS code the server sent to the phone last; a run reads it at GET /debug/sms?phone=. */
    private String sms(String phone) throws Exception {
        // The server's reply body is the code itself, decoded as UTF-8.
        return new String(get("/debug/sms?phone=" + phone), "UTF-8");
    }

    private <T extends Activity> T open(Class<T> type) {
        // setup runs the screen through create, start and resume.
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        opened.add(c);
        return c.get();
    }

    /** Starts the screen that the given one started last, as the system would. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed only once. Tests that must later return a result peek at the intent first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Closes the screens the test opened, so none of them hears later events. */
    @After
    public void closeScreens() {
        // Reverse order closes each screen before the one that started it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /** The app's start: the splash (which fills the city table) counts down into the main screen. */
    private MainActivity start() {
        SplashActivity splash = open(SplashActivity.class);
        // 5.5 seconds of scheduler time lets the splash countdown finish and start the main
        // screen.
        advance(5500);
        MainActivity main = next(splash, MainActivity.class);
        advance(500);
        return main;
    }

    private static MainActivity meTab(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        advance(500);
        return main;
    }

    /** 我的 → the head row → the profile screen. */
    private UserInfoActivity userInfo(MainActivity main) {
        tap(meTab(main).findViewById(R.id.rl_head));
        return next(main, UserInfoActivity.class);
    }

    /**
     * WeChat's answer to the SendAuth the app handed to WeChat, sent through the served SDK's own
     * channel to WXEntryActivity, which the test then starts as the system would.
     */
    private void wechatAnswers(int errCode, String code) {
        // The app's SendAuth request must have been sent to WeChat's package; that intent is
        // consumed here.
        Intent toWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        // A real SendAuth.Resp carries the error code and auth code; errCode -4 is answered by the
        // app as a refusal.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The bundle also carries wx_token_key set to com.tencent.mm.openapi.token before it is
        // sent.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        // MMessageActV2.send starts an activity in this app's package. That started intent is then
        // used to build WXEntryActivity, as the system would deliver it.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        opened.add(Robolectric.buildActivity(WXEntryActivity.class, answer).setup());
        advance(100);
    }

    /** In the city picker: types the keyword into the search box and taps the result row with the text. */
    private static void pickCity(CitySelectActivity picker, String keyword, String row) {
        ((EditText) picker.getToolBarView().findViewById(R.id.search_edit)).setText(keyword);
        // Fragment index 1 of the picker is the search fragment, whose recyclerView shows the
        // matches for the typed keyword.
        View list = ((CitySelectSearchFragment) picker.getSupportFragmentManager().getFragments().get(1)).recyclerView;
        waitUntil(() -> withText(list, row) != null);
        tap(withText(list, row));
    }

    /** The gate sends a login-only screen to login; a wrong password, then the right one; the screen is replayed. */
    @Test
    public void logInWithPassword() {
        // Starts from a logged-out state so the favourite row sends the user to login.
        LoginUserHolder.getInstance().logout();
        MainActivity main = meTab(open(MainActivity.class));
        tap(main.findViewById(R.id.tv_me_favorite));
        // The gate's intent is peeked rather than taken, so it can be replayed with the login
        // result at the end.
        Intent gate = shadowOf(main).peekNextStartedActivityForResult().intent;
        LoginActivity login = next(main, LoginActivity.class);
        // The number is typed with spaces; the login still succeeds and the me tab shows it
        // without spaces.
        type(login, R.id.et_username, "138 0000 0000");
        type(login, R.id.et_password, "654321");
        tap(login.findViewById(R.id.bt_login));
        waitToast("账号或密码错误");
        type(login, R.id.et_password, "123456");
        tap(login.findViewById(R.id.bt_login));
        waitUntil(login::isFinishing);
        assertEquals("演示用户", user().getName());
        assertEquals("13800000000", text(main, R.id.tv_me_id));
        // Replays the login result to the gate. After 1.1 seconds the screen the user first asked
        // for, favourites, is started.
        shadowOf(main).receiveResult(gate, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        advance(1100);
        assertEquals(FavoriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sign up with an SMS code and a district from the picker, then log in as the new user. */
    @Test
    public void registerWithSmsCode() throws Exception {
        LoginUserHolder.getInstance().logout();
        MainActivity main = meTab(start());
        tap(main.findViewById(R.id.rl_head));
        LoginActivity login = next(main, LoginActivity.class);
        tap(login.findViewById(R.id.tv_sign_up));
        Intent signUp = shadowOf(login).peekNextStartedActivityForResult().intent;
        RegistActivity regist = next(login, RegistActivity.class);
        type(regist, R.id.et_username, "13900000000");
        type(regist, R.id.et_password, "123456");
        tap(regist.findViewById(R.id.bt_get_verification));
        // The toast is checked at once, so the letters-and-digits password rule is applied before
        // any request is sent.
        assertEquals("密码需符合6位以上数字字母组合", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.et_password, "abc123");
        type(regist, R.id.et_username, "13800000001");
        tap(regist.findViewById(R.id.bt_get_verification));
        // An already registered number gets a dialog rather than a code.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && withText(dialog(),
                "该手机号已注册过\n如需绑定快捷登录，请通过手机号登录后，点击\"我的\"-->\"个人信息\"，进行绑定。") != null);
        confirm("确定");
        type(regist, R.id.et_username, "139 0000 0000");
        tap(regist.findViewById(R.id.bt_get_verification));
        waitToast("验证码发送成功，请查收");
        type(regist, R.id.et_nick, "新用户");
        tap(regist.findViewById(R.id.tv_district));
        Intent pick = shadowOf(regist).peekNextStartedActivityForResult().intent;
        CitySelectActivity picker = next(regist, CitySelectActivity.class);
        pickCity(picker, "xiamen", "厦门");
        // A city alone is refused with a toast asking for a district; the picker then lists that
        // city's districts.
        assertEquals("请选择区县", ShadowToast.getTextOfLatestToast());
        View rows = picker.findViewById(R.id.recyclerView);
        waitUntil(() -> withText(rows, "湖里区") != null);
        // The district row's text view has no click listener of its own, so its clickable parent
        // is tapped.
        tapCell(withText(rows, "湖里区"));
        assertTrue(picker.isFinishing());
        shadowOf(regist).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The chosen district comes back as province, city and district joined into one string.
        assertEquals("福建省厦门市湖里区", text(regist, R.id.tv_district));
        // A wrong code is refused before the real one, read from the server, is typed.
        type(regist, R.id.et_verification, "12345");
        ((CheckBox) regist.findViewById(R.id.cb_xieyi)).setChecked(true);
        tap(regist.findViewById(R.id.bt_regist));
        waitToast("验证码错误");
        type(regist, R.id.et_verification, sms("13900000000"));
        tap(regist.findViewById(R.id.bt_regist));
        waitUntil(regist::isFinishing);
        // The registration result goes to the login screen, which logs the new user in.
        shadowOf(login).receiveResult(signUp, Activity.RESULT_OK, shadowOf(regist).getResultIntent());
        advance(1000);
        waitUntil(() -> LoginUserHolder.getInstance().isLoggedIn());
        advance(100);
        assertEquals("新用户", user().getName());
        // The district id saved on the user is the one picked above.
        assertEquals(127108002L, (long) user().getDistrictId());
        // Dismisses the dialog shown after login, so the login screen can finish.
        confirm("取消");
        advance(1100);
        assertTrue(login.isFinishing());
        UserInfoActivity info = userInfo(main);
        assertEquals("新用户", text(info, R.id.tv_information_name));
        assertEquals("福建省厦门市湖里区", text(info, R.id.tv_information_district));
    }

    /** Reset the password with an SMS code; the old one stops working, the new one works. */
    @Test
    public void resetPassword() throws Exception {
        LoginUserHolder.getInstance().logout();
        LoginActivity login = open(LoginActivity.class);
        tap(login.findViewById(R.id.tv_forgot_password));
        FindPasswordActivity find = next(login, FindPasswordActivity.class);
        // A seven-digit number is rejected locally; the toast is checked without waiting.
        type(find, R.id.et_username, "1380000");
        tap(find.findViewById(R.id.bt_get_verification));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // The same spaced format is accepted for the number that receives the code.
        type(find, R.id.et_username, "138 0000 0002");
        tap(find.findViewById(R.id.bt_get_verification));
        waitToast("验证码发送成功，请查收");
        type(find, R.id.et_verification, sms("13800000002"));
        type(find, R.id.et_password_new, "new123");
        type(find, R.id.et_password_new2, "new124");
        tap(find.findViewById(R.id.bt_regist));
        assertEquals("新密码不一致", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_password_new2, "new123");
        tap(find.findViewById(R.id.bt_regist));
        waitUntil(find::isFinishing);
        type(login, R.id.et_username, "13800000002");
        type(login, R.id.et_password, "123456");
        tap(login.findViewById(R.id.bt_login));
        // The old password is refused after the reset.
        waitToast("账号或密码错误");
        type(login, R.id.et_password, "new123");
        tap(login.findViewById(R.id.bt_login));
        waitUntil(() -> LoginUserHolder.getInstance().isLoggedIn());
        assertEquals("阿美", user().getName());
    }

    /** WeChat sign-in: not installed, cancelled, an unknown WeChat user who signs up, then the same WeChat user at once. */
    @Test
    public void logInWithWechat() throws Exception {
        LoginUserHolder.getInstance().logout();
        MainActivity main = meTab(start());
        tap(main.findViewById(R.id.rl_head));
        LoginActivity login = next(main, LoginActivity.class);
        tap(login.findViewById(R.id.iv_wechat));
        // Before installWechat, tapping WeChat only shows the not-installed toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        installWechat();
        tap(login.findViewById(R.id.iv_wechat));
        // errCode -4 with no code makes the app report that WeChat authorisation was refused.
        wechatAnswers(-4, null);
        assertEquals("拒绝授权微信登录", ShadowToast.getTextOfLatestToast());
        tap(login.findViewById(R.id.iv_wechat));
        // A code the server does not know yet leads to registration, with the nickname prefilled
        // from WeChat.
        wechatAnswers(0, "wx-code-1");
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent signUp = shadowOf(login).peekNextStartedActivity();
        RegistActivity regist = next(login, RegistActivity.class);
        assertTrue(text(regist, R.id.et_nick).startsWith("微信用户"));
        type(regist, R.id.et_username, "13900000001");
        type(regist, R.id.et_password, "abc123");
        tap(regist.findViewById(R.id.bt_get_verification));
        waitToast("验证码发送成功，请查收");
        tap(regist.findViewById(R.id.tv_district));
        Intent pick = shadowOf(regist).peekNextStartedActivityForResult().intent;
        CitySelectActivity picker = next(regist, CitySelectActivity.class);
        // Search rows for a district read district then city, separated by a comma.
        pickCity(picker, "siming", "思明,厦门");
        shadowOf(regist).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        type(regist, R.id.et_verification, sms("13900000001"));
        ((CheckBox) regist.findViewById(R.id.cb_xieyi)).setChecked(true);
        tap(regist.findViewById(R.id.bt_regist));
        waitUntil(regist::isFinishing);
        shadowOf(login).receiveResult(signUp, Activity.RESULT_OK, shadowOf(regist).getResultIntent());
        advance(1000);
        waitUntil(() -> LoginUserHolder.getInstance().isLoggedIn());
        String wechatId = user().getWeChatId();
        assertTrue(wechatId.length() > 0);

        // After logging out, the same WeChat code logs in straight away as the account registered
        // above, with the same WeChat id.
        LoginUserHolder.getInstance().logout();
        LoginActivity again = open(LoginActivity.class);
        tap(again.findViewById(R.id.iv_wechat));
        wechatAnswers(0, "wx-code-1");
        waitUntil(() -> LoginUserHolder.getInstance().isLoggedIn());
        assertEquals("13900000001", user().getUsername());
        assertEquals(wechatId, user().getWeChatId());
    }

    /** Change the login password; a wrong old one is refused; then the login screen takes the new one. */
    @Test
    public void changePassword() {
        MainActivity main = start();
        logIn("13800000002", "123456");
        UserInfoActivity info = userInfo(main);
        tap(info.findViewById(R.id.rv_information_pswd));
        ModifyPswdActivity modify = next(info, ModifyPswdActivity.class);
        type(modify, R.id.et_password_old, "111111");
        type(modify, R.id.et_password_new, "abc123");
        type(modify, R.id.et_password_new2, "abc124");
        tap(modify.findViewById(R.id.bt_regist));
        // Mismatched new entries are caught locally, so the toast is checked without waiting.
        assertEquals("新密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_password_new2, "abc123");
        tap(modify.findViewById(R.id.bt_regist));
        // A wrong old password is refused by the server.
        waitToast("原密码错误");
        type(modify, R.id.et_password_old, "123456");
        tap(modify.findViewById(R.id.bt_regist));
        waitUntil(modify::isFinishing);
        // A successful change closes both the change screen and the profile screen, and opens
        // login from the change screen.
        assertTrue(info.isFinishing());
        LoginActivity login = next(modify, LoginActivity.class);
        type(login, R.id.et_username, "13800000002");
        type(login, R.id.et_password, "abc123");
        tap(login.findViewById(R.id.bt_login));
        waitUntil(() -> LoginUserHolder.getInstance().isLoggedIn());
        assertEquals("阿美", user().getName());
    }

    /** Set the pay password (the two entries must match); once set, the row offers only a call to support. */
    @Test
    public void setPayPassword() {
        MainActivity main = start();
        logIn("13800000001", "123456");
        UserInfoActivity info = userInfo(main);
        tap(info.findViewById(R.id.rv_information_pswd_pay));
        ModifyPayPswdActivity pay = next(info, ModifyPayPswdActivity.class);
        type(pay, R.id.et_password_new, "246810");
        type(pay, R.id.et_password_new2, "246811");
        tap(pay.findViewById(R.id.bt_regist));
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.et_password_new2, "246810");
        tap(pay.findViewById(R.id.bt_regist));
        waitUntil(pay::isFinishing);
        assertTrue(user().isPayPassword());
        // Logging in again reloads the user, showing that the server kept the pay password.
        logIn("13800000001", "123456");
        assertTrue(user().isPayPassword());
        tap(info.findViewById(R.id.rv_information_pswd_pay));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Once the pay password is set, the row only shows a dialog and starts no screen.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    /** Log out; and log out when the server refuses because the session already ended there. */
    @Test
    public void logOut() throws Exception {
        MainActivity main = start();
        logIn("13800000001", "123456");
        UserInfoActivity info = userInfo(main);
        tap(info.findViewById(R.id.bt_logout));
        // Confirming the logout dialog logs out; the time advanced lets the screens react.
        confirm("确定");
        advance(1100);
        waitUntil(info::isFinishing);
        assertFalse(LoginUserHolder.getInstance().isLoggedIn());
        // The me tab hides the user id once nobody is logged in.
        assertEquals(View.GONE, main.findViewById(R.id.tv_me_id).getVisibility());
        logIn("13800000002", "123456");
        UserInfoActivity second = userInfo(main);
        // Ends the session on the server with a DELETE carrying the current token. The logout
        // below then meets a server that has already closed the session.
        HttpURLConnection end = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/1.0/user/u/user/login").openConnection();
        end.setRequestMethod("DELETE");
        end.setRequestProperty("token", LoginUserHolder.getInstance().getToken());
        assertEquals(200, end.getResponseCode());
        tap(second.findViewById(R.id.bt_logout));
        confirm("确定");
        advance(1100);
        waitUntil(second::isFinishing);
        // Even then, the app ends up logged out.
        assertFalse(LoginUserHolder.getInstance().isLoggedIn());
    }

    /** The home city: the picker shows the current city, no located one and the cities A to Z; pick from the list, then by spelling. */
    @Test
    public void selectCity() throws Exception {
        MainActivity main = start();
        TextView city = main.getHomepageToolBarView().findViewById(R.id.ib_bar_back);
        assertEquals("厦门市", city.getText().toString());
        tap(city);
        Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        CitySelectActivity picker = next(main, CitySelectActivity.class);
        View rows = picker.findViewById(R.id.recyclerView);
        waitUntil(() -> withText(rows, "当前城市:厦门市") != null);
        // One second of real time plus one second of scheduler time still leaves the located city
        // pending.
        Thread.sleep(1000);
        advance(1000);
        assertTrue(withText(rows, "定位城市:定位中") != null);
        // with no letters to list, a tap on the index strip finds no letter
        LetterIndex index = picker.findViewById(R.id.letter);
        // With an empty letter list, a touch on the strip must find no letter.
        index.setList(new ArrayList<>());
        index.draw(new Canvas(Bitmap.createBitmap(index.getWidth(), index.getHeight(), Bitmap.Config.ARGB_8888)));
        // The item height is the strip height minus 12dp, divided by 29. For a 1000 px strip with
        // 12dp = 36 px it is 33, and the touch lands at y = 14 × 33 + 30 = 492, mid-strip at the
        // right edge.
        int item = (index.getHeight() - SizeUtils.dp2px(picker, 12)) / 29;
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, index.getWidth() - 1, 14 * item + 30, 0));
        // Picking a row straight from the list sets the home city.
        tap(withText(rows, "福州"));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("福州市", city.getText().toString());
        tap(city);
        pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        picker = next(main, CitySelectActivity.class);
        pickCity(picker, "quanzhou", "泉州");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("泉州市", city.getText().toString());
        // The search pick also updates the city kept by CurrentCityManager, not just the toolbar
        // text.
        assertEquals(127105L, (long) CurrentCityManager.getInstance().getCurrentCity().getId());
    }

    /** Nickname, sex, and an avatar: a photo from the gallery, cropped, uploaded through OSS with the STS token, its URL saved. */
    @Test
    public void editProfile() throws Exception {
        MainActivity main = start();
        logIn("13800000001", "123456");
        // Clearing StsHolder.stsResponse makes the upload below fetch a new STS token.
        StsHolder.stsResponse = null;
        UserInfoActivity info = userInfo(main);
        tap(info.findViewById(R.id.rv_information_name));
        Intent rename = shadowOf(info).peekNextStartedActivity();
        UserNameEditActivity edit = next(info, UserNameEditActivity.class);
        type(edit, R.id.et_username, "林小林");
        // The rename screen has a button whose text is 完成, so it is found by that text rather than
        // by id.
        tap(withText(edit.getWindow().getDecorView(), "完成"));
        shadowOf(info).receiveResult(rename, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitUntil(() -> "林小林".equals(user().getName()));
        assertEquals("林小林", text(info, R.id.tv_information_name));

        tap(info.findViewById(R.id.rv_information_email));
        // The second sheet item sets sex to 2, which is saved on the user.
        sheetItem(1);
        waitUntil(() -> user().getSex() == 2);

        // a camera closed without a photo leads to no cropping
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tap(info.findViewById(R.id.rv_information_profile));
        sheetItem(0);
        Intent shot = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        shadowOf(info).receiveResult(shot, Activity.RESULT_CANCELED, null);
        // A cancelled capture starts no cropping screen.
        assertNull(shadowOf(info).getNextStartedActivity());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A 300 × 200 PNG in the cache dir is the photo the gallery hands back.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        tap(info.findViewById(R.id.rv_information_profile));
        sheetItem(1);
        Intent gallery = shadowOf(info).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery returns the photo as a list of paths under GalleryActivity.PHOTOS, which
        // leads the profile screen to start cropping.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra(GalleryActivity.PHOTOS, new ArrayList<>(Arrays.asList(photo.getPath()))));
        Intent cropping = shadowOf(info).peekNextStartedActivity();
        CropImageActivity crop = next(info, CropImageActivity.class);
        advance(200);
        tap(withText(crop.getWindow().getDecorView(), "确定"));
        shadowOf(info).receiveResult(cropping, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        waitUntil(() -> user().getImageUrl().contains("/files/avatar/"));
        String url = user().getImageUrl();
        File cropped = new File(shadowOf(crop).getResultIntent().getStringExtra("path"));
        // The bytes served at the saved URL's /files/ path must equal the cropped file.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), get(url.substring(url.indexOf("/files/"))));
        logIn("13800000001", "123456");
        // Logging in again shows the server kept the new avatar URL.
        assertEquals(url, user().getImageUrl());
    }

    /** Bind WeChat (first without WeChat installed) and Taobao, then unbind WeChat; the server keeps each change. */
    @Test
    public void bindQuickLogin() {
        MainActivity main = start();
        logIn("13800000002", "123456");
        UserInfoActivity info = userInfo(main);
        tap(info.findViewById(R.id.rv_information_third_login));
        BindActivity bind = next(info, BindActivity.class);
        TextView wechat = bind.findViewById(R.id.tv_bind_wechat);
        TextView taobao = bind.findViewById(R.id.tv_bind_taobao);
        assertEquals("未绑定", wechat.getText().toString());
        tap(bind.findViewById(R.id.rv_bind_wechat));
        // Without WeChat installed, binding only shows a toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        installWechat();
        tap(bind.findViewById(R.id.rv_bind_wechat));
        // The server binds the account for this WeChat code, and the row then offers to unbind.
        wechatAnswers(0, "wx-code-2");
        waitUntil(() -> "解绑".equals(wechat.getText().toString()));
        tap(bind.findViewById(R.id.rv_bind_taobao));
        waitUntil(() -> "解绑".equals(taobao.getText().toString()));
        tap(bind.findViewById(R.id.rv_bind_wechat));
        // Unbinding WeChat asks for confirmation first.
        confirm("确定");
        waitUntil(() -> "未绑定".equals(wechat.getText().toString()));
        // Logging in again reloads the user, so the cleared WeChat id and the bound Taobao id both
        // come from the server.
        logIn("13800000002", "123456");
        assertEquals(null, user().getWeChatId());
        assertEquals("stand-in-open-id", user().getTaoBaoId());
    }
}
