/*
 * Inflates every XML file in the layout resource directory under the app theme, collecting each
 * failure so that one run reports all broken layouts together.
 */
package com.velnemex.tbb;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app inflates with the app's theme: its views and resources exist. */
    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        // The directory is resolved against the working directory of the test run. Each file name,
        // minus its extension, names a field of the generated R.layout class.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                // A file with no matching R.layout field throws NoSuchFieldException, which is not
                // caught below and ends the test at once. attachToRoot is false, so the frame only
                // supplies layout parameters.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
