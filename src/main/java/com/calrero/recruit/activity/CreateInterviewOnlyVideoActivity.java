/*
 * Interview invitation screen that is fixed to the video method and hides both location rows.
 */
package com.calrero.recruit.activity;

import android.view.View;

/**
 * 只发视频面试邀请（视频通话前发起的邀约）：面试方式固定为视频，不显示线下面试的选项
 */
public class CreateInterviewOnlyVideoActivity extends CreateInterviewActivity {

    @Override
    protected void resetInterviewView() {
        // The method is set before the base reset runs, so the reset sees video; hiding the rows
        // afterwards overrides whatever the reset made visible.
        mInterviewMethod = INTERVIEW_DEFAULT_VIDEO;
        super.resetInterviewView();
        mLocationUnSelected.setVisibility(View.GONE);
        mLocationSelected.setVisibility(View.GONE);
    }
}
