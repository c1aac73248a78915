/*
 * Shows one job posting to the user who manages it, fills the screen from a presenter and exposes
 * the actions that the server allows. Launch parameters come from Intent extras, which DetailParam
 * writes and initData reads. A JSON message in the extras can override the job id and kind and
 * force preview mode. The presenter loads the job on every onStart, and the product and hot-job
 * block once at creation. It calls back into showNoNet, showError, showDelete, inflateData and
 * inflateProduct. inflateData applies the server's button flags first and preview hiding last, so
 * preview always wins over those flags.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.LPTLogConstants;
import com.calrero.recruit.bean.MarkTextForm;
import com.calrero.recruit.dialog.ShowResIsUsedHintDialog;
import com.calrero.recruit.net.result.JobDetailProductGuideResult;
import com.calrero.recruit.net.result.JobDetailResult;
import com.calrero.recruit.presenter.JobDetailPresenter;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.JumpRecordManager;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.recruit.util.SpannableTextHelper;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IJobDetailView;
import com.calrero.recruit.widget.FlowLayout2;
import com.calrero.recruit.widget.RecruitCustomScrollView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.button.RCustomButton;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IJobDetailView so that JobDetailPresenter, created in initData with this activity,
 * can push results back through the inflate and show methods.
 */
public class JobDetailActivity extends BaseActivityV2 implements IJobDetailView {
    /**
     * Public trace handle declared next to the instrumentation calls in each lifecycle method;
     * nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;

    private ImageView mShare;
    private View mCopy;
    private TextView mTitle;
    private StatusView mStatusView;

    private TextView mJobStatusTags;
    private TextView mJobName;
    private FlowLayout2 mJobTags;
    private TextView mJobInfo;
    private TextView mSalary;
    private TextView mJobDetail;

    private TextView mOtherInfo;
    private TextView mWelfare;
    private ImageView mCompanyLogo;

    private TextView mCompanyName;
    private TextView mCompanyInfo;
    private TextView mCompanyAddress;

    private LinearLayout mBottomButton;
    private LinearLayout mAdParent;
    private LinearLayout mShareJobRecruit;

    private TextView mCount1;
    private TextView mCount2;
    private TextView mCount3;
    private View mCountParent;

    private View mVHotJob;
    private TextView mVHotJobTitle;
    private TextView mVHotJobContent, mVHotJobButton;

    private View mAdTitle;
    private View mOtherInfoTitle;
    private View mWelfareTitle;

    private View mBottomView;
    private View mAuditFailedParent;
    private TextView mAuditFailedCause;
    private TextView mAuditShowRule;
    private TextView mShareNum;
    private ImageView mIVInCertificating;

    // 控制屏幕的状态：如果是预览，则不显示底部按钮和赚吆喝 等
    private boolean mIsPreview;

    /**
     * Defaults to 0 when the launch Intent carries no JOB_ID. A JSON message with no JOB_ID also
     * yields 0, because optLong returns 0 for a missing key.
     */
    private long mJobId;
    private String mJobKind;
    // 场景值，为"1"时不加载产品推荐
    private String mScene;

    /**
     * Created in initData, which runs after initView. The click listeners built in initView only
     * read this field when clicked, so they see the created presenter.
     */
    private JobDetailPresenter mPresenter;

    /**
     * Preference key holding whether the share guide is still to be shown. It defaults to true, so
     * the guide appears once per install, until the value is set to false.
     */
    private static final String RECRUIT_JOB_POSTER_SHARE = "RECRUIT_JOB_POSTER_SHARE_V2";
    /**
     * Result of the last preference read in showShareGuide. It stays true for the rest of this
     * activity's life once the guide was shown, which keeps the copy guide from overlapping it.
     */
    private boolean hasShareGuide;
    /**
     * Set only after the copy guide has been hidden again. From then on showCopyGuide returns
     * early for this activity instance.
     */
    private boolean hasCopyGuide;

    private ImageView mIvShareGuide;
    private ImageView mIvCopyGuide;

    private ImageView mShareJob;

    private TextView mJobIntroduceInfo;//职能标签

