/*
 * Replaces the orientation constant with a boolean and keeps index errors in a layout pass from
 * crashing the app.
 */
package com.calrero.base.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager 的容错版本：布局时数据不一致抛出的越界异常只打印，不崩溃；
 * 第二个参数为 true 时横向排列（调用处的横条都配横向间距：SimpleItemViewDecoration 的 isVertical 为 false）
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, boolean isHorizontal) {
        // The third argument, false, keeps the normal, non-reversed item order.
        super(context, isHorizontal ? HORIZONTAL : VERTICAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; after printing, that layout pass is abandoned.
        // Other exception types still propagate.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
