/*
 * Shows a pull-to-refresh list of Taobao goods in one of two modes: by category and search keyword
 * (type 1) or by channel (type 2), 20 items per page. newInstance packs the mode and id into the
 * arguments, and onCreateView reads them back, builds the list through initViews and starts the
 * first load. onRefresh and onLoadMore move the shared page counter and call loadGoods. Its
 * callbacks replace or extend the goods list, then either redraw the wrapped adapter or swap in an
 * empty or error view. switchLayout toggles between a one-column list and a two-column grid and
 * tries to keep the scroll position.
 */
package com.velnemex.tbb.taobao.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torririx.quickutils.utils.DeviceUtils;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.taobao.controller.activity.TaobaoGoodsDetailActivity;
import com.velnemex.tbb.taobao.controller.adapter.TaobaoGoodsAdapter;
import com.velnemex.tbb.taobao.model.request.TaobaoGoodsByChannelRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoGoodsRequestModel;
import com.velnemex.tbb.taobao.model.response.TaobaoGoodsBean;
import com.velnemex.tbb.taobao.model.response.TaobaoGoodsResponse;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaobaoMainFragment extends TbbBaseFragment implements PullLayoutView.OnPullListener {
    /**
     * Items loaded so far across all pages. A refresh clears it, each successful load appends to
     * it, and item clicks index into it by position.
     */
    private List<TaobaoGoodsBean> goods = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private Long channelId;
    //是否是根据关键字搜索的！
    private String searchKey;
    //1:根据分类查找 2:根据专题查找
    private int type = 1;
    private String cate;
    //默认是请求第0页
    private int page = 0;
    private String sort = null;
    /**
     * 1 means a one-column list and 2 a two-column grid. It is re-applied to every item before
     * each redraw so items match the current layout manager.
     */
    private int layoutType = 1;

    /**
     * Type 1 stores the id under "cate" together with the search key, type 2 stores it as
     * "channel_id", and any other type stores neither. canRefresh decides in initViews whether
     * pull-to-refresh and auto-refresh are enabled.
     */
    public static TaobaoMainFragment newInstance(int type, long id, String searchKey, boolean canRefresh) {
        TaobaoMainFragment fragment = new TaobaoMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        if (type == 1) {
            bundle.putLong("cate", id);
            bundle.putString("searchKey", searchKey);
        } else if (type == 2) {
            //channelId
            bundle.putLong("channel_id", id);
        }
        bundle.putBoolean("can_refresh", canRefresh);
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView recyclerView;
    private PullLayoutView pullLayout;
    private EmptyWrapper emptyWrapper;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_taobao_main, container, false);
        // The mode must be known before loadGoods runs, because loadGoods branches on it and sends
        // nothing for a type other than 1 or 2.
        type = getArguments().getInt("type");
        // initViews has to run before the first loadGoods, because the load callbacks update
        // pullLayout, recyclerView and emptyWrapper.
        initViews(rootView);
        if (type == 1) {
            // These values can be replaced later through setSearchKey and setSort before a
            // refresh.
            cate = getArguments().getString("cate");
            searchKey = getArguments().getString("searchKey");
            sort = getArguments().getString("sort");
            loadGoods(true);
        } else {
            // Channel mode reads only the channel id; the search key and sort are not used for its
            // requests.
            channelId = getArguments().getLong("channel_id");
            loadGoods(true);
        }
        // Binding wires the back-to-top button click to onViewClicked, and the returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void setSearchKey(String searchKey) {
        // Only stores the key; the next refresh or load-more sends it.
        this.searchKey = searchKey;
    }

    public void setSort(String sort) {
        // Only stores the order; it is added to category requests when non-empty.
        this.sort = sort;
    }

    private void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_main_taobao);
        pullLayout = (PullLayoutView) rootView.findViewById(R.id.pull_layout);
        // Defaults to 1, the list layout, when the argument is absent.
        layoutType = getArguments().getInt("layout_type", 1);
        TaobaoGoodsAdapter adapter = new TaobaoGoodsAdapter(context, TaobaoGoodsBean.setLayoutType(goods, layoutType));
        // Sets the layout manager and padding; emptyWrapper is still null at this point, so the
        // empty-view branch of switchLayout is skipped.
        switchLayout(getArguments().getInt("layout_type", 1));
        // Opens the detail screen for the tapped item, passing the bean itself as a Serializable
        // extra. Long presses are not consumed.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                Intent intent = new Intent(context, TaobaoGoodsDetailActivity.class);
                intent.putExtra("goods_data", (Serializable) goods.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        // Pull-to-refresh and auto-refresh are turned on only when can_refresh is true. Load-more
        // is always enabled but fires only when the user pulls.
        pullLayout.setPullLayoutRefreshEnable(getArguments().getBoolean("can_refresh"));
        if (getArguments().getBoolean("can_refresh")) {
            pullLayout.setAutoRefresh(true);
        }
        pullLayout.setAutoLoadMore(false);
        // The wrapper sits between the RecyclerView and the adapter, so an empty or error layout
        // can replace the list when goods is empty.
        emptyWrapper = new EmptyWrapper<TaobaoGoodsBean>(adapter);
        recyclerView.setAdapter(emptyWrapper);
    }

    /**
     * Builds the request for the current mode and page and sends it. refresh true means the
     * results replace goods, while false appends them as the next page; in both cases the callback
     * finishes the pull layout's refresh or load-more state.
     */
    private void loadGoods(final boolean refresh) {
        //分类
        if (type == 1) {
            TaobaoGoodsRequestModel task = new TaobaoGoodsRequestModel();
            if (cate != null) {
                task.setCat(cate + "");
            }
            if (!StringUtils.isEmpty(searchKey)) {
                task.setQ(searchKey);
            }
            // On refresh, a category request with neither a category nor a search key is not sent:
            // the spinner is stopped and goods keeps its contents.
            if (refresh && cate == null && StringUtils.isEmpty(searchKey)) {
                if (pullLayout != null) {
                    pullLayout.finishRefresh();
                }
                return;
            }
            task.setIp(TBBApplication.getInstance().lastCopyUrl);
            task.setDeviceType("IMEI");
            // The device id is sent, labelled as an IMEI, only when one is available.
            if (!StringUtils.isEmpty(DeviceUtils.getDeviceId(context))) {
                task.setDeviceValue(DeviceUtils.getDeviceId(context));
            }
            task.setPage(page);
            // The page size of 20 is the same threshold the success handler uses to decide whether
            // another page may exist.
            task.setSize(20);
            if (!StringUtils.isEmpty(sort)) {
                task.setSort(sort);
            }
            TaobaoManager.getInstance().getDataManager().getGoodsList(context, task, new DefaultHttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Category responses come wrapped in a TaobaoGoodsResponse, while the channel
                    // branch receives a bare list instead.
                    handleGoodsResponse((TaobaoGoodsResponse) data);
                }

                /**
                 * classify
                 * @param data
                 */
                public void handleGoodsResponse(TaobaoGoodsResponse data) {
                    super.onSuccess(data);
                    if (refresh) {
                        if (pullLayout != null) {
                            pullLayout.finishRefresh();
                        }
                        goods.clear();
                    } else {
                        if (pullLayout != null) {
                            // A full page means more may follow. For example, a load-more that
                            // returns 13 items marks the list as having no more data, so further
                            // pulls stop.
                            if (data != null && data.getGoods() != null && data.getGoods().size() >= 20) {
                                pullLayout.finishLoadMore();
                            } else {
                                pullLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                    if (data != null && data.getGoods() != null) {
                        for (int i = 0; i < data.getGoods().size(); i++) {
                            // Data type 1 marks items from the category search, as opposed to 2
                            // for channel items.
                            data.getGoods().get(i).setDataType(1);
                            goods.add(data.getGoods().get(i));
                        }
                    }
                    // Re-applied over the whole list so that newly added items also get the
                    // current layout type.
                    TaobaoGoodsBean.setLayoutType(goods, layoutType);
                    if (recyclerView != null && emptyWrapper != null) {
                        // Setting the adapter again forces a full rebind, which is used for the
                        // empty view and after a refresh. An appended page only needs
                        // notifyDataSetChanged.
                        if (goods.size() == 0) {
                            emptyWrapper.setEmptyView(R.layout.view_empty);
                            recyclerView.setAdapter(emptyWrapper);
                        } else {
                            if (refresh) {
                                recyclerView.setAdapter(emptyWrapper);
                            } else {
                                emptyWrapper.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    super.onFail(message);
                    if (pullLayout != null) {
                        if (refresh) {
                            pullLayout.finishRefresh();
                        } else {
                            pullLayout.finishLoadMore();
                            page -= 1;
                        }
                    }
                    if (recyclerView != null && emptyWrapper != null) {
                        // With nothing loaded, the error layout fills the list. If earlier items
                        // exist they stay, and only a toast reports the failure.
                        if (goods.size() == 0) {
                            emptyWrapper.setEmptyView(R.layout.view_load_error);
                            recyclerView.setAdapter(emptyWrapper);
                        } else {
                            ToastUtil.showShort(context, "加载失败");
                        }
                    }
                }
            });
        } else if (type == 2) {
            //专题
            TaobaoGoodsByChannelRequestModel task = new TaobaoGoodsByChannelRequestModel();
            // Channel requests are sent on every call, refresh included, and carry the channel id
            // in place of a category and key.
            task.setDeviceType("IMEI");
            if (!StringUtils.isEmpty(DeviceUtils.getDeviceId(context))) {
                task.setDeviceValue(DeviceUtils.getDeviceId(context));
            }
            task.setPage(page);
            task.setSize(20);
            task.setMaterialId(channelId);
            TaobaoManager.getInstance().getDataManager().getGoodsListByChannel(context, task, new DefaultHttpCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleGoodsList((List<TaobaoGoodsBean>) data);
                }

                /**
                 * special channel
                 * @param data
                 */
                public void handleGoodsList(List<TaobaoGoodsBean> data) {
                    super.onSuccess(data);
                    if (refresh) {
                        if (pullLayout != null) {
                            pullLayout.finishRefresh();
                        }
                        goods.clear();
                    } else {
                        if (pullLayout != null) {
                            // The same 20-item rule as the category branch decides when load-more
                            // ends.
                            if (data != null && data.size() >= 20) {
                                pullLayout.finishLoadMore();
                            } else {
                                pullLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            // Data type 2 marks channel items.
                            data.get(i).setDataType(2);
                            goods.add(data.get(i));
                        }
                    }
                    TaobaoGoodsBean.setLayoutType(goods, layoutType);

                    // Same redraw rules as the category branch: an empty goods list shows the
                    // empty layout, a refresh resets the adapter, and an appended page only
                    // notifies.
                    if (goods.size() == 0) {
                        emptyWrapper.setEmptyView(R.layout.view_empty);
                        recyclerView.setAdapter(emptyWrapper);
                    } else {
                        if (refresh) {
                            recyclerView.setAdapter(emptyWrapper);
                        } else {
                            emptyWrapper.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    super.onFail(message);
                    if (pullLayout != null) {
                        if (refresh) {
                            pullLayout.finishRefresh();
                        } else {
                            pullLayout.finishLoadMore();
                            // Rolls page back after a failed load-more, as in the category branch.
                            page -= 1;
                        }
                    }
                    if (goods.size() == 0) {
                        emptyWrapper.setEmptyView(R.layout.view_load_error);
                        recyclerView.setAdapter(emptyWrapper);
                    } else {
                        ToastUtil.showShort(context, "加载失败");
                    }
                }
            });

        }
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        // A refresh always restarts from the first page.
        page = 0;
        loadGoods(true);
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        // page advances before the request is built, and onFail undoes this if the load fails.
        page++;
        loadGoods(false);
    }

    /**
     * use this method to change the show mode
     * 1:LinearLayoutManager 2:GridLayoutManager
     */
    public void switchLayout(int type) {
        //work out the first full visible item
        int firstItemPosition = 0;
        // Captures the first fully visible item before the manager is replaced, so the same item
        // can be scrolled to afterwards. Before any manager is set, position 0 is used. The cast
        // works in both modes because GridLayoutManager extends LinearLayoutManager.
        if (recyclerView.getLayoutManager() != null) {
            firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        // Cases 1 and 2 also retag every item and set mode-specific padding. Any other value falls
        // back to a plain list but leaves item layout types and padding as they were.
        switch (type) {
            case 1:
                layoutManager = new LinearLayoutManager(context);
                TaobaoGoodsBean.setLayoutType(goods, 1);
                //要设置一下LayoutManager的padding
                recyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, getResources().getDimensionPixelSize(R.dimen.dp_2_5));
                layoutType = 1;
                break;
            case 2:
                // Two columns per row.
                layoutManager = new GridLayoutManager(context, 2);
                ((GridLayoutManager) layoutManager).setAutoMeasureEnabled(true);
                TaobaoGoodsBean.setLayoutType(goods, 2);
                //要设置一下GridLayoutManager的padding
                recyclerView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_2_5), getResources().getDimensionPixelSize(R.dimen.dp_7),
                        getResources().getDimensionPixelSize(R.dimen.dp_2_5), getResources().getDimensionPixelSize(R.dimen.dp_2_5));
                layoutType = 2;
                break;
            default:
                layoutManager = new LinearLayoutManager(context);
                layoutType = 1;
                break;
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.scrollToPosition(firstItemPosition);
        //列表为空时显示空视图
        if (goods.size() == 0 && emptyWrapper != null) {
            emptyWrapper.setEmptyView(R.layout.view_empty);
            recyclerView.setAdapter(emptyWrapper);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView; unbinding a second time throws.
        unbinder.unbind();
    }

    @OnClick(R.id.fab_back_top)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.fab_back_top) {
            // Jumps to the first item without a smooth scroll.
            recyclerView.scrollToPosition(0);
        }
    }
}
