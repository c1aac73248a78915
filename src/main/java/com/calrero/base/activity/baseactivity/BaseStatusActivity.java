/*
 * Status screen base that shows content, no-data, no-network or error views inside an
 * LPStatusFrameLayout and fetches its data through a BaseStatusPresenter. initParam builds the
 * request param, creates the presenter and takes the result class from the subclass's generic
 * arguments. loadUIData then passes param, the URL and that class to the presenter. Loads start
 * from onResume, either on every resume when isAutoRefresh is true or once per isNeedRefresh flag,
 * and every reload action calls loadUIData again.
 */
package com.calrero.base.activity.baseactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.calrero.base.R;
import com.calrero.base.mvp.presenter.BaseStatusPresenter;
import com.calrero.base.mvp.view.IBaseStatusView;
import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.calrero.widget.statusview.impl.LPDefaultErrorView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 该Activity封装了有状态页面的业务
 * 封装了UI状态的转换
 * 封装了加载数据相关的内容
 */
public abstract class BaseStatusActivity<Y extends BaseParam, Z extends BaseResult> extends BaseActivity
        implements IBaseStatusView<Z>, IDefaultReloadListener {

    private BaseStatusPresenter presenter;

    protected LPStatusFrameLayout statusFrameLayout;

    protected FrameLayout flContent;

    //下次resume时是否需要请求刷新数据
    protected boolean isNeedRefresh = true;

    protected Y param;

    /**
     * Class handed to the presenter for the response; it is filled in by initParam from the
     * generic arguments.
     */
    protected Class<Z> resultType;

    @Override
    protected int onContentLayoutId() {
        return R.layout.basemodule_activity_base_status;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        statusFrameLayout = (LPStatusFrameLayout) findViewById(R.id.status_view);
        // Registers this activity, so the status views' reload actions call the reload callbacks
        // at the end of this class.
        statusFrameLayout.setBuilder(new LPStatusFrameLayout.Builder().setReloadListener(this));
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        initChildContent();
    }

    protected abstract int onChildContentLayoutId();

    private void initChildContent() {
        // The id is read twice, so an override should return the same value each time; passing
        // flContent as the root attaches the inflated view to it.
        if (onChildContentLayoutId() > 0) {
            LayoutInflater.from(this).inflate(onChildContentLayoutId(), flContent);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initParam() {
        try {
            param = onRequestParam();
            // Created here, so setOpenRepeat and loadUIData work only after initParam has run.
            presenter = new BaseStatusPresenter(this);
            Type genType = getClass().getGenericSuperclass();
            if (genType instanceof ParameterizedType) {
                Type[] paramsTypes = ((ParameterizedType) genType).getActualTypeArguments();
                if (paramsTypes.length > 0) {
                    // Takes the last type argument of the direct superclass. That is Z both for a
                    // subclass declared with <Y, Z> and for a list subclass with <X, Y, Z>; if the
                    // superclass is not parameterized, resultType stays null.
                    resultType = (Class<Z>) paramsTypes[paramsTypes.length - 1];
                }
            }
        } catch (Exception e) {
            // Any failure here, such as a failed cast or an exception from onRequestParam, is
            // printed and swallowed, so param, presenter or resultType can remain null.
            e.printStackTrace();
        }
    }

    protected abstract Y onRequestParam();

    @Override
    public void onNoNet() {
        statusFrameLayout.showNoNetView();
    }

    @Override
    public void onNoData() {
        statusFrameLayout.showNoDataView();
    }

    @Override
    public void onError(String code, CharSequence message) {
        statusFrameLayout.showErrorView();
        //显示数据失败文案
        if (statusFrameLayout.getErrorView() instanceof LPDefaultErrorView) {
            LPDefaultErrorView errorView = (LPDefaultErrorView) statusFrameLayout.getErrorView();
            errorView.getContentTv().setText(message);
        }
    }

    public void onContent() {
        statusFrameLayout.showContentView();
    }

    @Override
    public void onRequestComplete() {

    }

    public void onResume() {
        super.onResume();
        //是否需要切换到该页面就loadUIData;如果不需要就看页面间跳转后，是否有更新，有更新，需要加载
        if (isAutoRefresh()) {
            loadUIData();
        } else if (isNeedRefresh) {
            isNeedRefresh = false;
            loadUIData();
        }
    }

    /**
     * 控制BaseStatusPresenter是否做过滤重复请求的操作
     */
    protected void setOpenRepeat(boolean openRepeat) {
        // Needs the presenter made in initParam.
        presenter.setOpenRepeat(openRepeat);
    }

    /**
     * 加载UI相关的数据
     */
    public void loadUIData() {
        // Rebuilds param if it is still null, for example when onRequestParam failed during
        // initParam.
        checkParam();
        // The secondary URL is set before every load, so an override is picked up on each request.
        presenter.setUrlV1(onDataUrlV1());
        presenter.loadData(this, onDataUrl(), param, resultType);
    }

    private void checkParam() {
        if (param == null) {
            param = onRequestParam();
        }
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
        return false;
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
