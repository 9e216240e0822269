/*
 * Robolectric tests of the JD flow: channel tabs, a category list sorted by price, a goods detail
 * with its shop's goods, buying, sharing, the cart, and keyword search. Outside links are not
 * opened in a browser; they are caught as intents started from the application context, and
 * openedPage reads their data string. titles turns a RecyclerView into one string with a
 * ';'-terminated title per adapter position, which is what the sort assertions compare against.
 * Login, tapping, following into the next screen and advancing the clock come from AppTestBase.
 */
package com.velnemex.tbb.jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;



import com.velnemex.tbb.AppTestBase;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.model.bean.ShareBean;
import com.velnemex.tbb.jd.controller.activity.JdGoodsDetailActivity;
import com.velnemex.tbb.jd.controller.activity.JdGoodsListActivity;
import com.velnemex.tbb.jd.controller.activity.JdMainActivity;
import com.velnemex.tbb.user.controller.LoginActivity;
import com.velnemex.tbb.user.session.LoginUserHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class JdJobsTest extends AppTestBase {

    /** Titles of the goods the list shows on screen. */
    static String titles(RecyclerView list) {
        // An entry per adapter position, so the count of ';' always equals the item count.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Positions that are not laid out have no ViewHolder and add an empty entry; three
            // items with the third off screen give "a;b;;".
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            sb.append(h == null ? "" : ((TextView) h.itemView.findViewById(R.id.tv_favorite_title)).getText().toString().trim()).append(';');
        }
        return sb.toString();
    }

    /** The page the Kepler stand-in opens next. */
    static String openedPage() {
        // The screen watches the application rather than an activity, because these pages are
        // started from the application context.
        Application app = RuntimeEnvironment.getApplication();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Consumes the intent, so a later call waits for the next page instead of returning this
        // one again.
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @Test
    public void jdGoodsBrowseBuyShareCart() {
        // A logged-in user is needed for buying and sharing; the user is logged out at the end of
        // the test to check the login gate.
        logIn("13800000001", "123456");
        JdMainActivity main = Robolectric.buildActivity(JdMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JdMainActivity.class)).setup().get();
        ViewPager tabs = main.findViewById(R.id.viewpager);
        // Waits until the tab adapter has 5 pages and viewGroup has 2 children; the title and
        // tab-count checks depend on that data.
        waitUntil(() -> tabs.getAdapter().getCount() == 5 && ((ViewGroup) main.findViewById(R.id.viewGroup)).getChildCount() == 2);
        assertEquals("家居日用", tabs.getAdapter().getPageTitle(0));
        waitUntil(() -> tabCount(tabs, 0) == 2 && tabCount(tabs, 1) == 1);
        // the "hot" channel, sorted by price both ways
        tap(main.findViewById(R.id.rv_category), 0);
        JdGoodsListActivity list = follow(main, JdGoodsListActivity.class);
        RecyclerView goods = list.findViewById(R.id.rv_main_taobao);
        waitUntil(() -> goods.getAdapter().getItemCount() == 3);
        // The first price tap sorts ascending, so 快充数据线3条装 comes first.
        list.findViewById(R.id.rb_sort_price).performClick();
        waitUntil(() -> titles(goods).startsWith("快充数据线3条装;婴儿湿巾80抽10包;"));
        // A second tap on the same button reverses the order, putting 收纳箱大号加厚3个装 first.
        list.findViewById(R.id.rb_sort_price).performClick();
        waitUntil(() -> titles(goods).startsWith("收纳箱大号加厚3个装;婴儿湿巾80抽10包;"));
        // detail of the cheapest one with its shop's goods
        list.findViewById(R.id.rb_sort_price).performClick();
        waitUntil(() -> titles(goods).startsWith("快充数据线3条装;"));
        tap(goods, 0);
        JdGoodsDetailActivity detail = follow(list, JdGoodsDetailActivity.class);
        RecyclerView recommend = detail.findViewById(R.id.rv_goods_recommend);
        // Expects three rows, written as 1 + 2; position 1 is the shop goods tapped further down.
        waitUntil(() -> recommend.getAdapter().getItemCount() == 1 + 2);
        // 12000 sales in 30 days read as 1.2万
        assertTrue(withText(detail.getWindow().getDecorView(), "1.2万") != null);
        // buy: converted link, Kepler login, page opened
        detail.findViewById(R.id.ll_buy).performClick();
        String page = openedPage();
        assertTrue(page, page.contains("/item?id=100004&title=") && page.contains("&coupon="));
        // share another goods of the shop: the converted link goes to the share screen
        tap(recommend, 1);
        JdGoodsDetailActivity other = follow(detail, JdGoodsDetailActivity.class);
        // Lets the new detail screen run 100 ms of clock time before share is tapped.
        advance(100);
        other.findViewById(R.id.ll_share).performClick();
        waitUntil(() -> shadowOf(other).peekNextStartedActivity() != null);
        ShareBean share = (ShareBean) shadowOf(other).getNextStartedActivity().getSerializableExtra("data");
        // The ShareBean handed to the share screen has type 5 and carries the converted link of
        // goods 100003, not a plain link.
        assertEquals(5, share.getType());
        assertTrue(share.getUrl(), share.getUrl().contains("/item?id=100003&title="));
        // the cart opens through Kepler
        main.findViewById(R.id.fab).performClick();
        assertEquals("https://p.m.jd.com/cart/cart.action", openedPage());
        // signed out, buying leads to the login screen
        LoginUserHolder.getInstance().logout();
        // With no user, the same buy button starts LoginActivity instead of opening a page.
        other.findViewById(R.id.ll_buy).performClick();
        waitUntil(() -> shadowOf(other).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchWaitsForAKeywordAndDetailPricesPingouLessCoupon() {
        // Type 2 opens the list as a search screen, which loads nothing until a keyword is
        // entered.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JdGoodsListActivity.class).putExtra("type", 2);
        JdGoodsListActivity search = Robolectric.buildActivity(JdGoodsListActivity.class, i).setup().get();
        RecyclerView goods = search.findViewById(R.id.rv_main_taobao);
        // After a full second with no keyword the list must still be empty.
        advance(1000);
        assertEquals(0, goods.getAdapter().getItemCount());
        // a keyword entered with the enter key, sorted by sales
        EditText edit = search.getToolBarView().findViewById(R.id.search_edit);
        edit.setText("装");
        // Only an ENTER key-up event is dispatched; this starts the search for "装", which matches
        // two goods.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil(() -> goods.getAdapter().getItemCount() == 2);
        search.findViewById(R.id.rb_sort_sale).performClick();
        // Sorting by sales gives an exact order of both results, so equals is used instead of
        // startsWith.
        waitUntil(() -> titles(goods).equals("快充数据线3条装;收纳箱大号加厚3个装;"));
        // a pingou goods costs its pingou price less the best coupon: 25.9 - 3
        tap(goods, 0);
        JdGoodsDetailActivity detail = follow(search, JdGoodsDetailActivity.class);
        // The price view appears only once the detail has loaded, so the test waits for it before
        // reading it.
        waitUntil(() -> detail.findViewById(R.id.tv_current_price) != null);
        assertEquals("22.9", ((TextView) detail.findViewById(R.id.tv_current_price)).getText().toString());
    }
}
