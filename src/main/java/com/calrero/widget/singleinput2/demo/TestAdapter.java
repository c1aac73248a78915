/*
 * Binds each entry of mData to a bare TextView row, setting its text to getLightString of the
 * item's name, and hands a tapped row's item to mListener. The item is looked up at click time,
 * not when the row is bound.
 */
package com.calrero.widget.singleinput2.demo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.widget.singleinput.SingleInputBaseAdapter;

/**
 * Demo rows: one text line per suggestion with the keyword coloured; a click picks the item.
 */
public class TestAdapter extends SingleInputBaseAdapter {

    public TestAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is a TextView built in code with no layout; an anonymous subclass is used
        // because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new TextView(mContext)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getLightString(mData.get(position).getName()));
        // Each bind replaces the listener, so a recycled row reports its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the position on click keeps it right after inserts or moves;
                // NO_POSITION, seen while the row is being removed or awaiting layout, is ignored.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(mData.get(pos));
                }
            }
        });
    }
}
