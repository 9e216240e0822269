/*
 * Tests the earnings screens against the in-process server: the report tab totals, the data centre
 * charts, withdrawal with its checks and pay password, the money detail lists and the partner
 * network. Screens opened through open or next have their controllers recorded in a static list.
 * After each test, closeAll pauses, stops and destroys them, newest first. Users log in through
 * the real login screen. WeChat's replies are handed to WXEntryActivity as intents, so flows that
 * leave the app for WeChat return as they would on a device.
 */
package com.velnemex.tbb.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velnemex.tbb.AppTestBase;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.activity.DataCenterActivity;
import com.velnemex.tbb.goods.controler.activity.InvitationPosterActivity;
import com.velnemex.tbb.goods.controler.activity.InvitationWebViewActivity;
import com.velnemex.tbb.goods.controler.activity.MainActivity;
import com.velnemex.tbb.goods.controler.activity.MoneyDetailActivity;
import com.velnemex.tbb.goods.controler.activity.MyInterconnectionActivity;
import com.velnemex.tbb.goods.controler.activity.WithdrawActivity;
import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.controller.LoginActivity;
import com.velnemex.tbb.user.controller.ModifyPayPswdActivity;
import com.velnemex.tbb.wxapi.WXEntryActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The report tab, data centre, withdraw, money detail and my network, against the server. */
public class EarningsJobsTest extends AppTestBase {

