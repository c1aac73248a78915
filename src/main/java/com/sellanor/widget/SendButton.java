/*
 * A button that wraps the click listener it is given, so each click is first reported to two
 * analytics hooks, may then be stopped by an optional before-listener, runs the given listener,
 * and finally calls an optional after-listener. The before and after listeners live in fields of
 * the button and are also copied into the current wrapper, so they can be set before or after
 * setOnClickListener.
 */
package com.sellanor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogButton;

public class SendButton extends AutoTlogButton {

    private BeforeOnClickListener beforeOnClickListener;
    private CustomizedOnClickListener customizedOnClickListener;
    private AfterOnClickListener afterOnClickListener;

    public interface BeforeOnClickListener {
        /**
         * 返回true时不执行点击事件
         */
        boolean beforeClick(View view);
    }

    /**
     * Not called when the before-listener blocks the click, or when the wrapped listener throws.
     */
    public interface AfterOnClickListener {
        void afterClick(View view);
    }

    public SendButton(Context context) {
        super(context);
    }

    public SendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBeforeOnClickListener(BeforeOnClickListener beforeOnClickListener) {
        this.beforeOnClickListener = beforeOnClickListener;
        // The wrapper reads its own copy of the listener, so an existing wrapper must be updated
        // too or the change would not take effect.
        if (customizedOnClickListener != null) {
            customizedOnClickListener.beforeOnClickListener = beforeOnClickListener;
        }
    }


    public void setAfterOnClickListener(AfterOnClickListener afterOnClickListener) {
        this.afterOnClickListener = afterOnClickListener;
        if (customizedOnClickListener != null) {
            customizedOnClickListener.afterOnClickListener = afterOnClickListener;
        }
    }

    @Override
    public void setOnClickListener(final View.OnClickListener l) {
        // Each call builds a new wrapper and stores it in the field. Inside onClick,
        // customizedOnClickListener names that outer field, so the listeners come from the newest
        // wrapper.
        customizedOnClickListener = new CustomizedOnClickListener() {

            @Override
            public void onClick(View view) {
                // Each path out of onClick, whether blocked or not, calls onClickEventExit to pair
                // with this enter call.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // analytics failures must not affect the click
                }
                // With no before-listener set, the click always proceeds.
                boolean block = customizedOnClickListener.beforeOnClickListener != null && customizedOnClickListener.beforeOnClickListener.beforeClick(view);
                if (block) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                l.onClick(view);
                if (customizedOnClickListener.afterOnClickListener != null) {
                    customizedOnClickListener.afterOnClickListener.afterClick(view);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        customizedOnClickListener.beforeOnClickListener = beforeOnClickListener;
        customizedOnClickListener.afterOnClickListener = afterOnClickListener;
        // Passing null clears the click listener in the base class.
        super.setOnClickListener(l == null ? null : customizedOnClickListener);
    }

    private static abstract class CustomizedOnClickListener implements View.OnClickListener {
        BeforeOnClickListener beforeOnClickListener;
        AfterOnClickListener afterOnClickListener;
    }
}
