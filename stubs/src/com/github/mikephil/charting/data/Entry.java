// Stand-in for MPAndroidChart's Entry (library not served): one x/y value of a chart, with an
// object attached to it.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;
    /** Kept with the entry for its owner; the chart does not read it. */
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
