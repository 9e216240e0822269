/*
 * Shows merchants as pages of MerchantListFragment, with one page per category tab. When the
 * intent carries a categoryId, that category becomes the only page and no request is made.
 * Otherwise the child categories of oneCategoryId are fetched, an extra "全部" entry is put first,
 * and setupTabs builds the pager from the result. The toolbar search button opens
 * MerchantSearchListActivity.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.utils.ToastUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.fragment.MerchantListFragment;
import com.velnemex.tbb.goods.model.request.CategoryRequestModel;
import com.velnemex.tbb.goods.model.response.CategoryBean;
import com.velnemex.tbb.utils.DefaultHttpCallback;

import java.util.ArrayList;
import java.util.List;

public class MerchantListActivity extends TbbBaseBarActivity {


    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private FragmentPagerItems pagerItems;
    private FragmentPagerItemAdapter pagerAdapter;

    /**
     * -1 stands for "no id given" and is also the default read from the intent.
     */
    private int oneCategoryId = -1;
    private int categoryId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_list);
        ButterKnife.bind(this);

        oneCategoryId = getIntent().getIntExtra("oneCategoryId", -1);
        categoryId = getIntent().getIntExtra("categoryId", -1);
        // The single bean built here gets only an id and a parent id, which are then forwarded to
        // the one fragment.
        if (categoryId != -1) {
            List<CategoryBean> categories = new ArrayList<CategoryBean>();
            CategoryBean bean = new CategoryBean();
            bean.setId(categoryId);
            bean.setParentId(oneCategoryId);
            categories.add(bean);
            setupTabs(categories);
        } else {
            loadCategories(getIntent().getIntExtra("oneCategoryId", -1));
        }
    }

    /**
     * Runs once per path: directly from onCreate, or from the category callback after the request
     * returns.
     */
    private void setupTabs(List<CategoryBean> categories) {
        String title = getIntent().getStringExtra("title");
        setDefaultToolbar(StringUtils.isEmpty(title) ? "商家列表" : title, true);
        this.addImageRightButton(R.mipmap.t_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MerchantListActivity.this, MerchantSearchListActivity.class);
                startActivity(intent);
            }
        });

        // 1. ViewPager Setup
        pagerItems = new FragmentPagerItems(this);
        pagerAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pagerItems);


        // With zero or one tab the strip is hidden. The loaded path always adds "全部", so a server
        // list of three gives four tabs and a visible strip, while an empty list gives one tab and
        // a hidden strip.
        if (categories.size() <= 1) {
            viewpagertab.setVisibility(View.GONE);
        }
        // 2. SmartTabLayout Setup
        for (int i = 0; i < categories.size(); i++) {
            // Each page's bundle carries the category's parent id and id. The "全部" tab passes id
            // -1, so its fragment gets the same id as the no-category default.
            pagerItems.add(FragmentPagerItem.of(categories.get(i).getName(), MerchantListFragment.class,
                    new Bundler()
                            .putInt("oneCategoryId", categories.get(i).getParentId())
                            .putInt("categoryId", categories.get(i).getId())
                            .get()));
        }

        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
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

    private void loadCategories(int oneCategoryId) {
        // The dialog is dismissed in both the success and the failure callbacks.
        showProgressDialog();
        CategoryRequestModel model = new CategoryRequestModel();
        // Asks for page 0 with size 1000, so all child categories are expected in a single
        // response.
        model.setSize(1000);
        model.setParentId(oneCategoryId);
        model.setPage(0);
        GoodsManager.getInstance().getGoodsDataManager().getCategory(this, model, new DefaultHttpCallback() {
            public void showCategories(List<CategoryBean> data) {
                MerchantListActivity.this.dismissDialog();
                // With null data the dialog closes but setupTabs never runs, leaving the pager
                // without an adapter.
                if (data != null) {
                    CategoryBean bean = new CategoryBean();
                    bean.setId(-1);
                    bean.setParentId(MerchantListActivity.this.oneCategoryId);
                    bean.setName("全部");
                    // Inserted at index 0 so the "全部" tab comes first; this changes the list the
                    // callback received.
                    data.add(0, bean);
                    setupTabs(data);
                }
            }

            @Override
            public void onSuccess(Object data) {
                // Assumes the response object is a List of CategoryBean; any other type fails at
                // this cast.
                showCategories((List<CategoryBean>) data);
            }

            @Override
            public void onFail(String msg) {
                MerchantListActivity.this.dismissDialog();
                ToastUtil.showShort(MerchantListActivity.this, msg);
            }
        });
    }
}
