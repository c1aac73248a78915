/*
 * Lists company names in a RecyclerView with a divider under every row but the last; a row click
 * runs the instrumentation and analytics hooks, then reports the position to the item-click
 * listener if one is set.
 */
package com.calrero.apply.adapter;

import android.view.View;

import com.calrero.apply.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class VerifyCompanyNameAdapter extends CommonRecyclerViewAdapter<String> {

    @Override
    public void bindData(CommonRecyclerViewHolder holder, String data, final int position) {
        holder.setText(R.id.tv_company_name, data);
        // For five names only position 4 hides the divider; recycled rows get it back through the
        // VISIBLE branch.
        if (position == getItemCount() - 1) {
            holder.getView(R.id.view_divider).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.view_divider).setVisibility(View.VISIBLE);
        }
        holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                // The listener is read on each click, so one set after rows bind still receives
                // clicks.
                if (mListener != null) {
                    mListener.onRecyclerViewItemClick(view, position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    protected VerifyCompanyNameAdapter() {
        super(0);
    }
}
