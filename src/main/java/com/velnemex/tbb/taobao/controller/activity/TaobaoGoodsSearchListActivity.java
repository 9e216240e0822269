/*
 * A search result screen in which a toolbar search box, sort buttons and a layout toggle all drive
 * one TaobaoMainFragment hosted in the main container. onCreate sets up the search bar, prefills
 * it from the search_key extra, then creates the fragment with the box's current text. Pressing
 * the search key later pushes the new text into the fragment and refreshes it. Each sort button
 * sets a sort key on the fragment and refreshes it, while the checkbox only switches the
 * fragment's layout. The listeners use mainFragment, so it is created in onCreate before any key
 * or click can arrive.
 */
package com.velnemex.tbb.taobao.controller.activity;

import android.content.Context;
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

import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.taobao.controller.fragment.TaobaoMainFragment;

public class TaobaoGoodsSearchListActivity extends TbbBaseBarActivity {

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

    private TaobaoMainFragment mainFragment;
    /**
     * Starts true, so the first price tap flips it to false and sorts ascending.
     */
    private boolean priceDescending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taobao_search_list);
        ButterKnife.bind(this);

        setupSearchBar();

        // The prefill has to happen before the fragment is created, because newInstance reads the
        // box's text as its first search key.
        if (getIntent().getStringExtra("search_key") != null) {
            SearchEditText search_edit = (SearchEditText) getToolBarView().findViewById(R.id.search_edit);
            search_edit.setText(getIntent().getStringExtra("search_key"));
        }

        // The search key argument is whatever the box holds now, which is an empty string when
        // nothing was prefilled.
        mainFragment = TaobaoMainFragment.newInstance(1, -1l,
                ((SearchEditText) getToolBarView().findViewById(R.id.search_edit)).getText().toString(), true);
        getSupportFragmentManager().beginTransaction().replace(R.id.main, mainFragment).commit();

    }

    private void setupSearchBar() {
        SearchEditText search_edit = (SearchEditText) getToolBarView().findViewById(R.id.search_edit);
        search_edit.setHint("粘贴宝贝标题或者链接");
        search_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key code 66 on ACTION_UP starts a search, so one press searches once
                // instead of on both key down and key up.
                if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The text is read again at the moment of the key press, so edits made after
                    // onCreate reach the fragment before it refreshes.
                    mainFragment.setSearchKey(((SearchEditText) getToolBarView().findViewById(R.id.search_edit)).getText().toString());
                    mainFragment.onRefresh(null);

                    // Returning false in both branches leaves the key event unconsumed, so the
                    // edit text still does its default key handling.
                    return false;
                } else {
                    return false;
                }
            }
        });

        search_edit.setFocusable(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current visibility, with no show flags and
        // HIDE_NOT_ALWAYS as the hide flag.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // INVISIBLE rather than GONE keeps the right text's space in the toolbar layout.
        getToolBarView().findViewById(R.id.tv_right).setVisibility(View.INVISIBLE);
        setBack();
        // The toolbar view is installed only after its search box, right text and back action are
        // configured.
        setCustomToolbar(getToolBarView());
    }

    /**
     * Every sort change is followed by onRefresh(null); keep the two together.
     */
    @OnClick({R.id.rb_sort_comprehensive, R.id.rb_sort_distance, R.id.rb_sort_sale, R.id.rb_sort_price, R.id.cb_type_change})
    public void onViewClicked(View view) {
        Drawable nav_up;
        switch (view.getId()) {
            case R.id.rb_sort_comprehensive:
                // priceDescending is not reset here, so after this a price tap continues from the
                // last price order. For example, after a descending price sort, then this button,
                // the next price tap sorts ascending.
                mainFragment.setSort((String) null);
                mainFragment.onRefresh(null);
                // Resets the price button's arrow to the neutral icon, since price sorting no
                // longer applies.
                nav_up = getResources().getDrawable(R.mipmap.s_sort);
                rbSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
                break;
            case R.id.rb_sort_distance:
                mainFragment.setSort("tk_rate_des");
                mainFragment.onRefresh(null);
                break;
            case R.id.rb_sort_sale:
                mainFragment.setSort("total_sales_des");
                mainFragment.onRefresh(null);
                break;
            case R.id.rb_sort_price:
                // The flag is flipped before use. From the initial true, the first tap gives
                // false, which means price_asc with the s_plain icon; the next tap gives price_des
                // with s_inver.
                priceDescending = !priceDescending;
                if (priceDescending) {
                    mainFragment.setSort("price_des");
                    mainFragment.onRefresh(null);
                    nav_up = getResources().getDrawable(R.mipmap.s_inver);
                    rbSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
                } else {
                    mainFragment.setSort("price_asc");
                    mainFragment.onRefresh(null);
                    nav_up = getResources().getDrawable(R.mipmap.s_plain);
                    rbSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
                }

                break;
            case R.id.cb_type_change:
                // The checkbox has already toggled when the click arrives, so checked selects
                // layout 2 and unchecked selects layout 1. No refresh is done.
                if (cbTypeChange.isChecked()) {
                    mainFragment.switchLayout(2);
                } else {
                    mainFragment.switchLayout(1);
                }
                break;
        }
    }
}
