/*
 * Click listener that drops repeated clicks: onMultiClick runs only when at least
 * MIN_CLICK_DELAY_TIME ms have passed since the last accepted click. The analytics hooks still run
 * on every click.
 */
package com.calrero.recruit.util;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public abstract class OnMultiClickListener implements View.OnClickListener {

    protected int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    public abstract void onMultiClick(View view);

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
        }
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes. For example, clicks at 5000 and
        // 5600 ms let only the first one through.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
