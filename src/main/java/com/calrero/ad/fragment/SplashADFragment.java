/*
 * Shows the launch ad in a JobLPLaunchAdView and finishes the ad step through
 * ADApplication.adNodeComplete once the ad is dismissed or fails to load without a click. The
 * listener set up in initView records the outcome in the done and isClick flags, while onPause and
 * the resume path keep isPause up to date. toHome acts only when done is set and the fragment is
 * not paused, so an ad that ends while paused is completed on the next resume. A click with a
 * target link instead turns the hosting activity's intent into a view action and dispatches it to
 * the next app start node through BridgeAppProviderManager.
 */
package com.calrero.ad.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calrero.ad.ADApplication;
import com.calrero.ad.R;
import com.calrero.ad.utils.ADLogUtils;
import com.calrero.ad.widget.JobLPLaunchAdView;
import com.calrero.lovebridge.manager.BridgeAppProviderManager;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.ad.base.view.launch.LaunchAdConfig;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @description: 启动页广告碎片
 */
public class SplashADFragment extends ADModuleBaseFragment {
    /**
     * Static join point for onResume, built once in the static initializer and reused by every
     * onResume call.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private JobLPLaunchAdView mSplashLaunch;
    /**
     * Set by the first handled click; after that, dismiss and load failure no longer call toHome,
     * so the click dispatch is not followed by a completion.
     */
    private boolean isClick = false;
    /**
     * Set when the ad is dismissed or fails without a click; toHome reads it, possibly later from
     * the resume path.
     */
    private boolean done = false;
    /**
     * True between onPause and the next resume; while set, toHome holds completion back.
     */
    private boolean isPause = false;

    static {
        initJoinPoints();
    }

    // AspectJ 织入：onResume 的连接点描述
    private static void initJoinPoints() {
        Factory factory = new Factory("SplashADFragment.java", SplashADFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.ad.fragment.SplashADFragment", "", "", "", "void"),
                106);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.ad_fragment_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            // Any exception during this setup is caught below and only printed, which leaves the
            // view without a listener.
            mSplashLaunch = (JobLPLaunchAdView) findViewById(R.id.splashLaunch);
            LaunchAdConfig launchAdConfig = new LaunchAdConfig();
            launchAdConfig.setOPCode(ADApplication.getSplashADID());
            mSplashLaunch.setConfig(launchAdConfig);
            mSplashLaunch.setJobLPLaunchAdListener(new JobLPLaunchAdView.JobLPLaunchAdListener() {
                @Override
                public void adDismiss(JobLPLaunchAdView jobLPLaunchAdView, LPAdInfo adInfo) {
                    ADLogUtils.i("adDismiss：LPAdInfo：" + adInfo + "  JobLPLaunchAdView：" + jobLPLaunchAdView);
                    if (!isClick) {
                        done = true;
                        toHome();
                    }
                }

                @Override
                public void adDidClick(JobLPLaunchAdView jobLPLaunchAdView, LPAdInfo adInfo, Activity mActivity) {
                    ADLogUtils.i("adDidClick：LPAdInfo：" + adInfo + "  JobLPLaunchAdView：" + jobLPLaunchAdView + "  Activity：" + mActivity);
                    // The click is handled at most once, and only when a non-empty target link
                    // exists and the fragment is attached.
                    if (adInfo != null && !isClick && !TextUtils.isEmpty(adInfo.targetLink) && getActivity() != null) {
                        isClick = true;
                        // The hosting activity's own intent is reused and turned into an
                        // ACTION_VIEW for the target link before it is dispatched.
                        Intent intent = mActivity.getIntent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(adInfo.targetLink));
                        // Advances to the next start node before the intent is dispatched to it.
                        BridgeAppProviderManager.getInstance().moveToNextAppStartNode();
                        BridgeAppProviderManager.getInstance().dispatchAppStartNode(intent, null);
                    }
                }

                @Override
                public void adDidLoadFailed(JobLPLaunchAdView jobLPLaunchAdView, LPAdError error) {
                    // The base implementation hides the ad view by setting it GONE before the
                    // fragment moves on.
                    super.adDidLoadFailed(jobLPLaunchAdView, error);
                    ADLogUtils.i("adDidLoadFailed：LPAdError：" + error + "  JobLPLaunchAdView：" + jobLPLaunchAdView);
                    if (!isClick) {
                        done = true;
                        toHome();
                    }
                }
            }, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    private void toHome() {
        // Example: if the ad is dismissed while paused, done becomes true but nothing happens
        // here; the next resume clears isPause and calls toHome again, which then completes the
        // node.
        if (done && !isPause) {
            ADApplication.getInstance().adNodeComplete("", "");
        }
    }

    // onResume 的实际逻辑，由 FragmentCreateTimeAop 经闭包调用
    static final void onResumeAround(SplashADFragment fragment, JoinPoint joinPoint) {
        // The pause flag is cleared first so that the toHome call below can complete an ad that
        // ended while paused.
        fragment.isPause = false;
        if (fragment.mSplashLaunch != null) {
            fragment.mSplashLaunch.setOnResume();
        }
        fragment.toHome();
        fragment.superOnResume();
    }

    @Override
    public void onResume() {
        // The resume work is not run here; it is handed as a closure over this fragment and the
        // join point to onPageCollectionResumeV4 of FragmentCreateTimeAop.
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionResumeV4(new SplashADFragmentOnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onPause() {
        // Set before the ad view is paused, so a dismiss that arrives from this point on waits for
        // the next resume.
        isPause = true;
        if (mSplashLaunch != null) {
            mSplashLaunch.setOnPause();
        }
        super.onPause();
    }

    /**
     * Lets the static onResumeAround reach the base onResume, which it cannot call through super.
     */
    private void superOnResume() {
        super.onResume();
    }
}
