/*
 * Shows a paged goods list with pull-to-refresh, loaded through JdManager's data manager and drawn
 * by JdGoodsAdapter inside an EmptyWrapper. newInstance packs the query model and flags into
 * arguments, and onCreateView builds the views, restores the query and starts the first load. Pull
 * gestures call onRefresh and onLoadMore, which adjust page and call loadGoodsList. Its callback
 * fills the shared goodsList that the adapter reads. switchLayoutType swaps between a one-column
 * list and a two-column grid, then reapplies the chosen type to goodsList through
 * JdGoodsListBean.setLayoutType.
 */
package com.velnemex.tbb.jd.controller.fragment;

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

import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.jd.JdManager;
import com.velnemex.tbb.jd.controller.activity.JdGoodsDetailActivity;
import com.velnemex.tbb.jd.controller.adapter.JdGoodsAdapter;
import com.velnemex.tbb.jd.model.request.JdGoodsListRequestModel;
import com.velnemex.tbb.jd.model.response.JdGoodsListBean;
import com.velnemex.tbb.jd.model.response.JdGoodsListResponse;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * initViews registers the fragment as the pull listener, so PullLayoutView calls back into
 * onRefresh and onLoadMore.
 */
public class JdMainFragment extends TbbBaseFragment implements PullLayoutView.OnPullListener {

    private PullLayoutView pullLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private EmptyWrapper emptyWrapper;
    /**
     * The load callbacks and the item click handler share this one list; it is only cleared and
     * appended to, never reassigned.
     */
    private List<JdGoodsListBean> goodsList = new ArrayList<>();
    /**
     * The query sent with each load. setKeyword, setSort and setSortName change it, and the change
     * takes effect on the next loadGoodsList call. Those setters do nothing until onCreateView has
     * set it.
     */
    private JdGoodsListRequestModel requestModel;
    Unbinder unbinder;
    /**
     * Zero-based page. onRefresh() resets it to 0, onLoadMore() increments it before loading, and
     * a failed load-more steps it back by one.
     */
    private int page = 0;
    /**
     * 1 means a single-column list and 2 means a two-column grid; switchLayoutType turns any other
     * value into 1.
     */
    private int layoutType = 1;
    /**
     * Read from the isSearch argument in onCreateView; it stays false when there are no arguments.
     */
    private boolean searchMode = false;

    /**
     * query_data may be null, in which case onCreateView substitutes an empty request model.
     * can_refresh turns on pull-to-refresh and auto refresh. This factory does not set
     * layout_type, so initViews falls back to 1.
     */
    public static JdMainFragment newInstance(JdGoodsListRequestModel requestModel, boolean canRefresh, boolean isSearch) {
        JdMainFragment fragment = new JdMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("query_data", requestModel);
        bundle.putBoolean("can_refresh", canRefresh);
        bundle.putBoolean("isSearch", isSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs before the arguments are parsed, so requestModel is still null while the
        // views are wired.
        View view = inflater.inflate(R.layout.fragment_taobao_main, container, false);
        initViews(view);
        if (getArguments() != null) {
            requestModel = (JdGoodsListRequestModel) getArguments().getSerializable("query_data");
            if (requestModel == null) {
                requestModel = new JdGoodsListRequestModel();
            }
            searchMode = getArguments().getBoolean("isSearch");
        }
        // The first load is a refresh of page 0 with the restored query.
        loadGoodsList(true);
        // The binding only attaches the back-to-top click handler; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setKeyword(String keyword) {
        if (requestModel != null) {
            requestModel.setKeyword(keyword);
        }
    }

    public void setSort(String sort) {
        if (requestModel != null) {
            requestModel.setSort(sort);
        }
    }

    public void setSortName(String sortName) {
        if (requestModel != null) {
            requestModel.setSortName(sortName);
        }
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_main_taobao);
        pullLayout = (PullLayoutView) view.findViewById(R.id.pull_layout);

        // Falls back to 1 when the layout_type argument is absent.
        layoutType = getArguments().getInt("layout_type", 1);
        JdGoodsAdapter adapter = new JdGoodsAdapter(context, JdGoodsListBean.setLayoutType(goodsList, layoutType));

        // This runs before emptyWrapper is created, so the empty-view branch is skipped and only
        // the layout manager and padding are installed. With no manager yet, the saved scroll
        // position is 0.
        switchLayoutType(getArguments().getInt("layout_type", 1));
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, JdGoodsDetailActivity.class);
                // The cast throws ClassCastException unless the bean is Serializable; the clicked
                // position indexes goodsList directly.
                intent.putExtra("goods_data", (Serializable) goodsList.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(getArguments().getBoolean("can_refresh"));
        // Auto refresh is turned on only together with pull-to-refresh, and auto load-more stays
        // off, so further pages load only on a pull.
        if (getArguments().getBoolean("can_refresh")) {
            pullLayout.setAutoRefresh(true);
        }
        pullLayout.setAutoLoadMore(false);
        // Later callbacks set the wrapper's empty layout (view_empty or view_load_error) and then
        // set the wrapper on the RecyclerView again.
        emptyWrapper = new EmptyWrapper(adapter);
        recyclerView.setAdapter(emptyWrapper);
    }

