/*
 * Shows an auto-advancing ViewPager banner of live cards with a dot indicator. initAttachToParent
 * must supply a FragmentManager and lifecycle owner before fillViewData, which throws if the
 * manager is missing. Each fillViewData builds a new adapter, resets the indicator and page, and
 * starts looping if the owner is resumed. Looping is one Handler message with what 1 posted 5000
 * ms ahead; each delivery advances a page and posts again. Touch-down, ON_STOP and detaching
 * remove that message, while touch release and ON_RESUME post it again. The page listener keeps
 * the dot index relative to the adapter's loop start, and once scrolling settles it jumps to the
 * adapter's fitted position.
 */
package com.calrero.live.widget.square;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.calrero.live.R;
import com.calrero.live.adapter.LiveSquareBannerPageAdapter;
import com.calrero.live.bean.LiveSquareLiveCardBean;
import com.calrero.live.bean.LiveSquareThemeBean;
import com.calrero.td.base.widget.IndicatorView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 直播广场banner控件
 */
public class LiveSquareBannerView extends ConstraintLayout {
    //banner数据由外部传入，所以要有LifecycleOwner和FragmentManager的引用
    private LiveSquareBannerPageAdapter mBannerPageAdapter;
    /**
     * Set by initAttachToParent and handed to every adapter that fillViewData creates.
     */
    private FragmentManager mFm;
    private LifecycleOwner mSquareLifecycleOwner;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private boolean isTouched = false;
    private boolean interceptOnTouch = false;

    public LiveSquareBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LiveSquareBannerView(Context context) {
        this(context, null);
    }

