/*
 * Shows a one-line tip ad row with a left icon, content text and a close button, inflated from a
 * layout and sized from XML attributes or a TipAdConfig. Loading goes to the subclass's
 * TipAdService and starts only when OPCode is non-empty. Results arrive through notifyDataSuccess
 * or notifyDataFailed, and the subclass fills the views only when its listener's canShowAd
 * approves the data. A click on the close button hides the row and reports a dismissal, and any
 * other click reports an ad click. Show reporting is shared by the visibility, attach, scroll and
 * process-lifecycle callbacks through the flags hasSendShow, waitingForScroll and
 * processHasToBackground. When the row is off screen, a scroll listener waits until it enters the
 * screen.
 */
package com.calrero.swift.ad.base.view.tip;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.calrero.commtool.SizeUtils;
import com.calrero.swift.ad.R;
import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.base.service.TipAdService;
import com.calrero.swift.ad.base.view.IAdView;
import com.calrero.swift.ad.base.view.ViewUtils;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * Subclasses supply the service, the listener and the way ad data fills the three views, and T is
 * the ad data type that all of them share.
 */
public abstract class TipAdView<T extends AdInfo> extends LinearLayout implements View.OnClickListener, IAdView {

    /**
     * Must be non-empty before any load, since loadData returns early otherwise. It is set from
     * the tipOPCode attribute, by setConfig or by setOPCode.
     */
    private String OPCode;
    private ImageView leftIconView;
    private ImageView closeAdView;
    private TextView contentTv;
    /**
     * The icon drawables and sizes stay 0 when the view is built in code without attributes, until
     * setConfig supplies values.
     */
    private int leftIcon;
    private int closeIcon;
    private int leftIconWidth;
    private int leftIconHeight;
    private int rightIconWidth;
    private int rightIconHeight;
    private View container;
    /**
     * Default icon sizes in dp, converted to pixels only when attributes are present.
     */
    private final int DEFAULT_LEFT_SIZE = 18;
    private final int DEFAULT_RIGHT_SIZE = 34;
    protected final String DEFAULT_BG_COLOR = "#ffebd7";
    protected final String DEFAULT_FONT_COLOR = "#715a4a";

    // 上次view可见改变时间
    private long lastVisibilityChangeTime;
    // 记录是否发送过show日志，针对于滚动了广告位，第一次滚入屏幕时，统计一次show
    private boolean hasSendShow;
    // 记录是否由从前台切到后台
    private boolean processHasToBackground;

    public TipAdView(Context context) {
        super(context);
        init(context, null);
    }

    public TipAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TipAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TipAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Missing attributes fall back to the default drawables and the 18 dp and 34 dp sizes. For
     * example, with no leftIconWidth attribute, leftIconWidth becomes dp2px(18). A click on the
     * row that is not on the close button reaches the ad-click branch of onClick.
     */
    private void init(Context context, AttributeSet attrs){
        if(attrs!=null){
            int leftSize = dp2px(DEFAULT_LEFT_SIZE);
            int rightSize = dp2px(DEFAULT_RIGHT_SIZE);
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TipAdView);
            OPCode = ta.getString(R.styleable.TipAdView_tipOPCode);
            leftIcon = ta.getResourceId(R.styleable.TipAdView_leftIcon, R.drawable._ad_tip_left_icon_default);
            closeIcon = ta.getResourceId(R.styleable.TipAdView_closeIcon, R.drawable._ad_tip_close_icon_default);
            leftIconWidth = ta.getDimensionPixelSize(R.styleable.TipAdView_leftIconWidth, leftSize);
            leftIconHeight = ta.getDimensionPixelSize(R.styleable.TipAdView_leftIconHeight, leftSize);
            rightIconWidth = ta.getDimensionPixelSize(R.styleable.TipAdView_rightIconWidth, rightSize);
            rightIconHeight = ta.getDimensionPixelSize(R.styleable.TipAdView_rightIconHeight, rightSize);
            // Recycling returns the TypedArray for reuse, so it must come after every read above.
            ta.recycle();
        }

