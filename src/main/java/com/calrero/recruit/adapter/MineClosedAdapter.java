/*
 * Binds the closed-jobs list by running after the base adapter's convert and overriding the status
 * and action views. Status code "07" gets a grey status with no icon and, unless the job was
 * shared by another user, an open-recruitment action plus a close button when canDel is true. Any
 * other code hides the status, action, divider and close button. The counters and their row are
 * then filled and shown in every case.
 */
package com.calrero.recruit.adapter;

import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.MineJobsListResult;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class MineClosedAdapter extends MineJobsBaseAdapter{
    @Override
    void reConvert(BaseViewHolder helper, MineJobsListResult.JobExtendForm item) {
        helper.getView(R.id.other_info_parent).setVisibility(View.GONE);
        View status = helper.getView(R.id.status);
        // A shared job from another user keeps its grey status but gets no action, divider or
        // close button, so it cannot be reopened or deleted here.
        if ("07".equals(item.appJobStatusCode)){
            helper.setTextColor(R.id.status,helper.itemView.getContext().getResources().getColor(R.color.recruit_color_A6B1BF));
            ((TextView)status).setCompoundDrawables(null,null,null,null);
            //分享的ejob已关闭状态 
            if(item.isOtherUserShareEjob){
                helper.setGone(R.id.position_action,false);
                helper.setVisible(R.id.divide_line,false);
                helper.setVisible(R.id.close, false);
            }else{
                helper.setText(R.id.position_action,helper.itemView.getContext().getResources().getString(R.string.recruit_open_recruitment));
                helper.setGone(R.id.position_action,true);
                helper.setVisible(R.id.divide_line,true);
                if (item.canDel){
                    helper.setVisible(R.id.close, true);
                    helper.addOnClickListener(R.id.close);
                } else{
                    helper.setVisible(R.id.close, false);
                }
            }

        }else{
            // Overrides the status visibility that the base convert may have set.
            helper.setGone(R.id.status,false);
            helper.setGone(R.id.position_action,false);
            helper.setVisible(R.id.divide_line,false);
            helper.setVisible(R.id.close, false);
        }
        // Shown again after being hidden at the top, so the counters row ends up visible whatever
        // the status.
        helper.getView(R.id.other_info_parent).setVisibility(View.VISIBLE);
        helper.setText(R.id.count_1, item.applyCntStr);
        helper.setText(R.id.count_2,item.viewCntStr );
        helper.setText(R.id.count_3, item.chatCntStr);
        helper.getView(R.id.divide_line1).setVisibility(View.VISIBLE);
        // Registered in every branch, including the ones where the action view is gone.
        helper.addOnClickListener(R.id.position_action);
        helper.addOnClickListener(R.id.other_info_parent_layout);
    }
}
