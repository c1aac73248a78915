/*
 * Runs a video call between the user and a human customer-service agent, with subclasses supplying
 * the task id and what happens on exit. onCreate builds the views, registers the RTC config and
 * listener on the shared manager, asks the subclass for the task id, then requests camera and
 * microphone; once they are granted, startVisualCert fetches join info and enters the room. RTC
 * callbacks drive the UI: entering the room arms a 60-second timeout, and the agent joining
 * cancels it and starts a per-second call timer on the main-thread handler. When the agent leaves,
 * the user closes the call or a phone call goes off-hook, onRemoteUserLeft picks an exit hook from
 * isRemoteJoined. Turning the screen off mutes audio and video until the device is unlocked.
 */
package com.calrero.recruit.activity.certification;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.permission.LPPermission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.swift.commonconfig.model.LPLiveHostModel;
import com.calrero.widget.toast.LPToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import calrero.rtc.LPRTCCommonListener;
import calrero.rtc.LPRTCCommonManager;
import calrero.rtc.config.LPRTCCommonConfig;
import calrero.rtc.param.LPRTCCommonJoinRoomInfo;
import calrero.rtc.param.LPRTCCommonVideoParam;
import calrero.rtc.param.LPRTCEnterRoomPermissionParam;
import calrero.rtc.param.LPRTCRenewTokenInfo;
import calrero.rtc.param.LPRTCRenewTokenParam;
import calrero.rtc.request.RequestCallback;

public abstract class BaseCustomerServiceActivity extends BaseAuthActivity {
    /**
     * 60 000 ms wait, counted from the local user's own room entry, before the busy text replaces
     * the default call text.
     */
    private final int TIME_OUT = 60 * 1000;
    /**
     * Message codes for mHandler: the one-shot busy timeout and the self-repeating call timer
     * tick.
     */
    private final int HANDLER_WHAT_TIME_OUT = 0;
    private final int HANDLER_WHAT_COUNT_DOWN = 1;
    /**
     * Filled in by the subclass in getRoomTaskId; registration, join-permission and token-renewal
     * requests all send this value.
     */
    protected int mTaskId;
    private TextView mTimer;
    /**
     * True between onEnterRoom and onExitRoom or onDestroy; stops a repeated permission grant from
     * starting the call again.
     */
    private boolean isJoin;
    private View mBottomBg;
    private android.widget.TextView mSpeakHint;
    private android.widget.ImageView mOppositeUserShape;
    /**
     * Latches after the first grant is handled, so a second onSucceed does not register receivers
     * twice.
     */
    private boolean mHasPermission;
    /**
     * Set only when the user is sent to system settings; onResume consumes it once to re-check the
     * grant.
     */
    private boolean mHandPermission;
    private FrameLayout mCallingParent;
    private FrameLayout mLocal;
    private FrameLayout mOppositeUserParent;
    private ScreenBroadcastReceiver mScreenReceiver;
    /**
     * Never reset, so once the agent has joined, every later exit goes through
     * exitAfterCustomerEnter.
     */
    private boolean isRemoteJoined;
    private String mOppositeUserId;
    private TextView mDefaultCallTv;
    private CustomPhoneStateListener mPhoneStateListener;
    private final LPRTCCommonListener mLPRListener = new LPRTCCommonListener() {
        @Override
        public void onLocalVideoViewStartPreview(View view) {
            if (mLocal.getChildCount() == 0 || mLocal.getChildAt(0) != mLocal) {
                // Clears any earlier preview so the container holds only the view handed over by
                // the RTC manager.
                mLocal.removeAllViews();
                mLocal.addView(view);
            }
        }

        @Override
        public void onRemoteVideoViewStartPreview(String uid, View v) {
            // Remote video arriving also counts as the agent answering, so the busy timeout is
            // dropped.
            mHandler.removeMessages(HANDLER_WHAT_TIME_OUT);
        }

        @Override
        public void onError(int code, String error) {
            if (!TextUtils.isEmpty(error)) {
                LPToast.error(error);
            }
        }

        @Override
        public void onEnterRoom() {
            isJoin = true;
            onUserEnterRoom();
            // If no agent joins within TIME_OUT, the handler changes the default call text; the
            // call itself stays open.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(HANDLER_WHAT_TIME_OUT), TIME_OUT);
        }

        @Override
        public void onExitRoom() {
            isJoin = false;
        }

        @Override
        public void onRemoteUserEnterRoom(String uid) {
            isRemoteJoined = true;
            mHandler.removeMessages(HANDLER_WHAT_TIME_OUT);
            mCallingParent.setVisibility(View.GONE);
            mBottomBg.setVisibility(View.VISIBLE);
            mOppositeUserParent.setVisibility(View.VISIBLE);
            mOppositeUserId = uid;
            // First tick comes one second after the agent joins; each tick reschedules the next,
            // so the timer runs until onDestroy removes the messages.
            mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_COUNT_DOWN, 1000);
            LPRTCCommonManager.getInstance().setRemoteVideoStreamType(uid, 1);
        }

