/*
 * Lists the members who helped with a bargain. It reads a serializable list from the intent extra
 * "data" and passes it to a BargainHelpAdapter shown in a vertical RecyclerView with 1dp dividers
 * in color #eeeeee. ButterKnife.bind must run before setupRecyclerView, because that method uses
 * the bound rvHelpBargain.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torririx.quickutils.views.DividerItemDecoration;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.controler.adapter.BargainHelpAdapter;
import com.velnemex.tbb.goods.model.response.BargainRecordHelpMemberBean;

import java.util.List;

public class BargainRecordDetailListActivity extends TbbBaseBarActivity {
    @BindView(R.id.rv_help_bargain)
    RecyclerView rvHelpBargain;

    private List<BargainRecordHelpMemberBean> helpMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bargain_record_detail_list);
        ButterKnife.bind(this);
        // This is an unchecked cast. If the extra is missing, the list is null and is handed to
        // the adapter as-is.
        helpMembers= (List<BargainRecordHelpMemberBean>) getIntent().getSerializableExtra("data");
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        setDefaultToolbar("帮砍详情",true);
        BargainHelpAdapter helpAdapter=new BargainHelpAdapter(this,helpMembers);
        rvHelpBargain.setLayoutManager(new LinearLayoutManager(this));
        rvHelpBargain.addItemDecoration(new DividerItemDecoration(this, 2, getResources().getDimensionPixelSize(R.dimen.dp_1), Color.parseColor("#eeeeee")));
        rvHelpBargain.setAdapter(helpAdapter);
    }
}
