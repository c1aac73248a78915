/*
 * A three-column grid of past live sessions inside a status layout whose height wraps its content.
 * Construction inflates the layout, sets up the grid and its adapter over a private list, then
 * attaches the tree. setData replaces the whole list. Tapping a cell opens a detail screen with
 * that cell's bean passed in the intent. Callers reach the status layout through getLPStatus to
 * switch its states.
 */
package com.calrero.discover.activity.live.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.utils.IntentUtil;
import com.calrero.discover.R;
import com.calrero.discover.activity.live.WonderfulLiveDetailActivity;
import com.calrero.discover.activity.live.adapter.WonderfulAdapter;
import com.calrero.discover.bean.LiveModeDtoBean;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc:精彩回顾（往期回顾）recycleview
 */

public class DiscoverWonderfulGridView extends RelativeLayout {

    private Context mContext;
    private View mLayout;
    private LPStatusFrameLayout wonderfulStus;
    private List<LiveModeDtoBean> mList;
    private WonderfulAdapter<LiveModeDtoBean> adapter;

    public DiscoverWonderfulGridView(Context context) {
        super(context);
        this.mContext = context;
        initWonderfulView();
        finishConfig();
    }

    public DiscoverWonderfulGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initWonderfulView();
        finishConfig();
    }

    public DiscoverWonderfulGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initWonderfulView();
        finishConfig();
    }

    private DiscoverWonderfulGridView initWonderfulView(){
        mLayout = View.inflate(mContext, R.layout.discover_wonderful_grid_recycle_view, null);
        wonderfulStus = mLayout.findViewById(R.id.discover_wonderful_status);
        // The status layout is built with a default builder and no reload listener, so no retry
        // handler is set in this view.
        wonderfulStus.setBuilder(new LPStatusFrameLayout.Builder());

        initStatusLayoutParams(wonderfulStus);

        // The grid is kept only as a local variable; after setup it is reached through the adapter
        // and mList.
        RecyclerView wonderfulRecycle = mLayout.findViewById(R.id.discover_wonderful_recycle);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        wonderfulRecycle.setLayoutManager(layoutManager);

        //数据源
        mList = new ArrayList<>();
        adapter = new WonderfulAdapter<LiveModeDtoBean>(mList);
        wonderfulRecycle.setAdapter(adapter);

        // Positions map straight to mList indices because nothing is placed before the cells. For
        // example, position 2 is the third cell.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, WonderfulLiveDetailActivity.class);
                // The cast to Serializable throws if the bean does not implement it. The bean is
                // passed under the key "LiveModeDtoBean", which is the key a reader of the intent
                // must use.
                intent.putExtra("LiveModeDtoBean", (Serializable) mList.get(position));
                mContext.startActivity(intent);
                // The transition animation is applied after startActivity, and the cast requires
                // an Activity context.
                IntentUtil.openActivityAnim((Activity)mContext);
            }
        });
        return this;
    }

    private DiscoverWonderfulGridView finishConfig(){
        this.addView(mLayout);
        return this;
    }

    private void initStatusLayoutParams(LPStatusFrameLayout lpStatus) {
        // Width fills the parent while height wraps the content, so the block grows with the
        // number of rows instead of filling the screen.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lpStatus.setLayoutParams(layoutParams);
    }

    /**
     * 设置数据
     * @param list
     */
    public void setData(List<LiveModeDtoBean> list) {
        // Clears the list first, so each call shows exactly the given list; an empty list leaves
        // an empty grid.
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 状态值
     * @return
     */
    public LPStatusFrameLayout getLPStatus(){
        return wonderfulStus;
    }
}
