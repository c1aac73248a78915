/*
 * Provides a click listener base class that forwards a click to onMultiClick only when at least
 * MIN_CLICK_DELAY_TIME ms have passed since the last accepted click. The default gap is 1000 ms,
 * and subclasses can change it. Analytics hooks are called around every click.
 */
package com.calrero.job.labels.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public abstract class OnMultiClickListener implements View.OnClickListener {

    private long lastClickTime;
    protected int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Any exception from the analytics hook is swallowed, so click handling continues.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        long curTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes. If a click is accepted at
        // 5000, a click at 5600 is ignored. Ignored clicks do not move lastClickTime, so a click
        // at 6000 is accepted.
        if (curTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curTime;
            onMultiClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public abstract void onMultiClick(View v);

}
