/*
 * Wraps a row view and caches its child views by id, so findViewById runs once for each view that
 * is found. setText and setTextColor return the holder so calls can be chained.
 */
package com.calrero.apply.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder
{

    private SparseArray<View> mViews = new SparseArray<>();
    private View mItemView;


    public CommonRecyclerViewHolder(View itemView)
    {
        super(itemView);
        mItemView = itemView;
    }


    public static CommonRecyclerViewHolder createViewHolder(ViewGroup parent, int layoutId)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new CommonRecyclerViewHolder(itemView);
    }


    /**
     * The return type is inferred from the caller, so a wrong type fails with a cast error at the
     * call site. An id that is not found stores null and is looked up again on the next call.
     */
    public <T extends View> T getView(int viewId)
    {
        View view = mViews.get(viewId);
        if (view == null)
        {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }


    public CommonRecyclerViewHolder setText(int viewId, String text)
    {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public CommonRecyclerViewHolder setTextColor(int viewId, int color){
        TextView textView = getView(viewId);
        // color is a color resource id, resolved through the row's resources, not a color value.
        textView.setTextColor(mItemView.getResources().getColor(color));
        return this;
    }

}
