/*
 * Callbacks for loading a portfolio; only the success callback carries data.
 */
package com.calrero.resume.mvp.view;

import com.calrero.base.bean.PortfolioDtoBean;

public interface IPortfolioInfoView {
    void onGetPortfolioSucceed(PortfolioDtoBean portfolioDtoBean);
    void onGetPortfolioFailed();
}
