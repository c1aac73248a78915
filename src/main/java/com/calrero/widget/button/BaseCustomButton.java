/*
 * A button whose background, stroke and text colour each hold a normal, pressed and disabled
 * value, kept in three-slot arrays indexed by NORMAL, PRESSED and UNABLE. The constructor builds
 * one GradientDrawable per state inside a StateListDrawable. Each setter changes the matching
 * slots and then pushes them into those drawables, or into a fresh ColorStateList for the text.
 */
package com.calrero.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.calrero.widget.R;

/**
 * 按钮：背景色、描边、文字颜色各分三种状态（正常、按下、不可用），四角圆角相同
 */
public class BaseCustomButton extends AppCompatButton {

    private static final int NORMAL = 0;
    private static final int PRESSED = 1;
    private static final int UNABLE = 2;
    /**
     * Order matters: a state list uses its first matching entry, so disabled comes before pressed,
     * and the empty set, which matches anything, comes last. Slot s maps to STATES[2 - s].
     */
    private static final int[][] STATES = {{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}};

    /**
     * 圆角，取自布局里的 buttonRadius，默认 0
     */
    protected float mRadius;

    private final GradientDrawable[] mBackgrounds = new GradientDrawable[3];
    private final int[] mStrokeWidths = new int[3];
    private final int[] mStrokeColors = new int[3];
    private final int[] mTextColors = new int[3];

    public BaseCustomButton(Context context) {
        this(context, null);
    }

    public BaseCustomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);
        mRadius = a.getDimension(R.styleable.CustomButton_buttonRadius, 0);
        a.recycle();

        // 三种状态的背景按 STATES 的顺序匹配，第一个匹配上的生效；布局给的背景色是它们的初始颜色
        Drawable given = getBackground();
        // Only a plain colour background carries over as the starting colour of all three states;
        // any other drawable from the layout is replaced and the states start transparent.
        int color = given instanceof ColorDrawable ? ((ColorDrawable) given).getColor() : Color.TRANSPARENT;
        StateListDrawable background = new StateListDrawable();
        // Adding in the order UNABLE, PRESSED, NORMAL places the drawables under STATES[0],
        // STATES[1], STATES[2], keeping the catch-all NORMAL entry last.
        for (int state : new int[]{UNABLE, PRESSED, NORMAL}) {
            mBackgrounds[state] = new GradientDrawable();
            mBackgrounds[state].setCornerRadius(mRadius);
            mBackgrounds[state].setColor(color);
            // Text colours start as the layout's colour but are applied only once a text colour
            // setter calls updateTextColor.
            mTextColors[state] = getCurrentTextColor();
            background.addState(STATES[2 - state], mBackgrounds[state]);
        }
        setBackground(background);
    }

    public void setRadius(float radius) {
        mRadius = radius;
        for (GradientDrawable drawable : mBackgrounds) {
            drawable.setCornerRadius(radius);
        }
        invalidate();
    }

    public void setStateBackgroundColor(int normal, int pressed, int unable) {
        mBackgrounds[NORMAL].setColor(normal);
        mBackgrounds[PRESSED].setColor(pressed);
        mBackgrounds[UNABLE].setColor(unable);
        invalidate();
    }

    public void setNormalBackgroundColor(int color) {
        mBackgrounds[NORMAL].setColor(color);
        invalidate();
    }

    public void setPressedBackgroundColor(int color) {
        mBackgrounds[PRESSED].setColor(color);
        invalidate();
    }

    public void setStateStrokeColor(int normal, int pressed, int unable) {
        set(mStrokeColors, normal, pressed, unable);
        // Both stroke arrays start at 0; updateStroke pushes the current width and colour of all
        // three states whenever either array changes.
        updateStroke();
    }

    public void setNormalStrokeColor(int color) {
        mStrokeColors[NORMAL] = color;
        updateStroke();
    }

    public void setStateStrokeWidth(int normal, int pressed, int unable) {
        set(mStrokeWidths, normal, pressed, unable);
        updateStroke();
    }

    public void setNormalStrokeWidth(int width) {
        mStrokeWidths[NORMAL] = width;
        updateStroke();
    }

    public void setStateTextColor(int normal, int pressed, int unable) {
        set(mTextColors, normal, pressed, unable);
        updateTextColor();
    }

    public void setNormalTextColor(int color) {
        mTextColors[NORMAL] = color;
        updateTextColor();
    }

    private static void set(int[] values, int normal, int pressed, int unable) {
        values[NORMAL] = normal;
        values[PRESSED] = pressed;
        values[UNABLE] = unable;
    }

    private void updateStroke() {
        for (int i = 0; i < mBackgrounds.length; i++) {
            mBackgrounds[i].setStroke(mStrokeWidths[i], mStrokeColors[i]);
        }
        invalidate();
    }

    private void updateTextColor() {
        // Same order as STATES, so the colours are listed disabled, pressed, normal; a pressed but
        // disabled button shows the disabled colour.
        setTextColor(new ColorStateList(STATES, new int[]{mTextColors[UNABLE], mTextColors[PRESSED], mTextColors[NORMAL]}));
    }
}
