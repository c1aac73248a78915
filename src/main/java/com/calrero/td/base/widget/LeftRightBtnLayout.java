/*
 * Provides a two-button bar: left and right text buttons separated by a divider, inflated from a
 * layout resource and configured from XML attributes. Each button click runs analytics hooks and
 * then forwards to a single optional OnLeftRightBtnClickListener. The chained setters change text,
 * colours, margins and weights on the found views and return this. Margin and weight setters edit
 * the buttons' LinearLayout parameters and re-apply them only when the value changes. One-button
 * mode hides the left button and the divider.
 */
package com.calrero.td.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.core.ui.linearlayout.LPBaseLinearLayout;
import com.calrero.td.base.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class LeftRightBtnLayout extends LPBaseLinearLayout {

    /**
     * Found in initView; every setter below dereferences these views, so they must be set before
     * any setter runs.
     */
    private TextView tvLeft;
    private TextView tvRight;
    private View dividerLine;

    public LeftRightBtnLayout(Context context) {
        this(context, null);
    }

    public LeftRightBtnLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftRightBtnLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.tdbase_view_left_right_btn;
    }

    @Override
    protected void initView() {
        initLeftView();
        initRightView();
        // initAttr applies its values through setters that write to these three views, so it
        // relies on them being found first.
        dividerLine = findViewById(R.id.dividerLine);
    }

    private void initLeftView() {
        tvLeft = findViewById(R.id.tvLeft);
        tvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the click for the performance agent; the exit
                // call runs after the listener.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Errors from the analytics hook are swallowed, so a tracking failure cannot stop
                // the listener call.
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // With no listener registered, a click only runs the hooks.
                if (listener != null) listener.onLeftBtnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initRightView() {
        tvRight = findViewById(R.id.tvRight);
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // Same sequence as the left button, but dispatching onRightBtnClick.
                if (listener != null) listener.onRightBtnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
        // Styled attributes honour the passed default style attribute, with no default style
        // resource.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LeftRightBtnLayout, defStyleAttr, 0);
        // Defaults when unset: left text colour 0xff333333, right 0xFFFF6644, each margin 24
        // passed through dp2px, each weight 1, and the divider colour from a colour resource.
        String leftText = ta.getString(R.styleable.LeftRightBtnLayout_leftBtnText);
        int leftButtonTextColor = ta.getColor(R.styleable.LeftRightBtnLayout_leftBtnTextColor, 0xff333333);
        int leftBtnLeftMargin = ta.getDimensionPixelSize(R.styleable.LeftRightBtnLayout_leftBtnLeftMargin, dp2px(24));
        int leftBtnRightMargin = ta.getDimensionPixelSize(R.styleable.LeftRightBtnLayout_leftBtnRightMargin, dp2px(24));
        float leftBtnWeight = ta.getFloat(R.styleable.LeftRightBtnLayout_leftBtnWeight, 1);
        String rightText = ta.getString(R.styleable.LeftRightBtnLayout_rightBtnText);
        int rightTextColorColor = ta.getColor(R.styleable.LeftRightBtnLayout_rightBtnTextColor, 0xFFFF6644);
        int rightBtnLeftMargin = ta.getDimensionPixelSize(R.styleable.LeftRightBtnLayout_rightBtnLeftMargin, dp2px(24));
        int rightBtnRightMargin = ta.getDimensionPixelSize(R.styleable.LeftRightBtnLayout_rightBtnRightMargin, dp2px(24));
        float rightBtnWeight = ta.getFloat(R.styleable.LeftRightBtnLayout_rightBtnWeight, 1);
        int diverLineColor = ta.getColor(R.styleable.LeftRightBtnLayout_diverLineColor, getResources().getColor(R.color._base_view_E6EAF1));
        Log.d("tdview","diverlineColor::"+diverLineColor);
        // All values go through the public setters, so XML and code share one path; a missing text
        // attribute yields null text.
        this.setLeftBtnText(leftText)
                .setLeftBtnTextColor(leftButtonTextColor)
                .setLeftBtnLeftMargin(leftBtnLeftMargin)
                .setLeftBtnRightMargin(leftBtnRightMargin)
                .setLeftBtnWeight(leftBtnWeight)
                .setRightBtnText(rightText)
                .setRightBtnTextColor(rightTextColorColor)
                .setRightBtnLeftMargin(rightBtnLeftMargin)
                .setRightBtnRightMargin(rightBtnRightMargin)
                .setRightBtnWeight(rightBtnWeight)
                .setDiverLineColor(diverLineColor);
        // Recycled after every value is read; the TypedArray must not be used afterwards.
        ta.recycle();
    }

    public LeftRightBtnLayout setLeftBtnText(CharSequence content) {
        tvLeft.setText(content);
        return this;
    }

    public LeftRightBtnLayout setRightBtnText(CharSequence content) {
        tvRight.setText(content);
        return this;
    }

    public LeftRightBtnLayout setLeftBtnTextColor(int color) {
        tvLeft.setTextColor(color);
        return this;
    }

    public LeftRightBtnLayout setDiverLineColor(int color) {
        dividerLine.setBackgroundColor(color);
        return this;
    }

    public LeftRightBtnLayout setRightBtnTextColor(int color) {
        tvRight.setTextColor(color);
        return this;
    }

    /**
     * Same effect as setLeftBtnText.
     */
    public LeftRightBtnLayout setLeftBtnContent(CharSequence content) {
        tvLeft.setText(content);
        return this;
    }

    public LeftRightBtnLayout setRightBtnContent(CharSequence content) {
        tvRight.setText(content);
        return this;
    }

    /**
     * GONE removes the left button and divider from layout, letting the right button fill the row
     * by its weight; false restores both.
     */
    public LeftRightBtnLayout setIsOneButton(boolean oneButton) {
            if (oneButton){
                tvLeft.setVisibility(GONE);
                dividerLine.setVisibility(GONE);
            }else{
                tvLeft.setVisibility(VISIBLE);
                dividerLine.setVisibility(VISIBLE);
            }
        return this;
    }

    public LeftRightBtnLayout setLeftBtnLeftMargin(int margin) {
        // Casts the button's layout params to LinearLayout.LayoutParams, so params of another type
        // would throw ClassCastException here.
        LinearLayout.LayoutParams params = (LayoutParams) tvLeft.getLayoutParams();
        // Re-applies the params only when the margin actually changes, since setLayoutParams
        // requests a new layout; null params are left alone.
        if (params != null && params.leftMargin != margin) {
            params.leftMargin = margin;
            tvLeft.setLayoutParams(params);
        }
        return this;
    }

    public LeftRightBtnLayout setLeftBtnRightMargin(int margin) {
        LinearLayout.LayoutParams params = (LayoutParams) tvLeft.getLayoutParams();
        if (params != null && params.rightMargin != margin) {
            params.rightMargin = margin;
            tvLeft.setLayoutParams(params);
        }
        return this;
    }

    public LeftRightBtnLayout setLeftBtnWeight(float weight) {
        LinearLayout.LayoutParams params = (LayoutParams) tvLeft.getLayoutParams();
        // Weights are compared as exact floats.
        if (params != null && params.weight != weight) {
            params.weight = weight;
            tvLeft.setLayoutParams(params);
        }
        return this;
    }

    public LeftRightBtnLayout setRightBtnLeftMargin(int margin) {
        LinearLayout.LayoutParams params = (LayoutParams) tvRight.getLayoutParams();
        if (params != null && params.leftMargin != margin) {
            params.leftMargin = margin;
            tvRight.setLayoutParams(params);
        }
        return this;
    }

    public LeftRightBtnLayout setRightBtnRightMargin(int margin) {
        LinearLayout.LayoutParams params = (LayoutParams) tvRight.getLayoutParams();
        if (params != null && params.rightMargin != margin) {
            params.rightMargin = margin;
            tvRight.setLayoutParams(params);
        }
        return this;
    }

    public LeftRightBtnLayout setRightBtnWeight(float weight) {
        LinearLayout.LayoutParams params = (LayoutParams) tvRight.getLayoutParams();
        if (params != null && params.weight != weight) {
            params.weight = weight;
            tvRight.setLayoutParams(params);
        }
        return this;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    /**
     * Only swaps the stored reference: the new view is not added to the layout and does not get
     * the click listener set on the original.
     */
    public void setTvLeft(TextView tvLeft) {
        this.tvLeft = tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setTvRight(TextView tvRight) {
        this.tvRight = tvRight;
    }

    /**
     * Holds a single listener; a new call replaces the previous one, and null stops forwarding.
     */
    private OnLeftRightBtnClickListener listener;

    public LeftRightBtnLayout setOnLeftRightBtnClickListener(OnLeftRightBtnClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Both callbacks receive the clicked TextView as the view argument.
     */
    public interface OnLeftRightBtnClickListener {
        void onLeftBtnClick(View view);

        void onRightBtnClick(View view);
    }
}
