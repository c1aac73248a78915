/*
 * Frame layout drawn on a rounded-rectangle background whose color and corner radius come from the
 * CardViewLayout attributes. Every constructor chains to the three-argument one, which builds this
 * background once; a later setBackground call replaces it.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.calrero.base.R;
import com.calrero.base.utils.BaseUtils;
import com.ellaria.analytics.view.AutoTlogFrameLayout;

/**
 * 圆角卡片布局
 */
public class CardFrameLayout extends AutoTlogFrameLayout {
    public CardFrameLayout(Context context) {
        this(context,null);
    }

    public CardFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CardFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttr(attrs, defStyleAttr);
    }

    /**
     * Defaults to white with a 12dp radius. The pixel size is an int that is widened to float for
     * setCornerRadius.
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
