/*
 * Callbacks for a live square screen: refresh completion message, network and request errors, and
 * showing or dismissing a loading indicator.
 */
package com.calrero.live.mvvm.view;

public interface ILiveSquareView {

    void onRefreshComplete(String msg);

    void showNetError();

    void showRequestError(String msg);

    void showLoading();

    void dismissLoading();
}
