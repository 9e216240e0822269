// Stand-in for lib_zxing's CaptureActivity (com.uuzuche, library not served): there is no camera
// scanner here, so it closes at once with no result. A run hands the caller a result as the
// device would (extras CodeUtils.RESULT_TYPE and RESULT_STRING).
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
