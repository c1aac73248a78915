/*
 * Wallet screen contract: wallet data and lead data, or failure and no-network states.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.MyWalletResult;
import com.calrero.recruit.net.result.ShowLeadsResult;

public interface IMyWalletView {
    void loadComplete(MyWalletResult result);

    void showLeads(ShowLeadsResult.Data data);

    void showFail();

    void noNet();
}
