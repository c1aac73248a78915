/*
 * Draws an input's underline whose colour and thickness follow the focus of the EditText bound
 * with bindEditText. The view always measures at the focused height, so the layout does not shift
 * when focus changes; only the bar drawn from the top edge grows or shrinks.
 */
package com.calrero.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.calrero.commtool.SizeUtils;

/**
 * Underline of an input: a thin grey line, drawn thicker and orange while the bound input has focus.
 */
public class FocusLine extends View {
    private final Paint mPaint = new Paint();
    private final int mNormalHeight = SizeUtils.dp2px(0.5f);
    private final int mFocusHeight = SizeUtils.dp2px(2);
    private boolean mFocused;

    public FocusLine(Context context) {
        this(context, null);
    }

    public FocusLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Follows the input's focus from now on.
     */
    public void bindEditText(EditText editText) {
        mFocused = editText.hasFocus();
        // This replaces any focus listener already on the input, since a view keeps only one.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mFocused = hasFocus;
                invalidate();
            }
        });
        // Redraws at once so the line matches the input's current focus.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mFocused ? Color.parseColor("#FF6644") : Color.parseColor("#EEEEEE"));
        canvas.drawRect(0, 0, getWidth(), mFocused ? mFocusHeight : mNormalHeight, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at the 2dp focus height whatever the parent asks. Width follows the
        // usual default rules.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mFocusHeight);
    }
}
