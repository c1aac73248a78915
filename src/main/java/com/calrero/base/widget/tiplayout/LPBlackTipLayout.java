/*
 * Builds a horizontal, vertically centred black tip bar: a left image, a line area whose
 * right-hand text is underlined, and a close icon. The overrides give the base class its layout
 * resource and wire up the children once they can be found. A tap anywhere on the bar reports
 * onClickWholeContent. A tap on the close icon hides the bar and then reports onClickCross.
 */
package com.calrero.base.widget.tiplayout;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrero.base.R;
import com.calrero.base.widget.AutoMoveLineLayout;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LPBlackTipLayout extends BaseLinearLayout {

    /**
     * The bar's two click handlers report through these two callbacks, one for the whole bar and
     * one for the close icon.
     */
    public interface OnClickTipLayoutListener {
        void onClickWholeContent();

        void onClickCross();
    }

    private ImageView ivLeft;
    private AutoMoveLineLayout autoMoveLayout;
    private OnClickTipLayoutListener clickListener;

    public LPBlackTipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two-argument constructor passes defStyleAttr 0 to this one, so the base class does all
     * the setup.
     */
    public LPBlackTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_black_tip;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
    }

    @Override
    protected void initView() {
        initSelf();
        ivLeft = findViewById(R.id.ivLeft);
        autoMoveLayout = findViewById(R.id.autoMoveLayout);
        // Adds underline to the paint's existing flags on the right text.
        autoMoveLayout.getTvRight().getPaint().setFlags(autoMoveLayout.getTvRight().getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The listener on the bar itself makes the whole area respond to taps, but the close icon
        // has its own listener, so it handles its own taps instead of passing them to the bar.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instrumentation enter and exit calls wrap each handler. Any exception from the
                // analytics hook is caught, so the tip callback still runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // If no listener is set, the tap is only recorded.
                if (null != clickListener) {
                    clickListener.onClickWholeContent();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.ivRight).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The bar is hidden before the listener is notified, so the listener already sees
                // it as GONE, taking no layout space.
                setVisibility(View.GONE);
                if (null != clickListener) {
                    clickListener.onClickCross();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initSelf() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        // Sets a minimum width of 100 dp, converted to pixels by the base class's dp2px.
        setMinimumWidth(dp2px(100));
        setBackground(getResources().getDrawable(R.drawable.baesmodule_bg_black_tip));
    }


}
