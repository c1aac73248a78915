/*
 * Hosts a voice or video interview. initParam reads the interview info from the intent and hands
 * it to the presenter, which calls back through the view methods to swap waiting and in-progress
 * fragments into one container. Listeners set through the public setters get every dispatched
 * touch event and a callback when resume mode ends. Resume mode is tracked by isShowResume
 * together with the small window, and the back key only leaves that mode. The remaining lifecycle
 * overrides wrap the superclass calls with performance-monitoring hooks.
 */
package com.calrero.im.interview.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.net.param.ResumePreviewParam;
import com.calrero.base.net.result.ResumePreviewResult;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.im.R;
import com.calrero.im.interview.fragment.AudioInterviewWaitingFragment;
import com.calrero.im.interview.fragment.AudioInterviewingFragment;
import com.calrero.im.interview.fragment.OnlineInterviewBaseFragment;
import com.calrero.im.interview.fragment.VideoInterviewWaitingFragment;
import com.calrero.im.interview.fragment.VideoInterviewingFragment;
import com.calrero.im.interview.mvp.p.InterviewActivityPresenter;
import com.calrero.im.interview.mvp.v.IOnlineInterviewView;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.utils.IMLog;
import com.calrero.im.widget.SmallInterviewWindowLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 语音/视频面试页
 */
public class OnlineInterviewActivity extends BaseActivity implements IOnlineInterviewView {
    
    /**
     * Gets each touch event before the view hierarchy handles it. It has no return value, so it
     * cannot consume the event.
     */
    public interface OnActivityTouchListener {
        void onTouch(MotionEvent event);
    }
    
    /**
     * Called at the end of quitResumeMode, after the small window is removed and the back stack is
     * popped.
     */
    public interface OnResumeModeListener {
        void onQuitResumeMode();
    }
    
    /**
     * Created in initParam and dereferenced in onDestroy without a check.
     */
    private InterviewActivityPresenter presenter;
    
    /**
     * 标记是否进入简历模式
     */
    private boolean isShowResume;
    
    /**
     * 简历模式时显示的小窗
     */
    private SmallInterviewWindowLayout smallWindowLayout;
    
    /**
     * The parent from which quitResumeMode removes the small window.
     */
    private FrameLayout rootView;
    
    private OnActivityTouchListener touchListener;
    
    private OnResumeModeListener resumeModeListener;
    
    @Override
    protected CharSequence onPageTitle() {
        return null;
    }
    
    @Override
    protected int onContentLayoutId() {
        return R.layout.im_activity_video_interview;
    }
    
    @Override
    protected void initView(Bundle savedInstanceState) {
        IMLog.i("OnlineInterviewActivity：OnCreate");
        // Swipe-back is off so a gesture cannot close the interview. quitResumeMode hides the
        // title bar again when returning from resume mode.
        setSwipeBackEnable(false);
        hideTitleBar();
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
    
    }
    
    @Override
    protected void initParam() {
        // The extra is passed to the presenter without a null check. onOriginalDataError is the
        // view callback through which bad data ends the page.
        OnlineInterviewInfoBean info = (OnlineInterviewInfoBean) getIntent().getSerializableExtra("interviewInfo");
        presenter = new InterviewActivityPresenter(this);
        presenter.prepareData(info);
    }
    
