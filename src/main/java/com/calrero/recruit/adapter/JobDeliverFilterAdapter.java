/*
 * Supplies a grid of delivery-status options, drawing one entry with its highlighted text view and
 * the rest with the normal one. The option adapter calls updateData with a row's options and then
 * updateSelectIndex with a status value. getView matches that value against each option's status
 * and falls back to the first entry while it is negative. Labels that wrap get a smaller font once
 * they are laid out.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.JobDeliverFilterResult;

import java.util.ArrayList;
import java.util.List;

public class JobDeliverFilterAdapter extends BaseAdapter {
    /**
     * Holds a status code rather than a position; -1 means nothing is chosen.
     */
    private int index = -1;//前一个选择的下标
    private List<JobDeliverFilterResult.AppluStatusVo> mData;
    private final Context mContext;

    private List<String> mSelected;

    public JobDeliverFilterAdapter(Context ctx) {
        mContext = ctx;
        mData = new ArrayList<JobDeliverFilterResult.AppluStatusVo>();
        mSelected = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return null == mData ? 0 : mData.size();
    }

    @Override
    public JobDeliverFilterResult.AppluStatusVo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so a fresh view is inflated on each call and the pre-draw
        // listeners below always attach to new text views.
        convertView = View.inflate(mContext, R.layout.recruit_item_search_condition, null);
        JobDeliverFilterResult.AppluStatusVo m = mData.get(position);

        TextView selected = (TextView) convertView.findViewById(R.id.selected);
        TextView normal = (TextView) convertView.findViewById(R.id.normal);

        selected.setText(m.name);
        normal.setText(m.name);

        // Index -1 highlights position 0. Index 5 highlights the option whose status is 5, and if
        // no option has that status, no option is highlighted.
        if (index < 0) {
            if (position == 0) {
                selected.setVisibility(View.VISIBLE);
                normal.setVisibility(View.GONE);
            } else {
                selected.setVisibility(View.GONE);
                normal.setVisibility(View.VISIBLE);
            }
        } else {
            if(index==m.status){
                selected.setVisibility(View.VISIBLE);
                normal.setVisibility(View.GONE);
            }else {
                selected.setVisibility(View.GONE);
                normal.setVisibility(View.VISIBLE);
            }
        }

        updateTextSize(selected);
        updateTextSize(normal);
        return convertView;
    }

    private void updateTextSize(final TextView textView) {
        if (null == textView || textView.getVisibility() == View.GONE) {
            return;
        }

        ViewTreeObserver observer = textView.getViewTreeObserver();
        // The line count is known only after layout. Wrapped text drops to 10sp and single-line
        // text uses 13sp. The listener stays attached until it sees a count above zero, and
        // returning true lets drawing proceed.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int line = textView.getLineCount();
                if (line > 0) {
                    if (line > 1) {
                        textView.setTextSize(10);
                    } else {
                        textView.setTextSize(13);
                    }
                    textView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }

    /**
     * @功能:刷新数据
     */
    public void updateData(List<? extends JobDeliverFilterResult.AppluStatusVo> data) {
        // Null or empty input replaces the lists with new ones instead of clearing them, so a list
        // obtained earlier from getData keeps its old entries.
        if (null == data || data.size() == 0) {
            mData = new ArrayList<JobDeliverFilterResult.AppluStatusVo>();
            mSelected = new ArrayList<String>();
            notifyDataSetChanged();
            return;
        }
        // Here the current lists are emptied in place, so a list returned earlier by getData shows
        // the new entries, and data has at least one item for the get(0) below.
        for (int i = mData.size() - 1; i >= 0; i--) {
            mData.remove(i);
        }
        for (int i = mSelected.size() - 1; i >= 0; i--) {
            mSelected.remove(i);
        }
        mData.addAll(data);

        mSelected.add(mData.get(0).name);
        notifyDataSetChanged();
    }
    /**
     * @功能:刷新选择下标
     */
    public void updateSelectIndex(int data) {
        index = data;
        notifyDataSetChanged();
    }
    public List<JobDeliverFilterResult.AppluStatusVo> getData() {
        return mData;
    }
}
