/*
 * Binds one resume card in the user's own resume lists from a UserCardForm: avatar, name, online
 * status, sex icon, a row of basic facts, the first work and first education entries,
 * self-assessment, tags and a timestamp. convert first splits shielded cards, which hide nearly
 * every field and show a privacy notice, from normal cards. For normal cards it picks grey text
 * when the RecruitResumeManager read cache marks the card as read and darker colours otherwise. It
 * then shows or hides every optional field on each bind, because holders are recycled and would
 * otherwise keep the previous card's state.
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
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Subclasses reuse this binding as is; the two shown in this package add no members.
 */
public abstract class MineResumeBaseAdapter extends ResumeCardBaseAdapter {

    /**
     * One formatter per adapter, reused on every bind; the pattern gives year, month and day with
     * Chinese unit characters, then 24-hour hours and minutes, in the device's default locale.
     */
    private final SimpleDateFormat mDateFormat =
        new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());

    /**
     * All subclasses inflate this one card layout, so every view id used in convert must exist in
     * it.
     */
    public MineResumeBaseAdapter() {
        super(R.layout.recruit_mine_resume_base_item);
    }

    /**
     * Runs for each bound row and assumes extendForm is not null, since its fields are read
     * directly. Throughout, setGone with true shows a view and with false removes it, as the
     * shielded branch shows.
     */
    @Override
    protected void convert(BaseViewHolder holder, UserCardForm extendForm) {
        // A shielded card shows only the mask and a notice in the time view. The early return
        // skips everything below, so the fields a recycled card showed are hidden here.
        if (extendForm.shielded) {
            // The mask is shown, and the name is blanked rather than hidden, so the name view
            // stays in the layout.
            holder.setGone(R.id.ivMask, true);
            holder.setGone(R.id.user_ico, false);
            holder.setGone(R.id.user_sex, false);
            holder.setGone(R.id.user_tags, false);
            holder.setGone(R.id.user_introduction, false);
            holder.setText(R.id.user_name, "");
            holder.setGone(R.id.tv_active_status, false);
            holder.setGone(R.id.user_city, false);
            holder.setGone(R.id.user_age, false);
            holder.setGone(R.id.divider_vertical_1, false);
            holder.setGone(R.id.user_education, false);
            holder.setGone(R.id.divider_vertical_2, false);
            holder.setGone(R.id.user_work_year, false);
            holder.setGone(R.id.divider_vertical_3, false);
            holder.setGone(R.id.user_salary, false);
            holder.setGone(R.id.divider_vertical_4, false);
            holder.setGone(R.id.user_company_position_layout, false);
            holder.setGone(R.id.user_school_professional, false);
            // The time view is reused to carry the privacy notice, so it is forced visible and its
            // text overwritten.
            holder.setGone(R.id.time, true);
            holder.setText(R.id.time, "对方设置了隐私保护，暂不支持查看简历");
            return;
        } else {
            // Restores the views the shielded branch removes, in case this holder last showed a
            // shielded card; the remaining fields are shown or hidden one by one further down.
            holder.setGone(R.id.user_ico, true);
            holder.setGone(R.id.user_sex, true);
            holder.setGone(R.id.user_tags, true);
            holder.setGone(R.id.user_introduction, true);
            holder.setGone(R.id.ivMask, false);
        }
        // Read cards use one grey for every text view. Unread cards use a dark colour for name,
        // company, position, school and major, and a medium colour for city, age, education,
        // years, salary, introduction and time.
        if (RecruitResumeManager.getInstance().readStatusCacheHelperIsRead(
            extendForm.resId)) {
            holder.setTextColor(R.id.user_name, mContext.getResources().getColor(
                R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_city, mContext.getResources().getColor(
                R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_age, mContext.getResources().getColor(
                R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_education, mContext.getResources().getColor(
                R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_work_year, mContext.getResources().getColor(
                R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_salary, mContext.getResources().getColor(
                R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_company, mContext.getResources().getColor(
                R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_company_point, mContext.getResources().getColor(
                R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_position, mContext.getResources().getColor(
                R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_school, mContext.getResources().getColor(
                R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_school_point, mContext.getResources().getColor(
                R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_professional, mContext.getResources().getColor(
                R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.user_introduction, mContext.getResources().getColor(
                R.color.recruit_color_8D97A3));
            holder.setTextColor(R.id.time, mContext.getResources().getColor(
                R.color.recruit_color_8D97A3));
        } else {
            holder.setTextColor(R.id.user_name, mContext.getResources().getColor(
                R.color.recruit_color_07132B));
            holder.setTextColor(R.id.user_city, mContext.getResources().getColor(
                R.color.recruit_color_617185));
            holder.setTextColor(R.id.user_age, mContext.getResources().getColor(
                R.color.recruit_color_617185));
            holder.setTextColor(R.id.user_education, mContext.getResources().getColor(
                R.color.recruit_color_617185));
            holder.setTextColor(R.id.user_work_year, mContext.getResources().getColor(
                R.color.recruit_color_617185));
            holder.setTextColor(R.id.user_salary, mContext.getResources().getColor(
                R.color.recruit_color_617185));
            holder.setTextColor(R.id.user_company, mContext.getResources().getColor(
                R.color.recruit_color_07132B));
            holder.setTextColor(R.id.user_company_point, mContext.getResources().getColor(
                R.color.recruit_color_07132B));
            holder.setTextColor(R.id.user_position, mContext.getResources().getColor(
                R.color.recruit_color_07132B));
            holder.setTextColor(R.id.user_school, mContext.getResources().getColor(
                R.color.recruit_color_07132B));
            holder.setTextColor(R.id.user_school_point, mContext.getResources().getColor(
                R.color.recruit_color_07132B));
            holder.setTextColor(R.id.user_professional, mContext.getResources().getColor(
                R.color.recruit_color_07132B));
            holder.setTextColor(R.id.user_introduction, mContext.getResources().getColor(
                R.color.recruit_color_617185));
            holder.setTextColor(R.id.time, mContext.getResources().getColor(
                R.color.recruit_color_617185));
        }
        // The item view's context is used both for Glide and for building the tag views below.
        final Context context = holder.itemView.getContext();
        holder.setGone(R.id.user_ico, true);
        ImageView userIco = holder.getView(R.id.user_ico);
        // Loads the avatar as a bitmap from the URL Utils.createImageUrl builds from the default
        // head constant and the card's icon. The boy icon fills the view while loading and again
        // if the load fails.
        Glide.with(context)
            .asBitmap()
            .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, extendForm.icon))
            .placeholder(R.drawable.icon_boy_80)
            .error(R.drawable.icon_boy_80)
            .into(userIco);
        holder.setText(R.id.user_name, extendForm.userName);
        // Only online codes "0" and "1" show the status text, made visible with setVisible; any
        // other code, including null, removes the view.
        if (TextUtils.equals(extendForm.onlineCode, "0") ||
            TextUtils.equals(extendForm.onlineCode, "1")) {
            holder.setVisible(R.id.tv_active_status, true);
            holder.setText(R.id.tv_active_status, extendForm.onlineDesc);
        } else {
            holder.setGone(R.id.tv_active_status, false);
        }

        holder.setGone(R.id.user_sex, true);
        ImageView userSex = holder.getView(R.id.user_sex);
        // Only sexCode 0 gets the boy icon; every other value shows the girl icon.
        if (extendForm.sexCode == 0) {
            userSex.setImageResource(R.drawable.recruit_boy_icon_v5);
        } else {
            userSex.setImageResource(R.drawable.recruit_girl_icon_v5);
        }

        // A divider is shown before an item only when an earlier item is displayed
        boolean hasDisplayItem = false;
        // City is the first item, so it never has a divider before it and only starts the chain.
        if (TextUtils.isEmpty(extendForm.dqName)) {
            holder.setGone(R.id.user_city, false);
        } else {
            holder.setGone(R.id.user_city, true);
            holder.setText(R.id.user_city, extendForm.dqName);
            hasDisplayItem = true;
        }
        // Example: with no city, an age and an education, divider 1 stays hidden because nothing
        // precedes the age, while divider 2 is shown between age and education.
        if (TextUtils.isEmpty(extendForm.ageDesc)) {
            holder.setGone(R.id.user_age, false);
            holder.setGone(R.id.divider_vertical_1, false);
        } else {
            if (hasDisplayItem) {
                holder.setGone(R.id.divider_vertical_1, true);
            } else {
                holder.setGone(R.id.divider_vertical_1, false);
            }
            holder.setGone(R.id.user_age, true);
            holder.setText(R.id.user_age, extendForm.ageDesc);
            hasDisplayItem = true;
        }
        if (TextUtils.isEmpty(extendForm.eduLevelDesc)) {
            holder.setGone(R.id.user_education, false);
            holder.setGone(R.id.divider_vertical_2, false);
        } else {
            if (hasDisplayItem) {
                holder.setGone(R.id.divider_vertical_2, true);
            } else {
                holder.setGone(R.id.divider_vertical_2, false);
            }
            holder.setGone(R.id.user_education, true);
            holder.setText(R.id.user_education, extendForm.eduLevelDesc);
            hasDisplayItem = true;
        }
        if (TextUtils.isEmpty(extendForm.workYearDesc)) {
            holder.setGone(R.id.user_work_year, false);
            holder.setGone(R.id.divider_vertical_3, false);
        } else {
            if (hasDisplayItem) {
                holder.setGone(R.id.divider_vertical_3, true);
            } else {
                holder.setGone(R.id.divider_vertical_3, false);
            }
            holder.setGone(R.id.user_work_year, true);
            holder.setText(R.id.user_work_year, extendForm.workYearDesc);
            hasDisplayItem = true;
        }
        // Salary is the last item, so hasDisplayItem is not updated after it.
        if (TextUtils.isEmpty(extendForm.salaryDesc)) {
            holder.setGone(R.id.user_salary, false);
            holder.setGone(R.id.divider_vertical_4, false);
        } else {
            if (hasDisplayItem) {
                holder.setGone(R.id.divider_vertical_4, true);
            } else {
                holder.setGone(R.id.divider_vertical_4, false);
            }
            holder.setGone(R.id.user_salary, true);
            holder.setText(R.id.user_salary, extendForm.salaryDesc);
        }
        // Only the first work entry is shown; the whole company and position row is removed when
        // the list is null or empty.
        if (extendForm.workExpList != null && extendForm.workExpList.size() > 0) {
            holder.setGone(R.id.user_company_position_layout, true);
            // The size check above ensures get(0) has an entry.
            HomeResumeResult.UserCardExpForm workExp = extendForm.workExpList.get(0);
            if (TextUtils.isEmpty(workExp.expName)) {
                holder.setGone(R.id.user_company, false);
            } else {
                holder.setGone(R.id.user_company, true);
                holder.setText(R.id.user_company, workExp.expName);
            }
            // The dot between company and position appears only when both are non-empty. For
            // example, an empty company with a position shows only the position, without a leading
            // dot.
            if (TextUtils.isEmpty(workExp.expSubTitle)) {
                holder.setGone(R.id.user_position, false);
                holder.setGone(R.id.user_company_point, false);
            } else {
                if (!TextUtils.isEmpty(workExp.expName)) {
                    holder.setGone(R.id.user_company_point, true);
                } else {
                    holder.setGone(R.id.user_company_point, false);
                }
                holder.setGone(R.id.user_position, true);
                holder.setText(R.id.user_position, workExp.expSubTitle);
            }
        } else {
            holder.setGone(R.id.user_company_position_layout, false);
        }
        // Same rules as the work entry, applied to the first education entry: school, dot, then
        // major.
        if (extendForm.eduExpList != null && extendForm.eduExpList.size() > 0) {
            holder.setGone(R.id.user_school_professional, true);
            HomeResumeResult.UserCardExpForm eduExp = extendForm.eduExpList.get(0);
            if (TextUtils.isEmpty(eduExp.expName)) {
                holder.setGone(R.id.user_school, false);
            } else {
                holder.setGone(R.id.user_school, true);
                holder.setText(R.id.user_school, eduExp.expName);
            }
            if (TextUtils.isEmpty(eduExp.expSubTitle)) {
                holder.setGone(R.id.user_professional, false);
                holder.setGone(R.id.user_school_point, false);
            } else {
                if (!TextUtils.isEmpty(eduExp.expName)) {
                    holder.setGone(R.id.user_school_point, true);
                } else {
                    holder.setGone(R.id.user_school_point, false);
                }
                holder.setGone(R.id.user_professional, true);
                holder.setText(R.id.user_professional, eduExp.expSubTitle);
            }
        } else {
            holder.setGone(R.id.user_school_professional, false);
        }
        // The self-assessment is shown only when non-empty; TextUtils.isEmpty treats null as
        // empty.
        if (!TextUtils.isEmpty(extendForm.selfAssess)) {
            holder.setGone(R.id.user_introduction, true);
            holder.setText(R.id.user_introduction, extendForm.selfAssess);
        } else {
            holder.setGone(R.id.user_introduction, false);
        }
        // Tag views are created anew on each bind, so old ones are removed first. Without this, a
        // recycled card would keep the previous card's tags and append the new ones.
        FlowLayout2 userTags = holder.getView(R.id.user_tags);
        userTags.removeAllViews();
        if (extendForm.tags != null && extendForm.tags.size() > 0) {
            holder.setGone(R.id.user_tags, true);
            for (String tag : extendForm.tags) {
                // Each tag is a single-line TextView at 11sp with 8dp horizontal and 3dp vertical
                // padding and the tag background drawable.
                final TextView tagTv = new TextView(context);
                tagTv.setTextSize(11f);
                tagTv.setTextColor(context.getResources().getColor(R.color.recruit_color_617185));
                tagTv.setPadding(SizeUtils.dp2px(8), SizeUtils.dp2px(3), SizeUtils.dp2px(8), SizeUtils.dp2px(3));
                tagTv.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.recruit_home_item_tag_bg_v5, null));
                tagTv.setText(tag);
                tagTv.setMaxLines(1);
                userTags.addView(tagTv);
            }
        } else {
            holder.setGone(R.id.user_tags, false);
        }

        // A time of 0 means no timestamp, and both the time view and the divide line are removed.
        // Any other value is read as milliseconds since the epoch.
        if (extendForm.time != 0) {
            String timeTxt = mDateFormat.format(new Date(extendForm.time));
            holder.setText(R.id.time, timeTxt);
            holder.setGone(R.id.time, true);
            holder.setGone(R.id.divide_line, true);
        } else {
            holder.setGone(R.id.time, false);
            holder.setGone(R.id.divide_line, false);
        }
    }
}
