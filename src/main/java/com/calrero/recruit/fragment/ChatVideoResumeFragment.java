/*
 * Shows another user's resume inside the video chat screen. The host sets the user id, and once
 * the view exists the fragment looks up its widgets, shows a loading dialog and requests the
 * resume through ViewResumeModel. On success the data is kept in mResumeResult and loadViewData
 * fills each section, hiding most sections whose data is empty; a flagged server code, a failed
 * status or a network failure shows the error page instead. onCreate and onResume are routed
 * through FragmentCreateTimeAop around advice, which calls static around bodies that wrap the
 * super calls with NBSFragmentSession timing, while onStart, onPause and setUserVisibleHint report
 * to that session directly.
 */
package com.calrero.recruit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.ChatVideoActivity;
import com.calrero.recruit.adapter.OhterResumeEduAdapter;
import com.calrero.recruit.adapter.OtherResumeProjectAdapter;
import com.calrero.recruit.adapter.OtherResumeWorkAdapter;
import com.calrero.recruit.bean.model.ViewResumeModel;
import com.calrero.recruit.net.param.OtherResumeParam;
import com.calrero.recruit.net.result.OtherResumeResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.LPAlert;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.SpUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.widget.ExpandableLinearLayout;
import com.calrero.recruit.widget.FlowLayout2;
import com.calrero.recruit.widget.alert.type.RecruitLoadingDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatVideoResumeFragment extends BaseFragmentV2 {

    public NBSTraceUnit _nbs_trace;

    /**
     * The section containers and value views below are all assigned in initView; loadViewData sets
     * the containers' visibility from the resume data and fills the value views.
     */
    private RelativeLayout rl_company_position;
    private RelativeLayout rl_job_state;
    private RelativeLayout rl_job_pay;
    private RelativeLayout rl_to_apply;
    private RelativeLayout rl_location;
    private RelativeLayout rl_industry;
    private RelativeLayout rl_job_title;
    private RelativeLayout rl_work_experience;
    private RelativeLayout rl_edu;
    private RelativeLayout rl_project;
    private RelativeLayout rl_skill_lable;
    private RelativeLayout rl_language;
    private RelativeLayout rl_recommend;
    private RelativeLayout rl_other;

    /**
     * Work entries are added with addItem, and its child count also keeps loadViewData from
     * building the list twice.
     */
    private ExpandableLinearLayout ll_work;

    private TextView aoto_company_positon;
    private TextView tv_job_state;
    private TextView tv_pay;
    private TextView tv_location;
    private TextView tv_industry;
    private TextView tv_job_title;
    private TextView tv_work_num;
    private TextView tv_project_num;
    private TextView tv_language_des;
    private TextView tv_all_recommend;
    private TextView tv_all_other;
    private TextView tv_other_des;
    private TextView tv_recommend_des;
    private TextView tv_tips;

    private ImageView iv_user_icon;
    private ImageView iv_user_sex;
    private TextView tv_user_name;
    private FlowLayout2 ll_user_label;
    private TextView tv_privacy;

    private ExpandableLinearLayout ll_edu_tiem;
    private ExpandableLinearLayout ll_project_tiem;
    private FlowLayout2 skill_flow_layout;

    /**
     * Error page shown by showErrorView; tvDes holds its message and iv_logo its picture, which
     * failed() swaps for the no-network image.
     */
    private View emptyView;
    private ImageView iv_logo;
    private TextView tvDes;

    /**
     * Copied into the request by initData when the view is created, so setUserId has to be called
     * before then for the request to carry it.
     */
    private String mUserId;//用户id
    /**
     * Passed through Utils.getResumeText to fill the request's source field.
     */
    private String mRefer = "14";

    private LinearLayout s_content;

    /**
     * Stays null until a response passes NetStatus.checkStatus; failed() checks it so that a later
     * network failure does not cover a resume already on screen.
     */
    public OtherResumeResult.Data mResumeResult;//简历数据

    @Override
    public void onCreate(Bundle arg0) {
        // Built from the static part made in initJoinPoints, which the static block has already
        // run when the class was loaded.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, arg0);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, arg0, joinPoint};
        // onCreate never calls super directly. The aspect's around advice gets a closure whose
        // run() reaches super.onCreate through onCreateAroundBody and superOnCreate. The state
        // order {fragment, bundle, joinPoint} must match the casts in ChatVideoResumeOnCreateClosure.run, or the
        // fragment is never created.
        aop.onPageCollectionCreateTimesV4(new ChatVideoResumeOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, joinPoint};
        // Same route as onCreate: super.onResume only runs when the advice invokes the closure.
        // The state must stay {fragment, joinPoint} to match ChatVideoResumeOnResumeClosure.run.
        aop.onPageCollectionResumeV4(new ChatVideoResumeOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end calls bracket only the inflate call, so the session times layout
        // inflation alone.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.calrero.recruit.fragment.ChatVideoResumeFragment",container);
        // With a null parent the inflated view is not attached here; the returned view is what the
        // fragment manager places in the container.
        View view = inflater.inflate(R.layout.recruit_fragment_chat_video_resume, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.calrero.recruit.fragment.ChatVideoResumeFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView has to run first, because initData and its callbacks use the fields it assigns.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Runs from onViewCreated, so the layout returned by onCreateView already exists when
        // these ids are looked up.
        s_content = (LinearLayout) findViewById(R.id.s_content);
        findViewById(R.id.back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Inside ChatVideoActivity with isVideo set, back switches to the video through
                // showVideo instead of closing; otherwise the host activity is finished, if the
                // fragment is still attached.
                if (ChatVideoActivity.isVideo && getActivity() instanceof ChatVideoActivity) {
                    ((ChatVideoActivity) getActivity()).showVideo();
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
        //头像
        iv_user_icon = (ImageView) findViewById(R.id.iv_user_icon);
        //名字
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        iv_user_sex = (ImageView) findViewById(R.id.iv_user_sex);
        //地区 年龄 工作经验 学历 薪资
        ll_user_label = (FlowLayout2) findViewById(R.id.ll_user_label);
        rl_company_position = (RelativeLayout) findViewById(R.id.rl_company_position);
        aoto_company_positon = (TextView) findViewById(R.id.aoto_company_positon);
        rl_job_state = (RelativeLayout) findViewById(R.id.rl_job_state);
        tv_job_state = (TextView) findViewById(R.id.tv_job_state);
        tv_privacy = (TextView) findViewById(R.id.tv_privacy);
        //联系人信息 不显示
        findViewById(R.id.rl_contact).setVisibility(View.GONE);
        //求职意向
        rl_to_apply = (RelativeLayout) findViewById(R.id.rl_to_apply);
        rl_job_pay = (RelativeLayout) findViewById(R.id.rl_job_pay);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        rl_location = (RelativeLayout) findViewById(R.id.rl_location);
        tv_location = (TextView) findViewById(R.id.tv_location);
        rl_industry = (RelativeLayout) findViewById(R.id.rl_industry);
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        rl_job_title = (RelativeLayout) findViewById(R.id.rl_job_title);
        tv_job_title = (TextView) findViewById(R.id.tv_job_title);
        //工作经验 教育经历 项目经验
        rl_work_experience = (RelativeLayout) findViewById(R.id.rl_work_experience);
        tv_work_num = (TextView) findViewById(R.id.tv_work_num);
        ll_work = (ExpandableLinearLayout) findViewById(R.id.ll_work_tiem);
        rl_edu = (RelativeLayout) findViewById(R.id.rl_edu);
        ll_edu_tiem = (ExpandableLinearLayout) findViewById(R.id.ll_edu_tiem);
        rl_project = (RelativeLayout) findViewById(R.id.rl_project);
        tv_project_num = (TextView) findViewById(R.id.tv_project_num);
        ll_project_tiem = (ExpandableLinearLayout) findViewById(R.id.ll_project_tiem);
        //技能标签
        rl_skill_lable = (RelativeLayout) findViewById(R.id.rl_skill_lable);
        skill_flow_layout = (FlowLayout2) findViewById(R.id.skill_flow_layout);
        skill_flow_layout.setLimitLineCount(2);
        //语言技能
        rl_language = (RelativeLayout) findViewById(R.id.rl_language);
        tv_language_des = (TextView) findViewById(R.id.tv_language_des);
        //自我评价
        rl_recommend = (RelativeLayout) findViewById(R.id.rl_recommend);
        tv_recommend_des = (TextView) findViewById(R.id.tv_recommend_des);
        tv_all_recommend = (TextView) findViewById(R.id.tv_all_recommend);
        //其他信息
        rl_other = (RelativeLayout) findViewById(R.id.rl_other);
        tv_other_des = (TextView) findViewById(R.id.tv_other_des);
        tv_all_other = (TextView) findViewById(R.id.tv_all_other);
        tv_tips = (TextView) findViewById(R.id.tv_tips);

        //无简历
        emptyView = findViewById(R.id.empty_view_no_publish);
        tvDes = (TextView) findViewById(R.id.tv_note);
        // The refresh button on the error page is hidden, so this fragment offers no retry from
        // it.
        findViewById(R.id.tv_fresh).setVisibility(View.GONE);

        iv_logo = (ImageView) findViewById(R.id.iv_logo);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        SpUtils.getKeyBoolean(SpUtils.RESUME_COLLECT, false);
        //加载完成前隐藏内容
        s_content.setVisibility(View.GONE);
        final RecruitLoadingDialogFragment dialog = LPAlert.showLoadingDialog(getActivity(), "正在加载");
        try {
            OtherResumeParam param = new OtherResumeParam();
            // Null here if setUserId was never called; viewScene and source are fixed for this
            // screen.
            param.usercId = mUserId;
            param.viewScene = "18";
            param.source = Utils.getResumeText(mRefer);

            new ViewResumeModel(getContext()).resumeRequest(param, new ViewResumeModel.OtherResumeListener() {
                @Override
                public void success(OtherResumeResult resumeResult) {
                    try {
                        // The dialog is closed before any branch, so every path through success,
                        // including an exception thrown later, leaves no dialog open.
                        if (dialog != null) {
                            dialog.closeDialog();
                        }

                        if (resumeResult != null) {
                            // A response with flag 0, code "5446" and a non-empty msg shows the
                            // server's own msg and skips the status check.
                            if (resumeResult.flag == 0 && !TextUtils.isEmpty(resumeResult.code) && TextUtils.equals("5446", resumeResult.code) &&
                                    !TextUtils.isEmpty(resumeResult.msg)) {
                                showErrorView(resumeResult.msg);
                                return;
                            }

                            // Any other response is judged by NetStatus: a pass stores the data
                            // and renders it, while a fail, like a null response, shows the
                            // generic load-failed text.
                            if (NetStatus.checkStatus(resumeResult)) {
                                mResumeResult = resumeResult.data;
                                loadViewData();
                            } else {
                                showErrorView("加载失败");
                            }
                        } else {
                            showErrorView("加载失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failed(OtherResumeResult resumeResult) {
                    // If a resume is already loaded, the failure is ignored and the dialog was
                    // already closed by success.
                    if (mResumeResult != null) {
                        return;
                    }
                    if (dialog != null) {
                        dialog.closeDialog();
                    }
                    // The logo is swapped to the no-network picture before the message is shown.
                    iv_logo.setBackgroundResource(R.drawable.rnapp_ui_screen_commonmodule_error_image_no_net_work);
                    showErrorView("亲~请连接网络～");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载view数据
     */
    private void loadViewData() {
        // With a null resume nothing is changed here, so content stays hidden as initData left it.
        if (mResumeResult.resume != null) {
            s_content.setVisibility(View.VISIBLE);

            // Hides the error page in case an earlier outcome showed it.
            emptyView.setVisibility(View.GONE);
            //加载头像
            if (!TextUtils.isEmpty(mResumeResult.resume.portrait)) {
                Glide.with(getActivity())
                        .asBitmap()
                        .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, mResumeResult.resume.portrait))
                        .placeholder(R.drawable.recruit_ic_im_avatar_def2)
                        .dontAnimate()
                        .error(R.drawable.recruit_ic_im_avatar_def2)
                        .into(iv_user_icon);
            }
            //加载名字
            if (!TextUtils.isEmpty(mResumeResult.resume.userName)) {
                tv_user_name.setText(mResumeResult.resume.userName);
            }
            //加载性别
            if (mResumeResult.resume.sexCode != 1) {
                iv_user_sex.setBackgroundResource(R.drawable.recruit_man);
            } else {
                iv_user_sex.setBackgroundResource(R.drawable.recruit_woman);
            }
            //隐私标记
            if (mResumeResult.resume.namePrivacyStatus == 2) {
                tv_privacy.setVisibility(View.VISIBLE);
            } else {
                tv_privacy.setVisibility(View.GONE);
            }


            //加载地区 年龄 经验 学历 薪资
            ArrayList<String> userlabel = new ArrayList<>();
            if (!TextUtils.isEmpty(mResumeResult.resume.dqName)) {
                userlabel.add(mResumeResult.resume.dqName);
            }
            if (!TextUtils.isEmpty(mResumeResult.resume.ageDesc)) {
                userlabel.add(mResumeResult.resume.ageDesc);
            }
            if (!TextUtils.isEmpty(mResumeResult.resume.workYearDesc)) {
                userlabel.add(mResumeResult.resume.workYearDesc);
            }
            if (!TextUtils.isEmpty(mResumeResult.resume.eduLevelDesc)) {
                userlabel.add(mResumeResult.resume.eduLevelDesc);
            }
            if (!TextUtils.isEmpty(mResumeResult.resume.salaryDesc)) {
                userlabel.add(mResumeResult.resume.salaryDesc);
            }
            // Cleared first so that calling loadViewData again does not duplicate the labels.
            ll_user_label.removeAllViews();
            if (userlabel.size() > 0) {
                for (int i = 0; i < userlabel.size(); i++) {
                    View ll = View.inflate(getContext(), R.layout.other_resume_user_label, null);
                    TextView tv_label_text = (TextView) ll.findViewById(R.id.tv_label_text);
                    View v_line = ll.findViewById(R.id.v_line);

                    tv_label_text.setText(userlabel.get(i));
                    // The separator is hidden only on the last label; with three labels the lines
                    // after the first two show.
                    if (i == userlabel.size() - 1) {
                        v_line.setVisibility(View.GONE);
                    } else {
                        v_line.setVisibility(View.VISIBLE);
                    }
                    ll_user_label.addView(ll);
                }
            }
            // This row is only hidden here and never set visible, so it keeps its layout
            // visibility when either field is present.
            if (TextUtils.isEmpty(mResumeResult.resume.compName) && TextUtils.isEmpty(mResumeResult.resume.jobPosition)) {
                rl_company_position.setVisibility(View.GONE);
            }
            //加载公司和岗位
            String span = "";
            if (!TextUtils.isEmpty(mResumeResult.resume.compName)) {
                span = mResumeResult.resume.compName;
            }
            if (!TextUtils.isEmpty(mResumeResult.resume.jobPosition)) {
                span = span.isEmpty() ? mResumeResult.resume.jobPosition : span + " · " + mResumeResult.resume.jobPosition;
            }
            aoto_company_positon.setText(span);

            if (!TextUtils.isEmpty(mResumeResult.resume.seekJobStatusDesc)) {
                rl_job_state.setVisibility(View.VISIBLE);
                tv_job_state.setText(mResumeResult.resume.seekJobStatusDesc);
            } else {
                rl_job_state.setVisibility(View.GONE);
            }

            //求职意向List
            boolean itemShow = false;
            if (!TextUtils.isEmpty(mResumeResult.resume.wantSalaryDesc)) {
                rl_job_pay.setVisibility(View.VISIBLE);
                tv_pay.setText(mResumeResult.resume.wantSalaryDesc);
                // The negotiable-salary text gets one color and any other salary text gets the
                // other.
                if (TextUtils.equals("薪资面议", mResumeResult.resume.wantSalaryDesc)) {
                    tv_pay.setTextColor(Color.parseColor("#999999"));
                } else {
                    tv_pay.setTextColor(Color.parseColor("#FF6644"));
                }
                itemShow = true;
            } else {
                rl_job_pay.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mResumeResult.resume.wantAreaName)) {
                rl_location.setVisibility(View.VISIBLE);
                tv_location.setText(mResumeResult.resume.wantAreaName);
                itemShow = true;
            } else {
                rl_location.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mResumeResult.resume.wantIndustryDesc)) {
                rl_industry.setVisibility(View.VISIBLE);
                tv_industry.setText(mResumeResult.resume.wantIndustryDesc);
                itemShow = true;
            } else {
                rl_industry.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mResumeResult.resume.wantJobPosition)) {
                rl_job_title.setVisibility(View.VISIBLE);
                tv_job_title.setText(mResumeResult.resume.wantJobPosition);
                itemShow = true;
            } else {
                rl_job_title.setVisibility(View.GONE);
            }
            if (!itemShow) {//一个都不显示
                rl_to_apply.setVisibility(View.GONE);
            }

            // The list is built only while the container is empty, so a repeated call keeps the
            // existing rows.
            if (ll_work.getChildCount() == 0) {
                ll_work.removeAllViews();
                if (mResumeResult.resume.workExpList != null && mResumeResult.resume.workExpList.size() > 0) {
                    rl_work_experience.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mResumeResult.resume.workExpDesc)) {
                        tv_work_num.setText(mResumeResult.resume.workExpDesc);
                    }

                    for (int i = 0; i < mResumeResult.resume.workExpList.size(); i++) {
                        View ll = View.inflate(getContext(), R.layout.other_resume_work_layout, null);
                        OtherResumeWorkAdapter otherResumeWorkAdapter;
                        // The third and fourth entries and the last one pass false to the adapter,
                        // the rest pass true. With 5 entries, indices 2, 3 and 4 pass false; with
                        // 2 entries, index 1 passes false.
                        if (i == 2 || i == 3 || i == mResumeResult.resume.workExpList.size() - 1) {//第3、4条及最后一条
                            otherResumeWorkAdapter = new OtherResumeWorkAdapter(ll, mResumeResult.resume.workExpList.get(i), false);
                        } else {
                            otherResumeWorkAdapter = new OtherResumeWorkAdapter(ll, mResumeResult.resume.workExpList.get(i), true);
                        }
                        otherResumeWorkAdapter.refreshUI();
                        ll_work.addItem(ll);
                    }

                    //回调
                    ll_work.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                        @Override
                        public void onStateChanged(boolean isExpandList) {
                            if (isExpandList) {
                                View childAt = ll_work.getChildAt(2);//大于3条 空出一行
                                if (childAt != null) {
                                    View line = childAt.findViewById(R.id.v_work_line);
                                    if (line != null) {
                                        line.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    });
                    // The tip text shows only for more than three entries: 3 entries hide it, 4
                    // show it.
                    if (mResumeResult.resume.workExpList != null && mResumeResult.resume.workExpList.size() > 3)
                        ll_work.setTipTextShow(true);
                    else
                        ll_work.setTipTextShow(false);

                } else {
                    rl_work_experience.setVisibility(View.GONE);
                }
            }
            // Same guard as the work list, so education rows are built only once.
            if (ll_edu_tiem.getChildCount() == 0) {
                ll_edu_tiem.removeAllViews();
                if (mResumeResult.resume.eduExpList != null && mResumeResult.resume.eduExpList.size() > 0) {
                    rl_edu.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mResumeResult.resume.eduExpList.size(); i++) {
                        View ll = View.inflate(getContext(), R.layout.other_resume_edu, null);
                        OhterResumeEduAdapter ohterResumeEduAdapter = new OhterResumeEduAdapter(ll, mResumeResult.resume.eduExpList.get(i));
                        // Unlike the work and project adapters, the education adapter takes a
                        // context in refreshUI.
                        ohterResumeEduAdapter.refreshUI(getContext());
                        ll_edu_tiem.addItem(ll);
                    }

                    // The same threshold as work: four or more entries show the tip text.
                    if (mResumeResult.resume.eduExpList.size() > 3)
                        ll_edu_tiem.setTipTextShow(true);
                    else
                        ll_edu_tiem.setTipTextShow(false);

                } else {
                    rl_edu.setVisibility(View.GONE);
                }
            }

            // Same guard again, for project rows.
            if (ll_project_tiem.getChildCount() == 0) {
                ll_project_tiem.removeAllViews();
                if (mResumeResult.resume.projectExpList != null && mResumeResult.resume.projectExpList.size() > 0) {
                    rl_project.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mResumeResult.resume.projectExpDesc)) {
                        tv_project_num.setText(mResumeResult.resume.projectExpDesc);
                    }

                    for (int i = 0; i < mResumeResult.resume.projectExpList.size(); i++) {
                        View ll = View.inflate(getContext(), R.layout.other_resume_project_layout, null);
                        OtherResumeProjectAdapter otherResumeProjectAdapter = new OtherResumeProjectAdapter(ll, mResumeResult.resume.projectExpList.get(i));
                        otherResumeProjectAdapter.refreshUI();
                        ll_project_tiem.addItem(ll);
                    }

                    if (mResumeResult.resume.projectExpList.size() > 3)
                        ll_project_tiem.setTipTextShow(true);
                    else
                        ll_project_tiem.setTipTextShow(false);

                } else {
                    rl_project.setVisibility(View.GONE);
                }
            }

            // Each tag becomes a TextView with 13sp text, a fixed color and a background drawable,
            // appended to skill_flow_layout in list order.
            if (mResumeResult.resume.usercTagList != null && mResumeResult.resume.usercTagList.size() > 0) {
                rl_skill_lable.setVisibility(View.VISIBLE);
                for (int i = 0; i < mResumeResult.resume.usercTagList.size(); i++) {
                    TextView tv = new TextView(getContext());
                    tv.setText(mResumeResult.resume.usercTagList.get(i));
                    tv.setTextSize(13);
                    tv.setTextColor(Color.parseColor("#333333"));
                    tv.setBackgroundResource(R.drawable.shape_other_resume_skill);
                    skill_flow_layout.addView(tv);
                }
            } else {
                rl_skill_lable.setVisibility(View.GONE);
            }

            if (mResumeResult.resume.languageSkillList != null && mResumeResult.resume.languageSkillList.size() > 0) {
                rl_language.setVisibility(View.VISIBLE);
                // Entries are joined by newlines with none after the last, so ["A", "B"] becomes
                // "A\nB".
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < mResumeResult.resume.languageSkillList.size(); i++) {
                    if (i == mResumeResult.resume.languageSkillList.size() - 1) {
                        buffer.append(mResumeResult.resume.languageSkillList.get(i));
                    } else {
                        buffer.append(mResumeResult.resume.languageSkillList.get(i));
                        buffer.append("\n");
                    }
                }
                tv_language_des.setText(buffer);
            } else {
                rl_language.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mResumeResult.resume.selfEvaluation)) {
                rl_recommend.setVisibility(View.VISIBLE);
                tv_recommend_des.setText(mResumeResult.resume.selfEvaluation);
                // The listener is not removed, so the check runs on every layout pass of the view
                // tree and keeps the "all" button in step with the current text.
                tv_recommend_des.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //判断最后一行是否被省略
                        Layout layout = tv_recommend_des.getLayout();
                        // Before the first layout pass the TextView has no Layout, so the check
                        // waits for a later pass.
                        if (layout == null) return;
                        // A non-zero ellipsis count on the last line means the text is cut off, so
                        // the "all" button is shown.
                        int lines = layout.getEllipsisCount(tv_recommend_des.getLineCount() - 1);
                        if (lines == 0) {
                            //全部显示
                            tv_all_recommend.setVisibility(View.GONE);
                        } else {
                            //显示"全部"按钮
                            tv_all_recommend.setVisibility(View.VISIBLE);
                        }
                    }
                });
                tv_all_recommend.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Raising the line limit lets the text grow; on the next pass the listener
                        // finds no ellipsis on the last line if it fits and keeps the button
                        // hidden.
                        tv_recommend_des.setMaxLines(99);
                        tv_all_recommend.setVisibility(View.GONE);
                    }
                });
            } else {
                rl_recommend.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mResumeResult.resume.additionalInfo)) {
                rl_other.setVisibility(View.VISIBLE);
                tv_other_des.setText(mResumeResult.resume.additionalInfo);
                // Same truncation check and "all" button as the self-evaluation, applied to the
                // additional info.
                tv_other_des.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //判断最后一行是否被省略
                        Layout layout = tv_other_des.getLayout();
                        if (layout == null) return;
                        int lines = layout.getEllipsisCount(tv_other_des.getLineCount() - 1);
                        if (lines == 0) {
                            //全部显示
                            tv_all_other.setVisibility(View.GONE);
                        } else {
                            //显示"全部"按钮
                            tv_all_other.setVisibility(View.VISIBLE);
                        }
                    }
                });
                tv_all_other.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        tv_other_des.setMaxLines(99);
                        tv_all_other.setVisibility(View.GONE);
                    }
                });
            } else {
                rl_other.setVisibility(View.GONE);
            }

            // The tip shows until privacyUnLock is true.
            if (mResumeResult.resume.privacyUnLock) {
                tv_tips.setVisibility(View.GONE);
            } else {
                tv_tips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示错误页
     *
     * @param tips 提示文字
     */
    private void showErrorView(String tips) {
        // The content container is left as it was, hidden by initData; an empty tips keeps the
        // message already in tvDes.
        emptyView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(tips))
            tvDes.setText(tips);
    }

    /**
     * Takes effect only if called before onViewCreated, because initData reads mUserId then.
     */
    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    @Override
    public void onPause() {
        // The pause is reported before super.onPause, while isVisible still reflects the state
        // before pausing.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The start and end calls bracket super.onStart so the session can time it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.calrero.recruit.fragment.ChatVideoResumeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.calrero.recruit.fragment.ChatVideoResumeFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The new visibility is reported to the session before the fragment's own hint is updated.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * A static around body cannot call super on an instance, so this instance method exposes
     * super.onCreate to onCreateAroundBody; superOnResume does the same for onResume.
     */
    private void superOnCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    private void superOnResume() {
        super.onResume();
    }

    /**
     * 注入切面 TimeCounter
     */
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onCreateJoinPoint;
    static {
        // Runs once when the class loads, so both static parts exist before any instance's
        // onCreate or onResume builds a JoinPoint from them.
        initJoinPoints();
    }
    private static void initJoinPoints() {
        // Each static part describes a public, void, method-execution signature of this class:
        // onResume with no parameters, onCreate with one Bundle.
        Factory factory = new Factory("ChatVideoResumeFragment.java", ChatVideoResumeFragment.class);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.ChatVideoResumeFragment", "", "", "", "void"), 0);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.ChatVideoResumeFragment", "android.os.Bundle", "arg0", "", "void"), 0);
    }
    /**
     * Reached only through ChatVideoResumeOnCreateClosure.run; it starts tracing for this
     * fragment, runs the real onCreate, then marks creation as finished.
     */
    static final void onCreateAroundBody(ChatVideoResumeFragment fragment,Bundle arg0,JoinPoint joinPoint){
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.superOnCreate(arg0);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }
    /**
     * Reached only through ChatVideoResumeOnResumeClosure.run; it wraps the real onResume between
     * the session's resume begin and end calls.
     */
    static final void onResumeAroundBody(ChatVideoResumeFragment fragment,JoinPoint joinPoint){
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),"com.calrero.recruit.fragment.ChatVideoResumeFragment");
        fragment.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),"com.calrero.recruit.fragment.ChatVideoResumeFragment");
    }

}
