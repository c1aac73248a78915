/*
 * Abstract base for adapters that bind items of any type to rows through the shared view holder;
 * it only forwards the layout id to its parent.
 */
package com.calrero.company.adapter;

import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public abstract class CompanyShieldBaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public CompanyShieldBaseAdapter(int layoutResId) {
        super(layoutResId);
    }
}
