// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.utils.ViewPortHandler): passed to value
// formatters.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
