package calrero.live.room.param;

import com.calrero.swift.httpclient.bean.param.Parma;

import calrero.rtc.param.BaseParam;

/**
 * Sends a custom command message (its body) to a chat group.
 */
public class LPLiveSendCmdMsgParam extends BaseParam {
    @Parma
    public long groupChatId;
    @Parma
    public String body;

    public LPLiveSendCmdMsgParam(long groupChatId, String body) {
        this.groupChatId = groupChatId;
        this.body = body;
    }
}
