/*
 * Shows merchant partner records as a paged list with pull-to-refresh and pull-to-load-more.
 * Tapping a row does nothing. onCreateView registers the fragment with the user data manager,
 * builds the list and requests page 0. Refresh and login reset the page to 0 and reload, while
 * load-more increments it first. Each response is merged into partners, the list given to the
 * adapter, and an EmptyWrapper shows an empty or an error layout when there are no rows. The
 * registration is undone in onDestroyView.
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
import com.velnemex.tbb.goods.controler.adapter.MyMerchantPartnerAdapter;
import com.velnemex.tbb.goods.model.request.MerchantPartnerListRequestModel;
import com.velnemex.tbb.goods.model.response.MerchantPartnerBean;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class MyMerchantPartnerFragment extends TbbBaseFragment implements PullLayoutView.OnPullListener, OnUserLoginListener {
    private PullLayoutView pullLayout;
    private RecyclerView partnerRecyclerView;
    /**
     * Rows behind the adapter; the adapter holds this same object, so it is only cleared and
     * appended to, never reassigned.
     */
    private List<MerchantPartnerBean> partners = new ArrayList<>();
    private EmptyWrapper emptyWrapper;
    /**
     * Boxed page index starting at 0; page++ and page-- unbox and rebox it, so it must never be
     * set to null.
     */
    private Integer page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_merchant_partner, container, false);
        UserCenter.getInstance().getUserDataManager().register(this);
        initViews(view);
        loadData(true);
        return view;
    }

    private void initViews(View view) {
        partnerRecyclerView = (RecyclerView) view.findViewById(R.id.rv_my_merchant_partner);
        pullLayout = (PullLayoutView) view.findViewById(R.id.pull_layout);
        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(true);
        pullLayout.setAutoRefresh(true);
        pullLayout.setAutoLoadMore(false);

        partnerRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        MyMerchantPartnerAdapter partnerAdapter = new MyMerchantPartnerAdapter(context, partners);
        partnerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // Row taps are ignored; only the long-click method returns a value, false.
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        emptyWrapper = new EmptyWrapper(partnerAdapter);
        partnerRecyclerView.setAdapter(emptyWrapper);
    }

    private void loadData(final boolean refresh) {
        MerchantPartnerListRequestModel requestModel = new MerchantPartnerListRequestModel();
        requestModel.setPage(page);
        // The size 20 here is also the threshold onSuccess uses to tell a full page from the last
        // one.
        requestModel.setSize(20);

        GoodsManager.getInstance().getGoodsDataManager().getMerchantPartner(context, requestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object data) {
                List<MerchantPartnerBean> merchantPartnerBeans = (List<MerchantPartnerBean>) data;
                // The base callback handling runs with the cast list before the rows are updated.
                super.onSuccess(merchantPartnerBeans);
                if (refresh) {
                    if (pullLayout != null) {
                        pullLayout.finishRefresh();
                    }

                    // On refresh, the old rows go before page 0 is appended, so the list never
                    // mixes old and new first pages.
                    partners.clear();
                } else {
                    if (pullLayout != null) {
                        // Example: 20 partners leave load-more open, while 12 or a null list call
                        // finishNoMoreData and stop further paging.
                        if (merchantPartnerBeans != null && merchantPartnerBeans.size() >= 20) {
                            pullLayout.finishLoadMore();
                        } else {
                            pullLayout.finishNoMoreData();
                        }
                    }
                }

                if (merchantPartnerBeans != null) {
                    partners.addAll(merchantPartnerBeans);
                }

                // Nothing to show after merging, so the empty layout is set and the wrapper is
                // attached again.
                if (partners.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_empty);
                    partnerRecyclerView.setAdapter(emptyWrapper);
                } else {
                    emptyWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                // Base failure handling runs before the pull state and rows are dealt with.
                super.onFail(message);
                if (pullLayout != null) {
                    if (refresh) {
                        pullLayout.finishRefresh();
                    } else {
                        pullLayout.finishLoadMore();
                        // Undoes onLoadMore's increment so the same page is requested on the next
                        // pull; page 3 failing returns it to 2.
                        page--;
                    }
                }

                // The error layout appears only with no rows; loaded partners stay visible and a
                // toast reports the failure.
                if (partners.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_load_error);
                    partnerRecyclerView.setAdapter(emptyWrapper);
                } else {
                    ToastUtil.showShort(MyMerchantPartnerFragment.this.context, "加载失败");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so login events stop reaching this fragment.
        UserCenter.getInstance().getUserDataManager().unregister(this);
    }

    @Override
    public void onRefresh(PullLayoutView pullLayoutView) {
        page = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore(PullLayoutView pullLayoutView) {
        // The page is raised before the request; a failed request lowers it again in onFail.
        page++;
        loadData(false);
    }

    @Override
    public void onUserLogin(PostLoginResponseModel loginResponseModel) {
        // A new login reloads from page 0 and clears any rows kept from before.
        page = 0;
        loadData(true);
    }
}
