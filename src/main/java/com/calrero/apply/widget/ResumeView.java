/*
 * Draws a fixed resume-completeness bar: a light track across the full width, a darker band to 65
 * percent, an orange fill to currentLength percent with a rounded left end, and an icon over the
 * 65 percent mark with a label on each side. The constructor turns offsets into pixels, onMeasure
 * forces the height from them, and onDraw places everything from one percent of the width. One
 * shared Paint is recolored between shapes, so each shape's color comes from the setColor just
 * before it.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.apply.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class ResumeView extends View {


    private RectF mBackGroundRect;
    private RectF mMiddleRect;
    private RectF mAboveRect;
    private RectF mArcRect;
    private Paint mBackGroundPaint;
    private Paint mTextPaint;
    private int ratio ;
    private int M_LINE_TOP = 25;
    private int currentLength = 20;
    private int MAX_HEIGHT ;

    /**
     * Runs after the superclass constructor and before the constructor body, so getResources()
     * works and the body can read the scaled icon's width.
     */
    private Bitmap mLocationBitmap = small(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.resume_perfect_icon));

    private int imageWidth ;
    private final int scale ;
    public ResumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(mLocationBitmap!=null){
            imageWidth = mLocationBitmap.getWidth();
        }else {
            imageWidth = 70;
        }

        // Cast to int, so a density of 2.75 becomes 2; every pixel offset below uses this whole
        // number.
        scale = (int) context.getResources().getDisplayMetrics().density;

        // With density 3, the track top becomes 75 px and MAX_HEIGHT 105 px.
        M_LINE_TOP = M_LINE_TOP * scale;
        MAX_HEIGHT = M_LINE_TOP + 10* scale;

        currentLength = 40;
        initPaint();
    }


    private void initPaint() {
        mBackGroundPaint = new Paint();
        mBackGroundPaint.setColor(Color.BLACK);
        mBackGroundPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(16* scale);

        mTextPaint.setAntiAlias(true);

        //初始化矩形
        mBackGroundRect = new RectF();
        mMiddleRect = new RectF();
        mAboveRect  = new RectF();
        mArcRect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeModeY = MeasureSpec.getMode(heightMeasureSpec);

        // The parent's height constraint is replaced; with density 3 the view is 120 px tall.
        int mSizeY = MeasureSpec.makeMeasureSpec(MAX_HEIGHT + 15, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, mSizeY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //百分比
        int ratio = ResumeView.this.ratio = getWidth() / 100;
        int mLocationTop = 0;

        // The paint is still black here, which only supplies opacity for the bitmap.
        canvas.drawBitmap(mLocationBitmap, ratio*65 - (imageWidth/2 - 5), mLocationTop, mBackGroundPaint);

        mBackGroundPaint.setColor(getResources().getColor(R.color.color_ffe9da));
        canvas.drawText("65%", ratio*65 - imageWidth - 21* scale - 10, scale *16, mTextPaint);
        canvas.drawText("完整简历", ratio*65 + imageWidth/2 + 15, scale *16, mTextPaint);

        mBackGroundRect.left = 0;
        mBackGroundRect.top = M_LINE_TOP;
        mBackGroundRect.right = getWidth();
        mBackGroundRect.bottom = this.MAX_HEIGHT;
        canvas.drawRoundRect(mBackGroundRect, scale*8,scale*8, mBackGroundPaint);

        mBackGroundPaint.setColor(getResources().getColor(R.color.color_ffd1b2));
        mMiddleRect.left = 5;
        mMiddleRect.top = M_LINE_TOP;
        // Ends 5 px past the mark to match the 5 px start offset.
        mMiddleRect.right = 5 + ratio*65;
        mMiddleRect.bottom = this.MAX_HEIGHT;
        canvas.drawRoundRect(mMiddleRect, 0f, 0f, mBackGroundPaint);

        mBackGroundPaint.setColor(getResources().getColor(R.color.color_orange));
        mArcRect.left = 0;
        mArcRect.top = M_LINE_TOP;
        mArcRect.right = 15;
        mArcRect.bottom = this.MAX_HEIGHT;
        // Draws the left half of the 15 px wide oval, rounding the left end of the square orange
        // fill.
        canvas.drawArc(mArcRect , 90, 180,false, mBackGroundPaint);


        mAboveRect.left = 5;
        mAboveRect.top = M_LINE_TOP;
        // With currentLength 40 and ratio 10, the orange fill ends at x 400.
        mAboveRect.right = ratio*this.currentLength;
        mAboveRect.bottom = this.MAX_HEIGHT;
        canvas.drawRoundRect(mAboveRect, 0f, 0f, mBackGroundPaint);
        canvas.save();
    }

    private static Bitmap small(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Shrinks the decoded icon to 80 percent into a new, filtered bitmap.
        matrix.postScale(0.8f,0.8f); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
        return resizeBmp;
    }
}