    /**
     * isRefresh decides whether results replace or extend goodsList, and which PullLayoutView
     * finish call ends the gesture.
     */
    private void loadGoodsList(final boolean isRefresh) {
        if (requestModel == null) {
            requestModel = new JdGoodsListRequestModel();
        }
        // 搜索模式下没有关键词时不请求数据
        if (searchMode && StringUtils.isEmpty(requestModel.getKeyword())) {
            // Both refreshes and load-mores are blocked here. A blocked load-more keeps the page.
            if (!isRefresh) {
                page--;
            }
            if (pullLayout != null) {
                if (isRefresh) {
                    pullLayout.finishRefresh();
                } else {
                    pullLayout.finishLoadMore();
                }
            }
            return;
        }
        // The page and a fixed size of 20 are written into the shared model just before the
        // request, so it carries whatever page onRefresh or onLoadMore left there.
        requestModel.setPage(page);
        requestModel.setSize(20);
        JdManager.getInstance().getDataManager().getJdGoodsList(context, requestModel, new DefaultHttpCallback<JdGoodsListResponse>() {
            @Override
            public void onSuccess(JdGoodsListResponse response) {
                super.onSuccess(response);
                if (isRefresh) {
                    if (pullLayout != null) {
                        pullLayout.finishRefresh();
                    }
                    // Clearing happens only after a successful refresh, so a failed refresh keeps
                    // the old items on screen.
                    goodsList.clear();
                } else {
                    if (pullLayout != null) {
                        // A full page of 20 leads to finishLoadMore(). Fewer items, or a null list,
                        // leads to finishLoadMoreWithNoMoreData().
                        if (response != null && response.getList() != null && response.getList().size() >= 20) {
                            pullLayout.finishLoadMore();
                        } else {
                            pullLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
                // A null response or list appends nothing; after a refresh that leaves goodsList
                // empty, and the empty view is shown.
                if (response != null && response.getList() != null) {
                    for (int i = 0; i < response.getList().size(); i++) {
                        goodsList.add(response.getList().get(i));
                    }
                }
                // Reapplies the current layoutType across the whole list, including the items just
                // appended.
                JdGoodsListBean.setLayoutType(goodsList, layoutType);

                if (recyclerView != null && emptyWrapper != null) {
                    if (goodsList.size() == 0) {
                        emptyWrapper.setEmptyView(R.layout.view_empty);
                        recyclerView.setAdapter(emptyWrapper);
                    } else {
                        // A refresh sets the wrapper as adapter again so the list is rebuilt; a
                        // load-more only notifies the change. Example: page 1 returns 20 items on
                        // top of 20, so 40 rows show and load-more stays available.
                        if (isRefresh) {
                            recyclerView.setAdapter(emptyWrapper);
                        } else {
                            emptyWrapper.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (pullLayout != null) {
                    if (isRefresh) {
                        pullLayout.finishRefresh();
                    } else {
                        pullLayout.finishLoadMore();
                        // Undoes the increment from onLoadMore, so the next pull asks for the same
                        // page. Example: page 2 fails, page returns to 1, and the next pull
                        // requests 2 again.
                        page--;
                    }
                }
                if (recyclerView != null && emptyWrapper != null) {
                    // With nothing on screen, the error layout replaces the list; otherwise the
                    // existing items stay and only a toast appears.
                    if (goodsList.size() == 0) {
                        emptyWrapper.setEmptyView(R.layout.view_load_error);
                        recyclerView.setAdapter(emptyWrapper);
                    } else {
                        ToastUtil.showShort(context, "加载失败");
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        page = 0;
        loadGoodsList(true);
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        page++;
        loadGoodsList(false);
    }

    /**
     * Takes 1 or 2. Any other value falls back to a linear layout and sets layoutType to 1,
     * without reapplying it to goodsList.
     */
    public void switchLayoutType(int layoutType) {
        int firstItemPosition;
        if (recyclerView.getLayoutManager() != null) {
            // GridLayoutManager extends LinearLayoutManager, so this cast holds for both managers
            // this method installs.
            firstItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        } else {
            firstItemPosition = 0;
        }
        switch (layoutType) {
            case 1:
                layoutManager = new LinearLayoutManager(context);
                JdGoodsListBean.setLayoutType(goodsList, 1);
                recyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, getResources().getDimensionPixelSize(R.dimen.dp_2_5));
                this.layoutType = 1;
                break;
            case 2:
                layoutManager = new GridLayoutManager(context, 2);
                layoutManager.setAutoMeasureEnabled(true);
                JdGoodsListBean.setLayoutType(goodsList, 2);
                recyclerView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_2_5), getResources().getDimensionPixelSize(R.dimen.dp_7), getResources().getDimensionPixelSize(R.dimen.dp_2_5), getResources().getDimensionPixelSize(R.dimen.dp_2_5));
                this.layoutType = 2;
                break;
            default:
                layoutManager = new LinearLayoutManager(context);
                this.layoutType = 1;
                break;
        }
        recyclerView.setLayoutManager(layoutManager);
        // Keeps the first fully visible item in view across the switch; for example, item 6 of the
        // list is still near the top of the grid.
        recyclerView.scrollToPosition(firstItemPosition);
        // When nothing is loaded yet, the empty layout is applied again so that it shows under the
        // new manager.
        if (goodsList.size() == 0 && emptyWrapper != null) {
            emptyWrapper.setEmptyView(R.layout.view_empty);
            recyclerView.setAdapter(emptyWrapper);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the back-to-top listener. unbinder is assigned in onCreateView, so this depends
        // on that method having run.
        unbinder.unbind();
    }

    @OnClick(R.id.fab_back_top)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_back_top:
                // Jumps straight to the first item, without smooth scrolling.
                recyclerView.scrollToPosition(0);
                break;
        }
    }
}
