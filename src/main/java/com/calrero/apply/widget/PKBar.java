/*
 * Draws a head-to-head bar: a rounded track, with left and right segments that grow outward from a
 * centered VS bitmap and a percentage-and-count label above each end. onSizeChanged places the
 * track, bitmap, segments and text baseline from the view size. calculateValue runs from both
 * onSizeChanged and setCount; it turns the two counts into percentages, segment edges and label
 * strings, then requests a redraw. onDraw only paints these stored values.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.apply.R;
import com.calrero.commtool.SizeUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class PKBar extends View {
    public PKBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public PKBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /*
        数据
     */
    private int mLeftCount;
    private int mRightCount;
    private String mLeftText;
    private String mRightText;

    /*
        绘制工具
     */
    private Paint mPaint;
    private RectF mBackground;
    private Bitmap mVS;
    private RectF mVSRectF;
    private RectF mLeftRectF;
    private RectF mRightRectF;
    private float mLeftTextLocation;
    private float mRightTextLocation;
    private float mTextTop;
    //  进度条的高度
    private  int mBarHeight =0;



    private void init(){
        this.mBarHeight=SizeUtils.dp2px(12);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mBackground = new RectF();
        mVS = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.pk_vs);
        mVSRectF = new RectF();
        mLeftRectF = new RectF();
        mRightRectF = new RectF();
    }

    public void setCount(int leftCount, int rightCount) {
        mLeftCount = leftCount;
        mRightCount = rightCount;
        calculateValue();
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBackground.left = 0;
        mBackground.right = w;
        // Centers the track vertically; for example, h 60 with a 36 px bar spans 12 to 48.
        mBackground.top = (h - mBarHeight) / 2;
        mBackground.bottom = mBackground.top + mBarHeight;

        /*
            中间的VS图标的位置
         */
        mVSRectF.left = (w - mVS.getWidth()) / 2;
        mVSRectF.top = (h - mVS.getHeight()) / 2;
        mVSRectF.bottom = mVSRectF.top + mVS.getHeight();
        mVSRectF.right = mVSRectF.left + mVS.getWidth();
        /*
            初始状态下的进度条王中间缩
         */
        mLeftRectF.right = w / 2;
        mLeftRectF.top = mBackground.top;
        mLeftRectF.bottom = mBackground.bottom;
        mLeftRectF.left = mVSRectF.left;

        mRightRectF.left = w / 2;
        mRightRectF.top = mBackground.top;
        mRightRectF.bottom = mBackground.bottom;
        mRightRectF.right = mVSRectF.right;
        /*
            文本
         */
        mPaint.setTextSize(SizeUtils.dp2px(13));
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mLeftTextLocation = 0;
        mRightTextLocation = w;
        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        // The baseline that would center the text vertically, raised by the bar height and another
        // 14dp so the labels sit above the bar.
        mTextTop = (h - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top -mBarHeight-SizeUtils.dp2px(14);
        // Recomputed here because calculateValue reads getWidth, which is 0 until the view has a
        // size.
        calculateValue();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mLeftText and mRightText are set only by calculateValue, so it must have run before the
        // first draw for drawText to get non-null strings.
        mPaint.setColor(getContext().getResources().getColor(R.color.color_neutrals_E8E8E8));
        canvas.drawRoundRect(mBackground,mBarHeight/2,mBarHeight/2, mPaint);
        /*
         * 画邀请的百分比
         
         */
        mPaint.setColor(Color.parseColor("#FF8250"));
        canvas.drawRoundRect(mLeftRectF,mBarHeight/2,mBarHeight/2, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mLeftText,mLeftTextLocation, mTextTop, mPaint);
        /*
            画查看的百分比
         */
        mPaint.setColor(getResources().getColor(R.color.color_aux_4696E0));
        canvas.drawRoundRect(mRightRectF,mBarHeight/2,mBarHeight/2, mPaint);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mRightText,mRightTextLocation, mTextTop, mPaint);
        /*
            画中间的VS
         */
        canvas.drawBitmap(mVS, null, mVSRectF, mPaint);
    }

    private void calculateValue() {
        /*
            计算进度
         */
        int left = mLeftCount == 0 ? 0 : mLeftCount * 100 / (mLeftCount + mRightCount);
        int right = 100 - left;
        if(left==100&&(mRightCount>0)){
            left=99;
            right=1;
        }
        // Keeps a non-zero left count from showing 0%: counts 1 and 200 give 100 / 201 = 0, which
        // is changed to 1% and 99%.
        if(right==100&& mLeftCount>0){
            right=99;
            left=1;
        }
        /*
            计算进度条
         */
        int deltaLeft = (getWidth() - mVS.getWidth()) / 2;
        int deltaRight = (getWidth() - mVS.getWidth()) / 2;
        mLeftRectF.left = mVSRectF.left - deltaLeft * left / 100;
        mRightRectF.right = mVSRectF.right + deltaRight * right / 100;
        /*
            计算文本
         */
        mLeftText = left + "% (" + mLeftCount + ")";
        mRightText = right + "% (" + mRightCount + ")";
        postInvalidate();
    }

}
