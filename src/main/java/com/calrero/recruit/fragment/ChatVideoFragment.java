/*
 * Runs one side of a one-to-one video interview room. On view creation it binds the controls,
 * registers a VideoChatCallback and asks the presenter for a token; getTokenSuccess then
 * configures ChatVideoManager and joins the channel through LPVideoChatManager. From there the
 * callback drives the screen: a local join shows the waiting or call panel, a remote join hides it
 * and shows the timer, and remote leave, offline or camera changes go through MyHandler to update
 * the remote view. A ValueAnimator animates the call button while an invite is outstanding, and
 * mRemoteIsJoin, mIsInit and mStartTime carry state between callbacks and handler messages.
 * onDestroy unregisters the callback, clears pending handler work and reports the channel as left.
 */
package com.calrero.recruit.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.ChatVideoActivity;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.net.param.GetTokenParam;
import com.calrero.recruit.net.result.CreateChatVideoResult;
import com.calrero.recruit.net.result.GetAudioTokenResult;
import com.calrero.recruit.net.result.GetTokenResult;
import com.calrero.recruit.presenter.ChatVideoActivityPresenter;
import com.calrero.recruit.util.ChatVideoCallBackManager;
import com.calrero.recruit.util.ChatVideoManager;
import com.calrero.recruit.util.ChatVideoWindowManager;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.recruit.util.Utils;
import com.calrero.td.base.utils.LPLog;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.recruit.view.IChatVideoActivityView;
import com.calrero.recruit.widget.LocalView;
import com.calrero.recruit.widget.RemoteView;
import com.calrero.widget.toast.LPToast;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import calrero.videochat.LPVideoChatInfo;
import calrero.videochat.LPVideoChatManager;
import calrero.videochat.bean.ChannelInfo;
import calrero.videochat.bean.JoinChatModel;
import calrero.videochat.inter.VideoChatCallback;
import calrero.videochat.utils.TimeUtils;

public class ChatVideoFragment extends BaseFragmentV2 implements IChatVideoActivityView {

    /**
     * Message codes for MyHandler. HANDLER_BUTTONS_DISMISS hides the button bar and timer, and the
     * other three update the remote video area after callback events.
     */
    private final int HANDLER_BUTTONS_DISMISS = 0;
    private final int HANDLER_REMOTE_CLOSE = 1;
    private final int HANDLER_REMOTE_OPEN = 2;
    private final int HANDLER_REMOTE_OFFLINE = 3;

    private LocalView mLocal;
    private RemoteView mRemote;
    private MyHandler mHandler;

    private View mButtonParent;
    private TextView mTimer;

    private String mChannel;

    private View mOppositeClosed;

