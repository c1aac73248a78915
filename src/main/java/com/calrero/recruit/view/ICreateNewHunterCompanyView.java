package com.calrero.recruit.view;

import com.calrero.recruit.net.result.CompanyInfoByIdResult;

/**
 * Receives company info fetched by id and signals that the hunter company was committed.
 */
public interface ICreateNewHunterCompanyView {

    void getCompanyInfoSuccess(CompanyInfoByIdResult.Data data);

    void commitSuccess();

}
