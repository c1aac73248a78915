/*
 * Callbacks for fetching portfolio files: a success callback with data and a separate completion
 * callback.
 */
package com.calrero.resume.mvp.view;

import com.calrero.base.bean.PortfolioFileDtoBean;

public interface IResumePortfolioFileView {

    void onGetPortfolioSuccess(PortfolioFileDtoBean portfolioFileDtoBean);

    void onGetPortfolioComplete();
}
