/*
 * Hosts the interview resume detail screen. The activity supplies a title bar and a container, and
 * ResumeDetailInterviewFragment fills the container. In onCreate, initView builds a
 * ResumeDetailBarManger over the bar views. initData then reads the resume id and type from the
 * intent and adds a fragment configured with them. getBarManger exposes the manager built in
 * initView. The other lifecycle overrides only wrap the superclass calls with NBS tracing.
 */
package com.calrero.recruit.activity.interviewfast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.fragment.ResumeDetailInterviewFragment;
import com.calrero.recruit.util.ResumeDetailBarManger;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 面试管理简历详情
 */

public class InterviewResumeDetailActivity extends BaseActivityV2 {
    /**
     * Intent keys written by startResumeActivity and read by initData; both sides must use the
     * same keys.
     */
    private static final String RESUME_HUNTER_TYPE = "resume_hunter_type";
    private static final String RESUME_CAN_ID = "resume_can_id";

    public NBSTraceUnit _nbs_trace;

    private FrameLayout mContainer;
    private ImageView mBackIv;
    private ImageView mMoreIv;
    private ImageView mShareIv;
    private ImageView mCollectIv;
    private TextView mNameTv;
    private ImageView mUserIconIv;
    private ImageView mDefaultIV;
    private View mPoint;

    private ResumeDetailBarManger mBarManger;
    /**
     * Both values default to 0 when the extra is missing; they are read once in initData and
     * handed to the fragment.
     */
    private long mResId;
    private int mHunterType;


    /**
     * resId is stored under RESUME_CAN_ID and type under RESUME_HUNTER_TYPE; the fragment receives
     * them as its resume id and hunter type.
     */
    public static void startResumeActivity(Activity activity, long resId, int type) {
        Intent intent = new Intent();
        intent.setClass(activity, InterviewResumeDetailActivity.class);
        intent.putExtra(RESUME_CAN_ID, resId);
        intent.putExtra(RESUME_HUNTER_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Passing null instead of savedInstanceState stops the superclass from restoring earlier
        // fragments. After recreation, the container then holds only the fragment that initData
        // adds.
        super.onCreate(null);
        setContentView(R.layout.recruit_activity_interview_resume);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mContainer = findViewById(R.id.layout_resume);
        mBackIv = findViewById(R.id.back);
        mMoreIv = findViewById(R.id.more);
        mShareIv = findViewById(R.id.remark);
        mCollectIv = findViewById(R.id.collect);
        mPoint = findViewById(R.id.red_point);
        mNameTv = findViewById(R.id.user_name);
        mUserIconIv = findViewById(R.id.user_ico);
        mDefaultIV = findViewById(R.id.iv_default);
        // Some views serve several roles: mPoint is passed as popup, report and remark point, the
        // view with id iv_default as share, and the view with id remark as remark.
        mBarManger = new ResumeDetailBarManger();
        mBarManger.setUserIco(mUserIconIv)
                .setUserName(mNameTv)
                .setMore(mMoreIv)
                .setPopup(mPoint)
                .setShare(mDefaultIV)
                .setReport(mPoint)
                .setCollect(mCollectIv)
                .setRemark(mShareIv)
                .setRemarkPoint(mPoint);

    }


    private void initData() {
       Intent intent = getIntent();
       mResId = intent.getLongExtra(RESUME_CAN_ID,0);
       mHunterType = intent.getIntExtra(RESUME_HUNTER_TYPE,0);

       // The fragment is added rather than replaced, which relies on the container being empty
       // when onCreate runs.
       FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
       Fragment detailInterviewFragment = new ResumeDetailInterviewFragment().setResId(mResId).setHunterType(mHunterType);
       transaction.add(R.id.layout_resume,detailInterviewFragment);
       transaction.commit();
    }

    /**
     * Returns the manager built in initView; it is null until onCreate has run initView.
     */
    public ResumeDetailBarManger getBarManger() {
        return mBarManger;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing, then leaves key handling to the superclass.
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
}