        setOnClickListener(this);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated into this view, so the lookups below find its children. This must
        // run before setIcon, which dereferences them.
        inflate(context, R.layout._ad_tip, this);
        container = findViewById(R.id._tip_ad_container);
        leftIconView = (ImageView) findViewById(R.id._tip_left_icon);
        closeAdView = (ImageView) findViewById(R.id._tip_left_close);
        contentTv = (TextView) findViewById(R.id._tip_content);
        closeAdView.setOnClickListener(this);
        setupView();
    }

    private void setupView(){
        // Calls the superclass setter directly, because this class's setOrientation override
        // ignores every call.
        super.setOrientation(LinearLayout.HORIZONTAL );
        int ps = dp2px(9);
        setPadding(dp2px(16), ps, ps, ps);
        setMinimumHeight(dp2px(50));
        setIcon();
    }

    /**
     * Reapplies the drawables and sizes from the fields, both at construction and after setConfig.
     * Existing layout params from the inflated layout are reused, so settings such as margins and
     * gravity are kept and only width and height are overwritten.
     */
    private void setIcon(){
        leftIconView.setImageResource(leftIcon);
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftIconView.getLayoutParams();
        if(leftParams == null){
            leftParams = new LayoutParams(leftIconWidth,leftIconHeight);
        }
        leftParams.height = leftIconHeight;
        leftParams.width = leftIconWidth;
        leftIconView.setLayoutParams(leftParams);

        closeAdView.setImageResource(closeIcon);
        LinearLayout.LayoutParams closeParams = (LinearLayout.LayoutParams) closeAdView.getLayoutParams();
        if(closeParams == null){
            closeParams = new LayoutParams(rightIconWidth,rightIconHeight);
        }
        closeParams.height = rightIconHeight;
        closeParams.width = rightIconWidth;
        closeAdView.setLayoutParams(closeParams);
    }

    /**
     * Every call is ignored, so the horizontal orientation set in setupView cannot be changed from
     * outside.
     */
    @Override
    public void setOrientation(int orientation) {
    }

    @Override
    public double getAspectRation() {
        // Returns a fixed 0 for the aspect ratio that IAdView requires.
        return 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts a load once XML inflation finishes, using the OPCode read from the attributes.
        loadData();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 如果是WRAP_CONTENT，此时heightSize代表的是最大高度
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Any bounded height mode becomes AT_MOST, so an exact height acts only as an upper bound
        // and the row can shrink to its content; an unspecified height is left unbounded.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Reloads with the current OPCode, and does nothing while it is empty.
     */
    public void refreshData() {
        loadData();
    }

    /**
     * 获取广告，存在广告位参数时才去获取广告
     */
    private void loadData() {
        if(TextUtils.isEmpty(OPCode)){
            return;
        }
        getService().loadData();
    }

    /**
     * 设置view的属性
     *
     * @param config view属性配置，广告位和图标
     */
    public void setConfig(TipAdConfig config) {
        // Only meaningful values override the current ones: a non-empty OPCode, nonzero drawable
        // ids and positive sizes. For example, a config with leftIconWidth 0 keeps the current
        // width. The icons are then reapplied and a load is attempted, even when OPCode is
        // unchanged.
        if (!TextUtils.isEmpty(config.getOPCode())) {
            OPCode = config.getOPCode();
        }

        if(config.getLeftIcon() != 0){
            leftIcon = config.getLeftIcon();
        }

        if(config.getCloseIcon() != 0){
            closeIcon = config.getCloseIcon();
        }

        if (config.getLeftIconWidth() > 0) {
            leftIconWidth = config.getLeftIconWidth();
        }

        if (config.getLeftIconHeight() > 0) {
            leftIconHeight = config.getLeftIconHeight();
        }

        if (config.getRightIconWidth() > 0) {
            rightIconWidth = config.getRightIconWidth();
        }

        if (config.getRightIconHeight() > 0) {
            rightIconHeight = config.getRightIconHeight();
        }

        setIcon();
        loadData();
    }

    public void showAd() {
        // Both the row and its inner container must be visible, since closeAd hides both of them.
        setVisibility(VISIBLE);
        container.setVisibility(VISIBLE);
    }

    public void closeAd() {
        setVisibility(GONE);
        container.setVisibility(GONE);
        // The service hears of the close before the listener does. The listener gets the service's
        // current data, which can be null, as checkAdShow also allows.
        getService().onAdClose();
        if(getListener() != null){
            getListener().adDismiss(getService().getData());
        }
    }

    protected abstract TipAdService<T> getService();

    @Override
    public void notifyDataSuccess() {
        // The views are filled only when a listener exists and approves the data. Without a
        // listener nothing is rendered, yet checkAdShow still runs and can report a show for the
        // loaded data.
        T t = getService().getData();
        //由listener判断广告是否展示

        TipAdListener<T> listener = getListener();
        if (listener != null) {
            if(listener.canShowAd(t)){
                setContent(t, contentTv);
                setLeftIcon(t,leftIconView);
                setCloseIcon(t, closeAdView);
            }
            // Fires whether or not canShowAd allowed rendering.
            listener.adDidLoadSuccess(t);
        }
        checkAdShow();
    }

    protected abstract void setLeftIcon(T data, ImageView leftIcon);

    protected abstract void setContent(T data, TextView textView);

    protected abstract void setCloseIcon(T data, ImageView imageView);

    @Override
    public void notifyDataFailed(String code, String info) {
        if(getListener() != null){
            // The code and info are wrapped in an LPAdError, and without a listener the failure is
            // dropped.
            getListener().adDidLoadFailed(new LPAdError(code, info));
        }
    }

    protected abstract TipAdListener<T> getListener();

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit hooks bracket the click handling. Any exception from the
        // analytics aspect call is swallowed, so it cannot stop the click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // Only the close button carries this id, and the only other view with this listener is the
        // row itself.
        if(v.getId() == R.id._tip_left_close){
            closeAd();
        }else{
            getService().onAdClick();
            if(getListener() != null){
                getListener().adDidClick(getService().getData());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    protected int dp2px(int dp){
        return SizeUtils.dp2px(dp);
    }

    /**
     * An empty value is ignored, which keeps the old OPCode and skips the load.
     */
    public void setOPCode(String OPCode) {
        if (!TextUtils.isEmpty(OPCode)){
            this.OPCode = OPCode;
            loadData();
        }
    }

    @Override
    public String getOPCode() {
        return OPCode;
    }

    /**
     * A show is possible only when data is loaded and isShown is true, meaning this view and every
     * ancestor are visible and attached. sendAddShow then checks the actual on-screen position.
     */
    private void checkAdShow(){
        if (getService().getData() == null) {
            return;
        }
        if(isShown()) {
            sendAddShow();
        }
    }

    // Whether the scroll listener is waiting for the view to come into screen.
    private boolean waitingForScroll;

    /**
     * On the first scroll change that finds the view on screen, it removes itself and retries
     * checkAdShow, so the show is reported once the row scrolls into view.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if(ViewUtils.isViewInScreen(TipAdView.this)) {
                //真正可见
                getViewTreeObserver().removeOnScrollChangedListener(this);
                waitingForScroll = false;
                //检查
                checkAdShow();
            }
        }
    };

    /**
     * onAdShow reaches the service at most once until a visibility change clears hasSendShow.
     * adShowDetail reaches the listener on every on-screen check.
     */
    private void sendAddShow(){
        if(ViewUtils.isViewInScreen(this)) {
            //真正可见
            //send a show
            if (!hasSendShow) {
                hasSendShow = true;
                getService().onAdShow();
                if (LogUtil.isDebug()) {
                    LogUtil.showLog("TipAdView" + this + " send Log show!!!!!");
                }
            }
            if(getListener() != null){
                getListener().adShowDetail(getService().getData());
            }
        } else {
            //等待可见
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            // The removal just before keeps the listener registered only once, even when this
            // branch runs again while the view is still off screen.
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            waitingForScroll = true;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The process lifecycle observer is added on each attach and removed on detach, so
        // background tracking happens only while the view is attached.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
        // A scroll wait that was pending before a detach is registered again, because
        // onDetachedFromWindow removed the listener.
        if (waitingForScroll) {
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(observer);
        // waitingForScroll is left set here, so that the next attach can resume waiting.
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    /**
     * 监听view可见性的变化，如果可见，则检查一下可见，并直接发送log
     * @param changedView 根据不同的changedView会对各种不同的条件进行判断
     * @param visibility 具体的可见性
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Records when the decor view stops being visible, which starts the 300 ms window checked
        // below.
        if(ViewUtils.isDecorView(changedView) && visibility != View.VISIBLE){
            lastVisibilityChangeTime = System.currentTimeMillis();
        }
        if (visibility == View.VISIBLE) {
            //可见
            if(processHasToBackground) {
                //后台切到前台，直接跳过
                processHasToBackground = false;
                // The first VISIBLE after the process went to the background returns without
                // resetting hasSendShow, so coming back from the background does not count as a
                // new show.
                return;
            }
            //首先判断是否是decor view可见性改变
            //如果是decor view可见性改变，那么距离上一次decor view不可见，必须超过0.3s，才认为真正可见
            //如果是非decor view可见性改变，则直接重新检查曝光
            long current = System.currentTimeMillis();
            if(ViewUtils.isDecorView(changedView)) {
                // For example, hidden at 1000 ms and visible at 1200 ms gives 200, which is not
                // over 300, so no new show is counted. Visible at 1400 ms gives 400, which resets
                // hasSendShow and rechecks.
                if (current - lastVisibilityChangeTime > 300) {
                    //真正可见
                    hasSendShow = false;
                    checkAdShow();
                }
            } else {
                hasSendShow = false;
                checkAdShow();
            }
        }
    }

    /**
     * Handles only ON_STOP, which marks the next VISIBLE change to be skipped. Only
     * onVisibilityChanged clears that flag.
     */
    private LifecycleObserver observer = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if(event == Lifecycle.Event.ON_STOP) {
                //后台
                processHasToBackground = true;
            }
        }
    };
}
