/*
 * Drives the app's Taobao screens through Robolectric, one scenario per test. The scenarios cover
 * browsing a channel into a goods detail, binding a Taobao account through the authorisation
 * redirect, then buying, sharing and opening the cart. They also cover sorting a keyword search,
 * scanning codes from the home screen, reacting to clipboard text when the main screen returns,
 * signing in to Taobao and JD again from the me tab, and accepting or refusing authorisation
 * redirects. Each test builds activities, clicks views, waits with waitUntil for asynchronous
 * results, then asserts on started intents, dialogs, toasts or the saved user. The static helpers
 * read list titles, press buttons in the latest dialog, hand the home scanner a result and build
 * the authorisation page with a fresh state.
 */
package com.velnemex.tbb.taobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;



import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.login.KeplerApiManager;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.velnemex.tbb.AppTestBase;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.goods.controler.activity.GoodsDetailActivity;
import com.velnemex.tbb.goods.controler.activity.MainActivity;
import com.velnemex.tbb.goods.controler.activity.TbbWebViewActivity;
import com.velnemex.tbb.goods.model.bean.ShareBean;
import com.velnemex.tbb.jd.controller.activity.JdGoodsListActivity;
import com.velnemex.tbb.jd.model.request.JdGoodsListRequestModel;
import com.velnemex.tbb.taobao.controller.activity.TaobaoChannelGoodsActivity;
import com.velnemex.tbb.taobao.controller.activity.TaobaoGoodsDetailActivity;
import com.velnemex.tbb.taobao.controller.activity.TaobaoGoodsSearchListActivity;
import com.velnemex.tbb.taobao.controller.activity.TaobaoMainActivity;
import com.velnemex.tbb.taobao.controller.activity.TaobaoWebViewActivity;
import com.velnemex.tbb.taobao.utils.TaobaoUtil;
import com.velnemex.tbb.user.controller.LoginActivity;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.view.AutoSearchDialog;
import com.velnemex.tbb.utils.view.CodeCheckedDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TaobaoJobsTest extends AppTestBase {

    /** Titles of the goods the list shows. */
    static String titles(RecyclerView list) {
        // Builds one entry per adapter item, each followed by ';', so two goods give "A;B;" and an
        // equals check also pins the count and order.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A position with no bound view holder (for example, laid out off-screen) gives null,
            // so it is written as "?" and the string keeps one entry per item.
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            sb.append(h == null ? "?" : ((TextView) h.itemView.findViewById(R.id.tv_favorite_title)).getText().toString().trim()).append(';');
        }
        return sb.toString();
    }

    /** Whether the dialog shown last shows the text. */
    static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked, and it must still be showing, so a dismissed
        // dialog with the same text does not match.
        return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), text) != null;
    }

    /** Taps the button with the text in the dialog shown last. */
    static void confirm(String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Expects the latest dialog to contain a view with exactly this text; if none is found,
        // the test fails with an exception rather than doing nothing.
        withText(d.getWindow().getDecorView(), button).performClick();
    }

    @Test
    public void taobaoGoodsBrowseBindBuyShareCart() {
        logIn("13800000001", "123456");
        TaobaoMainActivity main = Robolectric.buildActivity(TaobaoMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaobaoMainActivity.class)).setup().get();
        ViewPager tabs = main.findViewById(R.id.viewpager);
        // The pager must reach seven pages and the viewGroup container two children before any tab
        // content is checked.
        waitUntil(() -> tabs.getAdapter().getCount() == 7 && ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount() == 2);
        // the first tab is a channel, the others are categories
        assertEquals("女装", tabs.getAdapter().getPageTitle(1));
        // Waits until page 0 reports six entries and page 1 reports one.
        waitUntil(() -> tabCount(tabs, 0) == 6 && tabCount(tabs, 1) == 1);
        // a fixed channel: its child channels become tabs
        tap(main.findViewById(R.id.rv_category), 0);
        TaobaoChannelGoodsActivity channel = follow(main, TaobaoChannelGoodsActivity.class);
        ViewPager channelTabs = channel.findViewById(R.id.viewpager);
        waitUntil(() -> channelTabs.getAdapter() != null && channelTabs.getAdapter().getCount() == 2);
        RecyclerView channelList = channel.findViewById(R.id.rv_main_taobao);
        waitUntil(() -> channelList.getAdapter().getItemCount() == 2);
        // detail of a channel goods with its recommendations
        tap(channelList, 0);
        TaobaoGoodsDetailActivity detail = follow(channel, TaobaoGoodsDetailActivity.class);
        RecyclerView recommend = detail.findViewById(R.id.rv_goods_recommend);
        // The recommendation list must reach six items, written as 1 + 5.
        waitUntil(() -> recommend.getAdapter().getItemCount() == 1 + 5);
        // buying unbound asks to bind; the OAuth page redirects with a code
        detail.findViewById(R.id.ll_buy).performClick();
        assertTrue(dialogShows("您尚未绑定淘宝账户，未绑定会导致佣金无法划拨到您的账户，现在去绑定？"));
        // Confirming the bind dialog is what starts the authorisation web page followed on the
        // next line.
        confirm("确定");
        TaobaoWebViewActivity auth = follow(detail, TaobaoWebViewActivity.class);
        WebView web = auth.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://oauth.m.taobao.com/authorize"));
        // Plays the redirect the authorisation server would send: state(web) gives "state=…" taken
        // from the loaded page, so the URL ends "?code=abc123&state=…" and matches the state the
        // app issued.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.shopapp.example/auth?code=abc123&" + state(web));
        waitUntil(() -> LoginUserHolder.getInstance().getUser().getRelationId() != null);
        // The relation id comes back asynchronously from the binding, so the wait on the line
        // above must come before this check.
        assertEquals(2000002L, (long) LoginUserHolder.getInstance().getUser().getRelationId());
        assertTrue(auth.isFinishing());
        // buying now converts the link and opens the trade page
        detail.findViewById(R.id.ll_buy).performClick();
        // After binding, the buy click converts the link before anything starts, so the test waits
        // for a started activity instead of following at once.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        TaobaoWebViewActivity trade = follow(detail, TaobaoWebViewActivity.class);
        String url = shadowOf((WebView) trade.findViewById(R.id.webview)).getLastLoadedUrl();
        // The trade link must name the item id and end with the relation id bound above.
        assertTrue(url, url.contains("/item?id=600000000001&") && url.endsWith("&relationId=2000002"));
        // sharing hands the Taobao password and short link to the share screen
        advance(100);
        detail.findViewById(R.id.ll_share).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ShareBean share = (ShareBean) shadowOf(detail).getNextStartedActivity().getSerializableExtra("data");
        assertEquals(4, share.getType());
        // The share code must be exactly eleven word characters between two ￥ signs.
        assertTrue(share.getCode(), share.getCode().matches("￥\\w{11}￥"));
        assertTrue(share.getUrl(), share.getUrl().contains("/s/") && share.getUrl().endsWith("?relationId=2000002"));
        // the cart
        advance(100);
        main.findViewById(R.id.fab).performClick();
        TaobaoWebViewActivity cart = follow(main, TaobaoWebViewActivity.class);
        assertEquals("https://h5.m.taobao.com/mlapp/cart.html", shadowOf((WebView) cart.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void searchSortsAndOpensCategoryGoods() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TaobaoGoodsSearchListActivity.class).putExtra("search_key", "宽松");
        TaobaoGoodsSearchListActivity search = Robolectric.buildActivity(TaobaoGoodsSearchListActivity.class, i).setup().get();
        RecyclerView list = search.findViewById(R.id.rv_main_taobao);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        search.findViewById(R.id.rb_sort_price).performClick();
        waitUntil(() -> titles(list).equals("纯棉短袖T恤女夏季宽松;男士休闲裤直筒宽松;"));
        search.findViewById(R.id.rb_sort_price).performClick();
        waitUntil(() -> titles(list).equals("男士休闲裤直筒宽松;纯棉短袖T恤女夏季宽松;"));
        tap(list, 0);
        TaobaoGoodsDetailActivity detail = follow(search, TaobaoGoodsDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.tv_current_price) != null);
        assertEquals("69", ((TextView) detail.findViewById(R.id.tv_current_price)).getText().toString());
    }

    /** Hands the home page's scanner a result as the scanner would, and returns what it opened. */
    static Intent scan(MainActivity main, int type, String text) {
        main.getHomepageToolBarView().findViewById(R.id.tv_right).performClick();
        Intent capture = shadowOf(main).getNextStartedActivity();
        // Checks the scanner really was started before a result is faked for it.
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra(CodeUtils.RESULT_TYPE, type).putExtra(CodeUtils.RESULT_STRING, text));
        advance(100);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void scanFromHomeOpensWhatTheCodeNames() {
        logIn("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        advance(500);
        // A share link carrying goodsId opens the app's own goods detail with that id as a long.
        Intent share = scan(main, CodeUtils.RESULT_SUCCESS, "http://app.example/share?type=goods&goodsId=2&sharedId=1");
        assertEquals(GoodsDetailActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(2L, share.getLongExtra("goods_id", 0));
        // A Taobao item link is converted, and the result carries the item id and this user's
        // relation id.
        Intent taobao = scan(main, CodeUtils.RESULT_SUCCESS, "https://item.taobao.com/item.htm?id=600000000003");
        assertTrue(taobao.getStringExtra("param"), taobao.getStringExtra("param").contains("/item?id=600000000003&")
                && taobao.getStringExtra("param").endsWith("&relationId=2000001"));
        // A JD item link is handed on as the intent's data URI unchanged.
        Intent jd = scan(main, CodeUtils.RESULT_SUCCESS, "https://item.jd.com/100002.html");
        assertEquals("https://item.jd.com/100002.html", jd.getDataString());
        // Any other web address opens in the app's web view screen under the "url" extra.
        Intent web = scan(main, CodeUtils.RESULT_SUCCESS, "https://www.example.org/page");
        assertEquals(TbbWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.org/page", web.getStringExtra("url"));
        // Plain text starts nothing and is shown only as a toast.
        assertNull(scan(main, CodeUtils.RESULT_SUCCESS, "just some text"));
        assertEquals("just some text", ShadowToast.getTextOfLatestToast());
        // A failed decode starts nothing and shows the parse-failure toast.
        assertNull(scan(main, CodeUtils.RESULT_FAILED, null));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }

    /** Copies the text, then brings the screen back to the front as the user would. */
    static void paste(ActivityController<MainActivity> screen, String text) {
        // The main screen reads the clipboard when it comes back to the front, so the text is set
        // first and then pause and resume trigger that check.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        screen.pause().resume();
    }

    @Test
    public void pastedCodeOrLinkOpensItsPage() {
        logIn("13800000000", "123456");
        // a friend shares goods 3: the share screen gets the code the server gave out for the link
        GoodsDetailActivity shared = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goods_id", 3L)).setup().get();
        waitUntil(() -> ((TextView) shared.findViewById(R.id.tv_goods_name)).length() > 0);
        shared.findViewById(R.id.tv_share).performClick();
        waitUntil(() -> shadowOf(shared).peekNextStartedActivity() != null);
        // The code the server issued for goods 3 is taken from the share screen's ShareBean, so
        // the paste below uses a real code.
        String key = ((ShareBean) shadowOf(shared).getNextStartedActivity().getSerializableExtra("data")).getCode();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = screen.get();
        advance(500);
        // The code is wrapped in other text with € on both sides, as a friend's message would
        // carry it.
        paste(screen, "好物分享€" + key + "€复制打开");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CodeCheckedDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog names the recognised code at the end of its content.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString().endsWith(key));
        confirm("查看");
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(3L, goods.getLongExtra("goods_id", 0));
        // a Taobao link: the server names the goods, which are then searched
        paste(screen, "https://item.taobao.com/item.htm?id=600000000004");
        // For a Taobao link, the dialog shows the goods name the server returned, and that name
        // becomes the search keyword.
        waitUntil(() -> dialogShows("无线蓝牙耳机降噪"));
        confirm("查看");
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(TaobaoGoodsSearchListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("无线蓝牙耳机降噪", search.getStringExtra("search_key"));
        // text the server cannot decode is offered as a search, here on JD
        paste(screen, "随手复制的一段普通文字");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AutoSearchDialog && dialogShows("随手复制的一段普通文字"));
        // Picks the JD option in the auto-search dialog, and the next tap starts the search there.
        confirm("京东");
        confirm("搜索");
        Intent jd = shadowOf(main).getNextStartedActivity();
        assertEquals(JdGoodsListActivity.class.getName(), jd.getComponent().getClassName());
        assertEquals("随手复制的一段普通文字", ((JdGoodsListRequestModel) jd.getSerializableExtra("query_data")).getKeyword());
        // text the app copied itself, and short text, are left alone
        Dialog last = ShadowDialog.getLatestDialog();
        // Storing the same text under SP_KEY_CLIPBOARD_STR marks it as copied by the app, so
        // pasting it again opens no dialog.
        TBBApplication.getInstance().appPrefs.setObject("SP_KEY_CLIPBOARD_STR", "复制的分享文案与链接地址");
        paste(screen, "复制的分享文案与链接地址");
        paste(screen, "短文字");
        advance(500);
        // assertSame proves that neither the app's own text nor the short text raised a new
        // dialog.
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void reauthoriseTaobaoOrJdFromMe() {
        logIn("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Tab 2 is the me tab; the time advanced lets it lay out before tv_me_auth is clicked.
        advance(500);
        // signing in to the app signed out of Taobao and JD; each sheet item signs in again
        main.findViewById(R.id.tv_me_auth).performClick();
        advance(100);
        // The sheet's content view holds a layout whose second child is the list of items:
        // position 0 signs in to Taobao and position 1 to JD.
        ListView items = (ListView) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Logging in to the app has left no Taobao session, so a session after the click shows
        // that the sheet item created it.
        assertNull(AlibcLogin.getInstance().getSession());
        items.performItemClick(null, 0, 0);
        assertNotNull(AlibcLogin.getInstance().getSession().openId);
        items.performItemClick(null, 1, 1);
        boolean[] signedIn = new boolean[1];
        // Because assertTrue follows the call directly, the callback must run before
        // checkLoginState returns.
        KeplerApiManager.getWebViewService().checkLoginState(new ActionCallBck() {
            public boolean onDateCall(int key, String data) { return signedIn[0] = true; }
            public boolean onErrCall(int key, String error) { return false; }
        });
        assertTrue(signedIn[0]);
    }

    /** The Taobao authorisation page, as the bind dialogs open it, with a new state. */
    static TaobaoWebViewActivity authPage() {
        // Builds the same intent the bind dialogs do, with type 1 and an authorisation URL.
        // TaobaoUtil.newAuthState supplies the state the redirect is later checked against.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TaobaoWebViewActivity.class).putExtra("type", 1)
                .putExtra("param", "https://oauth.m.taobao.com/authorize?state=" + TaobaoUtil.newAuthState() + "&view=wap");
        return Robolectric.buildActivity(TaobaoWebViewActivity.class, i).setup().get();
    }

    /** The state parameter of the authorisation page that the web view loaded. */
    static String state(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        // Cuts from "state=" up to "&view", so for "...?state=ab12&view=wap" it returns
        // "state=ab12". This relies on state coming right before view, as authPage builds it.
        return url.substring(url.indexOf("state="), url.indexOf("&view"));
    }

    @Test
    public void authorisationRedirectsOfBothBindDialogsAreTaken() {
        logIn("13800000002", "123456");
        // the login screen listens for the token, as after a login without a binding
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The two redirect hosts are each expected to be accepted by the web view client.
        for (String redirect : new String[]{"http://app.shopapp.example/auth?code=first", "http://callback.example/auth?code=second"}) {
            PostLoginResponseModel user = LoginUserHolder.getInstance().getUser();
            // The relation id is cleared and saved before each round, so the wait below sees this
            // round's binding and not one left from before.
            user.setRelationId(null);
            LoginUserHolder.getInstance().saveUser(user);
            TaobaoWebViewActivity auth = authPage();
            WebView web = auth.findViewById(R.id.webview);
            // shouldOverrideUrlLoading must return true, meaning the web view client takes the
            // redirect itself.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect + "&" + state(web)));
            waitUntil(() -> LoginUserHolder.getInstance().getUser().getRelationId() != null);
            assertEquals(2000003L, (long) LoginUserHolder.getInstance().getUser().getRelationId());
        }
        // a redirect without a code shows the code's message
        TaobaoWebViewActivity auth = authPage();
        WebView web = auth.findViewById(R.id.webview);
        // An empty code value counts as no code: the page toasts and finishes without binding.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.shopapp.example/auth?code=&" + state(web));
        assertEquals("code获取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
        // a redirect without the state that the app sent binds no account
        PostLoginResponseModel user = LoginUserHolder.getInstance().getUser();
        user.setRelationId(null);
        LoginUserHolder.getInstance().saveUser(user);
        // Resetting the toasts means the toast checked below can only come from this redirect.
        ShadowToast.reset();
        TaobaoWebViewActivity forged = authPage();
        WebView forgedWeb = forged.findViewById(R.id.webview);
        // The state 1212 was never issued by newAuthState, so this redirect must be refused even
        // though it carries a code.
        shadowOf(forgedWeb).getWebViewClient().shouldOverrideUrlLoading(forgedWeb, "http://app.shopapp.example/auth?code=third&state=1212");
        assertEquals("code获取失败", ShadowToast.getTextOfLatestToast());
        assertTrue(forged.isFinishing());
        assertNull(LoginUserHolder.getInstance().getUser().getRelationId());
    }
}
