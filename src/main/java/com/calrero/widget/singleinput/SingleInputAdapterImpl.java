/*
 * Default suggestion adapter: each row shows one model's name in a single TextView, with the first
 * occurrence of the highlight word tinted by the base class's shared span. Tapping a row hands the
 * model at the row's current position to the base class's item-click listener.
 */
package com.calrero.widget.singleinput;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.widget.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SingleInputAdapterImpl extends SingleInputBaseAdapter {

    /**
     * Keeps the title view so binding doesn't look it up each time.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder{

        TextView title;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.suggest_item_text);
        }
    }

    public SingleInputAdapterImpl(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params of the row's XML root are not applied.
        View v = View.inflate(mContext, R.layout.include_single_input_suggest_item, null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        SuggestBaseModel item = mData.get(position);
        if (item.getName() != null) {
            SpannableString spannableString = new SpannableString(item.getName());
            // Only the first match is tinted: for the name "Beijing" and the word "ing", start is
            // 4 and end is 7.
            if (mLightWord != null && item.getName().contains(mLightWord)) {
                int start = item.getName().indexOf(mLightWord);
                int end = start + mLightWord.length();
                spannableString.setSpan(mSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            ((MyViewHolder) holder).title.setText(spannableString);
        } else {
            ((MyViewHolder) holder).title.setText(null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instrumentation brackets the click; any exception from the analytics call is
                // swallowed so the click still runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The position is read at click time, not captured at bind, so rows moved by later
                // updates report the right item; NO_POSITION is skipped.
                int adapterPosition = holder.getAdapterPosition();
                if (mListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(mData.get(adapterPosition));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

}
