/*
 * Shows each top-level industry as a row holding its name and a flow layout with one tag view per
 * child. The adapter is also the click listener for those tags and passes the clicked view's tag
 * object to the CheckCallback. The list itself is a private copy, but the NameCodeForm objects in
 * it are shared with the caller, so getSelected and clearSelected read and write the same flags
 * the presenter toggles.
 */
package com.calrero.apply.activity.choice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.R;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.util.Utils;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IndustryDataAdapter extends RecyclerView.Adapter<IndustryDataAdapter.IndustryHolder> implements View.OnClickListener {

    private List<NameCodeForm> mData;

    private Context mContext;

    /**
     * Gets the clicked view's tag as a plain Object; it stays null until setCheckedCallback is
     * called, and until then clicks are ignored.
     */
    private CheckCallback mCheckCallback;

    public IndustryDataAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
    }

    @NonNull
    @Override
    public IndustryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_industry_layout, parent, false);
        return new IndustryHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull IndustryHolder holder, int position) {
        // Guards against a position past the end of the list.
        int size = mData.size();
        if (position >= size) {
            return;
        }
        NameCodeForm data = mData.get(position);
        holder.tv_industry_name.setText(data.name);
        // Holders are recycled, so the old tags must be removed; otherwise the tags of an earlier
        // row would pile up under this one.
        holder.fl_industry_container.removeAllViews();
        List<NameCodeForm> children = data.children;
        if (children != null && children.size() > 0) {
            for (NameCodeForm child : children) {
                // Each child gets its own tag view, with this adapter as its click listener.
                TextView tagItem = Utils.createTagItem(mContext, child, this, true);
                holder.fl_industry_container.addView(tagItem);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // An exception from the analytics hook is swallowed so that the selection callback still
        // runs.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (mCheckCallback != null) {
            mCheckCallback.onClick(v.getTag());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setData(List<NameCodeForm> data) {
        // A null or empty list is ignored and the previous rows stay. Otherwise the contents are
        // replaced and every row is redrawn.
        if (!ListUtils.isEmpty(data)) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setCheckedCallback(CheckCallback checkCallback) {
        mCheckCallback = checkCallback;
    }

    /**
     * Gathers the selected children in row order into a new list. Top-level entries are never
     * checked, and the result is empty rather than null when nothing is selected.
     */
    public List<NameCodeForm> getSelected() {
        List<NameCodeForm> list = new ArrayList<>();
        Iterator<NameCodeForm> iterator = mData.iterator();
        while (iterator.hasNext()) {
            NameCodeForm form = iterator.next();
            List<NameCodeForm> child = form.children;
            if (child == null) {
                continue;
            }
            for (NameCodeForm f : child) {
                if (f.isSelected) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    /**
     * Only resets the flags and does not notify. Callers must refresh the list themselves, as the
     * presenter does through notifyDataSetChanged or updateData.
     */
    public void clearSelected() {
        Iterator<NameCodeForm> iterator = mData.iterator();
        while (iterator.hasNext()) {
            NameCodeForm form = iterator.next();
            List<NameCodeForm> child = form.children;
            if (child == null) {
                continue;
            }
            for (NameCodeForm f : child) {
                if (f.isSelected) {
                    f.isSelected = false;
                }
            }
        }
    }

    /**
     * Caches the row's name view and tag container so binding does not look them up again.
     */
    static class IndustryHolder extends RecyclerView.ViewHolder {

        public TextView tv_industry_name;
        public FlowLayout2 fl_industry_container;

        public IndustryHolder(@NonNull View itemView) {
            super(itemView);
            tv_industry_name = itemView.findViewById(R.id.tv_industry_name);
            fl_industry_container = itemView.findViewById(R.id.fl_industry_container);
        }
    }
}
