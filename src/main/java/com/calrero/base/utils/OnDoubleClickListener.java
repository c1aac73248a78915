/*
 * Turns plain clicks into single or double clicks by timing each click against the previous one
 * stored in lastClickTime. Every click runs the instrumentation enter hooks before dispatching and
 * the exit hook afterwards.
 */
package com.calrero.base.utils;

import android.util.Log;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 点击双击事件
 */
public abstract class OnDoubleClickListener implements View.OnClickListener {

    /**
     * Zero means no first click is pending; it is reset after a double click, so a third quick
     * click counts as a single.
     */
    private long lastClickTime = 0;

    public abstract void onSingleClick(View v);

    public abstract void onDoubleClick(View v);
    @Override
    public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		try {
			AspectExecution.onViewClick(v);
		}catch (Exception e) {

		}
        try {
            Log.v("DoubleClick", "开始点击判断");
            GestureUtils.openInterceptDoubleTap();
            long currentTimeMillis = System.currentTimeMillis();
            // Example: if getmGestureTime returned 300, clicks at t and t+200 make a double click,
            // and clicks at t and t+400 make two singles.
            if (currentTimeMillis - lastClickTime < GestureUtils.getmGestureTime()) {
                Log.v("DoubleClick", "开始双击");
                onDoubleClick(v);
                lastClickTime = 0;
            } else {
                Log.v("DoubleClick", "开始单击");
                onSingleClick(v);
                lastClickTime = currentTimeMillis;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		NBSActionInstrumentation.onClickEventExit();
    }
}
