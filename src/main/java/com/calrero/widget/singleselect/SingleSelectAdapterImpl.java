/*
 * Concrete single-select adapter that shows each text entry centered in an inflated row and tints
 * the entry equal to the selected string. It hides the divider under the last row and forwards
 * taps to the listener. Data, context, selection and listener all live in the base adapter's
 * fields, so calls to setNewData and setSelected there decide what this class binds.
 */
package com.calrero.widget.singleselect;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.widget.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class SingleSelectAdapterImpl extends SingleSelectBaseAdapter {

    @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout params are not resolved against the
        // RecyclerView.
        View itemView = View.inflate(mContext, R.layout.include_single_select_item, null);
        return new MyViewHolder(itemView);
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        holder1.title.setText(mData.get(position));
        holder1.title.setGravity(Gravity.CENTER);
        // Both branches set visibility because a recycled holder keeps whatever a previous bind
        // left.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
          holder1.divideLine.setVisibility(View.INVISIBLE);
        } else {
          holder1.divideLine.setVisibility(View.VISIBLE);
        }
        // The match uses String.equals, so only items that are Strings with the same characters
        // are highlighted; a null selection highlights nothing.
        if (mSelected != null && mSelected.equals(mData.get(position))) {
          holder1.title.setTextColor(mContext.getResources().getColor(R.color.color_base_FF6644));
        } else {
          holder1.title.setTextColor(mContext.getResources().getColor(R.color.color_neutrals_333333));
        }
        // Every bind attaches a fresh listener, replacing the one left from the row's earlier use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Errors from the view-click analytics hook are swallowed so the tap still reaches the
            // listener.
            try {
              AspectExecution.onViewClick(view);
            } catch (Exception e) {
            }
            // The position is re-read at click time because rows may have moved since binding;
            // NO_POSITION, as during removal, drops the tap.
            int clickPosition = holder.getAdapterPosition();
            if (mListener != null && clickPosition != RecyclerView.NO_POSITION) {
              mListener.onItemClick(mData.get(clickPosition));
            }
            NBSActionInstrumentation.onClickEventExit();
          }
        });
      }

      @Override
      public int getItemCount() {
        return mData == null ? 0 : mData.size();
      }

/**
 * Caches the text and divider lookups so that binding skips findViewById.
 */
private class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        View divideLine;

        MyViewHolder(View itemView) {
          super(itemView);
          title = (TextView) itemView.findViewById(R.id.suggest_item_text);
          divideLine = itemView.findViewById(R.id.divide_line);
        }
      }

    /**
     * Package-private, so only code in this package, such as the dialog fragment, can create it.
     */
    SingleSelectAdapterImpl(Context context) {
        super(context);
    }
}
