/*
 * Asks the home activity to show the sort guide, placed as the final task. The checks run in
 * order: the top activity is RecruitmentTabHomeActivity, the fragment tagged with
 * RecruitHomeFragment's simple name is visible, and its main_sort view is VISIBLE. Only when all
 * of them pass and setShouldShowGuideInTab returns true does the task return without calling
 * onNext.
 */
package com.calrero.recruit.util.dialogtask;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.RecruitmentTabHomeActivity;
import com.calrero.recruit.fragment.recruitment.RecruitHomeFragment;

/**
 * 该任务放到弹框的最后
 */
class MainSortGuideTask extends BaseTask {

    public MainSortGuideTask(FragmentActivity context, ITaskNext next) {
        super(context, next);
    }

    @Override
    void onStart() {
        Activity activity = RecruitApplication.getInstance().getTopActivity();
        if (activity instanceof RecruitmentTabHomeActivity) {//确保当前人在首页
            RecruitmentTabHomeActivity recruiterTabHomeActivity = (RecruitmentTabHomeActivity) activity;
            String name = RecruitHomeFragment.class.getSimpleName();
            Fragment recruitHomeFragment = recruiterTabHomeActivity.getSupportFragmentManager().findFragmentByTag(name);
            if (recruitHomeFragment instanceof RecruitHomeFragment
                    && recruitHomeFragment.isVisible()) {//确保首页fragment可见
                View homeView = recruitHomeFragment.getView();
                if (homeView!=null && homeView.findViewById(R.id.main_sort).getVisibility()==View.VISIBLE) {//确保看得到
                    boolean isSet = recruiterTabHomeActivity.setShouldShowGuideInTab("SHOW_HOME_SORT_GUIDE");
                    if (isSet) {
                        return;
                    }
                }

            }
        }
        // Reached when the screen state rules the guide out or the activity reports it was not
        // set, so the sequence continues.
        mNext.onNext(MainSortGuideTask.class);
    }
}
