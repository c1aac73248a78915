/*
 * Draws a rounded, shadowed pill that, after startAnim, widens frame by frame from a circle until
 * it fits the text, holds for a while, then reports completion. onDraw remeasures the text when
 * changeFlag is set and hands off to drawAnim. While flagRunAnim is true, drawAnim advances a
 * widening counter and then a holding counter, and re-posts itself every timePass milliseconds.
 * setDuration turns a total time into those two frame counts. Hiding the view collapses the pill
 * and ends any running animation.
 */
package com.ellaria.ui.ptr.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class TextAnimView extends View {
    private int shadowWidth;
    private int shadowDy;
    private int shadowColor;
    private int bgColor;
    private String text;
    private int textColor;
    private int radius;

    private float textWidth;
    private float textStartX;
    private float textStartY;
    /**
     * Delay in milliseconds between animation frames, passed to postInvalidateDelayed.
     */
    private int timePass = 10;

    private RectF backgroundRect;
    private Paint shadowPaint;
    private Paint textPaint;
    /**
     * Starts true so the first draw measures the text and sizes the pill before anything is
     * painted.
     */
    private boolean changeFlag = true;
    private boolean flagRunAnim;

    private int scaleCurrentInvalidateTimes;
    private int scaleInvalidateTimes;
    private int showCurrentInvalidateTimes;
    private int showInvalidateTimes;

    private OnAnimationListener listener;

    /**
     * Posted once both frame counters pass their limits; it redraws the final state and notifies
     * the listener.
     */
    private Runnable finish = new Runnable() {
        @Override
        public void run() {
            postInvalidate();
            if(listener != null) {
                listener.onAnimationFinish();
            }
        }
    };

    public TextAnimView(Context context) {
        super(context);
        init(context);
    }

    public TextAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TextAnimView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        shadowWidth = (int) (5 * density);
        shadowColor = Color.parseColor("#FFDBD4");
        shadowDy = (int) (4 * density);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(13 * density);
        bgColor = Color.parseColor("#ff6644");
        textColor = Color.WHITE;

        backgroundRect = new RectF();

        scaleInvalidateTimes = 10;
        showInvalidateTimes = 30;
    }

    public void setListener(OnAnimationListener listener) {
        this.listener = listener;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        changeFlag = true;
    }

    @Override
    public void setBackgroundColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBackgroundShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    /**
     *
     * @param duration 3/8 夹带着出现 5/8 显示 则总时长为 duration
     */
    public void setDuration(long duration) {
        float pre = duration / 8.0f;
        // Each part is rounded up to whole frames: duration 800 gives pre 100, so 300/10 = 30
        // widening frames and 500/10 = 50 holding frames. Duration 100 gives 37.5/10 = 3.75, plus
        // 1, truncated to 4.
        scaleInvalidateTimes = (int) ((pre * 3) / timePass + (((pre * 3) % timePass == 0)? 0 : 1));
        showInvalidateTimes = (int) ((pre * 5) / timePass + (((pre * 5) % timePass == 0f)? 0 : 1));
    }

    public void setText(String text) {
        // A null or unchanged text is ignored, so setText(null) cannot clear the text. A real
        // change marks a remeasure, which also collapses the pill on the next draw.
        if(text != null && !text.equals(this.text)) {
            this.text = text;
            changeFlag = true;
        }
    }

    public String getText() {
        return text;
    }

    /**
     * 请手动控制显示，没有text 或者view invisible 将不显示动画和回调动画结束
     * 显示动画，并回调{@link TextAnimView.OnAnimationListener#onAnimationStart()} 或 {@link TextAnimView.OnAnimationListener#onAnimationFinish()}
     */
    public void startAnim() {
        // With no text the listener still gets a start and an immediate finish, and nothing is
        // drawn.
        if(TextUtils.isEmpty(text)) {
            if(listener != null) {
                listener.onAnimationStart();
                listener.onAnimationFinish();
            }
            return;
        }
        // A second call while running is ignored rather than restarting the counters.
        if(flagRunAnim) {
            return;
        }
        flagRunAnim = true;
        reset();
        if(listener != null) {
            listener.onAnimationStart();
        }
        // Starts the frame loop; each later frame is scheduled by drawAnim itself.
        postInvalidate();
    }

    public void stopAnim() {
        flagRunAnim = false;
    }

    private void reset() {
        int height = getHeight();
        int width = getWidth();
        // Leaves room for the shadow blur and its downward offset. With height 60 and density 2,
        // 30 - 10 - 8 gives radius 12, so the pill starts as a 24 by 24 circle.
        radius = height/2 - shadowWidth - shadowDy;
        backgroundRect.top = height/2 - radius;
        backgroundRect.bottom = height/2 + radius;
        backgroundRect.left = width/2 - radius;
        backgroundRect.right = width/2 + radius;

        scaleCurrentInvalidateTimes = 0;
        showCurrentInvalidateTimes = 0;
    }

    private void change() {
        if(!TextUtils.isEmpty(text)) {
            // The advance width of one full-width character stands in for glyph height, so the
            // text baseline sits roughly at the vertical centre.
            textStartY = getHeight()/2 + (textPaint.measureText("啊") - textPaint.getFontMetrics().descent)/2;
            textWidth = textPaint.measureText(text);
        }
        reset();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Going non-visible shrinks the pill back to a circle and, if it was running, ends the
        // animation with a finish callback.
        if(isAttachedToWindow() && visibility != View.VISIBLE) {
            reset();
            if(flagRunAnim) {
                flagRunAnim = false;
                if(listener != null) {
                    listener.onAnimationFinish();
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(TextUtils.isEmpty(text)) {
            return;
        }
        if(changeFlag) {
            change();
            changeFlag = false;
        }
        drawAnim(canvas);
    }

    private void drawAnim(Canvas canvas) {
        // Recomputed on every draw so the text stays horizontally centred if the view is resized.
        textStartX = getWidth()/2 - textWidth/2;
        shadowPaint.setColor(bgColor);
        shadowPaint.setShadowLayer(shadowWidth, 0, shadowDy, shadowColor);
        canvas.drawRoundRect(backgroundRect, radius, radius, shadowPaint);

        // Text is drawn only once the pill is wider than a third of the text. The clip then
        // reveals it progressively as the pill grows.
        if(backgroundRect.width() > textWidth/3f + radius * 2) {
            canvas.save();
            canvas.clipRect(backgroundRect);
            textPaint.setColor(textColor);
            canvas.drawText(text, textStartX, textStartY, textPaint);
            canvas.restore();
        }

        if(!flagRunAnim) {
            return;
        }

        // Both counters must exceed their limits, and holding frames are only counted after
        // widening ends.
        if(scaleCurrentInvalidateTimes > scaleInvalidateTimes && showCurrentInvalidateTimes > showInvalidateTimes) {
            post(finish);
            flagRunAnim = false;
            return;
        }

        if(scaleCurrentInvalidateTimes <= scaleInvalidateTimes) {
            // Each widening frame adds textWidth / scaleInvalidateTimes. The loop runs
            // scaleInvalidateTimes + 1 times, so the clamp below caps the width at the text plus
            // both rounded ends.
            float current = getStep(scaleInvalidateTimes);
            backgroundRect.left -= current/2;
            backgroundRect.right += current/2;
            if(backgroundRect.width() > textWidth + radius * 2) {
                float change = backgroundRect.width() - textWidth - radius * 2;
                backgroundRect.left += change/2;
                backgroundRect.right -= change/2;
            }
            scaleCurrentInvalidateTimes++;
        } else if(showCurrentInvalidateTimes <= showInvalidateTimes) {
            showCurrentInvalidateTimes++;
        }
        postInvalidateDelayed(timePass);
    }

    private float getStep(float duration) {
        return textWidth / duration;
    }

    public interface OnAnimationListener {
        void onAnimationStart();
        void onAnimationFinish();
    }
}
