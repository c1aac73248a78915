/*
 * Final status layout that hosts three status pages supplied by a Builder (no network, no data and
 * error) beside its own content children. A show call looks up the page for a fixed tag string,
 * inflates it on first use, stamps it with a ViewTag and appends it once as a hidden child. It
 * then lets the base class make only that page visible. showContentView does the reverse, hiding
 * tagged children and showing the rest. Nothing is added until setBuilder has been called, and
 * setBuilder passes the builder's reload listener on to each page.
 */
package com.calrero.widget.statusview.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.impl.LPDefaultErrorView;
import com.calrero.widget.statusview.impl.LPDefaultNoDataView;
import com.calrero.widget.statusview.impl.LPDefaultNoNetView;

/**
 * 有以下功能：
 * 1.显示status_view
 * 2.添加默认布局
 * 5.隐藏所有布局，显示根布局
 * 6.可自定义status_view
 *
 */
public final class LPStatusFrameLayout extends BaseStatusFrameLayout {

    private Builder builder;

    public LPStatusFrameLayout(Context context) {
        this(context, null);
    }

    public LPStatusFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPStatusFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置builder
     *
     * @param builder 默认缺省页内容builder模式
     * @see Builder
     */
    public void setBuilder(Builder builder) {
        this.builder = builder;
        // All three of the builder's pages must be non-null here, since initBuilder calls
        // setReloadListener on each one.
        initBuilder();
    }

    /**
     * 获取默认缺省页内容builder模式
     *
     * @return 默认缺省页内容builder模式
     * @see Builder
     */
    public Builder getBuilder() {
        return builder;
    }

    /**
     * 初始化builder模式
     */
    private void initBuilder() {
        //更新-缺省页重新加载事件
        builder.noNetView.setReloadListener(builder.iDefaultReloadListener);
        builder.noDataView.setReloadListener(builder.iDefaultReloadListener);
        builder.errorView.setReloadListener(builder.iDefaultReloadListener);
    }

    /**
     * 提前加载nodata_view布局
     */
    public void preLoadNoDataView() {
        // Adds the page hidden at the end of the children without showing it, so a later
        // showNoDataView only has to change visibility.
        preLoadStatusView("TAG_NO_DATA_VIEW");
    }

    /**
     * 隐藏无网络status_view
     */
    public void hideNoNetView() {
        // Only hides the page; it stays a child, so showing it again reuses the same view.
        hideStatusView("TAG_NO_NET_VIEW");
    }

    /**
     * 隐藏无数据status_view
     */
    public void hideNoDataView() {
        hideStatusView("TAG_NO_DATA_VIEW");
    }

    /**
     * 隐藏错误status_view
     */
    public void hideErrorView() {
        hideStatusView("TAG_ERROR_VIEW");
    }

    /**
     * 显示无网络status_view
     */
    public void showNoNetView() {
        showView("TAG_NO_NET_VIEW");
    }

    /**
     * 显示无数据status_view
     */
    public void showNoDataView() {
        showView("TAG_NO_DATA_VIEW");
    }

    /**
     * 显示错误status_view
     */
    public void showErrorView() {
        showView("TAG_ERROR_VIEW");
    }

