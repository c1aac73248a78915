/*
 * Hosts the live-room video player surface and the overlay controls drawn over it, with a portrait
 * layout and a richer landscape layout. Views are bound for the orientation current at creation.
 * The fragment then fetches the room and video view models from the application-scoped
 * LiveAppViewModel and registers with the video one as its view and play-state listener. That view
 * model drives the UI back through onPlayStateChanged, onStartVideoPlayerSucceed and the
 * quality-switch callbacks. A handler hides the controller after 3 s (what 1) and the
 * brightness/volume panel after 500 ms (what 2). onResume runs through a page-timing aspect, and
 * onDestroyView undoes the registrations.
 */
package com.calrero.live.fragment;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.live.LiveApplication;
import com.calrero.live.R;
import com.calrero.live.activity.LiveActivity;
import com.calrero.live.adapter.VideoRateAdapter;
import com.calrero.live.adapter.VideoSourceAdapter;
import com.calrero.live.base.fragment.LiveBaseFragment;
import com.calrero.live.bean.LiveVideoSourceBean;
import com.calrero.live.mvp.beans.response.GetGoodsResponse;
import com.calrero.live.mvp.view.ILiveActivityTitleView;
import com.calrero.live.mvp.view.ILiveContentView;
import com.calrero.live.mvp.view.ILiveVideoPlayerFragmentView;
import com.calrero.live.mvvm.view.ILiveVideoView;
import com.calrero.live.mvvm.viewmodel.LiveAppViewModel;
import com.calrero.live.mvvm.viewmodel.LiveRoomViewModel;
import com.calrero.live.mvvm.viewmodel.LiveVideoViewModel;
import com.calrero.live.utils.LiveBaseUtils;
import com.calrero.live.utils.LiveImageLoader;
import com.calrero.live.widget.DivergeView;
import com.calrero.live.widget.DivergeViewProviderLiveLike;
import com.calrero.live.widget.gesture.SlideUpDownGestureDetector;
import com.calrero.live.widget.mediaplayer.IPlayStateChangeListener;
import com.calrero.live.widget.mediaplayer.player.PlayerStateRecord;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.utils.LPLog;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.toast.LPTenoToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LiveVideoPlayerFragment extends LiveBaseFragment
        implements View.OnClickListener,
        ILiveVideoPlayerFragmentView,
        ILiveVideoView,
        IPlayStateChangeListener {

    // AspectJ join point of onResume, used for page timing
    private static JoinPoint.StaticPart sOnResumeStaticPart;

    static {
        // Runs once when the class loads, so sOnResumeStaticPart is set before any onResume builds
        // a join point from it.
        preClinit();
    }

    /**
     * Describes the public no-argument void onResume method as a method-execution join point;
     * onResume passes it to Factory.makeJP on every call.
     */
    private static void preClinit() {
        Factory factory = new Factory("LiveVideoPlayerFragment.java", LiveVideoPlayerFragment.class);
        sOnResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.live.fragment.LiveVideoPlayerFragment", "", "", "",
                        "void"), 1072);
    }

    /**
     * Source list from the arguments; the source adapter shows this same list, so adapter
     * positions index straight into it.
     */
    private List<LiveVideoSourceBean> mVideoSourceBeans;
    /**
     * Relative image path; initData prefixes the normal image domain before handing it to the
     * player as its cover.
     */
    private String mVideoCover;
    private String mPendantImg;
    private FrameLayout mVideoPlayerContainer;
    /**
     * One container shared by the rate and quality selectors; bound only by initViewLandscape, so
     * it is null in portrait.
     */
    private FrameLayout mFlVideoQrContainer;
    private RecyclerView mRvVideoQrSelector;
    private VideoSourceAdapter mVideoSourceAdapter;
    private VideoRateAdapter mVideoRateAdapter;
    private View mViewControllerBg;
    private ConstraintLayout mClPlayerController;
    private ImageView mIvCtrlPlay;
    private ImageView mIvCtrlRefresh;
    /**
     * Bound only in landscape; initActivityViewModel touches it only under a landscape check.
     */
    private FrameLayout mLlThumbUp;
    private TextView mTvCurPlayTime;
    //视频原始时长
    private int liveVideoLengthMils;
    private TextView mTvTotalPlayTime;
    private SeekBar mSeekBar;
    //视频低质量说明
    private TextView mTvVideoQualityNote;
    //视频低质量说明-开始说明
    private TextView mTvVideoQualitySwitchNoteStart;
    //视频低质量说明-结尾说明
    private TextView mTvVideoQualitySwitchNoteEnd;
    private ImageView mIvSwitchLandscape;
    /**
     * Set while either selector is open; because both selectors share the flag, opening one while
     * the other shows is a no-op.
     */
    private boolean isVideoQrViewShowing;
    private DivergeView mDivergeView;
    private TextView mTvBtnRate;
    private TextView mTvThumbUp;
    private Random mRandom;
    private LinearLayout mLlPosition;
    //直播间配饰图片
    private ImageView mIvPendant;
    //直播间配饰图片
    private boolean hasPendant;
    /**
     * Both view models are assigned in initActivityViewModel, and every later handler dereferences
     * them, so that call must come first.
     */
    private LiveVideoViewModel mLiveVideoViewModel;
    private LiveRoomViewModel mLiveRoomViewModel;
    /**
     * Last like total seen, so each LiveData update animates only the difference from it.
     */
    private long mLocalLastLikeCount;
    /**
     * Orientation at view creation, updated by onConfigurationChanged; landscape-only views are
     * null whenever the layout was the portrait one.
     */
    private int mScreenOrientation;
    /**
     * Brightness/volume panel, landscape layout only; setBrightness and setAudioVolume skip the
     * panel while it is null.
     */
    private LinearLayout mLlAudioBright;
    private ProgressBar mPbAb;
    private ImageView mIvPbAb;
    private TextView mTvBullet;
    private View mDivideBullet;
    private ILiveActivityTitleView mLiveActivityTitleView;
    private ILiveContentView mLiveContentView;
    private TextView mTvPositionTitle;
    /**
     * Built with the looper of the thread that constructs the fragment; what 1 is posted by
     * showPlayControllerView with a 3000 ms delay and what 2 by the brightness/volume setters with
     * 500 ms; returning false lets Handler.handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    hidePlayControllerView();
                    break;
                case 2:
                    mLlAudioBright.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });
    private ImageView mIvBullet;
    private LinearLayout mLlBullet;

    /**
     * Stores only the cover, pendant and source list in the arguments read back by initParam;
     * orientation is taken from resources when the view is built.
     */
    public static LiveVideoPlayerFragment newInstance(int screenOrientation, String videoCover, String pendantImg, ArrayList<LiveVideoSourceBean> videoSources) {
        LiveVideoPlayerFragment fragment = new LiveVideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString("video_cover", videoCover);
        args.putString("pendant_img", pendantImg);
        args.putParcelableArrayList("video_source", videoSources);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initParam() {
        if (getArguments() != null) {
            mVideoSourceBeans = getArguments().getParcelableArrayList("video_source");
            mVideoCover = getArguments().getString("video_cover");
            mPendantImg = getArguments().getString("pendant_img");
        }
    }

    @Override
    public void setLiveContentView(ILiveContentView liveContentView) {
        mLiveContentView = liveContentView;
    }

    @Override
    public void setLiveActivityTitleView(ILiveActivityTitleView liveActivityTitleView) {
        mLiveActivityTitleView = liveActivityTitleView;
    }

    @Override
    protected int onLayoutId() {
        // The landscape layout carries the extra views bound in initViewLandscape; the portrait
        // one must at least hold the ids used by initViewCommon and the landscape switch.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return R.layout.fragment_live_video_player;
        }
        return R.layout.fragment_live_video_player_land;
    }

    @Override
    protected void initView(Bundle view) {
        // The Bundle is unused; orientation is read again from resources so the binding matches
        // the layout chosen by onLayoutId.
        int screenOrientation = getResources().getConfiguration().orientation;
        initView(screenOrientation);
    }

    /**
     * Attaches tracking data to the danmaku toggle; "status" is the opposite of the current state,
     * i.e. what the next tap does (danmaku on gives "off"), so it is refreshed after every toggle.
     */
    private void setOnclickDataForBullet() {
        if (mIvBullet == null)
            return;
        HashMap evPrams = new HashMap<>();
        if (mLiveVideoViewModel != null) {
            evPrams.put("status", mLiveVideoViewModel.isDanmakuStatus() ? "off" : "on");
        }
        if (mLiveRoomViewModel != null) {
            evPrams.put("liveId", mLiveRoomViewModel.getLiveId());
        }

        AutoTlogHelper.setClickDataInfo(mIvBullet, evPrams);
    }

    private void initView(int screenOrientation) {
        // The orientation is stored before binding, and views are bound before
        // initActivityViewModel, which reads mIvCtrlRefresh, mIvCtrlPlay and mLlThumbUp.
        mScreenOrientation = screenOrientation;
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            initViewPortrait();
        } else {
            initViewLandscape();
        }
        initActivityViewModel();
    }

    private void initActivityViewModel() {
        final LiveAppViewModel appViewModel = LiveApplication.getInstance().applicationViewModel(LiveAppViewModel.class);
        mLiveRoomViewModel = appViewModel.liveRoomViewModel();
        mLiveVideoViewModel = appViewModel.liveVideoViewModel();
        // Copies the room status so the video view model can decide playability; initData copies
        // it again before starting playback.
        mLiveVideoViewModel.setLiveStatus(mLiveRoomViewModel.getLiveStatus());
        // Registration as view and play-state listener; both are removed in onDestroyView.
        mLiveVideoViewModel.takeView(this);
        mLiveVideoViewModel.addPlayStateListener(this);

        // Seeds the baseline with the current total so the observer's first delivery yields a
        // delta of 0 and no burst; e.g. 500 at start, then an update to 503 animates 3 hearts.
        if (mLiveRoomViewModel.liveLikeNumLiveData.getValue() != null) {
            mLocalLastLikeCount = mLiveRoomViewModel.liveLikeNumLiveData.getValue();
        } else {
            mLocalLastLikeCount = 0;
        }

        // Tied to the fragment's own lifecycle; each update refreshes the counter, optionally
        // animates the delta, then moves the baseline.
        mLiveRoomViewModel.liveLikeNumLiveData.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                showThumbUpNum(aLong);
                if (mLiveRoomViewModel.needShowLikeAnimator) {
                    // A zero or negative delta draws nothing, because handleLikeAnimator maps such
                    // counts to zero hearts.
                    handleLikeAnimator(aLong - mLocalLastLikeCount);
                }
                mLocalLastLikeCount = aLong;
            }
        });

        // Pushes the room's content data to the landscape entry button; portrait ignores it inside
        // checkSetPosition.
        mLiveRoomViewModel.liveContentLiveData.observe(this, new Observer<GetGoodsResponse.DataDTO>() {
            @Override
            public void onChanged(GetGoodsResponse.DataDTO dataDTO) {
                checkSetPosition(dataDTO);
            }
        });

        //回放处理
        if (mLiveRoomViewModel.isLiveRoomStatusPlayBack()) {
            // Playback in landscape hides the like button; the check keeps the portrait case,
            // where mLlThumbUp is null, away from it.
            if (mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                mLlThumbUp.setVisibility(View.GONE);
            }
            // Playback has no refresh; the play button stays visible for pause/resume.
            mIvCtrlRefresh.setVisibility(View.GONE);
            mIvCtrlPlay.setVisibility(View.VISIBLE);
        }
    }

    private void initViewCommon() {
        // Ids present in both layouts; listeners are wired right after so every orientation gets
        // the same tap, swipe and seek handling.
        mVideoPlayerContainer = findViewById(R.id.video_player_container);
        mViewControllerBg = findViewById(R.id.v_controller_bg);
        mClPlayerController = findViewById(R.id.cl_player_controller);
        mIvCtrlPlay = findViewById(R.id.iv_ctrl_play);
        mIvCtrlRefresh = findViewById(R.id.iv_ctrl_refresh);
        mTvCurPlayTime = findViewById(R.id.tv_cur_play_time);
        mTvTotalPlayTime = findViewById(R.id.tv_total_play_time);
        mSeekBar = findViewById(R.id.seek_bar);
        setListenerCommon();
    }

    private void setListenerCommon() {
        mIvCtrlPlay.setOnClickListener(this);
        mIvCtrlRefresh.setOnClickListener(this);

        // Vertical swipes change settings only in landscape: slide position 1 moves brightness by
        // 5 of 255 steps, any other position moves the music volume by one step.
        SlideUpDownGestureDetector gestureDetector = new SlideUpDownGestureDetector(hostActivity);
        gestureDetector.setSlideLeftIntervalTimeMills(100);
        gestureDetector.setSlideLeftIntervalTimeMills(30);
        gestureDetector.setSlideUpDownListener(new SlideUpDownGestureDetector.OnSlideUpDownListener() {

            @Override
            public void onSlideUp(int slidePosition) {
                Log.d(TAG, "onSlideUp() called with: slide = [" + slidePosition + "]");
                if (mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (slidePosition == 1) {
                        setBrightness(5);
                    } else {
                        setAudioVolume(1);
                    }
                }
            }

            @Override
            public void onSlideDown(int slidePosition) {
                Log.d(TAG, "onSlideDown() called with: slide = [" + slidePosition + "]");
                if (mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (slidePosition == 1) {
                        setBrightness(-5);
                    } else {
                        setAudioVolume(-1);
                    }
                }
            }
        });
        // Gestures and the tap listener below share the same container.
        gestureDetector.detectView(mVideoPlayerContainer);

        // Early exits in order: ignored during a quality switch or while its note shows; an open
        // selector is closed; in portrait ignored while the player is not enabled for the room
        // status or is loading; ignored without a media source; otherwise the controller toggles.
        // Each exit calls onClickEventExit to pair the enter call.
        mVideoPlayerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A tracking failure is swallowed so the click handling below still runs.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // click tracking must not break the click
                }
                //切换清晰度时不响应点击
                if (mLiveVideoViewModel.isSwitchingVideoSource() || isViewSwitchQualityNoteShowing()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (isVideoQrViewShowing) {
                    hideVideoQrView();
                    hideVideoRateView();
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (mScreenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                    if (!mLiveVideoViewModel.isVideoPlayerEnable(mLiveRoomViewModel.getLiveStatus())
                            || mLiveVideoViewModel.isPlayerLoading()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }

                if (!mLiveVideoViewModel.isMediaSourceAvailable()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (isPlayControllerViewShowing()) {
                    hidePlayControllerView();
                } else {
                    showPlayControllerView();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //拖动进度条进行视频快进/快退
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds because setupShowProgress sets the max to the total
                // length; e.g. 90500 becomes 90.5 s. A zero length means no duration is known yet,
                // so drags are ignored.
                if (fromUser && liveVideoLengthMils != 0) {
                    float position = (float) progress / 1000;
                    // Seeking also starts playback: a paused player resumes and a stopped one
                    // starts before seekTo.
                    if (mLiveVideoViewModel.isResumeAvailable()) {
                        mLiveVideoViewModel.resumePlayer();
                    } else if (mLiveVideoViewModel.isPlayAvailable()) {
                        mLiveVideoViewModel.playVideo();
                    }
                    mLiveVideoViewModel.seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * 设置窗口亮度
     *
     * @param delta
     */
    public void setBrightness(float delta) {
        // A negative window brightness means the window follows the system value, so that 0–255
        // setting (default 255) is scaled to 0–1 first; e.g. 128 gives 0.502, plus 5/255 gives
        // 0.522, shown as 52 on the panel.
        WindowManager.LayoutParams lp = hostActivity.getWindow().getAttributes();
        float brightness = lp.screenBrightness;
        if (brightness < 0) {
            brightness = Settings.System.getInt(hostActivity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 255) / 255.0f;
        }

        lp.screenBrightness = (brightness + delta / 255.0f);
        // Clamped to 0.1–1 so swiping down never blacks out the screen.
        if (lp.screenBrightness > 1.0f) {
            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness < 0.1) {
            lp.screenBrightness = 0.1f;
        }
        hostActivity.getWindow().setAttributes(lp);

        if (mLlAudioBright != null) {
            mIvPbAb.setImageResource(R.mipmap.ic_live_bright_progress);
            mPbAb.setMax(100);
            mPbAb.setProgress((int) (lp.screenBrightness * 100));
            mLlAudioBright.setVisibility(View.VISIBLE);
            // Re-arming message 2 on every change hides the panel 500 ms after the last swipe, not
            // the first.
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessageDelayed(2, 500);

        }
    }

    /**
     * 设置音量
     *
     * @param index
     */
    private void setAudioVolume(int index) {
        // Works on the music stream in raw volume steps and passes flag 0, so no system volume UI
        // appears; the panel shows the new step count against the stream maximum.
        AudioManager manager = (AudioManager) hostActivity.getSystemService(Context.AUDIO_SERVICE);
        final int maxVoloume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC) + index;
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);

        // 面板处理
        if (mLlAudioBright != null) {
            mIvPbAb.setImageResource(R.mipmap.ic_live_voice_progress);
            mPbAb.setMax(maxVoloume);
            mPbAb.setProgress(currentVolume);
            mLlAudioBright.setVisibility(View.VISIBLE);
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessageDelayed(2, 500);
        }
    }

    private void initViewPortrait() {
        initViewCommon();
        // Portrait binds only the landscape switch beyond the common views; all other landscape
        // fields stay null.
        mIvSwitchLandscape = findViewById(R.id.iv_switch_landscape);
        mIvSwitchLandscape.setOnClickListener(this);
    }

    private void initViewLandscape() {
        initViewCommon();
        mFlVideoQrContainer = findViewById(R.id.fl_video_qr_container);
        mRvVideoQrSelector = findViewById(R.id.rv_video_qr_selector);
        mLlThumbUp = findViewById(R.id.ll_thumb_up);
        mLlThumbUp.setOnClickListener(this);
        mTvThumbUp = findViewById(R.id.tv_thumb_up);
        mDivergeView = findViewById(R.id.divergeView);
        // Must follow binding mDivergeView, which initDivergeView posts to.
        initDivergeView();

        mLlPosition = findViewById(R.id.ll_position);
        mLlPosition.setOnClickListener(this);
        mTvPositionTitle = findViewById(R.id.tv_position_title);
        mIvPendant = findViewById(R.id.iv_pendant);
        mIvPendant.setOnClickListener(this);
        mTvBtnRate = findViewById(R.id.tv_btn_rate);
        mTvBtnRate.setOnClickListener(this);
        mTvVideoQualitySwitchNoteStart = findViewById(R.id.tv_video_quality_switch_note_start);
        mTvVideoQualitySwitchNoteEnd = findViewById(R.id.tv_video_quality_switch_note_end);
        mTvVideoQualityNote = findViewById(R.id.tv_video_quality_note);
        mLlAudioBright = findViewById(R.id.ll_audio_bright);
        mPbAb = findViewById(R.id.pb_ab);
        mIvPbAb = findViewById(R.id.iv_pb_ab);
        mIvBullet = findViewById(R.id.iv_bullet);
        mLlBullet = findViewById(R.id.ll_bullet);
        mTvBullet = findViewById(R.id.tv_bullet);
        mDivideBullet = findViewById(R.id.view_bullet_divide);
        mIvBullet.setOnClickListener(this);
        mTvBullet.setOnClickListener(this);
    }

    private void initDivergeView() {
        // Posted so the view has been measured; the hearts end at the top centre, and the provider
        // is set in the same step.
        mDivergeView.post(new Runnable() {
            @Override
            public void run() {
                mDivergeView.setEndPoint(new PointF(mDivergeView.getMeasuredWidth() / 2f, 0));
                mDivergeView.setDivergeViewProvider(new DivergeViewProviderLiveLike(getActivity()));
            }
        });
    }

    private void hideVideoQrView() {
        // Clears the shared flag so either selector can open again.
        isVideoQrViewShowing = false;
        mFlVideoQrContainer.setVisibility(View.GONE);
    }

    private void hideVideoRateView() {
        isVideoQrViewShowing = false;
        mFlVideoQrContainer.setVisibility(View.GONE);
    }

    /**
     * Rate selector exists only for playback; it reuses the shared RecyclerView by swapping in the
     * rate adapter.
     */
    private void showVideoRateSelectorView() {
        if (!mLiveRoomViewModel.isLiveRoomStatusPlayBack()) {
            return;
        }

        if (isVideoQrViewShowing) {
            return;
        }
        isVideoQrViewShowing = true;
        mFlVideoQrContainer.setVisibility(View.VISIBLE);
        mRvVideoQrSelector.setLayoutManager(new LinearLayoutManager(hostActivity));
        mRvVideoQrSelector.setAdapter(mVideoRateAdapter);
    }

    /**
     * Called through the view interface; hides the controller first so the list is not covered,
     * then swaps in the quality adapter.
     */
    @Override
    public void showVideoQualitySelectorView() {
        if (isVideoQrViewShowing) {
            return;
        }
        isVideoQrViewShowing = true;
        hidePlayControllerView();
        mFlVideoQrContainer.setVisibility(View.VISIBLE);
        mRvVideoQrSelector.setLayoutManager(new LinearLayoutManager(hostActivity));
        mRvVideoQrSelector.setAdapter(mVideoSourceAdapter);
    }

    /**
     * Pause icon when pausing is possible, play icon when playing or resuming is; otherwise the
     * icon is left as is. Player state 4 shows the controller unless the switch note is up, and in
     * portrait any nonzero state cause hides it.
     */
    private void setupCtrlPlay(int screenOrientation, int playerState, int statusCode) {
        if (mLiveVideoViewModel.isPauseAvailable()) {
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                mIvCtrlPlay.setImageResource(R.mipmap.ic_play_ctrl_pause);
            } else {
                mIvCtrlPlay.setImageResource(R.mipmap.ic_play_ctrl_pause_land);
            }
        } else if (mLiveVideoViewModel.isPlayAvailable() || mLiveVideoViewModel.isResumeAvailable()) {
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                mIvCtrlPlay.setImageResource(R.mipmap.ic_play_ctrl_play);
            } else {
                mIvCtrlPlay.setImageResource(R.mipmap.ic_play_ctrl_play_land);
            }
        }


        if (playerState == 4) {
            if (!isViewSwitchQualityNoteShowing()) {
                showPlayControllerView();
            }
        }

        if (mScreenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (statusCode != 0) {
                hidePlayControllerView();
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Needs the view models from initActivityViewModel; a live room hides the rate button,
        // times and seek bar because a live stream has no timeline.
        mLiveVideoViewModel.setLiveStatus(mLiveRoomViewModel.getLiveStatus());
        mLiveVideoViewModel.setPlayerViewCover(TDBaseUrlConstants.IMG_DOMAIN_NORMAL + mVideoCover);
        if (mLiveRoomViewModel.isLiveRoomStatusLiving()) {
            if (null != mTvBtnRate) {
                mTvBtnRate.setVisibility(View.GONE);
            }
            mTvCurPlayTime.setVisibility(View.GONE);
            mTvTotalPlayTime.setVisibility(View.GONE);
            mSeekBar.setVisibility(View.GONE);
            if (mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (null != mLlBullet) {
                    mLlBullet.setVisibility(View.VISIBLE);
                    changeBulletView();
                    setOnclickDataForBullet();
                }
                // Danmaku config is built only once; on later view creations the existing config
                // is reused and danmaku is shown again if it is on.
                if (!mLiveVideoViewModel.isInitDanmakuConfig()) {
                    mLiveVideoViewModel.initDanmakuConfig();
                } else {
                    if (mLiveVideoViewModel.isDanmakuStatus()) {
                        mLiveVideoViewModel.showDanmaku();
                    }
                }
            } else {
                if (null != mLlBullet) {
                    mLlBullet.setVisibility(View.GONE);
                }
            }

        } else {
            if (null != mLlBullet) {
                mLlBullet.setVisibility(View.GONE);
            }

        }

        // Rate adapter only in landscape, where mTvBtnRate exists; sources are set up before
        // checkLiveStatusToPlayVideo so a current source is chosen first.
        if (mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            initVideoRate();
        }
        initVideoSource();
        mLiveVideoViewModel.checkLiveStatusToPlayVideo(true);
        setPendantData(mPendantImg);
    }

    /**
     * Landscape only; position and other content show the button labelled with the title and the
     * item count, "0" when the list is null; any other type or null data hides it.
     */
    private void checkSetPosition(GetGoodsResponse.DataDTO dataDTO) {
        if (mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (dataDTO != null) {
                mLlPosition.setVisibility(View.VISIBLE);
                if (mLiveRoomViewModel.isContentOther(dataDTO.getBizType())) {
                    mTvPositionTitle.setText(LiveBaseUtils.generateMarkGapString("·", getResources().getString(R.string.live_content_btn_other), String.valueOf(dataDTO.getDatas() != null ? dataDTO.getDatas().size() : "0")));
                } else if (mLiveRoomViewModel.isContentPosition(dataDTO.getBizType())) {
                    mTvPositionTitle.setText(LiveBaseUtils.generateMarkGapString("·", getResources().getString(R.string.live_content_btn_pos), String.valueOf(dataDTO.getDatas() != null ? dataDTO.getDatas().size() : "0")));
                } else {
                    mLlPosition.setVisibility(View.GONE);
                }
            } else {
                mLlPosition.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onLiveStatusOrdering() {
        // Null-checked because the container exists only in landscape.
        if (null != mFlVideoQrContainer) {
            mFlVideoQrContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStartVideoPlayerFail() {
        if (null != mFlVideoQrContainer) {
            mFlVideoQrContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only a newly started video changes the controller. Landscape shows the switching note if a
     * source switch is running, else the controller; portrait shows it only for player states
     * above 2 not paused or stopped on error.
     */
    @Override
    public void onStartVideoPlayerSucceed(boolean newVideo) {
        if (newVideo) {
            if (mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mLiveVideoViewModel.isSwitchingVideoSource()) {
                    setupShowViewSwitchQualityStarted();
                } else {
                    showPlayControllerView();
                }
            } else {
                if (mLiveVideoViewModel.currentPlayState().getPlayerState() > 2
                        && !mLiveVideoViewModel.isPlayerPausedOrStopOnError()) {
                    showPlayControllerView();
                } else {
                    hidePlayControllerView();
                }
            }
        }
    }

    @Override
    public boolean isVisibleToStartPlayer() {
        // True if the fragment is visible, or the app is in the foreground with LiveActivity on
        // top.
        boolean isVisible = (isVisible() || (LPActivityStackManager.getInstance().isAppOnForeground() && LPActivityStackManager.getInstance().getTopActivity() instanceof LiveActivity));
        return isVisible;
    }

    private void initVideoRate() {
        // Seeds the adapter with the view model's current rate or 1x, with the button text taken
        // from that rate when one exists.
        if (mLiveVideoViewModel.getCurPlayRate() != null) {
            mVideoRateAdapter = new VideoRateAdapter(mLiveVideoViewModel.getCurPlayRate().getPlayRate(), mLiveRoomViewModel.getLiveId());
            mTvBtnRate.setText(mLiveVideoViewModel.getCurPlayRate().getRateName());
        } else {
            float playRate = 1f;
            mVideoRateAdapter = new VideoRateAdapter(playRate, mLiveRoomViewModel.getLiveId());
        }
        mVideoRateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mVideoRateAdapter.setCurPlayRate(position);
                mLiveVideoViewModel.setPlayRate(mVideoRateAdapter.getCurPlayRate());
                if (mVideoRateAdapter.getCurPlayRate().getPlayRate() == 1.0f) {
                    mTvBtnRate.setText("倍速");
                } else {
                    mTvBtnRate.setText(mVideoRateAdapter.getCurPlayRate().getRateName());
                }

                hideVideoRateView();
            }
        });
    }

    private void initVideoSource() {
        mVideoSourceAdapter = new VideoSourceAdapter();
        mVideoSourceAdapter.setNewData(mVideoSourceBeans);
        mVideoSourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mVideoSourceAdapter.setCurlVideoSource(position);

                if (!mLiveVideoViewModel.getCurPlayVideoSource().getQualityCode().equals(mVideoSourceBeans.get(position).getQualityCode())) {
                    mLiveVideoViewModel.setPrePlayVideoSource(mLiveVideoViewModel.getCurPlayVideoSource());
                    mLiveVideoViewModel.setCurPlayVideoSource(mVideoSourceBeans.get(position));
                    mLiveRoomViewModel.liveVideoQualityLiveData.postValue(mVideoSourceBeans.get(position).getQualityName());
                    mLiveVideoViewModel.switchVideoQuality(mLiveVideoViewModel.getCurPlayVideoSource().getPlayUrl(),
                            mLiveRoomViewModel.isLiveRoomStatusLiving());
                    hideVideoQrView();
                }
            }
        });

        // For a live room the current source is kept if present and matched by quality code;
        // otherwise the first "hd" entry, else index 0. E.g. [sd, hd] with no current picks index
        // 1.
        if (mLiveRoomViewModel.isLiveRoomStatusLiving()) {
            if (mVideoSourceAdapter.getItemCount() == 0) {
                return;
            }
            if (mLiveVideoViewModel.getCurPlayVideoSource() == null) {
                for (int i = 0; i < mVideoSourceBeans.size(); i++) {
                    if (("hd").equals(mVideoSourceBeans.get(i).getQualityCode())) {
                        mVideoSourceAdapter.setCurlVideoSource(i);
                        mLiveVideoViewModel.setCurPlayVideoSource(mVideoSourceBeans.get(i));
                        break;
                    }
                }
            } else {
                mVideoSourceAdapter.setCurlVideoSourceByQuality(mLiveVideoViewModel.getCurPlayVideoSource().getQualityCode());
            }
            if (mLiveVideoViewModel.getCurPlayVideoSource() == null) {
                mVideoSourceAdapter.setCurlVideoSource(0);
                mLiveVideoViewModel.setCurPlayVideoSource(mVideoSourceBeans.get(0));
            }
            mLiveRoomViewModel.liveVideoQualityLiveData.postValue(mLiveVideoViewModel.getCurPlayVideoSource().getQualityName());
        }

        // Playback always restarts from the first source, replacing any current one; an empty list
        // returns before indexing.
        if (mLiveRoomViewModel.isLiveRoomStatusPlayBack()) {
            if (mVideoSourceAdapter.getItemCount() == 0) {
                return;
            }
            mVideoSourceAdapter.setCurlVideoSource(0);
            mLiveVideoViewModel.setCurPlayVideoSource(mVideoSourceBeans.get(0));
        }
    }

    @Override
    public void onClick(View v) {
        // Enter is paired with the exit call at the end, which every branch reaches since no
        // branch returns.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // click tracking must not break the click
        }
        if (v.getId() == R.id.iv_ctrl_play) {
            // Play takes priority over resume over pause; play needs a current source.
            if (mLiveVideoViewModel.isPlayAvailable()) {
                if (mLiveVideoViewModel.getCurPlayVideoSource() != null) {
                    mLiveVideoViewModel.playVideo();
                }
            } else if (mLiveVideoViewModel.isResumeAvailable()) {
                mLiveVideoViewModel.resumePlayer();
            } else if (mLiveVideoViewModel.isPauseAvailable()) {
                mLiveVideoViewModel.pausePlayer();
            }
        } else if (v.getId() == R.id.iv_ctrl_refresh) {
            // Refresh restarts playback of the current source.
            if (mLiveVideoViewModel.getCurPlayVideoSource() != null) {
                mLiveVideoViewModel.playVideo();
            }
        } else if (v.getId() == R.id.iv_switch_landscape) {
            hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (v.getId() == R.id.ll_thumb_up) {
            // Counts the like locally, keeps the controller up, and bursts one heart at once.
            mLiveRoomViewModel.increaseLocalLiveLikeNumber(1L);
            showPlayControllerView();
            handleLikeAnimator(1);
        } else if (v.getId() == R.id.ll_position) {
            if (mLiveContentView != null) {
                LPLog.d("openDrawer", "LiveVideoPlayerFragment:showLiveContent");
                mLiveContentView.showLiveContent();
            }
        } else if (v.getId() == R.id.iv_pendant) {
            // The pendant tap returns to portrait before notifying the content view.
            hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mLiveContentView != null) {
                mLiveContentView.onClickPendant();
            }
        } else if (v.getId() == R.id.tv_btn_rate) {
            showVideoRateSelectorView();
            hidePlayControllerView();
        }
        // The send text is shown only while danmaku is on; the check repeats that rule.
        if (v.getId() == R.id.tv_bullet) {
            if (mLiveVideoViewModel.isDanmakuStatus()) {
                mLiveContentView.onSendBullet();
            }
        }
        // Flips the state, shows a toast, then refreshes the icons and the tracking data so they
        // match the new state.
        if (v.getId() == R.id.iv_bullet) {
            if (mLiveVideoViewModel.isDanmakuStatus()) {
                mLiveVideoViewModel.setDanmakuStatus(false);
                LPTenoToast.normal("已关闭弹幕");
            } else {
                mLiveVideoViewModel.setDanmakuStatus(true);
                LPTenoToast.normal("已开启弹幕");
            }
            changeBulletView();
            setOnclickDataForBullet();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void changeBulletView() {
        // Only the landscape layout has these views; when off, the send text and divider hide and
        // resource 0 clears the background.
        if (null != mLlBullet) {
            mIvBullet.setImageResource(mLiveVideoViewModel.isDanmakuStatus() ? R.mipmap.ic_live_bullet_open_land : R.mipmap.ic_live_bullet_close_land);
            mDivideBullet.setVisibility(mLiveVideoViewModel.isDanmakuStatus() ? View.VISIBLE : View.GONE);
            mTvBullet.setVisibility(mLiveVideoViewModel.isDanmakuStatus() ? View.VISIBLE : View.GONE);
            mLlBullet.setBackgroundResource(mLiveVideoViewModel.isDanmakuStatus() ? R.drawable.live_bg_chat_to_chat : 0);
        }
    }

    public void setPendantData(String pendantImg) {
        if (mIvPendant == null) {
            return;
        }
        // Ordering and cancelled rooms never show the pendant.
        if (mLiveRoomViewModel.isLiveRoomStatusOrdering()
                || mLiveRoomViewModel.isLiveRoomStatusCancelled()) {
            mIvPendant.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(pendantImg)) {
            mIvPendant.setVisibility(View.GONE);
        } else {
            // Once set, show/hide of the controller also toggles the pendant; it appears at once
            // only if the controller is showing.
            hasPendant = true;
            if (isPlayControllerViewShowing()) {
                mIvPendant.setVisibility(View.VISIBLE);
            }
            LiveImageLoader.loadLiveRoomPendant(this, mIvPendant, pendantImg);
        }
    }

    private void handleLikeAnimator(long increaseLikeNum) {
        if (mDivergeView == null) return;
        int divergeViewCount;
        // 1–10 likes give as many hearts, 11–100 give half (37 gives 18), above 100 a fixed 60,
        // and zero or negatives none.
        if (0 < increaseLikeNum && increaseLikeNum <= 10) {
            divergeViewCount = (int) increaseLikeNum;
        } else if (10 < increaseLikeNum && increaseLikeNum <= 100) {
            divergeViewCount = (int) (increaseLikeNum / 2);
        } else if (100 < increaseLikeNum) {
            divergeViewCount = 60;
        } else {
            divergeViewCount = 0;
        }
        if (mRandom == null) {
            mRandom = new Random();
        }
        for (int i = 0; i < divergeViewCount; i++) {
            // Each heart gets a random index from 0 to 8.
            mDivergeView.startDiverges(mRandom.nextInt(9));
        }
    }

    private boolean isPlayControllerViewShowing() {
        // The controller's visibility is the only record of whether it is showing.
        return mClPlayerController.getVisibility() == View.VISIBLE;
    }

    private void showPlayControllerView() {
        if (mDivergeView != null) {
            mDivergeView.setVisibility(View.VISIBLE);
        }
        if (hasPendant && null != mIvPendant) {
            mIvPendant.setVisibility(View.VISIBLE);
        }
        mClPlayerController.setVisibility(View.VISIBLE);
        mViewControllerBg.setVisibility(View.VISIBLE);
        if (mLiveActivityTitleView != null) {
            mLiveActivityTitleView.showTitleView();
        }
        // Re-arming message 1 restarts the 3 s auto-hide on every show.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    private void hidePlayControllerView() {
        // Cancels the pending auto-hide; the title view is hidden only in landscape.
        mHandler.removeMessages(1);
        if (mDivergeView != null) {
            mDivergeView.setVisibility(View.GONE);
        }
        if (hasPendant && null != mIvPendant) {
            mIvPendant.setVisibility(View.GONE);
        }
        mClPlayerController.setVisibility(View.GONE);
        mViewControllerBg.setVisibility(View.GONE);
        if (mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE && mLiveActivityTitleView != null) {
            mLiveActivityTitleView.hideTitleView();
        }
    }

    /**
     * 显示点赞数量
     *
     * @param likeNum
     */
    private void showThumbUpNum(long likeNum) {
        if (mTvThumbUp != null) {
            mTvThumbUp.setText(LiveRoomViewModel.formattedLiveLikeNum(likeNum));
        }
    }

    /**
     * 显示视频总时长
     *
     * @param totalLength
     */
    private void setupShowMediaDuration(int totalLength) {
        // The length is stored for every room since the seek listener tests it, but only playback
        // shows the label; e.g. 3725000 ms is 1 h 2 min 5 s, "01:02:05", and 125000 ms is "02:05".
        liveVideoLengthMils = totalLength;
        if (mLiveRoomViewModel.isLiveRoomStatusPlayBack()) {
            int hours = totalLength / 1000 / 60 / 60;
            int mintue = (totalLength / 1000 / 60) - (hours * 60);
            int second = totalLength / 1000 % 60;
            if (hours > 0) {
                mTvTotalPlayTime.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, mintue, second));
            } else {
                mTvTotalPlayTime.setText(String.format(Locale.getDefault(), "%02d:%02d", (totalLength / 1000 / 60) - (hours * 60), totalLength / 1000 % 60));
            }
        }
    }

    /**
     * 显示播放时长
     *
     * @param curMills
     */
    private void setupShowCurPlayPosition(int curMills) {
        // Same split as the duration: hours only when nonzero, minutes without the hours part.
        if (mLiveRoomViewModel.isLiveRoomStatusPlayBack()) {
            int hours = curMills / 1000 / 60 / 60;
            int mintue = (curMills / 1000 / 60) - (hours * 60);
            int second = curMills / 1000 % 60;
            if (hours > 0) {
                mTvCurPlayTime.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, mintue, second));
            } else {
                mTvCurPlayTime.setText(String.format(Locale.getDefault(), "%02d:%02d", (curMills / 1000 / 60) - (hours * 60), curMills / 1000 % 60));
            }
        }
    }

    /**
     * Both values in milliseconds, so the seek listener can convert progress straight back to
     * seconds.
     */
    private void setupShowProgress(int totalMills, int curMills) {
        if(mSeekBar!=null){
        mSeekBar.setMax(totalMills);
        mSeekBar.setProgress(curMills);}
    }

    @Override
    public void onPlayStateChanged(PlayerStateRecord stateRecord) {
        // Updates that arrive after the view is destroyed are ignored.
        if (getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // State first for the play icon and controller, then duration, position and progress.
        setupPlayState(stateRecord.getPlayerState(), stateRecord.getPlayerStateCause());
        setupPlayPosition(stateRecord.getTotalMills(), stateRecord.getCurMills());
    }

    private void setupPlayState(int playerState, int statusCode) {
        Log.d(TAG, "onPlayStateChanged with: playerState = [" + playerState + "], statusCode = [" + statusCode + "]");

        setupCtrlPlay(mScreenOrientation, playerState, statusCode);
    }

    private void setupPlayPosition(int totalMills, int curMills) {
        setupShowMediaDuration(totalMills);
        setupShowCurPlayPosition(curMills);
        setupShowProgress(totalMills, curMills);
    }

    @Override
    public void onSwitchQualityStarted(String url) {
        Log.d(TAG, "onSwitchQualityStarted() called with: url = [" + url + "]");
        setupShowViewSwitchQualityStarted();
    }

    private boolean isViewSwitchQualityNoteShowing() {
        // The start text's visibility is the switch-note state; false in portrait, where the view
        // is missing.
        if (mTvVideoQualitySwitchNoteStart != null) {
            return mTvVideoQualitySwitchNoteStart.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    private void setupShowViewSwitchQualityStarted() {
        if (getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        // The note exists only in landscape; the controller hides while the dark background stays
        // behind the note.
        if (mScreenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }

        hidePlayControllerView();
        mViewControllerBg.setVisibility(View.VISIBLE);
        mTvVideoQualitySwitchNoteStart.setVisibility(View.VISIBLE);
        mTvVideoQualitySwitchNoteStart.setText("正在为你切换至");
        // The current source is already the target here, so its name tells what the player is
        // switching to.
        if (mLiveVideoViewModel.getCurPlayVideoSource() != null) {
            mTvVideoQualityNote.setVisibility(View.VISIBLE);
            mTvVideoQualityNote.setText(mLiveVideoViewModel.getCurPlayVideoSource().getQualityName());
        }
        mTvVideoQualitySwitchNoteEnd.setVisibility(View.VISIBLE);
        mTvVideoQualitySwitchNoteEnd.setText("请稍后...");
    }

    @Override
    public void onSwitchQualityCompleted(String url, boolean result) {
        Log.d(TAG, "onSwitchQualityCompleted() called with: url = [" + url + "], result = [" + result + "]");
        setupShowViewSwitchQualityCompleted(result);
    }

    private void setupShowViewSwitchQualityCompleted(boolean result) {
        if (getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        if (mScreenOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        // Marks the now-current quality in the adapter and posts its name, then shows the success
        // or failure text.
        mVideoSourceAdapter.setCurlVideoSourceByQuality(mLiveVideoViewModel.getCurPlayVideoSource().getQualityCode());
        mLiveRoomViewModel.liveVideoQualityLiveData.postValue(mLiveVideoViewModel.getCurPlayVideoSource().getQualityName());
        mViewControllerBg.setVisibility(View.VISIBLE);
        mTvVideoQualityNote.setVisibility(View.GONE);
        mTvVideoQualitySwitchNoteEnd.setVisibility(View.GONE);
        mTvVideoQualitySwitchNoteStart.setVisibility(View.VISIBLE);
        if (result) {
            mTvVideoQualitySwitchNoteStart.setText("已成功切换");
        } else {
            mTvVideoQualitySwitchNoteStart.setText("切换已失败");
        }

        // The result stays up for 1 s; onDestroyView drops this runnable if the view goes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSwitchQualityNoteView();
            }
        }, 1000);
    }

    private void hideSwitchQualityNoteView() {
        // Clears the background and all three note texts together.
        mViewControllerBg.setVisibility(View.GONE);
        mTvVideoQualitySwitchNoteStart.setVisibility(View.GONE);
        mTvVideoQualityNote.setVisibility(View.GONE);
        mTvVideoQualitySwitchNoteEnd.setVisibility(View.GONE);
    }

    @Override
    public void resumeShowVideo() {
        // Reattaches the player's video view to this container when it is bound.
        if (mVideoPlayerContainer != null) {
            mLiveVideoViewModel.attachVideoView(mVideoPlayerContainer);
        }
    }

    // Body of onResume, run by the page timing aspect through LiveVideoPlayerFragmentOnResumeClosure
    static final void onResumeAroundBody(LiveVideoPlayerFragment fragment, JoinPoint joinPoint) {
        // Runs the real Fragment.onResume first, then reattaches the video if the player may
        // start.
        fragment.superOnResume();
        if (fragment.isVisibleToStartPlayer()) {
            fragment.mLiveVideoViewModel.attachVideoView(fragment.mVideoPlayerContainer);
        }

        // In a live landscape room, danmaku display is synced to its on/off state on every resume.
        if (fragment.mLiveRoomViewModel.isLiveRoomStatusLiving() && fragment.mScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fragment.mLiveVideoViewModel.isDanmakuStatus()) {
                fragment.mLiveVideoViewModel.showDanmaku();
            } else {
                fragment.mLiveVideoViewModel.hideDanmaku();
            }
        }
    }

    @Override
    public void onResume() {
        // Wraps the fragment and join point in a closure; the body runs only when the timing
        // aspect proceeds through it.
        JoinPoint joinPoint = Factory.makeJP(sOnResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, joinPoint};
        aop.onPageCollectionResumeV4(new LiveVideoPlayerFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the stored orientation changes; views bound at creation are not rebound here.
        if (mScreenOrientation != newConfig.orientation) {
            mScreenOrientation = newConfig.orientation;
        }
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView() called");
        // Unregisters from the view model before the views go, so no callback reaches a dead view.
        mLiveVideoViewModel.dropView(this);
        mLiveVideoViewModel.removePlayStateListener(this);
        // Null token removes every pending message and runnable: the controller hide, panel hide
        // and switch-note hide.
        mHandler.removeCallbacksAndMessages(null);
        mLiveVideoViewModel.detachVideoView(mVideoPlayerContainer);

        if (mDivergeView != null) {
            mDivergeView.release();
        }
        super.onDestroyView();
    }

    /**
     * Lets the static onResumeAroundBody reach Fragment.onResume through super, which a static
     * method cannot call.
     */
    private void superOnResume() {
        super.onResume();
    }
}
