// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Legend): kept as a switch only.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
