/*
 * Callback that SendResumeMailPresenter invokes once a résumé mail send succeeds.
 */
package com.calrero.base.mvp.view;

public interface SendResumeMailIView {
    void success();
}
