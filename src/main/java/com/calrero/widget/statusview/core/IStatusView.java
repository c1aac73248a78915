/*
 * Holds one status page: its inflated view, a one-shot size callback, and a click handler on its
 * reload view that routes to the reload listener by status type. initStatusView fixes the order:
 * inflate, register the layout listener, let the subclass look up its children, then wire the
 * reload click. Because of that order, subclasses can return their own views from onReloadView.
 * The reload listener is read when the click happens, so setReloadListener may run before or after
 * inflation.
 */
package com.calrero.widget.statusview.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * {@link LPStatusFrameLayout#addStatusView(String, int)}中，用于显示各种status_view
 *
 */

public abstract class IStatusView {
    private IDefaultReloadListener iDefaultReloadListener;//默认布局重新加载点击监听器

    /**
     * Null until initStatusView runs; the hosting layout checks it to inflate only once and adds
     * this view as its child.
     */
    protected View statusView;

    /**
     * 初始化-status_view视图
     *
     * @param layoutInflater 布局解析器
     * @param container      容器
     */
    public void initStatusView(LayoutInflater layoutInflater, ViewGroup container) {
        // Must come first because findView and every later step read statusView.
        statusView = onCreateStatusView(layoutInflater, container);
        getStatusViewSize();
        init();
        // Runs after init so onReloadView can return a child that init looked up; a null result
        // leaves the page without a click handler.
        initDefaultListener();
    }

    /**
     * 获取status_view视图宽高,为了重新定位子view位置（例如居中显示）
     */
    private void getStatusViewSize() {
        statusView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int statusViewWidth = statusView.getWidth();
                int statusViewHeight = statusView.getHeight();
                // Either dimension being positive is enough; a pass where both are zero keeps the
                // listener for the next layout.
                if (statusViewWidth > 0 || statusViewHeight > 0) {
                    // Removed before the callback, so onStatusViewSize fires once per inflation
                    // even if it triggers another layout.
                    statusView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    onStatusViewSize(statusViewWidth, statusViewHeight);
                }
            }
        });
    }

    /**
     * 添加默认监听器{@link IStatusView#iDefaultReloadListener}}
     *
     */
    private void initDefaultListener() {
        View v = onReloadView();
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        // Tracking errors are swallowed so the reload routing below still runs.
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                        // 埋点失败不影响点击处理
                    }
                    if (iDefaultReloadListener != null) {
                        // Type values other than 1, 2 or 3 call nothing, and with no listener set
                        // the click only makes the tracking calls.
                        switch (onStatusType()) {
                            case 1://无网络
                                iDefaultReloadListener.onNoNetReload(v);
                                break;
                            case 2://无数据
                                iDefaultReloadListener.onNoDataReload(v);
                                break;
                            case 3://错误
                                iDefaultReloadListener.onErrorReload(v);
                                break;
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * @param iDefaultDefaultReloadListener {@link IStatusView#iDefaultReloadListener}
     * @see IStatusView#initStatusView(LayoutInflater, ViewGroup)
     */
    public void setReloadListener(IDefaultReloadListener iDefaultDefaultReloadListener) {
        this.iDefaultReloadListener = iDefaultDefaultReloadListener;
    }

    /**
     * 根据id，查找status_view内的view
     *
     * @param id view的id
     * @param <T> 继承至View
     * @return 相应的View
     */
    protected <T extends View> T findView(int id) {
        // Returns null before initStatusView or when the id is not in the page; the generic return
        // is an unchecked cast to the caller's type.
        return statusView.findViewById(id);
    }

    /**
     * 创建status_view界面
     *
     * @param layoutInflater 布局解析器
     * @param container      容器
     * @return 返回status_view视图
     */
    protected abstract View onCreateStatusView(LayoutInflater layoutInflater, ViewGroup container);

    /**
     * 初始化-status_view视图
     */
    protected abstract void init();

    /**
     * 获取status_view视图宽高
     *
     * @param width  宽度
     * @param height 高度
     */
    protected abstract void onStatusViewSize(int width, int height);

    /**
     * 获取重新加载view组件
     */
    protected abstract View onReloadView();

    /**
     * 状态类型
     *
     * @return 1-无网络、2-无数据、3-错误
     */
    protected abstract int onStatusType();
}
