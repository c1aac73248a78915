/*
 * Lets the user view and change push-notification settings: showing message content, sound,
 * personalized home recommendations and a receive time window, plus a sub-screen for per-message
 * settings. onCreate builds the views and asks NotifySettingPresenter for the stored settings,
 * which arrive in onSetNotifySetting and are kept in mNotifySettingResult. Switch changes and
 * chosen times stay local until Back, which copies them into that object and saves it. The
 * sub-screen's msgOn and detail list are merged into the same object in onActivityResult. Until
 * the settings arrive the object is null, so nothing is saved or merged.
 */
package com.calrero.recruit.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.event.MsgNotifySettingEvent;
import com.calrero.recruit.net.result.PushSettingResult;
import com.calrero.recruit.presenter.NotifySettingPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.INotifySettingView;
import com.calrero.recruit.widget.SwitchButton;
import com.calrero.recruit.widget.dialog.NotifySettingSelectTimeDialog;
import com.calrero.swift.event.EventBus;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 通知设置
 */
public class NotifySettingActivity extends BaseActivityV2 implements INotifySettingView {
    /**
     * Intent extra key used both to send the current settings to MsgNotifySettingActivity and to
     * read the copy it returns.
     */
    public static final String EXTRA_NOTIFY_SETTING_RESULT = "NOTIFY_SETTING_RESULT";
    public NBSTraceUnit _nbs_trace;
    private SwitchButton mNotifyShowContent;
    private SwitchButton mNotifySound;
    private SwitchButton mSbHomeRecommend;
    private View mNotifyMain;
    private TextView mSelectTime;
    /**
     * Start and end of the receive window as strings. They are filled from the server data,
     * changed by the time dialog and written back on Back.
     */
    private String mStartTime;
    private String mEndTime;
    private NotifySettingPresenter mNotifySettingPresenter;
    /**
     * Settings object loaded from the server. It stays null until onSetNotifySetting runs, and it
     * is shared by the sub-screen launch, onActivityResult and Back.
     */
    private PushSettingResult.Data mNotifySettingResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_notify_setting);
        initView();

        // The request is sent after initView, so the switches and the time text exist when the
        // result is applied.
        mNotifySettingPresenter = new NotifySettingPresenter();
        mNotifySettingPresenter.getPushSetting(this, this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void setNotifySetting(PushSettingResult.Data notifySettingResult) {
        // Integer flags map to switch states: any non-zero value means on and 0 means off. Back
        // converts them back to 1 or 0.
        mNotifyShowContent.setChange(notifySettingResult.noticeInfoOn != 0);
        mNotifySound.setChange(notifySettingResult.soundOn != 0);
        mSbHomeRecommend.setChange(notifySettingResult.customRecommend != 0);

        mStartTime = notifySettingResult.receiveStart;
        mEndTime = notifySettingResult.receiveEnd;
        // The time text is set only when both ends are non-empty; for example, 22:00 and 08:00
        // give "22:00 - 08:00". Otherwise the layout's text stays.
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            String selectTime = mStartTime + " - " + mEndTime;
            mSelectTime.setText(selectTime);
        }
    }

    private void initView() {
        mNotifyMain = findViewById(R.id.fl_msg_notify);
        mNotifyMain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Manual instrumentation wraps the click handling. The analytics call is wrapped
                // in a try block so a failure there cannot stop the navigation.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // 埋点异常不影响点击
                }
                Intent intent = new Intent(NotifySettingActivity.this, MsgNotifySettingActivity.class);
                // Passes the whole settings object, or null if it has not loaded yet. Request code
                // 1 is not checked when the result comes back.
                intent.putExtra(EXTRA_NOTIFY_SETTING_RESULT, mNotifySettingResult);
                startActivityForResult(intent, 1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mNotifyShowContent = (SwitchButton) findViewById(R.id.notify_show_content);
        mNotifySound = (SwitchButton) findViewById(R.id.notify_sound);
        mSbHomeRecommend = (SwitchButton) findViewById(R.id.sb_home_recommend);
        mSbHomeRecommend.setOnChangeListener(new SwitchButton.ChangListener() {
            @Override
            public void onChange(View view, boolean status) {
                // Only a true status shows the confirmation dialog; a false status does nothing
                // here.
                if (status) {
                    showRecommendCloseHintDialog();
                }
            }
        });
        mSelectTime = (TextView) findViewById(R.id.select_time);
        mSelectTime.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                selectTime();
            }
        });
    }


    /**
     * 选择时间
     */
    private void selectTime() {
        // The dialog opens with the current times. On completion it replaces both times and
        // refreshes the text; they are saved only on Back.
        new NotifySettingSelectTimeDialog().setStartTime(mStartTime).setEndTime(mEndTime).setListener(new NotifySettingSelectTimeDialog.OnSelectListener() {
            @Override
            public void onComplete(String startTime, String endTime) {
                mStartTime = startTime;
                mEndTime = endTime;
                String selectTime = mStartTime + " - " + mEndTime;
                mSelectTime.setText(selectTime);
            }
        }).show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reply is accepted, whatever the request code; data is expected to carry
        // the extra.
        if (resultCode == RESULT_OK) {
            PushSettingResult.Data msgNotifyResult = data.getParcelableExtra(EXTRA_NOTIFY_SETTING_RESULT);
            // Only msgOn and the detail list are copied. The rest of the local object, including
            // unsaved switch changes, is kept. If the settings have not loaded, the reply is
            // dropped.
            if (msgNotifyResult != null && mNotifySettingResult != null) {
                //设置到消息提醒里
                mNotifySettingResult.msgOn = msgNotifyResult.msgOn;
                mNotifySettingResult.noticeSettingDetailVoList = msgNotifyResult.noticeSettingDetailVoList;
            }
        }
    }

    @Override
    public void onSetNotifySetting(PushSettingResult.Data data) {
        this.mNotifySettingResult = data;
        // 这里获取到了用户的设置
        setNotifySetting(data);

        // Posts the loaded settings on the EventBus so subscribers elsewhere receive them.
        EventBus.getDefault().post(new MsgNotifySettingEvent(mNotifySettingResult));
    }

    @Override
    public void Back(View view) {
        // Switch states and times are written into the loaded object and saved before the screen
        // closes. If nothing has loaded, the screen just closes.
        if (mNotifySettingResult != null) {
            mNotifySettingResult.noticeInfoOn = mNotifyShowContent.status() ? 1 : 0;
            mNotifySettingResult.soundOn = mNotifySound.status() ? 1 : 0;
            mNotifySettingResult.receiveStart = mStartTime;
            mNotifySettingResult.receiveEnd = mEndTime;
            mNotifySettingResult.customRecommend = mSbHomeRecommend.status() ? 1 : 0;

            mNotifySettingPresenter.save(mNotifySettingResult);
        }
        super.Back(view);
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through Back so that it saves as well.
        Back(null);
    }

    /**
     * Shown when the recommendation switch reports true; the dialog cannot be dismissed by tapping
     * outside it.
     */
    private void showRecommendCloseHintDialog() {
        new BaseTwoButtonTitleDialog(this)
                .setCancelOnTouchOutside(false)
                .setTitleStr("是否确认关闭")
                .setContent("如果关闭了个性化推荐，我们将无法在首页以及其他场景为您推荐相关人才简历")
                .setLeft("继续关闭")
                .setRight("取消操作")
                //继续关闭
                .setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        // 继续关闭 only dismisses the dialog and leaves the switch as the user set it.
                        dialog.dismiss();
                    }
                })
                //取消操作
                .setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        // 取消操作 sets the switch back to true.
                        mSbHomeRecommend.setChange(true);
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the instrumentation, then uses the default handling.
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
        // Start and stop report this activity to the application state monitor before calling the
        // framework.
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
