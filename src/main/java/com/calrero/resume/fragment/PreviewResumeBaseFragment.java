package com.calrero.resume.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.calrero.base.fragment.BaseFragment;
import com.calrero.resume.R;

/**
 * 简历预览页的父类：在网页中展示子类取到的简历预览地址
 */
public abstract class PreviewResumeBaseFragment extends BaseFragment {

    protected WebView webView;

    @Override
    protected int onLayoutId() {
        return R.layout.resume_fragment_preview_resume;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webView = findViewById(R.id.wv_preview_resume);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadPreview();
    }

    /**
     * 子类请求预览地址，取到后调用 showPreview
     */
    protected abstract void loadPreview();

    protected void showPreview(String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
