/*
 * Base class for a banner's callback handler that gives do-nothing defaults for sizing and item
 * clicks, so a subclass only needs to supply a layout id and bind item views.
 */
package com.calrero.swift.ad.base.view.banner.inter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * 自定义View的处理
 */
public abstract class CusLpBannerAdapterListener<T> implements CallBackAdapter<T> {
    //子类实现此方法
    //设置这个View的宽高
    public void setLayoutParams(View iView) {
    }

    //点击事件
    public void onItemClick(T item, int position) {
    }

    //当前展示的页面
    public void onPageSelected(int iPosition) {
        // The paired instrumentation enter and exit calls wrap the page-selected event, so an
        // override that does not call super loses them.
        NBSActionInstrumentation.onPageSelectedEnter(iPosition, this);
        NBSActionInstrumentation.onPageSelectedExit();
    }
}
