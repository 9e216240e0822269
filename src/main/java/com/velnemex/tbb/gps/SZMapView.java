package com.velnemex.tbb.gps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows places around a centre point. It keeps the centre and the markers set on it and draws
 * each marker as a dot with its title, placed by its offset from the centre (about one pixel per
 * metre). The centre is the middle of the view.
 */
public class SZMapView extends View {

    /**
     * Pixels per degree of latitude: one degree is about 111 km.
     */
    private static final float PIXELS_PER_DEGREE = 111000f;

    private LatLng center;
    private final List<LatLng> markers = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SZMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCenter(LatLng center) {
        this.center = center;
        invalidate();
    }

    public void addMarker(LatLng position, String title) {
        markers.add(position);
        titles.add(title);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#EEEEEE"));
        if (center == null) {
            return;
        }
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < markers.size(); i++) {
            LatLng marker = markers.get(i);
            float x = getWidth() / 2f + (float) ((marker.longitude - center.longitude)
                    * Math.cos(Math.toRadians(center.latitude)) * PIXELS_PER_DEGREE);
            float y = getHeight() / 2f - (float) ((marker.latitude - center.latitude) * PIXELS_PER_DEGREE);
            paint.setColor(Color.parseColor("#FF3936"));
            canvas.drawCircle(x, y, radius, paint);
            if (titles.get(i) != null) {
                paint.setColor(Color.parseColor("#333333"));
                canvas.drawText(titles.get(i), x, y - 2 * radius, paint);
            }
        }
    }
}
