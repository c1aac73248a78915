package com.calrero.recruit.view;

/**
 * Enterprise certificate callbacks: a result with company id and ready flag, plus the temporary
 * save outcomes.
 */
public interface IEnterpriseCertificateView {

    void onLoadSuccess(String companyId, int readyFlag);

    void onLoadFailure(String msg);


    void onLoadTempSuccess();

    void onLoadTempError();

}
