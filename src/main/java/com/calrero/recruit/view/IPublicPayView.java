/*
 * Public payment contract: the bank transfer amount and the account details arrive in separate
 * calls, or else error and no-network states.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.PublicPayAmountResult;
import com.calrero.recruit.net.result.PublicPayResult;

public interface IPublicPayView {
    void showBankAmountSuccess(PublicPayAmountResult.PublicPayAmount result);

    void showBankInfoSuccess(PublicPayResult.PublicPayAccount result);

    void showError();

    void showNoNet();
}