    /**
     * Entry point for callers: chain the DetailParam setters, then call start(context) to open
     * this screen.
     */
    public static DetailParam Build() {
        return new DetailParam();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.recruit_job_detail);
        initView();
        // initData runs after initView, so mPresenter is ready before onStart calls loadData.
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Reloads the job on every start, so returning from the edit, copy or share screens shows
        // fresh server data.
        mPresenter.loadData(mJobId, mJobKind, mScene);
        NBSAppInstrumentation.activityStartEndIns();
    }

    private void initData() {
        mJobId = getIntent().getLongExtra("JOB_ID", 0L);
        mJobKind = getIntent().getStringExtra("JOB_KIND");
        mScene = getIntent().getStringExtra("SCENE");
        // The four extras keys must match the constants in DetailParam.start.
        mIsPreview = getIntent().getBooleanExtra("IS_PREVIEW", false);

        //ReactNative透传参数
        String rnObjStr = getIntent().getStringExtra("React_To_Native_Message_Router");
        // Only a non-empty message overrides the plain extras. A parse error keeps the Intent
        // values as they were and only prints the stack trace.
        if (!TextUtils.isEmpty(rnObjStr)) {
            try {
                JSONObject jsonObject = new JSONObject(rnObjStr);
                // job_id
                mJobId = jsonObject.optLong("JOB_ID");
                //job_kind
                mJobKind = jsonObject.optString("JOB_KIND");

                // Screens opened through this JSON message are always shown in preview mode,
                // whatever IS_PREVIEW said. mScene is not overridden here.
                mIsPreview = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mPresenter = new JobDetailPresenter(this);
        // Products are requested once per activity creation, and not in onStart. Scene "1" or
        // preview mode skips the request, so inflateProduct never runs and the ad and hot-job
        // areas keep their layout state.
        if (!"1".equals(mScene) && !mIsPreview) {
            mPresenter.loadProduct(mJobId, mJobKind);
        }
    }

    private void showShareGuide() {
        // Reads with default true: the first call per install shows the guide and stores false
        // right away, so later screens skip it even if this one closes within the 3 seconds.
        hasShareGuide = SPUtils.getBoolean(RECRUIT_JOB_POSTER_SHARE, true);
        mIvShareGuide.setVisibility(hasShareGuide ? View.VISIBLE : View.GONE);

        if (hasShareGuide) {
            SPUtils.put(RECRUIT_JOB_POSTER_SHARE, false);
            // Hides the guide after 3000 ms through the application's delayed-post helper rather
            // than a view of this screen.
            RecruitApplication.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIvShareGuide.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    private void showCopyGuide() {
        // The copy guide appears only when the share guide was not shown by this activity and the
        // copy guide has not yet finished once.
        if (hasShareGuide || hasCopyGuide) {
            return;
        }

        mIvCopyGuide.setVisibility(View.VISIBLE);
        RecruitApplication.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvCopyGuide.setVisibility(View.GONE);
                // The flag is set only when the timer fires, not when the guide is shown.
                hasCopyGuide = true;
            }
        }, 3000);
    }

    private void initView() {
        mIvShareGuide = findViewById(R.id.iv_shrare_guide);
        mIvCopyGuide = findViewById(R.id.iv_copy_guide);
        mShare = findViewById(R.id.share);
        mCopy = findViewById(R.id.copy);
        mTitle = findViewById(R.id.title);
        mStatusView = findViewById(R.id.status_view);
        // Kept local because it is only needed to attach the scroll listener below.
        RecruitCustomScrollView mScrollView = findViewById(R.id.scroll_view);

        mJobName = findViewById(R.id.job_name);
        mJobStatusTags = findViewById(R.id.status_tag);
        mJobInfo = findViewById(R.id.job_info);
        mSalary = findViewById(R.id.salary);

        mAuditFailedParent = findViewById(R.id.audit_failed_parent);
        mIVInCertificating = findViewById(R.id.iv_in_certificating);
        mAuditFailedCause = findViewById(R.id.audit_failed_cause);
        mAuditShowRule = findViewById(R.id.show_rule);

        mVHotJobTitle = findViewById(R.id.hot_job_title);
        mVHotJobContent = findViewById(R.id.hot_job_content);
        mVHotJobButton = findViewById(R.id.hot_job_button);
        mVHotJob = findViewById(R.id.hot_job);

        mCountParent = findViewById(R.id.count_parent);
        mCount1 = findViewById(R.id.count_1);
        // The three counters share the same typeface from Utils.getDINMedium.
        mCount1.setTypeface(Utils.getDINMedium(getActivity()));
        mCount2 = findViewById(R.id.count_2);
        mCount2.setTypeface(Utils.getDINMedium(getActivity()));
        mCount3 = findViewById(R.id.count_3);
        mCount3.setTypeface(Utils.getDINMedium(getActivity()));

        mAdTitle = findViewById(R.id.ad_title);
        mAdParent = findViewById(R.id.ad_parent);
        mJobTags = findViewById(R.id.job_tags);
        mJobDetail = findViewById(R.id.job_detail);

        mOtherInfoTitle = findViewById(R.id.other_info_title);
        mOtherInfo = findViewById(R.id.other_info);
        mWelfareTitle = findViewById(R.id.welfare_title);
        mWelfare = findViewById(R.id.welfare);
        mCompanyLogo = findViewById(R.id.company_logos);
        mCompanyName = findViewById(R.id.company_name);
        mCompanyInfo = findViewById(R.id.company_info);
        mCompanyAddress = findViewById(R.id.company_address);

        mBottomView = findViewById(R.id.bottom_view);
        mBottomButton = findViewById(R.id.bottom_button);

        mShareJob = findViewById(R.id.share_job);
        mShareJobRecruit = findViewById(R.id.share_job_recruit);
        mShareNum = findViewById(R.id.share_num);
        mJobIntroduceInfo = findViewById(R.id.job_introduce_info);

        mScrollView.setOnScrollChangedListener(new RecruitCustomScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The toolbar title appears once the content has scrolled past 50 dp. For example,
                // at density 3.0 the threshold is 150 px, so scrollY 151 shows it and scrollY 150
                // hides it.
                if (scrollY > SizeUtils.dp2px(50)) {
                    mTitle.setVisibility(View.VISIBLE);
                } else {
                    mTitle.setVisibility(View.GONE);
                }
            }
        });

        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Each click handler calls the AspectExecution hook inside an empty catch. A
                // failure there never stops the action that follows.
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                mPresenter.share();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                mPresenter.loadData(mJobId, mJobKind, mScene);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCountParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Passes the toolbar title, which inflateData sets to the job name. It is empty if
                // jobInfo was null.
                JobDeliverManagerActivity.startActivity(getActivity(),
                    mTitle.getText().toString(),
                    mJobId,
                    mJobKind);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                CopyJobActivity.startActivity(getActivity(), mJobId, mJobKind);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.show_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Opens the rule page in a web view. The same view is mAuditShowRule, whose text
                // inflateData changes per audit state.
                CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.LP_PUBLISH_OPEN_ROLE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mShareJobRecruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                ShareJobActivity.startActivity(getActivity(), mJobId, mJobKind);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Hides every action entry for preview mode. It runs after inflateBottomButton, so it
     * overrides the share and copy flags set there. The bottom spacer shrinks to 30 dp, the same
     * height used when no bottom buttons exist.
     */
    private void showPreview() {
        mShare.setVisibility(View.GONE);
        mCopy.setVisibility(View.GONE);

        mBottomButton.setVisibility(View.GONE);

        mAdParent.setVisibility(View.GONE);
        mAdTitle.setVisibility(View.GONE);

        mCountParent.setVisibility(View.GONE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBottomView.getLayoutParams();
        layoutParams.height = SizeUtils.dp2px(30);
        mBottomView.setLayoutParams(layoutParams);

        mBottomButton.setVisibility(View.GONE);

        mAdParent.setVisibility(View.GONE);
    }

    @Override
    public void showNoNet() {
        mStatusView.showNoNet();
    }

    @Override
    public void showError() {
        mStatusView.showError();
    }

    @Override
    public void inflateData(JobDetailResult.Data data) {
        // With no jobInfo, the whole header, description, company and audit area keeps its layout
        // defaults. Statistics and buttons are still handled below.
        if (data.jobInfo != null) {
            mTitle.setText(data.jobInfo.jobName);

            mJobName.setText(data.jobInfo.jobName);
            mJobStatusTags.setText(data.jobInfo.jobStatusName);
            mJobStatusTags.setVisibility(View.VISIBLE);
            // Runs after the current layout pass. By then the code below has already assigned maxW
            // for this data, so the name is clamped to the width computed for the current status
            // tag and share icon.
            mJobName.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams;
                    if (maxW < mJobName.getWidth()) {
                        layoutParams = (LinearLayout.LayoutParams) mJobName.getLayoutParams();
                        layoutParams.width = maxW;
                        mJobName.setLayoutParams(layoutParams);
                    }
                }
            });

            // 处理宽度超出问题 测量自己 计算出最多可以显示多宽
            int widthMeasureSpec1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec1 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mJobStatusTags.measure(widthMeasureSpec1, heightMeasureSpec1);
            mShareJob.measure(widthMeasureSpec1, heightMeasureSpec1);
            int mJobNamePaddingRight;
            if (data.jobInfo.isOtherUserShareEjob) { //非本人编辑职位
                mShareJob.setVisibility(View.VISIBLE);
                // The share icon's measured width plus 8 dp is reserved to the right of the name.
                mJobNamePaddingRight = mShareJob.getMeasuredWidth() + SizeUtils.dp2px(8f);
            } else {
                mJobNamePaddingRight = 0;
                mShareJob.setVisibility(View.GONE);
            }

            // Codes 02 to 04 and 05 to 08 differ only in the tag background. Both subtract the tag
            // width plus 50 dp. Worked example: screen 1080 px, tag 120 px, no share icon, density
            // 3.0 give maxW = 1080 - 120 - 0 - 150 = 810 px.
            if ("02".equals(data.jobInfo.appJobStatusCode)
                || "03".equals(data.jobInfo.appJobStatusCode)
                || "04".equals(data.jobInfo.appJobStatusCode)
            ) {
                mJobStatusTags.setBackgroundResource(R.drawable.recruit_job_name_tag_bg);
                maxW = ScreenUtils.getScreenWidth() - mJobStatusTags.getMeasuredWidth() - mJobNamePaddingRight - SizeUtils.dp2px(50);
            } else if ("05".equals(data.jobInfo.appJobStatusCode)
                || "06".equals(data.jobInfo.appJobStatusCode)
                || "07".equals(data.jobInfo.appJobStatusCode)
                || "08".equals(data.jobInfo.appJobStatusCode)) {
                mJobStatusTags.setBackgroundResource(R.drawable.recruit_job_un_publish_status_bg);
                maxW = ScreenUtils.getScreenWidth() - mJobStatusTags.getMeasuredWidth() - mJobNamePaddingRight - SizeUtils.dp2px(50);
            } else {
                // Any other status code hides the tag and reserves only 40 dp plus the share
                // icon's width, so a 1080 px screen at density 3.0 with no icon gives maxW = 960
                // px.
                mJobStatusTags.setVisibility(View.GONE);
                maxW = ScreenUtils.getScreenWidth() - mJobNamePaddingRight - SizeUtils.dp2px(40);
            }
            // The fourth segment is appended only when present, joined with the same "   |   "
            // separator as the first three.
            if (TextUtils.isEmpty(data.jobInfo.detailRegularDesc)) {
                mJobInfo.setText(Utils.generateMarkGapString("   |   ", data.jobInfo.dqName, data.jobInfo.eduLevelName, data.jobInfo.workYear));
            } else {
                mJobInfo.setText(Utils.generateMarkGapString("   |   ", data.jobInfo.dqName, data.jobInfo.eduLevelName, data.jobInfo.workYear, data.jobInfo.detailRegularDesc));
            }
            mSalary.setText(data.jobInfo.salaryDesc);

            addJobTags(data.jobInfo.jobTags);

            mJobDetail.setText(data.jobInfo.jobDesc);

            // An all-empty result hides both the section and its title. They are never made
            // visible again here, so a later reload with content still leaves them hidden.
            mOtherInfo.setText(createOtherInfo(data.jobInfo));
            if (mOtherInfo.getText().length() == 0) {
                mOtherInfo.setVisibility(View.GONE);
                mOtherInfoTitle.setVisibility(View.GONE);
            }
            mWelfare.setText(createWelfare(data.jobInfo));
            if (mWelfare.getText().length() == 0) {
                mWelfare.setVisibility(View.GONE);
                mWelfareTitle.setVisibility(View.GONE);
            }
            // Glide loads the logo from Global.IMG_URL combined with the logo path, falling back
            // to the default company icon while loading and on error.
            Glide.with(getActivity())
                .asBitmap()
                .load(Utils.createImageUrl(Global.IMG_URL, data.jobInfo.ecompLogo))
                .placeholder(R.drawable.recruit_company_default_ico)
                .error(R.drawable.recruit_company_default_ico)
                .into(mCompanyLogo);
            mCompanyName.setText(data.jobInfo.compShowName);
            mCompanyInfo.setText(Utils.generateMarkGapString("  |  ", data.jobInfo.ecompScale, data.jobInfo.compType, data.jobInfo.industryName));
            // With no address, the view keeps whatever text it already had.
            if (!TextUtils.isEmpty(data.jobInfo.fullAddress)) {
                mCompanyAddress.setText("地址：" + data.jobInfo.fullAddress);
            }

            // A reject reason takes precedence. The in-audit state needs both auditIns and
            // auditInsSuggest. With neither, the audit block keeps its current visibility.
            if (!TextUtils.isEmpty(data.jobInfo.rejectDesc)) {
                // 职位审核，驳回状态
                mAuditFailedParent.setVisibility(View.VISIBLE);
                mIVInCertificating.setVisibility(View.GONE);
                mAuditFailedParent.setBackgroundResource(R.drawable.recruit_audit_failed_background2);
                mAuditFailedCause.setTextColor(Color.parseColor("#715A4A"));
                mAuditShowRule.setTextColor(Color.parseColor("#8D7666"));
                mAuditFailedCause.setText("驳回原因：" + data.jobInfo.rejectDesc);
                // Html.fromHtml renders the markup in the string resource, replacing any plain
                // text on this view.
                mAuditShowRule.setText(Html.fromHtml(getString(R.string.recruit_job_detail_audit_failed_hint)));
            } else if (!TextUtils.isEmpty(data.jobInfo.auditInsSuggest) && !TextUtils.isEmpty(data.jobInfo.auditIns)) {
                // 职位审核，审核中状态
                mAuditFailedParent.setVisibility(View.VISIBLE);
                mIVInCertificating.setVisibility(View.VISIBLE);
                mAuditFailedParent.setBackgroundResource(R.drawable.recruit_audit_failed_background3);
                mAuditFailedCause.setTextColor(Color.parseColor("#333333"));
                mAuditShowRule.setTextColor(Color.parseColor("#999999"));
                mAuditFailedCause.setText(data.jobInfo.auditIns);
                mAuditShowRule.setText(data.jobInfo.auditInsSuggest);
            }
            // 状态05 && 敏感词集合非空时，高亮敏感词
            if ("05".equals(data.jobInfo.appJobStatusCode) && !ListUtils.isEmpty(data.jobInfo.sensitiveWords)) {
                showSensitiveWords(data.jobInfo.jobDesc, data.jobInfo.sensitiveWords);
            }

            if (!ListUtils.isEmpty(data.jobInfo.descMergeTagList)) {
                mJobIntroduceInfo.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                // Joins the tags with newlines and no trailing newline: ["A","B","C"] becomes
                // "A\nB\nC".
                for (int i = 0; i < data.jobInfo.descMergeTagList.size(); i++) {
                    sb.append(data.jobInfo.descMergeTagList.get(i));
                    if (i != data.jobInfo.descMergeTagList.size() - 1) {
                        sb.append("\n");
                    }
                }
                mJobIntroduceInfo.setText(sb.toString());
            } else {
                mJobIntroduceInfo.setVisibility(View.GONE);
            }
            if (data.jobInfo.canShareFlag) {
                mShareJobRecruit.setVisibility(View.VISIBLE);
                // Builds the shared count label from haveSharedCnt, for example 3 gives "已共享3人".
                mShareNum.setText("已共享" + data.jobInfo.haveSharedCnt + "人");
            } else {
                mShareJobRecruit.setVisibility(View.GONE);
            }
        }

        // Statistics are independent of jobInfo: the counter row shows whenever this object
        // exists, even if jobInfo is null.
        if (data.statistics != null) {
            mCountParent.setVisibility(View.VISIBLE);
            mCount1.setText(data.statistics.applyCntStr);
            mCount2.setText(data.statistics.viewCntStr);
            mCount3.setText(data.statistics.chatCntStr);
        } else {
            mCountParent.setVisibility(View.GONE);
        }

        if (data.viewCtrlVo != null) {
            // Without viewCtrlVo, the bottom buttons and the share and copy icons keep their
            // previous state. A null status code simply never matches "09" in the open-job
            // handler.
            inflateBottomButton(data.viewCtrlVo, data.jobInfo != null ? data.jobInfo.appJobStatusCode : null);

        }

        // 预览模式下隐藏操作入口
        if (mIsPreview) {
            showPreview();
        }

        // Guides are checked after preview hiding, so preview mode never shows them. The share
        // guide runs first so that hasShareGuide is current when showCopyGuide reads it.
        if (mShare.getVisibility() == View.VISIBLE) {
            showShareGuide();
        }

        if (mCopy.getVisibility() == View.VISIBLE) {
            showCopyGuide();
        }
    }

    @Override
    public void inflateProduct(JobDetailProductGuideResult.Data data) {
        // Clears earlier product views so that repeated calls do not stack duplicates.
        mAdParent.removeAllViews();

        // The section stays hidden unless at least one item has an image, because addAdView
        // returns null for items without contentImg.
        int visibility = View.GONE;
        if (data.productList != null) {
            int size = data.productList.size();
            for (int i = 0; i < size; i++) {
                final JobDetailProductGuideResult.ProductImgGuideVo item = data.productList.get(i);
                View child = addAdView(item);
                if (child != null) {
                    visibility = View.VISIBLE;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                    // The margin follows the index in productList, not in the added views. If item
                    // 0 has no image, the first visible card gets 15 dp instead of 16 dp.
                    if (i == 0) {
                        layoutParams.leftMargin = SizeUtils.dp2px(16);
                    } else {
                        layoutParams.leftMargin = SizeUtils.dp2px(15);
                    }
                    child.setLayoutParams(layoutParams);
                    ImageView img = child.findViewById(R.id.product_item);
                    Glide.with(mAdParent.getContext())
                        .asBitmap()
                        .load(item.contentImg)
                        .dontAnimate()
                        .into(img);

                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            try {
                                AspectExecution.onViewClick(v);
                            } catch (Exception e) {
                            }
                            // Items are either links opened in the web view or hint dialogs. An
                            // item that is not a dialog and has an empty link does nothing on
                            // click.
                            if (!item.useShowDialog) {
                                final String link = item.link;
                                if (!TextUtils.isEmpty(link)) {
                                    // 覆盖上一个同样地址的跳转记录
                                    JumpRecordManager.get().setReplaceJumpRecord(true);
                                    JumpRecordManager.get().recordJump(JobDetailActivity.this);
                                    CommonWebViewActivity.startActivity(JobDetailActivity.this, link);
                                }
                            } else {
                                ShowResIsUsedHintDialog resIsUsedHintDialog =
                                    new ShowResIsUsedHintDialog().setTitle(item.dialogTitle).setConnect(item.dialogContent);
                                FragmentManager supportFragmentManager = getSupportFragmentManager();
                                // Any dialog already shown under the same tag is removed in the
                                // same transaction, so at most one hint dialog is attached.
                                Fragment old = supportFragmentManager.findFragmentByTag(ShowResIsUsedHintDialog.class.getName());
                                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                                if (old != null) {
                                    beginTransaction.remove(old);
                                }
                                beginTransaction.add(resIsUsedHintDialog, ShowResIsUsedHintDialog.class.getName());
                                // commitAllowingStateLoss lets the commit go through even after
                                // the activity state was saved, at the cost of that change
                                // possibly not being restored.
                                beginTransaction.commitAllowingStateLoss();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        }

        mAdParent.setVisibility(visibility);
        mAdTitle.setVisibility(visibility);

        if (data.hotJobForm != null) {
            mVHotJob.setVisibility(View.VISIBLE);
            final JobDetailProductGuideResult.HotJobVo form = data.hotJobForm;

            mVHotJobTitle.setText(form.title);

            // 合并显示文本
            if (TextUtils.isEmpty(form.content) && TextUtils.isEmpty(form.btnText)) {
                mVHotJobContent.setVisibility(View.GONE);
            } else {
                mVHotJobContent.setVisibility(View.VISIBLE);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        NBSActionInstrumentation.onClickEventEnter(widget, this);
                        try {
                            AspectExecution.onViewClick(widget);
                        } catch (Exception e) {
                        }
                        String rCode = "";
                        // Status values 1 to 4 each select a fixed code passed to openJob. Any
                        // other status passes an empty string.
                        if (data.hotJobForm.status == 1) {
                            rCode = "R000189311";
                        } else if (data.hotJobForm.status == 2) {
                            rCode = "R000189313";
                        } else if (data.hotJobForm.status == 3) {
                            rCode = "R000189314";
                        } else if (data.hotJobForm.status == 4) {
                            rCode = "R000189312";
                        }
                        mPresenter.openJob(mJobId, mJobKind, "5", rCode);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                };
                // Content and button text are merged into one TextView. Only the button part
                // carries the colour and the click span, with a darker colour for VIP forms.
                SpannableTextHelper.integratedText(mVHotJobContent,
                    new SpannableTextHelper.TextSpanBean()
                        .setCharSequence(form.content),
                    new SpannableTextHelper.TextSpanBean()
                        .setCharSequence(form.btnText)
                        .setColorId(((form.isVip ? R.color.recruit_color_6E3D26 : R.color.recruit_color_8A6452)))
                        .setClickableSpan(clickableSpan));
            }


            // The rights button appears only with text. Its click hands form.rightsBtnUrl to
            // IntentUtil.openResidualEquities.
            if (!TextUtils.isEmpty(form.rightsBtnText)) {
                mVHotJobButton.setText(form.rightsBtnText);
                mVHotJobButton.setVisibility(View.VISIBLE);
                mVHotJobButton.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        IntentUtil.openResidualEquities(JobDetailActivity.this, form.rightsBtnUrl);
                    }
                });
            } else {
                mVHotJobButton.setVisibility(View.GONE);
            }

            // VIP styling is checked first, so a VIP form with status 3 still gets the VIP look
            // rather than the closed style.
            if (form.isVip) {
                // VIP
                mVHotJobTitle.setTextColor(getResources().getColor(R.color.recruit_color_6E3D26));
                mVHotJobContent.setTextColor(getResources().getColor(R.color.recruit_color_6E3D26));

                mVHotJobButton.setTextColor(getResources().getColor(R.color.recruit_color_DC7727));
                Drawable nextDrawable = getResources().getDrawable(R.drawable.recruit_hot_job_button_next_vip);
                nextDrawable.setBounds(0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10));
                mVHotJobButton.setCompoundDrawables(null, null, nextDrawable, null);
                mVHotJob.setBackgroundResource(R.drawable.recruit_layer_hot_job_vip_bg);
            } else if (form.status == 3) {
                // 关闭状态
                mVHotJobTitle.setTextColor(getResources().getColor(R.color.color_neutrals_666666));
                mVHotJobContent.setTextColor(getResources().getColor(R.color.color_neutrals_999999));
                // The closed style always hides the rights button, even if rightsBtnText made it
                // visible a few lines above.
                mVHotJobButton.setVisibility(View.GONE);
                if (TextUtils.isEmpty(form.content) && TextUtils.isEmpty(form.btnText)) {
                    // 关闭且缺少按钮和内容，展示mini样式
                    mVHotJob.setBackgroundResource(R.drawable.recruit_layer_hot_job_close_mini_bg);
                } else {
                    mVHotJob.setBackgroundResource(R.drawable.recruit_layer_hot_job_close_bg);
                }
            } else {
                // 普通
                mVHotJobTitle.setTextColor(getResources().getColor(R.color.recruit_color_6E3D26));
                mVHotJobContent.setTextColor(getResources().getColor(R.color.recruit_color_8A6452));

                mVHotJobButton.setTextColor(getResources().getColor(R.color.recruit_color_FF6644));
                Drawable nextDrawable = getResources().getDrawable(R.drawable.recruit_hot_job_button_next);
                nextDrawable.setBounds(0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10));
                mVHotJobButton.setCompoundDrawables(null, null, nextDrawable, null);
                if (TextUtils.isEmpty(form.content) && TextUtils.isEmpty(form.btnText)) {
                    // 缺少按钮和内容，展示mini样式
                    mVHotJob.setBackgroundResource(R.drawable.recruit_layer_hot_job_mini_bg);
                } else {
                    mVHotJob.setBackgroundResource(R.drawable.recruit_layer_hot_job_bg);
                }
            }

        } else {
            mVHotJob.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDelete(String msg) {
        // The empty state is always shown. The default text is replaced only when the server sent
        // a non-empty message.
        mStatusView.showEmpty();
        if (!TextUtils.isEmpty(msg)) {
            mStatusView.setContentTeno(msg);
        }
    }

    /**
     * Buttons are added in the fixed order delete, end, edit, open, each only when its flag is
     * exactly "1". resetButton styles whichever is added first as the grey, narrow one.
     */
    private void inflateBottomButton(Map<String, String> viewCtrlVo, String appJobStatusCode) {
        mBottomButton.removeAllViews();
        if ("1".equals(getMapData("deleteBtn", viewCtrlVo))) {
            RCustomButton button = new RCustomButton(getActivity());
            button.setId(R.id.recruit_job_detail_del);

            button.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mPresenter.delete(mJobId, mJobKind);
                }
            });
            button.setText("删除职位");
            resetButton(button);
        }
        if ("1".equals(getMapData("endBtn", viewCtrlVo))) {
            RCustomButton button = new RCustomButton(getActivity());
            button.setId(R.id.recruit_job_detail_end);

            button.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The end and edit buttons both call presenter.end with the same arguments,
                    // differing only in the last value, "3" versus "1".
                    mPresenter.end(mJobId, mJobKind, mJobName.getText().toString(), "3");
                }
            });
            button.setText("关闭职位");
            resetButton(button);
        }
        if ("1".equals(getMapData("editBtn", viewCtrlVo))) {
            RCustomButton button = new RCustomButton(getActivity());
            button.setId(R.id.recruit_job_detail_edit);

            button.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mPresenter.end(mJobId, mJobKind, mJobName.getText().toString(), "1");
                }
            });
            button.setText("编辑职位");
            resetButton(button);
        }
        if ("1".equals(getMapData("openBtn", viewCtrlVo))) {
            RCustomButton button = new RCustomButton(getActivity());
            button.setId(R.id.recruit_job_detail_open_job);

            button.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Status "09" reopens the job directly through the presenter and logs the
                    // event with id, kind and status. Any other status sends the user to the edit
                    // screen instead.
                    if ("09".equals(appJobStatusCode)) {
                        mPresenter.openJob(mJobId, mJobKind, "", "R000189314");
                        LPTLogConstants.TYPE_C.log(
                            "C000259285",
                            "job_id",
                            mJobId,
                            "job_kind",
                            mJobKind,
                            "appJobStatusCode",
                            appJobStatusCode);
                    } else {
                        // 编辑
                        EditJobActivity.startActivity(JobDetailActivity.this, mJobId, mJobKind);
                    }

                }
            });

            button.setText("开启招聘");
            resetButton(button);
        }

        if ("1".equals(getMapData("shareBtn", viewCtrlVo))) {
            mShare.setVisibility(View.VISIBLE);
        } else {
            mShare.setVisibility(View.GONE);
        }
        if ("1".equals(getMapData("copyBtn", viewCtrlVo))) {
            mCopy.setVisibility(View.VISIBLE);
        } else {
            mCopy.setVisibility(View.GONE);
        }

        // A lone button gets the same style that resetButton gives every button after the first,
        // overriding the grey look it got as the first child.
        if (mBottomButton.getChildCount() == 1) {
            ((RCustomButton) mBottomButton.getChildAt(0)).setStyle(0);
        }

        // The spacer height tracks the button bar: 30 dp with no buttons, 75 dp otherwise, so that
        // the scroll content is not covered by the bar.
        if (mBottomButton.getChildCount() == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBottomView.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(30);
            mBottomView.setLayoutParams(layoutParams);
            mBottomButton.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBottomView.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(75);
            mBottomView.setLayoutParams(layoutParams);
            mBottomButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sizing depends on how many buttons exist before this one. The first gets weight 1 and grey
     * colours, and each later one gets weight 2 and a 10 dp left margin. Example: delete plus edit
     * share the width 1:2, so edit takes two thirds.
     */
    private void resetButton(RCustomButton button) {
        // 圆角按钮
        button.setRadius(SizeUtils.dp2px(25));
        button.setTextSize(16);
        // Zero width with a weight lets the LinearLayout split its width purely by the weights set
        // below.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        if (mBottomButton.getChildCount() == 0) {
            button.setStateBackgroundColor(Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2"));
            button.setStateStrokeColor(Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2"));
            button.setStateTextColor(Color.parseColor("#07132B"), Color.parseColor("#07132B"), Color.parseColor("#07132B"));
            layoutParams.weight = 1;
        } else {
            button.setStyle(0);
            layoutParams.weight = 2;
            layoutParams.leftMargin = SizeUtils.dp2px(10);
        }
        button.setLayoutParams(layoutParams);
        mBottomButton.addView(button);
    }

    /**
     * Each non-empty field adds a labelled line ending in a newline, so the result keeps a
     * trailing newline. If every field is empty, it returns "" and inflateData hides the welfare
     * section.
     */
    private String createWelfare(JobDetailResult.JobDetailForm jobInfo) {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(jobInfo.salaryStruct)) {
            sb.append("薪资构成：")
                .append(jobInfo.salaryStruct)
                .append("\n");
        }
        if (!TextUtils.isEmpty(jobInfo.holidayWelfare)) {
            sb.append("年假福利：")
                .append(jobInfo.holidayWelfare)
                .append("\n");
        }
        if (!TextUtils.isEmpty(jobInfo.socialWelfare)) {
            sb.append("社保福利：")
                .append(jobInfo.socialWelfare)
                .append("\n");
        }
        if (!TextUtils.isEmpty(jobInfo.liveWelfare)) {
            sb.append("居住福利：")
                .append(jobInfo.liveWelfare)
                .append("\n");
        }
        return sb.toString();
    }

    /**
     * The major requirement is appended without a newline, but the age or language line keeps its
     * trailing newline if that line comes last. Age "20-30" alone gives "年龄要求：20-30\n".
     */
    private String createOtherInfo(JobDetailResult.JobDetailForm jobInfo) {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(jobInfo.ageName)) {
            sb.append("年龄要求：")
                .append(jobInfo.ageName)
                .append("\n");
        }

        if (!TextUtils.isEmpty(jobInfo.langName)) {
            sb.append("语言要求：")
                .append(jobInfo.langName)
                .append("\n");
        }

        if (!TextUtils.isEmpty(jobInfo.specailName)) {
            sb.append("专业要求：")
                .append(jobInfo.specailName);
        }

        return sb.toString();
    }

    private void addJobTags(List<String> tags) {
        // A null list returns before clearing, so tags from an earlier load stay on screen. An
        // empty list clears them but leaves the container's visibility unchanged.
        if (tags == null) {
            return;
        }
        mJobTags.removeAllViews();
        for (String tag : tags) {
            TextView typeTagV = (TextView) View.inflate(getActivity(), R.layout.recruit_include_job_detail_tag_item, null);
            typeTagV.setText(tag);
            mJobTags.addView(typeTagV);
        }
        if (mJobTags.getChildCount() > 0) {
            mJobTags.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null both for a missing key and for an empty value. Callers compare with "1".equals,
     * so null reads as the button being off.
     */
    private String getMapData(String key, Map<String, String> map) {
        if (map.containsKey(key)) {
            String value = map.get(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Adds the inflated card to mAdParent before returning it, so the caller only adjusts the
     * card's margins and content.
     */
    private View addAdView(JobDetailProductGuideResult.ProductImgGuideVo bean) {
        if (bean != null && !TextUtils.isEmpty(bean.contentImg)) {
            View view = View.inflate(getActivity(), R.layout.recruit_include_job_detail_ad, null);
            mAdParent.addView(view);
            return view;
        }
        return null;
    }

    /**
     * Maximum job name width in pixels. inflateData computes it from the screen width, and the
     * runnable posted there reads it.
     */
    private int maxW;

    /**
     * 高亮显示敏感词与联系方式
     *
     * @param jobDesc          职位描述全文
     * @param sensitiveEntries 关键词汇与个数集合
     */
    private void showSensitiveWords(String jobDesc, List<MarkTextForm> sensitiveEntries) {
        // Two 2.5 dp dimensions are passed to the span builder. The result replaces mJobDetail's
        // text entirely.
        mJobDetail.setText(SpannableStringUtils.getSpanForJobDetailV1(jobDesc, sensitiveEntries, SizeUtils.dp2px(2.5f), SizeUtils.dp2px(2.5f)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecruitApplication.cancel(0);
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    /**
     * Builder for the launch Intent. Fields left unset go out as id 0, null kind and scene, and
     * preview false, the same values initData falls back to.
     */
    public static class DetailParam {
        static final String JOB_ID = "JOB_ID";
        static final String JOB_KIND = "JOB_KIND";
        static final String SCENE = "SCENE";
        static final String IS_PREVIEW = "IS_PREVIEW";

        private long jobId;
        private String jobKind;
        private String scene;
        private boolean isPreview;

        public DetailParam setJobId(long jobId) {
            this.jobId = jobId;
            return this;
        }

        public DetailParam setJobKind(String jobKind) {
            this.jobKind = jobKind;
            return this;
        }

        public DetailParam setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public DetailParam setPreview(boolean preview) {
            this.isPreview = preview;
            return this;
        }

        /**
         * Each call creates a new Intent and starts a new screen, so the same builder can launch
         * several screens.
         */
        public void start(Context context) {
            Intent intent = new Intent(context, JobDetailActivity.class);
            intent.putExtra(JOB_ID, jobId);
            intent.putExtra(JOB_KIND, jobKind);
            intent.putExtra(SCENE, scene);
            intent.putExtra(IS_PREVIEW, isPreview);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key event is only recorded by the instrumentation before default handling, so
        // back-key behaviour is unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Instrumentation begin and end calls wrap super.onRestart so that the measured span
        // covers only the framework's restart work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the state monitor before the framework's own stop handling,
        // mirroring the report at the start of onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
