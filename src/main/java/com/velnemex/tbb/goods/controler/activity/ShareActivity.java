/*
 * Lets the user build a share from a ShareBean passed in the "data" extra. The screen shows the
 * estimated commission and a two-tab pager with a copy-text page and a share-image page. onCreate
 * binds the views and reads the bean, then initViews fills the toolbar, the commission row and the
 * pager. Both tab fragments receive the same bean under the "data" key of their argument bundles.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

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
import com.velnemex.tbb.goods.controler.fragment.ShareImageFragment;
import com.velnemex.tbb.goods.controler.fragment.ShareTextFragment;
import com.velnemex.tbb.goods.model.bean.ShareBean;
import com.velnemex.tbb.utils.AppHelper;

/**
 * 创建分享
 */
public class ShareActivity extends TbbBaseBarActivity implements NeedLoginListener {

    @BindView(R.id.tv_commission)
    TextView tvCommission;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentPagerItems pagerItems;
    private ShareBean shareBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        // Read before initViews, which uses the bean for the commission row and for both fragment
        // bundles.
        shareBean = (ShareBean) getIntent().getSerializableExtra("data");

        initViews();
    }

    private void initViews() {
        setDefaultToolbar("创建分享", true);

        // An exact comparison: only a commission of exactly 0 hides the whole row, while any
        // nonzero value such as 0.01 keeps it visible.
        if (shareBean.getCommission() == 0) {
            findViewById(R.id.ll_commission).setVisibility(View.GONE);
        }
        // The label text is set even when its row was hidden above; AppHelper.formatDouble
        // produces the displayed number.
        tvCommission.setText("奖励佣金预估：￥" + AppHelper.formatDouble(shareBean.getCommission()));

        pagerItems = new FragmentPagerItems(this);
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);

        // Tab titles come first and set the order of the tabs; both pages get the same bean so
        // their text and image stay consistent.
        pagerItems.add(FragmentPagerItem.of("复制文案", ShareTextFragment.class,
                new Bundler().putSerializable("data", shareBean).get()));
        pagerItems.add(FragmentPagerItem.of("分享图片", ShareImageFragment.class,
                new Bundler().putSerializable("data", shareBean).get()));

        // With two pages, a limit of 3 keeps both fragments alive while the user flips between
        // them.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(viewpager);
        // The listener has no behaviour; every callback is empty.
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
    }
}
