/*
 * Home card that inflates an activity list into the base card's container and opens the link of a
 * tapped activity in a web view. The click handler reads the list from the adapter when the tap
 * happens, so the adapter's data at that moment decides the target. Taps on an empty list, or at a
 * position past its end, are ignored.
 */
package com.calrero.discover.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.bean.ActivityBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.discover.R;
import com.calrero.discover.adapter.home.DiscoverHomeActivityAdapter;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * Card listing activities; taps are resolved against the adapter's data.
 */
public class DiscoverHomeActivityView extends DiscoverHomeBaseView<Object> {

    private DiscoverHomeActivityAdapter adapter;

    /**
     * Written only by the click handler; it holds the list the adapter had at the last tap.
     */
    private List<ActivityBean> activityList;

    public DiscoverHomeActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverHomeActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onChildViewLayoutId() {
        return R.layout.discover_view_home_activity;
    }

    @Override
    protected void initChildView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        BaseUtils.initRecyclerView(recyclerView, true);
        recyclerView.addItemDecoration(new SimpleItemViewDecoration(2, -14, 3, false));
        adapter = new DiscoverHomeActivityAdapter(R.layout.discover_item_home_activity, getContext());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Refreshed from the adapter on every tap instead of being kept in sync with later
                // data changes.
                activityList = adapter.getData();
                // Rejects stale positions: position 3 on a 3-item list fails because size must be
                // greater than position.
                if (!ListUtils.isEmpty(activityList) && activityList.size() > position) {
                    SchemeUtils.startWebViewActivity(activityList.get(position).link);
                }
            }
        });

    }

}
