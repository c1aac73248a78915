/*
 * Floating ad view that inflates an icon with optional top and bottom close buttons, loads data
 * through a subclass's FloatAdService and reports events to a subclass's FloatAdListener. When
 * declared in XML, onFinishInflate marks floatInitInXml and starts loading; when built in code,
 * showAd attaches it to the activity's content frame. notifyDataSuccess passes loaded data to
 * loadImage, and showAd renders it through showImage. slideOut shifts the view partly aside, and a
 * delayed slideIn or an icon click brings it back. Visibility changes trigger the show report,
 * with a process-lifecycle observer suppressing the one that follows a return from background.
 */
package com.calrero.swift.ad.base.view.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.calrero.commtool.SizeUtils;
import com.calrero.swift.ad.R;
import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.base.service.FloatAdService;
import com.calrero.swift.ad.base.view.IAdView;
import com.calrero.swift.ad.base.view.ViewUtils;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * <pre>
 *     desc  : 广告悬浮 view. 和特定 物料打交道
 *     核心功能：1. 显示特定物料封面
 * </pre>
 */

public abstract class FloatAdView<T extends AdInfo> extends FrameLayout implements View.OnClickListener, IAdView {

    /**
     * 广告位 Code
     */
    private String opCode;
    /**
     * 判断是否加载
     */
    private boolean isAdLoading;

    /**
     * 最大的宽高
     */
    private int maxWidth;
    /**
     * onMeasure treats a value of 0 here, or in maxWidth, as no limit on that side.
     */
    private int maxHeight;

    /**
     * 设置的 margin 值
     */
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    /**
     * Read from XML attributes and applied only in the floatInitInXml branch of
     * setViewLayoutParams.
     */
    private int imageMarginBottom;
    private int imageMarginTop;

    /**
     * 图片 宽高比
     */
    private double aspectRatio;
    /**
     * 图片组件默认宽高 - px
     */
    private double width;
    /**
     * Image size in px. It is 72dp from XML defaults, or whatever setSize gives; in code-built
     * views, onMeasure keeps the ratio height / width when scaling.
     */
    private double height;

    /**
     * view 的 layoutGravity
     */
    private int gravity;

    /**
     * view 布局
     */
    private View mView;
    /**
     * 底部关闭
     */
    private ImageView ivCloseBottom;
    /**
     * 顶部关闭
     */
    private ImageView ivCloseTop;
    /**
     * 封面
     */
    private ImageView ivIcon;
    /**
     * 广告展示时长
     */
    private long mShowTime = 5000;
    /**
     * 当前广告是否是隐藏的
     */
    private boolean mAdHidden;
    /**
     * 是否点击按钮后关闭
     */
    private boolean closeAfterClick;
    /**
     * 广告是否已关闭
     */
    private boolean hasClose;
    /**
     * view 初始化是写在 xml 中的，不用手动 addView
     */
    private boolean floatInitInXml;
    /**
     * 动画监听
     */
    private Animator.AnimatorListener mAnimatorListener;
    /**
     * 用于滑入的延时控制
     */
    private MyHandler mHandler;

    /**
     * Set by the process-lifecycle observer on ON_STOP. The next VISIBLE change consumes it
     * instead of reporting a show.
     */
    private boolean processHasToBackground;
    /**
     * Time of the last change of the decor view to non-visible, used to ignore quick hide-and-show
     * flickers.
     */
    private long lastVisibilityChangeTime;
    /**
     * Keeps getService().onAdShow() to once until a qualifying visibility change resets it.
     */
    private boolean hasSendShow;

    /**
     * Watches the whole process (registered in onAttachedToWindow), not a single activity. It only
     * ever raises processHasToBackground; onVisibilityChanged clears it.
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
     * Code path with no attributes: opCode stays null and width/height stay 0 until setOpCode and
     * setSize are called.
     */
    public FloatAdView(Context context) {
        super(context);
        init(context, null);
    }


