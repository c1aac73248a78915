/*
 * Draws each list row by passing the item, cast to BaseBean, to the owning layout's renderItemUI.
 */
package com.calrero.im.widget;

import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.bean.BaseBean;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

class InteractiveChildBaseContentAdapter extends BaseListStatusAdapter {
    /**
     * Must be assigned before any row is bound, because convert uses it without a null check.
     */
    InteractiveChildBaseContentLayout layout;

    protected InteractiveChildBaseContentAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // A non-BaseBean item makes this cast throw ClassCastException.
        convert(helper, (BaseBean) item);
    }

    protected void convert(BaseViewHolder helper, BaseBean item) {
        layout.renderItemUI(helper, item);
    }
}
