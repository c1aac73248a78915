/*
 * Binds new-position cards and marks jobs the user has read by setting each item view's activated
 * state. Every bind sets that state from ReadStatusManager, tags the view with the job id and
 * stores a per-job callback in selectedCallBack. updateSelectedView records a job as read and runs
 * its callback, which activates the view only if it still carries that job's tag. Exposure
 * reporting is on, with a 1500 delay and a map of job, kind, head and source.
 */
package com.calrero.position.adapter;

import android.view.View;

import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.PositionInfoBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.position.R;
import com.calrero.position.widget.NewPositionCardLayout;
import com.calrero.td.base.utils.ReadStatusManager;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 新鲜职位
 */
public class NewPositionAdapter extends BaseListStatusAdapter<PositionInfoBean> {


    public NewPositionAdapter() {
        super(R.layout.position_item_card_new_position);
    }


    @Override
    protected void convert(BaseViewHolder helper, PositionInfoBean bean) {
        NewPositionCardLayout view = helper.getView(R.id.positionCard);
        view.loadUI(bean);
        view.hidePositionLabel();
        // Registering on every bind keeps the callback pointed at the view most recently bound to
        // this job.
        addSelectedCallBack(bean.getJobId(), helper.itemView);
    }

    @Override
    public Object getExposureItem(PositionInfoBean bean) {
        // If a getter throws, the trace is printed and the map is returned with the entries added
        // before the failure.
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("job_id", bean.getJobId());
            map.put("job_kind", bean.getJobKind());
            map.put("head_id", bean.getHeadId());
            map.put("as_from", "im_recom_new_job");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public boolean canExposure() {
        return true;
    }

    @Override
    public long getExposureDelayTime() {
        return 1500;
    }

    /**
     * Keyed by job id; a rebind replaces the previous entry, and this adapter only adds or
     * replaces entries.
     */
    public Map<Long, SelectedCallBack> selectedCallBack = new HashMap<>();

    public void addSelectedCallBack(long jobId, View view) {
        setActivated(view, jobId);
        // The tag lets the callback detect that a recycled view now shows a different job.
        view.setTag(com.calrero.base.R.id.item_data_key, jobId);
        selectedCallBack.put(jobId, new SelectedCallBack() {
            @Override
            public void onSelected() {
                // A view recycled for another job no longer carries this id.
                if (Long.valueOf(jobId).equals(view.getTag(com.calrero.base.R.id.item_data_key))) {
                    view.setActivated(true);
                }
            }
        });

    }

    public void updateSelectedView(long jobId) {
        try {
            // The read status is stored first; the view is then updated only if this adapter has
            // bound that job, and any exception is printed, not thrown.
            BaseUtils.setPositionStatusForBaseModule(BaseApplication.getGlobalContext(), jobId);
            if (selectedCallBack != null && selectedCallBack.containsKey(jobId)) {
                Objects.requireNonNull(selectedCallBack.get(jobId)).onSelected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setActivated(View view, long jobId) {
        // The read-state id joins the job id with a source name, so reads are tracked per source.
        view.setActivated(ReadStatusManager.isReadForC(ReadStatusManager.createId(jobId + "", "source_new_position")));
    }

    public interface SelectedCallBack {
        void onSelected();
    }

}
