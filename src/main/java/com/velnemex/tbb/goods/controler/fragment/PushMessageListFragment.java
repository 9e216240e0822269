/*
 * Shows a pull-to-refresh list of message strings through PushMessageAdapter, wrapped in an
 * EmptyWrapper. loadMessages makes no request: it settles the pull indicator at once, and on
 * refresh it clears the list, so the empty layout is what appears. onRefresh and onLoadMore adjust
 * page and call loadMessages with the matching flag.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.goods.controler.adapter.PushMessageAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class PushMessageListFragment extends TbbBaseFragment implements PullLayoutView.OnPullListener{

    Unbinder unbinder;
    @BindView(R.id.rv_bargin)
    RecyclerView rvBargin;
    @BindView(R.id.pull_layout)
    PullLayoutView pullLayout;

    private int page = 0;
    private EmptyWrapper emptyWrapper;
    private List<String> messages = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_message_list, container, false);
        // Binding first fills pullLayout and rvBargin, which initView and loadMessages use
        // directly.
        unbinder = ButterKnife.bind(this, view);
        initView();
        loadMessages(true);
        return view;
    }

    private void initView() {
        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(true);
        pullLayout.setAutoRefresh(true);
        pullLayout.setAutoLoadMore(false);
        rvBargin.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds messages by reference; loadMessages changes that list in place and
        // then notifies the wrapper.
        PushMessageAdapter adapter = new PushMessageAdapter(context, messages);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        emptyWrapper = new EmptyWrapper(adapter);
        rvBargin.setAdapter(emptyWrapper);
    }

    /**
     * With isRefresh true it ends the refresh animation and empties messages; with false it ends
     * load-more in the no-more-data state and leaves the list as it is.
     */
    private void loadMessages(final boolean isRefresh) {
        if (isRefresh) {
            if (pullLayout != null) {
                pullLayout.finishRefresh();
            }
            messages.clear();
        } else {
            if (pullLayout != null) {
                pullLayout.finishLoadMoreWithNoMoreData();
            }
        }

        // An empty list gets view_empty, and the adapter is set again so the RecyclerView shows
        // it; otherwise the rows are redrawn. Example: onRefresh clears messages, size is 0, so
        // view_empty appears.
        if (messages.size() == 0) {
            emptyWrapper.setEmptyView(R.layout.view_empty);
            rvBargin.setAdapter(emptyWrapper);
        } else {
            emptyWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so pullLayout and rvBargin are null after this.
        unbinder.unbind();
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        page = 0;
        loadMessages(true);
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        page++;
        loadMessages(false);
    }
}
