/*
 * Shows the full comment list for one merchant by hosting a CommentListFragment in the R.id.main
 * container, passing it the merchant id from the intent and true as its second argument.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.controler.fragment.CommentListFragment;

public class CommentListActivity extends TbbBaseBarActivity {

    private CommentListFragment commentListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        setDefaultToolbar("更多评论", true);
        // Merchant id falls back to -1 when the "merchant_id" extra is absent.
        commentListFragment = CommentListFragment.newInstance(getIntent().getLongExtra("merchant_id", getIntent()
                .getLongExtra("merchant_id", -1)), true);
        getSupportFragmentManager().beginTransaction().replace(R.id.main, commentListFragment).commit();
    }
}
