/*
 * Narrows the app quick adapter's listener types to this subclass. Each nested interface declares
 * an overload that takes this BaseQuickAdapter, and gives the parent's method a default that casts
 * and forwards to it. One implementation, or a lambda for the narrower method, can then be
 * registered as the parent listener type.
 */
package com.calrero.apply.widget.adapter;

import android.view.View;

import java.util.List;

/**
 * The apply module's name for the app's quick adapter. Its listeners take this type; each also
 * serves as the app adapter's listener.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends com.calrero.widget.recyclerview.adapter.BaseQuickAdapter<T, K> {

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickAdapter(List<T> data) {
        super(data);
    }

    public BaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public interface OnItemClickListener extends com.calrero.widget.recyclerview.adapter.BaseQuickAdapter.OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        @Override
        default void onItemClick(com.calrero.widget.recyclerview.adapter.BaseQuickAdapter adapter, View view, int position) {
            // The cast holds only for adapters of this subclass. If the listener is set on another
            // kind of parent adapter, this line throws ClassCastException.
            onItemClick((BaseQuickAdapter) adapter, view, position);
        }
    }

    public interface OnItemLongClickListener extends com.calrero.widget.recyclerview.adapter.BaseQuickAdapter.OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);

        @Override
        default boolean onItemLongClick(com.calrero.widget.recyclerview.adapter.BaseQuickAdapter adapter, View view, int position) {
            // The narrower method's result goes back to the parent adapter unchanged.
            return onItemLongClick((BaseQuickAdapter) adapter, view, position);
        }
    }

    public interface OnItemChildClickListener extends com.calrero.widget.recyclerview.adapter.BaseQuickAdapter.OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

        @Override
        default void onItemChildClick(com.calrero.widget.recyclerview.adapter.BaseQuickAdapter adapter, View view, int position) {
            onItemChildClick((BaseQuickAdapter) adapter, view, position);
        }
    }
}
