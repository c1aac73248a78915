/*
 * Callbacks for loading the wish list in the return guide, using ApplyWishListResultInfo.
 */
package com.calrero.resume.mvp.view;

import com.calrero.resume.model.bean.ApplyWishListResultInfo;

public interface IUserReturnGuideWishView {

    void onGetUserWishInfoSucceed(ApplyWishListResultInfo applyWishListResultInfo);

    void onGetUserWishInfoFailed();
}
