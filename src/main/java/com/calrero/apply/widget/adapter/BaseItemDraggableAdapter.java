/*
 * Abstract adapter base whose only constructor passes 0 to BaseQuickAdapter.
 */
package com.calrero.apply.widget.adapter;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected BaseItemDraggableAdapter(){
        super(0);
    }

}
