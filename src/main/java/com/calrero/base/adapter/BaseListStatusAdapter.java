/*
 * Abstract quick-list adapter base for BaseBean items that only passes the item layout to the
 * parent; subclasses supply the binding.
 */
package com.calrero.base.adapter;

import com.calrero.base.bean.BaseBean;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public abstract class BaseListStatusAdapter<T extends BaseBean> extends BaseQuickAdapter<T, BaseViewHolder> {
    public BaseListStatusAdapter(int layoutResId) {
        super(layoutResId);
    }


}