    public LiveSquareBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouched = true;
                // Pauses auto-advance while a finger is down, so the page does not move under it.
                mHandler.removeMessages(1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouched = false;
                // Restarts the full 5000 ms countdown from the moment of release.
                loopBannerView();
                break;
        }
        // The event is always passed on, so the ViewPager still receives swipes.
        return super.dispatchTouchEvent(ev);
    }

    private ViewPager mVpBannerView;
    private IndicatorView mIndicatorView;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_square_layout_banner, this, true);
        mVpBannerView = findViewById(R.id.vp_banner);
        mIndicatorView = findViewById(R.id.indicator);
        mVpBannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // True only while a finger is down and the pager sits between two pages; read
                // through isTouchPageScrolling.
                interceptOnTouch = positionOffset > 0f & isTouched;
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                //设置圆点指示器状态
                if (mBannerPageAdapter.needFitLoopPosition(mVpBannerView.getCurrentItem())) {
                    // Maps the current item to its fitted position before taking off the loop
                    // start, so the dot matches the card that will be shown.
                    int item = mBannerPageAdapter.getCurrentFitLoopPositionItem(mVpBannerView.getCurrentItem());
                    mIndicatorView.setCurIndex(item - mBannerPageAdapter.getLoopStartItemPosition());
                } else {
                    // Dot index is the page position minus the loop start; with a loop start of 1,
                    // page 3 lights dot 2.
                    mIndicatorView.setCurIndex(position - mBannerPageAdapter.getLoopStartItemPosition());
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Waits for SCROLL_STATE_IDLE so the jump does not cut into a running scroll;
                // false makes it an instant switch.
                if (state == ViewPager.SCROLL_STATE_IDLE && mBannerPageAdapter.needFitLoopPosition(mVpBannerView.getCurrentItem())) {
                    int item = mBannerPageAdapter.getCurrentFitLoopPositionItem(mVpBannerView.getCurrentItem());
                    mVpBannerView.setCurrentItem(item, false);
                }
            }
        });
    }

    private LiveSquareThemeBean liveSquareThemeBean;

    /**
     * Applies the colors at once; passing null restores the default colors.
     */
    public void setLiveSquareThemeBean(LiveSquareThemeBean liveSquareThemeBean) {
        this.liveSquareThemeBean = liveSquareThemeBean;
        updateIndicatorTheme();
    }

    /**
     * 更新指示器主题
     */
    private void updateIndicatorTheme() {
        if (liveSquareThemeBean != null) {
            try {
                String onAirPageIndicatorSelectedColor = liveSquareThemeBean.getOnAirPageIndicatorSelectedColor();
                String onAirPageIndicatorColor = liveSquareThemeBean.getOnAirPageIndicatorColor();
                // A color string that Color.parseColor cannot read, or a missing one, throws and
                // falls through to the default style.
                int selectedColor = Color.parseColor(onAirPageIndicatorSelectedColor);
                int normalColor = Color.parseColor(onAirPageIndicatorColor);
                mIndicatorView.setIndicatorDrawableColor(selectedColor, normalColor);
            } catch (Exception e) {
                e.printStackTrace();
                setDefaultIndicatorStyle();
            }
        } else {
            setDefaultIndicatorStyle();
        }
    }

    private void setDefaultIndicatorStyle() {
        mIndicatorView.setIndicatorDrawableColor(ContextCompat.getColor(getContext(), R.color.color_ffff6400), ContextCompat.getColor(getContext(), R.color._40999999));
    }

    private LifecycleEventObserver mLifecycleEventObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            // Once the owner reaches DESTROYED the observer removes itself; the event it is
            // handling then matches neither branch below.
            if (mSquareLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                mSquareLifecycleOwner.getLifecycle().removeObserver(this);
            }
            if (event == Lifecycle.Event.ON_STOP) {
                //停止循环播放
                stopLoopBannerView();
            } else if (event == Lifecycle.Event.ON_RESUME) {
                //继续循环播放
                loopBannerView();
            }
        }
    };

    /**
     * 初始化View对应的FragmentManager，供banner的adapter使用
     *
     * @param fm            adapter使用的FragmentManager
     * @param fragmentOwner 所在的Fragment
     */
    public void initAttachToParent(FragmentManager fm, LifecycleOwner fragmentOwner) {
        // Must run before fillViewData, which uses both the manager and the owner.
        mFm = fm;
        mSquareLifecycleOwner = fragmentOwner;
        mSquareLifecycleOwner.getLifecycle().addObserver(mLifecycleEventObserver);
    }

    /**
     * 加载数据填充view
     */
    public void fillViewData(List<LiveSquareLiveCardBean> liveCardBeans) {
        // Only the manager is checked; the owner comes from the same call and is used unchecked
        // below.
        if (mFm == null) {
            throw new IllegalArgumentException("FragmentManager maybe null, You need init FragmentManager first !");
        }
        //先停止循环
        stopLoopBannerView();
        // A new adapter replaces the previous one on every call instead of updating it.
        mBannerPageAdapter = new LiveSquareBannerPageAdapter(mFm);
        mVpBannerView.setAdapter(mBannerPageAdapter);
        mBannerPageAdapter.setLiveCardBeans(liveCardBeans);
        mBannerPageAdapter.notifyDataSetChanged();
        //圆点indicator设置
        mIndicatorView.setTotalCount(mBannerPageAdapter.getLoopItemCount());
        //viewpager设置成开始加载item的位置
        mVpBannerView.setCurrentItem(mBannerPageAdapter.getLoopStartItemPosition(), false);
        // A limit equal to the page count keeps every page's fragment alive; the guard avoids
        // passing 0, which ViewPager would raise to 1.
        if (mBannerPageAdapter.getCount() > 0) {
            //设置viewpager缓存最大数量
            mVpBannerView.setOffscreenPageLimit(mBannerPageAdapter.getCount());
        }

        //多于一个时才显示指示器
        if (mBannerPageAdapter.getLoopItemCount() > 1) {
            // Visibility follows getLoopItemCount, while looping follows getCount, so the two may
            // disagree.
            mIndicatorView.setVisibility(VISIBLE);
        } else {
            mIndicatorView.setVisibility(GONE);
        }
        //当前所在lifecycle至少为resume状态才进行循环播放.只有一个或者没有的时候也不进行循坏播放
        if (mSquareLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // If the owner is not yet resumed, the ON_RESUME event starts the loop instead.
            loopBannerView();
        }
    }

    /**
     * Bound to the looper of the thread that builds the view; message what 1 is the only one sent
     * or handled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Once the view has no parent, the message is ignored and not posted again, so the
            // loop ends.
            if (msg.what == 1 && getParent() != null) {
                //仍挂在父布局上时播放下一条
                showNextBannerPoster(true);
                loopBannerView();
            }
            return false;
        }
    });

    /**
     * 循环播放下一条
     */
    private void loopBannerView() {
        // Removing first keeps at most one message pending, so repeated calls reset the timer
        // instead of stacking advances.
        if (mHandler.hasMessages(1)) {
            mHandler.removeMessages(1);
        }
        //只有一个或者没有的时候不进行循环播放
        if (mBannerPageAdapter != null && mBannerPageAdapter.getCount() > 1) {
            // Five seconds between automatic advances; with one page or none, nothing is posted.
            mHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    /**
     * 显示下一条posterView
     */
    private void showNextBannerPoster(boolean smooth) {
        int currentItem = mVpBannerView.getCurrentItem();
        int position = currentItem + 1;
        // Example with loop start 1 and loop end 3: page 0 goes to 3, page 4 goes to 1, and page 2
        // simply goes to 3.
        if (currentItem < mBannerPageAdapter.getLoopStartItemPosition()) {
            //在循环起始位置之前时，切换到循环的末尾
            position = mBannerPageAdapter.getLoopEndItemPosition();
        } else if (currentItem > mBannerPageAdapter.getLoopEndItemPosition()) {
            //在循环结束位置之后时，切换到循环的起始
            position = mBannerPageAdapter.getLoopStartItemPosition();
        }
        // Any position beyond the loop end is later mapped back by the idle handler in the page
        // listener.
        mVpBannerView.setCurrentItem(position, smooth);
    }

    /**
     * 停止循环播放
     */
    private void stopLoopBannerView() {
        if (mHandler.hasMessages(1)) {
            mHandler.removeMessages(1);
        }
    }

    /**
     * Lets a parent tell whether the user is dragging between banner pages.
     */
    public boolean isTouchPageScrolling() {
        return interceptOnTouch;
    }

    @Override
    protected void onDetachedFromWindow() {
        //离开当前View，清空轮播消息
        stopLoopBannerView();
        super.onDetachedFromWindow();
    }

}
