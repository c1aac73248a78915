/*
 * Fills the view with a colour or drawable clipped to one side of a sampled sine curve, and
 * scrolls the curve by shifting its phase on animator ticks. Attributes set the amplitude, speed,
 * direction, starting phase, wave count and filled side. onSizeChanged derives the angular
 * frequency from the width, and onDraw picks a fill routine by fillType. Scrolling runs only
 * between startAnimation and stopAnimation or detach.
 */
package com.calrero.resume.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.calrero.resume.R;
import com.nineoldandroids.animation.ValueAnimator;

public class WaveView extends View {
    private Paint paint;
    private Path path;

    private Drawable waveDrawable;
    private int waveColor = 0xAAFF7E37;
    private int amplitude;//振幅
    private float waveSpeed = (float) Math.PI;//速度
    private float waveDirection = 1.0f;//波浪方向
    private float phase;//相位
    private float waveNumber = 1.0f;//波数
    private double angularFrequency;//角频率
    private int fillType = 1;//填充方向 0填充波浪上方，1填充波浪下方

    /**
     * Equals amplitude, so the curve stays between 0 and twice the amplitude from its edge, and
     * its crest just touches that edge.
     */
    private int baseline;
    /**
     * Accumulated phase shift in radians, added to every sample.
     */
    private float dx = 0;

    private ValueAnimator valueAnimator;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView);

        waveDrawable = typedArray.getDrawable(R.styleable.WaveView_waveDrawable);
        waveColor = typedArray.getColor(R.styleable.WaveView_waveColor, waveColor);
        amplitude = typedArray.getDimensionPixelOffset(R.styleable.WaveView_waveAmplitude, 30);
        waveSpeed = typedArray.getFloat(R.styleable.WaveView_waveSpeed, waveSpeed);
        // Defaults to −1 here, overriding the field's 1.0; its sign decides which way dx moves.
        waveDirection = (float) typedArray.getInt(R.styleable.WaveView_waveDirection, -1);
        // Given in multiples of π, so 0.5 starts the curve at π/2.
        phase = (float) (typedArray.getFloat(R.styleable.WaveView_wavePhase, 0.0f) * Math.PI);
        waveNumber = typedArray.getFloat(R.styleable.WaveView_waveNumber, 1.0f);
        fillType = typedArray.getInt(R.styleable.WaveView_fillType, 1);

        typedArray.recycle();

        baseline = amplitude;

        init();
    }

    private void init() {
        initPaint();
        initAnimation();
    }

    private void initPaint() {
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(waveColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 2π per width times waveNumber puts waveNumber full periods across the view, so width 720
        // with waveNumber 1.5 shows 1.5 waves.
        angularFrequency = (Math.PI * 2) / (double) getWidth() * (double) waveNumber;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSin(canvas);
    }

    private void drawSin(Canvas canvas) {
        // Any value other than 0 or 1 draws nothing, since there is no default branch.
        switch (fillType) {
            case 0:
                fillTop(canvas);
                break;
            case 1:
                fillBottom(canvas);
                break;
        }
    }

    private void fillBottom(Canvas canvas) {
        path.reset();
        path.moveTo(0, 0);
        // Samples every 20 px. When the width is not a multiple of 20, the last sample falls short
        // and the line to the bottom-right corner closes the gap.
        for (float i = 0; i <= getWidth(); i += 20) {
            path.lineTo(i, (float) (baseline + (amplitude * Math.sin((angularFrequency * i) + phase + dx))));
        }
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();

        // Everything drawn after this clip shows only below the curve.
        canvas.clipPath(path);
        if (waveDrawable != null) {
            waveDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            waveDrawable.draw(canvas);
        } else {
            canvas.drawColor(waveColor);
        }
    }

    private void fillTop(Canvas canvas) {
        path.reset();
        path.moveTo(0, getHeight());
        for (float i = 0; i <= getWidth(); i += 20) {
            // The same curve mirrored vertically, measured up from the bottom, with the outline
            // closed through the top corners so the area above it is filled.
            path.lineTo(i, getHeight() - (float) (baseline + (amplitude * Math.sin((angularFrequency * i) + phase + dx))));
        }
        path.lineTo(getWidth(), 0);
        path.lineTo(0, 0);
        path.close();
        
        canvas.clipPath(path);
        if (waveDrawable != null) {
            waveDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            waveDrawable.draw(canvas);
        } else {
            canvas.drawColor(waveColor);
        }
    }

    private void initAnimation() {
        // The animated value is unused; each frame adds waveSpeed/100 radians, signed by
        // waveDirection, to dx. The default speed π gives about 0.031 rad per frame.
        valueAnimator = ValueAnimator.ofInt(0, getWidth());
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dx += ((waveSpeed / 100) * waveDirection);
                invalidate();
            }
        });
    }

    /**
     * Nothing starts the animator automatically, so callers must invoke this.
     */
    public void startAnimation() {
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    public void stopAnimation() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops frame updates from invalidating a view that has left the window.
        stopAnimation();
    }
}
