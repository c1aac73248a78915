package com.calrero.recruit.view;

import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.net.result.ChatGroupColleaguesResult;

import java.util.List;

/**
 * Callbacks for adding members to a group chat: the colleague list loaded or failed, and the
 * updated member list.
 */
public interface IChatGroupAddMemberView {

    void onLoadUserListResponse(ChatGroupColleaguesResult.Data data);

    void onLoadUserListError();

    void onUpdateUsersInGroupsResponse(List<IMUserInfo> users);
}
