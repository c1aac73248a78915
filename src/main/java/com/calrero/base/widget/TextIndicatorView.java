/*
 * Draws a vertical column of short strings, one per equal-height slot, and reports which string
 * the finger is over while it touches or drags along the column. The list starts with 26
 * one-character strings and can be replaced through setTextList. Styled attributes fix the paint's
 * size, color, gap and boldness once, at construction. A wrap-content size comes from the widest
 * string and the stacked text heights. dispatchTouchEvent turns the touch height into a slot index
 * and sends only new indices to the listener.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calrero.base.R;

import java.util.ArrayList;
import java.util.List;

public class TextIndicatorView extends View {

    private List<String> textList;
    private int textSize;
    private int textColor;
    private int textGap;
    private boolean isTextBold;
    /**
     * Index last reported to the listener; repeated events over the same slot are dropped until
     * the index changes or a new gesture resets it to -1.
     */
    private int lastIndex;
    private Paint textPaint;
    private OnIndicatorTextChangeListener textChangeListener;

    public TextIndicatorView(Context context) {
        this(context, null);
    }

    public TextIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initParam because the paint is configured from textSize,
        // textColor and isTextBold.
        initAttr(attrs, defStyleAttr);
        initParam();
    }

    private void initAttr(AttributeSet attrs, int defStyle) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextIndicatorView, defStyle, 0);
        textSize = typedArray.getDimensionPixelSize(R.styleable.TextIndicatorView_indicatorTextSize, dp2px(10));
        textColor = typedArray.getColor(R.styleable.TextIndicatorView_indicatorTextColor, 0xFF07132B);
        textGap = typedArray.getDimensionPixelSize(R.styleable.TextIndicatorView_indicatorTextGap, dp2px(0));
        isTextBold = typedArray.getBoolean(R.styleable.TextIndicatorView_indicatorTextBold, true);
        typedArray.recycle();
    }

    private void initParam() {
        textList = new ArrayList<>();
        textList.addAll(getDefaultList());
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(isTextBold);
    }

    /**
     * The field takes the passed list itself, so later changes to it show up here; a new measure
     * and redraw follow because the wrap-content size and the slot height depend on the list.
     */
    public TextIndicatorView setTextList(List<String> list) {
        this.textList = list;
        requestLayout();
        invalidate();
        return this;
    }

    private List<String> getDefaultList() {
        List<String> list = new ArrayList<>();
        // Char codes 65 through 90 inclusive give 26 single-character entries.
        for (char i = 65; i < 91; i++) {
            list.add(Character.toString(i));
        }
        return list;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int resultWidth;
        int resultHeight;
        // AT_MOST, as wrap_content usually gives, uses the content size, while EXACTLY and
        // UNSPECIFIED keep the spec size. Example with 3 entries, text height 14 and gap 4: 14*3 +
        // 4*2 = 50 pixels tall.
        resultWidth = widthMode == MeasureSpec.AT_MOST ? getResultWidth() : widthSize;
        resultHeight = heightMode == MeasureSpec.AT_MOST ? getTextHeight() * textList.size() + textGap * (textList.size() - 1) : heightSize;
        setMeasuredDimension(resultWidth, resultHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < textList.size(); i++) {
            canvas.drawText(textList.get(i), getXLocation(), getBaseLine(i), textPaint);
        }
    }

    private float getXLocation() {
        return getPaddingStart() + (getWidth() - getPaddingStart() - getPaddingEnd()) / 2f;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Truncation toward zero maps a touch just above the top to slot 0; touches further out
        // give indices outside the list, which dispatchTextChangeEvent ignores.
        int currentIndex = (int) (event.getY() / getItemHeight());
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture reports its first slot, even if it matches the previous one.
                lastIndex = -1;
            // ACTION_DOWN falls through to here, so the parent is stopped from intercepting from
            // the first event and the first slot is reported at once.
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                dispatchTextChangeEvent(currentIndex);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return true;
    }

    private void dispatchTextChangeEvent(int index) {
        if (index >= 0 &&  index < textList.size() && lastIndex != index) {
            lastIndex = index;
            if (textChangeListener != null) {
                textChangeListener.onIndicatorTextChange(textList.get(index));
            }
        }
    }

    private int getResultWidth() {
        return getLetterMaxWidth() + getPaddingEnd() + getPaddingStart();
    }

    private int getLetterMaxWidth() {
        float width = 0;
        for (String text : textList) {
            width = Math.max(width, textPaint.measureText(text));
        }
        return (int) width;
    }

    private int getBaseLine(int index) {
        final int itemHeight = getItemHeight();
        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        final int textHeight = getTextHeight();
        // Half the slot height plus half the text height reaches the bottom of the text box, and
        // subtracting fontMetrics.bottom gives the baseline. Example: slot 40, text height 14,
        // bottom 3 gives 20 + 7 - 3 = 24 for index 0 and 64 for index 1.
        int baseYLocation = (int) (itemHeight / 2 + textHeight / 2 - Math.abs(fontMetrics.bottom));
        return baseYLocation + itemHeight * index;
    }

    private int getItemHeight() {
        return getHeight() / textList.size();
    }

    private int getTextHeight() {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return Math.abs((int) (fontMetrics.bottom - fontMetrics.top));
    }

    private int dp2px(float dp) {
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public void setTextChangeListener(OnIndicatorTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface OnIndicatorTextChangeListener {
        void onIndicatorTextChange(String text);
    }
}
