/*
 * Handles a back-to-resume-detail link by passing the app's activity list to RecruitResumeManager.
 * The static helper here trims that stack. If a ResumeDetailsActivity is present, every activity
 * above the topmost one is finished; otherwise only the last activity is finished.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.ResumeDetailsActivity;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.scheme.ISchemeTask;

import java.util.List;

public class BackResumeDetail implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
        List<Activity> list = RecruitApplication.getActivityList();
        RecruitResumeManager.getInstance().checkBackResumeDetail(list);
    }

    public static void checkBackResumeDetail(List<Activity> list) {
        boolean finish = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) instanceof ResumeDetailsActivity) {
                finish = true;
                break;
            }
        }
        if (finish) {
            // Walks from the top down and stops at the first ResumeDetailsActivity. For example,
            // [Home, Detail, A, B] finishes B and then A, which leaves Detail on top.
            for (int i = list.size() - 1; i >= 0; i--) {
                Activity activity = list.get(i);
                if (activity instanceof ResumeDetailsActivity)
                    break;
                activity.finish();
            }
        } else {
            // Requires a non-empty list, since an empty one gives index -1 here.
            list.get(list.size() - 1).finish();
        }
    }
}