        @Override
        public void onRemoteUserLeaveRoom(String uid, int reason) {
            // Any remote user leaving ends the call; uid and reason are not checked.
            onRemoteUserLeft();
        }

        @Override
        public void onConnectionLost() {
            LPToast.normal("网络连接丢失");
        }

        @Override
        public void onTryToReconnect() {
            LPToast.normal("正在尝试重新连接");
        }

        @Override
        public void onConnectionRecovery() {

        }

        @Override
        public void onTokenPrivilegeWillExpire() {
            // Requests a fresh token for the same task id; success hands it straight to the
            // manager, failure only shows the error text.
            LPRTCCommonManager.getInstance().getRenewAgoraToken(new LPRTCRenewTokenParam(mTaskId),
                    new RequestCallback<LPRTCRenewTokenInfo>() {
                        @Override
                        public void onSuccess(LPRTCRenewTokenInfo response) {
                            LPRTCCommonManager.getInstance().renewToken(response.token);
                        }

                        @Override
                        public void onFailed(String code, String error) {
                            LPToast.normal(error);
                        }
                    });
        }

        @Override
        public void onActiveSpeaker(String uid) {
            // The speaking indicator appears only for the agent's uid; a null or any other uid
            // hides it and restores the plain label.
            if (uid != null && uid.equals(mOppositeUserId)) {
                mOppositeUserShape.setVisibility(View.VISIBLE);
                mSpeakHint.setText("客服正在讲话...");
            } else {
                mOppositeUserShape.setVisibility(View.GONE);
                mSpeakHint.setText("人工客服");
            }
        }
    };
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Elapsed call time in milliseconds, starting at 0 and growing by 1000 per tick.
        private int mTimeCount;
        private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_WHAT_TIME_OUT) {
                mDefaultCallTv.setText("人工客服忙，请稍后再试");
            } else if (msg.what == HANDLER_WHAT_COUNT_DOWN) {
                mTimeCount = mTimeCount + 1000;
                // Formatting elapsed milliseconds as a UTC date makes "mm:ss" show a duration with
                // no local offset, e.g. 65 000 ms gives 01:05; hours are not in the pattern, so 3
                // 600 000 ms shows 00:00 again.
                mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String time = mSimpleDateFormat.format(new Date(mTimeCount));
                mTimer.setText(time);
                mHandler.sendEmptyMessageDelayed(HANDLER_WHAT_COUNT_DOWN, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on for the whole call so it does not time out into the screen-off mute
        // path.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.recruit_activity_customer_service);
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // Views must exist before RTC callbacks touch them, and the config must be registered
        // before initData can lead to startVisualCert; getRoomTaskId runs before the permission
        // request.
        initView();
        initRTCConfig();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after returning from settings via the dialog; both permissions granted
        // restarts the request flow, otherwise the activity finishes.
        if (mHandPermission) {
            mHandPermission = false;
            if (LPPermission.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
                initPermission();
            } else {
                finish();
            }
        }
    }

    private void initView() {
        mLocal = findViewById(R.id.local_view);
        ImageView closeVideo = findViewById(R.id.chat_video_close);
        closeVideo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Leaves the room and then follows the same exit path as the agent leaving, so the
                // close button reaches the subclass hooks too.
                LPRTCCommonManager.getInstance().exitRoom();
                onRemoteUserLeft();
            }
        });
        mCallingParent = findViewById(R.id.calling_parent);
        mOppositeUserParent = findViewById(R.id.opposite_user_parent);
        mOppositeUserShape = findViewById(R.id.opposite_user_shape);
        mSpeakHint = findViewById(R.id.speak_hint);
        mBottomBg = findViewById(R.id.bottom_bg);
        mTimer = findViewById(R.id.timer);
        mDefaultCallTv = findViewById(R.id.tv_call_default);
    }

    private void initData() {
        getRoomTaskId();
        initPermission();
    }

    private void initRTCConfig() {
        LPRTCCommonManager.setDebug(false);
        LPRTCCommonConfig config = new LPRTCCommonConfig(getApplicationContext());
        config.setScene(0);
        config.setHost(new LPLiveHostModel("", LPHttpApi.API_VIDEO_AUDIT_GATEWAY));
        LPRTCCommonVideoParam param = new LPRTCCommonVideoParam();
        param.setVideoResolutionMode(1);
        config.setVideoParam(param);
        // Config and callback go onto the singleton manager before any register, create or
        // enterRoom call uses it.
        LPRTCCommonManager.getInstance().registerConfig(config);
        LPRTCCommonManager.getInstance().registerCallback(mLPRListener);
    }

    private void registerListener() {
        // The phone-state request runs alongside the call setup; if it is denied, nothing happens
        // and the call proceeds without off-hook detection.
        initPermissionPhone();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        mScreenReceiver = new ScreenBroadcastReceiver();
        // Registered at most once per instance because of the mHasPermission latch; onDestroy
        // unregisters it.
        registerReceiver(mScreenReceiver, intentFilter);
    }

    private void initPermission() {
        RPermission.with(this)
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // Re-checks the real grant state rather than relying on the callback
                        // alone, finishing with a notice if either permission is still missing.
                        if (LPPermission.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
                            if (mHasPermission) return;
                            mHasPermission = true;
                            registerListener();
                            if (!isJoin) {
                                startVisualCert();
                            }
                        } else {
                            LPToast.normal("您需要手动授权使用相机和麦克风权限！");
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean alwaysDenied) {
                        // A permanent denial shows a dialog where cancel only dismisses it,
                        // leaving the screen open without a call; any other denial finishes the
                        // activity.
                        if (alwaysDenied) {
                            new BaseTwoButtonDialog(getActivity())
                                    .setCancelOnTouchOutside(false)
                                    .setContent("相机、麦克风权限获取失败，请去设置开启权限")
                                    .setLeft("取消").setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            }).setRight("去设置").setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                    // The flag is set before leaving for settings so onResume
                                    // knows to re-check on return.
                                    mHandPermission = true;
                                    LPPermission.openDefineSetting(getActivity()).execute();
                                }
                            }).show();
                        } else {
                            finish();
                        }
                    }
                }).start();
    }

    private void initPermissionPhone() {
        RPermission.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        if (LPPermission.hasPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            if (telephonyManager != null) {
                                mPhoneStateListener = new CustomPhoneStateListener();
                                telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean alwaysDenied) {

                    }
                }).start();
    }

    private void startVisualCert() {
        // Registers the task id with the manager, then waits 200 ms on the decor view before
        // asking for join info.
        LPRTCCommonManager.getInstance().register(mTaskId);
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                LPRTCCommonManager.getInstance().getRTCPermissionInfo(new LPRTCEnterRoomPermissionParam(mTaskId),
                        new RequestCallback<LPRTCCommonJoinRoomInfo>() {
                            @Override
                            public void onSuccess(LPRTCCommonJoinRoomInfo info) {
                                // Order matters: create from the join info, start local preview
                                // (which reaches onLocalVideoViewStartPreview), configure streams
                                // and audio, and only then enterRoom, which leads to onEnterRoom.
                                LPRTCCommonManager.getInstance().create(info);
                                LPRTCCommonManager.getInstance().startPreview();
                                LPRTCCommonManager.getInstance().setPriorRemoteVideoStreamType(0);
                                LPRTCCommonManager.getInstance().enableAudioVolumeIndication(300);
                                LPRTCCommonManager.getInstance().startLocalAudio();
                                LPRTCCommonManager.getInstance().enterRoom();
                            }

                            @Override
                            public void onFailed(String code, String error) {
                                if (!TextUtils.isEmpty(error)) {
                                    LPToast.normal(error);
                                }
                                // Any failure to get join info finishes the activity; the error
                                // text is shown only when non-empty.
                                finish();
                            }
                        });
            }
        }, 200);
    }

    private void onRemoteUserLeft() {
        // The local preview is cleared even when the activity is already finishing; only the exit
        // hook is skipped in that case.
        mLocal.removeAllViews();
        if (isFinishing()) {
            return;
        }
        toStatusActivity();
    }

    private void toStatusActivity() {
        // Picks the hook from whether the agent ever joined, not whether the agent is still
        // present.
        if (isRemoteJoined) {
            exitAfterCustomerEnter();
        } else {
            exitBeforeCustomerEnter();
        }
    }

    private void unregisterListener() {
        // Both listeners stay null until permissions are granted, so these checks avoid
        // unregistering something never registered.
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
        }
        if (mPhoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            mPhoneStateListener = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending timeout and timer messages are removed so the handler no longer updates views
        // after destruction.
        mHandler.removeMessages(HANDLER_WHAT_TIME_OUT);
        mHandler.removeMessages(HANDLER_WHAT_COUNT_DOWN);
        // The shared manager is torn down here, so a new instance re-registers config and callback
        // in its own onCreate.
        LPRTCCommonManager.getInstance().destroy();
        isJoin = false;
        unregisterListener();
    }

    public class CustomPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only OFFHOOK ends the video call; a ringing phone alone is ignored.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                // 接听电话了
                onRemoteUserLeft();
            }
        }
    }

    /**
     * Static, so it keeps no reference to the activity and acts only through the singleton
     * manager.
     */
    private static class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Screen off mutes remote audio plus local video and audio; they come back only on
                // USER_PRESENT, so a lit but locked screen stays muted.
                LPRTCCommonManager.getInstance().muteAllRemoteAudio(true);
                LPRTCCommonManager.getInstance().muteLocalVideo(true);
                LPRTCCommonManager.getInstance().muteLocalAudio(true);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                LPRTCCommonManager.getInstance().muteAllRemoteAudio(false);
                LPRTCCommonManager.getInstance().muteLocalVideo(false);
                LPRTCCommonManager.getInstance().muteLocalAudio(false);
            }
        }
    }

    /**
     * Called from onCreate before permissions are requested; must set mTaskId for the call
     * requests that follow.
     */
    public abstract void getRoomTaskId();

    /**
     * Exit path when the agent never joined, including a busy timeout followed by closing the
     * call.
     */
    public abstract void exitBeforeCustomerEnter();

    /**
     * Exit path once the agent has joined at least once.
     */
    public abstract void exitAfterCustomerEnter();

    /**
     * Called from onEnterRoom just before the busy timeout is armed.
     */
    public abstract void onUserEnterRoom();
}
