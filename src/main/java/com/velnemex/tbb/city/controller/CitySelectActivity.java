/*
 * Lets the user pick a city from a list, or from search results when the toolbar's search box
 * holds text. Both fragments are added once to the same container, and showing one hides the
 * other. Both report picks through one listener to onCityPicked. It either returns the city or,
 * for a place with districts, makes it the current city in the list so a district can be picked.
 */
package com.velnemex.tbb.city.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.torririx.quickutils.utils.ToastUtil;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.city.model.CitysDataManager;
import com.velnemex.tbb.city.model.db.CityBean;
import com.velnemex.tbb.city.model.interfaces.CitySelectInterface;

import java.util.List;

/**
 * 城市选择：列表（CitySelectFragment）与搜索结果（CitySelectSearchFragment）之间按搜索框内容切换。
 * The picked city is returned under the extra "city". Extras read: valueKey, the CityBean shown
 * as the current city; "needCheckDistrict" (default true), when true a city that has districts
 * is not returned, its districts are shown in the current-city row to pick from instead.
 */
public class CitySelectActivity extends TbbBaseBarActivity {

    /**
     * Also the key callers use to pass the current city in.
     */
    public static final String valueKey = "currentCity";

    private CitySelectFragment cityFragment;
    private CitySelectSearchFragment searchFragment;
    private boolean needCheckDistrict;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare FrameLayout with the id main, which is all this screen needs.
        setContentView(R.layout.activity_merchant_search_list);
        // Read once here; onCityPicked depends on it.
        needCheckDistrict = getIntent().getBooleanExtra("needCheckDistrict", true);

        // One listener for both fragments, so a pick from either path goes through the same
        // checks.
        CitySelectInterface listener = new CitySelectInterface() {
            @Override
            public void onCitySelect(List<CityBean> cityBeans) {
                onCityPicked(cityBeans);
            }
        };
        // After recreation the fragment manager brings back both fragments under their tags.
        // Adding new ones would stack a second pair in the container.
        if (savedInstanceState != null) {
            cityFragment = (CitySelectFragment) getSupportFragmentManager().findFragmentByTag("cityList");
            searchFragment = (CitySelectSearchFragment) getSupportFragmentManager().findFragmentByTag("citySearch");
        }
        // If either fragment is missing, a fresh pair is added, and the search one starts hidden.
        if (cityFragment == null || searchFragment == null) {
            cityFragment = new CitySelectFragment();
            searchFragment = new CitySelectSearchFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main, cityFragment, "cityList")
                    .add(R.id.main, searchFragment, "citySearch")
                    .hide(searchFragment)
                    .commit();
        }
        // A restored fragment keeps the place already picked, such as a city whose districts are
        // shown, rather than the intent's city.
        if (cityFragment.currentCity == null) {
            cityFragment.currentCity = (CityBean) getIntent().getSerializableExtra(valueKey);
        }
        // Set on every create, restored fragments included, so picks call back into this activity
        // instance.
        cityFragment.setCitySelectListener(listener);
        searchFragment.setCitySelectListener(listener);
        setupSearchBar();
    }

    private void setupSearchBar() {
        EditText searchEdit = (EditText) getToolBarView().findViewById(R.id.search_edit);
        searchEdit.setHint("输入城市名或拼音");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a box of only spaces count as empty and show the list.
                showSearch(s.toString().trim());
            }
        });
        // INVISIBLE, not GONE, keeps the space the button would take.
        getToolBarView().findViewById(R.id.tv_right).setVisibility(View.INVISIBLE);
        setBack();
        setCustomToolbar(getToolBarView());
    }

    /**
     * An empty keyword shows the city list again.
     */
    private void showSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            getSupportFragmentManager().beginTransaction().hide(searchFragment).show(cityFragment).commit();
        } else {
            // The keyword is set before the search fragment is shown.
            searchFragment.setKeyword(keyword);
            getSupportFragmentManager().beginTransaction().hide(cityFragment).show(searchFragment).commit();
        }
    }

    /**
     * An empty list means the pick was undone, so nothing happens.
     */
    private void onCityPicked(List<CityBean> cityBeans) {
        if (cityBeans.isEmpty()) {
            return;
        }
        CityBean city = cityBeans.get(0);
        // Only a level 1 or 2 place with children is held back. For example, a level 2 city that
        // has districts becomes the current city, so its districts are offered. A level 3 district
        // is always returned.
        if (needCheckDistrict && city.getLevel() < 3 && CitysDataManager.getInstance().hasChirld(city.getId())) {
            ToastUtil.showShort(this, "请选择区县");
            cityFragment.currentCity = city;
            ((EditText) getToolBarView().findViewById(R.id.search_edit)).setText("");
            cityFragment.adapter.notifyDataSetChanged();
            cityFragment.recyclerView.scrollToPosition(0);
            return;
        }
        Intent data = new Intent();
        // CityBean is Serializable, so it goes into the extra as is.
        data.putExtra("city", city);
        setResult(RESULT_OK, data);
        finish();
    }
}
