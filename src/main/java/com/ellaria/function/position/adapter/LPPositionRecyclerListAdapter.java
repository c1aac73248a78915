/*
 * Hands every part of a RecyclerView adapter to an LPPositionItemConvert: item count, view type,
 * view creation and binding. setConvert swaps the convert without building a new adapter, but it
 * does not notify, so the list is not redrawn until the caller does so.
 */
package com.ellaria.function.position.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaria.function.position.convert.LPPositionItemConvert;

public class LPPositionRecyclerListAdapter extends RecyclerView.Adapter<LPPositionRecyclerListAdapter.SelectedViewHolder> {
    private LPPositionItemConvert convert;
    private Context context;

    @Override
    public int getItemViewType(int position) {
        // Only this method checks for a null convert; the other callbacks use convert directly.
        return convert != null ? convert.getType(position) : 0;
    }

    public LPPositionRecyclerListAdapter(Context context, LPPositionItemConvert convert) {
        this.context = context;
        this.convert = convert;
    }

    public void setConvert(LPPositionItemConvert convert) {
        this.convert = convert;
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type from getType is passed back so the convert can build the matching kind of
        // view.
        return new SelectedViewHolder(convert.onGetView(context, viewType));
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, int position) {
        // The convert binds straight onto the holder's root view; the holder itself stores nothing
        // else.
        convert.onBindView(position, holder.itemView);
    }

    @Override
    public int getItemCount() {
        return convert.getCount();
    }

    public static class SelectedViewHolder extends RecyclerView.ViewHolder {
        public SelectedViewHolder(View view) {
            super(view);
        }
    }
}
