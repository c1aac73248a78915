/*
 * A mutable holder filled field by field through its setters. The JSONObjects are stored as the
 * references that were passed in, so later changes to them show through getData and getBaseInfo.
 */
package calrero.live.room;

import org.json.JSONObject;

/**
 * A pushed live message as parsed from the IM payload: channel, action, data and baseInfo.
 */
public class LPLiveCustomMessage {
    /**
     * Null until setAction is called. The same holds for channel, data and baseInfo.
     */
    private String action;
    private String channel;
    private JSONObject data;
    private JSONObject baseInfo;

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

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(JSONObject baseInfo) {
        this.baseInfo = baseInfo;
    }
}
