/*
 * Renders a list of HunterInfoBean items in a RecyclerView inside a home-page section, and opens a
 * tapped item's link through the scheme router. initChildView creates the adapter and its click
 * listener, so setData only works after initChildView has run; before that, adapter is null.
 * setData stores the same list in hunterList and in the adapter, and the click handler reads
 * hunterList rather than the adapter's data, so the two must stay in step.
 */
package com.calrero.discover.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.bean.HunterInfoBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.discover.R;
import com.calrero.discover.adapter.home.DiscoverHomeHunterAdapter;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

public class DiscoverHomeHunterView extends DiscoverHomeBaseView<Object> {
    /**
     * Only setData writes this field, and the click handler indexes into it.
     */
    private List<HunterInfoBean> hunterList;
    private DiscoverHomeHunterAdapter adapter;

    public DiscoverHomeHunterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverHomeHunterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onChildViewLayoutId() {
        return R.layout.discover_view_home_hunter;
    }

    @Override
    protected void initChildView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        BaseUtils.initRecyclerView(recyclerView, true);
        adapter = new DiscoverHomeHunterAdapter(R.layout.discover_item_home_hunter, getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SimpleItemViewDecoration(2, -14, 3, false));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Ignores a null or empty list and any position past its end; for example, a tap
                // at i = 3 on a 3-item list does nothing.
                if (!ListUtils.isEmpty(hunterList) && hunterList.size() > i) {
                    HunterInfoBean bean = hunterList.get(i);
                    if (bean != null && !TextUtils.isEmpty(bean.link)) {
                        // Flags that the page is being left before routing; a null bean or an
                        // empty link skips both steps.
                        setToNextPage(true);
                        SchemeUtils.routerManagerJumpTo(bean.link, hostActivity);
                    }
                }
            }
        });
    }

    /**
     * Needs the adapter from initChildView. The field and the adapter get the same list reference.
     */
    public void setData(List<HunterInfoBean> list) {
        hunterList = list;
        adapter.setNewData(list);
    }
}
