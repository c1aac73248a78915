/*
 * Callbacks for the apply-wish list screen: the list itself, a no-network state, or an error tip.
 */
package com.calrero.resume.mvp.view;

import com.calrero.resume.model.bean.ApplyWishListResultInfo;

public interface IResumeApplyWishHomeActivityView {

    void onError(String tips);

    void onNoNet();

    void onApplyWishList(ApplyWishListResultInfo applyWishList);
}
