package com.calrero.recruit.view;

import com.calrero.recruit.bean.CompanyRelativeBean;

import java.util.List;

/**
 * States for a list of related companies: empty, no network, error, or loaded data.
 */
public interface ICompanyRelativeView {

    void showEmpty();

    void showNoNet();

    void showError();

    void loadSuccessData(List<CompanyRelativeBean> mData);

}
