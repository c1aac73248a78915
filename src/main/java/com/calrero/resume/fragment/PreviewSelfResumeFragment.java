package com.calrero.resume.fragment;

import android.os.Bundle;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.net.param.ResumePreviewParam;
import com.calrero.base.net.result.ResumePreviewResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.resume.mvp.model.ResumeModel;

/**
 * 预览自己的简历（resId 为空时预览默认简历）
 */
public class PreviewSelfResumeFragment extends PreviewResumeBaseFragment {

    private String resId;

    @Override
    protected void loadPreview() {
        new ResumeModel().getResumePreview(new ResumePreviewParam(resId), new RequestCallbackAdapter<ResumePreviewResult>() {
            @Override
            public void onResponse(ResumePreviewResult result) {
                super.onResponse(result);
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)
                        && result.data != null) {
                    showPreview(result.data.resumePreviewUrl);
                }
            }
        });
    }

    public static PreviewSelfResumeFragment newInstance(String resId) {
        PreviewSelfResumeFragment fragment = new PreviewSelfResumeFragment();
        Bundle args = new Bundle();
        args.putString("resId", resId);
        fragment.setArguments(args);
        fragment.resId = resId;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            resId = getArguments().getString("resId");
        }
    }
}
