/*
 * Holds one protocol message as an action, a channel, a base-info JSON object, a data JSON object
 * and a token. The package-private getters read fixed keys from data and return a neutral value
 * when data is null, so callers need no null check.
 */
package com.calrero.swift.emchat.message;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Message 协议相关
 */

public class Message {
    /**
     * 动作
     */
    private String action;

    /**
     * 信息发送源
     */
    private String channel;

    /**
     * 公共部分
     */
    private JSONObject baseInfo;

    /**
     * 数据负荷主体部分.
     */
    private JSONObject data;

    /**
     * Not included in toString, so it does not appear in that output.
     */
    private String token;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public JSONObject getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(JSONObject baseInfo) {
        this.baseInfo = baseInfo;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    void setToken(String token) {
        this.token = token;
    }

    String getToken() {
        return this.token;
    }

    /**
     * optString returns an empty string when the key is missing, which matches the null-data
     * result.
     */
    String getToImId() {
        if (null != data) {
            return data.optString(MsgConstants.OPPOSITE_IMID);
        } else {
            return "";
        }
    }

    String getImId() {
        if (null != data) {
            return data.optString(MsgConstants.IMID);
        } else {
            return "";
        }
    }

    /**
     * The id is read as a string and converted by Utils.strToLong; null data gives 0.
     */
    long getMsgId() {
        if (null != data) {
            return Utils.strToLong(data.optString(MsgConstants.MSGID));
        } else {
            return 0;
        }
    }

    long getTime() {
        if (null != data) {
            return data.optLong(MsgConstants.TIME);
        } else {
            return 0;
        }
    }

    String getDataStringForKey(String key) {
        if (null != data) {
            return data.optString(key);
        } else {
            return "";
        }
    }

    /**
     * Unlike the string getters, this returns null both when data is null and when the key holds
     * no array.
     */
    JSONArray getDataArrayForKey(String key) {
        if (null != data) {
            return data.optJSONArray(key);
        } else {
            return null;
        }
    }

    /**
     * Defaults to Long.MAX_VALUE when data is null or the parsed id is not above 0. For example,
     * maxMessageId "120" gives 120, and "0" gives Long.MAX_VALUE.
     */
    long getMaxMessageId() {
        long maxMessageId = Long.MAX_VALUE;
        if (null != data) {
            long mid = Utils.strToLong(data.optString(MsgConstants.MAXMESSAGEID));
            if (mid > 0) {
                maxMessageId = mid;
            }
        }
        return maxMessageId;
    }

    @Override
    public String toString() {
        return "Message{" +
                "action='" + action + '\'' +
                ", channel='" + channel + '\'' +
                ", baseInfo=" + (baseInfo == null ? "null" : baseInfo.toString()) +
                ", data=" + (data == null ? "null" : data.toString()) +
                '}';
    }
}
