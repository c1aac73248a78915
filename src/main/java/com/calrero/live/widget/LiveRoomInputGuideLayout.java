/*
 * Bottom bar of the live room that routes three tap targets, the bag view, a middle area and a
 * forward icon, to the matching methods of one OnItemViewClickListener. Each handler brackets its
 * work with the instrumentation enter and exit calls and swallows any exception from the analytics
 * hook. When no listener is set, a handler does nothing further. The bag's count text is passed
 * through from LiveRoomBagView via getLeftBagText.
 */
package com.calrero.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.core.ui.linearlayout.LPBaseLinearLayout;
import com.calrero.live.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LiveRoomInputGuideLayout extends LPBaseLinearLayout {

    private OnItemViewClickListener itemViewClickListener;
    private LiveRoomBagView flBag;

    public LiveRoomInputGuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomInputGuideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.live_view_live_im_bottom_input_guide;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyle) {

    }

    @Override
    protected void initView() {
        // Kept for getLeftBagText; the cast requires the layout to declare flBag as a
        // LiveRoomBagView.
        flBag = (LiveRoomBagView) findViewById(R.id.flBag);
        // Looked up again rather than reusing flBag, but both refer to the same view.
        findViewById(R.id.flBag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Each of the three handlers checks the listener at tap time, so a listener set
                // after initView still receives clicks.
                if (itemViewClickListener != null) {
                    itemViewClickListener.onClickLeftBagView(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.llMiddle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (itemViewClickListener != null) {
                    itemViewClickListener.onClickMiddleView(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.ivForward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (itemViewClickListener != null) {
                    itemViewClickListener.onClickRightChangeOrientationView(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Valid only after initView has bound flBag.
     */
    public CharSequence getLeftBagText() {
        return flBag.getBagText();
    }

    public void setItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    /**
     * One listener receives all three targets, so an implementer must provide every method, even
     * for taps it ignores.
     */
    public interface OnItemViewClickListener {
        void onClickLeftBagView(View v);
        void onClickMiddleView(View v);
        void onClickRightChangeOrientationView(View v);
    }
}
