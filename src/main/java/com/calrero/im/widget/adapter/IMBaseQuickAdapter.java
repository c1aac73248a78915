package com.calrero.im.widget.adapter;

import android.view.View;

import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * The app's quick adapter for chat rows: convert also gets the row's index in the data.
 */
public abstract class IMBaseQuickAdapter<T, K extends IMBaseViewHolder> extends BaseQuickAdapter<T, K> {

    public IMBaseQuickAdapter(List<T> data) {
        super(data);
    }

    protected abstract void convert(K helper, T item, int position);

    @Override
    protected void convert(K helper, T item) {
        convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }

    @Override
    public OnItemLongClickListener getOnItemLongClickListener() {
        BaseQuickAdapter.OnItemLongClickListener listener = super.getOnItemLongClickListener();
        return listener instanceof OnItemLongClickListener ? (OnItemLongClickListener) listener : null;
    }

    public interface OnItemLongClickListener extends BaseQuickAdapter.OnItemLongClickListener {
        boolean onItemLongClick(IMBaseQuickAdapter adapter, View view, int position);

        @Override
        default boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            return onItemLongClick((IMBaseQuickAdapter) adapter, view, position);
        }
    }
}
