/*
 * Variant B of the resume home button row: an optional update button plus attachment file and
 * preview buttons built on LPTenoButton. renderUI decides from infoBean whether update is shown.
 * It then sets each remaining button's weight, style and text size together for either a
 * three-button or a two-button arrangement. Clicks open the update dialog, the attachment screen
 * for infoBean.attachmentResume, or the asynchronous preview request.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.fragment.builder.PortfolioFileBuilder;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.net.param.ResumePreviewParam;
import com.calrero.base.net.result.ResumePreviewResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.R;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.widget.ResumeUpdateDialogFragment;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

/**
 * Description:   B类别的按钮区域
 * Package:        com.calrero.resume.widget.home
 */
public class ResumeHomeBottomBtnLayoutB extends ResumeHomeBaseCardLayout {

    private LPTenoButton tvUpdateRes,tvResumeFile,tvResumePreview;

    public ResumeHomeBottomBtnLayoutB(Context context) {
        this(context, null);
    }

    public ResumeHomeBottomBtnLayoutB(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeBottomBtnLayoutB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_home_bottom_btn_b;
    }

    @Override
    protected void initView() {
        tvUpdateRes = findViewById(R.id.tvUpdateRes_previous);
        tvResumeFile = findViewById(R.id.tvResumeFile);
        tvResumePreview = findViewById(R.id.tvResumePreview);

        tvUpdateRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateResume();
            }
        });
        tvResumeFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转简历附件
                statResumePortfolioFile();
            }
        });
        tvResumePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewResume();
            }
        });

    }

    @Override
    public void renderUI() {
        // In three-button mode, file and preview each get weight 89 beside the update button. In
        // two-button mode they split their shared width 120 to 210, so preview gets 210/330, about
        // 64%. Style and text size are reapplied on every render because the same buttons swap
        // styles between the two modes.
        if (showUpdateRes()) {
            tvUpdateRes.setVisibility(View.VISIBLE);
            updateLayoutParams(tvResumeFile, 0, 89);
            updateLayoutParams(tvResumePreview, 0, 89);
            updateThreeButtonType();
        } else {
            tvUpdateRes.setVisibility(View.GONE);
            updateLayoutParams(tvResumeFile, 0, 120);
            updateLayoutParams(tvResumePreview, 0, 210);
            updateTwoButtonType();
        }
    }


    /**
     * Pass width 0 so the weight alone decides the size. Missing params are replaced with
     * wrap-content ones before being overwritten, and the cast fails if the parent supplies
     * another params type.
     */
    private void updateLayoutParams(View view, int width, int weight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.weight = weight;
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }


    // 更新简历
    private void updateResume() {
        new ResumeUpdateDialogFragment
                .Builder()
                .setResumeTopCode("R000340579")
                .setResumeOptimizeCode("R000340578")
                .create()
                .safeShow(hostActivity);
    }

    /**
     * True only when both flags are set; renderUI uses it to choose three-button or two-button
     * mode.
     */
    private boolean showUpdateRes() {
        return infoBean.showCvBatchSend && infoBean.showCvStiky;
    }

    //简历预览
    private void previewResume() {
        updateResumePreview(infoBean.resId);
    }

    // 请求预览的url
    private void updateResumePreview(String resId) {
        // One ResumeModel per tap. The web view opens with the preview and template URLs only when
        // filterResult passes and data.data is non-null.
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

    // 跳转简历附件
    private void statResumePortfolioFile() {
        // Opens the attachment screen with infoBean.attachmentResume and type 1, the same call
        // ResumeHomeBottomBtnLayout makes for its file button.
        SchemeUtils.statResumePortfolioFileActivity(new PortfolioFileBuilder().setFile(infoBean.attachmentResume).setType(1));
    }

    // 更新三个按钮类型
    private void updateThreeButtonType(){
        // Style 1 goes to the update button and style 2 to the other two, then every text size is
        // set to 14 dip.
        tvUpdateRes.switchStyle(1);
        tvResumeFile.switchStyle(2);
        tvResumePreview.switchStyle(2);
        tvUpdateRes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvResumeFile.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvResumePreview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }
    // 更新两个按钮时的类型
    private void updateTwoButtonType(){
        // With update hidden, style 1 moves to the preview button and the file button keeps style
        // 2. tvUpdateRes is left alone because it is GONE.
        tvResumeFile.switchStyle(2);
        tvResumePreview.switchStyle(1);
        tvResumeFile.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tvResumePreview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

}
