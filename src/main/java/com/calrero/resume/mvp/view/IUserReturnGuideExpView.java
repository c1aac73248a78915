/*
 * Callbacks for loading work experience in the return guide; the failure callback is named
 * onGetUserWishInfoFailed.
 */
package com.calrero.resume.mvp.view;

import com.calrero.base.bean.WorkExperienceBean;

public interface IUserReturnGuideExpView {
    void onGetUserWorkExpInfoSucceed(WorkExperienceBean workExperienceBean);

    void onGetUserWishInfoFailed();
}
