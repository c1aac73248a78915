/*
 * Base RecyclerView adapter for a single row layout. It inflates rows with
 * CommonRecyclerViewHolder, keeps the items in its own list and leaves filling each row to the
 * subclass's bindData. resetData replaces the items and redraws the whole list.
 */
package com.calrero.apply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<CommonRecyclerViewHolder>
{

    protected OnRecyclerViewItemClickListener mListener;
    protected List<T> mData = new ArrayList<>();
    /**
     * Taken from the parent when the first row is created, so it is null before then.
     */
    protected Context mContext;
    protected int mLayoutID;


    public CommonRecyclerViewAdapter(int layoutID)
    {
        mLayoutID = layoutID;
    }

    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        CommonRecyclerViewHolder viewHolder =
                CommonRecyclerViewHolder.createViewHolder(parent, mLayoutID);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommonRecyclerViewHolder holder, int position)
    {
        // Positions past the end of the list bind nothing.
        if (mData != null && position < mData.size()) {
            bindData(holder, mData.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }


    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show. A null argument throws from addAll.
     */
    public void resetData(List<T> data) {
        if (mData != null) {
            mData.clear();
            mData.addAll(data);
        } else {
            mData = new ArrayList<>();
            mData.addAll(data);
        }
        notifyDataSetChanged();

    }


    public T getItem(int position) {
        T t = null;
        // Returns null for a position past the end instead of throwing.
        if (mData != null && position < mData.size()) {
            t = mData.get(position);
        }
        return t;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mListener = listener;
    }
    public abstract void bindData(CommonRecyclerViewHolder viewHolder, T data, final int position);

    public interface OnRecyclerViewItemClickListener {
        void onRecyclerViewItemClick(View view, int position);
    }

}
