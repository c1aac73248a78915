/*
 * Shows interview job names as a pick list. The row at mSelectedPosition is highlighted, and row
 * clicks go to mListener with the bound position.
 */
package com.calrero.apply.adapter;

import android.view.View;

import com.calrero.apply.R;
import com.calrero.apply.model.bean.InterviewJobForm;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class InterViewChoosePositionAdapter extends CommonRecyclerViewAdapter<InterviewJobForm> {
    /**
     * Never assigned here, so it remains 0 and the first row is the highlighted one.
     */
    private int mSelectedPosition;

    @Override
    public void bindData(CommonRecyclerViewHolder holder, InterviewJobForm model, final int position) {
        holder.setText(R.id.tv_position, model.jobName);
        if (position == mSelectedPosition) {
            holder.setTextColor(R.id.tv_position, R.color.color_change);
        } else {
            holder.setTextColor(R.id.tv_position, R.color.color_333333);
        }

        // Without a listener at bind time no click handler is set on the row.
        if (mListener != null) {
            holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Swallowing the analytics exception keeps the click reaching mListener.
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                    }
                    // The position is the one captured when the row was bound.
                    mListener.onRecyclerViewItemClick(view, position);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    protected InterViewChoosePositionAdapter() {
        super(0);
    }
}
