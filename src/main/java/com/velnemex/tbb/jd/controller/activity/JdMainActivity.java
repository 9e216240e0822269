/*
 * Builds a shopping home screen from four parts: an auto-rotating banner pager, a fixed grid of
 * four channels, a fixed grid of two entry tiles, and a tab pager whose tabs come from a category
 * request. onCreate requests the phone permission and then runs the four init steps. The banner
 * and category steps start asynchronous loads whose callbacks fill their pagers later. Banner
 * rotation is shared between a background thread and the UI thread: the thread advances pageIndex
 * and posts it to pageHandler, the page listener writes the page now shown back into pageIndex and
 * recolors the dots, and touches pause rotation through autoScrollEnabled. Each grid or tab click
 * opens JdGoodsListActivity with a JdGoodsListRequestModel describing its query.
 */
package com.velnemex.tbb.jd.controller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torririx.quickutils.core.controler.BaseActivity;
import com.torririx.quickutils.utils.PermissionEnum;
import com.torririx.quickutils.views.DividerItemDecoration;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.controler.adapter.AdvAdapter;
import com.velnemex.tbb.goods.model.response.BannerBean;
import com.velnemex.tbb.jd.JdManager;
import com.velnemex.tbb.jd.controller.adapter.JdCategoryAdapter;
import com.velnemex.tbb.jd.controller.adapter.JdEnterAdapter;
import com.velnemex.tbb.jd.controller.fragment.JdMainFragment;
import com.velnemex.tbb.jd.model.bean.JdChannelBean;
import com.velnemex.tbb.jd.model.bean.JdEnterBean;
import com.velnemex.tbb.jd.model.request.JdBannerRequestModel;
import com.velnemex.tbb.jd.model.request.JdCategoryRequestModel;
import com.velnemex.tbb.jd.model.request.JdGoodsListRequestModel;
import com.velnemex.tbb.jd.model.response.JdCategoryBean;
import com.velnemex.tbb.jd.utils.JdUtil;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class JdMainActivity extends TbbBaseBarActivity {

    @BindView(R.id.adv_pager)
    ViewPager advPager;
    private AdvAdapter advAdapter;
    /**
     * One inflated view per banner. AdvAdapter gets this same list, so showBanners refills it in
     * place and notifies the adapter instead of building a new one.
     */
    private ArrayList<View> advViews = new ArrayList<>();
    /**
     * Page indicator dots, one per banner. It starts empty and is replaced by showBanners. Its
     * length is the page count that advancePage wraps at.
     */
    private ImageView[] dots = {};
    /**
     * Index of the next banner page to show. The scroll thread writes it in advancePage and the UI
     * thread writes it in DotPageListener, so it must be atomic.
     */
    private AtomicInteger pageIndex = new AtomicInteger(0);
    /**
     * Cleared while a finger is down or moving on the banner pager and set again afterwards. The
     * scroll thread reads it, so it is volatile.
     */
    private volatile boolean autoScrollEnabled = true;
    /**
     * Created with the activity, but it starts only in initAdvPager and its loop ends only through
     * onDestroy.
     */
    private AutoScrollThread scrollThread = new AutoScrollThread();
    @BindView(R.id.viewGroup)
    LinearLayout viewGroup;
    @BindView(R.id.rl_ad)
    RelativeLayout rlAd;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv_category2)
    RecyclerView rvCategory2;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;
    private JdCategoryAdapter categoryAdapter;

    /**
     * Filled once by initChannels; click handlers read names from it by adapter position.
     */
    private List<JdChannelBean> channels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_main);
        ButterKnife.bind(this);
        // Both permission callbacks are empty, so the screen loads the same way whether the phone
        // permission is granted or refused.
        checkHasSelfPermissions(new BaseActivity.PermissionCallback() {
            @Override
            public void permissionAllow() {

            }

            @Override
            public void permissionForbid() {

            }
        }, PermissionEnum.PHONE.permission());
        // Each step uses views bound by ButterKnife above. The two load steps return before their
        // data arrives.
        initAdvPager();
        initToolbarAndTabs();
        initChannels();
        initEnters();
    }

    /**
     * Receives page indexes from the scroll thread in msg.what and applies them on the looper of
     * the thread that constructed the activity. The ViewPager is changed there, not on the scroll
     * thread.
     */
    private final Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            advPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };

    private void initAdvPager() {
        advAdapter = new AdvAdapter(advViews);
        // Looks up the same ids ButterKnife already bound, so the fields keep referring to the
        // same views.
        advPager = findViewById(R.id.adv_pager);
        viewGroup = findViewById(R.id.viewGroup);
        advPager.setAdapter(advAdapter);
        advPager.setOnPageChangeListener(new DotPageListener());
        advPager.setOffscreenPageLimit(3);

        // Returning false leaves every event to the ViewPager, so manual swipes still work; the
        // listener only toggles rotation.
        advPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        autoScrollEnabled = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        autoScrollEnabled = true;
                        break;
                    // Any other action, such as a cancel, also resumes rotation, so a gesture that
                    // never delivers ACTION_UP does not leave it paused.
                    default:
                        autoScrollEnabled = true;
                        break;
                }
                return false;
            }
        });

        // begin auto scrolling
        scrollThread.start();
        // Rotation starts here, before loadBanners has produced any pages.
        loadBanners();
    }

    private void initToolbarAndTabs() {
        setDefaultToolbar("京东专场", true);
        addImageRightButton(R.mipmap.t_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JdMainActivity.this, JdGoodsListActivity.class);
                // The search button passes only a type extra, with no title or query_data.
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        // Starts with no tabs. loadCategories fills pagerItems later and re-attaches the tab
        // strip.
        pagerItems = new FragmentPagerItems(this);
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(viewpager);
        viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        loadCategories();
    }

    private void initChannels() {
        // titles and imageUrls are parallel arrays. Entry i becomes a channel with id i + 1, so
        // the ids run 1 to 4 in display order.
        String[] titles = {"爆款", "家具日用", "好券", "母婴"};
        String[] imageUrls = {"http://images.example/file/j_hot.png",
                "http://images.example/file/j_price.png",
                "http://images.example/file/j_dae.png",
                "https://images.example/channel/muying.png"
        };
        for (int i = 0; i < titles.length; i++) {
            JdChannelBean bean = new JdChannelBean();
            bean.setId(i + 1);
            bean.setName(titles[i]);
            bean.setImageUrl(imageUrls[i]);
            channels.add(bean);
        }

        // Four columns, so the four channels fill exactly one row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setAutoMeasureEnabled(true);
        rvCategory.setLayoutManager(manager);
        categoryAdapter = new JdCategoryAdapter(this, channels);
        categoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(JdMainActivity.this, JdGoodsListActivity.class);
                JdGoodsListRequestModel model = new JdGoodsListRequestModel();
                // Each position maps to one filter: 0 sets the hot flag, 1 and 3 set a cid1 value,
                // and 2 sets the coupon flag. These branches must stay in the same order as titles
                // above.
                if (position == 0) {
                    model.setIsHot(1);
                } else if (position == 1) {
                    model.setCid1(1620);
                } else if (position == 2) {
                    model.setIsCoupon(1);
                } else if (position == 3) {
                    model.setCid1(1319);
                }
                // The title comes from the same position as the filter, so the list screen's title
                // matches the tapped channel.
                intent.putExtra("title", channels.get(position).getName());
                intent.putExtra("query_data", model);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvCategory.setAdapter(categoryAdapter);
    }

    private void initEnters() {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setAutoMeasureEnabled(true);
        rvCategory2.setLayoutManager(manager);
        // The divider color is fully transparent, so only the dp_5 spacing is visible between
        // tiles.
        rvCategory2.addItemDecoration(new DividerItemDecoration(this, 2, getResources()
                .getDimensionPixelSize(R.dimen.dp_5), Color.parseColor("#00000000")));

        // Five parallel arrays read with the same index; each must be as long as titles.
        String[] titles = {"高佣榜", "拼购"};
        String[] subtitles = {"精品高佣商品", "热门团购好货"};
        Integer[] iconRes = {R.mipmap.taobao_h_commission, R.mipmap.taobao_goods};
        Integer[] titleColor = {Color.parseColor("#FF3936"), Color.parseColor("#6890F0")};
        Integer[] bgColor = {Color.parseColor("#FBECEE"), Color.parseColor("#EFF7FE")};
        final List<JdEnterBean> enters = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            JdEnterBean bean = new JdEnterBean(titles[i], subtitles[i], iconRes[i]);
            bean.setSubTitleColor(titleColor[i]);
            bean.setBackgroudColor(bgColor[i]);
            bean.setParentId(0L);
            enters.add(bean);
        }
        JdEnterAdapter adapter = new JdEnterAdapter(this, enters);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(JdMainActivity.this, JdGoodsListActivity.class);
                JdGoodsListRequestModel model = new JdGoodsListRequestModel();
                // Position 0 requests a minimum commission share of 30; position 1 sets the IsPG
                // flag. The title is taken from enters at the same position.
                if (position == 0) {
                    model.setCommissionShareStart(30);
                } else if (position == 1) {
                    model.setIsPG(1);
                }
                intent.putExtra("title", enters.get(position).getTitle());
                intent.putExtra("query_data", model);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvCategory2.setAdapter(adapter);
    }

    private void loadBanners() {
        JdBannerRequestModel requestModel = new JdBannerRequestModel();
        // A failure or a null result is ignored, so the banner area stays empty and the dots stay
        // at zero.
        JdManager.getInstance().getDataManager().getBanner(this, requestModel, new DefaultHttpCallback<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> result) {
                if (result != null) {
                    showBanners(result);
                }
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

    private void loadCategories() {
        JdCategoryRequestModel requestModel = new JdCategoryRequestModel();
        requestModel.setGrade("0");
        requestModel.setParentId("0");
        JdManager.getInstance().getDataManager().getJdCategory(this, requestModel, new DefaultHttpCallback<List<JdCategoryBean>>() {
            @Override
            public void onSuccess(List<JdCategoryBean> result) {
                super.onSuccess(result);
                if (result != null) {
                    // Clearing first means a repeated load replaces the tabs instead of appending
                    // to them.
                    pagerItems.clear();
                    for (int i = 0; i < result.size(); i++) {
                        // Categories whose names contain either of these two marker strings get no
                        // tab.
                        if (result.get(i).getName().contains("测试")) {
                            continue;
                        }
                        if (result.get(i).getName().contains("IP")) {
                            continue;
                        }
                        // Each tab gets its own request model with cid1 set to that category's id.
                        // It reaches JdMainFragment as query_data, together with layout_type 2 and
                        // can_refresh false.
                        JdGoodsListRequestModel model = new JdGoodsListRequestModel();
                        model.setCid1(result.get(i).getId());
                        pagerItems.add(FragmentPagerItem.of(result.get(i).getName(),
                                JdMainFragment.class,
                                new Bundler().putInt("layout_type", 2)
                                        .putBoolean("can_refresh", false)
                                        .putSerializable("query_data", model)
                                        .get()));
                    }
                    // After the adapter is notified, setViewPager is called again so the tab strip
                    // is rebuilt from the new pages.
                    pagerAdapter.notifyDataSetChanged();
                    viewpagertab.setViewPager(viewpager);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        });
    }

    private void showBanners(List<BannerBean> banners) {
        // Clearing both the views and the dot row lets a second call replace the old banners. An
        // empty list leaves the pager and the dot row empty.
        advViews.clear();
        viewGroup.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_ad, null);
            ImageView imageView = view.findViewById(R.id.iv_ad);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GoodImageUtils.getInstance().displayImage(this, imageView, banners.get(i).getImageUrl());
            // The loop index is copied into a final local so each click listener keeps its own
            // banner position.
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.getInstance().handleBannerClick(JdMainActivity.this, banners.get(position));
                }
            });
            advViews.add(view);
        }

        // One dot per banner view, and only dot 0 starts highlighted. For example, three banners
        // give dots of cut_r, cut_p and cut_p.
        dots = new ImageView[advViews.size()];
        for (int i = 0; i < dots.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            imageView.setLayoutParams(params);
            dots[i] = imageView;

            if (i == 0) {
                dots[i].setBackgroundResource(R.mipmap.cut_r);
            } else {
                dots[i].setBackgroundResource(R.mipmap.cut_p);
            }
            viewGroup.addView(dots[i]);
        }

        // Notified only after advViews is complete, so the pager sees all the pages at once.
        advAdapter.notifyDataSetChanged();
    }

    private final class DotPageListener implements ViewPager.OnPageChangeListener {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Storing the shown page as the rotation base means that after a manual swipe to page 2,
         * rotation continues from page 2. The loop then highlights the selected dot and resets all
         * the others.
         */
        public void onPageSelected(int position) {
            pageIndex.getAndSet(position);
            for (int i = 0; i < dots.length; i++) {
                dots[position].setBackgroundResource(R.mipmap.cut_r);
                if (position != i) {
                    dots[i].setBackgroundResource(R.mipmap.cut_p);
                }
            }

        }

        public void onPageScrollStateChanged(int state) {

        }
    }

    private class AutoScrollThread extends Thread {
        public volatile boolean finished = false;

        /**
         * Each pass posts the current pageIndex to the UI thread, then advancePage moves it
         * forward and sleeps.
         */
        public void run() {
            // finished is checked only between passes, so after onDestroy the loop can still
            // complete one sleep before it stops.
            while (!finished) {
                if (autoScrollEnabled) {
                    pageHandler.sendEmptyMessage(pageIndex.get());
                    advancePage();
                }
            }
        }
    }

    /**
     * Advances the index and wraps it at the dot count. With 3 dots, index 2 becomes 3, which is
     * above 2, so 3 is taken away and the index becomes 0. The 2500 ms sleep runs on the scroll
     * thread and sets the rotation interval.
     */
    private void advancePage() {
        pageIndex.incrementAndGet();
        if (pageIndex.get() > dots.length - 1) {
            pageIndex.getAndAdd(-dots.length);
        }
        try {
            Thread.sleep(2500);
        } catch (InterruptedException e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the rotation loop. The thread exits after its current sleep finishes.
        scrollThread.finished = true;
    }

    @OnClick({R.id.fab_back_top, R.id.fab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_back_top:
                // Setting the app bar behavior's offset back to 0 expands the bar fully. Nothing
                // happens if the behavior is another type or the offset is already 0.
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout
                        .getLayoutParams()).getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
                    if (appBarBehavior.getTopAndBottomOffset() != 0) {
                        appBarBehavior.setTopAndBottomOffset(0);
                    }
                }
                break;
            case R.id.fab:
                // Both outcomes of checkLogin dismiss the progress dialog. On success the cart
                // page opens through KeplerApiManager with a default attach parameter; a
                // KeplerBufferOverflowException is only printed.
                showProgressDialog();
                JdUtil.getInstance().checkLogin(this, new JdUtil.OnLoginSuccessListner() {
                    @Override
                    public void onSuccess() {
                        dismissDialog();
                        try {
                            KeplerApiManager.getWebViewService().openCartWebViewPage(new KeplerAttachParameter());
                        } catch (KeplerBufferOverflowException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                    }
                });

                break;
        }
    }
}
