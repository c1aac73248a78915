/*
 * Single callback that an interceptor invokes to let the intercepted push proceed.
 */
package com.calrero.role.interfaces;

public interface IPushInterceptListener {

    /**
     * 展示通知
     */
    public void onContinue();

}
