/*
 * Shows the user's saved merchants in a pull-to-refresh list, fetching twenty per page, and lets
 * the user remove an entry. onCreateView registers for login events, builds the views and starts a
 * refresh. Pull gestures and logins reset or advance page and then call loadFavorites, whose
 * callback replaces or appends to the favorites list that the adapter renders. Tapping a row or
 * its enter button opens the merchant detail screen, and the cancel button calls deleteFavorite,
 * which removes the row once the server confirms. The login registration is undone in
 * onDestroyView.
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
import com.velnemex.tbb.goods.controler.activity.MerchantDetailActivity;
import com.velnemex.tbb.goods.controler.adapter.MerchantFavoriteAdapter;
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

/**
 * 商家收藏夹
 */
public class MerchantFavoriteFragment extends TbbBaseFragment implements PullLayoutView.OnPullListener, OnUserLoginListener {

    private RecyclerView recyclerView;
    private PullLayoutView pullLayout;

    /**
     * Handed by reference to MerchantFavoriteAdapter, so it is only changed in place with clear,
     * addAll and remove, never reassigned; the wrapper is then notified to redraw.
     */
    private List<FavoriteBean.MerchantBean> favorites = new ArrayList<>();

    /**
     * Zero-based page index sent with each request: onRefresh and onUserLogin reset it to 0,
     * onLoadMore increments it before loading, and a failed load-more steps it back.
     */
    private int page = 0;

    /**
     * Wraps the adapter so an empty-state or error layout can be shown in place of rows; the
     * recycler view holds this wrapper rather than the raw adapter.
     */
    private EmptyWrapper emptyWrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_favorite, container, false);

        // Paired with the unregister in onDestroyView, so login callbacks only arrive while the
        // view exists; each one reloads from page 0.
        UserCenter.getInstance().getUserDataManager().register(this);

        initViews(view);
        // The first load is a refresh, so it clears the list and ends the pull layout's refresh
        // state.
        loadFavorites(true);

        return view;
    }

    /**
     * init views
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_merchant_favorite);
        pullLayout = (PullLayoutView) view.findViewById(R.id.pull_layout);

        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(true);
        pullLayout.setAutoRefresh(true);
        pullLayout.setAutoLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MerchantFavoriteAdapter adapter = new MerchantFavoriteAdapter(context, favorites);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, MerchantDetailActivity.class);
                // Navigation uses the merchant id, while deletion uses the favorite record's own
                // id.
                intent.putExtra("merchant_id", favorites.get(position).getMerchantId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        adapter.setOnItemChildViewClickListener(new MerchantFavoriteAdapter.OnItemChildViewClickListener() {
            @Override
            public void OnItemChildViewClick(View childView, FavoriteBean.MerchantBean bean, int position) {
                switch (childView.getId()) {
                    case R.id.ll_cancel_favorite:
                        // The favorite record id, not the merchant id, is what gets deleted.
                        deleteFavorite(Long.valueOf(bean.getId()), position);
                        break;
                    case R.id.ll_merchant_enter:
                        Intent intent = new Intent(context, MerchantDetailActivity.class);
                        intent.putExtra("merchant_id", bean.getMerchantId());
                        startActivity(intent);
                        break;
                }
            }
        });
        emptyWrapper = new EmptyWrapper<>(adapter);
        recyclerView.setAdapter(emptyWrapper);
    }

    /**
     * 加载收藏夹
     *
     * @param refresh 是否为刷新
     */
    private void loadFavorites(final boolean refresh) {
        FavoriteListRequestModel model = new FavoriteListRequestModel();
        // Page size is fixed at 20 per request; the source value 3 is passed as it stands.
        model.setPage(page);
        model.setSize(20);
        model.setSource(3);
        GoodsManager.getInstance().getGoodsDataManager().getFavoriteList(context, model, new DefaultHttpCallback<FavoriteBean>() {

            @Override
            public void onSuccess(FavoriteBean data) {
                // A refresh discards the old rows only after new data arrives, so a failed refresh
                // leaves the previous rows on screen.
                if (refresh) {
                    if (pullLayout != null) {
                        pullLayout.finishRefresh();
                    }
                    favorites.clear();
                } else {
                    if (pullLayout != null) {
                        pullLayout.finishLoadMore();
                    }
                }
                if (data != null) {
                    // Each page is appended; a null response adds nothing and the list keeps its
                    // current rows.
                    favorites.addAll(data.getMerchant());
                }
                // When the list is empty, the empty layout is set and the wrapper is reattached so
                // the recycler view rebuilds and shows it; otherwise a plain notify redraws the
                // rows.
                if (favorites.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_empty);
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String error) {
                if (pullLayout != null) {
                    if (refresh) {
                        pullLayout.finishRefresh();
                    } else {
                        pullLayout.finishLoadMore();
                    }
                }
                // Undoes the increment from onLoadMore so the next pull asks for the same page
                // again. For example, if page 2 fails, page drops to 1 and the next load-more
                // requests 2. The page > 0 guard keeps it from going below zero.
                if (!refresh && page > 0) {
                    page--;
                }
                // With no rows showing, the error layout replaces the list; with rows already
                // visible, they stay and a toast reports the failure instead.
                if (favorites.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_load_error);
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    ToastUtil.showShort(context, "加载失败");
                }
            }
        });
    }

    /**
     * 删除收藏夹
     *
     * @param id       数据标识
     * @param position item索引
     */
    private void deleteFavorite(Long id, final int position) {
        final FavoriteBean.MerchantBean item = favorites.get(position);
        ((TbbBaseBarActivity) context).showProgressDialog();
        FavoriteDeleteRequestModel model = new FavoriteDeleteRequestModel();
        model.setId(id);
        // The host context must be a TbbBaseBarActivity, because both showing and dismissing the
        // progress dialog cast it; the dialog is dismissed on success and on failure.
        GoodsManager.getInstance().getGoodsDataManager().deleteFavorite(context, model, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object data) {
                ((TbbBaseBarActivity) context).dismissDialog();
                // The item was captured when the button was clicked, and that same item is
                // removed after the network round trip.
                favorites.remove(item);
                emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                ((TbbBaseBarActivity) context).dismissDialog();
                // On failure the row stays in the list and the server's error text is shown.
                ToastUtil.showShort(context, error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        UserCenter.getInstance().getUserDataManager().unregister(this);
    }

    @Override
    public void onRefresh(PullLayoutView pullLayoutView) {
        // Pull-to-refresh restarts from page 0 and replaces the list.
        page = 0;
        loadFavorites(true);
    }

    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        page++;
        loadFavorites(false);
    }

    @Override
    public void onUserLogin(PostLoginResponseModel data) {
        page = 0;
        loadFavorites(true);
    }
}
