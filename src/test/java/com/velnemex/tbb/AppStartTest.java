/*
 * Checks that the splash screen, once set up and given 5.5 seconds of main-looper time, starts
 * MainActivity, and that the intent it started builds a working main screen.
 */
package com.velnemex.tbb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.velnemex.tbb.goods.controler.activity.MainActivity;
import com.velnemex.tbb.splash.controller.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestBase {

    @Test
    public void splashCountsDownIntoMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(5500);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        follow(splash, MainActivity.class);
    }
}
