/*
 * Plain holder for one outgoing live-room message: target, body, group chat or user ID and
 * priority, with a toString that prints every field except priority.
 */
package calrero.live.room.result;

/**
 * 发送消息参数
 */

public class LPLiveSendMsgInfo {

    public String target; //发送消息的实体（组播或者发送给）
    public String receiveBody; //发送内容体
    public String groupChatId; //目标群聊ID
    public String receiveUserId; //目标用户ID
    public int priority; //消息优先级

    @Override
    public String toString() {
        return "LPLiveSendMsgInfo{" +
                "target='" + target + '\'' +
                ", receiveBody='" + receiveBody + '\'' +
                ", groupChatId='" + groupChatId + '\'' +
                ", receiveUserId='" + receiveUserId + '\'' +
                '}';
    }
}
