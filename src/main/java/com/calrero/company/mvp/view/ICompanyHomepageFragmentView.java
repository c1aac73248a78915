/*
 * Success-only callbacks that TDCompanyHomepageFragmentPresenter calls after accepted follow,
 * unfollow or ignore responses.
 */
package com.calrero.company.mvp.view;

public interface ICompanyHomepageFragmentView {

    void onFollowCompanySuccess();

    void onUnFollowCompanySuccess();

    void onIgnoreCompanySuccess();
}
