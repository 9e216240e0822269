// Stand-in for MPAndroidChart's CandleEntry (library not served): a candle value; only its high,
// drawn as y, is kept.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    public CandleEntry(float x, float high) {
        super(x, high, null);
    }

    public float getHigh() {
        return getY();
    }
}
