/*
 * Transaction flow contract: further results, failure with its result object, and no network.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.TransactionFlowResult;

public interface ITransactionFlowView {
    void loadMoreComplete(TransactionFlowResult result);

    void onFail(TransactionFlowResult result);

    void noNet();
}
