/*
 * Shows the districts of a chosen city as a three-column grid of labels and reports the tapped
 * entry to selectListener as a list of ids. setCityBeans refills the districts list and clears
 * selectedIds, and the adapter built in createAdapter reads both on every bind. A tap replaces the
 * selection with the tapped id, repaints the grid and then notifies the listener. parentMode
 * decides which id the district query uses and whether a parent city row is placed first.
 */
package com.velnemex.tbb.city.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.tbb.R;
import com.velnemex.tbb.city.model.CitysDataManager;
import com.velnemex.tbb.city.model.db.CityBean;
import com.velnemex.tbb.greendao.base.DMListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CityDistrictView extends LinearLayout {


    /**
     * Assigned in initView, which every constructor calls, so setCityBeans can always reach it and
     * its adapter.
     */
    RecyclerView recyclerView;

    /**
     * Given to the adapter in createAdapter; the field is never reassigned, only cleared and
     * refilled by setCityBeans.
     */
    private List<CityBean> districts = new ArrayList<>();
    /**
     * A tap leaves exactly one id here, while setAllSelectIds may load several.
     */
    private Set<Long> selectedIds = new HashSet<>();
    /**
     * May be null; then taps only change the selection and repaint.
     */
    public DMListener<List<Long>> selectListener;
    /**
     * Must be set before setCityBeans. When true, a level-3 city is handled through its parent_id:
     * the parent's districts are listed and the parent row goes first.
     */
    public boolean parentMode = false;

    /**
     * City last passed to setCityBeans; the click handler substitutes its id for a selected -1.
     */
    private CityBean defaultCity;

    public CityDistrictView(Context context) {
        super(context);
        initView();
    }

    public CityDistrictView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CityDistrictView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with attachToRoot true, so the layout becomes this view's child, then builds the
     * grid and its adapter.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.item_district_select, this, true);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        setupRecyclerView(recyclerView);
    }

    /**
     * Clears list and selection, adds the parent row in parentMode, appends the districts and then
     * repaints once. Example: parentMode with a level-3 city whose parent_id is 10 gives row 0 =
     * city 10, followed by the districts of 10.
     */
    public void setCityBeans(CityBean cityBean) {
        districts.clear();
        selectedIds.clear();
        setDefaultCity(cityBean);
        CityBean parentCity = findParentCity(cityBean);
        // findParentCity returns null outside parentMode or when no city matches, and then the
        // grid holds districts only.
        if (parentCity != null) {
            districts.add(parentCity);
        }
        districts.addAll(loadDistricts(cityBean));
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * setCityBeans clears this set, so call this after it. No redraw is requested here.
     */
    public void setAllSelectIds(List<Long> list) {
        selectedIds.clear();
        selectedIds.addAll(list);
    }

    /**
     * Level 3 with id 55 and parent_id 10 queries 10 in parentMode and -1 otherwise; any other
     * level queries its own id.
     */
    private List<CityBean> loadDistricts(CityBean cityBean) {
        Long id = null;

        if (parentMode) {
            id = cityBean.getLevel() == 3 ? cityBean.getParent_id() : cityBean.getId();
        } else {
            id = cityBean.getLevel() == 3 ? -1 : cityBean.getId();
        }
        return CitysDataManager.getInstance().getDistrictList(id);
    }

    /**
     * Uses the same id rule as loadDistricts, so the leading row is the city whose districts
     * follow it.
     */
    private CityBean findParentCity(CityBean cityBean) {
        if (parentMode) {
            Long aLong = cityBean.getLevel() == 3 ? cityBean.getParent_id() : cityBean.getId();
            return CitysDataManager.getInstance().findCity(aLong);
        }
        return null;
    }

    private void setDefaultCity(CityBean cityBean) {
        this.defaultCity = cityBean;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
    }

    private RecyclerView.Adapter createAdapter() {
        return new CommonAdapter<CityBean>(getContext(), R.layout.item_district_title, districts) {
            // Both branches set background and text colour, because a recycled row view keeps
            // whatever style it was last given.
            @Override
            protected void convert(ViewHolder holder, CityBean cityBean, int position) {


                TextView districtCity = holder.getView(R.id.tv_title);
                districtCity.setText(cityBean.getFull_name());

                if (selectedIds.contains(cityBean.getId())) {
                    districtCity.setBackgroundResource(R.drawable.gray_border);
                    districtCity.setTextColor(0xFFFFFFFF);
                } else {
                    districtCity.setBackgroundResource(R.drawable.white_border);
                    districtCity.setTextColor(Color.parseColor("#999999"));
                }

                // A new listener is set on each bind and captures this row's cityBean, so a reused
                // view reports its current item.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Single choice: the old selection is dropped before the tapped id is
                        // added, and the repaint is requested before the listener runs.
                        selectedIds.clear();
                        selectedIds.add(cityBean.getId());
                        notifyDataSetChanged();
                        if (selectListener != null) {
                            // -1 stands for the whole default city
                            if (selectedIds.contains(-1L)) {
                                selectedIds.remove(-1L);
                                selectedIds.add(defaultCity.getId());
                            }
                            // A copy is sent, so the listener's list stays unchanged when later
                            // taps change the set.
                            selectListener.onFinish(new ArrayList<Long>(selectedIds));
                        }
                    }
                });
            }
        };
    }


}
