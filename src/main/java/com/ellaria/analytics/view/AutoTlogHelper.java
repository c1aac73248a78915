/*
 * Decides when one host view has been visibly on screen and reports an exposure for it after a
 * delay, and offers static helpers that attach click and exposure data to any view. The host
 * forwards its layout, detach and visibility callbacks here. Those callbacks, along with the
 * layout and scroll listeners this class adds to the view tree, all lead into checkSendExposure.
 * That check either posts this Runnable after delayTime, whose run sends targetView and
 * exposureInfo, or registers a listener to look again later. setTargetView must come first,
 * because the callbacks and enableExposure do nothing while targetView is null.
 */
package com.ellaria.analytics.view;

import android.swift.analytics.R;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.ellaria.analytics.aspect.AspectExecution;

public final class AutoTlogHelper implements ViewTreeObserver.OnGlobalLayoutListener,
        ViewTreeObserver.OnScrollChangedListener, Runnable {

    private View targetView;

    private long delayTime = 0;

    private boolean enableExposure = false;

    private boolean hasFindExposureView = false;

    /**
     * True when an enclosing scroll view's helper marked this view; such a view can report again
     * each time it scrolls out of and back into the screen.
     */
    private boolean isScrollViewChild = false;

    private boolean hasLayout = false;

    /**
     * Used only for scroll children: true once the view was seen off screen, which arms the next
     * scroll event to check again.
     */
    private boolean isOutScreen = false;

    private Object exposureInfo;

    private boolean hasAddScrollChange = false;


    public void setTargetView(View view) {
        this.targetView = view;
        if (targetView != null) {
            // Runs from the host's constructor, before attachment, so the first global layout
            // reaches onLayout; the listener removes itself so it fires once.
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    onLayout();
                }
            });
        }
    }

    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (targetView == null) {
            return;
        }

        onLayout();
    }

    /***
     * view布局显示后会调用
     */
    private void onLayout() {
        if (hasLayout) {
            return;
        }
        // Set before the scroll check so the descendant scan runs on the first layout only;
        // children added later are never marked.
        hasLayout = true;
        if (hasFindExposureView) {
            return;
        }

        if (ViewUtils.isScrollView(targetView)) {
            hasFindExposureView = true;
            setChildInScroll((ViewGroup) targetView);
        }
    }

    /***
     * 设置scroll中的子view
     */
    private void setChildInScroll(ViewGroup group) {
        // Depth-first walk over all descendants; a nested AutoTlogView that is itself a ViewGroup
        // is both marked and descended into.
        for (int i = 0; i < group.getChildCount(); i++) {
            View childAt = group.getChildAt(i);
            if (childAt instanceof AutoTlogView) {
                ((AutoTlogView) childAt).setIsScrollChild(true);
            }
            if (childAt instanceof ViewGroup) {
                setChildInScroll((ViewGroup) childAt);
            }
        }
    }

    /***
     * view移除屏幕后会调用
     */
    public void onDetachedFromWindow() {
        if (targetView == null) {
            return;
        }

        hasAddScrollChange = false;
        targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        targetView.getViewTreeObserver().removeOnScrollChangedListener(this);
        targetView.removeCallbacks(this);
    }

    /***
     * 显示状态变化会调用
     */
    public void onVisibilityChanged(View changedView, int visibility) {
        if (targetView == null) {
            return;
        }

        if (visibility == View.VISIBLE) {
            checkSendExposure();
        }
    }

    private void checkSendExposure() {
        if (targetView == null) {
            return;
        }

        // isShown also requires every ancestor to be visible; failing either test cancels any
        // pending send.
        if (!enableExposure || !targetView.isShown()) {
            targetView.removeCallbacks(this);
            return;
        }

        //如果有布局，并且view在屏幕中，则发送曝光
        if (hasLayout) {
            targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (ViewUtils.isViewInScreen(targetView)) {
                // Removing then reposting restarts the delay: with delayTime 500, a second check
                // 300 ms after the first moves the send to 800 ms after the first.
                targetView.removeCallbacks(this);
                targetView.postDelayed(this, delayTime);
                if (isScrollViewChild) {
                    isOutScreen = false;
                } else {
                    hasAddScrollChange = false;
                    // Outside a scroll view one sighting is enough, so scroll events stop being
                    // watched; a scroll child keeps its listener to catch later re-entries.
                    targetView.getViewTreeObserver().removeOnScrollChangedListener(this);
                }
            } else {
                if (isScrollViewChild) {
                    isOutScreen = true;
                }
                if (hasAddScrollChange) {
                    return;
                }
                hasAddScrollChange = true;
                targetView.getViewTreeObserver().addOnScrollChangedListener(this);
            }
        } else {
            if (isScrollViewChild) {
                isOutScreen = true;
            }

            //没有布局，先加布局监听
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onScrollChanged() {
        // For a scroll child, a scroll while already on screen only records whether it left, so it
        // is not reposted on every scroll frame; the first scroll after leaving rechecks and, if
        // back on screen, sends again.
        if (isScrollViewChild) {//在scrollView中，需要做次数控制
            if (isOutScreen) {
                checkSendExposure();
            } else {
                isOutScreen = !ViewUtils.isViewInScreen(targetView);
            }
        } else {
            checkSendExposure();
        }
    }

    @Override
    public void onGlobalLayout() {
        checkSendExposure();
    }

    @Override
    public void run() {
        // exposureInfo is read at send time, so data set during the delay is what gets reported.
        AspectExecution.sendExposure(targetView, exposureInfo);
    }

    /***
     * 设置视图显示时，是否需要采集视图事件
     *
     * @param delayTime 延迟多少毫秒采集
     */
    public void enableExposure(long delayTime) {
        if (targetView == null) {
            return;
        }

        this.enableExposure = true;
        this.delayTime = delayTime;

        if (this.targetView.isAttachedToWindow()) {
            checkSendExposure();
        }
    }

    /***
     * 取消自动采集视图显示事件
     */
    public void disableExposure() {
        this.enableExposure = false;
        this.delayTime = 0;
        if (targetView != null) {
            targetView.removeCallbacks(this);
        }
    }

    /***
     * 是否已经开启自动采集
     */
    public boolean isEnableExposure() {
        return this.enableExposure;
    }

    /***
     * 设置自定义属性
     */
    public void setExposureDataInfo(Object exposureInfo) {
        this.exposureInfo = exposureInfo;
    }

    /***
     * 获取自定义属性
     */
    public Object getExposureDataInfo() {
        return this.exposureInfo;
    }

    /***
     * 设置是否是scrollView中的滑动
     */
    public void setIsScrollChild(boolean isScrollChild) {
        this.isScrollViewChild = isScrollChild;
    }

    /***
     * 设置view展示时需要上传的数据
     *
     * @param exposureInfo 数据
     * @param delayTime 延迟多少毫秒采集
     */
    public static void enableExposure(View target, Object exposureInfo, long delayTime) {
        // AutoTlogView targets use their own helper; any other view goes to
        // AspectExecution.onItemShow, and any exception it throws is discarded.
        if (target instanceof AutoTlogView) {
            AutoTlogView tlogView = (AutoTlogView) target;
            tlogView.setExposureDataInfo(exposureInfo);
            tlogView.enableExposure(delayTime);
        } else {
            try {
                AspectExecution.onItemShow(target, delayTime, exposureInfo);
            } catch (Exception e) {
            }
        }
    }

    /***
     * 关闭view显示事件采集
     */
    public static void disableExposure(View target) {
        if (target instanceof AutoTlogView) {
            ((AutoTlogView) target).disableExposure();
        }
    }

    /***
     * 获取设置的view展示事件中的数据
     */
    public static Object getExposureDataInfo(View view) {
        if (view instanceof AutoTlogView) {
            return ((AutoTlogView) view).getExposureDataInfo();
        }
        return null;
    }

    /***
     * 设置点击事件时需要上传的数据
     */
    public static void setClickDataInfo(View view, Object extra) {
        // Stores the data as a view tag under a library resource id, so it does not clash with the
        // view's plain tag; the view must not be null.
        view.setTag(R.id.com_ellaria_analytics_view_click_info, extra);
    }

    /***
     * 获取view点击上传数据
     */
    public static Object getClickDataInfo(View view) {
        return view.getTag(R.id.com_ellaria_analytics_view_click_info);
    }

}
