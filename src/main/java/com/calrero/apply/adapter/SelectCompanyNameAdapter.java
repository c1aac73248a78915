/*
 * Lists suggested company names and colours the row at mSelectedPosition apart from the rest; taps
 * on a row go to mListener with that row's position.
 */
package com.calrero.apply.adapter;

import android.view.View;

import com.calrero.apply.R;
import com.calrero.apply.net.result.PublishPositionPrepareResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SelectCompanyNameAdapter extends CommonRecyclerViewAdapter<PublishPositionPrepareResult.SuggestCompanyForm>{

    /**
     * Starts at 0, so the first row gets the highlight colour.
     */
    private int mSelectedPosition;
    @Override
    public void bindData(CommonRecyclerViewHolder holder, PublishPositionPrepareResult.SuggestCompanyForm data, final int position) {
        holder.setText(R.id.tv_position,data.name);
        if (position == mSelectedPosition){
            holder.setTextColor(R.id.tv_position,R.color.color_change);
        } else {
            holder.setTextColor(R.id.tv_position,R.color.color_33333333);
        }
        // The click listener is attached only if mListener is already set when the row binds; a
        // listener set later reaches only rows bound after that.
        if (mListener!=null) {
            holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                    }
                    // position is the bind-time value captured through the final parameter.
                    mListener.onRecyclerViewItemClick(view, position);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    protected SelectCompanyNameAdapter() {
        super(0);
    }
}
