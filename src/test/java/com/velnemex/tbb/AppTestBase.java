package com.velnemex.tbb;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import com.torririx.quickutils.core.manager.BaseManager;
import com.velnemex.tbb.common.CommonManager;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.jd.JdManager;
import com.velnemex.tbb.pay.alipay.AlipayManager;
import com.velnemex.tbb.splash.SplashManager;
import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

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
}
