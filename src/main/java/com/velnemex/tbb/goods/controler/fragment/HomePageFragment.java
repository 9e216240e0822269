/*
 * Builds the home screen as one scrolling list of nearby merchants, topped by a header that stacks
 * a looping banner pager, a category grid, four entry tiles and a section title. onCreateView
 * reads the current city and starts a one-shot location lookup, then builds the list and each
 * header part in order; every part starts its own network load and fills shared lists when the
 * callback arrives. A background thread and a Handler advance the banner pager while the user is
 * not touching or scrolling. The fragment also sets up the host activity's toolbar (city picker,
 * search box, QR scanner) and handles the results that come back from the city picker and the
 * scanner.
 */
package com.velnemex.tbb.goods.controler.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torririx.quickutils.core.controler.BaseActivity;
import com.torririx.quickutils.utils.PermissionEnum;
import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.DividerItemDecoration;
import com.torririx.quickutils.views.PullLayoutView;
import com.torririx.quickutils.views.SearchEditText;
import com.torririx.quickutils.views.overscroll.header.ClassicsHeader;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.velnemex.tbb.constanst.TbbRequestCode;
import com.velnemex.tbb.R;
import com.velnemex.tbb.TBBApplication;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.basic.TbbBaseFragment;
import com.velnemex.tbb.city.controller.CitySelectActivity;
import com.velnemex.tbb.city.model.CitysDataManager;
import com.velnemex.tbb.city.model.bean.CityCodeBean;
import com.velnemex.tbb.city.model.db.CityBean;
import com.velnemex.tbb.city.utils.CityUtil;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.activity.BargainListActivity;
import com.velnemex.tbb.goods.controler.activity.CategoryActivity;
import com.velnemex.tbb.goods.controler.activity.GlobalSearchListActivity;
import com.velnemex.tbb.goods.controler.activity.MerchantDetailActivity;
import com.velnemex.tbb.goods.controler.activity.MerchantListActivity;
import com.velnemex.tbb.goods.controler.activity.MerchantSearchListActivity;
import com.velnemex.tbb.goods.controler.activity.TbbWebViewActivity;
import com.velnemex.tbb.goods.controler.adapter.AdvAdapter;
import com.velnemex.tbb.goods.controler.adapter.CategoryHomepageAdapter;
import com.velnemex.tbb.goods.controler.adapter.EnterAdapter;
import com.velnemex.tbb.goods.controler.adapter.MerchantAdapter;
import com.velnemex.tbb.goods.model.request.BannerRequestModel;
import com.velnemex.tbb.goods.model.request.CategoryRequestModel;
import com.velnemex.tbb.goods.model.request.MerchantListRequestModel;
import com.velnemex.tbb.goods.model.response.BannerBean;
import com.velnemex.tbb.goods.model.response.CategoryBean;
import com.velnemex.tbb.goods.model.response.EnterBean;
import com.velnemex.tbb.goods.model.response.MerchantBean;
import com.velnemex.tbb.gps.LocationUtils;
import com.velnemex.tbb.gps.bean.LocationBean;
import com.velnemex.tbb.gps.impl.OnReceiveGpsData;
import com.velnemex.tbb.greendao.base.DMListener;
import com.velnemex.tbb.jd.controller.activity.JdMainActivity;
import com.velnemex.tbb.taobao.controller.activity.TaobaoMainActivity;
import com.velnemex.tbb.taobao.model.response.TaobaoConvertBean;
import com.velnemex.tbb.taobao.utils.AlibcPageHelper;
import com.velnemex.tbb.taobao.utils.TaobaoUtil;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.DialogUtils;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.velnemex.tbb.utils.view.FirstComeDialog;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Home fragment; it is also the pull layout's listener, so pull-to-refresh reloads all three data
 * sets and load-more asks the server for the next page of merchants.
 */
public class HomePageFragment extends TbbBaseFragment implements PullLayoutView.OnPullListener {
    private RecyclerView recyclerView;
    private PullLayoutView pullLayout;
    private LinearLayout headerLayout;
    /**
     * Wraps merchantAdapter so that headerLayout sits at adapter position 0 and the merchants
     * follow it; click positions must subtract its header count.
     */
    private HeaderAndFooterWrapper headerWrapper;
    /**
     * City shown in the toolbar; it is replaced by a location prompt, by the city picker result
     * and by refreshToolbar.
     */
    private CityBean currentCity;
    /**
     * Set only by refreshToolbar, so the location and city-picker callbacks depend on
     * refreshToolbar having run first.
     */
    private TextView cityNameView;

