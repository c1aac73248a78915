/*
 * Variant A of the resume home button row, with an update button and a second button that opens
 * the resume preview. renderUI toggles the update button from infoBean and resizes the preview
 * button to match: weighted when it shares the row, fixed width when it is alone. Both click paths
 * and renderUI read infoBean, so they assume it is already set.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.net.param.ResumePreviewParam;
import com.calrero.base.net.result.ResumePreviewResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.R;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.widget.ResumeUpdateDialogFragment;

/**
 * Description:   A类别的按钮区域
 * Package:        com.calrero.resume.widget.home
 */
public class ResumeHomeBottomBtnLayoutA extends ResumeHomeBaseCardLayout {

    private TextView tvUpdateRes, tvRefreshRes;

    public ResumeHomeBottomBtnLayoutA(Context context) {
        this(context, null);
    }

    public ResumeHomeBottomBtnLayoutA(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeBottomBtnLayoutA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_home_bottom_btn_a;
    }

    @Override
    protected void initView() {
        tvUpdateRes = findViewById(R.id.tvUpdateResA);
        tvRefreshRes = findViewById(R.id.tvRefreshResA);

        tvUpdateRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateResume();
            }
        });
        // The click on this button runs previewResume, the same preview request as the other rows.
        tvRefreshRes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previewResume();
            }
        });
    }

    @Override
    public void renderUI() {

        // The cast requires the button's parent to be a LinearLayout. When no params exist yet,
        // wrap-content params are created, and their width and weight are then overwritten below.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvRefreshRes.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //简版更新简历
        if (infoBean.showCvBatchSend && infoBean.showCvStiky) {
            tvUpdateRes.setVisibility(View.VISIBLE);
            layoutParams.width = 0;
            layoutParams.weight = 7;
        } else {
            tvUpdateRes.setVisibility(View.GONE);
            layoutParams.width = dp2px(230);
            layoutParams.weight = 0;
        }
        // The params are set again so the changed width and weight take effect in the next layout
        // pass.
        tvRefreshRes.setLayoutParams(layoutParams);
    }


    // 更新简历
    private void updateResume() {
        new ResumeUpdateDialogFragment.Builder()
                .setResumeTopCode("R000014254")
                .setResumeOptimizeCode("R000014247")
                .create().safeShow(hostActivity);
    }

    //简历预览
    private void previewResume() {
        updateResumePreview(infoBean.resId);
    }

    // 请求预览的url
    private void updateResumePreview(String resId) {
        // One ResumeModel per tap. The preview web view opens only if filterResult passes and
        // data.data is non-null.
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
