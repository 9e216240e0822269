// Stand-in for MPAndroidChart's AxisBase (library not served): the settings of an axis, kept; the
// plain chart draws no axes.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase extends ComponentBase {
    protected float[] mGridDash;
    protected int mGridColor = 0xFFA0A0A0;
    protected IAxisValueFormatter mValueFormatter;

    /**
     * Grid lines dashed as lineLength on, spaceLength off, starting at phase.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDash = new float[]{lineLength, spaceLength, phase};
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }
}
