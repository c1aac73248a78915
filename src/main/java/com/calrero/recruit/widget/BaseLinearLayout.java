/*
 * Base for LinearLayouts built from a layout resource. Every constructor ends up in the
 * three-argument one, which calls the hooks in a fixed order: initAttr, then inflating
 * onLayoutId() into this view, then initView.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * 由布局文件填充的 LinearLayout 基类：构造时读属性、填充 onLayoutId 的布局，再初始化子 View
 */
public abstract class BaseLinearLayout extends LinearLayout {

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These hooks run before a subclass's own field initializers and constructor body.
        // Subclass fields assigned there are still unset when initAttr and initView read them.
        initAttr(attrs, defStyleAttr);
        // attachToRoot true adds the inflated views as children of this layout. initView runs
        // afterwards so that it can find them.
        LayoutInflater.from(context).inflate(onLayoutId(), this, true);
        initView();
    }

    protected abstract int onLayoutId();

    protected abstract void initAttr(AttributeSet attrs, int defStyleAttr);

    protected abstract void initView();
}
