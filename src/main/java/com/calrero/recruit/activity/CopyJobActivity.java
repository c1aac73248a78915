/*
 * Opens the job form filled in from an existing job so it can be published as a new job. The
 * caller passes the source job's id and kind as intent extras, and the presenter is given them
 * while the activity builds its presenter.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrero.recruit.presenter.BaseCreateJobPresenter;
import com.calrero.recruit.presenter.CopyJobPresenter;

/**
 * 复制职位：以一个已有职位的内容为底稿发布新职位
 */
public class CopyJobActivity extends BaseCreateJobActivity {
    public static final String JOB_ID = "JOB_ID";
    public static final String JOB_KIND = "JOB_KIND";

    /**
     * Puts the id under JOB_ID and the kind under JOB_KIND, the same keys createPresenter reads
     * back.
     */
    public static void startActivity(Activity activity, long id, String jobKind) {
        Intent intent = new Intent(activity, CopyJobActivity.class);
        intent.putExtra(JOB_ID, id);
        intent.putExtra(JOB_KIND, jobKind);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("复制职位");
    }

    /**
     * 取到被复制职位的内容后由 beforeCheckComplete 填入表单
     */
    @Override
    protected BaseCreateJobPresenter createPresenter() {
        CopyJobPresenter presenter = new CopyJobPresenter(this, this);
        // beforeCheck is called with the launching intent's extras before the presenter is
        // returned; a missing id reads as 0 and a missing kind as null.
        presenter.beforeCheck(getIntent().getLongExtra(JOB_ID, 0L), getIntent().getStringExtra(JOB_KIND));
        return presenter;
    }
}
