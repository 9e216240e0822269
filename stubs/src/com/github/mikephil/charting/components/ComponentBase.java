// Stand-in for MPAndroidChart's ComponentBase (library not served): a part of a chart that can be
// switched off.
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
