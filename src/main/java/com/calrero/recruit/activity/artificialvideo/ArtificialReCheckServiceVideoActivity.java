/*
 * Runs a one-to-one video call with a remote reviewer for a re-check task. Once camera and
 * microphone are granted, it fetches room credentials for the task id from the launching intent,
 * creates the RTC session, starts preview and audio, and enters the room. The shared RTC listener
 * drives the flow: entering notifies the server and arms a 60-second no-answer timeout, and the
 * remote user's arrival cancels it. The remote user leaving, a phone call going off-hook, the
 * close button, back press or the timeout end the session, either through an audit-status query
 * and a result screen or through a server reset, before finishing. The flags isJoin and
 * isRemoteJoined are shared by the callbacks and decide which ending runs and which ResultCode the
 * caller gets.
 */
package com.calrero.recruit.activity.artificialvideo;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.permission.LPPermission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.net.param.ArtificialVideoEnterRoom;
import com.calrero.recruit.net.result.ArtificialVideoReCheckBeforeVideoResult;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.swift.commonconfig.model.LPLiveHostModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import calrero.rtc.LPRTCCommonListener;
import calrero.rtc.LPRTCCommonManager;
import calrero.rtc.config.LPRTCCommonConfig;
import calrero.rtc.param.LPRTCCommonJoinRoomInfo;
import calrero.rtc.param.LPRTCCommonVideoParam;
import calrero.rtc.param.LPRTCEnterRoomPermissionParam;
import calrero.rtc.param.LPRTCRenewTokenInfo;
import calrero.rtc.param.LPRTCRenewTokenParam;
import calrero.rtc.request.RequestCallback;

public class ArtificialReCheckServiceVideoActivity extends BaseActivityV2 {

    /**
     * Source-only marker whose int constants are passed to setResult. OK is 1, not
     * Activity.RESULT_OK (which is -1), and INVALID is 0, the same value as
     * Activity.RESULT_CANCELED, so callers must compare against these constants.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.TYPE})
    public @interface ResultCode {
        int INVALID = 0;
        int OK = 1;
    }

    /** Request code of the start from Options; the result codes above come back under it. */
    public static final int REQUEST_CODE = 2;

    public NBSTraceUnit _nbs_trace;

