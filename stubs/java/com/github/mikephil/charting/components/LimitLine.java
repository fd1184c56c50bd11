// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.LimitLine): the app only declares one.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
}
