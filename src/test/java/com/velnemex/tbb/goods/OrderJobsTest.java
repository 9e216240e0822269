/*
 * Robolectric tests for payments and orders: paying a merchant with coupons, ordering goods (also
 * from a share link), paying an order through a simulated WeChat reply, the order lists by status
 * and the user's coupon records. Setup steps go through the app's own managers: login and coupon
 * claims use call, which blocks on a DefaultHttpCallback and leaves any error message in the
 * static field failed. Screen steps use click, which first reopens ButterKnife's static click
 * guard. The flows chain helpers: buy opens goods detail and returns the order form, orderShown
 * follows the started OrderDetailActivity until it has loaded, and payByWeChat starts
 * WXPayEntryActivity with a hand-built response.
 */
package com.velnemex.tbb.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velnemex.tbb.AppTestBase;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.controler.activity.AddOrderActivity;
import com.velnemex.tbb.goods.controler.activity.GoodsDetailActivity;
import com.velnemex.tbb.goods.controler.activity.MerchantDetailActivity;
import com.velnemex.tbb.goods.controler.activity.MyCouponsRecordActivity;
import com.velnemex.tbb.goods.controler.activity.MyOrderActivity;
import com.velnemex.tbb.goods.controler.activity.OrderDetailActivity;
import com.velnemex.tbb.goods.controler.activity.PayActivityActivity;
import com.velnemex.tbb.goods.controler.activity.PaySuccessActivity;
import com.velnemex.tbb.goods.controler.fragment.CouponsRecordListFragment;
import com.velnemex.tbb.goods.controler.fragment.OrderListFragment;
import com.velnemex.tbb.goods.model.request.CouponsRecordAddRequestModel;
import com.velnemex.tbb.jd.controller.activity.JdGoodsDetailActivity;
import com.velnemex.tbb.taobao.controller.activity.TaobaoWebViewActivity;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.controller.LoginActivity;
import com.velnemex.tbb.user.model.request.PostLoginRequestModel;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.wxapi.WXPayEntryActivity;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pay a merchant, order goods, pay, my orders, my coupons. */
public class OrderJobsTest extends AppTestBase {

    /**
     * Set by every call: "" after a success, the message after a failure. It stays null only until
     * the first call.
     */
    static String failed;

    /** Runs one of the app's requests and waits for its answer: the data, or null with the message in failed. */
    static <T> T call(Consumer<DefaultHttpCallback<T>> request) {
        // The anonymous callback cannot assign locals, so an array holds the results. Slot 0 is
        // the data, slot 1 the status. Slot 1 is non-null once either callback has run, even when
        // the data is null.
        Object[] box = new Object[2];
        request.accept(new DefaultHttpCallback<T>() {
            @Override
            public void onSuccess(T data) {
                box[0] = data;
                box[1] = "";
            }

            @Override
            public void onFail(String msg) {
                box[1] = msg;
            }
        });
        waitUntil(() -> box[1] != null);
        failed = (String) box[1];
        // The cast is unchecked. After a failure box[0] was never set, so null is returned.
        return (T) box[0];
    }

    /**
     * Every test account shares this password. The login response is discarded; only failed tells
     * whether it worked.
     */
    static void login(String phone) {
        PostLoginRequestModel m = new PostLoginRequestModel();
        m.setUsername(phone);
        m.setPassword("123456");
        OrderJobsTest.<PostLoginResponseModel>call(cb -> UserCenter.getInstance().getUserDataManager().login(RuntimeEnvironment.getApplication(), m, cb));
    }

