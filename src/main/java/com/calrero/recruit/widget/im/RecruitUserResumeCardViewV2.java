/*
 * Renders a compact resume card inside this FrameLayout. showUI stores the bean for click
 * callbacks and fills the views from the detailed resume data, or with only photo and name from
 * the bean itself. Region, age, education and work years become separate inflated items with a
 * divider before all but the first. Tags go into a one-line flow, and at most one work entry and
 * one education entry are shown. The brief-info and tag containers are emptied on every non-null
 * bind; the experience container is hidden first and emptied only when there is data to show.
 */
package com.calrero.recruit.widget.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.UserResumeBizDataBean;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.imwapper.bean.bizdata.EduInfoBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.ResumeInfoBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.WorkExpInfoBean;
import com.calrero.recruit.util.imwapper.util.Utils;
import com.calrero.recruit.widget.CircleImageView;
import com.calrero.recruit.widget.RecruitFlowLayout;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历卡片
 */
public class RecruitUserResumeCardViewV2 extends FrameLayout {

    private CircleImageView ivAvatar;//右上角大头像
    private TextView tvName;//用户名称
    private TextView tvStatus;//用户状态,求职状态
    /**
     * A separate gender icon beside the name; INVISIBLE is used to hide it so its space stays
     * reserved.
     */
    private ImageView mIvSex;
    /**
     * Container that buildBriefInfoLayout refills with one item per non-empty brief field.
     */
    private LinearLayout mLlBriefInfo;
    private RecruitFlowLayout flowLayout;//简历标签
    private LinearLayout llExp;
    private OnResumeCardClickListener cardClickListener;
    private UserResumeBizDataBean resumeBean;
    private int userDefaultAvatar;// reLoadUserAvatar需要经常调用，为防止每次都进行判定，故以实例变量缓存

    public RecruitUserResumeCardViewV2(Context context) {
        this(context, null);
    }

