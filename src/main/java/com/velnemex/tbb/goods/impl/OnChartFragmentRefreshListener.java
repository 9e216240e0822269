/*
 * Callback for a chart fragment refresh, plus a constant naming it.
 */
package com.velnemex.tbb.goods.impl;

public interface OnChartFragmentRefreshListener {

    String OnChartFragmentRefresh = "OnChartFragmentRefresh";

    void OnChartFragmentRefresh();

}
