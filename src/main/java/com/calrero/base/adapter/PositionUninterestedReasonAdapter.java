/*
 * Binds each not-interested reason into a row with a name and subtitle; for some reason types it
 * also attaches click analytics data to the row's layout and shows a check icon.
 */
package com.calrero.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrero.base.R;
import com.calrero.base.bean.PositionUninterestedFeedBackReasonBean;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.Map;

public class PositionUninterestedReasonAdapter extends BaseQuickAdapter<PositionUninterestedFeedBackReasonBean, BaseViewHolder> {

    private Map map;

    public PositionUninterestedReasonAdapter() {
        super(R.layout.apply_item_job_uninterested_feed_back_reason);
    }

    /**
     * The map is read while binding type 3 rows, so it should be set before the list binds.
     */
    public void setPositionMapInfo(Map map){
        this.map=map;
    }
    @Override
    protected void convert(BaseViewHolder helper, PositionUninterestedFeedBackReasonBean item) {
        TextView tvReason = (TextView) helper.getView(R.id.tv_reason);
        tvReason.setText(item.getName());
        ImageView ivCheck=(ImageView) helper.getView(R.id.iv_check);
        TextView tvSubTitle = (TextView) helper.getView(R.id.tv_subTitle);
        tvSubTitle.setText(item.getSubTitle());
        ConstraintLayout cl = (ConstraintLayout) helper.getView(R.id.cl);
        // Type 1 tags the row with a fixed event name and hides the check; type 2 hides the check
        // without a tag; type 3 tags the row with the map and shows the check. Other types change
        // neither.
        if (item.getPositionUninterestedType()==1){
            TDAnalyticsUtils.setClickDataInfo(cl, "busi_c_d_recmd_feedback");
            ivCheck.setVisibility(View.GONE);
        }else if(item.getPositionUninterestedType()==2){
            ivCheck.setVisibility(View.GONE);
        }else if(item.getPositionUninterestedType()==3){
            TDAnalyticsUtils.setClickDataInfo(cl, map);
            ivCheck.setVisibility(View.VISIBLE);
        }

    }
}
