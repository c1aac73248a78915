package com.calrero.swift.ad.base.view.banner.inter;

import android.view.View;

/**
 * 回调处理类
 */
public interface CallBackAdapter<T> {
    //自定义布局id
    int onContentLayoutId();

    //设置自定义布局的数据
    void setViewMessage(int position, View view, T item);


}
