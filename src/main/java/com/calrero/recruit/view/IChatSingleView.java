package com.calrero.recruit.view;

import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.net.result.GetChatTopBarResult;
import com.calrero.recruit.net.result.RecruitIMToolBarResult;

import java.util.List;

/**
 * One-to-one chat screen: the IChatView callbacks plus quick replies, top bar buttons, user info
 * and a yellow notice bar.
 */
public interface IChatSingleView  extends IChatView {

    void addQuickReply(RecruitIMToolBarResult.Data data);

    void loadTopBarComplete(List<GetChatTopBarResult.ImTopButtonVo> configs);

    void loadUserInfoComplete(IMUserInfo userInfo);

    void loadTopYellowBarComplete(GetChatTopBarResult.ImNoticBarForm barForm);
}
