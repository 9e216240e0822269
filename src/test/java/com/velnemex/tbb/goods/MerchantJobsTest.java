/*
 * Robolectric tests that drive the app's merchant screens against the test server's data: category
 * browsing and sort orders, merchant and global search, merchant detail with its tabs, dial, map,
 * share and favourite, a merchant's coupons and goods, comments, goods detail and the favourites
 * screen. Each test builds an activity, acts on its views, and follows the intents it starts to
 * the next screen. The base class helpers (waitUntil, tap, row, text, follow) do the waiting and
 * lookups. The private helpers add the waits these screens need before their loaded data can be
 * read. Login is explicit: logIn starts a fresh session, and favorites() logs out first to reach
 * the login gate.
 */
package com.velnemex.tbb.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.torririx.quickutils.views.RatingBar;
import com.velnemex.tbb.AppTestBase;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.controler.activity.AddOrderActivity;
import com.velnemex.tbb.goods.controler.activity.BargainDetailActivity;
import com.velnemex.tbb.goods.controler.activity.CategoryActivity;
import com.velnemex.tbb.goods.controler.activity.CommentAddActivity;
import com.velnemex.tbb.goods.controler.activity.CommentListActivity;
import com.velnemex.tbb.goods.controler.activity.FavoriteActivity;
import com.velnemex.tbb.goods.controler.activity.GlobalSearchListActivity;
import com.velnemex.tbb.goods.controler.activity.GoodsDetailActivity;
import com.velnemex.tbb.goods.controler.activity.MapActivity;
import com.velnemex.tbb.goods.controler.activity.MerchantDetailActivity;
import com.velnemex.tbb.goods.controler.activity.MerchantListActivity;
import com.velnemex.tbb.goods.controler.activity.MerchantSearchListActivity;
import com.velnemex.tbb.goods.controler.activity.OrderDetailActivity;
import com.velnemex.tbb.goods.model.bean.ShareBean;
import com.velnemex.tbb.jd.controller.activity.JdGoodsListActivity;
import com.velnemex.tbb.taobao.controller.activity.TaobaoGoodsSearchListActivity;
import com.velnemex.tbb.user.controller.LoginActivity;
import com.velnemex.tbb.user.session.LoginUserHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MerchantJobsTest extends AppTestBase {

    /** The screen's list with the id, once it has its adapter. */
    private static RecyclerView list(Activity screen, int id) {
        // The condition looks the view up again on every check instead of keeping it, because
        // right after setup the list or its adapter may not be there yet. The && stops before the
        // cast and getAdapter when the view is still null.
        waitUntil(() -> screen.findViewById(id) != null && ((RecyclerView) screen.findViewById(id)).getAdapter() != null);
        return screen.findViewById(id);
    }

    /**
     * Setting the text alone starts no search. The search boxes act on the ENTER key, so only a
     * key-up event is sent, and it goes straight to the box.
     */
    private static void enter(TextView box, String text) {
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The text of the last toast, plain or with an icon. */
    private static String toast() {
        // When no toast has been shown yet, custom stays null and the fallback asks ShadowToast
        // for the plain text. A toast whose view is a ViewGroup (icon plus text) is read through
        // text() with id -1.
        View custom = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return custom instanceof ViewGroup ? text(custom, -1) : ShadowToast.getTextOfLatestToast();
    }

    /** Logs the demo user in afresh (a session of an earlier test is not known to this server). */
    private static void logIn() {
        // These are the demo account's phone and password, passed to the base class login.
        logIn("13800000000", "123456");
        advance(100); // the login event reaches the screens open now, not the next ones
    }

    /** The screen started with one id extra, as the app starts it. */
    private static <T extends Activity> T open(Class<T> type, String extra, long id) {
        // The id goes in as a long extra under the given key, so open(OrderDetailActivity.class,
        // "order_id", 1004) passes 1004L.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, id);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MerchantDetailActivity merchant(long id) {
        MerchantDetailActivity detail = open(MerchantDetailActivity.class, "merchant_id", id);
        // Three pager pages mean the detail has arrived. Tests that read tab 2 or the goods and
        // comment lists rely on this wait.
        waitUntil(() -> ((ViewPager) detail.findViewById(R.id.viewpager)).getAdapter().getCount() == 3);
        return detail;
    }

    /** Taps the screen's favourite box and waits until the server's state is read back. */
    private static void toggleFavorite(Activity screen, boolean want) {
        CheckBox box = screen.findViewById(R.id.cb_favorite);
        // The box must first show the opposite state's label. For want == true that is "收藏", and
        // after the tap "已收藏". So this helper only works when the favourite is not already in the
        // wanted state.
        waitUntil(() -> (want ? "收藏" : "已收藏").contentEquals(box.getText()));
        // Without this pause, a late answer to the screen's own state request could arrive after
        // the tap and reset the box, and the final wait would see the old state.
        long settled = System.currentTimeMillis() + 500; // the screen's own state requests come back first
        waitUntil(() -> System.currentTimeMillis() > settled);
        tap(box);
        // The checked flag and the label change separately, so both are awaited.
        waitUntil(() -> box.isChecked() == want && (want ? "已收藏" : "收藏").contentEquals(box.getText()));
    }

    /** Category → sub-category tabs → list in each sort order; search by name. */
    @Test
    public void browseAndSearchMerchants() {
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView one = category.findViewById(R.id.rv_category_one);
        RecyclerView two = category.findViewById(R.id.rv_category_two);
        waitUntil(() -> two.getAdapter().getItemCount() == 4); // 全部 + 3 food sub-categories
        // Row 0 is "全部", which opens the whole category. That is why its pager has four pages: all
        // plus the three sub-categories.
        tap(row(two, 0));
        MerchantListActivity list = follow(category, MerchantListActivity.class);
        RecyclerView rv = list(list, R.id.rv_merchant);
        assertEquals(4, ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The arrays run in parallel. The i-th sort button should bring firsts[i] to the top.
        // Comprehensive and distance both start with the same merchant.
        int[] sorts = {R.id.rb_sort_comprehensive, R.id.rb_sort_distance, R.id.rb_sort_sale, R.id.rb_sort_commission};
        String[] firsts = {"海港渔村", "海港渔村", "湖里小吃铺", "老城火锅"};
        waitUntil(() -> rv.getAdapter().getItemCount() == 3); // the first page, before a sort clears it
        for (int i = 0; i < sorts.length; i++) {
            String first = firsts[i];
            tap(list.findViewById(sorts[i]));
            // A sort first clears the list and then refills it, so the count of 3 alone could
            // match the old page. The first title confirms the new order.
            waitUntil(() -> rv.getAdapter().getItemCount() == 3 && first.equals(text(row(rv, 0), R.id.tv_favorite_title)));
        }
        // Before the switch, the last sort (commission) is in effect. In the two-column grid the
        // second cell, row 1, is expected to hold "海港渔村".
        tap(list.findViewById(R.id.cb_type_change)); // two-column grid
        assertEquals("海港渔村", text(row(rv, 1), R.id.tv_favorite_title));

        tap(row(one, 1)); // 休闲娱乐 → KTV: one category, one page without a tab strip
        // Tapping a first-level row reloads the second list. The wait is for its three rows with
        // "KTV" at index 1, so a stale list is not tapped.
        waitUntil(() -> two.getAdapter().getItemCount() == 3 && "KTV".equals(text(row(two, 1), R.id.tv_category)));
        tap(row(two, 1));
        MerchantListActivity ktv = follow(category, MerchantListActivity.class);
        assertEquals(View.GONE, ktv.findViewById(R.id.viewpagertab).getVisibility());
        assertEquals("星光KTV", text(row(list(ktv, R.id.rv_merchant), 0), R.id.tv_favorite_title));

        MerchantSearchListActivity search = Robolectric.buildActivity(MerchantSearchListActivity.class).setup().get();
        TextView box = search.getToolBarView().findViewById(R.id.search_edit);
        RecyclerView found = list(search, R.id.rv_merchant);
        enter(box, "火锅");
        // "火锅" matches exactly one merchant.
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("老城火锅", text(row(found, 0), R.id.tv_favorite_title));
        enter(box, "没有这家"); // the empty view
        // The empty view has no tv_favorite_title, so its absence in row 0 shows that the empty
        // view replaced the earlier result.
        waitUntil(() -> row(found, 0).findViewById(R.id.tv_favorite_title) == null);
    }

    /** One search shows merchants, Taobao and JD goods; each "more" opens the full list. */
    @Test
    public void globalSearch() {
        GlobalSearchListActivity search = Robolectric.buildActivity(GlobalSearchListActivity.class).setup().get();
        TextView box = search.getToolBarView().findViewById(R.id.search_edit);
        ViewGroup sections = search.findViewById(R.id.ll_content);
        enter(box, "保湿");
        // "保湿" finds goods in two sections and no merchants, so only two section views are added.
        waitUntil(() -> sections.getChildCount() == 2);
        assertEquals("淘宝商品", text(sections.getChildAt(0), R.id.tv_global_search_title));
        assertEquals("京东商品", text(sections.getChildAt(1), R.id.tv_global_search_title));
        // Both "more" taps happen on the search screen. Each follow picks up the activity that tap
        // started, in order.
        tap(sections.getChildAt(0).findViewById(R.id.ll_global_more));
        TaobaoGoodsSearchListActivity taobao = follow(search, TaobaoGoodsSearchListActivity.class);
        tap(sections.getChildAt(1).findViewById(R.id.ll_global_more));
        JdGoodsListActivity jd = follow(search, JdGoodsListActivity.class);
        for (Activity more : new Activity[]{taobao, jd}) {
            // Both full-list screens use the same list id, so one loop checks both.
            RecyclerView rv = list(more, R.id.rv_main_taobao);
            // The first row must be a real goods row and not a placeholder before its title is
            // read.
            waitUntil(() -> row(rv, 0).findViewById(R.id.tv_favorite_title) != null);
            assertTrue(text(row(rv, 0), R.id.tv_favorite_title).contains("保湿"));
        }

        enter(box, "火锅");
        // "火锅" gives only the merchant section, so it is child 0.
        waitUntil(() -> sections.getChildCount() == 1);
        View merchants = sections.getChildAt(0);
        assertEquals("线下商户", text(merchants, R.id.tv_global_search_title));
        tap(merchants.findViewById(R.id.ll_global_more));
        MerchantSearchListActivity more = follow(search, MerchantSearchListActivity.class);
        assertEquals("老城火锅", text(row(list(more, R.id.rv_merchant), 0), R.id.tv_favorite_title));
        tap(((ViewGroup) merchants.findViewById(R.id.ll_goods_content)).getChildAt(0));
        // The first merchant in the section is "老城火锅", whose detail opens with merchant_id 2.
        assertEquals(2L, shadowOf(search).getNextStartedActivity().getLongExtra("merchant_id", 0));
    }

    /** Merchant detail with its tabs, dial, map, share and favourite. */
    @Test
    public void merchantDetail() {
        logIn();
        MerchantDetailActivity detail = merchant(1);
        View screen = detail.getWindow().getDecorView();
        assertEquals("海港渔村", text(screen, R.id.tv_merchant_name));
        // The third tab's title is checked before switching to it.
        assertEquals("商家信息", ((TextView) ((SmartTabLayout) detail.findViewById(R.id.viewpagertab)).getTabAt(2)).getText());
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(2);
        // After setCurrentItem(2), the merchant-info page is built, so its phone field can be
        // found from the decor view.
        assertEquals("0592-5550001", text(screen, R.id.tv_merchant_phone));
        tap(detail.findViewById(R.id.iv_phone));
        // getNextStartedActivity removes the intent from the queue, so the later follow to
        // MapActivity sees the map intent and not the dial one.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0592-5550001", dial.getDataString());

        tap(detail.findViewById(R.id.tv_address));
        View map = follow(detail, MapActivity.class).findViewById(R.id.map_view);
        // The time advance lets the map lay out before it is drawn onto the recording canvas.
        advance(100);
        Canvas canvas = new Canvas();
        map.draw(canvas);
        // the merchant's place is the first marker, in the middle of the map
        assertEquals(map.getWidth() / 2f, shadowOf(canvas).getDrawnCircle(0).centerX, 0.5f);
        assertEquals(map.getHeight() / 2f, shadowOf(canvas).getDrawnCircle(0).centerY, 0.5f);
        // The first text drawn on the map is the merchant's name label.
        assertEquals("海港渔村", shadowOf(canvas).getDrawnTextEvent(0).text);

        tap(detail.findViewById(R.id.tv_share));
        // The share intent is started later, not during the tap. Peeking waits without using it
        // up, and the next line takes it.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ShareBean share = (ShareBean) shadowOf(detail).getNextStartedActivity().getSerializableExtra("data");
        assertEquals("海港渔村", share.getGoodsName());

        toggleFavorite(detail, true);
        // A fresh detail for the same merchant reads the favourite back from the server, which
        // shows the change was stored and not only shown.
        CheckBox again = merchant(1).findViewById(R.id.cb_favorite);
        waitUntil(() -> "已收藏".contentEquals(again.getText()) && again.isChecked());
        // A detail for id 2 loads its own merchant and not the one opened before.
        assertEquals("老城火锅", text(merchant(2).getWindow().getDecorView(), R.id.tv_merchant_name));
    }

    /** A merchant's coupons and goods; claim a coupon, open and buy a goods item. */
    @Test
    public void merchantGoodsAndCoupons() {
        logIn();
        MerchantDetailActivity detail = merchant(1);
        RecyclerView rv = list(detail, R.id.rv_goods);
        assertEquals(5, rv.getAdapter().getItemCount()); // 2 coupons, "本店在售", 2 goods
        // Row 1 is the second of the two coupons.
        tap(row(rv, 1).findViewById(R.id.ll_coupons_get)); // the demo user has this one
        waitUntil(() -> "您已领取过该优惠券".equals(toast()));
        // Row 4 is the second goods item, after the two coupons, the heading and the first goods
        // item.
        assertEquals("清蒸石斑鱼", text(row(rv, 4), R.id.tv_goods_name));
        tap(row(rv, 4));
        // Tapping the goods row starts its detail with goods_id 2.
        assertEquals(2L, shadowOf(detail).getNextStartedActivity().getLongExtra("goods_id", 0));
        // The buy button on row 3, the first goods item, leads to AddOrderActivity.
        tap(row(rv, 3).findViewById(R.id.tv_buy));
        follow(detail, AddOrderActivity.class);

        RecyclerView goods = list(merchant(2), R.id.rv_goods);
        assertEquals(3, goods.getAdapter().getItemCount()); // 1 coupon, "本店在售", 1 goods
        // Merchant 2's only coupon is row 0, and the demo user can still claim it, so the server
        // answers with success.
        tap(row(goods, 0).findViewById(R.id.ll_coupons_get));
        waitUntil(() -> "领取成功".equals(toast()));
        // the only coupon of merchant 4 has ended: it is not offered
        assertEquals(2, list(merchant(4), R.id.rv_goods).getAdapter().getItemCount());
    }

    /** A merchant's comments with avatars; rate and review a paid order. */
    @Test
    public void readAndWriteComments() {
        MerchantDetailActivity detail = merchant(1);
        RecyclerView rv = list(detail, R.id.rv_comment);
        // Three rows: the "more comments" header and the two comments.
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("更多评论(2条)", text(row(rv, 0), R.id.tv_comment_count));
        assertEquals("阿美", text(row(rv, 1), R.id.tv_comment_name)); // newest first
        // the tag holds the commenter's id until the avatar URL is fetched and handed to the loader
        waitUntil(() -> !Long.valueOf(3).equals(row(rv, 1).findViewById(R.id.ci_head).getTag()));
        // The count in the header row opens the full comment list, which holds exactly the two
        // comments.
        tap(row(rv, 0).findViewById(R.id.tv_comment_count));
        RecyclerView all = list(follow(detail, CommentListActivity.class), R.id.rv_comment);
        waitUntil(() -> all.getAdapter().getItemCount() == 2);

        // Reading comments needs no login. Writing one from an order does, so the login happens
        // only here.
        logIn();
        OrderDetailActivity order = open(OrderDetailActivity.class, "order_id", 1004);
        waitUntil(() -> "湖里小吃铺".equals(text(order.getWindow().getDecorView(), R.id.tv_order_name)));
        View add = order.findViewById(R.id.tv_add_comment);
        // The add-comment button is visible only for this order (1004), which is paid and not yet
        // commented.
        assertEquals(View.VISIBLE, add.getVisibility());
        tap(add);
        CommentAddActivity comment = follow(order, CommentAddActivity.class);
        advance(100);
        tap(comment.findViewById(R.id.bt_commit));
        // Submitting with no text is refused first, with a toast and no request.
        assertEquals("写点评价吧", toast());
        ((TextView) comment.findViewById(R.id.et_comment)).setText("沙茶面很地道");
        tap(comment.findViewById(R.id.bt_commit));
        // With text but no rating, the next refusal is about the missing rating.
        assertEquals("请评分", toast());
        View stars = comment.findViewById(R.id.rating_bar);
        float x = stars.getWidth() * 0.7f; // on the fourth star
        // A down and an up at the same x, y = 5, make a tap on the star bar. The rating follows
        // the x position.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        tap(comment.findViewById(R.id.bt_commit));
        // The comment screen finishes itself after a successful submit. Its toast is then checked.
        waitUntil(comment::isFinishing);
        assertEquals("评论成功", toast());
        waitUntil(() -> add.getVisibility() == View.GONE); // the order reloads as commented

        // Order 1004 is at "湖里小吃铺", loaded here as merchant 3. Its list now has the header plus
        // the new comment.
        RecyclerView shop = list(merchant(3), R.id.rv_comment);
        waitUntil(() -> shop.getAdapter().getItemCount() == 2);
        assertEquals("沙茶面很地道", text(row(shop, 1), R.id.tv_comment_content));
        // 0.7 of the bar's width lands on the fourth star, so the stored rating is 4.
        assertEquals(4f, ((RatingBar) row(shop, 1).findViewById(R.id.rating_bar)).getStar(), 0f);
    }

    /** Goods detail with its merchant card, which opens the merchant. */
    @Test
    public void goodsDetail() {
        logIn();
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, "goods_id", 1);
        // Buy is tapped before the detail's data has arrived, so it is refused with a "loading"
        // toast.
        tap(detail.findViewById(R.id.tv_buy)); // before the detail has come
        assertEquals("详情数据加载中", toast());
        View card = detail.findViewById(R.id.rv_goods_pile);
        waitUntil(() -> "海港渔村".equals(text(card, R.id.tv_merchant_name)));
        assertEquals("海鲜双人套餐", text(detail.getWindow().getDecorView(), R.id.tv_goods_name));
        tap(card);
        // The merchant card of goods 1 opens merchant 1.
        assertEquals(1L, shadowOf(detail).getNextStartedActivity().getLongExtra("merchant_id", 0));
        tap(detail.findViewById(R.id.tv_buy));
        follow(detail, AddOrderActivity.class);

        // Goods 3 belongs to another merchant. The card must show that merchant, not the one from
        // the first detail.
        GoodsDetailActivity other = open(GoodsDetailActivity.class, "goods_id", 3);
        waitUntil(() -> "老城火锅".equals(text(other.getWindow().getDecorView(), R.id.tv_merchant_name)));
        assertEquals("火锅四人餐", text(other.getWindow().getDecorView(), R.id.tv_goods_name));
    }

    /** Favourite goods, a bargain and a merchant; the favourites screen; unfavourite. */
    @Test
    public void favorites() {
        // The session is dropped directly through the holder, so the favourite box has no user.
        LoginUserHolder.getInstance().logout();
        MerchantDetailActivity shop = merchant(1);
        tap(shop.findViewById(R.id.cb_favorite)); // not logged in
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        // The tap goes to the login gate without changing the box.
        assertFalse(((CheckBox) shop.findViewById(R.id.cb_favorite)).isChecked());

        // id 1 of each kind: a favourite is told apart by its source
        logIn();
        // Merchant 1, goods 1 and bargain 1 share the same id. All three are favourited so the
        // screen must keep them apart.
        toggleFavorite(merchant(1), true);
        GoodsDetailActivity goods = open(GoodsDetailActivity.class, "goods_id", 1);
        toggleFavorite(goods, true);
        toggleFavorite(open(BargainDetailActivity.class, "bargain_id", 1), true);

        FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // The pager's adapter is cast to FragmentPagerItemAdapter to reach each tab's fragment
        // through getPage.
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter();
        String[] names = {"海鲜双人套餐", "帝王蟹一只", "海港渔村"};
        RecyclerView[] tabs = new RecyclerView[3];
        for (int tab = 0; tab < 3; tab++) {
            // A copy of the loop index, because the lambdas below need an effectively final
            // variable.
            int i = tab;
            // Tab fragments are created by the pager, so each one is awaited before its view is
            // used.
            waitUntil(() -> pages.getPage(i) != null);
            // Tabs 0 and 1 (goods, bargain) share the goods list layout. Tab 2, merchants, uses
            // its own list and name ids.
            tabs[i] = pages.getPage(i).getView().findViewById(i == 2 ? R.id.rv_merchant_favorite : R.id.rv_goods_favorite);
            waitUntil(() -> tabs[i].getAdapter().getItemCount() == 1);
            assertEquals(names[i], text(row(tabs[i], 0), i == 2 ? R.id.tv_merchant_name : R.id.tv_goods_name));
        }
        // Unfavouriting from the list removes the row and also clears the merchant's state on the
        // server, as the reopened detail shows.
        tap(row(tabs[2], 0).findViewById(R.id.ll_cancel_favorite));
        waitUntil(() -> tabs[2].getAdapter().getItemCount() == 0);
        CheckBox again = merchant(1).findViewById(R.id.cb_favorite);
        waitUntil(() -> "收藏".contentEquals(again.getText()));
        // The goods favourite is undone through its own detail screen. The label must read "已收藏"
        // first, and "收藏" after the tap.
        toggleFavorite(goods, false);
    }
}
