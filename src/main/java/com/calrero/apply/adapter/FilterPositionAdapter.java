package com.calrero.apply.adapter;

import android.view.View;

import com.calrero.apply.R;
import com.calrero.apply.net.result.PublishingPositionResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * Shows publishing-position titles as a pick list. The row at mSelectedPosition is drawn in the
 * highlight colour, and row clicks are forwarded to mListener with the bound position.
 */
public class FilterPositionAdapter extends CommonRecyclerViewAdapter<PublishingPositionResult.PositionInfo> {

    /**
     * Not assigned in this class, so it stays at 0 and the first row gets the highlight colour.
     */
    private int mSelectedPosition;

    @Override
    public void bindData(CommonRecyclerViewHolder holder, PublishingPositionResult.PositionInfo model, final int position) {
        holder.setText(R.id.tv_position, model.jobTitle);

        if (position == mSelectedPosition) {
            holder.setTextColor(R.id.tv_position, R.color.color_change);
        } else {
            holder.setTextColor(R.id.tv_position, R.color.color_333333);
        }

        // The click handler is attached only if a listener is already set when the row binds; rows
        // bound earlier keep no handler.
        if (mListener != null) {
            holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // An analytics failure is swallowed so the item click is still forwarded.
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                    }
                    // Uses the position captured at bind time, not the holder's current adapter
                    // position.
                    mListener.onRecyclerViewItemClick(view, position);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    protected FilterPositionAdapter() {
        super(0);
    }
}
