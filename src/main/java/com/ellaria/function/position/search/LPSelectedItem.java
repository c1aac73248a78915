/*
 * A removable chip view holding one bound item of type T. It inflates a layout with a text label,
 * a delete icon and a background container. Clicking the icon hands the currently bound item to
 * the OnDeleteClickListener, so setBindData should be called before the user can click. The other
 * setters style the label, background and icon.
 */
package com.ellaria.function.position.search;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogLinearLayout;
import com.ellaria.function.R;

/**
 * 已选取的视图
 */

public class LPSelectedItem<T> extends AutoTlogLinearLayout {

    private TextView content;
    private ImageView delete;
    /**
     * Read at click time, so rebinding changes what later delete clicks report; null until
     * setBindData.
     */
    private T data;
    private LinearLayout llBg;

    public LPSelectedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LPSelectedItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Both constructors call this; with no single-argument constructor, instances are created
        // with an AttributeSet.
        inflate(getContext(), R.layout.bizui_lp_search_df_item, this);
        content = (TextView) findViewById(R.id._content);
        delete = (ImageView) findViewById(R.id._delete);
        llBg = (LinearLayout) findViewById(R.id.ll_bg);
    }

    public void setContent(String text) {
        content.setText(text);
    }


    public void setOnDeleteClickListener(final OnDeleteClickListener<T> listener) {
        // A null listener is ignored and any earlier listener stays attached.
        if (listener == null) {
            return;
        }
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Wrapped so a failing analytics hook cannot block the delete callback.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                listener.onDeleteClick(data);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setBindData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /**
     * Protected, so only this package and subclasses can implement it.
     */
    protected interface OnDeleteClickListener<T> {
        void onDeleteClick(T data);
    }


    public void setBackgrounds(Drawable drawable) {
        llBg.setBackground(drawable);
    }

    public void setTextColor(int color) {
        content.setTextColor(color);
    }

    public void setTextSize(float size) {
        // The size is taken as dp, not sp.
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setTextThickness(Typeface typeface) {
        content.setTypeface(typeface);
    }

    public void setCloseImage(Drawable drawable) {
        delete.setImageDrawable(drawable);
    }
}
