/*
 * Shows a live room's title, description and lecturer list as a panel inside a MyDrawerLayout. The
 * constructor inflates the binding into this layout, wires the lecturer list to its adapter and
 * hooks up clicks, in that order, because the adapter and listeners need the inflated views.
 * fillData fills the panel from a detail response and registers the root for exposure tracking.
 * The close button removes the panel from its drawer.
 */
package com.calrero.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calrero.commtool.StringUtils;
import com.calrero.live.R;
import com.calrero.live.adapter.LiveDetailAnchorsAdapter;
import com.calrero.live.databinding.LayoutDetailBinding;
import com.calrero.live.listener.INotifyCMD;
import com.calrero.live.mvp.beans.response.GetDetailResponse;
import com.calrero.live.widget.drawer.MyDrawerLayout;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import calrero.live.room.LPLiveMessage;

/**
 * 直播间的描述
 */
public class LiveDetailView extends LinearLayout implements View.OnClickListener, INotifyCMD, Observer {
    LayoutDetailBinding binding;
    /**
     * Starts empty; the adapter is built on it, and fillData replaces the rows through setNewData.
     */
    List<GetDetailResponse.Lecturers> lecturers = new ArrayList<>();
    LiveDetailAnchorsAdapter liveDetailAnchorsAdapter;
    private int statusType;
    public LiveDetailView(Context context, AttributeSet attrs, int statusType) {
        super(context, attrs);
        this.statusType=statusType;
        initView();
        initAdapter();
        registerListener();
    }
    public LiveDetailView(Context context, int statusType) {
      this(context,null,statusType);

    }

    private void initAdapter() {
        liveDetailAnchorsAdapter = new LiveDetailAnchorsAdapter(lecturers);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rcvDetail.setLayoutManager(linearLayoutManager);
        binding.rcvDetail.setAdapter(liveDetailAnchorsAdapter);

    }

    private void registerListener() {
        binding.ivClose.setOnClickListener(this);
        binding.clDetail.setOnClickListener(this);
    }

    private void initView() {
        // attachToRoot is true, so the layout's content becomes children of this LinearLayout.
        binding = LayoutDetailBinding.inflate(LayoutInflater.from(this.getContext()),this, true);
    }


    /**
     * Tracking payload for the exposure helper: live_id plus a fixed as_from value. Null data
     * gives an empty map rather than null.
     */
    public Object getExpotureItem(GetDetailResponse.Data data) {
          Map<String, Object> mapParams = new HashMap<>();
          if (data==null){
              return mapParams;
          }
               mapParams.put("live_id",data.getLiveId());
               mapParams.put("as_from", "webcast_job_list_app");
        return mapParams;

    }

    public void fillData(GetDetailResponse detailResponse) {
        // Nothing changes unless the response, a non-zero flag and its data are all present, so a
        // failed response leaves the previous content in place.
        if (detailResponse != null && detailResponse.getFlag() != 0 &&
                detailResponse.getData() != null) {
            GetDetailResponse.Data data = detailResponse.getData();
            AutoTlogHelper.enableExposure(binding.getRoot(), getExpotureItem(data),1500L);
            // A null or empty title or description shows as empty text.
            binding.tvCompTitle.setText(StringUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
            liveDetailAnchorsAdapter.setNewData(data.getLecturers());
            binding.tvContent.setText(StringUtils.isEmpty(data.getDescr()) ? "" : data.getDescr());
        }

    }


    @Override
    public void onClick(View v) {
        // The parent must be a MyDrawerLayout, or the cast throws.
        if (v.getId()==R.id.iv_close){
            ((MyDrawerLayout) this.getParent()).removeChildView(this);
        }else if (v.getId()==R.id.cl_detail){
            // 仅拦截点击，不关闭
        }

    }

    @Override
    public void update(Observable o, Object arg) {
        // Only logs the observed value.
        Log.d("ws", "LiveDetailView::update::" + arg);
    }

    /**
     * The drawer hands room messages to each of its views; the description has nothing to show of them.
     */
    @Override
    public void notifyCMD(LPLiveMessage lpLiveMessage) {
    }

}
