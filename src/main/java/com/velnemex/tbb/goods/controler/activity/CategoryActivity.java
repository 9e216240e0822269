/*
 * A two-pane category browser. The left list shows the top-level categories, and the right grid of
 * three columns shows the sub-categories of the selected one. loadTopCategories fetches the
 * categories with parent 0, selects the first one and requests its children. Tapping a top-level
 * category either serves its children from subCategoryCache or fetches them. Each fetched child
 * list gets an extra "全部" entry with id -1 in front before it is cached. A reply updates the grid
 * only while its parent id still matches selectedCategory, so a late reply for another category
 * only fills the cache.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torririx.quickutils.utils.ScreenUtils;
import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.GoodsManager;
import com.velnemex.tbb.goods.controler.adapter.CategoryOneAdapter;
import com.velnemex.tbb.goods.controler.adapter.CategoryTwoAdapter;
import com.velnemex.tbb.goods.model.request.CategoryRequestModel;
import com.velnemex.tbb.goods.model.response.CategoryBean;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryActivity extends TbbBaseBarActivity {
    @BindView(R.id.rv_category_one)
    RecyclerView rvCategoryOne;
    @BindView(R.id.rv_category_two)
    RecyclerView rvCategoryTwo;

    /**
     * Backing list of oneAdapter. It is filled in place and followed by notifyDataSetChanged, so
     * the adapter keeps seeing the same list.
     */
    private List<CategoryBean> oneLevelCategories = new ArrayList();
    private CategoryOneAdapter oneAdapter;
    /**
     * Backing list of twoAdapter. It is replaced with clear and addAll, never by reassignment, so
     * the grid adapter keeps seeing the same list object.
     */
    private List<CategoryBean> twoLevelCategories = new ArrayList();
    private CategoryTwoAdapter twoAdapter;
    // sub-categories already loaded, keyed by parent category id
    private Map<Integer, List<CategoryBean>> subCategoryCache = new HashMap<>();
    /**
     * The top-level category whose children the grid should show. Fetch callbacks compare it with
     * their parentId to decide whether to update the grid.
     */
    private CategoryBean selectedCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);
        setupViews();
        loadTopCategories();
    }

    /**
     * The toolbar search box is made non-focusable and acts as a button that opens
     * MerchantSearchListActivity. Its right-hand text is hidden.
     */
    private void setupViews() {
        ((SearchEditText) getToolBarView().findViewById(R.id.search_edit)).setCursorVisible(false);
        ((SearchEditText) getToolBarView().findViewById(R.id.search_edit)).setFocusable(false);
        ((SearchEditText) getToolBarView().findViewById(R.id.search_edit)).setFocusableInTouchMode(false);
        ((SearchEditText) getToolBarView().findViewById(R.id.search_edit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryActivity.this, MerchantSearchListActivity.class);
                CategoryActivity.this.startActivity(intent);
            }
        });
        ((TextView) getToolBarView().findViewById(R.id.tv_right)).setVisibility(View.INVISIBLE);
        setBack();
        ((SearchEditText) getToolBarView().findViewById(R.id.search_edit)).setHint("输入商家名、品类或商圈");
        setCustomToolbar(getToolBarView());
        // The left column takes 22% of the screen width, truncated to an int. On a 1080px-wide
        // screen that is 1080 × 0.22 = 237.6, which becomes 237px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(this) * 0.22f), RelativeLayout.LayoutParams.MATCH_PARENT);
        rvCategoryOne.setLayoutParams(layoutParams);
        rvCategoryOne.setLayoutManager(new LinearLayoutManager(this));
        oneAdapter = new CategoryOneAdapter(this, oneLevelCategories);
        oneAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CategoryActivity.this.oneAdapter.setSelectedPosition(position);
                CategoryActivity.this.selectedCategory = oneLevelCategories.get(position);
                // A cache miss means the children were never loaded or the last fetch returned
                // null. Tapping again while a fetch is still pending starts another request.
                if (subCategoryCache.get(CategoryActivity.this.oneLevelCategories.get(position).getId()) == null) {
                    loadSubCategories(CategoryActivity.this.oneLevelCategories.get(position).getId());
                } else {
                    // On a cache hit the grid is refilled at once from the cached list, which
                    // already includes the 全部 entry.
                    twoLevelCategories.clear();
                    twoLevelCategories.addAll(subCategoryCache.get(CategoryActivity.this.oneLevelCategories.get(position).getId()));
                    twoAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvCategoryOne.setAdapter(oneAdapter);
        // Lays out sub-categories three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(CategoryActivity.this, 3);
        layoutManager.setAutoMeasureEnabled(true);
        rvCategoryTwo.setLayoutManager(layoutManager);

        twoAdapter = new CategoryTwoAdapter(CategoryActivity.this, twoLevelCategories);
        twoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(CategoryActivity.this, MerchantListActivity.class);
                // For the 全部 entry, parentId was set by loadSubCategories. For real entries it
                // comes from the server data.
                intent.putExtra("oneCategoryId", twoLevelCategories.get(position).getParentId());
                // Id -1 is the 全部 entry. In that case no categoryId extra is sent, and the title
                // falls back to the selected top-level category's name.
                if(twoLevelCategories.get(position).getId()!=-1){
                    intent.putExtra("categoryId", twoLevelCategories.get(position).getId());
                    intent.putExtra("title",twoLevelCategories.get(position).getName());
                }else{
                    if(selectedCategory!=null){
                        intent.putExtra("title",selectedCategory.getName());
                    }
                }
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvCategoryTwo.setAdapter(twoAdapter);
    }

    private void loadTopCategories() {
        CategoryRequestModel requestModel = new CategoryRequestModel();
        // Requests up to 1000 entries as page 0, so the whole list is expected in a single reply.
        requestModel.setSize(1000);
        // Parent id 0 selects the top-level categories.
        requestModel.setParentId(0L);
        requestModel.setPage(0);
        GoodsManager.getInstance().getGoodsDataManager().getCategory(this, requestModel, new DefaultHttpCallback() {

            @Override
            public void onSuccess(Object obj) {
                handleCategories((List<CategoryBean>) obj);
            }

            @Override
            public void onFail(String msg) {

            }

            public void handleCategories(List<CategoryBean> data) {
                // An empty or null reply leaves both lists empty and starts no sub-category fetch.
                if (data == null || data.isEmpty()) {
                    return;
                }
                CategoryActivity.this.oneLevelCategories.addAll(data);
                oneAdapter.notifyDataSetChanged();
                // selectedCategory is set right after this request. The reply fills the grid only
                // if selectedCategory equals this parent by the time handleCategories runs.
                loadSubCategories(CategoryActivity.this.oneLevelCategories.get(0).getId());
                selectedCategory=oneLevelCategories.get(0);
            }
        });
    }

    /**
     * Fetches the children of parentId. It always caches a non-null reply, but touches the grid
     * only for the currently selected category.
     */
    private void loadSubCategories(final int parentId) {
        CategoryRequestModel requestModel = new CategoryRequestModel();
        requestModel.setSize(1000);
        requestModel.setParentId(parentId);
        requestModel.setPage(0);
        GoodsManager.getInstance().getGoodsDataManager().getCategory(this, requestModel, new DefaultHttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleCategories((List<CategoryBean>) obj);
            }

            @Override
            public void onFail(String msg) {
                // On failure the grid is cleared only if this parent is still selected. Nothing is
                // cached, so the next tap retries.
                if (selectedCategory != null && selectedCategory.getId() == parentId) {
                    twoLevelCategories.clear();
                    twoAdapter.notifyDataSetChanged();
                }
            }

            public void handleCategories(List<CategoryBean> data) {
                // A null reply caches nothing, so the category is fetched again on its next tap.
                if (data != null) {
                    CategoryBean bean=new CategoryBean();
                    bean.setId(-1);
                    bean.setParentId(parentId);
                    bean.setName("全部");
                    // Modifies the reply list itself. For parent 12 returning [X, Y], the cache
                    // holds [全部(-1, parent 12), X, Y].
                    data.add(0,bean);
                    subCategoryCache.put(parentId,data);
                    // This stops a slow reply for a category the user has moved away from from
                    // replacing the grid contents.
                    if (selectedCategory != null && selectedCategory.getId() == parentId) {
                        twoLevelCategories.clear();
                        twoLevelCategories.addAll(data);
                        twoAdapter.notifyDataSetChanged();
                    }
                }

            }
        });

    }
}
