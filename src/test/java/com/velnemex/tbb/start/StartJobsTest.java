/*
 * Robolectric tests of app start: the splash screen's first and later launches, the version check
 * against the stub server, and MainActivity's home tab with its banners, categories, entries and
 * merchants, plus the switch to the other tabs. The tab host runs under the AppRun RealTabHost and
 * RealTabSpec shadows set in @Config. Screens are built with startMain and their outgoing intents
 * read one by one with started, which consumes them, so the order of the reads matches the order
 * in which the screen starts activities. serverVersion edits the stub server's stored version
 * record before the screen starts, so the screen's version request sees the changed values.
 */
package com.velnemex.tbb.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.JsonObject;
import com.velnemex.tbb.AppRun;
import com.velnemex.tbb.AppTestBase;
import com.velnemex.tbb.R;
import com.velnemex.tbb.city.model.CitysDataManager;
import com.velnemex.tbb.city.model.db.CityBean;
import com.velnemex.tbb.city.utils.CurrentCityManager;
import com.velnemex.tbb.config.StsHolder;
import com.velnemex.tbb.goods.controler.activity.MainActivity;
import com.velnemex.tbb.splash.controller.activity.SplashActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tbb.server.StubServer;

/** Launch and splash ad, version check, the home page and the main tabs. */
@Config(shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class})
public class StartJobsTest extends AppTestBase {

