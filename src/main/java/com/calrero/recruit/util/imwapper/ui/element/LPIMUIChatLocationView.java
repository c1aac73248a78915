/*
 * Chat row for a location message. onAddContent inflates the location layout, and initView
 * prepares either a tag-stored LocationHolder or a LocationRecylerHolder according to
 * IMViewConfig's recycler flag. showUI renders the shared parent parts and, for rows being shown,
 * fills the map image and the address text, picking the bubble background by whether the message
 * was sent or received.
 */
package com.calrero.recruit.util.imwapper.ui.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatLocationItemModel;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.bean.uiconfig.LocationMessageConfig;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;
import com.calrero.base.widget.RoundImageView;
import com.calrero.swift.emchat.utils.StringUtils;

/**
 * 地图
 */
public class LPIMUIChatLocationView extends LPIMUIChatMessageView<LPIMUIChatLocationItemModel> {

    /**
     * Set in onAddContent, and also the key for the holder tag.
     */
    private int layoutId;
    private TextView tv_location;
    RoundImageView ivMap;
    /**
     * When it holds non-blank location content, that text replaces the model's address
     * description.
     */
    LocationMessageConfig locationMessageConfig;
    private LocationHolder mHolder;
    private LocationRecylerHolder mRecylerHolder;

    public static class LocationRecylerHolder extends RecyclerHolder {
        TextView tv_location;

        public LocationRecylerHolder(LPIMUIChatLocationView uiChatLocationView) {
            super(uiChatLocationView);
        }
    }

    public static class LocationHolder extends VH {
        TextView tv_location;
    }

    public void setTag() {
        this.setTag(layoutId, mHolder);
    }

    @Override
    public LocationHolder getTag() {
        Object tag = this.getTag(layoutId);
        // Null when nothing, or another holder type, is stored under layoutId.
        if (tag instanceof LocationHolder) {
            return (LocationHolder) tag;
        }
        return null;
    }

    public LPIMUIChatLocationView(Context context) {
        this(context, null);
    }

    public LPIMUIChatLocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUIChatLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAddContent(ViewGroup group) {
        super.onAddContent(group);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = R.layout.recruit_row_emchat_sent_location;
        // initView must follow inflation because it finds tv_location and ivMap in the inflated
        // layout.
        inflater.inflate(layoutId, group, true);
        initView();
    }

    @Override
    public void messageChanged(LPIMUIChatLocationItemModel data) {
        // Only quickRefresh runs here; the map and address are not redrawn.
        quickRefresh();
    }


    private void initView() {
        // 地图
        tv_location = (TextView) findViewById(R.id.tv_location);
        ivMap = findViewById(R.id.ivMap);
        // Only tv_location goes into either holder, and ivMap is kept just in this view's field.
        // Non-recycler mode stores the holder as a tag, while recycler mode sets full-width
        // RecyclerView params.
        if (!IMViewConfig.getInstance().isRecyler()) {
            mHolder = new LocationHolder();
            mHolder.tv_location = tv_location;
            super.fillVH(mHolder);
            setTag();
        } else {
            ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setLayoutParams(lp);
            mRecylerHolder = new LocationRecylerHolder(this);
            mRecylerHolder.tv_location = tv_location;
            super.fillRecyclerHolder(mRecylerHolder);
        }
    }

    public void showUI(LPIMUIChatLocationItemModel data) {
        renderParent(data);
        // Rows not being shown stop after the shared parent rendering.
        if (!isShowUI()) {
            return;
        }
        showLocationSendUI(data);
    }


    private void showLocationSendUI(LPIMUIChatLocationItemModel data) {
        // Background, map and text are all set on every call, so a reused view never keeps the
        // previous message's values.
        tv_location.setBackgroundResource(
                data.isSender ? R.drawable.recruit_bg_msg_location_text_sent : R.drawable.recruit_bg_msg_location_text_receive
        );
        // A null map clears whatever bitmap the reused view already had.
        if (data.map != null) {
            ivMap.setImageBitmap(data.map);
        } else {
            ivMap.setImageBitmap(null);
        }
        //用户自定义的视图
        if (locationMessageConfig != null && !StringUtils.isBlank(locationMessageConfig.getLoc_content())) {
            tv_location.setText(locationMessageConfig.getLoc_content());
        } else {
            // Falls back to the model's address when there is no config or its content is blank.
            tv_location.setText(data.addressDesc);
        }
    }
}
