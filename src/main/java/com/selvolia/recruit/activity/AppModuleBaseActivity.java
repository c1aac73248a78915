/*
 * Abstract base activity that reports layout id 0 from onLayoutId, leaves initView empty, and
 * makes finish callable from outside through the public finishActivity method.
 */
package com.selvolia.recruit.activity;

import android.os.Bundle;

import com.calrero.core.ui.activity.LPBaseActivity;

public abstract class AppModuleBaseActivity extends LPBaseActivity {
    @Override
    protected int onLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    public void finishActivity() {
        finish();
    }
}