    public FloatAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FloatAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FloatAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * TypedArray must be recycled after reading. initView has to run before setImageViewSize,
     * because ivIcon is only found there.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatAdView);
            opCode = typedArray.getString(R.styleable.FloatAdView_floatOPCode);
            width = typedArray.getDimensionPixelSize(R.styleable.FloatAdView_ImageWidth, dp2px(72));
            height = typedArray.getDimensionPixelSize(R.styleable.FloatAdView_ImageHeight, dp2px(72));
            imageMarginBottom = typedArray.getDimensionPixelSize(R.styleable.FloatAdView_ImageMarginBottom, 0);
            imageMarginTop = typedArray.getDimensionPixelSize(R.styleable.FloatAdView_ImageMarginTop, 0);
            typedArray.recycle();
        }

        initView(context);
        setImageViewSize(width, height);
    }


    /**
     * inflate with this as root attaches the layout and returns the root, so mView is this view
     * itself and its layout params are this view's own. The handler is created on the constructing
     * thread's looper.
     */
    private void initView(Context context) {
        mView = inflate(context, R.layout._ad_float, this);
        ivIcon = findViewById(R.id._ad_icon);
        ivCloseTop = findViewById(R.id._top_close);
        ivCloseBottom = findViewById(R.id._bottom_close);
        ivIcon.setOnClickListener(this);
        ivCloseTop.setOnClickListener(this);
        ivCloseBottom.setOnClickListener(this);
        mHandler = new MyHandler();
    }

    /**
     * The cast requires the icon's parent in the layout to be a LinearLayout.
     */
    private void setImageViewSize(double w, double h) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIcon.getLayoutParams();
        params.width = (int) w;
        params.height = (int) h;
        ivIcon.setLayoutParams(params);
    }


    /**
     * Runs only when the view is inflated from XML, so it marks that mode and starts loading. That
     * load happens only if the floatOPCode attribute was given.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        floatInitInXml = true;
        loadAd();
    }

    /**
     * dp2px
     *
     * @param dp
     * @return
     */
    protected int dp2px(int dp) {
        return SizeUtils.dp2px(dp);
    }

    /**
     * Must be set before loadAd, which does nothing while opCode is empty.
     */
    public void setOpCode(String adSpaceCode) {
        this.opCode = adSpaceCode;
    }

    protected void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    protected void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }


    protected void setLayoutGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Calls loadData directly, skipping the opCode and isAdLoading checks in loadAd().
     */
    public void refreshData() {
        loadAd(true);
    }

    /**
     * 加载广告
     *
     * @param force 是否强制加载
     */
    private void loadAd(boolean force) {
        if (force) {
            getService().loadData();
        }
    }

    /**
     * 加载广告
     */
    protected void loadAd() {
        if (!TextUtils.isEmpty(opCode) && !isAdLoading) {
            isAdLoading = true;
            getService().loadData();
        }
    }


    /**
     * Schedules slideInAnimator after mShowTime, 5000 ms unless setCloseVisible changed it.
     * Repeated calls queue extra messages, but slideInAnimator ignores them once the view is
     * showing.
     */
    public void slideIn() {
        if (hasClose || (getVisibility() == GONE)) {
            return;
        }
        mHandler.sendEmptyMessageDelayed(0, mShowTime);
    }

    /**
     * Cancels any pending delayed slide-in first, so the view is not pulled back right after it
     * slides out.
     */
    public void slideOut() {
        if (hasClose || (getVisibility() == GONE)) {
            return;
        }
        mHandler.removeMessages(0);
        slideOutAnimator();
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        mAnimatorListener = listener;
    }

    protected void setCloseAfterClick(boolean closeAfterClick) {
        this.closeAfterClick = closeAfterClick;
    }

    /**
     * Only stores the values. Code-built views apply them on the next measure; XML-built views
     * keep the size set in init.
     */
    protected void setSize(double spaceRation, double width, double height) {
        this.aspectRatio = spaceRation;
        this.width = width;
        this.height = height;
    }

    /**
     * 是否显示关闭按钮
     *
     * @param showTime
     * @param isShowClose
     * @param type        0:上 1:下
     */
    protected void setCloseVisible(double showTime, String isShowClose, String type) {
        // The cast applies after the multiply, so a showTime of 2.7 becomes 2700 ms.
        mShowTime = (long) (showTime * 1000L);
        // Only "1" shows a button, on top for type "0" and below for type "1"; any other value
        // leaves both hidden. Margins are recomputed afterwards so they see the new visibility.
        if ("1".equals(isShowClose)) {
            if ("0".equals(type)) {
                ivCloseTop.setVisibility(VISIBLE);
            } else if ("1".equals(type)) {
                ivCloseBottom.setVisibility(VISIBLE);
            }
        }
        setViewLayoutParams();
    }

    /**
     * Offsets the margins by the space a visible close button takes, so the image itself keeps the
     * requested offset. Example: a 20px bottom button with a 6px top margin gives bottomClose 26.
     * An XML imageMarginBottom of 100 then becomes a bottom margin of 74. In XML mode only
     * positive image margins are applied.
     */
    private void setViewLayoutParams() {
        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) ivCloseBottom.getLayoutParams();
        int bottomClose = bottomParams.height + bottomParams.topMargin;
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) ivCloseTop.getLayoutParams();
        int topClose = topParams.height + topParams.bottomMargin;
        if (floatInitInXml) {
            if (mView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mView_params = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
                if (imageMarginBottom > 0) {
                    if (ivCloseBottom.getVisibility() == VISIBLE) {
                        mView_params.bottomMargin = imageMarginBottom - bottomClose;
                    } else {
                        mView_params.bottomMargin = imageMarginBottom;
                    }
                }
                if (imageMarginTop > 0) {
                    if (ivCloseTop.getVisibility() == VISIBLE) {
                        mView_params.topMargin = imageMarginTop - topClose;
                    } else {
                        mView_params.topMargin = imageMarginTop;
                    }
                }
                mView.setLayoutParams(mView_params);
            }
        } else {
            if (ivCloseBottom.getVisibility() == VISIBLE) {
                marginBottom = marginBottom - bottomClose;
            }
            if (ivCloseTop.getVisibility() == VISIBLE) {
                marginTop = marginTop - topClose;
            }
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = gravity;
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            mView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 根据宽高比来自适应宽度
     *
     * @return
     */
    private int getAspectWidth() {
        double ation;
        if (aspectRatio == 0) {
            ation = 1.0;
        } else {
            ation = aspectRatio;
        }
        return (int) (getResources().getDisplayMetrics().widthPixels * ation);
    }

    /**
     * Keeps the image's proportions. With width 200 and height 100, an aspect width of 216 gives
     * 216 * 100 / 200 = 108.
     */
    private int getAspectHeight() {
        return (int) (getAspectWidth() * height / width);
    }

    /**
     * Only code-built views are resized here. Example: aspect size 216x108 with maxWidth 150 and
     * maxHeight 0 gives widthScale 1.44 and heightScale 0. Dividing by the larger, 1.44, yields
     * 150x75. setLayoutParams requests another layout, so the new size takes effect on a later
     * pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!floatInitInXml) {
            int aWidth = getAspectWidth();
            int aHeight = getAspectHeight();
            if ((maxHeight > 0 && maxHeight < aHeight) || ((maxWidth > 0 && maxWidth < aWidth))) {
                float widthScale = maxWidth > 0 ? aWidth * 1.0F / maxWidth : 0F;
                float heightScale = maxHeight > 0 ? aHeight * 1.0F / maxHeight : 0F;
                float scale = Math.max(heightScale, widthScale);
                aWidth = (int) (aWidth / scale);
                aHeight = (int) (aHeight / scale);
            }
            setImageViewSize(aWidth, aHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 展示广告
     */
    public void showAd() {
        if (!hasClose) {
            addToDecorView();
            setVisibility(VISIBLE);
            showImage(getService().getData(), ivIcon);
        }
    }

    /**
     * 动画
     */
    private void slideInAnimator() {
        // 如果当前广告是显示的，则不走动画
        if (mAdHidden == false) {
            return;
        }
        mAdHidden = false;
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(this, "translationX", SizeUtils.dp2px(54.0F), 0);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(this, "alpha", 0.5f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(slideIn, alphaIn);
        animSet.setDuration(700);
        if (mAnimatorListener != null) {
            animSet.addListener(mAnimatorListener);
        }
        animSet.start();
    }

    /**
     * Shifts the view 54dp to the right at half opacity over 700 ms, leaving it partly on screen.
     * mAdHidden blocks a second slide-out.
     */
    private void slideOutAnimator() {
        if (mAdHidden) {
            return;
        }
        mAdHidden = true;
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(this, "translationX", 0, SizeUtils.dp2px(54.0F));
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.5f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(slideOut, alphaOut);
        animSet.setDuration(700);
        if (mAnimatorListener != null) {
            animSet.addListener(mAnimatorListener);
        }
        animSet.start();
    }

    /**
     * 添加到根布局
     */
    private void addToDecorView() {
        if (floatInitInXml) {
            return;
        }
        if (getParent() == null) {
            FrameLayout decorView = ((Activity) getContext()).getWindow()
                    .getDecorView().findViewById(android.R.id.content);
            if (decorView != null) {
                decorView.addView(this);
            }
        }
    }

    /**
     * 关闭
     */
    public void closeAd() {
        hasClose = true;
        if (getParent() != null) {
            setVisibility(GONE);
            getService().onAdClose();
            removeFromDecor();
            if (getListener() != null)
                getListener().adDismiss(getService().getData());
        }
    }

    /**
     * 移除
     */
    private void removeFromDecor() {
        ViewParent parent = getParent();
        if (parent != null) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(this);
        }
    }

    /**
     * Passes the service's current data to loadImage; making the view visible is left to showAd.
     */
    @Override
    public void notifyDataSuccess() {
        loadImage(getService().getData());
    }

    /**
     * 加载图片
     */
    protected abstract void showImage(T Info, ImageView iv);

    protected abstract void loadImage(T Info);

    /**
     * 子类实现
     */
    protected abstract FloatAdListener<T> getListener();

    /**
     * 子类实现
     */
    protected abstract FloatAdService<T> getService();

    /**
     * Helper for subclasses to forward a loaded ad to the listener, if one is set.
     */
    protected void didLoadSuccess(T adInfo) {
        if (getListener() != null) {
            getListener().adDidLoadSuccess(adInfo);
        }
    }

    /**
     * Wraps the code and message into an LPAdError for the listener; nothing happens if no
     * listener is set.
     */
    @Override
    public void notifyDataFailed(String errorCode, String errorMsg) {
        if (getListener() != null) {
            getListener().adDidLoadFailed(new LPAdError(errorCode, errorMsg));
        }
    }

    @Override
    public String getOPCode() {
        return opCode;
    }

    /**
     * 点击回调
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        if (v.getId() == R.id._ad_icon) {
            // 滑入并回调点击，按需关闭
            slideInAnimator();
            if (getListener() != null) {
                getListener().adDidClick(getService().getData());
            }

            getService().onAdClick();

            if (closeAfterClick) {
                closeAd();
            }
        } else if (v.getId() == R.id._top_close || v.getId() == R.id._bottom_close) {
            if (getListener() != null) {
                getListener().onCloseClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The observer is added and removed with attachment, so only attached views track the process
     * going to background.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(observer);
    }

    /**
     * A decor view going non-visible records the time. On VISIBLE, the first change after a
     * background stop is skipped. Otherwise decor changes count only after 300 ms: hidden at
     * t=1000, shown at t=1200 is ignored, shown at t=1400 is reported. Changes on other views
     * always count.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (ViewUtils.isDecorView(changedView) && visibility != VISIBLE) {
            lastVisibilityChangeTime = System.currentTimeMillis();
        }
        if (visibility == VISIBLE) {
            if (processHasToBackground) {
                // 进程唤起的时候，会触发DecorView 的显示但并不是用户的真正操作，直接不做处理
                processHasToBackground = false;
            } else {
                long current = System.currentTimeMillis();
                if (ViewUtils.isDecorView(changedView)) {
                    if (current - lastVisibilityChangeTime > 300) {
                        hasSendShow = false;
                        checkAdShow();
                    }
                } else {
                    hasSendShow = false;
                    checkAdShow();
                }
            }
        }

    }

    /**
     * isShown() also requires every ancestor to be visible and the view to be attached to a
     * window.
     */
    private void checkAdShow() {
        if (getService().getData() != null && isShown()) {
            sendAddShow();
        }
    }

    /**
     * The service's onAdShow fires once until hasSendShow is reset, but the listener's
     * adShowDetail is called on every call.
     */
    private void sendAddShow() {
        if (hasSendShow == false) {
            hasSendShow = true;
            getService().onAdShow();
            if (LogUtil.isDebug()) {
                LogUtil.showLog("FloatAdView  " + this + "   send Log show!!!!!");
            }
        }
        if (getListener() != null) {
            getListener().adShowDetail(getService().getData());
        }
    }

    /**
     * Always returns 0, not the aspectRatio field.
     */
    @Override
    public double getAspectRation() {
        return 0;
    }

    /**
     * Every message it handles runs slideInAnimator; only what 0 is ever sent or removed.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            slideInAnimator();
        }
    }
}
