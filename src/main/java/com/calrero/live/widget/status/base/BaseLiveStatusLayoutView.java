/*
 * Switches a frame between a content area and three lazily inflated overlays (loading, invalid
 * status, custom) according to a bit-flag view type. Subclasses supply the three layout ids and
 * get a one-time callback when each overlay is first inflated. showView runs the four checks in a
 * fixed order and only then records the type. Each check therefore compares the requested flags
 * with the previous call's flags and skips work already done. Children added beyond the first four
 * go into the inner content frame, which accepts a single view.
 */
package com.calrero.live.widget.status.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.calrero.live.R;

/**
 * 封装多种状态的视图，包括：
 * <p>1.正常的内容显示
 * <p>2.加载中
 * <p>3.无效状态展示（无数据、无网络、请求异常展示）
 * <p>4.自定义视图
 */

public abstract class BaseLiveStatusLayoutView extends FrameLayout {
    /**
     * Inner frame that holds the single content view; set to GONE whenever the requested type
     * lacks the content bit.
     */
    private FrameLayout mBaseContentView;
    /**
     * Each stub stays in the tree, uninflated, until its overlay is first shown. inflate() then
     * removes it from its parent, which is how the code later tells inflated from not inflated.
     */
    private ViewStub baseInvalidStatusViewStub;
    private ViewStub baseCustomViewStub;
    private ViewStub baseLoadingViewStub;
    /**
     * Inflated overlay roots, null until first shown; here they are only handed to the matching
     * onInit hook.
     */
    private View mInvalidStatusView;
    private View mCustomView;
    private View mLoadingView;

    public BaseLiveStatusLayoutView(Context context) {
        this(context, null);
    }

