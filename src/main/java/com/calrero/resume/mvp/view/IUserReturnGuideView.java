/*
 * Callbacks for the user return guide: loading its info, finishing the guide, and showGuideExp.
 */
package com.calrero.resume.mvp.view;

import com.calrero.resume.net.result.UserReturnGuideResult;

public interface IUserReturnGuideView {
    void onGetUserReturnGuideInfoSucceed(UserReturnGuideResult.UserReturnGuideInfo userReturnGuideInfo);

    void onGetUserReturnGuideInfoFailed();

    void onUserReturnGuideDone();

    void showGuideExp();
}
