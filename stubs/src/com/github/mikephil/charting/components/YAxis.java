// Stand-in for MPAndroidChart's YAxis (library not served): the settings of a y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
