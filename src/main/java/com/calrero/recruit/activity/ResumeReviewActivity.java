/*
 * Web view screen that opens the resume report page unless the caller already supplied its own
 * URL.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;

import com.calrero.recruit.util.LPHttpApi;

/**
 * 简历报告（H5 页面）
 */
public class ResumeReviewActivity extends CommonWebViewActivity {

    private static final String RESUME_REPORT = "https://m-crecruit." + LPHttpApi.LP_DOMAIN + "/resume/report";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Done before super.onCreate, so the extra is already in the intent when the base class
        // starts.
        if (!getIntent().hasExtra(LOAD_URL)) {
            getIntent().putExtra(LOAD_URL, RESUME_REPORT);
        }
        super.onCreate(savedInstanceState);
    }
}
