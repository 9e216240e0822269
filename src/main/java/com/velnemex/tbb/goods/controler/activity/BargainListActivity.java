/*
 * Shows bargain listings as tabbed pages, with one BargainListFragment for each category passed in
 * the intent. onCreate reads the category list and puts an extra "全部" (all) entry with id -1 in
 * front of it. setupViewPager then adds one pager item per category, each with the category id as
 * its "category_id" long argument, and attaches the ViewPager to the SmartTabLayout tab strip.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.controler.fragment.BargainListFragment;
import com.velnemex.tbb.goods.model.response.CategoryBean;

import java.util.List;

public class BargainListActivity extends TbbBaseBarActivity {
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentPagerItems pagerItems;
    private List<CategoryBean> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bargin_list);
        ButterKnife.bind(this);

        // This is an unchecked cast of a serializable extra. If the extra is absent, categories
        // stays null and no pages are added. Otherwise the extra tab is inserted into the list
        // read from the intent.
        categories= (List<CategoryBean>) getIntent().getSerializableExtra("category_data");
        if(categories!=null){
            CategoryBean categoryBean=new CategoryBean();
            categoryBean.setName("全部");
            // Id -1 marks the all tab. For example, [A(5), B(7)] becomes [全部(-1), A(5), B(7)],
            // which gives three tabs whose fragments receive category_id -1, 5 and 7.
            categoryBean.setId(-1);
            categories.add(0,categoryBean);
        }
        setupViewPager();
    }

    private void setupViewPager() {
        setDefaultToolbar("砍价拼团", true);
        pagerItems = new FragmentPagerItems(this);
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);
        // The null check in the loop condition lets a missing extra produce an empty pager instead
        // of a crash.
        for(int j=0;categories!=null && j<categories.size();j++){
            pagerItems.add(FragmentPagerItem.of(categories.get(j).getName(), BargainListFragment.class,new com.ogaclejapan.smarttablayout.utils.v4.Bundler()
                    .putLong("category_id",(long) categories.get(j).getId())
                    .get()));
        }
        // Keeps up to three pages on each side of the current page alive, so switching between
        // nearby tabs does not recreate their fragments.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(viewpager);
        viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {

            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });

    }
}