    private MerchantAdapter merchantAdapter;
    // 分类区域适配数据
    private CategoryHomepageAdapter categoryAdapter;

    // 广告页面
    private ViewPager viewPager;
    private LinearLayout dotsContainer;
    private View adViewLayout;
    private AdvAdapter advAdapter;
    /**
     * Backs AdvAdapter; showBanners refills this same list instance so the adapter sees the new
     * pages.
     */
    private ArrayList<View> adViews = new ArrayList<>();
    /**
     * Starts as an empty array so page-change and advance logic see zero dots before any banner
     * has loaded.
     */
    private ImageView[] dots = new ImageView[]{};
    /**
     * Index of the banner page shown next. The auto-scroll thread and the UI-thread page listener
     * both write it, so it is atomic.
     */
    private AtomicInteger pageIndex = new AtomicInteger(0);
    /**
     * Cleared while the pager is touched or the list is dragging or settling, and set again when
     * the touch ends or the list goes idle; the scroll thread only posts pages while it is true.
     */
    private boolean autoScrolling = true;
    /**
     * Created with the fragment but started in initAdView; a Thread can only be started once.
     */
    private AutoScrollThread scrollThread = new AutoScrollThread();

    private LocationUtils locationUtils;
    /**
     * Passed to the toolbar each time refreshToolbar runs.
     */
    private int toolbarAlpha = 0;

    /**
     * The at most ten cells the category grid shows: the first nine categories plus a synthetic
     * "all" entry.
     */
    private List<CategoryBean> homeCategories = new ArrayList<>();

    /**
     * Full category list from the last successful load; the bargain entry sends it to the next
     * screen.
     */
    private List<CategoryBean> allCategories = new ArrayList<>();

    private List<MerchantBean> merchants = new ArrayList<>();

    /**
     * Zero-based merchant page. Refresh and city change reset it to 0, load-more increments it,
     * and a failed load-more steps it back.
     */
    private int pageNo = 0;

    /**
     * Kept so onDestroyView can remove it from the activity's toolbar view, which outlives this
     * fragment's views.
     */
    private ViewTreeObserver.OnPreDrawListener toolbarPreDrawListener;

    /**
     * Moves the pager to the page number carried in msg.what. It is bound to the looper of the
     * thread that creates the fragment, so the scroll thread never touches the view itself.
     */
    private final Handler pagerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments Bundle is fetched but nothing is read from it.
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order below matters: initViews creates headerLayout, which the ad, category, entry and
        // title views are then appended to in that order, and refreshToolbar must set cityNameView
        // before any location prompt can use it.
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        initLocation();
        initViews(view);
        // refreshToolbar is skipped when the fragment is being restored; onHiddenChanged applies
        // the toolbar again when the fragment is shown.
        if (savedInstanceState == null) {
            refreshToolbar();
        }

        initAdView();
        initCategoryView();
        initEnterView();
        initFavoriteTitle();

        // Attached only after every header part has been added, so the first layout already
        // includes the full header.
        recyclerView.setAdapter(headerWrapper);

        if (AppHelper.getInstance().getFirstInfo().getFirstCome()) {
            new FirstComeDialog(context).show();
        }

