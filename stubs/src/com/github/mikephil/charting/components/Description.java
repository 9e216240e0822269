// Stand-in for MPAndroidChart's Description (library not served): the chart's description text,
// which the plain chart does not draw.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
