/*
 * Shows the user's favourite goods as a paged list with pull-to-refresh and load-more. All load
 * paths share the page counter: refresh and login reset it to 0 and replace the list, load-more
 * increments it and appends, and loadFavorites sends it with a page size of 20. The goods list
 * backs the adapter, so each change is followed by a notify or by setting the adapter again. The
 * fragment registers for login events when its view is created and unregisters when the view is
 * destroyed.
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
import com.velnemex.tbb.goods.controler.activity.GoodsDetailActivity;
import com.velnemex.tbb.goods.controler.adapter.GoodsFavoriteAdapter;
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
 * 商品收藏
 */

public class GoodsFavoriteFragment extends TbbBaseFragment
        implements PullLayoutView.OnPullListener, OnUserLoginListener {

    private RecyclerView recyclerView;
    private PullLayoutView pullLayout;
    private EmptyWrapper emptyWrapper;
    /**
     * Backing list shared with GoodsFavoriteAdapter; the click handlers look items up in it by
     * position.
     */
    private List<FavoriteBean.GoodsBean> goods = new ArrayList<>();
    /**
     * Zero-based page index sent to the server; only onRefresh, onLoadMore, onUserLogin and a
     * failed load-more change it.
     */
    private int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_favorite, container, false);
        // Paired with unregister in onDestroyView so login events stop once the view is gone.
        UserCenter.getInstance().getUserDataManager().register(this);
        initViews(view);
        loadFavorites(true);
        return view;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_goods_favorite);
        pullLayout = (PullLayoutView) view.findViewById(R.id.pull_layout);
        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(true);
        pullLayout.setAutoRefresh(true);
        pullLayout.setAutoLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        GoodsFavoriteAdapter adapter = new GoodsFavoriteAdapter(context, goods);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goods_id", goods.get(position).getGoodsId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        adapter.setOnItemChildViewClickListener(new GoodsFavoriteAdapter.OnItemChildViewClickListener() {
            @Override
            public void OnItemChildViewClick(View childView, FavoriteBean.GoodsBean bean, int position) {
                int id = childView.getId();
                if (id == R.id.ll_cancel_favorite) {
                    // Cancelling uses the favourite record id from getId, while detail navigation
                    // uses getGoodsId.
                    cancelFavorite(bean.getId(), position);
                } else if (id == R.id.ll_merchant_enter) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", bean.getGoodsId());
                    startActivity(intent);
                }
            }
        });
        // The wrapper shows an empty layout only once one is set, which happens after a load
        // leaves the list empty.
        emptyWrapper = new EmptyWrapper<>(adapter);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void loadFavorites(final boolean refresh) {
        FavoriteListRequestModel requestModel = new FavoriteListRequestModel();
        requestModel.setPage(page);
        requestModel.setSize(20);
        requestModel.setSource(1);
        GoodsManager.getInstance().getGoodsDataManager().getFavoriteList(context, requestModel, new DefaultHttpCallback<FavoriteBean>() {
            @Override
            public void onSuccess(FavoriteBean result) {
                showFavorites(result);
            }

            private void showFavorites(FavoriteBean result) {
                // On refresh the list is cleared only when the response arrives, so the old items
                // stay visible while loading; load-more appends instead.
                if (refresh) {
                    if (pullLayout != null) pullLayout.finishRefresh();
                    goods.clear();
                } else if (pullLayout != null) pullLayout.finishLoadMore();

                // A null result adds nothing, so a refresh with a null result leaves the list
                // empty and the empty layout appears.
                if (result != null) goods.addAll(result.getGoods());
                if (goods.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_empty);
                    // Setting the adapter again makes the RecyclerView rebuild its item views so
                    // the newly chosen layout appears.
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String error) {
                if (pullLayout != null) {
                    if (refresh) pullLayout.finishRefresh();
                    else pullLayout.finishLoadMore();
                }
                // A failed load-more gives its page back so the next attempt asks for it again.
                if (!refresh) page--;

                // When nothing is loaded, the error layout takes the list's place; when items are
                // already shown they stay, and only a toast reports the failure.
                if (goods.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_load_error);
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    ToastUtil.showShort(context, "加载失败");
                }
            }
        });
    }

    private void cancelFavorite(final Long id, final int position) {
        ((TbbBaseBarActivity) context).showProgressDialog();
        FavoriteDeleteRequestModel model = new FavoriteDeleteRequestModel();
        model.setId(id);
        GoodsManager.getInstance().getGoodsDataManager().deleteFavorite(context, model, new DefaultHttpCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                ((TbbBaseBarActivity) context).dismissDialog();
                // Removes the item at the position captured at click time, then refreshes the
                // whole wrapper.
                goods.remove(position);
                emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                ((TbbBaseBarActivity) context).dismissDialog();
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
        // Resets to the first page before reloading, so a later load-more continues from page 1.
        page = 0;
        loadFavorites(true);
    }

    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        // Increments before the request: after a refresh, page goes from 0 to 1 and page 1 is
        // fetched; onFail sets it back to 0.
        page++;
        loadFavorites(false);
    }

    @Override
    public void onUserLogin(PostLoginResponseModel model) {
        // A login reloads from page 0 as a refresh, replacing whatever was listed before.
        page = 0;
        loadFavorites(true);
    }
}
