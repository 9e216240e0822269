/*
 * Confirms a completed payment by showing the amount from the "price" extra, and offers two exits:
 * open the order details or simply close. ButterKnife binds the views and routes clicks on the
 * order and back views to onViewClicked.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;

public class PaySuccessActivity extends TbbBaseBarActivity {


    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_back)
    TextView tvBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);

        setDefaultToolbar("订单支付", true);

        // The price arrives as a ready-made string; only the currency sign is prepended here, with
        // no number formatting.
        tvPrice.setText("￥" + getIntent().getStringExtra("price"));
    }

    @OnClick({R.id.tv_order, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order:
                Intent intent = new Intent(this,OrderDetailActivity.class);
                // The incoming key is "orderId" but the details screen receives it as "order_id",
                // with 0 when the extra is absent. finish() then removes this screen, so Back from
                // the details skips it.
                intent.putExtra("order_id",getIntent().getLongExtra("orderId",0));
                startActivity(intent);
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