    /**
     * super.onBackPressed is never called, so the back key never closes this page. It only leaves
     * resume mode when that mode is active.
     */
    @Override
    public void onBackPressed() {
        if (isShowResume) {
            quitResumeMode();
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener is called before super, so it sees each event even when a child view
        // consumes it.
        if (touchListener != null) {
            touchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        presenter.onDestroy();
        super.onDestroy();
    }
    
    /**
     * 传递过来的数据有误
     */
    @Override
    public void onOriginalDataError() {
        // 不跳转页面，直接退出
        finishActivity();
    }
    
    /**
     * 显示视频面试小黄人页
     */
    @Override
    public void onVideoInterviewComing(OnlineInterviewInfoBean interviewInfo) {
        // replaceFragment swaps the container content without adding a back-stack entry, so the
        // waiting page is not restored by popping.
        replaceFragment(VideoInterviewWaitingFragment.getInstance(interviewInfo));
    }
    
    /**
     * 显示视频面试面试中页面
     */
    @Override
    public void onVideoInterviewBegin(OnlineInterviewInfoBean interviewInfo) {
        // The presenter is notified before the interviewing fragment replaces the waiting one. The
        // audio path keeps the same order.
        presenter.notifyOnlineInterviewBegin();
        replaceFragment(VideoInterviewingFragment.getInstance(interviewInfo));
    }
    
    /**
     * 显示语音面试小黄人页
     */
    @Override
    public void onAudioInterviewComing(OnlineInterviewInfoBean interviewInfo) {
        replaceFragment(AudioInterviewWaitingFragment.getInstance(interviewInfo));
    }
    
    /**
     * Unlike the video path, it also takes the company's user info and passes it to the
     * interviewing fragment.
     */
    public void onAudioInterviewBegin(OnlineInterviewInfoBean interviewInfo, IMUserInfoBean companyInfo) {
        presenter.notifyOnlineInterviewBegin();
        replaceFragment(AudioInterviewingFragment.getInstance(interviewInfo, companyInfo));
    }
    
    /**
     * 打开默认简历的预览
     */
    public void onLoadSelfResumeFragment(SurfaceView remoteVideoView, CharSequence toastTimeAndDuration) {
        // The preview is requested for the default resume id held by ResumeInfoManager.
        updateResumePreview(ResumeInfoManager.getInstance().getDefaultResumeId());
    }
    
    /**
     * 更新简历预览
     */
    private void updateResumePreview(String resId) {
        // The request runs asynchronously. The web preview opens only when filterResult accepts
        // the response and it carries data, using both the preview and the template URL.
        new IMModel().getResumePreview(new ResumePreviewParam(resId),
                new RequestCallbackAdapter<ResumePreviewResult>() {
                    @Override
                    public void onResponse(ResumePreviewResult result) {
                        super.onResponse(result);
                        if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)
                                && result.data != null) {
                            SchemeUtils.startWebViewForResumePreview(result.data.resumePreviewUrl,result.data.resumeTemplateUrl);
                        }
                    }
                });
    }
    
    /**
     * Dereferences smallWindowLayout and rootView without checks, and onBackPressed calls it only
     * while isShowResume is true. The video view is detached from the small window before the
     * window leaves rootView. The reference is then cleared, so getSmallWindowLayout returns null
     * outside resume mode.
     */
    private void quitResumeMode() {
        // 隐藏小窗
        smallWindowLayout.removeVideoView();
        rootView.removeView(smallWindowLayout);
        smallWindowLayout = null;
        // 退出简历模式
        getSupportFragmentManager().popBackStack();
        isShowResume = false;
        hideTitleBar();
        if (resumeModeListener != null) {
            resumeModeListener.onQuitResumeMode();
        }
    }
    
    /**
     * The custom animations are set before replace so that they apply to it. commit schedules the
     * change rather than applying it at once.
     */
    private void replaceFragment(OnlineInterviewBaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(com.calrero.base.R.anim.tran_next_in, com.calrero.base.R.anim.tran_next_out);
        transaction.replace(R.id.flContainer, fragment).commit();
    }
    
    public void setTouchListener(OnActivityTouchListener touchListener) {
        this.touchListener = touchListener;
    }
    
    public void setResumeModeListener(OnResumeModeListener resumeModeListener) {
        this.resumeModeListener = resumeModeListener;
    }
    
    /**
     * Returns null whenever resume mode is not active or has just been left.
     */
    public SmallInterviewWindowLayout getSmallWindowLayout() {
        return smallWindowLayout;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the measured creation time includes the base
        // class setup, and ends after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    
    @Override
    public void onStart() {
        // The state monitor is told about start and stop before the superclass runs, and start
        // completion is recorded after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
