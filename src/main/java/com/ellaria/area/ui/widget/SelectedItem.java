/*
 * Draws one removable chip, a text label next to a delete label on a background, and carries a
 * bound value of type T. A tap anywhere on the background calls the delete listener with whatever
 * value is bound at tap time. When LPArea has a nonzero theme color, setup outlines the chip and
 * colors both labels with it. The setters let callers restyle the text size, typeface and
 * background afterward.
 */
package com.ellaria.area.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.widget.verticalpicker.DensityUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.LPArea;
import com.ellaria.area.R;

public class SelectedItem<T> extends LinearLayout {
    private TextView content;
    private TextView delete;
    private LinearLayout bg;
    private T data;
    private Context context;

    public SelectedItem(Context context) {
        super(context);
        init();
    }

    public SelectedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SelectedItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_selected_item, this);
        content = (TextView) findViewById(R.id.tv_selected_item_content);
        delete = (TextView) findViewById(R.id.tv_selected_item_delete);
        bg = (LinearLayout) findViewById(R.id.ll_selected_item_bg);
        // Draws a 1dp outline in the theme color around a white fill with 16dp corners; a theme
        // color of 0 keeps the layout's own background and text colors.
        if(LPArea.getInstance().getThemeColor() != 0){
            GradientDrawable gad = new GradientDrawable();
            gad.setStroke(DensityUtil.dip2px(getContext(),1f),LPArea.getInstance().getThemeColor());
            gad.setColor(getResources().getColor(R.color.white));
            gad.setCornerRadius(DensityUtil.dip2px(getContext(),16f));
            bg.setBackground(gad);
            setThemeColor(LPArea.getInstance().getThemeColor());
        }
    }

    public void setContent(String city) {
        content.setText(city);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener<T> listener) {
        // A null listener is ignored, which leaves any earlier listener on the background.
        if (listener == null) {
            return;
        }
        // The listener goes on the whole background, not the delete label, so tapping the chip's
        // text also triggers it.
        bg.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // click tracking must not break the click itself
                }
                listener.onDeleteClick(data);
                NBSActionInstrumentation.onClickEventExit();
            }
        }));
    }

    public void setBindData(T t) {
        this.data = t;
    }

    public T getData() {
        return data;
    }

    /**
     * Replaces the themed outline drawable set during setup.
     */
    public void setBackgrounds(Drawable drawable) {
        bg.setBackground(drawable);
    }

    public void setThemeColor(int themeColor) {
        content.setTextColor(themeColor);
        this.delete.setTextColor(themeColor);
    }

    public void setTextSize(float textSize){
        // The size is in dp, so it does not follow the user's font scale.
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP,textSize);
    }

    public void setTextThickness(Typeface typeface){
        content.setTypeface(typeface);
    }

    /**
     * Protected, so only this package and subclasses can see it; SelectedItemContainer's converter
     * implements it.
     */
    protected interface OnDeleteClickListener<T> {
        void onDeleteClick(T data);
    }

}