    /**
     * 显示根布局
     */
    public void showContentView() {
        // Children without a ViewTag count as content and become VISIBLE; every status page
        // becomes INVISIBLE.
        for (View view : getChildList()) {
            Object objTag = view.getTag(viewTagId);
            if (objTag instanceof ViewTag) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取无网络status_view
     *
     * @return 无网络status_view
     */
    public IStatusView getNoNetView() {
        // Like the other page getters, this throws NullPointerException before setBuilder has run.
        return builder.noNetView;
    }

    /**
     * 获取无数据status_view
     *
     * @return 无数据status_view
     */
    public IStatusView getNoDataView() {
        return builder.noDataView;
    }

    /**
     * 获取错误status_view
     *
     * @return 错误status_view
     */
    public IStatusView getErrorView() {
        return builder.errorView;
    }

    /**
     * 提前加载status_view视图
     *
     * @param statusTag status_view标签
     */
    private void preLoadStatusView(String statusTag) {
        // Index getChildCount() appends at the end, the same place as the -1 used by showView.
        addStatusView(statusTag, getChildCount());
    }

    /**
     * 显示status_view视图
     *
     * @param statusTag status_view标签
     */
    private void showView(String statusTag) {
        // Adds the page if needed, then shows it; without a builder nothing is added, and
        // showStatusView then hides every child, content included.
        addStatusView(statusTag, -1);
        showStatusView(statusTag);
    }

    /**
     * 向{@link LPStatusFrameLayout}添加布局
     *
     * @param viewTag  status_view标签
     * @param position 添加布局的索引值
     */
    private void addStatusView(String viewTag, int position) {
        IStatusView statusView = initStatusView(viewTag);
        // The contains check keeps a page from being added twice when show is called repeatedly.
        if (statusView != null && !getChildList().contains(statusView.statusView)) {
            addView(statusView.statusView, position);
            // Kept hidden so that preloading never shows the page; showView makes it visible right
            // after.
            statusView.statusView.setVisibility(INVISIBLE);//新添加的status_view先隐藏
        }
    }

    /**
     * 初始化status_view视图
     *
     * @param viewTag status_view标签
     * @return 相应的{@link IStatusView}
     */
    private IStatusView initStatusView(String viewTag) {
        // Returns null for a missing builder, an unknown tag or a page whose onCreateStatusView
        // gave null; in each case the caller adds nothing.
        if (builder == null) {
            return null;
        }

        IStatusView iStatusView = null;
        switch (viewTag) {
            case "TAG_NO_NET_VIEW":
                iStatusView = builder.noNetView;
                break;
            case "TAG_NO_DATA_VIEW":
                iStatusView = builder.noDataView;
                break;
            case "TAG_ERROR_VIEW":
                iStatusView = builder.errorView;
                break;
        }

        if (iStatusView == null) {
            return null;
        }

        // Inflates each page once; later calls reuse the same view and the listeners wired to it.
        if (iStatusView.statusView == null) {
            iStatusView.initStatusView(inflater, this);
        }

        if (iStatusView.statusView == null) {
            return null;
        }

        // inflate with attachToRoot true returns the container, which is this layout, so adding it
        // would add the layout to itself.
        if (iStatusView.statusView instanceof LPStatusFrameLayout) {
            throw new IllegalStateException("onCreateStatusView()方法-layoutInflater.inflate()的第三个参数必须为false");
        }

        Object object = iStatusView.statusView.getTag(viewTagId);
        // Stamped only once; a ViewTag already present keeps its text, so one page should be used
        // under only one tag.
        if (!(object instanceof ViewTag)) {
            iStatusView.statusView.setTag(viewTagId, new ViewTag(viewTag));
        }
        return iStatusView;
    }

    /**
     * 获取默认布局-无数据，需要注意的是，默认布局映射在{@link Builder}中，
     * 若通过{@link Builder#setNoDataView(IStatusView)}设置了非默认布局则返回null
     *
     * @return 默认布局-无数据
     */
    public LPDefaultNoDataView getDefaultNoDataView() {
        if (builder.noDataView instanceof LPDefaultNoDataView) {
            return (LPDefaultNoDataView) builder.noDataView;
        }
        return null;
    }

    /**
     * 获取默认布局-无网络，需要注意的是，默认布局映射在{@link Builder}中，
     * 若通过{@link Builder#setNoNetView(IStatusView)}设置了非默认布局则返回null
     *
     * @return 默认布局-无网络
     */
    public LPDefaultNoNetView getDefaultNoNetView() {
        if (builder.noNetView instanceof LPDefaultNoNetView) {
            return (LPDefaultNoNetView) builder.noNetView;
        }
        return null;
    }

    /**
     * 获取默认布局-错误，需要注意的是，默认布局映射在{@link Builder}中，
     * 非默认布局时返回null
     *
     * @return 默认布局-错误
     */
    public LPDefaultErrorView getDefaultErrorView() {
        if (builder.errorView instanceof LPDefaultErrorView) {
            return (LPDefaultErrorView) builder.errorView;
        }
        return null;
    }

    /**
     * 该方法是在{@link BaseStatusFrameLayout#init()}中在BaseFrameLayout构造方法中
     * 回调，不要涉及未初始化变量
     *
     * @inheritDoc
     */
    @Override
    protected int onViewTagId() {
        // Any key works as long as it stays the same, since every tag lookup and stamp in both
        // classes goes through viewTagId.
        return 1509949440;
    }

    /**
     * 构造 模式实例
     * 默认缺省页- {@link #noNetView},{@link #noDataView},{@link #errorView}可单独自定义
     * 重新加载监听 自定义的各个状态下重新加载位置实现
     */
    public static class Builder {

        private IStatusView noNetView;//自定义无网络layout
        private IStatusView noDataView;//自定义无数据layout
        private IStatusView errorView;//自定义错误layout
        private IDefaultReloadListener iDefaultReloadListener;//默认布局重新加载点击监听器

        public Builder() {
            // Fills all three pages with defaults, so a builder used as is needs no setters; the
            // null checks always pass here because the fields start null.
            initDefaultValue();
        }

        /**
         * 设置自定义网络异常status_view
         *
         * @param noNetView 网络异常status_view
         * @return builder模式
         */
        public Builder setNoNetView(IStatusView noNetView) {
            // Replacing a page after setBuilder takes effect for the next show call, but the new
            // page gets no reload listener until setBuilder runs again.
            this.noNetView = noNetView;
            return this;
        }

        /**
         * 设置自定义无数据status_view
         *
         * @param noDataView 无数据status_view
         * @return builder模式
         */
        public Builder setNoDataView(IStatusView noDataView) {
            this.noDataView = noDataView;
            return this;
        }

        /**
         * 设置全局监听器
         *
         * @param iDefaultDefaultReloadListener 默认布局事件处理器
         * @return builder模式
         */
        public Builder setReloadListener(IDefaultReloadListener iDefaultDefaultReloadListener) {
            // Only stored here; it reaches the pages when setBuilder calls initBuilder.
            this.iDefaultReloadListener = iDefaultDefaultReloadListener;
            return this;
        }

        /**
         * 初始化默认布局
         */
        private void initDefaultValue() {
            if (noNetView == null) {
                noNetView = new LPDefaultNoNetView();
            }

            if (noDataView == null) {
                noDataView = new LPDefaultNoDataView();
            }

            if (errorView == null) {
                errorView = new LPDefaultErrorView();
            }
        }
    }

}
