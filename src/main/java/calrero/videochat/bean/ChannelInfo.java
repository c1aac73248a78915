package calrero.videochat.bean;

import android.text.TextUtils;

/**
 * 频道信息: the channel to join, the user's uid and token in it, and the extra info passed on join.
 */
public class ChannelInfo {
    private int uid;
    private String token;
    private String channel;
    private String info;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * A channel can't be joined without its name and a token.
     */
    public boolean isInValidate() {
        return TextUtils.isEmpty(channel) || TextUtils.isEmpty(token);
    }
}
