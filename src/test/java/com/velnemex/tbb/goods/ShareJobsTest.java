/*
 * Robolectric tests that drive the share, invite-poster, push-message and web-page screens against
 * the test server, checking the clipboard, started intents, decoded QR codes and files on disk.
 * Screen helpers such as open, next, page and texts come from EarningsJobsTest, and tap,
 * waitUntil, advance and dialog are inherited from AppTestBase. The static helpers here are the
 * building blocks: share and shareAfterLogin walk from a detail screen to its ShareActivity, whose
 * pager holds the text share at page 0 and the image share at page 1, and longLink and qr read
 * back what that screen produced. Login state lives in the LoginUserHolder singleton, so each test
 * logs in or out before it starts.
 */
package com.velnemex.tbb.goods;

import static com.velnemex.tbb.goods.EarningsJobsTest.login;
import static com.velnemex.tbb.goods.EarningsJobsTest.main;
import static com.velnemex.tbb.goods.EarningsJobsTest.next;
import static com.velnemex.tbb.goods.EarningsJobsTest.open;
import static com.velnemex.tbb.goods.EarningsJobsTest.page;
import static com.velnemex.tbb.goods.EarningsJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.velnemex.tbb.AppTestBase;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.goods.controler.activity.GoodsDetailActivity;
import com.velnemex.tbb.goods.controler.activity.InvitationPosterActivity;
import com.velnemex.tbb.goods.controler.activity.InvitationWebViewActivity;
import com.velnemex.tbb.goods.controler.activity.MainActivity;
import com.velnemex.tbb.goods.controler.activity.MerchantDetailActivity;
import com.velnemex.tbb.goods.controler.activity.PushMessageActivity;
import com.velnemex.tbb.goods.controler.activity.ShareActivity;
import com.velnemex.tbb.goods.controler.activity.TbbWebViewActivity;
import com.velnemex.tbb.goods.model.bean.ShareBean;
import com.velnemex.tbb.jd.controller.activity.JdGoodsDetailActivity;
import com.velnemex.tbb.jd.controller.activity.JdMainActivity;
import com.velnemex.tbb.taobao.controller.activity.TaobaoGoodsDetailActivity;
import com.velnemex.tbb.taobao.controller.activity.TaobaoMainActivity;
import com.velnemex.tbb.user.controller.LoginActivity;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.AppHelper;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shares, invite posters, push messages and web pages, against the server. */
public class ShareJobsTest extends AppTestBase {

    /**
     * Runs after every test and hands cleanup to EarningsJobsTest.closeAll, so activities opened
     * here get the same cleanup as that class's tests.
     */
    @After
    public void closeScreens() {
        EarningsJobsTest.closeAll();
    }

    /**
     * String.valueOf turns an empty clipboard (null text) into the string "null", so a later
     * matches or contains assertion fails with a message instead of throwing a
     * NullPointerException.
     */
    static String clipboard() {
        return String.valueOf(((ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE)).getText());
    }

    /** What the QR code in the image view says. */
    static String qr(ImageView view) throws Exception {
        // The cast assumes the view holds a BitmapDrawable; any other drawable throws
        // ClassCastException and fails the test.
        Bitmap bmp = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One ARGB int per pixel, so a 300 by 300 code needs 90000 entries.
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        // The stride equals the width, so the rows are packed one after another from offset 0 and
        // the whole image is read.
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        // ZXing converts the pixels to luminance, binarizes them with HybridBinarizer and lets
        // MultiFormatReader try each format it knows; when no code is found decode throws, so the
        // calling test fails rather than getting null.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
    }

    /** Taps share on the detail screen and opens the share screen it starts. */
    static ShareActivity share(Activity detail, int shareId) {
        // Takes the share view id as a parameter because the screens use different ids: goods and
        // merchant detail screens use tv_share, the Taobao and JD detail screens ll_share.
        tap(detail.findViewById(shareId));
        // peekNextStartedActivity leaves the intent in the queue, so next() can still consume it
        // and open the share screen.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return next(detail, ShareActivity.class);
    }

    /** A visitor taps share: login opens first, and after it the share screen that it held back. */
    static ShareActivity shareAfterLogin(Activity detail) throws Exception {
        // The caller must be logged out beforehand, otherwise no login screen starts and the
        // assertion on the next intent fails.
        tap(detail.findViewById(R.id.tv_share));
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Consuming the login intent here is required: otherwise the login intent would sit at the
        // head of the queue and next() would not see the share screen's intent behind it.
        Intent gate = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
        login("13800000000");
        // Feeds RESULT_OK for the login intent back to the detail screen, as if the login screen
        // had finished; the login call just before it has already set the user.
        shadowOf(detail).receiveResult(gate, Activity.RESULT_OK, new Intent());
        // Gives the detail screen 1100 ms of clock time to start the share screen it held back
        // before looking for it.
        advance(1100);
        return next(detail, ShareActivity.class);
    }

