/*
 * TextView without font padding that registers itself as the framework click listener. It forwards
 * each tap to the listener given to setOnClickListener, wrapped in the instrumentation enter and
 * exit calls and an analytics hook whose exceptions are discarded.
 */
package com.calrero.recruit.util.imwapper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 在TextView上包装了一层
 */
public class TDTextView extends AppCompatTextView implements View.OnClickListener {
    private OnClickListener mOnClickListener;

    public TDTextView(Context context) {
        super(context);
        init(context, null);
    }

    public TDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TDTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setIncludeFontPadding(false);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {

        // Null detaches this view from the framework, which stops forwarding, although the stored
        // listener remains in mOnClickListener.
        if (l != null) {
            mOnClickListener = l;
            //  实际接受点击事件的是自己，再转发给外部监听
            super.setOnClickListener(this);
        } else {
            super.setOnClickListener(null);
        }
    }

    /**
     * Runs only while registered through a non-null setOnClickListener call.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
