package calrero.live.room.param;

import com.calrero.swift.httpclient.bean.param.Parma;

import calrero.rtc.param.BaseParam;

/**
 * Sends a message (its payload JSON) to a chat group; replyId > 0 makes it a reply.
 */
public class LPLiveSendMsgParam extends BaseParam {
    @Parma
    public long groupChatId;
    @Parma
    public String msgType;
    @Parma
    public String message;
    @Parma
    public long replyId;

    public LPLiveSendMsgParam(long groupChatId, String msgType, String message, long replyId) {
        this.groupChatId = groupChatId;
        this.msgType = msgType;
        this.message = message;
        this.replyId = replyId;
    }
}
