/*
 * Drives the bargain flow end to end against the in-process server, mostly in one long test that
 * acts as several users. A visitor is first sent to login. A logged-in user then browses bargains
 * by category and starts one. Two friends cut its price through the data manager, and the owner
 * buys at the cut price, backs out of WeChat payment and finds the unpaid order under their
 * bargains. The helpers come from OrderJobsTest. The steps depend on their order, since each login
 * changes which user later screens and calls act for.
 */
package com.velnemex.tbb.goods;

import static com.velnemex.tbb.goods.OrderJobsTest.answerDialog;
import static com.velnemex.tbb.goods.OrderJobsTest.call;
import static com.velnemex.tbb.goods.OrderJobsTest.click;
import static com.velnemex.tbb.goods.OrderJobsTest.fragments;
import static com.velnemex.tbb.goods.OrderJobsTest.loaded;
import static com.velnemex.tbb.goods.OrderJobsTest.login;
import static com.velnemex.tbb.goods.OrderJobsTest.orderShown;
import static com.velnemex.tbb.goods.OrderJobsTest.payByWeChat;
import static com.velnemex.tbb.goods.OrderJobsTest.rows;
import static com.velnemex.tbb.goods.OrderJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velnemex.tbb.AppTestBase;
import com.velnemex.tbb.R;
import com.velnemex.tbb.goods.controler.activity.AddOrderActivity;
import com.velnemex.tbb.goods.controler.activity.BargainDetailActivity;
import com.velnemex.tbb.goods.controler.activity.BargainListActivity;
import com.velnemex.tbb.goods.controler.activity.BargainRecordDetailListActivity;
import com.velnemex.tbb.goods.controler.activity.MyBargainActivity;
import com.velnemex.tbb.goods.controler.activity.OrderDetailActivity;
import com.velnemex.tbb.goods.controler.activity.PayActivityActivity;
import com.velnemex.tbb.goods.controler.fragment.BargainListFragment;
import com.velnemex.tbb.goods.controler.fragment.MyBargainListFragment;
import com.velnemex.tbb.goods.model.GoodsDataManager;
import com.velnemex.tbb.goods.model.request.BargainRecordDetailAddRequestModel;
import com.velnemex.tbb.goods.model.request.BargainRecordRequestModel;
import com.velnemex.tbb.goods.model.request.CategoryRequestModel;
import com.velnemex.tbb.goods.model.response.BargainRecordBean;
import com.velnemex.tbb.goods.model.response.BargainRecordHelpMemberBean;
import com.velnemex.tbb.goods.model.response.CategoryBean;
import com.velnemex.tbb.user.controller.LoginActivity;
import com.velnemex.tbb.user.session.LoginUserHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bargains. */
public class BargainJobsTest extends AppTestBase {

    static GoodsDataManager dm() {
        return GoodsManager.getInstance().getGoodsDataManager();
    }

    /**
     * Waits until both the name and the day count have text, so later assertions read loaded data
     * rather than empty views.
     */
    static BargainDetailActivity detail(long id) {
        BargainDetailActivity d = start(BargainDetailActivity.class, new Intent().putExtra("bargain_id", id));
        waitUntil(() -> !text(d, R.id.tv_bargin_name).isEmpty() && !text(d, R.id.tv_day).isEmpty());
        return d;
    }

    /** A friend's cut on the record, as the shared bargain page sends it; null when refused. */
    static BargainRecordHelpMemberBean cut(String friend, long recordId) {
        // Logging in as the friend first makes the cut come from that account rather than from the
        // record owner's.
        login(friend);
        BargainRecordDetailAddRequestModel m = new BargainRecordDetailAddRequestModel();
        m.setBargainRecordId(recordId);
        // The explicit type argument fixes the result type, which the lambda alone leaves open.
        return OrderJobsTest.<BargainRecordHelpMemberBean>call(cb -> dm().addBargainRecordDetail(RuntimeEnvironment.getApplication(), m, cb));
    }

