package com.calrero.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.JobDeliverFilterResult;
import com.calrero.recruit.widget.MyGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists filter groups, each a title plus a grid of status options. The chosen status goes out
 * through DataCallback, with -1 meaning no filter.
 */
public class JobDeliverFilterOptionAdapter extends RecyclerView.Adapter<JobDeliverFilterOptionAdapter.ViewHolder> {
    private List<JobDeliverFilterResult.listModel> mData;
    private Context mContext;
    private JobDeliverFilterResult.listModel model;
    private int index=-1;//前一个选择的下标
    /**
     * Tracks the status the user last tapped. The preset index is held separately.
     */
    private int selectCode=-1;//当前选择的值
    public DataCallback callback;

    public JobDeliverFilterOptionAdapter(Context mContext, JobDeliverFilterOptionAdapter.DataCallback callback) {
        this.mContext = mContext;
        this.mData = new ArrayList<JobDeliverFilterResult.listModel>();
        this.callback = callback;
    }

    public interface DataCallback {
        /**
         * @功能:返回选择的状态值
         */
        void backData(int code);
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public JobDeliverFilterOptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.recruit_dialog_deliver_filter_option, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(JobDeliverFilterOptionAdapter.ViewHolder holder, int position) {
        // model is a field reassigned on every bind. The click listener below reads a per-row copy,
        // not this field.
        model = mData.get(position);
        if (null == model) {
            holder.tvName.setText("");
            holder.gvList.setAdapter(null);
            return;
        }

        if (!TextUtils.isEmpty(model.option)) {
            holder.tvName.setText(model.option);
        } else {
            holder.tvName.setText("");
        }

        if (null == model.value || model.value.size() < 0) {
            holder.gvList.setAdapter(null);
            return;
        }

        // Each bind gets its own grid adapter for this row's options. The "全部" entry (status -1) is
        // prepended to model.value only when it is not already there, so later binds never add it again.
        // This changes the caller's list.
        final JobDeliverFilterResult.listModel rowModel = model;
        if (rowModel.value.isEmpty() || rowModel.value.get(0).status != -1) {
            JobDeliverFilterResult.AppluStatusVo all = new JobDeliverFilterResult.AppluStatusVo();
            all.name="全部";
            all.status = -1;
            rowModel.value.add(0, all);
        }

        final JobDeliverFilterAdapter rowAdapter = new JobDeliverFilterAdapter(mContext);

        rowAdapter.updateData(rowModel.value);
        holder.gvList.setAdapter(rowAdapter);
        rowAdapter.updateSelectIndex(index != -1 ? index : selectCode);

        holder.gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Analytics errors are swallowed so the click is still handled.
                try{ AspectExecution.onViewClick(view);}catch(Exception e){}

                // Tapping the current choice, whether the preset index or selectCode, clears the
                // filter and reports -1. For example, with nothing chosen, tapping "全部" (status
                // -1) matches index -1 and also reports -1.
                if(index==rowModel.value.get(position).status||selectCode==rowModel.value.get(position).status){
                    rowAdapter.updateSelectIndex(-1);
                    selectCode=-1;
                    callback.backData(-1);
                }else{
                    selectCode=rowModel.value.get(position).status;
                    rowAdapter.updateSelectIndex(rowModel.value.get(position).status);
                    callback.backData(rowModel.value.get(position).status);
                }
                // The preset index applies only until the first tap. After that, selectCode alone
                // decides, and every row is redrawn with it.
                index=-1;
                notifyDataSetChanged();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private MyGridView gvList;


        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            gvList = (MyGridView) itemView.findViewById(R.id.filter_list);
        }
    }


    /**
     * @功能:刷新数据
     */
    public void updateData(List<? extends JobDeliverFilterResult.listModel> data) {
        if (null == data || data.size() < 0) {
            this.mData = new ArrayList<JobDeliverFilterResult.listModel>();
            notifyDataSetChanged();
            return;
        }

        // The previous list is emptied in place, unless it is the caller's list. The caller's list
        // is then kept by reference, not copied.
        for (int i = mData.size() - 1; mData != data && i >= 0; i--) {
            mData.remove(i);
        }

        this.mData = (List<JobDeliverFilterResult.listModel>)data;

        notifyDataSetChanged();
    }

    /**
     * @功能:刷新选择下标
     */
    public void updateSelectIndex(int i){
        // Read on the next bind and pushed into each row's grid adapter; a tapped choice is dropped.
        this.index = i;
        this.selectCode = -1;
        notifyDataSetChanged();
    }

    /**
     * @功能:获取数据
     */
    public List<JobDeliverFilterResult.listModel> getData() {
        return mData;
    }
}
