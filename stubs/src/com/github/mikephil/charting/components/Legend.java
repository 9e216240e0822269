// Stand-in for MPAndroidChart's Legend (library not served): the legend settings, kept; the plain
// chart draws no legend.
package com.github.mikephil.charting.components;

/**
 * Only stores legend settings, which nothing draws, and each enum holds just one of
 * MPAndroidChart's constants.
 */
public class Legend extends ComponentBase {
    private LegendForm mForm;
    private LegendHorizontalAlignment mHorizontalAlignment;
    private LegendVerticalAlignment mVerticalAlignment;
    private LegendOrientation mOrientation;
    private boolean mDrawInside;

    public enum LegendForm {
        LINE
    }

    public enum LegendHorizontalAlignment {
        RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendOrientation {
        VERTICAL
    }

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    public void setOrientation(LegendOrientation value) {
        mOrientation = value;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }
}
