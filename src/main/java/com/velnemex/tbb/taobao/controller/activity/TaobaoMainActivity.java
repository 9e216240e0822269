/*
 * Builds a shopping home screen with four parts: an auto-scrolling banner pager with dot
 * indicators, a tabbed ViewPager of TaobaoMainFragment pages, a four-column channel grid and a
 * two-column entry grid. onCreate binds the views, then each init method wires its part. For
 * banners and tabs, the init method also sends a request through TaobaoManager, and the success
 * callback rebuilds the views. A background AutoScrollThread shares currentIndex and
 * autoScrollEnabled with the UI thread: it posts the current index to handler, which turns the
 * pager on the main thread, while touches pause scrolling and page changes move the index.
 * onDestroy sets the flag that ends the thread.
 */
package com.velnemex.tbb.taobao.controller.activity;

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

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.torririx.quickutils.core.controler.BaseActivity;
import com.torririx.quickutils.utils.PermissionEnum;
import com.torririx.quickutils.utils.ToastUtil;
import com.torririx.quickutils.views.DividerItemDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.controler.adapter.AdvAdapter;
import com.velnemex.tbb.goods.model.response.BannerBean;
import com.velnemex.tbb.taobao.TaobaoManager;
import com.velnemex.tbb.taobao.controller.adapter.TaobaoCategoryAdapter;
import com.velnemex.tbb.taobao.controller.adapter.TaobaoEnterAdapter;
import com.velnemex.tbb.taobao.controller.fragment.TaobaoMainFragment;
import com.velnemex.tbb.taobao.model.bean.TaobaoEnterBean;
import com.velnemex.tbb.taobao.model.request.TaobaoBannerRequestModel;
import com.velnemex.tbb.taobao.model.request.TaobaoCategoryRequestModel;
import com.velnemex.tbb.taobao.model.response.TaobaoCategoryBean;
import com.velnemex.tbb.taobao.model.response.TaobaoChannelBean;
import com.velnemex.tbb.taobao.utils.AlibcPageHelper;
import com.velnemex.tbb.utils.AppHelper;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.GoodImageUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TaobaoMainActivity extends TbbBaseBarActivity {
    @BindView(R.id.adv_pager)
    ViewPager advPager;
    private AdvAdapter advAdapter;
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
    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentPagerItems pagerItems;
    /**
     * Page views for advPager. advAdapter is built on this same list, so showBanners refills it in
     * place and then notifies the adapter.
     */
    private ArrayList<View> advViews = new ArrayList<View>();
    /**
     * Starts empty, so AutoScrollThread, which uses its length as the page count, keeps index 0
     * until banners arrive. It is rebuilt with one dot per banner.
     */
    private ImageView[] dots = new ImageView[]{};
    /**
     * Index of the page shown or about to be shown. It is written by onPageSelected on the UI
     * thread and by advanceIndex on AutoScrollThread, hence atomic.
     */
    private AtomicInteger currentIndex = new AtomicInteger(0);
    /**
     * Cleared while a finger is down or moving on the banner and set again on release or cancel.
     * AutoScrollThread only posts pages while it is true.
     */
    private boolean autoScrollEnabled = true;
    /**
     * Created with the activity but started only in initAdvPager.
     */
    private AutoScrollThread autoScrollThread = new AutoScrollThread();
    private TaobaoCategoryAdapter categoryAdapter;
    /**
     * Backs the first grid; its click handler reads id and name from this list by adapter
     * position.
     */
    private List<TaobaoChannelBean> channels = new ArrayList<TaobaoChannelBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_main);
        // Binding must come first because every init method below uses the bound views.
        ButterKnife.bind(this);
        // Both callbacks are empty, so the permission outcome does not change what onCreate does
        // next.
        checkHasSelfPermissions(new BaseActivity.PermissionCallback() {
            @Override
            public void permissionAllow() {
            }

            @Override
            public void permissionForbid() {
            }
        }, PermissionEnum.PHONE.permission());
        // Only the first two calls send network requests (banners and categories); the two grids
        // are filled from local arrays.
        initAdvPager();
        initToolbarAndTabs();
        initCategoryList();
        initEnterList();
    }

    private void initAdvPager() {
        advAdapter = new AdvAdapter(advViews);
        advPager = (ViewPager) findViewById(R.id.adv_pager);
        viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
        advPager.setAdapter(advAdapter);
        // Keeps currentIndex and the dots in step with swipes made by the user.
        advPager.setOnPageChangeListener(new TaobaoMainActivity.PageChangeListener());
        advPager.setOffscreenPageLimit(3);
        advPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN falls through to MOVE and UP falls through to CANCEL, so pressing or
                // dragging pauses auto-scroll and lifting or cancelling resumes it.
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                    case MotionEvent.ACTION_MOVE:

                        autoScrollEnabled = false;

                        break;

                    case MotionEvent.ACTION_UP:

                    case MotionEvent.ACTION_CANCEL:

                        autoScrollEnabled = true;


                        break;

                    default:
                        autoScrollEnabled = true;
                        break;
                }

                // Returning false leaves the event unconsumed, so the pager still scrolls under
                // the finger.
                return false;

            }

        });
        // Started before any banner exists: until loadBanners succeeds, dots is empty and the
        // thread keeps posting page 0.
        autoScrollThread.start();
        loadBanners();
    }

    private void initToolbarAndTabs() {
        setDefaultToolbar("淘宝专场", true);
        addImageRightButton(R.mipmap.t_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaobaoMainActivity.this, TaobaoGoodsSearchListActivity.class);
                startActivity(intent);
            }
        });
        // Starts with no tabs; loadCategories fills pagerItems once the category list returns.
        pagerItems = new FragmentPagerItems(this);
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        // Keeps up to three fragments on each side of the current tab alive instead of recreating
        // them on every swipe.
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

    private void initCategoryList() {
        // The three arrays are parallel, so index i gives the name, id and image of one channel.
        // They must stay as long as categories, which bounds the loop.
        String[] categories = new String[]{"好券直播","品牌券","潮流范","母婴主题"};
        Long[] extraIds = new Long[]{1L,39L,62L,53L};
        String[] imageUrls = new String[]{"https://cdn.example/channel/zhibo.png", "https://cdn.example/channel/pinpai.png", "https://cdn.example/channel/chaoliu.png", "https://cdn.example/channel/muying.png"};
        for (int i = 0; i < categories.length; i++) {
            TaobaoChannelBean channel = new TaobaoChannelBean();
            channel.setId(extraIds[i]);
            channel.setName(categories[i]);
            channel.setImageUrl(imageUrls[i]);
            channels.add(channel);
        }
        // Four columns, so the four channels fill one row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setAutoMeasureEnabled(true);
        rvCategory.setLayoutManager(manager);
        categoryAdapter = new TaobaoCategoryAdapter(this, channels);
        categoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(TaobaoMainActivity.this, TaobaoChannelGoodsActivity.class);
                // position indexes channels directly, which holds because the adapter was built on
                // that same list.
                intent.putExtra("parent_id", channels.get(position).getId());
                intent.putExtra("title", channels.get(position).getName());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvCategory.setAdapter(categoryAdapter);
    }

    private void initEnterList() {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setAutoMeasureEnabled(true);
        rvCategory2.setLayoutManager(manager);
        // The divider color is fully transparent (alpha 0).
        rvCategory2.addItemDecoration(new DividerItemDecoration(this, 2, getResources().getDimensionPixelSize(R.dimen.dp_5), Color.parseColor("#00000000")));
        // Parallel arrays again: entry i takes its title, subtitle, icon, colors and parent id
        // from index i.
        String[] categories = new String[]{"高佣榜","大额券","特惠","有好货"};
        String[] subTitels = new String[]{"精品高佣商品","面额大力度高","优质特惠宝贝","热门品质好货"};
        Integer[] defaultIcons = new Integer[]{R.mipmap.taobao_h_commission, R.mipmap.taobao_h_coupons,R.mipmap.taobao_sale,R.mipmap.taobao_goods};
        Integer[] textColors = new Integer[]{Color.parseColor("#FF3936"),Color.parseColor("#FFC317"),Color.parseColor("#E79D29"),Color.parseColor("#6890F0")};
        Integer[] backgroudColors = new Integer[]{Color.parseColor("#FBECEE"),Color.parseColor("#D8F8FC"),Color.parseColor("#fffaf4f0"),Color.parseColor("#EFF7FE")};
        Long[] extraIds = new Long[]{27L,13L,64L,60L};
        List<TaobaoEnterBean> enterList = new ArrayList<>();
        for (int i = 0; i < categories.length; i++) {
            TaobaoEnterBean enterBean = new TaobaoEnterBean(categories[i],subTitels[i],defaultIcons[i]);
            enterBean.setSubTitleColor(textColors[i]);
            enterBean.setBackgroudColor(backgroudColors[i]);
            enterBean.setParentId(extraIds[i]);
            enterList.add(enterBean);
        }
        final TaobaoEnterAdapter enterAdapter = new TaobaoEnterAdapter(this, enterList);
        enterAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads the clicked entry from the adapter's own data list and sends its parent id
                // and title, the same extras the channel grid uses.
                TaobaoEnterBean enterBean = enterAdapter.getDatas().get(position);
                Intent intent = new Intent(TaobaoMainActivity.this, TaobaoChannelGoodsActivity.class);
                intent.putExtra("parent_id", enterBean.getParentId());
                intent.putExtra("title", enterBean.getTitle());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvCategory2.setAdapter(enterAdapter);
    }

    private void loadBanners() {
        // Success hands a non-null list to showBanners. Failure is ignored, leaving whatever
        // banners were already shown.
        TaobaoManager.getInstance().getDataManager().getBanner(TaobaoMainActivity.this, new TaobaoBannerRequestModel(), new DefaultHttpCallback<List<BannerBean>>() {

            @Override
            public void onSuccess(List<BannerBean> bannerBeans) {
                showBannerList(bannerBeans);
            }

            @Override
            public void onFail(String message) {

            }

            public void showBannerList(List<BannerBean> banners) {
                if (banners != null) {
                    showBanners(banners);
                }
            }
        });

    }

    private void loadCategories() {
        TaobaoCategoryRequestModel requestModel = new TaobaoCategoryRequestModel();
        TaobaoManager.getInstance().getDataManager().getCategory(TaobaoMainActivity.this, requestModel, new DefaultHttpCallback<List<TaobaoCategoryBean>>() {

            // Rebuilds all tabs from scratch: a fixed first tab with type 2 and a fixed
            // channel_id, then one type-1 tab per category carrying its category string. Three
            // categories give four tabs, and a null list leaves the current tabs untouched.
            public void showCategoryList(List<TaobaoCategoryBean> nodes) {
                super.onSuccess(nodes);
                if (nodes != null) {
                    // Clearing first stops a repeated response from appending duplicate tabs.
                    pagerItems.clear();
                    pagerItems.add(FragmentPagerItem.of("推荐", TaobaoMainFragment.class,
                            new Bundler()
                                    .putInt("layout_type", 2)
                                    .putBoolean("can_refresh", false)
                                    .putInt("type", 2)
                                    .putLong("channel_id", 6708L)
                                    .get()));
                    for (int i = 0; i < nodes.size(); i++) {
                        pagerItems.add(FragmentPagerItem.of(nodes.get(i).getCategoryName(),
                                TaobaoMainFragment.class, new Bundler()
                                        .putInt("layout_type", 2)
                                        .putBoolean("can_refresh", false)
                                        .putInt("type", 1)
                                        .putString("cate", nodes.get(i).getCategoryStr())
                                        .get()));
                    }
                    // After the adapter is notified, the tab strip is attached again so it builds
                    // a tab for each new page title.
                    pagerAdapter.notifyDataSetChanged();
                    viewpagertab.setViewPager(viewpager);
                }
            }

            @Override
            public void onSuccess(List<TaobaoCategoryBean> bannerBeans) {
                showCategoryList(bannerBeans);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
            }
        });
    }

    private void showBanners(final List<BannerBean> banners) {
        // The page list and the dot container are both emptied, so a second response replaces the
        // banners rather than adding to them.
        advViews.clear();
        viewGroup.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            final View view = getLayoutInflater().inflate(R.layout.item_ad, null);
            ImageView iv_ad = (ImageView) view.findViewById(R.id.iv_ad);
            iv_ad.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GoodImageUtils.getInstance().displayImage(this, iv_ad, banners.get(i).getImageUrl());
            // Copied into a final local so each click listener keeps its own banner index.
            final int position = i;
            iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.getInstance().handleBannerClick(TaobaoMainActivity.this, banners.get(position));
                }
            });
            advViews.add(view);
        }
        // One dot per page, with dot 0 highlighted first because the pager shows page 0 first. An
        // empty list leaves dots empty, which keeps auto-scroll at index 0.
        dots = new ImageView[advViews.size()];
        for (int i = 0; i < advViews.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mParams.setMargins(5, 5, 5, 5);
            imageView.setLayoutParams(mParams);
            dots[i] = imageView;
            if (i == 0) {
                dots[i].setBackgroundResource(R.mipmap.cut_r);
            } else {
                dots[i].setBackgroundResource(R.mipmap.cut_p);
            }
            viewGroup.addView(dots[i]);

        }
        // Notified after the views are added, since the adapter reads advViews.
        advAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.fab, R.id.fab_back_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // A missing session, or a session without openId, counts as logged out. In that
                // case the login flow runs first and opens the web page only on success, showing
                // the failure message as a toast otherwise. A logged-in user goes straight to the
                // page.
                if (AlibcLogin.getInstance().getSession() == null || AlibcLogin.getInstance().getSession().openId == null) {
                    AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int i) {
                            AlibcPageHelper.getPageHelperInstance().openWebView(TaobaoMainActivity.this, 5, null, "购物车");
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            ToastUtil.showShort(TaobaoMainActivity.this, s);
                        }
                    });
                } else {
                    AlibcPageHelper.getPageHelperInstance().openWebView(TaobaoMainActivity.this, 5, null, "购物车");
                }
                break;
            case R.id.fab_back_top:
                // Acts only when the app bar uses AppBarLayout.Behavior. Setting the offset to 0
                // moves the bar back to its unscrolled position, and the call is skipped when the
                // bar is already there.
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout
                        .getLayoutParams()).getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
                        appBarLayoutBehavior.setTopAndBottomOffset(0);
                    }
                }
                break;
        }
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Storing pos lets auto-scroll continue from the page the user swiped to. Dot pos gets the
         * highlight and every other dot the default image, so pos must be below dots.length.
         */
        public void onPageSelected(int pos) {
            currentIndex.getAndSet(pos);
            for (int i = 0; i < dots.length; i++) {

                //设置当前的焦点
                dots[pos].setBackgroundResource(R.mipmap.cut_r);


                //把其他的焦点恢复成默认的
                if (pos != i) {
                    dots[i].setBackgroundResource(R.mipmap.cut_p);
                }
            }
        }
    }

    /**
     * Created on the thread that builds the activity, so its messages run on the main thread.
     * msg.what carries the page index to show, letting AutoScrollThread move the pager without
     * touching views itself.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            advPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on AutoScrollThread. The index wraps past the last page: with 3 banners, 2 becomes 0,
     * and with no banners it stays 0. The 2500 ms sleep sets the auto-scroll period, and an
     * interrupt only cuts that wait short.
     */
    private void advanceIndex() {
        // The length is read once per call, so a showBanners that swaps in a new dots array cannot
        // change the count mid-update. If onPageSelected writes currentIndex between get and
        // compareAndSet, the set fails and the loop recomputes from the new value. For example,
        // with 3 pages and prev 0, the user moves to 1, and the retry yields 2 instead of
        // overwriting with 1.
        final int count = dots.length;
        int prev;
        int next;
        do {
            prev = currentIndex.get();
            next = count == 0 ? 0 : (prev + 1) % count;
        } while (!currentIndex.compareAndSet(prev, next));

        try
        {
            Thread.sleep(2500);
        } catch (InterruptedException e) {}

    }

    private class AutoScrollThread extends Thread {
        /**
         * volatile, so the write from onDestroy on the main thread is seen by this loop.
         */
        public volatile boolean stopped = false;

        public void run() {
            // Each enabled pass posts the current index and then advances it. Page n therefore
            // stays for one 2500 ms sleep before n+1 is posted.
            while (!stopped) {

                if(autoScrollEnabled)
                {
                    handler.sendEmptyMessage(currentIndex.get());

                    advanceIndex();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the loop at its next check; a sleep already in progress runs to its end first.
        autoScrollThread.stopped = true;
    }
}
