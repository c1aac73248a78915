package com.calrero.im.widget.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.im.widget.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * Chat adapter whose rows are views made from the class registered for each item type.
 */
public abstract class IMBaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends IMBaseViewHolder> extends IMBaseQuickAdapter<T, K> {

    private final SparseArray<Class<? extends View>> layouts = new SparseArray<>();

    public IMBaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : -0xff;
    }

    /**
     * Makes the row view through its (Context, AttributeSet) constructor, which every message view has.
     */
    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Class<? extends View> viewClass = layouts.get(viewType);
        if (viewClass == null) {
            throw new IllegalStateException("no view registered for item type " + viewType);
        }
        View view;
        try {
            view = viewClass.getConstructor(Context.class, AttributeSet.class).newInstance(parent.getContext(), null);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + viewClass.getName(), e);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return createBaseViewHolder(view);
    }

    protected void addItemType(int type, Class<? extends View> viewClass) {
        layouts.put(type, viewClass);
    }
}
