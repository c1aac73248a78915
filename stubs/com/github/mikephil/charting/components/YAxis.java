// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.YAxis): kept as a switch only.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    public enum AxisDependency { LEFT, RIGHT }
}
