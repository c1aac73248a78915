package com.calrero.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Thin loading bar over a web page: filled to the page's progress, hidden once it reaches 100. A ProgressBar,
 * as the pages that share its layout cast it to either type.
 */
public class LPWebViewProgressBar extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LPWebViewProgressBar(Context context) {
        this(context, null);
    }

    public LPWebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public LPWebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF2C7BF6);
    }

    /** progress in 0..100. */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        setVisibility(getProgress() >= 100 ? GONE : VISIBLE);
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * getProgress() / (float) getMax(), getHeight(), paint);
    }
}
