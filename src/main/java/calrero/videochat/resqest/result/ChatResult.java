/*
 * Reply to a token request: the base flag, code and message plus a data payload with user id,
 * channel, token and info.
 */
package calrero.videochat.resqest.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import calrero.videochat.bean.ChannelInfo;

/**
 * 登录信息
 */

public class ChatResult extends BaseResult {

    public ChatResult.Data data;

    public static class Data {
        public int uid;
        public String channel;
        public String token;
        public String info;

        /**
         * Builds a new ChannelInfo from the four fields on each call; this.info is required
         * because the local variable shadows the field.
         */
        public ChannelInfo getChatInfo() {
            ChannelInfo info = new ChannelInfo();
            info.setUid(uid);
            info.setToken(token);
            info.setChannel(channel);
            info.setInfo(this.info);
            return info;
        }
    }
}
