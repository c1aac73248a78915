/*
 * A horizontal strip of ad entries, each of which opens its target link when tapped. Construction
 * inflates the layout, sets a horizontal LinearLayoutManager and an adapter over a private list,
 * then adds the tree to this view.
 */
package com.calrero.discover.activity.live.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.SchemeUtils;
import com.calrero.discover.R;
import com.calrero.discover.activity.live.adapter.HotHorizontalRecycleAdapter;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:热门直播水平
 */

public class HotHorizontalRecycleView extends RelativeLayout {

    private Context mContext;
    private View mLayout;
    private HotHorizontalRecycleAdapter<LPAdInfo> adapter;
    private List<LPAdInfo> mList;

    /**
     * initRecycleView must run before finishConfig, which attaches the tree that initRecycleView
     * inflates.
     */
    public HotHorizontalRecycleView(Context context) {
        super(context);
        this.mContext = context;
        initRecycleView();
        finishConfig();
    }

    public HotHorizontalRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initRecycleView();
        finishConfig();
    }

    public HotHorizontalRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initRecycleView();
        finishConfig();
    }

    private HotHorizontalRecycleView initRecycleView() {
        mLayout = View.inflate(mContext, R.layout.discover_live_hot__horizontal_recycle_view, null);
        LPStatusFrameLayout hotStatus = mLayout.findViewById(R.id.discover_hot_horizontal_status);
        RecyclerView hotRecycle = mLayout.findViewById(R.id.discover_hot_horizontal_recycle);

        //水平方向滑动
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Horizontal orientation makes the list scroll sideways as a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotRecycle.setLayoutManager(layoutManager);

        //数据源
        mList = new ArrayList<LPAdInfo>();
        adapter = new HotHorizontalRecycleAdapter<LPAdInfo>(mList);
        hotRecycle.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps directly to the mList index because nothing is placed before
                // the cells. The link goes to the app's router with the context cast to Activity,
                // so this view needs an Activity context.
                String url = mList.get(position).targetLink;
                SchemeUtils.routerManagerJumpTo(url,(Activity)mContext);
            }
        });
        return this;
    }

    private HotHorizontalRecycleView finishConfig() {
        this.addView(mLayout);
        return this;
    }
}
