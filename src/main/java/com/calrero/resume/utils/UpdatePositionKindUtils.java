/*
 * Requests a recommended position for the user's latest work experience. When the reply passes the
 * shared result filter and carries data, it shows a dialog offering to update the position kind. A
 * static flag blocks a second request while one is still in flight.
 */
package com.calrero.resume.utils;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.resume.dialog.PositionKindUpdateDialogFragment;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.net.result.LastWorExpPositionResult;

public class UpdatePositionKindUtils {

    /**
     * Shared by all callers. It is set before the request starts and cleared only in onComplete.
     */
    private static boolean isRequesting = false;

    public static void showUpdatePositionKindDialogFragment(final FragmentActivity activity){
        if(isRequesting){
            return;
        }
        isRequesting = true;
        new ResumeModel().loadRecommendPositionForLatestWorkExp(new RequestCallbackAdapter<LastWorExpPositionResult>(){
            @Override
            public void onResponse(LastWorExpPositionResult data) {
                super.onResponse(data);
                // No dialog appears when the filter rejects the reply or when its data is null.
                if(ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(),data)){
                    if(null != data.data){
                        new PositionKindUpdateDialogFragment.Builder().setPositionResult(data.data).create().safeShow(activity);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                isRequesting = false;
            }
        });
    }
}
