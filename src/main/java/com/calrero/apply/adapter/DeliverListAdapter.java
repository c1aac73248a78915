/*
 * Shows positions as checkable rows, all checked when a new list arrives, and after each checkbox
 * tap tells a listener whether every row is checked. Check state lives in each Position's
 * isChecked field, not in the views. So getSelectData, getSelectedData and setSelectStatus work
 * from the data alone, and each bind restores the boxes from it. It also supplies exposure
 * tracking data for each position, with the head id set through setHeadID.
 */
package com.calrero.apply.adapter;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.model.Position;
import com.calrero.apply.util.glide.ImageLoader;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.apply.widget.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliverListAdapter extends BaseQuickAdapter<Position, BaseViewHolder> {
    /**
     * Notified after each checkbox tap. It may stay null, in which case taps only update the data.
     */
    public PositionSelectListener listener;
    /**
     * Sent with each exposure item; null until setHeadID is called.
     */
    private String headID;


    public DeliverListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setHeadID(String headID) {
        this.headID = headID;
    }

    /**
     * Builds a new list of the checked positions in adapter order. An empty result means none are
     * checked.
     */
    public List<Position> getSelectData() {
        List<Position> mNewDelivers = new ArrayList<>();
        for (Position position : getData()) {
            if (position.isChecked) {
                mNewDelivers.add(position);
            }
        }
        return mNewDelivers;
    }

    @Override
    public void setNewData(List<Position> data) {
        // Every incoming position is checked before the base class stores the list, so a fresh
        // list starts fully selected.
        for (Position job : data) {
            job.isChecked = true;
        }
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final Position job) {
        // A fresh ViewHolder is made on every bind and only groups the views for this call.
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.iv_p_logo = holder.getView(R.id.iv_p_logo);
        viewHolder.mSelectView = holder.getView(R.id.cb_checkbox);
        viewHolder.tv_title = holder.getView(R.id.tv_position);
        viewHolder.tv_salary = holder.getView(R.id.tv_salary);
        viewHolder.tv_company = holder.getView(R.id.tv_company);
        viewHolder.tv_info = holder.getView(R.id.position_info);
        viewHolder.divide = holder.getView(R.id.divide_line);
        if (job != null) {
            try {
                // An empty kind falls to the default icon. A non-numeric kind makes parseInt
                // throw, which the catch below prints, leaving the rest of the row unfilled.
                int iconId = TextUtils.isEmpty(job.job_kind) ? 0 : Integer.parseInt(job.job_kind);
                switch (iconId) {
                    // Kinds 1 and 4 use bundled icons. Kinds 2 and 5 load the company logo from
                    // the 120x120 base URL plus job.url. Other kinds show the default company icon.
                    case 1:
                        viewHolder.iv_p_logo.setImageResource(R.drawable.job_hunter);
                        break;
                    case 2:
                        ImageLoader.loadImage(mContext, Global.sCompanyUrl120x120
                                + job.url, viewHolder.iv_p_logo, R.drawable.company_default_ico, R.drawable.company_default_ico);
                        break;
                    case 4:
                        viewHolder.iv_p_logo.setImageResource(R.drawable.job_recruit);
                        break;
                    case 5:
                        ImageLoader.loadImage(mContext, Global.sCompanyUrl120x120
                                + job.url, viewHolder.iv_p_logo, R.drawable.company_default_ico, R.drawable.company_default_ico);
                        break;
                    default:
                        viewHolder.iv_p_logo.setImageResource(R.drawable.company_default_ico);
                        break;
                }
                viewHolder.tv_title.setText(job.title);
                viewHolder.tv_salary.setText(job.salary);

                if (!TextUtils.isEmpty(job.company))
                    viewHolder.tv_company.setText(job.company);
                else
                    viewHolder.tv_company.setText("");

                StringBuilder sb = new StringBuilder();
                // Joins job.dq with the education and years-of-work requirements, each added with
                // a " | " separator only when non-empty. For example, dq "X", no education and
                // years "3" gives "X | 3". A null dq appears as the text "null".
                sb.append(job.dq).append(TextUtils.isEmpty(job.requireEduLevel) ? "" :
                        " | " + job.requireEduLevel)
                        .append(TextUtils.isEmpty(job.requireWorkYears) ? "" : " | " +
                                job.requireWorkYears);
                viewHolder.tv_info.setText(sb.toString());

                // The box is restored from the data on each bind, since the row view may have
                // shown another position before.
                viewHolder.mSelectView.setChecked(job.isChecked);
                final CheckBox checkBox = viewHolder.mSelectView;
                viewHolder.mSelectView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e1) {
                        }
                        // The click has already toggled the box, so its new state is copied into
                        // the position.
                        job.isChecked = checkBox.isChecked();
                        // Passes true only when every position is checked: 3 of 3 checked passes
                        // true, 2 of 3 passes false.
                        if (getSelectData().size() != getData().size()) {
                            if (listener != null) listener.emptySelect(false);
                        } else {
                            if (listener != null) listener.emptySelect(true);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // The divider is hidden only on the last row. Both branches set it because views
                // are recycled.
                if (holder.getAdapterPosition() == getData().size() - 1) {
                    viewHolder.divide.setVisibility(View.GONE);
                } else {
                    viewHolder.divide.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the same result as getSelectData: a new list of the checked positions in adapter
     * order.
     */
    public List<Position> getSelectedData() {
        List<Position> mNewDelivers = new ArrayList<>();
        for (Position position : getData()) {
            if (position.isChecked) {
                mNewDelivers.add(position);
            }
        }
        return mNewDelivers;
    }

    /**
     * Sets every position's check state and redraws the list so the boxes follow the data.
     */
    public void setSelectStatus(boolean status) {
        for (Position position : getData()) {
            position.isChecked = status;
        }
        notifyDataSetChanged();
    }

    public void setListener(PositionSelectListener l) {
        listener = l;
    }

    public static class ViewHolder {
        ImageView iv_p_logo;
        TextView tv_title;
        TextView tv_salary;
        TextView tv_company;
        CheckBox mSelectView;
        TextView tv_info;
        View divide;
    }

    public interface PositionSelectListener {
        void emptySelect(boolean status);
    }

    @Override
    public boolean canExposure() {
        return true;
    }

    @Override
    public long getExposureDelayTime() {
        // 1000 + 500 = 1500 ms.
        return DateUtils.SECOND_IN_MILLIS + DateUtils.SECOND_IN_MILLIS / 2;
    }

    @Override
    public Object getExposureItem(Position position) {
        // Keys sent for each exposed position; as_from is always the fixed value recom_apply_succ.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        try {
            paramMap.put("job_id", position.job_id);
            paramMap.put("job_kind", position.job_kind);
            paramMap.put("as_from", "recom_apply_succ");
            paramMap.put("head_id", headID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramMap;
    }
}
