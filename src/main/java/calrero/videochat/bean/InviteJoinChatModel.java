/*
 * Holds the address and the parameter bean for one invite-to-chat request, both as public mutable
 * fields.
 */
package calrero.videochat.bean;

import calrero.videochat.resqest.param.InviteJoinParam;

public class InviteJoinChatModel {
    /**
     * 邀请加入聊天请求地址
     */
    public String sendInviteUrl;
    /**
     * 邀请加入聊天请求参数
     */
    public InviteJoinParam param;
}
