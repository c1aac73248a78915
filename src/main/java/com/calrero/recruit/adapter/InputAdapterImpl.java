/*
 * Supplies the rows of a single-line input's suggestion list, using the data list, highlight word,
 * highlight span, click listener and context held by SingleInputBaseAdapter. Each bound row shows
 * the suggestion name with the first occurrence of the highlight word styled. The holder remembers
 * its model, so a tap passes that model to the listener.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.input.SingleInputBaseAdapter;
import com.calrero.recruit.widget.input.SuggestBaseModel;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class InputAdapterImpl extends SingleInputBaseAdapter {

    public InputAdapterImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, and the title is limited to one line ending in an
        // ellipsis, so long suggestions are cut at the end.
        View view = View.inflate(mContext, R.layout.recruit_single_input_suggest_item, null);
        TextView textView = view.findViewById(R.id.suggest_item_text);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SuggestBaseModel model = mData.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        if(model.getName()!=null){
            SpannableString spannableString = new SpannableString(model.getName());
            // Only the first match is styled because indexOf returns the earliest index; for the
            // name "Java developer" and word "dev", start is 5 and end is 8. A null word or a name
            // without the word stays plain.
            if (mLightWord != null && model.getName().contains(mLightWord)) {
                int start = model.getName().indexOf(mLightWord);
                int end = start + mLightWord.length();
                spannableString.setSpan(mSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            myViewHolder.title.setText(spannableString);
        } else {
            // A null name clears the text so a recycled row does not keep the previous suggestion.
            myViewHolder.title.setText(null);
        }
        // The model is stored so the click handler sends the model of the row as it was last
        // bound.
        myViewHolder.item = model;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData ==null?0: mData.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SuggestBaseModel item;
        TextView title;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(com.calrero.widget.R.id.suggest_item_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The enter and exit calls bracket the handler, so the instrumentation also sees
            // clicks that have no listener or no item.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            try {
                AspectExecution.onViewClick(v);
            } catch (Exception e) {
                // click tracking must not break the click itself
            }
            SuggestBaseModel item = this.item;
            if (mListener != null) {
                // No callback is made when no listener is set or the row has no bound model.
                if (item != null)
                    mListener.onItemClick(item);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
