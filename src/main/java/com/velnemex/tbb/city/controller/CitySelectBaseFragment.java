/*
 * Shows a list of cities in a RecyclerView and tracks the user's picks in an insertion-ordered map
 * keyed by city id. On view creation the parent fragment builds the adapter. Then loadCities asks
 * CitysDataManager for the full list, passes it through the filterCities and appendCities hooks,
 * and refreshes the adapter. Each row is drawn by an item delegate. In single-select mode, tapping
 * the title toggles one city. In multi-select mode, a city with children expands a
 * CityDistrictView, and the picks made there replace the selection. Each change is reported to
 * citySelectListener as a new list.
 */
package com.velnemex.tbb.city.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnemex.tbb.R;
import com.velnemex.tbb.city.model.CitysDataManager;
import com.velnemex.tbb.city.model.db.CityBean;
import com.velnemex.tbb.city.model.interfaces.CitySelectInterface;
import com.velnemex.tbb.city.view.CityDistrictView;
import com.velnemex.tbb.greendao.base.DMListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CitySelectBaseFragment extends ListViewFragment {

    /**
     * Backing list handed to the adapter. It is cleared and refilled in place, not reassigned, so
     * the adapter keeps reading the same list object.
     */
    protected List<CityBean> cities = new ArrayList<>();
    /**
     * Current selection keyed by city id. LinkedHashMap keeps insertion order, which is the order
     * notifyCitySelected reports the cities in. setSelectedCities swaps in the caller's map
     * itself.
     */
    public LinkedHashMap<Long, CityBean> selectedCities = new LinkedHashMap<>();
    public CitySelectInterface citySelectListener;

    public boolean multiSelect = false;

    /**
     * Position of the single row whose district panel is open, or null when none is open. Only
     * multi-select rows with child cities use it.
     */
    private Integer expandedPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent inflates the layout and creates the adapter first, so the adapter field is
        // set before loadCities starts the request.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        loadCities();
        return view;
    }

    protected void loadCities() {
        // The result arrives as an untyped Object and is cast to a city list. The list is cleared
        // before the filtered, appended result is added, so repeated loads do not duplicate rows.
        CitysDataManager.getInstance().getCityList(new DMListener() {
            @Override
            public void onFinish(final Object object) {
                onCitiesLoaded((List<CityBean>) object);
            }

            public void onCitiesLoaded(List<CityBean> citys) {
                cities.clear();
                appendCities(filterCities(citys));
                adapter.notifyDataSetChanged();
            }
        });
    }

    protected void appendCities(List<CityBean> citys) {
        cities.addAll(citys);
    }

    public void setSelectedCities(LinkedHashMap<Long, CityBean> selectedCities) {
        this.selectedCities = selectedCities;
        // The adapter is null until onCreateView has run. A selection set before that is only
        // stored, and it is shown on the first bind.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.Adapter<ViewHolder> createAdapter() {
        // The adapter reads cities directly. For each row it asks the delegates which one handles
        // it, and subclasses add more delegates through createDelegates.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(getContext(), cities);
        List<ItemViewDelegate<CityBean>> delegates = createDelegates();
        for (ItemViewDelegate<CityBean> delegate : delegates) {
            adapter.addItemViewDelegate(delegate);
        }
        return adapter;
    }

    protected List<ItemViewDelegate<CityBean>> createDelegates() {
        List<ItemViewDelegate<CityBean>> delegates = new ArrayList<>();
        delegates.add(createCityDelegate());
        return delegates;
    }

    private ItemViewDelegate<CityBean> createCityDelegate() {
        return new ItemViewDelegate<CityBean>() {
            @Override
            public boolean isForViewType(CityBean item, int position) {
                // Claims every row that isSelectable allows. Subclasses return false for header
                // rows so that their own delegates take those rows.
                return isSelectable(position);
            }

            @Override
            public void convert(ViewHolder holder, final CityBean item, final int position) {
                final CityDistrictView cityDistrictView = (CityDistrictView) holder.getView(R.id.cityDistrict);
                cityDistrictView.setCityBeans(item);
                TextView titleView = holder.getView(R.id.tv_title);
                String title = item.getSimple_name();
                //层级大于2时，附加上级名称
                if (item.getLevel() > 2) {
                    // Example: a level-3 area named X whose parent is Y shows "X,Y". If the parent
                    // id is not found, only the area's own name is shown.
                    CityBean cityBean = CitysDataManager.getInstance().findCity(item.getParent_id());
                    if (cityBean != null) {
                        title = title + "," + cityBean.getSimple_name();
                    }
                }
                titleView.setText(title);
                //如果支持多选且有下级城市，则支持展开
                if (multiSelect && CitysDataManager.getInstance().hasChirld(item.getId())) {
                    // Rows are recycled, so visibility is set on every bind: visible only on the
                    // expanded row, gone on all others.
                    if (CitySelectBaseFragment.this.expandedPosition != null && CitySelectBaseFragment.this.expandedPosition == position) {
                        cityDistrictView.setVisibility(View.VISIBLE);
                    } else {
                        cityDistrictView.setVisibility(View.GONE);
                    }
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the open row collapses it and redraws just that row. Tapping
                            // another row moves the expansion, and the whole list is refreshed
                            // because the previously open row must also close.
                            if (CitySelectBaseFragment.this.expandedPosition != null && CitySelectBaseFragment.this.expandedPosition == position) {
                                CitySelectBaseFragment.this.expandedPosition = null;
                                recyclerView.getAdapter().notifyItemChanged(position);
                            } else {
                                CitySelectBaseFragment.this.expandedPosition = position;
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                    });
                    // Ids picked in the district panel replace the whole selection rather than
                    // adding to it.
                    cityDistrictView.selectListener = new DMListener() {
                        @Override
                        public void onFinish(final Object object) {
                            onIdsSelected((List<Long>) object);
                        }

                        public void onIdsSelected(List<Long> ids) {
                            selectCitiesByIds(ids);
                        }
                    };
                } else {
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleCity(item);
                        }
                    });
                    // Single-select rows never show the district panel, even if a recycled view
                    // had it open.
                    cityDistrictView.setVisibility(View.GONE);
                }
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_city;
            }
        };
    }

    protected void selectCitiesByIds(List<Long> ids) {
        // Starts from an empty selection and follows the order of the id list. Ids that findCity
        // cannot resolve are skipped, so an empty or all-unknown list reports an empty selection.
        selectedCities.clear();
        for (Long id : ids) {
            CityBean cityBean = CitysDataManager.getInstance().findCity(id);
            if (cityBean != null) {
                selectedCities.put(id, cityBean);
            }
        }
        notifyCitySelected();
    }

    protected void toggleCity(CityBean item) {
        // Single selection: tapping the selected city clears the selection, and tapping any other
        // city replaces it. After this call the map holds at most one entry.
        if (selectedCities.get(item.getId()) != null) {
            selectedCities.clear();
        } else {
            selectedCities.clear();
            selectedCities.put(item.getId(), item);
        }
        // Refreshes all rows first, then reports the new selection.
        adapter.notifyDataSetChanged();
        notifyCitySelected();
    }

    protected void notifyCitySelected() {
        if (citySelectListener != null) {
            // A new list of the values is passed, so changing that list does not touch
            // selectedCities. With no listener set, nothing is reported.
            ArrayList<CityBean> list = new ArrayList<>(selectedCities.values());
            citySelectListener.onCitySelect(list);
        }
    }

    public void setCitySelectListener(CitySelectInterface citySelectListener) {
        this.citySelectListener = citySelectListener;
    }

    /**
     * Hook for subclasses. The base class treats every position as a city row.
     */
    protected boolean isSelectable(int position) {
        return true;
    }

    @Override
    protected void setupOverScroll() {
    }

    /**
     * Identity hook. Subclasses may reorder or regroup the loaded cities before appendCities adds
     * them.
     */
    protected List<CityBean> filterCities(List<CityBean> citys) {
        return citys;
    }

}
