// Stand-in for FlycoDialog's OnOperItemClickL (library not served): an item of an action sheet
// was clicked.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
