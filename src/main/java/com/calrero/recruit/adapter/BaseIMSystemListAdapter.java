/*
 * Binds resume cards in an IM system list. Every text view's colour is set from
 * RecruitResumeManager's read cache. The unread dot follows readFlag. The status and status-time
 * text comes from the BaseIMSimpleAdapter callback passed to the constructor. For exposure
 * tracking, each card's map combines card fields with the refer, head id and derived as_form
 * value, which setRefer and setHeadId store beforehand.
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

public class BaseIMSystemListAdapter extends BaseQuickAdapter<UserCardItemBean, BaseViewHolder> {

    /**
     * The constructor's callback supplies the time text for every non-shielded row. convert calls
     * it without a null check, so the constructor needs a non-null callback.
     */
    private BaseIMSystemListAdapter.BaseIMSimpleAdapter mSimpleAdapter;

    public BaseIMSystemListAdapter(BaseIMSimpleAdapter simpleAdapter) {
        super(R.layout.recruit_item_base_im_sysytem_list);
        this.mSimpleAdapter = simpleAdapter;
    }

    /**
     * These three fields are set only by setRefer and setHeadId, and are read only by getDataInfo.
     * Until they are set, the exposure map carries null for them.
     */
    private String mRefer;
    private String mHeadId;
    private String mSFrom;

    @Override
    protected void convert(BaseViewHolder helper, UserCardItemBean item) {
        // Same as ActiveUserListAdapter: a shielded card shows only the mask and the privacy
        // notice, and its other fields are not rebound.
        if (item.shielded) {
            helper.setGone(R.id.unread_ico, false);
            helper.setGone(R.id.ivMask, true);
            helper.setText(R.id.job_name, "对方设置了隐私保护，暂不支持查看简历");
        } else {
            helper.setGone(R.id.unread_ico, true);
            helper.setGone(R.id.ivMask, false);
            Context context = helper.itemView.getContext();

            // Every text view gets a colour in both branches, so a recycled row never keeps the
            // previous card's read or unread colours.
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
            helper.setImageResource(R.id.user_sex, item.sexCode == 0 ? R.drawable.recruit_user_sex_man : R.drawable.recruit_user_sex_woman);
            // readFlag 0 shows the unread dot. Any other value hides it.
            helper.setGone(R.id.unread_ico, item.readFlag == 0);
            helper.setText(R.id.user_info_loc, item.dqName);
            // The location divider is shown only when dqName is non-empty, matching the if/else in
            // ActiveUserListAdapter.
            helper.setGone(R.id.user_info_loc_line, !TextUtils.isEmpty(item.dqName));
            helper.setText(R.id.user_info_age, item.ageDesc);
            helper.setText(R.id.user_info_year, item.workYearDesc);
            helper.setText(R.id.user_info_degree, item.eduLevelDesc);
            helper.setText(R.id.user_info_salary, item.salaryDesc);
            // getUserTimeInfo is called twice per bind, once for user_status and once for
            // user_status_time, so both views show the same text.
            helper.setText(R.id.user_status, mSimpleAdapter.getUserTimeInfo(item));
            helper.setText(R.id.job_name, item.cardBottomText);
            helper.setText(R.id.user_status_time, mSimpleAdapter.getUserTimeInfo(item));

            // All inputs are set before calculateText runs, so the combined position·company text
            // is computed from this card's values.
            RecommendJobItemText textUserJobCompany = helper.getView(R.id.user_company_and_job);
            textUserJobCompany.setPriority(0);
            textUserJobCompany.setLowMineCount(6);
            textUserJobCompany.setLeft(item.curJobPosition);
            textUserJobCompany.setRight(item.compName);
            textUserJobCompany.setGap("·");
            textUserJobCompany.calculateText();
        }
    }

    public void setSFrom(String sFrom) {
        // Intentionally does nothing; mSFrom is derived in setRefer.
    }

    @Override
    public Object getExposureItem(UserCardItemBean data) {
        return getDataInfo(data);
    }

    /**
     * Keeps the raw refer for the "refer" key and derives mSFrom for the "as_form" key, so both
     * values change together.
     */
    public void setRefer(String refer) {
        this.mRefer = refer;
        this.mSFrom = Utils.getResumeText(refer);
    }

    public void setHeadId(String headId) {
        this.mHeadId = headId;
    }


    /**
     * resumeKind becomes res_source, defaulting to "1" when it is empty. For example, resumeKind
     * "" gives "1", and "2" gives "2". jobId is converted with String.valueOf. The other values
     * are put in as they are.
     */
    private HashMap<String, String> getDataInfo(UserCardItemBean data) {
        String resourceType;
        if (data == null || TextUtils.isEmpty(data.resumeKind)) {
            resourceType = "1";
        } else {
            resourceType = data.resumeKind;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("res_source", resourceType);
        map.put("refer", mRefer);
        map.put("head_id", mHeadId);
        map.put("as_form", mSFrom);
        map.put("job_id", String.valueOf(data.jobId));
        map.put("job_kind", data.jobKind);
        map.put("res_id", data.resId);
        return map;
    }

    @Override
    public long getExposureDelayTime() {
        return 1500;
    }

    /**
     * Implemented by the screen hosting the list. In the shown code, only getUserTimeInfo is
     * called, from convert, once for each of the two status views.
     */
    public interface BaseIMSimpleAdapter {

        String getUserTimeInfo(UserCardItemBean userCardItemBean);
        String getHintText();
    }
}
