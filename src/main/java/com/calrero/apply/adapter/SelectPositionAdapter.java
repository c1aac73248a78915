/*
 * Shows plain strings in a RecyclerView, one label per row, with a divider under every row but the
 * last; a row click runs the instrumentation and analytics hooks, then passes the position to the
 * item-click listener.
 */
package com.calrero.apply.adapter;

import android.view.View;

import com.calrero.apply.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SelectPositionAdapter extends CommonRecyclerViewAdapter<String> {

    @Override
    public void bindData(CommonRecyclerViewHolder holder, String data, final int position) {
        holder.setText(R.id.tv_msg, data);
        // With three items only position 2 hides the line; the VISIBLE branch restores it on
        // recycled rows.
        if (position == mData.size() - 1) {
            holder.getView(R.id.line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
        }
        // The listener is read at bind time, so rows bound before it is set get no click handler.
        if (mListener != null) {
            View rlRoot = holder.getView(R.id.ll_root);
            rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                        // analytics failures must not block the click
                    }
                    mListener.onRecyclerViewItemClick(view, position);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    protected SelectPositionAdapter() {
        super(0);
    }
}
