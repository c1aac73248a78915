/*
 * Resource selection contract: the group list, failure split into general, zero and not-enough
 * cases, no network, and commit success.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.GetSelectResourceResult;

import java.util.List;

public interface ISelectResourceBaseView {
    void getListSuccess(List<GetSelectResourceResult.SelectResourceGroupData> list);

    void getListFail();

    void getFailZero();

    void getFailNotEnough();

    void getListNoNet();

    void commitSuccess();
}
