// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.XAxis): kept as a switch only.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
