/*
 * Maps list items to view-type ints through the subclass's getItemType, and looks up a View class
 * per view type in a private map. The adapter asks getDefItemViewType for a position, then
 * getLayoutId for the type it got back.
 */
package com.calrero.im.widget.adapter.util;

import android.view.View;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 多种布局管理类
 * </p>
 */
public abstract class MultiTypeDelegate<T> {
    private HashMap<Integer, Class<? extends View>> layouts = new HashMap<>();

    protected abstract int getItemType(T t);

    /**
     * A null item never reaches getItemType and gets a fixed fallback type. An out-of-range
     * position throws from List.get.
     */
    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        if (item != null) {
            return getItemType(item);
        }
        return -0xff;
    }

    /**
     * Returns null for any view type with no entry in layouts.
     */
    public final Class<? extends View> getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
