/*
 * Runs a one-to-one video call on the Agora RtcEngine, with the channel, uid and token taken from
 * the launching Intent. onCreate keeps the screen on and requests camera, microphone and
 * phone-state permissions. Once they are granted, it registers audio-focus, call-state and screen
 * listeners, creates and configures the engine, and joins the channel. Engine callbacks set
 * mStatus and the volatile flags authPostSuccess and userConnectSuccess, and post onRemoteUserLeft
 * to the UI thread, which clears the views, may dispatch identity info and finishes. onDestroy
 * leaves the channel, destroys the engine and unregisters every listener that was registered.
 */
package com.calrero.recruit.activity;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.permission.LPPermission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.ReAuthoriseModel;
import com.calrero.recruit.dialog.BaseTwoButtonDialog;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.td.base.utils.LPLog;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.List;

@Deprecated
public class ChatVideoServiceActivity extends BaseActivityV2 implements View.OnClickListener {
    public static final String TAG = ChatVideoServiceActivity.class.getSimpleName();

    /**
     * Values stored in mStatus. A value of 0 means no outcome has been recorded yet;
     * onLeaveChannel relies on that to avoid overwriting an earlier result.
     */
    public static final int STATUS_COMPLETE = 3;
    public static final int STATUS_ERROR = 4;
    /**
     * Intent extra keys read in this class. MY_UID is parsed to an int and used both as the
     * joinChannel uid and as the VideoCanvas uid; the presence of MY_USER_TOKEN decides whether
     * the call is joined at all.
     */
    public static final String MY_UID = "MY_UID";
    public static final String MY_CHANEL = "MY_CHANEL";
    public static final String MY_USER_TOKEN = "MY_USER_TOKEN";
    public static final String CERTIDTYPE = "certIdtype";
    public static final String CERTNO = "certNo";
    public static final String NAME = "name";

    /**
     * Public and static, so it is readable outside this instance. It is set to true in onCreate
     * and back to false in onDestroy.
     */
    public static boolean isVideoChat = false;

    public NBSTraceUnit _nbs_trace;

    private RtcEngine rtcEngine;
    private FrameLayout mLocale;
    private FrameLayout mRemote;
    private ImageView mOpenAudio;
    /**
     * Written from the engine callbacks; onLeaveChannel reads it to keep an earlier COMPLETE or
     * ERROR result.
     */
    private int mStatus;

    private ScreenBroadcastReceiver mScreenReceiver;

    private MyAudioFocusChangeListener mAudioFocusListener;

    private CustomPhoneStateListener mPhoneListener;

    /**
     * Volatile because both are set from engine or network callbacks and read on the UI thread in
     * rnResultDispose and onDestroy.
     */
    private volatile boolean authPostSuccess;
    private volatile boolean userConnectSuccess;

