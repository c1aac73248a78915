/*
 * Shows a list of UserTestBean items in a RecyclerView and opens a tapped item's link in a web
 * view. initChildView builds the adapter, the decoration and the click listener. At click time the
 * adapter's current data is copied into userTestList, and the handler resolves the tapped position
 * against it.
 */
package com.calrero.discover.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.bean.UserTestBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.discover.R;
import com.calrero.discover.adapter.home.DiscoverHomeUserTestAdapter;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

public class DiscoverHomeUserTestView extends DiscoverHomeBaseView<Object> {
    /**
     * Filled only inside the click handler, so it reflects the adapter's data as of the latest
     * tap.
     */
    private List<UserTestBean> userTestList;
    private DiscoverHomeUserTestAdapter adapter;

    public DiscoverHomeUserTestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverHomeUserTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onChildViewLayoutId() {
        return R.layout.discover_view_home_user_test;
    }

    @Override
    protected void initChildView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        BaseUtils.initRecyclerView(recyclerView, true);

        adapter = new DiscoverHomeUserTestAdapter(R.layout.discover_item_home_user_test, getContext());
        recyclerView.addItemDecoration(new SimpleItemViewDecoration(16,
                14,
                16,
                false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                userTestList = baseQuickAdapter.getData();
                // Ignores taps on a null or empty list or at a position beyond it; for example, i
                // = 2 on a 2-item list is dropped.
                if (!ListUtils.isEmpty(userTestList) && userTestList.size() > i) {
                    // Flags that the page is being left before the web view starts.
                    setToNextPage(true);
                    SchemeUtils.startWebViewActivity(userTestList.get(i).link);
                }
            }
        });
    }
}
