package com.calrero.recruit.view;

import com.calrero.recruit.net.result.BIOrderListResult;

/**
 * Callbacks for an order list load: success with data, failure, or no network.
 */
public interface IBIOrderListView {

    void getListSuccess(BIOrderListResult.Data data);

    void getListFail();

    void getListNoNet();

}
