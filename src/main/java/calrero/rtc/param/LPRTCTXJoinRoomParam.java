/*
 * TRTC join credentials and stream details with read-only access. TXUtils.getTRTCParam copies
 * sdkAppId, userSig, roomId, streamId, roomMemberId and privateMapKey into TRTCParams.
 */
package calrero.rtc.param;

public class LPRTCTXJoinRoomParam {

    private int sdkAppId;

    private String userSig;

    private int roomId;

    private String streamId;

    private String roomMemberId;

    private String privateMapKey;

    /**
     * appId, bizId, outputStreamId, pushUrl and inRoom have no getter; in this class they are read
     * only by toString.
     */
    private long appId;

    private int bizId;

    private String outputStreamId;

    private String pushUrl;

    private boolean inRoom;


    public int getSdkAppId() {
        return sdkAppId;
    }

    public String getUserSig() {
        return userSig;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getStreamId() {
        return streamId;
    }

    /**
     * TXUtils.getTRTCParam sends this value as the TRTC userId.
     */
    public String getRoomMemberId() {
        return roomMemberId;
    }

    public String getPrivateMapKey() {
        return privateMapKey;
    }

    @Override
    public String toString() {
        return "LPRTCTXJoinRoomParam{" +
                "sdkAppId=" + sdkAppId +
                ", userSig='" + userSig + '\'' +
                ", roomId=" + roomId +
                ", streamId='" + streamId + '\'' +
                ", roomMemberId='" + roomMemberId + '\'' +
                ", privateMapKey='" + privateMapKey + '\'' +
                ", appId=" + appId +
                ", bizId=" + bizId +
                ", outputStreamId='" + outputStreamId + '\'' +
                ", pushUrl='" + pushUrl + '\'' +
                ", inRoom=" + inRoom +
                '}';
    }
}
