/*
 * Adapter base for lists whose items each report their own view type: getDefItemViewType reads
 * that type from the item, and onCreateDefViewHolder turns it into the layout registered for it
 * through addItemType. The layouts map is only created by addItemType, so subclasses must register
 * their types before any view holder is created.
 */
package com.calrero.apply.widget.adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.calrero.apply.widget.adapter.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * layouts indexed with their types
     */
    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        Object item = mData.get(position);
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        }
        return -0xff;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    /**
     * get the specific view layout id
     *
     * @param viewType view type
     * @return layout id
     */
    private int getLayoutId(int viewType) {
        // A type with no registered layout gets a fixed negative fallback instead of a layout id.
        return layouts.get(viewType, -0x194);
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }
}
