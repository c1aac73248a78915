/*
 * Carries the chat mode (video or voice) plus the token request address and its parameter bean
 * needed before a chat starts.
 */
package calrero.videochat.bean;

import calrero.videochat.resqest.param.RequestTokenParam;

public class StartChatModel {
    /**
     * 是否视频聊天,否则是语音聊天
     */
    public boolean isVideoChat;
    /**
     * 获取token请求地址
     */
    public String getChatTokenUrl;
    /**
     * 获取token请求参数
     */
    public RequestTokenParam param;
}
