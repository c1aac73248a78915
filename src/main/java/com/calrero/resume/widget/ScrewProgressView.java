/*
 * Draws a pill-shaped progress bar: a background fill clipped to rounded ends, a foreground fill
 * up to the current percentage, and diagonal stripes that scroll across the filled part.
 * setProgress and onSizeChanged both turn the percentage into a pixel length and a stripe tiling
 * width, and onDraw reads both. A Handler starts the scrolling animator one second after each
 * progress change below 100. Each animator update shifts the stripe offset dx and redraws.
 */
package com.calrero.resume.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.calrero.resume.R;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 螺丝钉进度
 */
public class ScrewProgressView extends View {
    private Paint paintSlide;

    /**
     * Reused for each stripe drawn in onDraw; rectOut holds the wrapped copy of a stripe that runs
     * past the tiling width.
     */
    private RectF rectPiece;
    private RectF rectOut;
    private Path slidePath;
    private Path pathProgress;
    private Path pathShape;
    private Path pathRoundCorner;

    private Drawable progressBg;
    private Drawable progressForeground;
    private int progressBgColor;
    private int progressForegroundColor;

    private int pieceWidth;//螺丝块宽度
    private int pieceInterval;//螺丝块间隙
    private int slideWidth;//条状宽度
    private int slideColor;//条状颜色

    private int pieceCount;//绘制螺丝块个数
    /**
     * A whole multiple of pieceWidth + pieceInterval and never less than progressLength, so stripe
     * offsets taken modulo it cover the whole filled part.
     */
    private int pieceAreaLength;//螺丝块区域宽度
    private int progress;//进度0-100
    private int progressLength;//进度宽度
    private float cornerRadius;//圆角半径

    private ValueAnimator animatorRoll;
    private final int MSG_ANIMATOR_ROLL = 0;
    /**
     * Stripe scroll offset in pixels; it grows by one per animator frame, is never reset, and
     * onDraw reduces it modulo pieceAreaLength.
     */
    private int dx = 0;

