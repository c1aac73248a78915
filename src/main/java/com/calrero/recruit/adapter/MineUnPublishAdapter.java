/*
 * Binds the status label, action button and close button of a job card, driven by the job's
 * appJobStatusCode. reConvert removes the other-info block and picks the status icon, colour and
 * action label for each code. It then decides whether the close button is shown, based on canDel,
 * the code and whether another user shared the job.
 */
package com.calrero.recruit.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.MineJobsListResult;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class MineUnPublishAdapter extends MineJobsBaseAdapter {

    /**
     * Expects R.id.status to be a TextView, since it is cast directly to set the compound
     * drawable.
     */
    @Override
    void reConvert(BaseViewHolder helper, MineJobsListResult.JobExtendForm data) {
        helper.getView(R.id.other_info_parent).setVisibility(View.GONE);
        View status = helper.getView(R.id.status);
        // These three codes show the status with an icon, offer no action and hide the divider.
        if ("02".equals(data.appJobStatusCode) // 审核中
                || "03".equals(data.appJobStatusCode) // 审核中
                || "04".equals(data.appJobStatusCode) // 审核中
        ) {
            Drawable drawable = helper.itemView.getContext().getResources()
                    .getDrawable(R.drawable.recruit_ic_inreview);
            // setCompoundDrawables draws with the bounds already set on the drawable, so each icon
            // is sized to 12dp square first.
            drawable.setBounds(0, 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
            ((TextView) status).setCompoundDrawables(drawable, null, null, null);
            ((TextView) status).setTextColor(helper.itemView.getContext().getResources().getColor(R.color.recruit_color_FF6400));
            helper.setGone(R.id.status, true);
            helper.setGone(R.id.position_action, false);
            helper.setVisible(R.id.divide_line, false);
        } else if ("05".equals(data.appJobStatusCode)) {
            helper.setTextColor(R.id.status, helper.itemView.getContext().getResources().getColor(R.color.recruit_color_FF450A));
            Drawable drawable = helper.itemView.getContext().getResources()
                    .getDrawable(R.drawable.recruit_ic_warning);
            drawable.setBounds(0, 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12));
            ((TextView) status).setCompoundDrawables(drawable, null, null, null);
            helper.setText(R.id.position_action, helper.itemView.getContext().getResources().getString(R.string.recruit_edit_position));
            helper.setGone(R.id.status, true);

            // When another user shared the job, the edit action is removed and the divider hidden.
            if (data.isOtherUserShareEjob) {
                helper.setGone(R.id.position_action, false);
                helper.setVisible(R.id.divide_line, false);
            } else {
                helper.setGone(R.id.position_action, true);
                helper.setVisible(R.id.divide_line, true);
            }
        } else if ("09".equals(data.appJobStatusCode)) { //09 已停招
            // For this code and "08", the status view is removed and only the action, with its own
            // label, stays.
            helper.setText(R.id.position_action, helper.itemView.getContext().getResources().getString(R.string.recruit_open_recruitment));
            helper.setGone(R.id.status, false);
            helper.setGone(R.id.position_action, true);
            helper.setVisible(R.id.divide_line, true);
        } else if ("08".equals(data.appJobStatusCode)) {
            helper.setText(R.id.position_action, helper.itemView.getContext().getResources().getString(R.string.recruit_edit_position));
            helper.setGone(R.id.status, false);
            helper.setGone(R.id.position_action, true);
            helper.setVisible(R.id.divide_line, true);
        } else {
            // Any other code removes both status and action and hides the divider.
            helper.setGone(R.id.status, false);
            helper.setGone(R.id.position_action, false);
            helper.setVisible(R.id.divide_line, false);
        }
        // Registered on every bind, whichever branch ran above.
        helper.addOnClickListener(R.id.position_action);

        // Delete is offered only when canDel is set, the job is not in one of the three review
        // codes, and it is not a "05" job shared by another user. For example, canDel true with
        // code "05" and isOtherUserShareEjob true gives false, so close is hidden.
        boolean hasLogicDel = data.canDel && !("02".equals(data.appJobStatusCode) // 审核中
                || "03".equals(data.appJobStatusCode) // 审核中
                || "04".equals(data.appJobStatusCode)) && !("05".equals(data.appJobStatusCode) && data.isOtherUserShareEjob);

        // The close click listener is registered only in the branch where the button is made
        // visible.
        if (hasLogicDel) {
            helper.setVisible(R.id.close, true);
            helper.addOnClickListener(R.id.close);
        } else {
            helper.setVisible(R.id.close, false);
        }
    }
}
