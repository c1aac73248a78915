/*
 * Holds an RTC supplier code along with one permission object for TRTC and one for Agora; the
 * class does not check which of them is set.
 */
package calrero.rtc.param;

public class LPRTCCommonJoinRoomInfo {

    private int rtcSupplier;

    private LPRTCTXJoinRoomParam tencentRoomPermission;

    private LPRTCAgroJoinRoomParam agoraRoomPermission;


    public int getRtcSupplier() {
        return rtcSupplier;
    }

    public LPRTCTXJoinRoomParam getTencentRoomPermission() {
        return tencentRoomPermission;
    }

    public LPRTCAgroJoinRoomParam getAgoraRoomPermission() {
        return agoraRoomPermission;
    }

    @Override
    public String toString() {
        // Nested permissions print through their own toString, or as null when absent.
        return "LPRTCCommonJoinRoomParam{" +
                "rtcSupplier=" + rtcSupplier +
                ", tencentRoomPermission=" + tencentRoomPermission +
                ", agoraRoomPermission=" + agoraRoomPermission +
                '}';
    }
}
