/*
 * Adapts recommended positions on a position detail page into a ListView, where each row is a
 * StudentPositionDetailOtherPositionLayout that renders one StudentPositionBean. Binding a row
 * sets its activated state from the read-status store and registers a callback under the job id in
 * a public map. updateSelectedView records the job's status and then fires that callback. A map
 * from each view to the job id it last bound guards against recycling, because a callback
 * activates its view only while that view still shows the same job.
 */
package com.calrero.apply.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrero.apply.adapter.SearchResultAdapter;
import com.calrero.apply.student.bean.StudentPositionBean;
import com.calrero.apply.student.widget.StudentPositionDetailOtherPositionLayout;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.utils.BaseUtils;
import com.calrero.td.base.utils.ReadStatusManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 职位详情推荐岗位adapter
 */
public class StudentPositionDetailOtherPositionAdapter extends BaseAdapter {
    private Context mContext;
    private List<StudentPositionBean> mData;
    /**
     * This map is keyed by job id, so a later bind of the same id replaces the entry and only the
     * most recent view for that job is reached.
     */
    public Map<Long, SearchResultAdapter.SelectedCallBack> selectedCallBack = new HashMap<>();
    /**
     * The job id each view was last bound to.
     */
    private final Map<View, Long> boundJobIds = new HashMap<>();

    public StudentPositionDetailOtherPositionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The list reference is stored as given, and the rows are redrawn.
     */
    public void setData(List<StudentPositionBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    public List<StudentPositionBean> getData() {
        return mData;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentPositionDetailOtherPositionLayout viewHolder;
        // Rows are recycled, and a non-null convertView is cast on the assumption that it is this
        // layout from an earlier call.
        if (convertView == null) {
            viewHolder = new StudentPositionDetailOtherPositionLayout(mContext);
        } else {
            viewHolder = (StudentPositionDetailOtherPositionLayout) convertView;
        }
        // The position is below getCount, so mData is non-null at this point.
        StudentPositionBean dataItem = mData.get(position);
        viewHolder.setData(dataItem);
        addSelectedCallBack(dataItem.getJobId(), viewHolder);
        return viewHolder;
    }

    /**
     * 添加已选中的callBack
     * @param jobId  数据id
     * @param view  视图holder
     */
    public void addSelectedCallBack(final long jobId, final View view) {
        //如果已经在本次列表展示前就已经被知，需要设置选中
        setActivated(view, jobId);
        // Recording the binding lets a recycled view ignore callbacks for its old job. For
        // example, view V binds job 10 and is later reused for job 20, so the map holds 20 for V;
        // the callback stored under 10 then sees 20 ≠ 10 and does nothing.
        boundJobIds.put(view, jobId);
        // The callback holds the view, so selecting a job id activates the view that last bound
        // it, as long as that view still shows this job.
        selectedCallBack.put(jobId, new SearchResultAdapter.SelectedCallBack() {
            @Override
            public void onSelected() {
                Long boundJobId = boundJobIds.get(view);
                // The null check comes first because boundJobId is a Long that must be unboxed to
                // compare with the long jobId.
                if (boundJobId != null && boundJobId == jobId) {
                    view.setActivated(true);
                }
            }
        });
    }

    private void setActivated(View view, long jobId) {
        // The activated state shows whether the read-status store marks as read the id built from
        // the job id string and "source_is_like".
        view.setActivated(ReadStatusManager.isReadForC(ReadStatusManager.createId(jobId + "", "source_is_like")));
    }

    /**
     * 更新指定item的选中状态
     * @param data  岗位id
     */
    public void updateSelectedView(long data) {
        try {
            // This status call runs even when no row for the job has been bound; the callback
            // below fires only if one has been registered.
            BaseUtils.setPositionStatusForBaseModule(BaseApplication.getGlobalContext(), data);
            if (selectedCallBack != null && selectedCallBack.containsKey(data)) {
                // requireNonNull throws if the key maps to null, and the catch below prints that
                // error.
                Objects.requireNonNull(selectedCallBack.get(data)).onSelected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
