/*
 * Shows the result of a manual video verification and routes the one button by the outcome. The
 * int extra STATUS picks the outcome: 1 is under recheck, 2 is passed, 3 is failed. The FROM extra
 * names the page that opened this one. onCreate reads both extras, then initView wires the button
 * and fillData sets the icon, title, description and button label, so the views must be looked up
 * before fillData runs. The lifecycle overrides only wrap the base calls with instrumentation
 * hooks.
 */
package com.calrero.recruit.activity.artificialvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.util.JumpRecordManager;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * @description: 人工视频认证审核结果页
 */
public class ArtificialVideoAuthResultActivity extends BaseActivityV2 {

    /**
     * Intent extra key for the int status. A missing extra reads as 0, which matches no branch, so
     * the layout defaults stay and the button only closes the page.
     */
    public static final String STATUS = "STATUS";
    /**
     * Intent extra key for the caller, compared against the AuthResultFrom constants.
     */
    public static final String FROM = "FROM";

    public NBSTraceUnit _nbs_trace;
    private int mStatus;
    private ImageView mIcon;
    private TextView mTitle;
    private TextView mDes;
    private RecruitCustomButtonV5 mComplete;
    private String mFrom;

    /**
     * Values expected in the FROM extra; any other value or null fails both equals checks in the
     * click handler.
     */
    public interface AuthResultFrom{
        String VIDEO = "VIDEO";
        String MINE = "MINE";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_artificial_video_auth_result);

        // Read before initView and fillData because both the click handler and fillData branch on
        // these fields.
        mStatus = getIntent().getIntExtra(STATUS, 0);
        mFrom = getIntent().getStringExtra(FROM);
        initView();
        fillData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        setSwipeBackEnable(false);

        mIcon = findViewById(R.id.icon);
        mTitle = findViewById(R.id.title);
        mDes = findViewById(R.id.des);
        mComplete = findViewById(R.id.complete);
        // Every branch ends in finish(). Example: FROM MINE with status 3 opens
        // ArtificialVideoCheckActivity to retry, while FROM VIDEO with status 3 or FROM MINE with
        // status 1 only close this page.
        mComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // 状态：1 复核中，2 审核通过，3 审核未通过
                if (AuthResultFrom.MINE.equals(mFrom) && mStatus == 3) {
                    startActivity(new Intent(getActivity(), ArtificialVideoCheckActivity.class));
                }else if (AuthResultFrom.VIDEO.equals(mFrom) && mStatus == 1) {
                    // JumpRecordManager's backJump runs before finish(); status 2 takes the same
                    // path below whatever FROM holds.
                    JumpRecordManager.get().backJump();
                }else if (mStatus == 2) {
                    JumpRecordManager.get().backJump();
                }
                finish();
            }
        });
    }

    /**
     * Statuses other than 1, 2 and 3 leave the views as the layout defines them.
     */
    private void fillData() {
        if (mStatus == 1) {
            mIcon.setImageResource(R.drawable.under_review_icon);
            mTitle.setText("正在复核中");
            mDes.setText(getResources().getString(R.string.recruit_artificial_video_auth_result_checking));
            mComplete.setText("返回");
        }else if (mStatus == 2) {
            mIcon.setImageResource(R.drawable.success_icon);
            mTitle.setText("审核通过");
            mDes.setText(getResources().getString(R.string.recruit_artificial_video_auth_result_success));
            mComplete.setText("完成");
        }else if (mStatus == 3) {
            mIcon.setImageResource(R.drawable.recruit_recheck_status_error);
            mTitle.setText("审核未通过");
            mDes.setText(getResources().getString(R.string.recruit_artificial_video_auth_result_fail));
            mComplete.setText("重新认证");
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
}
