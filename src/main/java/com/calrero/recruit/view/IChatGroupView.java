/*
 * Group chat screen: all IChatView callbacks plus updates to the group information.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.bean.im.ChatGroupInfo;

public interface IChatGroupView extends  IChatView {

    void updateChatInfo(ChatGroupInfo info);

}
