/*
 * An ImageView that flips a checked flag on each click and reports the new state to a listener.
 * The view makes itself its own click listener in the constructor, so a later setOnClickListener
 * call would replace this toggling.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class CheckImageView extends ImageView implements View.OnClickListener{

    public CheckImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public CheckImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    private boolean isChecked = false;
    /**
     * Sets the state without notifying the listener, then requests a redraw.
     */
    public void setChecked(boolean checked){
        isChecked = checked;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // Every return path calls onClickEventExit to match this enter call. Analytics errors are
        // ignored so the toggle still runs.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // With no listener set, a click leaves isChecked unchanged.
        if (onImageViewCheckedChangeListener == null){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // For example, an unchecked view that is clicked becomes checked, and the listener
        // receives true.
        if (isChecked){
            isChecked = false;
            onImageViewCheckedChangeListener.onCheckedChanged(this, false);
        }else {
            isChecked = true;
            onImageViewCheckedChangeListener.onCheckedChanged(this, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface OnImageViewCheckedChangeListener{
        void onCheckedChanged(ImageView view, boolean isChecked);
    }

    private OnImageViewCheckedChangeListener onImageViewCheckedChangeListener;

    public void setOnImageViewCheckedChangeListener(OnImageViewCheckedChangeListener onImageViewCheckedChangeListener) {
        this.onImageViewCheckedChangeListener = onImageViewCheckedChangeListener;
    }
}
