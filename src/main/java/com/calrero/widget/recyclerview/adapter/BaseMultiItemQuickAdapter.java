package com.calrero.widget.recyclerview.adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.calrero.widget.recyclerview.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * Adapter whose view type comes from each item's getItemType, with one layout per type registered
 * through addItemType.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        // a null item has no type of its own
        return item != null ? item.getItemType() : -0xff;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layouts.get(viewType));
    }

    /**
     * Call from the constructor; registering a type again replaces its layout.
     */
    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }
}
