/*
 * Receives the SKU list for recharge, or a failure or no-network state.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.SkuListResult;

public interface IRechargeView {
    void loadComplete(SkuListResult result);

    void onFail();

    void noNet();
}
