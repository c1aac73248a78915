/*
 * Public entry point for conversation lists. It takes an Application, an IConfig, an
 * IFormatFactory and a change listener, and offers the built and custom lists, paging, a total
 * unread count, overall listeners, and login and logout by imId.
 */
package com.calrero.imdata.inter;

import android.app.Application;

import java.util.List;

public interface IConversationManager {

    void init(Application context);

    void setConfig(IConfig config);

    void setFormatFactory(IFormatFactory factory);

    void setListener(IConversationChangeListener listener);

    /**
     * This pair of getters matches the two list getters of IIMDataCenter.
     */
    List<IBaseConversationInfo> getAllConversation();

    List<IBaseConversationInfo> getAllCustomConversation();

    /**
     * 会话列表自定义数据源发生改变时调用
     */
    public void updateCustomConversation(List<IBaseConversationInfo> list);

    /**
     * 根据对方imId更新指定会话
     */
    void updateConversationByOppositeImId(String oppositeImId);

    void loadMoreConversation();

    void registerOverallListeners(IConversationOverallListener conversationOverallListener);

    void unRegisterOverallListeners(IConversationOverallListener conversationOverallListener);

    public int getUnReadCount();

    void login(String imId);

    void logout();

}