    /** The screens a test opened, destroyed at its end as the system would destroy them. */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Builds and sets up the screen, then records its controller so closeAll tears it down after
     * the test.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Opens the screen that the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Reading the next started intent consumes it, so a second call for the same start finds
        // nothing and fails the assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return open(type, intent);
    }

    /**
     * The list of opened screens is static and shared by all tests, so it is emptied after each
     * one.
     */
    @After
    public void closeScreens() {
        closeAll();
    }

    static void closeAll() {
        // Screens are destroyed in reverse order of opening, so a screen goes before the one that
        // started it, as a back stack would unwind.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /** Logs in through the login screen, as the user does. */
    static void login(String phone) throws Exception {
        // The login screen is built directly rather than through open, because it is torn down
        // below before the method returns and closeAll must not reach it again.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        tap(login.findViewById(R.id.bt_login));
        // Without a bound Taobao account the screen offers to bind one first.
        waitUntil(() -> login.isFinishing() || ShadowDialog.getLatestDialog() != null && texts(dialog()).contains("淘宝"));
        // A screen that is still open means the bind dialog was shown. Cancelling it lets the
        // login finish.
        if (!login.isFinishing()) {
            click(dialog(), "取消");
            waitUntil(login::isFinishing);
        }
        screen.pause().stop().destroy();
    }

    /** All texts shown under the view, joined with "|". */
    static String texts(View v) {
        // Texts are collected depth first, parent before children, each followed by a bar. So
        // contains("|5|") matches a text that is exactly 5, not one such as 15.
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Picks an item of the action sheet shown last. */
    static void pick(int position) {
        // This expects the sheet's content to be a group whose second child is the item list. The
        // position is passed as both position and id, with no row view.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        ListView items = (ListView) sheet.getChildAt(1);
        items.performItemClick(null, position, position);
        advance(100);
    }

    /**
     * Returns a clickable TextView with no text, or null. The root is checked first, and then
     * children are searched from last to first, so a later subtree wins over an earlier one.
     */
    static View unlabelledButton(View v) {
        if (v instanceof TextView && v.hasOnClickListeners() && ((TextView) v).length() == 0) {
            return v;
        }
        // For a view that is not a group, the index starts at -1 and the loop is skipped.
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = unlabelledButton(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the text view showing exactly this text, then lets the click settle. */
    static void click(View root, String text) {
        List<View> found = new ArrayList<>();
        // findViewsWithText matches substrings without regard to case. The list is therefore
        // narrowed to exact matches, and get(0) throws if none is left.
        root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !text.equals(((TextView) v).getText().toString()));
        tap(found.get(0));
    }

    /** The view of a pager's page, once the pager has made it. */
    static View page(View root, int pagerId, int index) {
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) ((ViewPager) root.findViewById(pagerId)).getAdapter();
        // A pager makes its pages lazily, so the looper runs until the fragment at the index
        // exists and has a view.
        waitUntil(() -> pages.getPage(index) != null && pages.getPage(index).getView() != null);
        return pages.getPage(index).getView();
    }

    /** The main screen on the given tab (0 home, 1 report, 2 me). */
    static MainActivity main(int tab) {
        MainActivity main = open(MainActivity.class, null);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        // 200 ms of looper time let the tab switch and its first frames run.
        advance(200);
        return main;
    }

    /** WeChat's answer to the auth request, handed to WXEntryActivity as WeChat would. */
    static void wechatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp";
        // The response is written into a bundle and sent together with the content, version and
        // package that are also passed to the checksum extra, so the entry screen receives it as a
        // reply from WeChat.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        open(WXEntryActivity.class, i);
    }

    @Test
    public void reportTabShowsWalletAndCommissionOfEachPlatform() throws Exception {
        login("13800000000");
        MainActivity main = main(1);
        View root = main.getWindow().getDecorView();
        // Waits for the wallet figures, including a withdrawable amount of 35.3, the figure the
        // withdrawal test also starts from.
        waitUntil(() -> text(root, R.id.tv_withdraw_this_month).length() > 0 && text(root, R.id.tv_withdraw_can).equals("35.3"));
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            // The platform pages are read in turn, each waited for because the pager makes it only
            // on demand.
            View tab = page(root, R.id.viewpager, i);
            waitUntil(() -> text(tab, R.id.tv_estimated_income_this_month).length() > 0);
            sum += Double.parseDouble(text(tab, R.id.tv_estimated_income_this_month));
        }
        // The total is the sum of the platforms, to the cent.
        assertEquals(sum, Double.parseDouble(text(root, R.id.tv_withdraw_this_month)), 0.001);
        View offline = page(root, R.id.viewpager, 0);
        // Switching the first page to seven days must reload it, showing 3 orders and 32.8 of
        // estimated income.
        tap(offline.findViewById(R.id.rb_seven_days));
        waitUntil(() -> text(offline, R.id.tv_order_count).equals("3"));
        assertEquals("32.8", text(offline, R.id.tv_estimated_income));
    }

    @Test
    public void dataCentreDrawsTheCommissionListOfEachPlatformAndDate() throws Exception {
        login("13800000000");
        MainActivity main = main(1);
        // The "more data" link on page 1 opens the data centre, and next consumes that start.
        tap(page(main.getWindow().getDecorView(), R.id.viewpager, 1).findViewById(R.id.tv_more_data));
        DataCenterActivity dc = next(main, DataCenterActivity.class);
        // It opens on the platform whose "more data" was tapped: Taobao.
        assertEquals(1, ((ViewPager) dc.findViewById(R.id.viewpager)).getCurrentItem());
        // Taobao over the last 7 days, JD this month: one point a day, adding up to the figure shown.
        int[][] tabs = {{1, 2, 7}, {2, 3, LocalDate.now().getDayOfMonth()}};
        // Each row is {outer page, inner page, expected point count}. For example, {1, 2, 7} reads
        // the third range of the Taobao page and expects 7 points. On the 9th of a month, the JD
        // row expects 9.
        for (int[] tab : tabs) {
            View shown = page(page(dc.getWindow().getDecorView(), R.id.viewpager, tab[0]), R.id.viewpager, tab[1]);
            LineChart chart = shown.findViewById(R.id.line_chart);
            // Both the chart data and the order count must be loaded before the points are summed.
            waitUntil(() -> chart.getData() != null && text(shown, R.id.tv_order_count).length() > 0);
            List<Entry> days = ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues();
            assertEquals(tab[2], days.size());
            double sum = 0;
            for (Entry e : days) {
                sum += e.getY();
            }
            // The points must add up to the estimated income shown, within 0.001.
            assertEquals(Double.parseDouble(text(shown, R.id.tv_estimated_income)), sum, 0.001);
        }
    }

    @Test
    public void withdrawToAlipayOrWechatWithThePayPassword() throws Exception {
        login("13800000000");
        MainActivity main = main(1);
        waitUntil(() -> text(main.getWindow().getDecorView(), R.id.tv_withdraw_can).equals("35.3"));
        tap(main.findViewById(R.id.bt_withdrawal));
        WithdrawActivity w = next(main, WithdrawActivity.class);
        ((EditText) w.findViewById(R.id.et_withdraw)).setText("0.05");
        ((EditText) w.findViewById(R.id.et_password)).setText("654321");
        // 0.05 is below the minimum, so the tap only raises the minimum-amount toast.
        tap(w.findViewById(R.id.bt_withdraw));
        assertEquals("提现金额至少为0.1元", ShadowToast.getTextOfLatestToast());
        ((EditText) w.findViewById(R.id.et_withdraw)).setText("99");
        // An amount of 99, above the 35.3 shown, leaves the button disabled without a tap.
        assertFalse(w.findViewById(R.id.bt_withdraw).isEnabled());
        ((EditText) w.findViewById(R.id.et_withdraw)).setText(".");
        ((EditText) w.findViewById(R.id.et_withdraw)).getText().delete(0, 1);
        // Typing "." and then deleting it empties the field through an edit rather than setText,
        // and the button must still be disabled.
        assertFalse(w.findViewById(R.id.bt_withdraw).isEnabled());
        ((EditText) w.findViewById(R.id.et_withdraw)).setText("2.5");
        // A valid amount of 2.5 opens the payout dialog.
        tap(w.findViewById(R.id.bt_withdraw));
        // Alipay's served SDK finds no Alipay app here and answers 4000.
        tap(dialog().findViewById(R.id.tv_alipay));
        waitUntil(() -> "支付宝未安装或异常".equals(ShadowToast.getTextOfLatestToast()));
        // A registered WeChat package lets the WeChat option start WeChat's activity, as the loop
        // asserts.
        installWechat();
        // The first password is expected to be refused with the pay-password error, and the second
        // to finish the screen. The wait accepts either outcome, so success is checked by the
        // toast afterwards.
        for (String password : new String[]{"654321", "123456"}) {
            ((EditText) w.findViewById(R.id.et_password)).setText(password);
            tap(w.findViewById(R.id.bt_withdraw));
            tap(dialog().findViewById(R.id.tv_wechat));
            // Reading the start intent consumes it, so each round sees only its own start.
            assertEquals("com.tencent.mm", shadowOf(w).getNextStartedActivity().getComponent().getPackageName());
            // The auth code carries the password being tried, so each round sends a distinct
            // reply.
            wechatAnswers("code-" + password);
            waitUntil(() -> w.isFinishing() || texts(dialog()).contains("支付密码错误"));
            advance(100);
        }
        // The success text is read from the toast's view rather than from its text.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("提交成功"));
        // The withdrawable figure on the main screen drops by the amount withdrawn: 35.3 - 2.5 =
        // 32.8.
        waitUntil(() -> text(main.getWindow().getDecorView(), R.id.tv_withdraw_can).equals("32.8"));
    }

    @Test
    public void withdrawAsksForAPayPasswordFirst() throws Exception {
        login("13800000001");
        MainActivity main = main(1);
        // A value other than 0.00 shows that the wallet has loaded.
        waitUntil(() -> !text(main.getWindow().getDecorView(), R.id.tv_withdraw_can).equals("0.00"));
        tap(main.findViewById(R.id.bt_withdrawal));
        WithdrawActivity w = next(main, WithdrawActivity.class);
        // This user has no pay password yet, so the withdraw screen opens with a prompt to set
        // one.
        assertTrue(texts(dialog()).contains("您尚未设置支付密码"));
        click(dialog(), "确定");
        ModifyPayPswdActivity set = next(w, ModifyPayPswdActivity.class);
        ((EditText) set.findViewById(R.id.et_password_new)).setText("111111");
        ((EditText) set.findViewById(R.id.et_password_new2)).setText("111111");
        tap(set.findViewById(R.id.bt_regist));
        // After the same new password is entered twice and submitted, the password screen
        // finishes.
        waitUntil(set::isFinishing);
        ((EditText) w.findViewById(R.id.et_withdraw)).setText("1");
        ((EditText) w.findViewById(R.id.et_password)).setText("111111");
        installWechat();
        // WeChat is registered before the tap, with a frame to settle.
        advance(100);
        tap(w.findViewById(R.id.bt_withdraw));
        tap(dialog().findViewById(R.id.tv_wechat));
        wechatAnswers("code-2");
        // Success shows as the withdraw screen finishing.
        waitUntil(w::isFinishing);
    }

    @Test
    public void moneyDetailListsWithdrawalsAndTheIncomeOfEachPlatform() throws Exception {
        login("13800000000");
        MainActivity main = main(1);
        tap(main.findViewById(R.id.tv_withdraw_record));
        MoneyDetailActivity md = next(main, MoneyDetailActivity.class);
        View root = md.getWindow().getDecorView();
        View withdraws = page(root, R.id.viewpager, 0);
        // The withdrawals page must show a text that is exactly 5, matched as a whole because of
        // the bar separators.
        waitUntil(() -> texts(withdraws).contains("|5|"));
        View income = page(root, R.id.viewpager, 1);
        String[] shown = {"海港渔村", "无线蓝牙耳机降噪", "保湿爽肤水200ml"};
        // The income page holds a pager of its own, and each of its three pages must list its
        // expected item.
        for (int i = 0; i < 3; i++) {
            RecyclerView list = page(income, R.id.viewpager, i).findViewById(R.id.rv_withdraw);
            String want = shown[i];
            waitUntil(() -> texts(list).contains(want));
        }
    }

    @Test
    public void myNetworkCountsPartnersInTheTabTitlesAndInvites() throws Exception {
        login("13800000000");
        MainActivity main = main(2);
        tap(main.findViewById(R.id.tv_me_interconnection));
        MyInterconnectionActivity mi = next(main, MyInterconnectionActivity.class);
        View root = mi.getWindow().getDecorView();
        // "2)|2)|" requires two consecutive shown texts ending in "2)". The other two texts
        // confirm that both partner lists have loaded.
        waitUntil(() -> texts(root).contains("2)|2)|") && texts(root).contains("星光KTV") && texts(root).contains("阿美"));
        View invite = unlabelledButton(root); // the bar's right button: its label is stripped in the source
        tap(invite);
        pick(0);
        InvitationWebViewActivity web = next(mi, InvitationWebViewActivity.class);
        // The first sheet item opens the invitation web page, whose link must carry the
        // merchant-register type and recommender 1.
        assertTrue(web.getIntent().getStringExtra("url").contains("type=merchantRegister&recommendId=1"));
        tap(invite);
        pick(1);
        // Reopening the sheet and taking the second item opens the poster screen with type 1.
        assertEquals(1, next(mi, InvitationPosterActivity.class).getIntent().getIntExtra("type", 0));
    }
}
