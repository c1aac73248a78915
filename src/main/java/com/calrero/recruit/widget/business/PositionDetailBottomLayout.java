/*
 * Provides a bottom bar with two buttons that forward taps to one registered listener: the
 * start-communication view calls communication and the applied button calls applied. Each click
 * runs inside the NBS enter/exit bracket and reports to AspectExecution before the listener is
 * reached. The applied button's enabled flag doubles as the applied state, written by setApplied
 * and read back by isApplied.
 */
package com.calrero.recruit.widget.business;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * recruit_include_position_detail_bottom
 */
public class PositionDetailBottomLayout extends FrameLayout {

    private Button mApplied;
    /**
     * Stays null until setOnButtonClickListener is called; clicks before that only run the
     * instrumentation calls.
     */
    private onButtonClickListener listener;

    public PositionDetailBottomLayout(Context context) {
        this(context, null);
    }

    public PositionDetailBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PositionDetailBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        View v = LayoutInflater.from(getContext()).inflate(R.layout.recruit_include_position_detail_bottom, this);
        v.findViewById(R.id.start_communication).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Any exception from the analytics hook is dropped, so the listener call and the
                // closing onClickEventExit still run.
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if (listener != null) {
                    listener.communication(view);
                }
                // Pairs with the onClickEventEnter at the top of this handler and runs whether or
                // not a listener is registered.
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mApplied = v.findViewById(R.id.position_applied);
        mApplied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if (listener != null) {
                    listener.applied(view);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setOnButtonClickListener(onButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is inverted: true means already applied and disables the button. For example,
     * setApplied(true, text) leaves isEnabled false and isApplied true. A disabled button receives
     * no touch clicks, so applied is not reported again.
     */
    public void setApplied(boolean enable, String text) {
        mApplied.setEnabled(!enable);
        mApplied.setText(text);
    }

    public boolean isApplied() {
        return !mApplied.isEnabled();
    }

    /**
     * Exposes the button itself, so a caller that changes its enabled state directly also changes
     * what isApplied returns.
     */
    public View getAppliedView() {
        return mApplied;
    }

    public interface onButtonClickListener {
        void communication(View view);

        void applied(View view);
    }
}
