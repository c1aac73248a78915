/*
 * Adds channel information to the start-chat settings, so a join carries everything a start does.
 */
package calrero.videochat.bean;

public class JoinChatModel extends StartChatModel {
    /**
     * 频道信息
     */
    public ChannelInfo channelInfo;

}