    /**
     * mHandPermission marks that the user was sent to the settings screen, so onResume must
     * re-check. mHasPermission keeps the one-time call setup from running twice if onSucceed fires
     * again.
     */
    private boolean mHandPermission;
    private boolean mHasPermission;
    private TextView tvChatHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        Window win = getWindow();
        // Keeps the display awake for the whole call so the camera stream is not interrupted by
        // screen timeout.
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.recruit_activity_chat_video_service);
        super.onCreate(savedInstanceState);

        isVideoChat = true;
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Runs only when returning from the settings screen opened by the dialog. With camera and
        // microphone now granted, the full permission flow is re-run; otherwise the activity
        // closes.
        if (mHandPermission) {
            mHandPermission = false;
            if (LPPermission.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
                initPermission();
            } else finish();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /////////////////////////////
    ///////   permission   /////
    /////////////////////////////

    private void initData() {
        initPermission();
    }

    private void initView() {
        setSwipeBackEnable(false);
        mLocale = (FrameLayout) findViewById(R.id.local_view);
        mRemote = (FrameLayout) findViewById(R.id.remote_view);
        mOpenAudio = (ImageView) findViewById(R.id.chat_video_open_audio);
        ImageView closeChat = (ImageView) findViewById(R.id.chat_video_close);
        mOpenAudio.setOnClickListener(this);
        tvChatHint = (TextView) findViewById(R.id.tvChatHint);
        closeChat.setOnClickListener(this);
    }

    /** 获取权限 - 【摄像头&话筒&电话】*/
    private void initPermission() {
        // Requests all three permissions. onSucceed re-checks all of them before starting the
        // call, and onFailed either shows a settings dialog or finishes.
        RPermission
            .with(ChatVideoServiceActivity.this)
            .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)
            .callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, List<String> grantPermissions) {
                    if (LPPermission.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)) {
                        // Guards the setup below, which creates the engine, registers a receiver
                        // and joins the channel, so that it runs only once per activity.
                        if(mHasPermission) return;
                        mHasPermission = true;
                        // The order matters: setupVideoProfile and joinOppositeChanel both
                        // dereference rtcEngine, so initializeVideoEngine must run before them.
                        registerListener();
                        // 初始化声网
                        initializeVideoEngine();
                        setupVideoProfile();
                        // With a token in the Intent the channel is joined directly. Without one,
                        // getUserToken just finishes the activity.
                        if (getIntent().getStringExtra(MY_USER_TOKEN) != null) {
                            joinOppositeChanel();
                        }else {
                            getUserToken();
                        }
                    } else {
                        LPToast.normal("您需要手动授权使用相机和麦克风权限！");
                        finish();
                    }
                }

                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions, boolean isNeverAskAgain) {
                    // When the user has chosen never to be asked again, only the settings screen
                    // can grant the permission. "Cancel" only dismisses the dialog and leaves the
                    // activity open with no call. "Go to settings" sets mHandPermission so
                    // onResume re-checks on return.
                    if (isNeverAskAgain) {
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
                                    mHandPermission = true;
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
     * Requests phone-state access on its own and, if granted, watches call state. Denial is
     * ignored, so the video call goes on without call monitoring.
     */
    private void initPermissionPhone() {
        RPermission
        .with(ChatVideoServiceActivity.this)
        .permission(Manifest.permission.READ_PHONE_STATE)
        .callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                if (LPPermission.hasPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
                    if (tm != null) {
                        mPhoneListener = new CustomPhoneStateListener();
                        tm.listen(mPhoneListener, CustomPhoneStateListener.LISTEN_CALL_STATE);
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions, boolean isNeverAskAgain) {}
        }).start();
    }
    public class CustomPhoneStateListener extends PhoneStateListener {
        public CustomPhoneStateListener() {
            super();
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only OFFHOOK, meaning a phone call was answered or dialled, ends the video chat.
            // RINGING and IDLE are ignored.
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    onRemoteUserLeft();
                    break;
            }
        }
    }

    /////////////////////////////

    // 注册音频焦点、电话和屏幕监听
    private void registerListener() {
        // Requests transient focus on the music stream. The listener's callback is empty, so focus
        // changes trigger no action in this class.
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            //注册监听-播放时申请
            mAudioFocusListener = new MyAudioFocusChangeListener();
            am.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        //注册电话监听
        initPermissionPhone();
        //注册屏幕监听
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mScreenReceiver = new ScreenBroadcastReceiver();
        this.registerReceiver(mScreenReceiver, filter);
    }

    private static class MyAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {}
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Stops sending and receiving video while the screen is off. Audio is left as it is.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                rtcEngine.muteLocalVideoStream(true);
                rtcEngine.muteAllRemoteVideoStreams(true);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                rtcEngine.muteLocalVideoStream(false);
                rtcEngine.muteAllRemoteVideoStreams(false);
            }
        }
    }

    /**
     * Reads the channel name and parses the uid. The local preview is attached both before and
     * after the join; because setupLocalVideo returns once mRemote has a child, the second call
     * only takes effect if the first added nothing.
     */
    private void joinOppositeChanel() {
        String _channel = getIntent().getStringExtra(MY_CHANEL);
        int channel = Utils.parseInt(getIntent().getStringExtra(MY_UID));
        setupLocalVideo(channel);

        rtcEngine.joinChannel(getIntent().getStringExtra(MY_USER_TOKEN), _channel, "Extra Optional Data", channel);
        setupLocalVideo(channel);
    }

    /**
     * With no token the channel cannot be joined, so the screen simply closes. That still runs
     * onDestroy, which sends the disconnect notice because no user ever joined.
     */
    private void getUserToken() {
        finish();
    }

    /**
     * Any failure while creating the engine is logged and rethrown as a RuntimeException. The
     * activity crashes instead of continuing with a null rtcEngine.
     */
    private void initializeVideoEngine() {
        try {
            MyRctEventHandler videoRctEventHandler = new MyRctEventHandler();
            rtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", videoRctEventHandler);
            LPLog.d("videoChat", "initializeVideoEngine: 注册声网");
        } catch (Exception e) {
            LPLog.d("videoChat", "initializeVideoEngine: 注册声网失败：" + Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void setupVideoProfile() {
        rtcEngine.enableVideo();
        rtcEngine.enableAudio();

        // Uses a default encoder configuration. startPreview starts camera capture before the
        // join, so the local frame, and with it onFirstLocalVideoFrame, can arrive early.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration();
        rtcEngine.setVideoEncoderConfiguration(configuration);
        rtcEngine.startPreview();
    }

    /**
     * Renders the local camera into the mRemote container and returns early if that container is
     * missing or already filled, so repeated calls add at most one surface. setZOrderMediaOverlay
     * places this SurfaceView above other surfaces in the window.
     */
    private void setupLocalVideo(int customId) {
        if (mRemote == null) {
            return;
        }
        if (mRemote.getChildCount() >= 1) {
            return;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        surface.setZOrderMediaOverlay(true);
        mRemote.addView(surface);
        rtcEngine.setupLocalVideo(new VideoCanvas(surface, 2, customId));
    }

    private void leaveChannel() {
        if(null !=rtcEngine){
            rtcEngine.leaveChannel();
        }
    }

    /**
     * Shared exit path for the close button, a phone call and the engine's leave, offline, error
     * and failed-connection callbacks. Once finish() has run, isFinishing() is true, so
     * rnResultDispose and finish run once even if several of these fire.
     */
    private void onRemoteUserLeft() {
        mRemote.removeAllViews();
        mLocale.removeAllViews();
        if (isFinishing()) {
            return;
        }
        rnResultDispose();
        finish();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try { AspectExecution.onViewClick(v); } catch (Exception e) {}
        int id = v.getId();
        // The ImageView tag holds the mute state: null means audio is on and true means it is off.
        // The icon and tag change only when the engine returns 0, so a failed call leaves the UI
        // matching the real state.
        if (id == R.id.chat_video_open_audio) {
            if (mOpenAudio.getTag() == null) {
                if (rtcEngine.disableAudio() == 0) {
                    mOpenAudio.setImageResource(R.drawable.chat_video_close_audio);
                    mOpenAudio.setTag(true);
                }
            } else {
                if (rtcEngine.enableAudio() == 0) {
                    mOpenAudio.setImageResource(R.drawable.chat_video_open_audio);
                    mOpenAudio.setTag(null);
                }
            }
        } else if (id == R.id.chat_video_close) {
            // Closing goes through the same path as a remote hang-up, so identity dispatch still
            // happens if both flags are set.
            onRemoteUserLeft();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void notificationServiceEnd() {
        new ReAuthoriseModel().sendVideoServiceAuthDisconnect();
    }

    @Override
    protected void onDestroy() {
        // If no remote user ever joined, the server is told the auth session ended. The engine is
        // then left and destroyed before the listeners are removed.
        super.onDestroy();
        if (!userConnectSuccess) {
            notificationServiceEnd();
        }
        leaveChannel();
        RtcEngine.destroy();
        isVideoChat = false;
        unregisterListener();
    }

    /**
     * mPhoneListener and mScreenReceiver are null unless permissions were granted and registration
     * ran, so each is unregistered only if it exists. The phone listener is nulled afterwards.
     */
    private void unregisterListener() {
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            //注销音频监听
            am.abandonAudioFocus(mAudioFocusListener);
        }
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            if (tm != null) {
                tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            }
            mPhoneListener = null;
        }
        //注销屏幕监听
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
        }
    }

    //业务处理
    private void rnResultDispose() {
        // Identity info is dispatched only when the auth info post succeeded and a remote user
        // joined. If either is missing, the call just ends.
        if (authPostSuccess && userConnectSuccess) {
            RecruitDispatchManager.getIdentityInfo(getActivity());
        }
    }

    /**
     * The back key is swallowed, so the call can be left only through the close button or a
     * call-ending event.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * These lifecycle and key overrides only add timing and tracing hooks around the superclass
     * behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode,event);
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

    /**
     * The engine calls these methods outside the UI thread, so any view work is posted through
     * runOnUiThread.
     */
    private class MyRctEventHandler extends IRtcEngineEventHandler {
        /**
         * Occurs when the first local video frame is rendered.
         *
         * @param width   The width of the video stream or the image.
         * @param height  The height of the video stream or the image.
         * @param elapsed The time elapsed (ms) until this callback is triggered.
         */
        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            // The first rendered local frame triggers one auth-info post. The "by fail" variant is
            // used when the shared sVideoAuthParam marks the session as coming from a failed auth.
            // Only success sets authPostSuccess; a failed post leaves it false, which later blocks
            // identity dispatch.
            if (ReAuthoriseModel.sVideoAuthParam != null && ReAuthoriseModel.sVideoAuthParam.isFromAuthFail) {
                new ReAuthoriseModel().sendVideoServiceAuthInfoByFail(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        authPostSuccess = true;
                    }
                });
            } else {
                new ReAuthoriseModel().sendVideoServiceAuthInfo(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        authPostSuccess = true;
                    }
                });
            }
        }

        /**
         * Occurs when the user leaves the channel.
         *
         * @param stats The statistics of the call: {@link RtcStats}
         */
        @Override
        public void onLeaveChannel(RtcStats stats) {
            LPLog.d("videoChat", "MyRctEventHandler: onLeaveChannel " + stats.toString());
            // Marks ERROR only if no outcome was recorded yet. For example, COMPLETE set by
            // onUserOffline with reason 0 survives the following leave event.
            if (mStatus == 0) {
                mStatus = STATUS_ERROR;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserLeft();
                }
            });

        }

        /**
         * Occurs when a remote user leaves the channel or drops offline.
         *
         * @param uid    The ID of the user leaving the channel.
         * @param reason Why the user is offline; 0 means the user left the channel normally.
         */
        @Override
        public void onUserOffline(int uid, int reason) {
            // Reason 0 is a normal leave and gives COMPLETE; any other reason gives ERROR. The
            // call ends in both cases.
            if (reason == 0) {
                mStatus = STATUS_COMPLETE;
            } else {
                mStatus = STATUS_ERROR;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserLeft();
                }
            });

        }

        @Override
        public void onError(int err) {
            LPLog.d("videoChat", "MyRctEventHandler: onError == " + err);
            mStatus = STATUS_ERROR;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserLeft();
                }
            });

        }

        /**
         * Marks the error but does not end the call. Only onConnectionStateChanged reaching
         * FAILED, or another ending event, closes the screen.
         */
        @Override
        public void onConnectionLost() {
            LPLog.d("videoChat", "MyRctEventHandler: onConnectionLost ");
            mStatus = STATUS_ERROR;
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            // A failed connection state is terminal here: it records ERROR and closes the screen
            // through the shared exit path.
            if (state == Constants.CONNECTION_STATE_FAILED) {
                mStatus = STATUS_ERROR;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onRemoteUserLeft();
                    }
                });
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            LPLog.d("videoChat", "MyRctEventHandler: onRejoinChannelSuccess ");
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // Records that a remote peer joined. This suppresses the disconnect notice in
            // onDestroy and allows identity dispatch. The waiting hint is hidden on the UI thread.
            userConnectSuccess = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.setVisibility(tvChatHint,View.GONE);
                }
            });
        }
    }

}
