package com.calrero.recruit.view;

import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.net.result.GetCompanyInfoResult;
import com.ellaria.area.model.AreaSelectedResult;

/**
 * Callbacks for an enterprise creation form: company info loaded, next button enabled or not, area
 * and scale chosen, and moving on to certification with the company id.
 */
public interface ICreateEnterpriseView {

    void onLoadCompanySuccess(GetCompanyInfoResult.Data data);

    void updateNextBtn(boolean enable);

    void updateEnterpriseArea(AreaSelectedResult result);

    void updateEnterpriseScale(NameCodeModel mCompanySize);

    void goToCertify(String companyId);
}
