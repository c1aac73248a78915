/*
 * Binds resume cards in the same layout as the IM system list. A card is either masked behind a
 * privacy notice or filled with avatar, basic info, status text and a position/company line. Text
 * colours depend on whether RecruitResumeManager's cache marks the resume as read. For exposure
 * tracking, each card yields a map built from the card itself plus the sfrom value that setRefer
 * derives.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.UserCardItemBean;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.RecommendJobItemText;
import com.calrero.recruit.widget.RoundImageView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.HashMap;

public class ActiveUserListAdapter extends BaseQuickAdapter<UserCardItemBean, BaseViewHolder>{
    /**
     * Stays null until setRefer is called. getDataInfo puts it under "sfrom" in every exposure
     * map, so setRefer should run before rows are exposed.
     */
    private String msFrom;
    public ActiveUserListAdapter() {
        super(R.layout.recruit_item_base_im_sysytem_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCardItemBean item) {
        // A shielded card only shows the mask, hides the unread icon and puts a privacy notice in
        // job_name. Avatar, name and the other fields are not bound in this branch.
        if (item.shielded) {
            helper.setGone(R.id.unread_ico, false);
            helper.setGone(R.id.ivMask, true);
            helper.setText(R.id.job_name, "对方设置了隐私保护，暂不支持查看简历");
        } else {
            helper.setGone(R.id.unread_ico, true);
            helper.setGone(R.id.ivMask, false);
            Context context = helper.itemView.getContext();
            // Both branches set the colour of every text view, so a recycled row never keeps the
            // previous card's colours. A read resume gets one muted colour throughout, while an
            // unread one gets a mix of darker colours.
            if (RecruitResumeManager.getInstance().readStatusCacheHelperIsRead(item.resId)) {
                helper.setTextColor(R.id.user_name, context.getResources().getColor(R.color.recruit_color_8D97A3));
                helper.setTextColor(R.id.user_company_and_job, context.getResources().getColor(R.color.recruit_color_8D97A3));
                helper.setTextColor(R.id.user_info_loc, context.getResources().getColor(R.color.recruit_color_8D97A3));
                helper.setTextColor(R.id.user_info_age, context.getResources().getColor(R.color.recruit_color_8D97A3));
                helper.setTextColor(R.id.user_info_degree, context.getResources().getColor(R.color.recruit_color_8D97A3));
                helper.setTextColor(R.id.user_info_year, context.getResources().getColor(R.color.recruit_color_8D97A3));
                helper.setTextColor(R.id.user_info_salary, context.getResources().getColor(R.color.recruit_color_8D97A3));
                helper.setTextColor(R.id.user_status_title, context.getResources().getColor(R.color.recruit_color_8D97A3));
                helper.setTextColor(R.id.user_status_time, context.getResources().getColor(R.color.recruit_color_8D97A3));
                helper.setTextColor(R.id.job_name, context.getResources().getColor(R.color.recruit_color_8D97A3));
                helper.setTextColor(R.id.user_status, context.getResources().getColor(R.color.recruit_color_8D97A3));
            } else {
                helper.setTextColor(R.id.user_name, context.getResources().getColor(R.color.recruit_color_07132B));
                helper.setTextColor(R.id.user_company_and_job, context.getResources().getColor(R.color.recruit_color_617185));
                helper.setTextColor(R.id.user_info_loc, context.getResources().getColor(R.color.recruit_color_8B98A9));
                helper.setTextColor(R.id.user_info_age, context.getResources().getColor(R.color.recruit_color_8B98A9));
                helper.setTextColor(R.id.user_info_degree, context.getResources().getColor(R.color.recruit_color_8B98A9));
                helper.setTextColor(R.id.user_info_year, context.getResources().getColor(R.color.recruit_color_8B98A9));
                helper.setTextColor(R.id.user_info_salary, context.getResources().getColor(R.color.recruit_color_8B98A9));
                helper.setTextColor(R.id.user_status_title, context.getResources().getColor(R.color.recruit_color_07132B));
                helper.setTextColor(R.id.user_status_time, context.getResources().getColor(R.color.recruit_color_8B98A9));
                helper.setTextColor(R.id.job_name, context.getResources().getColor(R.color.recruit_color_07132B));
                helper.setTextColor(R.id.user_status, context.getResources().getColor(R.color.color_neutrals_999999));
            }
            RoundImageView ivUserIco = (RoundImageView) helper.getView(R.id.user_ico);
            Glide.with(ivUserIco.getContext()).load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, item.icon)).dontAnimate().into(ivUserIco);
            helper.setText(R.id.user_name, item.userName);
            // sexCode 0 selects the male icon. Any other value, including an unexpected code,
            // selects the female icon.
            helper.setImageResource(R.id.user_sex, item.sexCode == 0 ? R.drawable.recruit_user_sex_man : R.drawable.recruit_user_sex_woman);
            helper.setGone(R.id.unread_ico, false);
            helper.setText(R.id.user_info_loc, item.dqName);
            if (TextUtils.isEmpty(item.dqName)) {
                // The divider is hidden when there is no location and shown otherwise.
                helper.setGone(R.id.user_info_loc_line, false);
            } else {
                helper.setGone(R.id.user_info_loc_line, true);
            }
            helper.setText(R.id.user_info_age, item.ageDesc);
            helper.setText(R.id.user_info_year, item.workYearDesc);
            helper.setText(R.id.user_info_degree, item.eduLevelDesc);
            helper.setText(R.id.user_info_salary, item.salaryDesc);
            // Both user_status and user_status_time are filled from activeStatus.
            helper.setText(R.id.user_status, item.activeStatus);
            helper.setText(R.id.job_name, item.cardBottomText);
            helper.setText(R.id.user_status_time, item.activeStatus);

            // The widget gets the position as its left part and the company as its right part,
            // joined by "·". calculateText is called after all the setters, so it works from the
            // values set just above.
            RecommendJobItemText textUserJobCompany = helper.getView(R.id.user_company_and_job);
            textUserJobCompany.setPriority(0);
            textUserJobCompany.setLowMineCount(6);
            textUserJobCompany.setLeft(item.curJobPosition);
            textUserJobCompany.setRight(item.compName);
            textUserJobCompany.setGap("·");
            textUserJobCompany.calculateText();
        }
    }

    @Override
    public Object getExposureItem(UserCardItemBean data) {
        return getDataInfo(data);
    }

    public void setRefer(String refer) {
        this.msFrom = Utils.getResumeText(refer);
    }
    /**
     * Builds the exposure payload from the card's headId and resId and the refer-derived msFrom.
     * The initial capacity of 3 matches the three keys put in.
     */
    private HashMap<String, String> getDataInfo(UserCardItemBean data) {
        HashMap<String, String> map = new HashMap<>(3);
        map.put("head_id", data.headId);
        map.put("sfrom", msFrom);
        map.put("res_id_encode", data.resId);
        return map;
    }

    @Override
    public long getExposureDelayTime() {
        return 1500;
    }
}
