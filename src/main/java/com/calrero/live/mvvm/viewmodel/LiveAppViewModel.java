/*
 * Keeps the app-wide live-room state: it takes the shared room and video view models from the
 * application, then reacts to the live room activity's lifecycle, screen-lock and configuration
 * broadcasts, chat-room messages and event-bus events. From these it decides when to pause, resume
 * or start the player and when to show or tear down the floating video window. When the room page
 * stops, the player pauses and, unless the top page opts out, a floating window is built around
 * the video. When the page is destroyed with no window, or the window closes after the page is
 * gone, the whole application view model store is cleared. The constructor registers receivers and
 * the event bus, and onCleared undoes them once, guarded by clearCalled.
 */
package com.calrero.live.mvvm.viewmodel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.live.LiveApplication;
import com.calrero.live.R;
import com.calrero.live.activity.LiveActivity;
import com.calrero.live.bean.LiveRoomDetailBean;
import com.calrero.live.mvp.presenter.LiveChatPresenter;
import com.calrero.live.router.manager.apply.TDLiveApplyProviderManager;
import com.calrero.live.router.manager.recruit.TDLiveRecruitProviderManager;
import com.calrero.live.utils.LiveLog;
import com.calrero.live.widget.FloatLiveRoomBox;
import com.calrero.live.widget.floatwindow.FloatWindow;
import com.calrero.live.widget.floatwindow.LocationAlign;
import com.calrero.live.widget.floatwindow.ViewStateListener;
import com.calrero.live.wrapper.LiveRoomLiveEventListener;
import com.calrero.role.manager.RoleManager;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.ApplySwitchRoleEvent;
import com.calrero.td.base.model.QuitLoginEvent;
import com.calrero.td.base.model.SwitchToApplyEvent;
import com.calrero.td.base.model.SwitchToRecruitEvent;
import com.calrero.td.base.utils.LPLog;

import java.lang.ref.WeakReference;

import calrero.live.room.LPLiveMessage;
import calrero.live.room.bean.LPLiveInfo;

/**
 * Receives live-room messages as a listener registered on the chat presenter passed to
 * setLiveChatPresenter.
 */
public class LiveAppViewModel extends AndroidViewModel implements LiveRoomLiveEventListener {

    /**
     * Set through setLiveChatPresenter; onCleared removes this listener from it, leaves its chat
     * group and drops the reference.
     */
    private LiveChatPresenter liveChatPresenter;

    private WeakReference<LifecycleOwner> mLiveRoomLifecycleOwner;

    private LiveVideoViewModel liveVideoViewModel;
    private LiveRoomViewModel liveRoomViewModel;
    /**
     * Held so that the same observer instance can be removed from an older room page in
     * observerLiveRoom and from the current one in onCleared.
     */
    private LifecycleEventObserver liveRoomLifecycleEventObserver;

    /**
     * Set once in onCleared under the object lock; afterwards the callbacks below no longer clear
     * the store or show the floating window.
     */
    private boolean clearCalled = false;

    public LiveAppViewModel(@NonNull Application application) {
        super(application);

        // Runs before any callback can fire, so the two view model fields are set and the
        // room-detail observer is attached from the start.
        initLiveViewModel();

        // Lets the onEventMainThread handlers below receive role-switch and logout events;
        // onCleared unregisters it.
        EventBus.getDefault().register(this);
        registerScreenLockReceiver();
        registerConfigChangeReceiver();
    }

    private void initLiveViewModel() {
        liveRoomViewModel();
        liveVideoViewModel();
    }

