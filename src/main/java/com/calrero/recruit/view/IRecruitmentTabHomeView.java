/*
 * Receives the portrait URL for an unread message and the unread IM count.
 */
package com.calrero.recruit.view;

public interface IRecruitmentTabHomeView {

    void onUnreadMessagePortrait(String imgUrl);

    void onIMMsgUnReadCount(int count);
}