    /**
     * The single callback object for the RTC manager. It is passed to registerCallback both in
     * initRTCConfig and again in registerListener, and its methods move the call between its
     * states.
     */
    private final LPRTCCommonListener listener = new LPRTCCommonListener() {
        @Override
        public void onLocalVideoViewStartPreview(View localView) {
            // The user's own camera view is put into the remote_view container, replacing its
            // children, because the local_view container is hidden in initView.
            if (mRemote.getChildCount() == 0 || mRemote.getChildAt(0) != mRemote) {
                mRemote.removeAllViews();
                mRemote.addView(localView);
            }
        }

        @Override
        public void onRemoteVideoViewStartPreview(String uid, View view) {
            // Remote video arriving counts as the call being answered: the pending no-answer
            // message is cancelled and the calling hint is hidden.
            mHandler.removeMessages(TIME_OUT);
            tvChatHint.setVisibility(View.GONE);
        }

        @Override
        public void onError(int code, String msg) {
            LPToast.error(msg);
        }

        @Override
        public void onEnterRoom() {
            // Tells the server that the user is waiting in the room, sending the task id, address
            // and detail read in startVisualCert. The timeout is armed right after; its message
            // code and delay are both TIME_OUT, so it fires after 60,000 ms unless
            // removeMessages(TIME_OUT) cancels it first.
            ENet.OnlyParamAndDomainRequest(LPHttpApi.API_VIDEO_AUTH, new ArtificialVideoEnterRoom(mTaskId,mAddress,mDetail), "/api/com.calrero.god.hcomp.h.notice-entry-room");
            mHandler.sendMessageDelayed(mHandler.obtainMessage(TIME_OUT), TIME_OUT);
            tvChatHint.setVisibility(View.VISIBLE);
            tvChatHint.setText("正在呼叫客服");
        }

        @Override
        public void onExitRoom() {
            // Clearing isJoin here makes a later toStatusActivity or resetInitStatus report
            // INVALID.
            isJoin = false;
        }

        @Override
        public void onRemoteUserEnterRoom(String uid) {
            // isRemoteJoined is set only here and is never cleared, so once a reviewer has joined,
            // any ending goes through the audit-status query instead of the reset. The remote
            // stream type is set to 1 for this uid.
            isJoin = true;
            isRemoteJoined = true;
            mHandler.removeMessages(TIME_OUT);
            tvChatHint.setVisibility(View.GONE);
            LPRTCCommonManager.getInstance().setRemoteVideoStreamType(uid, 1);
        }

        @Override
        public void onRemoteUserLeaveRoom(String uid, int reason) {
            // Leave reason 1 clears isJoin and sets INVALID; any other reason sets OK.
            // onRemoteUserLeft then routes on, and toStatusActivity sets the result again from
            // isJoin, which agrees with this choice.
            if (1 == reason) {
                isJoin = false;
                setResult(ResultCode.INVALID);
            } else {
                setResult(ResultCode.OK);
            }
            onRemoteUserLeft();
        }

        @Override
        public void onConnectionLost() {
            // 网络连接丢失
            LPToast.normal("网络连接丢失");
        }

        @Override
        public void onTryToReconnect() {
            // 正在尝试重新连接
            LPToast.normal("正在尝试重新连接");
        }

        @Override
        public void onConnectionRecovery() {
            // Hiding the hint on recovery also hides any calling or no-answer text that is
            // showing.
            tvChatHint.setVisibility(View.GONE);
        }

        // Fetches a new token for mTaskId and hands it to renewToken. On failure only a toast is
        // shown and no retry is made here.
        @Override
        public void onTokenPrivilegeWillExpire() {
            //token即将过期
            LPRTCCommonManager.getInstance().getRenewAgoraToken(new LPRTCRenewTokenParam(mTaskId), new RequestCallback<LPRTCRenewTokenInfo>() {
                @Override
                public void onSuccess(LPRTCRenewTokenInfo lpRTCRenewTokenInfo) {
                    LPRTCCommonManager.getInstance().renewToken(lpRTCRenewTokenInfo.token);
                }

                @Override
                public void onFailed(String code, String msg) {
                    LPToast.normal(msg);
                }
            });
        }

        @Override
        public void onActiveSpeaker(String uid) {
            // Fires a toast with the loudest speaker's uid each time the RTC layer reports one.
            LPToast.normal("说话声音最大的用户：" + uid);
        }
    };
    /**
     * Used both as the Handler message code and as the delay in milliseconds (60 × 1000 = 60,000).
     */
    private static final int TIME_OUT = 60 * 1000;
    /**
     * Guards against registering listeners and starting the call twice, since initPermission can
     * run from onCreate and again from onResume.
     */
    private boolean mHasPermission;
    /**
     * Set only when the user is sent to system settings from the denial dialog; onResume reads it
     * once and clears it.
     */
    private boolean mHandPermission;
    /**
     * isJoin is true from the remote user's entry until they leave with reason 1, the room is
     * exited or the activity is destroyed. isRemoteJoined stays true once set.
     */
    private boolean isJoin, isRemoteJoined;
    private TextView tvChatHint;
    private FrameLayout mRemote;
    /**
     * These three fields are filled from the intent in startVisualCert before enterRoom, so the
     * enter-room notice and token renewal read filled values.
     */
    private int mTaskId;
    private String mAddress;
    private String mDetail;

