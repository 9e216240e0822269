/*
 * Base for fragments that show a RecyclerView inside an over-scroll layout. onCreateView inflates
 * the shared list layout and then wires the list in a fixed order: subclass adapter, vertical
 * linear layout, dividers, over-scroll target and pull header. Subclasses supply createAdapter and
 * may override the divider and over-scroll steps.
 */
package com.velnemex.tbb.city.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torririx.quickutils.views.DividerItemDecoration;
import com.torririx.quickutils.views.overscroll.OverScrollLayout;
import com.torririx.quickutils.views.overscroll.header.ClassicsHeader;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseFragment;

public abstract class ListViewFragment extends TbbBaseFragment {

    public RecyclerView recyclerView;
    protected OverScrollLayout overScrollLayout;
    /**
     * Stays null until setupRecyclerView finishes, so code that may run before the view exists
     * must check it.
     */
    protected RecyclerView.Adapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        overScrollLayout = view.findViewById(R.id.overScroll);
        setupRecyclerView();
        return view;
    }

    private void setupRecyclerView() {
        // createAdapter runs before the layout manager and decorations are set, and the adapter
        // field is assigned only at the end.
        RecyclerView.Adapter adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        addDividers();
        adapter.notifyDataSetChanged();
        setupOverScroll();
        this.adapter = adapter;
    }

    protected void addDividers() {
        // Adds a 1dp light grey divider between rows. Subclasses call this through super before
        // adding their own decorations.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 2, getResources().getDimensionPixelSize(R.dimen.dp_1), Color.parseColor("#EEEEEE")));
    }

    protected void setupOverScroll() {
        overScrollLayout.setTargetView(recyclerView);
        setupHeader();
    }

    protected void setupHeader() {
        overScrollLayout.setHeaderView(new ClassicsHeader(overScrollLayout));
        // The pull must travel 80dp, converted to pixels for the current screen density, before a
        // load is triggered.
        overScrollLayout.setLoadTriggerDistance((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 80, overScrollLayout.getContext().getResources().getDisplayMetrics()));
    }

    public abstract RecyclerView.Adapter createAdapter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
