/*
 * Binds each interview invite into a list row: the HR avatar is loaded from a fixed image-domain
 * prefix plus the bean's photo path and opens that HR's home page on tap, and the status, name,
 * tip, position, salary, company and time texts are filled and colored. The status integer drives
 * every color and icon choice through three private helpers. getStatusTextColor colors the status
 * label, getVideoInterviewStatusIcon picks the video flag, and isGray decides whether the other
 * fields turn gray.
 */
package com.calrero.im.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TimeUtils;
import com.calrero.base.widget.RoundImageView;
import com.calrero.im.R;
import com.calrero.im.bean.InterviewInviteBean;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

public class InterviewListAdapter extends BaseListStatusAdapter<InterviewInviteBean> {


    public InterviewListAdapter() {
        super(R.layout.im_item_inverview_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InterviewInviteBean bean) {
        RoundImageView ivAvatar = (RoundImageView) helper.getView(R.id.ivAvatar);
        ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_MIDDLE
                + bean.getHrPhoto(), ivAvatar);

        // A new listener is set on every bind and captures this call's bean, so a recycled row
        // always opens the user of the item it now shows.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtils.startHRHomePageActivity(bean.getUserId());
            }
        });

        TextView tvStatus = (TextView) helper.getView(R.id.tvStatus);
        tvStatus.setText(bean.getStatusName());
        tvStatus.setTextColor(getStatusTextColor(tvStatus.getContext(), bean.getStatus()));
        // Both branches set the drawables because rows are recycled; without the reset, a red
        // point from an earlier item would stay on a row that has nothing unread.
        if (bean.isShowUnreadPoint()){
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_point_five,0,0,0);
        }else{
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        TextView tvName = (TextView) helper.getView(R.id.tvName);
        tvName.setText(bean.getHrName());
        // For statuses 2, 3 and 4 every detail field uses AAAAAA; otherwise each field keeps its
        // own shade: 333333 for name and position, 999999 for tip and salary, 666666 for company
        // and time.
        tvName.setTextColor(isGray(bean.getStatus()) ? tvName.getContext().getResources().getColor(R.color.color_neutrals_AAAAAA)  :
                tvName.getContext().getResources().getColor(R.color.color_neutrals_333333));

        TextView tvTip = (TextView) helper.getView(R.id.tvTip);
        // The tip is the formatted invite date followed by a fixed suffix, so it always ends with
        // that suffix.
        tvTip.setText(TimeUtils.formatTimeForLetter(bean.getInviteDate()) + "发来的邀约");
        tvTip.setTextColor(isGray(bean.getStatus()) ? tvTip.getContext().getResources().getColor(R.color.color_neutrals_AAAAAA)  :
                tvTip.getContext().getResources().getColor(R.color.color_neutrals_999999));

        TextView tvPosition = (TextView) helper.getView(R.id.tvPosition);
        tvPosition.setText(bean.getTitle());
        tvPosition.setTextColor(isGray(bean.getStatus()) ? tvPosition.getContext().getResources().getColor(R.color.color_neutrals_AAAAAA)  :
                tvPosition.getContext().getResources().getColor(R.color.color_neutrals_333333));

        TextView tvSalary = (TextView) helper.getView(R.id.tvSalary);
        tvSalary.setText(bean.getSalary());
        tvSalary.setTextColor(isGray(bean.getStatus()) ? tvSalary.getContext().getResources().getColor(R.color.color_neutrals_AAAAAA)  :
                tvSalary.getContext().getResources().getColor(R.color.color_neutrals_999999));

        TextView tvCompany = (TextView) helper.getView(R.id.tvCompany);
        tvCompany.setText(bean.getCompName());
        tvCompany.setTextColor(isGray(bean.getStatus()) ? tvCompany.getContext().getResources().getColor(R.color.color_neutrals_AAAAAA)  :
                tvCompany.getContext().getResources().getColor(R.color.color_neutrals_666666));

        TextView tvTime = (TextView) helper.getView(R.id.tvTime);
        // A fixed label prefix comes before the interview date from formatYMMDDHM.
        tvTime.setText("面试时间："+TimeUtils.formatYMMDDHM(bean.getInterviewDate()));
        tvTime.setTextColor(isGray(bean.getStatus()) ? tvTime.getContext().getResources().getColor(R.color.color_neutrals_AAAAAA)  :
                tvTime.getContext().getResources().getColor(R.color.color_neutrals_666666));
        // The video flag goes in the right-hand drawable slot and is cleared for non-video rows,
        // for the same recycling reason as the unread point.
        if (bean.isVideoInterview()){
            tvTime.setCompoundDrawablesWithIntrinsicBounds(0,0,getVideoInterviewStatusIcon(bean.getStatus()),0);
        }else{
            tvTime.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
    }

    /**
     * Example: status 0 gives FF6644 and status 1 gives 333333. Any other value, including 2 to 4,
     * negatives and 5 or more, gives AAAAAA.
     */
    private int getStatusTextColor(Context context,int status){
        int resultColor = 0;
        if (status == 0){
            resultColor = context.getResources().getColor(R.color.color_base_FF6644);
        }else if (status == 1){
            resultColor = context.getResources().getColor(R.color.color_neutrals_333333);
        }else{
            resultColor = context.getResources().getColor(R.color.color_neutrals_AAAAAA);
        }
        return resultColor;
    }

    /**
     * Statuses 0 and 1 get the light icon and all other values get the gray one. So status 5 shows
     * a gray icon and gray status text, yet isGray is false and its other fields keep their normal
     * shades.
     */
    private int getVideoInterviewStatusIcon(int status){
        int resultIcon = 0;
        if (status == 0 || status == 1){
            resultIcon = R.drawable.im_icon_flag_video_interview_light;
        }else{
            resultIcon = R.drawable.im_icon_flag_video_interview_gray;
        }
        return resultIcon;
    }

    /**
     * Only 2, 3 and 4 count as gray; every other value, including 0 and 1, returns false.
     */
    private boolean isGray(int status){
        if (status == 2 || status == 3 || status == 4) {
            return true;
        }else return false;
    }

    /**
     * Returns 1500 as the exposure delay the base list adapter uses for these rows.
     */
    @Override
    public long getExposureDelayTime() {
        return 1500;
    }
}
