/*
 * Lists ID-type entries in a RecyclerView, writing each entry's name into a row and coloring it
 * with the highlight color when it equals the stored selected name, otherwise dark gray. The click
 * listener comes in through the constructor, and a row click runs the instrumentation and
 * analytics hooks before reporting the bound position to it.
 */
package com.calrero.apply.adapter;

import android.view.View;

import com.calrero.apply.R;
import com.calrero.apply.net.result.IDTypeResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SelectIDTypeAdapter extends CommonRecyclerViewAdapter<IDTypeResult.ID> {

    private String selectedItemName;

    public SelectIDTypeAdapter(int itemLayoutId, CommonRecyclerViewAdapter.OnRecyclerViewItemClickListener listener) {
        super(itemLayoutId);
        setOnItemClickListener(listener);
    }

    @Override
    public void bindData(CommonRecyclerViewHolder holder, IDTypeResult.ID data, final int position) {
        holder.setText(R.id.tv_id_name, data.name);
        // Matching is by name, so two entries sharing a name are both highlighted, and data.name
        // must be non-null or equals throws.
        if (data.name.equals(selectedItemName)) {
            holder.setTextColor(R.id.tv_id_name, R.color.color_base_FF6644);
        } else {
            holder.setTextColor(R.id.tv_id_name, R.color.color_333333);
        }
        if (mListener != null) {
            holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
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

    /**
     * Stores a name, not an index, and does not call notifyDataSetChanged, so the new highlight
     * shows only once rows rebind.
     */
    public void setSelectedPosition(String selectedItemName) {
        this.selectedItemName = selectedItemName;
    }
}
