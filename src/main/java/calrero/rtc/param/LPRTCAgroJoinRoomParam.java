/*
 * Agora join credentials (app id, channel, token and numeric uid), exposed only through getters.
 */
package calrero.rtc.param;

public class LPRTCAgroJoinRoomParam {

    private String appId;
    private String channelId;
    private String token;
    private int uid;

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getToken() {
        return token;
    }


    /**
     * Returns the int uid as text; for example, 42 gives "42", and an unset uid gives "0".
     */
    public String getUid() {
        return String.valueOf(uid);
    }

    @Override
    public String toString() {
        return "LPRTCAgroJoinRoomParam{" +
                "appId='" + appId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", token='" + token + '\'' +
                ", uid=" + uid +
                '}';
    }
}