    /** The first launch caches the ad, imports the cities and gets the STS token; the next one shows the ad with a skip countdown. */
    @Test
    public void splashAd() {
        // Clearing the static STS response makes the wait below detect a fresh fetch rather than a
        // value left from before.
        StsHolder.stsResponse = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The first launch must do three things before the test goes on: fetch STS, import city
        // 127108 and store SP_KEY_SPLASH_DATA in SP_APP_DATA.
        waitUntil(() -> StsHolder.stsResponse != null && CitysDataManager.getInstance().findCity(127108) != null
                && RuntimeEnvironment.getApplication().getSharedPreferences("SP_APP_DATA", 0).contains("SP_KEY_SPLASH_DATA"));
        assertEquals("厦门市", CitysDataManager.getInstance().findCity(127108).getFull_name());
        // The current city's province id is 127, matching the imported city 127108.
        assertEquals(127, CurrentCityManager.getInstance().getCurrentCityCode().getProvinceId().longValue());

        // The controller is kept so the screen can be paused and resumed below.
        ActivityController<SplashActivity> next = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = next.get();
        TextView second = splash.findViewById(R.id.tv_second);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_skip).getVisibility());
        // On this launch the stored ad is shown at a width of 360 pixels, together with the skip
        // bar.
        assertEquals(360, ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.iv_advertising)).getDrawable()).getBitmap().getWidth());
        // The countdown starts at 5 and drops to 4 after 1000 ms of clock time.
        assertEquals("跳过5", second.getText().toString());
        advance(1000);
        assertEquals("跳过4", second.getText().toString());
        // Time in the background does not count.
        next.pause();
        advance(3000);
        next.resume();
        assertEquals("跳过4", second.getText().toString());
        splash.findViewById(R.id.layout_skip).performClick();
        assertTrue(splash.isFinishing());
        // Skipping both finishes the splash and starts MainActivity.
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());

        // A tap on the ad opens its link over the main screen.
        SplashActivity third = Robolectric.buildActivity(SplashActivity.class).setup().get();
        third.findViewById(R.id.iv_advertising).performClick();
        // The ad tap starts two activities in order, first the web screen with the ad's link, then
        // MainActivity; the two started() calls read them in that order.
        Intent web = started(third);
        assertEquals(".goods.controler.activity.TbbWebViewActivity", web.getComponent().getShortClassName());
        // Only the end of the URL is compared, so the server's host and port do not matter.
        assertTrue(web.getStringExtra("url").endsWith("/item?id=splash&title=%E6%AC%A2%E8%BF%8E"));
        assertEquals(MainActivity.class.getName(), started(third).getComponent().getClassName());
    }

    /** A newer version on the server offers the update, whose confirmation opens the download in a browser. */
    @Test
    public void versionCheck() throws Exception {
        // The record is changed in place; the screen's later request reads it from the stub
        // server.
        JsonObject version = serverVersion();
        version.addProperty("version", 10109);
        version.addProperty("showVersion", "1.1.9");
        version.addProperty("content", "修复问题");
        MainActivity main = startMain();
        waitUntil(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        // The dialog's texts join into showVersion, a line break, then content.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("1.1.9\n修复问题"));
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        Intent browser = started(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The download link is built from the stub server's own port and /files/app.apk.
        assertEquals("http://127.0.0.1:" + server.port() + "/files/app.apk", browser.getDataString());
    }

    /** Version rules: the installed version gets no dialog; one below minVersion gets the forced one, without 取消. */
    @Test
    public void versionRules() throws Exception {
        // With the record left unchanged the version equals the installed one, so after a second
        // there is still no dialog.
        startMain();
        advance(1000);
        assertNull(updateDialog());
        // A minVersion above the installed version makes the update forced.
        serverVersion().addProperty("minVersion", 10109);
        startMain();
        waitUntil(() -> updateDialog() != null);
        String shown = texts(updateDialog().getWindow().getDecorView());
        assertTrue(shown.contains("确定"));
        assertFalse(shown.contains("取消"));
        // The forced dialog cannot be cancelled, and it offers only 确定.
        assertFalse(shadowOf(updateDialog()).isCancelable());
    }

    /** The home page and the tabs: banners, categories, the four entries and nearby merchants, each opening its screen; then 报表 and 我的. */
    @Test
    public void homePage() {
        MainActivity main = startMain();
        // The home fragment is found by its tag 首页.
        View home = main.getSupportFragmentManager().findFragmentByTag("首页").getView();
        ViewPager banners = home.findViewById(R.id.adv_pager);
        RecyclerView categories = home.findViewById(R.id.rv_category);
        RecyclerView merchants = home.findViewById(R.id.rv_list);
        // Waits until the banners have 3 pages, the categories 7 items and the merchants 7 items
        // before reading any of them.
        waitUntil(() -> banners.getAdapter().getCount() == 3 && categories.getAdapter().getItemCount() == 7
                && merchants.getAdapter().getItemCount() == 7);
        // A further 200 ms lets the toolbar and rows be filled in before they are read.
        advance(200);
        // The city name is shown in the toolbar's ib_bar_back view.
        assertEquals("厦门市", ((TextView) main.getHomepageToolBarView().findViewById(R.id.ib_bar_back)).getText().toString());
        assertEquals("海港渔村", text(row(merchants, 1), R.id.tv_favorite_title));
        List<String> opened = new ArrayList<>();
        // One tap per banner page, each consuming the intent it started; the three targets must
        // come in the order merchant, goods, bargain.
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).findViewById(R.id.iv_ad).performClick();
            opened.add(started(main).getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList(".goods.controler.activity.MerchantDetailActivity", ".goods.controler.activity.GoodsDetailActivity",
                ".goods.controler.activity.BargainDetailActivity"), opened);

        assertEquals("美食", texts(categories.getChildAt(0)));
        categories.getChildAt(0).performClick();
        Intent list = started(main);
        assertEquals(".goods.controler.activity.MerchantListActivity", list.getComponent().getShortClassName());
        // Category position 0 opens the merchant list with oneCategoryId 1; the last position, 6,
        // opens CategoryActivity instead.
        assertEquals(1, list.getIntExtra("oneCategoryId", 0));
        categories.getChildAt(6).performClick();
        assertEquals(".goods.controler.activity.CategoryActivity", started(main).getComponent().getShortClassName());

        RecyclerView entries = home.findViewById(R.id.rv_enter);
        opened.clear();
        for (int i = 0; i < 4; i++) {
            entries.getChildAt(i).performClick();
            Intent entry = started(main);
            opened.add(entry.getComponent().getShortClassName());
            // Only the second entry (i == 1) carries the category list, 6 categories in
            // category_data.
            if (i == 1) {
                assertEquals(6, ((List<?>) entry.getSerializableExtra("category_data")).size());
            }
        }
        assertEquals(Arrays.asList(".goods.controler.activity.MerchantSearchListActivity", ".goods.controler.activity.BargainListActivity",
                ".taobao.controller.activity.TaobaoMainActivity", ".jd.controller.activity.JdMainActivity"), opened);

        // Row 6 is scrolled into view first because it may not be laid out; its ViewHolder exists
        // only once it is.
        merchants.scrollToPosition(6);
        waitUntil(() -> merchants.findViewHolderForAdapterPosition(6) != null);
        merchants.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertTrue(started(main).getLongExtra("merchant_id", 0) > 0);

        TabWidget tabs = main.findViewById(android.R.id.tabs);
        // Clicks tabs 1 and 2 with 500 ms each, so the 我的 tab ends up shown and 报表 hidden.
        for (int i = 1; i < 3; i++) {
            tabs.getChildTabViewAt(i).performClick();
            advance(500);
        }
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("报表").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("我的").isVisible());
        assertTrue(texts(main.getSupportFragmentManager().findFragmentByTag("我的").getView()).contains("我的订单"));
    }

    /** Home page rules: no merchants in the city shows the agent-application placeholder, whose row opens nothing; without categories, 砍价拼团 says so. */
    @Test
    public void homeRules() {
        // A city with no merchants, saved as the current city before MainActivity starts.
        CityBean beijing = new CityBean();
        beijing.setId(101101L);
        beijing.setParent_id(101L);
        beijing.setLevel(2);
        beijing.setFull_name("北京市");
        CurrentCityManager.getInstance().saveCurrentCity(beijing);
        MainActivity main = startMain();
        RecyclerView merchants = main.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.rv_list);
        // Two rows, whose second is the agent-application placeholder.
        waitUntil(() -> merchants.getAdapter().getItemCount() == 2);
        merchants.scrollToPosition(1);
        waitUntil(() -> merchants.findViewHolderForAdapterPosition(1) != null);
        View placeholder = merchants.findViewHolderForAdapterPosition(1).itemView;
        placeholder.performClick();
        // The placeholder row itself starts no activity; only its tv_factor_apply button opens the
        // web screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        placeholder.findViewById(R.id.tv_factor_apply).performClick();
        assertEquals(".goods.controler.activity.TbbWebViewActivity", started(main).getComponent().getShortClassName());

        System.setProperty("tbb.server", "http://127.0.0.1:1");
        MainActivity offline = startMain();
        advance(1000);
        ((RecyclerView) offline.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.rv_enter))
                .getChildAt(1).performClick();
        assertEquals("分类数据为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    /** MainActivity as the splash starts it, after its first frames. */
    private static MainActivity startMain() {
        // setup runs the screen through create, start and resume; the next 300 ms of clock time
        // cover its first frames.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        advance(300);
        return main;
    }

    /** The server's version record, which the test changes as the server's operator would. */
    @SuppressWarnings("unchecked")
    private JsonObject serverVersion() throws Exception {
        // The stub server keeps its single records in a private field named single; reflection
        // reads it.
        Field single = StubServer.class.getDeclaredField("single");
        single.setAccessible(true);
        // The returned JsonObject is the stored record itself, so adding properties to it changes
        // what the server answers.
        return ((Map<String, JsonObject>) single.get(server)).get("version");
    }

    // Consumes the next started intent, so repeated calls return the activities in the order they
    // were started, and null once none are left.
    private static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The update dialog on screen (the first-visit dialog of the home tab may be there too), or null. */
    private static Dialog updateDialog() {
        // getShownDialogs can still list dialogs that were closed, so isShowing is checked as
        // well; the first showing NormalDialog is returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof NormalDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under the view, one a line. */
    private static String texts(View view) {
        // A hidden view and everything under it adds nothing.
        if (!view.isShown()) {
            return "";
        }
        // A TextView contributes its own text first, then its children's texts follow in order.
        StringBuilder sb = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String inner = texts(((ViewGroup) view).getChildAt(i));
            // A line break is added only between two non-empty parts, so "1.1.9" and "修复问题" in one
            // group give "1.1.9\n修复问题" and empty views leave no blank lines.
            sb.append(sb.length() > 0 && inner.length() > 0 ? "\n" : "").append(inner);
        }
        return sb.toString();
    }

}
