// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.ComponentBase): an on/off switch.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public boolean isEnabled() { return mEnabled; }
}
