/*
 * Runs a video call with a remote service agent for one re-check task. It asks for camera and
 * microphone access, then fetches room credentials for the task id passed by Options, creates the
 * RTC session, starts the local preview and audio, and enters the room. The RTC listener drives
 * the hint text and a 60-second timeout: the timeout shows a busy message unless a remote user or
 * remote video arrives first. The activity result is set to OK or INVALID depending on how the
 * call ends. toStatusActivity then either opens ReCheckStatusActivity or posts a reset request and
 * finishes. Audio focus, screen broadcasts and the call-state listener are registered after
 * permission is granted and released in onDestroy.
 */
package com.calrero.recruit.activity.certification;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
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

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.permission.LPPermission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.commonconfig.model.LPLiveHostModel;
import com.calrero.swift.httpclient.bean.result.BaseResult;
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

public class ReCheckServiceVideoActivity extends BaseActivityV2 {

    /**
     * Values passed to setResult. The caller receives them under REQUEST_CODE. With SOURCE
     * retention the annotation is only checked at build time.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.TYPE})
    @IntDef({ResultCode.OK, ResultCode.INVALID})
    public @interface ResultCode {
        int INVALID = 0;
        int OK = 1;
    }

    /** Request code of the start from Options; the result codes above come back under it. */
    public static final int REQUEST_CODE = 1;

    public NBSTraceUnit _nbs_trace;
    /**
     * Filled from the intent extra in startVisualCert and reused for token renewal. It stays 0
     * until that runs.
     */
    private int mTaskId;
    private FrameLayout mRemote;
    private TextView tvChatHint;
    private MyAudioFocusChangeListener mAudioFocusListener;
    private ScreenBroadcastReceiver mScreenReceiver;
    /**
     * Serves both as the Handler message `what` and as the delay in milliseconds, so the busy hint
     * appears 60,000 ms (60 s) after entering the room.
     */
    private static final int TIME_OUT = 60_000;
    /**
     * Set only in onRemoteUserEnterRoom and never cleared in this class. toStatusActivity uses it
     * to choose between opening the status page and posting a reset.
     */
    private boolean isRemoteJoined;//是否有客服接入
    /**
     * True while a remote user is in the room. It is cleared by onExitRoom and onDestroy. It picks
     * the close-button result and stops initPermission from starting a second call.
     */
    private boolean isJoin;
    /**
     * Set only when the user is sent to system settings, so that the next onResume re-checks the
     * permissions once.
     */
    private boolean mHandPermission;