    /** The link that the share screen's short URL leads to. */
    static String longLink(ShareActivity s) throws Exception {
        // The share screen receives its ShareBean in the "data" extra; its URL is the short link
        // that the server redirects.
        ShareBean bean = (ShareBean) s.getIntent().getSerializableExtra("data");
        // This opens a real connection to the test server.
        HttpURLConnection c = (HttpURLConnection) new URL(bean.getUrl()).openConnection();
        // With redirects off, the 3xx response itself is read, so its Location header gives the
        // target instead of being followed; getHeaderField sends the request and returns null if
        // the header is absent.
        c.setInstanceFollowRedirects(false);
        return c.getHeaderField("Location");
    }

    @Test
    public void shareGoodsOrMerchantWithTextAndImage() throws Exception {
        // Logging out first makes the visitor path in shareAfterLogin happen.
        LoginUserHolder.getInstance().logout();
        GoodsDetailActivity goods = open(GoodsDetailActivity.class, new Intent().putExtra("goods_id", 1L));
        // Waits until the goods title is on screen, i.e. the detail has loaded before share is
        // tapped.
        waitUntil(() -> texts(goods.getWindow().getDecorView()).contains("海鲜双人套餐"));
        // A visitor's link still opens the goods.
        ShareActivity s = shareAfterLogin(goods);
        // Even though the share was started by a visitor, the short link resolves to the goods
        // page with goodsId=1.
        assertEquals("http://app.example/share?type=goods&goodsId=1", longLink(s));
        View text = page(s.getWindow().getDecorView(), R.id.viewpager, 0);
        // Tapping share on the text page copies the text and also opens the share dialog used
        // below.
        tap(text.findViewById(R.id.bt_share));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        String shared = clipboard();
        assertTrue(shared, shared.matches("(?s)海鲜双人套餐.*【下单链接】http://127.0.0.1:\\d+/s/\\d+.*，\\w{12}，打开【[^】]+】即可查看"));
        // The copied text is also stored in appPrefs under SP_KEY_CLIPBOARD_STR, and it must equal
        // the clipboard exactly.
        assertEquals(shared, TBBApplication.getInstance().appPrefs.getObject("SP_KEY_CLIPBOARD_STR", String.class));
        tap(dialog().findViewById(R.id.tv_weibo));
        // The weibo choice hands the same text on as EXTRA_TEXT.
        assertEquals(shared, shadowOf(s).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        View image = page(s.getWindow().getDecorView(), R.id.viewpager, 1);
        ImageView code = image.findViewById(R.id.iv_qr);
        // The QR image is filled in later, so the test waits for a drawable before decoding it.
        waitUntil(() -> code.getDrawable() != null);
        // The decoded QR content must occur inside the copied text, which ties the image page to
        // the text page.
        assertTrue(shared.contains(qr(code)));
        tap(image.findViewById(R.id.bt_share));
        tap(dialog().findViewById(R.id.tv_qq));
        Uri file = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(AppHelper.getInstance().getTbbFolderPath(), "tbb_share.png"), new File(file.getPath()));
        assertTrue(new File(file.getPath()).length() > 0);

        // shareAfterLogin left the user logged in, so logging out again makes the merchant share
        // go through the visitor path as well.
        LoginUserHolder.getInstance().logout();
        MerchantDetailActivity merchant = open(MerchantDetailActivity.class, new Intent().putExtra("merchant_id", 2L));
        waitUntil(() -> texts(merchant.getWindow().getDecorView()).contains("老城火锅"));
        ShareActivity s2 = shareAfterLogin(merchant);
        assertEquals("http://app.example/share?type=merchant&merchantId=2", longLink(s2));
        // For a merchant, page 0 shows 【店铺链接】 with a short link in place of 【下单链接】.
        assertTrue(texts(page(s2.getWindow().getDecorView(), R.id.viewpager, 0)).matches("(?s).*老城火锅.*【店铺链接】http://127.0.0.1:\\d+/s/\\d+.*"));
    }

    @Test
    public void shareTaobaoAndJdGoods() throws Exception {
        login("13800000000");
        // Indexed like screens: entry 0 is the ending expected on the Taobao share text, entry 1
        // the short-link prefix expected on the JD one.
        String[] shown = {"】或者【手机淘宝】即可查看", "【下单链接】http://127.0.0.1"};
        Class<?>[][] screens = {{TaobaoMainActivity.class, TaobaoGoodsDetailActivity.class}, {JdMainActivity.class, JdGoodsDetailActivity.class}};
        for (int i = 0; i < 2; i++) {
            // asSubclass turns the Class<?> from the array into a Class of an Activity type, as
            // open needs; the intent is null.
            Activity list = open(screens[i][0].asSubclass(Activity.class), null);
            // Both list screens use the id rv_main_taobao; the wait holds until the view exists
            // and has at least one row laid out.
            waitUntil(() -> list.findViewById(R.id.rv_main_taobao) != null
                    && ((RecyclerView) list.findViewById(R.id.rv_main_taobao)).getChildCount() > 0);
            tap(((RecyclerView) list.findViewById(R.id.rv_main_taobao)).getChildAt(0));
            Activity detail = next(list, screens[i][1].asSubclass(Activity.class));
            // Both detail screens share through ll_share; only the text page (page 0) of the share
            // screen is checked.
            assertTrue(texts(page(share(detail, R.id.ll_share).getWindow().getDecorView(), R.id.viewpager, 0)).contains(shown[i]));
        }
    }

