/*
 * Callbacks for saving a portfolio link; the success callback returns the saved URL string.
 */
package com.calrero.resume.mvp.view;

public interface IPortfolioLinkEditView {
    void onSavePortfolioLinkSucceed(String portfolioUrl);

    void onSavePortfolioLinkFailed();
}
