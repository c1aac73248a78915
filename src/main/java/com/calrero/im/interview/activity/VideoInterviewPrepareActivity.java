/*
 * Shows the preparation screen before a video interview. initParam creates the presenter, and
 * initData hands it the page parameters from the intent and asks for the interview status. The
 * outcomes arrive as calls to the view methods. A too-early, too-late or cancelled result shows a
 * blocking one-button dialog that closes the page, and a successful check opens the interview
 * page. Lifecycle overrides add performance-monitoring hooks around the superclass calls.
 */
package com.calrero.im.interview.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.base.bean.VideoInterviewPreparePageParamBean;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.im.R;
import com.calrero.im.mvp.presenter.VideoInterviewPreparePresenter;
import com.calrero.im.mvp.view.IVideoInterviewPrepareView;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 视频面试准备页
 */
public class VideoInterviewPrepareActivity extends BaseActivity implements IVideoInterviewPrepareView {
    
    /**
     * Created in initParam. initData and the go button's handler use it without a null check.
     */
    private VideoInterviewPreparePresenter presenter;
    
    @Override
    protected int onContentLayoutId() {
        return R.layout.im_activity_prepare_online_interview;
    }
    
    @Override
    protected void initView(Bundle savedInstanceState) {
        // A dark title bar paired with a white back icon so the icon stays visible.
        titleBar.setBackgroundColor(Color.parseColor("#1B2332"));
        // 标题栏返回按钮
        titleBar.setLeftImageResource(R.drawable.back_white);
        findViewById(R.id.btnGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click handling for monitoring. An analytics
                // exception is swallowed so the click still reaches the presenter.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // 埋点异常不影响点击
                }
                // The outer activity, not the anonymous listener, is passed to the presenter.
                presenter.prepareToGo(VideoInterviewPrepareActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    
    @Override
    protected void initParam() {
        presenter = new VideoInterviewPreparePresenter(this);
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        VideoInterviewPreparePageParamBean pageParamBean = (VideoInterviewPreparePageParamBean) getIntent().getSerializableExtra("pageParamBean");
        // Without page parameters the page cannot check anything, so it shows a toast and
        // finishes. The return keeps the presenter from being used.
        if (pageParamBean == null) {
            toastPageParamUnValid();
            finishActivity();
            return;
        }
        presenter.initData(pageParamBean);
        // The page parameters are given to the presenter before the status check that depends on
        // them.
        presenter.initInterviewStatus();
    }
    
    @Override
    protected CharSequence onPageTitle() {
        return "";
    }
    
    @Override
    public void onTooEarly(CharSequence alertContent) {
        showNoticeDialog(alertContent);
    }
    
    @Override
    public void onTooLate(CharSequence alertContent) {
        showNoticeDialog(alertContent);
    }
    
    @Override
    public void onInterviewCancel(CharSequence alertContent) {
        showNoticeDialog(alertContent);
    }
    
    /**
     * This page stays open after launching the interview page; only the dialog paths finish it.
     */
    @Override
    public void onCheckSuccess(OnlineInterviewInfoBean interviewInfo) {
        SchemeUtils.startOnlineInterviewActivity(interviewInfo);
    }
    
    /**
     * 给出提示弹框
     */
    private void showNoticeDialog(CharSequence dialogContent) {
        // The dialog cannot be cancelled and has only the right button. Tapping that button is the
        // only way to dismiss it, and doing so finishes this activity.
        new TDPopupDialogFragment.Builder()
                .setContent(dialogContent)
                .setCancelable(false)
                .setOneBtn(true)
                .setRightBtnContent("我知道了")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                        super.onRightBtnClick(dialog, view);
                        VideoInterviewPrepareActivity.this.finishActivity();
                    }
                })
                .create().safeShow(VideoInterviewPrepareActivity.this);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same tracing bracket as the interview page: tracing starts before super.onCreate and the
        // creation end is recorded after it.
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
        // Start and stop are reported to the state monitor before the superclass runs.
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
