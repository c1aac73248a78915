/*
 * Callbacks for showing live content, sending a bullet, and handling pendant clicks.
 */
package com.calrero.live.mvp.view;

public interface ILiveContentView {

    void showLiveContent();

    void onSendBullet();

    void onClickPendant();
}
