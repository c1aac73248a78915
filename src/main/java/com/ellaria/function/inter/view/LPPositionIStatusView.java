/*
 * Callback contract for releasing a status view; LPPositionBaseActivity implements it and calls
 * destroy from onDestroy.
 */
package com.ellaria.function.inter.view;

public interface LPPositionIStatusView {

    /**
     * 销毁
     */
    void destroy();
}
