/*
 * Suggestion list adapter that shows each UserTitlesSuggestBean title passed through
 * getLightString, hides the subtitle, and hands the tapped suggestion to the base adapter's
 * listener.
 */
package com.calrero.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.R;
import com.calrero.base.bean.UserTitlesSuggestBean;
import com.calrero.base.widget.singleinput.SingleInputBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SuggestDoubleKeyAdapter extends SingleInputBaseAdapter {

    /**
     * Protected, so it can be created only from the same package or a subclass; it passes null to
     * the base constructor.
     */
    protected SuggestDoubleKeyAdapter() {
        super(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.basemodule_include_suggest_double_key, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserTitlesSuggestBean suggest = (UserTitlesSuggestBean) getItem(position);

        MyViewHolder myHolder = (MyViewHolder) holder;

        myHolder.title.setText(getLightString(suggest.title));
        myHolder.subTitle.setVisibility(View.GONE);

        // A new listener is set on every bind so that a recycled row reports its current
        // suggestion, captured for this position.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Errors from the analytics hook are swallowed so the item click still reaches
                // mListener and the instrumentation exit call still runs.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                mListener.onItemClick(suggest);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title, subTitle;

        MyViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.sub_title);
        }
    }
}
