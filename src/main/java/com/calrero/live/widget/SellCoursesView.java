/*
 * Drawer panel listing related course items in a RecyclerView, with a title that shows the item
 * count and a close or toggle icon. A caller first runs refreshData to inflate the binding and
 * wire the clicks, then fillData to build the adapter once and replace its items; notifyCMD
 * forwards live messages to the adapter afterwards. As an Observer it receives a map from view
 * class to status code, and for this class statuses 2 and 4 set the icon when statusType is 2.
 * onClick uses the stored status to close or open its MyDrawerLayout parent, or otherwise to
 * remove itself.
 */
package com.calrero.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.live.R;
import com.calrero.live.adapter.CoursesAdapter;
import com.calrero.live.databinding.LayoutCoursesBinding;
import com.calrero.swift.ad.base.feed.WrapContentLinearLayoutManager;
import com.calrero.live.listener.INotifyCMD;
import com.calrero.live.mvp.beans.response.GetGoodsResponse;
import com.calrero.live.widget.drawer.MyDrawerLayout;
import com.calrero.td.base.utils.LPLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import calrero.live.room.LPLiveMessage;

public class SellCoursesView extends LinearLayout implements View.OnClickListener, INotifyCMD, Observer {
    private Context mContext;
    LayoutCoursesBinding binding;
    private int statusType;
    private String liveId;
    /**
     * The adapter is constructed with this list, which nothing in this class fills; items arrive
     * through setNewData.
     */
    List<GetGoodsResponse.DataDTO.DatasDTO> datasDTOS = new ArrayList<>();
    CoursesAdapter coursesAdapter;
    GetGoodsResponse.DataDTO.ConditionDTO conditionDTO;
    Map<Class, Integer> map;

    /**
     * Last status read from the observed map; it starts at 0, which matches neither drawer branch
     * in onClick.
     */
    private int status;

    public SellCoursesView(Context context) {
        this(context, null);
    }

    public SellCoursesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Must run before fillData, which needs binding. Only the first call inflates the layout into
     * this view. liveId is stored before fillData creates the adapter, so the adapter receives
     * it.
     */
    public void refreshData(int type, String liveId) {
        statusType = type;
        init(mContext);
        registerListener();
        this.liveId = liveId;
    }

    private void registerListener() {
        binding.tvJobTitle.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        binding.clSellCourse.setOnClickListener(this);
    }

    private void init(Context context) {
        if (binding == null) {
            binding = LayoutCoursesBinding.inflate(LayoutInflater.from(context), this, true);
        }
        // With statusType 2 the icon is an arrow that update later switches between down and up;
        // every other type gets a close icon.
        if (2 == statusType) {
            binding.ivClose.setBackgroundResource(R.mipmap.arrow_down);
        } else {
            binding.ivClose.setBackgroundResource(R.mipmap.jobs_close);
        }
    }

    private void initAdapter(int type) {
        // Builds the adapter and layout manager only once, so the liveId and statusType the
        // adapter receives are those set before the first fillData; later refreshData calls don't
        // reach it.
        if (coursesAdapter != null) {
            return;
        }
        coursesAdapter = new CoursesAdapter(datasDTOS, liveId, statusType);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rcv.setLayoutManager(layoutManager);
        binding.rcv.setAdapter(coursesAdapter);
    }

    public void fillData(GetGoodsResponse.DataDTO data) {
        // Null data leaves everything unchanged; non-null data must carry a non-null item list,
        // because its size fills the title.
        if (data == null) {
            return;
        }
        conditionDTO = data.getCondition();
        initAdapter(1);
        coursesAdapter.setExtraData(data);
        coursesAdapter.setNewData(data.getDatas());

        // The title is a fixed prefix plus the item count, so 3 items give the prefix followed by
        // 3.
        binding.tvJobTitle.setText("相关内容·" + data.getDatas().size());
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        if (v.getId() == R.id.iv_close) {
            // The parent must be a MyDrawerLayout. With statusType 2, status 2 closes the drawer
            // and status 4 opens it; any other combination removes this view from the parent.
            MyDrawerLayout drawerLayout = (MyDrawerLayout) this.getParent();
            if (2 == statusType && status == 2) {
                drawerLayout.closeDrawer(SellCoursesView.this);
            } else if (2 == statusType && status == 4) {
                LPLog.d("openDrawer", "SellCourseView:iv_close:");
                drawerLayout.openDrawer(SellCoursesView.this);
            } else {
                ((MyDrawerLayout) this.getParent()).removeChildView(SellCoursesView.this);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void update(Observable o, Object arg) {
        Log.d("ws", "update::arg::" + arg);
        // arg must be a Map keyed by view class; a map without this class is ignored and status
        // keeps its previous value.
        map = (Map) arg;
        if (!map.containsKey(this.getClass())) {
            return;
        }

        status = map.get(this.getClass());
        // Statuses other than 2 and 4 are stored for onClick but change no icon.
        switch (status) {
            case 2:
                if (2 == statusType) {
                    binding.ivClose.setBackgroundResource(R.mipmap.arrow_down);
                }
                break;
            case 4:
                if (2 == statusType) {
                    binding.ivClose.setBackgroundResource(R.mipmap.arrow_up);
                }
                break;
        }
    }

    @Override
    public void notifyCMD(LPLiveMessage liveMessage) {
        // Messages that arrive before the first fillData are dropped because no adapter exists
        // yet; after forwarding, the whole list is redrawn.
        if (coursesAdapter != null) {
            coursesAdapter.notifyCMD(liveMessage);
            coursesAdapter.notifyDataSetChanged();
        }
    }
}
