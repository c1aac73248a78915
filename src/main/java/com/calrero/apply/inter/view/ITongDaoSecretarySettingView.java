/*
 * Setting screen callbacks: mute turned on or off, and whether the item is pinned to the top.
 */
package com.calrero.apply.inter.view;

public interface ITongDaoSecretarySettingView {
    void onSetSilentSuccess();

    void onCancelSilentSuccess();

    void onTopStatus(boolean isTop);
}
