/*
 * Displays one chosen entry as a row built from an inflated layout, and holds a generic data
 * object alongside its text. All three constructors call init, which inflates the same layout and
 * looks up the background, content and delete views, so every setter relies on init having run.
 * The owner binds data with setBindData and registers a delete listener. A click then hands back
 * whatever data is bound at that moment.
 */
package com.ellaria.function.position.selected;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.function.R;

/**
 * <pre>
 *     desc   : 已选择的数据的item
 * </pre>
 */
public class LPPositionSelectedItem<T> extends LinearLayout {
    /**
     * Layout that takes both the delete click and any background passed to setBackgrounds.
     */
    private LinearLayout bg;
    private TextView content;
    private TextView delete;
    private T data;

    public LPPositionSelectedItem(Context context) {
        super(context);
        init();
    }

    public LPPositionSelectedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LPPositionSelectedItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_position_selected_item, this);
        content = findViewById(R.id.tv_selected_item_content);
        delete = findViewById(R.id.tv_selected_item_delete);
        bg = findViewById(R.id.ll_selected_item_bg);
    }

    /**
     * 设置文本内容
     *
     * @param content 文本内容
     */
    public void setContent(String content) {
        this.content.setText(content);
    }

    /**
     * 设置删除按钮的点击监听
     *
     * @param listener 删除按钮的点击监听
     */
    public void setOnDeleteClickListener(final OnDeleteClickListener<T> listener) {
        // A null listener is ignored, so any listener set earlier stays on the background.
        if (listener == null) {
            return;
        }
        // The click is taken on the whole bg layout, not only on the delete text view. data is
        // read when the click happens, so a later setBindData call changes what the listener
        // receives.
        bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                listener.onDeleteClick(data);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    protected interface OnDeleteClickListener<T> {
        void onDeleteClick(T data);
    }

    /**
     * 设置数据
     *
     * @param data 要绑定的数据
     */
    public void setBindData(T data) {
        this.data = data;
    }

    /**
     * 获取该item绑定的数据
     *
     * @return 获取该item绑定的数据
     */
    public T getData() {
        return data;
    }

    /**
     * 设置背景
     *
     * @param drawable 背景
     */
    public void setBackgrounds(Drawable drawable) {
        bg.setBackground(drawable);
    }

    public void setThemeColor(int color ) {
        content.setTextColor(color);
        delete.setTextColor(color);
    }

    public void setTextSize(float textSize) {
        // The size is read in dip units, so 14 gives 14dp text. Only the content text changes; the
        // delete label keeps its size.
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    public void setTextThickness(Typeface tf) {
        content.setTypeface(tf);
    }

}