    /**
     * Runs on the main thread so the timeout can touch tvChatHint directly. On timeout it shows
     * the no-answer text and asks the server to reset, which finishes the activity when the reply
     * succeeds.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_OUT) {
                tvChatHint.setText("当前呼叫未接通，请稍后再试");
                tvChatHint.setVisibility(View.VISIBLE);
                resetInitStatus();
            }
        }
    };

    /**
     * Fluent launcher: with() supplies the activity, the setters fill the extras, and start()
     * opens this screen for a result. An unset taskId stays 0, which matches the default used when
     * reading the extra.
     */
    public static final class Options {
        static final String TASK_ID = "taskId";
        static final String ADDRESS = "address";
        static final String DETAIL = "detail";
        @SuppressWarnings("NullableProblems")
        private Activity context;

        private String address;
        private String detail;
        private int taskId;

        public Options taskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public Options address(String address) {
            this.address = address;
            return this;
        }

        public Options detail(String detail) {
            this.detail = detail;
            return this;
        }

        public void start() {
            // With a null context, start() does nothing.
            if (context != null) {
                Intent intent = new Intent(context, ArtificialReCheckServiceVideoActivity.class);
                intent.putExtra(TASK_ID, taskId);
                intent.putExtra(ADDRESS, address);
                intent.putExtra(DETAIL, detail);
                // The caller receives the ResultCode value in onActivityResult under REQUEST_CODE
                // 2.
                context.startActivityForResult(intent, REQUEST_CODE);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Keeps the display awake for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.recruit_activity_chat_video_service);

        super.onCreate(savedInstanceState);

        initView();

        // The RTC config and listener are registered before initPermission, whose success path
        // creates the session and enters the room.
        initRTCConfig();

        initPermission();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Runs only after a trip to system settings from the denial dialog. The flag is cleared
        // first so later resumes skip this. If both permissions are now granted, the permission
        // flow runs again; otherwise the screen closes.
        if (mHandPermission) {
            mHandPermission = false;
            if (LPPermission.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
                initPermission();
            } else {
                finish();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void initView() {
        // Swipe-back is turned off, so the call ends only through the close button, back press or
        // the RTC and phone callbacks.
        setSwipeBackEnable(false);
        findViewById(R.id.local_view).setVisibility(View.GONE);
        mRemote = findViewById(R.id.remote_view);
        ImageView close = findViewById(R.id.chat_video_close);
        tvChatHint = findViewById(R.id.tvChatHint);
        close.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                LPRTCCommonManager.getInstance().exitRoom();
                toStatusActivity();
            }
        });
    }

