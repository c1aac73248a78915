/*
 * Share-job colleague list contract: list data, failure, no network, a handled error, and save
 * success.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.SharejobResult;

public interface IShareJobColleagueView {
    void getListSuccess(SharejobResult.Data data);

    void getListFail();

    void getListNoNet();

    void handlerError();

    void getSaveSuccess();
}