    @Test
    public void invitePosterCopiesTheInviteAndSavesThePoster() throws Exception {
        login("13800000000");
        MainActivity main = main(2);
        tap(main.findViewById(R.id.tv_me_share));
        InvitationPosterActivity poster = next(main, InvitationPosterActivity.class);
        ViewPager posters = poster.findViewById(R.id.adv_pager);
        // Waits for three poster pages and for the QR code on the first one to be drawn, since qr
        // needs a BitmapDrawable.
        waitUntil(() -> posters.getChildCount() == 3 && ((ImageView) posters.getChildAt(0).findViewById(R.id.iv_qr)).getDrawable() != null);
        String link = qr(posters.getChildAt(0).findViewById(R.id.iv_qr));
        tap(poster.findViewById(R.id.bt_invite_code));
        // The copied invite must carry the first poster's QR link right after 【赚钱链接】 and a line
        // break, then a 12-character word token, then 打开【示例应用】即可注册.
        assertTrue(clipboard(), clipboard().matches("(?s).*【赚钱链接】" + link + "\n.*，\\w{12}，打开【示例应用】即可注册"));
        // The copy tap also opened a dialog; closing it lets the picture button be tapped next.
        tap(dialog().findViewById(R.id.tv_close));
        tap(poster.findViewById(R.id.bt_invite_pic));
        tap(dialog().findViewById(R.id.tv_weibo));
        Intent weibo = shadowOf(poster).getNextStartedActivity();
        // The picture share addresses the weibo package directly, and the stream it passes must be
        // a non-empty file.
        assertEquals("com.sina.weibo", weibo.getPackage());
        assertTrue(new File(((Uri) weibo.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    @Test
    public void pushMessagesShowTwoEmptyTabs() throws Exception {
        login("13800000000");
        MainActivity main = main(2);
        tap(main.findViewById(R.id.tv_me_message));
        PushMessageActivity messages = next(main, PushMessageActivity.class);
        // The tab titles are the first texts on the screen.
        assertTrue(texts(messages.getWindow().getDecorView()).startsWith("公告|消息|"));
        for (int i = 0; i < 2; i++) {
            // Both tab pages, 0 and 1, must show the empty-list text 暂无数据.
            assertTrue(texts(page(messages.getWindow().getDecorView(), R.id.viewpager, i)).contains("暂无数据"));
        }
    }

    @Test
    public void webPageHandsShareLinksToTheApp() throws Exception {
        login("13800000000");
        MainActivity main = main(2);
        tap(main.findViewById(R.id.tv_me_guide));
        TbbWebViewActivity web = next(main, TbbWebViewActivity.class);
        WebView page = web.findViewById(R.id.webview);
        assertEquals("http://mall.example/guide", shadowOf(page).getLastLoadedUrl());
        // A page on the guide's own site is not intercepted (false), so the WebView loads it
        // itself.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://mall.example/guide/2"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://app.example/share?type=goods&goodsId=x"));
        assertEquals("口令解析失败", ShadowToast.getTextOfLatestToast());
        // A fresh web screen is opened for the valid link.
        tap(main.findViewById(R.id.tv_me_guide));
        TbbWebViewActivity web2 = next(main, TbbWebViewActivity.class);
        WebView page2 = web2.findViewById(R.id.webview);
        // A valid goods share link closes the web screen, opens the goods detail for goodsId 2 and
        // stores sharedId 1 in the application's copyUrlParams.
        shadowOf(page2).getWebViewClient().shouldOverrideUrlLoading(page2, "http://app.example/share?type=goods&goodsId=2&recommendId=1&sharedId=1");
        assertTrue(web2.isFinishing());
        assertEquals(2L, next(web2, GoodsDetailActivity.class).getIntent().getLongExtra("goods_id", 0));
        assertEquals(Long.valueOf(1), TBBApplication.getInstance().copyUrlParams.getSharedId());

        // An invitation page whose link has type=merchantRegister; its 分享 button leads to the
        // poster screen, and the invite text copied there uses 【互联链接】.
        InvitationWebViewActivity invite = open(InvitationWebViewActivity.class, new Intent().putExtra("name", "邀请商户")
                .putExtra("url", "http://app.sharehost.example/share?type=merchantRegister&recommendId=1&sharedId=1"));
        EarningsJobsTest.click(invite.getWindow().getDecorView(), "分享");
        InvitationPosterActivity poster = next(invite, InvitationPosterActivity.class);
        waitUntil(() -> ((ViewPager) poster.findViewById(R.id.adv_pager)).getChildCount() > 0);
        tap(poster.findViewById(R.id.bt_invite_code));
        assertTrue(clipboard().contains("【互联链接】"));
    }
}
