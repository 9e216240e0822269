// Stand-in for MPAndroidChart's Highlight (library not served): the highlighted value a marker
// is refreshed for. The plain chart here highlights nothing, so it carries no fields.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
