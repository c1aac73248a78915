/*
 * Configuration source for the IM layer. It supplies a hook called after login with the imId, the
 * basic, group, extra and top-conversation config objects, and a hold time line for messages given
 * as a long.
 */
package com.calrero.imdata.inter;

import com.calrero.swift.emchat.urls.BasicConfig;
import com.calrero.swift.emchat.urls.ExtraConfig;
import com.calrero.swift.emchat.urls.GroupConfig;
import com.calrero.swift.emchat.urls.TopConverConfig;

public interface IConfig {


    /**
     * 登陆成功之后调用
     */
    void loginSuccess(String imId);

    /**
     * 基本配置
     */
    BasicConfig getBasicConfig();

    /**
     * 获取群聊配置
     * 如果有群聊，则需要配置
     */
    GroupConfig getGroupConfig();

    /**
     * 扩展配置
     */
    ExtraConfig getExtraConfig();

    /**
     * 置顶会话配置
     */
    TopConverConfig getTopConversationConfig();

    /**
     * 第一条消息到最后一条消息的时间
     */
    long getHoldMsgTimeLine();


}
