package com.calrero.apply.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Measures and draws the text to its exact glyph bounds, ignoring font padding and view padding.
 */
public class TextViewWithoutPadding extends AppCompatTextView {
    private final Paint mPaint = new Paint();

    private final Rect mBounds = new Rect();


    public TextViewWithoutPadding(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithoutPadding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = calculateTextParams();

        //We give an inverted offset so the text will be
        //drawn without the padding that was added by FontMetrics

        int topPadding = mBounds.left;
        // topPadding holds the left glyph offset and leftPadding the extent below the baseline.
        // Both are read before the offset below moves the bounds to zero.
        int leftPadding = mBounds.bottom;


        mBounds.offset(-mBounds.left, -mBounds.top);

        //Draw the text
        mPaint.setAntiAlias(true);
        mPaint.setColor(getCurrentTextColor());
        // For bounds (2,-20,50,5), the offset gives (0,0,48,25). The text is drawn at x=-2 and
        // y=25-5=20, so the glyphs start at 0,0.
        canvas.drawText(text, -topPadding, mBounds.bottom - leftPadding, mPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        calculateTextParams();
        // The height covers the glyph height above and below the baseline plus one pixel. For a top
        // of -20 and a bottom of 5 that gives 26. The width is the glyph width plus one.
        setMeasuredDimension(mBounds.width() + 1, mBounds.height() + 1);
    }


    private String calculateTextParams() {
        String text = getText().toString();

        final int textLength = text.length();

        mPaint.setTextSize(getTextSize());
        mPaint.getTextBounds(text, 0, textLength, mBounds);

        // Empty text forces the bounds width to 0, giving a measured width of 1.
        if (textLength == 0)  //If the text is empty, set the bounds width to 0
        {
            mBounds.right = mBounds.left;
        }
        return text;

    }
}
