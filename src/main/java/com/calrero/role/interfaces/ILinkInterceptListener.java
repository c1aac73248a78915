/*
 * Single continuation callback that an interceptor calls so link handling can resume.
 */
package com.calrero.role.interfaces;

public interface ILinkInterceptListener {

    /**
     * 延续操作
     */
    public void onContinue();

}
