/*
 * Shows one merchant's coupons and goods in a single list of mixed item types. Loading runs as a
 * chain. loadCoupons fetches valid coupons and adds a section header string. loadGoods then
 * fetches up to 1000 goods in one request, and setupAdapter builds the adapter and wires the click
 * handlers. Each step moves on even when its request fails, so the header is always added and the
 * adapter is always built. Click handlers cast the entry at the clicked position to GoodsListBean
 * or CouponsBean.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torririx.quickutils.utils.BaseItemViewDelegate;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.PullLayoutView;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.activity.AddOrderActivity;
import com.velnemex.tbb.goods.controler.activity.GoodsDetailActivity;
import com.velnemex.tbb.goods.controler.adapter.GoodsAdapter;
import com.velnemex.tbb.goods.model.request.CouponsListRequestModel;
import com.velnemex.tbb.goods.model.request.CouponsRecordAddRequestModel;
import com.velnemex.tbb.goods.model.request.GoodsListRequestModel;
import com.velnemex.tbb.goods.model.response.CouponsBean;
import com.velnemex.tbb.goods.model.response.GoodsListBean;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 */

public class GoodsFragment extends TbbBaseFragment {

    private RecyclerView recyclerView;
    private PullLayoutView pullLayout;
    private EmptyWrapper emptyWrapper;

    /**
     * Mixed list in display order: CouponsBean items, then the header String, then GoodsListBean
     * items.
     */
    private List<Object> goods = new ArrayList<>();
    /**
     * Taken from the "merchant_id" argument; Bundle.getLong gives 0 when the key is missing, and
     * getArguments() must not be null.
     */
    private Long merchantId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_goods);
        pullLayout = (PullLayoutView) view.findViewById(R.id.pull_layout);

        merchantId = getArguments().getLong("merchant_id");

        pullLayout.setPullDownMaxDistance(0);

        // onCreateView can run again on the same fragment instance while goods keeps its old
        // contents, so clearing stops coupons and goods from being appended twice.
        goods.clear();
        loadCoupons();
        return view;
    }

    private void loadCoupons() {
        CouponsListRequestModel model = new CouponsListRequestModel();
        model.setMerchantId(merchantId);
        model.setValid(true);
        GoodsManager.getInstance().getGoodsDataManager().getMerchantCouponsList(context, model, new DefaultHttpCallback<List<CouponsBean>>() {
            @Override
            public void onSuccess(List<CouponsBean> result) {
                showCoupons(result);
            }

            private void showCoupons(List<CouponsBean> result) {
                // Coupons are appended before the header, so they sit at the top of the list.
                if (result != null) goods.addAll(result);
                goods.add("本店在售");
                loadGoods();
            }

            @Override
            public void onFail(String error) {
                // On failure the header is still added and goods still load, so a coupon error
                // only leaves out the coupon section.
                goods.add("本店在售");
                loadGoods();
            }
        });
    }

    private void loadGoods() {
        GoodsListRequestModel goodsListRequestModel = new GoodsListRequestModel();
        goodsListRequestModel.setMerchantId(merchantId);
        // One request with size 1000 and no page set; there is no load-more, so only what this
        // call returns is shown.
        goodsListRequestModel.setSize(1000);
        GoodsManager.getInstance().getGoodsDataManager().getMerchantGoodsList(context, goodsListRequestModel, new DefaultHttpCallback<List<GoodsListBean>>() {
            @Override
            public void onSuccess(List<GoodsListBean> result) {
                showGoods(result);
            }

            private void showGoods(List<GoodsListBean> result) {
                if (result != null) goods.addAll(result);
                setupAdapter();
            }

            @Override
            public void onFail(String error) {
                // Failure still builds the adapter, showing the coupons and header already
                // collected.
                setupAdapter();
            }
        });
    }

    private void setupAdapter() {
        // Each run creates a fresh adapter and wrapper around the same goods list.
        GoodsAdapter adapter = new GoodsAdapter(context, goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.view_empty);
        recyclerView.setAdapter(emptyWrapper);

        adapter.goodsItemDelegate.setOnItemChildViewClickListener(new BaseItemViewDelegate.OnItemChildViewClickListener() {
            @Override
            public void OnItemChildViewClick(View view, Object data, int position) {
                int id = view.getId();
                if (id == R.id.tv_buy) {
                    Intent intent = new Intent(context, AddOrderActivity.class);
                    // The whole GoodsListBean is passed as an extra, so it must be Serializable or
                    // Parcelable for putExtra to accept it.
                    intent.putExtra("good_bean", (GoodsListBean) goods.get(position));
                    startActivity(intent);
                }
            }
        });
        adapter.goodsItemDelegate.setOnItemClickListener(new BaseItemViewDelegate.OnItemViewClickListener() {
            @Override
            public void OnItemViewClick(Object object, int position) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // Detail navigation sends only the goods id, unlike the buy button, which sends
                // the whole bean.
                intent.putExtra("goods_id", ((GoodsListBean) goods.get(position)).getId());
                startActivity(intent);
            }
        });

        adapter.goodsBannerDelegate.setOnItemClickListener(new BaseItemViewDelegate.OnItemViewClickListener() {
            @Override
            public void OnItemViewClick(Object object, int position) {

            }
        });
        adapter.goodsBannerDelegate.setOnItemChildViewClickListener(new BaseItemViewDelegate.OnItemChildViewClickListener() {
            @Override
            public void OnItemChildViewClick(View view, Object data, final int position) {
                // Only the claim button reacts: the entry at this position is cast to CouponsBean,
                // and its id is sent to record the claim.
                if (view.getId() == R.id.ll_coupons_get) {
                    CouponsRecordAddRequestModel model = new CouponsRecordAddRequestModel();
                    model.setCouponsId(((CouponsBean) goods.get(position)).getId());
                    GoodsManager.getInstance().getGoodsDataManager().addCouponseRecord(context, model, new DefaultHttpCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            // The base callback's handling runs before the success toast.
                            super.onSuccess(result);
                            ToastUtil.showCenterBigToast(context, "领取成功", R.mipmap.icon_collection);
                        }

                        @Override
                        public void onFail(String error) {
                            super.onFail(error);
                            ToastUtil.showShort(context, error);
                        }
                    });
                }
            }
        });
    }
}
