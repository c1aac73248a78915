/*
 * Callbacks CompanyShieldBaseFragmentPresenter uses to report errors, lost connectivity, list
 * data, and confirm or cancel successes.
 */
package com.calrero.company.mvp.view;

import com.calrero.company.net.result.CompanyShieldChildResult;
import com.calrero.company.net.result.CompanyShieldListResult;

import java.util.List;

public interface ICompanyShieldBaseFragmentView {

    /**
     * May receive an empty string when the server response carries no message.
     */
    void onError(CharSequence msg);

    void onNoNet();

    void onConfirmCompanySuccess();

    void onChildCompanyList(CompanyShieldChildResult.Data data);

    void onShieldCompanyList(CompanyShieldListResult.Data data);

    /**
     * The two overloads separate single-id and batch unshield results.
     */
    void onCancelShieldSuccess(String compId);

    void onCancelShieldSuccess(List<String> compIds);
}
