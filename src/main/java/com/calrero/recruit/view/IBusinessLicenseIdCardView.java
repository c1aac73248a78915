package com.calrero.recruit.view;

/**
 * Reports the outcome of the ID card step: a business number or an error.
 */
public interface IBusinessLicenseIdCardView {

    void onLoadSuccess(String businessNumber);

    void onLoadFailure(String error);
}
