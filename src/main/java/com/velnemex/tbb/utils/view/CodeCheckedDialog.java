/*
 * Shows a text with confirm and cancel buttons and runs a caller-supplied listener on confirm
 * before the dialog closes. The text and listener are held from the constructor until initViews
 * wires the views.
 */
package com.velnemex.tbb.utils.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.torririx.quickutils.views.BaseDialog;
import com.velnemex.tbb.R;

public class CodeCheckedDialog extends BaseDialog {

    private Context context;

    private String content;

    private View.OnClickListener confirmListener;

    public CodeCheckedDialog(@NonNull Context context, String content, View.OnClickListener confirmListener) {
        super(context);
        this.context = context;
        this.content = content;
        this.confirmListener = confirmListener;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_code_checked;
    }

    @Override
    protected void initViews() {
        final TextView contentView = (TextView) findViewById(R.id.tv_content);

        contentView.setText(content);

        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first with the clicked view, then the dialog
                // dismisses; it must be non-null because it is called without a check.
                confirmListener.onClick(v);
                dismiss();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
