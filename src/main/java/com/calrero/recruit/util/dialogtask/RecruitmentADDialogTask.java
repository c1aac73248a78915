/*
 * Loads and shows an LP alert ad for op code lp_zz_8001 and steers the sequence by the ad's
 * outcome. A load failure, or a loaded ad with an empty resUrl, hands on to the next task.
 * Clicking an ad that has a targetLink opens the link through RecruitBrowserUtils, and every click
 * dismisses the dialog. Dismissing the ad does not call onNext, so once an ad is shown the tasks
 * after this one do not run.
 */
package com.calrero.recruit.util.dialogtask;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.util.RecruitBrowserUtils;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.view.LPAlertAdFragmentDialog;

public class RecruitmentADDialogTask extends BaseTask {

    /**
     * Kept in a field so the click callback can dismiss the dialog built in onStart.
     */
    private LPAlertAdFragmentDialog dialog;

    public RecruitmentADDialogTask(FragmentActivity context, ITaskNext next) {
        super(context, next);
    }

    @Override
    void onStart() {

        dialog = new LPAlertAdFragmentDialog.Builder()
                .setOPCode("lp_zz_8001")
                .setListener(new LPAlertAdFragmentDialog.LPAlertAdListener() {
                    @Override
                    public void adDidClick(LPAdInfo adinfo) {
                        if(!TextUtils.isEmpty(adinfo.targetLink)){
                            RecruitBrowserUtils.handRecruitInnerUri(mContext, Uri.parse(adinfo.targetLink));
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void adShowDetail(LPAdInfo lpAdInfo) {

                    }

                    @Override
                    public void adDidLoadSuccess(LPAdInfo lpAdInfo) {
                        super.adDidLoadSuccess(lpAdInfo);
                        // An empty resUrl means nothing to display; a non-empty one leaves the
                        // sequence waiting on the ad.
                        if (TextUtils.isEmpty(lpAdInfo.resUrl)) {
                            mNext.onNext(RecruitmentADDialogTask.class);
                        }
                    }

                    @Override
                    public void adDidLoadFailed(LPAdError lpAdError) {
                        super.adDidLoadFailed(lpAdError);
                        mNext.onNext(RecruitmentADDialogTask.class);
                    }

                    @Override
                    public void adDismiss(LPAdInfo lpAdInfo) {

                    }
                })
                .show(mContext);

    }
}
