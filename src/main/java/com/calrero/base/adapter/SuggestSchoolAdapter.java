/*
 * Turns school suggestion results into RecyclerView rows for a single-input suggestion list. Each
 * row shows a display name passed through the base adapter's getLightString, a logo loaded by
 * ImageLoader with the school drawable given for both of its fallback slots, the region text and
 * up to two tags. Items come from the base adapter's getItem. A tap runs the click-tracking hooks,
 * then hands the bound item to the base adapter's mListener.
 */
package com.calrero.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.R;
import com.calrero.base.net.result.SuggestSchoolResult;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.singleinput.SingleInputBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 学校搜索联想适配器
 */
public class SuggestSchoolAdapter extends SingleInputBaseAdapter {

    public SuggestSchoolAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row's root layout params from the XML are not
        // applied against the RecyclerView parent.
        View view = View.inflate(mContext, R.layout.include_suggest_school, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every item in the base adapter is a SchoolSuggestInfoForm; an item of
        // any other type throws ClassCastException here.
        final SuggestSchoolResult.SchoolSuggestInfoForm resultForm = (SuggestSchoolResult.SchoolSuggestInfoForm) getItem(position);
        final MyViewHolder myVH = (MyViewHolder) holder;

        myVH.title.setText(this.getLightString(resultForm.getShowName()));

        // The same school drawable is passed twice, so a row without a usable logo still shows the
        // school icon.
        ImageLoader.loadImage(mContext, resultForm.logo, myVH.ico,
                R.drawable.resume_ic_school, R.drawable.resume_ic_school);
        myVH.address.setText(resultForm.dq);

        // A recycled holder still has the previous row's tag views, so they are removed first;
        // otherwise tags would pile up across binds.
        if (myVH.tags.getChildCount() > 0) myVH.tags.removeAllViews();
        if (resultForm.tags != null) {
            int i = 0;
            // At most two tags are shown. With tags ["A","B","C"] the loop adds A and B and stops
            // when i reaches 2, and a null list adds none.
            while (i < resultForm.tags.size() && i < 2) {
                View view = View.inflate(mContext, R.layout.include_school_suggest_tag, null);
                ((TextView) view.findViewById(R.id.tag_name)).setText(resultForm.tags.get(i));
                myVH.tags.addView(view);
                i++;
            }
        }

        // A new listener is set on every bind, so the click always carries this row's item rather
        // than the one the recycled holder showed before.
        myVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Any exception from the analytics hook is swallowed, so tracking can't stop
                    // the click from reaching mListener.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // mListener must be set before the first click, or this call throws
                // NullPointerException.
                mListener.onItemClick(resultForm);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Looks up the row's four views once when the holder is created, so binding does no
     * findViewById calls.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ico;
        TextView title, address;
        LinearLayout tags;

        MyViewHolder(View itemView) {
            super(itemView);
            ico = (ImageView) itemView.findViewById(R.id.school_ico);
            title = (TextView) itemView.findViewById(R.id.school_title);
            address = (TextView) itemView.findViewById(R.id.school_address);
            tags = (LinearLayout) itemView.findViewById(R.id.school_tags);
        }
    }
}
