/*
 * Renders a resume card inside this FrameLayout. showUI stores the bean for click callbacks, then
 * fills the views either from the detailed resume data or from the bean's own photo, name and
 * company. The detailed data drives the avatar loader, the gender drawable beside the name, a
 * one-line tag flow and a vertical timeline of work entries followed by education entries. The tag
 * and experience containers are emptied on every showUI call that gets a non-null bean, so binding
 * a reused view again replaces its content instead of appending to it. The click listener is
 * installed once in init and reads the stored bean at click time.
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
import com.calrero.commtool.SizeUtils;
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
public class RecruitUserResumeCardView extends FrameLayout {

    private CircleImageView ivAvatar;//右上角大头像
    private TextView tvName;//用户名称
    private TextView tvStatus;//用户状态,求职状态
    private TextView tvCompany;//公司名称
    private TextView tvPosition;//职位
    private TextView tvBriefInfo;//简要信息
    private RecruitFlowLayout flowLayout;//简历标签
    private LinearLayout llExp;
    private LinearLayout llExpParent;
    private OnResumeCardClickListener cardClickListener;
    /**
     * Last value passed to showUI, including null; the click listener hands it to
     * cardClickListener.
     */
    private UserResumeBizDataBean resumeBean;
    private int userDefaultAvatar;// reLoadUserAvatar需要经常调用，为防止每次都进行判定，故以实例变量缓存

    public RecruitUserResumeCardView(Context context) {
        this(context, null);
    }

    public RecruitUserResumeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so init runs once per instance whether the view is
     * built in code or from XML.
     */
    public RecruitUserResumeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates the card layout into this FrameLayout itself; each findViewById below relies on
        // these ids being in that layout, and a missing one leaves a null field that showUI would
        // dereference.
        inflate(getContext(), R.layout.recruit_item_recruit_resume_view, this);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvStatus = findViewById(R.id.tv_status);
        tvCompany = findViewById(R.id.tv_company);
        tvPosition = findViewById(R.id.tv_position);
        tvBriefInfo = findViewById(R.id.tv_brief_info);
        flowLayout = findViewById(R.id.fl_container);
        llExp = findViewById(R.id.ll_exp);
        llExpParent = findViewById(R.id.ll_exp_parent);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The analytics hook is wrapped in try/catch so an exception there cannot stop the
                // listener below from being notified.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }

                // The listener is optional; without one, a click only passes through the
                // instrumentation calls.
                if (null != cardClickListener) {
                    cardClickListener.onResumeCardClick(v, resumeBean);
                }
                // Closes the instrumentation span opened by onClickEventEnter at the top of
                // onClick.
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /*
    resumeInfo       是简历卡片的简历数据
    其他字段          注意！！！！！当resumeInfo为null的时候，展示的是level2的数据。。。。
     */
    public void showUI(UserResumeBizDataBean resumeBean) {
        // Assigned before the null check so that a later click reports null rather than the bean
        // from an earlier bind.
        this.resumeBean = resumeBean;

        // A null bean returns without clearing anything, so the views keep whatever the previous
        // call showed.
        if (null == resumeBean) {
            return;
        }

        // The branch depends only on whether getResumeInfo is null. A bean carrying resume info
        // fills every section, while one without it falls back to the bean's own photo, name and
        // company.
        ResumeInfoBean resumeInfoBean = resumeBean.getResumeInfo();
        // The fallback branch only sets avatar, name and company. Status, position, brief info,
        // tags and experience are cleared.
        if (null != resumeInfoBean) {

            //头像
            reLoadUserAvatar(resumeInfoBean.getPhoto());

            //姓名
            Utils.showTextViewByText(tvName, resumeInfoBean.getName());
            //性别图片
            if (!TextUtils.isEmpty(resumeInfoBean.getName())) {//若没有姓名则显示默认。 仅在有姓名的情况下，才去判断是男，还是女
                // The gender drawable is only set when a name exists. With an empty name, it is
                // cleared.
                if (resumeInfoBean.isMale()) {
                    // The icon goes in the right-hand compound drawable slot, so it appears after
                    // the name text.
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.recruit_icon_gender_male, 0);
                } else if (resumeInfoBean.isFemale()) {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.recruit_icon_gender_female, 0);
                } else {
                    // Neither male nor female, so the slot is cleared and no icon from a previous
                    // bind remains.
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            //求职状态
            Utils.showTextViewByText(tvStatus, resumeInfoBean.getNowStatus());

            //公司
            Utils.showTextViewByText(tvCompany, resumeInfoBean.getCompany());

            //职位
            String title = TextUtils.isEmpty(resumeInfoBean.getTitle()) ? "" : " · " + resumeInfoBean.getTitle();
            // The separator is added only when a title exists, e.g. title "Engineer" becomes " ·
            // Engineer", while an empty title gives "" and no dangling dot.
            Utils.showTextViewByText(tvPosition, title);

            //地区、年龄、学历、工作经验
            String briefInfo = Utils.generateMarkString(resumeInfoBean.getDq(), resumeInfoBean.getAge(), resumeInfoBean.getEdu(),
                    resumeInfoBean.getWorkYear());
            // Region, age, education and work years are passed to generateMarkString in that
            // order.
            Utils.showTextViewByText(tvBriefInfo, briefInfo);

            //移卡标签
            loadTagList(resumeInfoBean.getLabels());

            //工作、就职经历
            loadExpList(resumeInfoBean.getWorkExps(), resumeInfoBean.getEduExps());

        } else {//展示level2层数据 姓名、头像、公司

            //头像
            reLoadUserAvatar(resumeBean.getPhoto());

            //姓名
            Utils.showTextViewByText(tvName, resumeBean.getName());

            //公司名称
            Utils.showTextViewByText(tvCompany, resumeBean.getCompany());

            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            Utils.showTextViewByText(tvStatus, "");
            Utils.showTextViewByText(tvPosition, "");
            Utils.showTextViewByText(tvBriefInfo, "");
            // Passing null hits the empty-input early return in both loaders, which leaves their
            // containers emptied and hidden.
            loadTagList(null);
            loadExpList(null, null);

        }
    }

    //移卡标签
    private void loadTagList(List<String> tagList) {
        // Emptied and hidden first, so a null or empty list cannot leave tags from an earlier bind
        // on screen.
        flowLayout.removeAllViews();
        flowLayout.setVisibility(View.GONE);

        if (ListUtils.isEmpty(tagList)) {
            return;
        }

        // The one-line limit is handed to RecruitFlowLayout before any tag is added.
        flowLayout.setLimitLineCount(1);
        TextView tvTag = null;
        for (String str : tagList) {
            // Blank entries are skipped; a list made only of blanks adds no child and stays hidden
            // through the count check below.
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            // Inflated against the flow so the tag's layout attributes apply, but not attached;
            // addView attaches it on the next line.
            tvTag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.recruit_tag_im_position_card, flowLayout, false);
            tvTag.setText(str);
            flowLayout.addView(tvTag);
        }

        // Visibility follows what was actually added rather than the input size.
        flowLayout.setVisibility(flowLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);

    }

    //工作、就职经历
    private void loadExpList(List<WorkExpInfoBean> workExpInfoBeanList, List<EduInfoBean> eduInfoBeanList) {
        // Rows are removed and the section hidden up front, so both empty inputs and a later
        // rebind start from a blank list.
        llExp.removeAllViews();
        llExpParent.setVisibility(View.GONE);

        // Returns only when both lists are null or empty; one non-empty list is enough to build
        // rows.
        if (ListUtils.isEmpty(workExpInfoBeanList) && ListUtils.isEmpty(eduInfoBeanList)) {
            return;
        }

        // Holds one timeline row. The tag value selects the company or school icon, and
        // rightString is filled here but never read by the row-building loop.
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

        // All work entries are added before any education entries, keeping each list's order; that
        // combined order decides which row is first, middle or last.
        List<Info> infoList = new ArrayList<>();

        if (!ListUtils.isEmpty(workExpInfoBeanList)) {
            Info info = null;
            for (WorkExpInfoBean workExpInfoBean : workExpInfoBeanList) {
                // Null items are skipped, so they take up no timeline position.
                if (null == workExpInfoBean) {
                    continue;
                }

                info = new Info();
                info.tag = "work";
                info.leftTopString = workExpInfoBean.getCompName();
                info.leftBottomString = workExpInfoBean.getTitle();
                info.rightString = workExpInfoBean.getWorkTime();

                infoList.add(info);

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
            }
        }

        if (!ListUtils.isEmpty(infoList)) {
            int count = infoList.size();

            for (int i = 0; i < count; i++) {
                Info info = infoList.get(i);

                if (null == info) {
                    continue;
                }

                View view = LayoutInflater.from(getContext()).inflate(R.layout.recruit_item_exp_position_card, llExp, false);
                ImageView ivMark = view.findViewById(R.id.iv_mark);//公司或者学校的icon
                ImageView ivDashLine = view.findViewById(R.id.iv_dash_line);//列表项连接处dash line
                TextView tvName = view.findViewById(R.id.tv_name);
                TextView tvPosition = view.findViewById(R.id.tv_position);

                //默认显示dash line
                ivDashLine.setVisibility(View.VISIBLE);
                // The cast relies on the dash line sitting directly inside a LinearLayout in the
                // row layout; its own params object is edited in place.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivDashLine.getLayoutParams();
                // By default each row draws a 22dp connector down to the next row.
                lp.height = SizeUtils.dp2px(22);


                // Example with two work entries and one education entry. Row 0 gets the company
                // icon and a 22dp line, row 1 gets a dot, and row 2 gets the school icon with an
                // invisible 1dp line.
                if (0 == i) {//第一个列表项

                    if (info.isWork()) {
                        ivMark.setImageResource(R.drawable.recruit_icon_company_position_card);
                    } else if (info.isEdu()) {
                        ivMark.setImageResource(R.drawable.recruit_icon_school_position_card);
                    }


                    // A lone row is both first and last: it keeps its typed icon but drops the
                    // connector.
                    if (i == count - 1) {//若只有一个列表项，则隐藏dash line
                        ivDashLine.setVisibility(View.INVISIBLE);
                        lp.height = SizeUtils.dp2px(1);
                    }

                } else if (i == count - 1) {//最后一个列表项

                    // INVISIBLE with a 1dp height removes the connector after the final row while
                    // keeping the view in the layout.
                    ivDashLine.setVisibility(View.INVISIBLE);
                    lp.height = SizeUtils.dp2px(1);

                    if (info.isWork()) {
                        ivMark.setImageResource(R.drawable.recruit_icon_company_position_card);
                    } else if (info.isEdu()) {
                        ivMark.setImageResource(R.drawable.recruit_icon_school_position_card);
                    }

                } else {//中间的列表项

                    // Middle rows show the dot whatever their type, so only the first and last
                    // rows reveal work or education.
                    ivMark.setImageResource(R.drawable.recruit_icon_dot_im_position_card);

                }

                Utils.showTextViewByText(tvName, info.leftTopString);
                Utils.showTextViewByText(tvPosition, info.leftBottomString);

                llExp.addView(view);
            }
        }
        // The section is shown only when at least one row was added.
        llExpParent.setVisibility(llExp.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }


    //重载头像
    public void reLoadUserAvatar(String url) {
        // Resource ids are positive, so after the first call this check is false and the cached id
        // is reused.
        if (userDefaultAvatar <= 0) {                     //用户默认头像的具体图标只可能是一个
            userDefaultAvatar = R.drawable.recruit_icon_default_avatar;
        }
        // Glide shows the default avatar while the image loads and again if loading fails; the
        // address comes from createImageUrl given Global.DEFAULT_USER_HEAD and the url argument.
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
     * Only the field is replaced; the new view is not added to the layout, yet later showUI calls
     * will write to it.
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

    public TextView getTvPosition() {
        return tvPosition;
    }

    public void setTvPosition(TextView tvPosition) {
        this.tvPosition = tvPosition;
    }

    public RecruitFlowLayout getFlowLayout() {
        return flowLayout;
    }

    /**
     * Swaps the field only; loadTagList will then clear and fill the supplied layout instead of
     * the inflated one.
     */
    public void setFlowLayout(RecruitFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    /**
     * Can be set before or after showUI, because the click handler reads this field on every
     * click.
     */
    public void setCardClickListener(OnResumeCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    /**
     * The resumeBean argument is null when the last showUI call received null.
     */
    public interface OnResumeCardClickListener {
        void onResumeCardClick(View view, UserResumeBizDataBean resumeBean);
    }

}