    /** List by category, detail with countdown, start and cut, invite, helpers, success, buy, pay, my bargains. */
    @Test
    public void bargain() {
        // Logging out makes the next taps act as a visitor, so both buy and favourite must lead to
        // the login screen.
        LoginUserHolder.getInstance().logout();
        BargainDetailActivity visitor = detail(2);
        assertEquals("收藏", text(visitor, R.id.cb_favorite));
        click(visitor.findViewById(R.id.tv_buy));
        // Waits for the start rather than checking at once, since it need not happen within the
        // click's own frame.
        waitUntil(() -> shadowOf(visitor).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());
        click(visitor.findViewById(R.id.cb_favorite));
        // The favourite tap shows a dialog. Waiting for it to close lets that request finish
        // before the second login redirect is checked.
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitUntil(() -> !spinner.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());
        login("13800000000");
        CategoryRequestModel cat = new CategoryRequestModel();
        cat.setPage(0);
        cat.setParentId(0L);
        // A size of 1000 fetches the categories in a single page.
        cat.setSize(1000);
        List<CategoryBean> categories = call(cb -> dm().getCategory(RuntimeEnvironment.getApplication(), cat, cb));
        // The categories are copied into an ArrayList so they can be put into the intent as a
        // serializable extra.
        BargainListActivity list = start(BargainListActivity.class, new Intent().putExtra("category_data", new ArrayList<>(categories)));
        advance(100);
        List<BargainListFragment> tabs = fragments(list, BargainListFragment.class);
        List<String> shown = new ArrayList<>();
        // The first four tabs are each read once their list has loaded. The expected string fixes
        // the titles of each tab, their order, and an empty third tab.
        for (int i : new int[]{0, 1, 2, 3}) {
            shown.add(rows(loaded(tabs.get(i).getView().findViewById(R.id.rv_bargin)), R.id.tv_bargain_title).toString());
        }
        assertEquals("[[帝王蟹一只, 牛油锅底双人餐], [帝王蟹一只, 牛油锅底双人餐], [], [染发套餐]]", shown.toString());
        // Clicking the second visible row of the first tab must open the detail for bargain id 2.
        click(((RecyclerView) tabs.get(0).getView().findViewById(R.id.rv_bargin)).getChildAt(1));
        assertEquals(2L, shadowOf(list).getNextStartedActivity().getLongExtra("bargain_id", 0));

        BargainDetailActivity d = detail(2);
        // The day count is the whole number of days from now until a fixed millisecond instant,
        // found by integer division by 86,400,000 ms per day. The buy button must show the start
        // label.
        assertEquals((1893456000000L - System.currentTimeMillis()) / 86400000L + " 发起砍价", text(d, R.id.tv_day) + " " + text(d, R.id.tv_buy));
        click(d.findViewById(R.id.tv_invite));
        // Inviting before any bargain has been started only shows a toast.
        assertEquals("未发起砍价", ShadowToast.getTextOfLatestToast());
        click(d.findViewById(R.id.tv_buy));
        // The button's new label confirms that the bargain started. The dialog that follows is
        // accepted, and the share is sent to WeChat, whose reply the test expects to be reported
        // as cancelled.
        waitUntil(() -> text(d, R.id.tv_buy).equals("已坎价"));
        answerDialog("确定");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat));
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        // The buy tap on bargain 1 raises a dialog that is declined.
        click(detail(1).findViewById(R.id.tv_buy));
        answerDialog("取消");

        BargainRecordRequestModel mine = new BargainRecordRequestModel();
        mine.setBargainId(2L);
        // Friends cut by record id, so the id of this user's record for bargain 2 is read through
        // the data manager.
        long record = OrderJobsTest.<BargainRecordBean>call(cb -> dm().getBargainRecord(RuntimeEnvironment.getApplication(), mine, cb)).getId();
        cut("13800000001", record);
        // A second cut by the same friend must be refused: it returns null, and the refusal
        // message is expected in OrderJobsTest.failed.
        assertEquals(null, cut("13800000001", record));
        assertEquals("您已经砍过了", OrderJobsTest.failed);
        cut("13800000002", record);
        login("13800000000");
        BargainDetailActivity done = detail(2);
        // Back as the owner, the detail is reopened and read once its helper text starts with the
        // count of three.
        waitUntil(() -> text(done, R.id.tv_bargain_detail_content).startsWith("3位"));
        // After the cuts, the button offers to buy, and the cut price and the total amount cut are
        // both shown.
        assertEquals("去购买 ￥9.9 3位小伙伴帮忙砍了158.1元", text(done, R.id.tv_buy) + " " + text(done, R.id.tv_current_price)
                + " " + text(done, R.id.tv_bargain_detail_content));
        click(done.findViewById(R.id.rv_bargain_pile));
        // Tapping the helper pile opens the helper list, whose names must appear in the asserted
        // order.
        BargainRecordDetailListActivity helpers = follow(done, BargainRecordDetailListActivity.class);
        advance(100);
        assertEquals("[阿美, 小林, 演示用户]", rows(helpers.findViewById(R.id.rv_help_bargain), R.id.tv_name).toString());

        // The latest dialog belongs to the detail screen, since its get button leads to the order
        // form that done is asserted to have started.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_get));
        AddOrderActivity add = follow(done, AddOrderActivity.class);
        // The quantity cannot be raised for a bargain order.
        assertFalse(add.findViewById(R.id.tv_count_add).isEnabled());
        click(add.findViewById(R.id.tv_order_submit));
        OrderDetailActivity order = orderShown(add);
        // The order screen and the pay screen must both carry the cut price.
        assertEquals("￥9.9", text(order, R.id.tv_current_price));
        click(order.findViewById(R.id.bt_pay));
        PayActivityActivity pay = follow(order, PayActivityActivity.class);
        assertEquals("9.9", text(pay, R.id.tv_current_price));
        payByWeChat(pay, PayResp.ErrCode.ERR_USER_CANCEL);
        answerDialog("已完成");
        // After the payment is cancelled and the follow-up dialog is answered, 1.1 seconds of
        // looper time let delayed steps run before the order screen is read as unpaid.
        advance(1100);
        assertEquals("待支付", text(orderShown(pay), R.id.tv_pay_status));

        MyBargainActivity my = start(MyBargainActivity.class, new Intent());
        advance(100);
        RecyclerView rows = loaded(fragments(my, MyBargainListFragment.class).get(0).getView().findViewById(R.id.rv_bargin));
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_pay).getVisibility());
        // Under my bargains, the first row hides its pay button and the second row shows it.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.tv_pay).getVisibility());
        click(rows.getChildAt(1).findViewById(R.id.tv_pay));
        // Paying from that row must reopen the same order, matched against the id shown on the
        // order screen.
        assertEquals(text(order, R.id.tv_order_id), "" + shadowOf(my).getNextStartedActivity().getLongExtra("order_id", -1));
    }
}
