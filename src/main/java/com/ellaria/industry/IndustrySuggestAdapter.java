/*
 * Shows industry suggestions in a RecyclerView, one row per suggestion with its name, its parent's
 * name and an optional strip of tags. Rows are recycled, so bind() rewrites every field and reuses
 * tag TextViews already in the row, hiding surplus ones. A row click passes the suggestion last
 * bound to that row to the listener, which the adapter copies into the holder on each bind.
 */
package com.ellaria.industry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.bussui.R;
import com.ellaria.industry.model.result.IndustrySuggestForm;

import java.util.List;

public class IndustrySuggestAdapter extends RecyclerView.Adapter<IndustrySuggestAdapter.MyHolder> {

    private List<IndustrySuggestForm.IndustrySuggestData> dataList;
    private OnItemClickListener listener;

    /**
     * Replaces the whole list and redraws every row; a null list shows no rows.
     */
    public void setDataList(List<IndustrySuggestForm.IndustrySuggestData> dataList) {
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.coe_m_industry_home_suggest_view,
                parent,
                false
        );
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Copied on every bind, so rows bound before setOnItemClickListener get the new listener
        // once they rebind.
        holder.listener = this.listener;
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    protected final static class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView title;
        protected TextView summary;
        protected LinearLayout content;

        protected IndustrySuggestForm.IndustrySuggestData data;
        protected OnItemClickListener listener;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            title = itemView.findViewById(R.id.title);
            summary = itemView.findViewById(R.id.summary);
            content = itemView.findViewById(R.id.content);
        }

        protected void bind(IndustrySuggestForm.IndustrySuggestData data) {
            this.data = data;
            title.setText(data.getName());
            summary.setText(data.getParentName());

            List<CharSequence> tags = data.getTags();
            // Null or empty tags hide the whole strip but keep its child views for later binds.
            if (tags != null && tags.size() > 0) {
                content.setVisibility(View.VISIBLE);

                // render tag view, reuse.
                for (int i = 0; i < tags.size(); i++) {
                    TextView view = null;
                    // Tag views left from an earlier bind are reused and only missing ones are
                    // inflated; e.g. a row that showed 3 tags and now gets 2 reuses two and hides
                    // the third in the loop below.
                    if (i < content.getChildCount()) {
                        view = (TextView) content.getChildAt(i);
                    }
                    else {
                        // Inflated with no parent, so addView gives it LinearLayout default layout
                        // params, which the cast below relies on.
                        view = (TextView) LayoutInflater.from(content.getContext()).inflate(R.layout.coe_m_industry_home_suggest_tag_view, null);
                        content.addView(view);
                        // Every tag but the first gets a left gap; it is set only when the view is
                        // created, since a reused view keeps its index and therefore its margin.
                        if (i > 0) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                            params.leftMargin = content.getContext().getResources().getDimensionPixelSize(R.dimen.dp4);
                            view.setLayoutParams(params);
                        }
                    }
                    view.setText(tags.get(i));
                    view.setVisibility(View.VISIBLE);
                }

                // Surplus tag views are hidden rather than removed so later binds can reuse them.
                for (int i = tags.size(); i < content.getChildCount(); i++) {
                    content.getChildAt(i).setVisibility(View.GONE);
                }
            }
            else {
                content.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            try {
                AspectExecution.onViewClick(v);
            } catch (Exception e) {
            }
            // A click before any listener has been bound to the row does nothing.
            if (listener != null) {
                listener.onItemClick(data);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(IndustrySuggestForm.IndustrySuggestData data);
    }
}
