package com.calrero.recruit.view;

import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.net.result.GetCompanyInfoResult;

import java.util.List;

/**
 * Callbacks while creating a company: a list of name-code options and the loaded company info.
 */
public interface ICreateCompanyView {

    void onLoadSuccess(List<NameCodeModel> requests);

    void onLoadCompanySuccess(GetCompanyInfoResult.Data data);
}
