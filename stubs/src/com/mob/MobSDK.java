// Stand-in for MobSDK (not served): the share service is not present here, so there is nothing to
// set up.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
