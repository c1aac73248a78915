/*
 * Contract for a registered floating window: show, visibility check, configuration updates, and
 * package-only dismissal.
 */
package com.calrero.live.widget.floatwindow;

import android.content.res.Configuration;

public abstract class IFloatWindow {

    abstract boolean dismiss();

    public abstract boolean isShowing();

    public abstract void show();

    public abstract void onConfigurationChanged(Configuration newConfig);
}
