/*
 * Contract for headers that can run a closing animation before continuing.
 */
package com.ellaria.ui.ptr.header;

public interface LPInterceptHandler {

    void runInterceptAnim(Runnable finishRunnable);


    boolean hasInterceptAnim();

    void setText(String s);
}
