// Stand-in for FlycoDialog's MaterialDialog (library not served): an alert in the material look,
// with flat buttons at the bottom right.
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {

    public MaterialDialog(Context context) {
        super(context);
        mVLineTitle.setVisibility(View.GONE);
        mVLineBtn.setVisibility(View.GONE);
        mLlBtns.setGravity(Gravity.END);
    }
}