    /**
     * Posted 200 ms later on the decor view. It reads the extras, then asks for room credentials
     * for the task id.
     */
    void startVisualCert() {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAddress = getIntent().getStringExtra(Options.ADDRESS);
                mDetail = getIntent().getStringExtra(Options.DETAIL);
                // A missing extra yields task id 0, which is still sent in the permission request.
                int taskId = getIntent().getIntExtra(Options.TASK_ID, 0);
                mTaskId = taskId;
                LPRTCEnterRoomPermissionParam param = new LPRTCEnterRoomPermissionParam(taskId);
                LPRTCCommonManager.getInstance().getRTCPermissionInfo(param, new RequestCallback<LPRTCCommonJoinRoomInfo>() {
                    @Override
                    public void onSuccess(LPRTCCommonJoinRoomInfo lpRTCCommonJoinRoomInfo) {
                        // Order: create the session from the credentials, start the local preview,
                        // set the prior remote stream type to 0, start local audio, then enter the
                        // room. Entering leads to onEnterRoom and the timeout.
                        LPRTCCommonManager.getInstance().create(lpRTCCommonJoinRoomInfo);
                        LPRTCCommonManager.getInstance().startPreview();
                        LPRTCCommonManager.getInstance().setPriorRemoteVideoStreamType(0);
                        LPRTCCommonManager.getInstance().startLocalAudio();
                        LPRTCCommonManager.getInstance().enterRoom();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // 鉴权失败
                        LPToast.normal(msg);
                        // Without credentials the call cannot start, so the screen closes after
                        // the toast.
                        finish();
                    }
                });
            }
        }, 200L);
    }

    private void initRTCConfig() {
        // Debug is off, scene 0, the host holds an empty first value plus the video-audit gateway,
        // and the video resolution mode is 1.
        LPRTCCommonManager.setDebug(false);
        LPRTCCommonConfig config = new LPRTCCommonConfig(getApplicationContext());
        config.setScene(0);
        config.setHost(new LPLiveHostModel("", LPHttpApi.API_VIDEO_AUDIT_GATEWAY));

        LPRTCCommonVideoParam param = new LPRTCCommonVideoParam();
        param.setVideoResolutionMode(1);
        config.setVideoParam(param);
        LPRTCCommonManager.getInstance().registerConfig(config);
        LPRTCCommonManager.getInstance().registerCallback(listener);
    }

    /**
     * These hold the registrations so unregisterListener can release them. Each stays null until
     * registerListener or the phone-permission callback creates it.
     */
    private MyAudioFocusChangeListener mAudioFocusListener;
    private ScreenBroadcastReceiver mScreenReceiver;
    private CustomPhoneStateListener mPhoneStateListener;

    private void initPermission() {
        RPermission.with(this)
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // Rechecks both permissions even after success. The first confirmed grant
                        // registers listeners and, if no reviewer is in the call, starts it; later
                        // grants return early on mHasPermission.
                        if (LPPermission.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
                            if (mHasPermission) {
                                return;
                            }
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
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean doNotAskAgain) {
                        // If the user chose not to be asked again, a dialog is shown. Cancel only
                        // dismisses it and leaves the screen open with no call. The settings
                        // button sets mHandPermission so onResume re-checks on return. A plain
                        // denial closes the screen.
                        if (doNotAskAgain) {
                            new BaseTwoButtonDialog(getActivity())
                                    .setCancelOnTouchOutside(false)
                                    .setContent("相机、麦克风权限获取失败，请去设置开启权限")
                                    .setLeft("取消")
                                    .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setRight("去设置")
                                    .setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                            ArtificialReCheckServiceVideoActivity.this.mHandPermission = true;
                                            LPPermission.openDefineSetting(getActivity()).execute();
                                        }
                                    })
                                    .show();
                        } else {
                            finish();
                        }
                    }
                }).start();
    }

    /**
     * Requests transient audio focus on the music stream, asks for phone-state permission, listens
     * for screen on, off and unlock, and registers the RTC listener again.
     */
    private void registerListener() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            mAudioFocusListener = new MyAudioFocusChangeListener();
            // 申请获得相关音频Focus
            audioManager.requestAudioFocus(
                    mAudioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        initPermissionPhone();
        // 监听屏幕锁屏
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mScreenReceiver = new ScreenBroadcastReceiver();
        registerReceiver(mScreenReceiver, filter);
        // 注册RTC回调
        LPRTCCommonManager.getInstance().registerCallback(listener);
    }


    /**
     * Phone permission is optional: on denial nothing happens and only call-state handling is
     * lost. When granted, call-state changes go to CustomPhoneStateListener.
     */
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
                                telephonyManager.listen(mPhoneStateListener,
                                        PhoneStateListener.LISTEN_CALL_STATE);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions, boolean doNotAskAgain) {
                    }
                }).start();
    }

    // 远端用户退出视频聊天
    private void onRemoteUserLeft() {
        // Views are cleared first. The finishing check stops a second trigger, such as a phone
        // going off-hook during teardown, from starting another request or screen.
        mRemote.removeAllViews();
        if (isFinishing()) return;
        toStatusActivity();
    }

    private void toStatusActivity() {
        // If a reviewer ever joined, the result comes from isJoin and the server's audit status
        // picks the result screen; otherwise the server is asked to reset.
        if (isRemoteJoined) {
            setResult(isJoin ? ResultCode.OK : ResultCode.INVALID);
            new ENet<ArtificialVideoReCheckBeforeVideoResult>(ArtificialReCheckServiceVideoActivity.this)
                    .setDomain(LPHttpApi.API_VIDEO_AUTH)
                    .url("/api/com.calrero.god.hcomp.h.get-video-audit-status")
                    .setCheckStatus(false)
                    .doRequest(new INet.RequestCallBack<ArtificialVideoReCheckBeforeVideoResult>() {
                        @Override
                        public void onSuccess(ArtificialVideoReCheckBeforeVideoResult bean) {
                            // The status stays 1 unless NetStatus.checkStatus accepts the reply
                            // and its data is non-null. With no network, 1 is also used. Example:
                            // a reply with resultData 3 opens the result screen with STATUS 3.
                            int status = 1;
                            if (NetStatus.checkStatus(bean)) {
                                if (null != bean.data) {
                                    status = bean.data.resultData;
                                }
                            }
                            jumpVideoAuthResult(status);
                        }

                        @Override
                        public void noNet(HttpErrorProxy e) {
                            super.noNet(e);
                            jumpVideoAuthResult(1);
                        }
                    });
        } else {
            resetInitStatus();
        }
    }

    /**
     * Opens the result screen with the status and a FROM marker of "VIDEO", then finishes; the
     * caller gets whatever result was set before this call.
     */
    private void jumpVideoAuthResult(int status) {
        Intent intent = new Intent(getActivity(), ArtificialVideoAuthResultActivity.class);
        intent.putExtra("STATUS", status);
        intent.putExtra("FROM", "VIDEO");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(TIME_OUT);
        LPRTCCommonManager.getInstance().destroy();
        isJoin = false;
        unregisterListener();
    }

    /**
     * super is not called, so back does not close the screen directly: it exits the room and asks
     * for a reset, and the screen finishes in the reset success callback.
     */
    @Override
    public void onBackPressed() {
        LPRTCCommonManager.getInstance().exitRoom();
        resetInitStatus();
    }

    /**
     * Only the success callback is overridden here: it sets the result from isJoin and finishes.
     */
    private void resetInitStatus() {
        // 重置初始状态
        new ENet<BaseResult>(getActivity())
                .setDomain(LPHttpApi.API_VIDEO_AUTH)
                .url("/api/com.calrero.god.hcomp.h.notice-reset-initstatus")
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult bean) {
                        setResult(isJoin ? ResultCode.OK : ResultCode.INVALID);
                        finish();
                    }
                });
    }

    /**
     * Audio focus is abandoned, the screen receiver is unregistered if one was created, and
     * phone-state listening is stopped and its reference cleared.
     */
    private void unregisterListener() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(mAudioFocusListener);
        }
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

    /**
     * Focus changes are ignored; the object gives requestAudioFocus and abandonAudioFocus the same
     * handle.
     */
    private static class MyAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    /**
     * Entry point for callers: it stores the launching activity in a new Options.
     */
    public static Options with(Activity context) {
        Options options = new Options();
        options.context = context;
        return options;
    }


    /**
     * 监听通话状态，通话接通时结束视频
     */
    public class CustomPhoneStateListener extends PhoneStateListener {
        /**
         * An off-hook state (a call answered or placed) ends the video the same way a reviewer
         * leaving does; ringing and idle are ignored.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    onRemoteUserLeft();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 监听屏幕开关与解锁
     */
    private static class ScreenBroadcastReceiver extends BroadcastReceiver {

        /**
         * Screen off mutes remote audio, local video and local audio. Screen on alone changes
         * nothing, so unmuting waits for the unlock (USER_PRESENT) broadcast.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {  // 开屏
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {  // 锁屏
                LPRTCCommonManager.getInstance().muteAllRemoteAudio(true);
                LPRTCCommonManager.getInstance().muteLocalVideo(true);
                LPRTCCommonManager.getInstance().muteLocalAudio(true);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {  // 解锁
                LPRTCCommonManager.getInstance().muteAllRemoteAudio(false);
                LPRTCCommonManager.getInstance().muteLocalVideo(false);
                LPRTCCommonManager.getInstance().muteLocalAudio(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The tracing hooks around these lifecycle and key methods only record events; the base
        // behavior runs unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    public void onStop() {
        // Nothing here pauses the call on stop; muting depends only on the screen broadcasts.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