    /**
     * Runs on the thread that created the view; a MSG_ANIMATOR_ROLL message starts the stripe
     * animator. setProgress schedules these messages and onDetachedFromWindow clears them.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_ANIMATOR_ROLL)
                animatorRoll.start();
            return false;
        }
    });

    public ScrewProgressView(Context context) {
        this(context, null);
    }

    public ScrewProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrewProgressView);

        pieceWidth = typedArray.getDimensionPixelOffset(R.styleable.ScrewProgressView_pieceWidth, 100);
        pieceInterval = typedArray.getDimensionPixelOffset(R.styleable.ScrewProgressView_pieceInterval, 0);
        slideWidth = typedArray.getDimensionPixelOffset(R.styleable.ScrewProgressView_slideWidth, 25);
        slideColor = typedArray.getColor(R.styleable.ScrewProgressView_slideColor, 0xffff0000);
        progressBgColor = typedArray.getColor(R.styleable.ScrewProgressView_progressBackgroundColor, 0xff888888);
        progressBg = typedArray.getDrawable(R.styleable.ScrewProgressView_progressBackground);
        progressForegroundColor = typedArray.getColor(R.styleable.ScrewProgressView_progressForegroundColor, 0xffffff00);
        progressForeground = typedArray.getDrawable(R.styleable.ScrewProgressView_progressForeground);

        typedArray.recycle();

        init();
    }

    private void init() {
        pathShape = new Path();
        pathProgress = new Path();
        pathRoundCorner = new Path();
        rectPiece = new RectF();
        rectOut = new RectF();
        slidePath = new Path();

        paintSlide = new Paint();
        paintSlide.setColor(slideColor);
        paintSlide.setAntiAlias(true);
        paintSlide.setStyle(Paint.Style.FILL_AND_STROKE);

        // The animator must exist before setProgress, which checks it and cancels it.
        initAnimationRoll();

        // progress is still 0 and the view has no measured width yet, so this gives a zero length
        // and only schedules the first roll.
        setProgress(progress);
    }

    public void setProgress(int progress) {
        // Removing a pending start and cancelling a running roll keeps the stripes still for one
        // second after each change. They resume only if progress stays below 100.
        handler.removeMessages(MSG_ANIMATOR_ROLL);

        if (animatorRoll.isRunning()) {
            animatorRoll.cancel();
        }

        this.progress = Math.min(Math.max(progress, 0), 100);
        // Clamped first, so 150 becomes 100. With width 1000, progress 37, pieceWidth 100 and
        // pieceInterval 0, the length is 370, pieceCount is ceil(3.7) = 4 and pieceAreaLength is
        // 400.
        progressLength = (int) (getMeasuredWidth() * this.progress * 1.0f / 100);
        pieceCount = (int) Math.ceil(progressLength / (pieceWidth * 1.0f + pieceInterval));
        pieceAreaLength = pieceCount * (pieceWidth + pieceInterval);

        invalidate();

        // At 100 the bar is full and the stripes are left still.
        if (this.progress < 100) {
            handler.sendEmptyMessageDelayed(MSG_ANIMATOR_ROLL, 1000);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Half the height, so the end circles span the full height. The length math repeats
        // setProgress's because progress may have been set before the view had a width.
        cornerRadius = getMeasuredHeight() / 2.0f;
        progressLength = (int) (getMeasuredWidth() * progress * 1.0f / 100);
        pieceCount = (int) Math.ceil(progressLength / (pieceWidth * 1.0f + pieceInterval));
        pieceAreaLength = pieceCount * (pieceWidth + pieceInterval);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        pathShape.reset();
        // The rectangle between the two end-circle centres plus both circles gives the pill
        // outline that clips everything drawn below.
        pathShape.addRect(cornerRadius, 0, getMeasuredWidth() - cornerRadius, getMeasuredHeight(), Path.Direction.CW);
        pathShape.addCircle(cornerRadius, cornerRadius, cornerRadius, Path.Direction.CW);
        pathShape.addCircle(getMeasuredWidth() - cornerRadius, cornerRadius, cornerRadius, Path.Direction.CW);
        pathShape.close();

        canvas.clipPath(pathShape);

        if (progressBg != null) {
            progressBg.setBounds(0, 0, getMeasuredWidth(), getHeight());
            progressBg.draw(canvas);
        } else {
            canvas.drawColor(progressBgColor);
        }
        
        // With zero progress only the background shows, and the modulo below never divides by a
        // zero pieceAreaLength (given pieceWidth + pieceInterval is positive).
        if (progressLength <= 0) {
            canvas.restore();
            return;
        }

        // 进度背景
        pathProgress.reset();
        // Below cornerRadius only the end circle is used, so small progress still gets a round
        // cap. The circle centre can then lie left of zero, and the intersection with pathShape
        // trims it.
        if (progressLength > cornerRadius) {
            pathProgress.addRect(0.0f, 0.0f, progressLength - cornerRadius, getMeasuredHeight(), Path.Direction.CW);
        }

        pathRoundCorner.reset();
        pathRoundCorner.addCircle(progressLength - cornerRadius, cornerRadius, cornerRadius, Path.Direction.CW);
        pathProgress.op(pathRoundCorner, Path.Op.UNION);
        pathProgress.op(pathShape, Path.Op.INTERSECT);

        canvas.clipPath(pathProgress);

        if (progressForeground != null) {
            progressForeground.setBounds(0, 0, getMeasuredWidth(), getHeight());
            progressForeground.draw(canvas);
        } else {
            canvas.drawColor(progressForegroundColor);
        }

        // 螺丝钉
        rectPiece.set(0, 0, 0, getMeasuredHeight());

        // Mirrors around the middle of the filled part, mapping x to progressLength − x, so a
        // growing dx moves stripes toward the start and the slant is flipped.
        canvas.scale(-1, 1, progressLength / 2.0f, 0);

        // Runs pieceCount times; each stripe's left edge is its slot position shifted by dx and
        // wrapped into 0..pieceAreaLength.
        for (int i = 0; i < progressLength; i += (pieceWidth + pieceInterval)) {
            rectPiece.left = ((dx + i) % pieceAreaLength);
            rectPiece.right = ((dx + i) % pieceAreaLength) + pieceWidth;

            // 条状
            slidePath.reset();
            // Parallelogram whose top edge sits at the slot's left and bottom edge at its right,
            // each slideWidth wide.
            slidePath.moveTo(rectPiece.left, 0);
            slidePath.lineTo(rectPiece.left + slideWidth, 0);
            slidePath.lineTo(rectPiece.right, rectPiece.bottom);
            slidePath.lineTo(rectPiece.right - slideWidth, rectPiece.bottom);
            slidePath.close();
            canvas.drawPath(slidePath, paintSlide);

            // A stripe that crosses the wrap point is drawn again, shifted back by
            // pieceAreaLength. With area 400, width 100 and left 350, right is 450, so the copy
            // spans −50..50 and the stripe carries on at the start.
            if (rectPiece.right > pieceAreaLength) {
                rectOut.set(rectPiece.right - pieceAreaLength - pieceWidth, 0, rectPiece.right - pieceAreaLength, getMeasuredHeight());

                slidePath.reset();
                slidePath.moveTo(rectOut.left, 0);
                slidePath.lineTo(rectOut.left + slideWidth, 0);
                slidePath.lineTo(rectOut.right, rectOut.bottom);
                slidePath.lineTo(rectOut.right - slideWidth, rectOut.bottom);
                slidePath.close();
                canvas.drawPath(slidePath, paintSlide);
            }
        }

        canvas.restore();
    }

    private void initAnimationRoll() {
        // Only the frame ticks matter: the listener ignores the animated value and adds one to dx
        // per frame, so scroll speed follows the frame rate. The infinite repeat keeps it ticking.
        animatorRoll = ValueAnimator.ofInt(0, getWidth());
        animatorRoll.setDuration(20000);
        animatorRoll.setRepeatCount(ValueAnimator.INFINITE);
        animatorRoll.setInterpolator(new LinearInterpolator());
        animatorRoll.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                ++dx;
                invalidate();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping any scheduled start before cancelling keeps the animator from being started
        // again after detach.
        handler.removeCallbacksAndMessages(null);
        animatorRoll.cancel();
    }
}
