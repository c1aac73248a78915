/*
 * Hosts a single panel view, positions it near the bottom of the window's visible area, and lets
 * the user drag it down to dismiss it. The constructor reads XML attributes into a params object
 * and inflates the layout. It then creates the drag helper, and initLocation computes the panel
 * height and its expanded and collapsed tops. Touches pass from onInterceptTouchEvent and
 * onTouchEvent to the drag helper, whose callbacks clamp movement and add up llScrollDistance. On
 * release, afterRelease picks a settle target. computeScroll drives the settle; once it ends,
 * resetLocation fixes the top margin and, when collapsed, hides the container. setAnimView places
 * the panel using the heights initLocation stored.
 */
package com.ellaria.uicomponent.widget.floatingpanel;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ellaria.analytics.view.AutoTlogFrameLayout;
import com.ellaria.uicomponent.R;
import com.ellaria.uicomponent.utils.CommonUtil;
import com.ellaria.uicomponent.utils.DensityUtil;
import com.ellaria.uicomponent.utils.TenoViewDragHelper;

public class LPTenoFloatingPanelContainer extends AutoTlogFrameLayout {
    protected Context mContext;

    // 控件
    protected LayoutInflater mInflater;
    /**
     * Filled from XML attributes in initView; initLocation may raise or lower its mContentHeight
     * in place.
     */
    private LPTenoFloatingPanelParams mFloatingPanelParams;
    private LPTenoFloatingPanelListener mFloatingPanelListener;
    private LPTenoFloatingPanelBaseLayout mFloatingPanelLayout;

    // 视图坐标
    private int mTotalHeight;
    /**
     * Full panel height in pixels: the content plus whichever header, button, border and safe-area
     * heights apply, clamped between the default panel height and the visible height. Stays 0 when
     * the context is not an Activity.
     */
    private int mAnimViewHeight = 0;
    /**
     * Panel top when expanded. It stays null until initLocation runs with an Activity, and while
     * null the drag callbacks refuse to drag.
     */
    private Point minLocation;
    /**
     * Panel top when collapsed: the bottom of the visible frame, so the panel sits entirely below
     * it.
     */
    private Point maxLocation;
    /**
     * Downward drag needed to dismiss, a quarter of the visible height; a 2000 px frame gives 500.
     */
    private int scrollStand;
    // 是否正在滑动
    private boolean isScrolling;
    // 记录手指按下时的纵坐标
    private float mCurrentKeyDownY = 0;
    private TenoViewDragHelper dragHelper;
    /**
     * Net vertical drag in pixels since the last release, summed from each dy; positive means
     * downward.
     */
    private int llScrollDistance;
    /**
     * Settle direction chosen at release, read by resetLocation once the settle finishes.
     */
    private boolean isExpand;

    public LPTenoFloatingPanelContainer(Context context) {
        this(context, null);
    }

    public LPTenoFloatingPanelContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPTenoFloatingPanelContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(attrs);
    }

    protected int onLayoutId() {
        return R.layout.teno_layout_floating_panel_layout;
    }

    protected void initView(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LPTenoFloatingPanel);
        mFloatingPanelParams = new LPTenoFloatingPanelParams();
        mFloatingPanelParams.mTitleText = typedArray.getString(R.styleable.LPTenoFloatingPanel_titleText);
        mFloatingPanelParams.mShowTitleButton = typedArray.getBoolean(R.styleable.LPTenoFloatingPanel_showTitleButton, false);
        mFloatingPanelParams.mBottomButtonType = typedArray.getInt(R.styleable.LPTenoFloatingPanel_bottomButtonType, 0);
        // Falls back to 270 dp when the attribute is absent; initLocation clamps it afterwards.
        mFloatingPanelParams.mContentHeight = typedArray.getDimensionPixelSize(R.styleable.LPTenoFloatingPanel_contentHeight, DensityUtil.dip2px(getContext(), 270));
        // -1 is stored when the radius attribute is not set.
        mFloatingPanelParams.mTopLeftRadius = typedArray.getFloat(R.styleable.LPTenoFloatingPanel_leftTopRadius, -1);
        mFloatingPanelParams.mTopRightRadius = typedArray.getFloat(R.styleable.LPTenoFloatingPanel_rightTopRadius, -1);
        mFloatingPanelParams.mBottomPenetrate = typedArray.getBoolean(R.styleable.LPTenoFloatingPanel_bottomPenetrate, false);
        // All values are copied out first, because the TypedArray must not be read after
        // recycling.
        typedArray.recycle();

        mInflater = LayoutInflater.from(getContext());
        int layoutId = onLayoutId();
        // A subclass may return 0 or less from onLayoutId to skip inflation.
        if (layoutId > 0) {
            mInflater.inflate(layoutId, this, true);
        }

        // initLocation reads the params filled above, so it must run after them.
        initDragHelper();
        initLocation();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 初始化视图初始化设置
     **/
    public void initLocation() {
        // The visible frame can only be measured through an Activity window. Otherwise the
        // locations stay null, so no drag ever starts.
        if (!(mContext instanceof Activity)) {
            return;
        }

        Rect frame = new Rect();
        ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Height of the window area not covered by system decorations; every limit below is taken
        // from it.
        int vh = frame.height();

        int mPanelHeight = getResources().getDimensionPixelSize(R.dimen.floatingpanel_default_height);
        int mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.floatingpanel_heading_height);
        int mButtonHeight = getResources().getDimensionPixelSize(R.dimen.floatingpanel_button_content_height);
        int mBorderTopHeight = getResources().getDimensionPixelSize(R.dimen.border_width_sm) * 2; // 上下边线
        int mNavBarHeight = getResources().getDimensionPixelSize(R.dimen.floatingpanel_safe_area_height);

        Log.e("getScreenHeight ", vh + "  ");
        Log.e("getStatusBarHeight ", CommonUtil.getStatusBarHeight(getContext()) + "  ");
        Log.e("getActionBarHeight ", CommonUtil.getActionBarHeight(getContext()) + "  ");
        Log.e("getNavigationHeight ", CommonUtil.getNavigationHeight(getContext()) + "  ");


        // 有底部按钮且底部穿透时，不计按钮高度
        if (mFloatingPanelParams.mBottomButtonType != 0 && mFloatingPanelParams.mBottomPenetrate) {
            mButtonHeight = 0;
        }

        // 头部+内容+按钮 3种都有
        if (mFloatingPanelParams.mBottomButtonType != 0 && (mFloatingPanelParams.mShowTitleButton || !TextUtils.isEmpty(mFloatingPanelParams.mTitleText))) {
            // Lower limit that makes the whole panel at least the default height. With panel 400,
            // header 50, button 60, border 2 and safe area 30, the content minimum is 258.
            int mContentHeightMin = (mPanelHeight - mHeaderHeight - mButtonHeight - mBorderTopHeight - mNavBarHeight);
            // 内容高度不能小于最小高度
            if (mFloatingPanelParams.mContentHeight < mContentHeightMin) {
                mFloatingPanelParams.mContentHeight = mContentHeightMin;
            }
            // 内容高度大于遮罩内容高度，减头部按钮区域
            if (mFloatingPanelParams.mContentHeight > (vh - mHeaderHeight - mButtonHeight - mBorderTopHeight - mNavBarHeight)) {
                mFloatingPanelParams.mContentHeight = (vh - mHeaderHeight - mButtonHeight - mBorderTopHeight - mNavBarHeight);
            }
            mAnimViewHeight = mFloatingPanelParams.mContentHeight + mHeaderHeight + mButtonHeight + mBorderTopHeight + mNavBarHeight;
        }
        // 内容+按钮 2种都有
        else if (mFloatingPanelParams.mBottomButtonType != 0) {
            int mContentHeightMin = (mPanelHeight - mButtonHeight - mNavBarHeight);
            // 内容高度不能小于最小高度
            if (mFloatingPanelParams.mContentHeight < mContentHeightMin) {
                mFloatingPanelParams.mContentHeight = mContentHeightMin;
            }
            // 内容高度大于遮罩内容高度，减头部按钮区域
            if (mFloatingPanelParams.mContentHeight > (vh - mButtonHeight - mNavBarHeight)) {
                mFloatingPanelParams.mContentHeight = (vh - mButtonHeight - mNavBarHeight);
            }
            mAnimViewHeight = mFloatingPanelParams.mContentHeight + mButtonHeight + mNavBarHeight;
        }
        // 头部+内容 2中都有
        else if (mFloatingPanelParams.mShowTitleButton || !TextUtils.isEmpty(mFloatingPanelParams.mTitleText)) {
            int mContentHeightMin = (mPanelHeight - mHeaderHeight - mBorderTopHeight - mNavBarHeight);
            // 内容高度不能小于最小高度
            if (mFloatingPanelParams.mContentHeight < mContentHeightMin) {
                mFloatingPanelParams.mContentHeight = mContentHeightMin;
            }
            // 内容高度大于遮罩内容高度，减头部按钮区域
            if (mFloatingPanelParams.mContentHeight > (vh - mHeaderHeight - mBorderTopHeight - mNavBarHeight)) {
                mFloatingPanelParams.mContentHeight = (vh - mHeaderHeight - mBorderTopHeight - mNavBarHeight);
            }
            mAnimViewHeight = mFloatingPanelParams.mContentHeight + mHeaderHeight + mBorderTopHeight + mNavBarHeight;
        }
        // 内容
        else {
            // With neither header nor buttons, a title bar height takes the header's place in the
            // sums.
            int mTitleBarHeight = getResources().getDimensionPixelSize(R.dimen.floatingpanel_title_bar_height);
            // 内容高度不能小于最小高度
            if (mFloatingPanelParams.mContentHeight < (mPanelHeight - mTitleBarHeight - mBorderTopHeight - mNavBarHeight)) {
                mFloatingPanelParams.mContentHeight = mPanelHeight - mTitleBarHeight - mBorderTopHeight - mNavBarHeight;
            }
            // 内容高度大于遮罩内容高度，减头部按钮区域
            if (mFloatingPanelParams.mContentHeight > (vh - mTitleBarHeight - mBorderTopHeight - mNavBarHeight)) {
                mFloatingPanelParams.mContentHeight = vh - mTitleBarHeight - mBorderTopHeight - mNavBarHeight;
            }
            mAnimViewHeight = mFloatingPanelParams.mContentHeight + mTitleBarHeight + mBorderTopHeight + mNavBarHeight;
        }


        // Final clamp. When vh is below the default panel height the second test wins, so the
        // panel height equals vh and its expanded top is 0.
        if (mAnimViewHeight < mPanelHeight) {
            mAnimViewHeight = mPanelHeight;
        }
        if (mAnimViewHeight > vh) {
            mAnimViewHeight = vh;
        }
        mTotalHeight = vh;
        // 展开时位置
        minLocation = new Point(0, mTotalHeight - mAnimViewHeight);
        // 收起时位置
        maxLocation = new Point(0, mTotalHeight);
        // Integer division; a 1999 px frame gives 499.
        scrollStand = mTotalHeight / 4;
    }

    private void initDragHelper() {
        dragHelper = TenoViewDragHelper.create(this, 1.0f, new TenoViewDragHelper.Callback() {

            /**
             * @Description: 是否捕获手指触摸的子View，对哪个子View进行拖拽操作
             */
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the panel layout can be dragged, and only once its positions are known;
                // other children are never captured.
                return minLocation != null && child instanceof LPTenoFloatingPanelBaseLayout;
            }

            /**
             * @Description: 处理水平滑动 拖拽
             * @params: [child : 拖拽的View, left ：移动到该位置的left距离, dx ：每次移动的距离]
             * @return: int
             */
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the child's left at the container's own x, not at its current left, so
                // horizontal finger movement never shifts it.
                return (int) getX();
            }

            /**
             * @Description: 处理竖直滑动 拖拽
             * @params: [child : 拖拽的View, top ：移动到该位置的top距离, dy ：每次移动的距离]
             * @return: int
             */
            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Counted before clamping, so movement past either limit still adds to the release
                // distance.
                llScrollDistance += dy;
                // Keeps the top between the expanded and collapsed positions.
                if (top < minLocation.y) {
                    top = minLocation.y;
                }
                if (top > maxLocation.y) {
                    top = maxLocation.y;
                }
                return top;
            }

            /**
             * @Description: 手指释放 回手一定会调用
             * @params: [releasedChild : 被释放的View, xvel : x方向滑动速度, yvel : y方向滑动速度]
             * @return: void
             */
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // A press with no vertical movement leaves the panel where it is, with no settle.
                if (llScrollDistance == 0) {
                    return;
                }
                afterRelease(yvel);
            }

            /**
             * @Description: 设置竖直方向拖拽范围，为0时不可拖拽
             * @params: [child : 当前拖拽的View]
             * @return: int
             */
            @Override
            public int getViewVerticalDragRange(View child) {
                if (child instanceof ScrollView) {
                    return 0;
                } else if (child instanceof LPTenoFloatingPanelBaseLayout) {
                    if (minLocation == null) {
                        return 0;
                    }
                    Log.e("mCurrentKeyDownY", mCurrentKeyDownY + " /  / minLocation.y " + minLocation.y);
                    // A touch that started in the header band just below the panel top can always
                    // drag, whatever the inner scroll state. With minLocation.y 800 and header 50,
                    // down points with y between 800 and 850, both exclusive, qualify.
                    if (mCurrentKeyDownY > minLocation.y && mCurrentKeyDownY < (minLocation.y + getResources().getDimensionPixelSize(R.dimen.floatingpanel_heading_height))) {
                        Log.e("canScrollVertically", "title");
                        return 1;
                    }
                    LPTenoFloatingPanelBaseLayout tenoFloatingPanelBaseLayout = (LPTenoFloatingPanelBaseLayout) child;
                    // Elsewhere the panel drags only while its inner ScrollView is at its top.
                    // Otherwise the gesture is left to the scroll view.
                    if (tenoFloatingPanelBaseLayout.mChildScrollView != null && tenoFloatingPanelBaseLayout.mChildScrollView instanceof ScrollView) {
                        if (!tenoFloatingPanelBaseLayout.mChildScrollView.canScrollVertically(-1)) {
                            Log.e("canScrollVertically", "1");
                            return 1;
                        } else {
                            Log.e("canScrollVertically", "0");
                            return 0;
                        }
                    }
                }
                // Panels without a ScrollView, and any other child, report a drag range of 1.
                return 1;
            }

            /**
             * @Description: 同上竖直方向，控制水平方向拖动效果
             * @params: [child : 当前拖拽的View]
             * @return: int
             */
            @Override
            public int getViewHorizontalDragRange(View child) {
                if (child instanceof ScrollView) {
                    return 0;
                }
                return 1;
            }
        });
    }

    /**
     * @Description: 松手后处理.
     * @params: [yvel : y轴速度]
     * @return: void
     */
    private void afterRelease(float yvel) {
        // The choice uses only the accumulated distance. With scrollStand 500, a 600 px drag down
        // collapses the panel; a 300 px drag down, or any net upward drag, springs it back open.
        if (llScrollDistance > 0) {
            if (llScrollDistance > scrollStand) {
                // 下滑距离超过屏幕高度的四分之一，回弹到底部
                isExpand = false;
                dragHelper.settleCapturedViewAt(maxLocation.x, maxLocation.y);
            } else {
                // 回弹到顶部
                isExpand = true;
                dragHelper.settleCapturedViewAt(minLocation.x, minLocation.y);
            }
        } else {
            // 回弹到顶部
            isExpand = true;
            dragHelper.settleCapturedViewAt(minLocation.x, minLocation.y);
        }
        // Cleared so the next gesture starts counting from zero.
        llScrollDistance = 0;
        // Marks a pending settle, so resetLocation applies its result once and not on every later
        // computeScroll.
        isScrolling = true;
        // Requests a draw, which calls computeScroll and starts the settle animation.
        invalidate();
    }

    /**
     * @Description: 拦截事件
     * @params: [ev]
     * @return: boolean
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        Log.e("onInterceptTouchEvent", "" + action);
        if (action == MotionEvent.ACTION_DOWN) {
            // Stored in container coordinates for the header-band test in
            // getViewVerticalDragRange, which runs later in the same gesture.
            mCurrentKeyDownY = ev.getY();
            Log.e("onInterceptTouchEvent", "" + ev.getY());
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 被拦截事件
        dragHelper.processTouchEvent(event);
        // Always consumes the event, so the helper also receives the moves and the up that follow.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each call advances the settle one step and asks for another frame. Once it ends,
        // resetLocation runs on every later draw, and the isScrolling flag keeps it from acting
        // more than once.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        } else {
            resetLocation();
        }
    }

    private void resetLocation() {
        if (mFloatingPanelLayout != null && mFloatingPanelLayout.isAttachedToWindow()) {
            // 处理动画，同时处理触摸拖动滑动
            if (isScrolling) {
                FrameLayout.LayoutParams vl = (FrameLayout.LayoutParams) mFloatingPanelLayout.getLayoutParams();
                // Writes the end position into topMargin, so the layout matches where the settle
                // stopped.
                vl.topMargin = isExpand ? minLocation.y : mTotalHeight;
                mFloatingPanelLayout.setLayoutParams(vl);
                isScrolling = false;
                // A collapsed end hides the container and then notifies the listener, as a dismiss
                // from the panel itself does.
                if (!isExpand) {
                    hideSelf();
                    if (mFloatingPanelListener != null) {
                        mFloatingPanelListener.onFloatingPanelDismiss();
                    }
                }
            }
        }
    }

    /**
     * 遮罩容器消失
     */
    public void hideSelf() {
        // Acts only while visible. The inner scroll view is reset to its top so the content starts
        // from the beginning when shown again.
        if (View.GONE != getVisibility()) {
            if (mFloatingPanelLayout != null && View.GONE != mFloatingPanelLayout.getVisibility()) {
                if (mFloatingPanelLayout.mChildScrollView instanceof ScrollView) {
                    mFloatingPanelLayout.mChildScrollView.scrollTo(0, 0);
                }
                mFloatingPanelLayout.setVisibility(View.GONE);
            }
            setVisibility(View.GONE);
        }
        invalidate();
    }

    /**
     * @Description: 设置布局
     * @params: [floatingPanelLayout]
     * @return: void
     */
    public void setAnimView(LPTenoFloatingPanelBaseLayout floatingPanelLayout) {
        // A different, earlier panel is removed before the new one is added.
        if (mFloatingPanelLayout != null && mFloatingPanelLayout != floatingPanelLayout) {
            removeView(mFloatingPanelLayout);
        }
        mFloatingPanelLayout = floatingPanelLayout;
        // Being clickable, the panel consumes touches on its empty areas, so they do not reach
        // views behind it.
        mFloatingPanelLayout.setClickable(true);
        LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Adds the panel already at its expanded top, using the heights initLocation stored.
        vl.topMargin = mTotalHeight - mAnimViewHeight;
        mFloatingPanelLayout.setLayoutParams(vl);
        addView(mFloatingPanelLayout);
        // Button clicks are passed straight to the owner's listener; a dismiss first hides this
        // container.
        mFloatingPanelLayout.setFloatingPanelLayoutListener(new LPTenoFloatingPanelLayoutListener() {
            @Override
            public void OnDismiss() {
                hideSelf();
                if (mFloatingPanelListener != null) {
                    mFloatingPanelListener.onFloatingPanelDismiss();
                }
            }

            @Override
            public void onBottomLeftBtnClick() {
                if (mFloatingPanelListener != null) {
                    mFloatingPanelListener.onBottomLeftBtnClick();
                }
            }

            @Override
            public void onBottomRightBtnClick() {
                if (mFloatingPanelListener != null) {
                    mFloatingPanelListener.onBottomRightBtnClick();
                }
            }

            @Override
            public void onBottomCenterBtnClick() {
                if (mFloatingPanelListener != null) {
                    mFloatingPanelListener.onBottomCenterBtnClick();
                }
            }
        });
    }

    /******************************
     ********** getter/setter *********
     *********************************/

    public void setFloatingPanelListener(LPTenoFloatingPanelListener mFloatingPanelListener) {
        this.mFloatingPanelListener = mFloatingPanelListener;
    }

    /**
     * Heights and locations are not recomputed here; initLocation must run again before new values
     * take effect.
     */
    public void setFloatingPanelParams(LPTenoFloatingPanelParams mFloatingPanelParams) {
        this.mFloatingPanelParams = mFloatingPanelParams;
    }

    public LPTenoFloatingPanelParams getFloatingPanelParams() {
        return mFloatingPanelParams;
    }

    public void setTopRightBtnCCode(String topRightBtnCCode) {
        // Ignored while no panel has been set through setAnimView.
        if (mFloatingPanelLayout != null) {
            mFloatingPanelLayout.mTopRightBtnCCode = topRightBtnCCode;
        }
    }

    public String getTopRightBtnCCode() {
        if (mFloatingPanelLayout != null) {
            return mFloatingPanelLayout.mTopRightBtnCCode;
        }
        // Returns an empty string while no panel has been set.
        return "";
    }

}