        // Binding comes last; it wires the back-to-top button to onViewClicked, and onDestroyView
        // releases it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Reads the stored current city, then, once location permission is granted, asks for a single
     * geocoded fix. If the fix names another city and no prompt has been shown for 24 hours, it
     * offers to switch cities.
     */
    private void initLocation() {
        currentCity = CityUtil.getInstance().getCurrentCityBean();
        ((BaseActivity) context).checkHasSelfPermissions(new BaseActivity.OnPermissionListener() {
            @Override
            public void permissionAllow() {
                locationUtils = new LocationUtils(context);
                locationUtils.getBuilder().setGeoCoderEnable(true).setOnceLocation(true).builder();
                locationUtils.setOnReceiveGpsListener(new OnReceiveGpsData() {
                    @Override
                    public void onReceiveGpsData(LocationBean locationBean) {
                        if (locationBean == null) {
                            return;
                        }
                        // 保存当前定位信息
                        AppHelper.getInstance().saveCurrentLocation(locationBean);
                        // 判断当前上次定位大于24小时提示
                        long lastDate = 0;
                        // The stored timestamp is read twice, once as a null check and once for
                        // the value; with no entry, lastDate stays 0 and counts as overdue.
                        if (TBBApplication.getInstance().appPrefs.getObject("lastLocation", Long.class) != null) {
                            lastDate = TBBApplication.getInstance().appPrefs.getObject("lastLocation", Long.class);
                        }
                        // The window is 1000 * 3600 * 24 = 86,400,000 ms. For example, a fix 25
                        // hours after the last prompt, naming a city different from currentCity,
                        // passes this test.
                        if ((lastDate == 0 || System.currentTimeMillis() - lastDate > 1000 * 3600 * 24) &&
                            !currentCity.getFull_name().equals(locationBean.getCity()) && !StringUtils.isEmpty(locationBean.getCity())) {
                            // The city name from the fix is looked up in the local city data; with
                            // no match, nothing is shown and the timestamp is not updated, so the
                            // next fix checks again.
                            CitysDataManager.getInstance().findCityByName(locationBean.getCity(), new DMListener<List<CityBean>>() {
                                @Override
                                public void onFinish(List<CityBean> cities) {
                                    if (cities.size() > 0) {
                                        // The timestamp is written when the dialog is shown, not
                                        // when the user accepts, so declining also suppresses the
                                        // prompt for 24 hours.
                                        TBBApplication.getInstance().appPrefs.setObject("lastLocation", System.currentTimeMillis());
                                        DialogUtils.getInstance().showSwitchDialog(context, "定位到您在 " + cities.get(0).getFull_name(), "是否切换到该区域进行搜索", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Accepting stores the first match as the app-wide
                                                // city and reloads the merchant list from page 0 for
                                                // it.
                                                currentCity = cities.get(0);
                                                CityUtil.getInstance().setCurrentCityBean(currentCity);
                                                cityNameView.setText(currentCity.getFull_name());
                                                // 切换城市，刷新列表
                                                pageNo = 0;
                                                loadMerchants(true);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void permissionForbid() {
            }
        }, PermissionEnum.LOCATION.permission());
    }

    /**
     * Sets up the merchant list, pull layout and header container, then starts the first merchant
     * load.
     */
    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_list);
        pullLayout = view.findViewById(R.id.pull_layout);
        // On every pre-draw of the activity's toolbar background, the pull layout gets a top
        // margin equal to the toolbar's measured height, so the list starts below the toolbar even
        // after the toolbar changes size.
        toolbarPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int toolbarHeight = ((TbbBaseBarActivity) context).toolBarBackgroundView().getMeasuredHeight();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, toolbarHeight, 0, 0);
                pullLayout.setLayoutParams(lp);
                // Returning true lets the current draw proceed.
                return true;
            }
        };
        ((TbbBaseBarActivity) context).toolBarBackgroundView().getViewTreeObserver().addOnPreDrawListener(toolbarPreDrawListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        merchantAdapter = new MerchantAdapter(context, merchants);
        merchantAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // When the list holds only the type-3 empty placeholder, clicks do nothing.
                if (merchants != null && merchants.size() > 0 && merchants.get(0).getType() != 3) {
                    Intent intent = new Intent(context, MerchantDetailActivity.class);
                    // Adapter positions count the header. With the single header, position 3 maps
                    // to merchants index 2.
                    intent.putExtra("merchant_id", merchants.get(position - headerWrapper.getHeadersCount()).getId());
                    intent.putExtra("grade", merchants.get(position - headerWrapper.getHeadersCount()).getGrade());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        pullLayout.setOnPullListener(this);
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(true);
        // Auto-refresh is on, and initViews also calls loadMerchants directly, so the first page
        // may be requested from both.
        pullLayout.setAutoRefresh(true);
        pullLayout.setAutoLoadMore(false);
        ((ClassicsHeader) pullLayout.headerView).setTextAndIconColor(Color.WHITE);
        // The wrapper must exist before the header container is added to it and before
        // loadMerchants can re-attach it.
        headerWrapper = new HeaderAndFooterWrapper<>(merchantAdapter);
        headerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLayout.setLayoutParams(layoutParams);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerWrapper.addHeaderView(headerLayout);
        loadMerchants(true);
    }

    /**
     * Inflates the banner pager into the header, wires the page indicator and scaling, starts the
     * auto-scroll thread and loads banners; it requires headerLayout and recyclerView from
     * initViews.
     */
    private void initAdView() {
        adViewLayout = getActivity().getLayoutInflater().inflate(R.layout.view_ad_viewpager, null);
        advAdapter = new AdvAdapter(adViews);
        viewPager = adViewLayout.findViewById(R.id.adv_pager);
        dotsContainer = adViewLayout.findViewById(R.id.viewGroup);
        viewPager.setAdapter(advAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Keeping three pages on each side alive lets neighbouring banners stay visible beside the
        // current one, with a dimension resource as the page margin.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(context.getResources().getDimensionPixelOffset(R.dimen.dp_m_30));
        viewPager.setPageTransformer(false, new ScalePageTransformer());
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        autoScrolling = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        autoScrolling = true;
                        break;
                    default:
                        autoScrolling = true;
                        break;
                }
                // Returning false leaves the gesture to the ViewPager; the listener only pauses
                // and resumes auto-scroll.
                return false;
            }
        });
        scrollThread.start();

        headerLayout.addView(adViewLayout);
        // Auto-scroll also pauses while the outer list is being dragged or is settling, and
        // resumes when the list goes idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollOffset = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 停止滑动之后的代码
                        autoScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 正在进行拖拽时的代码
                        autoScrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 刷屏期间的代码
                        autoScrolling = false;
                        break;
                    default:
                        break;
                }
            }
        });
        loadBanners();
    }

