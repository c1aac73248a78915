/*
 * Binds each UserCardForm to a row of the candidate list built from
 * recruit_job_deliver_manager_item. convert can take one of two paths. For a shielded item it
 * blanks the row into a privacy-masked state and returns early. Otherwise it fills in the avatar,
 * name, online status and sex icon, plus a line of city, age, education, work years and salary
 * joined by dividers. It then adds the first work and first education entries, the
 * self-assessment, tag chips and a formatted time. Rows are recycled, so each path sets visibility
 * explicitly, and the normal path re-shows the views the masked path hid. Once
 * RecruitResumeManager reports a resume as read, its text turns grey.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.UserCardForm;
import com.calrero.recruit.net.result.home.HomeResumeResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JobDeliverManagerBaseAdapter extends BaseQuickAdapter<UserCardForm, BaseViewHolder> {

    /**
     * Formats item.time, passed to Date as epoch milliseconds, as a four-digit year, month and day
     * with Chinese unit characters, followed by 24-hour hour and minute. One instance is reused
     * for every bind.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());

    public JobDeliverManagerBaseAdapter() {
        // Every row inflates this one item layout; convert only changes content and visibility.
        super(R.layout.recruit_job_deliver_manager_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCardForm item) {
        // Glide loads and the tag TextViews use this item-view context, while the read-state
        // colour lookups go through the base adapter's mContext.
        final Context context = helper.itemView.getContext();
        // 根据屏蔽字段展示不同的item
        if (item.shielded) {
            // 屏蔽时不再展示公司，职位等用户信息，直接显示屏蔽样式
            helper.setGone(R.id.user_sex, false);
            // Rows are recycled, so every identity and detail view that a normal bind may have
            // shown is hidden here. The name is cleared rather than hidden.
            helper.setGone(R.id.user_ico, false);
            helper.setGone(R.id.user_introduction, false);
            helper.setText(R.id.user_name, "");
            helper.setGone(R.id.tv_active_status, false);
            helper.setGone(R.id.user_city, false);
            helper.setGone(R.id.user_age, false);
            helper.setGone(R.id.divider_vertical_1, false);
            helper.setGone(R.id.user_education, false);
            helper.setGone(R.id.divider_vertical_2, false);
            helper.setGone(R.id.user_work_year, false);
            helper.setGone(R.id.divider_vertical_3, false);
            helper.setGone(R.id.user_salary, false);
            helper.setGone(R.id.divider_vertical_4, false);
            helper.setGone(R.id.user_company_position_layout, false);
            helper.setGone(R.id.user_school_professional, false);
            ((FlowLayout2) helper.getView(R.id.user_tags)).removeAllViews();
            helper.setGone(R.id.user_tags, false);
            // The early return below means shielded items only reset the views above, the mask and
            // the time text.
            helper.setGone(R.id.ivMask, true);
            // The time view is reused to carry the privacy notice, so it is shown with this text
            // instead of a date.
            helper.setText(R.id.time, "对方设置了隐私保护，暂不支持查看简历");
            helper.setGone(R.id.time, true);
            return;
        }

        // From here the row is a normal card. This undoes what the masked branch hid, because this
        // holder may last have shown a shielded item. The remaining views are restored field by
        // field below.
        helper.setGone(R.id.ivMask, false);
        helper.setGone(R.id.user_sex, true);
        helper.setGone(R.id.user_ico, true);
        helper.setGone(R.id.user_introduction, true);

        //根据已读状态改变字体颜色
        if (RecruitResumeManager.getInstance().readStatusCacheHelperIsRead(item.resId)) {
            helper.setTextColor(R.id.user_name, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            helper.setTextColor(R.id.user_city, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            helper.setTextColor(R.id.user_age, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            helper.setTextColor(R.id.user_education, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            helper.setTextColor(R.id.user_work_year, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            helper.setTextColor(R.id.user_salary, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            helper.setTextColor(R.id.user_company, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            helper.setTextColor(R.id.user_company_point, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            helper.setTextColor(R.id.user_position, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            helper.setTextColor(R.id.user_school, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            helper.setTextColor(R.id.user_school_point, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            helper.setTextColor(R.id.user_professional, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            helper.setTextColor(R.id.user_introduction, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
            helper.setTextColor(R.id.time, mContext.getResources().getColor(R.color.recruit_color_8D97A3));
        } else {
            helper.setTextColor(R.id.user_name, mContext.getResources().getColor(R.color.recruit_color_07132B));
            helper.setTextColor(R.id.user_city, mContext.getResources().getColor(R.color.recruit_color_617185));
            helper.setTextColor(R.id.user_age, mContext.getResources().getColor(R.color.recruit_color_617185));
            helper.setTextColor(R.id.user_education, mContext.getResources().getColor(R.color.recruit_color_617185));
            helper.setTextColor(R.id.user_work_year, mContext.getResources().getColor(R.color.recruit_color_617185));
            helper.setTextColor(R.id.user_salary, mContext.getResources().getColor(R.color.recruit_color_617185));
            helper.setTextColor(R.id.user_company, mContext.getResources().getColor(R.color.recruit_color_07132B));
            helper.setTextColor(R.id.user_company_point, mContext.getResources().getColor(R.color.recruit_color_07132B));
            helper.setTextColor(R.id.user_position, mContext.getResources().getColor(R.color.recruit_color_07132B));
            helper.setTextColor(R.id.user_school, mContext.getResources().getColor(R.color.recruit_color_07132B));
            helper.setTextColor(R.id.user_school_point, mContext.getResources().getColor(R.color.recruit_color_07132B));
            helper.setTextColor(R.id.user_professional, mContext.getResources().getColor(R.color.recruit_color_07132B));
            helper.setTextColor(R.id.user_introduction, mContext.getResources().getColor(R.color.recruit_color_617185));
            helper.setTextColor(R.id.time, mContext.getResources().getColor(R.color.recruit_color_617185));
        }


        // 头像
        ImageView userIcoView = helper.getView(R.id.user_ico);
        helper.setGone(R.id.user_ico, true);
        // Utils.createImageUrl builds the URL from Global.DEFAULT_USER_HEAD and item.icon.
        // icon_boy_80 shows while the image loads and also if the load fails.
        Glide.with(context).asBitmap().load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, item.icon))
                .placeholder(R.drawable.icon_boy_80).error(R.drawable.icon_boy_80).into(userIcoView);

        // 姓名
        helper.setText(R.id.user_name, item.userName);

        // Online status is shown only when onlineCode is "0" or "1", using onlineDesc as its text.
        // Any other code, null included, hides the view.
        if (TextUtils.equals(item.onlineCode, "0") || TextUtils.equals(item.onlineCode, "1")) {
            helper.setVisible(R.id.tv_active_status, true);
            helper.setText(R.id.tv_active_status, item.onlineDesc);
        } else {
            helper.setGone(R.id.tv_active_status, false);
        }

        // 性别
        ImageView userSexView = helper.getView(R.id.user_sex);
        helper.setGone(R.id.user_sex, true);
        // A sexCode of 0 gets the boy icon; every other value gets the girl icon.
        if (item.sexCode == 0) {
            userSexView.setImageResource(R.drawable.recruit_boy_icon_v5);
        } else {
            userSexView.setImageResource(R.drawable.recruit_girl_icon_v5);
        }

        // Becomes true once any earlier attribute on the line has been shown. Each attribute's
        // leading divider appears only when this is true, so the line never starts with a divider.
        // Example: with an empty city and both age and education present, divider 1 stays hidden,
        // age is shown and sets the flag, and divider 2 is shown.
        boolean hadShowVertical = false;

        // 城市
        if (TextUtils.isEmpty(item.dqName)) {
            helper.setGone(R.id.user_city, false);
        } else {
            helper.setGone(R.id.user_city, true);
            helper.setText(R.id.user_city, item.dqName);
            hadShowVertical = true;
        }

        // 年龄
        if (TextUtils.isEmpty(item.ageDesc)) {
            helper.setGone(R.id.user_age, false);
            helper.setGone(R.id.divider_vertical_1, false);
        } else {
            if (hadShowVertical) {
                helper.setGone(R.id.divider_vertical_1, true);
            } else {
                helper.setGone(R.id.divider_vertical_1, false);
            }
            helper.setGone(R.id.user_age, true);
            helper.setText(R.id.user_age, item.ageDesc);
            hadShowVertical = true;
        }

        // 学历
        if (TextUtils.isEmpty(item.eduLevelDesc)) {
            helper.setGone(R.id.user_education, false);
            helper.setGone(R.id.divider_vertical_2, false);
        } else {
            if (hadShowVertical) {
                helper.setGone(R.id.divider_vertical_2, true);
            } else {
                helper.setGone(R.id.divider_vertical_2, false);
            }
            helper.setGone(R.id.user_education, true);
            helper.setText(R.id.user_education, item.eduLevelDesc);
            hadShowVertical = true;
        }

        // 工作年限
        if (TextUtils.isEmpty(item.workYearDesc)) {
            helper.setGone(R.id.user_work_year, false);
            helper.setGone(R.id.divider_vertical_3, false);
        } else {
            if (hadShowVertical) {
                helper.setGone(R.id.divider_vertical_3, true);
            } else {
                helper.setGone(R.id.divider_vertical_3, false);
            }
            helper.setGone(R.id.user_work_year, true);
            helper.setText(R.id.user_work_year, item.workYearDesc);
            hadShowVertical = true;
        }

        // 期望薪资
        if (TextUtils.isEmpty(item.salaryDesc)) {
            helper.setGone(R.id.user_salary, false);
            helper.setGone(R.id.divider_vertical_4, false);
        } else {
            // Salary is last on the line, so the flag is only read here and never set afterwards.
            if (hadShowVertical) {
                helper.setGone(R.id.divider_vertical_4, true);
            } else {
                helper.setGone(R.id.divider_vertical_4, false);
            }
            helper.setGone(R.id.user_salary, true);
            helper.setText(R.id.user_salary, item.salaryDesc);
        }

        // 公司 职务
        if (item.workExpList != null && item.workExpList.size() > 0) {
            // Only the first work-experience entry is shown. A null or empty list hides the whole
            // company and position group.
            helper.setGone(R.id.user_company_position_layout, true);
            HomeResumeResult.UserCardExpForm workExpForm = item.workExpList.get(0);
            if (TextUtils.isEmpty(workExpForm.expName)) {

                helper.setGone(R.id.user_company, false);
            } else {

                helper.setGone(R.id.user_company, true);
                helper.setText(R.id.user_company, workExpForm.expName);
            }
            if (TextUtils.isEmpty(workExpForm.expSubTitle)) {

                helper.setGone(R.id.user_position, false);
                helper.setGone(R.id.user_company_point, false);
            } else {
                // The dot between company and position appears only when both texts are present.
                // For example, an empty expName with a non-empty expSubTitle shows the position
                // alone, with no dot.
                if (!TextUtils.isEmpty(workExpForm.expName)) {
                    helper.setGone(R.id.user_company_point, true);
                } else {

                    helper.setGone(R.id.user_company_point, false);
                }
                helper.setGone(R.id.user_position, true);
                helper.setText(R.id.user_position, workExpForm.expSubTitle);
            }
        } else {

            helper.setGone(R.id.user_company_position_layout, false);
        }


        // 学校 专业
        if (item.eduExpList != null && item.eduExpList.size() > 0) {
            // Follows the same rule as work experience: only the first education entry is shown,
            // and school and major are split by a dot only when both exist.
            helper.setGone(R.id.user_school_professional, true);
            HomeResumeResult.UserCardExpForm edcExpForm = item.eduExpList.get(0);
            if (TextUtils.isEmpty(edcExpForm.expName)) {

                helper.setGone(R.id.user_school, false);
            } else {

                helper.setGone(R.id.user_school, true);
                helper.setText(R.id.user_school, edcExpForm.expName);
            }
            if (TextUtils.isEmpty(edcExpForm.expSubTitle)) {

                helper.setGone(R.id.user_professional, false);
                helper.setGone(R.id.user_school_point, false);

            } else {
                if (!TextUtils.isEmpty(edcExpForm.expName)) {
                    helper.setGone(R.id.user_school_point, true);
                } else {

                    helper.setGone(R.id.user_school_point, false);
                }
                helper.setGone(R.id.user_professional, true);
                helper.setText(R.id.user_professional, edcExpForm.expSubTitle);
            }
        } else {

            helper.setGone(R.id.user_school_professional, false);
        }


        // 自我评价
        if (!TextUtils.isEmpty(item.selfAssess)) {
            helper.setGone(R.id.user_introduction, true);
            helper.setText(R.id.user_introduction, item.selfAssess);
        } else {
            helper.setGone(R.id.user_introduction, false);
        }

        FlowLayout2 tagsLayout = helper.getView(R.id.user_tags);
        // Chips from the previous item bound to this recycled holder are removed first; without
        // this, tags would pile up across binds.
        tagsLayout.removeAllViews();
        if (item.tags != null && item.tags.size() > 0) {
            helper.setGone(R.id.user_tags, true);
            for (String tag : item.tags) {
                // Each tag gets a new single-line TextView styled in code: 11sp text, 8dp
                // horizontal and 3dp vertical padding, and the shared tag background drawable.
                TextView tagView = new TextView(context);
                tagView.setTextSize(11);
                tagView.setTextColor(context.getResources().getColor(R.color.recruit_color_617185));
                tagView.setPadding(SizeUtils.dp2px(8), SizeUtils.dp2px(3), SizeUtils.dp2px(8),
                        SizeUtils.dp2px(3));
                tagView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.recruit_home_item_tag_bg_v5, null));
                tagView.setText(tag);
                tagView.setMaxLines(1);
                tagsLayout.addView(tagView);

            }
        } else {
            helper.setGone(R.id.user_tags, false);
        }

        // A time of 0 means no time is available, so the time view and divide_line are both
        // hidden. Any other value is treated as epoch milliseconds.
        if (item.time != 0) {
            helper.setText(R.id.time, mDateFormat.format(new Date(item.time)));
            helper.setGone(R.id.time, true);
            helper.setGone(R.id.divide_line, true);
        } else {
            helper.setGone(R.id.time, false);
            helper.setGone(R.id.divide_line, false);
        }

    }
}
