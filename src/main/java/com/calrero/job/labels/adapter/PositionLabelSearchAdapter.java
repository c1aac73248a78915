/*
 * Shows label search results as a list of strings, colours the search word inside each row, and
 * can put an extra "add label" row first. Call setLightWord before setData, because setData uses
 * the current word to decide whether to prepend that row and to build its text. onBindViewHolder
 * then matches the word case-insensitively to place the highlight and the add icon. A click
 * reports either the search word with isAddTag true, for the prepended row, or the row text with
 * false.
 */
package com.calrero.job.labels.adapter;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.job.labels.PositionLabelBridge;
import com.calrero.job.labels.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class PositionLabelSearchAdapter extends RecyclerView.Adapter {

    private List<String> mData;
    private Context mContext;
    private ForegroundColorSpan mSpan;
    /**
     * Only called from row clicks; while it is null, clicks are ignored.
     */
    private onItemClickListener mListener;
    private PositionLabelBridge mLabelBridge;

    /**
     * Current search word; it drives the prepended row, the highlight and the click decision.
     */
    private String mLightWord;


    public PositionLabelSearchAdapter(Context context, PositionLabelBridge labelBridge) {
        this.mContext = context;
        this.mLabelBridge = labelBridge;
        // One span object is built here and reused for every bound row.
        mSpan = new ForegroundColorSpan(mLabelBridge.getSearchHighLightColor());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_position_label_search_item, parent, false);

        return new MyViewHolder(itemView);
    }

    public void setLightWord(String word) {
        this.mLightWord = word;
    }

    public void clearData() {
        // A fresh empty list, not null, so getItemCount returns 0 and a later setData still works.
        mData = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * The given list is stored as is, and the prepended row is added to that same list object. A
     * null list shows no rows and skips the prepend.
     */
    public void setData(List<String> result) {
        mData = result;
        if (mData == null) {
            return;
        }
        //没有找到标签，第一项为新增标签
        if (mLabelBridge.isShowSearchAddLableView() && (!mData.contains(mLightWord) || mData.size() == 0)) {
            mData.add(0, " 新增标签「" + mLightWord + "」");
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holderSearch = (MyViewHolder) holder;
        String str = mData.get(position);
        holderSearch.tv_job_title.setText(str);
        // Reset the text and icon first, because recycled holders keep the state of their previous
        // row.
        holderSearch.iv_add.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(str)) {
            SpannableString spannableString = new SpannableString(str);
            if (!TextUtils.isEmpty(mLightWord)) {
                String lowerStr = str.toLowerCase();
                String lowerWord = mLightWord.toLowerCase();
                int start = 0;
                int end = 0;
                // A bracketed match means the prepended row. Example: in " 新增标签「java」", start is
                // the index of 「 and end = start + 4 + 2, so both brackets are coloured and the
                // add icon shows.
                if (lowerStr.contains("「" + lowerWord + "」")) {
                    start = lowerStr.indexOf("「" + lowerWord + "」");
                    end = start + lowerWord.length() + 2;
                    holderSearch.iv_add.setVisibility(View.VISIBLE);
                } else if (lowerStr.contains(lowerWord)) {
                    start = lowerStr.indexOf(lowerWord);
                    end = start + lowerWord.length();
                    holderSearch.iv_add.setVisibility(View.GONE);
                } else {
                    holderSearch.iv_add.setVisibility(View.GONE);
                }

                spannableString.setSpan(mSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holderSearch.tv_job_title.setText(spannableString);
            }

        }

        // The current position is read at click time rather than the bound one, so moved rows
        // report correctly; -1 means the row is no longer in the adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Errors from the analytics call are swallowed so the click is still delivered.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (mListener != null && holder.getAdapterPosition() != -1) {
                    String item = mData.get(holder.getAdapterPosition());
                    // This test is case-sensitive, unlike the highlight, and needs position 0. The
                    // listener then gets the bare word, not the row text.
                    if (holder.getAdapterPosition() == 0 && !TextUtils.isEmpty(item) && item.contains("「" + mLightWord + "」")){
                        mListener.onItemClick(mLightWord,true);
                    }else {
                        mListener.onItemClick(mData.get(holder.getAdapterPosition()),false);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.mListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(String item, boolean isAddTag);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_job_title;
        ImageView iv_add;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_job_title = itemView.findViewById(R.id.tv_job_title);
            iv_add = itemView.findViewById(R.id.iv_add);
        }
    }
}
