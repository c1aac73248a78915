package com.calrero.im.widget.adapter;

import android.view.View;

import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

/**
 * Holder of a chat row, whose item view is the message view itself.
 */
public class IMBaseViewHolder extends BaseViewHolder {

    public IMBaseViewHolder(View view) {
        super(view);
    }

    /**
     * The message view of this row.
     */
    public View getItem() {
        return itemView;
    }

    public IMBaseQuickAdapter getAdapter() {
        return adapter instanceof IMBaseQuickAdapter ? (IMBaseQuickAdapter) adapter : null;
    }

    /**
     * The row's index in the adapter data.
     */
    public int getClickPosition() {
        return getLayoutPosition() - (adapter == null ? 0 : adapter.getHeaderLayoutCount());
    }
}
