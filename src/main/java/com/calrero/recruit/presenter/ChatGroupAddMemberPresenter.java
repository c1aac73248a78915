/*
 * Supplies the add-member screen of a group chat. It pages through colleagues who can be added and
 * refreshes the group's current member list through ChatGroupInfoManager. Results and errors go to
 * the view through separate callbacks.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.bean.im.ChatGroupInfo;
import com.calrero.recruit.net.param.ChatGroupGetColleagueParam;
import com.calrero.recruit.net.result.ChatGroupColleaguesResult;
import com.calrero.recruit.util.manager.ChatGroupInfoManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IChatGroupAddMemberView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class ChatGroupAddMemberPresenter {

    private final Context mContext;
    private final IChatGroupAddMemberView mView;

    public ChatGroupAddMemberPresenter(Context mContext, IChatGroupAddMemberView mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    public void loadUsers(String groupId, int pageIndex, int pageSize) {
        // pageIndex and pageSize are passed to the server unchanged, so the caller keeps track of
        // paging.
        new ENet<ChatGroupColleaguesResult>(mContext)
                .url("/api/com.calrero.im.group.get-colleagues")
                .param(new ChatGroupGetColleagueParam(groupId, pageIndex, pageSize))
                .doRequest(new INet.RequestCallBack<ChatGroupColleaguesResult>() {
                            @Override
                            public void onSuccess(ChatGroupColleaguesResult result) {
                                // A success whose data is null is dropped, and the view receives
                                // neither a response nor an error.
                                if (result.data != null) {
                                    mView.onLoadUserListResponse(result.data);
                                }
                            }

                            @Override
                            public void noNet(HttpErrorProxy httpErrorProxy) {
                                // Only the no-network case reports an error to the view. Unlike
                                // the other presenters' noNet overrides, this one does not call
                                // super.
                                mView.onLoadUserListError();
                            }
                        }
                );

    }

    public void reloadUsersInGroupNow(String groupId) {
        // The refresh uses the current user's IM id, and only the refreshed member list is passed
        // to the view.
        ChatGroupInfoManager.updateChatGroupInfo(IMInfoManager.getInstance().getImId(), groupId, new ChatGroupInfoManager.GetChatInfoListener() {
            @Override
            public void getComplete(ChatGroupInfo response) {
                //更新群成员
                mView.onUpdateUsersInGroupsResponse(response.memberInfos);
            }
        });
    }
}
