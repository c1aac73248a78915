/*
 * Hosts an interview call screen with three fragments in one container: audio at index 0, video at
 * 1 and resume at 2. The TYPE extra selects which one shows first, and the same type is passed to
 * ForgetService, which is stopped in onDestroy. The static isVideo flag is true while the call
 * runs. It is set in initData and cleared by the ChatVideoManager finish listener or onDestroy,
 * and while it is set, onBackPressed never leaves the screen. Opening the resume registers a
 * ChatVideoWindowManager blow-up listener that switches back to video, and the nested Builder
 * assembles launch extras.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.fragment.ChatAudioFragment;
import com.calrero.recruit.fragment.ChatVideoFragment;
import com.calrero.recruit.fragment.ResumeInterviewFragment;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.service.ForgetService;
import com.calrero.recruit.util.ChatVideoManager;
import com.calrero.recruit.util.ChatVideoWindowManager;
import com.calrero.recruit.util.MyFragmentManager;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.ResumeDetailBarManger;
import com.calrero.recruit.util.push.PushHandleManager;
import com.calrero.recruit.widget.viewbinder.IDisplayInnerPush;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

public class ChatVideoActivity extends BaseActivityV2 implements IDisplayInnerPush {
    public static final String INTERVIEW_ID = "INTERVIEW_ID";
    public static final String TYPE = "TYPE";
    public static final String OPPOSITE_IMID = "IMID";

    /**
     * These values double as fragment indices, because the audio fragment is added first and the
     * video fragment second.
     */
    public static final int TYPE_AUDIO= 0;
    public static final int TYPE_VIDEO= 1;

    public NBSTraceUnit _nbs_trace;

    private MyFragmentManager mManager;

    private ImageView mUserIconIv;
    private TextView mNameTv;
    private ImageView mBackIv;
    private LinearLayout mTopLayout;
    private ChatVideoFragment mVideoFragment;
    private ResumeInterviewFragment mResumeFragment;
    /**
     * Filled by the views given to it in initTopBar. Other code reaches it through getBarManger.
     */
    private ResumeDetailBarManger mBarManger;
    private ResumeCardBean mCardBean;
    /**
     * The manager the finish listener was added to, so onDestroy removes it there and builds no
     * new instance once quit() has dropped this one.
     */
    private ChatVideoManager mChatVideoManager;
    /**
     * Kept so onDestroy removes the same listener instance that initData added.
     */
    private ChatVideoManager.onFinishListener mFinishListener;

    /**
     * Static, so one flag is shared by every instance of this activity within the process.
     */
    public static boolean isVideo;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_chat_video_layout);
        // The order matters because initTopBar, called from initView, creates mCardBean before
        // initView passes it to the resume fragment.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void openService(int type) {
        Intent intent = new Intent(this, ForgetService.class);
        intent.putExtra(TYPE, type);
        // From Android O, a service started this way must call startForeground soon after, or the
        // system stops the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    private void initView() {
        setSwipeBackEnable(false);
        initTopBar();
        mManager = new MyFragmentManager(getSupportFragmentManager(), R.id.body);
        mVideoFragment = new ChatVideoFragment();
        ChatAudioFragment mAudioFragment = new ChatAudioFragment();
        mResumeFragment = new ResumeInterviewFragment();

        mResumeFragment.setCardBean(mCardBean);
        // The order of these add calls fixes the indices used by show(): 0 is audio, 1 is video
        // and 2 is resume.
        mManager.add(mAudioFragment).add(mVideoFragment).add(mResumeFragment);
        // The type read here falls back to TYPE_AUDIO when the extra is missing, and it is used
        // directly as the fragment index.
        int type = getIntent().getIntExtra(TYPE, TYPE_AUDIO);
        // index 2 is the resume fragment
        if (2 == type) mTopLayout.setVisibility(View.VISIBLE);
        mManager.show(type);
        // The service receives the same type value that chose the first fragment.
        openService(type);
    }

    private void initTopBar() {
        mBackIv = findViewById(R.id.back);
        mTopLayout = findViewById(R.id.top_layout);
        mNameTv = findViewById(R.id.user_name);
        mUserIconIv = findViewById(R.id.user_ico);
        mBarManger = new ResumeDetailBarManger();
        mBarManger
                .setUserIco(mUserIconIv)
                .setUserName(mNameTv);

        // The back arrow switches to video instead of finishing the activity.
        mBackIv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showVideo();
            }
        });
        // Fixed card settings used by the resume fragment. usercId is filled later by showResume.
        mCardBean = new ResumeCardBean();
        mCardBean.refer = "14";
        mCardBean.param.viewScene = "18";
        mCardBean.param.bsData = new ResumeDetailParam.BsDataForm();
        mCardBean.param.bsData.jobKind = "";
        mCardBean.param.bsData.jobId = 0L;
    }

    /**
     * Sets the user for the resume card, shows index 2 with the top bar, and registers a listener
     * so a blow-up from the call window returns to video. onDestroy clears that listener.
     */
    public void showResume(String usercId) {
        ChatVideoWindowManager.getInstance().setUpListener(new ChatVideoWindowManager.onBlowUpListener() {
            @Override
            public void blowUp() {
                showVideo();
            }
        });
        mCardBean.param.usercId = usercId;
        mResumeFragment.setCardBean(mCardBean);
        mManager.show(2);
        mTopLayout.setVisibility(View.VISIBLE);
    }

    private void initData() {
        isVideo = true;
        mChatVideoManager = ChatVideoManager.getInstance();
        mFinishListener = new ChatVideoManager.onFinishListener() {
            @Override
            public void onFinish() {
                isVideo = false;
                // When the call ends with the resume showing, only the window position is reset
                // and the activity stays open. Because isVideo is now false, a later back press
                // leaves normally.
                if (mManager.getCurrentFragment() instanceof ResumeInterviewFragment) {
                    ChatVideoWindowManager.getInstance().resetViewLocation();
                } else {
                    finish();
                }
            }
        };
        mChatVideoManager.addListener(mFinishListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared flag is cleared here too, in case the activity ends before the finish
        // listener ran.
        isVideo = false;
        ChatVideoWindowManager.getInstance().setUpListener(null);
        mChatVideoManager.removeListener(mFinishListener);
        PushHandleManager.getInstance().next();
        closeService();
    }

    private void closeService() {
        Intent service = new Intent(this, ForgetService.class);
        stopService(service);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event is first reported to the video fragment when it is showing, then
        // dispatched normally.
        Fragment currentFragment = mManager.getCurrentFragment();
        if (currentFragment instanceof ChatVideoFragment) {
            ((ChatVideoFragment) currentFragment).dispatchTouchEvent();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // While the call runs, back from the resume returns to video, and back from any other
        // fragment is ignored. After the call, back works normally.
        if (isVideo && mManager.getCurrentFragment() instanceof ResumeInterviewFragment) {
            showVideo();
        } else if (!isVideo) {
            super.onBackPressed();
        }
    }

    public void showVideo() {
        // Does nothing when video is already showing. Otherwise it resets the window position,
        // hides the resume top bar, shows index 1 and lets the video fragment restore its view.
        if (!(mManager.getCurrentFragment() instanceof ChatVideoFragment)) {
            ChatVideoWindowManager.getInstance().resetViewLocation();
            mTopLayout.setVisibility(View.GONE);
            mManager.show(TYPE_VIDEO);
            mVideoFragment.showView();
        }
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean shouldDisplayInnerPush(String imId) {
        return false;
    }

    public ResumeDetailBarManger getBarManger() {
        return mBarManger;
    }

    /**
     * Collects extras in an intent aimed at ChatVideoActivity and launches it from the context
     * given at construction.
     */
    public static class Builder {
        private Intent mIntent;
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
            mIntent = new Intent(mContext, ChatVideoActivity.class);
        }

        public Builder setOppositeImId(String oppositeImId) {
            mIntent.putExtra(OPPOSITE_IMID, oppositeImId);
            return this;
        }

        public Builder setInterviewId(long interviewId) {
            mIntent.putExtra(INTERVIEW_ID, interviewId);
            return this;
        }

        public Builder setType(int type) {
            mIntent.putExtra(TYPE, type);
            return this;
        }

        public void start() {
            mContext.startActivity(mIntent);
        }
    }

    public static Builder toChatVideo(Context context) {
        return new Builder(context);
    }
}
