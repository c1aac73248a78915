/*
 * Shows the labels already chosen, with per-item spacing and optional colours and backgrounds from
 * the bridge. setData keeps the caller's list reference and redraws everything, and a null list
 * shows nothing. Styling comes from the bridge's selected-label params once, when each holder is
 * created. Binding sets only the margins, the text and a click handler. A click anywhere on an
 * item sends its current position to the close listener; the delete icon is only styled, not wired
 * separately.
 */
package com.calrero.job.labels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.job.labels.PositionLabelBridge;
import com.calrero.job.labels.R;
import com.calrero.job.labels.util.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/*******************************************
 * 类说明：已选标签列表
 ******************************************/
public class PositionLabelSelectedAdapter extends RecyclerView.Adapter {

    private List<String> mData;
    private Context mContext;
    private onItemCloseClickListener mListener;
    /**
     * Must be non-null: every holder constructor dereferences it.
     */
    private PositionLabelBridge mLabelBridge;

    public PositionLabelSelectedAdapter(Context context, PositionLabelBridge labelBridge) {
        this.mContext = context;
        this.mLabelBridge = labelBridge;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_position_label_selected_item, parent, false);
        return new MyViewHolder(itemView);
    }

    public void setData(List<String> data) {
        // Not copied, so later edits to this list show only after another setData or a notify
        // call.
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holderSearch = (MyViewHolder) holder;
        // Margins are set on each bind, so a recycled holder never keeps the last item's extra
        // spacing.
        ViewGroup.LayoutParams lp = holderSearch.itemView.getLayoutParams();
        if (lp instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams rvLp = (RecyclerView.LayoutParams) lp;
            // Both branches give 10dp, so the left margin is the same for every item.
            rvLp.leftMargin = position == (getItemCount() - 1) ? CommonUtils.dp2px(mContext, 10f) : CommonUtils.dp2px(mContext, 10f);
            // Only the last item gets a 16dp right margin. Example: with 3 items, position 2 gets
            // 16dp and positions 0 and 1 get 0.
            rvLp.rightMargin = position == (getItemCount() - 1) ? CommonUtils.dp2px(mContext, 16f) : 0;
        }

        holderSearch.tv_selected_label.setText(mData.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Reports the position rather than the text; -1 means the item has already left
                // the adapter.
                if (mListener != null && holder.getAdapterPosition() != -1) {
                    mListener.onItemCloseClick(holder.getAdapterPosition());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemCloseClickListener(onItemCloseClickListener listener) {
        this.mListener = listener;
    }

    public interface onItemCloseClickListener {
        void onItemCloseClick(int position);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_selected_label;
        ImageView iv_delete;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_selected_label = itemView.findViewById(R.id.tv_selected_label);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            // With no params, the layout's own background, icon and text colour stay in place. The
            // values are resource ids: two drawables and one colour resolved through the context.
            if (mLabelBridge.getPositionLabelSelectedParams() != null) {
                itemView.setBackgroundResource(mLabelBridge.getPositionLabelSelectedParams().labelSelectedBackground);
                iv_delete.setBackgroundResource(mLabelBridge.getPositionLabelSelectedParams().labelDeleteBackground);
                tv_selected_label.setTextColor(mContext.getResources().getColor(mLabelBridge.getPositionLabelSelectedParams().labelSelectedTextColor));
            }
        }
    }

}
