package com.calrero.im.mvp.presenter;

import com.calrero.base.manager.hint.HintBean;
import com.calrero.base.manager.hint.HintListener;
import com.calrero.base.manager.hint.HintManager;
import com.calrero.base.manager.hint.HintSceneBean;
import com.calrero.base.manager.hint.HintUtils;
import com.calrero.im.bean.InteractiveTitleBean;
import com.calrero.im.mvp.view.IConversationInteractiveLayoutView;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.util.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会话中的互动: the red points of the interactive tabs (who saw me, invitations, new positions),
 * from the hint scenes.
 */
public class ConversationInteractiveLayoutPresenter implements HintListener {

    private final IConversationInteractiveLayoutView view;
    private final InteractiveTitleBean whoSeeMe = new InteractiveTitleBean().setTitle("谁看过我");
    private final InteractiveTitleBean inviteApply = new InteractiveTitleBean().setTitle("邀请投递");
    private final InteractiveTitleBean newPosition = new InteractiveTitleBean().setTitle("新职位");

    public ConversationInteractiveLayoutPresenter(IConversationInteractiveLayoutView view) {
        this.view = view;
    }

    public void init() {
        HintManager.getInstance().addListenerSticky(this);
    }

    public void onDestroy() {
        HintManager.getInstance().removeListener(this);
    }

    @Override
    public List<String> getSceneList() {
        return IMUtils.getInteractiveScenes();
    }

    @Override
    public void onSceneResult(HintSceneBean hintSceneBean) {
        if (hintSceneBean == null || MapUtils.isEmpty(hintSceneBean.getDataMap())) {
            return;
        }
        Map<String, HintBean> dataMap = hintSceneBean.getDataMap();
        whoSeeMe.setShowRedPoint(hasUnread(dataMap, HintUtils.getWhoSeeMeKey()));
        inviteApply.setShowRedPoint(hasUnread(dataMap, HintUtils.getInviteApplyKey()));
        newPosition.setShowRedPoint(hasUnread(dataMap, HintUtils.getNewPositionKey()));
        List<InteractiveTitleBean> beans = new ArrayList<>();
        beans.add(whoSeeMe);
        beans.add(inviteApply);
        beans.add(newPosition);
        view.onUpdateTitleRedPoint(beans);
    }

    private boolean hasUnread(Map<String, HintBean> dataMap, String ruleCode) {
        HintBean hintBean = dataMap.get(ruleCode);
        return hintBean != null && hintBean.getUnReadCnt() > 0;
    }
}
