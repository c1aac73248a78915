package calrero.live.room.param;

import com.calrero.swift.httpclient.bean.param.Parma;

import calrero.rtc.param.BaseParam;

/**
 * Enters the chat group of a live task as the given nickname and avatar.
 */
public class LPLiveEnterChatGroupParam extends BaseParam {
    @Parma
    public long taskId;
    @Parma
    public String nickname;
    @Parma
    public String avatarUrl;
    @Parma
    public String extraInfo;

    public LPLiveEnterChatGroupParam(long taskId, String nickname, String avatarUrl) {
        this.taskId = taskId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }
}
