/*
 * Downloaded-resume list under the Mine section, plugging a download-specific card adapter,
 * endpoint, title and refer code into the shared resume list base.
 */
package com.calrero.recruit.activity;

import com.calrero.recruit.adapter.MineResumeDownloadAdapter;
import com.calrero.recruit.adapter.ResumeCardBaseAdapter;

/**
 * 我的-下载的简历列表
 */
public class MineDownloadResumesActivity extends MineResumesBaseActivity {

    @Override
    protected ResumeCardBaseAdapter getAdapter() {
        // A new adapter instance is created on each call.
        return new MineResumeDownloadAdapter();
    }

    /**
     * 简历来源：下载的简历（收藏的简历为 "10"）
     */
    @Override
    protected String getRefer() {
        return "11";
    }

    @Override
    protected String getTitleStr() {
        return "下载的简历";
    }

    @Override
    protected String getUrl() {
        return "/api/com.calrero.cvbusiness.download.app.download-list";
    }
}
