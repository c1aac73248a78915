/*
 * RecyclerView adapter that hands item count, view creation and binding to an ItemConvert. The
 * ItemConvert can be replaced at runtime, so one adapter can show different row sets.
 */
package com.ellaria.area.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaria.area.inter.ItemConvert;

public class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerListAdapter.SelectedViewHolder> {
    private Context context;
    private ItemConvert convert;

    public RecyclerListAdapter(Context context, ItemConvert convert){
        this.context=context;
        this.convert=convert;
    }

    /**
     * Only swaps the delegate; the caller must notify the adapter so the count and rows are read
     * again.
     */
    public void setConvert(ItemConvert convert)
    {
        this.convert=convert;
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row comes from the same onGetView. With EmptyItemConvert
        // the count is 0, so this is never reached.
        return new SelectedViewHolder(convert.onGetView(context));
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, int position) {
        // Binding goes to the current ItemConvert, which fills the recycled itemView for this
        // position.
        convert.onBindView(position,holder.itemView);
    }

    @Override
    public int getItemCount() {
        return convert.getCount();
    }

    public static class SelectedViewHolder extends RecyclerView.ViewHolder {
        public SelectedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
