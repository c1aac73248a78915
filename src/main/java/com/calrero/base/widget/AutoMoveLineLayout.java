/*
 * Row of two text views inflated from a layout resource, with their text, colors, sizes and gap
 * taken from XML attributes. The three-argument constructor inflates first and then applies the
 * attributes, because initAttr writes to the tvLeft and tvRight views found during inflation.
 * getTvLeft and getTvRight expose the views for later changes.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.R;

public class AutoMoveLineLayout extends LinearLayout {
    private TextView tvLeft;
    private TextView tvRight;

    public AutoMoveLineLayout(Context context) {
        this(context,null);
    }

    public AutoMoveLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AutoMoveLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttr(attrs, defStyleAttr);
    }

    private void initView() {
        // Inflates with this view as the parent, so the inflated children are added to this
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.basemodule_view_auto_move, this);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
    }
    /**
     * getDimensionPixelSize returns sizes already in pixels, which is why setTextSize is given
     * COMPLEX_UNIT_PX. The defaults are 20dp for both text sizes and 16dp for the gap.
     */
    private void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.AutoMoveLineLayout, defStyleAttr,0);

        String leftSideText = a.getString(R.styleable.AutoMoveLineLayout_leftSideText);
        int leftSideTextColor = a.getColor(R.styleable.AutoMoveLineLayout_leftSideTextColor,0xFF333333);
        int leftSideTextSize = a.getDimensionPixelSize(R.styleable.AutoMoveLineLayout_leftSideTextSize,dp2px(20));

        tvLeft.setText(leftSideText);
        tvLeft.setTextColor(leftSideTextColor);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftSideTextSize);


        String rightSideText = a.getString(R.styleable.AutoMoveLineLayout_rightSideText);
        int rightSideTextColor = a.getColor(R.styleable.AutoMoveLineLayout_rightSideTextColor,0xFF666666);
        int rightSideTextSize = a.getDimensionPixelSize(R.styleable.AutoMoveLineLayout_rightSideTextSize,dp2px(20));
        int rightSideLeftMargin = a.getDimensionPixelSize(R.styleable.AutoMoveLineLayout_leftRightTextViewGap,dp2px(16));

        tvRight.setText(rightSideText);
        tvRight.setTextColor(rightSideTextColor);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSideTextSize);
        setLeftRightTextViewGap(rightSideLeftMargin);

        // Returns the TypedArray for reuse, so it must not be read after this call.
        a.recycle();
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public AutoMoveLineLayout setLeftRightTextViewGap(int gap)
    {
        // The cast requires tvRight's layout params to be LinearLayout.LayoutParams. Setting them
        // back makes the new left margin take effect, and the method returns this so calls can be
        // chained.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvRight.getLayoutParams();
        layoutParams.leftMargin=gap;
        tvRight.setLayoutParams(layoutParams);
        return this;
    }

    private int dp2px(int dp)
    {
        // Scales by the display density and truncates to int; for example, 20dp at density 1.5
        // gives 30px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
