/*
 * Contract for the IM module provider, reached through IMProviderManager, which null-checks the
 * lookup and supplies fallbacks. It covers IM login and logout, paired add/remove registration for
 * unread-count, command-message and newest-conversation listeners, video interview state, and
 * loaders that answer through callbacks.
 */
package com.calrero.base.provider;

import com.calrero.base.bean.BaseIMBizDataBean;
import com.calrero.base.bean.IMConfigBean;
import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.bean.VideoInterviewCheckBean;
import com.calrero.base.interfaces.ICMDMsgResultListener;
import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.net.param.IMIdParam;
import com.calrero.base.net.result.ImidResult;
import com.calrero.core.interfaces.OnResultDataListener;
import com.calrero.swift.emchat.listener.LPEMMessageUnReadCountChangeListener;
import com.calrero.swift.emchat.listener.LPEMNotificationListener;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

import java.util.List;

public interface IIMProvider extends IApplyModuleBaseProvider {

    /**
     * Returns a raw Class rather than an instance; IMProviderManager returns null in its place
     * when no provider is found.
     */
    Class getConversationFragment();

    // 登录IM
    void loginIM();

    // 退出IM
    void logoutIM();

    void addUnReadCountChangeListener(LPEMMessageUnReadCountChangeListener listener);

    void removeUnReadCountChangeListener(LPEMMessageUnReadCountChangeListener listener);

    <T extends BaseIMBizDataBean> void addCMDMsgListener(ICMDMsgResultListener<T> resultListener);

    <T extends BaseIMBizDataBean> void removeCMDMsgListener(ICMDMsgResultListener<T> resultListener);

    // 获取imId
    void getIMId(IMIdParam params, NetOperate.SimpleRequestCallBack<ImidResult> back);

    void loadAllUnReadMsgCount();

    void updateIMConfig();

    // 检测面试房间
    void checkVideoInterviewStatus(VideoInterviewCheckBean checkBean);

    // 是否存在视频面试页面
    boolean isInterviewActivityRunning();

    boolean isVideoInterviewing();

    boolean isVideoInterviewWaiting();

    boolean hasNewMsgNotificationView();

    String getInviteApplyConfigMainTitle();

    String getInviteApplyConfigChatTitle();

    List<String> getMessagePageScenes();

    /**
     * IMProviderManager returns a fresh empty list in place of this when no provider is found, so
     * callers get a list either way.
     */
    List<BatchRequestBuilder<? extends BaseResult>> getAfterLoginIMBuilderList();

    void addNewestConversationListener(LPEMNotificationListener listener);

    void removeNewestConversationListener(LPEMNotificationListener listener);

    void loadImUserInfo(String userId, OnResultDataListener<IMUserInfoBean> listener);

    void loadImConfig(OnResultDataListener<IMConfigBean> onResultDataListener);

}