    /** Claims coupons, as a merchant's coupon list does. */
    static void claim(long... couponIds) {
        // The claims run one after another, each waited for. A coupon the user already holds only
        // sets failed and does not stop the loop.
        for (long id : couponIds) {
            CouponsRecordAddRequestModel m = new CouponsRecordAddRequestModel();
            m.setCouponsId(id);
            call(cb -> GoodsManager.getInstance().getGoodsDataManager().addCouponseRecord(RuntimeEnvironment.getApplication(), m, cb));
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass replaces any component on the intent, so callers can pass a bare new Intent()
        // with only extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Clicks and lets ButterKnife's double-click guard reset. The guard is static: a click whose
     * reset was still queued when an earlier test ended would swallow this one, so it is opened first.
     */
    static void click(View v) {
        try {
            // The static field "enabled" is set to true by reflection. A missing field turns into
            // an AssertionError, which fails the test.
            Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
            guard.setAccessible(true);
            guard.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // After the click, advance(100) lets the work the click queued run before the next step.
        v.performClick();
        advance(100);
    }

    static void answerDialog(String button) {
        // A dialog from an earlier step could still be the latest one, so the wait also needs a
        // view with the button's text. The view is looked up again afterwards because the lambda's
        // result is not kept.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button) != null);
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
    }

    /** The fragments of a type in the activity, nested ones too. */
    static <T extends Fragment> List<T> fragments(FragmentActivity a, Class<T> type) {
        List<T> out = new ArrayList<>();
        // The list is used as a queue: the head is taken and its child fragments are added to the
        // end. The output is therefore in breadth-first order, and callers pick pages by index
        // from it.
        List<Fragment> todo = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        while (!todo.isEmpty()) {
            Fragment f = todo.remove(0);
            if (type.isInstance(f)) {
                out.add(type.cast(f));
            }
            todo.addAll(f.getChildFragmentManager().getFragments());
        }
        return out;
    }

    /** Waits for the list's first answer (rows or the empty view) and lays it out. */
    static RecyclerView loaded(View list) {
        // The empty view counts as one adapter item, so an empty tab passes too. advance(100) then
        // lays its rows out so rows() can read them.
        waitUntil(() -> ((RecyclerView) list).getAdapter().getItemCount() > 0);
        advance(100);
        return (RecyclerView) list;
    }

    /** The text of the view with the id in each row on screen. */
    static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only children laid out on screen are read, not all adapter items. A row without the id,
        // like the empty view, is skipped, so an empty list gives [].
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    static OrderDetailActivity orderShown(Activity from) {
        // Peeking leaves the intent in place for follow to take. A non-empty order id marks the
        // loaded detail.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        OrderDetailActivity order = follow(from, OrderDetailActivity.class);
        waitUntil(() -> text(order, R.id.tv_order_id).length() > 0);
        return order;
    }

    /** Goods detail, then its buy button. */
    static AddOrderActivity buy(Activity from, Intent goods) {
        // With no from screen, the goods detail is started from the intent. Otherwise it is
        // followed from the screen that opened it, such as the share-link host. Buy is clicked
        // only after the goods name shows.
        GoodsDetailActivity detail = from == null ? start(GoodsDetailActivity.class, goods) : follow(from, GoodsDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_goods_name).length() > 0);
        click(detail.findViewById(R.id.tv_buy));
        return follow(detail, AddOrderActivity.class);
    }

    /** Pays by WeChat and hands in WeChat's answer as WeChat would start WXPayEntryActivity. */
    static void payByWeChat(PayActivityActivity pay, int errCode) {
        // The last result is cleared so the wait sees the one this click produces, not one from an
        // earlier payment.
        WXPayEntryActivity.sPayResult = null;
        click(pay.findViewById(R.id.bt_pay));
        waitUntil(() -> WXPayEntryActivity.sPayResult != null);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        // toBundle writes the response, errCode included, into the bundle that becomes the started
        // activity's extras, next to the message fields.
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=wx0000000000000000";
        start(WXPayEntryActivity.class, new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm")));
    }

    /** Behind the login gate; the best coupon, or the one picked, comes off what the server charges. */
    @Test
    public void payMerchantWithCoupon() {
        LoginUserHolder.getInstance().logout();
        MerchantDetailActivity merchant = start(MerchantDetailActivity.class, new Intent().putExtra("merchant_id", 1L));
        waitUntil(() -> text(merchant, R.id.tv_merchant_name).equals("海港渔村"));
        // Without a session, the buy button opens the login gate instead of the pay screen.
        click(merchant.findViewById(R.id.tv_buy));
        Intent gate = shadowOf(merchant).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
        login("13800000001");
        claim(1, 2);
        // The login's OK result is handed to the merchant screen by hand, after logging in and
        // claiming coupons 1 and 2 for that user.
        shadowOf(merchant).receiveResult(gate, Activity.RESULT_OK, new Intent());
        advance(1100);
        PayActivityActivity pay = follow(merchant, PayActivityActivity.class);
        // An empty amount is refused with a toast before any request.
        click(pay.findViewById(R.id.bt_pay));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        EditText price = pay.findViewById(R.id.et_normal_price);
        // The amount is typed again on each check until a coupon is chosen, so an amount typed
        // before the user's coupons arrived is not lost.
        waitUntil(() -> {
            price.setText("50");
            return !text(pay, R.id.tv_coupons_check).equals("无");
        });
        // 50 with the 10-off coupon leaves 40. The other coupon needs 100.
        assertEquals("全场通用券10.0元 40", text(pay, R.id.tv_coupons_check) + " " + text(pay, R.id.tv_current_price));
        // two decimals still let the whole part change; a dot left alone is no amount
        price.setText("12.34");
        // Inserting "1" in front of "12.34" gives "112.34": with two decimals present, the input
        // still accepts a new integer digit.
        price.getText().insert(0, "1");
        assertEquals("112.34", price.getText().toString());
        price.setText(".");
        price.getText().delete(0, 1);
        click(pay.findViewById(R.id.bt_pay));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        price.setText("150");
        // At 150 both coupons apply, and 20 off (130) is picked over 10 off (140).
        assertEquals("全场满100元立减20元 130", text(pay, R.id.tv_coupons_check) + " " + text(pay, R.id.tv_current_price));

        click(pay.findViewById(R.id.tv_coupons_check));
        MyCouponsRecordActivity picker = follow(pay, MyCouponsRecordActivity.class);
        advance(100);
        RecyclerView list = (RecyclerView) fragments(picker, CouponsRecordListFragment.class).get(0).getView().findViewById(R.id.rv_coupons);
        assertEquals(Arrays.asList("全场通用券", "满100减20"), rows(list, R.id.tv_coupons_title));
        click(list.getChildAt(0));
        // The picker's result intent is passed to the pay screen by hand, with the intent the pay
        // screen started for the result.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Picking the 10-off coupon overrides the automatic choice: 150 − 10 = 140.
        assertEquals("140", text(pay, R.id.tv_current_price));

        click(pay.findViewById(R.id.rb_alipay));
        click(pay.findViewById(R.id.bt_pay));
        // The Alipay path asks whether payment finished. Answering "已完成" leads on to the order
        // detail.
        answerDialog("已完成");
        advance(1100);
        OrderDetailActivity order = orderShown(pay);
        assertEquals("待支付 ￥140 全场通用券(减10元)", text(order, R.id.tv_pay_status) + " " + text(order, R.id.tv_current_price)
                + " " + text(order, R.id.tv_coupons));
        // A countdown of 29 minutes and 50-some seconds means the order was just created with a
        // thirty-minute payment window.
        waitUntil(() -> text(order, R.id.bt_pay).matches("付款 \\(29分5\\d秒后失效\\)"));
    }

    /** Each kind of coupon: the order charges what the pay screen showed. */
    @Test
    public void payScreenChargesWhatItShows() {
        // phone, coupon, its merchant, amount typed, price
        String[][] cases = {{"13800000001", "5", "5", "88", "0.01"}, {"13800000001", "7", "6", "100", "90"},
                {"13800000002", "7", "6", "33.33", "29.99"}};
        // For each case the price must show on the pay screen and then appear as the order's
        // price, e.g. 100 with coupon 7 at merchant 6 gives 90, and 33.33 with the same coupon for
        // another user gives 29.99.
        for (String[] c : cases) {
            login(c[0]);
            claim(Long.parseLong(c[1]));
            PayActivityActivity pay = start(PayActivityActivity.class, new Intent().putExtra("offline_order_type", 1)
                    .putExtra("id", Long.parseLong(c[2])));
            waitUntil(() -> {
                ((EditText) pay.findViewById(R.id.et_normal_price)).setText(c[3]);
                return !text(pay, R.id.tv_coupons_check).equals("无");
            });
            assertEquals(c[4], text(pay, R.id.tv_current_price));
            // Cancelling in WeChat still leaves an unpaid order, whose detail is opened after the
            // dialog.
            payByWeChat(pay, PayResp.ErrCode.ERR_USER_CANCEL);
            answerDialog("已完成");
            advance(1100);
            assertEquals("￥" + c[4], text(orderShown(pay), R.id.tv_current_price));
        }
    }

    /** A goods order, then one for a goods opened from a friend's share link. */
    @Test
    public void orderGoods() throws Exception {
        login("13800000000");
        AddOrderActivity add = buy(null, new Intent().putExtra("goods_id", 1L));
        // Subtracting at a count of 1 keeps 1, and add makes 2. At 198 each, that gives ￥396.
        click(add.findViewById(R.id.tv_count_subtraction));
        click(add.findViewById(R.id.tv_count_add));
        assertEquals("2 ￥396", text(add, R.id.tv_count) + " " + text(add, R.id.tv_current_price));
        ((EditText) add.findViewById(R.id.tv_count)).setText("9999999");
        click(add.findViewById(R.id.tv_count_add));
        assertEquals("已到最大允许范围", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.tv_count)).setText("");
        click(add.findViewById(R.id.tv_count_add));
        assertEquals("1", text(add, R.id.tv_count));
        ((EditText) add.findViewById(R.id.tv_count)).setText("2");
        click(add.findViewById(R.id.tv_order_submit));
        OrderDetailActivity order = orderShown(add);
        assertEquals("X2 ￥396", text(order, R.id.tv_order_count) + " " + text(order, R.id.tv_current_price));

        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        // handleUrl returns true when it takes the share link, and starts goods 3's detail from
        // the plain host activity with sharer 2.
        assertTrue(AppHelper.getInstance().handleUrl(web, "http://app.example/share?type=goods&recommendId=2&sharedId=2&goodsId=3"));
        AddOrderActivity shared = buy(web, null);
        click(shared.findViewById(R.id.tv_order_submit));
        // The stored order is read straight from the test server, with the session token as a
        // header. This shows the sharer and the price that were saved, not only shown.
        URLConnection c = new URL("http://127.0.0.1:" + server.port() + "/user/u/order?id=" + text(orderShown(shared), R.id.tv_order_id)).openConnection();
        c.setRequestProperty("token", LoginUserHolder.getInstance().getToken());
        JsonObject kept = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("order");
        // shareUserId 2 comes from sharedId=2 in the link. 268.0 is goods 3's price for one item.
        assertEquals("2 268.0", kept.get("shareUserId").getAsLong() + " " + kept.get("orderPrice").getAsDouble());
    }

    /** An unpaid goods order paid from its detail by WeChat: the unpaid answer, then a paid one. */
    @Test
    public void payOrderByWeChat() {
        login("13800000000");
        AddOrderActivity add = buy(null, new Intent().putExtra("goods_id", 8L));
        click(add.findViewById(R.id.tv_order_submit));
        OrderDetailActivity order = orderShown(add);
        click(order.findViewById(R.id.bt_pay));
        PayActivityActivity pay = follow(order, PayActivityActivity.class);
        assertEquals("69.0", text(pay, R.id.tv_current_price));
        // A cancel answered with "未完成" keeps the pay screen open, so the second, successful reply
        // can follow on the same screen.
        payByWeChat(pay, PayResp.ErrCode.ERR_USER_CANCEL);
        answerDialog("未完成");
        payByWeChat(pay, PayResp.ErrCode.ERR_OK);
        PaySuccessActivity done = follow(pay, PaySuccessActivity.class);
        assertEquals("￥69.0", text(done, R.id.tv_price));
        click(done.findViewById(R.id.tv_order));
        // The success screen's order link carries the same order_id the detail was opened with.
        assertEquals(order.getIntent().getLongExtra("order_id", 0), shadowOf(done).getNextStartedActivity().getLongExtra("order_id", -1));

        // Pay type 2 pays an existing order by orderId. Order 1003 has lapsed, so paying it is
        // refused with a toast.
        PayActivityActivity lapsed = start(PayActivityActivity.class, new Intent().putExtra("offline_order_type", 2).putExtra("orderId", 1003L));
        click(lapsed.findViewById(R.id.bt_pay));
        waitUntil(() -> "订单已失效".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Offline, Taobao and JD orders by status; an order's detail with its codes; order again. */
    @Test
    public void myOrders() {
        login("13800000000");
        MyOrderActivity mine = start(MyOrderActivity.class, new Intent());
        advance(100);
        List<RecyclerView> lists = new ArrayList<>();
        Map<String, String> shown = new TreeMap<>();
        for (OrderListFragment f : fragments(mine, OrderListFragment.class)) {
            Bundle b = f.getArguments();
            // The key is the list kind (o offline, t type 0, j the rest) plus the status. For
            // example an offline tab with statue 3 gives "o3". The TreeMap sorts the keys as
            // strings, so the expected string has a fixed order.
            String key = (b.getBoolean("is_offline") ? "o" : b.getInt("type") == 0 ? "t" : "j") + b.getInt("statue");
            RecyclerView list = loaded(f.getView().findViewById(R.id.rv_order));
            shown.put(key, rows(list, R.id.tv_order_id).toString());
            lists.add(list);
        }
        // each status tab shows the orders of that status, newest first
        assertEquals("{j0=[800000000004, 800000000003], j16=[800000000003], j17=[800000000002], j18=[800000000001], "
                + "o0=[1004, 1003], o1=[1003], o2=[], o3=[1004, 1002], t0=[900000000002, 900000000004], t12=[900000000002], "
                + "t13=[900000000003], t3=[900000000001]}", shown.toString());
        // The second list found has order 1002 as its second row. Its copy button puts the id on
        // the clipboard.
        click(lists.get(1).getChildAt(1).findViewById(R.id.tv_order_id_copy));
        assertEquals("1002", ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        click(lists.get(1).getChildAt(1));
        OrderDetailActivity order = orderShown(mine);
        assertEquals("1002", text(order, R.id.tv_order_id));
        // Order 1002's detail lists two codes and hides the online-status row.
        assertEquals(2, ((LinearLayout) order.findViewById(R.id.ll_code_detail)).getChildCount());
        assertEquals(View.GONE, order.findViewById(R.id.ll_tk_status).getVisibility());
        // Ordering again from an offline order opens the goods detail of its goods, goods 1.
        click(order.findViewById(R.id.tv_add_order));
        assertEquals(1L, shadowOf(order).getNextStartedActivity().getLongExtra("goods_id", 0));

        Class<?>[] again = {TaobaoWebViewActivity.class, JdGoodsDetailActivity.class};
        for (int i = 0; i < 2; i++) {
            // Lists 5 and 9 in fragment order are taken as the Taobao and JD lists, per the again
            // array. Their first rows open online order details with no pay or comment button.
            click(lists.get(5 + 4 * i).getChildAt(0));
            OrderDetailActivity online = follow(mine, OrderDetailActivity.class);
            assertEquals(i == 0 ? "订单结算" : "", text(online, R.id.tv_tk_status));
            assertEquals(View.GONE, online.findViewById(R.id.bt_pay).getVisibility());
            assertEquals(View.GONE, online.findViewById(R.id.tv_add_comment).getVisibility());
            click(online.findViewById(R.id.tv_add_order));
            // The order-again screen starts after a wait, so it is peeked first and then checked.
            waitUntil(() -> shadowOf(online).peekNextStartedActivity() != null);
            assertEquals(again[i].getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Valid and expired coupons; a valid one leads to its merchant. */
    @Test
    public void myCoupons() {
        login("13800000000");
        MyCouponsRecordActivity coupons = start(MyCouponsRecordActivity.class, new Intent());
        advance(100);
        List<CouponsRecordListFragment> pages = fragments(coupons, CouponsRecordListFragment.class);
        // Page 0 holds the valid coupons and page 1 the expired ones. Each list is waited for and
        // laid out before its rows are read.
        RecyclerView valid = loaded(pages.get(0).getView().findViewById(R.id.rv_coupons));
        RecyclerView expired = loaded(pages.get(1).getView().findViewById(R.id.rv_coupons));
        assertEquals("[满100减20] [立即使用] [立减15] [已失效]", rows(valid, R.id.tv_coupons_title) + " " + rows(valid, R.id.tv_coupons_use)
                + " " + rows(expired, R.id.tv_coupons_title) + " " + rows(expired, R.id.tv_coupons_use));
        // The first valid coupon leads to merchant 1.
        click(valid.getChildAt(0));
        assertEquals(1L, shadowOf(coupons).getNextStartedActivity().getLongExtra("merchant_id", 0));
    }
}
