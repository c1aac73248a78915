/*
 * Base activity for the guide screens: its initView turns off swipe-back and hides the status bar.
 */
package com.calrero.guide.base;

import android.os.Bundle;

import com.calrero.core.ui.activity.LPBaseActivity;

public abstract class GuideModuleBaseActivity extends LPBaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        hideStatusBar();
    }
}
