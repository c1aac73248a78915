/*
 * A single no-argument callback signalling that a click-triggered action completed.
 */
package com.calrero.im.mvp.view;

public interface IClickCompleteNotify {
    public void onComplete();
}
