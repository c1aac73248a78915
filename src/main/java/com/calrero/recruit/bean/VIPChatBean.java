/*
 * Carries the target page type, the encoded opposite user id, the default first message and an
 * optional refer value for a VIP chat.
 */
package com.calrero.recruit.bean;

public class VIPChatBean {

    /**
     * 跳往哪个页面
     */
    public int chatType;

    /**
     * 编码后的ID
     */
    public String encodeOppositeUserId;

    /**
     * 首次沟通默认
     */
    public String toChatMessage;

    /**
     * 【可选】
     * 发送消息前接口请求回传参数
     */
    public String refer;
}
