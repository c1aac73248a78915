/*
 * Home card that lists career stations in a RecyclerView. A tap on a valid row sets the next-page
 * flag and opens that station's link in a web view. The click handler reads its list from the
 * adapter at tap time. The view and adapter are exposed because the card has no data setter of its
 * own.
 */
package com.calrero.discover.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.bean.CareerStationBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.discover.R;
import com.calrero.discover.adapter.home.DiscoverHomeCareerAdapter;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

/**
 * Card listing career stations; clicks are checked against the adapter's data.
 */
public class DiscoverHomeCareerView extends DiscoverHomeBaseView<Object> {

    private RecyclerView recyclerView;
    private DiscoverHomeCareerAdapter adapter;

    /**
     * Written only by the click handler, as a copy of the adapter's list at the last tap.
     */
    private List<CareerStationBean> stationList;

    public DiscoverHomeCareerView(Context context, AttributeSet attrs) {
        // Calls the base two-argument constructor, which chains with defStyleAttr 0, the same as
        // the other cards.
        super(context, attrs);
    }

    public DiscoverHomeCareerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onChildViewLayoutId() {
        return R.layout.discover_view_home_career;
    }

    @Override
    protected void initChildView() {
        recyclerView = findViewById(R.id.recycler_view);
        BaseUtils.initRecyclerView(recyclerView, true);
        adapter = new DiscoverHomeCareerAdapter(R.layout.discover_item_home_career, getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SimpleItemViewDecoration(16, 14, 16, false));
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                stationList = adapter.getData();
                // Valid only when the list is non-empty and size exceeds position; position 2 on a
                // 2-item list is ignored.
                if (!ListUtils.isEmpty(stationList) && stationList.size() > position) {
                    // The flag is set only after the guard passes, just before navigating.
                    setToNextPage(true);
                    SchemeUtils.startWebViewActivity(stationList.get(position).link);
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Owners fill the list through this adapter, since the click handler reads data back from it.
     */
    public DiscoverHomeCareerAdapter getAdapter() {
        return adapter;
    }
}
