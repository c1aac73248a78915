/*
 * Holds what suggestion adapters share: the data list, the highlight word with its colour span,
 * and the item-click listener. Subclasses bind rows from mData and can highlight with
 * getLightString, and setNewData swaps the whole list and refreshes every row.
 */
package com.calrero.widget.singleinput;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.widget.R;

import java.util.List;

public abstract class SingleInputBaseAdapter extends RecyclerView.Adapter {

    protected Context mContext;
    protected String mLightWord;
    /**
     * Built once per adapter in the accent colour and set on whichever row text is highlighted.
     */
    protected ForegroundColorSpan mSpan;

    public SingleInputBaseAdapter(Context context) {
        mContext = context;
        mSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_base_FF6644));
    }

    protected List<? extends SuggestBaseModel> mData;

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    protected onItemClickListener mListener;

    /**
     * Takes effect only when rows are next bound; this call doesn't refresh the list.
     */
    public void setLightWord(String lightWord) {
        mLightWord = lightWord;
    }

    public interface onItemClickListener {
        void onItemClick(SuggestBaseModel station);
    }

    /**
     * The list is kept by reference, so later changes to it need another notify to show.
     */
    public void setNewData(List<? extends SuggestBaseModel> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Returns null for null input; otherwise it tints only the first occurrence of the word, as
     * the default adapter's bind does.
     */
    protected SpannableString getLightString(String msg) {
        if (msg == null) {
            return null;
        }

        SpannableString spannableString = new SpannableString(msg);
        if (mLightWord != null && msg.contains(mLightWord)) {
            int start = msg.indexOf(mLightWord);
            int end = start + mLightWord.length();
            spannableString.setSpan(mSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Needs data set first: mData.get fails on a null list or an out-of-range position.
     */
    public SuggestBaseModel getItem(int position) {
        return mData.get(position);
    }

}