    public BaseLiveStatusLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLiveStatusLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initStatusLayoutView();
    }

    private void initStatusLayoutView() {
        // Inflates the base layout with this view as parent. Children declared in XML are added
        // only after the constructor returns, so they arrive through the addView overrides below.
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_base_status_view, this, true);
        mBaseContentView = (FrameLayout) findViewById(R.id.live_base_status_content_view);
        baseInvalidStatusViewStub = (ViewStub) findViewById(R.id.live_base_status_invalid_status_view);
        baseCustomViewStub = (ViewStub) findViewById(R.id.live_base_status_custom_view);
        baseLoadingViewStub = (ViewStub) findViewById(R.id.live_base_status_loading_view);
    }

    @Override
    public final void addView(View view) {
        // While fewer than four children are attached, a view goes to this view itself. After
        // that, views are routed into the content frame, and a second content view throws. The
        // other addView overloads apply the same rule.
        if (getChildCount() < 4) {
            super.addView(view);
        } else {
            if (mBaseContentView.getChildCount() > 0) {
                throw new IllegalStateException("StatusLayoutView can host only one direct child");
            }
            mBaseContentView.addView(view);
        }
    }

    @Override
    public final void addView(View view, int index) {
        if (getChildCount() < 4) {
            super.addView(view, index);
        } else {
            if (mBaseContentView.getChildCount() > 0) {
                throw new IllegalStateException("StatusLayoutView can host only one direct child");
            }
            // Here the index is applied within the content frame, not within this view.
            mBaseContentView.addView(view, index);
        }
    }

    @Override
    public final void addView(View view, ViewGroup.LayoutParams params) {
        if (getChildCount() < 4) {
            super.addView(view, params);
        } else {
            if (mBaseContentView.getChildCount() > 0) {
                throw new IllegalStateException("StatusLayoutView can host only one direct child");
            }
            mBaseContentView.addView(view, params);
        }
    }

    @Override
    public final void addView(View view, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() < 4) {
            super.addView(view, index, params);
        } else {
            if (mBaseContentView.getChildCount() > 0) {
                throw new IllegalStateException("StatusLayoutView can host only one direct child");
            }
            mBaseContentView.addView(view, index, params);
        }
    }


    /**
     * 布局设置view替换{@link #addView(View, int, ViewGroup.LayoutParams)}
     *
     * @param contentView
     */
    public void setContentView(View contentView) {
        // Clearing first lets the content be replaced at any time without the one-child exception
        // that addView raises.
        mBaseContentView.removeAllViews();
        mBaseContentView.addView(contentView);
    }


    private void checkInitInvalidStatusView() {
        // A non-null parent means the stub is still uninflated. A layout id of 0 leaves it
        // uninflated, so that overlay never appears.
        if (baseInvalidStatusViewStub.getParent() != null && getInvalidStatusLayoutRes() != 0) {
            baseInvalidStatusViewStub.setLayoutResource(getInvalidStatusLayoutRes());
            // inflate() swaps the stub for the new view, so this branch and the onInit hook run at
            // most once; the custom and loading checks below work the same way.
            mInvalidStatusView = baseInvalidStatusViewStub.inflate();
            onInitInvalidStatusView(mInvalidStatusView);
        }
    }

    private void checkInitCustomView() {
        if (baseCustomViewStub.getParent() != null && getCustomLayoutRes() != 0) {
            baseCustomViewStub.setLayoutResource(getCustomLayoutRes());
            mCustomView = baseCustomViewStub.inflate();
            onInitCustomView(mCustomView);
        }
    }

    private void checkInitLoadingView() {
        if (baseLoadingViewStub.getParent() != null && getLoadingLayoutRes() != 0) {
            baseLoadingViewStub.setLayoutResource(getLoadingLayoutRes());
            mLoadingView = baseLoadingViewStub.inflate();
            onInitLoadingView(mLoadingView);
        }
    }

    /**
     * These hooks are called once, right after the matching overlay is inflated, with its root
     * view, so subclasses can look up child views and attach listeners.
     */
    protected abstract void onInitInvalidStatusView(View statusView);

    protected abstract void onInitCustomView(View customView);

    protected abstract void onInitLoadingView(View loadingView);

    //============================ ↓↓ 视图状态

    private int mLastStatusViewType;  //最后一个状态类型

    /**
     * 按位组合的视图类型：1 内容、2 无数据、4 网络错误、8 请求异常、0x10 加载中、0x40 自定义
     */
    protected synchronized void showView(int viewType) {
        // 无数据或网络错误不能与内容同时显示
        if ((viewType & 6) > 0 && (viewType & 1) > 0) {
            // The mask 6 covers empty (2) and network error (4). For example, 3 (content+empty)
            // gives 3&6=2 and 3&1=1, so it throws. 9 (content+data error) gives 9&6=0 and is
            // allowed.
            throw new IllegalArgumentException("view type error");
        }
        // Several overlays can be visible at once when their bits are combined, e.g. 0x11 shows
        // loading together with content.
        checkShowLoading(viewType);
        checkShowContent(viewType);
        checkShowInvalidStatus(viewType);
        checkShowCustom(viewType);
        // Recorded only after all four checks, so during them the is...Showing methods still
        // report the previous call's type; the value starts at 0.
        mLastStatusViewType = viewType;
    }


    private void checkShowContent(int viewType) {
        if (isShowContent(viewType)) {
            // Skipped only when the previous type already had the content bit. On the first call
            // the previous type is 0, so the content visibility is always set explicitly then.
            if (isContentShowing()) {
                return;
            }
            mBaseContentView.setVisibility(View.VISIBLE);
        } else {
            mBaseContentView.setVisibility(View.GONE);
        }
    }

    private void checkShowLoading(int viewType) {
        if (isShowLoading(viewType)) {
            if (isLoadingShowing()) {
                return;
            }
            // Inflates on first use, then shows the overlay. If no loading layout is configured,
            // the stub is left as is and nothing appears.
            checkInitLoadingView();
            setViewStubVisibility(baseLoadingViewStub, View.VISIBLE);
        } else {
            // Hiding before first use does nothing, since the stub has not been inflated yet.
            setViewStubVisibility(baseLoadingViewStub, View.GONE);
        }
    }

    private void checkShowInvalidStatus(int viewType) {
        if (isShowInvalidStatus(viewType)) {
            if (isInvalidStatusShowing()) {
                return;
            }
            checkInitInvalidStatusView();
            setViewStubVisibility(baseInvalidStatusViewStub, View.VISIBLE);
        } else {
            setViewStubVisibility(baseInvalidStatusViewStub, View.GONE);
        }
    }

    private void checkShowCustom(int viewType) {
        if (isShowCustom(viewType)) {
            if (isCustomShowing()) {
                return;
            }
            checkInitCustomView();
            setViewStubVisibility(baseCustomViewStub, View.VISIBLE);
        } else {
            setViewStubVisibility(baseCustomViewStub, View.GONE);
        }
    }

    // 只有已经inflate过（已脱离父布局）的ViewStub才设置可见性
    private void setViewStubVisibility(ViewStub viewStub, int visibility) {
        // After inflation, ViewStub.setVisibility applies to the inflated view, so the stub
        // reference keeps controlling the overlay it was replaced with.
        if (viewStub.getParent() == null) {
            viewStub.setVisibility(visibility);
        }
    }

    protected boolean isShowInvalidStatus(int viewType) {
        // 0xe covers 2, 4 and 8, so any one of empty, network error or data error shows the single
        // shared invalid-status layout.
        return (viewType & 0xe) > 0;
    }

    protected boolean isShowContent(int viewType) {
        return (viewType & 1) == 1;
    }

    protected boolean isShowLoading(int viewType) {
        return (viewType & 0x10) > 0;
    }

    /**
     * These public static tests let code outside the class tell which invalid reason a type
     * carries, e.g. 6 reports both empty and network error.
     */
    public static boolean isShowNetError(int viewType) {
        return (viewType & 4) == 4;
    }

    public static boolean isShowDataError(int viewType) {
        return (viewType & 8) == 8;
    }

    public static boolean isShowDataEmpty(int viewType) {
        return (viewType & 2) == 2;
    }

    public static boolean isShowCustom(int viewType) {
        return (viewType & 0x40) == 64;
    }

    public int getLastViewType() {
        return mLastStatusViewType;
    }

    public boolean isLoadingShowing() {
        return isShowLoading(getLastViewType());
    }

    public boolean isContentShowing() {
        return isShowContent(getLastViewType());
    }

    public boolean isCustomShowing() {
        return isShowCustom(getLastViewType());
    }

    protected boolean isInvalidStatusShowing() {
        return isShowInvalidStatus(getLastViewType());
    }

    //============================ ↑↑ 视图状态


    //================↓↓ config

    /**
     * 获取加载中显示的layoutID，状态布局只可以设置一个布局
     * <p>
     * 1.该布局最好不额外添加点击或触摸事件，本view也不会去处理，需要在布局妥善处理这方面
     */
    protected abstract int getLoadingLayoutRes();

    /**
     * 获取无效状态（无网络、无数据、请求异常）的布局
     */
    protected abstract int getInvalidStatusLayoutRes();

    /**
     * 获得自定义布局的layoutID
     */
    protected abstract int getCustomLayoutRes();

    //==============================↑↑ config

}
