/*
 * Shows an agreement-update dialog after a positive server check and keeps moving it onto each
 * newly created activity until the fragment reports access. check asks the server only when there
 * is a session; a positive answer stores the payload in mData, registers this object for activity
 * lifecycle callbacks and shows the dialog on the top activity. dialogReShow removes the tagged
 * fragment from mLastActivity and adds a fresh one to the given activity. The fragment's access
 * listener unregisters the callbacks, which ends the cycle.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.fragment.PrivacyAgreementUpdateDialogFragment;
import com.calrero.recruit.net.result.PrivacyAgreementUpdateCheckResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.sp.UserStore;

public class PrivacyAgreementUpdateDialogManager implements Application.ActivityLifecycleCallbacks {

    private final Context mContext;
    private FragmentActivity mLastActivity;
    /**
     * Payload from the last positive check, reused for every re-created fragment and passed in its
     * DATA argument.
     */
    private PrivacyAgreementUpdateCheckResult.AgreementConfigDto mData;

    public PrivacyAgreementUpdateDialogManager(Context context) {
        mContext = context;
    }

    public void check(){
        // No request is made without a session key, so signed-out users never see the dialog.
        if (TextUtils.isEmpty(UserStore.getSessionKey())){
            return;
        }
        ENet<PrivacyAgreementUpdateCheckResult> net = new ENet<>(mContext);
        net.url("/api/com.calrero.pupa.public.get-agreement-popup")
           .doRequest(new INet.RequestCallBack<PrivacyAgreementUpdateCheckResult>() {
               @Override
               public void onSuccess(PrivacyAgreementUpdateCheckResult result) {
                   if (result.data.popUpFlag){
                       showPrivacyAgreementUpdateDialog(result.data.agreementConfigDto);
                   }
               }
           });
    }

    private void showPrivacyAgreementUpdateDialog(PrivacyAgreementUpdateCheckResult.AgreementConfigDto agreementConfigDto) {
        mData = agreementConfigDto;
        // Registering before the first show lets activities created afterwards get the dialog
        // through onActivityCreated.
        RecruitApplication.getInstance().getApplication().registerActivityLifecycleCallbacks(this);
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        dialogReShow(topActivity);
    }

    private void dialogReShow(Activity activity) {
        // A dying activity cannot host a fragment, so it is skipped and mLastActivity stays as it
        // was.
        if (activity.isDestroyed() || activity.isFinishing()){
            return;
        }

        // The copy in the previous host is removed first, synchronously through commitNow, so only
        // one dialog is live across activities.
        if (mLastActivity != null && !mLastActivity.isDestroyed()){
            FragmentManager lastFragmentManager = mLastActivity.getSupportFragmentManager();
            FragmentTransaction lastFragmentTransaction = lastFragmentManager.beginTransaction();
            Fragment lastFragment = lastFragmentManager.findFragmentByTag(PrivacyAgreementUpdateDialogFragment.class.getName());
            if (lastFragment != null){
                lastFragmentTransaction.remove(lastFragment);
            }
            lastFragmentTransaction.commitNowAllowingStateLoss();
        }

        // 创建更新dialog
        PrivacyAgreementUpdateDialogFragment dialogFragment = new PrivacyAgreementUpdateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA",mData);
        dialogFragment.setArguments(bundle);
        // Once the fragment reports access, the manager stops following activity creation; until
        // then every new activity gets a fresh fragment.
        dialogFragment.setAccessListener(() ->
                RecruitApplication.getInstance()
                        .getApplication().unregisterActivityLifecycleCallbacks(PrivacyAgreementUpdateDialogManager.this)
        );
        // Only support-library activities can host the fragment; for others nothing is added and
        // mLastActivity is not updated.
        if (activity instanceof FragmentActivity){
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // A fragment with the same tag in this activity is removed in the same transaction, so
            // re-showing never stacks two dialogs.
            Fragment lastFragment = supportFragmentManager.findFragmentByTag(PrivacyAgreementUpdateDialogFragment.class.getName());
            if (lastFragment != null){
                fragmentTransaction.remove(lastFragment);
            }
            fragmentTransaction.add(dialogFragment,PrivacyAgreementUpdateDialogFragment.class.getName());
            fragmentTransaction.commitAllowingStateLoss();
            mLastActivity = fragmentActivity;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The web view activity gets no dialog; the fragment stays in whichever activity hosted it
        // last.
        if (activity instanceof CommonWebViewActivity){
            return;
        }
        dialogReShow(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked host is cleared; other destroyed activities leave the reference alone.
        if (activity == mLastActivity){
            mLastActivity = null;
        }
    }
}
