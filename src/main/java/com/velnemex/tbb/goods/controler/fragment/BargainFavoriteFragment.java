/*
 * Shows the user's favorited bargains as a paged list with pull-to-refresh and load-more, and lets
 * the user open an item or unfavorite it. onCreateView registers for login events, builds the list
 * and loads the first page. onRefresh, onLoadMore and onUserLogin each set the shared page counter
 * before calling loadData. loadData's callback either replaces or appends to the bargains list
 * that the adapter was built with. Empty and error states are shown by giving the EmptyWrapper a
 * new empty layout and reattaching it. Removing a favorite waits for the server delete, then drops
 * the row locally by its position.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.activity.BargainDetailActivity;
import com.velnemex.tbb.goods.controler.adapter.BargainFavoriteAdapter;
import com.velnemex.tbb.goods.model.request.FavoriteDeleteRequestModel;
import com.velnemex.tbb.goods.model.request.FavoriteListRequestModel;
import com.velnemex.tbb.goods.model.response.FavoriteBean;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class BargainFavoriteFragment extends TbbBaseFragment implements PullLayoutView.OnPullListener, OnUserLoginListener {

    /**
     * Passed to the adapter at construction and never reassigned; the screen is updated by
     * clearing, adding to or removing from this list and then notifying the wrapper.
     */
    private List<FavoriteBean.BargainBean> bargains = new ArrayList<>();
    /**
     * Zero-based page index sent with every list request. Refresh and login reset it to 0, and
     * load-more increments it before the request.
     */
    private int page = 0;
    private RecyclerView recyclerView;
    private PullLayoutView pullLayout;
    private EmptyWrapper emptyWrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_favorite, container, false);

        // Paired with the unregister in onDestroyView, so a login reloads the list only while this
        // view exists.
        UserCenter.getInstance().getUserDataManager().register(this);

        initView(view);
        // page is still 0 here, so this requests the first page and replaces the list contents.
        loadData(true);
        return view;
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_goods_favorite);
        pullLayout = (PullLayoutView) view.findViewById(R.id.pull_layout);

        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(true);
        pullLayout.setAutoRefresh(true);
        pullLayout.setAutoLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BargainFavoriteAdapter adapter = new BargainFavoriteAdapter(context, bargains);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, BargainDetailActivity.class);
                // Opens the detail screen with the bargain's own id from getBargainId, not the
                // favorite record id that removal uses.
                intent.putExtra("bargain_id", bargains.get(position).getBargainId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        adapter.setOnItemChildViewClickListener(new BargainFavoriteAdapter.OnItemChildViewClickListener() {
            @Override
            public void OnItemChildViewClick(View view, FavoriteBean.BargainBean bargain, int position) {
                switch (view.getId()) {
                    case R.id.ll_cancel_favorite:
                        // getId is the favorite record's id, which the delete request needs; the
                        // position is used afterwards to drop the same row locally.
                        removeFavorite(bargain.getId(), position);
                        break;
                    case R.id.ll_merchant_enter:
                        Intent intent = new Intent(context, BargainDetailActivity.class);
                        intent.putExtra("bargain_id", bargain.getBargainId());
                        startActivity(intent);
                        break;
                }

            }
        });
        // The wrapper, not the inner adapter, is attached to the RecyclerView, so every notify and
        // empty-view change goes through it.
        emptyWrapper = new EmptyWrapper(adapter);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void loadData(final boolean refresh) {
        FavoriteListRequestModel requestModel = new FavoriteListRequestModel();
        requestModel.setPage(page);
        // Requests pages of 20 rows; the value for source is sent unchanged with each request.
        requestModel.setSize(20);
        requestModel.setSource(2);
        GoodsManager.getInstance().getGoodsDataManager().getFavoriteList(context, requestModel, new DefaultHttpCallback<FavoriteBean>() {
            @Override
            public void onSuccess(FavoriteBean bargainFavorite) {
                handleFavorites(bargainFavorite);
            }

            private void handleFavorites(FavoriteBean bargainFavorite) {
                // On a refresh the old rows are cleared only once the response arrives, so they
                // stay visible while the request is pending.
                if (refresh) {
                    if (pullLayout != null) {
                        pullLayout.finishRefresh();
                    }
                    bargains.clear();
                } else {
                    if (pullLayout != null) {
                        pullLayout.finishLoadMore();
                    }
                }

                if (bargainFavorite != null) {
                    bargains.addAll(bargainFavorite.getBargain());
                }
                // Example: a refresh that returns no bargains clears the list and adds nothing,
                // leaving size 0, so view_empty is set and the wrapper is reattached to redraw.
                if (bargains.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_empty);
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errMsg) {
                if (pullLayout != null) {
                    if (refresh) {
                        pullLayout.finishRefresh();
                    } else {
                        pullLayout.finishLoadMore();
                    }
                }

                // Undoes the increment from onLoadMore. For example, if loading page 3 fails, page
                // goes back to 2 and the next pull asks for page 3 again.
                if (!refresh) {
                    page--;
                }

                // If nothing is on screen, the error layout takes the list's place; otherwise the
                // existing rows stay and a short toast reports the failure.
                if (bargains.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_load_error);
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    ToastUtil.showShort(context, "加载失败");
                }
            }
        });
    }

    /**
     * The host context must be a TbbBaseBarActivity, because its progress dialog is shown for the
     * length of the delete request.
     */
    private void removeFavorite(Long id, final int position) {
        ((TbbBaseBarActivity) context).showProgressDialog();
        FavoriteDeleteRequestModel requestModel = new FavoriteDeleteRequestModel();
        requestModel.setId(id);
        GoodsManager.getInstance().getGoodsDataManager().deleteFavorite(context, requestModel, new DefaultHttpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                ((TbbBaseBarActivity) context).dismissDialog();
                // position is an int, so this calls List.remove(int) and removes by index,
                // matching the row that was tapped.
                bargains.remove(position);
                if (bargains.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_empty);
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errMsg) {
                ((TbbBaseBarActivity) context).dismissDialog();
                // On failure the list is left unchanged and the server's error message is shown.
                ToastUtil.showShort(context, errMsg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserCenter.getInstance().getUserDataManager().unregister(this);
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        page = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        page++;
        loadData(false);
    }

    @Override
    public void onUserLogin(PostLoginResponseModel model) {
        // Reloads from the first page so the list reflects the account that just logged in.
        page = 0;
        loadData(true);
    }
}