    /**
     * Focus changes are ignored. The single instance is kept so that abandonAudioFocus in
     * unregisterListener gets the same object that requestAudioFocus received.
     */
    private static class MyAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int i) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Keeps the display on for the whole call, since screen-off mutes media through
        // ScreenBroadcastReceiver.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.recruit_activity_chat_video_service);
        super.onCreate(savedInstanceState);
        initView();
        // The RTC config and callback are registered before initData starts the permission flow
        // that eventually calls create and enterRoom.
        initRTCConfig();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Runs only after returning from the settings page. If both permissions are now granted,
        // the normal flow restarts; otherwise the activity closes.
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

    private void initRTCConfig() {
        LPRTCCommonManager.setDebug(false);
        LPRTCCommonConfig config = new LPRTCCommonConfig(getApplicationContext());
        config.setScene(0);
        // Points the SDK at the video API and its gateway from LPHttpApi.
        config.setHost(new LPLiveHostModel(LPHttpApi.API_VIDEO, LPHttpApi.API_VIDEO_GATEWAY));
        LPRTCCommonVideoParam param = new LPRTCCommonVideoParam();
        param.setVideoResolutionMode(1);
        config.setVideoParam(param);
        LPRTCCommonManager.getInstance().registerConfig(config);//初始化配置（必须）
        LPRTCCommonManager.getInstance().registerCallback(listener);//数据回调
    }

    /**
     * Receives every RTC event. It updates the hint text, cancels or schedules the TIME_OUT
     * message, and sets the activity result.
     */
    private final LPRTCCommonListener listener = new LPRTCCommonListener() {
        @Override
        public void onLocalVideoViewStartPreview(View view) {
            // Shows the local preview inside the remote_view container, since initView hides
            // local_view. Any child the container already holds is removed first.
            if (mRemote.getChildCount() == 0 || mRemote.getChildAt(0) != mRemote) {
                mRemote.removeAllViews();
                mRemote.addView(view);
            }
        }

        @Override
        public void onRemoteVideoViewStartPreview(String uid, View view) {
            // Remote video arriving counts as the agent answering: the pending busy timeout is
            // dropped and the hint hidden.
            mHandler.removeMessages(TIME_OUT);
            tvChatHint.setVisibility(View.GONE);
        }

        @Override
        public void onError(int code, String message) {
            LPToast.error(message);
        }

        @Override
        public void onEnterRoom() {
            //视频通道达后台绑定业务状态
            ENet.OnlyRequestDomain(LPHttpApi.API_YUSHITAI, "/api/com.calrero.sec.yst.notice-entry-room");
            // Schedules the busy message. It is cancelled by onRemoteUserEnterRoom,
            // onRemoteVideoViewStartPreview or onDestroy, whichever comes first.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(TIME_OUT), TIME_OUT);
            tvChatHint.setVisibility(View.VISIBLE);
            tvChatHint.setText("正在呼叫客服");
        }

        @Override
        public void onExitRoom() {
            //用户主动退出
            isJoin = false;
        }

        @Override
        public void onRemoteUserEnterRoom(String uid) {
            //有人进入房间
            isJoin = true;
            // Recorded permanently so that closing or a remote leave later routes to
            // ReCheckStatusActivity instead of the reset request.
            isRemoteJoined = true;
            mHandler.removeMessages(TIME_OUT);
            tvChatHint.setVisibility(View.GONE);
            LPRTCCommonManager.getInstance().setRemoteVideoStreamType(uid, 1);
        }

        @Override
        public void onRemoteUserLeaveRoom(String uid, int reason) {
            //有人离开房间
            if (1 == reason) {
                setResult(ResultCode.INVALID);
            } else {
                setResult(ResultCode.OK);
            }
            onRemoteUserLeft();
        }

        @Override
        public void onConnectionLost() {
            //网络连接丢失
            LPToast.normal("网络连接丢失");
        }

        @Override
        public void onTryToReconnect() {
            LPToast.normal("正在尝试重新连接");
        }

        @Override
        public void onConnectionRecovery() {
            // Hides the hint after a reconnect, including the busy message if the timeout had
            // already fired.
            tvChatHint.setVisibility(View.GONE);
        }

        @Override
        public void onTokenPrivilegeWillExpire() {
            // Token 的更新逻辑示例：
            LPRTCCommonManager.getInstance().getRenewAgoraToken(new LPRTCRenewTokenParam(mTaskId), new RequestCallback<LPRTCRenewTokenInfo>() {
                        @Override
                        public void onSuccess(@Nullable LPRTCRenewTokenInfo response) {
                            // 使用从服务器获取的新 token 更新 SDK
                            LPRTCCommonManager.getInstance().renewToken(response.token);
                        }

                        @Override
                        public void onFailed(@Nullable String errorCode, @Nullable String msg) {
                            LPToast.normal(msg);
                        }
                    }
            );

        }

        @Override
        public void onActiveSpeaker(String uid) {
            //获取当前说话声音最大的用户
            LPToast.normal("说话声音最大的用户：" + uid);
        }
    };


    private void initData() {
        initPermission();
    }

    private void initView() {
        setSwipeBackEnable(false);
        FrameLayout mLocalView = findViewById(R.id.local_view);
        // The local frame stays hidden for the whole call. The local preview is put into
        // remote_view by onLocalVideoViewStartPreview.
        mLocalView.setVisibility(View.GONE);
        mRemote = findViewById(R.id.remote_view);
        ImageView close = findViewById(R.id.chat_video_close);
        tvChatHint = findViewById(R.id.tvChatHint);
        close.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // OK is returned only if a remote user is currently in the room, otherwise
                // INVALID. The room is left before navigating, so no RTC callbacks arrive for a
                // closing screen.
                setResult(isJoin ? ResultCode.OK : ResultCode.INVALID);
                LPRTCCommonManager.getInstance().exitRoom();
                toStatusActivity();
            }
        });
    }


    /**
     * Runs 200 ms after being posted on the decor view. It reads the task id (0 when the extra is
     * missing) and requests join info for it. On success the steps run in order: create, preview,
     * stream priority, local audio, then enterRoom. On failure the server message is shown and the
     * activity finishes.
     */
    void startVisualCert() {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                int invitId = getIntent().getIntExtra(Options.TASK_ID, 0);
                mTaskId = invitId;
                LPRTCEnterRoomPermissionParam param = new LPRTCEnterRoomPermissionParam(invitId);
                LPRTCCommonManager.getInstance().getRTCPermissionInfo(param, new RequestCallback<LPRTCCommonJoinRoomInfo>() {
                    @Override
                    public void onSuccess(@Nullable LPRTCCommonJoinRoomInfo response) {
                        LPRTCCommonManager.getInstance().create(response);
                        //建议主播用户开启预览并推流后再调用 enterRoom 方法加入房间
                        LPRTCCommonManager.getInstance().startPreview();
                        LPRTCCommonManager.getInstance().setPriorRemoteVideoStreamType(0);
                        //开启本地音频推流
                        LPRTCCommonManager.getInstance().startLocalAudio();
                        //加入房间
                        LPRTCCommonManager.getInstance().enterRoom();
                    }

                    @Override
                    public void onFailed(@Nullable String errorCode, @Nullable String msg) {
                        LPToast.normal(msg);
                        finish();
                    }
                });

            }
        }, 200);
    }

    /**
     * Requests camera and microphone together. onSucceed re-checks both, because the callback can
     * fire with only some granted. Denial with "never ask again" shows a dialog offering settings;
     * any other denial finishes the activity.
     */
    private void initPermission() {
        RPermission.with(this)
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        if (LPPermission.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
                            // mHasPermission is never reset, so registerListener and
                            // startVisualCert run at most once, even when onResume calls
                            // initPermission again.
                            if (mHasPermission) return;
                            mHasPermission = true;
                            registerListener();
                            if (isJoin) return;
                            //已授权
                            startVisualCert();
                        } else {
                            LPToast.normal("您需要手动授权使用相机和麦克风权限！");
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions, boolean isNeverAskAgain) {
                        if (isNeverAskAgain) {
                            //不再询问
                            new BaseTwoButtonDialog(getActivity())
                                    .setCancelOnTouchOutside(false)
                                    .setContent("相机、麦克风权限获取失败，请去设置开启权限")
                                    .setLeft("取消")
                                    .setLeftAction(new BaseTwoButtonDialog.OnClickListener() {
                                        @Override
                                        public void onClick(@NonNull DialogInterface dialog) {
                                            // Cancel only dismisses the dialog. The activity stays
                                            // open without a call until the user closes it.
                                            dialog.dismiss();
                                        }
                                    })
                                    .setRight("去设置").setRightAction(new BaseTwoButtonDialog.OnClickListener() {
                                @Override
                                public void onClick(@NonNull DialogInterface dialog) {
                                    dialog.dismiss();
                                    // Flag is raised before leaving for settings so that onResume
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

    private boolean mHasPermission;
    private CustomPhoneStateListener mPhoneStateListener;

    /**
     * Phone-state access is optional. A denial is ignored and the call proceeds. On grant,
     * call-state changes are watched so that an answered or placed phone call ends the video
     * session.
     */
    private void initPermissionPhone() {
        RPermission.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        if (LPPermission.hasPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                            //已授权
                            TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
                            if (tm != null) {
                                mPhoneStateListener = new CustomPhoneStateListener();
                                tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions, boolean isNeverAskAgain) {
                    }
                }).start();
    }

    /**
     * Called once, after camera and microphone are granted. It requests transient audio focus on
     * the music stream, starts the phone-state permission flow, registers the screen receiver, and
     * registers the RTC callback.
     */
    private void registerListener() {
        AudioManager audioManager = ((AudioManager) getActivity().getSystemService(AUDIO_SERVICE));
        if (audioManager != null) {
            audioManager.requestAudioFocus(mAudioFocusListener = new MyAudioFocusChangeListener(), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        initPermissionPhone();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        mScreenReceiver = new ScreenBroadcastReceiver();
        registerReceiver(mScreenReceiver, intentFilter);
        LPRTCCommonManager.getInstance().registerCallback(listener);
    }

    public class CustomPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // OFFHOOK means a phone call is active. It is handled like the agent leaving, but no
            // result is set here. The caller gets the last result set, or RESULT_CANCELED (0, the
            // same value as INVALID) if none was.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                onRemoteUserLeft();
            }
        }
    }

    private void onRemoteUserLeft() {
        mRemote.removeAllViews();
        // The video container is cleared even when finishing, but navigation is skipped then so
        // the status page is not opened twice.
        if (isFinishing()) return;
        toStatusActivity();
    }

    /**
     * After a remote user has joined, the status page opens and this activity finishes. Otherwise
     * the backend is told to reset the initial status, and finish is called only from that
     * request's onSuccess.
     */
    private void toStatusActivity() {
        if (isRemoteJoined) {
            startActivity(new Intent(this, ReCheckStatusActivity.class));
            finish();
        } else {
            new ENet<>(getActivity())
                    .setDomain(LPHttpApi.API_YUSHITAI)
                    .url("/api/com.calrero.sec.yst.notice-reset-initstatus")
                    .doRequest(new INet.RequestCallBack<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult response) {
                            finish();
                        }
                    });
        }
    }

    /**
     * Bound to the main looper so that handleMessage can touch tvChatHint. Only TIME_OUT messages
     * are acted on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_OUT) {
                tvChatHint.setText("人工客服忙，请您稍后再试");
                tvChatHint.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending busy message so that it cannot fire after the views are gone.
        mHandler.removeMessages(TIME_OUT);
        LPRTCCommonManager.getInstance().destroy();
        isJoin = false;
        unregisterListener();
    }

    private void unregisterListener() {
        AudioManager audioManager = ((AudioManager) getActivity().getSystemService(AUDIO_SERVICE));
        if (audioManager != null) {
            audioManager.abandonAudioFocus(mAudioFocusListener);
        }
        // The receiver and phone listener exist only if registerListener ran, hence the null
        // checks before releasing them.
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
        }
        if (mPhoneStateListener != null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            if (tm != null) {
                tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            mPhoneStateListener = null;
        }
    }

    /**
     * Builder used as with(activity).taskId(id).start(). start launches this activity for result
     * under REQUEST_CODE with the task id as an extra, and does nothing when no activity was
     * given.
     */
    public static final class Options {

        static final String TASK_ID = "taskId";
        private int taskId;
        private Activity context;

        public Options taskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        public void start() {
            if (this.context != null) {
                Intent intent = new Intent(context, ReCheckServiceVideoActivity.class);
                intent.putExtra(TASK_ID, taskId);
                context.startActivityForResult(intent, REQUEST_CODE);
            }
        }

    }


    public static Options with(Activity activity) {
        Options options = new Options();
        options.context = activity;
        return options;
    }

    /**
     * Back is swallowed. The screen is left through the close button, a remote leave, a phone call
     * or a failed setup.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Screen-off mutes all remote audio and the local video and audio. Unmuting happens on
     * USER_PRESENT, after unlock, rather than on SCREEN_ON, which is ignored.
     */
    private static class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                //静音
                LPRTCCommonManager.getInstance().muteAllRemoteAudio(true);//屏闭音频
                LPRTCCommonManager.getInstance().muteLocalVideo(true);
                LPRTCCommonManager.getInstance().muteLocalAudio(true);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                LPRTCCommonManager.getInstance().muteAllRemoteAudio(false);//屏亮音频
                LPRTCCommonManager.getInstance().muteLocalVideo(false);
                LPRTCCommonManager.getInstance().muteLocalAudio(false);
            }
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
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