    /**
     * Puts a five-column category grid in the header and starts the category load; the adapter
     * shares homeCategories, so loadCategories only has to refill that list and notify.
     */
    private void initCategoryView() {
        View categoryView = getActivity().getLayoutInflater().inflate(R.layout.view_homepage_category, null);
        RecyclerView categoryRecyclerView = categoryView.findViewById(R.id.rv_category);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        layoutManager.setAutoMeasureEnabled(true);
        categoryRecyclerView.setLayoutManager(layoutManager);
        categoryAdapter = new CategoryHomepageAdapter(context, homeCategories);
        categoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent;
                // An id of -1 marks the synthetic "all" cell added in loadCategories; it opens the
                // full category screen, and any other cell opens the merchant list filtered by
                // that category's id and name.
                if (homeCategories.get(position).getId() == -1) {
                    intent = new Intent(context, CategoryActivity.class);
                } else {
                    intent = new Intent(context, MerchantListActivity.class);
                    intent.putExtra("oneCategoryId", homeCategories.get(position).getId());
                    intent.putExtra("title", homeCategories.get(position).getName());
                }
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        categoryRecyclerView.setAdapter(categoryAdapter);
        headerLayout.addView(categoryView);

        loadCategories();
    }

    /**
     * Builds the four fixed entry tiles in a two-column grid with a transparent 6dp divider;
     * tapping a tile opens the screen that matches its title.
     */
    private void initEnterView() {
        View categoryView = getActivity().getLayoutInflater().inflate(R.layout.view_homepage_enter, null);
        RecyclerView enterRecyclerView = categoryView.findViewById(R.id.rv_enter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setAutoMeasureEnabled(true);
        enterRecyclerView.setLayoutManager(layoutManager);
        enterRecyclerView.addItemDecoration(new DividerItemDecoration(context, 2, context.getResources().getDimensionPixelSize(R.dimen.dp_6), Color.parseColor("#00000000")));

        String[] titles = new String[]{"实体商户", "砍价拼团", "玩转天下", "大咖推荐"};
        String[] subTitles = new String[]{"周边聚惠", "海量特价", "【淘宝】", "【京东】"};
        Integer[] drawables = new Integer[]{R.mipmap.h_shiti, R.mipmap.h_pintuan, R.mipmap.h_taob, R.mipmap.h_jingd};
        List<EnterBean> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            EnterBean bean = new EnterBean(titles[i], subTitles[i], drawables[i]);
            // The first two tiles get show type 1 and the last two get type 2, which the adapter
            // can use to lay them out differently.
            bean.setShowType(i < 2 ? 1 : 2);
            list.add(bean);
        }
        final EnterAdapter adapter = new EnterAdapter(context, list);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = null;
                // Dispatch is by title text, so a title changed in the arrays above must also be
                // changed in the matching case here.
                switch (adapter.getDatas().get(position).getTitle()) {
                    case "实体商户":
                        intent = new Intent(context, MerchantSearchListActivity.class);
                        break;
                    case "砍价拼团":
                        // The bargain screen receives the full category list, so until
                        // loadCategories has succeeded the tap only shows a toast and opens
                        // nothing.
                        if (allCategories.size() == 0) {
                            ToastUtil.showShort(context, "分类数据为空");
                            break;
                        }
                        intent = new Intent(context, BargainListActivity.class);
                        intent.putExtra("category_data", (Serializable)allCategories);
                        break;
                    case "玩转天下":
                        intent = new Intent(context, TaobaoMainActivity.class);
                        break;
                    case "大咖推荐":
                        intent = new Intent(context, JdMainActivity.class);
                        break;
                }
                // intent stays null for the empty-category case and for any title with no case.
                if (intent != null) {
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        enterRecyclerView.setAdapter(adapter);
        headerLayout.addView(categoryView);
    }

    /**
     * Adds the section title that sits between the header tiles and the merchant rows.
     */
    private void initFavoriteTitle() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.view_favorite_title, null);
        TextView tvFavorite = view.findViewById(R.id.tv_favorite);
        tvFavorite.setText("附近商户");
        headerLayout.addView(view);
    }

    /**
     * 加载商户列表
     *
     * @param refresh 是否是刷新商品
     */
    private void loadMerchants(final boolean refresh) {
        // The request uses the province, city and district ids of the stored city, the current
        // pageNo, a page size of 20, and the saved location's coordinates.
        CityCodeBean currentCity = CityUtil.getInstance().getCityCodeBean();
        MerchantListRequestModel requestModel = new MerchantListRequestModel(currentCity.getProvinceId(), currentCity.getCityId(), currentCity.getDistrictId(),
                null, null, pageNo, 20);
        requestModel.setLatitude(AppHelper.getInstance().getCurrentLocation().getLat());
        requestModel.setLongitude(AppHelper.getInstance().getCurrentLocation().getLon());
        GoodsManager.getInstance().getGoodsDataManager().getMerchantList(context, requestModel, new DefaultHttpCallback<List<MerchantBean>>() {
            @Override
            public void onSuccess(List<MerchantBean> merchantList) {
                // A refresh ends the pull indicator and drops the old rows. A load-more with fewer
                // than 20 rows ends paging: 7 rows report no more data, 20 rows keep load-more
                // open.
                if (refresh) {
                    if (pullLayout != null) {
                        pullLayout.finishRefresh();
                    }
                    merchants.clear();
                } else {
                    if (pullLayout != null) {
                        if (merchantList == null || merchantList.size() < 20) {
                            pullLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            pullLayout.finishLoadMore();
                        }
                    }
                }
                if (merchantList != null) {
                    merchants.addAll(merchantList);
                }
                // An empty result becomes one placeholder bean marked type 3, which the adapter
                // shows as the empty state and the click listener ignores.
                if (merchants.size() == 0) {
                    // empty
                    MerchantBean bean = new MerchantBean();
                    merchants.add(bean);
                    MerchantBean.setDataType(merchants, 3);
                }
                // A refresh re-attaches the wrapper so the list rebinds from scratch; load-more
                // only notifies the wrapper of the appended rows.
                if (refresh) {
                    recyclerView.setAdapter(headerWrapper);
                } else {
                    headerWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String error) {
                if (pullLayout != null) {
                    if (refresh) {
                        pullLayout.finishRefresh();
                    } else {
                        pullLayout.finishLoadMore();
                        // A failed load-more steps pageNo back, so after a failure on page 2 the
                        // next pull asks for page 2 again; this only happens while pullLayout is
                        // set.
                        pageNo--;
                    }
                }
            }
        });
    }

    /**
     * A failed or null banner response leaves the current banners in place.
     */
    private void loadBanners() {
        GoodsManager.getInstance().getGoodsDataManager().getBanner(context, new BannerRequestModel(), new DefaultHttpCallback<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> bannerList) {
                if (bannerList != null) {
                    showBanners(bannerList);
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * 更新轮播广告图
     */
    private void showBanners(final List<BannerBean> banners) {
        // Rebuilds the banner pages and the indicator dots from scratch, one of each per banner,
        // so the two arrays always have the same length.
        adViews.clear();
        dotsContainer.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_ad, null);
            ImageView imageView = view.findViewById(R.id.iv_ad);
            // Each banner is drawn with rounded corners of radius 7 and sends its own BannerBean
            // to the shared click handler; finalI captures the loop index for the listener.
            GoodImageUtils.getInstance().displayRoundedCornersImage(context, imageView, banners.get(i).getImageUrl(), 7);
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.getInstance().handleBannerClick(context, banners.get(finalI));
                }
            });
            adViews.add(view);
        }
        // 创建小圆点
        dots = new ImageView[adViews.size()];
        for (int i = 0; i < adViews.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 5, 5, 5);
            imageView.setLayoutParams(lp);
            dots[i] = imageView;
            // The first dot starts highlighted (cut_r) and the rest are plain (cut_p);
            // onPageSelected moves the highlight afterwards.
            if (i == 0) {
                dots[i].setBackgroundResource(R.mipmap.cut_r);
            } else {
                dots[i].setBackgroundResource(R.mipmap.cut_p);
            }
            dotsContainer.addView(dots[i]);
        }
        // pageIndex is not reset here, so auto-scroll continues from the index it already holds.
        advAdapter.notifyDataSetChanged();
    }

    private void loadCategories() {
        CategoryRequestModel requestModel = new CategoryRequestModel();
        // Requests page 0 with parent id 0 and up to 1000 entries in a single call.
        requestModel.setPage(0);
        requestModel.setParentId(0L);
        requestModel.setSize(1000);
        GoodsManager.getInstance().getGoodsDataManager().getCategory(context, requestModel, new DefaultHttpCallback<List<CategoryBean>>() {
            @Override
            public void onSuccess(List<CategoryBean> categoryList) {
                if (categoryList != null) {
                    allCategories.clear();
                    allCategories.addAll(categoryList);
                    homeCategories.clear();
                    for (int i = 0; i < categoryList.size(); i++) {
                        // Only the first nine categories go into the grid. With 15 categories,
                        // homeCategories ends with 9 plus "all", which fills two rows of five.
                        if (i == 9) {
                            break;
                        }
                        homeCategories.add(categoryList.get(i));
                    }
                    CategoryBean allCategory = new CategoryBean();
                    allCategory.setId(-1);
                    allCategory.setName("全部");
                    homeCategories.add(allCategory);
                    categoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /**
     * Bound by ButterKnife in onCreateView; the floating button jumps the list back to the top,
     * which shows the header.
     */
    @OnClick(R.id.fab_back_top)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_back_top:
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    // 切换到下一张广告的序号，并等待下一次轮播
    private void advancePageIndex() {
        // Wraps past the last banner: with 4 dots, index 3 becomes 4, which is above 3, so 4 is
        // taken off and it returns to 0. Then the scroll thread sleeps 2.5 s between pages.
        pageIndex.incrementAndGet();
        if (pageIndex.get() > dots.length - 1) {
            pageIndex.getAndAdd(-dots.length);
        }
        try {
            // An interrupted sleep is ignored and the loop simply continues.
            Thread.sleep(2500);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        // A pull-down starts the merchants again from page 0 and reloads banners and categories at
        // the same time.
        pageNo = 0;
        loadMerchants(true);
        loadBanners();
        loadCategories();
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        // pageNo is raised before the request; loadMerchants lowers it again if the request fails.
        pageNo = pageNo + 1;
        loadMerchants(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshToolbar();
        }
    }

    /**
     * Puts this screen's custom bar on the host activity and wires its three controls: the search
     * box opens global search, the right button opens the QR scanner after camera permission, and
     * the city label opens the city picker.
     */
    public void refreshToolbar() {
        currentCity = CityUtil.getInstance().getCurrentCityBean();
        ((TbbBaseBarActivity) context).mImmersionBar.statusBarDarkFont(false, 0.2f).init();
        ((TbbBaseBarActivity) context).setCustomToolbar(((TbbBaseBarActivity) context).getHomepageToolBarView());
        ((TbbBaseBarActivity) context).setToolBarAlpha(toolbarAlpha);
        ((TbbBaseBarActivity) context).setBottomLineVisible(false);
        ((TbbBaseBarActivity) context).setAutoAdjustTopInsideToVisible(false);
        ((SearchEditText) ((TbbBaseBarActivity) context).getHomepageToolBarView().findViewById(R.id.search_edit)).setCursorVisible(false);
        ((SearchEditText) ((TbbBaseBarActivity) context).getHomepageToolBarView().findViewById(R.id.search_edit)).setFocusable(false);
        ((SearchEditText) ((TbbBaseBarActivity) context).getHomepageToolBarView().findViewById(R.id.search_edit)).setFocusableInTouchMode(false);
        ((SearchEditText) ((TbbBaseBarActivity) context).getHomepageToolBarView().findViewById(R.id.search_edit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GlobalSearchListActivity.class);
                startActivity(intent);
            }
        });
        ((TbbBaseBarActivity) context).getHomepageToolBarView().findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).checkHasSelfPermissions(new BaseActivity.OnPermissionListener() {
                    @Override
                    public void permissionAllow() {
                        //点击扫描
                        Intent intent = new Intent(context, CaptureActivity.class);
                        // The scan result comes back in onActivityResult under QrRequestCode.
                        startActivityForResult(intent, TbbRequestCode.QrRequestCode);
                    }

                    @Override
                    public void permissionForbid() {

                    }
                }, PermissionEnum.CAMERA.permission());
            }
        });
        cityNameView = ((TbbBaseBarActivity) context).getHomepageToolBarView().findViewById(R.id.ib_bar_back);
        cityNameView.setText(currentCity.getFull_name());
        cityNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CitySelectActivity.class);
                intent.putExtra(CitySelectActivity.valueKey, currentCity);
                // needCheckDistrict is false here; the picked city returns under CityRequestCode
                // with the key "city".
                intent.putExtra("needCheckDistrict", false);
                startActivityForResult(intent, TbbRequestCode.CityRequestCode);
            }
        });
    }

    /**
     * Stops the auto-scroll loop, detaches the toolbar pre-draw listener, shuts down location
     * updates and releases the ButterKnife bindings.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The thread reads this volatile flag on each loop pass and leaves run() once it sees it
        // set.
        scrollThread.stopped = true;
        if (toolbarPreDrawListener != null) {
            ((TbbBaseBarActivity) context).toolBarBackgroundView().getViewTreeObserver().removeOnPreDrawListener(toolbarPreDrawListener);
            toolbarPreDrawListener = null;
        }
        if (locationUtils != null) {
            locationUtils.destroyLocation();
        }
        unbinder.unbind();
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrolled(int i, float v, int i1) {

        }

        public void onPageSelected(int position) {
            // Manual swipes update pageIndex, so auto-scroll continues from the page the user
            // chose.
            pageIndex.getAndSet(position);
            for (int i = 0; i < dots.length; i++) {
                // Highlights the selected dot and clears every other one; with zero dots the loop
                // body never runs.
                dots[position].setBackgroundResource(R.mipmap.cut_r);
                if (position != i) {
                    dots[i].setBackgroundResource(R.mipmap.cut_p);
                }
            }
        }

        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Posts the current page index, then advances it and sleeps. While autoScrolling is false it
     * skips both steps and checks the flags again.
     */
    private class AutoScrollThread extends Thread {
        public volatile boolean stopped = false;

        @Override
        public void run() {
            while (!stopped) {
                if (autoScrolling) {
                    pagerHandler.sendEmptyMessage(pageIndex.get());
                    advancePageIndex();
                }
            }
        }
    }

    /**
     * Handles results from the city picker and the QR scanner; a result with no data Intent is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == TbbRequestCode.CityRequestCode) {
                // The chosen city becomes the app-wide city and the list reloads from page 0, the
                // same steps as accepting the location prompt.
                currentCity = (CityBean) data.getSerializableExtra("city");
                CityUtil.getInstance().setCurrentCityBean(currentCity);
                cityNameView.setText(currentCity.getFull_name());
                // 切换城市，刷新列表
                pageNo = 0;
                loadMerchants(true);
            } else if (requestCode == TbbRequestCode.QrRequestCode) {
                if (data == null) {
                    return;
                }
                /**
                 * 优先判断并处理特殊二维码
                 * 1.优惠券下载&分享
                 * 2.淘宝领券
                 * 3.京东领券
                 */
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the decoded text in result_string; type 2 means decoding
                // failed.
                if (bundle.getInt("result_type") == 1) {
                    String url = bundle.getString("result_string");
                    // Text with no http or https scheme is only shown as a toast.
                    if (!url.contains("http://") && !url.contains("https://")) {
                        ToastUtil.showShort(context, url);
                    } else {
                        // Links are checked in this order: the app's share link, then links
                        // containing taobao, tmall or "tb.", then jd.com, then any other link. The
                        // first match wins, so a link matching two tests takes the earlier branch.
                        if (url.contains("app.example/share?")) {
                            AppHelper.getInstance().handleUrl(context, url);
                        } else if (url.contains("taobao") || url.contains("tmall") || url.contains("tb.")) {
                            // 淘宝链接
                            if (TaobaoUtil.getTaobaoUtilInstance().checkTaobaoBinding(context)) {
                                TaobaoUtil.getTaobaoUtilInstance().convertLink(context, url, new TaobaoUtil.OnLoadFinishListner() {
                                    @Override
                                    public void onSuccess(TaobaoConvertBean bean) {
                                        if (bean != null) {
                                            // Opens the converted coupon URL in the Alibc page
                                            // helper's web view, titled as a product detail page;
                                            // a null bean shows a "not found" toast.
                                            AlibcPageHelper.getPageHelperInstance().openWebView((Activity) context, 1, bean.getCouponClickUrl(), "商品详情");
                                        } else {
                                            ToastUtil.showShort(context, "商品不存在");
                                        }
                                    }

                                    @Override
                                    public void onFail(String error) {
                                        ToastUtil.showShort(context, error);
                                    }
                                });
                            }
                        } else if (url.contains("jd.com")) {
                            // 京东链接
                            try {
                                // The Kepler web view service opens the link with default attach
                                // parameters; a KeplerBufferOverflowException is only printed.
                                KeplerApiManager.getWebViewService().openJDUrlWebViewPage(url, new KeplerAttachParameter());
                            } catch (KeplerBufferOverflowException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // 直接打开链接
                            Intent intent = new Intent(context, TbbWebViewActivity.class);
                            intent.putExtra("name", "");
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }
                    }

                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtil.showShort(context, "解析二维码失败");
                }
            }
        }
    }

    /**
     * Shrinks banners as they move away from the centre, down to 0.7 of their size, so the
     * neighbours on each side look smaller than the current page.
     */
    private class ScalePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page width away stay at the minimum 0.7 scale.
            if (position < -1) {  // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setScaleX(0.7f);
                page.setScaleY(0.7f);
            } else if (position > 1) { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setScaleX(0.7f);
                page.setScaleY(0.7f);
            } else { // [-1,1]
                float scaleFactor = Math.max(0.7f, 1 - Math.abs(position));
                if (position < 0) {// [-1,0]
                    // Scale drops linearly toward 0.7 at one page width from the centre: position
                    // -0.5 gives 1 + 0.3 * -0.5 = 0.85 and position 0.4 gives 1 - 0.12 = 0.88. At
                    // ±1 both formulas give 0.7, matching the off-screen pages.
                    float scaleValue = 1f + 0.3f * position;
                    page.setScaleX(scaleValue);
                    page.setScaleY(scaleValue);
                } else {    // (0,1]
                    float scaleValue = 1f - 0.3f * position;
                    page.setScaleX(scaleValue);
                    page.setScaleY(scaleValue);
                }
            }
        }
    }
}
