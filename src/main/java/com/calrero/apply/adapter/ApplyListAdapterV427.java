/*
 * Binds each application entry to the card view inside the row layout, converting the entry to the
 * card's display object on every bind.
 */
package com.calrero.apply.adapter;

import com.calrero.apply.R;
import com.calrero.apply.model.ApplyListForm;
import com.calrero.apply.model.dto.cardViewDTO.ApplyListLayoutDTO;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.apply.widget.adapter.BaseViewHolder;
import com.calrero.apply.widget.cardview.ApplyListLayout;

public class ApplyListAdapterV427 extends BaseQuickAdapter<ApplyListForm, BaseViewHolder> {
    public ApplyListAdapterV427() {
        super(R.layout.apply_layout_apply_adapter);
    }

    /**
     * The row view with id body must be an ApplyListLayout, or the cast fails.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ApplyListForm form) {
        ((ApplyListLayout) baseViewHolder.getView(R.id.body)).loadViewData(ApplyListLayoutDTO.convertFromPosition(form));
    }
}
