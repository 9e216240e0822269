/*
 * Lists a merchant's comments in a RecyclerView with paged loading. onCreateView reads merchant_id
 * and needLoadMore from the arguments and builds the list; loadCommentCount then fetches the total
 * count, resets the shared comments list, adds a header entry when needLoadMore is false and
 * chains loadComments for the current page. Each page of up to 20 comments is appended to the same
 * list the adapter reads, and a pull up increments page before loading again. An EmptyWrapper
 * around the adapter shows an empty or error layout when the list holds nothing.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.activity.MerchantDetailActivity;
import com.velnemex.tbb.goods.controler.adapter.CommentListAdapter;
import com.velnemex.tbb.goods.model.request.CommentCountRequestModel;
import com.velnemex.tbb.goods.model.request.CommentListRequestModel;
import com.velnemex.tbb.goods.model.response.CommentBean;
import com.velnemex.tbb.goods.model.response.CommentHeadBean;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends TbbBaseFragment implements PullLayoutView.OnPullListener {

    private RecyclerView recyclerView;
    private PullLayoutView pullLayoutView;
    private EmptyWrapper emptyWrapper;
    /**
     * Zero-based page index sent with each list request; onLoadMore advances it and a failed load
     * steps it back.
     */
    private int page = 0;
    private Long merchantId;
    /**
     * Shared with CommentListAdapter, so additions show after notifyDataSetChanged; it holds an
     * optional CommentHeadBean first, then CommentBean items.
     */
    private List<Object> comments = new ArrayList<>();
    private boolean needLoadMore;

    /**
     * onCreateView reads both arguments set here, so the fragment should be created through this
     * method.
     */
    public static CommentListFragment newInstance(long merchantId,boolean needLoadMore) {
        CommentListFragment commentListFragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("merchant_id", merchantId);
        bundle.putBoolean("needLoadMore", needLoadMore);
        commentListFragment.setArguments(bundle);
        return commentListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_list, container, false);
        merchantId = getArguments().getLong("merchant_id");
        needLoadMore = getArguments().getBoolean("needLoadMore");
        initViews(view);
        loadCommentCount();
        return view;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_comment);
        pullLayoutView = (PullLayoutView) view.findViewById(R.id.pull_layout);
        pullLayoutView.setOnPullListener(this);
        // Load-more follows needLoadMore while refresh and auto load are off, so new pages come
        // only from an explicit pull up.
        pullLayoutView.setPullLayoutLoadMoreEnable(needLoadMore);
        pullLayoutView.setPullLayoutRefreshEnable(false);
        pullLayoutView.setAutoLoadMore(false);
        pullLayoutView.setPullDownMaxDistance(0);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        CommentListAdapter commentListAdapter = new CommentListAdapter(context,comments);
        // Wraps the adapter so an empty list can show a placeholder layout.
        emptyWrapper = new EmptyWrapper<>(commentListAdapter);
        recyclerView.setAdapter(emptyWrapper);
    }

    private void loadCommentCount() {
        CommentCountRequestModel model = new CommentCountRequestModel();
        model.setMerchantId(merchantId);
        GoodsManager.getInstance().getGoodsDataManager().getCommentCount(context, model, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object o) {
                handleCommentCount((Integer) o);
            }

            @Override
            public void onFail(String msg) {
                // With nothing shown yet, the error layout replaces the list; otherwise the
                // existing comments stay and a short toast reports the failure.
                if (comments.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_load_error);
                    // The adapter is set again so the newly assigned empty view is picked up.
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    ToastUtil.showShort(context, "加载失败");
                }
            }

            public void handleCommentCount(Integer count) {
                // Cleared before the header is added so a repeated count load does not stack
                // headers or duplicate comments.
                comments.clear();
                // The header row is added only when load-more is off; it carries the count, the
                // merchant id and a grade.
                if (needLoadMore==false){
                    CommentHeadBean commentHeadBean = new CommentHeadBean();
                    commentHeadBean.setCommentCount(count);

                // In this branch the host context must be a MerchantDetailActivity or the cast
                // throws; without a merchant the grade falls back to 0.0.
                if (((MerchantDetailActivity)context).merchant!=null){
                    commentHeadBean.setGrade(((MerchantDetailActivity)context).merchant.getGrade());
                }else {
                    commentHeadBean.setGrade(0.0f);
                }

                    commentHeadBean.setMerchantId(merchantId);
                    comments.add(commentHeadBean);
                }
                loadComments();
            }
        });
    }

    private void loadComments() {
        CommentListRequestModel model = new CommentListRequestModel();
        model.setMerchantId(merchantId);
        // Example: the first request asks for page 0 with size 20; after one pull up it asks for
        // page 1.
        model.setPage(page);
        model.setSize(20);
        GoodsManager.getInstance().getGoodsDataManager().getCommentList(context, model, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object o) {
                handleComments((List<CommentBean>) o);
            }

            @Override
            public void onFail(String msg) {
                if (pullLayoutView != null) {
                    pullLayoutView.finishLoadMore();
                    // Rolls the page back so the next pull up retries the same page; skipped when
                    // the view reference is null.
                    page--;
                }
                if (comments.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_load_error);
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    ToastUtil.showShort(context, "加载失败");
                }
            }

            public void handleComments(List<CommentBean> commentBeanList) {
                if (pullLayoutView != null) {
                    // A full page of 20 means more may follow, so load-more stays available; for
                    // example, 20 results keep it, while 7 results or a null list mark no more
                    // data.
                    if (commentBeanList != null&&commentBeanList.size()>=20) {
                        pullLayoutView.finishLoadMore();
                    } else {
                        pullLayoutView.finishNoMoreData();
                    }
                }
                if (commentBeanList != null)
                    comments.addAll(commentBeanList);
                // When a header was added the size is at least 1, so the empty layout can appear
                // only in load-more mode with no comments.
                if (comments.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_empty);
                    recyclerView.setAdapter(emptyWrapper);
                } else {
                    emptyWrapper.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRefresh(PullLayoutView pullLayoutView) {

    }

    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        // Advanced before the request so loadComments fetches the next page and appends it to the
        // existing list.
        page++;
        loadComments();
    }
}
