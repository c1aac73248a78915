/*
 * Holds the state both suggestion adapters share: the data list, the item click listener, the
 * highlight word with its colour span, and the optional tracking listener. Subclasses bind rows
 * from these fields. setNewData swaps the list and redraws every row.
 */
package com.calrero.base.widget.singleinput;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.widget.R;
import com.calrero.widget.singleinput.SuggestBaseModel;

import java.util.List;

/**
 * 单输入框弹窗，Adapter类
 */
public abstract class SingleInputBaseAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is stored as given, so changes to it appear only after the next notify
     * call.
     */
    protected List<? extends SuggestBaseModel> mData;
    protected onItemClickListener mListener;
    protected Context mContext;
    protected ForegroundColorSpan mSpan;
    protected String mLightWord;
    protected IXPathParamListener iXPathParamListener;

    public SingleInputBaseAdapter(Context context) {
        this.mContext = context;
        // One span object is reused for every coloured row.
        mSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_base_FF6644));
    }

    public interface onItemClickListener {
        void onItemClick(SuggestBaseModel m);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.mListener = listener;
    }

    public void setLightWord(String key) {
        this.mLightWord = key;
    }

    public void setNewData(List<? extends SuggestBaseModel> newData) {
        mData = newData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Returns null for null text; otherwise only the first match of the light word is coloured.
     */
    protected SpannableString getLightString(String txt) {
        if (txt == null) {
            return null;
        }
        SpannableString sp = new SpannableString(txt);
        if (mLightWord != null && txt.contains(mLightWord)) {
            int index = txt.indexOf(mLightWord);
            int lightLength = index + mLightWord.length();
            sp.setSpan(mSpan, index, lightLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return sp;
    }

    /**
     * Throws if no data has been set or if i is outside the list.
     */
    public SuggestBaseModel getItem(int i) {
        return mData.get(i);
    }

    public void setXPathParamListener(IXPathParamListener l) {
        this.iXPathParamListener = l;
    }
}
