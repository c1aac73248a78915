/*
 * Share-job list contract: list data, failure, no network, a handled error, and delete success.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.SharejobResult;

public interface IShareJobView {
    void getListSuccess(SharejobResult.Data data);

    void getListFail();

    void getListNoNet();

    void handlerError();

    void getDeleteSuccess();
}
