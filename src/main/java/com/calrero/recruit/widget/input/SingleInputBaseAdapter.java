/*
 * Shared base for suggestion adapters. It holds the context, the current list, the highlight word,
 * the click listener and a single foreground color span built in the constructor. setNewData swaps
 * the list and refreshes every row. The highlight word is read only when rows bind, and
 * getLightString applies the span to a given text.
 */
package com.calrero.recruit.widget.input;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;

import java.util.List;

public abstract class SingleInputBaseAdapter extends RecyclerView.Adapter {

    /**
     * Null turns highlighting off.
     */
    protected String mLightWord;
    protected Context mContext;
    protected List<? extends SuggestBaseModel> mData;
    protected onItemClickListener mListener;
    protected ForegroundColorSpan mSpan;

    public SingleInputBaseAdapter(Context context) {
        mContext = context;
        // Created once and reused for every highlighted row.
        mSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.recruit_color_0058FF));
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;

    }

    public void setLightWord(String word) {
        // Does not notify, so visible rows keep their old highlight until rebound.
        mLightWord = word;
    }

    public void setNewData(List<? extends SuggestBaseModel> data) {
        mData = data;
        // Full refresh, with no per-item diff.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Returns null for null text; otherwise only the first occurrence is colored, and an empty
     * word gives a zero-length span at 0.
     */
    protected SpannableString getLightString(String text) {
        if (text == null) {
            return null;
        }
        SpannableString spannable = new SpannableString(text);
        if (mLightWord != null && text.contains(mLightWord)) {
            int index = text.indexOf(mLightWord);
            int end = index + mLightWord.length();
            spannable.setSpan(mSpan, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public SuggestBaseModel getItem(int pos) {
        // No checks: a null list or an out-of-range pos throws.
        return mData.get(pos);
    }

    /**
     * Receives the model of the clicked row.
     */
    public interface onItemClickListener {
        void onItemClick(SuggestBaseModel model);
    }
}
