package com.sellanor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridView;

/** A page of big emoticons: a grid of the set number of columns, showing the set number of lines. */
public class BigEmoticonPageView extends FrameLayout {

    private final GridView mGridView;
    private int mLines;

    public BigEmoticonPageView(Context context) {
        this(context, null);
    }

    public BigEmoticonPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridView = new GridView(context);
        mGridView.setGravity(Gravity.CENTER);
        mGridView.setSelector(android.R.color.transparent);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // Stops two fingers from pressing two emoticons at once.
        mGridView.setMotionEventSplittingEnabled(false);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GridView getEmoticonsGridView() {
        return mGridView;
    }

    public void setNumColumns(int numColumns) {
        mGridView.setNumColumns(numColumns);
    }

    /** The lines in view at once; the rows share the page height. */
    public void setLines(int lines) {
        mLines = lines;
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mLines > 1)
            mGridView.setVerticalSpacing(h / (mLines * 10));
    }
}
