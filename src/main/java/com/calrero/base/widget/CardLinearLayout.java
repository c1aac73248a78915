/*
 * LinearLayout with a rounded-rectangle background built from the same CardViewLayout attributes
 * as CardFrameLayout: a fill color and a corner radius. Every constructor reaches the
 * three-argument one, which creates the drawable once at inflation.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calrero.base.R;
import com.calrero.base.utils.BaseUtils;

public class CardLinearLayout extends LinearLayout {

    public CardLinearLayout(Context context) {
        this(context,null);
    }

    public CardLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttr(attrs, defStyleAttr);
    }

    /**
     * Without these attributes the card is white with a 12dp radius, converted by BaseUtils.dp2px.
     * recycle releases the TypedArray after both values are read.
     */
    private void initAttr(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.CardViewLayout, defStyleAttr,0);
        int cardBackgroundColor = a.getColor(R.styleable.CardViewLayout_cardBackgroundColor, Color.WHITE);
        float cardRadius = a.getDimensionPixelSize(R.styleable.CardViewLayout_cardRadius, BaseUtils.dp2px(12));
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(cardBackgroundColor);
        shapeDrawable.setCornerRadius(cardRadius);
        setBackground(shapeDrawable);
        a.recycle();
    }

    private void initView() {

    }
}
