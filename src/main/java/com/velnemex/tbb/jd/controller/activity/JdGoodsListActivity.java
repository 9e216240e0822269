/*
 * Shows a goods list in a JdMainFragment placed in the main container and drives its query from
 * the toolbar and a sort bar. The int "type" extra picks the mode. With 1, the default, the
 * toolbar has a title and a search icon that opens a new instance with type 2. With any other
 * value it has an editable search box, and pressing Enter sets the fragment's keyword and reloads.
 * Sort buttons set an order and a field on the fragment and then call onRefresh(null); the
 * checkbox switches the fragment's layout. mainFragment is created only in onCreate, and the click
 * and key handlers depend on it.
 */
package com.velnemex.tbb.jd.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.jd.controller.fragment.JdMainFragment;
import com.velnemex.tbb.jd.model.request.JdGoodsListRequestModel;

/**
 * 京东商品列表页
 */

public class JdGoodsListActivity extends TbbBaseBarActivity {

    @BindView(R.id.rb_sort_comprehensive)
    RadioButton rbSortComprehensive;
    @BindView(R.id.rb_sort_distance)
    RadioButton rbSortDistance;
    @BindView(R.id.rb_sort_sale)
    RadioButton rbSortSale;
    @BindView(R.id.rb_sort_price)
    RadioButton rbSortPrice;
    @BindView(R.id.cb_type_change)
    CheckBox cbTypeChange;
    @BindView(R.id.main)
    FrameLayout main;

    /**
     * The flag is flipped before it is read, so the first tap on price sorts ascending with the
     * s_plain icon and the second sorts descending with s_inver.
     */
    private boolean priceDescending = true;
    private JdMainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_search_list);
        ButterKnife.bind(this);
        // The toolbar is set up after setContentView and bind because it looks up views inside the
        // toolbar.
        setupToolbar();

        // "query_data" may be absent; a null model skips filling the search box and is still
        // passed to newInstance.
        JdGoodsListRequestModel model = (JdGoodsListRequestModel) getIntent().getSerializableExtra("query_data");
        if (model != null && !StringUtils.isEmpty(model.getKeyword())) {
            SearchEditText editText = (SearchEditText) getToolBarView().findViewById(R.id.search_edit);
            editText.setText(model.getKeyword());
        }
        // The third argument is true in search mode; for example, type 2 gives true, and a missing
        // extra defaults to 1 and gives false.
        mainFragment = JdMainFragment.newInstance(model, true, getIntent().getIntExtra("type", 1) != 1);
        // replace puts this fragment in R.id.main in place of any fragment already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.main, mainFragment).commit();
    }

    private void setupToolbar() {
        // A missing "type" extra counts as 1, the titled mode.
        if (getIntent().getIntExtra("type", 1) == 1) {
            setDefaultToolbar(getIntent().getStringExtra("title"), true);
            addImageRightButton(R.mipmap.t_search, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new instance of this activity opens in search mode; the current screen
                    // stays on the back stack.
                    Intent intent = new Intent(JdGoodsListActivity.this, JdGoodsListActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            });
        } else {
            SearchEditText editText = (SearchEditText) getToolBarView().findViewById(R.id.search_edit);
            editText.setHint("粘贴宝贝标题或者链接");
            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-up of Enter is handled, so one press reloads once rather than
                    // on both the down and up events.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        //隐藏键盘
                        InputMethodManager manager = (InputMethodManager) getSystemService(Context
                                .INPUT_METHOD_SERVICE);
                        if (manager.isActive()) {
                            manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        //修改搜索关键词
                        SearchEditText editText = (SearchEditText) getToolBarView().findViewById(R.id.search_edit);
                        // Setting the keyword and then calling onRefresh(null) reloads the list
                        // with the new query.
                        mainFragment.setKeyword(editText.getText().toString());
                        mainFragment.onRefresh(null);
                    }
                    // Returning false leaves the key event to the EditText's own handling.
                    return false;
                }
            });
            //聚焦
            editText.setFocusable(true);
            InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggling the soft keyboard here opens it with the search box already focused.
            inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // INVISIBLE rather than GONE keeps the right-hand slot's space in the toolbar layout.
            getToolBarView().findViewById(R.id.tv_right).setVisibility(View.INVISIBLE);
            setBack();
            setCustomToolbar(getToolBarView());
        }
    }

    @OnClick({R.id.rb_sort_comprehensive, R.id.rb_sort_distance, R.id.rb_sort_sale, R.id.rb_sort_price,
            R.id.cb_type_change})
    public void onViewClicked(View view) {
        // Each branch sets the fragment's sort values before onRefresh(null), so the reload uses
        // the new order.
        switch (view.getId()) {
            case R.id.rb_sort_comprehensive:
                // The cast makes the null argument resolve to setSort(String).
                mainFragment.setSort((String)null);
                mainFragment.setSortName(null);
                mainFragment.onRefresh(null);
                // Resets the price icon to the neutral s_sort, but priceDescending is not reset,
                // so the next price tap keeps alternating from its last direction.
                Drawable dr = getResources().getDrawable(R.mipmap.s_sort);
                rbSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
                break;
            case R.id.rb_sort_distance:
                // Despite its id, this button sorts by commissionShare, descending.
                mainFragment.setSort("desc");
                mainFragment.setSortName("commissionShare");
                mainFragment.onRefresh(null);
                break;
            case R.id.rb_sort_sale:
                mainFragment.setSort("desc");
                mainFragment.setSortName("inOrderCount30Days");
                mainFragment.onRefresh(null);
                break;
            case R.id.rb_sort_price:
                priceDescending = !priceDescending;
                if (priceDescending) {
                    mainFragment.setSort("desc");
                    mainFragment.setSortName("price");
                    mainFragment.onRefresh(null);
                    Drawable dr2 = getResources().getDrawable(R.mipmap.s_inver);
                    rbSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, dr2, null);
                } else {
                    mainFragment.setSort("asc");
                    mainFragment.setSortName("price");
                    mainFragment.onRefresh(null);
                    Drawable dr3 = getResources().getDrawable(R.mipmap.s_plain);
                    rbSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, dr3, null);
                }
                break;
            case R.id.cb_type_change:
                // The checked state has already toggled when this runs: checked selects layout 2
                // and unchecked selects layout 1.
                if (cbTypeChange.isChecked()) {
                    mainFragment.switchLayoutType(2);
                } else {
                    mainFragment.switchLayoutType(1);
                }
                break;
        }
    }
}
