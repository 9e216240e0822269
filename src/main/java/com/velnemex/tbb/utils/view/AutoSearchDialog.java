/*
 * Shows a text in a dialog and, from the search button, opens one of two goods-search screens with
 * that text as the keyword. The constructor stores the context and text, and initViews fills the
 * text view and wires the search and cancel buttons. The checked radio button picks the screen,
 * and the dialog dismisses itself after starting it.
 */
package com.velnemex.tbb.utils.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torririx.quickutils.views.BaseDialog;
import com.velnemex.tbb.R;
import com.velnemex.tbb.jd.controller.activity.JdGoodsListActivity;
import com.velnemex.tbb.jd.model.request.JdGoodsListRequestModel;
import com.velnemex.tbb.taobao.controller.activity.TaobaoGoodsSearchListActivity;

public class AutoSearchDialog extends BaseDialog {

    private Context context;

    private String content;

    public AutoSearchDialog(@NonNull Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_auto_search;
    }

    @Override
    protected void initViews() {
        final TextView contentView = (TextView) findViewById(R.id.tv_content);

        final RadioButton taobaoRadio = (RadioButton) findViewById(R.id.rb_taobao);

        // The text set here is read back from this same view on click, so the keyword sent is
        // whatever the view holds at that moment.
        contentView.setText(content);

        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than the first radio being checked falls through to the second
                // branch, including when neither radio is checked.
                if (taobaoRadio.isChecked()) {
                    Intent intent = new Intent(context, TaobaoGoodsSearchListActivity.class);
                    intent.putExtra("search_key", contentView.getText().toString());
                    context.startActivity(intent);
                } else {
                    JdGoodsListRequestModel listRequestModel = new JdGoodsListRequestModel();
                    listRequestModel.setKeyword(contentView.getText().toString());
                    Intent intentJd = new Intent(context, JdGoodsListActivity.class);
                    // This screen gets the keyword wrapped in a request model under query_data,
                    // together with a type of 2, rather than as a plain string extra.
                    intentJd.putExtra("type", 2);
                    intentJd.putExtra("query_data", listRequestModel);
                    context.startActivity(intentJd);
                }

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
