/*
 * Binds school suggestion results into RecyclerView rows like the first adapter, but without a
 * logo. Each row shows the name through getLightString, the region text and up to two tags. Taps
 * pass the bound item to the base adapter's mListener after the tracking hooks run. This adapter
 * extends the SingleInputBaseAdapter from com.calrero.widget.singleinput, not the com.calrero.base
 * one.
 */
package com.calrero.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.R;
import com.calrero.base.net.result.SuggestSchoolResult;
import com.calrero.widget.singleinput.SingleInputBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 学校搜索联想适配器
 */
public class SuggestSchoolAdapterV2 extends SingleInputBaseAdapter {

    /**
     * The constructor is protected and passes null to the base constructor, so only this package
     * or a subclass can create one.
     */
    protected SuggestSchoolAdapterV2() {
        super(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.include_suggest_school_v2, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast assumes each item is a SchoolSuggestInfoForm; any other item type throws
        // ClassCastException.
        final SuggestSchoolResult.SchoolSuggestInfoForm resultForm = (SuggestSchoolResult.SchoolSuggestInfoForm) getItem(position);
        final MyViewHolder myVH = (MyViewHolder) holder;

        myVH.title.setText(this.getLightString(resultForm.getShowName()));
        myVH.address.setText(resultForm.dq);

        // Clears the tag views left by the row that last used this recycled holder before adding
        // this row's tags.
        if (myVH.tags.getChildCount() > 0) myVH.tags.removeAllViews();
        if (resultForm.tags != null) {
            int i = 0;
            // The loop stops at two tags or at the end of the list, whichever comes first; a
            // one-tag list adds one view, and a null list adds none.
            while (i < resultForm.tags.size() && i < 2) {
                View view = View.inflate(mContext, R.layout.include_school_suggest_tag, null);
                ((TextView) view.findViewById(R.id.tag_name)).setText(resultForm.tags.get(i));
                myVH.tags.addView(view);
                i++;
            }
        }

        // The listener is replaced on every bind so it captures the current resultForm.
        myVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Exceptions thrown by the tracking hook are ignored, so the item still
                    // reaches mListener.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                mListener.onItemClick(resultForm);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Unlike the first adapter's holder, this one has no icon view, to match the v2 layout.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, address;
        LinearLayout tags;

        MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.school_title);
            address = (TextView) itemView.findViewById(R.id.school_address);
            tags = (LinearLayout) itemView.findViewById(R.id.school_tags);
        }
    }
}
