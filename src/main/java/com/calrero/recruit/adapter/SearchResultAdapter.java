/*
 * Binds person cards from a job search into a RecyclerView through BaseQuickAdapter, one
 * UserCCardVo per row. convert fills the name, avatar, gender icon and summary line, up to two
 * work entries, one education entry, the activity status, the self-assessment and the tags. It
 * also greys all text for cards whose resId is in a read set. That set is shared across binds: it
 * grows when a bound item is flagged viewed or when updateReadedResIds is called, and no method
 * here removes ids from it. Exposure reporting gets a map of tracking fields for each item and a
 * fixed delay from the two overrides.
 */
package com.calrero.recruit.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.ResSearchByJobResult;
import com.calrero.recruit.net.result.home.HomeResumeResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.FlowLayout2;
import com.calrero.recruit.widget.TextComplianceView;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchResultAdapter extends BaseQuickAdapter<ResSearchByJobResult.UserCCardVo, BaseViewHolder> {
    /**
     * Ids are only ever added, so a card stays grey even if a later copy of it arrives with viewed
     * false.
     */
    private Set<String> mHasReadSet = new HashSet<>();

    public SearchResultAdapter() {
        super(R.layout.recruit_search_result_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, ResSearchByJobResult.UserCCardVo item) {
        // Recording viewed items first means the check below also covers ids that
        // updateReadedResIds or an earlier bind already marked.
        if (item.viewed) {
            mHasReadSet.add(item.resId);
        }

        // Both branches set every text color, so a recycled row never keeps the grey or normal
        // colors of the item it showed before.
        if (mHasReadSet.contains(item.resId)) {
            holder.setTextColor(R.id.user_name, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_info, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.first_company, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.first_company_date, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.second_company_info, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.second_company_date, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.edu_info, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.edu_date, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.tv_advantage, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
        } else {
            holder.setTextColor(R.id.user_name, mContext.getResources().getColor(R.color.recruit_color_07132B));
            holder.setTextColor(R.id.user_info, mContext.getResources().getColor(R.color.recruit_color_617185));
            holder.setTextColor(R.id.first_company, mContext.getResources().getColor(R.color.recruit_color_07132B));
            holder.setTextColor(R.id.first_company_date, mContext.getResources().getColor(R.color.recruit_color_617185));
            holder.setTextColor(R.id.second_company_info, mContext.getResources().getColor(R.color.recruit_color_07132B));
            holder.setTextColor(R.id.second_company_date, mContext.getResources().getColor(R.color.recruit_color_617185));
            holder.setTextColor(R.id.edu_info, mContext.getResources().getColor(R.color.recruit_color_07132B));
            holder.setTextColor(R.id.edu_date, mContext.getResources().getColor(R.color.recruit_color_617185));
            holder.setTextColor(R.id.tv_advantage, mContext.getResources().getColor(R.color.recruit_color_617185));
        }


        //姓名
        holder.setText(R.id.user_name, item.userName);
        //头像
        ImageView ivUserIco = holder.getView(R.id.user_ico);
        // The icon is appended to Global.DEFAULT_USER_HEAD and passed through
        // Utils.createImageUrl; the default header drawable shows while the image loads and when
        // loading fails.
        Glide.with(ivUserIco.getContext())
                .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD + item.icon))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_header_icon)//占位
                        .error(R.drawable.default_header_icon))//加载出错
                .into(ivUserIco);
        //性别
        ImageView ivSex = holder.getView(R.id.sex);
        // Only sexCode 0 gets the male icon; every other value gets the female icon.
        if (0 == item.sexCode) {//男
            ivSex.setImageResource(R.drawable.recruit_user_sex_man);
        } else {
            ivSex.setImageResource(R.drawable.recruit_user_sex_woman);
        }
        //城市 年龄 学历 经验
        String userInfo = Utils.generateMarkGapString("  |  ", item.dqName, item.ageDesc, item.eduLevelDesc, item.workYearDesc);
        holder.setText(R.id.user_info, Utils.getGapColor(userInfo, "  |  ", Color.parseColor("#E6EAF1")));
        //公司经历
        if (item.workExpList != null && item.workExpList.size() > 0) {
            List<HomeResumeResult.UserCardExpForm> workExpList = item.workExpList;

            //第一
            HomeResumeResult.UserCardExpForm expForm1 = workExpList.get(0);
            holder.setGone(R.id.first_company_parent, true);
            holder.setText(R.id.first_company, Utils.generateMarkGapString("·", expForm1.expName, expForm1.expSubTitle));
            holder.setText(R.id.first_company_date, expForm1.timeLongDesc);
            //第二
            if (workExpList.size() > 1) {
                HomeResumeResult.UserCardExpForm expForm2 = workExpList.get(1);
                holder.setGone(R.id.second_company_parent, true);
                holder.setText(R.id.second_company_info, Utils.generateMarkGapString("·", expForm2.expName, expForm2.expSubTitle));
                holder.setText(R.id.second_company_date, expForm2.timeLongDesc);
            } else {
                holder.setGone(R.id.second_company_parent, false);
            }
        } else {
            holder.setGone(R.id.first_company_parent, false);
            holder.setGone(R.id.second_company_parent, false);
        }
        //教育经历
        if (item.eduExpList != null && item.eduExpList.size() > 0) {
            HomeResumeResult.UserCardExpForm expForm1 = item.eduExpList.get(0);
            holder.setGone(R.id.edu_parent, true);
            holder.setText(R.id.edu_info, Utils.generateMarkGapString("·", expForm1.expName, expForm1.expSubTitle));
            holder.setText(R.id.edu_date, expForm1.timeLongDesc);
        } else {
            holder.setGone(R.id.edu_parent, false);
        }

        // A null or empty status hides the view and clears its text.
        if (item.activeStatus != null && !"".equals(item.activeStatus)) {
            holder.setGone(R.id.tv_active_status, true);
            holder.setText(R.id.tv_active_status, item.activeStatus);
            TextComplianceView textComplianceView = holder.getView(R.id.tv_active_status);
            // Style 1 gets the highlighted background and text color. Any other value gets a
            // transparent background and a muted color, so a reused view is always reset.
            if (1 == item.activeStatusStyle) {//是否是在线
                textComplianceView.setBackgroundResource(R.drawable.recruit_bg_opacity7_46bf13_r4x4);
                textComplianceView.setTextColor(Color.parseColor("#67CC35"));
            } else {
                textComplianceView.setBackgroundResource(R.color.transparent_background);
                textComplianceView.setTextColor(Color.parseColor("#8B98A9"));
            }
        } else {
            holder.setGone(R.id.tv_active_status, false);
            holder.setText(R.id.tv_active_status, "");
        }

        //自我评估
        if (item.selfAssess != null && !"".equals(item.selfAssess)) {
            holder.setGone(R.id.tv_advantage, true);
            holder.setText(R.id.tv_advantage, item.selfAssess);
        } else {
            holder.setGone(R.id.tv_advantage, false);
            holder.setText(R.id.tv_advantage, "");
        }
        //人标签
        if (item.tags != null && item.tags.size() > 0) {
            holder.setGone(R.id.user_tags, true);
            FlowLayout2 flowLayout2 = holder.getView(R.id.user_tags);
            // Tags are rebuilt on each bind; without removeAllViews, a reused row would add to the
            // tags of its earlier item.
            flowLayout2.removeAllViews();
            for (String tag : item.tags) {
                TextView textView = new TextView(flowLayout2.getContext());
                // Each tag is a new TextView 22dp high, with 11dp text and 8dp side padding, drawn
                // on the tag background drawable.
                textView.setHeight(SizeUtils.dp2px(22));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(mContext.getResources().getColor(R.color.recruit_color_617185));
                textView.setPadding(SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8), 0);
                textView.setBackground(flowLayout2.getContext().getDrawable(R.drawable.recruit_search_result_item_tag_bg));
                textView.setText(tag);
                flowLayout2.addView(textView);
            }
        } else {
            holder.setGone(R.id.user_tags, false);
        }
        //是否显示分割线
        if ((item.selfAssess == null || "".equals(item.selfAssess)) && (item.tags == null || item.tags.size() <= 0)) {
            holder.setGone(R.id.divide_line, false);
        } else {
            holder.setGone(R.id.divide_line, true);
        }
    }

    /**
     * Builds the exposure fields: the five dataInfo ids when dataInfo is present, then job_id,
     * job_kind and res_source, where a null or empty resumeKind is reported as "1".
     */
    private Map<String, String> getDataInfo(ResSearchByJobResult.UserCCardVo item) {
        Map<String, String> dataInfo = new HashMap<>();
        if (item.dataInfo != null) {
            dataInfo.put("as_from", item.dataInfo.as_from);
            dataInfo.put("sk_id", item.dataInfo.sk_id);
            dataInfo.put("fk_id", item.dataInfo.fk_id);
            dataInfo.put("ck_id", item.dataInfo.ck_id);
            dataInfo.put("res_id", item.dataInfo.res_id);
        }
        dataInfo.put("job_id", String.valueOf(item.jobId));
        dataInfo.put("job_kind", item.jobKind);
        if (!TextUtils.isEmpty(item.resumeKind)) {
            dataInfo.put("res_source", item.resumeKind);
        } else {
            dataInfo.put("res_source", "1");
        }
        return dataInfo;
    }

    @Override
    public Object getExposureItem(ResSearchByJobResult.UserCCardVo item) {
        return getDataInfo(item);
    }

    /**
     * Only adds the id to the read set; rows already on screen change color the next time they are
     * bound, since nothing here asks for a redraw.
     */
    public void updateReadedResIds(String resId) {
        mHasReadSet.add(resId);
    }

    @Override
    public long getExposureDelayTime() {
        return 1500;
    }
}
