/*
 * Abstract base for lists of UserCardForm rows; subclasses pass their row layout id to the
 * constructor and do the binding.
 */
package com.calrero.recruit.adapter;

import com.calrero.recruit.net.result.UserCardForm;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public abstract class ResumeCardBaseAdapter extends BaseQuickAdapter<UserCardForm, BaseViewHolder> {

    public ResumeCardBaseAdapter(int layoutResId) {
        super(layoutResId);
    }

}
