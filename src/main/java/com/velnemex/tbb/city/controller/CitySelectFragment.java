/*
 * Extends the city picker with two header rows and A–Z grouping. appendCities puts two null
 * placeholders first. Position 0 shows the current city with its districts, position 1 shows the
 * GPS-located city, and real cities start at position 2. filterCities sorts loaded cities into
 * letter groups in alphabetical order and records where each group starts. Those start positions
 * drive both the floating letter bar and the side letter index, whose taps scroll the list. A
 * one-shot location request, started on view creation, can later replace the placeholder at
 * position 1 with the matched city.
 */
package com.velnemex.tbb.city.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velnemex.tbb.R;
import com.velnemex.tbb.city.model.CitysDataManager;
import com.velnemex.tbb.city.model.db.CityBean;
import com.velnemex.tbb.city.model.interfaces.SoreModelMethod;
import com.velnemex.tbb.city.utils.FloatingBarItemDecoration;
import com.velnemex.tbb.city.utils.LetterIndex;
import com.velnemex.tbb.city.view.CityDistrictView;
import com.velnemex.tbb.gps.LocationUtils;
import com.velnemex.tbb.gps.bean.LocationBean;
import com.velnemex.tbb.gps.impl.OnReceiveGpsData;
import com.velnemex.tbb.greendao.base.DMListener;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CitySelectFragment extends CitySelectBaseFragment {

    /**
     * City shown in the header at position 0. It is read only when that row is bound, so setting
     * it after loading needs an adapter refresh before it shows.
     */
    public CityBean currentCity;
    /**
     * Text shown in the location row while no city is matched. It is set to the locating message
     * on view creation and to the success message once a match is stored.
     */
    private String locationStatus;

    /**
     * Maps a list position to the letter whose group begins there. LinkedHashMap keeps letters in
     * the A→Z order they were added, which setupLetterIndex relies on. The floating bar decoration
     * is given this map.
     */
    private HashMap<Integer, String> letterPositions = new LinkedHashMap<>();
    /**
     * Reverse of letterPositions: maps a letter to the position of its group's first row, used for
     * scrolling.
     */
    private HashMap<String, Integer> letterToPosition = new HashMap<>();
    private ArrayList<String> letters = new ArrayList<>();
    private LetterIndex letterIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            letterIndex = view.findViewById(R.id.letter);
            // Only this subclass makes the side letter index visible.
            letterIndex.setVisibility(View.VISIBLE);
        }
        locationStatus = "定位中";
        locateCity();
        return view;
    }

    protected void locateCity() {
        // Asks for one fix with reverse geocoding so the result carries a city name. The request
        // is torn down after the first callback, whether or not a city matched.
        final LocationUtils locationUtils = new LocationUtils(context);
        locationUtils.getBuilder()
                .setGeoCoderEnable(true)
                .setOnceLocation(true)
                .builder();
        locationUtils.setOnReceiveGpsListener(new OnReceiveGpsData() {
            @Override
            public void onReceiveGpsData(LocationBean locationBean) {
                if (locationBean == null) {
                    locationUtils.destroyLocation();
                    return;
                }
                String city = locationBean.getCity();
                // The city name is used as a search keyword and the first hit is taken. With no
                // hit, the placeholder stays null and the row keeps showing the status text.
                List<CityBean> list = CitysDataManager.getInstance().searchAreaListForKey(city);
                if (list != null && list.size() > 0) {
                    CityBean cityBean = list.get(0);
                    // Replaces the null placeholder at position 1. The location delegate then
                    // renders it as a tappable city.
                    cities.set(getLocationPosition(), cityBean);
                    adapter.notifyDataSetChanged();
                    locationStatus = "定位成功";
                }
                locationUtils.destroyLocation();
            }
        });
    }

    @Override
    protected void addDividers() {
        super.addDividers();
        // Draws a floating letter bar at the positions that are keys of letterPositions, on top of
        // the dividers added by the parent.
        recyclerView.addItemDecoration(new FloatingBarItemDecoration(getContext(), letterPositions));
    }

    @Override
    protected boolean isSelectable(int position) {
        // Positions 0 and 1 are headers, so the plain city delegate claims only positions 2 and
        // beyond.
        return position >= getHeaderCount();
    }

    protected boolean isLocationItem(int position) {
        return position == getLocationPosition();
    }

    @Override
    protected List<ItemViewDelegate<CityBean>> createDelegates() {
        List<ItemViewDelegate<CityBean>> delegates = super.createDelegates();
        // The three delegates cover separate positions: 0 is the current city, 1 is the location
        // row, and 2 onward are city rows.
        delegates.add(createLocationDelegate());
        delegates.add(createCurrentCityDelegate());
        return delegates;
    }

    private ItemViewDelegate<CityBean> createLocationDelegate() {
        return new ItemViewDelegate<CityBean>() {
            @Override
            public boolean isForViewType(CityBean item, int position) {
                return isLocationItem(position);
            }

            @Override
            public void convert(ViewHolder holder, final CityBean city, int position) {
                CheckBox checkBox = holder.getView(R.id.checkBox);
                // The checkbox is used as a labelled button, so its check mark is removed.
                checkBox.setButtonDrawable(null);
                // In multi-select mode the location row is hidden and cannot be tapped.
                if (multiSelect) {
                    checkBox.setVisibility(View.GONE);
                } else {
                    // Example: before a fix, the item is the null placeholder, so the row reads
                    // "定位城市:" plus locationStatus and has no click action. After a match, it shows
                    // the city's full name, and tapping it toggles that city as the single
                    // selection.
                    if (city != null && city.getId() != null) {
                        checkBox.setText("定位城市:" + city.getFull_name());
                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                toggleCity(city);
                            }
                        });
                    } else {
                        checkBox.setText("定位城市:" + locationStatus);
                    }
                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_title_check;
            }
        };
    }

    private ItemViewDelegate<CityBean> createCurrentCityDelegate() {
        return new ItemViewDelegate<CityBean>() {
            @Override
            public boolean isForViewType(CityBean item, int position) {
                return isCurrentCityItem(position);
            }

            @Override
            public void convert(ViewHolder holder, final CityBean item, int position) {
                CityDistrictView cityDistrictView = (CityDistrictView) holder.getView(R.id.cityDistrict);
                TextView textView = holder.getView(R.id.tv_title);
                // The item at position 0 is the null placeholder, so this row reads currentCity
                // instead. It hides its views when currentCity is null.
                if (CitySelectFragment.this.currentCity != null) {
                    cityDistrictView.parentMode = true;
                    // The district panel gets the current city with that city's own id as its
                    // all-select id. Picks made there replace the selection through
                    // selectCitiesByIds.
                    cityDistrictView.setCityBeans(CitySelectFragment.this.currentCity);
                    cityDistrictView.setVisibility(View.VISIBLE);
                    List<Long> allSelectIds = new ArrayList<>();
                    allSelectIds.add(CitySelectFragment.this.currentCity.getId());
                    cityDistrictView.setAllSelectIds(allSelectIds);
                    cityDistrictView.selectListener = new DMListener() {
                        @Override
                        public void onFinish(final Object object) {
                            onIdsSelected((List<Long>) object);
                        }

                        public void onIdsSelected(List<Long> ids) {
                            selectCitiesByIds(ids);
                        }
                    };
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("当前城市:" + CitySelectFragment.this.currentCity.getFull_name());
                } else {
                    cityDistrictView.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_city;
            }
        };
    }

    @Override
    protected void appendCities(List<CityBean> citys) {
        //占位：当前城市与定位城市
        cities.add(null);
        cities.add(null);
        // Real cities follow the placeholders, so the first loaded city sits at position 2,
        // matching getHeaderCount.
        super.appendCities(citys);
    }

    @Override
    protected List<CityBean> filterCities(List<CityBean> citys) {
        // Only the groups keyed A to Z are copied into the result, so entries grouped under "#" do
        // not appear in the list.
        Map<String, List> map = groupByLetter(citys);
        List data = new ArrayList();
        char letter = 'A';
        for (; letter <= 'Z'; letter++) {
            String aLetter = String.valueOf(letter);
            List group = map.get(aLetter);
            if (group != null) {
                // Example: if group A has 3 cities and group B has 2, A starts at 0+2=2 and B
                // starts at 3+2=5. The header count is added because these are adapter positions,
                // not indexes into data.
                letterPositions.put(data.size() + getHeaderCount(), aLetter);
                letterToPosition.put(aLetter, data.size() + getHeaderCount());
                data.addAll(group);
            }
        }
        // The index shows letters in the order they were recorded in letterPositions.
        setupLetterIndex();
        return data;
    }

    private void setupLetterIndex() {
        letters.clear();
        letters.addAll(letterPositions.values());

        ArrayList<String> list = new ArrayList<String>();
        list.addAll(letters);
        letterIndex.setList(list);
        letterIndex.setOnSeletListener(new LetterIndex.OnSeletListener() {
            @Override
            public void onSelect(int page, String letter) {
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The index is built only from letters recorded here, so each tapped letter has a
                // position. That row is scrolled to the top of the view with zero offset.
                int position = letterToPosition.get(letter);
                llm.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    public Map<String, List> groupByLetter(List list) {
        Map<String, List> result = new HashMap<>();
        for (Object item : list) {
            // Items that do not implement SoreModelMethod, or whose spelling is empty, are left
            // out of every group.
            if (SoreModelMethod.class.isAssignableFrom(item.getClass())) {
                SoreModelMethod storeModel = (SoreModelMethod) item;
                String spell = storeModel.modelSpell();
                if (!TextUtils.isEmpty(spell)) {
                    // Only the first character of the spelling is used, upper-cased. For example,
                    // "beijing" goes under "B" and "1abc" goes under "#".
                    String firstLetter = spell.substring(0, 1).toUpperCase();
                    char letter = firstLetter.charAt(0);
                    if (letter < 'A' || letter > 'Z') {
                        firstLetter = "#";
                    }
                    List group = result.get(firstLetter);
                    if (group == null) {
                        group = new ArrayList();
                        result.put(firstLetter, group);
                    }
                    // Within a group, items keep their input order.
                    group.add(storeModel);
                }
            }
        }
        return result;
    }


    private int getHeaderCount() {
        // Must match the number of placeholders appendCities adds and the positions of the two
        // header rows.
        return 2;
    }

    protected boolean isCurrentCityItem(int position) {
        return position == 0;
    }

    protected int getLocationPosition() {
        return 1;
    }

}
