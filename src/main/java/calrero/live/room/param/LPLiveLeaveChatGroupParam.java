/*
 * A request parameter whose one @Parma field is the group id given to the constructor. It is sent
 * together with BaseParam's own fields.
 */
package calrero.live.room.param;

import com.calrero.swift.httpclient.bean.param.Parma;

import calrero.rtc.param.BaseParam;

/**
 * Leaves a chat group.
 */
public class LPLiveLeaveChatGroupParam extends BaseParam {
    @Parma
    public long groupChatId;

    public LPLiveLeaveChatGroupParam(long groupChatId) {
        this.groupChatId = groupChatId;
    }
}
