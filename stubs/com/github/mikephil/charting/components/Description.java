// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.Description): kept as a switch only.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