    /**
     * 注册屏幕锁定监听广播
     */
    private void registerScreenLockReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on the application context, so it stays active until onCleared unregisters
        // it, independent of any activity.
        getApplication().registerReceiver(screenLockBroadcastReceiver, intentFilter);
    }

    /**
     * 反注册屏幕锁定监听广播
     */
    private void unregisterScreenLockReceiver() {
        getApplication().unregisterReceiver(screenLockBroadcastReceiver);
    }

    /**
     * 注册屏幕配置变化监听广播
     * */
    private void registerConfigChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        getApplication().registerReceiver(mConfigChangeReceiver, intentFilter);
    }

    /**
     * 反注册屏幕配置变化监听广播
     * */
    private void unregisterConfigChangeReceiver() {
        getApplication().unregisterReceiver(mConfigChangeReceiver);
    }


    /**
     * 返回直播间的 LiveRoomViewModel
     */
    public LiveRoomViewModel liveRoomViewModel() {
        // Created lazily on first call; observeForever has no lifecycle owner, so onCleared must
        // remove this observer by hand.
        if (liveRoomViewModel == null) {
            liveRoomViewModel = LiveApplication.getInstance().applicationViewModel(LiveRoomViewModel.class);
            liveRoomViewModel.liveRoomDetailLiveData.observeForever(liveRoomDetailBeanObserver);
        }
        return liveRoomViewModel;
    }

    /**
     * 返回直播视频播放器的 VideoViewModel
     */
    public LiveVideoViewModel liveVideoViewModel() {
        // Created lazily on first call from the application's own view model store, so it is
        // shared with other users of that store.
        if (liveVideoViewModel == null) {
            liveVideoViewModel = LiveApplication.getInstance().applicationViewModel(LiveVideoViewModel.class);
        }
        return liveVideoViewModel;
    }

    public LiveChatPresenter liveChatPresenter() {
        return liveChatPresenter;
    }

    public void setLiveChatPresenter(LiveChatPresenter liveChatPresenter) {
        // If a different presenter is already held, the passed one has this listener removed and
        // is not stored; otherwise the passed presenter is stored and this listener is added to
        // it.
        if (this.liveChatPresenter != null && this.liveChatPresenter != liveChatPresenter) {
            liveChatPresenter.removeLiveRoomLiveEventListener(this);
            return;
        }
        this.liveChatPresenter = liveChatPresenter;
        this.liveChatPresenter.addLiveRoomLiveEventListener(this);
    }

    /**
     * 仅用于直播官方生命周期检测，直播页结束自动销毁进行重置清理
     * <p>
     * 此监听生命周的关键作用是：退出主直播间时，通知根视图ViewModel所有数据清理重置
     *
     * @param liveRoomLifecycleOwner 直播间页面
     */
    public void observerLiveRoom(LiveActivity liveRoomLifecycleOwner) {
        // The observer checks the lifecycle of the source it is called with. The field holds only a
        // weak reference so the activity is not kept alive by this view model.
        LifecycleOwner owner = liveRoomLifecycleOwner;
        // Detaches the observer from a previous room page that is still alive, so only the newest
        // page drives playback and clearing.
        if (mLiveRoomLifecycleOwner != null && mLiveRoomLifecycleOwner.get() != null) {
            mLiveRoomLifecycleOwner.get().getLifecycle().removeObserver(liveRoomLifecycleEventObserver);
        }

        mLiveRoomLifecycleOwner = new WeakReference<>(liveRoomLifecycleOwner);

        liveRoomLifecycleEventObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                LiveLog.d("LiveAppViewModel", source + "-lifecycle changed = [" + source.getLifecycle().getCurrentState() + "], event = [" + event + "]");

                // On DESTROYED the observer removes itself; the store is cleared only when no
                // floating window exists, because an open window still uses the player, and never
                // after onCleared has run.
                if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    source.getLifecycle().removeObserver(this);
                    if (FloatWindow.get() == null && !clearCalled) {
                        // 没有开启悬浮窗，本个Activity会被关闭，释放所有视频资源
                        LiveApplication.getInstance().clearViewModelStore();
                    }
                } else if (source.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    // 直播间播放器会根据视频可播放状态自动开始
                    if (!FloatWindow.destroy()) {
                        // On resume the floating window is destroyed first; the player is resumed
                        // or started here only when destroy returns false.
                        checkResumeOrStartPlayer();
                    }
                }

                // Checked apart from the state branches: on stop the player is paused, then a
                // floating window is offered unless the page now on top is listed as one that
                // takes no floating window.
                if (Lifecycle.Event.ON_STOP == event) {
                    liveVideoViewModel.pausePlayer();
                    // 栈顶页面不需要悬浮窗时不弹出
                    if (!LiveApplication.getInstance().isNoLiveFloatWindowPage(LPActivityStackManager.getInstance().getTopActivity())) {
                        initShowFloatView();
                    }
                }

            }
        };

        liveRoomLifecycleOwner.getLifecycle().addObserver(liveRoomLifecycleEventObserver);
    }

    /**
     * 进行浮窗初始化（若干条件）判断，用于判断是否进行显示悬浮窗
     */
    private synchronized void initShowFloatView() {
        LiveLog.e("floatWindow", "----->> initShowFloatView : ");

        // After teardown nothing may be shown, so any leftover window is destroyed instead.
        if (clearCalled) {
            FloatWindow.destroy();
            return;
        }

        // The window is built only when the current live status allows playback; a room that
        // cannot play gets no floating window.
        boolean isPlayerAvailable = liveVideoViewModel != null && liveVideoViewModel.isLiveStatusPlayEnable(liveRoomViewModel.getLiveStatus());
        if (isPlayerAvailable) {
            initFloatView(liveRoomViewModel.getLiveId());

            // Building may not yield a window, so show is called only when one exists.
            if (FloatWindow.get() != null) {
                FloatWindow.get().show();
            }
        }
    }

    private void initFloatView(final String liveId) {
        LiveLog.e("floatWindow", "----->> initFloatView");

        FloatLiveRoomBox floatBox = new FloatLiveRoomBox(getApplication());

        FrameLayout videoFrameLayout = new FrameLayout(getApplication());
        if (liveVideoViewModel == null) {
            return;
        }
        // Moves the player's video output into this new frame so it renders inside the floating
        // box.
        liveVideoViewModel.attachVideoView(videoFrameLayout);

        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Index 0 puts the video beneath any other children the box already has.
        floatBox.addView(videoFrameLayout, 0, relativeLayoutParams);
        floatBox.setOnClickBoxListener(new FloatLiveRoomBox.OnClickBoxListener() {

            @Override
            public void clickClose() {
                // 释放悬浮窗
                FloatWindow.destroy();
            }

            @Override
            public void clickBack() {
                // The liveId captured at build time reopens the same room, through the recruit or
                // the apply provider depending on the current role.
                if (RoleManager.getInstance().isRecruitRole()) {
                    TDLiveRecruitProviderManager.getInstance().openLiveActivity(LPActivityStackManager.getInstance().getTopActivity(), liveId);
                } else {
                    TDLiveApplyProviderManager.getInstance().openLiveActivity(LPActivityStackManager.getInstance().getTopActivity(), liveId);
                }
            }
        });

        int marginPixels = getApplication().getResources().getDimensionPixelOffset(R.dimen.live_float_box_margin);
        // The view state listener set here drives playback when the window finishes showing and
        // cleanup when it is dismissed.
        FloatWindow.with(floatBox)
                .setSize(getApplication(), 0, 0.9f, marginPixels, 0.5625f)
                .locationX(LocationAlign.RIGHT, 0)
                .locationY(getApplication(), LocationAlign.TOP, 0.15f)
                .setMoveType(3)
                .setMoveStyle(500L, new BounceInterpolator())
                .setViewStateListener(mViewStateListener)
                .build(getApplication());
    }

    private final ViewStateListener mViewStateListener = new ViewStateListener() {
        @Override
        public void onShow(boolean animFinished) {
            LiveLog.e("floatWindow", "onShow : " + animFinished);
            // A finished show animation resumes play unless the screen is off; an unfinished one
            // is treated like a close, destroying the window and handling the player as on
            // dismiss.
            if (animFinished) {
                if (!mScreenOff && liveVideoViewModel.checkSetPlayerStatusEnableByLiveStatus()) {
                    checkResumeOrStartPlayer();
                }
            } else {
                if (FloatWindow.get() != null) {
                    FloatWindow.destroy();
                }
                checkLiveLifeOnFloatClosed();
            }
        }

        @Override
        public void onDismiss() {
            LiveLog.e("floatWindow", "onDismiss");
            // Dismissal always ends in destroying any window and then deciding the player's fate
            // from the room page's state.
            if (FloatWindow.get() != null) {
                FloatWindow.destroy();
            }
            checkLiveLifeOnFloatClosed();

        }

        @Override
        public void onMoveAnimStart() {
            LiveLog.e("floatWindow", "onMoveAnimStart");
        }

        @Override
        public void onMoveAnimEnd() {
            LiveLog.e("floatWindow", "onMoveAnimEnd");
        }

        @Override
        public void onPositionUpdate(int x, int y) {
        }
    };

    /**
     * 悬浮窗即将关闭时，依据直播生命周期判断如何处理播放器资源
     */
    private void checkLiveLifeOnFloatClosed(){
        // Four outcomes: page gone or DESTROYED clears the store once; page RESUMED keeps playing
        // in the page; any other state, such as CREATED or STARTED, only pauses the player.
        LifecycleOwner lifecycleOwner = mLiveRoomLifecycleOwner.get();
        if (lifecycleOwner == null) {
            if (!clearCalled) {
                // 直播间已不存在，重置销毁整个APP级别数据
                LiveApplication.getInstance().clearViewModelStore();
            }
        } else {
            Lifecycle.State currentState = lifecycleOwner.getLifecycle().getCurrentState();
            if (currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                checkResumeOrStartPlayer();
            } else {
                if (currentState == Lifecycle.State.DESTROYED) {
                    if (!clearCalled){
                        LiveApplication.getInstance().clearViewModelStore();
                    }
                } else {
                    pauseVideoPlayer();
                }
            }
        }
    }

    /**
     * 可暂停时暂停当前播放器
     */
    private void pauseVideoPlayer() {
        // Pauses only when the video model reports that a pause is possible in its current state.
        if (liveVideoViewModel != null && liveVideoViewModel.isPauseAvailable()) {
            liveVideoViewModel.pausePlayer();
        }
    }

    /**
     * 直播间在前台或悬浮窗触发，恢复或启动播放器
     */
    public void checkResumeOrStartPlayer() {
        // Both view models must exist and the live status must enable the player; a missing media
        // source ends here, a paused player is resumed, and otherwise a fresh start is made,
        // passing whether the room is living.
        if (liveRoomViewModel != null && liveVideoViewModel != null
                && liveVideoViewModel.isVideoPlayerEnable(liveRoomViewModel.getLiveStatus())) {
            if (!liveVideoViewModel.isMediaSourceAvailable()) {
                // 如果直播播放不可用，不进行播放器初始化之类的
                return;
            }
            if (liveVideoViewModel.isResumeAvailable()) {
                liveVideoViewModel.resumePlayer();
            } else if (liveVideoViewModel.isPlayAvailable()) {
                liveVideoViewModel.startPlayVideo(liveRoomViewModel.isLiveRoomStatusLiving());
            }
        }
    }

    /**
     * Set on SCREEN_OFF and cleared only on USER_PRESENT, not SCREEN_ON, so the lock screen still
     * counts as off; onShow reads it to avoid starting playback behind the lock.
     */
    private boolean mScreenOff = false;
    private final BroadcastReceiver screenLockBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d("LiveAppViewModel", "onReceive() called with: " + action);
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                //屏幕变亮，不做处理，等待解锁
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                //屏幕变暗
                mScreenOff = true;
                // Pauses here only in floating mode; the room page pauses through its own ON_STOP
                // handling.
                if (isFloatWindowShowing()) {
                    pauseVideoPlayer();
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                //解锁
                mScreenOff = false;
                if (isFloatWindowShowing() && liveVideoViewModel.checkSetPlayerStatusEnableByLiveStatus()) {
                    checkResumeOrStartPlayer();
                }
            }
        }
    };

    @Override
    public void onLiveCmdMsg(LPLiveMessage msg) {
        LPLog.d("CMD","onLiveCmdMsg =="+liveRoomViewModel+"  msg "+msg);
        // Command messages are parsed by the room view model; before it exists they are dropped.
        if (liveRoomViewModel != null) {
            liveRoomViewModel.parseLiveCmdMsg(msg);
        }
    }

    // 直播取消
    @Override
    public void onCancelLive(LPLiveInfo liveInfo, LPLiveMessage msg) {
        if (liveRoomViewModel != null) {
            // The current bean is changed in place and posted again; postValue may be called off
            // the main thread and notifies liveRoomDetailBeanObserver, which pushes the new status
            // into the video model.
            LiveRoomDetailBean liveRoomDetailBean = liveRoomViewModel.liveRoomDetailLiveData.getValue();
            if (liveRoomDetailBean != null) {
                liveRoomDetailBean.setStatus(5);
                liveRoomViewModel.liveRoomDetailLiveData.postValue(liveRoomDetailBean);
            }
        }
    }

    @Override
    public void onStartLive(LPLiveInfo liveInfo, LPLiveMessage msg) {
        if (liveRoomViewModel != null) {
            // Starting is delegated to the room view model; nothing happens if it is not yet set.
            liveRoomViewModel.startLive();
        }
    }

    // 直播结束
    @Override
    public void onEndLive(LPLiveInfo liveInfo, LPLiveMessage msg) {
        if (liveRoomViewModel != null) {
            LiveRoomDetailBean liveRoomDetailBean = liveRoomViewModel.liveRoomDetailLiveData.getValue();
            if (liveRoomDetailBean != null) {
                liveRoomDetailBean.setStatus(4);
                liveRoomViewModel.liveRoomDetailLiveData.postValue(liveRoomDetailBean);
            }
        }
    }

    // 视频流开始
    @Override
    public void onStartPushFlow(LPLiveInfo liveinfo, LPLiveMessage msg) {
        // Stream-start messages are acted on only while the room is in the living status.
        if (liveRoomViewModel == null || !liveRoomViewModel.isLiveRoomStatusLiving() || liveRoomViewModel == null) {
            return;
        }
        if (liveVideoViewModel != null) {
            // The player is reset before any restart so it picks up the newly pushed stream.
            liveVideoViewModel.resetPlayer();
        }
        // Since && binds tighter than ||, this restarts when the room page is at least RESUMED, or
        // when the floating window is showing whatever the page state.
        if (mLiveRoomLifecycleOwner.get() != null && mLiveRoomLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) || isFloatWindowShowing()) {
            checkResumeOrStartPlayer();
        }
    }

    public boolean isFloatWindowShowing() {
        // Counts as showing only when a window exists and reports itself visible.
        return FloatWindow.get() != null && FloatWindow.get().isShowing();
    }

    public void setLiveRoomMuteWhenFloatWindowShowing(boolean mute) {
        // Mute changes apply only in floating mode; otherwise the call does nothing.
        if (liveVideoViewModel != null && isFloatWindowShowing()) {
            liveVideoViewModel.setMute(mute);
        }
    }

    public void closeLiveRoomFloatWindow() {
        FloatWindow.destroy();
    }

    private BroadcastReceiver mConfigChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The new configuration is forwarded only to a visible window so it can adapt its
            // layout.
            if (isFloatWindowShowing()){
                FloatWindow.get().onConfigurationChanged(getApplication().getResources().getConfiguration());
            }
        }
    };

    private Observer<LiveRoomDetailBean> liveRoomDetailBeanObserver = new Observer<LiveRoomDetailBean>() {
        @Override
        public void onChanged(LiveRoomDetailBean liveRoomDetailBean) {
            // Ignored after teardown or for null values; otherwise the room status is mirrored
            // into the video model, and an ended room makes the video model recheck whether the
            // player stays enabled.
            if (!clearCalled && liveRoomDetailBean != null) {
                if (liveVideoViewModel != null) {
                    liveVideoViewModel.setLiveStatus(liveRoomDetailBean.getStatus());
                }
                if (liveRoomViewModel.isLiveRoomStatusEnded() && liveVideoViewModel != null) {
                    liveVideoViewModel.checkSetPlayerStatusEnableByLiveStatus();
                }
            }
        }
    };

    /**
     * A role switch, a role change to recruit or apply, or a logout each close the floating window
     * and clear the store, so no live room outlives the account context.
     */
    public void onEventMainThread(ApplySwitchRoleEvent event) {
        closeLiveRoomFloatWindow();
        LiveApplication.getInstance().clearViewModelStore();
    }

    public void onEventMainThread(SwitchToRecruitEvent event) {
        closeLiveRoomFloatWindow();
        LiveApplication.getInstance().clearViewModelStore();
    }

    public void onEventMainThread(SwitchToApplyEvent event) {
        closeLiveRoomFloatWindow();
        LiveApplication.getInstance().clearViewModelStore();
    }

    public void onEventMainThread(QuitLoginEvent event) {
        closeLiveRoomFloatWindow();
        LiveApplication.getInstance().clearViewModelStore();
    }


    @Override
    protected void onCleared() {
        LiveLog.w("LiveAppViewModel",  "LiveAppViewModel : onCleared");
        // Test-and-set under the lock so the teardown below runs only once, even if onCleared is
        // reached again.
        synchronized (this) {
            if (clearCalled) {
                return;
            }
            clearCalled = true;
        }

        // Detaches the lifecycle observer from a still-alive room page and clears the weak
        // reference.
        if (mLiveRoomLifecycleOwner != null && mLiveRoomLifecycleOwner.get() != null) {
            mLiveRoomLifecycleOwner.get().getLifecycle().removeObserver(liveRoomLifecycleEventObserver);
            mLiveRoomLifecycleOwner.clear();
        }

        // These undo the constructor's registrations; unregisterReceiver throws
        // IllegalArgumentException for a receiver not registered, which the clearCalled guard
        // prevents.
        EventBus.getDefault().unregister(this);
        unregisterScreenLockReceiver();
        unregisterConfigChangeReceiver();

        if (liveRoomViewModel != null) {
            // Needed because the observer was added with observeForever and would otherwise stay
            // attached.
            liveRoomViewModel.liveRoomDetailLiveData.removeObserver(liveRoomDetailBeanObserver);
        }

        FloatWindow.destroy();

        // Removes this listener and leaves the chat group before the presenter reference is
        // dropped.
        if (liveChatPresenter != null) {
            liveChatPresenter.removeLiveRoomLiveEventListener(this);
            liveChatPresenter.leaveChatGroup();
        }
        liveChatPresenter = null;

        super.onCleared();
    }

}
