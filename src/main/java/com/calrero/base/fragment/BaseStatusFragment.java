/*
 * Loads a page's data through BaseStatusPresenter and switches a status layout between its views
 * as the presenter reports through IBaseStatusView. initParam builds the request param, the
 * presenter and the result type. onResume then calls loadUIData, either on every resume or once
 * until isNeedRefresh is set again, and each reload button also calls loadUIData. Subclasses
 * supply the content layout, the param and the URL.
 */
package com.calrero.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.calrero.base.R;
import com.calrero.base.mvp.presenter.BaseStatusPresenter;
import com.calrero.base.mvp.view.IBaseStatusView;
import com.calrero.base.net.param.BaseParam;
import com.calrero.core.ui.titlebar.LPTitleBar;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.calrero.widget.statusview.impl.LPDefaultErrorView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Fragment counterpart of BaseStatusActivity: a title bar, a status layout that switches between
 * content / no data / no net / error, and loading of the page data.
 */
public abstract class BaseStatusFragment<Y extends BaseParam, Z extends BaseResult> extends BaseFragment
        implements IBaseStatusView<Z>, IDefaultReloadListener {

    /**
     * Set in initParam, which hookInitData calls; loadUIData uses it, so loading needs initParam
     * to have run.
     */
    private BaseStatusPresenter presenter;

    protected LPTitleBar titleBar;

    protected LPStatusFrameLayout statusFrameLayout;

    protected FrameLayout flContent;

    //下次resume时是否需要请求刷新数据
    protected boolean isNeedRefresh = true;

    //当前是否显示内容
    protected boolean isContentMode;

    protected Y param;

    /**
     * Taken from the generic superclass in initParam, and it stays null when that lookup finds no
     * type arguments.
     */
    protected Class<Z> resultType;

    @Override
    protected int onLayoutId() {
        // This layout must hold the titleBar, status_view and fl_content views that initView looks
        // up.
        return R.layout.basemodule_activity_base_status;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The host's title bar where it shows one; else the status layout's own, inflated so that
        // it holds its back and title.
        if (hostActivity != null && hostActivity.getTitleBar() != null
                && hostActivity.getTitleBar().getVisibility() == View.VISIBLE) {
            titleBar = hostActivity.getTitleBar();
        } else {
            titleBar = (LPTitleBar) findViewById(R.id.titleBar);
            titleBar.setVisibility(View.VISIBLE);
            // its back closes the page, as the host's does, unless a fragment binds its own
            titleBar.getLeftRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment may be detached by the time of the click, so the activity is
                    // checked first.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
        statusFrameLayout = (LPStatusFrameLayout) findViewById(R.id.status_view);
        // This fragment is the reload listener, so the no-net, no-data and error reload buttons
        // all end in loadUIData.
        statusFrameLayout.setBuilder(new LPStatusFrameLayout.Builder().setReloadListener(this));
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        // A value of 0 or less means there is no child layout, and flContent stays empty.
        if (onChildContentLayoutId() > 0) {
            LayoutInflater.from(getContext()).inflate(onChildContentLayoutId(), flContent);
        }
    }

    protected abstract int onChildContentLayoutId();

    @SuppressWarnings("unchecked")
    @Override
    protected void initParam() {
        try {
            // The param is built first; if onRequestParam throws, the presenter and resultType are
            // left unset as well, because the catch only logs.
            param = onRequestParam();
            presenter = new BaseStatusPresenter(this);
            // resultType is the last type argument of the direct superclass.
            Type genType = getClass().getGenericSuperclass();
            if (genType instanceof ParameterizedType) {
                Type[] paramsTypes = ((ParameterizedType) genType).getActualTypeArguments();
                if (paramsTypes.length > 0) {
                    // For example, class MyPage extends BaseStatusFragment<MyParam, MyResult>
                    // yields MyResult.class. A subclass whose direct parent is not generic gets no
                    // type arguments, and resultType stays null.
                    resultType = (Class<Z>) paramsTypes[paramsTypes.length - 1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract Y onRequestParam();

    @Override
    public void onNoNet() {
        // Each non-content state clears isContentMode and, by default, hides the title bar's right
        // buttons before it shows its own view.
        isContentMode = false;
        hideRightRootViewIfNeeded();
        statusFrameLayout.showNoNetView();
    }

    @Override
    public void onNoData() {
        isContentMode = false;
        hideRightRootViewIfNeeded();
        statusFrameLayout.showNoDataView();
    }

    @Override
    public void onError(String code, CharSequence message) {
        isContentMode = false;
        hideRightRootViewIfNeeded();
        statusFrameLayout.showErrorView();
        //显示数据失败文案
        if (statusFrameLayout.getErrorView() instanceof LPDefaultErrorView) {
            LPDefaultErrorView errorView = (LPDefaultErrorView) statusFrameLayout.getErrorView();
            // Only the default error view gets the message; a custom error view is shown without
            // it.
            errorView.getContentTv().setText(message);
        }
    }

    /**
     * This does not bring back right buttons hidden by the non-content states, so call
     * showTitleBarRightRootView for that.
     */
    public void onContent() {
        isContentMode = true;
        statusFrameLayout.showContentView();
    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onResume() {
        super.onResume();
        //是否需要切换到该页面就loadUIData;如果不需要就看页面间跳转后，是否有更新，有更新，需要加载
        if (isAutoRefresh()) {
            loadUIData();
        } else if (isNeedRefresh) {
            // isNeedRefresh is cleared before loading, so later resumes skip loading until a
            // subclass sets it true again. It starts true, so by default the first resume loads.
            isNeedRefresh = false;
            loadUIData();
        }
    }

    /**
     * 加载UI相关的数据
     */
    public void loadUIData() {
        // The param is rebuilt when it is null, for example when onRequestParam returned null or
        // threw in initParam.
        if (param == null) {
            param = onRequestParam();
        }
        // The V1 URL is set again before each load, so an override of onDataUrlV1 applies to every
        // request.
        presenter.setUrlV1(onDataUrlV1());
        presenter.loadData(getContext(), onDataUrl(), param, resultType);
    }

    protected abstract String onDataUrl();

    /**
     * 看情况是否重写
     */
    public String onDataUrlV1() {
        return "";
    }

    /**
     * 页面每次显示，是否需要自动刷新
     */
    protected boolean isAutoRefresh() {
        // Returning true makes every onResume load, whatever isNeedRefresh holds.
        return false;
    }

    /**
     * 非内容状态（无数据、无网、错误）时是否隐藏标题栏右侧按钮
     */
    protected boolean isHideTitleBarRightRootViewInUnNormalContent() {
        // The default true makes onNoNet, onNoData and onError hide the right buttons.
        return true;
    }

    private void hideRightRootViewIfNeeded() {
        if (isHideTitleBarRightRootViewInUnNormalContent()) {
            hideTitleBarRightRootView();
        }
    }

    protected void hideTitleBarRightRootView() {
        // The null checks let this run before initView has set titleBar, or on a title bar that
        // has no right area.
        if (titleBar != null && titleBar.getRightRootView() != null) {
            titleBar.getRightRootView().setVisibility(View.GONE);
        }
    }

    protected void showTitleBarRightRootView() {
        if (titleBar != null && titleBar.getRightRootView() != null) {
            titleBar.getRightRootView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNoNetReload(View view) {
        loadUIData();
    }

    @Override
    public void onNoDataReload(View view) {
        loadUIData();
    }

    @Override
    public void onErrorReload(View view) {
        loadUIData();
    }
}
