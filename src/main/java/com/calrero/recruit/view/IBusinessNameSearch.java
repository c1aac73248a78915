package com.calrero.recruit.view;

import com.calrero.recruit.net.result.auth.CompanySuggestResult;

/**
 * Receives company name suggestions for the typed name, and a passed check.
 */
public interface IBusinessNameSearch {

    void onSuggestSuccess(String cName, CompanySuggestResult result);

    void onCheckSuccess();

}
