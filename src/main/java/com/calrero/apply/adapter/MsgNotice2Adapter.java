/*
 * Binds push-notification switch settings to list rows and lays out each row by its adapter
 * position. Row 1 follows the system notification permission, row 2 opens the first module group,
 * and later rows show a module header only when their module differs from the item at data index
 * position minus two. Every bind registers the switch as a child click target, so toggles reach
 * the adapter's child-click listener. Each bind also attaches analytics click data, and exposure
 * tracking fires after 1500 ms.
 */
package com.calrero.apply.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.apply.widget.adapter.BaseViewHolder;
import com.calrero.base.bean.userinfo.PushSwitchBean;
import com.calrero.base.utils.BaseUtils;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgNotice2Adapter extends BaseQuickAdapter<PushSwitchBean, BaseViewHolder> {

    /**
     * Holds the tips view's default text colors, taken from the first bound row before any orange
     * warning is applied, so that recycled rows other than row 1 can restore them.
     */
    private ColorStateList mTipsColor;

    public MsgNotice2Adapter(List<PushSwitchBean> data) {
        super(R.layout.item_msg_notice2, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PushSwitchBean item) {
        TextView tvTitle = helper.getView(R.id.tv_item_title);
        View viewLine = helper.getView(R.id.item_view_line);
        TextView tvFtName = helper.getView(R.id.tv_title);
        TextView tvTips = helper.getView(R.id.tv_content);
        if (mTipsColor == null) {
            mTipsColor = tvTips.getTextColors();
        }
        final ImageView ivSwitch = helper.getView(R.id.iv_switch);
        helper.addOnClickListener(R.id.iv_switch);
        // Position 0 matches none of the row blocks below, so it only gets the color reset, the
        // visibility check and a switch background.
        final int adapterPosition = helper.getAdapterPosition();
        if (adapterPosition == 1) {
            tvTitle.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tvFtName.setText(item.switchName);
            // Row 1 ignores item.switchStatus: its text and selected state come only from whether
            // notification permission is granted.
            if(BaseUtils.hasNotificationPermission()){
                tvTips.setText("");
                ivSwitch.setSelected(true);
            }else {
                tvTips.setText("可能无法及时收到应聘进展，点击开启消息通知");
                tvTips.setTextColor(Color.parseColor("#FF6400"));
                ivSwitch.setSelected(false);
            }
        }else {
            tvTips.setTextColor(mTipsColor);
            // Non-empty messages make the tips view visible, but nothing here hides it again for
            // rows with an empty message.
            if (!TextUtils.isEmpty(item.switchMsg))
                tvTips.setVisibility(View.VISIBLE);
        }
        if (adapterPosition == 2) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(item.module);
            viewLine.setVisibility(View.GONE);
            tvFtName.setText(item.switchName);
            tvTips.setText(item.switchMsg);
            ivSwitch.setSelected(item.switchStatus);
        }
        if (adapterPosition > 2) {
            PushSwitchBean bean;
            // For example, position 4 compares its module with mData.get(2); a match hides the
            // header and shows the divider line, so consecutive rows share one header. A null
            // neighbour returns early and skips the text, switch and analytics setup.
            bean = mData.get(adapterPosition - 2);
            if (bean == null) {
                return;
            }
            if (bean.module.equals(item.module)) {
                tvTitle.setVisibility(View.GONE);
                viewLine.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.GONE);
            }
            tvTitle.setText(item.module);
            tvFtName.setText(item.switchName);
            tvTips.setText(item.switchMsg);
            ivSwitch.setSelected(item.switchStatus);
        }
        // For rows other than 1, an off switch always uses checkbox_normal, and an on switch uses
        // checkbox_clicked only while permission is granted, otherwise checkbox_clicked_unhas.
        if(1 == adapterPosition){
            ivSwitch.setBackgroundResource(BaseUtils.hasNotificationPermission() ? R.drawable.checkbox_clicked : R.drawable.checkbox_normal);
        }else if (!item.switchStatus)
            ivSwitch.setBackgroundResource(R.drawable.checkbox_normal);
        else if (item.switchStatus)
            ivSwitch.setBackgroundResource(BaseUtils.hasNotificationPermission() ? R.drawable.checkbox_clicked : R.drawable.checkbox_clicked_unhas);
        AutoTlogHelper.setClickDataInfo(ivSwitch, getExposureItem(item));
    }


    @Override
    public boolean canExposure() {
        return true;
    }

    @Override
    public Object getExposureItem(PushSwitchBean item) {
        // Builds a new map on each call. The map stays empty unless switchMsg is non-empty, and
        // then it holds switchTips as the title together with the switch status.
        Map<String, Object> dataMap = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(item.switchMsg)) {
                dataMap.put("title", item.switchTips);
                dataMap.put("push_status", item.switchStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataMap;
    }

    @Override
    public long getExposureDelayTime() {
        return 1500;
    }

}
