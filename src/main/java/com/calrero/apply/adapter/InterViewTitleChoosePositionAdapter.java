/*
 * Shows job names from CJobSimpleForm as a plain pick list with no highlighted row. A click on a
 * row's root view is passed to mListener with the bound position.
 */
package com.calrero.apply.adapter;

import android.view.View;

import com.calrero.apply.R;
import com.calrero.apply.net.result.CJobSimpleForm;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class InterViewTitleChoosePositionAdapter extends CommonRecyclerViewAdapter<CJobSimpleForm> {
    @Override
    public void bindData(CommonRecyclerViewHolder holder, CJobSimpleForm model, final int position) {
        holder.setText(R.id.tv_position, model.jobName);
        holder.setTextColor(R.id.tv_position, R.color.color_333333);

        // A handler is attached only when a listener exists at bind time.
        if (mListener != null) {
            holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Analytics errors are ignored so the forwarded click still happens.
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                    }
                    // Forwards the position fixed at bind time.
                    mListener.onRecyclerViewItemClick(view, position);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    protected InterViewTitleChoosePositionAdapter() {
        super(0);
    }
}
