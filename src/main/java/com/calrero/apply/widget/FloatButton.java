/*
 * Gives a Button a circular background whose fill switches color while the button is pressed. Both
 * constructors store the context and call init, which reads the bg_color and press_bg_color
 * attributes (gray when either is absent) into the two color fields. It then builds one oval
 * drawable per color and installs them as a state-list background. The setters only store values,
 * so the background reflects the colors as they were when init ran.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.Button;

import com.calrero.apply.R;

public class FloatButton extends Button {
    private int bgColor;
    private int bgColorPressed;

    private Context ctx;

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        init(attrs);
    }

    public FloatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
        init(attrs);
    }

    /**
     * Returns a new ShapeDrawable whose paint is filled with the given color; an OvalShape
     * stretches to the view's bounds, so a non-square button gets an ellipse rather than a circle.
     */
    private Drawable createButton(int backgroundColor) {
        OvalShape ovalShape = new OvalShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);
        setWillNotDraw(false);
        Paint paint = shapeDrawable.getPaint();
        paint.setColor(backgroundColor);
        return shapeDrawable;
    }

    private void init(AttributeSet attrs) {
        // Zero default style attribute and zero default style resource mean only the XML
        // attributes and the theme supply values.
        TypedArray typedArray = ctx.getTheme().obtainStyledAttributes(attrs,
                R.styleable.FloatButton, 0, 0);
        try {
            // normal background
            this.setBgColor(typedArray.getColor(R.styleable.FloatButton_bg_color,
                    Color.GRAY));
            this.setBgColorPressed(typedArray.getColor(
                    R.styleable.FloatButton_press_bg_color, Color.GRAY));

            //创建StateListDrawable 创建一个新的选择器对象
            //当一个状态选择器在视图中传进来时对StateListDrawable状态选择器调用addState（）
            //状态选择器不用实现提供给他的状态，开发者可以选择只对某一状态提供自定义图形
            //第一个参数，当图形用于标志时，一组反映状态图形的状态标志。
            StateListDrawable stateDrawable = new StateListDrawable();
            // StateListDrawable uses the first entry whose state set matches, and the empty set
            // matches every state, so the pressed entry must be added before it.
            stateDrawable.addState(new int[]{android.R.attr.state_pressed},
                    createButton(bgColorPressed));
            stateDrawable.addState(new int[]{},
                    createButton(bgColor));
            setBackground(stateDrawable);
        }
        catch (Throwable e) {
        }
        // Sits outside the try, so the TypedArray is recycled even when building the background
        // throws.
        typedArray.recycle();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgColorPressed(int bgColorPressed) {
        this.bgColorPressed = bgColorPressed;
    }
}
