package com.calrero.recruit.view;

import com.calrero.recruit.net.result.BusinessAccountExamineResult;

import java.util.List;

/**
 * Callbacks for reviewing business accounts; list results say whether they add a further page, and
 * the approve and reject callbacks carry the affected item's list position.
 */
public interface IAccountToExamineView {

    void getListSuccess(boolean isLoadMore, List<BusinessAccountExamineResult.AccountData> list);

    void getListFail();

    void getListNoNet();

    void getPassSuccess(int position);

    void getPassFail(int position);

    void getUnPassReason(int position, String uid, List<String> reasons);

}
