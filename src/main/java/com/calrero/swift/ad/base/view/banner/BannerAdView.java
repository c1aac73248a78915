/*
 * Shows a looping, auto-advancing banner of ads supplied by a subclass's BannerAdService, and
 * falls back to a default image when loading fails. Settings come from XML attributes or
 * setConfig. loadData asks the service for data, and notifyDataSuccess then rebuilds the pager
 * adapter, moves to the middle of its range and starts auto-play. A handler message advances one
 * page per scrollInterval; touches, hiding the view or having one item or fewer pause it. Exposure
 * is reported once per real position through uploadFlags, which visibility changes reset, and is
 * deferred through a scroll listener while the banner is off screen.
 */
package com.calrero.swift.ad.base.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrero.swift.ad.R;
import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.base.service.BannerAdService;
import com.calrero.swift.ad.base.view.IAdView;
import com.calrero.swift.ad.base.view.RoundFrameLayout;
import com.calrero.swift.ad.base.view.ViewUtils;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.util.LogUtil;
import com.calrero.swift.ad.lp.widget.IndicatorControlView;
import com.calrero.widget.cycleviewpager.core.CycleSlipViewPager;
import com.ellaria.analytics.aspect.AspectExecution;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BannerAdView<T extends AdInfo> extends FrameLayout implements IAdView {

    /**
     * Drawable resource shown by the fallback image and passed to loadImage for each item; a 0
     * from setConfig keeps the current value.
     */
    private int defaultImage = 0;
    /**
     * Width divided by height; 0 leaves measuring to the layout params, and any other value fixes
     * the height in onMeasure.
     */
    private float aspectRatio; //宽高比
    /**
     * Pixels used as left and right padding of the fallback image and as left and right margins of
     * each newly inflated item.
     */
    private int horizontalPadding;
    private String openCode;
    /**
     * Milliseconds between auto-advances. It defaults to 3000 when read from XML, and stays 0 for
     * a view built without attributes until setConfig supplies a value above 500.
     */
    private long scrollInterval;
    private int normalDrawable;
    private int selectedDrawable;

    private CycleSlipViewPager viewPager;
    private IndicatorControlView indicatorView;
    private ImageView defaultImageView;

    private BannerPagerAdapter pagerAdapter;
    private BannerAdService<T> service;

    private MyHandler myHandler;
    /**
     * Time the decor view last stopped being visible; it is still 0 before that, so the first
     * return always counts as a long absence.
     */
    private long lastVisibilityChangeTime;
    /**
     * Set when the process lifecycle reaches ON_STOP and cleared by the next visible change, so a
     * return from background does not reset exposure reporting.
     */
    private boolean processHasToBackground;

    /**
     * One-shot flag read by FixedSpeedScroller: the handler sets it just before an auto-advance so
     * that scroll gets the slower 1200 ms duration.
     */
    private boolean autoSlip = false;

    /**
     * Real positions already reported through onAdShow; an entry blocks repeat reports until
     * onVisibilityChanged clears the map.
     */
    private Map<Integer,Boolean> uploadFlags = new HashMap();


    /**
     * Corner radius for item views; the default -1 leaves them unrounded, and a change only
     * affects items inflated afterwards.
     */
    protected float bannerRadio = -1;


    public BannerAdView(Context context) {
        super(context);
        init(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public float getBannerRadio() {
        return bannerRadio;
    }

    public void setBannerRadio(float bannerRadio) {
        this.bannerRadio = bannerRadio;
    }

    private void init(Context context, AttributeSet attrs) {
        // The service is fetched first. Attributes are read before initView because it applies
        // defaultImage and horizontalPadding, and initParam needs the views that initView looks
        // up.
        service = getService();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerAdView);
            defaultImage = typedArray.getResourceId(R.styleable.BannerAdView_defaultBannerImage, 0);
            openCode = typedArray.getString(R.styleable.BannerAdView_bannerOPCode);
            aspectRatio = typedArray.getFloat(R.styleable.BannerAdView_aspectRatio, 0);
            scrollInterval = typedArray.getInt(R.styleable.BannerAdView_scrollInterval, 3000);
            horizontalPadding = typedArray.getDimensionPixelSize(R.styleable.BannerAdView_imageHorizontalPadding, 0);
            normalDrawable = typedArray.getResourceId(R.styleable.BannerAdView_indicatorNormalDrawable, R.drawable.include_banner_indicator_unselect);
            selectedDrawable = typedArray.getResourceId(R.styleable.BannerAdView_indicatorSelectDrawable, R.drawable.include_banner_indicator_selected);
            typedArray.recycle();
        }
        initView();
        initParam();
    }


    private void initView() {
        View view = inflate(getContext(), R.layout._ad_banner, this);
        viewPager = view.findViewById(R.id._ad_viewpager);
        indicatorView = view.findViewById(R.id._ad_indicator);
        defaultImageView = view.findViewById(R.id._banner_ad_default);
        defaultImageView.setImageResource(defaultImage);
        defaultImageView.setPadding(horizontalPadding,0,horizontalPadding,0);
    }

    private void initParam() {
        pagerAdapter = new BannerPagerAdapter();
        // The handler holds the adapter only weakly; notifyDataSuccess swaps in a new adapter and
        // repoints it.
        myHandler = new MyHandler(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        setViewPage();
        indicatorView.setIndicatorIcon(normalDrawable, selectedDrawable);
    }

    @Override
    protected void onFinishInflate() {
        // onFinishInflate runs only for views inflated from XML, so banners built in code load
        // through setConfig or refreshData instead.
        super.onFinishInflate();
        loadData();
    }

    private void setViewPage() {

        // Each selection reports exposure for the page and moves the indicator. With more than one
        // item the large adapter position is folded to its real index, e.g. 1073741825 with 4
        // items gives 1.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                checkAdShow(position);
                if (indicatorView != null) {
                    int dataCount = getService().getDataCount() == 0?0:getService().getDataCount();

                    if (dataCount > 1) {
                        indicatorView.bindScrollIndexView(dataCount, getRealPosition(position));
                    } else {
                        indicatorView.bindScrollIndexView(dataCount, dataCount);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move pause auto-play, and up and cancel restart it; returning false
                // lets the pager still handle the gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    stopPlay();
                } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startPlay();
                }
                return false;
            }
        });

        // Replaces the ViewPager's private mScroller by reflection with a FixedSpeedScroller on a
        // decelerating curve. If the field lookup or set fails, the stack trace is printed and the
        // stock scroller stays.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(),
                    new DecelerateInterpolator(2.0f));
            mScroller.set(viewPager, scroller);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    private void checkAdShow(int viewPagPosition) {
        // Reports only when there is banner data and isShown is true, meaning the view and all its
        // ancestors are visible.
        if (getService().getBannerData().size() > 0 && isShown()) {
            addShow(viewPagPosition);
        }
    }


    /**
     * Registered while the banner is off screen; the first scroll that brings it into view removes
     * the listener and reports the current page.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (ViewUtils.isViewInScreen(BannerAdView.this)) {
                getViewTreeObserver().removeOnScrollChangedListener(this);
                checkAdShow(viewPager.getCurrentItem());
            }
        }
    };


    private void addShow(int position) {
        // When the banner is in view, this logs the show and hands the listener the real item.
        // Otherwise it waits for scrolling, removing the listener before adding it so repeated
        // calls keep a single registration.
        if (ViewUtils.isViewInScreen(BannerAdView.this)) {
            sendLog(position);
            if (getListener() != null) {
                getListener().adShowDetail(getService().getItem(getRealPosition(position)));
            }
        } else {
            //不在屏幕内时监听滑动事件
            if (getService().getBannerData().size() > 0) {
                getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
                getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            }
        }
    }

    /**
     * Calls onAdShow at most once per real position between resets of uploadFlags.
     */
    private void sendLog(int position) {
        int realPosition = getRealPosition(position);
        Boolean flag = uploadFlags.get(realPosition);
        if(flag == null || !flag){
            uploadFlags.put(realPosition,true);
            getService().onAdShow(realPosition);
            if (LogUtil.isDebug()) {
                LogUtil.showLog("BannerAdView  " + this + "   send Log show!!!!!");
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // With width 1080, padding 20 and aspectRatio 2.0, the height is forced to (1080 - 40)
            // / 2 = 520 pixels, matching the margins given to each item.
            int width = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding * 2;
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / aspectRatio), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
        }
    }


    public void refreshData() {
        loadData();
    }

    private void loadData() {
        // Nothing is requested while openCode is null or empty.
        if (!TextUtils.isEmpty(openCode)) {
            service.loadData();
        }
    }

    @Override
    public String getOPCode() {
        return openCode;
    }

    @Override
    public double getAspectRation() {
        return aspectRatio;
    }

    @Override
    public void notifyDataSuccess() {
        viewPager.setVisibility(VISIBLE);
        //重设适配器,重新加载
        pagerAdapter = new BannerPagerAdapter();
        myHandler.weakReference = new WeakReference<>(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        defaultImageView.setVisibility(GONE);
        setPageItem();
        if (getListener() != null) {
            getListener().adDidLoadSuccess(service.getBannerData());
        }
        // Several items show the indicator and start auto-play; a single item never auto-plays, so
        // its exposure is checked directly at position 0.
        if (pagerAdapter.getCount() > 1) {
            indicatorView.setVisibility(VISIBLE);
            startPlay();
        } else {
            indicatorView.setVisibility(GONE);
            checkAdShow(0);
        }
    }

    private void setPageItem() {
        int itemCount = pagerAdapter.getCount();
        int dataCount = service.getDataCount();
        int initialPosition = 0;
        // Starts near the middle of the virtual range, aligned to a multiple of the data count so
        // the first page is item 0. Integer.MAX_VALUE / 2 = 1073741823, and with 4 items
        // 1073741823 % 4 = 3, giving 1073741820.
        if (itemCount == Integer.MAX_VALUE) {
            initialPosition = Integer.MAX_VALUE / 2;
            initialPosition = initialPosition - initialPosition % dataCount;
        }
        viewPager.setCurrentItem(initialPosition);
        indicatorView.setCityIndexControl(dataCount, getRealPosition(initialPosition));
    }

    @Override
    public void notifyDataFailed(String code, String msg) {
        // Hides the pager and indicator, shows defaultImage, then forwards code and message to the
        // listener as an LPAdError.
        viewPager.setVisibility(GONE);
        indicatorView.setVisibility(GONE);
        defaultImageView.setVisibility(VISIBLE);
        if (getListener() != null) {
            getListener().adDidLoadFailed(new LPAdError(code, msg));
        }
    }

    public void setConfig(BannerConfig config) {
        // A value at its unset marker keeps the current setting: an interval of 500 or less, a
        // negative ratio or padding, an empty code or a 0 resource.
        if (config.getScrollInterval() > 500) {
            scrollInterval = config.getScrollInterval();
        }
        if (config.getAspectRatio() >= 0) {
            aspectRatio = config.getAspectRatio();
        }

        if (!TextUtils.isEmpty(config.getOPCode())) {
            openCode = config.getOPCode();
        }

        if (config.getDefaultImage() != 0) {
            defaultImage = config.getDefaultImage();
        }

        if (config.getImageHorizontalPadding() >= 0) {
            horizontalPadding = config.getImageHorizontalPadding();
        }

        if (config.getIndicatorNormalDrawable() != 0) {
            normalDrawable = config.getIndicatorNormalDrawable();
        }
        if (config.getIndicatorSelectDrawable() != 0) {
            selectedDrawable = config.getIndicatorSelectDrawable();
        }

        // The fallback image and indicator update at once, requestLayout re-measures with the new
        // ratio and loadData reloads; item views already created keep their old margins.
        defaultImageView.setImageResource(defaultImage);
        defaultImageView.setPadding(horizontalPadding,0,horizontalPadding,0);

        indicatorView.setIndicatorIcon(normalDrawable, selectedDrawable);

        requestLayout();
        loadData();
    }

    public void startPlay() {
        //如果只有一个就不用轮播
        if (service.getDataCount() > 1 && isShown()) {
            // Removing any pending 10011 first keeps at most one tick queued, so repeated calls
            // just restart the delay.
            myHandler.removeMessages(10011);
            myHandler.sendEmptyMessageDelayed(10011, scrollInterval);
        }
    }

    public void stopPlay() {
        if (myHandler != null) {
            myHandler.removeMessages(10011);
        }
    }


    /**
     * Subclasses draw the item's image into targetView, using defaultImage as the fallback
     * resource.
     */
    protected abstract void loadImage(T item,ImageView targetView,int defaultImage);

    protected abstract BannerAdService<T> getService();

    protected abstract BannerAdListener<T> getListener();


    private class BannerPagerAdapter extends PagerAdapter {

        private List<View> views = new ArrayList<>();

        @Override
        public int getCount() {
            // More than one item yields Integer.MAX_VALUE virtual pages, which getRealPosition
            // folds back to give endless swiping; otherwise there is one page.
            return getService().getDataCount() > 1 ? Integer.MAX_VALUE : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int item) {
            final int realPosition = getRealPosition(item);
            View parent = getView();
            ImageView imageView = parent.findViewById(R.id._ad_banner_item_iv);
            //图片加载
            loadImage(getService().getItem(realPosition),imageView,defaultImage);
            // The click handler is attached only if a listener exists when the page is created.
            // Errors from AspectExecution.onViewClick are swallowed so they cannot stop the click,
            // and the service hears of the click before the listener does.
            if (getListener() != null) {
                parent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AspectExecution.onViewClick(view);
                        }catch(Exception e){

                        }
                        getService().onAdClick(realPosition);
                        if (getListener() != null) {
                            getListener().adDidClick(getService().getItem(realPosition));
                        }
                    }
                });
            }
            container.addView(parent);
            return parent;
        }

        /**
         * Reuses a cached item view that has no parent and inflates a new one only when all cached
         * views are attached.
         */
        private View getView() {
            for(View view :views) {
                if(view.getParent() == null) {
                    return view;
                }
            }
            final View view = View.inflate(getContext(),R.layout._ad_banner_item,null);
            views.add(view);

            View roundView = view.findViewById(R.id.round_view);
            // The small negative bound lets a radius of 0 through while the default -1 is skipped.
            if(roundView instanceof RoundFrameLayout && bannerRadio > -0.0001) {
                 ((RoundFrameLayout) roundView).setRadius(bannerRadio);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) roundView.getLayoutParams();
            // A fresh MATCH_PARENT params object is used when the inflated view has none, so the
            // margins can still be set.
            if(params == null) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            }

            params.leftMargin = horizontalPadding;
            params.rightMargin = horizontalPadding;
            roundView.setLayoutParams(params);
            return view;
       }
    }


    //自定义Scroller，用于控制滑动速度
    private class FixedSpeedScroller extends Scroller {
        FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context,interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Only one auto-advance gets 1200 ms because the flag is cleared here; other scrolls
            // keep the duration the pager asks for.
            if (autoSlip){
                autoSlip = false;
                duration = 1200;
            }
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy){
            // The overload without a duration always animates for 600 ms.
            super.startScroll(startX, startY, dx, dy, 600);
        }

    }

    /**
     * Each 10011 message advances one page and schedules the next through startPlay. Turns stop
     * once the adapter it refers to is collected.
     */
    private class MyHandler extends Handler {

        /**
         * Repointed by notifyDataSuccess whenever the adapter is replaced.
         */
        WeakReference<BannerPagerAdapter> weakReference;

        MyHandler(BannerPagerAdapter object) {
            weakReference = new WeakReference<>(object);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10011) {
                if (weakReference.get() != null) {
                    viewPager.setInitialVelocity(0);
                    autoSlip = true;

                    int position = viewPager.getCurrentItem() + 1;
                    viewPager.setCurrentItem(position, true);
                    startPlay();
                }
            }
        }
    }

    /**
     * Folds a virtual pager position into an index of the data, e.g. 1073741820 with 4 items gives
     * 0.
     */
    private int getRealPosition(int item) {
        return item%getService().getDataCount();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The process lifecycle is observed only while attached; detaching also drops any pending
        // scroll listener.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(observer);
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    private LifecycleObserver observer = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_STOP) {
                processHasToBackground = true;
            }
        }
    };

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only the decor view going hidden stamps the time, so the 300 ms gap measures how long
        // the whole window was away.
        if(ViewUtils.isDecorView(changedView) && visibility != VISIBLE) {
            lastVisibilityChangeTime = System.currentTimeMillis();
        }
        if (visibility == VISIBLE) {
            if(processHasToBackground){
                //后台回来，过滤
                processHasToBackground = false;
            }else{
                //判断页面曝光
                long dur = System.currentTimeMillis() - lastVisibilityChangeTime;
                if(ViewUtils.isDecorView(changedView)){
                    //时间差大于300ms时，重置之前所有的log记录并重新曝光
                    if(dur > 300){
                        uploadFlags.clear();
                        checkAdShow(viewPager.getCurrentItem());
                    }
                }else{
                    //非decor的view直接重置log记录并重新曝光
                    uploadFlags.clear();
                    checkAdShow(viewPager.getCurrentItem());
                }
            }
            // Auto-play resumes whenever the view becomes visible and stops whenever it does not,
            // regardless of the exposure rules above.
            startPlay();
        } else {
            stopPlay();
        }
    }

    /**
     * Host callbacks: onTouch for down and move, onCancel for every other action.
     */
    public interface DispatchTouchListener{
        void onTouch();
        void onCancel();
    }

    private DispatchTouchListener mTouchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Listeners see the event before the children do; super's result is returned unchanged, so
        // listeners cannot consume touches.
        switch (event.getAction()) {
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
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setDispatchTouchListener(DispatchTouchListener listener) {
        mTouchListener = listener;
    }
}
