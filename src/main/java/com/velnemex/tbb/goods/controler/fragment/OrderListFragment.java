/*
 * Shows one pageable list of orders in a pull-to-refresh RecyclerView, chosen by its arguments:
 * with "is_offline" true it loads OrderBean pages from GoodsManager, otherwise "type" 0 or 1 loads
 * TaobaoOrderBean or JdOrderListBean pages and turns each row into an OrderBean, so one
 * OrderAdapter can show all three. Every load shares the page counter and the orders list: a
 * refresh sets page to 0 and replaces the rows only once the response arrives, while a load-more
 * moves page forward first and appends. Pay-finish and user-login events reload from page 0, and
 * tapping a row opens OrderDetailActivity with extras shaped by the same source choice.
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
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.activity.OrderDetailActivity;
import com.velnemex.tbb.goods.controler.adapter.OrderAdapter;
import com.velnemex.tbb.goods.model.request.OrderListRequestModel;
import com.velnemex.tbb.goods.model.response.OrderBean;
import com.velnemex.tbb.jd.JdManager;
import com.velnemex.tbb.jd.model.request.JdOrderListRequestModel;
import com.velnemex.tbb.jd.model.response.JdOrderListBean;
import com.velnemex.tbb.pay.impl.OnPayFinishListener;
import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.taobao.model.request.TaobaoOrderListRequestModel;
import com.velnemex.tbb.taobao.model.response.TaobaoOrderBean;
import com.velnemex.tbb.user.UserCenter;
import com.velnemex.tbb.user.impl.OnUserLoginListener;
import com.velnemex.tbb.user.model.response.PostLoginResponseModel;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends TbbBaseFragment implements PullLayoutView.OnPullListener, OnPayFinishListener, OnUserLoginListener {

    private RecyclerView rvOrder;
    private PullLayoutView pullLayout;

    /**
     * Shared by reference with OrderAdapter, so the loaders change it in place and then notify the
     * wrapper; putting a new list object here would leave the adapter showing the old one.
     */
    private List<OrderBean> orders = new ArrayList<>();
    private EmptyWrapper emptyWrapper;

    /**
     * Zero-based page index sent with every request; onRefresh, onPayFinish and onUserLogin reset
     * it to 0, onLoadMore raises it before the request, and a failed load-more takes it back one
     * step.
     */
    private int page = 0;

    /**
     * When true, every dispatch calls loadOrderList and type is not read.
     */
    private boolean offline;
    /**
     * Read only when offline is false; then 0 and 1 start a load and any other value sends no
     * request, leaving the list empty.
     */
    private int type;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // onDestroyView undoes both registrations, so add or remove them in pairs to keep no
        // listener registered after the view is gone.
        GoodsManager.getInstance().register(this);
        UserCenter.getInstance().getUserDataManager().register(this);
        // getArguments() must be non-null here; a missing "is_offline" key reads as false and a
        // missing "type" as 0, which selects loadTaobaoOrders.
        offline = getArguments().getBoolean("is_offline");
        type = getArguments().getInt("type");
        // Must run before any load, because the callbacks write to emptyWrapper and rvOrder, which
        // initView creates.
        initView(view);

        // The same source dispatch appears in onRefresh(), onPayFinish() and onUserLogin(). Keep
        // all four in step when adding a source.
        if (offline) {
            loadOrderList(true);
        } else {
            if (type == 0) {
                loadTaobaoOrders(true);
            } else if (type == 1) {
                loadJdOrders(true);
            }
        }
        return view;
    }

    private void initView(View view) {
        rvOrder = (RecyclerView) view.findViewById(R.id.rv_order);
        pullLayout = (PullLayoutView) view.findViewById(R.id.pull_layout);
        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(true);
        pullLayout.setAutoRefresh(true);
        pullLayout.setAutoLoadMore(false);

        rvOrder.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds the orders list itself; the RecyclerView is given emptyWrapper, which
        // wraps this adapter.
        OrderAdapter adapter = new OrderAdapter(context, orders);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Offline rows pass only their id with order_type 1; converted rows are passed
                // whole as a Serializable, with order_type 2 for type 0 and 3 for type 1.
                if (offline) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("order_id", orders.get(position).getId());
                    intent.putExtra("order_type", 1);
                    startActivity(intent);
                } else {
                    if (type == 0) {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        // The cast requires the OrderBean instance to be Serializable, or it
                        // throws ClassCastException here.
                        intent.putExtra("order_data", (Serializable) orders.get(position));
                        intent.putExtra("order_type", 2);
                        startActivity(intent);
                    } else if (type == 1) {
                        Intent intent = new Intent(context, OrderDetailActivity.class);
                        intent.putExtra("order_data", (Serializable) orders.get(position));
                        intent.putExtra("order_type", 3);
                        startActivity(intent);
                    }
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The loaders swap this wrapper's empty layout between view_empty and view_load_error
        // depending on how a load ended.
        emptyWrapper = new EmptyWrapper(adapter);
        rvOrder.setAdapter(emptyWrapper);
    }

    /**
     * Requests one page of up to 20 orders from GoodsManager's data manager. With isRefresh true a
     * success replaces the list and ends the refresh indicator; with false it appends and ends
     * load-more. A failed refresh keeps the old rows, since orders is cleared only on success.
     */
    private void loadOrderList(final boolean isRefresh) {
        OrderListRequestModel orderListRequestModel = new OrderListRequestModel();
        orderListRequestModel.setSize(20);
        orderListRequestModel.setPage(page);
        // A "statue" of 0, including a missing key, sends no status filter; any other value is
        // forwarded as the status. OrderSubFragment's first tab omits the key, so that tab loads
        // unfiltered.
        if (getArguments().getInt("statue") != 0) {
            orderListRequestModel.setStatus(getArguments().getInt("statue"));
        }

        GoodsManager.getInstance().getGoodsDataManager()
                .getOrderList(context, orderListRequestModel, new DefaultHttpCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The data manager must deliver a List of OrderBean; a non-List throws
                        // ClassCastException here, and elements of another type fail later where
                        // they are read.
                        handleOrders((List<OrderBean>) o);
                    }

                    public void handleOrders(List<OrderBean> newOrderList) {
                        if (isRefresh) {
                            if (pullLayout != null) {
                                pullLayout.finishRefresh();
                            }
                            // Clearing here, after the response, keeps the old rows on screen
                            // while a refresh is in flight.
                            orders.clear();
                        } else {
                            if (pullLayout != null) {
                                // The 20 must match setSize above. A full page calls
                                // finishLoadMore(); a shorter or null page calls
                                // finishLoadMoreWithNoMoreData().
                                if (newOrderList != null && newOrderList.size() >= 20) {
                                    pullLayout.finishLoadMore();
                                } else {
                                    pullLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                        // A null page adds nothing, and the check above already treats it as the
                        // last page.
                        if (newOrderList != null) {
                            orders.addAll(newOrderList);
                        }
                        // When empty, the adapter is set again after the empty layout changes so
                        // the RecyclerView rebuilds and shows it; otherwise notifyDataSetChanged
                        // redraws the rows. Example: a refresh returning an empty list clears
                        // orders, size is 0, and view_empty appears.
                        if (orders.size() == 0) {
                            emptyWrapper.setEmptyView(R.layout.view_empty);
                            rvOrder.setAdapter(emptyWrapper);
                        } else {
                            emptyWrapper.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFail(String error) {
                        if (pullLayout != null) {
                            if (isRefresh) {
                                pullLayout.finishRefresh();
                            } else {
                                pullLayout.finishLoadMore();
                                // Undoes the page++ from onLoadMore: if page 1 fails, page returns
                                // to 0 and the next pull asks for page 1 again.
                                page--;
                            }
                        }
                        // With nothing to show, the error layout replaces the list; with rows
                        // already shown, a short toast reports the failure instead.
                        if (orders.size() == 0) {
                            emptyWrapper.setEmptyView(R.layout.view_load_error);
                            rvOrder.setAdapter(emptyWrapper);
                        } else {
                            ToastUtil.showShort(context, "加载失败");
                        }

                    }
                });
    }

    /**
     * Same page flow as loadOrderList against TaobaoManager, with "statue" sent as the tk status;
     * each TaobaoOrderBean is mapped into a new OrderBean before it is added.
     */
    private void loadTaobaoOrders(final boolean isRefresh) {
        TaobaoOrderListRequestModel orderListRequestModel = new TaobaoOrderListRequestModel();
        orderListRequestModel.setSize(20);
        orderListRequestModel.setPage(page);
        if (getArguments().getInt("statue") != 0) {
            orderListRequestModel.setTkStatus(getArguments().getInt("statue"));
        }
        TaobaoManager.getInstance().getDataManager().getTaobaoOrderList(context, orderListRequestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object o) {
                handleTaobaoOrders((List<TaobaoOrderBean>) o);
            }

            public void handleTaobaoOrders(List<TaobaoOrderBean> newOrderList) {
                if (isRefresh) {
                    if (pullLayout != null) {
                        pullLayout.finishRefresh();
                    }
                    orders.clear();
                } else {
                    if (pullLayout != null) {
                        // Same full-page test as loadOrderList, counted on the raw TaobaoOrderBean
                        // list before conversion.
                        if (newOrderList != null && newOrderList.size() >= 20) {
                            pullLayout.finishLoadMore();
                        } else {
                            pullLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
                if (newOrderList != null) {
                    // One OrderBean per source row, in source order; fields the source lacks get
                    // fixed values: no coupon, zero discount, user id 0, empty remark, pay type
                    // and pay status 0, not commented.
                    for (int i = 0; i < newOrderList.size(); i++) {
                        OrderBean orderBean = new OrderBean();
                        TaobaoOrderBean taobaoOrderBean = newOrderList.get(i);
                        orderBean.setId(taobaoOrderBean.getTradeId());
                        // Every row from this loader gets type -1, and every row from loadJdOrders
                        // gets -2.
                        orderBean.setType(-1);
                        orderBean.setTitle(taobaoOrderBean.getItemTitle());
                        // Every converted row gets the same fixed image URL rather than a per-item
                        // image.
                        orderBean.setImageUrl("http://assets.example/file/taobao_default.jpeg");
                        orderBean.setProvinceId(taobaoOrderBean.getProvinceId());
                        orderBean.setCityId(taobaoOrderBean.getCityId());
                        orderBean.setDistrictId(taobaoOrderBean.getDistrictId());
                        orderBean.setNum(taobaoOrderBean.getItemNum());
                        orderBean.setComment(false);
                        // Order price and sale price both take getAlipayTotalPrice, so they are
                        // equal on these rows.
                        orderBean.setOrderPrice(taobaoOrderBean.getAlipayTotalPrice());
                        orderBean.setSalePrice(taobaoOrderBean.getAlipayTotalPrice());
                        orderBean.setCouponsRecordId(0L);
                        orderBean.setCouponsName("");
                        orderBean.setDiscountAmount(0.0);
                        orderBean.setUserId(0L);
                        orderBean.setUsername(taobaoOrderBean.getUsername());
                        orderBean.setRemark("");
                        orderBean.setOwnCommission(taobaoOrderBean.getCommission());
                        orderBean.setEstimateCommission(taobaoOrderBean.getEstimateCommission());
                        orderBean.setPayType(0);
                        orderBean.setPayStatus(0);
                        orderBean.setCreateTime(taobaoOrderBean.getCreateTime());
                        // The status goes into tkStatus here, while loadJdOrders fills validCode
                        // instead.
                        orderBean.setTkStatus(taobaoOrderBean.getTkStatus());
                        orderBean.setEarningTime(taobaoOrderBean.getEarningTime());
                        orderBean.setPrice(taobaoOrderBean.getPrice());
                        orderBean.setNumIid(taobaoOrderBean.getNumIid());
                        orders.add(orderBean);
                    }
                }
                if (orders.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_empty);
                    rvOrder.setAdapter(emptyWrapper);
                } else {
                    emptyWrapper.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String error) {
                if (pullLayout != null) {
                    if (isRefresh) {
                        pullLayout.finishRefresh();
                    } else {
                        pullLayout.finishLoadMore();
                        page--;
                    }
                }
                if (orders.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_load_error);
                    rvOrder.setAdapter(emptyWrapper);
                } else {
                    ToastUtil.showShort(context, "加载失败");
                }

            }
        });
    }

    /**
     * Same page flow as loadTaobaoOrders against JdManager, with "statue" sent as validCode and
     * each JdOrderListBean mapped into an OrderBean.
     */
    private void loadJdOrders(final boolean isRefresh) {
        JdOrderListRequestModel orderListRequestModel = new JdOrderListRequestModel();
        orderListRequestModel.setSize(20);
        orderListRequestModel.setPage(page);
        if (getArguments().getInt("statue") != 0) {
            orderListRequestModel.setValidCode(getArguments().getInt("statue"));
        }
        JdManager.getInstance().getDataManager().getJdOrder(context, orderListRequestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object o) {
                handleJdOrders((List<JdOrderListBean>) o);
            }

            public void handleJdOrders(List<JdOrderListBean> jdOrderListBeans) {
                if (isRefresh) {
                    if (pullLayout != null) {
                        pullLayout.finishRefresh();
                    }
                    orders.clear();
                } else {
                    if (pullLayout != null) {
                        // Same full-page test of 20 rows, counted on the raw JdOrderListBean list.
                        if (jdOrderListBeans != null && jdOrderListBeans.size() >= 20) {
                            pullLayout.finishLoadMore();
                        } else {
                            pullLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
                if (jdOrderListBeans != null) {
                    for (int i = 0; i < jdOrderListBeans.size(); i++) {
                        OrderBean orderBean = new OrderBean();
                        JdOrderListBean jdOrderListBean = jdOrderListBeans.get(i);
                        orderBean.setId(jdOrderListBean.getOrderId());
                        orderBean.setType(-2);
                        orderBean.setTitle(jdOrderListBean.getSkuName());
                        orderBean.setImageUrl("https://assets.example/file/jd.jpeg");
                        orderBean.setProvinceId(jdOrderListBean.getProvinceId());
                        orderBean.setCityId(jdOrderListBean.getCityId());
                        orderBean.setDistrictId(jdOrderListBean.getDistrictId());
                        orderBean.setNum(jdOrderListBean.getSkuNum());
                        orderBean.setComment(false);
                        // Both prices come from getEstimateCosPrice, and below, both commission
                        // fields come from getCommission.
                        orderBean.setOrderPrice(jdOrderListBean.getEstimateCosPrice());
                        orderBean.setSalePrice(jdOrderListBean.getEstimateCosPrice());
                        orderBean.setCouponsRecordId(0L);
                        orderBean.setCouponsName("");
                        orderBean.setDiscountAmount(0.0);
                        orderBean.setUserId(0L);
                        orderBean.setUsername(jdOrderListBean.getUsername());
                        orderBean.setRemark("");
                        orderBean.setOwnCommission(jdOrderListBean.getCommission());
                        orderBean.setEstimateCommission(jdOrderListBean.getCommission());
                        orderBean.setPayType(0);
                        orderBean.setPayStatus(0);
                        orderBean.setCreateTime(jdOrderListBean.getCreateTime());
                        orderBean.setValidCode(jdOrderListBean.getValidCode());
                        // getFinishTime fills earningTime and getSkuId fills numIid, the fields
                        // the other loaders fill from their own sources.
                        orderBean.setEarningTime(jdOrderListBean.getFinishTime());
                        orderBean.setPrice(jdOrderListBean.getPrice());
                        orderBean.setNumIid(jdOrderListBean.getSkuId());
                        orders.add(orderBean);
                    }
                }
                if (orders.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_empty);
                    rvOrder.setAdapter(emptyWrapper);
                } else {
                    emptyWrapper.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String error) {
                if (pullLayout != null) {
                    if (isRefresh) {
                        pullLayout.finishRefresh();
                    } else {
                        pullLayout.finishLoadMore();
                        page--;
                    }
                }
                if (orders.size() == 0) {
                    emptyWrapper.setEmptyView(R.layout.view_load_error);
                    rvOrder.setAdapter(emptyWrapper);
                } else {
                    ToastUtil.showShort(context, "加载失败");
                }

            }
        });
    }

    /**
     * Unregisters the two listeners added in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GoodsManager.getInstance().unregister(this);
        UserCenter.getInstance().getUserDataManager().unregister(this);
    }

    /**
     * Pull-to-refresh starts again from page 0; the list is replaced only when the response
     * succeeds.
     */
    @Override
    public void onRefresh(PullLayoutView view) {
        page = 0;
        if (offline) {
            loadOrderList(true);
        } else {
            if (type == 0) {
                loadTaobaoOrders(true);
            } else if (type == 1) {
                loadJdOrders(true);
            }
        }
    }

    /**
     * The counter moves before the call so the request asks for the next page; onFail moves it
     * back.
     */
    @Override
    public void onLoadMore(PullLayoutView view) {
        page++;
        if (offline) {
            loadOrderList(false);
        } else {
            if (type == 0) {
                loadTaobaoOrders(false);
            } else if (type == 1) {
                loadJdOrders(false);
            }
        }
    }

    /**
     * Reloads from page 0 after a payment finishes, replacing the rows once the response arrives.
     */
    @Override
    public void onPayFinish() {
        page = 0;
        if (offline) {
            loadOrderList(true);
        } else {
            if (type == 0) {
                loadTaobaoOrders(true);
            } else if (type == 1) {
                loadJdOrders(true);
            }
        }
    }

    /**
     * Same reload as onPayFinish; the login response model is not read.
     */
    @Override
    public void onUserLogin(PostLoginResponseModel responseModel) {
        page = 0;
        if (offline) {
            loadOrderList(true);
        } else {
            if (type == 0) {
                loadTaobaoOrders(true);
            } else if (type == 1) {
                loadJdOrders(true);
            }
        }
    }
}
