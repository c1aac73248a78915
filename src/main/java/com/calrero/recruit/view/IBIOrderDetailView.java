package com.calrero.recruit.view;

import com.calrero.recruit.net.result.BIOrderDetailResult;

/**
 * Callbacks for an order detail screen: detail load outcomes, plus a report URL once it is
 * fetched.
 */
public interface IBIOrderDetailView {

    void getDetailSuccess(BIOrderDetailResult.Data data);

    void getDetailFail();

    void getDetailNoNet();

    void getReportSuccess(String url);
}