    private ChatVideoActivityPresenter mPresenter;
    /**
     * Set on remote join so that the first onRemoteVideoStateChanged after it is skipped, which
     * also clears it again.
     */
    private boolean mIsInit;
    private String mOppositeImId;
    private VideoChatCallback mCallback;
    private TextView mButtonAudio;
    private boolean isAudioEnable = true;
    private TextView mCloseCamera;
    private boolean isOpenCamera = true;
    private View mShowResume;
    private TextView mOppositeCall;
    /**
     * Three frames of the calling label, padded with trailing spaces to equal length so the text
     * width stays fixed; the animator picks a frame by its value modulo 3.
     */
    private String[] mCallingStatus = new String[]{"呼叫中.  ", "呼叫中.. ", "呼叫中..."};
    private TextView mOppositeInfo;
    private View mOppositeStatus;
    /**
     * Interview start in epoch milliseconds, parsed from the token result. It stays 0 when none is
     * given, and resetButtonStatus treats 0 as already started.
     */
    private long mStartTime;
    private ValueAnimator mCallAnimation;
    private String mMineName;
    /**
     * Id passed to the resume screen. It is empty until getTokenSuccess fills it, and showResume
     * refuses until then.
     */
    private String mUserId;
    private FrameLayout mRemoteParent;
    private ImageView mUserIco;
    /**
     * True while the other party is in the room. Remote join or rejoin sets it, offline or quit
     * clears it, and resetButtonStatus checks it so the waiting panel never covers a live call.
     */
    private boolean mRemoteIsJoin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recruit_fragment_chat_video_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initData, because the callback registered there and the
        // handler touch these fields as soon as events arrive.
        initView();
        initData();
    }

    /**
     * Reads the peer IM id and interview id from the launching intent, creates the handler,
     * presenter and callback, and starts the token request; no channel is joined until
     * getTokenSuccess answers. When the fragment is detached it returns with no setup, leaving
     * mHandler and mPresenter null.
     */
    private void initData() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ChatVideoManager.getInstance().setChannel(mChannel);
        // A no-argument Handler binds to the current thread's looper, here the main thread during
        // onViewCreated, so its messages and posted runnables run on the UI thread.
        mHandler = new MyHandler(getActivity());
        mPresenter = new ChatVideoActivityPresenter(getContext(), this);
        mOppositeImId = activity.getIntent().getStringExtra("IMID");
        ChatVideoManager.getInstance().setOppositeImId(mOppositeImId);
        mCallback = new MyVideoChatCallback();
        ChatVideoCallBackManager.getManager().addVideoChatCallback(mCallback);

        /*视频面试ID*/
        long interviewId = activity.getIntent().getLongExtra("INTERVIEW_ID", 0);
        /**
         * 获取token
         */
        mPresenter.getVideoToken(interviewId, mOppositeImId);


        // 设置音频模式
        LPVideoChatManager.getInstance().setSpeakerPhone(true);

    }

    private void initView() {
        // Both video views are built only when a context exists; the local view's background is
        // the user's own photo URL from Utils.createImageUrl.
        if (getContext() != null) {
            String photo = UserStore.getUserPhoto();
            mLocal = new LocalView(getContext());
            mLocal.setBackground(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, photo));
            mRemote = new RemoteView(getContext());
        }
        mOppositeClosed = findViewById(R.id.opposite_closed);
        mUserIco = (ImageView) findViewById(R.id.user_icon);
        mTimer = (TextView) findViewById(R.id.timer);
        mButtonParent = findViewById(R.id.buttons);
        mButtonAudio = (TextView) findViewById(R.id.button_audio);
        TextView swapCamera = (TextView) findViewById(R.id.button_camera);
        mCloseCamera = (TextView) findViewById(R.id.close_camera);
        mRemoteParent = (FrameLayout) findViewById(R.id.remote);
        mShowResume = findViewById(R.id.show_resume);
        mOppositeStatus = findViewById(R.id.opposite_status);
        mOppositeInfo = (TextView) findViewById(R.id.opposite_info);
        mOppositeCall = (TextView) findViewById(R.id.opposite_call);
        findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitHint();
            }
        });

        mButtonAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips first, so the icon, the toast and setAudioEnable all follow the
                // new value; the toast appears only when muting.
                isAudioEnable = !isAudioEnable;
                if (isAudioEnable) {
                    Drawable drawable =
                            getResources().getDrawable(R.drawable.recruit_video_audio);
                    // setCompoundDrawables draws with the drawable's current bounds, which are
                    // empty for a freshly loaded drawable, so the bounds are set to its minimum
                    // size before each icon swap.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mButtonAudio.setCompoundDrawables(null, drawable, null, null);
                } else {
                    LPToast.normal("您已开启静音");
                    Drawable drawable =
                            getResources().getDrawable(R.drawable.recruit_video_audio_close);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mButtonAudio.setCompoundDrawables(null, drawable, null, null);
                }
                LPVideoChatManager.getInstance().setAudioEnable(isAudioEnable);
            }
        });


        swapCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LPVideoChatManager.getInstance().switchCamera();
            }
        });


        mShowResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResume();
            }
        });

        mOppositeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press cancels any running animator and builds a fresh one, but this one is
                // only started in onInviteJoinChatSuccess once the invite succeeds.
                stopAnimation();
                // The value runs from 0 to 240 over 120000 ms with linear timing, so it rises
                // about every 500 ms. At 60 s the value is 120, and 120 % 3 is 0, so the first
                // frame shows; the dots cycle every half second.
                mCallAnimation = ValueAnimator.ofInt(0, 240);
                mCallAnimation.setDuration(2 * 60 * 1000);
                mCallAnimation.setInterpolator(new LinearInterpolator());
                mCallAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue() % 3;
                        mOppositeCall.setText(mCallingStatus[value]);
                    }
                });
                // For a started animator, onAnimationEnd also runs on cancel. So stopAnimation
                // restores the redial label and re-enables the button just like a timeout, and
                // clearing the field makes later stopAnimation calls do nothing.
                mCallAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mOppositeCall.setText("重新呼叫");
                        mOppositeCall.setEnabled(true);
                        mCallAnimation = null;
                    }
                });
                // Success arrives as onInviteJoinChatSuccess, which starts the animator built
                // above and disables the button.
                ChatVideoManager.getInstance().inviteJoinVideo();
            }
        });

        mCloseCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOpenCamera tracks whether local video is sent. Each press toggles
                // setVideoEnable, hides or shows the local surface, swaps the icon and shows a
                // toast.
                if (isOpenCamera) {
                    // 停止推送视频流
                    LPVideoChatManager.getInstance().setVideoEnable(false);
                    isOpenCamera = false;
                    Drawable drawable =
                            getResources().getDrawable(R.drawable.recruit_video_camera_close);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mCloseCamera.setCompoundDrawables(null, drawable, null, null);
                    mLocal.hideSurface();
                    LPToast.normal("摄像头已关闭");
                } else {
                    // 重启推送视频流
                    LPVideoChatManager.getInstance().setVideoEnable(true);
                    isOpenCamera = true;
                    Drawable drawable =
                            getResources().getDrawable(R.drawable.recruit_video_camera);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mCloseCamera.setCompoundDrawables(null, drawable, null, null);
                    mLocal.showSurface();
                    LPToast.normal("摄像头已开启");
                }
            }
        });
    }

    /**
     * Only the right-hand button acts: it stops the ring and then calls leaveChat. The dialog
     * itself never finishes the activity.
     */
    private void showQuitHint() {
        new BaseTwoButtonTitleDialog(getContext())
                .setTitleStr("温馨提示")
                .setContent("确定离开面试间吗？\n离开后您可重新通过【进入面试间】进入")
                .setLeft("取消")
                .setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setRight("退出")
                .setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        LPVideoChatManager.getInstance().stopRing();
                        /**
                         * 退出聊天室
                         */
                        LPVideoChatManager.getInstance().leaveChat();
                    }
                }).show();
    }

    /**
     * Until getTokenSuccess sets mUserId this only shows a wait toast. Otherwise mRemote is
     * detached from mRemoteParent before ChatVideoWindowManager takes it, since an Android view
     * can have only one parent; showView reverses this swap.
     */
    private void showResume() {
        if (TextUtils.isEmpty(mUserId)) {
            LPToast.normal("请稍后...");
            return;
        }
        mRemoteParent.removeAllViews();
        ChatVideoWindowManager.getInstance().replaceView(mRemote);
        ChatVideoActivity activity = (ChatVideoActivity) getActivity();
        if (activity != null) {
            activity.showResume(mUserId);
        }
    }


    @Override
    public void getAudioTokenSuccess(GetAudioTokenResult.Data data) {

    }

    @Override
    public void getTokenSuccess(GetTokenResult.Data data) {
        // Channel setup and the join run only when the result carries tokenForm. The interview
        // time, names, resume button and avatar below are applied either way.
        final GetTokenResult.AgoraTokenForm tokenForm = data.tokenForm;
        if (tokenForm != null) {
            // 设置voip参数
            ChatVideoManager.getInstance().setChannel(tokenForm.channel);
            ChatVideoManager.getInstance().setAPP_ID(tokenForm.appId);
            // voip初始化
            ChatVideoManager.getInstance().init(getActivity());

            ChannelInfo channelInfo = new ChannelInfo();
            channelInfo.setChannel(tokenForm.channel);
            // This saved channel is what onLocalJoinChat passes to mPresenter.enter and onDestroy
            // passes to mPresenter.leave.
            mChannel = tokenForm.channel;
            channelInfo.setToken(tokenForm.token);
            channelInfo.setUid(tokenForm.uid);

            // 加入频道
            JoinChatModel joinChatModel = new JoinChatModel();
            joinChatModel.channelInfo = channelInfo;
            // The model carries the get-token endpoint and a GetTokenParam holding both IM ids and
            // the channel, for LPVideoChatManager to use with the join.
            joinChatModel.getChatTokenUrl = LPHttpApi.API_GATEWAY + "/api/com.calrero.im.video.room.get-token";
            joinChatModel.isVideoChat = true;
            GetTokenParam param = new GetTokenParam();
            param.imId = IMInfoManager.getInstance().getImId();
            param.oppositeImId = mOppositeImId;
            param.channel = channelInfo.getChannel();
            joinChatModel.param = param;

            LPVideoChatManager.getInstance().joinChat(joinChatModel);
        }
        // interviewTime is parsed as 14 digits, yyyyMMddHHmmss. A parse failure is only printed
        // and leaves mStartTime unchanged, which is 0 on the first call.
        if (!TextUtils.isEmpty(data.interviewTime)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            try {
                Date parse = format.parse(data.interviewTime);
                mStartTime = parse.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mMineName = data.recruiterName;
        mUserId = data.usercId;
        mShowResume.setVisibility(View.VISIBLE);
        // The avatar is loaded from usercPortrait, with the default head image shown while loading
        // and on error.
        Glide.with(getContext())
                .asBitmap()
                .load(Utils.createImageUrl(Global.BIG_USER_HEAD, data.usercPortrait))
                .placeholder(R.drawable.icon_boy_80)
                .error(R.drawable.icon_boy_80)
                .into(mUserIco);
    }

    /**
     * Puts the local view back into the window manager, and re-attaches mRemote to the layout only
     * if it has no parent, so a repeat call never adds it twice.
     */
    public void showView() {
        ChatVideoWindowManager.getInstance().replaceView(mLocal);
        if (mRemote != null && mRemote.getParent() == null) {
            mRemoteParent.addView(mRemote);
        }
    }

    /**
     * Rebuilds the status panel for the waiting state. If the start time is still ahead, the call
     * button stays disabled and a runnable posted for the remaining time enables it; a start 10
     * minutes away gives delayMillis 600000. Otherwise, including mStartTime 0, calling is enabled
     * at once.
     */
    private void resetButtonStatus() {
        if (mRemoteIsJoin) {
            /**
             * mRemoteIsJoin 是判断对方是否进入了面试间，如果对方进入了面试间就不做状态显示了
             */
            LPLog.d("AskSky", "房间人数大于等于2人，不显示状态");
            return;
        }
        stopAnimation();
        mOppositeStatus.setVisibility(View.VISIBLE);
        if (mStartTime > System.currentTimeMillis()) {
            String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(mStartTime));
            String text = "正在等待候选人进入面试间…\n面试开始时间" + time;
            // Highlights the HH:mm substring inside the waiting text in the given color.
            SpannableString highLightText = SpannableStringUtils.getHighLightText(getContext(),
                    text,
                    time,
                    getResources().getColor(R.color.color_base_FF6644));
            mOppositeInfo.setText(highLightText);
            mOppositeCall.setEnabled(false);
            mOppositeCall.setText("呼叫候选人");
            long delayMillis = mStartTime - System.currentTimeMillis();
            mHandler
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mOppositeCall.setEnabled(true);
                            mOppositeInfo.setText("面试已开始，您可以呼叫候选人");
                        }
                    }, delayMillis);
        } else {
            mOppositeInfo.setText("面试已开始，您可以呼叫候选人");
            mOppositeCall.setEnabled(true);
            mOppositeCall.setText("呼叫候选人");
        }
    }

    /**
     * Registered with ChatVideoCallBackManager in initData and removed in onDestroy. It turns chat
     * events into view changes, some applied directly and the remote offline and video-state ones
     * sent through mHandler.
     */
    private class MyVideoChatCallback extends VideoChatCallback {
        @Override
        public void onRemoteJoinChat(int uid) {
            super.onRemoteJoinChat(uid);
            // Makes onRemoteVideoStateChanged ignore the first state change after this join.
            mIsInit = true;
            mRemoteIsJoin = true;
            mOppositeClosed.setVisibility(View.GONE);
            mButtonParent.setVisibility(View.VISIBLE);
            mTimer.setVisibility(View.VISIBLE);
            // Buttons and timer hide after 5000 ms; dispatchTouchEvent shows them again and
            // restarts this delay.
            mHandler.sendEmptyMessageDelayed(HANDLER_BUTTONS_DISMISS, 5000);
            // 对方已进入房间，停止响铃和呼叫动画
            LPVideoChatManager.getInstance().stopRing();
            mOppositeStatus.setVisibility(View.GONE);
            showToast("候选人已进入面试间");
            stopAnimation();
        }

        @Override
        public void onLocalVideoViewCreate(SurfaceView view) {
            // Puts the local preview surface above other surfaces so it stays visible over the
            // remote video.
            view.setZOrderOnTop(true);
            view.setZOrderMediaOverlay(true);
            mLocal.setSurfaceView(view);
            ChatVideoWindowManager.getInstance().setVideoView(mLocal).showVideoView();
        }

        @Override
        public void onRemoteVideoViewCreate(int uid, SurfaceView view) {
            super.onRemoteVideoViewCreate(uid, view);
            mRemote.setSurfaceView(view);
            // Clearing the container drops any stale child, and the parent check still keeps
            // mRemote from being added while it is attached elsewhere.
            mRemoteParent.removeAllViews();
            if (mRemote.getParent() == null) {
                mRemoteParent.addView(mRemote);
            }
        }

        @Override
        public void onChatTime(long MillisecondTime) {
            super.onChatTime(MillisecondTime);
            // The timer text changes only while the fragment is visible; updates that arrive while
            // it is hidden are dropped, not queued.
            if (isVisible()) {
                String formatString = TimeUtils.formatTime(MillisecondTime);
                mTimer.setText(formatString);
            }
        }

        /**
         * Filters codes in order: the listed negative codes and 0 are ignored, and 1005–1360 or
         * 1501–1603 only show an audio or video warning. Any other code shows the end-of-interview
         * toast. Code 18 then calls quit and stops. Otherwise, unless already quitting, a negative
         * code also shows message, and leaveChat runs. For example, -3 shows two toasts and
         * leaves, while 18 quits without leaveChat.
         */
        @Override
        public void onError(int errorCode, String message) {
            // 这些错误码不做处理
            if (errorCode == -1 || errorCode == -2 || errorCode == -4 || errorCode == -6 || errorCode == -7) {
                return;
            }
            if (errorCode == 0) {
                return;
            }
            if (errorCode >= 1005 && errorCode <= 1360) {
                LPToast.normal("音频连接异常");
                return;
            }
            if (errorCode >= 1501 && errorCode <= 1603) {
                LPToast.normal("视频连接异常");
                return;
            }
            LPToast.normal("已结束视频面试");
            if (errorCode == 18) {
                ChatVideoManager.getInstance().quit();
                return;
            }

            if (ChatVideoManager.getInstance().isQuit()) {
                return;
            }
            if (errorCode < 0) {
                LPToast.normal(message);
            }

            LPVideoChatManager.getInstance().leaveChat();
        }

        /**
         * Our own join shows the waiting or call panel, greets by recruiterName when it is known,
         * and reports entry for mChannel to the presenter.
         */
        @Override
        public void onLocalJoinChat(LPVideoChatInfo info) {
            super.onLocalJoinChat(info);
            resetButtonStatus();
            if (!TextUtils.isEmpty(mMineName)) {
                showToast(mMineName + "，欢迎进入视频面试间");
            } else {
                showToast("欢迎进入视频面试间");
            }
            mPresenter.enter(mChannel);
        }

        /**
         * Unlike onRemoteJoinChat, this leaves the buttons, timer and mIsInit untouched; it only
         * hides the status panel, shows the remote surface and stops the calling animation.
         */
        @Override
        public void onRemoteReJoinChat(int uid) {
            super.onRemoteReJoinChat(uid);
            mRemoteIsJoin = true;
            mOppositeStatus.setVisibility(View.GONE);
            mRemote.showSurface();
            stopAnimation();
        }

        /**
         * Offline and quit get the same handling: the flag is cleared and the UI work is sent
         * through HANDLER_REMOTE_OFFLINE.
         */
        @Override
        public void onRemoteUserOffline(int uid) {
            super.onRemoteUserOffline(uid);
            mRemoteIsJoin = false;
            mHandler.sendEmptyMessage(HANDLER_REMOTE_OFFLINE);
        }

        @Override
        public void onRemoteUserQuit(int uid) {
            super.onRemoteUserQuit(uid);
            mRemoteIsJoin = false;
            mHandler.sendEmptyMessage(HANDLER_REMOTE_OFFLINE);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            // 对方进入房间后的第一次状态变化忽略
            if (mIsInit) {
                mIsInit = false;
                return;
            }
            // Only state 0 with reason 5 hides the remote video. Every other combination,
            // including state 2 with reason 6, shows it.
            if (state == 0 && reason == 5) {
                mHandler.sendEmptyMessage(HANDLER_REMOTE_CLOSE);
            } else if (state == 2 && reason == 6) {
                mHandler.sendEmptyMessage(HANDLER_REMOTE_OPEN);
            } else {
                mHandler.sendEmptyMessage(HANDLER_REMOTE_OPEN);
            }
        }

        @Override
        public void onUserEnableVideo(int uid, boolean enabled) {
            super.onUserEnableVideo(uid, enabled);
            Log.d("AskSky", "onUserEnableVideo:" + enabled);
        }

        /**
         * Starts the animator built by the most recent call-button press and disables the button
         * until the animation ends.
         */
        @Override
        public void onInviteJoinChatSuccess() {
            super.onInviteJoinChatSuccess();
            mCallAnimation.start();
            mOppositeCall.setEnabled(false);
        }
    }

    /**
     * Cancelling a started animator fires its end listener, which resets the label and nulls
     * mCallAnimation.
     */
    private void stopAnimation() {
        if (mCallAnimation != null) {
            mCallAnimation.cancel();
        }
    }

    /**
     * When the fragment is hidden this falls back to a plain LPToast. When visible it inflates the
     * custom toast layout and shows it for LENGTH_LONG at bottom center, lifted by 184 dp
     * converted to pixels.
     */
    private void showToast(String message) {
        if (!isVisible()) {
            LPToast.normal(message);
            return;
        }
        View inflate = View.inflate(getContext(), R.layout.recruit_chat_video_toast, null);
        TextView content = (TextView) inflate.findViewById(R.id.content);
        content.setText(message);

        Toast toast = new Toast(getContext());
        toast.setView(inflate);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, SizeUtils.dp2px(184));
        toast.show();
    }

    @Override
    public void loadUserInfoComplete(CreateChatVideoResult.UserCardForm userCardForm) {

    }

    /**
     * Finishes the host activity when attached; a detached fragment does nothing.
     */
    @Override
    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Acts only when the bar is hidden. Removing the pending dismiss before posting a new one
     * keeps a single 5 s timer running.
     */
    public void dispatchTouchEvent() {
        if (mButtonParent.getVisibility() == View.GONE) {
            mButtonParent.setVisibility(View.VISIBLE);
            mTimer.setVisibility(View.VISIBLE);
            mHandler.removeMessages(HANDLER_BUTTONS_DISMISS);
            mHandler.sendEmptyMessageDelayed(HANDLER_BUTTONS_DISMISS, 5000);
        }
    }

    /**
     * removeCallbacksAndMessages(null) also drops the start-time runnable from resetButtonStatus,
     * so it cannot touch views after destruction. The animator is cancelled and the presenter is
     * told to leave the last channel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatVideoCallBackManager.getManager().removeVideoChatCallback(mCallback);

        mHandler.removeMessages(HANDLER_BUTTONS_DISMISS);
        mHandler.removeMessages(HANDLER_REMOTE_CLOSE);
        mHandler.removeMessages(HANDLER_REMOTE_OPEN);
        mHandler.removeMessages(HANDLER_REMOTE_OFFLINE);
        mHandler.removeCallbacksAndMessages(null);
        stopAnimation();

        mPresenter.leave(mChannel);
    }

    /**
     * As an inner class, it reads the fragment's views directly. The weak reference only gates
     * processing: once the activity has been collected, messages are ignored.
     */
    private class MyHandler extends Handler {

        private WeakReference<Activity> mActivityWeakReference;

        MyHandler(Activity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivityWeakReference.get() == null) {
                return;
            }

            if (msg.what == HANDLER_BUTTONS_DISMISS) {
                // Hiding the bar also hides the timer, so the two stay in step with
                // dispatchTouchEvent.
                if (mButtonParent != null) {
                    mButtonParent.setVisibility(View.GONE);
                    mTimer.setVisibility(View.GONE);
                }
            } else if (msg.what == HANDLER_REMOTE_CLOSE) {
                mRemote.hideSurface();
                mRemote.setStatus("候选人已关闭摄像头");
                mOppositeClosed.setVisibility(View.VISIBLE);
                LPToast.normal("候选人已关闭摄像头");
            } else if (msg.what == HANDLER_REMOTE_OPEN) {
                mRemote.showSurface();
                mOppositeClosed.setVisibility(View.GONE);
            } else if (msg.what == HANDLER_REMOTE_OFFLINE) {
                // Cancelling first lets the end listener write its redial label, and the lines
                // below then override it with the call label.
                if (mCallAnimation != null) {
                    mCallAnimation.cancel();
                }
                mOppositeStatus.setVisibility(View.VISIBLE);
                mOppositeInfo.setText("候选人已离开面试间");
                mOppositeCall.setEnabled(true);
                mOppositeCall.setText("呼叫候选人");
                mRemote.hideSurface();
                mRemote.setStatus("候选人已离开面试间");
                LPToast.normal("候选人已离开面试间");
            }
        }
    }
}
