/*
 * Reads a place name and coordinates from the launching intent, marks that place and the stored
 * current location on the map, and keeps the user's position so the button can recenter on it.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.gps.SZMapView;
import com.velnemex.tbb.gps.bean.LocationBean;
import com.velnemex.tbb.utils.AppHelper;

/**
 * Shows the place from the extras "name", "lat" and "lng" together with the user's last known
 * position. The location button moves the view to the user's position.
 */
public class MapActivity extends TbbBaseBarActivity {

    @BindView(R.id.map_view)
    SZMapView mapView;
    @BindView(R.id.bt_location)
    Button btLocation;

    private LatLng myPlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Binding must come before any view use; mapView and btLocation are null until it runs.
        ButterKnife.bind(this);
        String name = getIntent().getStringExtra("name");
        setDefaultToolbar(name, true);

        // A missing lat or lng extra falls back to 0, which puts the marker at latitude 0,
        // longitude 0.
        LatLng place = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        LocationBean me = AppHelper.getInstance().getCurrentLocation();
        // Taken once here, so later location changes move neither this marker nor the recenter
        // point.
        myPlace = new LatLng(me.getLat(), me.getLon());
        mapView.addMarker(place, name);
        mapView.addMarker(myPlace, "我的位置");
        mapView.setCenter(place);
    }

    @OnClick(R.id.bt_location)
    public void onViewClicked(View view) {
        mapView.setCenter(myPlace);
    }
}
