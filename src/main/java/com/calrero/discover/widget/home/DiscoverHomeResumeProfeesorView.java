/*
 * Renders a list of ResumeProfessorBean items in a RecyclerView and opens a tapped item's link in
 * a web view. It reuses the hunter section's view and item layouts and the same item decoration.
 * Unlike the hunter view, the list field is refilled from the adapter's own data at click time, so
 * whatever the adapter currently shows is what a tap resolves against.
 */
package com.calrero.discover.widget.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.bean.ResumeProfessorBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.discover.R;
import com.calrero.discover.adapter.home.DiscoverHomeResumeProfeesorAdapter;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

public class DiscoverHomeResumeProfeesorView extends DiscoverHomeBaseView<Object> {
    /**
     * Overwritten on every click with the adapter's current data, so between clicks it may be null
     * or stale.
     */
    private List<ResumeProfessorBean> list;
    private DiscoverHomeResumeProfeesorAdapter adapter;

    public DiscoverHomeResumeProfeesorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverHomeResumeProfeesorView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        adapter = new DiscoverHomeResumeProfeesorAdapter(R.layout.discover_item_home_hunter, getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SimpleItemViewDecoration(2, -14, 3, false));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Reading the adapter's data at tap time keeps the position and the item it points
                // to in the same list.
                list = baseQuickAdapter.getData();
                // A null or empty list, or a position at or past its size, makes the tap do
                // nothing.
                if (!ListUtils.isEmpty(list) && list.size() > i) {
                    ResumeProfessorBean bean = list.get(i);
                    if (bean != null && !TextUtils.isEmpty(bean.link)) {
                        setToNextPage(true);
                        // Opens the link through the web-view route rather than the scheme router
                        // used by the hunter section.
                        SchemeUtils.startWebViewActivity(bean.link);
                    }
                }
            }
        });
    }
}
