/*
 * Loads and shows an LP alert ad for op code lp_zz_2022102501, with a canShowAd check that ties
 * the ad to the home fragment. A load failure, or a loaded ad with an empty resUrl, calls onNext.
 * Any other load result leaves the sequence waiting on the ad. A click opens a non-empty
 * targetLink through RecruitBrowserUtils and then dismisses the dialog. adDismiss and adShowDetail
 * do nothing, so dismissing a shown ad does not resume the sequence.
 */
package com.calrero.recruit.util.dialogtask;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.RecruitmentTabHomeActivity;
import com.calrero.recruit.fragment.recruitment.RecruitHomeFragment;
import com.calrero.recruit.util.MyFragmentManager;
import com.calrero.recruit.util.RecruitBrowserUtils;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.view.LPAlertAdFragmentDialog;

public class RecruitmentActivityTask extends BaseTask {

    /**
     * Field so the click callback can dismiss the dialog built in onStart.
     */
    private LPAlertAdFragmentDialog dialog;

    public RecruitmentActivityTask(FragmentActivity context, ITaskNext next) {
        super(context, next);
    }

    @Override
    void onStart() {

        dialog = new LPAlertAdFragmentDialog.Builder()
                .setOPCode("lp_zz_2022102501")
                .setListener(new LPAlertAdFragmentDialog.LPAlertAdListener() {
                    @Override
                    public void adDidClick(LPAdInfo adinfo) {
                        if(!TextUtils.isEmpty(adinfo.targetLink)){
                            RecruitBrowserUtils.handRecruitInnerUri(mContext, Uri.parse(adinfo.targetLink));
                        }
                        // Runs whether or not a link was opened.
                        dialog.dismiss();
                    }

                    @Override
                    public void adShowDetail(LPAdInfo lpAdInfo) {

                    }

                    @Override
                    public void adDidLoadSuccess(LPAdInfo lpAdInfo) {
                        super.adDidLoadSuccess(lpAdInfo);
                        if (TextUtils.isEmpty(lpAdInfo.resUrl)) {
                            mNext.onNext(RecruitmentActivityTask.class);
                        }
                    }

                    @Override
                    public boolean canShowAd(LPAdInfo lpAdInfo) {
                        Activity activity = RecruitApplication.getInstance().getTopActivity();
                        if (activity instanceof RecruitmentTabHomeActivity) {
                            MyFragmentManager myFragmentManager = ((RecruitmentTabHomeActivity) activity).getMyFragmentManager();
                            if (myFragmentManager != null) {
                                return myFragmentManager.getCurrentFragment() instanceof RecruitHomeFragment;
                            } else {
                               return false;
                            }
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public void adDidLoadFailed(LPAdError lpAdError) {
                        super.adDidLoadFailed(lpAdError);
                        // super runs first, then the sequence moves on.
                        mNext.onNext(RecruitmentActivityTask.class);
                    }

                    @Override
                    public void adDismiss(LPAdInfo lpAdInfo) {

                    }

                })
                .show(mContext);

    }
}
