package com.calrero.recruit.view;

import com.calrero.recruit.bean.CompanyDetailInfoBean;

/**
 * Company homepage callbacks; firstLoading tells whether the data comes from the first load.
 */
public interface ICompanyHomepageView {

    void getHomepageData(CompanyDetailInfoBean infoBean, boolean firstLoading);

    void showNoNet();

    void showErrorMsg(String requestError);

}
