/*
 * Builds the bottom button row of the resume home screen, with update, delivery privacy,
 * attachment file and preview buttons. initView binds the four buttons, attaches click handlers
 * and tags each one with a ResumeBottomButtonDataInfo built from a label string for click
 * analytics. renderUI then shows or hides update and privacy based on infoBean and the user type.
 * Preview is asynchronous: it asks ResumeModel for preview URLs and opens a web view only when the
 * response passes filtering.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.fragment.builder.PortfolioFileBuilder;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.net.param.ResumePreviewParam;
import com.calrero.base.net.result.ResumePreviewResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.resume.R;
import com.calrero.resume.model.bean.ResumeBottomButtonDataInfo;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.widget.ResumeUpdateDialogFragment;

/**
 * Description:   简历页置底按钮区域
 * Package:        com.calrero.resume.widget.home
 */
public class ResumeHomeBottomBtnLayout extends ResumeHomeBaseCardLayout {

    private TextView tvUpdateRes, tvPrivacy, tvFile, tvPreview;

    public ResumeHomeBottomBtnLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeBottomBtnLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so it replaces any background set during base construction and the row
        // draws with none.
        setBackground(null);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_home_bottom_btn;
    }

    @Override
    protected void initView() {
        tvUpdateRes = findViewById(R.id.tvUpdateRes);
        tvPrivacy = findViewById(R.id.tvPrivacy);
        tvFile = findViewById(R.id.tvFile);
        tvPreview = findViewById(R.id.tvPreview);

        tvUpdateRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateResume();
            }
        });
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemeUtils.startResPrivacyActivity();
            }
        });
        tvFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchemeUtils.statResumePortfolioFileActivity(new PortfolioFileBuilder().setFile(infoBean.attachmentResume).setType(1));
            }
        });
        tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewResume();
            }
        });

        // Each tag carries a localized string resource, so the recorded value depends on the app
        // language at initView time.
        TDAnalyticsUtils.setClickDataInfo(tvUpdateRes,new ResumeBottomButtonDataInfo(getContext().getString(R.string.resume_update_resume)));
        TDAnalyticsUtils.setClickDataInfo(tvPrivacy,new ResumeBottomButtonDataInfo(getContext().getString(R.string.resume_privacy)));
        TDAnalyticsUtils.setClickDataInfo(tvFile,new ResumeBottomButtonDataInfo(getContext().getString(R.string.resume_file)));
        TDAnalyticsUtils.setClickDataInfo(tvPreview,new ResumeBottomButtonDataInfo(getContext().getString(R.string.resume_preview)));

    }

    /**
     * Update is visible only when both showCvBatchSend and showCvStiky are true; if either is
     * false it is set to GONE, so the row closes the gap. Privacy is hidden for students and shown
     * otherwise. Both branches set visibility, so a re-render with different data fully resets
     * each button.
     */
    @Override
    public void renderUI() {
        //简版更新简历
        if (infoBean.showCvBatchSend && infoBean.showCvStiky) {
            tvUpdateRes.setVisibility(View.VISIBLE);
        } else {
            tvUpdateRes.setVisibility(View.GONE);
        }
        //学生简历间隐藏投递隐私
        if (UserInfoStore.isStudent()) {
            tvPrivacy.setVisibility(View.GONE);
        } else {
            tvPrivacy.setVisibility(View.VISIBLE);
        }
    }

    // 更新简历
    private void updateResume() {
        // The two fixed codes go to the dialog as its top and optimize codes; the A and B rows
        // pass their own pairs.
        new ResumeUpdateDialogFragment.Builder()
                .setResumeTopCode("R000337014")
                .setResumeOptimizeCode("R000337012")
                .create().safeShow(hostActivity);
    }

    //简历预览
    private void previewResume() {
        updateResumePreview(infoBean.resId);
    }

    // 请求预览的url
    private void updateResumePreview(String resId) {
        // A new ResumeModel is created on each tap, so repeated taps send separate requests. The
        // web view opens with both the preview and template URLs only when filterResult accepts
        // the response and data.data is non-null; otherwise the tap shows nothing here.
        ResumeModel mResumeModel = new ResumeModel();
        mResumeModel.getResumePreview(new ResumePreviewParam(resId), new RequestCallbackAdapter<ResumePreviewResult>() {
            @Override
            public void onResponse(ResumePreviewResult data) {
                super.onResponse(data);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), data) && data.data != null) {
                    SchemeUtils.startWebViewForResumePreview(data.data.resumePreviewUrl, data.data.resumeTemplateUrl);
                }
            }
        });
    }


}
