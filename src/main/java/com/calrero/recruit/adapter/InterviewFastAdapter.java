/*
 * Binds candidate cards in the fast-interview list from WaitDealCandidateVo items. Each card has a
 * status tag image, a Glide-loaded avatar and a sex icon. It also has a line of area, work years
 * and education separated by vertical dividers, and optional company, school, recommended job and
 * time lines. Each optional view is shown or hidden per row because holders are reused. After
 * binding, the row's view is tagged with the same candidate-id map that getExposureItem builds.
 */
package com.calrero.recruit.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.result.interviewfast.InterviewFastResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.Map;

public class InterviewFastAdapter extends BaseQuickAdapter<InterviewFastResult.WaitDealCandidateVo, BaseViewHolder> {
    public InterviewFastAdapter() {
        super(R.layout.recruit_interview_fast_item);
    }

    @Override
    protected void convert(BaseViewHolder itemHolder, InterviewFastResult.WaitDealCandidateVo waitDealCandidateVo) {
        itemHolder.setText(R.id.user_name, waitDealCandidateVo.canName);
        ImageView ivTag = itemHolder.getView(R.id.iv_tag);
        // Visibility is reset to visible first so a row recycled from a hidden-tag item can show a
        // tag again. Status "0" or "1" uses the first tag, "8" uses the second, and anything else
        // hides it.
        ivTag.setVisibility(View.VISIBLE);
        if ("1".equals(waitDealCandidateVo.status) || "0".equals(waitDealCandidateVo.status)) {
            ivTag.setBackground(RecruitApplication.getContext().getDrawable(R.drawable.recruit_interview_fast_item_tag1));
        } else if ("8".equals(waitDealCandidateVo.status)) {
            ivTag.setBackground(RecruitApplication.getContext().getDrawable(R.drawable.recruit_interview_fast_item_tag2));
        } else {
            ivTag.setVisibility(View.GONE);
        }

        ImageView icoImageView = itemHolder.getView(R.id.user_ico);
        // The avatar URL is the default head prefix joined with the photo value; the default
        // header icon is shown while loading and when loading fails.
        Glide.with(icoImageView.getContext())
                .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD + waitDealCandidateVo.photo))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_header_icon)
                        .error(R.drawable.default_header_icon)
                )
                .into(icoImageView);

        ImageView ivSex = itemHolder.getView(R.id.sex);
        ivSex.setVisibility(View.VISIBLE);
        // Sex may arrive as a code or as a character: "0" or 男 gives the male icon, "1" or 女 gives
        // the female icon, and any other value hides the icon.
        if ("0".equals(waitDealCandidateVo.sex) || "男".equals(waitDealCandidateVo.sex)) {
            ivSex.setImageResource(R.drawable.recruit_user_sex_man);
        } else if ("1".equals(waitDealCandidateVo.sex) || "女".equals(waitDealCandidateVo.sex)) {
            ivSex.setImageResource(R.drawable.recruit_user_sex_woman);
        } else {
            ivSex.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(waitDealCandidateVo.area)) {
            itemHolder.setText(R.id.tv_dq, waitDealCandidateVo.area);
            // Here setGone with true keeps the view shown and false hides it; each field and the
            // divider after it are shown or hidden together.
            itemHolder.setGone(R.id.tv_dq, true);
            itemHolder.setGone(R.id.divider_vertical_1, true);
        } else {
            itemHolder.setGone(R.id.tv_dq, false);
            itemHolder.setGone(R.id.divider_vertical_1, false);
        }

        // Zero is a valid value and shows as 0年; only negative values hide the work-year text and
        // its divider.
        if (waitDealCandidateVo.workYear >= 0) {
            itemHolder.setText(R.id.tv_work_year, waitDealCandidateVo.workYear + "年");
            itemHolder.setGone(R.id.tv_work_year, true);
            itemHolder.setGone(R.id.divider_vertical_2, true);
        } else {
            itemHolder.setGone(R.id.tv_work_year, false);
            itemHolder.setGone(R.id.divider_vertical_2, false);
        }

        if (!TextUtils.isEmpty(waitDealCandidateVo.eduName)) {
            itemHolder.setText(R.id.tv_edu, waitDealCandidateVo.eduName);
            itemHolder.setGone(R.id.tv_edu, true);
        } else {
            // With no education, the divider before it is hidden, and if work years are hidden
            // too, the first divider goes as well. Example: area set, workYear -1, no education.
            // The area branch shows divider 1, the work-year branch hides divider 2, and this
            // branch hides divider 1, leaving the area with no divider after it.
            itemHolder.setGone(R.id.tv_edu, false);
            itemHolder.setGone(R.id.divider_vertical_2, false);
            if (waitDealCandidateVo.workYear < 0) {
                itemHolder.setGone(R.id.divider_vertical_1, false);
            }
        }


        // The line is shown when either company or title is present; generateMarkGapString joins
        // them with a middle dot.
        if (!TextUtils.isEmpty(waitDealCandidateVo.resCompany) || !TextUtils.isEmpty(waitDealCandidateVo.resTitle)) {
            itemHolder.setGone(R.id.first_company, true);
            itemHolder.setText(R.id.first_company, Utils.generateMarkGapString("·", waitDealCandidateVo.resCompany, waitDealCandidateVo.resTitle));
        } else {
            itemHolder.setGone(R.id.first_company, false);
        }

        if (!TextUtils.isEmpty(waitDealCandidateVo.school) || !TextUtils.isEmpty(waitDealCandidateVo.special)) {
            itemHolder.setGone(R.id.edu_info, true);
            itemHolder.setText(R.id.edu_info, Utils.generateMarkGapString("·", waitDealCandidateVo.school, waitDealCandidateVo.special));
        } else {
            itemHolder.setGone(R.id.edu_info, false);
        }

        if (!TextUtils.isEmpty(waitDealCandidateVo.ejobTitle)) {
            itemHolder.setGone(R.id.tv_active, true);
            itemHolder.setText(R.id.tv_active, "推荐职位：" + waitDealCandidateVo.ejobTitle);
        } else {
            itemHolder.setGone(R.id.tv_active, false);
        }

        if (!TextUtils.isEmpty(waitDealCandidateVo.recommendTime)) {
            itemHolder.setGone(R.id.tv_time, true);
            itemHolder.setText(R.id.tv_time, waitDealCandidateVo.recommendTime);
        } else {
            itemHolder.setGone(R.id.tv_time, false);
        }

        View itemView = itemHolder.itemView;
        if (null != itemView) {
            // This attaches the same map used for exposure, so click events carry the candidate
            // id.
            AutoTlogHelper.setClickDataInfo(itemView, getExposureItem(waitDealCandidateVo));
        }
    }

    @Override
    public Object getExposureItem(InterviewFastResult.WaitDealCandidateVo bean) {
        Map<String, String> map = new HashMap<>();
        if (bean != null) {
            map.put("can_id", String.valueOf(bean.canId));
        }
        return map;
    }
}
