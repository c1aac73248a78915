/*
 * Renders a chat card that shows a candidate's resume summary next to the position being
 * discussed, and reports taps on its two halves to a listener. The constructors inflate the layout
 * and cache the child views once. showUI then copies fields from a ChatPositionItemModel into
 * those views, rebuilding the tag row and the experience timeline from scratch on each call. The
 * bean from the latest showUI call is kept in positionBean and passed to whichever click callback
 * fires, so callbacks see the data bound last. Avatars load through Glide, with a default drawable
 * that can be overridden before binding.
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
import com.calrero.recruit.bean.model.item_model.ChatPositionItemModel;
import com.calrero.recruit.util.imwapper.bean.bizdata.EduInfoBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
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

public class RecruitPositionCardView extends FrameLayout {

    private CircleImageView ivAvatar;

    private TextView tvName;

    private TextView tvStatus;

    private TextView tvCompany;

    private TextView tvPosition;

    private TextView tvBriefInfo;

    private RecruitFlowLayout flowLayout;

    private LinearLayout llExp;

    private TextView tvSelfDesc;

    private TextView tvHint;

    private TextView tvTalkPosition;

    private TextView tvTalkSalary;

    private int userDefaultAvatar;

    private PositionMsgBizDataBean positionBean;

    /**
     * Optional; while it is null, taps on either section run only the instrumentation calls.
     */
    private OnRecruitPositionCardClickListener cardClickListener;

    /**
     * Both callbacks receive the tapped view and the bean from the most recent showUI call, which
     * is null before any bind or after a bind whose model had no bizData.
     */
    public interface OnRecruitPositionCardClickListener {
        void onPositionInfoViewClick(View view, PositionMsgBizDataBean bizDataBean);
        void onResumeInfoViewClick(View view, PositionMsgBizDataBean bizDataBean);
    }

    public RecruitPositionCardView(Context context) {
        this(context,null);
    }

    public RecruitPositionCardView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecruitPositionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the card layout into this FrameLayout and caches each child view; every later
     * method relies on these fields, so this runs from the constructor, before any showUI call.
     */
    private void init() {
        inflate(getContext(), R.layout.recruit_item_recruit_position_view, this);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvPosition = (TextView) findViewById(R.id.tv_position);
        tvBriefInfo = (TextView) findViewById(R.id.tv_brief_info);
        flowLayout = (RecruitFlowLayout) findViewById(R.id.fl_container);
        llExp = (LinearLayout) findViewById(R.id.ll_exp);
        tvSelfDesc = (TextView) findViewById(R.id.tv_self_desc);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvTalkPosition = (TextView) findViewById(R.id.tv_talk_position);
        tvTalkSalary = (TextView) findViewById(R.id.tv_talk_salary);

        this.findViewById(R.id.ll_position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter and exit bracket the handler for the performance agent; the analytics hook
                // has its own try, so an exception there cannot stop the listener call.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (cardClickListener != null) {
                    cardClickListener.onPositionInfoViewClick(v, positionBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.findViewById(R.id.ll_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (cardClickListener != null) {
                    cardClickListener.onResumeInfoViewClick(v, positionBean);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void showUI(ChatPositionItemModel chatItemModel) {

        // positionBean is replaced before the null checks, so a model without bizData leaves the
        // click callbacks receiving null.
        PositionMsgBizDataBean bizDataBean = chatItemModel.bizData;

        positionBean = bizDataBean;
        // Either early return leaves the text views, tags and experience rows as an earlier bind
        // filled them, because nothing has been cleared yet.
        if (bizDataBean == null) return;

        ResumeInfoBean resumeInfoBean = bizDataBean.getResumeInfo();
        if(resumeInfoBean == null) return;

        reLoadUserAvatar(resumeInfoBean.getName(),resumeInfoBean.getPhoto());
        Utils.showTextViewByText(tvName,resumeInfoBean.getName());
        // The gender icon is only touched for a non-empty name; with an empty name, whatever
        // drawable an earlier bind set stays on tvName.
        if(!TextUtils.isEmpty(resumeInfoBean.getName())){
            if(resumeInfoBean.isMale()){
                tvName.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.recruit_icon_gender_male,0);
            }else if(resumeInfoBean.isFemale()){
                tvName.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.recruit_icon_gender_female,0);
            }else{
                tvName.setCompoundDrawablesWithIntrinsicBounds(0,0, 0,0);
            }
        }
        Utils.showTextViewByText(tvStatus,resumeInfoBean.getNowStatus());
        Utils.showTextViewByText(tvCompany,resumeInfoBean.getCompany());
        // Prefixes the title with " · "; an empty or null title passes an empty string, so no lone
        // separator appears.
        Utils.showTextViewByText(tvPosition,TextUtils.isEmpty(resumeInfoBean.getTitle())?"":" · "+resumeInfoBean.getTitle());
        // Five resume fields, from getDq through getSalary, are merged by generateMarkString into
        // one string for a single view.
        String briefInfo = Utils.generateMarkString(resumeInfoBean.getDq(),resumeInfoBean.getAge(),resumeInfoBean.getEdu(),resumeInfoBean.getWorkYear(),resumeInfoBean.getSalary());
        Utils.showTextViewByText(tvBriefInfo,briefInfo);
        loadTagList(resumeInfoBean.getLabels());
        loadExpList(resumeInfoBean.getWorkExps(),resumeInfoBean.getEduExps());
        Utils.showTextViewByText(tvSelfDesc,resumeInfoBean.getSelfDescr());

        Utils.showTextViewByText(tvHint,bizDataBean.getCardHintMsg());
        Utils.showTextViewByText(tvTalkPosition,bizDataBean.getSendJobTitle());
        Utils.showTextViewByText(tvTalkSalary,bizDataBean.getJobSalary());

    }

    /**
     * Empties and hides the flow layout first, so no tags from a previous bind linger. It then
     * inflates one TextView per non-empty label. The row is shown only if at least one tag was
     * added, so a list holding only empty strings keeps it hidden.
     */
    private void loadTagList(List<String> labels) {

        flowLayout.removeAllViews();
        flowLayout.setVisibility(GONE);
        if(ListUtils.isEmpty(labels)) return;

        flowLayout.setLimitLineCount(1);
        for (String tagString : labels) {
            if(TextUtils.isEmpty(tagString)) continue;

            // Inflating with the parent but attachToRoot false gives the tag the parent's layout
            // params; the addView below does the single attach.
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.recruit_tag_im_position_card, flowLayout,false);
            tv.setText(tagString);
            flowLayout.addView(tv);
        }
        flowLayout.setVisibility(flowLayout.getChildCount()>0?VISIBLE:GONE);
    }

    // 工作经历、教育经历
    private void loadExpList(List<WorkExpInfoBean> workExps, List<EduInfoBean> eduExps) {
        // Clears and hides the container so a rebind starts empty. All work entries come first,
        // then all education entries, and null beans are skipped.
        llExp.removeAllViews();
        llExp.setVisibility(GONE);
        if(ListUtils.isEmpty(workExps)&&ListUtils.isEmpty(eduExps)) return;

        // Local holder that maps both bean types onto the same string fields; tag alone decides
        // the row icon.
        class Info{
            String tag;
            String leftTopString;
            String leftBottomString;
            String rightString;

            boolean isWork(){
                return "work".equals(tag);
            }
            boolean isEdu(){
                return "edu".equals(tag);
            }
        }

        List<Info> expList = new ArrayList<>();
        if(!ListUtils.isEmpty(workExps)){
            for (WorkExpInfoBean bean : workExps) {
                if(bean==null) continue;

                Info info = new Info();
                info.tag = "work";
                info.leftTopString = bean.getCompName();
                info.leftBottomString = bean.getTitle();
                info.rightString = bean.getWorkTime();

                expList.add(info);
            }
        }
        if(!ListUtils.isEmpty(eduExps)){
            for (EduInfoBean bean : eduExps) {
                if(bean==null) continue;

                Info info = new Info();
                info.tag = "edu";
                info.leftTopString = bean.getEduName();
                info.leftBottomString = bean.getEduTitle();
                info.rightString = bean.getEduTime();

                expList.add(info);
            }
        }

        if(!ListUtils.isEmpty(expList)){
            int size = expList.size();
            for (int i=0;i<size;i++){
                Info info = expList.get(i);
                if(info==null) continue;

                // Each row is inflated unattached and appended, so rows appear in expList order.
                View expView = LayoutInflater.from(getContext()).inflate(R.layout.recruit_item_exp_position_card, llExp,false);
                ImageView iv = (ImageView) expView.findViewById(R.id.iv_mark);
                ImageView ivDashLine = (ImageView) expView.findViewById(R.id.iv_dash_line);
                TextView tvName = (TextView) expView.findViewById(R.id.tv_name);
                TextView tvPosition = (TextView) expView.findViewById(R.id.tv_position);
                // Every row starts with a visible 22dp dash line joining it to the next row. The
                // last row's line is hidden and shrunk to 1dp so nothing trails below the
                // timeline.
                ivDashLine.setVisibility(VISIBLE);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) ivDashLine.getLayoutParams();
                linearLayoutParams.height = SizeUtils.dp2px(22);
                // The first and last rows show the company or school icon that matches their tag,
                // and every row between them shows a dot. Example: with two work entries and one
                // education entry, row 0 gets the company icon, row 1 a dot, and row 2 the school
                // icon with its line hidden. A single entry meets both checks and gets its icon
                // with no line.
                if(i == 0){

                    if(info.isWork()){
                        iv.setImageResource(R.drawable.recruit_icon_company_position_card);
                    }else if(info.isEdu()){
                        iv.setImageResource(R.drawable.recruit_icon_school_position_card);
                    }
                    if(i == size-1){
                        ivDashLine.setVisibility(INVISIBLE);
                        linearLayoutParams.height = SizeUtils.dp2px(1);
                    }
                }else{

                    if(i == size-1){
                        ivDashLine.setVisibility(INVISIBLE);
                        linearLayoutParams.height = SizeUtils.dp2px(1);
                        if(info.isWork()){
                            iv.setImageResource(R.drawable.recruit_icon_company_position_card);
                        }else if(info.isEdu()){
                            iv.setImageResource(R.drawable.recruit_icon_school_position_card);
                        }
                    }else {
                        iv.setImageResource(R.drawable.recruit_icon_dot_im_position_card);
                    }
                }
                Utils.showTextViewByText(tvName,info.leftTopString);
                Utils.showTextViewByText(tvPosition,info.leftBottomString);

                llExp.addView(expView);
            }
        }
        // Shown only if at least one row was added, which fails when every bean in both lists was
        // null.
        llExp.setVisibility(llExp.getChildCount()>0?VISIBLE:GONE);
    }

    /**
     * Sets the name only when it is non-empty, so an empty name keeps the old text. It then loads
     * photoUrl into the avatar, using userDefaultAvatar as both the placeholder and the error
     * image.
     */
    public void reLoadUserAvatar(String name,String photoUrl) {

        if(!TextUtils.isEmpty(name)&& tvName !=null){
            tvName.setText(name);
        }

        // Zero or below, including the unset field default, falls back to the built-in avatar;
        // that choice is stored in the field.
        if(userDefaultAvatar <= 0){
            userDefaultAvatar = R.drawable.recruit_icon_default_avatar;
        }
        if (ivAvatar != null) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(photoUrl)
                    .placeholder(userDefaultAvatar)
                    .error(userDefaultAvatar)
                    .into(ivAvatar);
        }
    }

    public int getUserDefaultAvatar() {
        return userDefaultAvatar;
    }

    /**
     * Takes effect on the next reLoadUserAvatar or showUI call.
     */
    public void setUserDefaultAvatar(int userDefaultAvatar) {
        this.userDefaultAvatar = userDefaultAvatar;
    }

    public CircleImageView getIvAvatar() {
        return ivAvatar;
    }

    /**
     * These setters only reassign fields; the view inflated by init stays in the layout, and later
     * binds write into whatever the field holds. A null ivAvatar makes reLoadUserAvatar skip the
     * image load.
     */
    public void setIvAvatar(CircleImageView ivAvatar) {
        this.ivAvatar = ivAvatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    public void setTvStatus(TextView tvStatus) {
        this.tvStatus = tvStatus;
    }

    public TextView getTvCompany() {
        return tvCompany;
    }

    public void setTvCompany(TextView tvCompany) {
        this.tvCompany = tvCompany;
    }

    public TextView getTvPosition() {
        return tvPosition;
    }

    public void setTvPosition(TextView tvPosition) {
        this.tvPosition = tvPosition;
    }

    public TextView getTvBriefInfo() {
        return tvBriefInfo;
    }

    public void setTvBriefInfo(TextView tvBriefInfo) {
        this.tvBriefInfo = tvBriefInfo;
    }

    public RecruitFlowLayout getFlowLayout() {
        return flowLayout;
    }

    public void setFlowLayout(RecruitFlowLayout flowLayout) {
        this.flowLayout = flowLayout;
    }

    public LinearLayout getLlExp() {
        return llExp;
    }

    public void setLlExp(LinearLayout llExp) {
        this.llExp = llExp;
    }

    public TextView getTvSelfDesc() {
        return tvSelfDesc;
    }

    public void setTvSelfDesc(TextView tvSelfDesc) {
        this.tvSelfDesc = tvSelfDesc;
    }

    public TextView getTvHint() {
        return tvHint;
    }

    public void setTvHint(TextView tvHint) {
        this.tvHint = tvHint;
    }

    public TextView getTvTalkPosition() {
        return tvTalkPosition;
    }

    public void setTvTalkPosition(TextView tvTalkPosition) {
        this.tvTalkPosition = tvTalkPosition;
    }

    public TextView getTvTalkSalary() {
        return tvTalkSalary;
    }

    public void setTvTalkSalary(TextView tvTalkSalary) {
        this.tvTalkSalary = tvTalkSalary;
    }

    public OnRecruitPositionCardClickListener getCardClickListener() {
        return cardClickListener;
    }

    public void setCardClickListener(OnRecruitPositionCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }
}
