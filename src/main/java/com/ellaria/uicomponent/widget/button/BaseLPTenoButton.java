/*
 * Keeps state colours for background, stroke and text, plus stroke widths, and turns them into
 * state lists: each background setter rebuilds a StateListDrawable of GradientDrawables from all
 * stored values, and setStateTextColor sets a ColorStateList. Disabled text and background colours
 * come from resources at construction, while normal and pressed backgrounds and strokes stay 0
 * until set. Protected fields changed by a subclass show only after the next setter rebuilds the
 * background.
 */
package com.ellaria.uicomponent.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ellaria.uicomponent.R;

/**
 * A text button drawn from state colours: normal, pressed and unable (disabled) background, text
 * and stroke. Each setter rebuilds the background or text colours.
 */
public class BaseLPTenoButton extends TextView {
    /**
     * Colours are ARGB ints, so an unset 0 draws fully transparent.
     */
    protected int mNormalBackgroundColor;
    protected int mPressedBackgroundColor;
    protected int mUnableBackgroundColor;
    protected int mNormalTextColor;
    protected int mPressedTextColor;
    protected int mUnableTextColor;
    // the text colour the view had from its xml; styles replace it
    protected int mDefaultNormalTextColor;
    protected int mNormalStrokeColor;
    protected int mPressedStrokeColor;
    protected int mUnableStrokeColor;
    protected int mNormalStrokeWidth;
    protected int mPressedStrokeWidth;
    protected int mUnableStrokeWidth;
    protected int mButtonIconId;
    // rounded ends
    protected boolean mRound;

    public BaseLPTenoButton(Context context) {
        this(context, null);
    }

    public BaseLPTenoButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLPTenoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Read before any setter runs, so it is the text colour from xml or the theme.
        mDefaultNormalTextColor = getCurrentTextColor();
        mNormalTextColor = mDefaultNormalTextColor;
        // Until a background setter runs no drawable is built, and the view keeps the background
        // it was inflated with.
        mUnableTextColor = context.getResources().getColor(R.color.color_text_disabled);
        mUnableBackgroundColor = context.getResources().getColor(R.color.color_fill_body);
    }

    public void setNormalBackgroundColor(int color) {
        mNormalBackgroundColor = color;
        // Rebuilds the whole background, so strokes and the other states keep their stored values.
        updateBackground();
    }

    public void setPressedBackgroundColor(int color) {
        mPressedBackgroundColor = color;
        updateBackground();
    }

    public void setStateBackgroundColor(int normal, int pressed, int unable) {
        mNormalBackgroundColor = normal;
        mPressedBackgroundColor = pressed;
        mUnableBackgroundColor = unable;
        updateBackground();
    }

    public void setStateStrokeColor(int normal, int pressed, int unable) {
        mNormalStrokeColor = normal;
        mPressedStrokeColor = pressed;
        mUnableStrokeColor = unable;
        updateBackground();
    }

    public void setStateStrokeWidth(int normal, int pressed, int unable) {
        mNormalStrokeWidth = normal;
        mPressedStrokeWidth = pressed;
        mUnableStrokeWidth = unable;
        updateBackground();
    }

    public void setStateTextColor(int normal, int pressed, int unable) {
        mNormalTextColor = normal;
        mPressedTextColor = pressed;
        mUnableTextColor = unable;
        // The first matching state wins: a disabled button shows the unable colour even when
        // pressed, and the empty set catches every other case as normal.
        setTextColor(new ColorStateList(new int[][]{
                {-android.R.attr.state_enabled},
                {android.R.attr.state_pressed},
                {}}, new int[]{unable, pressed, normal}));
    }

    private void updateBackground() {
        // Same order as the text colours: disabled, then pressed, then the empty set, which
        // matches anything and so must come last.
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled},
                shape(mUnableBackgroundColor, mUnableStrokeColor, mUnableStrokeWidth));
        states.addState(new int[]{android.R.attr.state_pressed},
                shape(mPressedBackgroundColor, mPressedStrokeColor, mPressedStrokeWidth));
        states.addState(new int[]{},
                shape(mNormalBackgroundColor, mNormalStrokeColor, mNormalStrokeWidth));
        setBackground(states);
    }

    private Drawable shape(int color, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // A width of 0 or less draws no stroke, whatever its colour.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        // At density 3 the radius is 300 px.
        if (mRound) {
            // larger than any button height: the ends become half circles
            drawable.setCornerRadius(getResources().getDisplayMetrics().density * 100);
        }
        return drawable;
    }
}
