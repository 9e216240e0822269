/*
 * Hosts a MerchantListFragment under a search box in the toolbar. Pressing Enter in the box passes
 * the text to the fragment and asks it to refresh. A search_key extra pre-fills the box and the
 * fragment before the fragment is added.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.torririx.quickutils.utils.StringUtils;
import com.torririx.quickutils.views.PullLayoutView;
import com.torririx.quickutils.views.SearchEditText;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.goods.controler.fragment.MerchantListFragment;

/**
 * 商家搜索列表
 */

public class MerchantSearchListActivity extends TbbBaseBarActivity {

    /**
     * Created after setupSearchBar runs, but the key listener reads this field only when a key
     * arrives, by which time onCreate has set it.
     */
    private MerchantListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_search_list);
        ButterKnife.bind(this);
        this.setupSearchBar();


        // Both ids default to -1 when the intent lacks them.
        listFragment = MerchantListFragment.newInstance(getIntent().getIntExtra("oneCategoryId", -1), getIntent().getIntExtra("categoryId", -1));
        String key = getIntent().getStringExtra("search_key");
        // The preset key is written into the box, read back from it and given to the fragment
        // before the transaction adds the fragment.
        if (!StringUtils.isEmpty(key)) {
            ((SearchEditText) getToolBarView().findViewById(R.id.search_edit)).setText(key);
            listFragment.setSearchKeyword(((SearchEditText) getToolBarView().findViewById(R.id.search_edit)).getText().toString());
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main, listFragment).commit();

    }

    private void setupSearchBar() {
        ((SearchEditText) getToolBarView().findViewById(R.id.search_edit)).setHint("输入商家名、品类或商圈");
        ((SearchEditText) getToolBarView().findViewById(R.id.search_edit)).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP means one Enter press triggers one search, not one for
                // the key-down and one for the key-up.
                if (keyCode == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    // The keyword is set first so it is in place when onRefresh runs.
                    listFragment.setSearchKeyword(((SearchEditText) getToolBarView().findViewById(R.id.search_edit)).getText().toString());
                    listFragment.onRefresh((PullLayoutView) null);
                }
                // Returning false leaves the key event unconsumed, so other handlers still receive
                // it.
                return false;
            }
        });
        ((SearchEditText) getToolBarView().findViewById(R.id.search_edit)).setFocusable(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it to show.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        getToolBarView().findViewById(R.id.tv_right).setVisibility(View.INVISIBLE);
        setBack();
        setCustomToolbar(getToolBarView());
    }
}
