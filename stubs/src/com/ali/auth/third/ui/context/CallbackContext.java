// Stand-in for Ali auth's CallbackContext (com.ali.auth, not served): hands activity results to the
// auth screens. No auth screen is opened here, so there is nothing to hand them to.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
