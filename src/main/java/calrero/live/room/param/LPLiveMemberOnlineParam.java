package calrero.live.room.param;

import com.calrero.swift.httpclient.bean.param.Parma;

import calrero.rtc.param.BaseParam;

/**
 * The periodic online heartbeat of a member: live status (1: live) and scenes (0: live, 1: relay).
 */
public class LPLiveMemberOnlineParam extends BaseParam {
    @Parma
    public long groupChatId;
    @Parma
    public int liveStatus;
    @Parma
    public int scenes;

    public LPLiveMemberOnlineParam(long groupChatId) {
        this.groupChatId = groupChatId;
    }
}
