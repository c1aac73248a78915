/*
 * Maps list items to view types through the subclass's getItemType and looks up layout ids by
 * type, returning a fixed negative fallback for null items or unregistered types.
 */
package com.calrero.apply.widget.adapter.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {

    private SparseIntArray layouts = new SparseIntArray();

    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        if (item != null) {
            return getItemType(item);
        }
        return -0xff;
    }

    public final int getLayoutId(int viewType) {
        return layouts.get(viewType, -0x194);
    }

    protected abstract int getItemType(T t);

}
