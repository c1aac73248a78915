/*
 * An abstract FrameLayout banner that reads size, looping, auto-play and indicator settings from
 * XML attributes, then inflates a CycleSlipViewPager and an indicator and fills them through
 * CusBannerPagerAdapter. A subclass must call setLPCusBannerAdService and setAdapterListener
 * before setData, which loads the adapter, picks the start page and starts the auto-scroll timer.
 * Page selection, visibility changes and scroll events all go through checkAdShow, which uses the
 * uploadFlags map to report each real position to the service once per visibility cycle. A Handler
 * message advances one page every scrollInterval, and a Scroller swapped into ViewPager by
 * reflection sets how long each scroll takes.
 */
package com.calrero.swift.ad.base.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.calrero.swift.ad.R;
import com.calrero.swift.ad.base.view.ViewUtils;
import com.calrero.swift.ad.base.view.banner.inter.CusLpBannerAdapterListener;
import com.calrero.swift.ad.error.CusBannerListNullPointerException;
import com.calrero.swift.ad.error.CusBannerServiceNullPointerException;
import com.calrero.swift.ad.lp.service.LPCusBannerAdService;
import com.calrero.swift.ad.lp.util.LogUtil;
import com.calrero.swift.ad.lp.widget.IndicatorControlView;
import com.calrero.widget.cycleviewpager.core.CycleSlipViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义的广告视图
 */
public abstract class CusBannerAdView extends FrameLayout {

    /**
     * 长宽比例
     */
    private float aspectRatio;
    /**
     * 水平方向上的内边距
     */
    private int horizontalPadding;

    /**
     * With no attributes, init skips the attribute block, so every attribute field keeps its field
     * default.
     */
    public CusBannerAdView(Context context) {
        super(context);
        init(context, null);
    }