    public RecruitUserResumeCardViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitUserResumeCardViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the layout is inflated and the listener installed
        // exactly once per instance.
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.recruit_item_recruit_resume_view2, this);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvStatus = findViewById(R.id.tv_status);
        mLlBriefInfo = findViewById(R.id.ll_brief_info);
        flowLayout = findViewById(R.id.fl_container);
        llExp = findViewById(R.id.ll_exp);
        mIvSex = findViewById(R.id.iv_sex);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Exceptions from the analytics hook are swallowed so the card listener still
                    // runs.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }

                // With no listener set, the click does nothing beyond the instrumentation calls.
                if (null != cardClickListener) {
                    cardClickListener.onResumeCardClick(v, resumeBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /*
    resumeInfo       是简历卡片的简历数据
    其他字段          注意！！！！！当resumeInfo为null的时候，展示的是level2的数据。。。。
     */
    public void showUI(UserResumeBizDataBean resumeBean) {
        // Stored even when null, so a click after showUI(null) reports null rather than an older
        // bean.
        this.resumeBean = resumeBean;

        // A null bean returns before any view is touched, so the previous content stays visible.
        if (null == resumeBean) {
            return;
        }

        // Branch chosen solely by whether getResumeInfo is null.
        ResumeInfoBean resumeInfoBean = resumeBean.getResumeInfo();
        // The fallback branch sets avatar and name and clears status, gender, brief info, tags and
        // experience.
        if (null != resumeInfoBean) {

            //头像
            reLoadUserAvatar(resumeInfoBean.getPhoto());

            //姓名
            Utils.showTextViewByText(tvName, resumeInfoBean.getName());
            //性别图片
            if (!TextUtils.isEmpty(resumeInfoBean.getName())) {//若没有姓名则显示默认。 仅在有姓名的情况下，才去判断是男，还是女
                // The gender icon is only chosen when a name exists. With an empty name, the icon
                // is hidden.
                if (resumeInfoBean.isMale()) {
                    // Visibility is set explicitly because an earlier bind may have left the icon
                    // INVISIBLE.
                    mIvSex.setVisibility(View.VISIBLE);
                    mIvSex.setImageResource(R.drawable.recruit_icon_gender_male);
                } else if (resumeInfoBean.isFemale()) {
                    mIvSex.setVisibility(View.VISIBLE);
                    mIvSex.setImageResource(R.drawable.recruit_icon_gender_female);
                } else {
                    // Unknown gender hides the icon but keeps its space, so the name row does not
                    // shift.
                    mIvSex.setVisibility(View.INVISIBLE);
                }
            } else {
                mIvSex.setVisibility(View.INVISIBLE);
            }

            //求职状态
            Utils.showTextViewByText(tvStatus, resumeInfoBean.getNowStatus());



            //地区、年龄、学历、工作经验
            buildBriefInfoLayout(resumeInfoBean.getDq(), resumeInfoBean.getAge(),
                    resumeInfoBean.getEdu(), resumeInfoBean.getWorkYear());


            //移卡标签
            loadTagList(resumeInfoBean.getLabels());

            //工作、就职经历
            loadExpList(resumeInfoBean.getWorkExps(), resumeInfoBean.getEduExps());

        } else {//展示level2层数据 姓名、头像

            //头像
            reLoadUserAvatar(resumeBean.getPhoto());

            //姓名
            Utils.showTextViewByText(tvName, resumeBean.getName());

            Utils.showTextViewByText(tvStatus, null);
            mIvSex.setVisibility(View.INVISIBLE);
            // All-null fields add no items, leaving the brief-info container empty.
            buildBriefInfoLayout(null, null, null, null);
            loadTagList(null);
            loadExpList(null, null);

        }
    }

    //描述信息
    private void buildBriefInfoLayout(String dq, String age, String edu, String workYear) {

        // Emptied first so items from a previous bind do not pile up.
        mLlBriefInfo.removeAllViews();

        TextView tvInfo;
        View vDivider;
        // Counts items added so far; any item after the first shows a divider before its text.
        // Example: dq empty, age "28", edu set, workYear empty gives an age item without divider
        // and an edu item with one.
        int index = 0;
        if (!TextUtils.isEmpty(dq)) {
            View item = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_brief_info, null);
            vDivider = item.findViewById(R.id.view_divider);
            tvInfo = item.findViewById(R.id.tv_info);
            // Region is the first candidate, so its divider is always hidden.
            vDivider.setVisibility(View.GONE);
            tvInfo.setText(dq);

            mLlBriefInfo.addView(item);

            index++;
        }

        if (!TextUtils.isEmpty(age)) {
            View item = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_brief_info, null);
            vDivider = item.findViewById(R.id.view_divider);
            tvInfo = item.findViewById(R.id.tv_info);

            // Only the count of earlier items matters, not which fields they came from.
            if (index == 0) {
                vDivider.setVisibility(View.GONE);
            } else {
                vDivider.setVisibility(View.VISIBLE);
            }

            tvInfo.setText(age);

            mLlBriefInfo.addView(item);

            index++;
        }

        if (!TextUtils.isEmpty(edu)) {
            View item = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_brief_info, null);
            vDivider = item.findViewById(R.id.view_divider);
            tvInfo = item.findViewById(R.id.tv_info);

            if (index == 0) {
                vDivider.setVisibility(View.GONE);
            } else {
                vDivider.setVisibility(View.VISIBLE);
            }

            tvInfo.setText(edu);

            mLlBriefInfo.addView(item);

            index++;
        }

        // Work years are the last field, so index is not advanced afterwards.
        if (!TextUtils.isEmpty(workYear)) {
            View item = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_brief_info, null);
            vDivider = item.findViewById(R.id.view_divider);
            tvInfo = item.findViewById(R.id.tv_info);

            if (index == 0) {
                vDivider.setVisibility(View.GONE);
            } else {
                vDivider.setVisibility(View.VISIBLE);
            }

            tvInfo.setText(workYear);

            mLlBriefInfo.addView(item);
        }

    }

    //移卡标签
    private void loadTagList(List<String> tagList) {
        // Cleared and hidden first so an empty or null list leaves no tags behind.
        flowLayout.removeAllViews();
        flowLayout.setVisibility(View.GONE);

        if (ListUtils.isEmpty(tagList)) {
            return;
        }

        flowLayout.setLimitLineCount(1);
        TextView tvTag = null;
        for (String str : tagList) {
            // Blank tags are skipped and do not count toward the visibility check.
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            // Inflated against the flow for correct layout params, then attached explicitly with
            // addView.
            tvTag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.recruit_tag_im_position_card2, flowLayout, false);
            tvTag.setText(str);
            flowLayout.addView(tvTag);
        }

        flowLayout.setVisibility(flowLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);

    }

    //工作、就职经历，各只展示第一条
    private void loadExpList(List<WorkExpInfoBean> workExpInfoBeanList, List<EduInfoBean> eduInfoBeanList) {
        // Hidden before the empty check, so on empty input the old rows stay attached but are not
        // shown.
        llExp.setVisibility(GONE);

        // Exits only when both lists are null or empty.
        if (ListUtils.isEmpty(workExpInfoBeanList) && ListUtils.isEmpty(eduInfoBeanList)) {
            return;
        }

        // Cleared only once there is something to rebuild.
        llExp.removeAllViews();

        // One displayed row; tag picks the company or school flag icon.
        class Info {
            private String leftTopString;
            private String leftBottomString;
            private String rightString;
            private String tag;

            boolean isWork() {
                return "work".equals(tag);
            }

            boolean isEdu() {
                return "edu".equals(tag);
            }
        }

        List<Info> infoList = new ArrayList<>();

        if (!ListUtils.isEmpty(workExpInfoBeanList)) {
            Info info = null;
            for (WorkExpInfoBean workExpInfoBean : workExpInfoBeanList) {
                if (null == workExpInfoBean) {
                    continue;
                }

                info = new Info();
                info.tag = "work";
                info.leftTopString = workExpInfoBean.getCompName();
                info.leftBottomString = workExpInfoBean.getTitle();
                info.rightString = workExpInfoBean.getWorkTime();

                infoList.add(info);
                // Stops after the first non-null entry, e.g. [null, A, B] shows only A.
                break;
            }
        }

        if (!ListUtils.isEmpty(eduInfoBeanList)) {
            Info info = null;
            for (EduInfoBean eduInfoBean : eduInfoBeanList) {

                if (null == eduInfoBean) {
                    continue;
                }

                info = new Info();
                info.tag = "edu";
                info.leftTopString = eduInfoBean.getEduName();
                info.leftBottomString = eduInfoBean.getEduTitle();
                info.rightString = eduInfoBean.getEduTime();

                infoList.add(info);
                // Same rule for education: only the first non-null entry is kept.
                break;
            }
        }

        // infoList holds at most two rows, with the work row before the education row.
        if (!ListUtils.isEmpty(infoList)) {
            int count = infoList.size();
            for (int i = 0; i < count; i++) {
                Info info = infoList.get(i);

                if (null == info) {
                    continue;
                }

                // Inflated against llExp so the row's layout params apply, then added explicitly
                // below.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.recruit_item_exp_position_card2, llExp, false);
                ImageView ivMark = view.findViewById(R.id.iv_mark);//公司或者学校的icon
                TextView tvName = view.findViewById(R.id.tv_name);
                TextView tvPosition = view.findViewById(R.id.tv_position);
                TextView tvTime = view.findViewById(R.id.tv_time);

                // A row whose tag is neither value keeps whatever icon the row layout defines.
                if (info.isWork()) {
                    ivMark.setImageResource(R.drawable.recruit_icon_company_flag);
                } else if (info.isEdu()) {
                    ivMark.setImageResource(R.drawable.recruit_icon_school_flag);
                }

                Utils.showTextViewByText(tvName, info.leftTopString);
                // Here rightString fills the time view, next to the name and position.
                Utils.showTextViewByText(tvTime, info.rightString);
                Utils.showTextViewByText(tvPosition, info.leftBottomString);

                llExp.addView(view);
            }
        }

        // Shown only if at least one row was added.
        llExp.setVisibility(llExp.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
    //重载头像
    public void reLoadUserAvatar(String url) {
        // Positive resource ids make this check false after the first call, so the id is set only
        // once.
        if (userDefaultAvatar <= 0) {                     //用户默认头像的具体图标只可能是一个
            userDefaultAvatar = R.drawable.recruit_icon_default_avatar;
        }
        // Glide displays the default avatar as placeholder during loading and as the error image
        // when loading fails.
        Glide.with(getContext())
                .load(com.calrero.recruit.util.Utils.createImageUrl(Global.DEFAULT_USER_HEAD, url))
                .placeholder(userDefaultAvatar)
                .error(userDefaultAvatar)
                .into(ivAvatar);
    }


    public TextView getTvName() {
        return tvName;
    }

    /**
     * Replaces the field only; the new view is not put into the layout, but showUI will write to
     * it.
     */
    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    public void setTvStatus(TextView tvStatus) {
        this.tvStatus = tvStatus;
    }


    public RecruitFlowLayout getFlowLayout() {
        return flowLayout;
    }

    /**
     * Later loadTagList calls clear and fill the supplied layout instead of the inflated one.
     */
    public void setFlowLayout(RecruitFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    /**
     * Takes effect for the next click, since the handler reads this field each time.
     */
    public void setCardClickListener(OnResumeCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    /**
     * resumeBean may be null if the last showUI call received null.
     */
    public interface OnResumeCardClickListener {
        void onResumeCardClick(View view, UserResumeBizDataBean resumeBean);
    }

}
