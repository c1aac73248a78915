/*
 * Shows suggestion rows for a single-line input. Data, highlight word, span and click listener all
 * come from SingleInputBaseAdapter. Each name gets the span on the part after the highlight word,
 * and tapping a row passes that suggestion to the listener.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.input.SingleInputBaseAdapter;
import com.calrero.recruit.widget.input.SuggestBaseModel;

public class AdministratorAuditAuthenticationAdapter extends SingleInputBaseAdapter {

    public AdministratorAuditAuthenticationAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.recruit_single_input_suggest_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuggestBaseModel con = mData.get(position);
        if (con.getName() != null) {
            SpannableString name = new SpannableString(con.getName());
            // The span starts right after the first occurrence of mLightWord and runs to the end
            // of the name. For example, with name "abcdef" and word "bc", start is 1 + 2 = 3 and
            // end is 6, so "def" gets the span. If the word is null or not in the name, the name
            // is shown without a span.
            if (mLightWord != null && con.getName().contains(mLightWord)) {
                int start = con.getName().indexOf(mLightWord) + mLightWord.length();
                int end = con.getName().length();
                name.setSpan(mSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ((MyViewHolder) holder).title.setText(name);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row is bound, so a row
                // that has moved since binding reports the item it now shows. NO_POSITION, such as
                // for a row being removed, is ignored.
                int clickPosition = holder.getAdapterPosition();
                if (mListener != null && clickPosition != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(mData.get(clickPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null data list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    private static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(com.calrero.widget.R.id.suggest_item_text);
        }
    }
}
