/*
 * Lets the user reorder the job positions shown in home navigation by dragging cards, then save
 * that order. onCreate builds the views and a drag-enabled list, then creates a MainSortPresenter
 * that loads the data. The presenter answers through loadComplete, showFail or noNet, which switch
 * the status view. Drag start and end swap each card between a selected and a default look, and a
 * scroll listener shows the title once the list has scrolled far enough. The save button hands the
 * adapter's current list to the presenter.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.MainSortAdapter;
import com.calrero.recruit.net.result.home.HomePositionResult;
import com.calrero.recruit.presenter.MainSortPresenter;
import com.calrero.recruit.view.IMainSortView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.widget.recyclerview.adapter.callback.ItemDragAndSwipeCallback;
import com.calrero.widget.recyclerview.adapter.listener.OnItemDragListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;

public class MainSortActivity extends BaseActivityV2 implements IMainSortView, OnItemDragListener {
    public NBSTraceUnit _nbs_trace;
    private TextView mTitle, mTvTips;
    private StatusView mStatusView;
    private MainSortAdapter mAdapter;
    private MainSortPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_sort);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Runs after initView because the presenter's callbacks use mAdapter, mTvTips and mStatusView,
     * which must already exist when the data arrives.
     */
    private void initData() {
        mPresenter = new MainSortPresenter(this, this);
        mPresenter.getData();
    }

    private void initView() {
        mTitle = findViewById(R.id.title);
        RecruitCustomButtonV5 save = findViewById(R.id.save);
        // getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX; a scaled unit
        // would convert the value a second time.
        save.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_18));
        mStatusView = findViewById(R.id.status_view);
        RecyclerView rv = findViewById(R.id.recycler_view);
        // Starts with an empty list; the rows arrive through setNewData in loadComplete.
        mAdapter = new MainSortAdapter(new ArrayList<>());

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        //开启拖拽
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        // The touch helper drives drag gestures through the callback bound to mAdapter, and
        // attaching it to rv is what makes the rows respond to them.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rv);
        //设置滑动类型开关
        mAdapter.enableDragItem(itemTouchHelper, R.id.card_item, true);

        // Routes drag start, move and end to this activity, which restyles the dragged card.
        mAdapter.setOnItemDragListener(this);
        // The header carries the tips line; mTvTips is kept so loadComplete can fill in the
        // maximum count.
        View view = View.inflate(this, R.layout.main_sort_top_header, null);
        mTvTips = view.findViewById(R.id.tv_header_tips);
        mAdapter.addHeaderView(view);

        // mDy sums every dy reported, so it tracks how far the list has scrolled since creation.
        // The title shows only while that sum is strictly above 40dp in pixels. For example, where
        // 40dp is 120px, a 60px scroll keeps it hidden, 130px shows it, and scrolling back below
        // 121px hides it again.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int mDy;
            private final int mShowTitle = SizeUtils.dp2px(40.0F);

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                mDy += dy;
                if (mDy > mShowTitle) {
                    mTitle.setVisibility(View.VISIBLE);
                } else {
                    mTitle.setVisibility(View.GONE);
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics click hook is wrapped so that any exception it throws cannot stop
                // save() from running.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                save();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Sends the adapter's data list as it stands at click time, after any dragging, to the
     * presenter.
     */
    private void save() {
        mPresenter.save(mAdapter.getData());
    }

    @Override
    public void loadComplete(HomePositionResult.Data data) {
        // The status view switches to content even when data is null. Only a non-null result puts
        // maxShowCnt into the tips text, which reads that home navigation shows at most that many
        // positions, and replaces the list with data.jobs.
        mStatusView.showContent();
        if (data != null) {
            mTvTips.setText("首页导航最多展示" + data.maxShowCnt + "个职位，拖动卡片可进行排序");
            mAdapter.setNewData(data.jobs);
        }
    }

    @Override
    public void showFail() {
        mStatusView.showError();
    }

    @Override
    public void noNet() {
        mStatusView.showNoNet();
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        // Marks the dragged card as selected by swapping its sort icon and card background.
        // Nothing changes while the card is moving, and onItemDragEnd restores both.
        ImageView icon = viewHolder.itemView.findViewById(R.id.sort_touch);
        icon.setImageResource(R.drawable.main_sort_item_icon_selected);
        viewHolder.itemView.findViewById(R.id.card_item).setBackgroundResource(R.drawable.main_sort_item_bg_selected);
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        // Restores the icon and card background that onItemDragStart replaced, so the dropped card
        // looks like the others again.
        ImageView icon = viewHolder.itemView.findViewById(R.id.sort_touch);
        icon.setImageResource(R.drawable.main_sort_item_icon_default);
        viewHolder.itemView.findViewById(R.id.card_item).setBackgroundResource(R.drawable.recruit_card_bg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