    public CusBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * 读取自定义属性并初始化
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CusBannerAdView);
            aspectRatio = array.getFloat(R.styleable.CusBannerAdView_cusAspectRatio, 0);
            cusPageWidth = array.getFloat(R.styleable.CusBannerAdView_cusPageWidth, 0);
            openCode = array.getString(R.styleable.CusBannerAdView_cusBannerOPCode);
            isCanLoop = array.getBoolean(R.styleable.CusBannerAdView_cusCanLoop, false);
            // The auto-scroll interval is in milliseconds and defaults to 3000 when the attribute
            // is absent.
            scrollInterval = array.getInt(R.styleable.CusBannerAdView_cusScrollInterval, 3000);
            horizontalPadding = array.getDimensionPixelSize(R.styleable.CusBannerAdView_cusHorizontalPadding, 0);
            marginPixls = array.getDimensionPixelSize(R.styleable.CusBannerAdView_cusMarginPixls, 0);
            normalDrawable = array.getResourceId(R.styleable.CusBannerAdView_cusIndicatorNormalDrawable, R.drawable.include_banner_indicator_unselect);
            selectedDrawable = array.getResourceId(R.styleable.CusBannerAdView_cusIndicatorSelectDrawable, R.drawable.include_banner_indicator_selected);
            isShowIndicatorView = array.getBoolean(R.styleable.CusBannerAdView_cusIsShowIndicator, false);
            isCanPaly = array.getBoolean(R.styleable.CusBannerAdView_cusIsCanPlay, false);
            //回收
            array.recycle();
        }
        // initView must run first because initParam uses viewPager and indicatorView, which only
        // exist after the layout is inflated.
        initView();
        initParam();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Passing this as the root attaches the inflated layout straight into this FrameLayout.
        inflate(getContext(), R.layout._cus_ad_banner, this);
        viewPager = (CycleSlipViewPager) findViewById(R.id._ad_viewpager);
        indicatorView = (IndicatorControlView) findViewById(R.id._ad_indicator);
    }

    /**
     * 初始化Adapter和ViewPager参数
     */
    private void initParam() {
        //初始化Adapter，设置点击回调
        pagerAdapter = new CusBannerPagerAdapter<>(getContext(), isCanLoop, new CusBannerPagerAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // The adapter passes in a real position, and checkPosition returns true when there
                // is no service or the position is past the last item, so the click is dropped.
                if (checkPosition(position)) {
                    return;
                }
                getService().onAdClick(position);
            }
        });
        //      先进行间距
        viewPager.setPageMargin(marginPixls);
        //先设置页面宽度，再设置Adapter
        pagerAdapter.setPageWidth(cusPageWidth);
        //存入Adapter
        viewPager.setAdapter(pagerAdapter);
        //初始化变量
        myHandler = new MyHandler();
        //使用轮播感知器
        setViewPage();
        //设置指示器图标
        if (isShowIndicatorView) {
            indicatorView.setIndicatorIcon(normalDrawable, selectedDrawable);
        }
    }

    /**
     * 初始化后
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Viewpager的实现
     */
    private void setViewPage() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // The show check runs before the indicator update, so the exposure is reported
                // even when the indicator is hidden.
                checkAdShow(position);
                if (isShowIndicatorView && indicatorView != null) {
                    int size = 0;
                    if (getService() != null) {
                        size = getService().getDataCount();
                    }
                    // With two or more items the indicator gets the modulo-reduced position; with
                    // zero or one item it gets the count itself, e.g. (1, 1) for a single banner.
                    if (size > 1) {
                        indicatorView.bindScrollIndexView(size, getRealPosition(position));
                    } else {
                        indicatorView.bindScrollIndexView(size, size);
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move events pause the timer, and up and cancel events restart it;
                // returning false lets ViewPager still handle the swipe.
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    stopPlay();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startPlay();
                }
                return false;
            }
        });
        try {
            // This replaces ViewPager's private mScroller field so that FixedSpeedScroller
            // controls scroll duration; if reflection fails, the trace is printed and the default
            // scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(), new DecelerateInterpolator(2f));
            field.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkAdShow(int position) {
        // isShown requires this view and all its ancestors to be visible, and a count of zero
        // means no data is loaded yet.
        if (pagerAdapter.getCount() > 0 && isShown()) {
            addShow(position);
        }
    }

    /**
     * 进行show
     */
    private void addShow(int position) {
        // On screen, the show is logged and the page listener is told the real position; off
        // screen, a scroll listener waits until the view scrolls into place.
        if (ViewUtils.isViewInScreen(this)) {
            sendShowLog(position);
            int realPosi = getRealPosition(position);
            if (checkPosition(realPosi)) {
                return;
            }
            if (getListener() != null && getService() != null) {
                getListener().onPageSelected(realPosi);
            }
        } else {
            // Off screen with banner data loaded: wait for scrolling to bring the view on screen.
            // Removing first keeps the listener from being registered twice.
            if (getService().getBannerData().size() != 0) {//已加载
                getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
                getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            }
        }
    }

    /**
     * 发送Show的接口
     */
    private void sendShowLog(int position) {
        //就是当前页面
        int realPosi = getRealPosition(position);
        // Flags are keyed by real position, so in looping mode pages 1 and 4 of a three-item list
        // share one flag and are reported only once.
        Boolean value = uploadFlags.get(realPosi);
        if (value == null || !value) {
            uploadFlags.put(realPosi, true);
            getService().onAdShow(realPosi);
            if (LogUtil.isDebug()) {
                LogUtil.showLog("CustomBannerAdView  " + this + "   send Log show!!!!!");
            }
        }
    }

    /**
     * 高度根据宽度（减去左右内边距）按长宽比计算
     *
     * @param widthMeasureSpec  横向的
     * @param heightMeasureSpec 纵向的
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to (width minus both paddings) divided by the ratio, e.g. width
        // 1080, padding 30 and ratio 2 give (1080 - 60) / 2 = 510 px, EXACTLY.
        if (aspectRatio != 0) {
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec((int) ((MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding * 2) / aspectRatio),
                            MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置ViewPager显示的Item页
     */
    private void setPageItem() {
        // The start page must be set after the adapter has its new data, so getCount reflects the
        // new list.
        int pageCount = pagerAdapter.getCount();//得到页数
        int trueCount = getService().getDataCount();//得到真实的数据数量
        int startPosi = 0;
        // In looping mode the start is the middle page rounded down to a multiple of the item
        // count, so it maps to item 0 and leaves room to swipe both ways; e.g. with 3 items,
        // Integer.MAX_VALUE / 2 = 1073741823 divides evenly by 3, so that page is the start.
        if (isCanLoop && pageCount == Integer.MAX_VALUE) {
            startPosi = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % trueCount;
        }
        //设置开始Positon
        viewPager.setCurrentItem(startPosi);
        if (isShowIndicatorView) {
            indicatorView.setCityIndexControl(trueCount, getRealPosition(startPosi));
        }
    }

    private DispatchTouchListener mTouchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down and move events reach the listener as onTouch, and every other action (up, cancel,
        // pointer events) reaches it as onCancel; the result still comes from normal dispatch, so
        // the listener never consumes an event.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mTouchListener != null) {
                    mTouchListener.onTouch();
                }
                break;
            default:
                if (mTouchListener != null) {
                    mTouchListener.onCancel();
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设定触碰监听接口
     */
    public void setDispatchTouchListener(DispatchTouchListener mDispatchTouchListener) {
        this.mTouchListener = mDispatchTouchListener;
    }

    /**
     * -----------------------------------调用外面的方法！-----------------------------------------------
     */

    /**
     * Service变量
     */
    private LPCusBannerAdService service;
    /**
     * Listener的变量
     */
    private CusLpBannerAdapterListener mCusLpBannerAdapterListener;
    /**
     * 内容View的Adapter
     */
    private CusBannerPagerAdapter pagerAdapter;

    /**
     * 设置适配器的监听
     */
    protected void setAdapterListener(CusLpBannerAdapterListener listener) {
        // The adapter needs this listener to inflate and bind pages, so it is forwarded to the
        // adapter whenever the adapter already exists.
        this.mCusLpBannerAdapterListener = listener;
        if (pagerAdapter != null) {
            pagerAdapter.setListener(mCusLpBannerAdapterListener);
        }
    }

    /**
     * 设置服务
     */
    protected void setLPCusBannerAdService(LPCusBannerAdService lpService) {
        service = lpService;
    }

    /**
     * 开始轮播 判断是否可以进行轮播等
     */
    public void startPlay() throws CusBannerServiceNullPointerException {
        // This returns silently when auto-play is off or the view is not shown, but throws when
        // the service is missing.
        if (!isCanPaly || !isShown()) {
            return;
        }
        if (getService() == null) {
            throw new CusBannerServiceNullPointerException("service不能为空");
        }

        // Removing the pending message first keeps at most one tick queued, so repeated calls from
        // touch, visibility and the handler do not speed up the rotation.
        if (getService().getDataCount() > 1 && isAttachedToWindow()) {
            myHandler.removeMessages(10011);
            myHandler.sendEmptyMessageDelayed(10011, scrollInterval);
        }
    }

    /**
     * 停止轮播 判断是否可以进行
     */
    public void stopPlay() {
        // When auto-play is disabled nothing was queued, so there is nothing to remove.
        if (!isCanPaly) {
            return;
        }
        if (myHandler != null) {
            myHandler.removeMessages(10011);
        }
    }

    /**
     * 设置数据
     * 必须先设置service 和 监听
     */
    protected <T> void setData(List<T> require) throws CusBannerListNullPointerException {
        // The list, the service and the listener are checked in that order, and each missing one
        // throws before any adapter state changes.
        if (require == null) {
            throw new CusBannerListNullPointerException("设置的List对象不能为null");
        }
        if (getService() == null) {
            throw new CusBannerListNullPointerException("请优先调用onRefreshData，之后在设置setLpBannerData");
        }
        if (getListener() == null) {
            throw new CusBannerListNullPointerException("请优先设置CusLpBannerAdapterListener");
        }
        if (viewPager.getVisibility() != View.VISIBLE) {
            viewPager.setVisibility(View.VISIBLE);
        }
        pagerAdapter.setData(require);
        pagerAdapter.notifyDataSetChanged();
        setPageItem();
        // Only the non-looping case checks page 0 directly; in looping mode the current item is
        // the middle start page, not page 0.
        if (pagerAdapter.getCount() > 1) {
            if (isShowIndicatorView) {
                indicatorView.setVisibility(View.VISIBLE);
            }
            startPlay();
            if (!isCanLoop) {
                checkAdShow(0);
            }
        } else {
            if (isShowIndicatorView) {
                indicatorView.setVisibility(View.GONE);
            }
            // With one item the page width is forced to 1, which getPageWidth treats as full
            // width, so no neighbour page peeks in.
            setPageWidths(1);
            checkAdShow(0);
        }
    }

    /**
     * 是否越界
     */
    private boolean checkPosition(int require) {
        // True means unusable, e.g. with 3 items position 3 gives 3 - 1 < 3, and with no service
        // it is always true.
        return getService() == null || getService().getDataCount() - 1 < require;
    }

    /**
     * 获取Service
     */
    private LPCusBannerAdService getService() {
        return service;
    }

    private CusLpBannerAdapterListener getListener() {
        return mCusLpBannerAdapterListener;
    }

    /**
     * 获取对应的位置
     */
    private int getRealPosition(int position) {
        // With no service or no data this returns 0; in looping mode it reduces by modulo, e.g.
        // page 1073741824 with 3 items gives 1.
        if (getService() == null) {
            return 0;
        }
        if (getService().getDataCount() == 0) {
            return 0;
        }
        //判断是否可以进行循环加载
        int realPosi;
        if (isCanLoop) {
            realPosi = position % getService().getDataCount();
        } else {
            realPosi = position;
        }
        return realPosi;
    }


    /**
     * 获取Ration
     */
    protected double getAspectRation() {
        // This returns the ratio read from the cusAspectRatio attribute, where 0 means onMeasure
        // keeps the given height.
        return aspectRatio;
    }

    /**
     * 设置margin
     */
    protected void setMargin(int cusMargin) {
        // This changes only the ViewPager gap; the marginPixls field still holds the attribute
        // value.
        viewPager.setPageMargin(cusMargin);
    }

    /**
     * 设置页面宽度
     */
    protected void setPageWidths(float require2) {
        // The adapter uses a value strictly between 0 and 1 as the fraction of width per page; 0
        // or any value of 1 or more means full width.
        pagerAdapter.setPageWidth(require2);
    }

    /**
     * cusBannerOPCode 属性值
     */
    protected String openCode;
    /**
     * 是否显示指示器 , 比如当显示一张图时，不显示指示器
     * cusIsShowIndicator
     */
    private boolean isShowIndicatorView = false;
    /**
     * 自定义 是否可以循环轮播
     */
    private boolean isCanLoop = false;

    /**
     * 自定义 是否可以动态播放
     */
    private boolean isCanPaly = false;

    /**
     * 轮播时间间隔
     */
    private long scrollInterval;
    /**
     * ViewPage的宽度
     */
    private float cusPageWidth;
    /**
     * 指示器未选中的Drawable
     */
    private int normalDrawable;
    /**
     * 指示器选中的Drawable
     */
    private int selectedDrawable;
    /**
     * viewPage的切换View
     */
    private CycleSlipViewPager viewPager;
    /**
     * 指示器
     */
    private IndicatorControlView indicatorView;
    /**
     * Handler的实现
     */
    private MyHandler myHandler;

    /**
     * 记录已发送show log的位置
     */
    private Map<Integer, Boolean> uploadFlags = new HashMap<>();
    /**
     * 滚动监听，进入屏幕后检测曝光
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

        // The listener removes itself once the view is on screen, so exposure is rechecked for the
        // current page only once per wait.
        @Override
        public void onScrollChanged() {
            if (ViewUtils.isViewInScreen(CusBannerAdView.this)) {//显示出来啦
                CusBannerAdView.this.getViewTreeObserver().removeOnScrollChangedListener(this);
                checkAdShow(viewPager.getCurrentItem());
            }
        }
    };
    /**
     * 间隔距离
     */
    private int marginPixls;
    /**
     * 进程监听，中断检测
     */
    private boolean processHasToBackground;
    /**
     * Only ON_STOP is recorded; the flag is cleared by the next visible change, which then skips
     * re-reporting shows.
     */
    private LifecycleObserver observer = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_STOP) {
                processHasToBackground = true;
            }
        }
    };
    /**
     * This is stamped when the window's decor view stops being visible and is used to measure how
     * long the screen was hidden.
     */
    private long lastVisibilityChangeTime;


    /**
     * 定时器
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 10011 is the auto-scroll tick; it sets autoSlip so the scroller uses the
            // long duration, smoothly moves one page forward and queues the next tick through
            // startPlay.
            switch (msg.what) {
                case 10011:
                    if (pagerAdapter == null || viewPager == null) {
                        break;
                    }
                    viewPager.setInitialVelocity(0);
                    autoSlip = true;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    startPlay();
                    break;
            }
        }
    }

    /**
     * Because the field is static, every banner instance shares this flag, and the next flagged
     * scroll of any banner clears it.
     */
    private static boolean autoSlip = false;

    private class FixedSpeedScroller extends Scroller {

        FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            // A flagged scroll takes 1200 ms and clears the flag, so later scrolls keep the
            // duration the caller passed.
            if (autoSlip) {
                autoSlip = false;
                duration = 1200;
            }

            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The overload without a duration always uses 600 ms.
            super.startScroll(startX, startY, dx, dy, 600);
        }

    }

    /**
     * The callbacks come from dispatchTouchEvent: onTouch fires for down and move, and onCancel
     * for all other actions.
     */
    public interface DispatchTouchListener {

        void onTouch();

        void onCancel();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The process lifecycle observer is attached only while the view is in a window, so
        // background detection covers the attached period.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching also drops a scroll listener still waiting for the view to come on screen, so
        // the tree observer does not keep calling it.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(observer);
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // When the decor view is hidden, the time is stamped so a quick return can be told apart
        // from a real leave.
        if (ViewUtils.isDecorView(changedView) && visibility != View.VISIBLE) {
            lastVisibilityChangeTime = System.currentTimeMillis();
        }
        if (visibility == View.VISIBLE) {
            // A return from background only clears the flag, so shows are not reported again after
            // the app resumes.
            if (processHasToBackground) {
                processHasToBackground = false;
            } else {
                long gap = System.currentTimeMillis() - lastVisibilityChangeTime;
                if (ViewUtils.isDecorView(changedView)) {
                    // For the decor view, shows are re-reported only if it was hidden over 300 ms,
                    // e.g. hidden at t and visible at t + 200 keeps the flags; any other ancestor
                    // becoming visible always resets and rechecks.
                    if (gap > 300) {
                        uploadFlags.clear();
                        checkAdShow(viewPager.getCurrentItem());
                    }
                } else {
                    uploadFlags.clear();
                    checkAdShow(viewPager.getCurrentItem());
                }
            }
            startPlay();
        } else {
            stopPlay();
        }
    }
}
