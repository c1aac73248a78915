/*
 * Maps list items to view types through the subclass's getItemType, and view types to layout ids
 * through a SparseIntArray lookup.
 */
package com.calrero.widget.recyclerview.adapter.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {

    private SparseIntArray layouts = new SparseIntArray();

    /**
     * A null item at the position never reaches getItemType and gets the fixed fallback type
     * instead.
     */
    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        if (item != null) {
            return getItemType(item);
        }
        return -0xff;
    }

    // note 回调-获取Item类型
    protected abstract int getItemType(T item);

    /**
     * Returns the fallback value when the SparseIntArray has no entry for viewType.
     */
    public final int getLayoutId(int viewType) {
        return layouts.get(viewType, -0x194);
    }
}
