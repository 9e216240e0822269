// Stand-in for MPAndroidChart's IMarker (library not served): the view shown for a highlighted
// value.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {
    /** Where the marker sits relative to the value's point. */
    MPPointF getOffset();

    void refreshContent(Entry e, Highlight highlight);
}
