/*
 * A text tag drawn as a rounded rectangle behind centred text, with a selected and an unselected
 * colour pair. setSelect picks the colours through setColor and asks for a redraw. onDraw paints
 * the background across the whole view and then lets the TextView draw the text on top.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.calrero.apply.R;
import com.calrero.commtool.SizeUtils;

public class TagItemView extends AppCompatTextView {
    //背景色
    private int mBackgroundColor;
    //文字颜色
    private int mTextColor;
    //画笔
    private Paint mPaint;
    //背景矩形区域
    private RectF mBackgroundRectF;
    //背景圆角
    private int mRadius;
    //是否是选中状态
    private boolean isSelect;

    public TagItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        int strokeWidth = SizeUtils.dp2px(1);
        // Starts with the unselected colours, since isSelect is still false here.
        setColor();
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setAntiAlias(true);
        // Sizes are given in dp and converted to pixels: 10 dp side padding and 5 dp top and
        // bottom padding, a 32 dp height and a 2 dp corner radius.
        int horizontalPadding = SizeUtils.dp2px(10);
        int verticalPadding = SizeUtils.dp2px(5);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setHeight(SizeUtils.dp2px(32));
        setGravity(Gravity.CENTER);
        mBackgroundRectF = new RectF();
        mRadius = SizeUtils.dp2px(2);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mBackgroundColor);
        mBackgroundRectF.left = 0;
        mBackgroundRectF.top = 0;
        mBackgroundRectF.bottom = getHeight();
        mBackgroundRectF.right = getWidth();
        // The background must be drawn before super.onDraw so the text is painted over it.
        canvas.drawRoundRect(mBackgroundRectF, mRadius, mRadius, mPaint);

        setTextColor(mTextColor);

        super.onDraw(canvas);
    }

    public void setSelect(boolean select) {
        isSelect = select;
        setColor();
        // postInvalidate requests the redraw and may be called off the UI thread.
        postInvalidate();
    }

    private void setColor() {
        if (isSelect) {
            mTextColor = getContext().getResources().getColor(R.color.color_neutrals_FFFFFF);
            mBackgroundColor = getContext().getResources().getColor(R.color.color_base_454A54);
        } else {
            mTextColor = getContext().getResources().getColor(R.color.color_neutrals_333333);
            mBackgroundColor = getContext().getResources().getColor(R.color.color_neutrals_F8F8F8);
        }
    }
}
