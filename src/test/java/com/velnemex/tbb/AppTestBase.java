package com.velnemex.tbb;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.common.CommonManager;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.jd.JdManager;
import com.velnemex.tbb.pay.alipay.AlipayManager;
import com.velnemex.tbb.splash.SplashManager;
import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.UserManager;
import com.velnemex.tbb.user.model.request.PostLoginRequestModel;
import com.velnemex.tbb.user.session.LoginUserHolder;
import com.velnemex.tbb.utils.DefaultHttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import tbb.server.StubServer;

/**
 * Runs the app in Robolectric against the backend replacement, started in-process on a free port
 * for each test; the app reaches it through the "tbb.server" setting. Permissions are granted as
 * the user would grant them, and frames come at a device's pace.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("tbb.server", "http://127.0.0.1:" + server.port());
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** ButterKnife's click guard is static: a test that ends between a click and its reset leaves it shut. */
    @Before
    public void openClickGuard() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * Screens of earlier tests were never destroyed, so they are still registered with the app's
     * managers (which outlive a test); they are dropped, as their destruction would drop them.
     */
    @Before
    public void forgetOldScreens() throws Exception {
        Field listeners = BaseManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        for (BaseManager m : new BaseManager[]{UserCenter.getInstance(), UserCenter.getInstance().getUserDataManager(),
                UserManager.getInstance(), GoodsManager.getInstance(), GoodsManager.getInstance().getGoodsDataManager(),
                TaobaoManager.getInstance(), TaobaoManager.getInstance().getDataManager(), JdManager.getInstance(),
                JdManager.getInstance().getDataManager(), CommonManager.getInstance(), CommonManager.getInstance().getDataManager(),
                SplashManager.getInstance(), SplashManager.getInstance().getDataManager(), AlipayManager.getInstance()}) {
            ((List<?>) listeners.get(m)).removeIf(o -> o instanceof Activity || o instanceof Fragment);
        }
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("tbb.server");
    }

    /** Lets the main looper's clock run for the given time, in small steps. */
    protected static void advance(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Runs the main looper until the condition holds, while requests to the server complete. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A tap, and the frame after it (ButterKnife takes one click a frame). */
    protected static void tap(View view) {
        view.performClick();
        advance(100);
    }

    /** The row at the adapter position, once the list shows it. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the item at the adapter position once the list shows it. */
    protected static void tap(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** The text of the view with the id, or of the last child of a group for -1. */
    protected static String text(View root, int id) {
        View view = id == -1 ? ((ViewGroup) root).getChildAt(((ViewGroup) root).getChildCount() - 1) : root.findViewById(id);
        return ((TextView) view).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first TextView under the root (itself included) showing exactly the text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The window of the dialog shown last. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Logs the user in afresh through the app's own login call (a session of an earlier test is not known to this server). */
    protected static void logIn(String phone, String password) {
        LoginUserHolder.getInstance().logout();
        PostLoginRequestModel model = new PostLoginRequestModel();
        model.setUsername(phone);
        model.setPassword(password);
        UserCenter.getInstance().getUserDataManager().login(RuntimeEnvironment.getApplication(), model, new DefaultHttpCallback<>());
        waitUntil(() -> LoginUserHolder.getInstance().isLoggedIn());
    }

    protected static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The number of goods in the pager tab's list, or -1 before the tab is made. */
    protected static int tabCount(ViewPager tabs, int tab) {
        Fragment page = ((FragmentPagerItemAdapter) tabs.getAdapter()).getPage(tab);
        return page == null || page.getView() == null ? -1 : ((RecyclerView) page.getView().findViewById(R.id.rv_main_taobao)).getAdapter().getItemCount();
    }
}
