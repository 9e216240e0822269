/*
 * Lists the user's coupons in two modes chosen by the is_check extra. In normal mode, two tabs
 * show type 0 and type 1 coupons. In check mode, one tab shows type 2 coupons, with the id and
 * data extras forwarded to it. A "不使用" button also returns RESULT_OK and closes the screen. The
 * mode is read in onCreate before setupViewPager, which depends on it.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.NeedLoginListener;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.controler.fragment.CouponsRecordListFragment;

public class MyCouponsRecordActivity extends TbbBaseBarActivity implements NeedLoginListener {

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Read once from the intent in onCreate, defaulting to false.
     */
    private boolean isCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons_record);
        ButterKnife.bind(this);
        isCheck = getIntent().getBooleanExtra("is_check",false);
        setupViewPager();
    }

    private void setupViewPager() {
        // 1. ViewPager Setup
        pagerItems = new FragmentPagerItems(this);
        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pagerItems);
        // In check mode the tab strip is hidden because only one page exists.
        if (isCheck) {
            viewpagertab.setVisibility(View.GONE);
            setDefaultToolbar("选择卡券", true);
            addTextRightButton("不使用", Color.parseColor("#FF3936"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result intent carries no extras, so the caller receives RESULT_OK with
                    // empty data when the user chooses not to use a coupon.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // id defaults to 0 when the intent lacks it, and data is passed on as whatever
            // Serializable the caller supplied, which may be null.
            pagerItems.add(FragmentPagerItem.of("我的券", CouponsRecordListFragment.class, new Bundler()
                    .putInt("type", 2).putLong("id",getIntent().getLongExtra("id",(long)0))
                    .putSerializable("data",getIntent().getSerializableExtra("data")).get()));
        } else {
            viewpagertab.setVisibility(View.VISIBLE);
            setDefaultToolbar("我的卡券", true);
            // Both pages use the same fragment class and differ only in type: 0 for the first tab
            // and 1 for the second.
            pagerItems.add(FragmentPagerItem.of("我的券", CouponsRecordListFragment.class, new Bundler().putInt("type", 0).get()));
            pagerItems.add(FragmentPagerItem.of("失效券", CouponsRecordListFragment.class, new Bundler().putInt("type", 1).get()));
        }
        // 2. SmartTabLayout Setup
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(viewpager);
        viewpagertab.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }
                });
    }
}
