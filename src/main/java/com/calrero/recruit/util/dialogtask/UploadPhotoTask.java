/*
 * Asks the server whether the user should be prompted to update their profile photo. If so, it
 * opens UploadPhotoHintActivity from the bottom one second later; otherwise it hands control to
 * the next task. When the delayed launch is scheduled, onNext is not called here, so the chain
 * does not advance from this task. Unlike the license task, noNet is not overridden.
 */
package com.calrero.recruit.util.dialogtask;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.RecruitmentTabHomeActivity;
import com.calrero.recruit.activity.UploadPhotoHintActivity;
import com.calrero.recruit.net.param.CheckShowUploadPhotoHintParam;
import com.calrero.recruit.net.result.CheckShowUploadPhotoHintResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;

import java.lang.ref.WeakReference;

/**
 * 提示去更新个人头像
 */
class UploadPhotoTask extends BaseTask {
    /**
     * A second weak reference to the same activity, read inside the delayed runnable. A collected
     * or destroyed activity skips the launch.
     */
    private final WeakReference<FragmentActivity> mWeakReference;

    public UploadPhotoTask(FragmentActivity context, ITaskNext next) {
        super(context, next);
        mWeakReference = new WeakReference<>(context);
    }

    @Override
    void onStart() {
        new ENet<CheckShowUploadPhotoHintResult>(mContext).
                url("/api/com.calrero.userr.crecruit.app.upload-user-photo-tips").param(new CheckShowUploadPhotoHintParam()).
                doRequest(new INet.RequestCallBack<CheckShowUploadPhotoHintResult>() {
                    @Override
                    public void onSuccess(CheckShowUploadPhotoHintResult result) {
                        // A true flag schedules the launch instead of advancing the chain.
                        if (result.data.userPhotoTips) {
                            // The conditions are checked when the runnable runs, 1000 ms later,
                            // not when the response arrives. If the home activity is no longer on
                            // top by then, nothing opens and the chain still does not advance.
                            RecruitApplication.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    FragmentActivity activity = mWeakReference.get();
                                    Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                                    if (activity != null && !activity.isDestroyed() && topActivity instanceof RecruitmentTabHomeActivity) {
                                        activity.startActivity(new Intent(activity, UploadPhotoHintActivity.class));
                                        // The new screen slides in from the bottom, while the
                                        // current one uses the no-animation resource.
                                        activity.overridePendingTransition(R.anim.recruit_anim_bottom_in, R.anim.recruit_no_animation);
                                    }
                                }
                            }, 1000L);
                        } else {
                            mNext.onNext(UploadPhotoTask.class);
                        }
                    }

                    @Override
                    public void onFail(CheckShowUploadPhotoHintResult result) {
                        // Keeps the inherited failure handling, then advances so later tasks still
                        // run.
                        super.onFail(result);
                        mNext.onNext(UploadPhotoTask.class);
                    }
                });
    }
}
