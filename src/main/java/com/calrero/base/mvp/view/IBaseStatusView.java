/*
 * Callbacks a view implements so BaseStatusPresenter can report a typed result, an error, missing
 * network and request completion.
 */
package com.calrero.base.mvp.view;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 类描述：子类需要用到的一些展示的view
 */
public interface IBaseStatusView<Z extends BaseResult> {

    void onResponse(Z result);

    void onError(String errorId, CharSequence msg);

    void onNoNet();

    void onRequestComplete();

    void onNoData();
}
