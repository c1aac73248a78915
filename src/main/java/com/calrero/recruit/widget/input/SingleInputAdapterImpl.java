/*
 * Concrete suggestion adapter that inflates one row per model and fills its title with the name.
 * The first occurrence of the highlight word is colored with the base class's shared span. A row
 * click calls two instrumentation hooks around the dispatch, then passes the model at the row's
 * current position to the item listener.
 */
package com.calrero.recruit.widget.input;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SingleInputAdapterImpl extends SingleInputBaseAdapter {

    public SingleInputAdapterImpl(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.recruit_single_input_suggest_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Binding only happens for positions below getItemCount, so mData is non-null here.
        SuggestBaseModel itemModel = mData.get(position);

        // A null name clears the title, so a recycled row does not keep its previous text.
        if (itemModel.getName() != null) {
            SpannableString spannable = new SpannableString(itemModel.getName());
            // Only the first match is colored: name "Java engineer" with word "Java" gives index
            // 0, end 4.
            if (mLightWord != null && itemModel.getName().contains(mLightWord)) {
                int index = itemModel.getName().indexOf(mLightWord);
                int end = index + mLightWord.length();
                spannable.setSpan(mSpan, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            ((MyViewHolder) holder).title.setText(spannable);
        } else {
            ((MyViewHolder) holder).title.setText(null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Analytics failures are ignored so the click is still delivered.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }

                // Read at click time rather than bind time, so rows shifted by later changes
                // report the right model; NO_POSITION during removal skips the callback.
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
        // Null data counts as an empty list.
        return mData == null ? 0 : mData.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        MyViewHolder(View view) {
            super(view);
            // The row's text view id comes from the widget module's resources.
            title = (TextView) view.findViewById(com.calrero.widget.R.id.suggest_item_text);
        }
    }
}
